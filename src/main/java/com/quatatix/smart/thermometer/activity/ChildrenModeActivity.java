/*
 * Shows one on/off switch for a device passed in the launching intent, with its starting position
 * taken from the device's thermometer model. Each toggle sends the new mode value to the server
 * and records it as the activity result. The switch is built in code in initData and added to a
 * container found in initViews, so it relies on the views already being found. Toggling sets
 * RESULT_OK with resultPage and childMode extras straight away, whether or not the server call
 * later succeeds.
 */
package com.quatatix.smart.thermometer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.EquipmentDeviceBean;
import com.quatatix.smart.core.view.SmartSwitchView;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.config.AppConfig;
import app.core.ResourceIds;
import app.thermometer.AppResources;
import app.utils.DensityUtils;
import app.utils.MacUtil;
import app.utils.ToastUtil;
import data.SmartConfig;

public class ChildrenModeActivity extends BaseActivity {
    
    private String deviceMac;
    private EquipmentDeviceBean device;
    private TextView thermometerView;
    private FrameLayout switchContainer;
    
    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.activity_children_mode;
    }
    
    @Override
    public void initViews() {
        backIcon = findViewById(AppResources.IdRes.b_return);
        thermometerView = findViewById(AppResources.IdRes.tv_top_text_thermometer_code);
        switchContainer = findViewById(AppResources.IdRes.fl_children_mode_switch_container);
    }
    
    @Override
    public void initData(Bundle savedInstanceState) {
        // The intent must carry a Serializable EquipmentDeviceBean under "device"; if the extra is
        // missing the bean is null and the following line throws.
        device = (EquipmentDeviceBean) getIntent().getSerializableExtra("device");
        deviceMac = MacUtil.formatMacAddress(device.getMac());
        // Alpha 127 out of 255 makes the theme colour roughly half transparent behind the header
        // text.
        thermometerView.setBackgroundColor(ColorUtils.setAlphaComponent(getResources().getColor(AppResources.ColorIds.color_theme), 127));
        
        SmartConfig.setApplication(getApplication());
        SmartSwitchView switchView = createSwitch();  // 初始化SmartSwitchView
        // Sizes are given in dp and converted, so the switch keeps the same physical size on
        // screens of different density.
        int switchWidth = DensityUtils.dp2px(this, 50f);  // 50dp 转换为像素
        int switchHeight = DensityUtils.dp2px(this, 30f); // 30dp 转换为像素
        
        // Explicit width and height are needed because the switch is created in code rather than
        // declared in the layout.
        FrameLayout.LayoutParams switchParams = new FrameLayout.LayoutParams(
                switchWidth, switchHeight
        );

        // 添加View到容器
        switchContainer.addView(switchView, switchParams);
        
        // Model value 2 counts as on and every other value as off, which matches the strings "2"
        // and "1" sent when the user toggles.
        if (device.getThermometerModel() == 2) {
            switchView.setCheck(true);
        } else {
            switchView.setCheck(false);
        }
        // The listener is attached after setCheck, so setting the initial position cannot reach it
        // and does not trigger a server update.
        switchView.setOnChangeCheckListener(new SmartSwitchView.OnChangeCheckListener() {
            @Override
            public void onCheckChanged(boolean isCheck) {
                // 创建Intent用于返回结果
                Intent resultIntent = new Intent();
                resultIntent.putExtra("resultPage", "childrenMode");
                
                // The server call is asynchronous, so the result records the requested mode rather
                // than a confirmed one, and each toggle overwrites the result from the one before.
                if (isCheck) {
                    sendChildMode(ChildrenModeActivity.this, "2");
                    resultIntent.putExtra("childMode", 2);
                } else {
                    sendChildMode(ChildrenModeActivity.this, "1");
                    resultIntent.putExtra("childMode", 1);
                }
                
                // 设置返回结果
                setResult(RESULT_OK, resultIntent);
            }
        });
        
        
    }
    
    @Override
    public void initListeners() {
        
    }
    
    /**
     * Uses the app theme colour as the on track and a fixed resource colour as the off track; both
     * thumbs are white, so only the track colour shows the state.
     */
    public SmartSwitchView createSwitch() {
        SmartSwitchView smartSwitchView = new SmartSwitchView(this);
        // 设置颜色
        smartSwitchView.setCheckBgColor(AppConfig.getThemeColor());        // 开的背景
        smartSwitchView.setUnCheckBgColor(getResources().getColor(ResourceIds.ColorIds.color_switch_off));      // 关的背景
        smartSwitchView.setCheckColor(Color.WHITE);            // 开的圆点颜色
        smartSwitchView.setUnCheckColor(Color.WHITE);            // 关的圆点颜色
        return smartSwitchView;
    }
    
    /**
     * Static helper that forwards to the private instance method, giving the anonymous listener an
     * explicit activity to call on.
     */
    public static void sendChildMode(ChildrenModeActivity activity,String v){
        activity.updateChildMode(v);
    }
    
    /**
     * 修改儿童模式
     */
    private void updateChildMode(String v){
        // Sends the bean's current id, location, equipment name and nickname along with the new
        // mode string, so only the mode differs from what the bean holds; the outcome is shown
        // only as a toast and changes neither the switch nor the result.
        DataCenterApi.updateEquipment(device.getId(),device.getLocation(),
                device.getEquipName(),device.getNickname(),
                v,new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtil.showToast(getApplicationContext(),message);
                    }
            
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        ToastUtil.showToast(getApplicationContext(),"修改成功");
                    }
                }
        );
    }
}
