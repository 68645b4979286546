/*
 * Horizontal ruler picker: tick marks scroll under a fixed centre line, and the value under that
 * line is reported to a listener. Touch moves feed scrollDelta into updateOffset, which clamps
 * offset between minOffset and 0 and recomputes value. On release, snapToNearest rounds to a whole
 * tick, then startFling may launch a Scroller whose progress computeScroll turns into further
 * offset updates, snapping again when it ends. setRange must run before drawing because it sets
 * tickCount and minOffset; until then onDraw draws nothing. The step is kept multiplied by ten, so
 * tick i stands for minValue + i * step / 10.
 */
package com.quatatix.smart.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import app.core.ResourceIds;

public class SmartRulerView extends View {

    public float value = 50;
    public float maxValue = 200;
    public float minValue = 100;
    /**
     * After setRange this holds the step multiplied by 10 and truncated, so a step of 0.1 is
     * stored as 1; init stores the XML value unscaled.
     */
    public float step = 1;

    /**
     * 刻度单位，两刻度间的间隔
     */
    public float scale = 5;

    public float lineWidth = 4;

    public float longLineHeight = 420;

    public float mediumLineHeight = 30;

    /**
     * 文字到刻度线的距离
     */
    public float textPadding = 10;

    public float textSize = 30;
    /**
     * 判断是否所有刻度的值都显示
     */
    public boolean showAllLabels;
    /**
     * 是否加粗文字
     */
    public boolean boldText;

    public float shortLineHeight = 17;

    /**
     * 是否渐变
     */
    public boolean fadeEdges = false;
    public int lineColor = Color.GRAY;
    public int textColor = Color.BLACK;
    /**
     * Last positive width from onSizeChanged; onDraw places the centre line at half of it.
     */
    public int viewWidth;
    public int viewHeight;
    public int tickCount; // 刻度线的数量

    public Scroller scroller;
    public int minFlingVelocity;
    public int lastTouchX; // 记录手指上次触摸之时 x 轴的位置
    public int scrollDelta; // 记录 Scroller 滚动过程中的坐标值
    public VelocityTracker velocityTracker;
    public float offset; // 刻度线偏移的距离，同时适用于文字偏移
    /**
     * Most negative allowed offset, -(tickCount - 1) * scale, at which the last tick sits under
     * the centre line.
     */
    public int minOffset;

    public Paint textPaint;
    public float textHeight;
    public Paint linePaint;

    public SmartRulerView(Context context) {
        this(context, null);
    }

    public SmartRulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRulerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    /**
     * Adds 0.5 and truncates, with no display-density factor, so 25f yields 25 and 2f yields 2.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * 1.0f + 0.5f);
    }

    /**
     * 更新偏移量,目的是更新值,虽然偏移量的画面在物理上看来是画布在改变,而实际上只是相应数据改变引起了画面改变而已
     */
    public final void updateOffset() {
        // 更新滚动偏移量  δ = 当前偏移量offset - scrollDelta
        offset -= scrollDelta;

        // 如果向左滑动,以致滑动距离大于刻度线最左边,即后面已经没有刻度线时
        if (-offset >= -minOffset) {
            // Taken when offset has reached or passed minOffset, since -offset >= -minOffset means
            // offset <= minOffset. Clamping and stopping the Scroller keeps a fling from carrying
            // past the last tick; the next branch does the same at 0, the first tick.
            offset = minOffset;
            scrollDelta = 0;
            // 强制停止滚动
            scroller.forceFinished(true);
        } else if (offset >= 0) {
            offset = 0;
            scrollDelta = 0;
            // 强制停止滚动
            scroller.forceFinished(true);
        }
        // 更新值
        value = minValue + Math.round(Math.abs(offset) * 1.0f / scale) * step / 10.0f;
        // 触发listener
        notifyValueChanged();

        // 重绘页面
        postInvalidate();
    }

    /**
     * 更新偏移值并自动对齐最近的刻度
     */
    public final void snapToNearest() {
        // Same clamp as updateOffset, but the Scroller is not stopped, because this runs when a
        // gesture or fling is already over.
        offset -= scrollDelta;

        // 如果向左滑动,以致滑动距离大于刻度线最左边,即后面已经没有刻度线时
        if (-offset >= -minOffset) {
            offset = minOffset;
        } else if (offset >= 0) {
            // 到最右边刻度线的距离
            // 保证不比最右边多（或者说前）
            offset = 0;
        }
        // The fling that startFling may launch next begins at x 0, so this reset makes
        // computeScroll measure its deltas from that origin.
        lastTouchX = 0;
        scrollDelta = 0;
        // Rounds the distance to whole ticks and then converts back. Example: scale 25, stored
        // step 1, min 0 and offset -1262 give round(50.48) = 50 ticks, so value is 5.0. Offset is
        // then rewritten to -1250, which puts that tick exactly on the centre line.
        value = minValue + Math.round(Math.abs(offset) * 1.0f / scale) * step / 10.0f;
        offset = (minValue - value) * 10.0f / step * scale;
        // 触发listener
        notifyValueChanged();


        postInvalidate();
    }

