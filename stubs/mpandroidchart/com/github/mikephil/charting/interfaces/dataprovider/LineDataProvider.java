package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

/**
 * Stand-in for MPAndroidChart's LineDataProvider (the library is not served by Maven Central): the
 * chart that holds line data, as handed to a fill formatter.
 */
public interface LineDataProvider {
    LineData getLineData();
}
