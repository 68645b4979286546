/*
 * Draws two concentric 270-degree rings open at the bottom, an outer dashed one and an inner solid
 * one, each with a faint full-length track under a theme-coloured progress arc, plus a small
 * ringed dot marking where progress ends on the inner ring. onMeasure stores the size and centre
 * that onDraw builds its rectangles from, setValue turns a value into sweepAngle, and
 * setThemeColor rebuilds the paints in the new colour.
 */
package com.quatatix.smart.scale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import app.config.AppConfig;

import app.utils.DensityUtils;

public class CircleProgressOneView extends View {

    public Paint dashedPaint;
    public Paint progressPaint;
    public Paint basePaint;
    public Paint glowPaint;
    public Paint dotPaint, dotCenterPaint;
    public int width, height, baseStrokeWidth, progressStrokeWidth;
    public int ringGap;
    /**
     * Degrees; starting at 135 (lower left, as the canvas measures clockwise from the right) the
     * arc ends at 405, that is 45 at lower right, leaving a 90-degree gap at the bottom.
     */
    public final float totalAngle = 270f;
    public float sweepAngle = 0f;
    public final int startAngle = 135;
    public float maxValue = 150f;
    public float centerX, centerY;
    public Context context;
    public int themeColor;

    public CircleProgressOneView(Context context) {
        super(context);

        initPaints(context);
    }

    public CircleProgressOneView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initPaints(context);
    }

    /**
     * A null context keeps the stored one and the theme colour, which lets setThemeColor rebuild
     * the paints in its colour.
     */
    public final void initPaints(@Nullable Context context) {
        if (context != null) {
            this.context = context;
            themeColor = AppConfig.getThemeColor();
        }

        // Every size here is computed from this.context, so a call with null relies on a context
        // stored by an earlier call.
        baseStrokeWidth = DensityUtils.dp2px(this.context, 3);
        progressStrokeWidth = DensityUtils.dp2px(this.context, 3);
        ringGap = DensityUtils.dp2px(this.context, 6);

        progressPaint = new Paint();
        progressPaint.setStrokeWidth(progressStrokeWidth);
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(getThemeColor());//进度条颜色
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        glowPaint = new Paint();
        glowPaint.setStrokeWidth(progressStrokeWidth);
        glowPaint.setAntiAlias(true);
        // Alpha 25 of 255 leaves the theme colour at about a tenth of its opacity, for the
        // background tracks.
        glowPaint.setColor(ColorUtils.setAlphaComponent(getThemeColor(), 25));//进度条背景颜色
        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeCap(Paint.Cap.ROUND);

        dashedPaint = new Paint();
        dashedPaint.setStrokeWidth(baseStrokeWidth);
        dashedPaint.setAntiAlias(true);
        dashedPaint.setColor(ColorUtils.setAlphaComponent(getThemeColor(), 25));//线条颜色
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setPathEffect(new DashPathEffect(
                new float[]{DensityUtils.dp2px(this.context, 1), DensityUtils.dp2px(this.context, 1)},
                DensityUtils.dp2px(this.context, 2)
        ));

        basePaint = new Paint();
        basePaint.setStrokeWidth(baseStrokeWidth);
        basePaint.setAntiAlias(true);
        basePaint.setColor(getThemeColor());//虚线颜色
        basePaint.setStyle(Paint.Style.STROKE);
        basePaint.setPathEffect(
                new DashPathEffect(
                        new float[]{DensityUtils.dp2px(this.context, 1), DensityUtils.dp2px(this.context, 1)},
                        DensityUtils.dp2px(this.context, 2)
                )
        );
        basePaint.setStrokeJoin(Paint.Join.ROUND);

        dotPaint = new Paint();
        dotPaint.setColor(getThemeColor());  // 圆点颜色
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setAntiAlias(true);
        dotPaint.setStrokeWidth(DensityUtils.dp2px(this.context, 2));    // 笔触宽度
        dotPaint.setStrokeJoin(Paint.Join.ROUND);

        dotCenterPaint = new Paint();
        dotCenterPaint.setColor(Color.WHITE);  // 内圆颜色
        dotCenterPaint.setAntiAlias(true);
    }

    /**
     * Both background tracks are drawn before the progress arcs so progress sits on top; all four
     * arcs share startAngle, so each track and its progress begin at the same point.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 外圆环
        RectF arcRect = new RectF(
                baseStrokeWidth,
                baseStrokeWidth,
                width - baseStrokeWidth,
                height - baseStrokeWidth
        );
        // 绘制完整的虚线外圆环（作为背景）
        canvas.drawArc(arcRect, startAngle, totalAngle, false, dashedPaint);

        // 内圆环
        RectF innerArc = new RectF(
                baseStrokeWidth + ringGap,
                baseStrokeWidth + ringGap,
                width - baseStrokeWidth - ringGap,
                height - baseStrokeWidth - ringGap
        );

        // 绘制完整的内圆环（作为背景）
        canvas.drawArc(innerArc, startAngle, totalAngle, false, glowPaint);

        // 绘制外圆环虚线进度
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, basePaint);

        // 绘制内圆环进度
        canvas.drawArc(innerArc, startAngle, sweepAngle, false, progressPaint);

        // 绘制圆点
        float dotRadius = DensityUtils.dp2px(context, 2); // 圆点半径
        float dotX = centerX;  // 圆点X坐标
        // The top of the inner rectangle, which lies on the inner ring at angle 270 when the view
        // is square.
        float dotY = baseStrokeWidth + ringGap;    // 圆点Y坐标

        // 旋转画布以绘制圆点
        canvas.rotate(sweepAngle + 225f, centerX, centerY);
        // The rotation carries that top point from 270 by 225 to 135, the start angle, then along
        // by sweepAngle; at value 75 of 150 the sweep is 135 and the dot is back at the top.
        canvas.drawCircle(dotX, dotY, dotRadius, dotPaint);
        // A white 1dp centre inside the 2dp stroked circle makes the dot look hollow.
        canvas.drawCircle(dotX, dotY, DensityUtils.dp2px(context, 1), dotCenterPaint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes come from the spec; the centre is their midpoint and the pivot for the dot's
        // rotation.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取测量尺寸
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        // 中心点坐标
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

        // Linear map after clamping to 0..maxValue; e.g. value 75 of 150 gives 270 / 150 * 75 =
        // 135 degrees, half the ring.
        sweepAngle = totalAngle / maxValue * value;
        invalidate();
    }

    public int getThemeColor() {
        return themeColor;
    }

    /**
     * The current sweepAngle is kept; the new maximum applies from the next setValue.
     */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
        // Stored before rebuilding since every theme-coloured paint reads getThemeColor.
        initPaints(null);
        invalidate();
    }
}
