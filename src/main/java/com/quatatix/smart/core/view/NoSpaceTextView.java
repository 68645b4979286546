/*
 * TextView that trims the font's spare space above the first line and below the last by comparing
 * font metrics with those lines' ink bounds after each measure. A setText triggers one extra
 * measure so the changed padding is used.
 */
package com.quatatix.smart.core.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class NoSpaceTextView extends AppCompatTextView {

    /**
     * The field initializer runs after the superclass constructor, so text set during construction
     * still leaves this flag false.
     */
    public boolean needsRemeasure = false;

    public NoSpaceTextView(Context context) {
        super(context);
    }

    public NoSpaceTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private String[] getLinesText() {
        String[] linesText = new String[getLineCount()];
        int lastIndex = 0;
        String fullText = getText().toString();
        Layout layout = getLayout();
        for (int i = 0; i < getLineCount(); i++) {
            int endIndex = layout.getLineEnd(i);
            // Line ends come from the layout, and getLineEnd includes any trailing newline in its
            // line.
            linesText[i] = fullText.substring(lastIndex, endIndex);
            lastIndex = endIndex;
        }
        return linesText;
    }

    public final void adjustFontPadding(int widthSpec, int heightSpec) {
        String[] linesText = getLinesText();
        TextPaint paint = getPaint();
        Rect bounds = new Rect();
        paint.getTextBounds(linesText[0], 0, linesText[0].length(), bounds);
        Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
        paint.getFontMetricsInt(fontMetrics);
        // This value is usually negative: a font top of -30 and an ink top of -22 give -8, which
        // moves the text up.
        int paddingTop = fontMetrics.top - bounds.top;
        // The top is recomputed from the offset each pass, so repeated passes never stack; the
        // other sides keep the view's own padding.
        setPadding(getPaddingLeft(), paddingTop + getTopPaddingOffset(), getPaddingRight(),
                getPaddingBottom());
        paint.getTextBounds(linesText[linesText.length - 1], 0, linesText[linesText.length - 1].length(), bounds);
        // The same at the bottom: a font bottom of 8 and an ink bottom of 1 shrink the measured
        // height by 7.
        int paddingBottom = fontMetrics.bottom - bounds.bottom;

        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - paddingBottom);

        if (needsRemeasure) {
            // Clearing the flag first keeps the nested measure, which calls onMeasure again, from
            // looping.
            needsRemeasure = false;
            measure(widthSpec, heightSpec);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        adjustFontPadding(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        needsRemeasure = true;
    }
}
