package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineDataSet (the library is not served by Maven Central): a series
 * drawn as straight or smoothed line, with circles on its points and an optional fill (a colour or a
 * drawable) down to the fill formatter's line.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    /**
     * Only two modes exist here; MPAndroidChart also has STEPPED and CUBIC_BEZIER.
     */
    public enum Mode {
        LINEAR, HORIZONTAL_BEZIER
    }

    private Mode mMode = Mode.LINEAR;
    private float mLineWidth = Utils.convertDpToPixel(2.5f);
    private float mCircleRadius = Utils.convertDpToPixel(4f);
    private float mCircleHoleRadius = Utils.convertDpToPixel(2f);
    private int mCircleColor = Color.rgb(140, 234, 255);
    private int mCircleHoleColor = Color.WHITE;
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private boolean mDrawFilled = false;
    private int mFillColor = Color.rgb(140, 234, 255);
    private int mFillAlpha = 85;
    private Drawable mFillDrawable;
    /**
     * Null until set here, unlike MPAndroidChart, which starts with a DefaultFillFormatter and
     * falls back to one when given null.
     */
    private IFillFormatter mFillFormatter;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    /** Width in dp. */
    public void setLineWidth(float width) {
        mLineWidth = Utils.convertDpToPixel(Math.max(0.2f, Math.min(10f, width)));
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    /** Radius in dp. */
    public void setCircleRadius(float radius) {
        // Any radius is taken here; MPAndroidChart ignores a radius below 1 dp, and a hole radius
        // below 0.5 dp.
        mCircleRadius = Utils.convertDpToPixel(radius);
    }

    public float getCircleRadius() {
        return mCircleRadius;
    }

    /** Radius in dp. */
    public void setCircleHoleRadius(float holeRadius) {
        mCircleHoleRadius = Utils.convertDpToPixel(holeRadius);
    }

    public float getCircleHoleRadius() {
        return mCircleHoleRadius;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    /** All circles take the first colour. */
    public void setCircleColors(int... colors) {
        if (colors.length > 0) {
            // MPAndroidChart keeps every colour and picks one per circle by index, cycling through
            // the list.
            mCircleColor = colors[0];
        }
    }

    public int getCircleColor() {
        return mCircleColor;
    }

    public void setCircleHoleColor(int color) {
        mCircleHoleColor = color;
    }

    public int getCircleHoleColor() {
        return mCircleHoleColor;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setFillColor(int color) {
        mFillColor = color;
        mFillDrawable = null;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public int getFillAlpha() {
        return mFillAlpha;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    public Drawable getFillDrawable() {
        return mFillDrawable;
    }

    public void setFillFormatter(IFillFormatter formatter) {
        mFillFormatter = formatter;
    }

    public IFillFormatter getFillFormatter() {
        return mFillFormatter;
    }
}
