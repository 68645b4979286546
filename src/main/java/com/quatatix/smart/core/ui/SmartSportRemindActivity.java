/*
 * Manages three daily sport reminders (morning, noon, night), each with a time row and a switch
 * that adds or deletes a calendar event at that time. Every preference key includes the current
 * device type value, so each device type keeps its own flags and times. initViews binds the views,
 * initData loads the stored times and flags and wires the switches to applyReminder, and
 * initListeners makes each row open showTimePicker. When a switched-on reminder gets a new time,
 * the picker deletes the old time's event through deleteReminderEvent and then re-notifies the
 * switch, because applyReminder never removes an earlier event when it adds one.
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
import app.config.DeviceTypeHolder;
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
 * 运动提醒设置页面（早、中、晚三个提醒）。
 */
public class SmartSportRemindActivity extends BaseActivity {

    /**
     * sportTitle is bound to the shared layout's title view so this screen can replace the title
     * text with the sport reminder title.
     */
    public TextView sportTitle;
    public RelativeLayout morningRow;
    public RelativeLayout noonRow;
    public RelativeLayout nightRow;
    public TextView morningSubtitle;
    public TextView noonSubtitle;
    public TextView nightSubtitle;
    public TextView morningLabel;
    public TextView noonLabel;
    public TextView nightLabel;
    public TextView morningTimeText;
    public TextView noonTimeText;
    public TextView nightTimeText;

    /**
     * Times are "HH:mm:ss" strings. These values are also the fallbacks in initData when nothing
     * is stored, and the listeners and picker read the fields when they run.
     */
    public String morningTime = "08:00:00";
    public String noonTime = "13:00:00";
    public String nightTime = "19:00:00";

    public SmartSwitchView morningSwitch;
    public SmartSwitchView noonSwitch;
    public SmartSwitchView nightSwitch;

    @Override
    public int getLayoutId() {
        return ResourceIds.LayoutRes.activity_remind;
    }

    @Override
    public void initViews() {
        backIcon = findViewById(ResourceIds.IdRes.iv_back);
        sportTitle = findViewById(ResourceIds.IdRes.tv_title);
        morningRow = findViewById(ResourceIds.IdRes.rl_morning);
        noonRow = findViewById(ResourceIds.IdRes.rl_noon);
        nightRow = findViewById(ResourceIds.IdRes.rl_night);
        morningSubtitle = findViewById(ResourceIds.IdRes.tv_morning_title);
        noonSubtitle = findViewById(ResourceIds.IdRes.tv_noon_title);
        nightSubtitle = findViewById(ResourceIds.IdRes.tv_night_title);
        morningLabel = findViewById(ResourceIds.IdRes.tv_morning_label);
        noonLabel = findViewById(ResourceIds.IdRes.tv_noon_label);
        nightLabel = findViewById(ResourceIds.IdRes.tv_night_label);
        morningTimeText = findViewById(ResourceIds.IdRes.tv_morning_time);
        noonTimeText = findViewById(ResourceIds.IdRes.tv_noon_time);
        nightTimeText = findViewById(ResourceIds.IdRes.tv_night_time);
    }

    @Override
    public void initData(Bundle bundle) {
        sportTitle.setText(getResources().getString(ResourceIds.StringRes.sport_remind_title)); // 设置标题
        // The key is built as "sport_morn_remind_" plus the device type value plus "_time", the
        // same key applyReminder writes after a successful add. The device type is read again on
        // every key build, so the keys follow whatever type is current at that moment.
        morningTime = SharedPrefs.getGlobal()
                .getStringOrDefault("sport_morn_remind_" + DeviceTypeHolder.getDeviceType().value+"_time", morningTime);
        noonTime = SharedPrefs.getGlobal()
                .getStringOrDefault("sport_noon_remind_" + DeviceTypeHolder.getDeviceType().value+"_time", noonTime);
        nightTime = SharedPrefs.getGlobal()
                .getStringOrDefault("sport_night_remind_" + DeviceTypeHolder.getDeviceType().value+"_time", nightTime);

        // The stored form is cut to hours and minutes for display, so "19:00:00" is shown as
        // "19:00".
        morningTimeText.setText(DateUtil.safeFormatDate(morningTime, "HH:mm:ss", "HH:mm"));
        noonTimeText.setText(DateUtil.safeFormatDate(noonTime, "HH:mm:ss", "HH:mm"));
        nightTimeText.setText(DateUtil.safeFormatDate(nightTime, "HH:mm:ss", "HH:mm"));

        // The label text is wrapped in full-width parentheses.
        morningLabel.setText("（" + getResources().getString(ResourceIds.StringRes.sport_morning_remind) + "）");
        noonLabel.setText("（" + getResources().getString(ResourceIds.StringRes.sport_noon_remind) + "）");
        nightLabel.setText("（" + getResources().getString(ResourceIds.StringRes.sport_night_remind) + "）");

        // One LayoutParams object is passed to all three addView calls, so every switch is 50 by
        // 30 dp, pinned right with a 20 dp margin and centred vertically. Changing params later
        // would affect all three switches.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DensityUtils.dpToPx(this, 50.0F),
                DensityUtils.dpToPx(this, 30.0F));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = DensityUtils.dpToPx(this, 20.0F);

