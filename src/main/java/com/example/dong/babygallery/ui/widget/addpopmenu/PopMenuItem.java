/*
 * Holds only the icon for one PopMenu button; the title argument is accepted and dropped.
 */
package com.example.dong.babygallery.ui.widget.addpopmenu;

import android.graphics.drawable.Drawable;

/**
 * One button of the PopMenu: an icon. The title is not shown.
 */
public class PopMenuItem {
    private Drawable icon;

    public PopMenuItem(String title, Drawable icon) {
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }
}
