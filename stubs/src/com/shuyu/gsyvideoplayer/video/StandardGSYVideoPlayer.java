// Stand-in for GSYVideoPlayer (not served by any registry): a plain player view that hands the URL to android.widget.VideoView.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.util.Map;

/**
 * A video view under a thumb container (shown until playback starts), a title, a back button and a
 * full-screen button. A tap starts playback, or pauses it while playing. No full-screen mode,
 * touch gestures or audio-focus handling.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    protected VideoView mVideoView;
    /** Subclasses put their cover image here. */
    protected FrameLayout mThumbImageViewLayout;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    private String mUrl;
    private String mPlayUrl;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        mBackButton = new ImageView(context);
        // Platform stock icons stand in for the library's own back and full-screen drawables.
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(mBackButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, size, Gravity.TOP);
        titleParams.leftMargin = size;
        addView(mTitleTextView, titleParams);
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(mFullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
        // A tap toggles play and pause here; in the library a tap on the player shows or hides its
        // control bar, which has a separate start button.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                } else {
                    startPlayLogic();
                }
            }
        });
    }

    /** Sets the video up (nothing is loaded until playback starts) and shows the thumb again. */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        // cacheWithPlay is not used here, while in GSYVideoPlayer it caches the stream to disk as
        // it plays.
        mVideoView.stopPlayback();
        mUrl = url;
        mPlayUrl = null;
        mTitleTextView.setText(title);
        mThumbImageViewLayout.setVisibility(VISIBLE);
    }

    /** As setUp; the cache path and headers are not used. */
    public void setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData,
                          String title) {
        setUp(url, cacheWithPlay, title);
    }

    /** Hands the set-up URL to the VideoView (once) and starts or resumes playback. */
    public void startPlayLogic() {
        if (mPlayUrl == null) {
            mPlayUrl = mUrl;
            mVideoView.setVideoURI(Uri.parse(mUrl));
            mThumbImageViewLayout.setVisibility(GONE);
        }
        mVideoView.start();
    }

    /** The URL handed to the VideoView, null until playback has started. */
    public String getPlayUrl() {
        return mPlayUrl;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    // The list players' tag and position, full screen, audio focus and touch gestures play no part
    // in this stand-in; these setters are kept for the callers.
    public void setPlayTag(String playTag) {
    }

    public void setPlayPosition(int playPosition) {
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
    }
}
