/*
 * Builds its rounded, state-dependent background in code in the constructor, replacing any
 * background set from XML, and sets white text there.
 */
package com.example.dong.babygallery.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.example.dong.babygallery.R;
import com.example.dong.babygallery.utils.DensityUtil;

/**
 * A rounded button whose colour shows its state: colorPrimary when enabled, darker while
 * pressed, grey when disabled.
 */
public class StateButton extends AppCompatButton {

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int normal = ContextCompat.getColor(context, R.color.colorPrimary);
        // Each channel is scaled to 4/5 with integer division, e.g. a channel of 200 becomes 160.
        int pressed = Color.rgb(Color.red(normal) * 4 / 5, Color.green(normal) * 4 / 5, Color.blue(normal) * 4 / 5);
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first matching entry, so disabled is tested before pressed
        // and the empty set is the fallback; a disabled button stays grey even when pressed.
        background.addState(new int[]{-android.R.attr.state_enabled}, shape(0xFFCCCCCC));
        background.addState(new int[]{android.R.attr.state_pressed}, shape(pressed));
        background.addState(new int[0], shape(normal));
        setBackground(background);
        setTextColor(Color.WHITE);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // 4dp converted to pixels for the corner radius.
        drawable.setCornerRadius(DensityUtil.dip2px(getContext(), 4));
        return drawable;
    }
}
