/*
 * Feeds a ViewPager with one image page per media item and opens the full-screen preview when a
 * page's image is tapped. Before the preview starts, the tapped view's size and window position
 * are written into every item, and the whole list and the tapped index go into the intent. Data
 * comes in through setData; with no data there are no pages and getCurrentDetail returns null.
 */
package com.example.dong.babygallery.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.dong.babygallery.R;
import com.example.dong.babygallery.entity.MediaDetail;
import com.example.dong.babygallery.ui.activity.ImagePreviewActivity;
import com.example.dong.babygallery.utils.Constants;

import java.io.Serializable;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    /**
     * Kept by reference as given to setData.
     */
    private List<MediaDetail> data = null;
    private Context context;

    public PhotoPagerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MediaDetail> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    /**
     * Bounds-checked lookup: with 3 items, positions 0 to 2 return an item, and 3 or -1 return
     * null.
     */
    public MediaDetail getCurrentDetail(int position) {
        if (data == null)
            return null;
        else if (position >= data.size() || position < 0)
            return null;
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent, then added to the container below.
        View view = LayoutInflater.from(context).inflate(R.layout.pager_img_item, null);
        final ImageView img = view.findViewById(R.id.img);
        // There is no video branch here; every item is loaded as an image.
        Glide.with(context).load(data.get(position).getUrl()).apply(new RequestOptions().error(R.mipmap.placeholder)
                .placeholder(R.mipmap.placeholder)).into(img);
        container.addView(view);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is final, so each page opens the preview at its own index.
                imgClick(position, img);
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page root that instantiateItem added.
        container.removeView((View) object);
    }

    // 位置 = 视图绝对位置 - 状态栏高,得到相对位置
    private void imgClick(int index, View imageView) {
        // Every item gets the same size and position of the tapped view; y is the window y minus
        // the status bar height, so 500 with a 60-pixel bar becomes 440.
        for (int i = 0; i < data.size(); i++) {
            MediaDetail sd = data.get(i);
            sd.imageViewWidth = imageView.getWidth();
            sd.imageViewHeight = imageView.getHeight();
            int[] location = new int[2]; //获得视图的x,y坐标
            imageView.getLocationInWindow(location);
            sd.imageViewX = location[0];
            sd.imageViewY = location[1] - Constants.STATUS_BAR_H;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        // The runtime list and its items must be Serializable for the bundle to hold them.
        bundle.putSerializable("IMAGE_INFO", (Serializable) data);
        bundle.putInt("CURRENT_ITEM", index);
        intent.putExtras(bundle);
        // It is followed by overridePendingTransition(0, 0), which turns off the default animation
        // and needs the context to be an Activity.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }
}
