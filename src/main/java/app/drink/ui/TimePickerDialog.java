/*
 * Bottom-anchored, full-width dialog with hour and minute wheels that reports the chosen time to
 * the subclass's onTimeSelected as two zero-padded strings. The constructor fills the wheels with
 * labels 00 to 23 and 00 to 59, and initViews wires up the wheels and buttons. setCurrentTime and
 * setSelectedColor adjust the wheels afterwards.
 */
package app.drink.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cncoderx.wheelview.Wheel3DView;

import java.util.ArrayList;
import java.util.List;

import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import app.dialog2.BaseDialog;
import app.navigation.AppResources;

public abstract class TimePickerDialog extends BaseDialog {
    @Override
    public void initViews() {
        // Zero means no color was given through setSelectedColor, so the theme color is used.
        if (selectedTextColor == 0) {
            selectedTextColor = AppConfig.getThemeColor();
        }
        minuteWheel = findViewById(AppResources.Id.sa);
        hourWheel = findViewById(AppResources.Id.I7);

        minuteWheel.setSelectedTextColor(selectedTextColor);
        hourWheel.setSelectedTextColor(selectedTextColor);

        findViewById(AppResources.Id.y3).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismiss();
            }
        });

        ((TextView) findViewById(AppResources.Id.R3)).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Wheel indexes equal the values, so index 7 becomes "07" and 12 stays "12". The
                // unit suffix shown on the wheel is not passed on.
                String minute = minuteWheel.getCurrentIndex() < 10 ? "0" + minuteWheel.getCurrentIndex() : "" + minuteWheel.getCurrentIndex();
                String hour = hourWheel.getCurrentIndex() < 10 ? "0" + hourWheel.getCurrentIndex() : "" + hourWheel.getCurrentIndex();
                onTimeSelected(hour, minute);
                dismiss();
            }
        });
    }

    public TimePickerDialog(@NonNull Context context) {
        super(context);
        // Labels carry a unit suffix and start at 0, so each entry's index is its numeric value.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hours.add("0" + i + "时");
            } else {
                hours.add(i + "时");
            }
        }

        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minutes.add("0" + i + "分");
            } else {
                minutes.add(i + "分");
            }
        }

        // The wheels must already be assigned at this point. They have no initializer, so a value
        // set during super(context) is kept, whereas hours and minutes are recreated after super
        // returns and filled above.
        hourWheel.setEntries(hours);
        minuteWheel.setEntries(minutes);
    }

    public List<String> hours = new ArrayList<>();
    public List<String> minutes = new ArrayList<>();

    public Wheel3DView minuteWheel;
    public Wheel3DView hourWheel;

    /**
     * Takes raw values, which map directly to indexes: 8 and 5 select the "08" hour and "05"
     * minute entries.
     */
    public void setCurrentTime(int hour, int minute) {
        hourWheel.setCurrentIndex(hour);
        minuteWheel.setCurrentIndex(minute);
    }

    public int selectedTextColor;

    /**
     * Reruns initViews, which looks the wheels up again, applies the new color and reattaches both
     * button listeners.
     */
    public void setSelectedColor(int color) {
        selectedTextColor = color;
        initViews();
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout2.t1;
    }


    @Override
    public int getWidth() {
        return LinearLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public abstract void onTimeSelected(String hour, String minutes);
}
