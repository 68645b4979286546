/*
 * Forwards each FFF1 notification from a connected FFF0 scale to ScaleProtocol.handleNotify,
 * tagged with the owning connection's address and name.
 */
package app.scale2;

import app.ble.response.NotifyCallback;

import java.util.UUID;

class DeviceNotifyCallback implements NotifyCallback {

    private final DeviceConnectCallback connectCallback;

    DeviceNotifyCallback(DeviceConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void onSubscribed(int code) {
    }

    @Override
    public void onNotify(
            UUID service,
            UUID character,
            byte[] value
    ) {
        // fromHeartRate is false, so packets on this path never trigger the idle-state completion
        // in handleWeightData.
        ScaleProtocol.handleNotify(value, connectCallback.address, connectCallback.name, false);
    }

}
