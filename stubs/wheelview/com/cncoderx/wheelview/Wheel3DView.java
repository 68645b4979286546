package com.cncoderx.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Stand-in for com.cncoderx.wheelview's Wheel3DView (the library is not served by Maven Central): a
 * WheelView whose entries sit on a turning drum. An entry is drawn where its place on the drum
 * projects onto the view, squeezed and faded as it turns away.
 */
public class Wheel3DView extends WheelView {

    public Wheel3DView(Context context) {
        super(context);
    }

    /**
     * attrs reach WheelView, which reads none of them, so wheel attributes set in a layout have no
     * effect here, unlike in the library.
     */
    public Wheel3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Wheel3DView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Half the drum's circumference spans the visible entries. */
    private float radius() {
        return visibleItems * itemHeight / (float) Math.PI;
    }

    /** Without a fixed height the view is as tall as the drum seen from the front. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * radius()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void drawItem(Canvas canvas, CharSequence text, float centerX, float centerY, float distance, boolean selected) {
        float radius = radius();
        double angle = distance / radius;
        if (Math.abs(angle) >= Math.PI / 2) {
            return;
        }
        float y = centerY + (float) (radius * Math.sin(angle));
        float squeeze = (float) Math.cos(angle);
        textPaint.setColor(selected ? selectedTextColor : textColor);
        textPaint.setAlpha((int) (255 * squeeze));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.save();
        canvas.translate(centerX, y);
        canvas.scale(1f, squeeze);
        canvas.drawText(text.toString(), 0f, -(fm.ascent + fm.descent) / 2f, textPaint);
        canvas.restore();
    }
}
