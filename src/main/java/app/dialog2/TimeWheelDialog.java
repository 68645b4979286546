/*
 * Lets the user pick an item and a time on three wheels. It reports the item, hour and minute
 * labels to onConfirm, and to onWheelChanged whenever the item or hour wheel moves. The first item
 * is limited to times from startHour:startMinute onward: its hour wheel starts at startHour, and
 * on its first hour the minute wheel starts at startMinute. Every other combination offers hours 0
 * to 23 and minutes 0 to 59. updateHours and updateMinutes rebuild the label lists. Because the
 * minute range depends on the hour wheel, hours are rebuilt first wherever both are rebuilt.
 */
package app.dialog2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

import app.callback.DebouncedClickListener;
import res.R;
import wheelpicker.OnWheelChangedListener;

public abstract class TimeWheelDialog extends BaseDialog {

    public List<String> itemList;// 事项列表
    public Wheel3DView itemWheel;// 事项滚轮
    public List<String> hourList;// 小时列表
    public Wheel3DView hourWheel;// 小时滚轮
    public List<String> minuteList;// 分钟列表
    public Wheel3DView minuteWheel;// 分钟滚轮
    public TextView cancelView, confirmView;
    public int startHour, startMinute;// 第一项事件小时数、分钟数

    public TimeWheelDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_time_wheel;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initViews() {
        itemWheel = findViewById(R.id.wheel_item);
        hourWheel = findViewById(R.id.wheel_hour);
        minuteWheel = findViewById(R.id.wheel_minute);
        cancelView = findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        confirmView = findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                // Passes the displayed labels, such as "08时" and "05分", rather than numbers, so
                // the receiver must parse them. setItems must have run, or the lookup on the null
                // item list throws.
                TimeWheelDialog.this.onConfirm(itemList.get(itemWheel.getCurrentIndex()),
                        hourList.get(hourWheel.getCurrentIndex()),
                        minuteList.get(minuteWheel.getCurrentIndex()));
            }
        });
        itemWheel.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onWheelChanged(WheelView wheel, int oldIndex, int newIndex) {
                // The wheels can move before setItems has supplied the item list, so callbacks are
                // skipped until all three lists exist.
                if (itemList == null || hourList == null || minuteList == null) {
                    return;
                }
                // A new item can change whether the hours start at startHour, so the hour and
                // minute entries are rebuilt.
                updateHours();
                updateMinutes();
                TimeWheelDialog.this.onWheelChanged(itemList.get(itemWheel.getCurrentIndex()),
                        hourList.get(hourWheel.getCurrentIndex()),
                        minuteList.get(minuteWheel.getCurrentIndex()));
            }
        });
        hourWheel.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onWheelChanged(WheelView wheel, int oldIndex, int newIndex) {
                if (itemList == null || hourList == null || minuteList == null) {
                    return;
                }
                // The hour only affects the minute range for the first item at hour index 0, but
                // the minutes are rebuilt on every hour move.
                updateMinutes();
                TimeWheelDialog.this.onWheelChanged(itemList.get(itemWheel.getCurrentIndex()),
                        hourList.get(hourWheel.getCurrentIndex()),
                        minuteList.get(minuteWheel.getCurrentIndex()));
            }
        });
    }

    public final void updateHours() {
        hourList = new ArrayList<String>();
        if (itemWheel.getCurrentIndex() == 0) {// 第一项
            // For example, startHour 14 gives ten entries, "14时" to "23时", so hour index 0 means
            // 14 o'clock only for the first item. A startHour above 23 leaves the list empty.
            for (int i = startHour; i <= 23; i++) {
                if (i < 10) {
                    hourList.add("0" + i + "时");
                } else {
                    hourList.add(i + "时");
                }
            }
            hourWheel.setEntries(hourList);
        } else {// 其他项
            // Items other than the first list hours 0 through 23.
            for (int i = 0; i <= 23; i++) {
                if (i < 10) {
                    hourList.add("0" + i + "时");
                } else {
                    hourList.add(i + "时");
                }
            }
            hourWheel.setEntries(hourList);
        }
    }

    public final void updateMinutes() {
        minuteList = new ArrayList<String>();
        // The start-minute floor applies only at index 0 of both wheels, which for the first item
        // is startHour. With startMinute 30, that wheel shows "30分" to "59分", which is thirty
        // entries.
        if (itemWheel.getCurrentIndex() == 0 && hourWheel.getCurrentIndex() == 0) {// 第一项小时项
            for (int i = startMinute; i <= 59; i++) {
                if (i < 10) {
                    minuteList.add("0" + i + "分");
                } else {
                    minuteList.add(i + "分");
                }
            }
            minuteWheel.setEntries(minuteList);
        } else {
            for (int i = 0; i <= 59; i++) {
                if (i < 10) {
                    minuteList.add("0" + i + "分");
                } else {
                    minuteList.add(i + "分");
                }
            }
            minuteWheel.setEntries(minuteList);
        }
    }

    /**
     * Sets the item entries and rebuilds both time wheels for the current item position.
     */
    public void setItems(List<String> items) {
        itemList = items;
        itemWheel.setEntries(items);
        updateHours();
        updateMinutes();
    }

    /**
     * Can be called before or after setItems, since the rebuild reads only the wheel positions and
     * these two values.
     */
    public void setStartTime(int hour, int minute) {
        startHour = hour;
        startMinute = minute;
        updateHours();
        updateMinutes();
    }

    public abstract void onConfirm(String item, String hour, String minute);

    public abstract void onWheelChanged(String item, String hour, String minute);

    /**
     * Also colours the selected text of all three wheels, not only the confirm label.
     */
    public void setConfirmTextColor(int color) {
        confirmView.setTextColor(color);
        itemWheel.setSelectedTextColor(color);
        hourWheel.setSelectedTextColor(color);
        minuteWheel.setSelectedTextColor(color);
    }
}
