/*
 * Lets the user pick a clock time on an hour wheel (0 to 23) and a minute wheel (0 to 59). It
 * colours the selected text, the middle separator and the confirm label with one colour, and
 * passes the choice to onConfirm as two-digit strings before dismissing.
 */
package app.dialog2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cncoderx.wheelview.Wheel3DView;

import java.util.ArrayList;
import java.util.List;

import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import res.R;

public abstract class HourMinuteDialog extends BaseDialog {

    public List<String> hourList;
    public List<String> minuteList;
    public Wheel3DView hourWheel;
    public Wheel3DView minuteWheel;
    public int textColor;

    public HourMinuteDialog(@NonNull Context context) {
        super(context);
        // Entries start at 0 and step by one, so a wheel index always equals the hour or minute it
        // shows. The confirm handler and setCurrentTime rely on this.
        hourList = new ArrayList<>();
        minuteList = new ArrayList<>();

        for (int i = 0; i < 24; i++) {
            hourList.add("" + i);
        }
        for (int i = 0; i < 60; i++) {
            minuteList.add("" + i);
        }
        hourWheel.setEntries(hourList);
        minuteWheel.setEntries(minuteList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_hour_minute;
    }

    @Override
    public void initViews() {
        // A colour of 0 means unset, so the theme colour from AppConfig is used; setThemeColor
        // with 0 falls back the same way.
        if (textColor == 0) {
            textColor = AppConfig.getThemeColor();
        }

        minuteWheel = findViewById(R.id.wheel_minute);
        hourWheel = findViewById(R.id.wheel_hour);
        minuteWheel.setSelectedTextColor(textColor);
        hourWheel.setSelectedTextColor(textColor);
        TextView midView = findViewById(R.id.tv_middle);
        midView.setTextColor(textColor);

        findViewById(R.id.tv_cancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        TextView confirmView = findViewById(R.id.tv_confirm);
        confirmView.setTextColor(textColor);
        confirmView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Pads the index to two digits; for example, index 7 becomes "07" and index 42
                // stays "42".
                String minute = minuteWheel.getCurrentIndex() < 10 ? "0" + minuteWheel.getCurrentIndex() : "" + minuteWheel.getCurrentIndex();
                String hour = hourWheel.getCurrentIndex() < 10 ? "0" + hourWheel.getCurrentIndex() : "" + hourWheel.getCurrentIndex();
                onConfirm(hour, minute);
                dismiss();
            }
        });
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    public void setCurrentTime(int hour, int min) {
        hourWheel.setCurrentIndex(hour);
        minuteWheel.setCurrentIndex(min);
    }

    public abstract void onConfirm(String hour, String minute);

    /**
     * Reruns initViews to recolour. findViewById returns the views already in the layout, so the
     * entries set in the constructor are kept and the click listeners are replaced.
     */
    public void setThemeColor(int color) {
        textColor = color;
        initViews();
    }
}
