package com.github.mikephil.charting.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The chart stand-in draws each entry where its value lies on the axes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LineChartTest {

    @Test
    public void drawnPointsFollowTheData() {
        float[] values = {3f, 9f, 1f, 6f};
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            entries.add(new Entry(i, values[i]));
        }
        LineDataSet set = new LineDataSet(entries, "");
        set.setColor(Color.RED);
        set.setCircleColor(Color.BLUE);
        set.setCircleHoleColor(Color.BLUE);
        set.setCircleRadius(4f);
        set.setDrawValues(false);
        LineChart chart = new LineChart(RuntimeEnvironment.getApplication());
        chart.getAxisRight().setEnabled(false);
        chart.setData(new LineData(set));
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 300);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));

        float previousY = Float.NaN;
        for (int i = 0; i < values.length; i++) {
            float[] point = {i, values[i]};
            chart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(point);
            assertEquals("point " + i, Color.BLUE, bitmap.getPixel(Math.round(point[0]), Math.round(point[1])));
            if (i > 0) {
                // A larger value lies higher up
                assertTrue(values[i] > values[i - 1] ? point[1] < previousY : point[1] > previousY);
            }
            previousY = point[1];
        }
        // The axis range covers the data with room above and below
        assertTrue(chart.getAxisLeft().getAxisMinimum() < 1f);
        assertTrue(chart.getAxisLeft().getAxisMaximum() > 9f);
    }
}
