package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

/**
 * Stand-in for MPAndroidChart's Transformer (the library is not served by Maven Central): maps chart
 * values (x, y) of one axis to view pixels and back, through the value range, the user's zoom and
 * pan, and the content offset.
 */
public class Transformer {
    protected final Matrix mMatrixValueToPx = new Matrix();
    protected final Matrix mMatrixOffset = new Matrix();
    protected final ViewPortHandler mViewPortHandler;
    private final Matrix mMatrix = new Matrix();
    private final Matrix mInverse = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** The value range [xChartMin, xChartMin + deltaX] x [yChartMin, yChartMin + deltaY] fills the content. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        // A zero range counts as 1 here, unlike MPAndroidChart, which sets a scale that comes out
        // infinite to 0.
        float scaleX = mViewPortHandler.contentWidth() / (deltaX == 0f ? 1f : deltaX);
        float scaleY = mViewPortHandler.contentHeight() / (deltaY == 0f ? 1f : deltaY);
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xChartMin, -yChartMin);
        mMatrixValueToPx.postScale(scaleX, -scaleY);
    }

    public void prepareMatrixOffset() {
        mMatrixOffset.reset();
        mMatrixOffset.postTranslate(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
    }

    private Matrix valueToPixelMatrix() {
        mMatrix.set(mMatrixValueToPx);
        mMatrix.postConcat(mViewPortHandler.getMatrixTouch());
        mMatrix.postConcat(mMatrixOffset);
        return mMatrix;
    }

    /** Transforms pairs of values (x0, y0, x1, y1, ...) into pixels, in place. */
    public void pointValuesToPixel(float[] pts) {
        valueToPixelMatrix().mapPoints(pts);
    }

    /** Transforms pairs of pixels back into values, in place. */
    public void pixelsToValue(float[] pixels) {
        valueToPixelMatrix().invert(mInverse);
        mInverse.mapPoints(pixels);
    }
}
