/*
 * Babies are listed with avatar, nickname and birthday, and the one whose id matches
 * CURRENT_BABY_ID in shared preferences gets a check icon. Tapping the switch icon on any other
 * row saves that baby's id and redraws the whole list, so the check moves. getBabyInfo returns the
 * baby last bound as current.
 */
package com.example.dong.babygallery.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dong.babygallery.R;
import com.example.dong.babygallery.entity.BabyInfo;
import com.example.dong.babygallery.utils.Constants;
import com.example.dong.babygallery.utils.SPUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class SwitchBabyAdapter extends BaseQuickAdapter<BabyInfo,BaseViewHolder>{

    /**
     * This is set only when a row matching the saved id is bound; it is null until then and keeps
     * its old value until another matching row binds.
     */
    private BabyInfo babyInfo;

    public SwitchBabyAdapter() {
        super(R.layout.switch_role_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BabyInfo item) {
        Glide.with(mContext)
                .load(item.getHeadImgUrl())
                .apply(new RequestOptions().error(R.mipmap.morentouxiang).placeholder(R.mipmap.morentouxiang))
                .into((CircleImageView) helper.getView(R.id.head_img));

        helper.setText(R.id.name,item.getNick());

        helper.setText(R.id.birthday,item.getBirthday()+"出生");

        final ImageView change = helper.getView(R.id.change);
        // The default of 1L makes the baby with id 1 count as current before any choice is saved;
        // the cast expects the stored value to be a Long.
        if ((long)SPUtils.getSp(mContext,Constants.CURRENT_BABY_ID,1L) == item.getId()){
            babyInfo = item;
            change.setImageResource(R.mipmap.gou);
            // Tag 1 marks the current baby's row and null marks every other row, so the click
            // handler can ignore taps on the current baby.
            change.setTag(1);
        }else {
            change.setImageResource(R.mipmap.switch_role);
            change.setTag(null);
        }
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (change.getTag() == null){
                    SPUtils.setSP(mContext,Constants.CURRENT_BABY_ID,item.getId());
                    // Redrawing every row moves the check icon and lets the newly current row set
                    // babyInfo when it binds.
                    notifyDataSetChanged();
                }

            }
        });
    }

    public BabyInfo getBabyInfo(){
        return babyInfo;
    }
}
