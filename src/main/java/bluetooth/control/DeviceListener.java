/*
 * Callbacks to the caller. The controller calls onConnected or onConnectFail after a connect
 * attempt, and onStatusReceived after each frame.
 */
package bluetooth.control;

import com.quatatix.smart.core.databean.TemperatureHumidityBean;

public interface DeviceListener {
    void onConnected();
    void onDeviceFound(String name, String address);
    void onStatusReceived(DeviceStatus status);
    void onDisconnected();
    void onConnectFail();
    void onDataReceived(TemperatureHumidityBean data);
}
