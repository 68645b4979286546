/*
 * Shows one day's water intake and a Monday-to-Sunday strip of daily goal progress, and lets the
 * user add, edit and delete drink records, pick a day and change the daily goal. Every change goes
 * to DataCenterApi2, and on success the screen refetches instead of patching local state.
 * loadDailyDrinks refreshes the totals, the record list and the water image, while
 * loadWeekProgress refreshes the seven rings. selectedDate is the shared key for reads and writes,
 * and weekDates must be filled by initWeekDays before loadWeekProgress reads its first and last
 * slot. drankAmount and lastAmount together drive the animated water fill in drawWaterLevel, whose
 * frames run on refreshHandler.
 */
package app.drink.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.DataCenterApi2;
import app.api.ResponseCallback;
import app.base.BaseFragment;
import app.callback.DebouncedClickListener;
import app.common.ui.HalfSpacingItemDecoration;
import app.config.ListenerRegistry;
import app.menstruation.BottomActionDialog;
import app.navigation.AppResources;
import app.utils.DateUtil;
import app.utils.DensityUtils;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.calendar.CalendarDialog;
import com.quatatix.smart.core.calendar.MonthAdapter;
import com.quatatix.smart.core.databean.drink.BeverageBean;
import com.quatatix.smart.core.databean.drink.DrinkCalendarBean;
import com.quatatix.smart.core.databean.drink.DrinkContentRecordBean;
import com.quatatix.smart.core.databean.drink.DrinkDetailBean;
import com.quatatix.smart.core.databean.drink.DrinkTargetBean;
import com.quatatix.smart.core.databean.drink.FastBeverageBean;
import com.quatatix.smart.core.utils.LinearItemDecoration;
import com.quatatix.smart.core.view.CircleProgressBarView;
import com.quatatix.smart.core.view.SmartFrameLayout;
import com.quatatix.smart.tools.drink.DrinkSetActivity;
import com.quatatix.smart.tools.drink.FastDrinkActivity;

import data.SmartConfig;

import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 饮水
 */
public class DrinkFragment extends BaseFragment {
    private RecyclerView fastBeverageList;
    private TextView goalText;
    private TextView amountText;
    private TextView remainingText;
    private TextView addDrinkButton;
    private TextView dateText;

    /**
     * The seven slots of the week strip. initWeekDays packs these fields, and the matching
     * weekProgress, dayNumber and weekLabel fields, into arrays in this order, so index 0 is
     * Monday and index 6 is Sunday.
     */
    private SmartFrameLayout dayLayout1;
    private SmartFrameLayout dayLayout2;
    private SmartFrameLayout dayLayout3;
    private SmartFrameLayout dayLayout4;
    private SmartFrameLayout dayLayout5;
    private SmartFrameLayout dayLayout6;
    private SmartFrameLayout dayLayout7;

    private CircleProgressBarView weekProgress1;
    private CircleProgressBarView weekProgress2;
    private CircleProgressBarView weekProgress3;
    private CircleProgressBarView weekProgress4;
    private CircleProgressBarView weekProgress5;
    private CircleProgressBarView weekProgress6;
    private CircleProgressBarView weekProgress7;

    private TextView dayNumber1;
    private TextView dayNumber2;
    private TextView dayNumber3;
    private TextView dayNumber4;
    private TextView dayNumber5;
    private TextView dayNumber6;
    private TextView dayNumber7;

    private TextView weekLabel1;
    private TextView weekLabel2;
    private TextView weekLabel3;
    private TextView weekLabel4;
    private TextView weekLabel5;
    private TextView weekLabel6;
    private TextView weekLabel7;
    private RecyclerView recordList;
    private ImageView expandButton;
    private TextView collapseButton;
    private TextView emptyHint;
    private LinearLayout fastDrinkLayout;
    private LinearLayout dateLayout;
    private ImageView backButton;
    private ImageView settingsButton;
    private ImageView helpButton;
    private ImageView waterImage;
    private TextView drinkCountText;
    private LinearLayout targetLayout;

