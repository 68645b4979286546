/*
 * Animates a pulsing radar in a faint tint of the app theme color: three circles centered in this
 * layout, each scaling from 1 to 1.5 and fading to transparent on an endless loop. init builds the
 * rings and one AnimatorSet holding all nine animators, staggered a third of the duration apart;
 * only the constructors that take attributes call it. start reveals the rings and runs the set,
 * stop ends it, and the running flag guards both.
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

import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;

import app.config.AppConfig;

import app.utils.DensityUtils;

public class SmartRadarView2 extends RelativeLayout {

    public static final int STYLE_FILL = 0;
    public static final int ANIMATION_DURATION = 3000;
    public static final int RING_COUNT = 3;
    public static final float MAX_SCALE = 1.5f;

    public ArrayList<Animator> animators;
    public LayoutParams ringLayoutParams;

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


    public SmartRadarView2(Context context) {
        super(context);
    }

    public SmartRadarView2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public SmartRadarView2(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {

        if (isInEditMode()) {
            return;
        }

        if (attrs == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }

        // The theme color with its alpha replaced by 25 of 255, about 10 percent opacity; the
        // color is fixed once, here.
        rippleColor = ColorUtils.setAlphaComponent(AppConfig.getThemeColor(), 25);
        minRadius = DensityUtils.dpToPx(context, 0f);
        maxRadius = DensityUtils.dpToPx(context, 200f);
        duration = ANIMATION_DURATION;
        ringCount = RING_COUNT;
        maxScale = MAX_SCALE;
        style = STYLE_FILL;
        // With 3000 ms and three rings, the rings start 1000 ms apart.
        startDelay = duration / ringCount;

        paint = new Paint();
        paint.setAntiAlias(true);

        if (style == STYLE_FILL) {
            // Fill style zeroes the inner radius so the rings are solid discs.
            minRadius = 0;
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }

        paint.setColor(rippleColor);

        // A square of twice the outer radius, 400 dp, centered by the rule below.
        ringLayoutParams = new LayoutParams(
                (int) ((minRadius + maxRadius) * 2),
                (int) ((minRadius + maxRadius) * 2));
        ringLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // This duration overrides each child's, giving 3000 ms per ring cycle.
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
            // Offsets the first cycle of ring i by i × 1000 ms; repeats carry no delay, so the
            // rings stay out of phase.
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
     * Assigned before init runs, because field initializers execute right after super, so rings is
     * ready there.
     */
    public ArrayList<RippleView> rings = new ArrayList<>();

    public void start() {

        // Rings are created GONE and only become visible here.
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
            // Ends all animators; the rings remain visible.
            animatorSet.end();
            running = false;
        }
    }

    public boolean isRunning() {
        return running;
    }

    public class RippleView extends View {

        public RippleView(Context context){
            super(context);
            setVisibility(View.GONE);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Drawn at two thirds of half the side, so at scale 1.5 the disc reaches the square's
            // edge; a 600 px side draws a 200 px radius.
            int radius = Math.min(getWidth(), getHeight()) / 2;
            canvas.drawCircle(radius, radius, radius*2/3 - minRadius, paint);
        }
    }

}
