/*
 * Plays a radar ripple: three circles centered in this layout, each growing from scale 1 to 1.5
 * while fading from opaque to clear, repeating endlessly. The rings start a third of the duration
 * apart, so they stay at different stages. All nine animators run in one AnimatorSet built by
 * init, which only the attribute constructors call. start shows the rings and runs the set, stop
 * ends it, and the running flag stops either from acting twice.
 */
package com.quatatix.smart.core.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import app.utils.DensityUtils;

import app.core.ResourceIds;

public class SmartRadarView extends android.widget.RelativeLayout {

    public static final int STYLE_FILL = 0;
    public static final int ANIMATION_DURATION = 3000;
    public static final int RING_COUNT = 3;
    public static final float MAX_SCALE = 1.5f;

    public ArrayList<Animator> animators;
    public android.widget.RelativeLayout.LayoutParams ringLayoutParams;

    public int rippleColor;
    public float minRadius;
    public float maxRadius;
    public int duration;
    public int ringCount;
    public float maxScale;
    public int style;
    public int startDelay;

    public Paint paint;

    public AnimatorSet animatorSet;


    public SmartRadarView(Context context) {
        super(context);
    }

    public SmartRadarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public SmartRadarView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Returns early in the layout editor and rejects a null attribute set, although no attribute
     * is read from it.
     */
    public final void init(Context context, AttributeSet attrs) {

        if (isInEditMode()) {
            return;
        }

        if (attrs == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }

        rippleColor = getResources().getColor(ResourceIds.ColorIds.radar_ripple);
        minRadius = DensityUtils.dpToPx(context, 0f);
        maxRadius = DensityUtils.dpToPx(context, 200f);
        duration = ANIMATION_DURATION;
        ringCount = RING_COUNT;
        maxScale = MAX_SCALE;
        style = STYLE_FILL;
        // 3000 / 3 = 1000 ms between ring starts.
        startDelay = duration / ringCount;

        paint = new Paint();
        paint.setAntiAlias(true);

        if (style == STYLE_FILL) {
            // Fill style forces the inner radius to 0, so the circles are solid discs.
            minRadius = 0;
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }

        paint.setColor(rippleColor);

        // Each ring is a square of twice the outer radius, 400 dp wide, centered in this layout.
        ringLayoutParams = new android.widget.RelativeLayout.LayoutParams(
                (int) ((minRadius + maxRadius) * 2),
                (int) ((minRadius + maxRadius) * 2));
        ringLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // The set's duration applies to every child, so each ring animator runs 3000 ms per cycle.
        animatorSet = new AnimatorSet().setDuration(duration);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        animators = new ArrayList<>();

        for (int i = 0; i < ringCount; i++) {

            RippleView rippleView = new RippleView(getContext());
            addView(rippleView, ringLayoutParams);
            rings.add(rippleView);

            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", 1.0f, maxScale);
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            // Ring i waits i × 1000 ms before its first cycle; repeats carry no delay, so the
            // stagger holds across restarts.
            scaleXAnimator.setStartDelay(startDelay * (i));
            animators.add(scaleXAnimator);

            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", 1.0f, maxScale);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setStartDelay(startDelay * (i));
            animators.add(scaleYAnimator);

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", 1.0f, 0f);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(startDelay * (i));
            animators.add(alphaAnimator);
        }

        animatorSet.playTogether(animators);
    }

    public boolean running = false;
    /**
     * Initialized before init runs, since field initializers execute right after super even though
     * this is declared below it.
     */
    public ArrayList<RippleView> rings = new ArrayList<>();

    public void start() {

        if (!isRunning()) {
            for (RippleView ring : rings) {
                ring.setVisibility(VISIBLE);
            }
            animatorSet.start();
            running = true;
        }
    }

    public void stop() {
        if (isRunning()) {
            // Ends the animators; the rings are not hidden again.
            animatorSet.end();
            running = false;
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * All rings draw with this shared paint, so the new color applies to each ring on its next
     * draw.
     */
    public void setRippleColor(int rippleColor) {

        this.rippleColor = rippleColor;
        paint.setColor(rippleColor);
        invalidate();
    }

    public class RippleView extends View {

        public RippleView(Context context){
            super(context);
            setVisibility(View.GONE);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // The circle radius is two thirds of half the view's side, so at the 1.5 maximum scale
            // it just fills the square. Example: a 600 px side gives 300, then 300*2/3 = 200 px.
            int radius = Math.min(getWidth(), getHeight()) / 2;
            canvas.drawCircle(radius, radius, radius*2/3 - minRadius, paint);
        }
    }
}
