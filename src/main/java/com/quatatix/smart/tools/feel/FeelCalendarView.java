/*
 * Shows a month calendar whose month pages are FeelCalendarAdapter instances, all fed from one map
 * of FeelCalendarBean keyed by string. setDataMap only stores the map. refreshMonths pushes the
 * stored map into every existing month adapter and redraws it, so callers should set the map and
 * then refresh. Selecting a day in one month clears the selections in the other months through the
 * view.
 */
package com.quatatix.smart.tools.feel;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.feel.FeelCalendarAdapter;

import com.quatatix.smart.core.calendar.CalendarView;
import com.quatatix.smart.core.calendar.MonthAdapter;
import com.quatatix.smart.core.databean.feel.FeelCalendarBean;

import java.util.Map;

public class FeelCalendarView extends CalendarView {
    private Map<String, FeelCalendarBean> dataMap;

    public FeelCalendarView(@NonNull Context context) {
        super(context);
    }

    @Override
    public MonthAdapter createMonthAdapter() {
        // The anonymous subclass lets a selection in this month reach the outer view, which clears
        // the other months' selections. A month built before setDataMap is called gets a null map
        // until refreshMonths runs.
        FeelCalendarAdapter adapter = new FeelCalendarAdapter() {
            @Override
            public void onSelected() {
                FeelCalendarView.this.clearOtherSelections(this);
            }
        };
        adapter.setFeelBeans(dataMap);
        adapter.setMinValidDay(minValidDay);
        adapter.setMaxValidDay(maxValidDay);
        return adapter;

    }

    @Override
    public void refreshMonths() {
        for (int i = 0; i < months.size(); i++) {
            // The cast throws ClassCastException if any entry in months is not a
            // FeelCalendarAdapter.
            FeelCalendarAdapter adapter = (FeelCalendarAdapter) months.get(i);
            adapter.setFeelBeans(dataMap);
            adapter.notifyDataSetChanged();
        }
    }

    public FeelCalendarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataMap(Map<String, FeelCalendarBean> dataMap) {
        this.dataMap = dataMap;
    }
}
