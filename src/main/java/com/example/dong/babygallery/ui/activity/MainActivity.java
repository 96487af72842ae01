/*
 * Hosts the four tab fragments and the add button's pop-up menu, and sends results from the
 * publishing screens back into the photo list fragment. initView creates all four fragments in one
 * container and maps each tab view to an index. switchFragment then hides the current fragment and
 * shows the chosen one, keeping currentMenu in step with the tab styling. The pop-up menu starts a
 * diary screen, a gallery picker or a capture screen under request codes, and onActivityResult
 * chains those results into edit or publish screens and finally into calls on photoListFragment.
 * Back exits only on a second press within two seconds.
 */
package com.example.dong.babygallery.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dong.babygallery.R;
import com.example.dong.babygallery.base.BaseActivity;
import com.example.dong.babygallery.base.BaseFragment;
import com.example.dong.babygallery.entity.MediaDetail;
import com.example.dong.babygallery.entity.MultiItemBean;
import com.example.dong.babygallery.ui.fragment.DiscoveryFragment;
import com.example.dong.babygallery.ui.fragment.MessageFragment;
import com.example.dong.babygallery.ui.fragment.MyFragment;
import com.example.dong.babygallery.ui.fragment.PhotoListFragment;
import com.example.dong.babygallery.ui.widget.addpopmenu.PopMenu;
import com.example.dong.babygallery.ui.widget.addpopmenu.PopMenuItem;
import com.example.dong.babygallery.ui.widget.addpopmenu.PopMenuItemListener;
import com.example.dong.babygallery.utils.AppManager;
import com.example.dong.babygallery.utils.Constants;
import com.example.dong.babygallery.utils.DataManager;
import com.example.dong.babygallery.utils.DateFormater;
import com.example.dong.babygallery.utils.FragmentUtils;
import com.example.dong.babygallery.utils.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.model.LocalMediaLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    @BindView(R.id.main)
    TextView main;
    @BindView(R.id.discovery)
    TextView discovery;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.mine)
    TextView mine;

    @BindView(R.id.add)
    ImageView add;
    /**
     * Index of the tab now shown, used for tabs, fragments and both icon arrays; it starts at 0,
     * so switchFragment treats the photo list as the fragment on screen at launch.
     */
    private int currentMenu = 0;

    private PopMenu popMenu;
    /**
     * Request codes for startActivityForResult. onActivityResult handles PICTURE_RESULT,
     * RECORD_PICTURE, PUBISH_DAILY, PUBISH_EDIT_SINGLE and PUBISH_EDIT_MULTI, so each new code
     * needs its own case there.
     */
    private static final int PICTURE_RESULT = 100;
    private static final int RECORD_PICTURE = 101;
    public static final int SWITCH_ROLE = 102;
    public static final int MANAGER_PHOTO = 103;
    public static final int PUBISH_DAILY = 104;
    public static final int PUBISH_EDIT_SINGLE = 105;
    public static final int PUBISH_EDIT_MULTI = 106;


    @Override
    public int intiLayout() {
        return R.layout.activity_main;
    }

    /**
     * Each tab id maps to the index its fragment and view hold in initView, from 0 for main to 3
     * for mine; the add button opens the pop-up menu instead of switching tabs.
     */
    @OnClick({R.id.main, R.id.discovery, R.id.message, R.id.mine,R.id.add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main:
                switchFragment(0);
                break;
            case R.id.discovery:
                switchFragment(1);
                break;
            case R.id.message:
                switchFragment(2);
                break;
            case R.id.mine:
                switchFragment(3);
                break;
            case R.id.add:
                showBottomPop();
                break;
        }
    }


    /**
     * Time in milliseconds of the last back press that showed the exit toast. At 0 the first press
     * is far more than 2000 ms later, so it always shows the toast.
     */
    private long exitTime = 0;

    /**
     * Both icon arrays are indexed like tabs and fragments, so reordering one array without the
     * others mismatches icons and tabs.
     */
    private int[] unselectedIcon = {R.mipmap.zhuye1, R.mipmap.faxian, R.mipmap.xiaoxi, R.mipmap.wode};
    private int[] selectedIcon = {R.mipmap.zhuye,R.mipmap.faxian1, R.mipmap.xiaoxi1,  R.mipmap.wode1};

    /**
     * Filled in initView. switchFragment indexes both arrays with currentMenu and the chosen
     * index, so they must be set before any tab click.
     */
    private TextView[] tabs = new TextView[4];

    private BaseFragment[] fragments = new BaseFragment[4];
    private PhotoListFragment photoListFragment;
    private DiscoveryFragment discoveryFragment;
    private MessageFragment messageFragment;
    private MyFragment myFragment;

    @Override
    public void initView() {
        // Each fragment goes into the array and into a typed field; the typed photoListFragment is
        // what onActivityResult and editPhoto call.
        fragments[0] = photoListFragment = new PhotoListFragment();
        fragments[1] = discoveryFragment = new DiscoveryFragment();
        fragments[2] = messageFragment = new MessageFragment();
        fragments[3] = myFragment = new MyFragment();
        // The first fragment is added with false and the other three with true, which matches
        // currentMenu starting at 0.
        FragmentUtils.add(getSupportFragmentManager(), photoListFragment, R.id.container, false);
        FragmentUtils.add(getSupportFragmentManager(), discoveryFragment, R.id.container, true);
        FragmentUtils.add(getSupportFragmentManager(), messageFragment, R.id.container, true);
        FragmentUtils.add(getSupportFragmentManager(), myFragment, R.id.container, true);
        tabs[0] = main;
        tabs[1] = discovery;
        tabs[2] = message;
        tabs[3] = mine;
        // With the extra showUpload set to true, the pop-up menu opens right after setup; without
        // it the default is false.
        boolean showUpload = getIntent().getBooleanExtra("showUpload",false);
        if (showUpload){
            showBottomPop();
        }
        // Asks for storage, camera and audio permissions at start with no handlers; the capture
        // item asks again and acts on the outcome.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO")
                .start();

        showComment();
    }

    /**
     * Swaps styling and visibility from the current tab to the chosen one: the old tab gets the
     * normal color and unselected top icon and its fragment is hidden, then the new tab is colored
     * and shown. Picking the tab already shown returns at once, so tapping discovery twice swaps
     * only once.
     */
    private void switchFragment(int checked) {
        if(currentMenu == checked) return ;
        tabs[currentMenu].setTextColor(getResources().getColor(R.color.normal_txtcolor));
        tabs[currentMenu].setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(unselectedIcon[currentMenu]), null, null);
        FragmentUtils.hide(fragments[currentMenu]);
        tabs[checked].setTextColor(getResources().getColor(R.color.colorPrimary));
        tabs[checked].setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(selectedIcon[checked]), null, null);
        FragmentUtils.show(fragments[checked]);
        // currentMenu is updated last because the first half of the method must still act on the
        // old tab.
        currentMenu = checked;
    }

    /**
     * Builds the menu on the first call and reuses it after that. Each call shows it and turns the
     * add icon from 0 to 135 degrees in 300 ms, and the close listener turns it back.
     */
    public void showBottomPop() {
        // Sets the static birthday on LocalMediaLoader from the current baby's birthday string on
        // every call, not only when the menu is built. getBabyInfo must return a baby here, or the
        // chain throws a NullPointerException.
        LocalMediaLoader.birthday = DateFormater.date2TimeStamp(DataManager.getInstance().getBabyInfo().getBirthday(), Constants.COMMON_DATE_FORMAT);
        if (popMenu == null) {
            popMenu = new PopMenu.Builder().attachToActivity(MainActivity.this)
                    .addMenuItem(new PopMenuItem("", getResources().getDrawable(R.mipmap.rizhi)))
                    .addMenuItem(new PopMenuItem("", getResources().getDrawable(R.mipmap.zhaopheshipin)))
                    .addMenuItem(new PopMenuItem("", getResources().getDrawable(R.mipmap.paishe)))
                    .setOnItemClickListener(new PopMenuItemListener() {
                        @Override
                        public void onItemClick(PopMenu popMenu, int position) {
                            // Positions follow the order of addMenuItem: 0 is the diary screen, 1
                            // is the gallery for images and videos, and any other position goes to
                            // the capture screen once permissions are granted.
                            if (position == 0) {
                                startActivityForResult(new Intent(MainActivity.this, DailyPubishActivity.class), PUBISH_DAILY);
                            } else if (position == 1) {
                                // Images and videos can be picked with preview on and camera and
                                // GIFs off; the picks return under PICTURE_RESULT.
                                PictureSelector.create(MainActivity.this)
                                        .openGallery(PictureMimeType.ofAll())
                                        .selectionMode(2)
                                        .previewImage(true)
                                        .previewVideo(true)
                                        .isGif(false)
                                        .isCamera(false)
                                        .openClickSound(true)
                                        .forResult(PICTURE_RESULT);
                            } else {
                                // Asks again for the four permissions: granting all leads to
                                // successPermission, and a denial shows a toast.
                                AndPermission.with(MainActivity.this)
                                        .runtime()
                                        .permission("android.permission.READ_EXTERNAL_STORAGE",
                                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                                "android.permission.CAMERA",
                                                "android.permission.RECORD_AUDIO")
                                        .onGranted(new Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> permissions) {
                                                successPermission();
                                            }
                                        })
                                        .onDenied(new Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> permissions) {
                                                showTip();
                                            }
                                        })
                                        .start();
                            }
                        }
                    }).build();
            popMenu.setOnMenuCloseListener(new PopMenu.OnMenuCloseListener() {
                @Override
                public void onClose(View popView) {
                    // Reverses the opening rotation from 135 back to 0 over the same 300 ms.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(add, "rotation", 135, 0);
                    animator.setDuration(300);
                    animator.start();
                }
            });
        }
        popMenu.show();
        // The opening rotation starts after show, mirrored by the close listener.
        ObjectAnimator animator = ObjectAnimator.ofFloat(add, "rotation", 0, 135);
        animator.setDuration(300);
        animator.start();
    }



    /**
     * Only RESULT_OK is handled, so a cancelled screen leaves the list unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PICTURE_RESULT:
                    // One picked item goes to the single-photo editor. Any other count, an empty
                    // list included, is sorted newest first and sent to the multi publish screen.
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    if (localMedias.size() == 1) {
                        Intent intent = new Intent(MainActivity.this, EditPhotoActivity.class);
                        intent.putExtra("img_path", localMedias.get(0).getPath());
                        startActivityForResult(intent, PUBISH_EDIT_SINGLE);
                    } else {
                        // Sorts in descending date_added order. For values 100 and 200,
                        // compare(100, 200) returns 1, so 200 comes first. The explicit
                        // comparisons avoid the overflow that casting a difference to int could
                        // cause.
                        Collections.sort(localMedias, new Comparator<LocalMedia>() {
                            @Override
                            public int compare(LocalMedia o1, LocalMedia o2) {
                                if (o1.getDate_added() < o2.getDate_added()) {
                                    return 1;
                                } else if (o1.getDate_added() > o2.getDate_added()) {
                                    return -1;
                                }
                                return 0;
                            }
                        });
                        Intent intent = new Intent(MainActivity.this, PublishPhotoActivity.class);
                        // The cast throws ClassCastException unless the returned list is an
                        // ArrayList.
                        intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) localMedias);
                        startActivityForResult(intent, PUBISH_EDIT_MULTI);
                    }
                    break;
                // The capture screen returns a file path under "path", which is edited the same
                // way as a single gallery pick.
                case RECORD_PICTURE:
                    String photoPath = data.getStringExtra("path");
                    Intent intent = new Intent(this, EditPhotoActivity.class);
                    intent.putExtra("img_path", photoPath);
                    startActivityForResult(intent, PUBISH_EDIT_SINGLE);
                    break;
                // The diary screen returns a serialized MultiItemBean under "data"; if it is
                // missing, nothing is added.
                case PUBISH_DAILY:
                    if (photoListFragment != null) {
                        MultiItemBean addedBean = (MultiItemBean) data.getSerializableExtra("data");
                        if (addedBean != null) {
                            photoListFragment.pulishDaily(addedBean);
                        }
                    }
                    break;
                case PUBISH_EDIT_SINGLE:
                    // The editor returns the saved MediaDetail under "img_data", which is handed
                    // to the photo list.
                    MediaDetail detail = (MediaDetail) data.getSerializableExtra("img_data");
                    if (photoListFragment != null) {
                        photoListFragment.addPhoto(detail);
                    }
                    break;
                case PUBISH_EDIT_MULTI:
                    // The multi publish screen returns its list as a Serializable under "data",
                    // while the list sent to it was Parcelable.
                    List<LocalMedia> addedMedias = (List<LocalMedia>) data.getSerializableExtra("data");
                    if (photoListFragment != null) {
                        photoListFragment.addDataFromGallery(addedMedias);
                    }
                    break;
            }
        }
    }

    /**
     * A full-screen video uses up the back press by leaving full screen; otherwise the default
     * back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back needs two presses within 2000 ms to exit. For example, a press at t=0 shows the
        // toast, a press at t=1500 exits, and a press at t=2500 would show the toast again. The
        // event is consumed in both cases. A full-screen video only leaves full screen.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (GSYVideoManager.backFromWindowFull(this)) {
                return true;
            }
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.showShortToast("再按一次退出程序");
                // The timestamp is reset only when the toast shows, so the two-second window
                // counts from that press.
                exitTime = System.currentTimeMillis();
            } else {
                // A second press inside the window hands the exit to AppManager.
                AppManager.getAppManager().AppExit(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 跳转到单独照片上传或拍摄页面
     */
    private void successPermission() {
        // The result comes back under RECORD_PICTURE, where the path goes on to the single-photo
        // editor.
        startActivityForResult(new Intent(MainActivity.this, RecordActivity.class), RECORD_PICTURE);
    }

    /**
     * Runs only when the capture item's permission request is denied.
     */
    private void showTip() {
        ToastUtil.showShortToast("权限获取失败");
    }

    /**
     * Public entry that forwards an edit to the photo list fragment; it does nothing while that
     * field is still null before initView.
     */
    public void editPhoto(MultiItemBean bean, int position) {
        if (photoListFragment != null) {
            photoListFragment.editPhoto(bean, position);
        }
    }

    /**
     * 根据手机号获取用户信息
     *
     * @param phone 手机号
     */
    private void getUserInfo(String phone) {
        String url = "https://api.example/ijianji/api/v1/Message/getUserInfo";
        // Tagged with this activity, so OkGo can cancel the request by that tag.
        OkGo.<String>get(url)
                .tag(this)
                .params("phone", phone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // hideLoading runs on both success and error. A body that is not JSON or
                        // has no integer status is caught and its stack trace printed.
                        hideLoading();
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                jsonObject.getInt("status");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        hideLoading();
                        ToastUtil.showShortToast(getString(R.string.register_txt12));
                    }
                });
    }


}
