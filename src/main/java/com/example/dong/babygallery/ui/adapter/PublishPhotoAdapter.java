/*
 * Each PublishBean is bound to a row showing the current baby's age on the entry's date, that date
 * in parentheses, and the parent identity. The row also holds a nested three-column GridView that
 * a fresh PublishPhotoListAdapter fills with the entry's media. The grid's height is set by hand
 * so every photo shows at once. Tapping a photo packs it into a MediaDetail with its row and cell
 * indices and starts EditPhotoActivity for a result, which needs the adapter's context to be an
 * Activity.
 */
package com.example.dong.babygallery.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dong.babygallery.R;
import com.example.dong.babygallery.entity.BabyInfo;
import com.example.dong.babygallery.entity.MediaDetail;
import com.example.dong.babygallery.entity.PublishBean;
import com.example.dong.babygallery.ui.activity.EditPhotoActivity;
import com.example.dong.babygallery.ui.activity.PublishPhotoActivity;
import com.example.dong.babygallery.utils.Constants;
import com.example.dong.babygallery.utils.DataManager;
import com.example.dong.babygallery.utils.DateFormater;
import com.example.dong.babygallery.utils.DensityUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/*
*
*发布照片
 */
public class PublishPhotoAdapter extends BaseQuickAdapter<PublishBean,BaseViewHolder> {

    public PublishPhotoAdapter() {
        super(R.layout.publish_photo_item_ui);
    }

    @Override
    protected void convert(final BaseViewHolder helper, PublishBean publishBean){
        // The date is formatted once and reused for the age calculation and the label, so both
        // always match.
        String date = DateFormater.formatDate(publishBean.getDate(),Constants.COMMON_DATE_FORMAT);
        //baby age
        helper.setText(R.id.age, DateFormater.getAge(DataManager.getInstance().getBabyInfo().getBirthday(),date));
        //date
        helper.setText(R.id.date,"("+date+")");
        //identity
        helper.setText(R.id.identity,BabyInfo.getParent(DataManager.getInstance().getBabyInfo().getParents()));

        GridView gridView = helper.getView(R.id.grid);
        // A new inner adapter is made on every bind, so a recycled row never keeps images from the
        // entry it showed before.
        final PublishPhotoListAdapter publishPhotoListAdapter = new PublishPhotoListAdapter(mContext);
        gridView.setAdapter(publishPhotoListAdapter);

        List<LocalMedia> images = publishBean.getMediaList();
        publishPhotoListAdapter.setData(images);
        // The row count is the image count divided by three, rounded up; for example, 7 images
        // give ceil(2.33) = 3 rows.
        double rows = Math.ceil(images.size()/3f);
        // Two 1dp gaps separate the three columns, so they are taken from the screen width before
        // dividing; a 1080px screen at density 3 gives (1080 - 6) / 3 = 358px per cell.
        int cellWidth = (DensityUtil.getScreenW(mContext)- DensityUtil.dip2px(mContext,2))/3;
        // The height is the rows times the cell width plus a 1dp gap between rows; 3 rows of 358px
        // at density 3 give 3*358 + 2*3 = 1080px.
        int gridHeight = (int) (rows*cellWidth + (rows-1)*DensityUtil.dip2px(mContext,1));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,gridHeight);
        gridView.setLayoutParams(lp);

        //图片点击
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped LocalMedia is read back from the grid's own adapter at the tapped
                // position.
                LocalMedia m = (LocalMedia) parent.getAdapter().getItem(position);
                MediaDetail detail = new MediaDetail();
                detail.setUrl(m.getPath());
                detail.setStory(m.getStory());
                detail.setTag(m.getTag());

                // flag1 records the outer row's position and flag2 the cell index inside that
                // row's grid.
                detail.setFlag1(helper.getPosition());
                detail.setFlag2(position);
                Intent intent = new Intent(mContext, EditPhotoActivity.class);
                // The MediaDetail travels as an extra under "img_data", so it must be Parcelable
                // or Serializable for this putExtra overload.
                intent.putExtra("img_data",detail);
                ((Activity)mContext).startActivityForResult(intent,PublishPhotoActivity.EDIT_PHOTO);
            }
        });
    }
}