    /**
     * Fling the scroll.
     */
    public final void startFling() {
        // Velocity in pixels per second from the movements collected in onTouchEvent; if its
        // magnitude does not exceed the system minimum, no fling starts.
        velocityTracker.computeCurrentVelocity(1000);
        final float xVelocity = velocityTracker.getXVelocity();

        // Flings along x only, starting at 0 with unbounded limits; the offset bounds are enforced
        // by updateOffset, not by the Scroller.
        if (Math.abs(xVelocity) > minFlingVelocity) {
            // Keep scrolling.
            scroller.fling(0, 0, (int) xVelocity, 0,
                    Integer.MIN_VALUE, Integer.MAX_VALUE,
                    0, 0);
        }
    }

    /**
     * While the Scroller runs, each call turns its position change into scrollDelta and applies
     * it. The call in which it reaches its final x snaps to a tick instead.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            if (scroller.getCurrX() == scroller.getFinalX()) { // over
                snapToNearest();
            } else {
                // The delta is positive when the fling moves left, which makes offset more
                // negative and value larger.
                final int currX = scroller.getCurrX();
                // 滚动偏移量δ = 上次触摸的位置-当前的位置
                scrollDelta = lastTouchX - currX;
                updateOffset();
                lastTouchX = currX;
            }
        }
    }

    /**
     * ascent is negative, so descent - ascent is the full line height used to place labels below
     * the ticks.
     */
    public final float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * Sizes are first set from dpToPx defaults and then overridden by any SmartRuler attributes.
     * textHeight is finally taken from the font metrics, replacing its dp default. The range
     * values read here are unscaled and leave tickCount unset; setRange handles both.
     */
    public void init(Context context, AttributeSet attrs) {

        scroller = new Scroller(context);
        scale = dpToPx(25f);
        lineWidth = dpToPx(2f);
        longLineHeight = dpToPx(100f);
        mediumLineHeight = dpToPx(60f);
        shortLineHeight = dpToPx(40f);
        textHeight = dpToPx(40f);
        final TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.SmartRuler);
        fadeEdges = a.getBoolean(ResourceIds.StyleableAttrs.SmartRuler_fadeEdges, fadeEdges);
        scale = a.getDimension(ResourceIds.StyleableAttrs.SmartRuler_scale, scale);
        lineWidth = a.getDimension(ResourceIds.StyleableAttrs.SmartRuler_lineWidth, lineWidth);
        longLineHeight = a.getDimension(ResourceIds.StyleableAttrs.SmartRuler_longLineHeight, longLineHeight);
        mediumLineHeight = a.getDimension(ResourceIds.StyleableAttrs.SmartRuler_mediumLineHeight, mediumLineHeight);
        shortLineHeight = a.getDimension(ResourceIds.StyleableAttrs.SmartRuler_shortLineHeight, shortLineHeight);
        lineColor = a.getColor(ResourceIds.StyleableAttrs.SmartRuler_lineColor, lineColor);

        boldText = a.getBoolean(ResourceIds.StyleableAttrs.SmartRuler_boldText, false);
        textSize = a.getDimension(ResourceIds.StyleableAttrs.SmartRuler_textSize, textSize);
        textColor = a.getColor(ResourceIds.StyleableAttrs.SmartRuler_textColor, textColor);
        textPadding = a.getDimension(ResourceIds.StyleableAttrs.SmartRuler_textPadding, textPadding);

        value = a.getFloat(ResourceIds.StyleableAttrs.SmartRuler_value, 0);
        minValue = a.getFloat(ResourceIds.StyleableAttrs.SmartRuler_minValue, 0);
        maxValue = a.getFloat(ResourceIds.StyleableAttrs.SmartRuler_maxValue, 100);
        step = a.getFloat(ResourceIds.StyleableAttrs.SmartRuler_step, 0.1f);


