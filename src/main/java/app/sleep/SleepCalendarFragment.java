/*
 * Shows a sleep calendar screen: a month calendar with a mark on each day that has sleep data,
 * plus a panel for the selected day with its night-sleep summary and its list of nap records. Both
 * views are filled from the server. loadCalendar fetches one whole year of day marks into
 * dayDataMap, which the calendar view reads. loadDayRecord fetches one day's records, picks the
 * detail or nap layout, and for a night record chains into loadSignDetail. Every save or delete
 * reloads both the year and the day, so the marks and the list stay in step after each change.
 */
package app.sleep;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.DataCenterApi2;
import app.api.ResponseCallback;
import app.R;
import app.base.BaseFragment;
import app.callback.DebouncedClickListener;
import app.config.ListenerRegistry;
import data.SmartConfig;
import app.dialog2.ConfirmDialog2;
import app.menstruation.BottomActionDialog;
import app.utils.DateUtil;
import app.utils.DensityUtils;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.calendar.CalendarView;
import com.quatatix.smart.core.calendar.MonthAdapter;
import com.quatatix.smart.core.databean.sleep.SleepCalendarBean;
import com.quatatix.smart.core.databean.sleep.SleepOneDaySignRecordBean;
import com.quatatix.smart.core.databean.sleep.SleepSignDetailBean;
import com.quatatix.smart.core.databean.sleep.SleepSignRecordBean;
import com.quatatix.smart.tools.sleep.SleepCalendarView;
import com.quatatix.smart.tools.sleep.SleepDetailActivity;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SleepCalendarFragment extends BaseFragment {
    /**
     * Year string the marks in dayDataMap were last loaded for; the month-change listener compares
     * the calendar's year against it, so a new fetch happens only when paging crosses into another
     * year.
     */
    public String year;
    public String yearMonth;
    /**
     * Day shown in the lower panel, as yyyy-MM-dd; initData fills it with today if it is still
     * empty, and clicks on calendar dates replace it.
     */
    public String selectedDate;
    
    public SleepRecordAdapter recordAdapter;
    /**
     * Day marks keyed by the server's day string; loadCalendar fills it, and loadSignDetail reads
     * it to find the mark for a night record's day.
     */
    public Map<String, DayMark> dayDataMap;
    
    public ImageView backButton;
    public ImageView helpButton;
    public LinearLayout cardLayout;
    public TextView titleText;
    public ImageView nextButton;
    public ImageView prevButton;
    public TextView resetButton;
    public SleepCalendarView calendarView;
    public LinearLayout nightSleepLayout;
    public LinearLayout napLayout;
    public LinearLayout detailLayout;
    public TextView durationText;
    public RecyclerView recordList;
    
    @Override
    public int getLayoutId2() {
        return R.layout.Q1;
    }

    @Override
    public void initViews(View view) {
        backButton = view.findViewById(R.id.f1);
        helpButton = view.findViewById(R.id.qd);
        contentRoot = view.findViewById(R.id.xe);
        cardLayout = view.findViewById(R.id.r2);
        titleText = view.findViewById(R.id.C4);
        nextButton = view.findViewById(R.id.d9);
        prevButton = view.findViewById(R.id.pe);
        resetButton = view.findViewById(R.id.h7);
        calendarView = view.findViewById(R.id.s2);

        nightSleepLayout = view.findViewById(R.id.Vd);
        napLayout = view.findViewById(R.id.Ud);
        detailLayout = view.findViewById(R.id.If);
        durationText = view.findViewById(R.id.Qf);
        recordList = view.findViewById(R.id.mb);
    }

    @Override
    public void initData() {
        dayDataMap = new HashMap<>();
        // This one map instance is given to the calendar view; loadCalendar clears and refills it
        // in place instead of assigning a new map, then asks the view to refresh.
        calendarView.setDataMap((HashMap<String, DayMark>) dayDataMap);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(getContext(), 20));
        gradientDrawable.setColors(new int[]{
            getResources().getColor(R.color.v1),
            getResources().getColor(R.color.Z0)
        });
        nightSleepLayout.setBackground(gradientDrawable);
        
        
        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gradientDrawable1.setCornerRadius(DensityUtils.dp2px(getContext(), 20));
        gradientDrawable1.setColors(new int[]{
            getResources().getColor(R.color.o2),
            getResources().getColor(R.color.A1)
        });
        napLayout.setBackground(gradientDrawable1);

        // Clipping to the outline makes child views follow the 20dp rounded corners set by the
        // provider below; without it only the outline shape would change, not the drawn content.
        cardLayout.setClipToOutline(true);
        cardLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 
                                   DensityUtils.dp2px(getContext(), 20));
            }
        });

        resetButton.setVisibility(View.INVISIBLE);
        // Title shows the year and month as the calendar returns them, joined with 年 and 月.
        yearMonth = calendarView.getYear()+"年"+calendarView.getMonth()+"月";
        year = calendarView.getYear();
        titleText.setText(yearMonth);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -1);
        // Earliest selectable day is exactly one year before today, taken from the device clock at
        // start-up.
        calendarView.setMinValidDay(DateUtil.formatDate(cal.getTime(), "yyyy-MM-dd"));
        calendarView.setBeforeLimitCount(13);
        calendarView.setShowCircleBar(true);
        calendarView.setOnClickDateListener(new MonthAdapter.OnDateClickListener() {
            @Override
            public void onDateClick(String date) {
                selectedDate = date;
                // A null sign id asks the server for the plain day view of the tapped date instead
                // of one specific record.
                loadDayRecord(null, selectedDate);
            }
        });
        calendarView.setYearMonthChangeListener(new CalendarView.YearMonthChangeListener() {
            @Override
            public void onYearMonthChanged() {
                yearMonth = calendarView.getYear()+"年"+calendarView.getMonth()+"月";
                // The reset button is hidden only while the shown month matches the current month
                // formatted as yyyy年MM月, so it appears only when there is somewhere to jump back
                // from.
                if (yearMonth.equals(DateUtil.getDateAfterDays(0, "yyyy年MM月"))) {
                    resetButton.setVisibility(View.INVISIBLE);
                }else {
                    resetButton.setVisibility(View.VISIBLE);
                }
                titleText.setText(yearMonth);
                // Only a change of year triggers a reload, because loadCalendar always fetches
                // January 1 to December 31 of one year; plain month paging inside the same year
                // reuses the marks already loaded.
                String y = calendarView.getYear();
                if (!y.equals(year)) {
                    loadCalendar(y);
                }
                year = y;
            }
        });

        // Show the help dialog once, on the first visit
        if (!SmartConfig.getGlobalPrefs().getBoolean("sleep_prompt_smart", false)) {
            // The flag is saved before the click is simulated, so the help dialog is not shown
            // again on later visits even if it is closed at once.
            SmartConfig.getGlobalPrefs().putBoolean("sleep_prompt_smart", true);
            helpButton.performClick();
        }
        if (TextUtils.isEmpty(selectedDate)) {
            selectedDate = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
        }

        // The adapter must exist before loadDayRecord runs, since its success callback clears and
        // fills this adapter.
        recordAdapter = new NapRecordAdapter(this);
        recordList.setLayoutManager(new LinearLayoutManager(getContext()));
        recordList.setAdapter(recordAdapter);
        loadCalendar(year);
        loadDayRecord(null, selectedDate);
    }

    @Override
    public void initListeners() {
        nextButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                calendarView.nextMonth();
            }
        });

        prevButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                calendarView.previousMonth();
            }
        });

        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        helpButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                BottomActionDialog dialog = new BottomActionDialog(getContext());
                dialog.titleImage.setImageResource(R.drawable.x2);
                dialog.show();
            }
        });

        resetButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                calendarView.goToToday();
            }
        });

        nightSleepLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Dialog for a new night record, prefilled with 23:00 as the start and 07:00 as
                // the end.
                SleepRecordEditDialog sleepTimeRangeDialog = new SleepRecordEditDialog(getContext()) {
                    @Override
                    public void onConfirm() {
                        // Id 0 is passed together with the dialog's chosen times and its depth,
                        // quality and frequency names.
                        saveSleepRecord(0, selectedDate, 
                                getStartTime(), getEndTime(),
                                    getDepthName(), getQualityName(), getFrequencyName());
                    }
                };
                sleepTimeRangeDialog.setDate(selectedDate);
                sleepTimeRangeDialog.applyStartTime("23", "00");
                sleepTimeRangeDialog.applyEndTime("07", "00");

                sleepTimeRangeDialog.show();
            }
        });
        napLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Dialog for a new nap, prefilled from 13:00 to 13:30; its icon click does nothing
                // here, since a new nap has nothing to delete yet.
                SleepTimeRangeDialog sleepTimeRangeDialog = new SleepTimeRangeDialog(getContext()) {
                    @Override
                    public void onConfirm() {
                        updateSleepTime(0, selectedDate, getStartTime(), getEndTime());
                    }

                    @Override
                    public void onConfirmIconClick() {}
                };
                sleepTimeRangeDialog.setDate(selectedDate);
                sleepTimeRangeDialog.setStartTime("13", "00");
                sleepTimeRangeDialog.setEndTime("13", "30");

                sleepTimeRangeDialog.show();
            }
        });
    }


    public final void loadCalendar(String year) {
        // Fetches the whole year as one range, for example year "2023" asks for "2023-01-01"
        // through "2023-12-31".
        DataCenterApi2.getSleepCalendar(year + "-01-01",
                year + "-12-31", new ResponseCallback<BaseResponse<List<SleepCalendarBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<SleepCalendarBean>> data) {
                        // Old marks are cleared first, so days that no longer have data lose their
                        // mark; a null list leaves the map empty, and the calendar is still
                        // refreshed.
                        dayDataMap.clear();
                        List<SleepCalendarBean> tempList = data.getData();
                        if (null != tempList) {
                            for (int i=0; i<tempList.size(); i++) {
                                SleepCalendarBean bean = tempList.get(i);
                                DayMark dayMark = new DayMark();
                                dayMark.setLabel(bean.getDay());
                                // The type code sets two flags: type 1 sets only the note flag,
                                // type 2 only the task flag, type 3 both, and any other value sets
                                // neither.
                                dayMark.setHasNote(bean.getType() == 1 || bean.getType() == 3);
                                dayMark.setHasTask(bean.getType() == 2 || bean.getType() == 3);
                                dayDataMap.put(bean.getDay(), dayMark);
                            }
                        }
                        calendarView.refreshMonths();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showToast(getContext(), msg);
                    }
                });
    }
    
    public final void loadDayRecord(Long signId, String day) {
        // Listeners registered under "sleep" are notified on every day load, including the reloads
        // that follow each save and delete.
        ListenerRegistry.notifyListeners("sleep");
        DataCenterApi2.getSleepDailyDetail(day, signId, new ResponseCallback<BaseResponse<SleepOneDaySignRecordBean>>() {
            @Override
            public void onSuccess(BaseResponse<SleepOneDaySignRecordBean> data) {
                // The list is cleared before the response is read, so an empty or null response
                // leaves no stale records from the day shown before.
                recordAdapter.clear();

                SleepOneDaySignRecordBean bean = data.getData();
                if (null != bean) {
                    // A night record switches to detail mode and starts a second request for its
                    // summary; without one the night button comes back.
                    if (bean.getNightSleep() != null) {
                        showDetailMode();
                        loadSignDetail(bean.getNightSleep().getId());
                    }else {
                        showNapMode();
                    }
                    // Naps are added whether or not a night record exists.
                    recordAdapter.addAll(bean.getNapSleepList());
                }else {
                    showNapMode();
                }

                // One full refresh after the clear and add, rather than per-item updates.
                recordAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(), msg);
            }
        });
    }
    
    public final void deleteSleepRecord(long id) {
        DataCenterApi2.deleteSleepSnapshot(id, new ResponseCallback<BaseResponse<Integer>>() {
            @Override
            public void onSuccess(BaseResponse<Integer> data) {
                // After a delete, the whole year is reloaded so the day's calendar mark is
                // updated, then the selected day is reloaded.
                loadCalendar(year);
                loadDayRecord(null, selectedDate);
            }
    
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(), msg);
            }
        });
    }
    
    public final void loadSignDetail(Long signId) {
        DataCenterApi2.getSleepSnapshotDetail(signId, new ResponseCallback<BaseResponse<SleepSignDetailBean>>() {
            @Override
            public void onSuccess(BaseResponse<SleepSignDetailBean> data) {
                SleepSignDetailBean bean = data.getData();
                if (null != bean) {
                    // The listener holds this response's bean, so the detail screen opens the
                    // record from the latest successful load.
                    detailLayout.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            Intent intent = new Intent(getContext(), SleepDetailActivity.class);
                            intent.putExtra("signRecord", bean);
                            // The extra for the calendar mark is added only when a mark exists for
                            // the record's day; otherwise only the record itself is passed.
                            DayMark dayMark = dayDataMap.get(bean.getDay());
                            if (dayMark != null) {
                                intent.putExtra("calendarDataId", dayMark.getTimestamp());
                            }
                            startActivity(intent);
                        }
                    });
                    long startTime;
                    try {
                        startTime = DateUtil.parseDate(bean.getStartTime(), "yyyy-MM-dd HH:mm:ss").getTime();
                        long endTime = DateUtil.parseDate(bean.getEndTime(), "yyyy-MM-dd HH:mm:ss").getTime();
                        // Milliseconds become whole seconds for formatHourMinute; for example a
                        // start at 23:00 and an end at 07:00 the next day differ by 28,800,000 ms,
                        // which gives 28,800 seconds.
                        long passTime = (long) ((endTime - startTime) / 1000f);
                        String durationStr = DateUtil.formatHourMinute(passTime);
                        // The unit words from formatHourMinute are replaced by their longer forms,
                        // and the start and end are then appended as HH:mm in parentheses.
                        durationStr = durationStr.replace("时", "小时");
                        durationStr = durationStr.replace("分", "分钟");
                        durationText.setText(durationStr+" ("
                                +DateUtil.reformatDate(bean.getStartTime()
                                        , "yyyy-MM-dd HH:mm:ss", "HH:mm") + "~"
                                +DateUtil.reformatDate(bean.getEndTime()
                                        , "yyyy-MM-dd HH:mm:ss", "HH:mm") + ")");
                    } catch (ParseException e) {
                        // On a bad timestamp the duration text keeps whatever it showed before;
                        // the click listener above has already been set.
                        e.printStackTrace();
                    }
                }else {
                    // With no detail data the old listener is removed, so a tap cannot open an
                    // older record.
                    detailLayout.setOnClickListener(null);
                }
            }
            
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(), msg);
            }
        });
    }
    
    public final void updateSleepTime(long id, String date, String startTime, String endTime) {
        // Saves a nap under the given id, or under 0 from the new-nap dialog, then reloads the
        // year's marks and the day that was saved, which is not always selectedDate.
        DataCenterApi2.saveSleepNap(id, date, startTime, endTime, new ResponseCallback<BaseResponse<Integer>>() {
            @Override
            public void onSuccess(BaseResponse<Integer> data) {
                loadCalendar(year);
                loadDayRecord(null, date);
            }
            
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(), msg);
            }
        });
    }
    
    public final void saveSleepRecord(long id, String date, String startTime, String endTime,
                                 String depth, String quality, String frequency) {
        // Saves a night record with its three descriptive names, then reloads the year's marks and
        // the saved day.
        DataCenterApi2.saveSleepNight(id, date, startTime, endTime, depth, quality, frequency,
                new ResponseCallback<BaseResponse<Integer>>() {
                    @Override
                    public void onSuccess(BaseResponse<Integer> data) {
                        loadCalendar(year);
                        loadDayRecord(null, date);
                    }
            
                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showToast(getContext(), msg);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads both views on every resume, so changes made on the detail screen show up when
        // returning.
        loadCalendar(year);
        loadDayRecord(null, selectedDate);
    }

    // A night record exists: show its summary and shrink the nap button to half the width
    public final void showDetailMode() {
        detailLayout.setVisibility(View.VISIBLE);
        nightSleepLayout.setVisibility(View.GONE);

        // The nap button gives up its weight and takes a fixed half width; for example a
        // 1080px-wide screen at density 3 gives (1080 − 135) / 2 = 472px.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) napLayout.getLayoutParams();
        params.weight = 0;
        params.width = (DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 45)) / 2;
        napLayout.setLayoutParams(params);
    }

    /**
     * No night record: hides the summary, shows the night button, and gives the nap button weight
     * 1 and full width again, undoing showDetailMode.
     */
    public final void showNapMode() {
        detailLayout.setVisibility(View.GONE);
        nightSleepLayout.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) napLayout.getLayoutParams();
        params.weight = 1;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        napLayout.setLayoutParams(params);
    }

    /**
     * Nap list adapter whose row clicks open an edit dialog for the tapped record; it keeps the
     * fragment so the dialogs can reach its context and resources.
     */
    public class NapRecordAdapter extends SleepRecordAdapter {
        
        private SleepCalendarFragment fragment;
        
        public NapRecordAdapter(SleepCalendarFragment fragment) {
            this.fragment = fragment;
        }
        
        @Override
        public void onRecordClick(SleepSignRecordBean bean) {
            try {
                // The stored start and end are split into hour and minute strings to prefill the
                // dialog; for example a time ending in 13:05:00 gives "13" and "05". If any of the
                // four parses fails, the dialog is not shown.
                String startHour = DateUtil.reformatDate(bean.getStartTime(), "yyyy-MM-dd HH:mm:ss", "HH");
                String startMin = DateUtil.reformatDate(bean.getStartTime(), "yyyy-MM-dd HH:mm:ss", "mm");
                String endHour = DateUtil.reformatDate(bean.getEndTime(), "yyyy-MM-dd HH:mm:ss", "HH");
                String endMin = DateUtil.reformatDate(bean.getEndTime(), "yyyy-MM-dd HH:mm:ss", "mm");
                // This dialog is for an existing record, so the confirm icon is made visible and a
                // click on it leads to deletion.
                SleepRecordEditDialog sleepTimeRangeDialog = new SleepRecordEditDialog(this, fragment.getContext(), bean);
                sleepTimeRangeDialog.setConfirmVisible(true);
                sleepTimeRangeDialog.setDate(selectedDate);
                sleepTimeRangeDialog.setStartTime(startHour, startMin);
                sleepTimeRangeDialog.setEndTime(endHour, endMin);

                sleepTimeRangeDialog.show();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        /**
         * Edit dialog tied to one existing record: confirming saves the changed times under that
         * record's id and day, and the confirm icon opens a delete prompt.
         */
        public class SleepRecordEditDialog extends SleepTimeRangeDialog {
            private SleepSignRecordBean record;
            private NapRecordAdapter adapter;

            public SleepRecordEditDialog(NapRecordAdapter adapter, Context context, SleepSignRecordBean record) {
                super(context);
                this.adapter = adapter;
                this.record = record;
            }

            @Override
            public void onConfirmIconClick() {
                // Builds the delete prompt, which warns that the record cannot be restored, and
                // styles its subtitle and buttons before showing it.
                SleepRecordDeleteDialog sleepRecordDeleteDialog = new SleepRecordDeleteDialog(this, getContext());
                sleepRecordDeleteDialog.setMessage("提示");
                sleepRecordDeleteDialog.subtitleView.setText("删除此条睡眠记录后，数据将不可恢复。确定要删除吗？");
                sleepRecordDeleteDialog.subtitleView.setGravity(Gravity.LEFT);
                sleepRecordDeleteDialog.setTopMargin(20);
                sleepRecordDeleteDialog.subtitleView.setTextSize(16);
                sleepRecordDeleteDialog.confirmView.setText("我再想想");
                sleepRecordDeleteDialog.cancelView.setText("确认删除");
                sleepRecordDeleteDialog.cancelView.setTextColor(adapter.fragment.getResources().getColor(
                        R.color.r2));
                sleepRecordDeleteDialog.show();
            }

            @Override
            public void onConfirm() {
                // Saves through updateSleepTime with the record's own id and day, so the reload
                // shows the record's day rather than the selected one.
                updateSleepTime(record.getId(), record.getDay(), getStartTime(), getEndTime());
            }

            /**
             * Delete prompt that holds its edit dialog so it can read that dialog's record id.
             */
            public class SleepRecordDeleteDialog extends ConfirmDialog2 {
                private SleepRecordEditDialog editDialog;

                public SleepRecordDeleteDialog(SleepRecordEditDialog editDialog, Context context) {
                    super(context);
                    this.editDialog = editDialog;
                }

                @Override
                public void onConfirm() {
                    // Deletes by the edited record's id; deleteSleepRecord then reloads the year
                    // and the selected day.
                    deleteSleepRecord(editDialog.record.getId());
                }

                /**
                 * Cancelling does nothing, which leaves the edit dialog and the record unchanged.
                 */
                @Override
                public void onCancel() {

                }
            }
        }
    }
}
