/*
 * MediaBean thumbnails are shown with a toggleable selection marker. The selection lives in the
 * selects list, which setNewData resets to hold every item, so all items start out selected.
 * Tapping a photo flips its marker and removes or adds the item. getSelects hands out that same
 * live list.
 */
package com.example.dong.babygallery.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dong.babygallery.R;
import com.example.dong.babygallery.entity.MediaBean;

import java.util.ArrayList;
import java.util.List;

public class SelectImgAdapter extends BaseQuickAdapter<MediaBean,BaseViewHolder>{


    /**
     * This list is filled only by setNewData, and the contains and remove calls on it rely on
     * MediaBean's equals.
     */
    private List<MediaBean> selects;

    public SelectImgAdapter() {
        super(R.layout.photo_item);
    }

    @Override
    public void setNewData(@Nullable List<MediaBean> data) {
        super.setNewData(data);
        // A new list on each data change drops earlier choices, and copying every item makes all
        // of them start as selected.
        selects = new ArrayList<>();
        if (data != null) {
            selects.addAll(data);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaBean item) {
        ImageView photo = helper.getView(R.id.photo);
        final ImageView select = helper.getView(R.id.select);
        // A bound item shows as selected while it is in selects.
        select.setSelected(selects.contains(item));
        // The tag holds the item bound now, so the click handler acts on whatever item this
        // recycled view currently shows.
        select.setTag(item);

        Glide.with(mContext)
                .load(item.getPath())
                .apply(new RequestOptions().placeholder(R.mipmap.placeholder).error(R.mipmap.placeholder))
                .into(photo);

        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is updated from the marker's state before the marker is flipped;
                // swapping these two steps would invert the add and the remove.
                if (select.isSelected()){
                    selects.remove(select.getTag());
                }else {
                    selects.add((MediaBean) select.getTag());
                }
                select.setSelected(!select.isSelected());
            }
        });
    }


    /**
     * This returns the live list, not a copy, so later taps keep changing what the caller holds.
     */
    public List<MediaBean> getSelects(){
        return selects;
    }
}
