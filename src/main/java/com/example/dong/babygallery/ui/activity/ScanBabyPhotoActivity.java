/*
 * Scans the device's JPEG and PNG photos taken on or after a given birthday with a face-age
 * engine, then hands any matches to a selection screen. initView loads four animations and
 * requests storage permission. On grant, startScan initialises the FaceEngineMananger singleton,
 * queries MediaStore and passes the list to process. The listener moves each callback to the UI
 * thread to update the counters, cycle preview images and finally open SelectScanPhotoActivity or
 * show the no-data view. The engine is uninitialised after a finished scan, after a stop request
 * and in onDestroy. Three buttons let the user stop, upload manually or skip, and each opens
 * MainActivity.
 */
package com.example.dong.babygallery.ui.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.dong.babygallery.R;
import com.example.dong.babygallery.base.BaseActivity;
import com.example.dong.babygallery.entity.MediaBean;
import com.example.dong.babygallery.ui.widget.RadarView;
import com.example.dong.babygallery.utils.Constants;
import com.example.dong.babygallery.utils.DateFormater;
import com.example.dong.babygallery.utils.FaceEngineMananger;
import com.example.dong.babygallery.utils.SPUtils;
import com.example.dong.babygallery.utils.ToastUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScanBabyPhotoActivity extends BaseActivity {
    /**
     * Intent extra key, written by scanPhoto and read in initView.
     */
    private static final String BIRTHDAY = "birthday";
    /**
     * Compared as text with each photo date formatted with Constants.COMMON_DATE_FORMAT in
     * getLocalMedia, so it has to use that same format.
     */
    private String birthday;

    @BindView(R.id.radar)
    RadarView radarView;

    @BindView(R.id.progress)
    TextView progress;

    @BindView(R.id.scan_state)
    TextView scan_state;

    @BindView(R.id.scan_layout)
    LinearLayout scan_layout;

    @BindView(R.id.no_data)
    LinearLayout no_data;

    @BindViews({R.id.img1,R.id.img2,R.id.img3,R.id.img4})
    public List<ImageView> scanImgs;

    /**
     * Current position in the preview cycle, 0 to 3. It advances once per progress update that
     * carries a path.
     */
    private int index = 0;
    /**
     * Maps cycle position to a scanImgs entry, so previews fill img1, img3, img2, img4 in that
     * order.
     */
    private int[] indexs = new int[]{0,2,1,3};

    /**
     * Indexed by cycle position, not by ImageView. initView fills all four slots.
     */
    private Animation[] animations = new Animation[4];

    /**
     * Opens the scan screen for the given birthday.
     */
    public static void scanPhoto(Context context, String birthday){
        Intent intent = new Intent(context,ScanBabyPhotoActivity.class);
        intent.putExtra(BIRTHDAY,birthday);
        context.startActivity(intent);
    }

    @OnClick({R.id.stop_scan,R.id.manual,R.id.skip})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.stop_scan:
                // 停止扫描
                showLoading("正在停止扫描...");
                // Stops the radar and the engine task at once. The engine is torn down 1500 ms
                // later on the radar view's handler, and only then does MainActivity open. This
                // activity is not finished.
                radarView.stop();
                FaceEngineMananger.getInstance().stopTask();
                radarView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FaceEngineMananger.getInstance().unInitEngine();
                        hideLoading();
                        ScanBabyPhotoActivity.this.startActivity(new Intent(ScanBabyPhotoActivity.this,MainActivity.class));
                    }
                },1500);
                break;
            case R.id.manual:
                Intent intent = new Intent(ScanBabyPhotoActivity.this,MainActivity.class);
                // The "showUpload" extra is the only difference from the skip branch.
                intent.putExtra("showUpload",true);
                startActivity(intent);
                break;
            case R.id.skip:
                ScanBabyPhotoActivity.this.startActivity(new Intent(ScanBabyPhotoActivity.this,MainActivity.class));
                break;
        }
    }

    @Override
    public void initView() {
        birthday = getIntent().getStringExtra(BIRTHDAY);
        // Four separately loaded instances of the same animation resource.
        animations[0] = AnimationUtils.loadAnimation(this,R.anim.scan_photo_in);
        animations[1] = AnimationUtils.loadAnimation(this,R.anim.scan_photo_in);
        animations[2] = AnimationUtils.loadAnimation(this,R.anim.scan_photo_in);
        animations[3] = AnimationUtils.loadAnimation(this,R.anim.scan_photo_in);

        // Scanning needs storage permission. Exceptions from startScan are printed and dropped.
        // A denial shows the no-data view.
        AndPermission.with(this).runtime().permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        try{
                            startScan();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                showPermissionFailed();
            }
        }).start();

    }

    public void startScan(){
        // If the engine fails to initialise, the no-data view is shown and MediaStore is never
        // queried.
        boolean result = FaceEngineMananger.getInstance().initEngine(this);
        if (result){
            final List<MediaBean> list = getLocalMedia();
            // An empty list, including the null-cursor case, shows no-data without starting the
            // radar.
            if (list.size() == 0){
                scan_layout.setVisibility(View.GONE);
                no_data.setVisibility(View.VISIBLE);
            }else{
                radarView.start();
                // Counters start at "0/N" and "0%" before the first progress callback.
                progress.setText("0/"+list.size());
                scan_state.setText(String.format(getString(R.string.scan_photo_txt3),"0%"));
                // 扫描照片
                FaceEngineMananger.getInstance().process(list, new FaceEngineMananger.AgeDetectListener() {
                    @Override
                    public void finish(final List<MediaBean> result) {
                        // Both listener callbacks wrap their view updates in runOnUiThread.
                        ScanBabyPhotoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // FINISH_SCAN is stored as true even when no baby photo was found.
                                SPUtils.setSP(ScanBabyPhotoActivity.this,Constants.FINISH_SCAN,true);

                                FaceEngineMananger.getInstance().unInitEngine();
                                radarView.stop();
                                if (result.size() > 0){
                                    Intent intent = new Intent(ScanBabyPhotoActivity.this,SelectScanPhotoActivity.class);
                                    // The cast throws unless the list process returns is
                                    // Serializable.
                                    intent.putExtra("data", (Serializable) result);
                                    ScanBabyPhotoActivity.this.startActivity(intent);
                                    ScanBabyPhotoActivity.this.finish();
                                }else{
                                    // 未找到宝宝照片
                                    scan_layout.setVisibility(View.GONE);
                                    no_data.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                    }

                    @Override
                    public void updateProgress(final int count, final int totalCount, final String path) {
                        ScanBabyPhotoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progress.setText(count+"/"+totalCount);
                                // Truncates toward zero. For example, count 1 of 3 gives 0.3333 ×
                                // 100 = 33.33, shown as "33%", and count equal to totalCount gives
                                // "100%".
                                int result = (int) (count*1.0f/totalCount*100);
                                String per = result+"%";
                                scan_state.setText(String.format(getString(R.string.scan_photo_txt3),per));
                                // An update without a path changes only the counters and leaves
                                // the preview cycle where it was.
                                if (TextUtils.isEmpty(path)) return;
                                // For example, index 1 picks indexs[1] = 2, the third view (img3),
                                // and plays animations[1]. After index 3 it wraps to 0.
                                ImageView iv = scanImgs.get(indexs[index]);
                                Glide.with(ScanBabyPhotoActivity.this).load(path).into(iv);
                                iv.startAnimation(animations[index]);
                                index++;
                                if (index==4){
                                    index = 0;
                                }
                            }
                        });
                    }
                });
            }
        }else{
            scan_layout.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs when storage permission is denied and replaces the scan view with no-data.
     */
    public void showPermissionFailed(){
        // 提示权限获取失败
        ToastUtil.showShortToast("权限获取失败");
        scan_layout.setVisibility(View.GONE);
        no_data.setVisibility(View.VISIBLE);
    }

    @Override
    public int intiLayout() {
        return R.layout.scan_babyphoto_ui;
    }

    /**
     *
     * 排除拍摄时间早于宝宝生日的图片，减少扫描干扰
     *
     */
    private List<MediaBean> getLocalMedia() {
        // Builds the list newest-taken first. Rows with no taken date are skipped.
        List<MediaBean> list = new ArrayList<>();
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = getContentResolver();
        // 只查询jpeg和png的图片
        Cursor mCursor = mContentResolver.query(mImageUri, new String[]{
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.SIZE,
                        MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.DATE_TAKEN,
                },
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_TAKEN + " desc");
        // A null cursor yields an empty list, which startScan treats as no data.
        if (mCursor == null) {
            return list;
        }
        while (mCursor.moveToNext()) {
            // 获取图片的路径
            String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
            // DATE_TAKEN is milliseconds since the epoch.
            long dateTime = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
            if (dateTime==0) continue;
            String time = null;

            try {
                // If formatting throws NumberFormatException, time stays null.
                time = DateFormater.formatDate(dateTime,Constants.COMMON_DATE_FORMAT);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }

            // Zero-padded "yyyy-MM-dd" strings sort as text in date order, for example
            // "2020-03-05" < "2020-11-01". break, not continue, stops at the first photo dated
            // before the birthday. All later rows, taken earlier, are dropped.
            if (birthday.compareTo(time)>0) break;
            // Integer division turns bytes into whole kilobytes, for example 1,536,000 → 1500.
            int size = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Images.Media.SIZE)) / 1024;
            String name = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            list.add(new MediaBean(path,size,name,dateTime));
        }
        // Reached after the loop ends, whether by running out of rows or by the break.
        mCursor.close();
        return list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the engine when the screen is destroyed, in addition to the finish and stop
        // paths.
        FaceEngineMananger.getInstance().unInitEngine();
    }
}
