// Stand-in for a body scale (not a real device): see the class comment below.
package stubs.devices;

import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A body scale, in the byte layouts app.scale2.ScaleProtocol and ScaleConnector read.
 * <ul>
 * <li>Any name but "Chipsea-BLE": an advertising scale. Its advertisement starts with a 16-byte
 * manufacturer item 10 FF C0: bytes 4-5 of the record are the weight in tenths of a kilogram and
 * byte 10 the flags (bits 2-1: 00 tenths; bit 0: stable).</li>
 * <li>"Chipsea-BLE": a connected scale on fff0 (notify fff1, write fff2). Once the app has written
 * its CA 10 profile frame, a weighing is notified as CA 10 06 00 01, the weight in tenths (word) and
 * an XOR byte.</li>
 * <li>{@link #withHeartRate()}: a connected scale that also measures heart rate. It advertises the
 * service fff0 as its second item (the two bytes FF F0, in the order ScaleProtocol.hasFff0Service
 * reads them) and has fff1 (notify) and 181b/2a9c (indicate). A weighing is notified on fff1 as
 * 11 bytes: byte 1 the flags (bit 7 heart rate measuring, bits 2-1 = 10 tenths, bit 0 weight
 * ready), bytes 6-7 the weight in tenths low byte first, byte 10 the heart rate; the heart rate
 * follows on 2a9c with {@link #heartRate}.</li>
 * </ul>
 * A run or test puts a weight on it with {@link #weigh}.
 */
public class ScaleDevice extends BleDevice {

    public static final String SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static final String NOTIFY = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static final String WRITE = "0000fff2-0000-1000-8000-00805f9b34fb";
    public static final String HEART_RATE_SERVICE = "0000181b-0000-1000-8000-00805f9b34fb";
    public static final String HEART_RATE = "00002a9c-0000-1000-8000-00805f9b34fb";

    public float weight;
    public boolean stable;
    public boolean profileReceived;
    public boolean heartRateScale;

    public ScaleDevice(String mac, String name) {
        super(mac, name);
    }

    public ScaleDevice withHeartRate() {
        heartRateScale = true;
        return this;
    }

    public boolean isChipsea() {
        return name.equals("Chipsea-BLE");
    }

    /**
     * Someone steps on: advertised at once, or notified by the connected scale once it has the
     * profile.
     */
    public void weigh(float weight, boolean stable) {
        this.weight = weight;
        this.stable = stable;
        if (heartRateScale) {
            notify(UUID.fromString(SERVICE), UUID.fromString(NOTIFY), heartRateFrame(stable ? 0x05 : 0x04, 0));
        } else if (!isChipsea()) {
            advertise();
        } else if (profileReceived && stable) {
            int tenths = Math.round(weight * 10);
            byte[] frame = new byte[]{(byte) 0xCA, 0x10, 0x06, 0x00, 0x01, (byte) (tenths >> 8), (byte) tenths, 0};
            for (int i = 1; i < 7; i++) {
                frame[7] ^= frame[i];
            }
            notify(UUID.fromString(SERVICE), UUID.fromString(NOTIFY), frame);
        }
    }

    /**
     * The heart rate scale's reading: measuring true while it still measures, then the final value.
     */
    public void heartRate(int bpm, boolean measuring) {
        notify(UUID.fromString(HEART_RATE_SERVICE), UUID.fromString(HEART_RATE),
                heartRateFrame(measuring ? 0x85 : 0x05, bpm));
    }

    public byte[] heartRateFrame(int flags, int bpm) {
        int tenths = Math.round(weight * 10);
        byte[] frame = new byte[11];
        frame[1] = (byte) flags;
        frame[6] = (byte) tenths;
        frame[7] = (byte) (tenths >> 8);
        frame[10] = (byte) bpm;
        return frame;
    }

    @Override
    protected byte[] advertisement() {
        if (heartRateScale) {
            return record(flags(), item(0x02, new byte[]{(byte) 0xFF, (byte) 0xF0}), nameItem(name));
        }
        if (isChipsea()) {
            return record(flags(), nameItem(name));
        }
        int tenths = Math.round(weight * 10);
        byte[] data = new byte[15];
        data[0] = (byte) 0xC0;
        data[2] = (byte) (tenths >> 8);
        data[3] = (byte) tenths;
        data[8] = (byte) (stable ? 0x01 : 0x00);
        return record(item(TYPE_MANUFACTURER_DATA, data), nameItem(name));
    }

    @Override
    protected List<BluetoothGattService> services() {
        List<BluetoothGattService> services = new ArrayList<>();
        if (isChipsea()) {
            services.add(service(SERVICE, notifying(NOTIFY), writable(WRITE)));
        }
        if (heartRateScale) {
            services.add(service(SERVICE, notifying(NOTIFY)));
            services.add(service(HEART_RATE_SERVICE, notifying(HEART_RATE)));
        }
        return services;
    }

    @Override
    protected void onWrite(UUID service, UUID character, byte[] value) {
        if (value.length > 2 && value[0] == (byte) 0xCA && value[1] == 0x10) {
            profileReceived = true;
        }
    }
}
