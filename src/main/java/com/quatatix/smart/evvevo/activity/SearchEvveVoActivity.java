/*
 * Scans over Bluetooth for a nearby device and chooses the next screen from the result. initData
 * checks, in order, that Bluetooth is on, that location is enabled and that Bluetooth permissions
 * are granted, and it opens the matching settings screen if either of the first two fails. Only
 * after that does searchDevices start the scan. The first result stops the scan and passes the
 * formatted MAC and the Bluetooth name to SelectRoomActivity, while a scan that ends with nothing
 * opens NoEvveVoFoundActivity. The ripple animation runs only between onResume and onPause.
 */
package com.quatatix.smart.evvevo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity;

import bluetooth.control.BluetoothFacade;
import bluetooth.control.ScanListener;

import app.callback.DebouncedClickListener;

import com.quatatix.smart.core.ui.SmartOpenBluetoothActivity;
import com.quatatix.smart.core.ui.SmartOpenLocationActivity;
import com.quatatix.smart.core.view.RippleImageView;

import app.common.ui.PermissionHelper;

import evvevo.R;

import app.utils.LocationUtil;
import app.utils.MacUtil;

public class SearchEvveVoActivity extends BaseActivity {

    public TextView cancelButton;
    public RippleImageView rippleImage;

    /**
     * Set by the first scan result so later results in the same scan are ignored; it is never
     * reset, so it holds for the life of this activity.
     */
    public boolean found;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Initialised here, before any other facade call in this activity.
        BluetoothFacade.init(this);
        if (!BluetoothFacade.isOpenBluetooth()) {
            startActivity(new Intent(this, SmartOpenBluetoothActivity.class));
            // Returning here skips the location and permission checks, and no scan starts from
            // this call.
            return;
        }

        if (!LocationUtil.isLocationEnabled(this)) {
            startActivity(new Intent(this, SmartOpenLocationActivity.class));
            return;
        }

        // The scan is started only from the granted callback, so nothing is searched until the
        // permissions are granted.
        PermissionHelper.requestBluetoothPermissions(this, new PermissionHelper.PermissionGrantedCallback() {
            @Override
            public void onGranted() {
                searchDevices();
            }
        });
    }

    @Override
    public void initViews() {
        backIcon = findViewById(R.id.iv_back);
        rippleImage = findViewById(R.id.iv_ripple);
        cancelButton = findViewById(R.id.tv_cancel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The search is stopped when this screen is destroyed, whether it ends by a result, the
        // end of the search or cancel.
        BluetoothFacade.stopScan();
    }

    @Override
    public void onPause() {
        super.onPause();
        rippleImage.stopRipple();
    }

    @Override
    public void onResume() {
        super.onResume();
        rippleImage.startRipple();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_killer_lamp;
    }

    @Override
    public void initListeners() {
        cancelButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
    }

    public final void searchDevices() {
        BluetoothFacade.startScan(15000, new ScanListener() {

            @Override
            public void onScanResult(String bleName, String mac) {
                // Only the first device found is used
                if (!found) {
                    found = true;
                    // Stopping here ends the scan before this screen is left, in addition to the
                    // stop in onDestroy.
                    BluetoothFacade.stopScan();

                    Intent intent = new Intent(activity, SelectRoomActivity.class);
                    // SelectRoomActivity reads both extras back by these same keys; the MAC goes
                    // through MacUtil.formatMacAddress first.
                    intent.putExtra("mac", MacUtil.formatMacAddress(mac));
                    intent.putExtra("bleName", bleName);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onSearchEnd() {
                // Reached when the scan ends; the not-found screen's retry comes back here for a
                // new search.
                Intent intent = new Intent(activity, NoEvveVoFoundActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onSearchCancel() {
            }
        });
    }

}
