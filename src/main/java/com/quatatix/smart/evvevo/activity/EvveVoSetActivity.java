/*
 * Settings screen for one device: a per-device Fahrenheit switch stored in global prefs, the
 * child-mode state, the instructions page, help, and unbinding. The child-mode state comes from
 * the bean's thermometer model and is updated from the ChildrenModeActivity result. The
 * instructions URL comes from a thermometer config fetched from the server, which may still be
 * null when tapped. Leaving by the back icon or the system back sets a result of "normal" with the
 * current model, while a successful unbind sets "unbind" and finishes.
 */
package com.quatatix.smart.evvevo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import app.dialog2.ConfirmDialog2;
import app.evvevo.R;
import app.utils.DensityUtils;
import app.utils.MacUtil;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.EquipmentDeviceBean;
import com.quatatix.smart.core.databean.ThermometerConfigBean;
import com.quatatix.smart.core.ui.HelpAndFeedbackActivity;
import com.quatatix.smart.core.ui.SmartWebViewActivity;
import com.quatatix.smart.core.view.SmartSwitchView;
import com.quatatix.smart.core.view.SmartTextView;

import data.SmartConfig;

public class EvveVoSetActivity extends BaseActivity {
    /**
     * Registered in initData, launched for ChildrenModeActivity and unregistered in onDestroy.
     */
    public ActivityResultLauncher<Intent> settingsLauncher;
    public EquipmentDeviceBean device;
    public FrameLayout switchContainer;
    public TextView switchStateText;
    public FrameLayout childModeLayout;
    public FrameLayout manualLayout;
    public FrameLayout helpLayout;
    public String macKey;
    public TextView deviceNameText;
    /**
     * Null until loadThermometerConfig succeeds; the instructions click tries the load again while
     * it is still null.
     */
    public ThermometerConfigBean thermometerConfig;
    public FrameLayout blankLayout;
    public SmartTextView unbindButton;

    @Override
    public int getLayoutId() {
        return R.layout.norm_evvevo_set_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read first because macKey, updateSwitchState and the device name all depend on it; there
        // is no null check on the extra.
        device = (EquipmentDeviceBean) getIntent().getSerializableExtra("device");
        macKey = MacUtil.formatMacAddress(device.getMac());
        SmartConfig.setApplication(getApplication());

        updateSwitchState();

        // 50 by 30 dp, a little larger than the switches on the info screen.
        SmartSwitchView smartSwitchView = createSwitch();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dp2px(this, 50),
                DensityUtils.dp2px(this, 30));
        switchContainer.addView(smartSwitchView, params);

        // Starts from the stored flag; default false shows Celsius for a device never toggled.
        smartSwitchView.setCheck(SmartConfig.getGlobalPrefs().getBoolean(
                "thermometer_hsd_open_" + macKey, false));
        smartSwitchView.setOnChangeCheckListener(new SmartSwitchView.OnChangeCheckListener() {
            @Override
            public void onCheckChanged(boolean checked) {
                // Writes the per-device unit key. EvveVoInfoActivity picks it up on its next
                // onResume.
                SmartConfig.getGlobalPrefs().putBoolean(
                        "thermometer_hsd_open_" +
                                macKey, checked);
            }
        });

        deviceNameText.setText(device.getEquipName());
        loadThermometerConfig();

