/*
 * A bottom-anchored, full-width dialog for editing one night's sleep. Four wheels pick the start
 * and end hour and minute, and three groups of three buttons pick quality, night-waking frequency
 * and depth. setDate must run first: it fixes baseDate, endDate and startDate and fills both hour
 * wheels, after which applyStartTime, applyEndTime and the select methods preset the controls. The
 * start date follows the chosen start hour through updateStartDate, while the end date stays on
 * baseDate. Confirming closes the dialog and calls the subclass's onConfirm.
 */
package app.sleep;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelView;
import com.quatatix.smart.core.view.SmartTextView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import app.callback.DebouncedClickListener;
import app.dialog2.BaseDialog;
import app.navigation.R;
import app.utils.DateUtil;
import app.utils.NumberUtil;
import wheelpicker.OnWheelChangedListener;

/**
 * 睡眠记录编辑弹框
 */
public abstract class SleepRecordEditDialog extends BaseDialog {
    public TextView startDateView;
    public TextView endDateView;
    public Wheel3DView hourWheel;
    public Wheel3DView minuteWheel;
    public Wheel3DView endHourWheel;
    public Wheel3DView endMinuteWheel;
    public SmartTextView qualityComfortable;
    public SmartTextView qualityNormal;
    public SmartTextView qualityHard;
    public SmartTextView frequencyZero;
    public SmartTextView frequencyOne;
    public SmartTextView frequencyMany;
    public SmartTextView depthDeep;
    public SmartTextView depthMid;
    public SmartTextView depthLight;
    /**
     * Holds the start-hour labels, which stay empty until buildStartHourItems runs. getStartTime,
     * updateStartDate and applyStartTime therefore depend on setDate having been called first.
     */
    public List<String> hourItems = new ArrayList<>();
    public List<String> minuteItems = new ArrayList<>();
    public List<String> endHourItems;
    public List<String> endMinuteItems;
    public String startDate;//起始日期
    public String endDate;//结束日期
    public String baseDate;//基准日期，以该日期为依据，获取起始时间往前一天，结束时间为this天
    public int qualityIndex;//0：舒适、1：一般、2：难受
    public int frequencyIndex;//0：0次、1：1次、2：2次或以上
    public int depthIndex;//0：深度睡眠、1：中度睡眠、2：浅度睡眠

