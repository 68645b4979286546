package com.quatatix.smart.core.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import app.core.AppResources;

/**
 * Draws a half ring over the top half of a circle: a full background arc and a progress arc over
 * it.
 */
public class SemiCircleProgressView extends View {

    public TypedArray attributes;
    public Paint backPaint;
    public Paint progPaint;
    public RectF arcBounds;
    public int progress;
    public int strokeWidth;
    public int[] gradientColors;

    public SemiCircleProgressView(Context context) {
        this(context, null);
    }

    public SemiCircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SemiCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // This TypedArray is recycled at the end of the constructor and must not be read
        // afterwards.
        this.attributes = context.obtainStyledAttributes(attrs, AppResources.StyleableAttrs.SemiCircleProgressView);

        backPaint = new Paint();
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeCap(Paint.Cap.ROUND);

        backPaint.setAntiAlias(true);
        backPaint.setDither(true);

        // Falls back to 10px when the attribute is absent; both arcs start with this width.
        strokeWidth = (int) attributes.getDimension(AppResources.StyleableAttrs.SemiCircleProgressView_strokeWidth, 10);
        backPaint.setStrokeWidth(strokeWidth);

        backPaint.setColor(attributes.getColor(AppResources.StyleableAttrs.SemiCircleProgressView_backColor, Color.LTGRAY));

        progPaint = new Paint();
        progPaint.setStyle(Paint.Style.STROKE);
        progPaint.setStrokeCap(Paint.Cap.ROUND);

        progPaint.setAntiAlias(true);
        progPaint.setDither(true);

        progPaint.setStrokeWidth(strokeWidth);

        progPaint.setColor(attributes.getColor(AppResources.StyleableAttrs.SemiCircleProgressView_progColor, Color.BLUE));

        // Use either single attr or a gradient
        int colorStart = attributes.getColor(AppResources.StyleableAttrs.SemiCircleProgressView_gradientStart, -1);
        int colorEnd = attributes.getColor(AppResources.StyleableAttrs.SemiCircleProgressView_gradientEnd, -1);

        // A gradient needs both ends; otherwise the solid progColor is used.
        if (colorStart == -1 || colorEnd == -1) {
            gradientColors = null;
        } else {
            gradientColors = new int[] { colorStart, colorEnd };
        }