    /**
     * Goal in ml for the shown day, taken from the detail response. drawWaterLevel draws nothing
     * while it is zero or negative, which also keeps it from dividing by it.
     */
    private int dailyGoal = 0;
    /**
     * Total ml for the shown day. It is reset to 0 together with lastAmount when another day is
     * picked, so the new day's fill animates up from empty.
     */
    private int drankAmount = 0;
    /**
     * Day in yyyy-MM-dd form that reads and new records use; it also decides which week slot is
     * highlighted.
     */
    private String selectedDate;
    /**
     * Number of animation units per fill, not ml. Each frame advances animatedAmount by 20 up to
     * this value, so 1000 gives 51 frames at 20 ms each, about one second.
     */
    private int maxAmount = 1000;
    private Handler refreshHandler;
    private FastBeverageAdapter fastAdapter;
    /**
     * Set once the default shortcuts have been inserted, so a list that is still empty after
     * seeding does not start another round of insert and reload.
     */
    private boolean fastLoaded = false;
    private DrinkRecordAdapter recordAdapter;
    private final int defaultCupSize = 20;
    /**
     * Read by initWeekDays, keyed by yyyy-MM-dd. A day with no entry has its ring hidden until
     * loadWeekProgress fills it from the server.
     */
    private Map<String, Float> dailyProgressMap = new HashMap<>();
    /**
     * Monday through Sunday of the current week as yyyy-MM-dd, written by initWeekDays.
     * loadWeekProgress requests the range weekDates[0] to weekDates[6] and matches rings to days
     * by these strings.
     */
    private String[] weekDates = new String[7];
    private View backgroundView;
    /**
     * The last calendar dialog opened. fetchCalendarMap writes month progress only into this
     * dialog and does nothing while the field is null.
     */
    private CalendarDialog calendarView;
    /**
     * Latest goal record from the server, null until loadDrinkTarget succeeds. Its id is sent when
     * the goal is saved.
     */
    private DrinkTargetBean targetBean;
    /**
     * Animation progress in the same units as maxAmount, reset to 0 at the start of each fill.
     */
    private int animatedAmount = 0;
    /**
     * drankAmount as it was before the latest detail response; the fill animates from this level
     * to the new one.
     */
    private int lastAmount;


    @Override
    public int getLayoutId2() {
        return AppResources.Layout2.drinkFragment;
    }
    /**
     * Looks up every view by id. initData and the listeners dereference these fields, so this
     * lookup has to happen before them.
     */
    @Override
    public void initViews(View rootView) {
        backButton = rootView.findViewById(AppResources.Id.back);
        settingsButton = rootView.findViewById(AppResources.Id.settings);
        helpButton = rootView.findViewById(AppResources.Id.help);
        dateLayout = rootView.findViewById(AppResources.Id.dateLayout);
        dateText = rootView.findViewById(AppResources.Id.dateText);
        backgroundView = rootView.findViewById(AppResources.Id.headerBackground);
        waterImage = rootView.findViewById(AppResources.Id.waterImage);
        addDrinkButton = rootView.findViewById(AppResources.Id.addDrink);

        dayLayout1 = rootView.findViewById(AppResources.Id.dayFrame1);
        dayLayout2 = rootView.findViewById(AppResources.Id.dayFrame2);
        dayLayout3 = rootView.findViewById(AppResources.Id.dayFrame3);
        dayLayout4 = rootView.findViewById(AppResources.Id.dayFrame4);
        dayLayout5 = rootView.findViewById(AppResources.Id.dayFrame5);
        dayLayout6 = rootView.findViewById(AppResources.Id.dayFrame6);
        dayLayout7 = rootView.findViewById(AppResources.Id.dayFrame7);

        weekProgress1 = rootView.findViewById(AppResources.Id.dayProgress1);
        weekProgress2 = rootView.findViewById(AppResources.Id.dayProgress2);
        weekProgress3 = rootView.findViewById(AppResources.Id.dayProgress3);
        weekProgress4 = rootView.findViewById(AppResources.Id.dayProgress4);
        weekProgress5 = rootView.findViewById(AppResources.Id.dayProgress5);
        weekProgress6 = rootView.findViewById(AppResources.Id.dayProgress6);
        weekProgress7 = rootView.findViewById(AppResources.Id.dayProgress7);

        dayNumber1 = rootView.findViewById(AppResources.Id.dayNumber1);
        dayNumber2 = rootView.findViewById(AppResources.Id.dayNumber2);
        dayNumber3 = rootView.findViewById(AppResources.Id.dayNumber3);
        dayNumber4 = rootView.findViewById(AppResources.Id.dayNumber4);
        dayNumber5 = rootView.findViewById(AppResources.Id.dayNumber5);
        dayNumber6 = rootView.findViewById(AppResources.Id.dayNumber6);
        dayNumber7 = rootView.findViewById(AppResources.Id.dayNumber7);

        weekLabel1 = rootView.findViewById(AppResources.Id.weekLabel1);
        weekLabel2 = rootView.findViewById(AppResources.Id.weekLabel2);
        weekLabel3 = rootView.findViewById(AppResources.Id.weekLabel3);
        weekLabel4 = rootView.findViewById(AppResources.Id.weekLabel4);
        weekLabel5 = rootView.findViewById(AppResources.Id.weekLabel5);
        weekLabel6 = rootView.findViewById(AppResources.Id.weekLabel6);
        weekLabel7 = rootView.findViewById(AppResources.Id.weekLabel7);
        fastBeverageList = rootView.findViewById(AppResources.Id.fastBeverageList);
        fastDrinkLayout = rootView.findViewById(AppResources.Id.fastDrinkLayout);
        remainingText = rootView.findViewById(AppResources.Id.remainingText);
        goalText = rootView.findViewById(AppResources.Id.goalText);
        amountText = rootView.findViewById(AppResources.Id.amountText);
        targetLayout = rootView.findViewById(AppResources.Id.targetLayout);
        recordList = rootView.findViewById(AppResources.Id.recordList);
        collapseButton = rootView.findViewById(AppResources.Id.collapse);
        expandButton = rootView.findViewById(AppResources.Id.expand);
        drinkCountText = rootView.findViewById(AppResources.Id.drinkCount);
        emptyHint = rootView.findViewById(AppResources.Id.emptyHint);
    }

