/*
 * Shows a month calendar in a full-width dialog anchored to the top of the window, wrapping a
 * CalendarView with a title and previous, next and today controls. Every way the month can change,
 * a swipe reported by the view's listener or a button, rewrites the title as year年month月, re-runs
 * updateNavigation and passes "yyyy-MM" to the optional OnDateChangeListener. updateNavigation
 * compares that title text with today's month, so the title must be set before it runs. Date
 * clicks, sign data and the selected day pass straight through to the CalendarView.
 */
package com.quatatix.smart.core.calendar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import app.core.AppResources;
import app.dialog2.BaseDialog;

public class CalendarDialog extends BaseDialog
{
    public CalendarDialog(Context context)
    {
        super(context);
    }

    public CalendarView calendarView;
    public View contentView2;

    public TextView nextButton;

    public TextView prevButton;

    public TextView todayButton;

    public TextView titleView;

    /**
     * Zero means no colour was chosen; a value set before the views exist is applied at the end of
     * initViews.
     */
    public int todayTextColor;
    public OnDateChangeListener dateChangeListener;

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public int getLayoutId()
    {
        return AppResources.LayoutRes.dialog_calendar;
    }

    @Override
    public void initViews()
    {

        calendarView = findViewById(AppResources.IdRes.calendar_view);
        contentView2 = findViewById(AppResources.IdRes.layout_content);
        prevButton = findViewById(AppResources.IdRes.tv_prev);
        nextButton = findViewById(AppResources.IdRes.tv_next);
        titleView = findViewById(AppResources.IdRes.tv_title);
        todayButton = findViewById(AppResources.IdRes.tv_today);
        calendarView.setYearMonthChangeListener(new CalendarView.YearMonthChangeListener()
        {
            @Override
            public void onYearMonthChanged()
            {
                // Swipes reach here through the view's page listener; the title is set first
                // because updateNavigation reads it. The listener gets year and month only, e.g.
                // "2024-05".
                titleView.setText(calendarView.getYear() + "年" + calendarView.getMonth() + "月");
                updateNavigation();
                if (dateChangeListener != null)
                {

                    dateChangeListener.onDateChanged(calendarView.getYear()+"-"+calendarView.getMonth());
                }
            }
        });

        prevButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                calendarView.previousMonth();
                titleView.setText(calendarView.getYear() + "年" + calendarView.getMonth() + "月");
                updateNavigation();
                if (dateChangeListener != null)
                {
                    dateChangeListener.onDateChanged(calendarView.getYear()+"-"+calendarView.getMonth());
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                calendarView.nextMonth();
                titleView.setText(calendarView.getYear() + "年" + calendarView.getMonth() + "月");
                updateNavigation();
                if (dateChangeListener != null)
                {
                    dateChangeListener.onDateChanged(calendarView.getYear()+"-"+calendarView.getMonth());
                }
            }
        });

        todayButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                calendarView.goToToday();
                titleView.setText(calendarView.getYear() + "年" + calendarView.getMonth() + "月");
                // The navigation check is deferred by 300 ms after the jump instead of running at
                // once.
                todayButton.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        updateNavigation();
                    }
                },300
                );

                if (dateChangeListener != null)
                {
                    dateChangeListener.onDateChanged(calendarView.getYear()+"-"+calendarView.getMonth());
                }

            }
        });
        titleView.setText(calendarView.getYear() + "年" + calendarView.getMonth() + "月");
        updateNavigation();
        // An empty listener makes the content area take taps itself, so a tap inside it does
        // nothing.
        contentView2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        });
        findViewById(AppResources.IdRes.view_close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        // Applies a colour given through setTodayTextColor before the views were found.
        if (todayTextColor != 0)
            todayButton.setTextColor(todayTextColor);
    }

    public void setTodayTextColor(int todayTextColor)
    {
        this.todayTextColor = todayTextColor;
        // Before initViews runs the button is still null, so only the field is stored here.
        if (todayButton != null)
            todayButton.setTextColor(todayTextColor);
    }

    /**
     * Hides the today button when the selected day on the page shown is today's yyyy-MM-dd date;
     * any other selection, an empty one included, shows it.
     */
    public void updateTodayVisibility()
    {
        if (calendarView.getCheckYmd().equals(calendarView.formatDate(new Date(),"yyyy-MM-dd")))
        {
            todayButton.setVisibility(View.INVISIBLE);
        }
        else
        {
            todayButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The title is built from zero-padded month strings, so it equals today's yyyy年MM月 text, e.g.
     * "2024年05月", only on the current month. There the next button hides and the today button
     * depends on the selection; on any other month both show.
     */
    public final void updateNavigation()
    {
        SimpleDateFormat sdf=new SimpleDateFormat();
        sdf.applyPattern("yyyy年MM月");
        String ymString = sdf.format(new Date());
        if (ymString.equals(titleView.getText().toString()))
        {
            nextButton.setVisibility(View.INVISIBLE);
            updateTodayVisibility();
        }
        else {
            nextButton.setVisibility(View.VISIBLE);
            todayButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show()
    {
        // The top-sliding animation is set on the window before the dialog is shown.
        getWindow().setWindowAnimations(AppResources.AnimRes.TopDialogAnimation);
        super.show();
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
    }

    @Override
    public int getWidth() {
        return LinearLayout.LayoutParams.MATCH_PARENT;
    }

    public String getSelectedYmd() {
        return calendarView.getCheckYmd();
    }


    /**
     * The listener receives "yyyy-MM" strings, not full dates.
     */
    public void setOnDateChangeListener(OnDateChangeListener dateChangeListener) {
        this.dateChangeListener = dateChangeListener;
    }

    public void setOnClickDateListener(MonthAdapter.OnDateClickListener onClickDateListener) {
        this.calendarView.setOnClickDateListener(onClickDateListener);
    }

    /**
     * Only the page now on screen receives the map.
     */
    public void setSignDayMap(Map<String,String> datas) {
        this.calendarView.setSignDayMap(datas);
    }

    public  interface  OnDateChangeListener {
        void onDateChanged(String ymd);
    }
}
