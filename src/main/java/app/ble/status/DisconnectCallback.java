/*
 * Each change carries the device address, so one listener can serve several devices.
 */
package app.ble.status;

/**
 * Connection changes of one device: status is BleClient.STATUS_CONNECTED (16) when the link comes
 * up and BleClient.STATUS_DISCONNECTED (32) when it goes down.
 */
public interface DisconnectCallback {
    void onDisconnect(String mac, int status);
}
