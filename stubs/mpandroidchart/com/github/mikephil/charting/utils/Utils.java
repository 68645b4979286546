package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Stand-in for MPAndroidChart's Utils (the library is not served by Maven Central): unit conversion,
 * text measuring and the drawing of one axis label at an anchor, optionally rotated.
 */
public abstract class Utils {

    public static float convertDpToPixel(float dp) {
        // Needs no Utils.init call, reading the system display metrics, unlike MPAndroidChart,
        // which logs an error and returns dp unchanged until init.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float getLineHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * Draws text so that the point (x, y) sits at the anchor of the text's box (anchor 0.5/0: top
     * centre). A rotated label turns about the centre of its box, and the rotated box keeps the
     * anchor at (x, y).
     */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint, MPPointF anchor, float angleDegrees) {
        Paint.Align align = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        float width = paint.measureText(text);
        float height = getLineHeight(paint);
        float ascent = paint.getFontMetrics().ascent;
        if (angleDegrees != 0f) {
            double rad = Math.toRadians(angleDegrees);
            float rotatedWidth = (float) (Math.abs(width * Math.cos(rad)) + Math.abs(height * Math.sin(rad)));
            float rotatedHeight = (float) (Math.abs(width * Math.sin(rad)) + Math.abs(height * Math.cos(rad)));
            c.save();
            c.translate(x + rotatedWidth * (0.5f - anchor.x), y + rotatedHeight * (0.5f - anchor.y));
            c.rotate(angleDegrees);
            c.drawText(text, -width / 2f, -height / 2f - ascent, paint);
            c.restore();
        } else {
            c.drawText(text, x - width * anchor.x, y - height * anchor.y - ascent, paint);
        }
        paint.setTextAlign(align);
    }
}
