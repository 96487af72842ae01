/*
 * Reads an installed package's versionName, returning an empty string when the package manager
 * does not know the package.
 */
package com.example.dong.babygallery.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    public static String getAppVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
