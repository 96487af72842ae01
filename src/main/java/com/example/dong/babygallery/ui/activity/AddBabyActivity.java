/*
 * Runs the form for a baby's name, birthday, sex, relationship and head image, in two modes chosen
 * by the addBaby intent extra. Each input change calls checkFinish, which copies the form into a
 * BabyInfo once every required field is set and then enables the next button. In add mode, next
 * saves the filled newBaby and returns RESULT_OK. Otherwise it saves DataManager's current baby,
 * stores its id as the current baby and asks for the phone-state permission. It then activates the
 * face engine on an IO thread before opening ScanBabyPhotoActivity or MainActivity.
 */
package com.example.dong.babygallery.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arcsoft.face.FaceEngine;
import com.bumptech.glide.Glide;
import com.example.dong.babygallery.R;
import com.example.dong.babygallery.base.BaseActivity;
import com.example.dong.babygallery.entity.BabyInfo;
import com.example.dong.babygallery.ui.widget.BottomPopupOption;
import com.example.dong.babygallery.ui.widget.CustomDatePicker;
import com.example.dong.babygallery.ui.widget.StateButton;
import com.example.dong.babygallery.utils.Constants;
import com.example.dong.babygallery.utils.DataManager;
import com.example.dong.babygallery.utils.SPUtils;
import com.example.dong.babygallery.utils.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AddBabyActivity extends BaseActivity {
    /**
     * Request code given to PictureSelector and matched again in onActivityResult.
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
     * -1 means no choice yet; 0, 1 and 2 come from the boy, girl and unknown buttons.
     */
    private int babySex = -1;
    /**
     * -1 means no choice yet; 0, 1 and 2 come from the mother, father and other buttons.
     */
    private int babyParents = -1;
    /**
     * Read once in initView from the "addBaby" extra; false when the extra is absent.
     */
    private boolean addBaby;
    /**
     * Created by checkFinish in add mode the first time the form is complete, and reused by later
     * calls.
     */
    private BabyInfo newBaby;
    /**
     * Local path of the picked image, set only by onActivityResult.
     */
    private String headImgUrl;
    private BottomPopupOption bottomPopupOption;
    private CustomDatePicker customDatePicker;

    @OnClick({R.id.birthday, R.id.boy, R.id.changeHeadImg, R.id.father, R.id.girl, R.id.mother, R.id.next, R.id.other, R.id.unknown})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.boy:
                babySex = 0;
                updateSex();
                break;
            case R.id.girl:
                babySex = 1;
                updateSex();
                break;
            case R.id.unknown:
                babySex = 2;
                updateSex();
                break;
            case R.id.mother:
                babyParents = 0;
                updateRelationship();
                break;
            case R.id.father:
                babyParents = 1;
                updateRelationship();
                break;
            case R.id.other:
                babyParents = 2;
                updateRelationship();
                break;
            case R.id.changeHeadImg:
                showPicturePop();
                break;
            case R.id.birthday:
                String birthday = this.birthday.getText().toString();
                // With no birthday chosen yet, the picker opens at the current time in yyyy-MM-dd
                // HH:mm. Otherwise it gets the stored text, which holds only the date part.
                showDatePicker(TextUtils.isEmpty(birthday) ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()) : birthday);
                break;
            case R.id.next:
                // Add mode attaches the image to newBaby, saves it and hands RESULT_OK back to the
                // caller, skipping the permission and face-engine steps.
                if (addBaby) {
                    DataManager.getInstance().saveHeadImg(newBaby,headImgUrl);
                    newBaby.save();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // The other mode works on DataManager's current baby, which checkFinish has
                    // filled or created.
                    DataManager.getInstance().saveHeadImg(headImgUrl);

                    BabyInfo babyInfo = DataManager.getInstance().getBabyInfo();
                    babyInfo.save();
                    // LitePal assigns the row id during save, so the id read here is the one just
                    // stored.
                    SPUtils.setSP(this, Constants.CURRENT_BABY_ID, babyInfo.getId());
                    // Activation only starts once READ_PHONE_STATE is granted; a denial shows a
                    // toast and leaves the user on this screen.
                    AndPermission.with(this).runtime().permission(Manifest.permission.READ_PHONE_STATE).onGranted(new Action<List<String>>() {
                        //读取设备信息权限
                        @Override
                        public void onAction(List<String> permissions) {
                            successPermission();
                        }
                    }).onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            failedPermission();

                        }
                    }).start();

                }

                break;
            default:
                break;
        }
    }

    /**
     * Highlights the chosen relationship in the primary colour and greys the other two buttons.
     * With babyParents still -1 no button changes, though checkFinish still runs.
     */
    private void updateRelationship() {
        if (babyParents == 0) {
            mother.setSelected(true);
            mother.setTextColor(getResources().getColor(R.color.colorPrimary));

            father.setSelected(false);
            father.setTextColor(Color.parseColor("#A1A1A1"));

            other.setSelected(false);
            other.setTextColor(Color.parseColor("#A1A1A1"));
        } else if (babyParents == 1) {
            father.setSelected(true);
            father.setTextColor(getResources().getColor(R.color.colorPrimary));

            mother.setSelected(false);
            mother.setTextColor(Color.parseColor("#A1A1A1"));

            other.setSelected(false);
            other.setTextColor(Color.parseColor("#A1A1A1"));

        } else if (babyParents == 2) {
            other.setSelected(true);
            other.setTextColor(getResources().getColor(R.color.colorPrimary));

            father.setSelected(false);
            father.setTextColor(Color.parseColor("#A1A1A1"));

            mother.setSelected(false);
            mother.setTextColor(Color.parseColor("#A1A1A1"));
        }
        checkFinish();
    }

    /**
     * Same single-choice highlighting as updateRelationship, applied to the sex buttons.
     */
    private void updateSex() {

        if (babySex == 0) {
            boy.setSelected(true);
            boy.setTextColor(getResources().getColor(R.color.colorPrimary));

            girl.setSelected(false);
            girl.setTextColor(Color.parseColor("#A1A1A1"));

            unknown.setSelected(false);
            unknown.setTextColor(Color.parseColor("#A1A1A1"));

        } else if (babySex == 1) {
            girl.setSelected(true);
            girl.setTextColor(getResources().getColor(R.color.colorPrimary));

            boy.setSelected(false);
            boy.setTextColor(Color.parseColor("#A1A1A1"));

            unknown.setSelected(false);
            unknown.setTextColor(Color.parseColor("#A1A1A1"));

        } else if (babySex == 2) {
            unknown.setSelected(true);
            unknown.setTextColor(getResources().getColor(R.color.colorPrimary));

            boy.setSelected(false);
            boy.setTextColor(Color.parseColor("#A1A1A1"));

            girl.setSelected(false);
            girl.setTextColor(Color.parseColor("#A1A1A1"));
        }
        checkFinish();
    }

    /**
     * Returns early until all four inputs are set: the trimmed name, the birthday, the sex and the
     * relationship. For example, a name of only spaces trims to empty and stops here. Once
     * complete, each call rewrites the target BabyInfo, so later edits replace earlier values
     * before next is pressed.
     */
    private void checkFinish() {
        String name = this.name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        String birthday = this.birthday.getText().toString();
        if (TextUtils.isEmpty(birthday)) {
            return;
        }
        if (babySex == -1) {
            return;
        }
        if (babyParents == -1) {
            return;
        }

        if (addBaby) {
            if (newBaby == null) {
                newBaby = new BabyInfo();
            }
            newBaby.setNick(name);
            newBaby.setBirthday(birthday);
            newBaby.setSex(babySex);
            newBaby.setParents(babyParents);
        } else {
            // A missing current baby is created and registered with DataManager so that the next
            // button has an object to save.
            BabyInfo babyInfo = DataManager.getInstance().getBabyInfo();
            if (babyInfo == null) {
                babyInfo = new BabyInfo();
                DataManager.getInstance().setBabyInfo(babyInfo);
            }
            babyInfo.setNick(name);
            babyInfo.setBirthday(birthday);
            babyInfo.setSex(babySex);
            babyInfo.setParents(babyParents);
        }

        next.setEnabled(true);
    }

    /**
     * 设置状态栏颜色
     */
    @Override
    public void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker returns another result code and leaves headImgUrl and the image view
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == PICTRUE_SELECT_RESULT) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // The picker was opened with selectionMode(1), and only the first returned item is
                // used.
                headImgUrl = selectList.get(0).getPath();
                Glide.with(this).load(headImgUrl).into(head_img);
            }
        }
    }


    @Override
    public void initView() {
        addBaby = getIntent().getBooleanExtra("addBaby", false);

        // Only in add mode does this code set a back arrow that closes the screen.
        if (addBaby) {
            toolbar.setNavigationIcon(R.mipmap.fanhui_anniu_bai);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // Re-checks completeness after each edit of the name, so typing a name when the other
        // fields are already set enables next.
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkFinish();
            }
        });
    }

    private void showDatePicker(String time) {
        // Built on first use and reused; later calls only reopen it at the given time.
        if (customDatePicker == null) {
            customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) { // 回调接口，获得选中的时间
                    // Keeps the date before the space, so a "yyyy-MM-dd HH:mm" value becomes just
                    // "yyyy-MM-dd" in the field.
                    AddBabyActivity.this.birthday.setText(time.split(" ")[0]);
                    checkFinish();
                }
            }, "2000-01-01 00:00", time); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
            customDatePicker.showSpecificTime(false); // 不显示时和分
            customDatePicker.setIsLoop(false); // 不允许循环滚动
        }
        // 日期格式为yyyy-MM-dd
        customDatePicker.show(time);
    }

    @Override
    public int intiLayout() {
        return R.layout.add_baby;
    }

    /**
     * 展示弹框
     */
    private void showPicturePop() {
        // Built once and reused. Position 0 opens the gallery and position 1 the camera, and both
        // return through onActivityResult with PICTRUE_SELECT_RESULT.
        if (bottomPopupOption == null) {
            bottomPopupOption = new BottomPopupOption(this);
            bottomPopupOption.setItemText(getString(R.string.addbaby_txt19), getString(R.string.addbaby_txt20));
            bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Closes the popup before the picker screen is launched.
                    bottomPopupOption.dismiss();
                    switch (position) {
                        case 0://相册
                            PictureSelector.create(AddBabyActivity.this)
                                    .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                    .selectionMode(1)
                                    .previewImage(true)
                                    .isGif(false)
                                    .isCamera(false)
                                    .openClickSound(true)
                                    .forResult(PICTRUE_SELECT_RESULT);
                            break;
                        case 1://相机
                            PictureSelector.create(AddBabyActivity.this)
                                    .openCamera(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                    .selectionMode(1)
                                    .previewImage(true)
                                    .isGif(false)
                                    .isCamera(false)
                                    .openClickSound(true)
                                    .forResult(PICTRUE_SELECT_RESULT);
                            break;
                        default:
                            break;
                    }

                }
            });
        }
        bottomPopupOption.showPopupWindow();
    }

    private void successPermission() {
        activeEngine();
    }

    private void failedPermission() {
        ToastUtil.showShortToast("权限获取失败");
    }


    /**
     * 激活人脸识别引擎
     */
    public void activeEngine() {
        showLoading();

        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // subscribeOn moves this activation call onto an IO thread, and its integer result
                // reaches onNext on the main thread.
                emitter.onNext(new FaceEngine().active(AddBabyActivity.this, "YOUR_APP_ID", "YOUR_SDK_KEY"));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer activeCode) {
                // 0: activated now, 90114: already activated
                if (activeCode == 0 || activeCode == 90114) {
                    ScanBabyPhotoActivity.scanPhoto(AddBabyActivity.this,AddBabyActivity.this.birthday.getText().toString());
                    AddBabyActivity.this.finish();
                } else {
                    startActivity(new Intent(AddBabyActivity.this, MainActivity.class));
                    finish();
                }

            }

            @Override
            public void onError(Throwable e) {
                hideLoading();

            }

            @Override
            public void onComplete() {
                hideLoading();

            }
        });
    }
}
