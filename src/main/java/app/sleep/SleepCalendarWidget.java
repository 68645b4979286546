/*
 * Calendar dialog with its own layout; the constructor casts the inherited calendar view to
 * SleepCalendarView, so that layout must supply one, then turns dark colors off, rebuilds the
 * months and sets today's text color.
 */
package app.sleep;

import android.content.Context;

import com.quatatix.smart.core.calendar.CalendarDialog;
import com.quatatix.smart.tools.sleep.SleepCalendarView;

import app.navigation.AppResources;

public class SleepCalendarWidget extends CalendarDialog {

    @Override
    public int getLayoutId() {
        return AppResources.Layout2.layout_sleep_calendar;
    }

    public SleepCalendarWidget(Context context) {
        super(context);

        ((SleepCalendarView) calendarView).setDarkColor(false);
        ((SleepCalendarView) calendarView).refreshMonths();
        setTodayTextColor(context.getResources().getColor(AppResources.Color2.today_text));
    }
}
