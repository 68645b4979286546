/*
 * Scans for Bluetooth thermometers for ten seconds, ignores any whose MAC already appears in the
 * saved list, and returns the first new one to the caller as an activity result. Scanning starts
 * only after Bluetooth is ready, location is enabled and Bluetooth permissions are granted. If
 * either of the first two checks fails, the matching settings screen opens and no scan is started.
 * A ripple animation runs while the screen is in the foreground. When the timed search ends
 * without a result, the screen is replaced by NoThermometerFoundActivity.
 */
package com.quatatix.smart.thermometer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.PermissionHelper;
import app.config.AppConfig;
import app.thermometer.AppResources;
import app.utils.LocationUtil;
import app.utils.MacUtil;

import bluetooth.SearchListener;
import bluetooth.ThermometerApi;

import com.quatatix.smart.core.databean.EquipmentDeviceBean;
import com.quatatix.smart.core.ui.SmartOpenBluetoothActivity;
import com.quatatix.smart.core.ui.SmartOpenLocationActivity;
import com.quatatix.smart.core.view.RippleImageView;
import com.quatatix.smart.thermometer.ble.ThermometerInfo;

import data.SmartConfig;

import java.util.List;

/**
 * An activity that scans for Bluetooth thermometers, showing a ripple animation while scanning.
 * It returns the first found thermometer that is not already saved, or opens
 * {@link NoThermometerFoundActivity} when the scan ends without a result.
 */
public class SearchThermometerActivity extends BaseActivity {

    public TextView cancelView;
    public ImageView iconView;
    public RippleImageView rippleView;
    /**
     * Ensures that only the first new thermometer produces a result and a finish call, even if the
     * scan reports more devices before stopping.
     */
    public boolean resultReturned;
    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.activitySearchThermometer;
    }

    @Override
    public void initViews() {
        backIcon = findViewById(AppResources.IdRes.backIcon);
        rippleView = findViewById(AppResources.IdRes.rippleView);
        cancelView = findViewById(AppResources.IdRes.cancelButton);
        iconView = findViewById(AppResources.IdRes.searchIcon);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        iconView.getDrawable().setTint(AppConfig.getThemeColor());
        // Called before the readiness checks, which go through ThermometerApi.
        ThermometerApi.init(this);

        if (!ThermometerApi.isBluetoothReady()) {
            Intent intent = new Intent(this, SmartOpenBluetoothActivity.class);
            startActivity(intent);
            return;
        }

        if (!LocationUtil.isLocationEnabled((this))) {
            Intent intent = new Intent(this, SmartOpenLocationActivity.class);
            startActivity(intent);
            return;
        }

        // startScan runs only from the granted callback, so no search starts without the
        // permissions.
        PermissionHelper.requestBluetoothPermissions(this, new PermissionHelper.PermissionGrantedCallback() {
            @Override
            public void onGranted() {
                startScan();
            }
        });
    }

    @Override
    public void initListeners() {
        cancelView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // The ripple is stopped on pause and started on resume, so it runs only while the screen
        // is visible.
        rippleView.stopRipple();
    }
    @Override
    public void onResume() {
        super.onResume();
        rippleView.startRipple();
    }


    public final void startScan() {
        // 10000 milliseconds gives a ten-second search, after which onSearchEnd is called.
        ThermometerApi.startTimedSearch(10000,new SearchListener() {
            @Override
            public void onSearchResult(ThermometerInfo thermometerInfoBean) {
                List<EquipmentDeviceBean> saved= SmartConfig.getThermometerList();

                // Both MACs go through MacUtil.formatMacAddress and are then compared ignoring
                // case, so a saved MAC and a scanned MAC that differ only in letter case still
                // count as the same device. A match returns early and the scan keeps going.
                for (int i=0;i<saved.size();i++){
                    EquipmentDeviceBean equipmentDeviceBean=saved.get(i);
                    if(MacUtil.formatMacAddress(equipmentDeviceBean.getMac())
                            .equalsIgnoreCase(MacUtil.formatMacAddress(thermometerInfoBean.getMac()))) {
                        return;
                    }
                }

                if(!resultReturned){
                    resultReturned = true;
                    ThermometerApi.startSearch();
                    Intent data = new Intent();
                    // The caller reads the "resultType" and "thermometerInfo" extras from this
                    // result.
                    data.putExtra("resultType",100);
                    data.putExtra("thermometerInfo",thermometerInfoBean);
                    setResult(RESULT_OK, data);

                    finish();
                }
            }

            @Override
            public void onSearchCancel() {

            }

            @Override
            public void onSearchEnd() {
                // A screen already left (cancel or back) opens nothing: the list's search runs
                // again, as the not-found screen's back would start it.
                if (isFinishing()) {
                    // This branch is also reached after a result was returned, because that path
                    // has already called finish.
                    ThermometerApi.startSearch();
                    return;
                }
                // The scan ended with the screen still open and no new device found, so the
                // not-found screen replaces this one.
                Intent intent = new Intent(activity, NoThermometerFoundActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }
}