        morningSwitch = createSwitch();
        noonSwitch = createSwitch();
        nightSwitch = createSwitch();
        morningRow.addView(morningSwitch, params);
        noonRow.addView(noonSwitch, params);
        nightRow.addView(nightSwitch, params);

        // The check state is inverted into isDeleted, so switching on adds the event and switching
        // off deletes it. The key here has no "_time" suffix; applyReminder adds the suffix itself
        // for the stored time.
        morningSwitch.setOnChangeCheckListener(new SmartSwitchView.OnChangeCheckListener() {
            @Override
            public void onCheckChanged(boolean isChecked) {
                applyReminderFor(SmartSportRemindActivity.this, activity, "sport_morn_remind_" + DeviceTypeHolder.getDeviceType().value, !isChecked, morningTime, getResources().getString(ResourceIds.StringRes.sport_morning_remind));
            }
        });
        noonSwitch.setOnChangeCheckListener(new SmartSwitchView.OnChangeCheckListener() {
            @Override
            public void onCheckChanged(boolean isChecked) {
                applyReminderFor(SmartSportRemindActivity.this, activity, "sport_noon_remind_" + DeviceTypeHolder.getDeviceType().value, !isChecked, noonTime, getResources().getString(ResourceIds.StringRes.sport_noon_remind));
            }
        });
        nightSwitch.setOnChangeCheckListener(new SmartSwitchView.OnChangeCheckListener() {
            @Override
            public void onCheckChanged(boolean isChecked) {
                applyReminderFor(SmartSportRemindActivity.this, activity, "sport_night_remind_" + DeviceTypeHolder.getDeviceType().value, !isChecked, nightTime, getResources().getString(ResourceIds.StringRes.sport_night_remind));
            }
        });

