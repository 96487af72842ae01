/*
 * Shows at most six media items of one record in a grid, choosing per item an image view or a
 * video player by the MIME type guessed from its URL. The sixth cell also shows the total number
 * of items. Tapping an image writes the tapped view's size and window position into every item,
 * then opens ImagePreviewActivity with the whole list and the tapped index. Until setData is
 * called the count is zero and no cell is built.
 */
package com.example.dong.babygallery.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.dong.babygallery.R;
import com.example.dong.babygallery.entity.MediaDetail;
import com.example.dong.babygallery.ui.activity.ImagePreviewActivity;
import com.example.dong.babygallery.ui.widget.SampleCoverVideo;
import com.example.dong.babygallery.utils.Constants;
import com.example.dong.babygallery.utils.MediaFile;

import java.io.Serializable;
import java.util.List;

//  没数据显示占位图
// 判断类型显示照片或视频
public class DetailImgAdapter extends BaseAdapter {
    /**
     * Used to inflate cells, load images and start the preview; imgClick casts it to Activity, so
     * it must be one.
     */
    private Context context;
    /**
     * Also passed as the play tag of each video player in this grid.
     */
    public static final String TAG = "DetailImgAdapter";
    /**
     * Kept by reference as given to setData; null until then.
     */
    private List<MediaDetail> data;

    public DetailImgAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list and redraws; the full list, not only the first six, is what a tap later
     * sends to the preview.
     */
    public void setData(List<MediaDetail> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the cell count at six: 9 items give 6 cells, 4 items give 4, null gives 0.
        if (data == null) {
            return 0;
        } else if (data.size() > 6) {
            return 6;
        } else
            return data.size();
    }

    @Override
    public Object getItem(int i) {
        if (data == null || data.size() == 0)
            return null;
        else return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_detail_img_item, null);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.img); // 初始化比较耗资源的操作,用tag复用
            holder.video = convertView.findViewById(R.id.video);
            holder.count = convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // data is not null here, since with null data getCount is 0 and no cell is requested.
        MediaDetail item = data.get(position);
        configImg(item, holder.imageView, holder.video, position);
        // Final copy so the anonymous listener can reach the holder; a new listener is set on each
        // bind, so a reused cell opens the preview at its current position.
        final ViewHolder finalViewHolder = holder;
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgClick(position, data, finalViewHolder.imageView);
            }
        });
        // Index 5 is the sixth and last cell: with 9 items it shows the text with 9, and with
        // exactly 6 items it shows 6.
        if (position == 5) {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText("共" + data.size() + "张");
        } else {
            holder.count.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void configImg(MediaDetail mediaDetail, ImageView imageView, SampleCoverVideo sampleCoverVideo, int position) {
        // The type comes only from the URL's file name; anything not recognised as an image,
        // including an unknown type, takes the video branch.
        boolean isImageFile = MediaFile.isImageFileType(MediaFile.getFileTypeForMimeType(MediaFile.getMimeTypeForFile
                (mediaDetail.getUrl())));
        if (isImageFile) {
            imageView.setVisibility(View.VISIBLE);
            sampleCoverVideo.setVisibility(View.GONE);
            // DiskCacheStrategy.ALL keeps both the source data and the decoded result in Glide's
            // disk cache, so scrolling back does not download again.
            Glide.with(context).load(mediaDetail.getUrl()).apply(new RequestOptions().error(R.mipmap.placeholder)
                    .placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
            sampleCoverVideo.setVisibility(View.VISIBLE);
            configVideo(sampleCoverVideo, mediaDetail.getUrl(), "", position);
        }
    }

    private void configVideo(SampleCoverVideo video, String url, String coverUrl, int position) {
        // The cover frame is taken from the video URL itself, with empty_drawable as the fallback.
        video.loadCoverImage(url, R.drawable.empty_drawable);
        video.setUpLazy(url, true, null, null, coverUrl);
        //隐藏标题
        video.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
        video.getBackButton().setVisibility(View.GONE);
        //隐藏全屏按键
        video.getFullscreenButton().setVisibility(View.GONE);

        // Tag and cell position are set together on each player.
        video.setPlayTag(TAG);
        video.setPlayPosition(position);
        video.setAutoFullWithSize(true);
        //音频焦点冲突时是否释放
        video.setReleaseWhenLossAudio(false);
        //全屏动画
        video.setShowFullAnimation(true);
        //小屏时不触摸滑动
        video.setIsTouchWiget(false);
    }

    // 位置 = 视图绝对位置 - 状态栏高,得到相对位置
    private void imgClick(int index, List<MediaDetail> info, View imageView) {

        // Every item, not only the tapped one, gets the same width, height and position of the
        // tapped view, and these fields travel with the serialized list.
        for (int i = 0; i < info.size(); i++) {
            MediaDetail sd = info.get(i);
            sd.imageViewWidth = imageView.getWidth();
            sd.imageViewHeight = imageView.getHeight();

            int[] location = new int[2]; //获得视图的x,y坐标
            // Window coordinates include the status bar, so its height is subtracted: a view at
            // window y 300 with a 72-pixel status bar is stored as 228.
            imageView.getLocationInWindow(location);
            sd.imageViewX = location[0];
            sd.imageViewY = location[1] - Constants.STATUS_BAR_H;
        }

        Intent intent = new Intent(context, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        // The cast needs the runtime list and its MediaDetail items to be Serializable, or putting
        // the bundle into the intent fails.
        bundle.putSerializable("IMAGE_INFO", (Serializable) info);
        bundle.putInt("CURRENT_ITEM", index);
        intent.putExtras(bundle);
        // It is followed by overridePendingTransition(0, 0), which turns off the default activity
        // animation and again needs an Activity context.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * Caches the cell's three child views on its tag, so findViewById runs only when a cell is
     * first inflated.
     */
    private class ViewHolder {
        private ImageView imageView;
        private SampleCoverVideo video;
        private TextView count;
    }
}
