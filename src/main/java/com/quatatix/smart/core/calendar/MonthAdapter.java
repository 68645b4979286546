/*
 * Models one calendar month as a list of Integer cells for a seven-column grid: 0 marks a blank
 * before the first weekday, and 1 up to the month's length mark days. The year and a 0-based month
 * are the adapter's state; previousMonth, nextMonth and resetToToday change them and call
 * buildDays to rebuild the cells. Binding colours each day as clickable or not from today's date
 * and the min and max bounds, draws a progress ring from signProgressMap and highlights
 * selectedDate. A click calls the abstract onSelected, then stores the date and tells the
 * OnDateClickListener.
 */
package com.quatatix.smart.core.calendar;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.quatatix.smart.core.view.CircleProgressBarView;
import com.quatatix.smart.core.view.SmartFrameLayout;
import com.quatatix.smart.core.view.SmartTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;
import app.core.AppResources;
import app.utils.DensityUtils;

public abstract class MonthAdapter extends BaseListAdapter<Integer>
{
    public int year;
    /**
     * 0-based, as Calendar uses it: 0 is January and 11 is December.
     */
    public int month;
    public int today;
    /**
     * Held as yyyy-MM-dd text and compared with each cell's date string when binding; an empty
     * string selects nothing.
     */
    public String selectedDate;
    public Map<String, String> signDayMap;

    public int progressColor;
    public int progressBgColor;

    public String minValidDay;
    public String maxValidDay;

    public Map<String, Float> signProgressMap;
    public boolean showCircleBar = false;
    public int daysInMonth;
    public MonthAdapter.OnDateClickListener dateSelectListener;

    /**
     * Starts on the current month with today selected.
     */
    public MonthAdapter()
    {
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        today = c.get(Calendar.DAY_OF_MONTH);
        selectedDate = formatDate(new Date());

        buildDays();
    }

    public void setSignDayMap(Map<String, String> signDayMap)
    {
        // A null map is ignored and the previous map kept, while setSignProgressMap accepts null.
        if (signDayMap == null) return;
        this.signDayMap = signDayMap;
        notifyDataSetChanged();
    }

    public void setSignProgressMap(Map<String, Float> signProgressMap)
    {
        this.signProgressMap = signProgressMap;
        notifyDataSetChanged();
    }

    /**
     * Stepping back from month 0 gives month 11 of the year before, e.g. January 2024 becomes
     * December 2023.
     */
    public void previousMonth()
    {
        month--;
        if (month < 0)
        {
            month = 11;
            year--;
        }
        daysInMonth = getDaysInMonth();
        buildDays();
    }

    public int getDaysInMonth() {
        int daysInMonth;
        // February has 28 days unless the year divides by 4 or by 400, then 29, e.g. 2024 gives 29
        // and 2023 gives 28. April, June, September and November get 30, every other month 31.
        switch (month+1) {
            case 2: // 2 Feb
                int year = this.year;
                if( (year%400 != 0) && (year%4 != 0) )
                    daysInMonth = 28;
                else
                    daysInMonth = 29;
                break;
            case 4: // 4 Apr
            case 6: // 6 Jun
            case 9: // 9 Sep
            case 11: // 11 Nov
                daysInMonth = 30;
                break;
            default:
                daysInMonth = 31;
                break;
        }
        return daysInMonth;
    }

    public void nextMonth()
    {
        month++;
        if (month > 11)
        {
            month = 0;
            year++;
        }
        daysInMonth = getDaysInMonth();
        buildDays();
    }

    public String getMonthString()
    {
        // Adds 1 to the 0-based month and pads one-digit results, e.g. month 8 gives "09" and
        // month 9 gives "10"; the padding keeps date strings comparable as text.
        int temp = month + 1;
        if (temp + 1 <= 10)
        {
            return "0" + temp;
        }
        else
        {
            return "" + temp;
        }
    }

    public String formatDate(Date date)
    {
        SimpleDateFormat sdf = new SimpleDateFormat();
        sdf.applyPattern("yyyy-MM-dd");
        return sdf.format(date);
    }

    public String padZero(int num)
    {
        if (num < 10)
        {
            return "0" + num;
        }
        else
        {
            return "" + num;
        }
    }

