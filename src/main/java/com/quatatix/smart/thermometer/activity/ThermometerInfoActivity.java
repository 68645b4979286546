/*
 * Shows one thermometer's live temperature and humidity, a trend chart of its cloud history and a
 * comfort summary, and returns the latest values to the caller when the screen closes. initData
 * picks how readings arrive: a fixed sample reading when the config flag is set, or otherwise a
 * BLE scan or connection whose readings go through showReading. Readings and history records are
 * uploaded to the data center, and each successful upload reloads the chart through
 * loadTemperatureChart and drawChart. The shared fields device, records, initialized and the raw
 * Celsius strings temperatureValue and humidityValue tie these paths together. A per-device
 * preference decides whether temperatures are displayed in Fahrenheit.
 */
package com.quatatix.smart.thermometer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.callback.DebouncedClickListener;

import app.api.DataCenterApi;
import app.api.ResponseCallback;

import app.base.BaseActivity;

import app.common.ui.TemperatureUnits;

import app.thermometer.CloudApi;
import app.thermometer.R;

import app.utils.DateUtil;
import app.utils.DensityUtils;
import app.utils.LocationUtil;
import app.utils.MacUtil;
import app.utils.NumberUtil;
import app.utils.ToastUtil;

import app.config.AppConfig;

import bluetooth.DataListener;
import bluetooth.SearchListener;
import bluetooth.ThermometerApi;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.EquipmentDeviceBean;
import com.quatatix.smart.core.databean.TemperatureHistoryBean;
import com.quatatix.smart.core.databean.TemperatureHumidityBean;
import com.quatatix.smart.core.ui.SmartOpenBluetoothActivity;
import com.quatatix.smart.core.ui.SmartOpenLocationActivity;
import com.quatatix.smart.core.ui.SmartWebViewActivity;
import com.quatatix.smart.core.view.SmartRadarView;
import com.quatatix.smart.thermometer.ble.ThermometerInfo;
import com.quatatix.smart.thermometer.response.HistoryResponse;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import data.SmartConfig;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

/**
 * Thermometer detail and history screen.
 *
 * <p>Displays live temperature and humidity readings (via BLE or cloud data),
 * a historical trend chart, and bound-gateway history. Also allows opening
 * {@link ThermometerSetActivity} for child-mode settings. The
 * Fahrenheit toggle is stored in {@link data.SmartConfig}.</p>
 *
 * @see ThermometerSetActivity
 * @see HistoryTrendActivity
 * @see data.SmartConfig
 */
public class ThermometerInfoActivity extends BaseActivity {

    /**
     * View references bound in initViews; initData and every later method assume they are
     * non-null, so initViews must run before initData.
     */
    public TextView nameText;
    public RelativeLayout headerLayout;
    public FrameLayout topFrame;
    public SmartRadarView radarView;
    public LinearLayout dataPanel;
    public FrameLayout offlinePanel;
    public TextView offlineText;
    public TextView temperatureText;
    public TextView humidityText;
    public TextView temperatureUnitText;
    public TextView humidityUnitText;
    public LineChart chart;
    public TextView historyButton;
    public ImageView settingsButton;
    public TextView locationText;
    public TextView comfortText;
    public TextView humidityStatusText;
    public ImageView webButton;
    public TextView emptyChartText;

    /**
     * Device nickname; its prefix (XL0603, XL08 or other) decides in startBleScan whether to scan
     * first or connect straight away, and in showReading whether each reading is uploaded.
     */
    public String nickname;

    /**
     * Starts as the serialized extra from the launching intent; loadDeviceInfo may replace it with
     * a fresh copy whose id matches, and the settings result updates its child-mode model in
     * place.
     */
    public EquipmentDeviceBean device;

    public ActivityResultLauncher<Intent> resultLauncher;

    /**
     * Buffer of history records waiting for upload, filled either by BLE history callbacks or by
     * the gateway history query; uploadRecords clears it whether the upload succeeds or fails.
     */
    public List<TemperatureHumidityBean> records;

    /**
     * Set once by showDataPanel when any reading has been shown; onResume and the settings result
     * use it to choose between redrawing the data header and running the radar.
     */
    public boolean initialized;

