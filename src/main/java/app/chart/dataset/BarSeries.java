/*
 * Adds nothing to MPAndroidChart's DataSet beyond fixing the entry type to BarPoint, so the
 * stacked values stay reachable.
 */
package app.chart.dataset;

import com.github.mikephil.charting.data.DataSet;

import java.util.List;

import app.chart.entry.BarPoint;

/**
 * The bars that one buffer feed turns into rectangles.
 */
public class BarSeries extends DataSet<BarPoint> {

    public BarSeries(List<BarPoint> entries, String label) {
        super(entries, label);
    }
}
