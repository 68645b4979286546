/*
 * Collects a Wi‑Fi name and password for gateway setup, prefilling the name from the network the
 * phone is on, and passes both, along with the user id, to the connecting screen. One text watcher
 * is shared by the two fields and enables the next button only when both are non-empty. A
 * debounced click first requests Bluetooth permissions. Once they are granted, it starts the
 * connecting activity and finishes this one.
 */
package com.quatatix.smart.thermometer.activity;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cn.com.broadlink.bleconfig.BLSBLEConfigApi;

import com.quatatix.smart.core.view.SmartTextView;

import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.PermissionHelper;
import app.config.AppConfig;
import app.thermometer.AppResources;

public class GatewayConnectWifiActivity extends BaseActivity {
    
    private EditText ssidInput;
    private EditText passwordInput;
    private SmartTextView nextButton;
    private String userId;
    
    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.activity_gateway_connect_wifi;
    }
    
    @Override
    public void initViews() {
        backIcon = findViewById(AppResources.IdRes.b_return);
        ssidInput = findViewById(AppResources.IdRes.et_wifi_name);
        passwordInput = findViewById(AppResources.IdRes.et_wifi_password);
        nextButton = findViewById(AppResources.IdRes.tv_next);
    }
    
    @Override
    public void initData(Bundle savedInstanceState) {
        userId = getIntent().getStringExtra("userId");
        // Initialises the BLE config library with the application before the connecting screen
        // starts its services.
        BLSBLEConfigApi.init(getApplication());
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        String ssid = connectionInfo.getSSID();
        // With no SSID reported, nothing is prefilled and the user has to type the network name.
        if (TextUtils.isEmpty(ssid)){
            return;
        }
        // Android reports the SSID wrapped in double quotes, or as "<unknown ssid>" when it cannot
        // be read; stripping quotes and angle brackets handles both, e.g. "\"HomeNet\"" becomes
        // HomeNet.
        String reSsid = ssid.replace("\"", "").replace("<", "").replace(">", "");
        // After stripping, the placeholder is not a real network name, so the field is left empty.
        if (reSsid.equals("unknown ssid")){
            return;
        }
        ssidInput.setText(reSsid);
    }
    
    @Override
    public void initListeners() {
        // 监听两个输入框的文本变化
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            
            @Override
            public void afterTextChanged(Editable s) {
                // 检查两个输入框是否都有内容
                String ssid = ssidInput.getText().toString();
                String password = passwordInput.getText().toString();
                
                // Whitespace-only input counts as content, since TextUtils.isEmpty only checks for
                // null or zero length.
                if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(password)) {
                    // 两个框都有内容，启用按钮
                    nextButton.setEnabled(true);
                    nextButton.setTextColor(getResources().getColor(AppResources.ColorIds.color_button_text));
                    nextButton.setSmartBgColor(AppConfig.getThemeColor());
                } else {
                    // 有框为空，禁用按钮
                    nextButton.setEnabled(false);
                    nextButton.setTextColor(getResources().getColor(AppResources.ColorIds.color_button_text_disabled));
                    nextButton.setSmartBgColor(getResources().getColor(AppResources.ColorIds.color_theme));
                }
            }
        };
        
        // 为两个输入框添加监听器
        ssidInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);
        
        nextButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The button is debounced, so a quick double tap does not open the permission
                // request twice.
                PermissionHelper.requestBluetoothPermissions(activity, new PermissionHelper.PermissionGrantedCallback() {
                    @Override
                    public void onGranted() {
                        // 权限已授予，进入配网页面
                        String ssid = ssidInput.getText().toString();
                        // The fields are read again inside the granted callback, so any edits made
                        // while the permission dialog was open are the values that get sent.
                        String password = passwordInput.getText().toString();
                        Intent intent = new Intent(activity, GatewayConnectingActivity.class);
                        intent.putExtra("wifiName", ssid);
                        intent.putExtra("wifiPassword", password);
                        intent.putExtra("userId", userId);
                        startActivity(intent);
                        // Finishing here means a back press from the connecting screen skips this
                        // form.
                        finish();
                    }
                });
            }
        });
    }
}
