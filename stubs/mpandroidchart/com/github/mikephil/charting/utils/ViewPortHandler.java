package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Stand-in for MPAndroidChart's ViewPortHandler (the library is not served by Maven Central): the
 * chart's size, the content rectangle inside the axis labels, and the horizontal zoom and pan the
 * user or the code applied (kept in the touch matrix; scale 1 shows all data).
 */
public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();
    protected final Matrix mMatrixTouch = new Matrix();
    protected float mChartWidth;
    protected float mChartHeight;
    protected float mScaleX = 1f;
    protected float mTransX = 0f;
    /**
     * The zoom is capped at 100 here, unlike MPAndroidChart, where the default cap is
     * Float.MAX_VALUE until setMaximumScaleX lowers it.
     */
    protected float mMaxScaleX = 100f;

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
        limitTransAndScale();
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getTransX() {
        return mTransX;
    }

    /** Shows all data again: no zoom, no pan. */
    public void fitScreen() {
        mScaleX = 1f;
        mTransX = 0f;
        limitTransAndScale();
    }

    /**
     * Multiplies the horizontal zoom by scaleX, keeping the chart point x (in view pixels) in place.
     * The vertical zoom stays 1.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // The zoom takes effect at once here, unlike MPAndroidChart, whose zoom returns a matrix
        // that the chart must pass to refresh.
        float oldScale = mScaleX;
        mScaleX = Math.max(1f, Math.min(mMaxScaleX, mScaleX * scaleX));
        float px = x - mContentRect.left;
        mTransX = px - (px - mTransX) * (mScaleX / oldScale);
        limitTransAndScale();
    }

    /** Pans horizontally by dx pixels. */
    public void translate(float dx) {
        mTransX += dx;
        limitTransAndScale();
    }

    public boolean isInBoundsX(float x) {
        return x >= mContentRect.left - 1f && x <= mContentRect.right + 1f;
    }

    protected void limitTransAndScale() {
        mScaleX = Math.max(1f, Math.min(mMaxScaleX, mScaleX));
        float minTrans = -mContentRect.width() * (mScaleX - 1f);
        mTransX = Math.max(minTrans, Math.min(0f, mTransX));
        mMatrixTouch.setScale(mScaleX, 1f);
        mMatrixTouch.postTranslate(mTransX, 0f);
    }
}
