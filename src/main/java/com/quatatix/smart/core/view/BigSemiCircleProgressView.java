/*
 * The subclass draws the track and progress with the parent's backPaint and progPaint inside a
 * canvas rotated so the sweep starts at the lower left and runs clockwise to the lower right,
 * which leaves the bottom open. The dot helpers compute points on the same arc in that rotated
 * frame, so they must run between save and restore in drawArcs.
 */
package com.quatatix.smart.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import app.utils.DensityUtils;

import app.core.ResourceIds;

/**
 * Draws a 270-degree gauge from the inherited arcBounds, paints and progress, with dots marking
 * where the progress starts and ends.
 */
public class BigSemiCircleProgressView extends SemiCircleProgressView {
    /**
     * dotPaint fills the small end markers. gradientPaint holds either a gradient shader or a
     * solid colour, depending on which setter ran last.
     */
    public Paint gradientPaint,dotPaint;

    public Context context;

    public BigSemiCircleProgressView(Context context) {
        this(context, null);
    }

    public BigSemiCircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigSemiCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeCap(Paint.Cap.ROUND);
        dotPaint.setAntiAlias(true);
        dotPaint.setDither(true);
        dotPaint.setColor(context.getResources().getColor(ResourceIds.ColorIds.progress_dot));

        gradientPaint = new Paint();
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setStrokeCap(Paint.Cap.ROUND);
        gradientPaint.setAntiAlias(true);
        gradientPaint.setDither(true);
    }

    @Override
    public void drawArcs(Canvas canvas) {
        canvas.save();
        // Rotating by -225 degrees about the arc centre moves angle 0 to the lower left (135
        // degrees in canvas terms), so a 270-degree sweep ends at the lower right. Progress 50
        // sweeps 135 degrees.
        canvas.rotate(-225, (arcBounds.left + arcBounds.right) / 2, (arcBounds.top + arcBounds.bottom) / 2);
        canvas.drawArc(arcBounds, 0, 270, false, backPaint);
        canvas.drawArc(arcBounds, 0, progress * 270 / 100, false, progPaint);
        drawEndDots(canvas,arcBounds.right - arcBounds.left);
        canvas.restore();
    }

    @Override
    public void setGradientColors(int startColor, int endColor) {
        super.setGradientColors(startColor, endColor);
        gradientColors = new int[]{startColor, endColor};
        // The gradient runs vertically from y 0 to the measured width and repeats mirrored beyond
        // that.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR);
        gradientPaint.setShader(linearGradient);
        invalidate();
    }

    /**
     * 根据当前绘制的角度，绘制各个小球圆心都在大圆弧上
     */
    public final void drawDot(Canvas canvas, int mAngle,float diameter) {
        // mAngle is a percentage of the 270-degree sweep, converted with integer arithmetic: 37
        // gives 37*270/100 = 99 degrees.
        float radian = (float) Math.toRadians(mAngle * 270 / 100);
        double radius = diameter / 2.0f;
        //定位各个小球位置
        float cx = (float) (radius * Math.cos(radian) + radius + strokeWidth / 2);
        // Assumes arcBounds is square and starts strokeWidth / 2 from the view origin, so this point
        // lies on the arc.
        float cy = (float) (radius * Math.sin(radian) + radius + strokeWidth / 2);
        int radius1 = DensityUtils.dp2px(context, 2f);
        canvas.drawCircle(cx, cy, radius1, dotPaint);
    }

    public final void drawStartDot(Canvas canvas, float diameter) {
        float radian = (float) Math.toRadians(0);
        double radius = diameter / 2.0f;
        //定位各个小球位置
        float cx = (float) (radius * Math.cos(radian) + radius + strokeWidth / 2);
        float cy = (float) (radius * Math.sin(radian) + radius + strokeWidth / 2);
        // This is half the stroke width, rounded up: a stroke of 7 gives 4.
        int finalRadius = (strokeWidth + 1) / 2;
        canvas.drawCircle(cx, cy, finalRadius, gradientPaint);
    }

    public void drawEndDots(Canvas canvas, float diameter) {
        // At zero progress no dots are drawn. Otherwise one dot marks the arc start and one marks
        // the current end of progress.
        if (progress != 0) {
            drawDot(canvas, 0,diameter);
            drawDot(canvas, progress,diameter);
        }
    }

    public void reset() {
        // Colour 0 is fully transparent, so the dots disappear until a colour is set again.
        dotPaint.setColor(0);
        gradientPaint.setColor(0);
        invalidate();
    }

    @Override
    public void setProgColor(int progColor) {
        super.setProgColor(progColor);
        // Clearing the shader makes gradientPaint draw this solid colour instead of any earlier
        // gradient.
        gradientPaint.setColor(progColor);
        gradientPaint.setShader(null);
        invalidate();
    }
}
