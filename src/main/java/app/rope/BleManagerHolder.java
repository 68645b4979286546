package app.rope;

import android.content.Context;

import app.ble.BleClient;

/**
 * The rope's BLE client; init must run first (RopeBleManager.init does it).
 */
public class BleManagerHolder {

    public static BleClient bleManager;

    public static void init(Context context) {
        if (bleManager == null) {
            bleManager = new BleClient(context);
        }
    }

    public static BleClient getBleManager() {
        return bleManager;
    }
}
