/*
 * Launches PictureSelector's camera for images as soon as the view is set up. It then hands the
 * first result's path back to its own caller and closes.
 */
package com.example.dong.babygallery.ui.activity;

import android.content.Intent;

import com.example.dong.babygallery.R;
import com.example.dong.babygallery.base.BaseActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * 拍摄: opens the device's camera at once and returns the photo's file path as "path". A
 * cancelled shot returns nothing.
 */
public class RecordActivity extends BaseActivity {
    private static final int TAKE_PHOTO = 100;

    @Override
    public int intiLayout() {
        return R.layout.record_ui;
    }

    @Override
    public void initView() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .forResult(TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            // obtainMultipleResult returns the captured media as a list; one camera shot gives a
            // single entry, read at index 0.
            intent.putExtra("path", PictureSelector.obtainMultipleResult(data).get(0).getPath());
            setResult(RESULT_OK, intent);
        }
        // Placed outside the check so this screen never stays open behind the camera, whatever the
        // result.
        finish();
    }
}
