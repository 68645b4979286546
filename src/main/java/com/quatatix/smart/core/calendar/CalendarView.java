/*
 * Shows months as pages of a ViewPager, each page a seven-column grid backed by its own
 * MonthAdapter, and grows the page list on demand. The months list stays parallel to the pager's
 * pages: index 0 is the oldest month, the current month sits at beforeCount - 1, and future months
 * follow. Reaching the second page adds an older month, reaching the last page adds a newer one
 * when future months are enabled, and setCheckYmd keeps adding months until the wanted one exists.
 * Getters such as getYear and getCheckYmd read the adapter of the page on screen, and settings
 * made here are copied to existing adapters and to ones created later.
 */
package com.quatatix.smart.core.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.common.ui.ViewPagerController;
import app.core.AppResources;
import app.utils.DateUtil;

public class CalendarView extends FrameLayout
{

    /**
     * Counts of pages added on each side; the page for the current month is counted in
     * beforeCount.
     */
    public int beforeCount = 0;
    public int futureCount = 0;
    public Context context;
    public boolean future = false;//未来
    /**
     * A limit of 0 means no limit.
     */
    public int futureLimit = 0;
    public int beforeLimit = 0;


    /**
     * Kept in the same order as the pager's pages, so a page index is also an index here.
     */
    public List<MonthAdapter> months;

    public MonthAdapter.OnDateClickListener onClickDateListener;
    public String minValidDay;
    public String maxValidDay;

    public ViewPager viewPager;


    public ViewPagerController pagerAdapter;

    public int progressBgColor;

    public int progressColor;

    public YearMonthChangeListener yearMonthListener;

    public boolean showCircleBar;

    public CalendarView(@NonNull Context context)
    {
        super(context);
        init(context);
    }

