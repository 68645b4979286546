/*
 * Callbacks through which BleScaleManager reports connections, readings, failures and disconnects.
 */
package app.ruler;

public interface ScaleListener {

    void onDeviceConnected(String mac);

    void onWeightReceived(String mac, float kg, float height, boolean isStable);

    void onConnectFail();

    void onDisconnected();
}
