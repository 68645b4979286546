/*
 * Extends the chart library's Entry so that one bar can carry a stack: the stack constructor
 * stores the values, sets y to their sum and totals the negative parts.
 */
package app.chart.entry;

import com.github.mikephil.charting.data.Entry;

/**
 * One bar: a single value, or a stack of values whose sum is the bar's y. getNegativeSum is the
 * size of the stack's part below 0.
 */
public class BarPoint extends Entry {
    private float[] yValues;
    /**
     * Stays 0 for a single-value bar.
     */
    private float negativeSum;

    public BarPoint(float x, float y) {
        super(x, y);
    }

    /**
     * For example, {3, -1, 2} gives y 4 and a negative sum of 1. The array is kept by reference,
     * so a later change to it shows in getYValues but not in y.
     */
    public BarPoint(float x, float[] vals) {
        super(x, sum(vals));
        this.yValues = vals;
        for (float value : vals) {
            if (value < 0) {
                negativeSum += -value;
            }
        }
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        for (float value : vals) {
            sum += value;
        }
        return sum;
    }

    /**
     * Null for a single-value bar.
     */
    public float[] getYValues() {
        return yValues;
    }

    public float getNegativeSum() {
        return negativeSum;
    }
}
