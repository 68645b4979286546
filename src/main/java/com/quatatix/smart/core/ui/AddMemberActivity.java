/*
 * Runs the screen that creates a new member profile on top of the shared profile-editing base
 * class. initViews binds the submit button, initData tints it with the theme colour and presets
 * the birthday, and initListeners wires a debounced click to validateAndSubmit. That method checks
 * the inherited input fields in a fixed order and calls addMember only when every check passes.
 * addMember then converts the values, posts them to the server, and on success broadcasts a
 * refresh and closes the screen.
 */
package com.quatatix.smart.core.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.ProfileSettingsActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.WeightFormatter;
import app.config.AppConfig;
import app.config.DeviceTypeHolder;
import app.core.ResourceIds;
import app.event.RefreshBus;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.constant.DeviceType;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.view.SmartTextView;

public class AddMemberActivity extends ProfileSettingsActivity {

    /**
     * Bound in initViews and used in initData and initListeners, so both of those need initViews
     * to have run first or the calls reach a null button.
     */
    public SmartTextView submitButton;

    @Override
    public int getLayoutId() {
        return ResourceIds.LayoutRes.activityAddMember;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The base setup runs first, so the birthday preset below overrides any birthday it
        // assigned.
        super.initData(savedInstanceState);

        // 设置提交按钮颜色
        submitButton.setSmartBgColor(AppConfig.getThemeColorInt());

        // The field and the visible text get the same default together. Setting only one would
        // either send a birthday the user cannot see or show one that is not sent.
        birthday = "1995-01-01";
        birthdayText.setText("1995-01-01");
    }

    @Override
    public void initListeners() {
        // Calling super first keeps the base class's listeners in place before the submit listener
        // is added.
        super.initListeners();

        // 提交按钮
        submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                onSubmitClick(AddMemberActivity.this);
            }
        });
    }

    @Override
    public void initViews() {
        // super.initViews binds the inherited profile views before the submit button is looked up.
        super.initViews();

        submitButton = findViewById(ResourceIds.IdRes.addSubmitButton);
    }

    public final void addMember() {
        // Local values go through toApiValue (lengths) and toStoredWeight (the weight) before sending.
        int height = WeightFormatter.toApiValue(heightValue);
        int waistline = WeightFormatter.toApiValue(waistlineValue);

        DataCenterApi.saveSmartMember(inputText, gender, birthday, avatarType, height, waistline, WeightFormatter.toStoredWeight(weightValue), new ResponseCallback<BaseResponse<SmartMemberBean>>() {

            @Override
            public void onSuccess(BaseResponse<SmartMemberBean> response) {
                // On success the refresh is broadcast before the screen closes, so listeners hear
                // of the new member.
                RefreshBus.notifyRefresh();

                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                // On failure the server message is shown and the screen stays open with the
                // entered values, so the user can submit again.
                ToastUtil.showToast(activity, message);
            }

        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so each tap shows at most one
     * message. For example, with avatar and nickname set but height 0, only the height message
     * appears and nothing is sent, even if the waistline is also 0.
     */
    public final void validateAndSubmit() {
        if (avatarType == null) {
            ToastUtil.showToast(this, getResources().getString(ResourceIds.StringRes.avatarRequired));
            return;
        }
        if (TextUtils.isEmpty(inputText)) {
            ToastUtil.showToast(this, getResources().getString(ResourceIds.StringRes.nicknameRequired));
            return;
        }
        if (TextUtils.isEmpty(birthday)) {
            ToastUtil.showToast(this, getResources().getString(ResourceIds.StringRes.birthdayRequired));
            return;
        }
        // A height of 0 counts as not entered; no upper bound is checked.
        if (heightValue == 0) {
            ToastUtil.showToast(this, getResources().getString(ResourceIds.StringRes.heightRequired));
            return;
        }

        // Extra checks depend on device type, matching the messages. Other types skip these checks.
        DeviceType deviceType = DeviceTypeHolder.getDeviceType();
        // SCALE and NYC require a waistline, while ROPE, JFL and NYC require a weight. NYC checks
        // the waistline first, so with both at 0 only the waistline message shows.
        if (deviceType == DeviceType.SCALE) {
            if (waistlineValue == 0) {
                ToastUtil.showToast(this, getResources().getString(ResourceIds.StringRes.waistlineRequired));
                return;
            }
        } else if (deviceType == DeviceType.ROPE) {
            // weightValue is compared with exactly 0F, so any non-zero value passes.
            if (weightValue == 0F) {
                ToastUtil.showToast(this, getResources().getString(ResourceIds.StringRes.weightRequired));
                return;
            }
        } else if (deviceType == DeviceType.JFL) {
            if (weightValue == 0F) {
                ToastUtil.showToast(this, getResources().getString(ResourceIds.StringRes.weightRequired));
                return;
            }
        } else if (deviceType == DeviceType.NYC) {
            if (waistlineValue == 0) {
                ToastUtil.showToast(this, getResources().getString(ResourceIds.StringRes.waistlineRequired));
                return;
            }
            if (weightValue == 0F) {
                ToastUtil.showToast(this, getResources().getString(ResourceIds.StringRes.weightRequired));
                return;
            }
        }

        // Reached only when every check above has passed.
        addMember();
    }

    /**
     * Static bridge used by the click listener; it adds no logic of its own.
     */
    public static void onSubmitClick(AddMemberActivity addMemberActivity) {
        addMemberActivity.validateAndSubmit();
    }

}