    /**
     * Unlike the constructor, also calls onSelected and sends today's date to the listener, as a
     * click would.
     */
    public void resetToToday()
    {
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        today = c.get(Calendar.DAY_OF_MONTH);
        selectedDate = formatDate(new Date());
        buildDays();

        onSelected();
        if (dateSelectListener != null)
        {
            dateSelectListener.onDateClick(selectedDate);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position)
    {

        // The cell count sets the row count, e.g. 35 cells give 5 rows. Each cell then gets (6 -
        // rows) × 40 dp / rows of padding, half above and half below, so 5 rows get 4 dp on each
        // side, the extra adds up to (6 - rows) × 40 dp, and 6 rows get none.
        final int ts = getItemCount();

        if(ts !=0) {
            LinearLayout view_days = holder.getView(AppResources.IdRes.layout_days);
            int max = ts % 7;
            int line = ts / 7;
            if (max != 0)
                line++;
            int height = (6 - line) * DensityUtils.dp2px(context, 40.0F) / line;
            int src = height / 2;
            view_days.setPadding(0, src, 0, src);
        }


        SmartFrameLayout frameLayout = holder.getView(AppResources.IdRes.fl_day);

        SmartTextView text = holder.getView(AppResources.IdRes.tv_day);
        CircleProgressBarView circleProgressBarView = holder.getView(AppResources.IdRes.circle_progress);
        // Green is the default ring colour; a nonzero progressColor replaces it.
        circleProgressBarView.setProgressColor(Color.parseColor("#66D286"));
        if (progressColor != 0)
        {
            circleProgressBarView.setProgressColor(progressColor);
        }
        if (progressBgColor != 0)
        {
            circleProgressBarView.setBgColor(progressBgColor);

        }
        text.setSmartBgColor(0);
        Integer item = getItem(position);
        if (item != 0)
        {
            text.setText(item + "");
            final String date = year + "-" + getMonthString() + "-" + padZero(item);

            // The strings are zero-padded yyyy-MM-dd, so comparing them as text matches date
            // order. Only days up to today that are not before minValidDay and not after
            // maxValidDay are clickable.
            boolean dt = date.compareTo(formatDate(new Date())) <=0;
            if (dt && !isBeforeMinDay(date) && !isAfterMaxDay(date))
            {
                text.setTextColor(getColor(AppResources.ColorIds.calendar_day_enabled));
                circleProgressBarView.setVisibility(View.INVISIBLE);
                text.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // onSelected runs first and clears the other pages even when no listener
                        // is set, but the date is stored and redrawn only when a listener exists.
                        if (TextUtils.isEmpty(text.getText())) return;
                        onSelected();
                        if (dateSelectListener != null)
                        {
                            selectedDate = date;
                            notifyDataSetChanged();
                            dateSelectListener.onDateClick(date);
                        }

                    }
                });
            }
            else
            {
                text.setTextColor(getColor(AppResources.ColorIds.calendar_day_disabled));
                text.setOnClickListener(null);
                circleProgressBarView.setVisibility(View.INVISIBLE);
                text.setSmartBgColor(0);
            }

            // The ring shows only with a progress entry for this day's yyyy-MM-dd key; the float
            // is cut to an int, e.g. 66.9 gives 66.
            if (showCircleBar && signProgressMap != null)
            {
                Float progress = signProgressMap.get(getYearString() + "-" + getMonthString() + "-" + padZero(item));
                if (progress != null)
                {
                    circleProgressBarView.setProgress(progress.intValue());
                    circleProgressBarView.setVisibility(View.VISIBLE);
                    text.setSmartBgColor(0xFFFFFFFF);
                }
            }
            // The selection highlight comes last, so it replaces the ring's white text background.
            if (date.equals(selectedDate))
            {
                frameLayout.setSmartBgColor(Color.parseColor("#0D000000"));
                text.setSmartBgColor(0);
            }
            else
            {
                frameLayout.setSmartBgColor(0);
            }
            if (signDayMap != null)
            {
                signDayMap.get(padZero(item));
            }
        }
        else
        {
            // Blank leading cells show no number, no ring and the empty-cell colour.
            frameLayout.setSmartBgColor(0);
            text.setText("");
            text.setSmartBgColor(getColor(AppResources.ColorIds.calendar_day_empty));
            circleProgressBarView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Inserts one blank per weekday before the 1st, counted from Sunday, e.g. a month starting on
     * Wednesday (DAY_OF_WEEK 4) gets 3 blanks before day 1. Calendar.set takes the same 0-based
     * month held here.
     */
    public final void buildDays()
    {
        this.clear();
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, 1);
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

        for (int i = Calendar.SUNDAY; i < dayOfWeek; i++)
        {
            add(0);
        }

        daysInMonth = getDaysInMonth();

        for (int i = 1; i <= daysInMonth; i++)
        {
            this.add(i);
        }
        notifyDataSetChanged();
    }

    public void setDateSelectListener(OnDateClickListener dateSelectListener)
    {
        this.dateSelectListener = dateSelectListener;
    }

    public String getSelectedDate()
    {
        return selectedDate;
    }

    public int getColor(int colorId)
    {
        return ContextCompat.getColor(context, colorId);
    }

    /**
     * Joins this page's year and month with today's day number, so on a page stepped to another
     * month it names that month's day with today's number.
     */
    public String getTodayString()
    {
        return year + "-" + getMonthString() + "-" + padZero(today);
    }

    public String getYearString()
    {
        return year + "";
    }

    @Override
    public int getLayoutId()
    {
        return AppResources.LayoutRes.item_calendar_day;
    }

    public int getProgressBgColor()
    {
        return progressBgColor;
    }

    public int getProgressColor()
    {
        return progressColor;
    }

    /**
     * Both bounds are yyyy-MM-dd text compared as strings; a null or empty bound never limits.
     */
    public boolean isAfterMaxDay(String date)
    {
        return !TextUtils.isEmpty(maxValidDay) && maxValidDay.compareTo(date) < 0;
    }

    public boolean isBeforeMinDay(String date)
    {
        return !TextUtils.isEmpty(minValidDay) && minValidDay.compareTo(date) > 0;
    }

    /**
     * Called when a day on this page is clicked or reset to today; CalendarView uses it to clear
     * the other pages.
     */
    public abstract void onSelected();

    public void setMinValidDay(String minValidDay)
    {
        this.minValidDay = minValidDay;
    }

    public void setMaxValidDay(String maxValidDay)
    {
        this.maxValidDay = maxValidDay;
    }

    public void setProgressBgColor(int progressBgColor)
    {
        this.progressBgColor = progressBgColor;
    }

    public void setProgressColor(int progressColor)
    {
        this.progressColor = progressColor;
    }

    public void setShowCircleBar(boolean showCircleBar)
    {
        this.showCircleBar = showCircleBar;
    }

    /**
     * Changes only the field; the cells redraw on the next bind.
     */
    public void setSelectedDate(String selectedDate)
    {
        this.selectedDate = selectedDate;
    }

    public interface OnDateClickListener
    {
        void onDateClick(String date);
    }

}
