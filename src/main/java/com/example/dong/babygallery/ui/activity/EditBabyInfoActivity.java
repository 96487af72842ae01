/*
 * Loads the current BabyInfo from DataManager into the add_baby layout and relabels its button.
 * The choices are kept in babySex, babyParents and headImgUrl. The option rows highlight through
 * select, the birthday comes from a CustomDatePicker, and the head image comes from
 * PictureSelector through onActivityResult. Next copies the form into babyInfo, saves the head
 * image, updates the stored info and closes the screen.
 */
package com.example.dong.babygallery.ui.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.dong.babygallery.R;
import com.example.dong.babygallery.base.BaseActivity;
import com.example.dong.babygallery.entity.BabyInfo;
import com.example.dong.babygallery.ui.widget.BottomPopupOption;
import com.example.dong.babygallery.ui.widget.CustomDatePicker;
import com.example.dong.babygallery.ui.widget.StateButton;
import com.example.dong.babygallery.utils.DataManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Edits the current baby on the add_baby form. Nothing is written until save, so back drops the
 * changes.
 */
public class EditBabyInfoActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to pick out the picker's answer.
     */
    private static final int PICTRUE_SELECT_RESULT = 102;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.head_img)
    CircleImageView head_img;
    @BindView(R.id.boy)
    TextView boy;
    @BindView(R.id.girl)
    TextView girl;
    @BindView(R.id.unknown)
    TextView unknown;
    @BindView(R.id.mother)
    TextView mother;
    @BindView(R.id.father)
    TextView father;
    @BindView(R.id.other)
    TextView other;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.next)
    StateButton next;

    /**
     * Changed through its setters only when Next is tapped.
     */
    private BabyInfo babyInfo;
    /**
     * 0 boy, 1 girl, 2 unknown: the index into the boy, girl, unknown array in updateSex.
     */
    private int babySex;
    /**
     * 0 mother, 1 father, 2 other: the index into the array in updateRelationship.
     */
    private int babyParents;
    /**
     * Stays null unless an image was picked; Next passes it to saveHeadImg either way.
     */
    private String headImgUrl;
    /**
     * Created on first use and reused for later opens.
     */
    private BottomPopupOption bottomPopupOption;
    private CustomDatePicker customDatePicker;

    @OnClick({R.id.birthday, R.id.boy, R.id.changeHeadImg, R.id.father, R.id.girl, R.id.mother, R.id.next, R.id.other, R.id.unknown})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.boy:
                updateSex(0);
                break;
            case R.id.girl:
                updateSex(1);
                break;
            case R.id.unknown:
                updateSex(2);
                break;
            case R.id.mother:
                updateRelationship(0);
                break;
            case R.id.father:
                updateRelationship(1);
                break;
            case R.id.other:
                updateRelationship(2);
                break;
            case R.id.changeHeadImg:
                showPicturePop();
                break;
            case R.id.birthday:
                showDatePicker();
                break;
            case R.id.next:
                // The nick is trimmed; Next is enabled only while the trimmed name is non-empty.
                babyInfo.setNick(name.getText().toString().trim());
                // The shown text: the stored birthday, or the yyyy-MM-dd part of a new pick.
                babyInfo.setBirthday(birthday.getText().toString());
                babyInfo.setSex(babySex);
                babyInfo.setParents(babyParents);
                // Copies the picked image into the cache and replaces the old head image.
                DataManager.getInstance().saveHeadImg(headImgUrl);
                // Runs after saveHeadImg, so the image is handled before the info is updated.
                DataManager.getInstance().updateBabyInfo();
                finish();
                break;
        }
    }

    @Override
    public int intiLayout() {
        return R.layout.add_baby;
    }

    @Override
    public void initView() {
        toolbar.setNavigationIcon(R.mipmap.fanhui_anniu_bai);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The layout is shared with AddBabyActivity, so its button text is replaced here.
        next.setText(R.string.edit_baby_txt1);
        // 小名不能为空
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                next.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        babyInfo = DataManager.getInstance().getBabyInfo();
        // The watcher is already attached, so setting the stored nick runs afterTextChanged and
        // sets Next's enabled state from it.
        name.setText(babyInfo.getNick());
        birthday.setText(babyInfo.getBirthday());
        // The stored values select the matching options and seed babySex and babyParents, so Next
        // keeps them if they are unchanged. An out-of-range value such as 3 selects nothing but is
        // still saved.
        updateSex(babyInfo.getSex());
        updateRelationship(babyInfo.getParents());
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.morentouxiang).error(R.mipmap.morentouxiang);
        // The default head image shows while loading and when the load fails.
        Glide.with(this).load(babyInfo.getHeadImgUrl()).apply(requestOptions).into(head_img);
    }

    private void updateSex(int sex) {
        babySex = sex;
        select(new TextView[]{boy, girl, unknown}, sex);
    }

    private void updateRelationship(int parents) {
        babyParents = parents;
        select(new TextView[]{mother, father, other}, parents);
    }

    /**
     * Highlights the option at index and greys the others.
     */
    private void select(TextView[] options, int index) {
        // An index outside 0 to length - 1, such as -1 or 3, leaves every option unselected and
        // greyed.
        for (int i = 0; i < options.length; i++) {
            options[i].setSelected(i == index);
            options[i].setTextColor(getResources().getColor(i == index ? R.color.colorPrimary : R.color.option_txtcolor));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICTRUE_SELECT_RESULT && resultCode == RESULT_OK) {
            // selectionMode(1) allows a single pick, so get(0) is that image. Only the preview
            // changes here; babyInfo is untouched until Next.
            headImgUrl = PictureSelector.obtainMultipleResult(data).get(0).getPath();
            Glide.with(this).load(headImgUrl).into(head_img);
        }
    }

    private void showDatePicker() {
        if (customDatePicker == null) {
            customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {
                    // The picker hands back date and time joined by a space; the part before the
                    // first space is the date.
                    birthday.setText(time.split(" ")[0]);
                }
            }, "2000-01-01 00:00", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            customDatePicker.showSpecificTime(false);
            customDatePicker.setIsLoop(false);
        }
        // Opens at the date now in the birthday field.
        customDatePicker.show(birthday.getText().toString());
    }

    /**
     * 相册或拍照, as in AddBabyActivity.
     */
    private void showPicturePop() {
        if (bottomPopupOption == null) {
            bottomPopupOption = new BottomPopupOption(this);
            bottomPopupOption.setItemText(getString(R.string.addbaby_txt19), getString(R.string.addbaby_txt20));
            bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Dismissed first, so the popup is gone before the picker screen opens.
                    bottomPopupOption.dismiss();
                    // Position 0 opens the image gallery and any other position the camera. Both
                    // allow one image with no GIFs, and the result returns to onActivityResult
                    // under PICTRUE_SELECT_RESULT.
                    PictureSelector selector = PictureSelector.create(EditBabyInfoActivity.this);
                    (position == 0 ? selector.openGallery(PictureMimeType.ofImage()) : selector.openCamera(PictureMimeType.ofImage()))
                            .selectionMode(1)
                            .previewImage(true)
                            .isGif(false)
                            .isCamera(false)
                            .openClickSound(true)
                            .forResult(PICTRUE_SELECT_RESULT);
                }
            });
        }
        bottomPopupOption.showPopupWindow();
    }
}
