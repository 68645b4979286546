/*
 * Shows a month calendar of sleep marks, built on CalendarView with its own layout. Each month
 * gets a CalendarDayAdapter made by createMonthAdapter and fed the shared dataMap, the min and max
 * valid days, and darkColor as its selectable flag. refreshMonths pushes the same four values into
 * every existing month adapter. The setters only store values, so refreshMonths must be called
 * afterwards for months already built to pick them up.
 */
package com.quatatix.smart.tools.sleep;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatatix.smart.core.calendar.CalendarView;
import com.quatatix.smart.core.calendar.MonthAdapter;

import app.navigation.AppResources;
import app.sleep.CalendarDayAdapter;
import app.sleep.DayMark;

import java.util.Map;

public class SleepCalendarView extends CalendarView {

    public Map<String, DayMark> dataMap;
    /**
     * Handed to each adapter through setSelectable; true unless changed.
     */
    public boolean darkColor = true;

    public SleepCalendarView(@NonNull Context context) {
        super(context);
        refreshMonths();
        setBgColor(0);
    }

    @Override
    public int getLayoutViewId() {
        return AppResources.Layout2.sleepCalendarLayout;
    }

    @Override
    public MonthAdapter createMonthAdapter() {
        CalendarDayAdapter adapter = new CalendarDayAdapter() {
            @Override
            public void onSelected() {
                // Runs on each selection in this month and passes this adapter to
                // clearOtherSelections on the view.
                attachItem(SleepCalendarView.this, this);
            }
        };
        adapter.setMarks(dataMap);
        adapter.setMinValidDay(minValidDay);
        adapter.setMaxValidDay(maxValidDay);
        adapter.setSelectable(darkColor);

        return adapter;
    }

    public void setDarkColor(boolean darkColor) {
        this.darkColor = darkColor;
    }

    public void setDataMap(Map<String, DayMark> dataMap) {
        this.dataMap = dataMap;
    }

    @Override
    public void refreshMonths() {
        for (int i = 0; i < months.size(); i++) {
            // The cast expects each month adapter to have come from createMonthAdapter above.
            CalendarDayAdapter adapter = (CalendarDayAdapter) months.get(i);
            adapter.setMarks(dataMap);
            adapter.setMinValidDay(minValidDay);
            adapter.setMaxValidDay(maxValidDay);
            adapter.setSelectable(darkColor);
            adapter.notifyDataSetChanged();
        }
    }

    public SleepCalendarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        refreshMonths();
        setBgColor(0);
    }

    public static void attachItem(SleepCalendarView view, MonthAdapter adapter) {
        view.clearOtherSelections(adapter);
    }

}
