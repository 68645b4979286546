/*
 * Lets the user switch three daily weighing reminders (morning, noon, night) on or off and choose
 * their times, and mirrors each one as a calendar event. initViews binds the views. initData loads
 * the stored times and flags, adds a switch to each row and wires each switch to applyReminder.
 * initListeners makes each row open showTimePicker. applyReminder works only after calendar read
 * and write permissions are granted, then adds or deletes the event and records the outcome in
 * global SharedPrefs under the reminder key and that key plus "_time". The three time fields are
 * shared state: the picker writes them and the switch listeners read them when they fire.
 */
package com.quatatix.smart.core.ui;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.CalendarHelper;
import app.common.ui.PermissionHelper;
import app.config.AppConfig;
import app.core.ResourceIds;
import app.dialog2.HourMinuteDialog;
import app.utils.DensityUtils;
import app.utils.DateUtil;
import app.utils.NumberUtil;
import app.utils.ToastUtil;

import com.quatatix.smart.core.view.SmartSwitchView;

import data.SharedPrefs;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Settings for the morning, noon and night weighing reminders.
 */
public class SmartRemindActivity extends BaseActivity {

    /**
     * The rows are the click targets that open the picker, and initData adds each reminder's
     * switch into its row.
     */
    public RelativeLayout morningRow;
    public RelativeLayout noonRow;
    public RelativeLayout nightRow;
    public TextView morningTitle;
    public TextView noonTitle;
    public TextView nightTitle;
    public TextView morningLabel;
    public TextView noonLabel;
    public TextView nightLabel;
    public TextView morningTimeText;
    public TextView noonTimeText;
    public TextView nightTimeText;
    public SmartSwitchView morningSwitch;
    public SmartSwitchView noonSwitch;
    public SmartSwitchView nightSwitch;

    /**
     * Times are kept as "HH:mm:ss" strings. initData replaces these defaults with stored values.
     * The listeners and the picker read the fields when they run, so a new value here is what the
     * next add or delete uses.
     */
    public String morningTime = "08:00:00";
    public String noonTime = "13:00:00";
    public String nightTime = "19:00:00";

    @Override
    public int getLayoutId() {
        return ResourceIds.LayoutRes.activity_remind;
    }

