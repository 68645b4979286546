/*
 * Shows the live status of one device passed in as the Serializable "device" extra: its name,
 * location, temperature and humidity with comfort labels, and an on/off switch. Startup runs as a
 * fixed chain. initData leaves for the open-Bluetooth or open-location screen if either is off,
 * otherwise it asks for Bluetooth permissions, and only a grant leads to connectDevice. The
 * connection callbacks swap between the loading, retry and switch views, and each status report
 * feeds updateReading. The last reading is kept in fields so onResume can redraw it in the unit
 * chosen on the settings screen, which is stored per device in global prefs.
 */
package com.quatatix.smart.evvevo.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.PermissionHelper;
import app.common.ui.TemperatureUnits;
import app.config.AppConfig;
import app.evvevo.R;
import app.utils.DensityUtils;
import app.utils.LocationUtil;
import app.utils.MacUtil;
import app.utils.NumberUtil;

import bluetooth.control.BluetoothController;
import bluetooth.control.BluetoothFacade;
import bluetooth.control.DeviceListener;
import bluetooth.control.DeviceStatus;

import com.quatatix.smart.core.databean.EquipmentDeviceBean;
import com.quatatix.smart.core.databean.TemperatureHumidityBean;
import com.quatatix.smart.core.ui.SmartOpenBluetoothActivity;
import com.quatatix.smart.core.ui.SmartOpenLocationActivity;
import com.quatatix.smart.core.ui.SmartWebViewActivity;
import com.quatatix.smart.core.view.SmartSwitchView;
import com.quatatix.smart.core.view.SmartTextView;

import data.SharedPrefs;
import data.SmartConfig;

public class EvveVoInfoActivity extends BaseActivity {
    /**
     * Read from the intent in initData with no null check, so this screen needs the "device"
     * extra; its MAC, thermometer model and name drive the prefs key, the comfort range, the
     * connection and the header.
     */
    public EquipmentDeviceBean device;
    /**
     * Last temperature and humidity strings given to updateReading; both are null until the first
     * status report, and onResume redraws only when both are non-empty.
     */
    public String pendingTemperature;
    public String pendingHumidity;
    public ImageView settingsButton;
    public TextView deviceNameText;
    public FrameLayout switchContainer;
    public TextView temperatureText;
    public TextView temperatureUnitText;
    public TextView humidityText;
    public SmartTextView temperatureLevelText;
    public SmartTextView humidityLevelText;
    public LinearLayout historyLayout;
    public ImageView extraIcon;
    public TextView extraText;
    public LinearLayout manualLayout;
    public SmartSwitchView switchView;
    public ImageView statusImage;
    public TextView locationText;
    public TextView modelText;
    /**
     * Formatted MAC appended to "thermometer_hsd_open_" to form the per-device Fahrenheit flag;
     * EvveVoSetActivity builds the same key from the same formatter.
     */
    public String macKey;
    /**
     * Null until the first startRotation; each later call cancels the old animator and replaces
     * it.
     */
    public ObjectAnimator rotateAnimator;
    public LinearLayout loadingLayout;
    public FrameLayout loadingSpinner;
    public TextView titleText;
    public ImageView iconImage;
    public LinearLayout retryLayout;
    public FrameLayout secondSwitchContainer;
    /**
     * The switch that sends on/off commands; its container is visible only in the connected state
     * set by showSwitchView.
     */
    public SmartSwitchView secondSwitchView;

    @Override
    public int getLayoutId() {
        return R.layout.norm_activity_killer_lamp_info;
    }

    /**
     * Uses the theme colour for the checked track and the switch_thumb colour for the checked
     * thumb. Each call builds a new view, so each container gets its own instance.
     */
    public final SmartSwitchView createSwitch() {
        SmartSwitchView smartSwitchView = new SmartSwitchView(this);
        smartSwitchView.setCheckColor(getResources().getColor(R.color.switch_thumb));
        smartSwitchView.setCheckBgColor(AppConfig.getThemeColor());
        smartSwitchView.setUnCheckBgColor(getResources().getColor(R.color.switch_track_off));
        return smartSwitchView;
    }

    @Override
    public void initData(Bundle bundle) {
        // Initialised before isOpenBluetooth and connect are used further down.
        BluetoothFacade.init(this);
        device = (EquipmentDeviceBean) getIntent().getSerializableExtra("device");
        // Computed once here; onResume relies on it when it builds the unit key.
        macKey = MacUtil.formatMacAddress(device.getMac());
        locationText.setText(device.getLocation());
        deviceNameText.setText(device.getEquipName());

        // The header icon and title follow the app's theme colour.
        iconImage.getDrawable().setTint(AppConfig.getThemeColor());
        titleText.setTextColor(AppConfig.getThemeColor());

        // Model 2 is also the value that selects the warmer comfort range in updateReading.
        // INVISIBLE rather than GONE keeps the view's space in the layout.
        if (device.getThermometerModel() == 2) {
            modelText.setVisibility(View.VISIBLE);
        } else {
            modelText.setVisibility(View.INVISIBLE);
        }

        switchView = createSwitch();
        // 45 by 24 dp, converted to pixels for the current screen density.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                DensityUtils.dp2px(this, 45),
                DensityUtils.dp2px(this, 24));
        switchContainer.addView(switchView, params);

