/*
 * Draws a pulsing radar: filled circles stacked in the center grow and fade in a loop, each
 * starting later than the one before. init builds the paint, one shared centered square layout,
 * the ring views and a single AnimatorSet with three animators (scaleX, scaleY, alpha) per ring.
 * start makes the rings visible and runs the set; stop ends it. The running flag keeps start and
 * stop from acting twice. RingView draws with the outer view's paint and innerRadius, so those
 * fields are shared state.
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

import app.core.AppResources;
import app.utils.DensityUtils;

public class RadarView extends RelativeLayout {
    public static final int RING_COUNT = 3;
    public static final int DURATION_MS = 3000;
    public static final int STYLE_FILL = 0;
    public static final float MAX_SCALE = 1.5f;

    public ArrayList<RingView> rings = new ArrayList<>();
    public ArrayList<Animator> animators;
    public AnimatorSet animatorSet;
    public RelativeLayout.LayoutParams ringParams;
    public int ringColor;
    public float innerRadius;
    public float outerRadius;
    public int duration;
    public int ringCount;
    public int delayStep;
    public Paint paint;
    public int style;
    public float scaleMax;
    /**
     * Guards start and stop; only those two methods change it.
     */
    public boolean running = false;

    public RadarView(Context context) {
        super(context);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }
        if (attrs == null) {
            // A null AttributeSet stops construction here; in edit mode the early return above
            // skips all setup, including this check.
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }
        ringColor = getResources().getColor(AppResources.ColorIds.color_accent);
        innerRadius = DensityUtils.dpToPx(context, 0);
        outerRadius = DensityUtils.dpToPx(context, 200);
        duration = DURATION_MS;
        ringCount = RING_COUNT;
        scaleMax = MAX_SCALE;
        style = STYLE_FILL;
        // Spreads the ring starts evenly over one cycle: 3000 / 3 = 1000 ms, so the rings start at
        // 0, 1000 and 2000 ms.
        delayStep = duration / ringCount;
        // Must run before setupLayoutParams, because in fill style it forces innerRadius to 0 and
        // that value feeds the ring size.
        setupPaint();
        setupLayoutParams(innerRadius, outerRadius);
        animatorSet = new AnimatorSet();
        // The set's duration overrides each child's duration, so every grow-and-fade pass lasts
        // 3000 ms.
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animators = new ArrayList<>();
        for (int i = 0; i < ringCount; i++) {
            RingView ringView = new RingView(getContext());
            addView(ringView, ringParams);
            rings.add(ringView);
            // The property names are resolved by reflection to the View's setScaleX, setScaleY and
            // setAlpha.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(ringView, "ScaleX", 1.0f, scaleMax);
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleXAnimator.setStartDelay(i * delayStep);
            animators.add(scaleXAnimator);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(ringView, "ScaleY", 1.0f, scaleMax);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setStartDelay(i * delayStep);
            animators.add(scaleYAnimator);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(ringView, "Alpha", 1.0f, 0f);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(i * delayStep);
            animators.add(alphaAnimator);
        }
        animatorSet.playTogether(animators);
    }

    private void setupLayoutParams(float innerRadius, float outerRadius) {
        // Each ring is twice the summed radii: with innerRadius 0 and outerRadius 200 dp in
        // pixels, it is a 400 dp square, centered by the rule below.
        int size = (int) ((innerRadius + outerRadius) * 2);
        ringParams = new LayoutParams(size, size);
        ringParams.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
    }

    private void setupPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        if (style == STYLE_FILL) {
            innerRadius = 0;
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setColor(ringColor);
    }

    public void start() {
        if (!isRunning()) {
            for (RingView ringView : rings) {
                ringView.setVisibility(VISIBLE);
            }
            animatorSet.start();
            // Set only after starting, so a second start() call is ignored while the set is
            // running.
            running = true;
        }
    }

    public void stop() {
        if (isRunning()) {
            animatorSet.end();
            running = false;
        }
    }

    public static Paint getPaint(RadarView radarView) {
        return radarView.paint;
    }

    public static float getInnerRadius(RadarView radarView) {
        return radarView.innerRadius;
    }

    public boolean isRunning() { return running; }

    public class RingView extends View {

        public RingView(Context context) {
            super(context);
            // Kept hidden until start(), so nothing is drawn before the animation begins.
            setVisibility(GONE);
        }

        @Override
        public void onDraw(Canvas canvas) {
            int realRadius = Math.min(getWidth(), getHeight()) / 2;
            // Drawing at two thirds of the half-size lets the 1.5x scale reach exactly the view's
            // edge: for a 400 px view, 200 px becomes 133 px, and 133 × 1.5 ≈ 200 px.
            int maxRadius = realRadius * 2 / 3;
            canvas.drawCircle(realRadius, realRadius, maxRadius - innerRadius, paint);
        }
    }
}