    /**
     * Fills both minute wheels with the labels 00分 to 59分, then wires the option buttons and the
     * start-hour listener. The wheels and buttons must already be non-null when the super
     * constructor returns, as initViews assigns them. The hour wheels are left unfilled here and
     * are filled by setDate.
     */
    public SleepRecordEditDialog(@NonNull Context context) {
        super(context);

        for (int i = 0; i < 60; i++) {//00-59分
            // Single digits are zero-padded so labels read 00分 to 09分, and the apply methods match
            // against these padded strings.
            if (i < 10) {
                minuteItems.add("0" + i + "分");
            } else {
                minuteItems.add(i + "分");
            }
        }
        minuteWheel.setEntries(minuteItems);

        endHourItems = new ArrayList<>();
        endMinuteItems = new ArrayList<>();
        for (int i = 0; i < 60; i++) {//00-59分
            if (i < 10) {
                endMinuteItems.add("0" + i + "分");
            } else {
                endMinuteItems.add(i + "分");
            }
        }
        endMinuteWheel.setEntries(endMinuteItems);

        //绑定事件:睡眠质量
        bindQualityButton(qualityComfortable, 0);
        bindQualityButton(qualityNormal, 1);
        bindQualityButton(qualityHard, 2);
        //绑定事件:夜醒频次
        bindFrequencyButton(frequencyZero, 0);
        bindFrequencyButton(frequencyOne, 1);
        bindFrequencyButton(frequencyMany, 2);
        //绑定事件：睡眠深度
        bindDepthButton(depthDeep, 0);
        bindDepthButton(depthMid, 1);
        bindDepthButton(depthLight, 2);


        // Every change of start hour recomputes startDate, because hours from 18 onward belong to
        // the day before baseDate.
        hourWheel.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onWheelChanged(WheelView wheel, int oldIndex, int currentIndex) {
                updateStartDate();
            }
        });
    }

    /**
     * Builds 18 start-hour labels in wheel order, 18时 to 23时 followed by 00时 to 11时, so index 0 is
     * 18时 and index 6 is 00时. updateStartDate relies on this split at hour 18 to pick the date.
     */
    public final void buildStartHourItems() {
        hourItems = new ArrayList<>();
        for (int i = 18; i < 24; i++) {
            hourItems.add(i + "时");
        }
        for (int i = 0; i < 12; i++) {
            if (i < 10) {
                hourItems.add("0" + i + "时");
            } else {
                hourItems.add(i + "时");
            }
        }
        hourWheel.setEntries(hourItems);
    }

    /**
     * End-hour labels run from 00时 to 17时, 18 entries in all. The end time is always built on
     * endDate, so no end hour of 18 or later is offered.
     */
    public final void buildEndHourItems() {
        endHourItems = new ArrayList<>();
        for (int i = 0; i < 18; i++) {
            if (i < 10) {
                endHourItems.add("0" + i + "时");
            } else {
                endHourItems.add(i + "时");
            }
        }
        endHourWheel.setEntries(endHourItems);
    }

    /**
     * Strips 时 from the selected start-hour label and compares the number with 18. With base date
     * D, choosing 22时 gives D minus one day and choosing 02时 gives D. If date parsing fails, the
     * exception is printed and the date label is not updated.
     */
    public final void updateStartDate() {
        try {
            String item = hourItems.get(hourWheel.getCurrentIndex()).replace("时", "");
            int hour = NumberUtil.parseInt(item);
            if (hour < 18) {//起始小时小于18，起始日期=基准日期
                startDate = baseDate;//这天
            } else {//起始日期要比基准日期小1天
                startDate = DateUtil.addDays(baseDate, -1, "yyyy-MM-dd");
            }
            String show = DateUtil.reformatDate(startDate, "yyyy-MM-dd", "yyyy.MM.dd");
            startDateView.setText(show);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sleep_record_edit;
    }


    @Override
    public void initViews() {
        minuteWheel = (Wheel3DView) findViewById(R.id.wheel_start_minute);
        hourWheel = (Wheel3DView) findViewById(R.id.wheel_start_hour);
        endMinuteWheel = (Wheel3DView) findViewById(R.id.wheel_end_minute);
        endHourWheel = (Wheel3DView) findViewById(R.id.wheel_end_hour);

        View closeIcon = findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        TextView okView = (TextView) findViewById(R.id.tv_confirm);
        okView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                onConfirm();
            }
        });

        startDateView = findViewById(R.id.tv_start_date);
        endDateView = findViewById(R.id.tv_end_date);

        qualityComfortable = findViewById(R.id.tv_quality_comfortable);
        qualityNormal = findViewById(R.id.tv_quality_normal);
        qualityHard = findViewById(R.id.tv_quality_hard);

        frequencyZero = findViewById(R.id.tv_frequency_zero);
        frequencyOne = findViewById(R.id.tv_frequency_one);
        frequencyMany = findViewById(R.id.tv_frequency_many);

        depthDeep = findViewById(R.id.tv_depth_deep);
        depthMid = findViewById(R.id.tv_depth_mid);
        depthLight = findViewById(R.id.tv_depth_light);
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public abstract void onConfirm();

    /**
     * Joins endDate with the selected end hour and minute and fixes the seconds at 00. End wheels
     * at 07时 and 30分 yield endDate followed by 07:30:00, the same yyyy-MM-dd HH:mm:ss pattern that
     * SleepRecordAdapter parses.
     */
    public String getEndTime() {//获取睡眠结束时间
        String time = endHourItems.get(endHourWheel.getCurrentIndex()).replace("时", "");
        String minute = endMinuteItems.get(endMinuteWheel.getCurrentIndex()).replace("分", "");
        return endDate + " " + time + ":" + minute + ":00";
    }

    /**
     * Builds the same string on startDate. setDate presets startDate to the previous day, and
     * updateStartDate moves it to baseDate for start hours before 18.
     */
    public String getStartTime() {//获取睡眠起始时间
        String time = hourItems.get(hourWheel.getCurrentIndex()).replace("时", "");
        String minute = minuteItems.get(minuteWheel.getCurrentIndex()).replace("分", "");
        return startDate + " " + time + ":" + minute + ":00";
    }

    /**
     * Click handler for one depth button. It stores index in depthIndex and repaints all three
     * buttons: the chosen one gets the accent background with base text, and the others are
     * inverted, so exactly one looks selected. index must match the button's position in the local
     * array: deep 0, mid 1, light 2.
     */
    public final void bindDepthButton(final SmartTextView tv, final int index) {
        tv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                depthIndex = index;
                SmartTextView[] views = new SmartTextView[]{depthDeep, depthMid, depthLight};
                for (int i = 0; i < views.length; i++) {
                    if (index == i) {
                        views[i].setSmartBgColor(context.getResources().getColor(R.color.sleep_option_accent));
                        views[i].setTextColor(context.getResources().getColor(R.color.sleep_option_base));
                    } else {
                        views[i].setSmartBgColor(context.getResources().getColor(R.color.sleep_option_base));
                        views[i].setTextColor(context.getResources().getColor(R.color.sleep_option_accent));
                    }
                }
            }
        });
    }

    /**
     * Uses the same scheme for quality: comfortable 0, normal 1, hard 2, stored in qualityIndex.
     */
    public final void bindQualityButton(final SmartTextView tv, final int index) {
        tv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                qualityIndex = index;
                SmartTextView[] views = new SmartTextView[]{qualityComfortable, qualityNormal, qualityHard};
                for (int i = 0; i < views.length; i++) {
                    if (index == i) {
                        views[i].setSmartBgColor(context.getResources().getColor(R.color.sleep_option_accent));
                        views[i].setTextColor(context.getResources().getColor(R.color.sleep_option_base));
                    } else {
                        views[i].setSmartBgColor(context.getResources().getColor(R.color.sleep_option_base));
                        views[i].setTextColor(context.getResources().getColor(R.color.sleep_option_accent));
                    }
                }
            }
        });
    }

    /**
     * Uses the same scheme for frequency: zero 0, one 1, many 2, stored in frequencyIndex.
     */
    public final void bindFrequencyButton(final SmartTextView tv, final int index) {
        tv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                frequencyIndex = index;
                SmartTextView[] views = new SmartTextView[]{frequencyZero, frequencyOne, frequencyMany};
                for (int i = 0; i < views.length; i++) {
                    if (index == i) {
                        views[i].setSmartBgColor(context.getResources().getColor(R.color.sleep_option_accent));
                        views[i].setTextColor(context.getResources().getColor(R.color.sleep_option_base));
                    } else {
                        views[i].setSmartBgColor(context.getResources().getColor(R.color.sleep_option_base));
                        views[i].setTextColor(context.getResources().getColor(R.color.sleep_option_accent));
                    }
                }
            }
        });
    }

    /**
     * Takes a yyyy-MM-dd date as the base. endDate is set equal to it, and startDate is set to the
     * day before, consistent with the first start-hour label 18时; both are shown as yyyy.MM.dd. It
     * then rebuilds both hour wheels, so it must run before applyStartTime, applyEndTime or either
     * time getter.
     */
    public void setDate(String date) {
        baseDate = date;
        endDate = date;
        try {
            startDate = DateUtil.addDays(date, -1, "yyyy-MM-dd");
            String start = DateUtil.reformatDate(startDate, "yyyy-MM-dd", "yyyy.MM.dd");
            startDateView.setText(start);
            String end = DateUtil.reformatDate(endDate, "yyyy-MM-dd", "yyyy.MM.dd");
            endDateView.setText(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        buildStartHourItems();
        buildEndHourItems();
    }

    /**
     * 0.舒适、1：一般、2：难受
     */
    public void selectQualityByName(String name) {
        // A null name leaves the selection unchanged, and any other string that is neither 舒适 nor
        // 一般 selects the hard option. performClick goes through the listener bound in the
        // constructor, so qualityIndex and the colours change together.
        if (name == null) return;
        if (name.equals("舒适")) {
            qualityComfortable.performClick();
        } else if (name.equals("一般")) {
            qualityNormal.performClick();
        } else {
            qualityHard.performClick();
        }
    }

    /**
     * 0.深度睡眠、1：中度睡眠、2：浅度睡眠
     */
    public void selectDepthByName(String name) {
        // Uses the same fallback: any unmatched non-null name selects light sleep.
        if (name == null) return;
        if (name.equals("深度睡眠")) {
            depthDeep.performClick();
        } else if (name.equals("中度睡眠")) {
            depthMid.performClick();
        } else {
            depthLight.performClick();
        }
    }

    /**
     * Maps qualityIndex to its label. If no button was clicked, the int field is 0 and the first
     * label is returned.
     */
    public String getQualityName() {
        String[] items = new String[]{"舒适", "一般", "难受"};
        return items[qualityIndex];
    }

    /**
     * The third label, 2次以上, belongs to the button that selectFrequencyByName picks for any
     * unmatched name.
     */
    public String getFrequencyName() {
        String[] items = new String[]{"0次", "1次", "2次以上"};
        return items[frequencyIndex];
    }

    public void selectFrequencyByName(String name) {
        if (name == null) return;
        if (name.equals("0次")) {
            frequencyZero.performClick();
        } else if (name.equals("1次")) {
            frequencyOne.performClick();
        } else {
            frequencyMany.performClick();
        }
    }

    public String getDepthName() {
        String[] items = new String[]{"深度睡眠", "中度睡眠", "浅度睡眠"};
        return items[depthIndex];
    }

    /**
     * Selects the wheel entries whose label, minus 时 or 分, equals the given text exactly, so
     * values must be two-digit padded strings such as 07 and 05. A value not in the lists, such as
     * hour 14, leaves that wheel where it was. Ends with updateStartDate so that startDate
     * reflects the chosen hour.
     */
    public void applyStartTime(String hour, String minute) {
        for (int i = 0; i < hourItems.size(); i++) {
            String h = hourItems.get(i).replace("时", "");

            if (hour.equals(h)) {
                hourWheel.setCurrentIndex(i);
                break;
            }
        }
        for (int i = 0; i < minuteItems.size(); i++) {
            String m = minuteItems.get(i).replace("分", "");
            if (minute.equals(m)) {
                minuteWheel.setCurrentIndex(i);
                break;
            }
        }
        updateStartDate();
    }

    /**
     * Uses the same exact-text matching for the end wheels. endDate does not depend on the hour,
     * so nothing is recomputed afterwards.
     */
    public void applyEndTime(String hour, String minute) {
        for (int i = 0; i < endHourItems.size(); i++) {
            String h = endHourItems.get(i).replace("时", "");
            if (hour.equals(h)) {
                endHourWheel.setCurrentIndex(i);
                break;
            }
        }
        for (int i = 0; i < endMinuteItems.size(); i++) {
            String m = endMinuteItems.get(i).replace("分", "");
            if (minute.equals(m)) {
                endMinuteWheel.setCurrentIndex(i);
                break;
            }
        }
    }
}