    @Override
    public void initData() {
        // The header background fades from the theme color at alpha 26 out of 255, about 10
        // percent, into the plain background color.
        GradientDrawable gradientDrawable = new GradientDrawable();
        int[] colors = new int[]{ColorUtils.setAlphaComponent(getResources().getColor(AppResources.Color2.theme), 26), getResources().getColor(AppResources.Color2.background)};
        gradientDrawable.setColors(colors);
        backgroundView.setBackground(gradientDrawable);

        styleProgressView(weekProgress1);
        styleProgressView(weekProgress2);
        styleProgressView(weekProgress3);
        styleProgressView(weekProgress4);
        styleProgressView(weekProgress5);
        styleProgressView(weekProgress6);
        styleProgressView(weekProgress7);

        // Starts on today. initWeekDays must run before loadWeekProgress below, which reads
        // weekDates[0] and weekDates[6] for its range.
        selectedDate = DateUtil.getDateAfterDays(0, "yyyy-MM-dd");
        dateText.setText(selectedDate);
        initWeekDays();
        fastBeverageList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Tapping a shortcut saves a record at once, with the shortcut's amount and for
        // selectedDate, without opening a dialog.
        fastAdapter = new FastBeverageAdapter() {
            @Override
            public void onItemSelected(FastBeverageBean bean) {
                submitNewRecord(bean.getAmount(), selectedDate, bean.getDrinksId());
            }

            @Override
            public void onItemDelete(FastBeverageBean bean) {

            }
        };
        fastBeverageList.setAdapter(fastAdapter);
        fastBeverageList.addItemDecoration(new HalfSpacingItemDecoration(DensityUtils.dp2px(getContext(), 15f), 2));
        // Tapping a row opens an edit dialog prefilled with the record's amount. Deletes go
        // straight to the server, and both paths end in a refetch.
        recordAdapter = new DrinkRecordAdapter() {
            @Override
            public void onRecordClick(DrinkContentRecordBean record) {
                AddDrinkDialog dialog = new AddDrinkDialog(getContext()) {
                    @Override
                    public void onBeverageSelected(BeverageBean bean, int amount) {
                        // The dialog is dismissed before the request, so a failure shows only a
                        // toast and the old record stays in the list.
                        dismiss();
                        submitRecordUpdate(record.getId(), bean.getId(), amount);
                    }
                };
                dialog.showInput("" + record.getAmount());
                dialog.setTimestamp(record.getDrinksId());
                dialog.show();
            }

            @Override
            public void onRecordDelete(DrinkContentRecordBean record) {
                deleteRecord(record);
            }
        };
        recordList.setAdapter(recordAdapter);
        recordList.setLayoutManager(new LinearLayoutManager(getContext()));
        recordList.addItemDecoration(new LinearItemDecoration(DensityUtils.dp2px(getContext(), 15f)));

        loadWeekProgress();
        // First-launch help: the flag is stored before the click, so the help sheet appears once
        // per install. performClick runs whatever listener helpButton has at this point.
        if (!SmartConfig.getGlobalPrefs().getBoolean("drink_prompt_smart", false)) {
            SmartConfig.getGlobalPrefs().putBoolean("drink_prompt_smart", true);
            helpButton.performClick();
        }
    }