    @Override
    public void initViews() {
        backIcon = findViewById(ResourceIds.IdRes.iv_back);
        morningRow = findViewById(ResourceIds.IdRes.rl_morning);
        noonRow = findViewById(ResourceIds.IdRes.rl_noon);
        nightRow = findViewById(ResourceIds.IdRes.rl_night);
        morningTitle = findViewById(ResourceIds.IdRes.tv_morning_title);
        noonTitle = findViewById(ResourceIds.IdRes.tv_noon_title);
        nightTitle = findViewById(ResourceIds.IdRes.tv_night_title);
        morningLabel = findViewById(ResourceIds.IdRes.tv_morning_label);
        noonLabel = findViewById(ResourceIds.IdRes.tv_noon_label);
        nightLabel = findViewById(ResourceIds.IdRes.tv_night_label);
        morningTimeText = findViewById(ResourceIds.IdRes.tv_morning_time);
        noonTimeText = findViewById(ResourceIds.IdRes.tv_noon_time);
        nightTimeText = findViewById(ResourceIds.IdRes.tv_night_time);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each key is the reminder key plus "_time", which is the key applyReminder writes after a
        // successful add, so a saved time is shown again when the screen reopens.
        morningTime = SharedPrefs.getGlobal().getStringOrDefault("scale_measure_weight_morn_remind_time", "08:00:00");
        noonTime    = SharedPrefs.getGlobal().getStringOrDefault("scale_measure_weight_noon_remind_time", "13:00:00");
        nightTime   = SharedPrefs.getGlobal().getStringOrDefault("scale_measure_weight_night_remind_time", "19:00:00");

        // The stored form is reduced to hours and minutes for display, so "08:00:00" is shown as
        // "08:00".
        morningTimeText.setText(DateUtil.safeFormatDate(morningTime, "HH:mm:ss", "HH:mm"));
        noonTimeText.setText(DateUtil.safeFormatDate(noonTime, "HH:mm:ss", "HH:mm"));
        nightTimeText.setText(DateUtil.safeFormatDate(nightTime, "HH:mm:ss", "HH:mm"));

        // The label text is wrapped in full-width parentheses.
        morningLabel.setText("（" + getResources().getString(ResourceIds.StringRes.weigh_morning_remind) + "）");
        noonLabel.setText("（" + getResources().getString(ResourceIds.StringRes.weigh_noon_remind) + "）");
        nightLabel.setText("（" + getResources().getString(ResourceIds.StringRes.weigh_night_remind) + "）");

        // One LayoutParams object is passed to all three addView calls, so every switch is 50 by
        // 30 dp, pinned to the row's right edge with a 20 dp margin and centred vertically. A
        // later change to switchParams would affect all three switches.
        RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(
                DensityUtils.dpToPx(this, 50.0F),
                DensityUtils.dpToPx(this, 30.0F));
        switchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        switchParams.addRule(RelativeLayout.CENTER_VERTICAL);
        switchParams.rightMargin = DensityUtils.dpToPx(this, 20.0F);

        morningSwitch = createSwitch();
        noonSwitch = createSwitch();
        nightSwitch = createSwitch();
        morningRow.addView(morningSwitch, switchParams);
        noonRow.addView(noonSwitch, switchParams);
        nightRow.addView(nightSwitch, switchParams);

        // The check state is inverted into applyReminder's isDeleted flag: switching on adds the
        // event and switching off deletes it. morningTime is read when the listener fires, not
        // when it is created.
        morningSwitch.setOnChangeCheckListener(new SmartSwitchView.OnChangeCheckListener() {
            @Override
            public void onCheckChanged(boolean newCheckState) {
                applyReminderFor(SmartRemindActivity.this, activity, "scale_measure_weight_morn_remind", !newCheckState, morningTime, getResources().getString(ResourceIds.StringRes.weigh_morning_remind));
            }
        });
        noonSwitch.setOnChangeCheckListener(new SmartSwitchView.OnChangeCheckListener() {
            @Override
            public void onCheckChanged(boolean newCheckState) {
                applyReminderFor(SmartRemindActivity.this, activity, "scale_measure_weight_noon_remind", !newCheckState, noonTime, getResources().getString(ResourceIds.StringRes.weigh_noon_remind));
            }
        });
        nightSwitch.setOnChangeCheckListener(new SmartSwitchView.OnChangeCheckListener() {
            @Override
            public void onCheckChanged(boolean newCheckState) {
                applyReminderFor(SmartRemindActivity.this, activity, "scale_measure_weight_night_remind", !newCheckState, nightTime, getResources().getString(ResourceIds.StringRes.weigh_night_remind));
            }
        });

        // The flag under the base key is set to true only after a successful add and is removed
        // only after a successful delete. A missing flag reads as false, so the switch starts off.
        morningSwitch.setCheck(SharedPrefs.getGlobal().getBoolean("scale_measure_weight_morn_remind", false));
        noonSwitch.setCheck(SharedPrefs.getGlobal().getBoolean("scale_measure_weight_noon_remind", false));
        nightSwitch.setCheck(SharedPrefs.getGlobal().getBoolean("scale_measure_weight_night_remind", false));
    }

