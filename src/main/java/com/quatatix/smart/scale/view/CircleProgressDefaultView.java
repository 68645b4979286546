/*
 * Draws a fan of radial ticks along an arc around a centre near the bottom edge, lighting ticks up
 * to the current progress and dimming the rest. onSizeChanged sets the radius and centre that
 * drawTicks rotates around, so ticks are placed from the view's size. setValue animates
 * progressFraction with a ValueAnimator whose frames call invalidate, while setValueNoAnimator
 * jumps straight to the new fraction.
 */
package com.quatatix.smart.scale.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.utils.DensityUtils;

public class CircleProgressDefaultView extends View {

    public static final String TAG = "CircleProgressDefaultView";

    public Context context;

    public Point center;
    public RectF arcRect;
    public int size;

    public float arcStrokeWidth;
    public Paint progressPaint;
    public Paint remainderPaint;
    public int remainderColor;
    public int progressColor;

    public float progressStrokeWidth;

    public long duration;
    public ValueAnimator animator;
    /**
     * Share of the arc shown as progress, value divided by maxValue; drawTicks multiplies it by
     * sweepAngle.
     */
    public float progressFraction = 0f;
    /**
     * Degrees clockwise from the positive x axis: 180 starts left of the centre, and a 180 sweep
     * passes over the top to the right.
     */
    public float startAngle = 180;
    public float sweepAngle = 180;

    public int tickStrokeWidth;
    /**
     * Used both as a pixel size from dp2px and as the rotation in degrees between ticks, so the
     * tick count varies with screen density.
     */
    public float tickSpacing;
    public float tickLength;
    public Paint tickPaint;
    public Paint dimTickPaint;
    public int dimTickColor;
    public int tickColor;

    public float bottomMargin;
    public float radius;

    public float maxValue = 150;
    public float value = 0;

    public CircleProgressDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        this.context = context;

        size = DensityUtils.dp2px(this.context, 250);

        arcStrokeWidth = DensityUtils.dp2px(this.context, 5);
        progressStrokeWidth = DensityUtils.dp2px(this.context, 5);
        tickStrokeWidth = DensityUtils.dp2px(this.context, 2);

        tickSpacing = DensityUtils.dp2px(this.context, 2);
        tickLength = DensityUtils.dp2px(this.context, 10);

        bottomMargin = DensityUtils.dp2px(this.context, 10);

        animator = new ValueAnimator();

        arcRect = new RectF();
        center = new Point();

        initPaints();
    }

    public final void initPaints() {
        remainderColor = Color.parseColor("#00ff00");
        progressColor = Color.parseColor("#ff00ff");
        tickColor = Color.WHITE;
        dimTickColor = Color.parseColor("#40FFFFFF");

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(arcStrokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(progressColor);

        remainderPaint = new Paint();
        remainderPaint.setAntiAlias(true);
        remainderPaint.setColor(remainderColor);
        remainderPaint.setStyle(Paint.Style.STROKE);
        remainderPaint.setStrokeWidth(progressStrokeWidth);
        remainderPaint.setStrokeCap(Paint.Cap.ROUND);

        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(tickColor);
        tickPaint.setStrokeWidth(tickStrokeWidth);

        dimTickPaint = new Paint();
        dimTickPaint.setAntiAlias(true);
        dimTickPaint.setColor(dimTickColor);
        dimTickPaint.setStrokeWidth(tickStrokeWidth);

    }

    /**
     * Replaces the animator field with a new one on each call; every frame writes the animated
     * fraction and the matching value, then redraws.
     */
    public final void animateProgress(float start, float end, long duration) {
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressFraction = (float) animation.getAnimatedValue();
                value = progressFraction * maxValue;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTicks(canvas);
    }

    // Not called by onDraw, which only draws the ticks.
    public final void drawProgressArc(Canvas canvas) {
        float progressSweep = sweepAngle * progressFraction;

        // Rotating by startAngle lets both arcs start from angle 0: progress covers 0 to
        // progressSweep and the remainder continues to sweepAngle.
        canvas.save();
        canvas.rotate(startAngle, center.x, center.y);

        // Draw the remainder arc
        canvas.drawArc(arcRect, progressSweep, sweepAngle - progressSweep, false, remainderPaint);

        // Draw the progress arc
        canvas.drawArc(arcRect, 0, progressSweep, false, progressPaint);

        canvas.restore();
    }

    /**
     * Each tick is a horizontal line ending at radius, and the canvas is rotated by tickSpacing
     * after each one, so the next line lands at the next angle; restore undoes the accumulated
     * rotation.
     */
    public final void drawTicks(Canvas canvas) {
        float progressSweep = sweepAngle * progressFraction;
        // Example: with tickSpacing 4 and progressFraction 0.5, progressSweep is 90, tickCount 45
        // and progressTickNum 22, so ticks 0 to 22 are bright and 23 to 45 dim, 46 in all since
        // the loop includes tickCount.
        int tickCount = (int) (sweepAngle / tickSpacing);
        int progressTickNum = (int) (progressSweep / tickSpacing);

        canvas.save();
        canvas.rotate(startAngle, center.x, center.y);

        for (int i = 0; i <= tickCount; i++) {
            // Tick 0 takes this branch whenever progressFraction is not negative, so it is bright
            // and double length; the last tick is double length only while it is dim.
            if (i <= progressTickNum) {
                if (i == 0) {
                    canvas.drawLine(center.x + radius - tickLength * 2, center.y, center.x + radius, center.y, tickPaint);
                    canvas.rotate(tickSpacing, center.x, center.y);

                } else {
                    canvas.drawLine(center.x + radius - tickLength, center.y, center.x + radius, center.y, tickPaint);
                    canvas.rotate(tickSpacing, center.x, center.y);

                }
            } else {
                if (i == tickCount) {
                    canvas.drawLine(center.x + radius - tickLength * 2, center.y, center.x + radius, center.y, dimTickPaint);
                    canvas.rotate(tickSpacing, center.x, center.y);
                } else {
                    canvas.drawLine(center.x + radius - tickLength, center.y, center.x + radius, center.y, dimTickPaint);
                    canvas.rotate(tickSpacing, center.x, center.y);

                }

            }
        }

        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The int cast applies to the larger stroke width before doubling, so 5.5 gives 10.
        int arcPadding = (int) Math.max(arcStrokeWidth, progressStrokeWidth) * 2;
        // The radius fits both half the padded width and the height above the margin; e.g. w 500,
        // h 300, padding 20 and margin 20 give min(240, 260) = 240, with the centre at (250, 280).
        radius = (int) Math.min((w - arcPadding) / 2, h - arcPadding - bottomMargin);

        center.x = w / 2;
        center.y = (int) (h - bottomMargin);
    }

    public void setValue(float value) {
        if (value > maxValue) {
            value = maxValue;
        }

        if (value == this.value) {
            return;
        }

        // Animates between the old and new fractions over duration; value is set to the target
        // straight away and the update listener then rewrites it each frame.
        animateProgress(this.value / maxValue, value / maxValue, duration);
        this.value = value;
    }

    public void setValueNoAnimator(float value) {
        if (value > maxValue) {
            value = maxValue;
        }

        if (value == this.value) {
            return;
        }

        this.progressFraction = value / maxValue;
        this.value = value;
        invalidate();
    }

    /**
     * Does not touch progressFraction, so the new maximum shows only after the next setValue or
     * setValueNoAnimator.
     */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }
}
