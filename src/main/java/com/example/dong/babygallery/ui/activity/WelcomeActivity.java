/*
 * Entry screen that asks for storage, phone state, camera and audio runtime permissions through
 * AndPermission during setup, and opens LoginActivity and closes itself when the start view is
 * clicked.
 */
package com.example.dong.babygallery.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.example.dong.babygallery.R;
import com.example.dong.babygallery.base.BaseActivity;
import com.yanzhenjie.permission.AndPermission;

public class WelcomeActivity extends BaseActivity {
    @Override
    public int intiLayout() {
        return R.layout.welcome_ui;
    }

    @Override
    public void initView() {
        // No grant or denial callback is attached, so the start button works whether or not the
        // permissions are granted.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_PHONE_STATE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                .start();
    }

    @OnClick(R.id.start)
    public void onClick(View view) {
        //跳转到登录页面
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
