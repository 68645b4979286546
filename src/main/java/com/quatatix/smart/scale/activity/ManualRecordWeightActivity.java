/*
 * Lets the current member pick a weight on a ruler and save it as a manual record. initData colors
 * the header and save button with the theme and shows the member's name and avatar. It then
 * estimates a starting weight from height and sex, converts it to display units, limits it to the
 * 15 to 150 range (also in display units), and uses it to set both the text and the ruler. Ruler
 * changes update weightValue and the text. The save button converts weightValue back to stored
 * units and submits it, and on success signals a refresh and closes the page.
 */
package com.quatatix.smart.scale.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.callback.DebouncedClickListener;
import app.common.ui.WeightFormatter;
import app.config.AppConfig;
import app.config.MemberManager;
import app.base.BaseActivity;
import app.scale.AppResources;
import app.utils.NumberUtil;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.view.SmartRulerView;
import com.quatatix.smart.core.view.SmartTextView;

import app.event.RefreshBus;

/**
 * ============================================================================
 * Activity 功能：手动录入体重页面
 * 功能说明：
 * 1. 选择体重
 * 2. 保存体重
 *
 * ============================================================================
 */
public class ManualRecordWeightActivity extends BaseActivity {
    private ImageView tintedIcon;
    private TextView weightText;
    private TextView unitLabel;
    private ImageView avatarView;
    private TextView nicknameText;
    /**
     * Set only when a current member exists; otherwise the save request is sent with null.
     */
    private String memberId;
    private SmartTextView saveButton;
    private SmartRulerView rulerView;
    private float weightValue;
    private final int minWeight = 15;
    private final int maxWeight = 150;
    private View headerView;

    @Override
    public void initData(Bundle savedInstanceState) {
        // 数据初始化：设置主题色、加载体重、加载用户信息
        weightText.setTextColor(AppConfig.getThemeColor());
        headerView.setBackgroundColor(AppConfig.getThemeColor());
        tintDrawable(tintedIcon,AppConfig.getThemeColor());
        saveButton.setSmartBgColor(AppConfig.getThemeColor());
        unitLabel.setText(WeightFormatter.getWeightUnit(this));
        // 加载用户头像与昵称，并基于身高系数派生初始体重
        float initialWeight = 0f;
        SmartMemberBean member = MemberManager.getCurrentMember();
        if (member != null) {
            memberId = member.getId();
            nicknameText.setText(member.getNickname());
            MemberManager.loadAvatar(this, avatarView,
                    member.getAvatar(), member.getAvatarType());
            // Sex 1 uses (height - 80) * 0.7 and any other value uses (height - 70) * 0.6. For
            // example, a height of 170 gives 90 * 0.7 = 63 for sex 1 and 100 * 0.6 = 60 otherwise.
            if (member.getSex() == 1){
                initialWeight = (member.getHeight() - 80f) * 0.7f;
            }else {
                initialWeight = (member.getHeight() - 70f) * 0.6f;
            }
        }

        float displayWeight = WeightFormatter.toDisplayWeight(initialWeight);
        float minValue = WeightFormatter.toDisplayWeight(15f);
        float maxValue = WeightFormatter.toDisplayWeight(150f);
        // An estimate outside the range is replaced by the minimum, not by the nearer bound, so an
        // estimate above the maximum also starts at the minimum.
        if (displayWeight < minValue || displayWeight > maxValue) {
            displayWeight = minValue;
        }
        weightText.setText(NumberUtil.roundToString(displayWeight, 1));
        // weightValue is kept in display units; submitWeight converts it back with toStoredWeight
        // before sending.
        weightValue = displayWeight;

        // 初始化标尺
        rulerView.setRange(displayWeight, minValue, maxValue, 0.1f);
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_manual_record_weight;
    }

    @Override
    public void initListeners() {
        // 事件监听：标尺数值变化与提交操作
        rulerView.setOnValueChangeListener(new SmartRulerView.OnValueChangeListener() {
            @Override
            public void onValueChanged(float value) {
                // Keeps weightValue in step with the ruler, so submitWeight sends the value last
                // shown.
                weightValue = value;
                weightText.setText(NumberUtil.roundToString(value, 1));
            }
        });

        saveButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                submitWeight();
            }
        });
    }

    @Override
    public void initViews() {
        // 视图初始化：绑定 UI 控件
        backIcon = findViewById(AppResources.IdRes.back);
        rulerView = findViewById(AppResources.IdRes.ruler_view);
        headerView = findViewById(AppResources.IdRes.header_bg);
        tintedIcon = findViewById(AppResources.IdRes.tinted_icon);
        weightText = findViewById(AppResources.IdRes.weight_value);
        unitLabel = findViewById(AppResources.IdRes.unit_label);
        avatarView = findViewById(AppResources.IdRes.avatar);
        nicknameText = findViewById(AppResources.IdRes.nickname);
        saveButton = findViewById(AppResources.IdRes.save_button);
    }




    private void submitWeight() {
        float weightKg = WeightFormatter.toStoredWeight(weightValue);
        DataCenterApi.saveHandWeighing(memberId, weightKg, new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                // Other screens are told to refresh before this one closes. On failure the page
                // stays open and the server message appears as a toast.
                RefreshBus.notifyRefresh();
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(activity, message);
            }
        });
    }

}
