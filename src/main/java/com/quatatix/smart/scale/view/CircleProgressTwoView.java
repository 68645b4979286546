/*
 * Draws one thin theme-coloured progress arc out of a possible 274 degrees, starting at 135 so the
 * open part sits at the bottom. onMeasure records the size and centre, setValue maps a value to
 * sweepAngle and requests a redraw, and onDraw strokes the arc inside the view bounds.
 */
package com.quatatix.smart.scale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import app.config.AppConfig;

import app.utils.DensityUtils;

public class CircleProgressTwoView extends View {

    public Paint progressPaint, basePaint, glowPaint;
    public int width, height;
    public int strokeWidth, glowStrokeWidth;
    /**
     * 274 rather than 270 degrees; from 135 the full arc would end at 409, that is 49.
     */
    public final float totalAngle = 274f;
    public float sweepAngle = 0f;
    public final int startAngle = 135;
    public float maxValue = 150f;
    public float centerX, centerY;
    public Context context;


    public CircleProgressTwoView(Context context) {
        super(context);

        initPaints(context);
    }

    public CircleProgressTwoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initPaints(context);
    }

    /**
     * Colours are read from AppConfig.getThemeColor when the paints are built, so the progress
     * colour stays fixed until they are rebuilt.
     */
    public final void initPaints(Context context) {
        if (context != null) {
            this.context = context;
        }

        strokeWidth = DensityUtils.dp2px(this.context, 3);
        glowStrokeWidth = DensityUtils.dp2px(this.context, 25);

        progressPaint = new Paint();
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(AppConfig.getThemeColor());//进度条颜色
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        basePaint = new Paint();
        basePaint.setStrokeWidth(glowStrokeWidth);
        basePaint.setColor(ColorUtils.setAlphaComponent(AppConfig.getThemeColor(), 12));//进度条背景颜色
        basePaint.setAntiAlias(true);
        basePaint.setStyle(Paint.Style.STROKE);

        glowPaint = new Paint();
        glowPaint.setStrokeWidth(glowStrokeWidth * 0.5f);
        glowPaint.setAntiAlias(true);
        glowPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The -1.5 degree rotation turns the arc counter-clockwise about the centre, so a full
        // sweep spans 133.5 to 47.5 degrees instead of 135 to 49.
        super.onDraw(canvas);

        // 将画布旋转 -1.5 度
        canvas.rotate(-1.5f, centerX, centerY);

        // Insetting by half the stroke keeps the whole stroke inside the view, since a stroke
        // straddles its path.
        RectF arcRect = new RectF(
                0 + strokeWidth / 2f,
                0 + strokeWidth / 2f,
                width - strokeWidth / 2f,
                height - strokeWidth / 2f
        );

        // 创建径向渐变
        RadialGradient radialGradient = new RadialGradient(
                centerX,
                centerY,
                glowStrokeWidth * 1.2f,
                ColorUtils.setAlphaComponent(AppConfig.getThemeColor(), 50),
                ColorUtils.setAlphaComponent(AppConfig.getThemeColor(), 12),
                Shader.TileMode.MIRROR
        );
        // 应用渐变到发光画笔
        glowPaint.setShader(radialGradient);

        canvas.drawArc(arcRect, startAngle, sweepAngle, false, progressPaint);

        // 按进度旋转画布
        canvas.rotate(sweepAngle + 225f, centerX, centerY);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width and height come from the spec sizes; the centre is their midpoint and the pivot
        // for the rotation.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        centerX = width / 2f;
        centerY = height / 2f;
    }

    public void setValue(float value) {
        if (value < 0) {
            value = 0;
        }

        if (value > maxValue) {
            value = maxValue;
        }

        // Clamped to 0..maxValue first; e.g. value 75 of 150 gives 274 / 150 * 75 = 137 degrees.
        sweepAngle = totalAngle / maxValue * value;
        invalidate();
    }

    /**
     * Leaves sweepAngle alone until the next setValue.
     */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }
}
