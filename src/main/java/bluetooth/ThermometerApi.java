/*
 * Public entry points that forward to BleThermometerManager, passing MACs through
 * MacUtil.formatMacAddress for connect, disconnect and connection checks; init must run before the
 * rest.
 */
package bluetooth;

import android.content.Context;

import com.quatatix.smart.thermometer.ble.ThermometerInfo;

import app.utils.MacUtil;

public class ThermometerApi {

    /**
     * Prefixes matched against advertised names; names starting with XL0603 also match MODEL_XL06
     * and are parsed separately.
     */
    public final static String MODEL_XL06 = "XL06";

    public final static String MODEL_XL08 = "XL08";

    public static void init(Context context) {
        BleThermometerManager.init(context);
    }

    public static void addSearchListener(SearchListener listener) {
        BleThermometerManager.addSearchListener(listener);
    }

    /**
     * timedSeconds goes unchanged to a builder that elsewhere receives millisecond counts such as
     * 10 * 1000.
     */
    public static void startTimedSearch(int timedSeconds, SearchListener listener) {
        BleThermometerManager.startTimedSearch(timedSeconds, listener);
    }

    public static void removeSearchListener(SearchListener listener) {
        BleThermometerManager.removeSearchListener(listener);
    }

    public static void startSearch() {
        BleThermometerManager.startSearch();
    }

    public static void stopScan() {
        BleThermometerManager.stopScan();
    }

    public static void clearThermometers() {
        BleThermometerManager.clearThermometers();
    }

    public static ThermometerInfo getThermometer(String mac) {
        return BleThermometerManager.getThermometer(mac);
    }

    public static void connect(String model, String mac, DataListener listener) {
        mac = MacUtil.formatMacAddress(mac);
        // Goes straight to connectWithRetry and skips connectDevice's model-based choice, so any
        // model is connected directly and retried until disconnect.
        BleThermometerManager.connectWithRetry(model, mac, listener);
    }

    public static void disconnect(String mac) {
        mac = MacUtil.formatMacAddress(mac);
        BleThermometerManager.disconnect(mac);
    }

    public static boolean isConnected(String mac) {
        mac = MacUtil.formatMacAddress(mac);
        return BleThermometerManager.isConnected(mac);
    }

    public static boolean isBluetoothReady() {
        return BleThermometerManager.isBluetoothReady();
    }

}