        secondSwitchView = createSwitch();
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                DensityUtils.dp2px(this, 45),
                DensityUtils.dp2px(this, 24));
        secondSwitchContainer.addView(secondSwitchView, params2);
        // Switching sends the on/off command; the switch then follows the state the lamp reports.
        secondSwitchView.setOnChangeCheckListener(new SmartSwitchView.OnChangeCheckListener() {
            @Override
            public void onCheckChanged(boolean isCheck) {
                if (isCheck) {
                    BluetoothController.sendOnCommand();
                } else {
                    BluetoothController.sendOffCommand();
                }
            }
        });

        // The manual row is offered only when a non-empty encyclopedia URL is configured, because
        // its click handler passes that URL straight to the web view.
        if (TextUtils.isEmpty(AppConfig.getEquipmentEncyclopedias())) {
            manualLayout.setVisibility(View.INVISIBLE);
        } else {
            manualLayout.setVisibility(View.VISIBLE);
        }

        // Bluetooth and location must be on before permissions are requested and the device is connected
        if (!BluetoothFacade.isOpenBluetooth()) {
            // Returning here skips the location check and the permission request; nothing in
            // onResume runs them again.
            startActivity(new Intent(this, SmartOpenBluetoothActivity.class));
            return;
        }
        if (!LocationUtil.isLocationEnabled(this)) {
            startActivity(new Intent(this, SmartOpenLocationActivity.class));
            return;
        }
        // Reached only when both Bluetooth and location are on.
        checkPermissions();
    }

    @Override
    public void initViews() {
        contentRoot = (ViewGroup) findViewById(R.id.root_content);
        backIcon = (ImageView) findViewById(R.id.back_icon);
        settingsButton = (ImageView) findViewById(R.id.settings_button);
        deviceNameText = (TextView) findViewById(R.id.device_name_text);
        switchContainer = (FrameLayout) findViewById(R.id.switch_container);
        temperatureText = (TextView) findViewById(R.id.temperature_text);
        temperatureUnitText = (TextView) findViewById(R.id.temperature_unit_text);
        humidityText = (TextView) findViewById(R.id.humidity_text);
        temperatureLevelText = (SmartTextView) findViewById(R.id.temperature_level_text);
        humidityLevelText = (SmartTextView) findViewById(R.id.humidity_level_text);
        historyLayout = (LinearLayout) findViewById(R.id.history_layout);
        extraIcon = (ImageView) findViewById(R.id.extra_icon);
        extraText = (TextView) findViewById(R.id.extra_text);
        manualLayout = (LinearLayout) findViewById(R.id.manual_layout);
        statusImage = (ImageView) findViewById(R.id.status_image);
        locationText = (TextView) findViewById(R.id.location_text);
        modelText = (TextView) findViewById(R.id.model_text);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        loadingSpinner = (FrameLayout) findViewById(R.id.loading_spinner);
        titleText = (TextView) findViewById(R.id.title_text);
        iconImage = (ImageView) findViewById(R.id.icon_image);
        retryLayout = (LinearLayout) findViewById(R.id.retry_layout);
        secondSwitchContainer = (FrameLayout) findViewById(R.id.second_switch_container);
    }

    @Override
    public void initListeners() {
        // Opens the settings screen with the same bean. The unit flag written there is picked up
        // by onResume when this screen comes back.
        settingsButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(activity, EvveVoSetActivity.class);
                intent.putExtra("device", device);
                startActivity(intent);
            }
        });

        historyLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(activity, HistoryTrendActivity.class);
                intent.putExtra("device", device);
                startActivity(intent);
            }
        });

        manualLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                SmartWebViewActivity.start(activity, "灭蚊灯小百科", AppConfig.getEquipmentEncyclopedias());
            }
        });

        // Retry restarts at the permission request, not at the Bluetooth or location checks.
        retryLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                checkPermissions();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPrefs sharedPrefs = SmartConfig.getGlobalPrefs();
        // Default false means Celsius for a device whose flag was never set.
        if (sharedPrefs.getBoolean("thermometer_hsd_open_" + macKey, false)) {
            temperatureUnitText.setText("℉");
        } else {
            temperatureUnitText.setText("℃");
        }

        // Redraws the cached reading so the value matches the unit that may have just changed; on
        // a fresh start both fields are still null, so this is skipped.
        if (!TextUtils.isEmpty(pendingTemperature) &&
                !TextUtils.isEmpty(pendingHumidity)) {
            updateReading(pendingTemperature, pendingHumidity);
        }
    }

    /**
     * connectDevice runs only from the granted callback, so a denial leaves the current view as it
     * is.
     */
    public final void checkPermissions() {
        PermissionHelper.requestBluetoothPermissions(this,
                new PermissionHelper.PermissionGrantedCallback() {
                    @Override
                    public void onGranted() {
                        connectDevice();
                    }
                });
    }

    public final void connectDevice() {
        showLoading();
        // Loading is shown first. The timeout argument is 10000, and a failure lands in
        // onConnectFail, which shows the retry row.
        BluetoothFacade.connect(device.getMac(), 10000, new DeviceListener() {
            @Override
            public void onConnected() {
                showSwitchView();
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onDataReceived(TemperatureHumidityBean data) {
            }

            @Override
            public void onStatusReceived(DeviceStatus status) {
                // The status image and the command switch both mirror the reported enabled flag.
                if (status.isEnabled()) {
                    statusImage.setImageResource(R.drawable.status_on);
                } else {
                    statusImage.setImageResource(R.drawable.status_off);
                }
                secondSwitchView.setCheck(status.isEnabled());

                // The numbers are turned into strings by concatenation, for example 21.5f becomes
                // "21.5", and updateReading parses them back with NumberUtil.parseFloat.
                updateReading("" + status.getTemperature(),
                        "" + status.getHumidity());
            }

            @Override
            public void onDeviceFound(String name, String address) {
            }

            @Override
            public void onConnectFail() {
                showRetryView();
            }
        });
    }

    /**
     * Each of the three view-state methods leaves exactly one of the loading row, the retry row
     * and the command switch visible. This one also stops the spinner.
     */
    public final void showRetryView() {
        stopRotation();
        loadingLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.VISIBLE);
        secondSwitchContainer.setVisibility(View.GONE);
    }

    public final void showSwitchView() {
        stopRotation();
        loadingLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        secondSwitchContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the loading row and starts spinning; the connect callbacks later switch to the
     * retry or switch state.
     */
    public final void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        secondSwitchContainer.setVisibility(View.GONE);
        startRotation();
    }

    /**
     * Cancels any running animator first, since every call creates a new one that repeats forever.
     * One turn from 0 to 360 degrees lasts 800 ms at constant speed.
     */
    public final void startRotation() {
        stopRotation();
        rotateAnimator = ObjectAnimator.ofFloat(loadingSpinner,
                "rotation", 0f, 360f);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(800);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.start();
    }

    private void stopRotation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // The animator repeats forever, so it is cancelled before the activity is torn down.
        stopRotation();
        super.onDestroy();
    }

    /**
     * Caches both strings for onResume, then shows the temperature in the chosen unit and labels
     * both values.
     */
    public final void updateReading(String temperatureText, String humidityText) {
        pendingTemperature = temperatureText;
        pendingHumidity = humidityText;

        SharedPrefs sharedPrefs = SmartConfig.getGlobalPrefs();
        // This key is built the same way as macKey, so it matches the switch in
        // EvveVoSetActivity.
        if (!sharedPrefs.getBoolean("thermometer_hsd_open_" + MacUtil.formatMacAddress(device.getMac()),
                false)) {
            this.temperatureText.setText(temperatureText);
        } else {
            // The Fahrenheit text comes from TemperatureUnits.toFahrenheit on the raw string; the
            // comfort check below still uses the unconverted value.
            this.temperatureText.setText("" +
                    TemperatureUnits.toFahrenheit(temperatureText));
        }

        this.humidityText.setText(humidityText);
        float temp = NumberUtil.parseFloat(temperatureText);
        float humidity = NumberUtil.parseFloat(humidityText);

        // Child mode (model 2) uses a warmer comfort range
        boolean isModel2 = device.getThermometerModel() == 2;
        // Bounds are inclusive. With model 2, a reading of 21.5 falls within 20 to 22 and gets the
        // comfortable label. Any other model compares it against 18 to 20 and gets the warning
        // label. A reading of 20.0 counts as comfortable for both.
        float min = isModel2 ? 20.0f : 18.0f;
        float max = isModel2 ? 22.0f : 20.0f;

        if (temp >= min && temp <= max) {
            temperatureLevelText.setText("舒适");
            temperatureLevelText.setTextColor(getResources().getColor(R.color.level_comfortable));
            temperatureLevelText.setSmartBorderColor(getResources().getColor(R.color.level_comfortable));
        } else {
            temperatureLevelText.setText("不舒适");
            temperatureLevelText.setTextColor(getResources().getColor(R.color.level_warning));
            temperatureLevelText.setSmartBorderColor(getResources().getColor(R.color.level_warning));
        }

        // Humidity from 0 to 40 inclusive gets the dry label in the warning colour. Any other
        // value, such as 55, gets the humid label and colour.
        if (humidity >= 0 && humidity <= 40) {
            humidityLevelText.setText("干燥");
            humidityLevelText.setTextColor(getResources().getColor(R.color.level_warning));
            humidityLevelText.setSmartBorderColor(getResources().getColor(R.color.level_warning));
        } else {
            humidityLevelText.setText("湿润");
            humidityLevelText.setTextColor(getResources().getColor(R.color.level_humid));
            humidityLevelText.setSmartBorderColor(getResources().getColor(R.color.level_humid));
        }
    }
}
