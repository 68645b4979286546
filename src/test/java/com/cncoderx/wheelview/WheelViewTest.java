package com.cncoderx.wheelview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wheelpicker.OnWheelChangedListener;

/**
 * The wheel stand-in moves its selection on setCurrentIndex and on a drag, and reports each change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewTest {

    @Test
    public void selectionChangesFireTheListener() {
        final List<int[]> changes = new ArrayList<>();
        Wheel3DView wheel = new Wheel3DView(RuntimeEnvironment.getApplication());
        wheel.setEntries(Arrays.asList("1000", "1500", "2000", "2500", "3000"));
        wheel.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onWheelChanged(WheelView w, int oldIndex, int newIndex) {
                changes.add(new int[]{oldIndex, newIndex});
            }
        });
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 300, wheel.getMeasuredHeight());

        wheel.setCurrentIndex(1);
        assertEquals(1, wheel.getCurrentIndex());
        assertEquals("1500", wheel.getCurrentItem().toString());
        assertEquals(1, changes.size());
        assertEquals(0, changes.get(0)[0]);
        assertEquals(1, changes.get(0)[1]);

        // Dragging the wheel up by two entries moves the selection two entries on
        long now = SystemClock.uptimeMillis();
        float y = 200f;
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150f, y, 0));
        wheel.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 150f, y - wheel.itemHeight, 0));
        wheel.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 150f, y - 2 * wheel.itemHeight, 0));
        assertEquals(3, wheel.getCurrentIndex());
        assertEquals("2500", wheel.getCurrentItem().toString());
        int[] last = changes.get(changes.size() - 1);
        assertEquals(2, last[0]);
        assertEquals(3, last[1]);
    }
}
