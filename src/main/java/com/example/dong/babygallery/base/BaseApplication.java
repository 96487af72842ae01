/*
 * Keeps a static reference to the running Application for code without a Context. It then
 * initialises LitePal and DataManager, in that order, and caches the system status bar height in
 * Constants.STATUS_BAR_H.
 */
package com.example.dong.babygallery.base;

import android.app.Application;

import com.example.dong.babygallery.utils.Constants;
import com.example.dong.babygallery.utils.DataManager;

import org.litepal.LitePal;

public class BaseApplication extends Application {

    /**
     * Null until onCreate runs.
     */
    private static BaseApplication baseApplication;

    public static BaseApplication getBaseApplication() {
        return baseApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
        LitePal.initialize(this);
        // Needs the instance above: DataManager reads the cache dir when it loads.
        DataManager.init();
        // Looks up the framework dimen by name; id 0 means not found, and STATUS_BAR_H then keeps
        // its previous value.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            Constants.STATUS_BAR_H = getResources().getDimensionPixelSize(resId);
        }
    }
}
