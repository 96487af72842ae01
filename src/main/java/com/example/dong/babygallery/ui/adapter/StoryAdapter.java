/*
 * Each StoryBean is bound to a story_item row, showing its title and its image.
 */
package com.example.dong.babygallery.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dong.babygallery.R;
import com.example.dong.babygallery.entity.StoryBean;

public class StoryAdapter extends BaseQuickAdapter<StoryBean,BaseViewHolder>{

    public StoryAdapter() {
        super(R.layout.story_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoryBean item) {
        helper.setText(R.id.title,item.getTitle());
        // getImgRes is a drawable resource id, so it is set directly rather than loaded through
        // Glide.
        helper.setImageResource(R.id.img,item.getImgRes());
    }
}