    public CalendarView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }


    /**
     * Each new adapter starts at the current month and is stepped back beforeCount times, so the
     * first call makes the current month, the second the month before, and so on. The page goes in
     * front of all others and gets the colours, listener and circle setting now held by the view.
     */
    public final void addPastMonth()
    {
        // Returns once beforeLimit pages exist, e.g. with a limit of 3 the fourth call adds
        // nothing.
        if(beforeLimit !=0) {
          if(beforeCount >=beforeLimit)
              return;
        }

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        MonthAdapter month = createMonthAdapter();
        if (progressColor != 0)
            month.setProgressColor(progressColor);
        if (progressBgColor != 0)
            month.setProgressBgColor(progressBgColor);
        month.setDateSelectListener(onClickDateListener);
        month.setShowCircleBar(showCircleBar);
        months.add(0, month);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 7));

        recyclerView.setAdapter(month);


        for (int i = 0; i < beforeCount; i++)
        {
            month.previousMonth();
        }

        pagerAdapter.addViewAtStart(recyclerView);
        pagerAdapter.notifyDataChanged();
        // The pager keeps its index when a page is inserted before it, so it would now show the
        // month before the one it showed; one step right keeps the shown month.
        if (months.size() > 1)
        {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
        }

        beforeCount++;
    }

    /**
     * Does nothing until future months are enabled. futureCount grows before stepping, so the
     * first future page is one month ahead of today, the second two, and so on.
     */
    public final void addFutureMonth()
    {
        if (!future) return;

        if(futureLimit !=0) {
            if(futureCount >=futureLimit)
                return;
        }
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        MonthAdapter month = createMonthAdapter();
        if (progressColor != 0)
            month.setProgressColor(progressColor);
        if (progressBgColor != 0)
            month.setProgressBgColor(progressBgColor);
        month.setDateSelectListener(onClickDateListener);
        month.setShowCircleBar(showCircleBar);
        futureCount++;
        months.add(month);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
        recyclerView.setAdapter(month);
        for (int i = 0; i < futureCount; i++)
        {
            month.nextMonth();
        }
        pagerAdapter.addView(recyclerView);
        pagerAdapter.notifyDataChanged();
    }

    /**
     * Called from each adapter's onSelected, so picking a day on one page empties the selection on
     * every other page and one date stays selected.
     */
    public void clearOtherSelections(MonthAdapter currentView)
    {
        for (MonthAdapter month : months)
        {
            if (!month.equals(currentView))
            {
                month.setSelectedDate("");
            }
        }
    }

    public void nextMonth()
    {
        int currentItem = viewPager.getCurrentItem();
        viewPager.setCurrentItem(currentItem + 1, true);
    }

    public String formatDate(Date date, String pattern)
    {
        SimpleDateFormat sdf = new SimpleDateFormat();
        sdf.applyPattern(pattern);
        return sdf.format(date);
    }

    /**
     * The current month's page sits at beforeCount - 1 because older pages are inserted in front
     * of it; its adapter is reset to today, which also selects today and notifies the listener.
     */
    public void goToToday()
    {
        viewPager.setCurrentItem(beforeCount - 1);
        months.get(beforeCount - 1).resetToToday();

    }

    public final void init(Context context)
    {
        months = new ArrayList<>();
        this.context = context;
        LayoutInflater.from(context).inflate(getLayoutViewId(), this);

        viewPager = findViewById(AppResources.IdRes.view_pager);
        pagerAdapter = new ViewPagerController(viewPager);

        // Three calls give two months back, one month back and this month at pages 0, 1 and 2;
        // page 2 is then shown.
        addPastMonth();
        addPastMonth();
        addPastMonth();


        viewPager.setCurrentItem(beforeCount - 1);
        if (future)
        {
            addFutureMonth();
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int i, float v, int i1)
            {

            }

            @Override
            public void onPageSelected(int i)
            {
                if (yearMonthListener != null)
                {
                    yearMonthListener.onYearMonthChanged();
                }
                // Landing on the second page adds one older month after 300 ms, and the index
                // shift in addPastMonth keeps the shown month in place, so it again has two older
                // pages before it unless beforeLimit is reached.
                if (i == 1)
                {
                    viewPager.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            addPastMonth();
                        }
                    }, 300);

                }
                else if (i == months.size() - 1 && future)
                {
                    viewPager.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            addFutureMonth();
                        }
                    }, 300);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i)
            {

            }
        });

    }

    /**
     * Each adapter reports its selections back so the others can be cleared, and takes the
     * minValidDay held at creation; later changes reach existing pages only through refreshMonths.
     */
    public MonthAdapter createMonthAdapter()
    {
        MonthAdapter monthAdapter = new MonthAdapter()
        {
            @Override
            public void onSelected()
            {
                clearOtherSelections(this);
            }
        };
        monthAdapter.setMinValidDay(minValidDay);
        return monthAdapter;
    }

    /**
     * Pushes the current minValidDay to every page and rebinds it; setMinValidDay alone affects
     * only pages created afterwards.
     */
    public void refreshMonths()
    {
        for (int i = 0; i < months.size(); i++)
        {
            MonthAdapter monthAdapter = months.get(i);
            monthAdapter.setMinValidDay(minValidDay);
            monthAdapter.notifyDataSetChanged();

        }
    }

    public void previousMonth()
    {
        int currentItem = viewPager.getCurrentItem();
        viewPager.setCurrentItem(currentItem - 1, true);
    }

    public void setBgColor(int bgColor)
    {
        LinearLayout linearLayout = findViewById(AppResources.IdRes.layout_days);
        if (linearLayout != null)
            linearLayout.setBackgroundColor(bgColor);
    }

    /**
     * @param ymd yyyy-MM-dd
     */
    public void setCheckYmd(String ymd)
    {
        try
        {
            String y = DateUtil.reformatDate(ymd, "yyyy-MM-dd", "yyyy");
            String m = DateUtil.reformatDate(ymd, "yyyy-MM-dd", "MM");
            // Looks for the page whose year and zero-padded month match, e.g. "2024-03-09" matches
            // the page with "2024" and "03".
            int index = -1;
            for (int i = 0; i < months.size(); i++)
            {
                MonthAdapter monthAdapter = months.get(i);
                if (monthAdapter.getYearString().equals(y) && monthAdapter.getMonthString().equals(m))
                {
                    index = i;
                    break;
                }
            }
            if (index != -1)
            {
                viewPager.setCurrentItem(index, false);
                months.get(index).setSelectedDate(ymd);
                // After the jump an older page is added 200 ms later, like the second-page rule in
                // the page listener.
                viewPager.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        addPastMonth();
                    }
                }, 200);
            }
            else
            {
                // No page holds the month yet. Comparing year plus month as text, e.g. "202301"
                // against a first page of "202303", tells whether the date lies before all pages.
                // One month is added on each side and the search repeats only if the side the date
                // lies on grew; if a limit or disabled future months stop it, the date is not
                // selected.
                boolean past = (y + m).compareTo(months.get(0).getYearString() + months.get(0).getMonthString()) < 0;
                int before = beforeCount;
                int after = futureCount;
                addFutureMonth();
                addPastMonth();
                if (past ? beforeCount > before : futureCount > after)
                    setCheckYmd(ymd);
            }
        }
        catch (ParseException e)
        {
            // A date that DateUtil cannot parse is only logged; nothing is selected.
            e.printStackTrace();
        }
    }

    public void setFuture(boolean future)
    {
        // Enabling also adds the first future page at once; disabling keeps pages already added.
        this.future = future;
        addFutureMonth();
    }

    public void setOnClickDateListener(MonthAdapter.OnDateClickListener onClickDateListener)
    {
        // Stored for adapters made later and copied to every existing page.
        this.onClickDateListener = onClickDateListener;
        for(int i=0;i <months.size(); i++) {
            months.get(i).setDateSelectListener(onClickDateListener);
        }
    }

    public void setProgressBgColor(int progressBgColor)
    {
        this.progressBgColor = progressBgColor;
        if (months == null) return;
        for (int i = 0; i < months.size(); i++)
        {
            months.get(i).setProgressBgColor(progressBgColor);
        }
    }

    public void setProgressColor(int progressColor)
    {
        this.progressColor = progressColor;
        if (months == null) return;
        for (int i = 0; i < months.size(); i++)
        {
            months.get(i).setProgressColor(progressColor);
        }
    }

    public void setShowCircleBar(boolean showCircleBar)
    {
        this.showCircleBar = showCircleBar;
        for (MonthAdapter monthAdapter : months)
        {
            monthAdapter.setShowCircleBar(showCircleBar);
        }
    }

    public String getCheckYmd()
    {
        // Reads the selection of the page on screen, which is empty after a date was picked on
        // another page.
        return months.get(viewPager.getCurrentItem()).getSelectedDate();
    }

    public int getLayoutViewId()
    {
        return AppResources.LayoutRes.view_calendar;
    }

    public String getMonth()
    {

        return months.get(viewPager.getCurrentItem()).getMonthString();
    }

    public String getYear()
    {

        return months.get(viewPager.getCurrentItem()).getYearString();
    }

    public int getDaysInMonth() {
        return months.get(viewPager.getCurrentItem()).getDaysInMonth();
    }


    public void setBeforeLimitCount(int beforeLimitCount) {
        // Takes effect for later additions only; 0 removes the limit.
        this.beforeLimit = beforeLimitCount;
    }

    public void setFutureLimitCount(int futureLimitCount) {
        this.futureLimit = futureLimitCount;
    }

    public void setMaxValidDay(String maxValidDay)
    {

        this.maxValidDay = maxValidDay;
    }

    public void setMinValidDay(String minValidDay)
    {
        this.minValidDay = minValidDay;
    }

    public void setSignDayMap(Map<String, String> signDayMap)
    {
        // Only the adapter of the page on screen gets the map; other pages keep theirs.
        months.get(viewPager.getCurrentItem()).setSignDayMap(signDayMap);
    }

    public void setSignProgressMap(Map<String, Float> signProgressMap)
    {
        months.get(viewPager.getCurrentItem()).setSignProgressMap(signProgressMap);
    }

    public void setYearMonthChangeListener(YearMonthChangeListener listener)
    {
        this.yearMonthListener = listener;
    }

    public interface YearMonthChangeListener
    {
        void onYearMonthChanged();
    }

}
