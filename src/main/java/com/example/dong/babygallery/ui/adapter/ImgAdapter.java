/*
 * Binds each MediaBean to one inflated item row, showing its date text and loading its image path
 * into the row's picture.
 */
package com.example.dong.babygallery.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dong.babygallery.R;
import com.example.dong.babygallery.entity.MediaBean;

public class ImgAdapter extends BaseQuickAdapter<MediaBean, BaseViewHolder> {
    public ImgAdapter() {
        // Each row is inflated from the img_item layout, which must hold the date and img views
        // used below.
        super(R.layout.img_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaBean item) {
        helper.setText(R.id.date,item.getStringDate());
        String imgPath = item.getPath();
        // Glide loads the file path asynchronously, using the adapter's inherited context.
        Glide.with(mContext).load(imgPath).into((ImageView) helper.getView(R.id.img));
    }
}
