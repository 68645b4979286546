/*
 * A bottom-anchored, full-width dialog for choosing a start and an end time on a single date. Both
 * hour wheels are limited to 09时–17时 and both minute wheels run 00分–59分. setDate fixes the shared
 * date and shows it in both date labels, setStartTime and setEndTime preset the wheels, and the
 * getters build yyyy-MM-dd HH:mm:00 strings. The text button closes the dialog and calls
 * onConfirm; the icon, which setConfirmVisible can hide, closes it and calls onConfirmIconClick.
 */
package app.sleep;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cncoderx.wheelview.Wheel3DView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import app.callback.DebouncedClickListener;
import app.dialog2.BaseDialog;
import app.navigation.R;
import app.utils.DateUtil;

/**
 * 睡眠-睡眠时间段管理
 */
public abstract class SleepTimeRangeDialog extends BaseDialog {
    public TextView dateView;
    public TextView dateSummaryView;
    public Wheel3DView hourWheel;
    public Wheel3DView minuteWheel;
    public Wheel3DView endHourWheel;
    public Wheel3DView endMinuteWheel;
    public List<String> hourItems = new ArrayList<>();
    public List<String> minuteItems = new ArrayList<>();
    public List<String> endHourItems;
    public List<String> endMinuteItems;
    public String date;
    public ImageView confirmView;

    /**
     * All four wheels are filled here, so they must be non-null once the super constructor
     * returns. Only setDate is needed before the getters; without it, date is null and the
     * concatenated strings begin with "null".
     */
    public SleepTimeRangeDialog(@NonNull Context context) {
        super(context);

        // Builds nine labels, with index 0 as 09时 and index 8 as 17时.
        for (int i = 9; i < 18; i++) {//上午9-下午5
            if (i < 10) {
                hourItems.add("0" + i + "时");
            } else {
                hourItems.add(i + "时");
            }
        }
        for (int i = 0; i < 60; i++) {//00-59分
            if (i < 10) {
                minuteItems.add("0" + i + "分");
            } else {
                minuteItems.add(i + "分");
            }
        }
        hourWheel.setEntries(hourItems);
        minuteWheel.setEntries(minuteItems);

        endHourItems = new ArrayList<>();
        endMinuteItems = new ArrayList<>();
        for (int i = 9; i < 18; i++) {//上午9-下午5
            if (i < 10) {
                endHourItems.add("0" + i + "时");
            } else {
                endHourItems.add(i + "时");
            }
        }
        for (int i = 0; i < 60; i++) {//00-59分
            if (i < 10) {
                endMinuteItems.add("0" + i + "分");
            } else {
                endMinuteItems.add(i + "分");
            }
        }
        endHourWheel.setEntries(endHourItems);
        endMinuteWheel.setEntries(endMinuteItems);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sleep_time_range;
    }


    @Override
    public void initViews() {
        minuteWheel = findViewById(R.id.wheel_start_minute);
        hourWheel = findViewById(R.id.wheel_start_hour);
        endMinuteWheel = findViewById(R.id.wheel_end_minute);
        endHourWheel = findViewById(R.id.wheel_end_hour);

        View closeIcon = findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        TextView okView = findViewById(R.id.tv_confirm);
        okView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                onConfirm();
            }
        });

        dateView = findViewById(R.id.tv_start_date);
        dateSummaryView = findViewById(R.id.tv_end_date);
        confirmView = findViewById(R.id.iv_confirm);
        // The icon also dismisses the dialog but calls onConfirmIconClick instead of onConfirm, so
        // the subclass receives a separate callback for each control.
        confirmView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                onConfirmIconClick();
            }
        });
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public abstract void onConfirm();

    /**
     * Both getters use the same date field. With end wheels at 17时 and 05分, the result is date
     * followed by 17:05:00.
     */
    public String getEndTime() {//获取睡眠结束时间
        String time = endHourItems.get(endHourWheel.getCurrentIndex()).replace("时", "");
        String minute = endMinuteItems.get(endMinuteWheel.getCurrentIndex()).replace("分", "");
        return date + " " + time + ":" + minute + ":00";
    }

    public String getStartTime() {//获取睡眠起始时间
        String time = hourItems.get(hourWheel.getCurrentIndex()).replace("时", "");
        String minute = minuteItems.get(minuteWheel.getCurrentIndex()).replace("分", "");
        return date + " " + time + ":" + minute + ":00";
    }

    /**
     * Matches the exact text after removing 时 or 分, so hours must be padded, such as 09. Values
     * outside 09–17 or 00–59 leave that wheel unchanged.
     */
    public void setStartTime(String hour, String minute) {
        for (int i = 0; i < hourItems.size(); i++) {
            String h = hourItems.get(i).replace("时", "");
            if (hour.equals(h)) {
                hourWheel.setCurrentIndex(i);
                break;
            }
        }
        for (int i = 0; i < minuteItems.size(); i++) {
            String m = minuteItems.get(i).replace("分", "");
            if (minute.equals(m)) {
                minuteWheel.setCurrentIndex(i);
                break;
            }
        }
    }

    public void setEndTime(String hour, String minute) {
        for (int i = 0; i < endHourItems.size(); i++) {
            String h = endHourItems.get(i).replace("时", "");
            if (hour.equals(h)) {
                endHourWheel.setCurrentIndex(i);
                break;
            }
        }
        for (int i = 0; i < endMinuteItems.size(); i++) {
            String m = endMinuteItems.get(i).replace("分", "");
            if (minute.equals(m)) {
                endMinuteWheel.setCurrentIndex(i);
                break;
            }
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden icon also takes no layout space.
     */
    public void setConfirmVisible(boolean visible) {
        if (visible) {
            confirmView.setVisibility(View.VISIBLE);
        } else {
            confirmView.setVisibility(View.GONE);
        }
    }

    public abstract void onConfirmIconClick();


    /**
     * Stores the yyyy-MM-dd date used by both getters and shows it as yyyy.MM.dd in both labels.
     * On a ParseException the field is still set, but the labels keep their old text.
     */
    public void setDate(String date) {
        this.date = date;
        try {
            String show = DateUtil.reformatDate(date, "yyyy-MM-dd", "yyyy.MM.dd");
            dateView.setText(show);
            dateSummaryView.setText(show);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
