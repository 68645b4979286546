/*
 * Lets the user pick a duration on two wheels, hours 0 to 59 and minutes, and reports the choice
 * to onConfirm as a total in minutes. When the hour wheel sits at index 0, the minute wheel starts
 * at minMinute instead of 0, so shorter durations cannot be chosen. refreshMinutes rebuilds the
 * minute labels and the parallel minuteValues list whenever the hour wheel enters or leaves index
 * 0.
 */
package app.dialog2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

import app.callback.DebouncedClickListener;
import res.R;
import wheelpicker.OnWheelChangedListener;

public abstract class DurationDialog extends BaseDialog {

    public List<Integer> hourValues = new ArrayList<>();
    public List<Integer> minuteValues = new ArrayList<>();
    public Wheel3DView hourWheel, minuteWheel;
    public int minMinute;

    public DurationDialog(@NonNull Context context) {
        super(context);

        // Runs after initViews, which the superclass constructor already called, so both wheels
        // exist here. Hour labels are zero-padded to two digits, and hourValues keeps the numeric
        // value at the same index.
        List<String> list = new ArrayList<>();
        hourValues.clear();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                list.add("0" + i + context.getResources().getString(R.string.unit_hour));
            } else {
                list.add(i + context.getResources().getString(R.string.unit_hour));
            }
            hourValues.add(i);
        }
        hourWheel.setEntries(list);
        // Starts at one hour, so the first refreshMinutes offers the full 0 to 59 minute range.
        hourWheel.setCurrentIndex(1);

        refreshMinutes();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_duration;
    }

    @Override
    public void initViews() {
        findViewById(R.id.tv_cancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        hourWheel = findViewById(R.id.wheel_duration_hour);
        minuteWheel = findViewById(R.id.wheel_duration_minute);
        hourWheel.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onWheelChanged(WheelView wheel, int oldIndex, int newIndex) {
                // Only index 0 has a different minute range, so moves between other hours keep the
                // current minute list.
                if (oldIndex == 0 || newIndex == 0) {
                    refreshMinutes();
                }
            }
        });

        findViewById(R.id.tv_confirm).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                // Converts indices back through the value lists. With minMinute 15, hour index 0
                // and minute index 3, minuteValues gives 18, so the total is 0 * 60 + 18 = 18.
                // Hour index 2 with minute index 5 (no floor) gives 125.
                int value = hourValues.get(hourWheel.getCurrentIndex()) * 60 + minuteValues.get(minuteWheel.getCurrentIndex());
                onConfirm(value);
            }
        });
    }

    public abstract void onConfirm(int value);

    public final void refreshMinutes() {
        int min;
        if (hourWheel.getCurrentIndex() == 0) {
            min = minMinute;
        } else {
            min = 0;
        }

        List<String> list = new ArrayList<>();
        minuteValues.clear();
        for (int i = min; i < 60; i++) {
            if (i < 10) {
                list.add("0" + i + context.getResources().getString(R.string.unit_minute));
            } else {
                list.add(i + context.getResources().getString(R.string.unit_minute));
            }
            minuteValues.add(i);
        }
        minuteWheel.setEntries(list);
    }

    /**
     * Only stores the value; it takes effect the next time refreshMinutes runs.
     */
    public void setMinMinute(int minMinute) {
        this.minMinute = minMinute;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
