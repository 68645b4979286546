/*
 * Lets the user view and edit two server-backed settings, period length and cycle length.
 * loadPeriodInfo fetches the config into periodInfo and mirrors its values into fields and labels.
 * Each picker checks a choice against the other value, writes it into periodInfo and calls
 * savePeriodInfo, which reloads the config on success. The pickers need periodInfo, so while it is
 * null the row taps retry the load instead. Both pickers keep one rule: the cycle must exceed the
 * period length by at least six days.
 */
package com.quatatix.smart.tools.menstruation;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import app.api.DataCenterApi2;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.menstruation.WheelPickerDialog;
import app.navigation.AppResources;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.menstruation.PeriodInfoBean;
import com.quatatix.smart.core.view.SmartTextView;

import java.util.ArrayList;
import java.util.List;

/***
 * 经期设置页
 */
public class MenstruationSetActivity extends BaseActivity {
    /**
     * Null until a load succeeds with data; the row listeners gate the pickers on it.
     */
    public PeriodInfoBean periodInfo;
    public LinearLayout persistLayout;
    public LinearLayout cycleLayout;
    public TextView persistDaysText;
    public TextView cycleText;
    /**
     * persistDays and cycleDays mirror periodInfo; the pickers read them for their initial
     * selection and for the six-day check.
     */
    public int persistDays;
    public int cycleDays;
    public SmartTextView headerView;


    @Override
    public int getLayoutId() {
        return AppResources.layout.activity_menstruation_set;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Alpha 26 of 255 gives the header a tint of about 10% of the theme color.
        headerView.setSmartBgColor(ColorUtils.setAlphaComponent(this.getResources().getColor(AppResources.color.menstruation_theme),26));
        loadPeriodInfo();
    }


    @Override
    public void initListeners() {
        // The persist-days row opens the persist-days picker. Until the config has loaded, a tap
        // only retries the load.
        persistLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                if(periodInfo!=null){
                    showPersistDaysPicker();
                }else {
                    loadPeriodInfo();
                }
            }
        });
        cycleLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                if(periodInfo!=null){
                    showCyclePicker();
                }else {
                    loadPeriodInfo();
                }
            }
        });
    }


    @Override
    public void initViews() {
        backIcon = findViewById(AppResources.id.iv_back);
        headerView=findViewById(AppResources.id.tv_header);
        persistLayout=findViewById(AppResources.id.ll_persist_days);
        cycleLayout=findViewById(AppResources.id.ll_cycle);
        persistDaysText=findViewById(AppResources.id.tv_persist_days);
        cycleText=findViewById(AppResources.id.tv_cycle);
    }

    public final void loadPeriodInfo(){
        DataCenterApi2.getPeriodInfo(new ResponseCallback<BaseResponse<PeriodInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<PeriodInfoBean> response) {
                // A null payload leaves the fields and labels at their previous values.
                periodInfo=response.getData();
                if(periodInfo!=null){
                    cycleDays=periodInfo.getCycle();
                    persistDays=periodInfo.getPersistDays();
                    persistDaysText.setText(persistDays+"天");
                    cycleText.setText(cycleDays+"天");
                }
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                ToastUtil.showToast(getApplication(),errorMessage);
            }
        });
    }

    public final void savePeriodInfo(){
        // Sends the values already written into periodInfo, so callers set them first; a
        // successful save reloads the config to refresh the screen.
        DataCenterApi2.saveMenstruationConfig(periodInfo.getId(),periodInfo.getPersistDays(),periodInfo.getCycle(), new ResponseCallback<BaseResponse<Integer>>() {
            @Override
            public void onSuccess(BaseResponse<Integer> response) {
                loadPeriodInfo();
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                ToastUtil.showToast(getApplication(),errorMessage);
            }
        });
    }

    public final void showPersistDaysPicker() {
        WheelPickerDialog persistDaysPicker=new WheelPickerDialog(this) {
            @Override
            public void onConfirm(String persist, int index) {
                // Entries start at 2 days, so index 3 means 5 days, accepted only when cycleDays
                // is at least 11.
                int t=2+index;
                if(cycleDays-t>=6){
                    persistDaysText.setText(persist);
                    persistDays=t;
                    periodInfo.setPersistDays(persistDays);
                    savePeriodInfo();
                    dismiss();
                }else {
                    // On rejection the dialog stays open so another value can be picked.
                    ToastUtil.showToast(this.getContext(),"周期至少比经期多6天，请先调整周期天数");
                }
            }
        };
        List<String> entries=new ArrayList<>();
        // Builds 14 entries, 2 to 15 days; the 2+index mapping above depends on this start.
        for(int i=2;i<=15;i++){
            entries.add(i+"天");
        }
        persistDaysPicker.setEntries(entries);
        // Preselects the current value, for example persistDays 5 selects index 3.
        persistDaysPicker.selectIndex(persistDays-2);
        persistDaysPicker.titleView.setText("选择经期天数");
        persistDaysPicker.show();

    }

    public final void showCyclePicker() {
        WheelPickerDialog cyclePicker=new WheelPickerDialog(this) {
            @Override
            public void onConfirm(String cycle, int index) {
                // Entries start at 8 days, so index 20 means 28 days, accepted when persistDays is
                // at most 22.
                int t=8+index;
                if(t-persistDays>=6){
                    cycleText.setText(cycle);
                    cycleDays=t;
                    periodInfo.setCycle(cycleDays);
                    savePeriodInfo();
                    dismiss();
                }else {
                    // The dialog stays open after this message.
                    ToastUtil.showToast(this.getContext(),"周期至少比经期多6天");
                }
            }
        };
        List<String> entries=new ArrayList<>();
        // Builds 93 entries, 8 to 100 days, matching the 8+index mapping.
        for(int i=8;i<=100;i++){
            entries.add(i+"天");
        }
        cyclePicker.setEntries(entries);
        // For example, cycleDays 28 selects index 20.
        cyclePicker.selectIndex(cycleDays-8);
        cyclePicker.titleView.setText("选择经期周期");
        cyclePicker.show();
    }
}
