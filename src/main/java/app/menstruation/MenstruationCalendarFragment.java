/*
 * Shows a period-tracking calendar page. It loads three things from the server: the user's
 * recorded periods for the displayed year, the latest record and the cycle settings. It turns them
 * into per-day marks in calendarView.dayMarks, then adds predicted period and ovulation days after
 * today. Tapping a day runs updateSelectedDate, which reads the marks to fill the status text,
 * show or hide the product and banner sections, and set the yes/no toggle. Flipping the toggle
 * sends a sign or cancel request, and each successful reply reloads the records and the latest
 * record so the marks and predictions are rebuilt. All dates are yyyy-MM-dd strings ordered by
 * plain string comparison, which works because that format is fixed-width and zero-padded.
 */
package app.menstruation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.DataCenterApi;
import app.api.DataCenterApi2;
import app.api.MarketingApi;
import app.api.ResponseCallback;
import app.base.BaseFragment;
import app.callback.DebouncedClickListener;
import app.config.ListenerHolder;
import app.config.ListenerRegistry;
import app.dialog2.ConfirmDialog;
import app.navigation.AppResources;
import app.ui.BannerImageAdapter;
import app.ui.GoodsAdapter;
import app.utils.DateUtil;
import app.utils.DensityUtils;
import app.utils.ToastUtil;
import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.calendar.CalendarView;
import com.quatatix.smart.core.calendar.MonthAdapter;
import com.quatatix.smart.core.databean.BannerBean;
import com.quatatix.smart.core.databean.GoodsBean;
import com.quatatix.smart.core.databean.menstruation.MenstruationCalendarRecordBean;
import com.quatatix.smart.core.databean.menstruation.PeriodInfoBean;
import com.quatatix.smart.core.utils.LinearItemDecoration;
import com.quatatix.smart.core.view.SmartFrameLayout;
import com.quatatix.smart.core.view.SmartTextView;
import com.quatatix.smart.tools.menstruation.MenstruationCalendarView;
import com.quatatix.smart.tools.menstruation.MenstruationNoteActivity;
import com.quatatix.smart.tools.menstruation.MenstruationSetActivity;
import com.youth.banner.Banner;
import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.indicator.CircleIndicator;

import data.SmartConfig;