    /**
     * Normalised MAC used for BLE lookups, connections and the Fahrenheit preference key
     * "thermometer_hsd_open_" + mac.
     */
    public String mac;

    /**
     * Guards startListening so only one BLE connection is opened; it is set before connect and
     * nothing in this class clears it.
     */
    public boolean loading;

    /**
     * Kept so onDestroy can remove the scan listener from ThermometerApi; it stays null for
     * nicknames that connect directly.
     */
    public SearchListener bleSearchListener;

    /**
     * Last temperature as received, always the raw Celsius string; conversion to Fahrenheit
     * happens only when it is written to the screen.
     */
    public String temperatureValue;

    public String humidityValue;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The launcher must be registered during creation, before the settings screen can be
        // launched from the settings button.
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {

                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            // An "unbind" result ends this screen too, passing result code 400 and
                            // the device id back so the caller can drop the device.
                            if (result.getData().getStringExtra("resultType").equals("unbind")) {
                                Intent intent = new Intent();
                                intent.putExtra("resultType", 400);
                                intent.putExtra("deviceId", device.getId());
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                            else {
                                // Any other OK result carries the new child mode (1 if absent);
                                // the header is redrawn only if data is already shown, so the
                                // offline look stays until a reading arrives.
                                int childMode = result.getData().getIntExtra("childMode", 1);
                                device.setThermometerModel(childMode);
                                if (initialized) {
                                    showDataPanel();
                                }
                            }
                        }
                    }

                });
        records = new ArrayList<>();
        device = (EquipmentDeviceBean)getIntent().getSerializableExtra("device");
        // Computed once here; later lookups and the unit preference key rely on this normalised
        // form.
        mac = MacUtil.formatMacAddress(device.getMac());
        nickname = device.getNickname();
        // Both top containers are padded by the status bar height because the screen draws under
        // the status bar.
        headerLayout.setPadding(0, DensityUtils.getStatusBarHeight(activity), 0, 0);
        topFrame.setPadding(0, DensityUtils.getStatusBarHeight(activity), 0, 0);
        radarView.setRippleColor(Color.parseColor("#A8B4BD"));
        nameText.setText(device.getEquipName());
        locationText.setText(device.getLocation());
        setupChart();
        // The screen starts in the offline state with the radar animation until a reading switches
        // it to the data panel.
        showOfflinePanel();

        // With the config flag set, BLE is skipped entirely and a fixed reading of 24.6 and 43 is
        // shown, using the same display and comfort rules as showReading.
        if (AppConfig.isEnabledFlag()) {
            temperatureValue = "24.6";
            humidityValue = "43";
            showDataPanel();
            boolean hsdOpen = SmartConfig.getGlobalPrefs().getBoolean("thermometer_hsd_open_" +
                    MacUtil.formatMacAddress(device.getMac()), false);
            if (!hsdOpen) {
                temperatureText.setText(temperatureValue);
            }
            else {
                temperatureText.setText(TemperatureUnits.convert(temperatureValue));
            }
            humidityText.setText(humidityValue);
            // Evaluate comfort and humidity status for the display text
            float temperature = NumberUtil.parseFloat(temperatureValue);
            float humidity = NumberUtil.parseFloat(humidityValue);
            float minTemperature = 18f;
            float maxTemperature = 20f;
            // Model 2 shifts the comfortable band from 18 to 20 up to 20 to 22 degrees; for the
            // fixed 24.6 either band gives the uncomfortable label.
            if (device.getThermometerModel() == 2) {
                minTemperature = 20f;
                maxTemperature = 22f;
            }
            if (temperature >= minTemperature && temperature <= maxTemperature) {
                comfortText.setText("舒适");
            }
            else {
                comfortText.setText("不舒适");
            }
            // Humidity from 0 to 40 inclusive gets the dry label and everything else the humid
            // one, so the fixed 43 counts as humid.
            if (humidity >= 0 && humidity <= 40) {
                humidityStatusText.setText("干燥");
            }
            else {
                humidityStatusText.setText("湿润");
            }
        }
        else {
            // ThermometerApi must be initialised before any of the readiness, lookup or connection
            // calls below.
            ThermometerApi.init(this);
            // Missing Bluetooth or location sends the user to an enabling screen and returns,
            // which also skips the gateway history load at the end of this method.
            if (!ThermometerApi.isBluetoothReady()) {
                startActivity(new Intent(this, SmartOpenBluetoothActivity.class));
                return;
            }
            if (!LocationUtil.isLocationEnabled(this)) {
                startActivity(new Intent(this, SmartOpenLocationActivity.class));
                return;
            }
            // A reading cached by ThermometerApi for this MAC is shown at once, before the new
            // scan produces anything.
            ThermometerInfo thermometerInfo = ThermometerApi.getThermometer(mac);
            if (thermometerInfo != null) {
                showDataPanel();
                showReading(thermometerInfo.getTemperature(), thermometerInfo.getHumidity(), thermometerInfo.getOriData());
            }
            // When the device still holds a BLE connection, disconnect first and then start scanning
            if (ThermometerApi.isConnected(mac)) {
                ThermometerApi.disconnect(mac);
                // The one-second delay gives the disconnect time to finish before scanning starts
                // again; backIcon is used only as a handler to post on the UI thread.
                backIcon.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        startBleScan();
                    }

                }, 1000L);
            }
            else {
                startBleScan();
            }
        }
        // Gateway history is fetched whenever a gateway is bound, in the flag branch as well as
        // after BLE setup.
        if (device.getGatewayInfo() != null) {
            // Fetch gateway history when a gateway is bound
            loadHistory();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_thermometer_info;
    }

    @Override
    public void initViews() {
        nameText = findViewById(R.id.tv_name);
        // backIcon is declared in BaseActivity and is used later both as the back control and as
        // the view that posts delayed work.
        backIcon = findViewById(R.id.iv_back);
        headerLayout = findViewById(R.id.rl_wrapper);
        topFrame = findViewById(R.id.fl_top);
        radarView = findViewById(R.id.view_radar);
        dataPanel = findViewById(R.id.ll_panel);
        offlinePanel = findViewById(R.id.view_offline_panel);
        offlineText = findViewById(R.id.tv_offline);
        temperatureText = findViewById(R.id.tv_temperature);
        humidityText = findViewById(R.id.tv_humidity);
        temperatureUnitText = findViewById(R.id.tv_temperature_unit);
        humidityUnitText = findViewById(R.id.tv_humdity_unit);
        chart = findViewById(R.id.chart);
        historyButton = findViewById(R.id.tv_history);
        settingsButton = findViewById(R.id.iv_set);
        locationText = findViewById(R.id.tv_location);
        comfortText = findViewById(R.id.tv_comfort);
        humidityStatusText = findViewById(R.id.tv_humidity_status);
        webButton = findViewById(R.id.iv_wiki);
        emptyChartText = findViewById(R.id.tv_empty_chart);
    }

    @Override
    public void initListeners() {
        backIcon.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onSingleClick(View v) {
                // Result code 300 hands back the current raw values, child mode, name and location
                // so the caller can refresh its list without reloading.
                Intent intent = new Intent();
                intent.putExtra("resultType", 300);
                intent.putExtra("mac", device.getMac());
                intent.putExtra("temperature", temperatureValue);
                intent.putExtra("humidity", humidityValue);
                intent.putExtra("childMode", device.getThermometerModel());
                intent.putExtra("name", device.getEquipName());
                intent.putExtra("location", device.getLocation());
                setResult(RESULT_OK, intent);
                finish();
            }

        });
        settingsButton.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onSingleClick(View v) {
                // The settings screen goes through resultLauncher so its unbind or child-mode
                // result comes back to the callback in initData.
                Intent intent = new Intent(activity, ThermometerSetActivity.class);
                intent.putExtra("device", device);
                resultLauncher.launch(intent);
            }

        });
        webButton.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onSingleClick(View v) {
                SmartWebViewActivity.start(activity, "温湿度计小百科", AppConfig.getEquipmentEncyclopedias());
            }

        });
        historyButton.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onSingleClick(View v) {
                // Without a gateway the cloud trend screen is opened; with one, the gateway
                // history screen gets the gateway credentials.
                EquipmentDeviceBean.GatewayInfoBean gatewayInfo = device.getGatewayInfo();
                if (gatewayInfo == null) {
                    Intent intent = new Intent(activity, HistoryTrendActivity.class);
                    intent.putExtra("device", device);
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(getApplicationContext(), GatewayThermometerHistoryActivity.class);
                    intent.putExtra("gatewayFamilyId", gatewayInfo.getGatewayFamilyId());
                    intent.putExtra("gatewayToken", gatewayInfo.getGatewayFamilyToken());
                    // Gateway type is stored as a string and parsed to long here, and the short
                    // address is the last two characters of the device id as an integer, so an id
                    // ending in "07" gives "7".
                    intent.putExtra("gatewayType", Long.parseLong(gatewayInfo.getGatewayType()));
                    intent.putExtra("gatewayShortAddr", "" + Integer.parseInt(device.getId().substring(device.getId().length() - 2)));
                    startActivity(intent);
                }
            }

        });
    }

    @Override
    public boolean useLightStatusBar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path as the back icon, so the result intent is always set
        // before finishing.
        backIcon.performClick();
    }

    @Override
    public void onDestroy() {
        // Teardown stops the radar, drops the result launcher and the scan listener, and closes
        // any BLE connection for this MAC.
        super.onDestroy();
        radarView.stop();
        resultLauncher.unregister();
        if (bleSearchListener != null) {
            ThermometerApi.removeSearchListener(bleSearchListener);
        }
        ThermometerApi.disconnect(mac);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen re-applies the header, since child mode may have changed in
        // settings, or keeps the radar running while still offline.
        if (initialized) {
            showDataPanel();
        }
        else {
            radarView.start();
        }
        // The unit labels and temperature text are refreshed on every resume because the
        // Fahrenheit preference may have been changed on another screen.
        boolean hsdOpen = SmartConfig.getGlobalPrefs().getBoolean("thermometer_hsd_open_" + mac, false);
        if (hsdOpen) {
            if (temperatureValue != null) {
                temperatureText.setText(TemperatureUnits.convert(temperatureValue));
            }
            temperatureUnitText.setText("℉");
            humidityUnitText.setText("(℉)");
        }
        else {
            if (temperatureValue != null) {
                temperatureText.setText(temperatureValue);
            }
            temperatureUnitText.setText("℃");
            humidityUnitText.setText("(℃)");
        }
        // Both server loads run on every resume, so the chart and the name and location stay
        // current after visiting other screens.
        loadTemperatureChart();
        loadDeviceInfo();
    }

    /**
     * Sets up a draggable but non-zoomable chart with only the bottom X axis shown; both Y axes
     * are disabled so only the lines and their value labels appear.
     */
    public final void setupChart() {
        chart.setBackgroundColor(getResources().getColor(R.color.white));
        chart.getLegend().setEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getResources().getColor(R.color.chart_text));
        xAxis.setAxisLineColor(getResources().getColor(R.color.chart_text));
        xAxis.setAxisLineWidth(0.5f);
        // Granularity 1 keeps the X labels on whole indexes, which the label formatter in
        // drawChart uses to look up each entry's time.
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        YAxis yLeft = chart.getAxisLeft();
        yLeft.setEnabled(false);
    }

    public final void loadDeviceInfo() {
        // Loads the first page of up to 100 equipment entries of type 6, caches the whole list
        // through SmartConfig, then swaps in the entry with this device's id.
        DataCenterApi.loadEquipmentPage(6, 1, 100,
                new ResponseCallback<BaseResponse<PageData<EquipmentDeviceBean>>>() {

                    @Override
                    public void onSuccess(BaseResponse<PageData<EquipmentDeviceBean>> response) {
                        PageData<EquipmentDeviceBean> pageData = response.getData();
                        if (pageData != null) {
                            SmartConfig.saveThermometerList(pageData.getList());
                            List<EquipmentDeviceBean> deviceBeans = pageData.getList();
                            if (deviceBeans != null && deviceBeans.size() > 0) {
                                for (EquipmentDeviceBean bean : deviceBeans) {
                                    // Only the matching entry replaces device, and the header text
                                    // is refreshed from it; if no id matches, the old bean stays.
                                    if (device.getId().equals(bean.getId())) {
                                        device = bean;
                                        nameText.setText(device.getEquipName());
                                        locationText.setText(device.getLocation());
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String description) {
                        // Failures only show the server message as a toast; the current device
                        // bean is kept.
                        ToastUtil.showToast(activity, description);
                    }

                });
    }

    public final void startBleScan() {
        // XL0603 and XL08 devices are found through scan results, while any other nickname
        // connects at once through startListening.
        if (nickname.startsWith("XL0603") || nickname.startsWith("XL08")) {
            bleSearchListener = new SearchListener() {

                @Override
                public void onSearchCancel() {
                }

                @Override
                public void onSearchResult(ThermometerInfo thermometerInfo) {
                    // Scan results for other devices are ignored; a match is shown immediately,
                    // and for XL0603 it also opens the connection that streams readings and
                    // history.
                    if (thermometerInfo.getMac().equals(mac)) {
                        showReading(thermometerInfo.getTemperature(), thermometerInfo.getHumidity(), thermometerInfo.getOriData());
                        if (nickname.startsWith("XL0603")) {
                            startListening();
                        }
                    }
                }

                @Override
                public void onSearchEnd() {
                }

            };
            ThermometerApi.addSearchListener(bleSearchListener);
        }
        else {
            startListening();
        }
    }

    /**
     * Central display path for every live reading: it stores the raw strings, switches to the data
     * panel, writes the value in the chosen unit, sets the comfort and humidity labels, and
     * uploads the reading for XL08 devices.
     */
    public final void showReading(String temperature, String humidity, String originData) {
        temperatureValue = temperature;
        humidityValue = humidity;
        showDataPanel();
        // The key is built from the formatted MAC, matching the mac field, so this follows the
        // same preference that onResume and the chart read.
        boolean hsdOpen = SmartConfig.getGlobalPrefs().getBoolean("thermometer_hsd_open_" + MacUtil.formatMacAddress(device.getMac()), false);
        if (!hsdOpen) {
            temperatureText.setText(temperature);
        }
        else {
            temperatureText.setText(TemperatureUnits.convert(temperature));
        }
        humidityText.setText(humidity);
        // These locals shadow the string fields of the same names; the fields keep the raw strings
        // and these floats are used only for the range checks.
        float temperatureValue = NumberUtil.parseFloat(temperature);
        float humidityValue = NumberUtil.parseFloat(humidity);
        float minTemperature = 18f;
        float maxTemperature = 20f;
        // Same bands as in initData: 18 to 20 degrees normally, 20 to 22 for model 2, with both
        // ends inclusive.
        if (device.getThermometerModel() == 2) {
            minTemperature = 20f;
            maxTemperature = 22f;
        }
        if (temperatureValue >= minTemperature && temperatureValue <= maxTemperature) {
            comfortText.setText("舒适");
        }
        else {
            comfortText.setText("不舒适");
        }
        if (humidityValue >= 0 && humidityValue <= 40) {
            humidityStatusText.setText("干燥");
        }
        else {
            humidityStatusText.setText("湿润");
        }
        // Comfort and humidity level were evaluated above for the display text
        if (device.getNickname().startsWith("XL08")) {
            uploadReading(temperature, humidity, originData);
        }
    }

    /**
     * Queries a year of gateway history ending now, converts the first table's values to records
     * and uploads them as one batch.
     */
    public final void loadHistory() {
        EquipmentDeviceBean.GatewayInfoBean gatewayInfo = device.getGatewayInfo();
        String endTimeStr = DateUtil.formatDate(new Date(), "yyyy-MM-dd_HH:mm:ss");
        // Going back 365 days with the gateway time format "yyyy-MM-dd_HH:mm:ss" builds the query
        // window.
        String startTimeStr = DateUtil.getDateAfterDays(-365, "yyyy-MM-dd_HH:mm:ss");
        // Same short-address rule as the history button: the last two id characters parsed as an
        // integer.
        String shortAddr = "" + Integer.parseInt(device.getId().substring(device.getId().length() - 2));
        CloudApi.queryHistory(1, Long.parseLong(gatewayInfo.getGatewayType()), gatewayInfo.getGatewayFamilyId(),
                gatewayInfo.getGatewayFamilyToken(), shortAddr, startTimeStr, endTimeStr, new ResponseCallback<HistoryResponse>() {

                            @Override
                            public void onSuccess(HistoryResponse response) {
                                List<HistoryResponse.TableBean> tableBeans = response.getTable();
                                if (tableBeans != null && tableBeans.size() > 0) {
                                    // Only the first table in the response is read; an empty or
                                    // null table list or value list leaves records unchanged and
                                    // uploads nothing.
                                    HistoryResponse.TableBean tableBean = tableBeans.get(0);
                                    List<HistoryResponse.TableBean.ValuesBean> valuesBeans = tableBean.getValues();
                                    if (valuesBeans != null && valuesBeans.size() > 0) {
                                        // Clearing first drops any buffered BLE records so this
                                        // batch holds only gateway values.
                                        records.clear();
                                        for (int i = 0; i < valuesBeans.size(); i ++) {
                                            HistoryResponse.TableBean.ValuesBean valuesBean = valuesBeans.get(i);
                                            TemperatureHumidityBean temperatureHumidityBean = new TemperatureHumidityBean();
                                            temperatureHumidityBean.setEquipId(device.getId());
                                            temperatureHumidityBean.setHumidity(valuesBean.getHumidity());
                                            // The gateway reports temperature in tenths of a
                                            // degree, so 246 is stored as 24.6.
                                            temperatureHumidityBean.setTemperature(valuesBean.getTemperature() / 10f);
                                            temperatureHumidityBean.setLocation(device.getLocation());
                                            try {
                                                // The gateway's time format is turned into the
                                                // format used by the upload; if parsing fails the
                                                // stack trace is printed and the record is still
                                                // added without a time.
                                                Date date = DateUtil.parseDate(valuesBean.getOccurtime(), "yyyy-MM-dd_HH:mm:ss");
                                                temperatureHumidityBean.setTime(DateUtil.formatDate(date, "yyyy-MM-dd HH:mm:ss"));
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            records.add(temperatureHumidityBean);
                                        }
                                        // The upload and its follow-up chart reload are started on
                                        // the UI thread because the callback may run on another
                                        // thread.
                                        runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                uploadRecords();
                                            }

                                        });
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int code, String description) {
                            }

                        });
    }

    /**
     * Opens the single BLE connection: live readings go to showReading, and history records are
     * tagged with this device's id and location and buffered until the history end signal.
     */
    public final void startListening() {
        if (loading) {
            return;
        }
        loading = true;
        ThermometerApi.connect(nickname, mac, new DataListener() {

            @Override
            public void onConnected() {

            }

            @Override
            public void onReading(String temperature, String humidity, String originData) {
                showReading(temperature, humidity, originData);
            }

            @Override
            public void onHistoryRecord(TemperatureHumidityBean record) {
                record.setEquipId(device.getId());
                record.setLocation(device.getLocation());
                // Records accumulate in the shared buffer and are sent together when onHistoryEnd
                // arrives.
                records.add(record);
            }

            @Override
            public void onHistoryEnd() {
                uploadRecords();
            }

        });
    }

    /**
     * Draws temperature and humidity as two line series over the same entry indexes, or shows the
     * empty-chart text when both lists are empty.
     */
    public final void drawChart(final List<Entry> chartTemEntries, final List<Entry> chartHumEntries) {
        if (chartTemEntries.size() + chartHumEntries.size() == 0) {
            chart.setVisibility(View.INVISIBLE);
            emptyChartText.setVisibility(View.VISIBLE);
        }
        else {
            chart.setVisibility(View.VISIBLE);
            emptyChartText.setVisibility(View.INVISIBLE);
            // Temperature line series
            LineDataSet dataSet1 = new LineDataSet(chartTemEntries, "温度");
            dataSet1.setMode(LineDataSet.Mode.LINEAR);
            dataSet1.setColor(Color.parseColor("#6B90FA"));
            dataSet1.setLineWidth(0.5f);
            dataSet1.setCircleColor(Color.parseColor("#45D9C3"));
            dataSet1.setCircleRadius(4f);
            dataSet1.setCircleHoleRadius(2f);
            dataSet1.setHighLightColor(Color.parseColor("#45D9C3"));
            // Temperature values are already converted when the entries are built, so the
            // formatter only appends the unit from the current preference.
            dataSet1.setValueFormatter(new ValueFormatter() {

                @Override
                public String getFormattedValue(float value) {
                    boolean hsdOpen = SmartConfig.getGlobalPrefs().getBoolean("thermometer_hsd_open_" + mac, false);
                    if (!hsdOpen) {
                        return value + "℃";
                    }
                    else {
                        return value + "℉";
                    }
                }

            });
            // Humidity line series
            LineDataSet dataSet2 = new LineDataSet(chartHumEntries, "湿度");
            dataSet2.setMode(LineDataSet.Mode.LINEAR);
            dataSet2.setColor(Color.parseColor("#30D4FF"));
            dataSet2.setLineWidth(0.5f);
            dataSet2.setCircleHoleColor(Color.parseColor("#30D4FF"));
            dataSet2.setCircleRadius(4f);
            dataSet2.setCircleHoleRadius(2f);
            dataSet2.setHighLightColor(Color.parseColor("#30D4FF"));
            dataSet2.setDrawFilled(true);
            // The humidity fill is drawn down to half of the left axis minimum rather than to the
            // line's own baseline.
            dataSet2.setFillFormatter(new IFillFormatter() {

                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider provider) {
                    return chart.getAxisLeft().getAxisMinimum() / 2f;
                }

            });
            dataSet2.setFillColor(Color.parseColor("#30D4FF"));
            // Fill alpha 15 out of 255 keeps the humidity area faint behind the lines.
            dataSet2.setFillAlpha(15);
            dataSet2.setValueFormatter(new ValueFormatter() {

                @Override
                public String getFormattedValue(float value) {
                    // Humidity entries are stored divided by 4, so multiplying by 4 restores the
                    // percent label: a stored 15 shows as "60%".
                    return ((int)(value * 4)) + "%";
                }

            });
            chart.getXAxis().setLabelCount(5);
            // The horizontal zoom is the number of temperature entries divided by 5, so 20 entries
            // give a 4x zoom with about five points on screen and the rest reached by dragging.
            float right = (chartTemEntries.size()) / 5f;
            float left = 0f;
            // fitScreen resets any earlier zoom so repeated reloads do not multiply the scale.
            chart.fitScreen();
            chart.zoom(left, 1, 0, 0);
            chart.zoom(right, 1, 0, 0);

            LineData lineData = new LineData(dataSet1, dataSet2);
            lineData.setValueTextColor(getResources().getColor(R.color.chart_text));
            lineData.setValueTextSize(10f);
            chart.setData(lineData);
            chart.notifyDataSetChanged();
            chart.invalidate();
            // X-axis labels show the time of each temperature entry
            chart.getXAxis().setValueFormatter(new ValueFormatter() {

                @Override
                public String getFormattedValue(float value) {
                    String continuousTime = "";
                    int index = (int)value;
                    try {
                        continuousTime = (String) chartTemEntries.get(index).getData();
                        // The stored time is cut down to hours and minutes; any failure, including
                        // an index past the temperature list, returns the raw time or an empty
                        // string.
                        return DateUtil.reformatDate(continuousTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
                    }
                    catch (Exception e) {
                        return continuousTime;
                    }
                }

            });
        }
    }

    /**
     * Sends the buffered records in one batch; nothing is sent when the buffer is empty.
     */
    public final void uploadRecords() {
        if (records != null && records.size() > 0) {
            DataCenterApi.uploadMeasuringBatch(records, new ResponseCallback<BaseResponse<String>>() {

                @Override
                public void onSuccess(BaseResponse<String> response) {
                    // On success the buffer is emptied and the chart reloaded so the new points
                    // appear.
                    records.clear();
                    loadTemperatureChart();
                }

                @Override
                public void onFailure(int code, String description) {
                    // The buffer is also emptied on failure, so failed records are dropped, not
                    // retried.
                    records.clear();
                    ToastUtil.showToast(getApplicationContext(), description);
                }

            });
        }
    }

    /**
     * Uploads one live reading stamped with the phone's current time, along with the raw sensor
     * data string.
     */
    public final void uploadReading(String temperature, String humidity, String originData) {
        // Collect time and sensor data for upload
        String timeStr = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        // Upload the latest reading to the cloud
        DataCenterApi.uploadMeasuring(device.getLocation(), device.getId(), temperature,
                humidity, timeStr, originData, new ResponseCallback<BaseResponse<String>>() {

                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        // The chart reload waits one second after a successful upload before
                        // querying the history again.
                        backIcon.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                loadTemperatureChart();
                            }

                        }, 1000l);
                    }

                    @Override
                    public void onFailure(int code, String description) {
                    }

                });
    }

    /**
     * Fetches this device's temperature history for its location and child mode and converts it
     * into chart entries, one per list index with the record time attached.
     */
    public final void loadTemperatureChart() {
        DataCenterApi.loadTemperatureHistory(device.getLocation(), device.getId(), device.getThermometerModel() + "", "1",
                new ResponseCallback<BaseResponse<TemperatureHistoryBean>>() {

                    @Override
                    public void onSuccess(BaseResponse<TemperatureHistoryBean> response) {
                        TemperatureHistoryBean bean = response.getData();
                        List<Entry> temperatureEntries = new ArrayList<>();
                        List<Entry> humidityEntries = new ArrayList<>();
                        if (bean != null) {
                            List<TemperatureHumidityBean> temVOS = bean.getTemVOS();
                            // The unit preference is read once per load; in Fahrenheit mode every
                            // temperature entry is converted before it is plotted.
                            boolean hsdOpen = SmartConfig.getGlobalPrefs().getBoolean("thermometer_hsd_open_" + mac, false);
                            if (temVOS != null && temVOS.size() > 0) {
                                for (int i = 0; i < temVOS.size(); i ++) {
                                    TemperatureHumidityBean temperatureBean = temVOS.get(i);
                                    if (!hsdOpen) {
                                        temperatureEntries.add(new Entry(i, temperatureBean.getTemperature(), temperatureBean.getTime()));
                                    }
                                    else {
                                        temperatureEntries.add(new Entry(i, TemperatureUnits.toFahrenheit("" + temperatureBean.getTemperature()), temperatureBean.getTime()));
                                    }
                                }
                            }
                            List<TemperatureHumidityBean> humidityVOS = bean.getHumidityVOS();
                            if (humidityVOS != null && humidityVOS.size() > 0) {
                                for (int i = 0; i < humidityVOS.size(); i ++) {
                                    // Humidity is divided by 4 here so it plots on the same scale
                                    // as temperature; the humidity value formatter in drawChart
                                    // multiplies it back.
                                    humidityEntries.add(new Entry(i, (float)(humidityVOS.get(i).getHumidity() / 4f), humidityVOS.get(i).getTime()));
                                }
                            }
                            // drawChart is called only when the response has data, so a null body
                            // leaves the current chart as it is.
                            drawChart(temperatureEntries, humidityEntries);
                        }
                    }

                    @Override
                    public void onFailure(int code, String description) {
                        ToastUtil.showToast(getApplicationContext(), description);
                    }

                });
    }

    /**
     * Offline look: grey header gradient, the offline panel and text shown, and the data panel
     * hidden while keeping its space.
     */
    public final void showOfflinePanel() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        gradientDrawable.setColors(new int[] { Color.parseColor("#516477"), Color.parseColor("#7B939E")});
        headerLayout.setBackground(gradientDrawable);
        offlinePanel.setVisibility(View.VISIBLE);
        offlineText.setVisibility(View.VISIBLE);
        dataPanel.setVisibility(View.INVISIBLE);
    }

    /**
     * Marks the screen initialized and switches to the data look, with a model 2 gradient
     * different from the default one; it also stops the radar.
     */
    public final void showDataPanel() {
        initialized = true;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        if (device.getThermometerModel() == 2) {
            gradientDrawable.setColors(new int[] { Color.parseColor("#FC8E9B"), Color.parseColor("#FFC7C4")});
        }
        else {
            gradientDrawable.setColors(new int[] { Color.parseColor("#0189FF"), Color.parseColor("#70DBFD")});
        }
        headerLayout.setBackground(gradientDrawable);
        offlinePanel.setVisibility(View.INVISIBLE);
        offlineText.setVisibility(View.INVISIBLE);
        radarView.stop();
        dataPanel.setVisibility(View.VISIBLE);
    }
}
