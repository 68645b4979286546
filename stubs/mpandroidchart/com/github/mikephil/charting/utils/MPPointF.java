package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart's MPPointF (the library is not served by Maven Central): a point, used
 * as a position or as a label anchor (0..1 of the label's width and height).
 */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        // A new point on each call, where MPAndroidChart takes one from a pool.
        return new MPPointF(x, y);
    }
}
