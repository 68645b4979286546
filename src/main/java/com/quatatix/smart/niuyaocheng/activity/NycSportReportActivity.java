/*
 * Shows a finished rope session that arrives in the "sportData" intent extra. It tints the count,
 * the share button and the icon with the theme color, and saves the record once for the current
 * member. initViews must run before initData, because initData writes into the views that
 * initViews looks up. A successful save fires RefreshBus so other screens reload, while a failed
 * save only shows the server message. The measure row replaces this screen with the weight screen,
 * and both share controls open the share screen with the same SportData.
 */
package com.quatatix.smart.niuyaocheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.ResponseCallback;
import app.api.RopeSportRepository;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import app.config.MemberManager;
import app.nyc.AppResources;
import app.nyc.DefaultValues;
import app.event.RefreshBus;
import app.utils.DateUtil;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.RopeRecordBean;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.view.SmartTextView;
import com.quatatix.smart.niuyaocheng.lib.data.SportData;

public class NycSportReportActivity extends BaseActivity {
    /**
     * Read from the intent in initData. It stays null when the extra is missing; the texts then
     * keep their layout values, and no save or share happens.
     */
    public SportData sportData;
    public ImageView shareButton;
    public TextView timeText;
    public TextView dateText;
    public TextView countText;
    public TextView kcalText;
    public RelativeLayout measureLayout;
    public SmartTextView shareView;
    public ImageView iconView;

    @Override
    public void initViews() {
        backIcon = findViewById(AppResources.Id.iv_back);
        shareButton = findViewById(AppResources.Id.iv_share);
        timeText = findViewById(AppResources.Id.tv_time);
        dateText = findViewById(AppResources.Id.tv_sport_time);
        countText = findViewById(AppResources.Id.tv_count);
        kcalText = findViewById(AppResources.Id.tv_kcal);
        measureLayout = findViewById(AppResources.Id.rl_measure);
        shareView = findViewById(AppResources.Id.tv_share);
        iconView = findViewById(AppResources.Id.iv_icon);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        sportData = (SportData) getIntent().getSerializableExtra("sportData");
        countText.setTextColor(AppConfig.getThemeColor());
        shareView.setSmartBgColor(AppConfig.getThemeColor());
        iconView.getDrawable().setTint(AppConfig.getThemeColor());
        // Every later use of sportData on this screen sits behind this check or the one in the
        // share listener.
        if (sportData != null) {
            dateText.setText(DateUtil.formatClock(sportData.getSportTime()));
            kcalText.setText(sportData.getKcal() + "");
            timeText.setText(sportData.getTime());
            countText.setText(sportData.getSportCount() + "");
            // A non-null savedInstanceState means the activity is being recreated, for example
            // after rotation, so skipping the save avoids storing the same session twice. Callers
            // pass "noSave" as true to show a record without saving it.
            if (savedInstanceState == null && !getIntent().getBooleanExtra("noSave", false)) {
                uploadSportRecord();
            }
        }
    }

    /**
     * Only reached from initData after the null check, so sportData is non-null here. With no
     * current member it returns before any request is sent.
     */
    public final void uploadSportRecord() {
        SmartMemberBean member = MemberManager.getCurrentMember();
        if (member == null) {
            return;
        }
        // kcal and the default value go out as strings built by concatenation, so a kcal of 12.5f
        // is sent as "12.5". The duration text is sent exactly as it is shown.
        RopeSportRepository.saveSportRecord(sportData.getTag(), member.getId(), sportData.getSportTime(), 0, sportData.getSportCount(), 4, 1, 0, 0, 0, 0, sportData.getTime(), DefaultValues.getDefaultFive() + "", sportData.getKcal() + "", new ResponseCallback<BaseResponse<RopeRecordBean>>() {
            @Override
            public void onSuccess(BaseResponse<RopeRecordBean> baseResponse) {
                RefreshBus.notifyRefresh();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ToastUtil.showToast(activity, errorMsg);
            }
        });
    }

    @Override
    public void initListeners() {
        measureLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(activity, NycMeasureWeightActivity.class);
                startActivity(intent);
                // finish takes the report off the back stack, so pressing back on the weight
                // screen does not return here.
                finish();
            }
        });
        // A single listener instance serves both share controls, so they always act the same way.
        DebouncedClickListener debouncedClickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (sportData == null)
                    return;
                Intent intent = new Intent(activity, NycSportReportShareActivity.class);
                intent.putExtra("sportData", sportData);
                startActivity(intent);
            }
        };
        shareButton.setOnClickListener(debouncedClickListener);
        shareView.setOnClickListener(debouncedClickListener);
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.activity_nyc_sport_report;
    }
}
