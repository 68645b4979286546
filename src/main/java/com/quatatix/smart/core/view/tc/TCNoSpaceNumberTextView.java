/*
 * Text view that shows digits in the bundled number font and theme colour, then trims the space
 * the font reserves above the first line and below the last line. onMeasure runs the normal
 * measurement and then adjustPadding. adjustPadding measures the glyph bounds of the first and
 * last lines, resets the top padding from the first line and shrinks the measured height from the
 * last line. setText raises needsRemeasure, so the next adjustment measures the view once more
 * with the new padding in place.
 */
package com.quatatix.smart.core.view.tc;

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

import app.config.AppConfig;

public class TCNoSpaceNumberTextView extends AppCompatTextView {

    //设置文本后置位，测量时据此再测量一次

    public boolean needsRemeasure = false;

    public TCNoSpaceNumberTextView(Context context) {
        super(context);
        setTextColor(AppConfig.getThemeColor());
        setTypeface(Typeface.createFromAsset(context.getAssets(),"number.ttf"));
    }

    public TCNoSpaceNumberTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTextColor(AppConfig.getThemeColor());
        setTypeface(Typeface.createFromAsset(context.getAssets(),"number.ttf"));
    }

    /**
     * Cuts the text at each layout line end, so every piece begins where the previous one ended
     * and keeps its trailing newline. For example, "12\n34" laid out as two lines with ends 3 and
     * 5 gives "12\n" and "34". Relies on the layout that super.onMeasure has just built.
     */
    private String[] getLinesText() {
        String[] lines = new String[getLineCount()];
        int indexBegin = 0, indexEnd;
        String text = getText().toString();
        Layout layout = getLayout();
        for (int i = 0; i < getLineCount(); i++) {
            indexEnd = layout.getLineEnd(i);
            lines[i] = text.substring(indexBegin, indexEnd);
            indexBegin = indexEnd;
        }
        return lines;
    }

    /**
     * Font top and glyph top are both negative offsets from the baseline. For example, a font top
     * of -30 with a first-line glyph top of -22 gives a top padding of -8, which pulls the text up
     * 8 px.
     */
    public final void adjustPadding(int widthMeasureSpec, int heightMeasureSpec) {
        String[] lines = getLinesText();
        TextPaint mPaint = getPaint();

        Rect bounds = new Rect();//文字的边界值

        //获得第一行的文本上下边界
        String firstLine = lines[0];
        mPaint.getTextBounds(firstLine, 0, firstLine.length(), bounds);

        //字体的描述
        Paint.FontMetricsInt fontMetricsInt = new Paint.FontMetricsInt();
        mPaint.getFontMetricsInt(fontMetricsInt);

        //字体顶部与首行文字顶部之差，作为上内边距
        int top_after = fontMetricsInt.top - bounds.top;

        // The top padding is replaced, not added to, so repeated measure passes do not build up an
        // ever-larger shift.
        setPadding(getPaddingLeft(), top_after + getTopPaddingOffset(), getPaddingRight(), getPaddingBottom());

        //按末行文字底部减去测量高度
        String lastLine = lines[lines.length - 1];
        mPaint.getTextBounds(lastLine, 0, lastLine.length(), bounds);
        // For example, a measured height of 60 with a font bottom of 8 and a last-line glyph
        // bottom of 0 gives a height of 52.
        int bottom_before = getMeasuredHeight() - (fontMetricsInt.bottom - bounds.bottom);
        setMeasuredDimension(getMeasuredWidth(), bottom_before);

        // The flag is cleared before measure() so that the nested onMeasure, which calls
        // adjustPadding again, does not measure a third time.
        if (needsRemeasure) {
            needsRemeasure = false;
            measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        adjustPadding(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        needsRemeasure = true;
    }

}
