/*
 * Settings screen for one bound thermometer, passed in as a serialized "device" extra. It shows
 * child-mode status (model 2 reads as on) and the device name. A per-device switch is stored in
 * global prefs under a key built from the normalised MAC. Items lead to help, feedback, room
 * selection and unbinding. Child-mode and room screens reply through one launcher, told apart by a
 * "resultPage" string, and change the in-memory device. Back returns RESULT_OK with resultType
 * "normal" and the current child mode; a successful unbind returns resultType "unbind".
 */
package com.quatatix.smart.thermometer.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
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
import app.thermometer.AppResources;
import app.utils.DensityUtils;
import app.utils.MacUtil;
import app.utils.ToastUtil;
import data.SmartConfig;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.EquipmentDeviceBean;
import com.quatatix.smart.core.ui.HelpAndFeedbackActivity;
import com.quatatix.smart.core.ui.SmartWebViewActivity;
import com.quatatix.smart.core.view.SmartSwitchView;
import com.quatatix.smart.core.view.SmartTextView;

/**
 * 页面名称：温湿度设置
 * 功能描述：包含儿童模式，使用说明，问题反馈，所在房间、解除绑定功能
 */
public class ThermometerSetActivity extends BaseActivity {

    private FrameLayout childrenModeItem;
    private FrameLayout helpItem;
    private FrameLayout feedbackItem;
    private FrameLayout roomItem;
    private FrameLayout switchContainer;
    private SmartTextView unbindButton;
    private TextView modeStatusText;
    private TextView roomNameText;

