/*
 * Lets the current member pick a target weight on a ruler and saves it to the server. initData
 * applies the theme colour, shows the member, and derives a starting target from sex and height,
 * kept within the 15 to 150 range. It also marks the current weight as under, within or over a
 * band based on height. The ruler works in display units; the chosen value is held in targetWeight
 * and converted back with toStoredWeight before submitTargetWeight sends it with userId.
 */
package com.quatatix.smart.scale.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.event.RefreshBus;
import app.common.ui.WeightFormatter;
import app.config.AppConfig;
import app.config.MemberManager;
import app.scale.AppResources;
import app.utils.NumberUtil;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.view.SmartFrameLayout;
import com.quatatix.smart.core.view.SmartRulerView;
import com.quatatix.smart.core.view.SmartTextView;

import app.api.DataCenterApi;
import app.api.ResponseCallback;

/**
 * 目标体重设置页面。
 */
public class TargetWeightSetActivity extends BaseActivity {

    /**
     * 标尺。
     */
    public SmartRulerView weightRuler;

    /**
     * 当前选中的目标体重。
     */
    public TextView targetWeightText;

    /**
     * 体重单位。
     */
    public TextView unitText;

    /**
     * 强调色图标。
     */
    public ImageView accentIcon;

    /**
     * 强调条。
     */
    public View accentBar;

    /**
     * initData makes exactly one of the three band layouts visible, and none of them when there is
     * no current member.
     */
    public SmartFrameLayout underweightLayout;
    public SmartFrameLayout normalLayout;
    public SmartFrameLayout overweightLayout;
    public TextView minWeightText;
    public TextView maxWeightText;
    public TextView currentWeightText;
    public ImageView avatarView;
    public TextView nicknameView;
    public SmartTextView saveButton;

    /**
     * 当前成员的ID。
     */
    public String userId;

    /**
     * Comes from the launching intent's currentWeight extra, 0 if it is missing, and stays in
     * stored units so it can be compared with the normal band.
     */
    public float currentWeight;

    /**
     * Ruler bounds in stored units; initData converts them with toDisplayWeight before use.
     */
    public final int minWeight = 15;

    public final int maxWeight = 150;