    @Override
    public void initListeners() {
        // Each tap builds a fresh calendar dialog limited to the last year, marks selectedDate and
        // loads the fill rings for the month shown.
        dateLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                calendarView = new CalendarDialog(getContext());
                calendarView.setTodayTextColor(getResources().getColor(AppResources.Color2.theme));
                calendarView.calendarView.setShowCircleBar(true);
                calendarView.calendarView.setProgressBgColor(getResources().getColor(AppResources.Color2.progressBackground));
                calendarView.calendarView.setProgressColor(getResources().getColor(AppResources.Color2.theme));
                calendarView.calendarView.setBeforeLimitCount(13);
                Calendar c = Calendar.getInstance();
                // The earliest selectable day is one year before now.
                c.add(Calendar.YEAR, -1);
                calendarView.calendarView.setMinValidDay(DateUtil.formatDate(c.getTime(), "yyyy-MM-dd"));
                calendarView.calendarView.setCheckYmd(selectedDate);
                calendarView.setOnDateChangeListener(new CalendarDialog.OnDateChangeListener() {
                    @Override
                    public void onDateChanged(String yearMonthString) {
                        // The month string gets "-01" appended to form its first day, and
                        // getMonthEnd gives the last, so each month swipe fetches exactly that
                        // month's rings.
                        yearMonthString = yearMonthString + "-01";
                        fetchCalendarMap(yearMonthString, DateUtil.getMonthEnd(yearMonthString));
                    }
                });
                calendarView.setOnClickDateListener(new MonthAdapter.OnDateClickListener() {
                    @Override
                    public void onDateClick(String dateString) {
                        // Picking a day zeroes both amounts so the fill starts from empty. It then
                        // reloads the day and rebuilds the week strip to move the highlight.
                        calendarView.dismiss();
                        lastAmount = 0;
                        drankAmount = 0;
                        selectedDate = dateString;
                        dateText.setText(selectedDate);
                        loadDailyDrinks();

                        initWeekDays();
                        loadWeekProgress();
                    }
                });
                calendarView.show();
                // After the dialog is shown, the month it currently displays is fetched, so its
                // rings appear without a swipe.
                String currentMonthString = calendarView.calendarView.getYear() + "-" + calendarView.calendarView.getMonth() + "-" + "01";
                fetchCalendarMap(DateUtil.getMonthStart(currentMonthString), DateUtil.getMonthEnd(currentMonthString));
            }
        });

        addDrinkButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                openFastAddDialog();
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

        settingsButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(getContext(), DrinkSetActivity.class);
                startActivity(intent);
            }
        });

        helpButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                BottomActionDialog bottomActionDialog;
                bottomActionDialog = new BottomActionDialog(getContext());
                bottomActionDialog.titleImage.setImageResource(AppResources.Drawable.drinkHelp);
                bottomActionDialog.show();
            }
        });

        fastDrinkLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(getContext(), FastDrinkActivity.class);
                startActivity(intent);
            }
        });

        // Saves a new goal. The id stays 0 when no goal record has been loaded yet.
        targetLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                new WaterGoalDialog(getContext()) {
                    @Override
                    public void onGoalSelected(int goal) {
                        long id = 0;
                        if (targetBean != null) {
                            id = targetBean.getId();
                        }
                        submitTargetUpdate(id, goal);
                    }
                }.show();
            }
        });

        // Expand and collapse are exclusive toggles for the record adapter's edit mode.
        // loadDailyDrinks keeps their visibility in line with isEditable after each reload.
        expandButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                expandButton.setVisibility(View.GONE);
                collapseButton.setVisibility(View.VISIBLE);
                recordAdapter.setEditable(true);
                recordAdapter.notifyDataSetChanged();
            }
        });
        collapseButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                expandButton.setVisibility(View.VISIBLE);
                collapseButton.setVisibility(View.GONE);
                recordAdapter.setEditable(false);
                recordAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * After a delete, the day's totals and list are reloaded along with the goal record; the week
     * rings are not refetched here.
     */
    private void deleteRecord(DrinkContentRecordBean record) {
        DataCenterApi2.deleteDrinkSnapshot(record.getId(), new ResponseCallback<BaseResponse<Integer>>() {
            @Override
            public void onSuccess(BaseResponse<Integer> data) {
                loadDailyDrinks();
                loadDrinkTarget();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(), msg);
            }
        });
    }

    /**
     * Builds a day-to-percent map for the calendar dialog from one server range. Each percent is
     * converted to float and keyed by the day string as returned. A null list leaves the dialog's
     * current map unchanged.
     */
    private void fetchCalendarMap(String checkStartTime, String checkEndTime) {
        DataCenterApi2.getDrinkCalendar(checkStartTime, checkEndTime, new ResponseCallback<BaseResponse<List<DrinkCalendarBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<DrinkCalendarBean>> data) {
                if (calendarView != null) {
                    List<DrinkCalendarBean> list = data.getData();
                    if (list != null) {
                        Map<String, Float> currentMap = new HashMap<>();
                        for (int i = 0; i < list.size(); i++) {
                            DrinkCalendarBean recordBean = list.get(i);
                            currentMap.put(recordBean.getDay(), recordBean.getProcessPercent() * 1.0f);
                        }
                        calendarView.calendarView.setSignProgressMap(currentMap);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(), msg);
            }
        });
    }

    /**
     * Each ring is first reset to 0 and hidden. It is then shown with the percent of the first
     * server entry whose day equals its weekDates string, so days missing from the response stay
     * hidden. A null list leaves the rings as they were.
     */
    private void loadWeekProgress() {
        DataCenterApi2.getDrinkCalendar(weekDates[0], weekDates[6], new ResponseCallback<BaseResponse<List<DrinkCalendarBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<DrinkCalendarBean>> data) {
                List<DrinkCalendarBean> list = data.getData();
                if (list != null) {
                    CircleProgressBarView[] views = new CircleProgressBarView[]{weekProgress1, weekProgress2, weekProgress3, weekProgress4, weekProgress5, weekProgress6, weekProgress7};
                    // 默认隐藏，有数据在显示
                    for (int i = 0; i < weekDates.length; i++) {
                        CircleProgressBarView iv = views[i];
                        iv.setProgress(0);
                        iv.setVisibility(View.INVISIBLE);
                        String day = weekDates[i];
                        for (int j = 0; j < list.size(); j++) {
                            DrinkCalendarBean bean = list.get(j);
                            if (day.equals(bean.getDay())) {
                                iv.setProgress(bean.getProcessPercent());
                                iv.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(), msg);
            }
        });
    }

    /**
     * Listeners registered under "drink" are notified before the fetch starts, not after it
     * finishes.
     */
    private void loadDailyDrinks() {
        ListenerRegistry.notifyListeners("drink");
        DataCenterApi2.getDrinkDetail(selectedDate, new ResponseCallback<BaseResponse<DrinkDetailBean>>() {
            @Override
            public void onSuccess(BaseResponse<DrinkDetailBean> data) {
                DrinkDetailBean bean = data.getData();
                if (bean != null) {
                    // The previous total is kept before being overwritten, because drawWaterLevel
                    // animates from lastAmount to drankAmount.
                    lastAmount = drankAmount;
                    drankAmount = bean.getAmount();
                    dailyGoal = bean.getDrinkWaterGoal();
                    goalText.setText("目标：" + dailyGoal + "ml");
                    // Remaining is clamped at zero: a goal of 2000 with 2300 drunk gives 0 rather
                    // than -300.
                    int remaining = dailyGoal - drankAmount;
                    if (remaining < 0) {
                        remaining = 0;
                    }
                    remainingText.setText("剩余：" + remaining + "ml");
                    amountText.setText("" + drankAmount);
                    drawWaterLevel();
                    recordAdapter.clear();
                    recordAdapter.addAll(bean.getListSnapshot());
                    recordAdapter.notifyDataSetChanged();
                    // With records, the toggle that matches the current edit mode is shown. With
                    // none, edit mode is switched off and both toggles are hidden, so the next
                    // records start read-only.
                    if (recordAdapter.getItemCount() > 0) {
                        emptyHint.setVisibility(View.GONE);
                        if (recordAdapter.isEditable()) {
                            expandButton.setVisibility(View.GONE);
                            collapseButton.setVisibility(View.VISIBLE);
                        } else {
                            expandButton.setVisibility(View.VISIBLE);
                            collapseButton.setVisibility(View.GONE);
                        }
                    } else {
                        recordAdapter.setEditable(false);
                        expandButton.setVisibility(View.GONE);
                        collapseButton.setVisibility(View.GONE);
                        emptyHint.setVisibility(View.VISIBLE);
                    }
                }
                // Runs even when the response body is null, and then shows the count of the list
                // already in the adapter.
                drinkCountText.setText(String.format("今日已喝（%d次）", recordAdapter.getItemCount()));
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(), msg);
            }
        });
    }

    /**
     * Only caches the goal record for the goal dialog; the displayed goal text comes from the
     * detail response instead.
     */
    private void loadDrinkTarget() {
        DataCenterApi2.getDrinkTarget(new ResponseCallback<BaseResponse<DrinkTargetBean>>() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(), msg);
            }

            @Override
            public void onSuccess(BaseResponse<DrinkTargetBean> data) {
                targetBean = data.getData();
            }
        });
    }

    /**
     * Replaces the shortcut grid with the server list. An empty list before any seeding triggers
     * initFastBeverages, which reloads this list once it succeeds.
     */
    private void loadFastBeverages() {
        DataCenterApi2.getFastBeverageList(new ResponseCallback<BaseResponse<List<FastBeverageBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<FastBeverageBean>> data) {
                fastAdapter.clear();
                fastAdapter.addAll(data.getData());
                fastAdapter.notifyDataSetChanged();
                if (fastAdapter.getItemCount() == 0 && !fastLoaded) {
                    initFastBeverages();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(), msg);
            }
        });
    }

    private void submitTargetUpdate(long id, int finalGoal) {
        DataCenterApi2.saveDrinkGoal(finalGoal, id, new ResponseCallback<BaseResponse<Integer>>() {
            @Override
            public void onSuccess(BaseResponse<Integer> data) {
                loadDailyDrinks();
                loadDrinkTarget();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(), msg);
            }
        });
    }

    /**
     * Asks the server to insert default shortcuts with arguments null and 1. fastLoaded is set
     * only on success, so after a failure the next onResume tries again.
     */
    private void initFastBeverages() {
        DataCenterApi2.batchInsertDrinkShortcuts(null, 1, new ResponseCallback<BaseResponse<Integer>>() {
            @Override
            public void onSuccess(BaseResponse<Integer> data) {
                fastLoaded = true;
                loadFastBeverages();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(), msg);
            }
        });
    }

    /**
     * Fills weekDates and the strip for the week that contains today, whatever selectedDate is. If
     * selectedDate falls outside this week, no slot is highlighted.
     */
    private void initWeekDays() {
        TextView[] weekDayNumbers = new TextView[]{dayNumber1, dayNumber2, dayNumber3, dayNumber4, dayNumber5, dayNumber6, dayNumber7};
        SmartFrameLayout[] weekDayFrames = new SmartFrameLayout[]{dayLayout1, dayLayout2, dayLayout3, dayLayout4, dayLayout5, dayLayout6, dayLayout7};
        TextView[] weekLabels = new TextView[]{weekLabel1, weekLabel2, weekLabel3, weekLabel4, weekLabel5, weekLabel6, weekLabel7};
        CircleProgressBarView[] weekProgressViews = new CircleProgressBarView[]{weekProgress1, weekProgress2, weekProgress3, weekProgress4, weekProgress5, weekProgress6, weekProgress7};
        for (int i = 0; i < weekDayNumbers.length; i++) {
            TextView iv = weekDayNumbers[i];
            iv.setTextColor(getResources().getColor(AppResources.Color2.dayNumberText));
            iv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // 一周从周一开始，周日为最后一天
        int weekIndex = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        int the_after_days;
        int the_before_days;
        int today_index;
        if (weekIndex == Calendar.SUNDAY) {
            the_after_days = 0;
            today_index = 6;
            the_before_days = 6;
        } else {
            the_after_days = 8 - weekIndex;
            today_index = weekIndex - Calendar.MONDAY;
            the_before_days = today_index;
        }

        weekDates[today_index] = DateUtil.getDateAfterDays(0, "yyyy-MM-dd");
        weekDayNumbers[today_index].setText(DateUtil.getDateAfterDays(0, "dd"));
        for (int i = 0; i < the_before_days; i++) {
            // dayBack runs from -the_before_days up to -1: on a Wednesday, slot 0 is two days ago
            // and slot 1 is yesterday.
            int dayBack = i - the_before_days;
            weekDates[i] = DateUtil.getDateAfterDays(dayBack, "yyyy-MM-dd");
            weekDayNumbers[i].setText(DateUtil.getDateAfterDays(dayBack, "dd"));
            weekLabels[i].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            Float progress = dailyProgressMap.get(DateUtil.getDateAfterDays(dayBack, "yyyy-MM-dd"));
            if (progress != null) {
                weekProgressViews[i].setVisibility(View.VISIBLE);
                weekProgressViews[i].setProgress((int) (float) progress);
                weekProgressViews[i].setProgressColor(getResources().getColor(AppResources.Color2.theme));
            } else {
                weekProgressViews[i].setVisibility(View.INVISIBLE);
            }
        }
        for (int i = 0; i < the_after_days; i++) {
            int dayAhead = i + 1;
            String day = DateUtil.getDateAfterDays(dayAhead, "dd");
            // Days after today fill the slots right after today's slot, and their numbers use the
            // secondary text color.
            weekDates[1 + the_before_days + i] = DateUtil.getDateAfterDays(dayAhead, "yyyy-MM-dd");
            weekDayNumbers[1 + the_before_days + i].setText(day);
            weekDayNumbers[1 + the_before_days + i].setTextColor(getResources().getColor(AppResources.Color2.secondaryText));
            Float progress = dailyProgressMap.get(DateUtil.getDateAfterDays(dayAhead, "yyyy-MM-dd"));
            if (progress != null) {
                weekProgressViews[1 + the_before_days + i].setVisibility(View.VISIBLE);
                weekProgressViews[1 + the_before_days + i].setProgressColor(getResources().getColor(AppResources.Color2.theme));
                weekProgressViews[1 + the_before_days + i].setProgress((int) (float) progress);
            } else {
                weekProgressViews[1 + the_before_days + i].setVisibility(View.INVISIBLE);
            }
        }
        // This loop attaches tap handlers only to today and the days before it.
        for (int i = 0; i <= the_before_days; i++) {
            final int position = i;
            final int beforeDays = the_before_days;
            weekDayNumbers[i].setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Turns the slot back into a day offset: on a Wednesday, slot 0 gives (2-0)*-1
                    // = -2, two days ago. The date text here is shown as MM月dd日, while the
                    // calendar path shows yyyy-MM-dd.
                    selectedDate = DateUtil.getDateAfterDays((beforeDays - position) * -1, "yyyy-MM-dd");
                    try {
                        dateText.setText(DateUtil.reformatDate(selectedDate, "yyyy-MM-dd", "MM月dd日"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    drankAmount = 0;
                    lastAmount = 0;
                    initWeekDays();
                    loadWeekProgress();
                    loadDailyDrinks();
                }
            });
        }
        // All frames and labels are first reset to the plain style, clearing the previous
        // highlight before the selected slot is marked below.
        for (int i = 0; i < weekDayFrames.length; i++) {
            SmartFrameLayout iv = weekDayFrames[i];
            iv.setSmartBgColor(getResources().getColor(AppResources.Color2.background));
        }
        for (int i = 0; i < weekLabels.length; i++) {
            weekLabels[i].setTextColor(getResources().getColor(AppResources.Color2.secondaryText));
        }
        Float progress = dailyProgressMap.get(DateUtil.getDateAfterDays(0, "yyyy-MM-dd"));
        if (progress != null) {
            weekProgressViews[today_index].setVisibility(View.VISIBLE);
            weekProgressViews[today_index].setProgressColor(getResources().getColor(AppResources.Color2.theme));
            weekProgressViews[today_index].setProgress((int) (float) progress);
        } else {
            weekProgressViews[today_index].setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < weekDates.length; i++) {
            weekLabels[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            weekLabels[i].setTextColor(getResources().getColor(AppResources.Color2.secondaryText));
            // A plain string comparison with selectedDate, so both must be in yyyy-MM-dd form.
            if (weekDates[i].equals(selectedDate)) {
                weekLabels[i].setTextColor(getResources().getColor(AppResources.Color2.selectedText));
                // A fixed translucent black tint marks the selected day's frame.
                weekDayFrames[i].setSmartBgColor(Color.parseColor("#0D000000"));
            }
        }
    }

    private void styleProgressView(CircleProgressBarView iv) {
        iv.setProgressWidth(DensityUtils.dp2px(getContext(), 3f));
        iv.setProgressColor(getResources().getColor(AppResources.Color2.theme));
        iv.setBgColor(getResources().getColor(AppResources.Color2.progressBackground));
    }

    /**
     * Callers pass FastBeverageBean.getDrinksId or BeverageBean.getId as the third argument. On
     * success both the day view and the week rings are refetched, since the new total changes that
     * day's percent.
     */
    private void submitNewRecord(int amount, String day, long timestamp) {
        DataCenterApi2.saveDrink(amount, day, timestamp, new ResponseCallback<BaseResponse<Integer>>() {
            @Override
            public void onSuccess(BaseResponse<Integer> data) {
                loadDailyDrinks();
                loadWeekProgress();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(), msg);
            }
        });
    }

    /**
     * Sends the record id, the chosen beverage id and the new amount, in that order; the
     * parameters are named snapshot, timestamp and text.
     */
    private void submitRecordUpdate(long snapshot, long timestamp, int text) {
        DataCenterApi2.updateDrinkSnapshot(snapshot, timestamp, text, new ResponseCallback<BaseResponse<Integer>>() {
            @Override
            public void onSuccess(BaseResponse<Integer> data) {
                loadDailyDrinks();
                loadWeekProgress();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(), msg);
            }
        });
    }

    /**
     * Each return to the fragment, for example from the settings or shortcut screens, reloads the
     * goal record, the day and the shortcut list. The week rings are not refreshed here.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadDrinkTarget();
        loadDailyDrinks();
        loadFastBeverages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field makes the running frame callback stop posting further frames, because
        // it checks refreshHandler before rescheduling.
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(this);
            refreshHandler = null;
        }
    }

    /**
     * New records from this dialog go to selectedDate, so drinks can be logged for whichever day
     * is currently shown, including a past one.
     */
    private void openFastAddDialog() {
        new AddDrinkDialog(getContext()) {
            @Override
            public void onBeverageSelected(BeverageBean bean, int amount) {
                dismiss();
                submitNewRecord(amount, selectedDate, bean.getId());
            }
        }.show();
    }

    /**
     * Animates the water image from the level for lastAmount to the level for drankAmount over
     * about one second.
     */
    private void drawWaterLevel() {
        // At zero the image is cleared first; if lastAmount is also zero, the method then returns
        // with nothing drawn.
        if (drankAmount == 0) {
            waterImage.setImageBitmap(null);
        }

        // With no change in the total there is no redraw, so a reload that returns the same amount
        // leaves the picture as it is.
        if (drankAmount == lastAmount) {
            return;
        }
        animatedAmount = 0;

        if (refreshHandler == null) {
            refreshHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message msg) {
                    // Stops without posting another frame once the fragment is detached, or when
                    // there is no positive goal.
                    if (getContext() == null) {
                        return false;
                    }
                    if (dailyGoal <= 0) {
                        return false;
                    }
                    Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), AppResources.Drawable.drinkWater);
                    int originalHeight = originalBitmap.getHeight();
                    // Heights are fractions of the image. With a goal of 2000, lastAmount 500,
                    // drankAmount 1000 and a 400 px image, the step is 0.25 of the image (100 px)
                    // on top of a 100 px base.
                    float deltaPercent = (drankAmount - lastAmount) * 1.0f / dailyGoal;
                    int dailyHeight = (int) (deltaPercent * originalHeight);
                    float lastPercent = lastAmount * 1.0f / dailyGoal;
                    int lastHeight = (int) (lastPercent * originalHeight);
                    Bitmap dynamicBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalHeight, Bitmap.Config.ARGB_4444);
                    Canvas canvas = new Canvas(dynamicBitmap);
                    // The level grows by animatedAmount/maxAmount of the step: in the example, 100
                    // px at frame 0, 150 at 500 and 200 at 1000. A drop in amount makes the step
                    // negative and the level shrinks. Any height above the image is capped.
                    int scaleHeight = (int) (dailyHeight * 1.0f / maxAmount * animatedAmount) + lastHeight;
                    if (scaleHeight > originalHeight) {
                        scaleHeight = originalHeight;
                    }

                    if (scaleHeight > 0) {
                        // Copies the bottom scaleHeight rows of the source to the same place on a
                        // transparent bitmap, so the water fills from the bottom up.
                        int yOffset = originalHeight - scaleHeight;
                        Bitmap targetBitmap = Bitmap.createBitmap(originalBitmap, 0, yOffset, originalBitmap.getWidth(), scaleHeight);
                        canvas.drawBitmap(targetBitmap, 0, yOffset, null);
                    }
                    waterImage.setImageBitmap(dynamicBitmap);
                    // Frames are posted while animatedAmount is below maxAmount. The check comes
                    // before the += 20, so the last frame drawn uses exactly maxAmount and shows
                    // the full new level.
                    if (animatedAmount < maxAmount && refreshHandler != null) {
                        refreshHandler.sendEmptyMessageDelayed(0, 20);
                    }
                    animatedAmount += 20;
                    return false;
                }
            });
        }

        refreshHandler.removeCallbacksAndMessages(DrinkFragment.this);
        // Starts the first frame at once; the callback then posts each later frame 20 ms apart.
        refreshHandler.sendEmptyMessage(0);
    }
}
