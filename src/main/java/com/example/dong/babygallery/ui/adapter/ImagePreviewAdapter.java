/*
 * Pages through media items full screen. Each page is built from item_photoview with a zoomable
 * photo view, a progress bar and a video player, and only the view that matches the MIME type
 * guessed from the URL is shown. The pager reports the page in front through setPrimaryItem; that
 * view is stored so the host can reach its image or video view. Tapping a photo calls
 * finishActivityAnim on the host, so the context must be an ImagePreviewActivity.
 */
package com.example.dong.babygallery.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.dong.babygallery.R;
import com.example.dong.babygallery.entity.MediaDetail;
import com.example.dong.babygallery.ui.activity.ImagePreviewActivity;
import com.example.dong.babygallery.ui.widget.SampleCoverVideo;
import com.example.dong.babygallery.utils.MediaFile;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePreviewAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {
    private List<MediaDetail> imageInfo;
    private Context context;
    /**
     * One play tag shared by the video player of every page.
     */
    private static String TAG = "preview_video";

    // 用来查找 PrimaryView
    public View getPrimaryItem() {
        // Null until the pager has called setPrimaryItem at least once.
        return currentView;
    }

    /**
     * getPrimaryImageView and getVideo dereference this, so they throw NullPointerException before
     * the first setPrimaryItem call.
     */
    private View currentView;

    public ImagePreviewAdapter(Context context, @NonNull List<MediaDetail> list) {
        // Kept by reference; its size fixes the number of pages.
        this.imageInfo = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return imageInfo.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The object is the page root that instantiateItem returned, hence the cast to View.
        currentView = (View) object;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own root view, the value instantiateItem returns.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    public ImageView getPrimaryImageView() {
        // On a video page this still finds the photo view, which is hidden with GONE.
        return currentView.findViewById(R.id.pv);
    }

    public SampleCoverVideo getVideo() {
        return currentView.findViewById(R.id.video);
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 一个 view+进度条 作为一条数据
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_photoview, container, false);
        // Final so the Glide callbacks can hide it when loading ends.
        final ProgressBar progressBar = itemView.findViewById(R.id.pb);
        PhotoView photoView = itemView.findViewById(R.id.pv);
        SampleCoverVideo video = itemView.findViewById(R.id.video);
        MediaDetail item = imageInfo.get(position);
        // 判断类型显示照片或视频
        boolean isImageFile = MediaFile.isImageFileType(MediaFile.getFileTypeForMimeType(MediaFile.getMimeTypeForFile
                (item.getUrl())));
        // Any URL not recognised as an image is treated as a video.
        if (isImageFile) {
            photoView.setVisibility(View.VISIBLE);
            video.setVisibility(View.GONE);
            // A default drawable fills the page while Glide loads, with the progress bar shown on
            // top.
            photoView.setImageResource(R.drawable.ic_default_color);
            // The adapter itself handles taps on every photo page.
            photoView.setOnPhotoTapListener(this);
            progressBar.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getUrl()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean
                        isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    // Returning false lets Glide go on and put the error drawable or the result
                    // into the view; the listener only hides the progress bar.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource
                        dataSource, boolean isFirstResource) {
                    // Runs for a cached result as well as a downloaded one, so the bar is hidden
                    // either way.
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(photoView);
        } else {
            photoView.setVisibility(View.GONE);
            video.setVisibility(View.VISIBLE);
            configVideo(video, item.getUrl(), item.getVideoCoverImgUrl(), "");
        }
        container.addView(itemView);
        return itemView;
    }

    private void configVideo(SampleCoverVideo video, String url, String coverUrl, String videoName) {
        // The cover frame is taken from the video URL, with empty_drawable as the fallback.
        video.loadCoverImage(url, R.drawable.empty_drawable);
        // videoName is the last setup argument; the only caller passes an empty string.
        video.setUpLazy(url, true, null, null, videoName);
        //隐藏标题
        video.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
        video.getBackButton().setVisibility(View.GONE);
        //隐藏全屏按键
        video.getFullscreenButton().setVisibility(View.GONE);

        // Only the tag is set here; unlike the grid adapter, no play position is given.
        video.setPlayTag(TAG);
        video.setAutoFullWithSize(true);
        //音频焦点冲突时是否释放
        video.setReleaseWhenLossAudio(false);
        //全屏动画
        video.setShowFullAnimation(true);
        //小屏时不触摸滑动
        video.setIsTouchWiget(false);
    }

    /**
     * Any tap on a photo closes the preview; the tap coordinates are not read.
     */
    @Override
    public void onPhotoTap(View view, float x, float y) {
        ((ImagePreviewActivity) context).finishActivityAnim();
    }
}
