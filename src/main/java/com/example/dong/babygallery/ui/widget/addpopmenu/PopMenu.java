/*
 * Builder collects the activity, items and item listener, and build passes them to a new PopMenu.
 * On the first show a translucent overlay is built; every show adds it to the activity's content
 * view unless it is already attached. close removes the overlay and tells the optional close
 * listener. The view is built once, so items added to the builder after the first show never
 * appear.
 */
package com.example.dong.babygallery.ui.widget.addpopmenu;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.dong.babygallery.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu over the whole screen with one button per item in a row near the bottom. A tap on a
 * button or beside the row closes it.
 */
public class PopMenu {
    private Activity activity;
    private List<PopMenuItem> items;
    private PopMenuItemListener itemListener;
    private OnMenuCloseListener closeListener;
    /**
     * Null until the first show, then kept and reattached on later shows.
     */
    private FrameLayout popView;

    public interface OnMenuCloseListener {
        void onClose(View popView);
    }

    private PopMenu(Builder builder) {
        this.activity = builder.activity;
        this.items = builder.items;
        this.itemListener = builder.itemListener;
    }

    public void setOnMenuCloseListener(OnMenuCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void show() {
        if (popView == null) {
            popView = buildView();
        }
        // The parent check makes repeated show calls while visible do nothing.
        if (popView.getParent() == null) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(popView);
        }
    }

    private void close() {
        ((ViewGroup) popView.getParent()).removeView(popView);
        if (closeListener != null) {
            closeListener.onClose(popView);
        }
    }

    private FrameLayout buildView() {
        FrameLayout overlay = new FrameLayout(activity);
        // Mostly opaque white, fading out the screen behind the menu.
        overlay.setBackgroundColor(0xE6FFFFFF);
        // Taps not taken by a button fall through the row to the overlay and close the menu.
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        LinearLayout row = new LinearLayout(activity);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            LinearLayout button = new LinearLayout(activity);
            button.setOrientation(LinearLayout.VERTICAL);
            button.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(activity);
            icon.setImageDrawable(items.get(i).getIcon());
            button.addView(icon, new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, 56), DensityUtil.dip2px(activity, 56)));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before close, while the menu is still attached; it is
                    // called without a null check, so a menu with items needs a listener.
                    itemListener.onItemClick(PopMenu.this, position);
                    close();
                }
            });
            // Zero width with weight 1 gives every button an equal share of the row, e.g. four
            // items take a quarter each.
            row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // The row sits 100dp above the bottom of the content view.
        params.bottomMargin = DensityUtil.dip2px(activity, 100);
        overlay.addView(row, params);
        return overlay;
    }

    /**
     * build checks nothing; the activity is first used when show builds the view.
     */
    public static class Builder {
        private Activity activity;
        private List<PopMenuItem> items = new ArrayList<>();
        private PopMenuItemListener itemListener;

        public Builder attachToActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder addMenuItem(PopMenuItem item) {
            items.add(item);
            return this;
        }

        public Builder setOnItemClickListener(PopMenuItemListener listener) {
            this.itemListener = listener;
            return this;
        }

        public PopMenu build() {
            return new PopMenu(this);
        }
    }
}