import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenstruationCalendarFragment extends BaseFragment {

    // Header and navigation
    public LinearLayout headerCard;
    public TextView monthTitle;
    public ImageView nextMonthButton;
    public ImageView prevMonthButton;
    public TextView todayButton;
    public ImageView backButton;
    public ImageView settingsButton;
    public ImageView helpButton;

    // Calendar
    public MenstruationCalendarView calendarView;

    // Period toggle controls
    public SmartFrameLayout periodToggle;
    public SmartFrameLayout toggleThumb;
    public TextView toggleLabel;

    // Status display
    public SmartTextView statusBadge;
    public TextView statusText;

    // Data and state
    public PeriodInfoBean periodInfo;
    /**
     * Set by loadLatestRecord. predictCycles needs both this and periodInfo and returns without
     * work until both replies have arrived, so whichever of the two requests finishes last
     * triggers the prediction.
     */
    public MenstruationCalendarRecordBean latestRecord;
    /**
     * The day the status area describes, in yyyy-MM-dd form. It starts as today, and it is the
     * date that saveRecord sends to the server.
     */
    public String selectedDate;
    /**
     * Title text built from the calendar's year and month with 年 and 月 suffixes. It is also
     * compared with today's month to decide whether the today button shows.
     */
    public String currentYearMonth;
    /**
     * Year whose records are loaded into the marks. The month listener reloads only when the shown
     * year differs from it.
     */
    public String currentYear;
    /**
     * State of the yes/no toggle. togglePeriod flips it and refreshToggle draws it.
     */
    public boolean periodActive;

    // Sections
    public LinearLayout noteEntry;
    public RelativeLayout periodPanel;
    public TextView futureHint;

    // Content widgets
    public Banner bannerView;
    public BannerImageAdapter bannerAdapter;

    // Product recommendations area
    public TextView adviceText;
    public RecyclerView goodsList;
    public GoodsAdapter goodsAdapter;

    /**
     * Set by updateSelectedDate. It is true when the selected day reads as a period starting:
     * either the first recorded day, or a day with no recorded period day shortly before it. It is
     * false when the day reads as a period ending. togglePeriod uses it to pick the point sent to
     * the server and to decide whether turning off deletes a record.
     */
    public boolean inPeriodRange;

    @Override
    public void initData() {
        // Vertical gradient background for the page
        GradientDrawable backgroundDrawable = new GradientDrawable();
        // Two-colour GradientDrawable. With the default orientation the gradient runs from top to
        // bottom.
        backgroundDrawable.setColors(new int[]{
                getResources().getColor(AppResources.Color2.X1),
                getResources().getColor(AppResources.Color2.h2)
        });
        contentRoot.setBackground(backgroundDrawable);

        headerCard.setClipToOutline(true);
        // Clips the header card to a rounded rectangle with a 20 dp radius. The outline is
        // computed from the view's current size each time it is requested, so it follows layout
        // changes.
        headerCard.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        DensityUtils.dp2px(getContext(), 20f));
            }
        });
        // Hidden at start. The month-change listener shows it only while the displayed month's
        // title differs from today's.
        todayButton.setVisibility(View.INVISIBLE);
        selectedDate = DateUtil.getDateAfterDays(0, "yyyy-MM-dd");
        currentYearMonth = calendarView.getYear() + "年" + calendarView.getMonth() + "月";
        currentYear = calendarView.getYear();
        monthTitle.setText(currentYearMonth);
        // Days earlier than one year before today are passed to the calendar as its minimum valid
        // day.
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.YEAR, -1);
        calendarView.setMinValidDay(DateUtil.formatDate(minDate.getTime(), "yyyy-MM-dd"));
        calendarView.setFutureLimitCount(12);
        calendarView.setBeforeLimitCount(13);
        calendarView.setFuture(true);
        calendarView.setShowCircleBar(true);
        // Tapping a day stores it and refreshes the status area from that day's marks.
        calendarView.setOnClickDateListener(new MonthAdapter.OnDateClickListener() {
            @Override
            public void onDateClick(String day) {
                selectedDate = day;
                updateSelectedDate(selectedDate);
            }
        });
        calendarView.setYearMonthChangeListener(new CalendarView.YearMonthChangeListener() {
            @Override
            public void onYearMonthChanged() {
                currentYearMonth = calendarView.getYear() + "年" + calendarView.getMonth() + "月";
                if (currentYearMonth.equals(DateUtil.getDateAfterDays(0, "yyyy年MM月"))) {
                    todayButton.setVisibility(View.INVISIBLE);
                } else {
                    todayButton.setVisibility(View.VISIBLE);
                }
                monthTitle.setText(currentYearMonth);
                String year = calendarView.getYear();
                // Records are fetched a whole calendar year at a time, so moving between months of
                // the same year needs no request and only crossing into another year reloads.
                // currentYear is updated after the comparison so that the comparison sees the
                // previously loaded year.
                if (!year.equals(currentYear)){
                    loadRecordsForYear(year);
                }
                currentYear = year;
            }
        });
        // The badge background is the M4 colour with alpha 26 out of 255, about 10 percent
        // opacity.
        statusBadge.setSmartBgColor(ColorUtils.setAlphaComponent(getResources().getColor(AppResources.Color2.M4),26));
        goodsAdapter = new GoodsAdapter();
        goodsList.setLayoutManager(new LinearLayoutManager(getContext()));
        goodsList.setAdapter(goodsAdapter);
        goodsList.addItemDecoration(new LinearItemDecoration(DensityUtils.dp2px(getContext(),15)));
        // These are four independent requests and their callbacks may arrive in any order.
        // predictCycles waits until both the latest record and the period info are present.
        loadLatestRecord();
        loadHeaderText();
        loadGoods();
        loadBanners();
        // The flag is written before the simulated click, so the help dialog opens by itself only
        // on the first visit.
        if (!SmartConfig.getGlobalPrefs().getBoolean("menstruation_prompt_smart",false)){
            SmartConfig.getGlobalPrefs().putBoolean("menstruation_prompt_smart",true);
            helpButton.performClick();
        }
    }

    @Override
    public void initListeners() {
        // Month navigation only moves the calendar. The year-month listener set in initData then
        // updates the title and reloads data when the year changes.
        nextMonthButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                calendarView.nextMonth();
            }
        });
        prevMonthButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                calendarView.previousMonth();
            }
        });
        periodToggle.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                togglePeriod();
            }
        });
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Close current page
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        settingsButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(getContext(), MenstruationSetActivity.class);
                startActivity(intent);
            }
        });

        helpButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                new app.menstruation.BottomActionDialog(getContext()).show();
            }
        });
        noteEntry.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(getContext(), MenstruationNoteActivity.class);
                startActivity(intent);
            }
        });
        todayButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                calendarView.goToToday();
            }
        });
    }

    @Override
    public int getLayoutId2() {
        return AppResources.Layout2.O1;
    }

    @Override
    public void initViews(View view) {
        backButton = view.findViewById(AppResources.Id.f1);
        settingsButton = view.findViewById(AppResources.Id.rf);
        helpButton = view.findViewById(AppResources.Id.qd);
        // contentRoot is an inherited field. initData uses every view bound here, so these lookups
        // have to run first.
        contentRoot = view.findViewById(AppResources.Id.xe);
        headerCard = view.findViewById(AppResources.Id.r2);
        monthTitle = view.findViewById(AppResources.Id.C4);
        prevMonthButton = view.findViewById(AppResources.Id.d9);
        nextMonthButton = view.findViewById(AppResources.Id.pe);
        todayButton = view.findViewById(AppResources.Id.h7);
        calendarView = view.findViewById(AppResources.Id.s2);

        periodToggle = view.findViewById(AppResources.Id.Zg);
        toggleThumb = view.findViewById(AppResources.Id.Yg);
        toggleLabel = view.findViewById(AppResources.Id.bh);

        statusBadge = view.findViewById(AppResources.Id.xi);
        noteEntry = view.findViewById(AppResources.Id.Rc);
        goodsList = view.findViewById(AppResources.Id.n7);
        bannerView = view.findViewById(AppResources.Id.m1);

        statusText = view.findViewById(AppResources.Id.ah);
        futureHint = view.findViewById(AppResources.Id.Y6);
        adviceText = view.findViewById(AppResources.Id.m7);
        periodPanel = view.findViewById(AppResources.Id.wi);

    }

    /**
     * Load the latest menstruation record
     */
    public final void loadLatestRecord() {
        ListenerRegistry.notifyListeners("menstruation");
        // The reply replaces latestRecord, possibly with null, which makes predictCycles stop
        // early. It then reruns prediction against the current marks.
        DataCenterApi2.getLatestMenstruation(new ResponseCallback<BaseResponse<MenstruationCalendarRecordBean>>() {
            @Override
            public void onSuccess(BaseResponse<MenstruationCalendarRecordBean> response) {
                latestRecord = response.getData();
                predictCycles();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(),msg);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the page, including after the settings or note pages opened from
        // here close. Both requests rebuild marks, and each reply leads to predictCycles running
        // again.
        loadPeriodInfo();
        loadRecordsForYear(currentYear);
    }

    /**
     * Load menstruation records for the given year
     *
     * @param year year
     */
    public final void loadRecordsForYear(final String year) {
        // Marks are cleared before the request goes out, so the calendar has no marks for the year
        // until the reply arrives. Nothing is restored if the request fails.
        calendarView.dayMarks.clear();
        // Asks for every record from the first to the last day of the year.
        DataCenterApi2.getMenstruationCalendar(year + "-01-01", year + "-12-31", new ResponseCallback<BaseResponse<List<MenstruationCalendarRecordBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<MenstruationCalendarRecordBean>> response) {
                List<MenstruationCalendarRecordBean> recordBeans = response.getData();
                if (recordBeans != null) {
                    DateUtil.getDateAfterDays(0, "yyyy-MM-dd");
                    for (int i = 0; i < recordBeans.size(); i++) {
                        MenstruationCalendarRecordBean recordBean = recordBeans.get(i);

                        String ovulationStartDay = recordBean.getOvulationStartDay();
                        String ovulationEndDay = recordBean.getOvulationEndDay();
                        // Both ends of the ovulation window must be present, and the window is
                        // stored day by day as status 3. Example: start S and end S+4 give count
                        // 4, so x runs from 0 to 4 and five days are marked.
                        if (!TextUtils.isEmpty(ovulationEndDay) && !TextUtils.isEmpty(ovulationStartDay)) {
                            //Add multi-day ovulation
                            int count = DateUtil.daysBetween(ovulationStartDay, ovulationEndDay);
                            for (int x = 0; x <= count; x++) {
                                try {
                                    String day = DateUtil.addDays(ovulationStartDay, x, "yyyy-MM-dd");
                                    CalendarDayMark dayMark = new CalendarDayMark();
                                    dayMark.setStatus(3);
                                    dayMark.setLabel(day);
                                    calendarView.dayMarks.put(day, dayMark);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }


                            }
                        }
                        // Written after the window, so on a shared day the status 4 ovulation-day
                        // mark replaces the status 3 window mark.
                        if (!TextUtils.isEmpty(recordBean.getOvulationDay())) {
                            //Add single-day ovulation
                            CalendarDayMark dayMark = new CalendarDayMark();
                            dayMark.setStatus(4);
                            dayMark.setLabel(recordBean.getOvulationDay());
                            calendarView.dayMarks.put(recordBean.getOvulationDay(), dayMark);
                        }
                        String startDay = recordBean.getStartDay();
                        // Period days are written last, so they replace any ovulation mark on the
                        // same date. Example: start S and end S+4 give five status 1 marks. S gets
                        // the marked flag and S+4 the predicted flag, and a one-day record gets
                        // both. The record id is stored through setTime so that togglePeriod and
                        // deleteRecord can read it back with getTime.
                        int count = DateUtil.daysBetween(startDay, recordBean.getEndDay());
                        for (int x = 0; x <= count; x++) {
                            try {
                                String day = DateUtil.addDays(startDay, x, "yyyy-MM-dd");
                                CalendarDayMark dayMark = new CalendarDayMark();
                                dayMark.setLabel(day);
                                dayMark.setStatus(1);
                                dayMark.setMarked(x == 0);
                                dayMark.setPredicted(x == count);
                                dayMark.setTime(recordBean.getId());
                                calendarView.dayMarks.put(day, dayMark);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The clear above dropped any predicted marks added earlier, so prediction
                    // runs again here. It removes future dates and adds the predictions back on
                    // top of the fresh records.
                    predictCycles();
                    //Add marks to calendar
                    calendarView.refreshMonths();
                }
                // Called even when the reply has no list, so the status area always reflects the
                // current marks after a load.
                updateSelectedDate(selectedDate);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(),msg);
            }
        });
    }



    /**
     * Rebuilds the predicted future cycles from the latest record and period info
     */
    public final void predictCycles() {
        try {
            // Both inputs come from separate requests. Until both exist nothing is predicted, and
            // refreshToggle is skipped too because the return leaves before reaching it.
            if (periodInfo == null || latestRecord == null) {
                return;
            }
            String today = DateUtil.getDateAfterDays(0, "yyyy-MM-dd");
            //Remove future records
            if (calendarView.dayMarks.size() > 0) {
                Map<String, CalendarDayMark> dayMarksSm = new HashMap<>();
                for (String date : calendarView.dayMarks.keySet()) {
                    if (date.compareTo(today) <= 0) {
                        dayMarksSm.put(date, calendarView.dayMarks.get(date));
                    }
                }
                calendarView.dayMarks.clear();
                for (String date : dayMarksSm.keySet()) {
                    calendarView.dayMarks.put(date, dayMarksSm.get(date));
                }
            }

            // Prediction runs until today plus the days since the latest period ended plus 366.
            // Example: if the latest period ended 10 days ago, buffer is 376, so cycles starting
            // before today+376 are generated.
            int buffer = DateUtil.daysBetween(latestRecord.getEndDay(), today) + 366;
            int cycle = periodInfo.getCycle();
            int persistDays = periodInfo.getPersistDays();
            String endDate = DateUtil.getDateAfterDays(buffer, "yyyy-MM-dd");
            //Starting point
            String startDay = DateUtil.addDays(latestRecord.getStartDay(), cycle, "yyyy-MM-dd");
            while (startDay.compareTo(endDate) < 0) {
                // Ovulation is predicted only when cycle minus persistDays is at least 20. Cycle
                // 28 with 5 days gives 23 and qualifies; cycle 24 with 7 days gives 17 and does
                // not.
                if (cycle - persistDays >= 20) {
                    //Ovulation day prediction
                    String ovulationDay = DateUtil.addDays(startDay, -14, "yyyy-MM-dd");
                    if (ovulationDay.compareTo(today) > 0) {
                        CalendarDayMark specialMark = new CalendarDayMark();
                        specialMark.setStatus(4);
                        specialMark.setLabel(ovulationDay);
                        calendarView.dayMarks.put(ovulationDay, specialMark);
                        for (int i = 1; i <= 4; i++) {
                            String afterDay = DateUtil.addDays(ovulationDay, i, "yyyy-MM-dd");
                            if (afterDay.compareTo(today) > 0) {
                                CalendarDayMark dangerMark = new CalendarDayMark();
                                dangerMark.setStatus(3);
                                dangerMark.setLabel(afterDay);
                                calendarView.dayMarks.put(afterDay, dangerMark);
                            }
                        }
                    }
                    for (int i = 1; i <= 5; i++) {
                        String beforeDay = DateUtil.addDays(ovulationDay, -i, "yyyy-MM-dd");
                        if (beforeDay.compareTo(today) > 0) {
                            CalendarDayMark dangerMark = new CalendarDayMark();
                            dangerMark.setStatus(3);
                            dangerMark.setLabel(beforeDay);
                            calendarView.dayMarks.put(beforeDay, dangerMark);
                        }
                    }
                }
                // A predicted period that ended before today is skipped whole by the break. One
                // that has not ended is marked as status 2 on all persistDays days from its start,
                // including days up to today.
                String endDay = DateUtil.addDays(startDay, persistDays - 1, "yyyy-MM-dd");
                for (int i = 0; i < persistDays; i++) {

                    if (today.compareTo(endDay) > 0) {
                        break;
                    }
                    String day = DateUtil.addDays(startDay, i, "yyyy-MM-dd");
                    CalendarDayMark dayMark = new CalendarDayMark();
                    dayMark.setStatus(2);
                    dayMark.setLabel(day);
                    calendarView.dayMarks.put(day, dayMark);
                }
                startDay = DateUtil.addDays(startDay, cycle, "yyyy-MM-dd");
            }
            //Fill the remaining days of the latest period after today
            fillPeriodDays();
            calendarView.refreshMonths();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached after a successful prediction or a parse failure, and redraws the toggle from
        // periodActive.
        refreshToggle();
    }

    /**
     * Fill period days
     */
    public final void fillPeriodDays() {
        if (latestRecord != null && periodInfo != null) {
            String lastEndDay = latestRecord.getEndDay();
            // Acts only when the latest period ends after today. Marks start tomorrow and run to
            // the recorded end, capped at persistDays days. Example: an end of today+3 with
            // persistDays 5 marks today+1 to today+3, while an end of today+8 with persistDays 5
            // stops at today+5. These marks use status 2, not the recorded status 1.
            if (lastEndDay.compareTo(DateUtil.getDateAfterDays(0, "yyyy-MM-dd")) > 0) {
                String day = DateUtil.getDateAfterDays(1, "yyyy-MM-dd");
                int i = 1;
                while (day.compareTo(lastEndDay) <= 0 && i <= periodInfo.getPersistDays()) {
                    CalendarDayMark dayMark = new CalendarDayMark();
                    dayMark.setStatus(2);
                    dayMark.setLabel(day);
                    calendarView.dayMarks.put(day, dayMark);
                    i++;
                    // Each day is recomputed from today, so i serves as both the loop counter and
                    // the day offset.
                    day = DateUtil.getDateAfterDays(i, "yyyy-MM-dd");
                }
            }
        }
    }

    /**
     * Load period info
     */
    public final void loadPeriodInfo() {
        DataCenterApi2.getPeriodInfo(new ResponseCallback<BaseResponse<PeriodInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<PeriodInfoBean> response) {
                // Null data also lands here, and it keeps predictCycles from running.
                periodInfo = response.getData();
                predictCycles();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(),msg);
            }
        });
    }

    /**
     * Load the suggestion text shown in the status badge
     */
    public final void loadHeaderText() {
        DataCenterApi2.getMenstruationSuggest(new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                statusBadge.setText(response.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(),msg);
            }
        });
    }

    /**
     * Load product recommendations
     */
    public final void loadGoods() {
        // Goods module, ID: 11
        DataCenterApi.loadGoods("11", new ResponseCallback<BaseResponse<List<GoodsBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<GoodsBean>> response) {
                // The list is replaced as a whole. The advice heading and the list both hide when
                // the result is empty.
                goodsAdapter.clear();
                goodsAdapter.addAll(response.getData());
                goodsAdapter.notifyDataSetChanged();
                if (goodsAdapter.getItemCount() > 0) {
                    adviceText.setVisibility(View.VISIBLE);
                    goodsList.setVisibility(View.VISIBLE);
                }else{
                    adviceText.setVisibility(View.GONE);
                    goodsList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(),msg);
            }
        });
    }

    /**
     * Update the status area and toggle for the selected date
     *
     * @param date date string
     */
    public final void updateSelectedDate(String date) {
        // Compares yyyy-MM-dd strings. Any day after today takes the future branch, which shows
        // only a prediction text and hides the toggle, so no record can be made there.
        if (date.compareTo(DateUtil.getDateAfterDays(0, "yyyy-MM-dd")) > 0) {
            // Future date
            periodPanel.setVisibility(View.GONE);
            bannerView.setVisibility(View.GONE);
            adviceText.setVisibility(View.GONE);
            goodsList.setVisibility(View.GONE);
            futureHint.setVisibility(View.VISIBLE);
            periodToggle.setVisibility(View.GONE);
            // Status 2, 3 or 4 adds a prediction note after the day formatted as MM月dd日. Any other
            // status, or no mark, shows the date alone. If reformatting fails, the raw yyyy-MM-dd
            // string is shown instead.
            CalendarDayMark dayMark = calendarView.dayMarks.get(date);
            String selectedDay = date;
            try {
                selectedDay = DateUtil.reformatDate(selectedDay, "yyyy-MM-dd", "MM月dd日");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (dayMark != null) {
                if (dayMark.getStatus() == 2) {
                    statusText.setText(selectedDay + " 预测当日处于经期");
                } else if (dayMark.getStatus() == 3) {
                    statusText.setText(selectedDay + " 预测当日处于排卵期");
                } else if (dayMark.getStatus() == 4) {
                    statusText.setText(selectedDay + " 预测当日处于排卵日");
                } else {
                    statusText.setText(selectedDay);
                }
            } else {
                statusText.setText(selectedDay);
            }
        } else {
            futureHint.setVisibility(View.GONE);
            periodToggle.setVisibility(View.VISIBLE);
            CalendarDayMark dayMark = calendarView.dayMarks.get(date);
            // A recorded period day (status 1) shows the period panel and reloads the banners and
            // goods.
            if (dayMark != null && dayMark.getStatus() == 1) {
                periodPanel.setVisibility(View.VISIBLE);
                loadBanners();
                loadGoods();
                // First recorded day: the toggle is on and the day counts as a start. Last day
                // (the predicted flag): the toggle is on but the day counts as an end, and
                // togglePeriod shows a dialog instead of turning it off. Any middle day: the
                // toggle is off. A one-day record takes the first branch because marked is checked
                // first.
                if (dayMark.isMarked()) {
                    statusText.setText("大姨妈来了");
                    periodActive = true;
                    inPeriodRange = true;
                    refreshToggle();
                } else if (dayMark.isPredicted()) {
                    statusText.setText("大姨妈走了");
                    periodActive = true;
                    inPeriodRange = false;
                    refreshToggle();
                } else {
                    statusText.setText("大姨妈走了");
                    periodActive = false;
                    inPeriodRange = false;
                    refreshToggle();
                }
            } else {
                periodPanel.setVisibility(View.GONE);
                bannerView.setVisibility(View.GONE);
                adviceText.setVisibility(View.GONE);
                goodsList.setVisibility(View.GONE);
                // With no recorded mark on this day, the toggle is off and the wording depends on
                // a recorded period day nearby. If none is nearby, the day reads as a start. If
                // the nearby day is earlier, it reads as an end; if later, as a start. Example: a
                // period ending two days before is found by the backward search and gives the "走了"
                // text with inPeriodRange false.
                CalendarDayMark nearestDayMark = findNearestPeriodDate(date);
                if (nearestDayMark == null ||nearestDayMark.getStatus()!=1){
                    statusText.setText("大姨妈来了");
                    inPeriodRange = true;
                    periodActive = false;
                    refreshToggle();
                }else{
                    if (date.compareTo(nearestDayMark.getLabel())>0){
                        statusText.setText("大姨妈走了");
                        inPeriodRange = false;
                    }else{
                        statusText.setText("大姨妈来了");
                        inPeriodRange = true;
                    }
                    periodActive = false;
                    refreshToggle();
                }
            }

        }
    }

    /**
     * Find nearest period day
     *
     * @param date date string
     * @return the period day mark, or null
     */
    public final CalendarDayMark findNearestPeriodDate(String date) {
        // Looks back first, so a period day up to five days before wins over one ahead, even when
        // the one ahead is closer.
        CalendarDayMark mark = findPreviousPeriodDate(date);
        if (mark == null) {
            mark = findNextPeriodDate(date);
        }
        return mark;
    }

    /**
     * Find the next period day within the period length plus five days
     *
     * @param date date string
     * @return the period day mark, or null
     */
    public final CalendarDayMark findNextPeriodDate(String date) {
        if (periodInfo == null) {
            return null;
        }
        try {
            // Looks ahead up to persistDays + 5 days, nearest first; with persistDays 5 that is
            // days +1 to +10. Returns null without searching when the period info has not loaded.
            int persistDays = 1 * periodInfo.getPersistDays() + 5;
            for (int i = 1; i <= persistDays; i++) {
                String day = DateUtil.addDays(date, i, "yyyy-MM-dd");
                CalendarDayMark mark = calendarView.dayMarks.get(day);
                if (mark != null && mark.getStatus() == 1) {
                    return mark;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Find the previous period day within five days
     *
     * @param date date string
     * @return the period day mark, or null
     */
    public final CalendarDayMark findPreviousPeriodDate(String date) {
        try {
            // Checks the five previous days nearest first, so the closest earlier period day is
            // returned. The given day itself is never checked.
            for (int i = 1; i <= 5; i++) {
                String day = DateUtil.addDays(date, -1 * i, "yyyy-MM-dd");
                CalendarDayMark mark = calendarView.dayMarks.get(day);
                if (mark != null && mark.getStatus() == 1) {
                    return mark;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Toggle button state (yes/no)
     */
    public final void togglePeriod() {
        // Only a recorded period mark (status 1) counts; prediction and ovulation marks are
        // treated as no mark.
        CalendarDayMark dayMark = calendarView.dayMarks.get(selectedDate);
        if (dayMark != null && dayMark.getStatus() != 1) {
            dayMark = null;
        }
        // Turning off the last day of a recorded period is refused. A dialog explains how to
        // change the end date, and confirming reloads the year, which resets the toggle from the
        // marks through updateSelectedDate.
        if (dayMark != null && dayMark.isPredicted() && periodActive) {
            ConfirmDialog dialog = new ConfirmDialog(getContext()) {
                @Override
                public void onConfirm() {
                    loadRecordsForYear(calendarView.getYear());
                }
            };
            dialog.showTitle("提示");
            dialog.showMessage("修改结束日期时，可在结束日期前后点击“经期走了”按钮来进行更改。");
            dialog.confirmButton.setTextColor(getResources().getColor(AppResources.Color2.M4));
            dialog.show();
            return;
        }
        // The toggle flips and redraws before any request is sent. If the request fails, the
        // failure callback calls updateSelectedDate to reset it from the marks.
        periodActive = !periodActive;
        refreshToggle();
        // How the request is chosen. A recorded day sends that record's id with type 3. With no
        // record on the day and none nearby, id stays 0 and type is 1 for today or 2 for any other
        // past day. With a record nearby, its id is sent with type 3, and point is 2 when the
        // selected day is after that record's day, otherwise 1.
        if (periodActive) {
            long id = 0;
            int type = 1;
            int point = 1;
            if (dayMark != null) {
                id = dayMark.getTime();
                type = 3;
            } else {
                CalendarDayMark nearestDayMark = findNearestPeriodDate(selectedDate);
                if (nearestDayMark == null) {
                    String date = DateUtil.getDateAfterDays(0, "yyyy-MM-dd");
                    if (date.equals(selectedDate)) {
                        type = 1;
                    } else {
                        type = 2;
                    }
                } else {
                    id = nearestDayMark.getTime();
                    if (selectedDate.compareTo(nearestDayMark.getLabel()) > 0) {
                        point = 2;
                    } else {
                        point = 1;
                    }
                    type = 3;
                }
            }

            // Whatever point was chosen above becomes 2 when the selected day reads as an end.
            if (inPeriodRange){
                saveRecordEntry(id, type, point);
            }else{
                saveRecordEntry(id, type, 2);
            }

        } else if (inPeriodRange && dayMark != null) {
            deleteRecord(dayMark.getTime());
        }
    }

    /**
     * Cancel the period record with the given id
     *
     * @param id record ID
     */
    public final void deleteRecord(long id) {
        DataCenterApi2.cancelMenstruationSign(id, new ResponseCallback<BaseResponse<Integer>>() {
            @Override
            public void onSuccess(BaseResponse<Integer> response) {
                // On success both the year's marks and the latest record are reloaded, and each
                // reload reruns prediction.
                loadRecordsForYear(currentYear);
                loadLatestRecord();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(), msg);
                updateSelectedDate(selectedDate);
            }
        });
    }

    /**
     * Draws the switch. On uses the M4 background with the thumb at the right and the label 是 at
     * the left; off uses M1 with the thumb at the left and 否 at the right. The thumb and label
     * always sit on opposite sides so the label stays uncovered.
     */
    public final void refreshToggle() {
        if (periodActive) {
            periodToggle.setSmartBgColor(getResources().getColor(AppResources.Color2.M4));
            toggleThumb.setSmartBgColor(getResources().getColor(AppResources.Color2.R7));
            FrameLayout.LayoutParams thumbLp = (FrameLayout.LayoutParams) toggleThumb.getLayoutParams();
            thumbLp.gravity = Gravity.RIGHT;
            toggleThumb.setLayoutParams(thumbLp);
            toggleLabel.setText("是");
            toggleLabel.setTextColor(getResources().getColor(AppResources.Color2.R7));
            FrameLayout.LayoutParams labelLp = (FrameLayout.LayoutParams) toggleLabel.getLayoutParams();
            labelLp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            toggleLabel.setLayoutParams(labelLp);
        } else {
            periodToggle.setSmartBgColor(getResources().getColor(AppResources.Color2.M1));
            toggleThumb.setSmartBgColor(getResources().getColor(AppResources.Color2.R7));
            FrameLayout.LayoutParams thumbLp = (FrameLayout.LayoutParams) toggleThumb.getLayoutParams();
            thumbLp.gravity = Gravity.LEFT;
            toggleThumb.setLayoutParams(thumbLp);
            toggleLabel.setText("否");
            toggleLabel.setTextColor(getResources().getColor(AppResources.Color2.h1));
            FrameLayout.LayoutParams labelLp = (FrameLayout.LayoutParams) toggleLabel.getLayoutParams();
            labelLp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            toggleLabel.setLayoutParams(labelLp);
        }
    }

    public final void loadBanners() {
        // Banner module, ID: 2062
        MarketingApi.fetchBanners("2062", new ResponseCallback<BaseResponse<List<BannerBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BannerBean>> response) {
                List<BannerBean> banners = response.getData();
                // The banner area shows only when there is at least one item; a null or empty list
                // hides it.
                if (banners != null && banners.size() > 0) {
                    setupBanner(banners);
                    bannerView.setVisibility(View.VISIBLE);
                } else {
                    bannerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(),msg);
            }
        });
    }

    public final void setupBanner(List<BannerBean> datas) {
        // Banner taps go to the first registered listener and do nothing when none is registered.
        bannerAdapter = new BannerImageAdapter(datas) {
            @Override
            public void onBannerClick(BannerBean data) {
                if (ListenerHolder.getFirstListener() != null) {
                    ListenerHolder.getFirstListener().onBannerClick(MenstruationCalendarFragment.this.getContext(), data);
                }
            }
        };
        BaseIndicator indicator = new CircleIndicator(getContext());
        indicator.getIndicatorConfig().setNormalColor(getResources().getColor(AppResources.Color2.h1));
        indicator.getIndicatorConfig().setSelectedColor(getResources().getColor(AppResources.Color2.R7));
        // Auto-plays every 3000 ms with a circle indicator coloured h1 and R7. The adapter is set
        // after start is called.
        bannerView.setLoopTime(3000).setIndicator(indicator).start();
        bannerView.setAdapter(bannerAdapter);
    }

    /**
     * Passes the same arguments straight to saveRecord.
     */
    public final void saveRecordEntry(long id, int type, int point) {
        saveRecord(id, type, point);
    }

    /**
     * Save menstruation record
     *
     * @param id    id
     * @param type  type
     * @param point start or finish
     */
    public final void saveRecord(long id, int type, int point) {
        // The date sent is the selectedDate field at call time, not a parameter. Success reloads
        // the displayed year and the latest record; failure resets the toggle from the marks.
        DataCenterApi2.signMenstruation(id, selectedDate, type, point, new ResponseCallback<BaseResponse<Integer>>() {
            @Override
            public void onSuccess(BaseResponse<Integer> response) {
                loadRecordsForYear(calendarView.getYear());
                loadLatestRecord();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(), msg);
                updateSelectedDate(selectedDate);
            }
        });
    }
}