        // Threshold against which startFling compares the magnitude of the x velocity.
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setFakeBoldText(boldText);
        textPaint.setColor(textColor);
        textHeight = getTextHeight(textPaint);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(lineColor);
    }

    public final void notifyValueChanged() {
        if (valueChangeListener != null) {
            valueChangeListener.onValueChanged(value);
        }
    }

    /**
     * Precondition: scale must already be final, because minOffset and offset are derived from it
     * here and are not recomputed later. Example: value 5, min 0, max 10 and step 0.1 give stored
     * step 1 and tickCount (100 - 0) / 1 + 1 = 101. minOffset becomes -100 * scale and offset -50
     * * scale, which puts tick 50 under the centre line.
     */
    public void setRange(float value, float minValue, float maxValue, float step) {
        this.value = value;
        this.maxValue = maxValue;
        this.minValue = minValue;
        // Truncation keeps only one decimal place of the step, so 0.25 becomes 2.
        this.step = (int) (step * 10);
        tickCount = (int) ((maxValue * 10 - minValue * 10) / this.step) + 1;
        minOffset = (int) (-(tickCount - 1) * scale);

        // 步长已放大10倍，偏移量同样按10倍计算
        offset = (minValue - value) / this.step * scale * 10;
        invalidate();
        setVisibility(View.VISIBLE);
    }



    public void setShowAllLabels(boolean showAllLabels) {
        this.showAllLabels = showAllLabels;
        invalidate();
    }


    /**
     * Tick i is drawn at halfWidth + offset + scale * i, so it is centred when offset equals
     * -scale * i; ticks outside 0..viewWidth are skipped.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int halfWidth = viewWidth / 2;

        final int sum = tickCount;
        int lineAlpha = 0;
        for (int i = 0; i < sum; i++) {
            float extraOffset = halfWidth;
            float lineX = halfWidth + offset + scale * i;
            if (lineX < 0 || lineX > viewWidth) {
                continue;
            }

            // Calculate the line length according to the tick index.
            float lineLength;
            // Every tenth tick is long and always labelled, every other fifth tick is medium, and
            // the rest are short. Indices count from minValue, not from zero.
            if (i % 10 == 0) {
                lineLength = longLineHeight;
            } else if (i % 5 == 0) {
                lineLength = mediumLineHeight;
            } else {
                lineLength = shortLineHeight;
            }
            if (fadeEdges) {
                float offsetX = Math.abs(lineX - halfWidth);
                // Opacity falls quadratically with distance from the centre: rate is 1 at the
                // centre, 0.5 halfway to an edge (alpha 63) and 0 at an edge. The same alpha is
                // reused for the tick's label.
                float rate = 1 - offsetX / extraOffset;
                lineAlpha = (int) (255 * rate * rate);
                linePaint.setAlpha(lineAlpha);
            }
            canvas.drawLine(lineX, 0, lineX, lineLength, linePaint);

            //判断并画文字
            if (showAllLabels) {
                // Labels are truncated to integers, so with stored step 1 and min 0, ticks 0 to 9
                // all read 0.
                String text = String.valueOf((int)(minValue + i * step / 10));
                if (fadeEdges) {
                    textPaint.setAlpha(lineAlpha);
                }
                // The label is centred horizontally on its tick, with its baseline placed
                // textPadding plus one text height below the end of the line.
                canvas.drawText(text, lineX - (textPaint.measureText(text) / 2), lineLength + textPadding + textHeight, textPaint);
            }else {
                if (i % 10 == 0) {
                    String text = String.valueOf((int)(minValue + i * step / 10));
                    if (fadeEdges) {
                        textPaint.setAlpha(lineAlpha);
                    }
                    canvas.drawText(text, lineX - (textPaint.measureText(text) / 2), lineLength + textPadding + textHeight, textPaint);
                }
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Zero sizes are ignored, so the last positive width and height stay in effect.
        if (w > 0 && h > 0) {
            viewWidth = w;
            viewHeight = h;
        }
    }

    public OnValueChangeListener valueChangeListener;

    public void setOnValueChangeListener(OnValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    public interface OnValueChangeListener {

        void onValueChanged(float value);
    }

    /**
     * Returns true for down and move so that the rest of the gesture keeps arriving here. On up or
     * cancel it snaps, possibly flings, and returns false without updating lastTouchX.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final int currX = (int) event.getX();
        // Obtained on the first touch and kept for every later gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 结束Scroller的滚动动画效果
                scroller.forceFinished(true);
                // Stopping any fling and zeroing scrollDelta means the next move is measured only
                // from this touch point.
                lastTouchX = currX;
                scrollDelta = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger right gives a negative delta, which raises offset and lowers
                // value; lastTouchX is then updated after the switch.
                scrollDelta = lastTouchX - currX;
                updateOffset();
                break;
            // The snap happens before the fling, so a fling starts from an aligned position and
            // computeScroll snaps again when it finishes.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // how fast the finger moves when it leave the screen
                snapToNearest();
                startFling();
                return false;
        }
        lastTouchX = currX;
        return true;
    }
}
