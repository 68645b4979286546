/*
 * Bottom-anchored date picker built from three 3D wheels for year, month and day, each backed by
 * an Integer list whose positions match the wheel's labels. The constructor fills the year and
 * month wheels, fills the days up to 31 and applies a default selection. After that, any change on
 * the year or month wheel calls updateDays, which refreshes selectedYear and selectedMonth and
 * rebuilds the day list for that month. Confirm dismisses the dialog and reports the year, the
 * month and the day at the day wheel's index.
 */
package app.dialog2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.DebouncedClickListener;
import core.R;
import wheelpicker.OnWheelChangedListener;

import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期选择对话框
 */
public abstract class DateWheelDialog extends BaseDialog {

    /**
     * Number of years before the current one on the year wheel; counting the current year that
     * makes 201 entries, oldest first.
     */
    public final int RANGE_YEARS = 200;
    public Wheel3DView yearWheel;
    public Wheel3DView monthWheel;
    public Wheel3DView dayWheel;
    public TextView confirmButton;
    public TextView cancelButton;
    /**
     * years, months and days map a wheel index to its number, so index i on the year wheel is the
     * current year minus 200 plus i.
     */
    public List<Integer> years = new ArrayList<>();
    public List<Integer> months = new ArrayList<>();
    public List<Integer> days = new ArrayList<>();

    /**
     * Kept in step with the wheels by updateDays and read directly by the confirm button.
     */
    public int selectedYear;
    public int selectedMonth;

    public DateWheelDialog(@NonNull Context context) {
        super(context);

        Calendar calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);

        List<String> yearList = new ArrayList<>();
        for (int i = selectedYear - RANGE_YEARS; i <= selectedYear; i++) {
            String year = i + context.getResources().getString(R.string.ld_year);
            yearList.add(year);
            years.add(i);
        }
        yearWheel.setEntries(yearList);

        List<String> monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            String month = i + context.getResources().getString(R.string.ld_month);
            monthList.add(month);
            months.add(i);
        }
        monthWheel.setEntries(monthList);

        populateDays(31);
        setDefaultSelection();

        // The indices are read back after setDefaultSelection so the fields match what the wheels
        // show.
        selectedYear = years.get(yearWheel.getCurrentIndex());
        selectedMonth = months.get(monthWheel.getCurrentIndex());
    }

    @Override
    public void initViews() {
        yearWheel = findViewById(R.id.wheel_view_year);
        monthWheel = findViewById(R.id.wheel_view_month);
        dayWheel = findViewById(R.id.wheel_view_day);

        cancelButton = findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });

        confirmButton = findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                // dismiss runs first; the day is looked up in the current days list, which
                // updateDays keeps matched to the month.
                onDateConfirmed(selectedYear, selectedMonth, days.get(dayWheel.getCurrentIndex()));
            }
        });

        yearWheel.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onWheelChanged(WheelView wheel, int oldIndex, int newIndex) {
                updateDays();
            }
        });

        monthWheel.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onWheelChanged(WheelView wheel, int oldIndex, int newIndex) {
                updateDays();
            }
        });
    }

    public final void updateDays() {
        int yearIndex = yearWheel.getCurrentIndex();
        // Does nothing while either wheel reports a negative index, meaning nothing is selected.
        if (yearIndex < 0) {
            return;
        }

        int monthIndex = monthWheel.getCurrentIndex();
        if (monthIndex < 0) {
            return;
        }

        selectedYear = years.get(yearWheel.getCurrentIndex());
        selectedMonth = months.get(monthWheel.getCurrentIndex());
        // The day index is read before populateDays replaces the entries, so it can be restored
        // below.
        int day = dayWheel.getCurrentIndex();

        if (selectedMonth == 1 || selectedMonth == 3 || selectedMonth == 5 || selectedMonth == 7 ||
                selectedMonth == 8 || selectedMonth == 10 || selectedMonth == 12) {
            populateDays(31);
        } else if (selectedMonth == 2) {
            // Gregorian leap rule: a year divisible by 4 but not by 100, or divisible by 400, is a
            // leap year; 2000 gives 29 days and 1900 gives 28.
            if (selectedYear % 4 == 0 && selectedYear % 100 != 0) {
                populateDays(29);
            } else if (selectedYear % 400 == 0) {
                populateDays(29);
            } else {
                populateDays(28);
            }
        } else {
            populateDays(30);
        }

        // 当天数减少时把选中项限制在最后一天
        if (days.size() > day) {
            dayWheel.setCurrentIndex(day);
        } else {
            // Example: the 31st (index 30) followed by a switch to February of a non-leap year
            // leaves 28 days, so the wheel moves to index 27, the 28th.
            dayWheel.setCurrentIndex(days.size() - 1);
        }
    }

    public final void setDefaultSelection() {
        yearWheel.setCurrentIndex(182);
        monthWheel.setCurrentIndex(0);
        dayWheel.setCurrentIndex(0);
    }

    /**
     * Rebuilds days and the day wheel labels from 1 to maxDays. days is cleared in place, so the
     * list the confirm button reads stays the same object.
     */
    public final void populateDays(int maxDays) {
        List<String> dayList = new ArrayList<>();
        days.clear();
        for (int i = 1; i <= maxDays; i++) {
            final String day = i + context.getResources().getString(R.string.ld_day);
            dayList.add(day);
            days.add(i);
        }
        dayWheel.setEntries(dayList);
    }

    public abstract void onDateConfirmed(int year, int month, int day);

    /**
     * 设置初始值
     */
    public void setDate(int year, int month, int day) {
        // The order matters here. updateDays runs after the year and again after the month, so
        // February's length follows the new year, and the day is searched only once the day list
        // fits the month. A value that is not in its list leaves that wheel at its current index.
        for (int i = 0; i < years.size(); i++) {
            if (years.get(i) == year) {
                yearWheel.setCurrentIndex(i);
                break;
            }
        }
        updateDays();

        for (int i = 0; i < months.size(); i++) {
            if (months.get(i) == month) {
                monthWheel.setCurrentIndex(i);
                break;
            }
        }
        updateDays();

        for (int i = 0; i < days.size(); i++) {
            if (days.get(i) == day) {
                dayWheel.setCurrentIndex(i);
                break;
            }
        }
    }

    /**
     * 设置主题色
     */
    public void setAccentColor(int color) {
        confirmButton.setTextColor(color);
        yearWheel.setSelectedTextColor(color);
        monthWheel.setSelectedTextColor(color);
        dayWheel.setSelectedTextColor(color);
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ld_dialog_datewheel_layout;
    }
}
