package app.scale2;

import java.util.UUID;

class DeviceNotifyCallback implements z7.d_2 {

    private final DeviceConnectCallback connectCallback;

    DeviceNotifyCallback(DeviceConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void a(int code) {
    }

    @Override
    public void b(
            UUID service,
            UUID character,
            byte[] value
    ) {
        // Passes false so FFF1 packets never take the early heart-rate completion path.
        ScaleProtocol.handleNotify(value, connectCallback.address, connectCallback.name, false);
    }

}