        // Registered during initData because AndroidX requires registration before the activity is
        // started.
        settingsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Cancel or any other result code leaves the model unchanged.
                        if (result.getResultCode() != RESULT_OK) {
                            return;
                        }
                        Intent data = result.getData();
                        // A missing extra falls back to 1, which updateSwitchState shows as off
                        // because only 2 counts as on. Example: a returned 2 sets the model to 2
                        // and shows the "on" text.
                        int childMode = data.getIntExtra("childMode", 1);
                        device.setThermometerModel(childMode);
                        updateSwitchState();
                    }
                });
    }

    @Override
    public void initViews() {
        backIcon = (ImageView) findViewById(R.id.back_icon);
        switchContainer = (FrameLayout) findViewById(R.id.switch_container);
        switchStateText = (TextView) findViewById(R.id.switch_state_text);
        childModeLayout = (FrameLayout) findViewById(R.id.children_mode_layout);
        manualLayout = (FrameLayout) findViewById(R.id.instructions_layout);
        helpLayout = (FrameLayout) findViewById(R.id.help_layout);
        deviceNameText = (TextView) findViewById(R.id.equip_name_text);
        blankLayout = (FrameLayout) findViewById(R.id.blank_layout);
        unbindButton = (SmartTextView) findViewById(R.id.unbind_button);
    }

    @Override
    public void initListeners() {
        backIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Returns the current model, which may have changed through the child-mode screen,
                // and tags the result "normal".
                Intent result = new Intent();
                result.putExtra("childMode", device.getThermometerModel());
                result.putExtra("resultType", "normal");
                setResult(RESULT_OK, result);
                finish();
            }
        });

        childModeLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent it = new Intent(activity, ChildrenModeActivity.class);
                it.putExtra("device", device);
                settingsLauncher.launch(it);
            }
        });

        manualLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // If the config has not arrived yet, this tap only starts another load, so the
                // user has to tap again once it succeeds.
                if (thermometerConfig == null) {
                    loadThermometerConfig();
                    return;
                }

                SmartWebViewActivity.start(activity, "使用说明",
                        thermometerConfig.getEquipInstructions());
            }
        });

        helpLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent it = new Intent(activity, HelpAndFeedbackActivity.class);
                it.putExtra("helpType", AppConfig.getHelpAndFeedbackType());
                startActivity(it);
            }
        });

        // A no-op listener still makes the view clickable, so taps on it stop there.
        blankLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
            }
        });

        // Unbinding goes through a confirmation dialog first.
        unbindButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                showUnbindDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the launcher that was registered in initData.
        settingsLauncher.unregister();
    }

    public final void updateSwitchState() {
        // Model 2 is the child-mode-on state, the same value EvveVoInfoActivity uses for the
        // warmer comfort range.
        if (device.getThermometerModel() == 2) {
            switchStateText.setText("已打开");
        } else {
            switchStateText.setText("已关闭");
        }
    }

    /**
     * A failure is silent and leaves thermometerConfig as it was. A success replaces it with
     * whatever the response holds.
     */
    public final void loadThermometerConfig() {
        DataCenterApi.loadThermometerConfig(new ResponseCallback<BaseResponse<ThermometerConfigBean>>() {
            @Override
            public void onSuccess(BaseResponse<ThermometerConfigBean> response) {
                thermometerConfig = response.getData();
            }

            @Override
            public void onFailure(int function, String message) {
            }
        });
    }

    /**
     * Only confirm calls unbindDevice; cancel just closes. The cancel text uses the warning
     * colour.
     */
    public final void showUnbindDialog() {
        ConfirmDialog2 cmDialog = new ConfirmDialog2(EvveVoSetActivity.this) {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                unbindDevice();
            }
        };

        cmDialog.setMessage("提醒");
        cmDialog.setSubtitle("解除绑定后，手机将无法连接温湿度计");
        cmDialog.setTopMargin(30);
        cmDialog.cancelView.setTextColor(getResources().getColor(R.color.level_warning));
        cmDialog.show();
    }

    /**
     * On success it toasts, sets a result tagged "unbind" without a childMode extra, and finishes.
     * On failure it toasts the returned message and the screen stays open.
     */
    public final void unbindDevice() {
        DataCenterApi.unbindEquipment(device.getId(), new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtil.showToast(getApplication(), getResources().getString(R.string.unbind_success));
                Intent result = new Intent();
                result.putExtra("resultType", "unbind");
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onFailure(int function, String message) {
                ToastUtil.showToast(getApplication(), message);
            }
        });
    }

    /**
     * Routes system back through the back icon so both set the same "normal" result.
     */
    @Override
    public void onBackPressed() {
        backIcon.performClick();
    }

    /**
     * Unlike the switch in EvveVoInfoActivity, the thumb is white in both checked and
     * unchecked states.
     */
    public final SmartSwitchView createSwitch() {
        SmartSwitchView smartSwitchView = new SmartSwitchView(this);
        smartSwitchView.setCheckBgColor(AppConfig.getThemeColor());
        smartSwitchView.setUnCheckBgColor(getResources().getColor(R.color.switch_track_off));
        smartSwitchView.setCheckColor(0xFFFFFFFF);
        smartSwitchView.setUnCheckColor(0xFFFFFFFF);
        return smartSwitchView;
    }
}
