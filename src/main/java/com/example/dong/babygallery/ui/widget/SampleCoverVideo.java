/*
 * Both constructors add an ImageView filling the player's thumb layout. loadCoverImage then loads
 * a still from the video at url into it through Glide.
 */
package com.example.dong.babygallery.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 带封面的视频播放器: the cover is a frame taken from the video itself.
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {
    private ImageView mCoverImage;

    public SampleCoverVideo(Context context) {
        super(context);
        initCover();
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCover();
    }

    private void initCover() {
        mCoverImage = new ImageView(getContext());
        mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover matches the thumb layout in both directions and is cropped to fill it.
        mThumbImageViewLayout.addView(mCoverImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the frame at 1s of the video at url; defaultRes shows while loading and on failure.
     */
    public void loadCoverImage(String url, int defaultRes) {
        // frameOf takes microseconds, so 1000000 picks the frame at one second.
        Glide.with(getContext())
                .load(url)
                .apply(RequestOptions.frameOf(1000000).centerCrop().error(defaultRes).placeholder(defaultRes))
                .into(mCoverImage);
    }
}
