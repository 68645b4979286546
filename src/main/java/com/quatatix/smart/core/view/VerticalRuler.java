/*
 * Draws a vertical scale from maxValue at the top down to minValue, and turns the scroll position
 * of an enclosing ScrollView into a ruler value. onMeasure makes the view tall enough for one
 * unitSpacing step per unit, so scrolling by unitSpacing pixels moves the ruler by one unit.
 * setHandScrollListener must be called with that ScrollView. Its scroll listener records a
 * fractional pendingValue and a timestamp, and its touch listener tracks whether a finger is down.
 * A Handler then polls every 50 ms and snaps to the nearest whole value once the finger is up and
 * scrolling has paused. setValue scrolls to a value and reports ten times that value to the
 * ValueChangeListener.
 */
package com.quatatix.smart.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.ResourceIds;
import app.utils.DensityUtils;
import app.utils.LogUtil;

public class VerticalRuler extends View {

    public int minValue = 30;  // 刻度尺最小值
    public int maxValue = 200; // 刻度尺最大值
    /**
     * Assigning this field directly does not move the ruler; setValue updates it and scrolls.
     */
    public int value = 100;
    public int unitSpacing;   // 每个刻度单位的高度（px）
    public int strokeWidth;

    public int textSize; // 刻度尺字体大小
    public int topMargin;
    public int bottomPadding; // 刻度尺底部留白
    public int rulerOffset; // 刻度尺顶部的偏移值
    public int shortTickLength; // 短刻度长度
    public int midTickLength; // 中刻度长度
    public int longTickLength; // 长刻度长度
    public int measuredHeight; // 刻度尺高度
    public ValueChangeListener valueChangeListener;
    public float pendingValue = -1; // 滚动后等待回调的刻度值，-1 表示没有
    public ScrollView scrollView;
    public boolean touching; // 手指是否按在滚动视图上
    public long lastScrollTime; // 上一次滚动的时间
    public Context context;
    public Paint paint;
    /**
     * Created by setHandScrollListener, which also uses it to guard against repeat setup; cleared
     * on detach to end the polling loop.
     */
    public Handler handler;

    public VerticalRuler(Context context) {
        super(context);
        init(context);
    }

    public VerticalRuler(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public final void init(Context context) {
        topMargin = DensityUtils.dpToPx(context, 72);
        rulerOffset = DensityUtils.dpToPx(context, 72);
        bottomPadding = DensityUtils.dpToPx(context, 191);
        textSize = DensityUtils.spToPx(context, 10);                         // 刻度尺字体大小
        shortTickLength = DensityUtils.dpToPx(context, 10); // 短刻度长度
        longTickLength = DensityUtils.dpToPx(context, 15);  // 长刻度长度
        midTickLength = DensityUtils.dpToPx(context, 13);    // 中刻度长度
        unitSpacing = DensityUtils.dpToPx(context, 8);            // 单位刻度间距
        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setFakeBoldText(true);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        strokeWidth = DensityUtils.dpToPx(context, 1);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(context.getResources().getColor( ResourceIds.ColorIds.ruler_scale));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(this);
            // Nulling the handler ends the poll, because handleMessage reposts itself only while
            // handler is non-null.
            handler = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One tick per unit: index i runs from 0 to maxValue - minValue (170 with the defaults),
        // and the tick at i shows maxValue - i, so 200 is at the top and 30 at the bottom.
        for (int i = 0; i <= maxValue - minValue; i++) {
            // Ticks sit unitSpacing apart below rulerOffset; with 8 px spacing, i = 100 (value
            // 100) lands at 800 + strokeWidth + rulerOffset.
            float y = i * unitSpacing + strokeWidth + rulerOffset; // 计算刻度线的Y轴坐标
            // Every tenth unit gets a long tick and a label, every fifth unit a mid tick, and the
            // rest a short tick.
            if (i % 10 == 0) {
                LogUtil.logError( "尺子：" + (maxValue - i));
                // The label starts just past the end of the long tick, and adding a quarter of
                // textSize to the baseline lowers the text toward the line.
                canvas.drawText("" + (maxValue - i), longTickLength, y + textSize / 4, paint); // 绘制刻度值
                canvas.drawLine(0, y, longTickLength, y, paint);
            } else  if (i % 5 == 0) {
                canvas.drawLine(0, y, midTickLength, y, paint);
            } else {
                canvas.drawLine(0, y, shortTickLength, y, paint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height from the spec is replaced so that it covers the offset, all units and the
        // bottom padding: 72 + 8 × 170 + 191 = 1623 px at a density of 1.
        measuredHeight = rulerOffset + unitSpacing * (maxValue - minValue) + bottomPadding;
        setMeasuredDimension(getMeasuredWidth(), measuredHeight);
    }

    public void setHandScrollListener(ScrollView scrollView) {
        if (handler != null) {
            // 防止重复初始化
            return;
        }
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                //  停止滑动，等待回调
                if (!touching) {
                    long time = System.currentTimeMillis();
                    // pendingValue is read once into a local so that the check and the rounding
                    // see the same value.
                    float pv = pendingValue;
                    // Snapping waits until the finger is lifted and more than 200 ms have passed
                    // since the last scroll event, so it does not interrupt a scroll still in
                    // motion.
                    if (pv >= 0 && time - lastScrollTime > 200) {
                        // Rounds to the nearest unit and scrolls there: scrollY 803 with 8 px
                        // spacing gives 200 - 100.375 = 99.625, which rounds to 100 and scrolls
                        // back to 800.
                        setValue(Math.round(pv));
                        // Reset to the -1 sentinel so the same pending value is not applied twice.
                        pendingValue = -1;
                    }
                }
                if (handler != null) {
                    // Reposts itself every 50 ms, forming a polling loop that lasts until the
                    // handler is cleared on detach.
                    handler.sendEmptyMessageDelayed(0, 50);
                }
                return false;
            }
        });
        // Starts the polling loop immediately.
        handler.sendEmptyMessage(0);
        this.scrollView = scrollView;
        scrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only tracks finger state; returning false leaves the ScrollView's own scrolling
                // untouched.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    touching = false;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touching = true;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    touching = true;
                }
                return false;
            }
        });
        // The scroll change listener needs API 23, so on older versions pendingValue is never set
        // and the poll never snaps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Inverse of the mapping in setValue: value = maxValue - scrollY /
                    // unitSpacing, kept fractional until the snap.
                    pendingValue = 1f * maxValue - 1f * scrollY / unitSpacing;
                    lastScrollTime = System.currentTimeMillis();
                    if (valueChangeListener != null) {
                        // The cast applies before the multiply, so 99.625 is reported as 990.
                        valueChangeListener.onValueChange((int) pendingValue * 10);
                    }
                    LogUtil.logError( "当前的刻度：" + pendingValue);
                }
            });
        }
    }

    // 设置新的刻度值，并滚动到对应位置
    public void setValue(int newValue) {
        value = newValue;
        // Scroll offset that brings this value's tick to rulerOffset from the visible top: value
        // 100 with 8 px spacing and maxValue 200 gives 800. scrollView must already be set by
        // setHandScrollListener.
        int startY = unitSpacing * (maxValue - value);
        scrollView.scrollTo(0, startY);
        if (valueChangeListener != null) {
            // Both here and during live scrolling, the listener receives the value multiplied by
            // ten.
            valueChangeListener.onValueChange(value * 10);
        }
    }

    public void setValueChangeListener(ValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    /**
     * Receives ten times the ruler value, from both live scrolling and setValue.
     */
    public interface ValueChangeListener {
        void onValueChange(int value);
    }
}