        progress = attributes.getInteger(AppResources.StyleableAttrs.SemiCircleProgressView_progress, 0);
        attributes.recycle();

    }

    /**
     * Sets the stroke color for the backPaint. This should be a valid color
     * defined as an hex color or the name of the color.
     * Example: setBackColor("#FF0000");
     *
     * @param color The color to use.
     */
    public void setBackColor(String color) {
        backPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    /**
     * Sets the stroke color for the backPaint.
     *
     * @param color The color to use.
     */
    public void setBackColor(int color) {
        backPaint.setColor(color);
        invalidate();
    }

    /**
     * Sets the width of the background (unfilled) part of the ring.
     *
     * @param size Width in pixels.
     */
    public void setBackWidth(int size) {
        backPaint.setStrokeWidth(size);
        invalidate();
    }

    /**
     * Sets the color of the percentage (filled) part of the ring.
     *
     * @param color The color to use.
     */
    public void setProgColor(String color) {
        // Two equal stops give a solid color through the shader, which overrides the paint color.
        gradientColors = new int[] { Color.parseColor(color), Color.parseColor(color) };
        // The gradient runs vertically from y = 0 to y = measured width; onMeasure rebuilds it
        // from gradientColors on each measure.
        progPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null,
                LinearGradient.TileMode.MIRROR));
        invalidate();
    }

    /**
     * This sets a gradient for the percentage (filled) part of the ring.
     *
     * @param colors The colors to use.
     */
    public void setProgColor(@ColorRes int[] colors) {
        // Fewer than two colors are ignored because a LinearGradient needs at least two stops.
        if (colors == null || colors.length < 2) return;
        gradientColors = new int[colors.length];
        for (int i = 0, l = colors.length; i < l; i++) {
            gradientColors[i] = ContextCompat.getColor(getContext(), colors[i]);
        }
        progPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null,
                LinearGradient.TileMode.MIRROR));
        invalidate();
    }

    /**
     * Must be a color resource!
     *
     * @param startColor Color resource at the start of the gradient.
     * @param endColor   Color resource at the end of the gradient.
     */
    public void setGradientColorRes(@ColorRes int startColor, @ColorRes int endColor) {

        gradientColors = new int[] { ContextCompat.getColor(getContext(), startColor), ContextCompat.getColor(getContext(), endColor) };

        progPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null,
                LinearGradient.TileMode.MIRROR));

        invalidate();

    }

    /**
     * This sets a gradient from two colors for the percentage (filled) part of the ring.
     *
     * @param startColor Color at the start of the gradient.
     * @param endColor   Color at the end of the gradient.
     */
    public void setGradientColors(int startColor, int endColor) {
        gradientColors = new int[] { startColor, endColor };
        progPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null,
                LinearGradient.TileMode.MIRROR));
        invalidate();
    }

    /**
     * Sets the color of the percentage (filled) part of the ring.
     *
     * @param color The color to use.
     */
    public void setProgColor(int color) {
        progPaint.setColor(color);
        // Clearing the shader lets the plain paint color show.
        progPaint.setShader(null);
        gradientColors = null;
        invalidate();
    }

    /**
     * Sets the width of the percentage (filled) part of the ring.
     *
     * @param size Width in pixels.
     */
    public void setProgWidth(int size) {
        progPaint.setStrokeWidth(size);
        invalidate();
    }

    /**
     * Sets the progress of the semiCircleProgressView. Allowed percentage value represented by an integer is between 0 for 0% and 100 for 100%
     *
     * @param value Allowed percentage value represented by an integer is between 0 for 0% and 100 for 100%
     */
    public void setProgress(int value) {
        // The value is not clamped; e.g. 150 sweeps 270 degrees.
        progress = value;
        invalidate();
    }

    /**
     * Gets the current progress of the circle.
     *
     * @return The value of the percentage filled.
     */
    public int getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArcs(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // The smaller content side minus the widest stroke keeps half a stroke free on each side;
        // e.g. 300x200 with stroke 10 gives diameter 190 and startY = top + 5.
        int actualDiameter = width > height ? height : width;
        // Find out the biggest stroke width so that no stroke is drawn out of the allocated space
        Paint biggestStrokePaint = backPaint.getStrokeWidth() > progPaint.getStrokeWidth() ? backPaint : progPaint;
        // Compound assignment truncates the float result to int.
        actualDiameter -= biggestStrokePaint.getStrokeWidth();
        int startX = getPaddingLeft() + (width - actualDiameter) / 2;
        int startY = getPaddingTop() + (height - actualDiameter) / 2;
        arcBounds = new RectF(startX, startY, startX + actualDiameter, startY + actualDiameter);

        if (gradientColors != null && gradientColors.length > 1) {
            progPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null,
                    LinearGradient.TileMode.MIRROR));
        }
    }

    public void drawArcs(Canvas canvas) {
        // A start of 180 degrees is the left side; a clockwise sweep of 180 runs over the top to
        // the right side.
        canvas.drawArc(arcBounds, 180, 180, false, backPaint);
        // Multiplying before dividing keeps integer precision: 50 gives 90 degrees, 33 gives 5940
        // / 100 = 59.
        canvas.drawArc(arcBounds, 180, progress * 180 / 100, false, progPaint);
    }

    /**
     * Switches both arcs to square caps; the constructor sets round caps.
     */
    public void applyRoundCaps() {
        backPaint.setStrokeCap(Paint.Cap.SQUARE);
        progPaint.setStrokeCap(Paint.Cap.SQUARE);
        invalidate();
    }

    public void setProgressAnimated(int newProgress, long durationInMillis) {
        // A zero or negative duration sets the value directly, with no animation.
        if (durationInMillis <= 0L) {
            setProgress(newProgress);
            return;
        }
        ValueAnimator progUpAnimator = ValueAnimator.ofInt(getProgress(), newProgress);
        progUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((int)animation.getAnimatedValue());
            }
        });
        // The overshoot interpolator passes newProgress briefly before settling, so the drawn
        // value can exceed the target.
        progUpAnimator.setInterpolator(new OvershootInterpolator());
        progUpAnimator.setDuration(durationInMillis);
        progUpAnimator.start();
    }
}
