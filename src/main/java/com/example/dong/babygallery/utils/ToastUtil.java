/*
 * Shows a short toast through the application context, so callers need no activity.
 */
package com.example.dong.babygallery.utils;

import android.widget.Toast;

import com.example.dong.babygallery.base.BaseApplication;

public class ToastUtil {

    public static void showShortToast(String msg) {
        Toast.makeText(BaseApplication.getBaseApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