    /**
     * The target chosen on the ruler, in display units. It is updated on every ruler change and
     * converted back when saving.
     */
    public float targetWeight;

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activityTargetWeightSet;
    }

    @Override
    public void initViews() {
        backIcon = findViewById(AppResources.IdRes.back);
        weightRuler = findViewById(AppResources.IdRes.weightRuler);
        accentBar = findViewById(AppResources.IdRes.accentBar);
        accentIcon = findViewById(AppResources.IdRes.accentIcon);
        targetWeightText = findViewById(AppResources.IdRes.targetWeightText);
        unitText = findViewById(AppResources.IdRes.unitText);
        avatarView = findViewById(AppResources.IdRes.avatarView);
        nicknameView = findViewById(AppResources.IdRes.nicknameView);
        saveButton = findViewById(AppResources.IdRes.saveButton);
        maxWeightText = findViewById(AppResources.IdRes.maxWeightText);
        minWeightText = findViewById(AppResources.IdRes.minWeightText);
        currentWeightText = findViewById(AppResources.IdRes.currentWeightText);
        underweightLayout = findViewById(AppResources.IdRes.underweightLayout);
        normalLayout = findViewById(AppResources.IdRes.normalLayout);
        overweightLayout = findViewById(AppResources.IdRes.overweightLayout);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 主题色
        targetWeightText.setTextColor(AppConfig.getThemeColor());
        accentBar.setBackgroundColor(AppConfig.getThemeColor());
        tintDrawable(accentIcon, AppConfig.getThemeColor());
        saveButton.setSmartBgColor(AppConfig.getThemeColor());
        // 重量单位
        unitText.setText(WeightFormatter.getWeightUnit(this));
        // 头像和昵称
        SmartMemberBean member = MemberManager.getCurrentMember();
        // This local shadows the field until it is copied below, and it stays 0 with no member.
        // Sex 1 uses (height - 80) * 0.7 and any other value uses (height - 70) * 0.6, so height
        // 170 gives 63 or 60.
        float targetWeight = 0;
        if(member != null) {
            // userId is set only here, so without a current member it is still null when saving.
            userId = member.getId();
            nicknameView.setText(member.getNickname());
            MemberManager.loadAvatar(this, avatarView, member.getAvatar(), member.getAvatarType());
            // 计算理想体重
            targetWeight = member.getSex() == 1 ? ((member.getHeight() - 80) * 0.7f) : ((member.getHeight() - 70) * 0.6f);
        }
        // 当前体重
        currentWeight = getIntent().getFloatExtra("currentWeight", 0);
        currentWeightText.setText(NumberUtil.roundToString(WeightFormatter.toDisplayWeight(currentWeight), 1) + WeightFormatter.getWeightUnit(this));
        // 目标体重标尺，理想体重
        targetWeight = WeightFormatter.toDisplayWeight(targetWeight);
        float min = WeightFormatter.toDisplayWeight(minWeight);
        float max = WeightFormatter.toDisplayWeight(maxWeight);
        // A starting value outside the displayed bounds falls back to the minimum, not the nearest
        // bound. For example, with equal stored and display units, height 90 and a sex other than
        // 1 give (90 - 70) * 0.6 = 12, which is below 15, so the ruler starts at 15.
        targetWeight = (targetWeight < min || targetWeight > max) ? min : targetWeight;
        targetWeightText.setText(NumberUtil.roundToString(targetWeight, 1));
        // The clamped start is copied into the field, so saving without moving the ruler submits
        // this value.
        this.targetWeight = targetWeight;
        weightRuler.setRange(targetWeight, min, max, 0.1f);
        if(member != null) {
            // 正常范围
            float minNormalWeight = member.getSex() == 1 ? member.getHeight() * member.getHeight() * 20.5f / 100 / 100 : member.getHeight() * member.getHeight() * 21.0f / 100 / 100;
            // The band is height squared times a factor divided by 10000: 20.5 to 23.0 for sex 1,
            // and 21.0 to 24.0 otherwise. Height 170 gives about 59.2 to 66.5, or 60.7 to 69.4.
            float maxNormalWeight = member.getSex() == 1 ? (member.getHeight() * member.getHeight() * 23.0f / 100 / 100) : member.getHeight() * member.getHeight() * 24.0f / 100 / 100;
            // The stored-unit current weight is compared with bounds that have not been converted,
            // and a weight equal to either bound counts as normal.
            if(currentWeight < minNormalWeight) {
                // 偏瘦
                underweightLayout.setVisibility(View.VISIBLE);
            } else if(currentWeight > maxNormalWeight) {
                // 偏胖
                overweightLayout.setVisibility(View.VISIBLE);
            } else {
                // 正常
                normalLayout.setVisibility(View.VISIBLE);
            }
            // Only the bound texts shown on screen go through toDisplayWeight; they are rounded to
            // one decimal and the unit is appended.
            minWeightText.setText(NumberUtil.roundToString(WeightFormatter.toDisplayWeight(minNormalWeight), 1) + WeightFormatter.getWeightUnit(this));
            maxWeightText.setText(NumberUtil.roundToString(WeightFormatter.toDisplayWeight(maxNormalWeight), 1) + WeightFormatter.getWeightUnit(this));
        }
    }

    @Override
    public void initListeners() {
        weightRuler.setOnValueChangeListener(new SmartRulerView.OnValueChangeListener() {
            @Override
            public void onValueChanged(float value) {
                // Each ruler move updates both the field and the number shown, so the save button
                // submits the last value displayed.
                targetWeight = value;
                targetWeightText.setText(NumberUtil.roundToString(value, 1));
            }
        });
        saveButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 保存目标体重
                submitTargetWeight();
            }
        });
    }

    public final void submitTargetWeight() {
        float targetWeightKg = WeightFormatter.toStoredWeight(targetWeight);
        // 存储目标体重
        DataCenterApi.saveTargetWeight(userId, targetWeightKg, new ResponseCallback<BaseResponse<Boolean>>() {
            // On success other screens are told to refresh through RefreshBus and the page closes.
            // On failure the page stays open and shows the server message.
            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                // 发送刷新通知
                RefreshBus.notifyRefresh();
                // 关闭当前页面
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(activity, message);
            }
        });
    }
}
