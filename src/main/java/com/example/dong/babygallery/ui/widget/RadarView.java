/*
 * Draws three concentric rings on every frame, and also a sweep gradient rotated by angle while an
 * animator exists. start creates a repeating ValueAnimator that updates angle and invalidates the
 * view. stop cancels and drops the animator, so the next draw shows rings only. angle is written
 * only by the animator's updates and read in onDraw.
 */
package com.example.dong.babygallery.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.example.dong.babygallery.R;

/**
 * Radar of three rings with a sweep that turns while scanning.
 */
public class RadarView extends View {
    private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Matrix matrix = new Matrix();
    private ValueAnimator animator;
    private float angle;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        // density is the number of pixels in one dp, so the rings are one dp wide.
        ringPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        int color = ContextCompat.getColor(context, R.color.colorPrimary);
        ringPaint.setColor(color);
        // The gradient is centred at the origin and moved by the matrix in onDraw. ANDing with
        // 0xAAFFFFFF keeps the RGB and limits the alpha bits, e.g. an opaque colour ends at alpha
        // 0xAA.
        sweepPaint.setShader(new SweepGradient(0, 0, Color.TRANSPARENT, color & 0xAAFFFFFF));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inset by the stroke width so the outer ring is not clipped at the view's edge.
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3, ringPaint);
        }
        if (animator != null) {
            // Rotating before translating spins the gradient about its own centre and then moves
            // it to the view's centre; the other order would swing it around the view's corner.
            matrix.setRotate(angle);
            matrix.postTranslate(cx, cy);
            sweepPaint.getShader().setLocalMatrix(matrix);
            canvas.drawCircle(cx, cy, radius, sweepPaint);
        }
    }

    public void start() {
        // A second start keeps the running animator, so the sweep does not jump back to 0 degrees.
        if (animator != null) {
            return;
        }
        // One full turn every 2 seconds at constant speed, repeated until stop.
        animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
            invalidate();
        }
    }
}
