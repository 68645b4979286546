/*
 * Static checks made before a search: one reads the adapter's on/off state at call time, the other
 * asks the package manager whether the hardware has the LE feature.
 */
package app.support;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;

import app.ble.BleClient;

/**
 * What the phone can search with: any search needs Bluetooth switched on, and an LE scan (type
 * two) needs Bluetooth LE.
 */
public class SearchSupport {

    public static boolean isSearchSupported() {
        BluetoothAdapter adapter = BleClient.getAdapter();
        // A phone with no Bluetooth adapter gives null here and counts as unsupported, the same as
        // one with Bluetooth switched off.
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isTypeTwoSupported() {
        // Reads only whether the feature exists, not whether Bluetooth is on, and needs
        // BleClient.context to be set before the call.
        return BleClient.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }
}
