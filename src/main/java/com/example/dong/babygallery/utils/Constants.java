/*
 * Shared keys and a date pattern for the utilities, plus two mutable static fields that any class
 * may overwrite.
 */
package com.example.dong.babygallery.utils;

public class Constants {

    /**
     * Preference key for the selected baby's id, read by DataManager.init.
     */
    public static final String CURRENT_BABY_ID = "current_baby_id";
    public static final String LOGIN_ACCOUNT = "login_account";

    public static final String APP_ID = "YOUR_APP_ID"; // 使用人脸识别的AppId和SDKKey
    public static final String SDK_KEY = "YOUR_SDK_KEY";

    public static final String COMMON_DATE_FORMAT = "yyyy-MM-dd";

    public static final String FINISH_SCAN = "finish_scan";

    public static boolean MESSAGE_DELETE_PHOTO;

    public static int STATUS_BAR_H;
}
