/*
 * Each VideoDetail.Video is bound to a row showing its title and an image loaded through Glide
 * from the item's image field.
 */
package com.example.dong.babygallery.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dong.babygallery.R;
import com.example.dong.babygallery.net.entity.VideoDetail;

public class StoryDetailAdapter extends BaseQuickAdapter<VideoDetail.Video,BaseViewHolder>{

    public StoryDetailAdapter() {
        super(R.layout.story_detail_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDetail.Video item) {
        helper.setText(R.id.title,item.getVtitle());
        // Glide loads asynchronously and shows the placeholder while loading and on failure; no
        // disk cache strategy is set here, so Glide's default applies.
        Glide.with(mContext)
                .load(item.getVimg())
                .apply(new RequestOptions().error(R.mipmap.placeholder).placeholder(R.mipmap.placeholder))
                .into((ImageView) helper.getView(R.id.img));
    }
}
