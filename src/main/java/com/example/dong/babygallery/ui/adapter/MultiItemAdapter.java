/*
 * Binds timeline entries of four row types to a RecyclerView: types 1 to 3 show up to one, two or
 * three photos, and type 4 shows diary text. The row type picks the layout registered in the
 * constructor and decides which image views are filled. Each row also shows the baby's age on that
 * date, worked out from the birthday held by DataManager, plus the date and the parent label.
 */
package com.example.dong.babygallery.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dong.babygallery.R;
import com.example.dong.babygallery.entity.MediaDetail;
import com.example.dong.babygallery.entity.MultiItemBean;
import com.example.dong.babygallery.utils.DataManager;
import com.example.dong.babygallery.utils.DateFormater;

import java.util.List;

import me.codeboy.android.aligntextview.CBAlignTextView;

public class MultiItemAdapter extends BaseMultiItemQuickAdapter<MultiItemBean, BaseViewHolder> {
    public static final String TAG = "RecyclerViewList";
    public static final int IMG_TYPE_1 = 1;
    public static final int IMG_TYPE_2 = 2;
    public static final int IMG_TYPE_3 = 3;
    public static final int IMG_TYPE_4 = 4;

    /**
     * Each type constant maps to one layout; an item whose type is not registered here has no
     * layout.
     */
    public MultiItemAdapter(List data) {
        super(data);
        addItemType(IMG_TYPE_1, R.layout.photo_item1);
        addItemType(IMG_TYPE_2, R.layout.photo_item2);
        addItemType(IMG_TYPE_3, R.layout.photo_item3);
        addItemType(IMG_TYPE_4, R.layout.photo_item4);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemBean item) {
        // The age is computed again on each bind from the stored birthday and the item's date
        // string.
        helper.setText(R.id.age, DateFormater.getAge(DataManager.getInstance().getBabyInfo().getBirthday(), item
                .getStringDate()))
                .setText(R.id.date, "(" + item.getStringDate() + ")")
                .setText(R.id.identity, item.getParent());
        // The type comes from the item, so one list can mix photo rows and diary rows.
        switch (helper.getItemViewType()) {
            case IMG_TYPE_1: {
                ImageView[] images = new ImageView[1];
                images[0] = helper.getView(R.id.img);
                configImg(item.getDetails(), images);
                break;
            }
            case IMG_TYPE_2: {
                ImageView[] images = new ImageView[2];
                images[0] = helper.getView(R.id.img1);
                images[1] = helper.getView(R.id.img2);
                configImg(item.getDetails(), images);
                break;
            }
            case IMG_TYPE_3: {
                ImageView[] images = new ImageView[3];
                images[0] = helper.getView(R.id.img1);
                images[1] = helper.getView(R.id.img2);
                images[2] = helper.getView(R.id.img3);
                configImg(item.getDetails(), images);
                // The count is the full number of details, which can exceed the three shown: 7
                // details show three images and a count of 7.
                helper.setText(R.id.count, "共" + item.getDetails().size() + "张");
                break;
            }
            case IMG_TYPE_4: {
                CBAlignTextView content = helper.getView(R.id.diary);
                // The diary view is recycled, so it is reset before it gets new text.
                content.reset();
                content.setText(item.getDaily());
                break;
            }
        }
    }

    // 最多加载前三张图片
    private void configImg(List<MediaDetail> details, ImageView[] views) {
        // The loop stops at index 3, so at most three images load; each index loaded needs a slot
        // in views.
        for (int i = 0; i < details.size(); i++) {
            if (i == 3)
                break;
            MediaDetail mediaDetail = details.get(i);
            // Both the source data and the decoded image are cached on disk, with one placeholder
            // used while loading and on error.
            Glide.with(mContext).load(mediaDetail.getUrl()).apply(new RequestOptions().error(R.mipmap.placeholder)
                    .placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.ALL)).into(views[i]);
        }
    }
}
