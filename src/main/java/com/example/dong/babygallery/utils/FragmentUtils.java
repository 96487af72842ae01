/*
 * Wraps single-step fragment transactions. commit() only schedules them, so each change is applied
 * later on the main thread, not on return.
 */
package com.example.dong.babygallery.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtils {

    public static void add(FragmentManager fragmentManager, Fragment fragment, int containerId, boolean hide) {
        FragmentTransaction transaction = fragmentManager.beginTransaction().add(containerId, fragment);
        if (hide) {
            // Hiding in the same transaction as the add keeps the fragment from ever appearing.
            transaction.hide(fragment);
        }
        transaction.commit();
    }

    public static void hide(Fragment fragment) {
        fragment.getFragmentManager().beginTransaction().hide(fragment).commit();
    }

    public static void show(Fragment fragment) {
        fragment.getFragmentManager().beginTransaction().show(fragment).commit();
    }
}
