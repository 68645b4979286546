/*
 * Shows one sleep record received in the intent and lets the user edit it, delete it or open
 * suggestions for it. The record lives in the record field, and every button listener returns
 * early while it is null. Editing opens SleepRecordEditDialog preset from the record; confirming
 * saves through saveRecord, which on success reloads the record by id and redraws it through
 * loadRecord and showRecord. Deleting asks for confirmation and closes the screen once the server
 * succeeds. Any server failure only shows the error message as a toast.
 */
package com.quatatix.smart.tools.sleep;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.DebouncedClickListener;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.sleep.SleepSignDetailBean;

import app.api.DataCenterApi2;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.dialog2.ConfirmDialog2;
import app.navigation.AppResources;
import app.sleep.SleepRecordEditDialog;
import app.utils.DateUtil;
import app.utils.ToastUtil;

import java.text.ParseException;

public class SleepDetailActivity extends BaseActivity {

    public ImageView editButton;
    public ImageView deleteButton;
    public TextView startDateText;
    public TextView startTimeText;
    public TextView endDateText;
    public TextView endTimeText;
    public TextView feelText;
    public TextView wakeUpText;
    public TextView depthText;
    public TextView durationText;
    public TextView suggestButton;

    /**
     * Calendar data id from the intent, 0 if absent; only forwarded to SleepSuggestActivity.
     */
    public long dataId;
    /**
     * Record shown on screen; replaced by the fresh copy after each successful save and reload.
     */
    public SleepSignDetailBean record;

    @Override
    public int getLayoutId() {
        return AppResources.Layout2.sleepDetailLayout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        dataId = getIntent().getLongExtra("calendarDataId", 0);

        // The record may be absent. Nothing is shown then, and edit, delete and suggest do nothing
        // until a record is held.
        SleepSignDetailBean record = (SleepSignDetailBean) getIntent().getSerializableExtra("signRecord");
        this.record = record;
        if (record != null) {
            showRecord(record);
        }
    }

    @Override
    public void initViews() {
        backIcon = findViewById(AppResources.Id.backIcon);
        editButton = findViewById(AppResources.Id.editButton);
        deleteButton = findViewById(AppResources.Id.deleteButton);

        startTimeText = findViewById(AppResources.Id.startTimeText);
        startDateText = findViewById(AppResources.Id.startDateText);
        endTimeText = findViewById(AppResources.Id.endTimeText);
        endDateText = findViewById(AppResources.Id.endDateText);

        suggestButton = findViewById(AppResources.Id.suggestButton);

        feelText = findViewById(AppResources.Id.feelText);
        wakeUpText = findViewById(AppResources.Id.wakeUpText);
        depthText = findViewById(AppResources.Id.depthText);
        durationText = findViewById(AppResources.Id.durationText);
    }

