/*
 * Thin entry point over BluetoothController. connect and disconnect first pass the address through
 * MacUtil.formatMacAddress, so the address stored at connect and the one given at disconnect take
 * the same form. Scan and Bluetooth-state calls pass straight through.
 */
package bluetooth.control;

import android.content.Context;

import app.utils.MacUtil;

public class BluetoothFacade {
    public static void init(Context context) {
        BluetoothController.init(context);
    }
    public static void startScan(int timeoutMillis, ScanListener listener) {
        BluetoothController.startScan(timeoutMillis, listener);
    }
    public static void connect(String macAddress, int timeoutMillis, DeviceListener listener) {
        BluetoothController.connectDevice(MacUtil.formatMacAddress(macAddress), timeoutMillis, listener);
    }
    public static void disconnect(String macAddress) {
        BluetoothController.disconnect(MacUtil.formatMacAddress(macAddress));
    }
    public static void stopScan() {
        BluetoothController.stopScan();
    }
    public static boolean isOpenBluetooth() {
        return BluetoothController.isOpenBluetooth();
    }
}
