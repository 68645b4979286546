/*
 * Receives the result of a ScaleProtocol.connect call and, on success, subscribes to the FFF0
 * notify characteristic and then starts the heart-rate indication, keeping the device's address
 * and name for later packets.
 */
package app.scale2;

import app.ble.model.BleResponse;
import app.ble.response.ConnectCallback2;

import java.util.UUID;

class DeviceConnectCallback implements ConnectCallback2 {

    final String address;

    final String name;

    DeviceConnectCallback(String address, String name) {
        this.address = address;
        this.name = name;
    }

    @Override
    public void onConnectResult(int code, BleResponse data) {

        // These flags are reset on every result, failures included, so each new connection can
        // again report one weight and one completion.
        ScaleProtocol.setHeartRateCompleted(false);
        ScaleProtocol.setHeartRateState(ScaleProtocol.STATE_IDLE);
        ScaleProtocol.setWeightReported(false);

        //开始监听体重数据
        if (code == 0) {

            ScaleProtocol.getClient().subscribe(
                    address,
                    UUID.fromString(ScaleProtocol.serviceUuid),
                    UUID.fromString(ScaleProtocol.notifyCharUuid),
                    new DeviceNotifyCallback(this)
            );

            ScaleProtocol.startHeartRate(address, name);

        }
    }
}
