/*
 * Builds its rows in code inside a vertical LinearLayout held by a focusable PopupWindow. Call
 * setItemText and setItemClickListener before showPopupWindow. Each item row reports its index to
 * the listener, while the cancel row only dismisses. The context must be an Activity, because
 * showPopupWindow anchors to that activity's decor view.
 */
package com.example.dong.babygallery.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.dong.babygallery.R;
import com.example.dong.babygallery.utils.DensityUtil;

/**
 * A popup at the bottom of the screen with one row per item text and a cancel row. The listener
 * gets the item's position; dismissing after a choice is left to it.
 */
public class BottomPopupOption {
    private Context context;
    private LinearLayout layout;
    private PopupWindow popupWindow;
    /**
     * Called by the item rows without a null check, so it must be set before any item row is
     * tapped.
     */
    private onPopupWindowItemClickListener itemClickListener;

    public interface onPopupWindowItemClickListener {
        void onItemClick(int position);
    }

    public BottomPopupOption(Context context) {
        this.context = context;
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Full width and as tall as its rows; the last argument makes the popup focusable, so it
        // takes touch and key input while shown.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The background lets a tap outside dismiss the popup; it also shows as the rows' dividers.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFEEEEEE));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Removes the old rows first, so repeated calls replace rather than stack; with no texts only
     * the cancel row remains.
     */
    public void setItemText(String... texts) {
        layout.removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            // A final copy per row lets each listener keep its own index; e.g. texts "a" and "b"
            // give rows calling onItemClick(0) and onItemClick(1).
            final int position = i;
            addRow(texts[i], 1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
        // The cancel row's top margin of 8dp shows a wider strip of the grey background than the 1
        // px lines between item rows, setting it apart.
        addRow("取消", DensityUtil.dip2px(context, 8)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Each row is 50dp high on white, so the popup's grey shows only through the top margins.
     */
    private TextView addRow(String text, int topMargin) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(ContextCompat.getColor(context, R.color.normal_txtcolor));
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 50));
        params.topMargin = topMargin;
        layout.addView(row, params);
        return row;
    }

    public void setItemClickListener(onPopupWindowItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void showPopupWindow() {
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
