/*
 * Binds each comment to a detail_item row: it loads the avatar with one placeholder drawable used
 * both while loading and on error, writes the name and a formatted time, and puts the body into an
 * aligned text view.
 */
package com.example.dong.babygallery.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dong.babygallery.R;
import com.example.dong.babygallery.entity.CommentEntity;
import com.example.dong.babygallery.utils.Constants;
import com.example.dong.babygallery.utils.DateFormater;

import me.codeboy.android.aligntextview.CBAlignTextView;

public class CommentAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {
    public CommentAdapter() {
        super(R.layout.detail_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentEntity item) {
        Glide.with(mContext).load(item.getAvater()).apply(new RequestOptions().placeholder(R.mipmap.morentouxiang)
                .error(R.mipmap.morentouxiang)).into((ImageView) helper.getView(R.id.avatar));
        helper.setText(R.id.name, item.getName())
                .setText(R.id.time, DateFormater.formatDate(Long.valueOf(item.getDate()), Constants.COMMON_DATE_FORMAT));//评论时间
        CBAlignTextView content = helper.getView(R.id.content);
        // Rows are recycled, so the text view is reset before it gets the new comment's text.
        content.reset();
        content.setText(item.getContent());
    }
}