    @Override
    public void initListeners() {
        // The indexes 0, 1 and 2 passed here select the matching branches in showTimePicker.
        morningRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                launchTimePicker(SmartRemindActivity.this, 0);
            }
        });
        noonRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                launchTimePicker(SmartRemindActivity.this, 1);
            }
        });
        nightRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                launchTimePicker(SmartRemindActivity.this, 2);
            }
        });
    }

    /**
     * The same configuration is used for all three switches: the theme colour when checked, a
     * resource colour when unchecked, and opaque white (ARGB 0xffffffff) in both states.
     */
    public final SmartSwitchView createSwitch() {
        SmartSwitchView sw = new SmartSwitchView(this);
        sw.setCheckBgColor(AppConfig.getThemeColor());
        sw.setUnCheckBgColor(getResources().getColor(ResourceIds.ColorIds.switch_uncheck_bg));
        sw.setCheckColor(0xffffffff);
        sw.setUnCheckColor(0xffffffff);
        return sw;
    }

    /** Opens the time picker for the morning (0), noon (1) or night (2) reminder. */
    public final void showTimePicker(final int which) {
        // On confirm, the chosen time goes into the matching field. If that reminder's switch is
        // on, notifyCheckChanged is called on it. Because applyReminder deletes the event stored
        // under the previous "_time" value when the time differs, no separate removal of the old
        // event is needed here.
        HourMinuteDialog dialog = new HourMinuteDialog(this) {
            @Override
            public void onConfirm(String hour, String minute) {
                String newTime = hour + ":" + minute + ":00"; // 构造新的时间串
                if (which == 0) {
                    morningTime = newTime;
                    // The field is assigned before notifyCheckChanged because the switch listener
                    // reads the field, not the dialog's values.
                    if (morningSwitch.isChecked()) {
                        morningSwitch.notifyCheckChanged();
                    }
                } else if (which == 1) {
                    noonTime = newTime;
                    if (noonSwitch.isChecked()) {
                        noonSwitch.notifyCheckChanged();
                    }
                } else if (which == 2) {
                    nightTime = newTime;
                    if (nightSwitch.isChecked()) {
                        nightSwitch.notifyCheckChanged();
                    }
                }
                // All three texts are refreshed, not only the one that changed.
                morningTimeText.setText(DateUtil.safeFormatDate(morningTime, "HH:mm:ss", "HH:mm"));
                noonTimeText.setText(DateUtil.safeFormatDate(noonTime, "HH:mm:ss", "HH:mm"));
                nightTimeText.setText(DateUtil.safeFormatDate(nightTime, "HH:mm:ss", "HH:mm"));
            }
        };
        // Both defaults stay 0 when which is outside 0 to 2. For "13:00:00", the hour "13" and the
        // minute "00" parse to 13 and 0, which is where the dialog opens.
        int defaultHour = 0, defaultMinute = 0;
        if (which == 0) {
            defaultHour = NumberUtil.parseInt(DateUtil.safeFormatDate(morningTime, "HH:mm:ss", "HH"));
            defaultMinute = NumberUtil.parseInt(DateUtil.safeFormatDate(morningTime, "HH:mm:ss", "mm"));
        } else if (which == 1) {
            defaultHour = NumberUtil.parseInt(DateUtil.safeFormatDate(noonTime, "HH:mm:ss", "HH"));
            defaultMinute = NumberUtil.parseInt(DateUtil.safeFormatDate(noonTime, "HH:mm:ss", "mm"));
        } else if (which == 2) {
            defaultHour = NumberUtil.parseInt(DateUtil.safeFormatDate(nightTime, "HH:mm:ss", "HH"));
            defaultMinute = NumberUtil.parseInt(DateUtil.safeFormatDate(nightTime, "HH:mm:ss", "mm"));
        }
        dialog.setCurrentTime(defaultHour, defaultMinute);
        dialog.show();
    }

    /**
     * These static accessors only read or assign the given instance's fields and views.
     */
    public static String getMorningTime(SmartRemindActivity activity) {
        return activity.morningTime;
    }

    public static String getNightTime(SmartRemindActivity activity) {
        return activity.nightTime;
    }

    public static String getNoonTime(SmartRemindActivity activity) {
        return activity.noonTime;
    }

    public static SmartSwitchView getMorningSwitch(SmartRemindActivity activity) {
        return activity.morningSwitch;
    }

    public static SmartSwitchView getNoonSwitch(SmartRemindActivity activity) {
        return activity.noonSwitch;
    }

    public static SmartSwitchView getNightSwitch(SmartRemindActivity activity) {
        return activity.nightSwitch;
    }

    public static TextView getMorningTimeText(SmartRemindActivity activity) {
        return activity.morningTimeText;
    }

    public static TextView getNoonTimeText(SmartRemindActivity activity) {
        return activity.noonTimeText;
    }

    public static TextView getNightTimeText(SmartRemindActivity activity) {
        return activity.nightTimeText;
    }

    public static void setMorningTime(SmartRemindActivity activity, String time) {
        activity.morningTime = time;
    }

    public static void setNightTime(SmartRemindActivity activity, String time) {
        activity.nightTime = time;
    }

    public static void setNoonTime(SmartRemindActivity activity, String time) {
        activity.noonTime = time;
    }

    /**
     * The anonymous switch listeners reach the instance method through this forwarder.
     */
    public static void applyReminderFor(SmartRemindActivity activity, Context context, String preferenceKey, boolean isDeleted, String time, String title) {
        activity.applyReminder(context, preferenceKey, isDeleted, time, title);
    }

    /**
     * The row click listeners reach showTimePicker through this forwarder.
     */
    public static void launchTimePicker(SmartRemindActivity activity, int which) {
        activity.showTimePicker(which);
    }

    /**
     * Removes the calendar reminder when isDeleted is set, otherwise adds one for today at the given time.
     */
    public final void applyReminder(Context context, String preferenceKey, boolean isDeleted, String time, String title) {
        // All of the work happens inside onGranted, after both calendar permissions are granted.
        PermissionHelper.requestPermissions(activity, new PermissionHelper.PermissionGrantedCallback() {
            @Override
            public void onGranted() {
                if (isDeleted) {
                    // The stored time is cleared before the delete is attempted, so it is gone
                    // even if the delete fails.
                    SharedPrefs.getGlobal().putString(preferenceKey + "_time", null);
                    // Events are looked up by the time string, which is also the first text
                    // argument passed to addEvent when the reminder is added. The current field
                    // value is used.
                    boolean deleteResult = CalendarHelper.deleteEventByTitle(context, time);
                    if (deleteResult) {
                        ToastUtil.showToast(context, getResources().getString(ResourceIds.StringRes.remind_set_success));
                        // Removing the flag makes the switch start off next time. If the delete
                        // fails, the flag stays set.
                        SharedPrefs.getGlobal().remove(preferenceKey);
                    } else {
                        ToastUtil.showToast(context, getResources().getString(ResourceIds.StringRes.remind_set_failed));
                    }
                } else {
                    try {
                        // The stored time is joined to today's date, for example today's date
                        // followed by " 08:00:00", and parsed back with the matching pattern. A
                        // time that does not fit "HH:mm:ss" throws ParseException, which is
                        // handled below.
                        Date currentDate = DateUtil.parseDate(DateUtil.formatDate(new Date(), "yyyy-MM-dd") + " " + time, "yyyy-MM-dd HH:mm:ss");
                        Calendar calendarTime = new GregorianCalendar();
                        calendarTime.setTime(currentDate);
                        // The time in milliseconds is the start of the event. A return value of -1
                        // is treated as failure.
                        long result = CalendarHelper.addEvent(context, time, title, calendarTime.getTime().getTime(), 10);
                        if (result != -1) {
                            ToastUtil.showToast(context, getResources().getString(ResourceIds.StringRes.remind_set_success));
                            // An event added earlier under another time is removed so only the new one remains.
                            String previousTime = SharedPrefs.getGlobal().getStringOrDefault(preferenceKey + "_time", null);
                            if (previousTime != null && !previousTime.equals(time)) {
                                CalendarHelper.deleteEventByTitle(context, previousTime);
                            }
                            // The time and the flag are written only after a successful add, so a
                            // failed add leaves the earlier stored time and flag unchanged.
                            SharedPrefs.getGlobal().putString(preferenceKey + "_time", time);
                            SharedPrefs.getGlobal().putBoolean(preferenceKey, true);
                        } else {
                            ToastUtil.showToast(context, getResources().getString(ResourceIds.StringRes.remind_set_failed));
                        }
                    } catch (ParseException e) {
                        // On a parse failure no event is added and nothing is stored; only the
                        // failure toast is shown.
                        e.printStackTrace();
                        ToastUtil.showToast(context, getResources().getString(ResourceIds.StringRes.remind_set_failed));
                    }
                }
            }
        }, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
    }
}
