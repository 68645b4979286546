/*
 * Single-method listener for adapter power changes, given an on/off flag.
 */
package app.ble.status;

/**
 * Told when Bluetooth is switched on (true) or off (false).
 */
public interface BluetoothStateListener {
    void onBluetoothStateChanged(boolean on);
}