    /**
     * The bean passed to child screens and updated in place from their results; its model goes
     * back to the caller on exit.
     */
    private EquipmentDeviceBean device;
    /**
     * The normalised MAC, used to key this device's switch preference.
     */
    private String deviceMac;
    private ActivityResultLauncher<Intent> activityLauncher;

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.activity_thermometer_set;
    }

    @Override
    public void initViews() {
        backIcon = findViewById(AppResources.IdRes.iv_back);
        switchContainer = findViewById(AppResources.IdRes.fl_switch);
        modeStatusText = findViewById(AppResources.IdRes.tv_children_mode);
        childrenModeItem = findViewById(AppResources.IdRes.fl_children_mode);
        helpItem = findViewById(AppResources.IdRes.fl_instructions);
        feedbackItem = findViewById(AppResources.IdRes.fl_feedback);
        roomNameText = findViewById(AppResources.IdRes.tv_room_name);
        roomItem = findViewById(AppResources.IdRes.fl_room);
        unbindButton = findViewById(AppResources.IdRes.tv_unbind);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The "device" extra must be present; a null bean would fail at getMac on the next line.
        device = (EquipmentDeviceBean) getIntent().getSerializableExtra("device");
        deviceMac = MacUtil.formatMacAddress(device.getMac());
        // The help item is hidden when no operation-guide URL is configured, because its click
        // opens that URL.
        if(TextUtils.isEmpty(AppConfig.getOperationGuide())){
            helpItem.setVisibility(View.GONE);
        }
        SmartConfig.setApplication(getApplication());
        // Model 2 shows as on and any other value as off, the same rule updateModeText applies.
        modeStatusText.setText(device.getThermometerModel() == 2 ? "已打开" : "已关闭");
        SmartSwitchView switchView = createSwitch();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                DensityUtils.dp2px(this, 50.0F), DensityUtils.dp2px(this, 30.0F)
        );
        switchContainer.addView(switchView, layoutParams);
        // The stored state is set before the listener is attached, so restoring it is not written
        // back; the default is false.
        switchView.setCheck(SmartConfig.getGlobalPrefs().getBoolean("thermometer_hsd_open_" + deviceMac,false));
        switchView.setOnChangeCheckListener(new SmartSwitchView.OnChangeCheckListener() {
            @Override
            public void onCheckChanged(boolean checked) {
                // Each toggle is saved at once under "thermometer_hsd_open_" plus the normalised
                // MAC.
                SmartConfig.getGlobalPrefs().putBoolean("thermometer_hsd_open_" + deviceMac,checked);
            }
        });
        roomNameText.setText(device.getEquipName());
        // Registered here, after which the click listeners from initListeners launch through it.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult o) {
                if (o.getResultCode() == Activity.RESULT_OK) {
                    Intent data = o.getData();
                    // resultPage is used without a null check, so every RESULT_OK reply is
                    // expected to name its page.
                    String resultPage = data.getStringExtra("resultPage");
                    if(resultPage.equals("childrenMode")){
                        // If the reply has no childMode, it defaults to 1, which the label shows
                        // as off.
                        int model = o.getData().getIntExtra("childMode",1);
                        device.setThermometerModel(model);
                        updateModeText();
                    }else if(resultPage.equals("selectRoom")){
                        String equipName = data.getStringExtra("name");
                        device.setEquipName(equipName);
                        String location = data.getStringExtra("location");
                        device.setLocation(location);
                        // The label shows equipName, as on first display, while location is only
                        // stored on the bean.
                        roomNameText.setText(device.getEquipName());
                    }
                }
            }
        });
    }


    @Override
    public void initListeners() {
        backIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The current model is returned so the list screen can update its row; resultType
                // is sent as a String.
                Intent intent = new Intent();
                intent.putExtra("childMode",device.getThermometerModel());
                intent.putExtra("resultType","normal");
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        childrenModeItem.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(ThermometerSetActivity.this.activity, ChildrenModeActivity.class);
                intent.putExtra("device",device);
                activityLauncher.launch(intent);
            }
        });

        helpItem.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                SmartWebViewActivity.start(ThermometerSetActivity.this.activity, "使用说明", AppConfig.getOperationGuide());
            }
        });

        feedbackItem.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(ThermometerSetActivity.this.activity, HelpAndFeedbackActivity.class);
                intent.putExtra("helpType", AppConfig.getHelpAndFeedbackType());
                startActivity(intent);
            }
        });

        roomItem.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(ThermometerSetActivity.this.activity, SelectRoomActivity.class);
                intent.putExtra("device", device);
                // The update flag marks this as a change to an existing device rather than a new
                // binding.
                intent.putExtra("update",true);
                activityLauncher.launch(intent);
            }
        });

        unbindButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                showUnbindDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activityLauncher.unregister();
    }

    @Override
    public void onBackPressed() {
        // Hardware back reuses the back-icon path, so the result is set before finishing; super is
        // not called because that path already finishes.
        backIcon.performClick();

    }


    private SmartSwitchView createSwitch() {
        SmartSwitchView switchView = new SmartSwitchView(this);
        switchView.setCheckBgColor(AppConfig.getThemeColor());
        switchView.setUnCheckBgColor(getResources().getColor(AppResources.ColorIds.switch_unchecked_bg));
        switchView.setCheckColor(Color.WHITE);
        switchView.setUnCheckColor(Color.WHITE);
        return switchView;
    }

    private void updateModeText() {
        if(device.getThermometerModel() == 2){
            modeStatusText.setText("已打开");
        }else {
            modeStatusText.setText("已关闭");
        }
    }

    private void showUnbindDialog() {
        //弹出解绑对话框
        ConfirmDialog2 dialog2 = new ConfirmDialog2(this) {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                requestUnbind();
            }
        };
        dialog2.setMessage("提醒");
        dialog2.setSubtitle("解除绑定后，手机将无法连接温湿度计");
        dialog2.setTopMargin(30);
        dialog2.cancelView.setTextColor(getResources().getColor(AppResources.ColorIds.dialog_cancel_text));
        dialog2.show();

    }

    private void requestUnbind() {
        // On success this shows a toast, returns resultType "unbind" and finishes; on failure the
        // server message is toasted and the screen stays open.
        DataCenterApi.unbindEquipment(device.getId(), new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtil.showToast(getApplication(),getResources().getString(AppResources.StringIds.unbind_success));
                Intent intent = new Intent();
                intent.putExtra("resultType","unbind");
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(getApplication(),message);
            }
        });
    }

}
