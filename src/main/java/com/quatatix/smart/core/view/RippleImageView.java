/*
 * Draws expanding, fading circles under the image while a repeating ValueAnimator runs.
 * startRipple creates the animator, and its update listener stores each value in progress and asks
 * for a redraw; onDraw then paints RING_COUNT rings staggered around progress before drawing the
 * image. The animator field also serves as the running flag: onDraw draws rings only while it is
 * set, and stopRipple, which detach also calls, cancels it and clears it so startRipple can run
 * again.
 */
package com.quatatix.smart.core.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import app.config.AppConfig;

/**
 * An image with rings in the theme colour that spread from its centre and fade out, shown behind
 * the device search icons while startRipple runs. stopRipple clears the rings.
 */
public class RippleImageView extends AppCompatImageView {

    /**
     * The ring offset is i / RING_COUNT, so changing this count also changes the spacing between
     * rings.
     */
    public static final int RING_COUNT = 3;
    /**
     * One full cycle in milliseconds, the time for a ring to grow from the centre to the edge.
     */
    public static final int ANIMATION_DURATION = 3000;

    public Paint paint;
    public ValueAnimator animator;
    /**
     * 0..1 through one cycle. Ring i runs a third of a cycle after ring i-1.
     */
    public float progress;

    public RippleImageView(Context context) {
        super(context);
        init();
    }

    public RippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this so the paint exists before the first onDraw; the colour is set
     * at every draw, not here.
     */
    public final void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Calling it while the rings already run does nothing.
     */
    public void startRipple() {
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_DURATION);
        // With INFINITE repeats the animator runs until stopRipple cancels it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Linear timing makes the rings grow at a steady rate, where the default interpolator
        // would ease them in and out.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopRipple() {
        if (animator != null) {
            // cancel stops further updates; clearing the field is what lets onDraw skip the rings
            // and lets startRipple start again.
            animator.cancel();
            animator = null;
        }
        // Redraw once so the last frame's rings are cleared.
        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping on detach ends the endless animator, so it no longer keeps redrawing this view.
        stopRipple();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Rings are painted only while the animator exists, so after stopRipple the view draws
        // just the image.
        if (animator != null) {
            // The rings fit the smaller side, e.g. a 200 by 120 px view gives a maximum radius of
            // 60 px.
            float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
            // The theme colour is read on every frame; the setAlpha call that follows overrides
            // only its alpha.
            paint.setColor(AppConfig.getThemeColor());
            for (int i = 0; i < RING_COUNT; i++) {
                // The offset staggers the rings and % 1 wraps them: at progress 0.8, ring 1 gets
                // (0.8 + 0.333) % 1 ≈ 0.133 and ring 2 ≈ 0.467, so one ring restarts at the centre
                // while another nears the edge.
                float fraction = (progress + (float) i / RING_COUNT) % 1f;
                // A ring is opaque-ish at the centre and gone when it reaches the edge.
                paint.setAlpha((int) ((1f - fraction) * 80));
                // At fraction 0.5 with a 60 px maximum, the radius is 30 px and the alpha is (1 -
                // 0.5) * 80 = 40.
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, paint);
            }
        }
        // The image itself is drawn over the rings.
        super.onDraw(canvas);
    }
}