    @Override
    public void initListeners() {
        editButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (record == null) return;
                try {
                    // Splits the stored times into two-digit hour and minute strings for the
                    // dialog's pickers; a clock time of 23:05:00 gives "23" and "05".
                    String startHour = DateUtil.reformatDate(record.getStartTime(), "yyyy-MM-dd HH:mm:ss", "HH");
                    String startMinute = DateUtil.reformatDate(record.getStartTime(), "yyyy-MM-dd HH:mm:ss", "mm");
                    String endHour = DateUtil.reformatDate(record.getEndTime(), "yyyy-MM-dd HH:mm:ss", "HH");
                    String endMinute = DateUtil.reformatDate(record.getEndTime(), "yyyy-MM-dd HH:mm:ss", "mm");

                    // On confirm, the record's id and day are sent unchanged, along with the
                    // times, depth, quality and wake-up frequency read back from the dialog.
                    SleepRecordEditDialog dialog = new SleepRecordEditDialog(SleepDetailActivity.this) {
                        @Override
                        public void onConfirm() {
                            callSaveRecord(SleepDetailActivity.this,
                                    record.getId(),
                                    record.getDay(),
                                    getStartTime(),
                                    getEndTime(),
                                    getDepthName(),
                                    getQualityName(),
                                    getFrequencyName());
                        }
                    };
                    // Preselects each option by the name stored in the record, so the dialog opens
                    // on the current values.
                    dialog.selectQualityByName(record.getSleepFeel());
                    dialog.selectDepthByName(record.getSleepDepth());
                    dialog.selectFrequencyByName(record.getWakeUpCount());
                    dialog.setDate(record.getDay());
                    dialog.applyStartTime(startHour, startMinute);
                    dialog.applyEndTime(endHour, endMinute);
                    dialog.show();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        deleteButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (record == null) return;
                // Deletion runs only from onConfirm; onCancel does nothing and the record stays.
                ConfirmDialog2 confirmDialog = new ConfirmDialog2(SleepDetailActivity.this) {
                    @Override
                    public void onConfirm() {
                        callDeleteRecord(SleepDetailActivity.this, record.getId());
                    }

                    @Override
                    public void onCancel() {

                    }
                };
                confirmDialog.setMessage("提示");
                // Shows the warning that a deleted record cannot be recovered, left-aligned at 16
                // sp.
                confirmDialog.subtitleView.setText("删除此条睡眠记录后，数据将不可恢复。确定要删除吗？");
                confirmDialog.subtitleView.setGravity(Gravity.LEFT);
                confirmDialog.setTopMargin(20);
                confirmDialog.subtitleView.setTextSize(16);
                confirmDialog.confirmView.setText("我再想想");
                confirmDialog.cancelView.setText("确认删除");
                confirmDialog.cancelView.setTextColor(getResources().getColor(AppResources.Color2.redColor));
                confirmDialog.show();
            }
        });

        suggestButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (record == null) return;
                // Passes the record's day as signDate, and the calendar data id, on to the
                // suggestion screen.
                Intent intent = new Intent(SleepDetailActivity.this, SleepSuggestActivity.class);
                intent.putExtra("signDate", record.getDay());
                intent.putExtra("calendarDataId", dataId);
                startActivity(intent);
            }
        });
    }

    /**
     * Deletes on the server; on success the screen closes, and on failure it stays open and shows
     * the server's message.
     */
    public final void deleteRecord(long sleepId) {
        DataCenterApi2.deleteSleepSnapshot(sleepId, new ResponseCallback<BaseResponse<Integer>>() {
            @Override
            public void onSuccess(BaseResponse<Integer> baseResponse) {
                finish();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                ToastUtil.showToast(getApplication(), errorMsg);
            }
        });
    }

    /**
     * Fetches the record by id; a response without data is ignored, leaving the current record and
     * views as they were.
     */
    public final void loadRecord(long recordId) {
        DataCenterApi2.getSleepSnapshotDetail(recordId, new ResponseCallback<BaseResponse<SleepSignDetailBean>>() {
            @Override
            public void onSuccess(BaseResponse<SleepSignDetailBean> baseResponse) {
                SleepSignDetailBean record = baseResponse.getData();
                if (record != null) {
                    // Stores the record before showing it, so later edit, delete and suggest
                    // clicks act on this fresh copy.
                    setRecord(SleepDetailActivity.this, record);
                    callShowRecord(SleepDetailActivity.this, record);
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                ToastUtil.showToast(getApplication(), errorMsg);
            }
        });
    }

    /**
     * Saves the edited night, then reloads it by the same id instead of reusing the dialog values,
     * so the screen shows what the server stored.
     */
    public final void saveRecord(long recordId, String day, String startTime, String endTime, String depthName
            , String qualityName, String frequencyName) {
        DataCenterApi2.saveSleepNight(recordId, day, startTime, endTime
                , depthName, qualityName, frequencyName, new ResponseCallback<BaseResponse<Integer>>() {
                    @Override
                    public void onSuccess(BaseResponse<Integer> baseResponse) {
                        callLoadRecord(SleepDetailActivity.this, recordId);
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        ToastUtil.showToast(getApplication(), errorMsg);
                    }
                });
    }

    /**
     * Fills the labels from the record and ignores null. The texts are set in order, so a parse
     * failure leaves feel, depth and wake-up updated but the duration, dates and times unchanged.
     */
    public final void showRecord(SleepSignDetailBean record) {
        if (record != null) {
            try {
                feelText.setText(record.getSleepFeel());
                depthText.setText(record.getSleepDepth());
                wakeUpText.setText(record.getWakeUpCount());

                long start = DateUtil.parseDate(record.getStartTime(), "yyyy-MM-dd HH:mm:ss").getTime();
                long end = DateUtil.parseDate(record.getEndTime(), "yyyy-MM-dd HH:mm:ss").getTime();
                // Milliseconds between start and end become seconds: 23:00:00 to 06:30:00 the next
                // morning is 27,000,000 ms, giving 27000 s.
                float total = (end - start) / 1000f;

                // The cast drops fractional seconds; times parsed to whole seconds differ by a
                // multiple of 1000 ms, so none are lost.
                String duration = DateUtil.formatHourMinute((long) total);

                durationText.setText("本次睡眠时长：" + duration);

                // Dates show as yyyy.MM.dd and times as HH:mm, reformatted from the stored
                // yyyy-MM-dd HH:mm:ss strings.
                startDateText.setText(DateUtil.reformatDate(record.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));
                endDateText.setText(DateUtil.reformatDate(record.getEndTime(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));
                startTimeText.setText(DateUtil.reformatDate(record.getStartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
                endTimeText.setText(DateUtil.reformatDate(record.getEndTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean useLightStatusBar() {
        return false;
    }

    // Static helpers used by the anonymous listeners and callbacks

    public static long getDataId(SleepDetailActivity activity) {
        return activity.dataId;
    }

    public static SleepSignDetailBean getRecord(SleepDetailActivity activity) {
        return activity.record;
    }

    /**
     * Replaces the held record; loadRecord's callback calls it before redrawing.
     */
    public static void setRecord(SleepDetailActivity activity, SleepSignDetailBean record) {
        activity.record = record;
    }

    public static void callDeleteRecord(SleepDetailActivity activity, long sleepId) {
        activity.deleteRecord(sleepId);
    }

    public static void callLoadRecord(SleepDetailActivity activity, long recordId) {
        activity.loadRecord(recordId);
    }

    public static void callSaveRecord(SleepDetailActivity activity, long recordId, String day, String startTime
            , String endTime, String depthName, String qualityName, String frequencyName) {
        activity.saveRecord(recordId, day, startTime, endTime, depthName, qualityName, frequencyName);
    }

    public static void callShowRecord(SleepDetailActivity activity, SleepSignDetailBean record) {
        activity.showRecord(record);
    }
}
