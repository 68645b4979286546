/*
 * Screen with one on/off switch for a device's child mode, read from the device passed in the
 * launching intent. Toggling calls updateMode, which sends the device's id, location, names and
 * the new mode string to DataCenterApi.updateEquipment. It also sets an OK result carrying the
 * integer mode under "childMode". initData uses backgroundView and container, so initViews must
 * have bound them first.
 */
package com.quatatix.smart.evvevo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.config.AppConfig;
import evvevo.R;
import app.core.ResourceIds;
import app.utils.DensityUtils;
import app.utils.MacUtil;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.EquipmentDeviceBean;
import com.quatatix.smart.core.view.SmartSwitchView;

import data.SmartConfig;

public class ChildrenModeActivity extends BaseActivity {

    public TextView backgroundView;
    public EquipmentDeviceBean device;
    public FrameLayout container;
    public String mac;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The intent must carry a serializable EquipmentDeviceBean under "device"; if it is
        // absent, device is null and the next line throws.
        device = (EquipmentDeviceBean) getIntent().getSerializableExtra("device");
        mac = MacUtil.formatMacAddress(device.getMac());
        // An alpha of 0x7f (127 of 255) makes the mode background colour about half transparent.
        backgroundView.setBackgroundColor(ColorUtils.setAlphaComponent(getResources().getColor(R.color.mode_background),0x7f));
        SmartConfig.setApplication(getApplication());
        SmartSwitchView smartSwitchView = createSwitch();
        // The switch is 50 by 30 dp, converted to pixels for the screen density.
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(DensityUtils.dp(this,50), DensityUtils.dp(this,30));
        container.addView(smartSwitchView,layoutParams);
        // Only a thermometer model of 2 shows the switch on; any other value shows it off.
        // Toggling sends "2" for on and "1" for off.
        smartSwitchView.setCheck(device.getThermometerModel()==2);
        smartSwitchView.setOnChangeCheckListener(new SmartSwitchView.OnChangeCheckListener() {
            @Override
            public void onCheckChanged(boolean isCheck) {
                Intent data=new Intent();
                if(isCheck){
                    setChildMode(ChildrenModeActivity.this,"2");
                    data.putExtra("childMode",2);
                }else{
                    setChildMode(ChildrenModeActivity.this,"1");
                    data.putExtra("childMode",1);
                }
                // The result is set on every toggle and does not wait for the server reply, so the
                // caller receives the last toggled state even if the request failed.
                setResult(RESULT_OK,data);
            }
        });
    }

    @Override
    public void initViews() {
        backIcon=findViewById(R.id.iv_back);
        backgroundView = findViewById(R.id.tv_background);
        container=findViewById(R.id.fl_switch_container);
    }

    @Override
    public void initListeners() {
    }

    /**
     * Checked background uses the theme colour and unchecked uses the switch_unchecked_bg
     * resource; both check colours are white.
     */
    public final SmartSwitchView createSwitch(){
        SmartSwitchView switchView=new SmartSwitchView(this);
        switchView.setCheckBgColor(AppConfig.getThemeColor());
        switchView.setUnCheckBgColor(getResources().getColor(ResourceIds.ColorIds.switch_unchecked_bg));
        switchView.setCheckColor(Color.WHITE);
        switchView.setUnCheckColor(Color.WHITE);
        return switchView;
    }

    /**
     * Static entry point that only forwards to updateMode on the given activity.
     */
    public static void setChildMode(ChildrenModeActivity activity, String childModel){
        activity.updateMode(childModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_children_mode;
    }

    /**
     * The device object and the switch are not changed on either outcome. A failure toasts the
     * server's response text, and a success toasts a fixed confirmation.
     */
    public final void updateMode(String mode) {
        DataCenterApi.updateEquipment(device.getId(), device.getLocation(),device.getEquipName(), device.getNickname(), mode,new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onFailure(int code, String response) {
                ToastUtil.showToast(ChildrenModeActivity.this.getApplicationContext(), response);
            }

            @Override
            public void onSuccess(BaseResponse<String> response) {
                ToastUtil.showToast(ChildrenModeActivity.this.getApplicationContext(), "修改成功");
            }
        });
    }
}
