/*
 * Eager singleton that tracks open activities in one list and finishes them, either by exact class
 * or all at once.
 */
package com.example.dong.babygallery.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities (BaseActivity adds each one and removes it in onDestroy).
 */
public class AppManager {

    private static final AppManager appManager = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return appManager;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivity(Class<?> cls) {
        // Iterates a copy so that removeActivity, reached from an activity's onDestroy, cannot
        // change the list mid-loop.
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match, so subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity. The process is left running.
     */
    public void AppExit(Context context) {
        // Same copy as above, for the same reason.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
