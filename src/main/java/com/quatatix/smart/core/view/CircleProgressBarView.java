/*
 * Draws a circular progress ring: a full background circle, plus a clockwise arc from 12 o'clock
 * whose sweep is progress percent of 360 degrees. onMeasure stores the size from the width measure
 * spec only and onDraw reads it. Both strokes start at 3dp.
 */
package com.quatatix.smart.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.utils.DensityUtils;
import app.utils.LogUtil;

public class CircleProgressBarView extends View {

    public final String TAG = "CircleProgressBarView";

    public Paint bgPaint;

    public Paint progressPaint;

    /**
     * Read as a percentage of a full turn. setProgress stores the value without clamping.
     */
    public int progress;

    public float bgWidth;

    public float progressWidth;

    /**
     * This is the width from the last measure spec. Drawing is skipped while it is 0.
     */
    public int viewSize;

    public CircleProgressBarView(Context context) {
        super(context);
        initPaints(context);
    }

    public final void initPaints(Context context) {
        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(Color.GRAY);
        bgPaint.setStrokeJoin(Paint.Join.ROUND);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);


        setProgressWidth(DensityUtils.dp2px(context, 3f));
        setBgWidth(DensityUtils.dp2px(context, 3f));
    }

    public CircleProgressBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewSize > 0) {
            // The radius is inset by half the stroke width so the stroke stays inside the view.
            canvas.drawCircle((float) viewSize / 2, (float) viewSize / 2, (float) (viewSize - bgWidth) / 2, bgPaint);
            // left is the arc radius and actualLeft equals progressWidth / 2. With viewSize 100
            // and progressWidth 6, the rectangle spans 3 to 97.
            float left = (viewSize - progressWidth) / 2;
            float actualLeft = (float) viewSize / 2 - left;
            RectF rectF = new RectF(actualLeft, actualLeft, (float) viewSize / 2 + left, (float) viewSize / 2 + left);
            // The multiply is integer and the divide is float: progress 25 gives 90 degrees,
            // starting from -90, the top.
            float sweepAngle = progress * 360 / 100.0f;
            canvas.drawArc(rectF, -90f, sweepAngle, false, progressPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width is kept, so the circle is sized to the width whatever height the view
        // gets.
        viewSize = MeasureSpec.getSize(widthMeasureSpec);
    }

    /**
     * 设置进度
     *
     * @param progress 进度
     */
    public void setProgress(int progress) {
        this.progress = progress;
        LogUtil.logErrorWithTag(TAG, "进度：" + progress);
        invalidate();
    }

    /**
     * 设置背景画笔颜色
     *
     * @param bgColor 颜色
     */
    public void setBgColor(int bgColor) {
        bgPaint.setColor(bgColor);
        invalidate();
    }

    /**
     * 设置进度条画笔颜色
     *
     * @param progressColor 颜色
     */
    public void setProgressColor(int progressColor) {
        progressPaint.setColor(progressColor);
        invalidate();
    }

    /**
     * 设置背景画笔宽度
     *
     * @param bgWidth 画笔宽度
     */
    public void setBgWidth(int bgWidth) {
        // Unlike setProgressWidth, this does not invalidate, so the new width shows at the next
        // redraw.
        this.bgWidth = bgWidth;
        bgPaint.setStrokeWidth(bgWidth);
    }

    /**
     * 设置进度画笔宽度
     *
     * @param progressWidth 画笔宽度
     */
    public void setProgressWidth(int progressWidth) {
        this.progressWidth = progressWidth;
        progressPaint.setStrokeWidth(progressWidth);
        invalidate();
    }
}
