/*
 * Specializes the shared calendar view so each month adapter it builds is a menstruation adapter
 * holding the view's day marks and valid-day range. createMonthAdapter gives a new adapter the
 * current state, and refreshMonths pushes that state into every existing adapter and redraws it,
 * so callers change dayMarks or the range first and then call refreshMonths.
 */
package com.quatatix.smart.tools.menstruation;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatatix.smart.core.calendar.CalendarView;
import com.quatatix.smart.core.calendar.MonthAdapter;

import app.menstruation.CalendarDayMark;
import app.menstruation.MenstruationCalendarAdapter;

import java.util.HashMap;
import java.util.Map;

public class MenstruationCalendarView extends CalendarView {
  /**
   * Passed to every adapter both when it is created and on each refresh.
   */
  public Map<String, CalendarDayMark> dayMarks = new HashMap<>();

  public MenstruationCalendarView(@NonNull Context context) {
    super(context);
  }

  public MenstruationCalendarView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public MonthAdapter createMonthAdapter() {
    // Selecting a day clears the selection on the other months.
    MenstruationCalendarAdapter adapter = new MenstruationCalendarAdapter() {
      @Override
      public void onSelected() {
        MenstruationCalendarView.this.clearOtherSelections(this);
      }
    };
    adapter.setDayMarks(this.dayMarks);
    adapter.setMinValidDay(this.minValidDay);
    adapter.setMaxValidDay(this.maxValidDay);
    return adapter;
  }

  @Override
  public void refreshMonths() {
    for(int i = 0; i < this.months.size(); ++i) {
      // The cast relies on each month having been built by createMonthAdapter; any other adapter
      // type throws ClassCastException here.
      MenstruationCalendarAdapter adapter = (MenstruationCalendarAdapter)this.months.get(i);
      adapter.setDayMarks(this.dayMarks);
      adapter.setMinValidDay(this.minValidDay);
      adapter.setMaxValidDay(this.maxValidDay);
      adapter.notifyDataSetChanged();
    }

  }
}
