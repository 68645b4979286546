/*
 * Renders one month of a menstruation calendar grid, where each cell is a day number or 0 for a
 * blank filler cell. Binding resets the recycled cell, labels today, gives each day a text color
 * and click behavior by comparing its date string with today and the min/max limits, then colors
 * the background from the optional day-mark map and draws a faint overlay on the selected date. A
 * tap stores the date in selectedDate, redraws the whole grid and then reports the date to
 * dateSelectListener. Blank cells get the plain light background and no listener.
 */
package app.menstruation;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.callback.DebouncedClickListener;

import com.quatatix.smart.core.calendar.MonthAdapter;
import com.quatatix.smart.core.view.SmartFrameLayout;
import com.quatatix.smart.core.view.SmartTextView;

import java.util.Date;
import java.util.Map;

import app.common.ui.ItemViewHolder;

import app.utils.DensityUtils;

import app.navigation.R;

public abstract class MenstruationCalendarAdapter extends MonthAdapter {
    /**
     * Keyed by the same year-month-zero-padded-day string built in onBindViewHolder; a day with no
     * entry, or a null map, gets the plain light background.
     */
    public Map<String, CalendarDayMark> dayMarks;

    @Override
    public int getLayoutId() {
        return R.layout.come_menstruation_list_item_calendar;
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {
        final int size = getItemCount();
        if (size != 0) {
            LinearLayout gridAdapter = (LinearLayout) holder.getView(R.id.come_menstruation_calendar_adapter);
            // Row count rounds up a partial last week: 30 cells give 4 full rows plus a remainder
            // of 2, so 5 rows.
            int remainder = size % 7;
            int lines = size / 7;
            int divisor = remainder != 0 ? lines + 1 : lines;
            // Spread the height of the unused rows (out of 6) as vertical padding
            int space = (6 - divisor) * DensityUtils.dp2px(this.context, 40.0f) / divisor / 2;
            gridAdapter.setPadding(0, space, 0, space);
        }
        final SmartFrameLayout dayBgLayout = (SmartFrameLayout) holder.getView(R.id.day_bg_layout);
        final SmartFrameLayout dayBgLayout2 = (SmartFrameLayout) holder.getView(R.id.day_selected_bg_layout);
        final SmartTextView dayText = (SmartTextView) holder.getView(R.id.day_text);
        // Cells are recycled, so the background and any old click listener are cleared before this
        // day is styled.
        dayText.setSmartBgColor(0);
        dayText.setOnClickListener(null);
        // 0 marks a filler cell before or after the month's days; those skip to the blank styling
        // at the end.
        final Integer day = getItem(position);
        if (day != 0) {
            dayText.setText(day.intValue() + "");
            // compareTo below matches date order only if this string and the one from formatDate
            // share the same zero-padded year-month-day layout.
            final String dateStr = this.year + "-" + getMonthString() + "-" + padZero(day);
            String todayStr = formatDate(new Date());
            if (dateStr.equals(todayStr)) {
                // Today's cell shows a single-character today marker instead of its number, but
                // keeps the same date string for comparisons and selection.
                dayText.setText("今");
            }
            // Dates after today are styled and made clickable first, so the min/max checks below
            // apply only to today and earlier dates.
            if (dateStr.compareTo(todayStr) > 0) {
                dayText.setTextColor(getColor(R.color.color_text_main));
                dayText.setSmartBgColor(0);
                dayText.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        if (TextUtils.isEmpty(dayText.getText())) {
                            return;
                        }
                        // onSelected runs even with no listener set; selectedDate is stored before
                        // notifyDataSetChanged so the rebind draws the overlay on the new cell,
                        // then the listener gets the date.
                        MenstruationCalendarAdapter.this.onSelected();
                        if (MenstruationCalendarAdapter.this.dateSelectListener != null) {
                            MenstruationCalendarAdapter.this.selectedDate = dateStr;
                            MenstruationCalendarAdapter.this.notifyDataSetChanged();
                            MenstruationCalendarAdapter.this.dateSelectListener.onDateClick(dateStr);
                        }
                    }
                });
            } else if (isBeforeMinDay(dateStr)) {
                dayText.setTextColor(getColor(R.color.color_text_main));
                dayText.setSmartBgColor(0);
            } else if (isAfterMaxDay(dateStr)) {
                dayText.setTextColor(getColor(R.color.color_text_main));
                dayText.setSmartBgColor(0);
            } else {
                // In-range past dates and today use the secondary text color and a plain,
                // undebounced click listener with the same selection steps.
                dayText.setTextColor(getColor(R.color.color_text_sub));
                dayText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(dayText.getText())) {
                            return;
                        }
                        MenstruationCalendarAdapter.this.onSelected();
                        if (MenstruationCalendarAdapter.this.dateSelectListener != null) {
                            MenstruationCalendarAdapter.this.selectedDate = dateStr;
                            MenstruationCalendarAdapter.this.notifyDataSetChanged();
                            MenstruationCalendarAdapter.this.dateSelectListener.onDateClick(dateStr);
                        }
                    }
                });
            }
            if (this.dayMarks != null) {
                CalendarDayMark mark = this.dayMarks.get(getYearString() + "-" + getMonthString() + "-" + padZero(day));
                if (mark != null) {
                    // Status 1 is a solid primary cell; 2 adds primary text on a light fill with
                    // primary border; 3 is all light with success text; 4 is a success border on a
                    // light fill with success text. Any other code leaves the background colors as
                    // they were.
                    if (mark.getStatus() == 1) {
                        dayBgLayout.setSmartBorderColor(getColor(R.color.color_primary));
                        dayBgLayout.setSmartBgColor(getColor(R.color.color_primary));
                    } else if (mark.getStatus() == 2) {
                        dayBgLayout.setSmartBorderColor(getColor(R.color.color_primary));
                        dayBgLayout.setSmartBgColor(getColor(R.color.color_primary_light));
                        dayText.setTextColor(getColor(R.color.color_primary));
                    } else if (mark.getStatus() == 3) {
                        dayBgLayout.setSmartBorderColor(getColor(R.color.color_primary_light));
                        dayBgLayout.setSmartBgColor(getColor(R.color.color_primary_light));
                        dayText.setTextColor(getColor(R.color.color_success));
                    } else if (mark.getStatus() == 4) {
                        dayBgLayout.setSmartBorderColor(getColor(R.color.color_success));
                        dayBgLayout.setSmartBgColor(getColor(R.color.color_primary_light));
                        dayText.setTextColor(getColor(R.color.color_success));
                    }
                } else {
                    dayBgLayout.setSmartBorderColor(getColor(R.color.color_primary_light));
                    dayBgLayout.setSmartBgColor(getColor(R.color.color_primary_light));
                }
            } else {
                dayBgLayout.setSmartBorderColor(getColor(R.color.color_primary_light));
                dayBgLayout.setSmartBgColor(getColor(R.color.color_primary_light));
            }
            // The second background layer holds the selection overlay, a black color with an alpha
            // of 0x0D (about 5% opacity); every other day clears it so a recycled cell does not
            // keep an old highlight.
            if (dateStr.equals(this.selectedDate)) {
                dayBgLayout2.setSmartBgColor(Color.parseColor("#0D000000"));
                dayText.setSmartBgColor(0);
                return;
            }
            dayBgLayout2.setSmartBgColor(0);
            return;
        }
        // Filler cell: light background, empty text and no overlay; its click listener was already
        // cleared above.
        dayBgLayout.setSmartBorderColor(getColor(R.color.color_primary_light));
        dayBgLayout.setSmartBgColor(getColor(R.color.color_primary_light));
        dayBgLayout2.setSmartBgColor(0);
        dayText.setText("");
        dayText.setSmartBgColor(getColor(R.color.color_primary_light));
    }

    /**
     * Replaces the map reference without redrawing; cells show the new marks only when they are
     * next bound.
     */
    public void setDayMarks(Map<String, CalendarDayMark> dayMarks) {
        this.dayMarks = dayMarks;
    }
}
