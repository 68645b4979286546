/*
 * TextView in the number.ttf asset typeface that trims the font's spare space above the first line
 * and below the last. After each measure it compares the font metrics with the actual ink bounds
 * of those lines to set the top padding and shrink the measured height. After setText it measures
 * once more so the new padding takes effect.
 */
package com.quatatix.smart.core.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class NoSpaceNumberTextView extends AppCompatTextView {

    /**
     * setText sets this flag, and adjustFontPadding clears it when it runs the extra measure pass.
     */
    public boolean needsRemeasure = false;

    public NoSpaceNumberTextView(Context context) {
        super(context);
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "number.ttf"));
    }

    public NoSpaceNumberTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "number.ttf"));
    }

    private String[] getLinesText() {
        String[] linesText = new String[getLineCount()];
        int lastIndex = 0;
        String fullText = getText().toString();
        Layout layout = getLayout();
        for (int i = 0; i < getLineCount(); i++) {
            int endIndex = layout.getLineEnd(i);
            // Each line runs from the previous line end to this one, so trailing spaces or
            // newlines stay with their own line.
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
        // Both values lie above the baseline, so this is the gap between the font top and the ink.
        // With a font top of -30 and an ink top of -22 the result is -8, which pulls the text up
        // by 8.
        int paddingTop = fontMetrics.top - bounds.top;
        // The top is recomputed from the offset each pass, so repeated passes never stack; the
        // other sides keep the view's own padding.
        setPadding(getPaddingLeft(), paddingTop + getTopPaddingOffset(), getPaddingRight(),
                getPaddingBottom());
        paint.getTextBounds(linesText[linesText.length - 1], 0, linesText[linesText.length - 1].length(), bounds);
        // The same gap below the ink: a font bottom of 8 and an ink bottom of 1 cut 7 from the
        // height.
        int paddingBottom = fontMetrics.bottom - bounds.bottom;

        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - paddingBottom);

        if (needsRemeasure) {
            // The flag is cleared before measure, which re-enters onMeasure, so the nested pass
            // does not measure again.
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
