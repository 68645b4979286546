/*
 * Manages a local list of daily drink reminders, each a time of day that can be switched on to
 * create a calendar event. The adapter holds the working list: initData fills it from JSON in
 * shared preferences, and saveReminds writes it back after each change. Adding and editing go
 * through showTimePicker, switching goes through the adapter's onSwitchChanged, and deleting
 * happens in an edit mode entered with the edit icon and left with the done view. Calendar work
 * runs inside a permission request, and the returned event id is stored on the bean so a later
 * delete can find the event.
 */
package com.quatatix.smart.tools.drink;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.CalendarHelper;
import app.common.ui.PermissionHelper;
import app.dialog2.ConfirmDialog2;
import app.drink.ui.DrinkRemindAdapter;
import app.drink.ui.TimePickerDialog;
import app.navigation.AppResources;
import app.utils.DateUtil;
import app.utils.DensityUtils;
import app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.quatatix.smart.core.utils.LinearItemDecoration;

import data.SharedPrefs;
import data.SmartConfig;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class DrinkRemindActivity extends BaseActivity {

    /**
     * Shown in place of the list when the adapter holds no reminders; the edit icon is made
     * invisible whenever this is visible.
     */
    private LinearLayout emptyLayout;
    private List<DrinkRemindBean> remindList;
    private DrinkRemindAdapter adapter;
    private TextView doneView;
    private ImageView editIcon;
    private LinearLayout addLayout;
    private RecyclerView recyclerView;
    private FrameLayout bottomBar;
    private TextView deleteButton;
    private TextView selectedCountView;

    /**
     * Counts checked reminders first so no dialog appears when nothing is selected; on confirm
     * only unchecked reminders are kept.
     */
    private void deleteSelected() {
        final List<DrinkRemindBean> beans = adapter.getData();
        if (beans == null || beans.size() <= 0) {
            return;
        }
        int count = 0;
        for (DrinkRemindBean bean : beans) {
            if (bean.isCheck()) {
                count = count + 1;
            }
        }
        if (count <= 0) {
            return;
        }
        PermissionHelper.requestPermissions(this, new PermissionHelper.PermissionGrantedCallback() {
            @Override
            public void onGranted() {
                final List<DrinkRemindBean> reminds = new ArrayList<>();
                ConfirmDialog2 confirmDialog = new ConfirmDialog2(DrinkRemindActivity.this) {
                    @Override
                    public void onConfirm() {
                        // Keep unchecked reminders; drop the calendar events of the checked ones
                        for (DrinkRemindBean bean : beans) {
                            if (bean.isCheck()) {
                                if (bean.isOn()) {
                                    // Only reminders that are switched on can own a calendar
                                    // event, so only those need one removed.
                                    deleteCalendarEvent(bean.getTitle(), bean.getEventId());
                                }
                            } else {
                                reminds.add(bean);
                            }
                        }
                        // The survivors were collected into a separate list before this clear, so
                        // they are not lost if getData returned the adapter's backing list; for
                        // example five reminders with two checked leave three, saved at once, with
                        // the count label reset to zero.
                        adapter.clear();
                        adapter.addAll(reminds);
                        adapter.notifyDataSetChanged();
                        selectedCountView.setText(String.format("已选（%d）", 0));
                        deleteButton.setAlpha(0.5f);
                        saveReminds();
                        // After the last reminder is deleted, clicking done leaves edit mode and
                        // lets the done handler show the empty layout.
                        if (reminds.size() == 0) {
                            doneView.performClick();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                };
                confirmDialog.setMessage("提示");
                confirmDialog.setSubtitle("确定要删除该时段的提醒吗？");
                confirmDialog.setCancelText("确定删除");
                confirmDialog.show();
            }
        });

    }

    /**
     * Picks one of the three tips at random on each call; the result becomes both the calendar
     * event title and the bean's stored title.
     */
    private String getRandomTip() {
        String[] tips = {
                "每日充分饮水，促进身体新陈代谢",
                "每日足量饮水，有效缓解水肿状况",
                "每日充足饮水，助力控制血糖水平"
        };
        Random random = new Random();
        return tips[random.nextInt(3)];
    }

    /**
     * Serializes the adapter's whole current list to JSON under the drink_remind_smart key,
     * replacing the previous value; initData reads the same key back.
     */
    private void saveReminds() {
        List<DrinkRemindBean> reminds = adapter.getData();
        SharedPrefs.getInstance("drink_smart").putString(
                "drink_remind_smart", JSON.toJSONString(reminds)
        );
    }

    /**
     * A null reminder means a new one is added; otherwise the given reminder is edited in place.
     */
    private void showTimePicker(final DrinkRemindBean reminder) {
        TimePickerDialog timePicker = new TimePickerDialog(this) {
            @Override
            public void onTimeSelected(String time, String type) {
                // Forms an HH:mm:ss string, for example "08" and "30" give "08:30:00", which
                // addCalendarEvent later prefixes with today's date and parses.
                String newTime = time + ":" + type + ":" + "00";
                if (reminder == null) {
                    // A new bean starts switched off with event id 0, so no calendar event exists
                    // until the user turns it on.
                    DrinkRemindBean bean = new DrinkRemindBean();
                    bean.setRemindTime(newTime);
                    bean.setCreateTime(DateUtil.getDateAfterDays(0, "yyyy-MM-dd HH:mm:ss"));
                    adapter.add(bean);
                    adapter.notifyDataSetChanged();
                } else {
                    reminder.setRemindTime(newTime);
                    adapter.notifyDataSetChanged();
                    // The old event is removed and the id reset to 0 so the stale id is not
                    // reused; a new event is created only if the reminder is on, and its id is
                    // stored once permission is granted.
                    deleteCalendarEvent(reminder.getTitle(), reminder.getEventId());
                    reminder.setEventId(0);
                    if (reminder.isOn()) {
                        addCalendarEvent(DrinkRemindActivity.this, reminder.getRemindTime(), getRandomTip(), "喝水提醒", reminder);
                    }
                }
                saveReminds();
                if (adapter.getItemCount() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    editIcon.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    editIcon.setVisibility(View.INVISIBLE);
                }
            }
        };
        timePicker.setCurrentTime(7, 0);
        timePicker.setSelectedColor(getResources().getColor(AppResources.Color2.time_picker_selected));
        timePicker.show();
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout2.activity_drink_remind;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        SmartConfig.setApplication(getApplication());
        // The adapter reports checked counts, switch flips and item taps back here; this relies on
        // initViews having assigned the views first.
        adapter = new DrinkRemindAdapter() {
            @Override
            public void onCheckedCountChanged(int count) {
                selectedCountView.setText(String.format("已选（%d）", count));
                // The delete button is fully opaque only when at least one reminder is checked; at
                // 0.5 alpha it still responds, but deleteSelected then returns early.
                if (count > 0) {
                    deleteButton.setAlpha(1f);
                } else {
                    deleteButton.setAlpha(0.5f);
                }
            }

            @Override
            public void onSwitchChanged(DrinkRemindBean reminder) {
                // Reads the reminder's on flag as it stands after the toggle: on creates a
                // calendar event, off deletes the recorded one, and the list is saved either way.
                if (reminder.isOn()) {
                    addCalendarEvent(DrinkRemindActivity.this, reminder.getRemindTime(), getRandomTip(), "喝水提醒", reminder);
                } else {
                    deleteCalendarEvent(reminder.getTitle(), reminder.getEventId());
                }
                saveReminds();
            }

            @Override
            public void onItemClick(DrinkRemindBean dto) {
                showTimePicker(dto);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LinearItemDecoration(DensityUtils.dp2px(this, 15.0F)));
        String jsonList = SharedPrefs.getInstance("drink_smart").getString("drink_remind_smart");
        // A missing or empty saved value starts an empty list; otherwise the stored JSON array is
        // parsed into beans.
        if (TextUtils.isEmpty(jsonList)) {
            remindList = new ArrayList<>();
        } else {
            remindList = JSON.parseArray(jsonList, DrinkRemindBean.class);
        }
        adapter.addAll(remindList);

        if (adapter.getItemCount() > 0) {
            emptyLayout.setVisibility(View.GONE);
            editIcon.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            editIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initViews() {
        backIcon = (ImageView) findViewById(AppResources.Id.iv_back);
        doneView = (TextView) findViewById(AppResources.Id.tv_done);
        editIcon = (ImageView) findViewById(AppResources.Id.iv_edit);
        recyclerView = (RecyclerView) findViewById(AppResources.Id.recycler_view);
        addLayout = (LinearLayout) findViewById(AppResources.Id.ll_add);
        bottomBar = (FrameLayout) findViewById(AppResources.Id.fl_bottom);
        deleteButton = (TextView) findViewById(AppResources.Id.tv_delete);
        selectedCountView = (TextView) findViewById(AppResources.Id.tv_selected_count);
        emptyLayout = (LinearLayout) findViewById(AppResources.Id.ll_empty);
    }

    @Override
    public void initListeners() {
        editIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Edit mode hides the add row and shows the bottom bar, with the delete button
                // dimmed until something is checked.
                editIcon.setVisibility(View.GONE);
                doneView.setVisibility(View.VISIBLE);
                addLayout.setVisibility(View.INVISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                adapter.setEditMode(true);
                deleteButton.setAlpha(0.5f);
            }
        });
        doneView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Leaving edit mode restores the add row and recomputes the empty layout and edit
                // icon, which deleteSelected relies on after removing the last reminder.
                editIcon.setVisibility(View.VISIBLE);
                doneView.setVisibility(View.GONE);
                addLayout.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.GONE);
                adapter.setEditMode(false);
                if (adapter.getItemCount() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    editIcon.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    editIcon.setVisibility(View.INVISIBLE);
                }
            }
        });
        addLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Caps the list at ten reminders; an eleventh add shows a toast instead of the
                // picker.
                if (adapter.getItemCount() >= 10) {
                    ToastUtil.showToast(getApplicationContext(), "提醒时间最多可新增10个");
                    return;
                }
                showTimePicker(null);
            }
        });
        deleteButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                deleteSelected();
            }
        });
    }


    /**
     * The title is set on the bean at once, but date parsing, event creation and saving wait until
     * both calendar permissions are granted; today's date plus "08:30:00" gives an event today at
     * 08:30, and a parse failure leaves the event id unchanged.
     */
    private void addCalendarEvent(final Context context, final String time, final String title, final String description, final DrinkRemindBean bean) {
        bean.setTitle(title);
        PermissionHelper.requestPermissions(activity, new PermissionHelper.PermissionGrantedCallback() {
            @Override
            public void onGranted() {
                try {
                    String dateStr = DateUtil.formatDate(new Date(), "yyyy-MM-dd") + " " + time;
                    Date startTime = DateUtil.parseDate(dateStr, "yyyy-MM-dd HH:mm:ss");
                    long eventId = CalendarHelper.addEvent(context, title, description, startTime.getTime(), 10);
                    bean.setEventId(eventId);
                    saveReminds();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
    }

    private void deleteCalendarEvent(final String title, final long eventId) {
        // An id of 0 or less means no event was recorded, so no permission is requested; otherwise
        // the event is deleted by both title and id.
        if (eventId > 0) {
            PermissionHelper.requestPermissions(this, new PermissionHelper.PermissionGrantedCallback() {
                @Override
                public void onGranted() {
                    CalendarHelper.deleteEventByTitleAndId(DrinkRemindActivity.this, title, eventId);
                }
            }, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        }
    }
}