        // The flag is set to true only after a successful add and removed only after a successful
        // delete. When it is missing the switch starts off.
        morningSwitch.setCheck(SharedPrefs.getGlobal().getBoolean("sport_morn_remind_" + DeviceTypeHolder.getDeviceType().value, false));
        noonSwitch.setCheck(SharedPrefs.getGlobal().getBoolean("sport_noon_remind_" + DeviceTypeHolder.getDeviceType().value, false));
        nightSwitch.setCheck(SharedPrefs.getGlobal().getBoolean("sport_night_remind_" + DeviceTypeHolder.getDeviceType().value, false));
    }

    @Override
    public void initListeners() {
        // The indexes 0, 1 and 2 select the matching branches in showTimePicker.
        morningRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                launchTimePicker(SmartSportRemindActivity.this, 0);
            }
        });
        noonRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                launchTimePicker(SmartSportRemindActivity.this, 1);
            }
        });
        nightRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                launchTimePicker(SmartSportRemindActivity.this, 2);
            }
        });
    }

    /**
     * Each switch uses the theme colour when checked, a resource colour when unchecked, and opaque
     * white (ARGB 0xffffffff) in both states.
     */
    public final SmartSwitchView createSwitch() {
        SmartSwitchView sw = new SmartSwitchView(this);
        sw.setCheckBgColor(AppConfig.getThemeColor());
        sw.setUnCheckBgColor(getResources().getColor(ResourceIds.ColorIds.switch_uncheck_bg));
        sw.setCheckColor(0xffffffff);
        sw.setUnCheckColor(0xffffffff);
        return sw;
    }

    /**
     * 打开时间选择框：0 早上，1 中午，2 晚上。
     */
    public final void showTimePicker(final int which) {
        // On confirm, the previous time is kept before the field is overwritten. This matters
        // because applyReminder in this class does not remove an earlier event, so the old event
        // has to be deleted here by its old time.
        HourMinuteDialog dialog = new HourMinuteDialog(this) {
            @Override
            public void onConfirm(String hour, String minute) {
                String newTime = hour + ":" + minute + ":00"; // 构造新的时间串
                if (which == 0) {
                    String oldTime = morningTime;
                    morningTime = newTime;
                    // Nothing is touched in the calendar when the switch is off. The new time is
                    // only stored in the field and shown.
                    if (morningSwitch.isChecked()) {
                        deleteReminderEvent(oldTime);
                        morningSwitch.notifyCheckChanged();
                    }
                } else if (which == 1) {
                    String oldTime = noonTime;
                    noonTime = newTime;
                    if (noonSwitch.isChecked()) {
                        deleteReminderEvent(oldTime);
                        noonSwitch.notifyCheckChanged();
                    }
                } else if (which == 2) {
                    String oldTime = nightTime;
                    nightTime = newTime;
                    if (nightSwitch.isChecked()) {
                        deleteReminderEvent(oldTime);
                        nightSwitch.notifyCheckChanged();
                    }
                }
                // All three texts are refreshed, not only the one that changed.
                morningTimeText.setText(DateUtil.safeFormatDate(morningTime, "HH:mm:ss", "HH:mm"));
                noonTimeText.setText(DateUtil.safeFormatDate(noonTime, "HH:mm:ss", "HH:mm"));
                nightTimeText.setText(DateUtil.safeFormatDate(nightTime, "HH:mm:ss", "HH:mm"));
            }
        };
        // Both defaults stay 0 when which is outside 0 to 2. For "08:00:00", the parsed values are
        // 8 and 0, so the dialog opens at 08:00.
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
    public static String getMorningTime(SmartSportRemindActivity activity) {
        return activity.morningTime;
    }

    public static String getNightTime(SmartSportRemindActivity activity) {
        return activity.nightTime;
    }

    public static String getNoonTime(SmartSportRemindActivity activity) {
        return activity.noonTime;
    }

    public static SmartSwitchView getMorningSwitch(SmartSportRemindActivity activity) {
        return activity.morningSwitch;
    }

    public static SmartSwitchView getNoonSwitch(SmartSportRemindActivity activity) {
        return activity.noonSwitch;
    }

    public static SmartSwitchView getNightSwitch(SmartSportRemindActivity activity) {
        return activity.nightSwitch;
    }

    public static TextView getMorningTimeText(SmartSportRemindActivity activity) {
        return activity.morningTimeText;
    }

    public static TextView getNoonTimeText(SmartSportRemindActivity activity) {
        return activity.noonTimeText;
    }

    public static TextView getNightTimeText(SmartSportRemindActivity activity) {
        return activity.nightTimeText;
    }

    public static void setMorningTime(SmartSportRemindActivity activity, String time) {
        activity.morningTime = time;
    }

    public static void setNightTime(SmartSportRemindActivity activity, String time) {
        activity.nightTime = time;
    }

    public static void setNoonTime(SmartSportRemindActivity activity, String time) {
        activity.noonTime = time;
    }

    /**
     * The anonymous switch listeners call the instance method through this forwarder.
     */
    public static void applyReminderFor(SmartSportRemindActivity activity, Context context, String preferenceKey, boolean isDeleted, String time, String title) {
        activity.applyReminder(context, preferenceKey, isDeleted, time, title);
    }

    /**
     * The row click listeners call showTimePicker through this forwarder.
     */
    public static void launchTimePicker(SmartSportRemindActivity activity, int which) {
        activity.showTimePicker(which);
    }

    /**
     * The delete runs in its own permission request, and its result is neither checked nor
     * reported to the user.
     */
    private void deleteReminderEvent(final String oldTime) {
        PermissionHelper.requestPermissions(activity, new PermissionHelper.PermissionGrantedCallback() {
            @Override
            public void onGranted() {
                CalendarHelper.deleteEventByTitle(SmartSportRemindActivity.this, oldTime);
            }
        }, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
    }

    /**
     * 关闭时删除日历提醒事件，开启时按所选时间添加当天的提醒事件。
     */
    public final void applyReminder(Context context, String preferenceKey, boolean isDeleted, String time, String title) {
        // All of the work happens inside onGranted, once both calendar permissions are granted.
        PermissionHelper.requestPermissions(activity, new PermissionHelper.PermissionGrantedCallback() {
            @Override
            public void onGranted() {
                if (isDeleted) {
                    // 当用户关闭智能提醒时，尝试删除对应事件
                    boolean deleteResult = CalendarHelper.deleteEventByTitle(context, time);
                    if (deleteResult) {
                        ToastUtil.showToast(context, getResources().getString(ResourceIds.StringRes.remind_set_success));
                        // Only the flag is removed, so the switch starts off next time. If the
                        // delete fails, the flag stays set.
                        SharedPrefs.getGlobal().remove(preferenceKey);
                    } else {
                        ToastUtil.showToast(context, getResources().getString(ResourceIds.StringRes.remind_set_failed));
                    }
                } else {
                    try {
                        // 解析当前系统日期和选择的时间，保证时间格式为 yyyy-MM-dd HH:mm:ss
                        Date currentDate = DateUtil.parseDate(DateUtil.formatDate(new Date(), "yyyy-MM-dd") + " " + time, "yyyy-MM-dd HH:mm:ss");
                        Calendar calendarTime = new GregorianCalendar();
                        calendarTime.setTime(currentDate);
                        // The time in milliseconds is the event's start. A return value of -1 is
                        // treated as failure.
                        long result = CalendarHelper.addEvent(context, time, title, calendarTime.getTime().getTime(), 10);
                        if (result != -1) {
                            ToastUtil.showToast(context, getResources().getString(ResourceIds.StringRes.remind_set_success));
                            // The flag and the time are stored only after a successful add. No
                            // previously added event is deleted here.
                            SharedPrefs.getGlobal().putBoolean(preferenceKey, true);
                            SharedPrefs.getGlobal().putString(preferenceKey + "_time", time);
                        } else {
                            ToastUtil.showToast(context, getResources().getString(ResourceIds.StringRes.remind_set_failed));
                        }
                    } catch (ParseException e) {
                        // On a parse failure nothing is added or stored; only the failure toast is
                        // shown.
                        e.printStackTrace();
                        ToastUtil.showToast(context, getResources().getString(ResourceIds.StringRes.remind_set_failed));
                    }
                }
            }
        }, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
    }
}
