package com.example.dong.babygallery.ui.widget.addpopmenu;

import android.graphics.drawable.Drawable;

/**
 * One button of the PopMenu: an icon, and a title under it unless the title is empty.
 */
public class PopMenuItem {
    private String title;
    private Drawable icon;

    public PopMenuItem(String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }
}
