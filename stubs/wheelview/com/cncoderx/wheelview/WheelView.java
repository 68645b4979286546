package com.cncoderx.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import wheelpicker.OnWheelChangedListener;
import wheelpicker.WheelScroller;

/**
 * Stand-in for com.cncoderx.wheelview's WheelView (the library is not served by Maven Central): a
 * vertical picker of text entries. Dragging, flinging or setCurrentIndex scrolls it (through the
 * library's WheelScroller, kept in wheelpicker/); the entry that reaches the centre is the current
 * one, drawn in the selected colour, and every change of it goes to the OnWheelChangedListener.
 */
public class WheelView extends View {
    /** Height of one entry in pixels; WheelScroller reads it. */
    public int itemHeight;
    protected int visibleItems = 7;
    protected boolean cyclic = false;
    protected int textColor = Color.GRAY;
    protected int selectedTextColor = Color.BLACK;
    protected int dividerColor = Color.LTGRAY;
    protected final List<CharSequence> entries = new ArrayList<>();
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final WheelScroller scroller;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No XML attributes are read, so entries, visible count, cyclic flag, colours and sizes keep
     * the defaults set here, whereas the library's WheelView takes them from the layout.
     */
    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        scroller = new WheelScroller(context, this);
    }

    public void setEntries(Collection<? extends CharSequence> list) {
        entries.clear();
        if (list != null) {
            entries.addAll(list);
        }
        // Keeps the position; clamps it into a shorter list and reports a changed selection
        scroller.moveBy(0);
        invalidate();
    }

    public void setEntries(CharSequence... list) {
        setEntries(java.util.Arrays.asList(list));
    }

    public int getItemSize() {
        return entries.size();
    }

    public CharSequence getItem(int index) {
        if (index < 0 || index >= entries.size()) {
            return null;
        }
        return entries.get(index);
    }

    public int getCurrentIndex() {
        return scroller.getCurrentIndex();
    }

    public CharSequence getCurrentItem() {
        return getItem(getCurrentIndex());
    }

    public void setCurrentIndex(int index) {
        setCurrentIndex(index, false);
    }

    public void setCurrentIndex(int index, boolean animated) {
        scroller.scrollToItem(index, animated);
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        scroller.moveBy(0);
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        scroller.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = visibleItems * itemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return scroller.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        scroller.updateScroll();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = entries.size();
        float centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        canvas.drawLine(getPaddingLeft(), centerY - itemHeight / 2f, getWidth() - getPaddingRight(), centerY - itemHeight / 2f, dividerPaint);
        canvas.drawLine(getPaddingLeft(), centerY + itemHeight / 2f, getWidth() - getPaddingRight(), centerY + itemHeight / 2f, dividerPaint);
        if (size == 0 || itemHeight == 0) {
            return;
        }
        int index = scroller.getItemIndex();
        int offset = scroller.getItemOffset();
        int current = getCurrentIndex();
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int position = index + i;
            if (cyclic) {
                position = ((position % size) + size) % size;
            } else if (position < 0 || position >= size) {
                continue;
            }
            // Distance of this entry's centre from the wheel's centre, in pixels
            float distance = i * itemHeight - offset;
            drawItem(canvas, entries.get(position), centerX, centerY, distance, position == current);
        }
    }

    /** Draws one entry whose centre lies distance pixels below the wheel's centre. */
    protected void drawItem(Canvas canvas, CharSequence text, float centerX, float centerY, float distance, boolean selected) {
        textPaint.setColor(selected ? selectedTextColor : textColor);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = centerY + distance - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text.toString(), centerX, baseline, textPaint);
    }
}
