/*
 * A plain BaseAdapter feeds a GridView with LocalMedia images loaded through Glide. setData keeps
 * the caller's list by reference and asks the grid to redraw. getView reuses recycled cells
 * through a ViewHolder kept in each view's tag. imgClick builds a preview entry for every image,
 * each carrying the clicked view's size and window position, then opens ImagePreviewActivity with
 * no transition animation.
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
import com.example.dong.babygallery.utils.Constants;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishPhotoListAdapter extends BaseAdapter {

    public static final String TAG = "DetailImgAdapter";
    /**
     * This is the caller's own list, not a copy; it stays null until setData is called.
     */
    private List<LocalMedia> data;
    private Context context;

    public PublishPhotoListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<LocalMedia> data) {
        this.data = data;
        // Notifying here makes the GridView ask for the count and views again with the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid draws nothing before setData.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // An empty or missing list returns null; otherwise the position must be in range or
        // List.get throws.
        if (data == null || data.size() == 0) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A view is inflated only when no recycled one is offered; with a null parent, the
        // layout's root layout parameters are not applied.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_detail_img_item,null);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.img);
            holder.count = convertView.findViewById(R.id.count);

            // The holder rides in the view's tag, so recycled cells skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The data list is assumed non-null here, which holds because getCount returns 0 before
        // setData.
        configImg(data.get(position), holder.imageView, position);

        return convertView;
    }

    private void configImg(LocalMedia localMedia, ImageView imageView, int position) {
        imageView.setVisibility(View.VISIBLE);
        // Glide loads the path asynchronously and shows the placeholder while loading and on
        // error; DiskCacheStrategy.ALL caches both the source and the resized image.
        Glide.with(context)
                .load(localMedia.getPath())
                .apply(new RequestOptions().error(R.mipmap.placeholder).placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    private void imgClick(int position, List<LocalMedia> datas, View view) {
        List<MediaDetail> infos = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            MediaDetail medialDetail = new MediaDetail();
            medialDetail.setUrl(datas.get(i).getPath());
            // Every entry gets the same geometry, that of the clicked view, not of its own cell.
            medialDetail.imageViewWidth = view.getWidth();
            medialDetail.imageViewHeight = view.getHeight();
            int[] locations = new int[2];
            view.getLocationInWindow(locations);
            medialDetail.imageViewX = locations[0];
            // The Y position is shifted up by the status bar height; for example, a window Y of
            // 300 with a bar height of 75 becomes 225.
            medialDetail.imageViewY = locations[1] - Constants.STATUS_BAR_H;
            infos.add(medialDetail);
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        // The cast works because ArrayList is Serializable, but each MediaDetail must be
        // Serializable as well for the bundle to be written.
        bundle.putSerializable("IMAGE_INFO", (Serializable) infos);
        bundle.putInt("CURRENT_ITEM", position);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    private class ViewHolder {
        private ImageView imageView;
        private TextView count;
    }
}
