/*
 * Typed get and set over the private preferences file share_data, choosing the SharedPreferences
 * method from the runtime class of the value or the default. The default's class must match what
 * was stored: reading a Long key with an Integer default throws ClassCastException.
 */
package com.example.dong.babygallery.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values of the types String, Integer, Long, Boolean and Float in one preferences file.
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    /**
     * @return the stored value, of the default's type, or the default when nothing is stored
     */
    public static Object getSp(Context context, String key, Object defaultObject) {
        // Callers cast the returned Object, e.g. (long) getSp(ctx, key, 0L).
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // A null default, or one of another class, returns null without reading.
        return null;
    }

    public static void setSP(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        }
        // Any other class, including null, puts nothing, yet apply() still runs. apply updates
        // memory at once and writes the file in the background.
        editor.apply();
    }
}
