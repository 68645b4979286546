// Stand-in for the height and girth ruler (not a real device): see the class comment below.
package stubs.devices;

import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The ruler (体围尺), in the byte layout app.ruler.BleScaleManager reads.
 * <ul>
 * <li>Named "XLA" or "XL1" it only advertises: advertisement item 1 holds 10 bytes, the length in
 * tenths as a big-endian word, a flag byte (0: tenths), a spare byte and the 6-byte device id.</li>
 * <li>Named "XL0B..." it is connected: it notifies on ffe0/ffe4 the frame A5 0A 02 00, the height
 * limit (word), the length in tenths (word), the status (01 stable, 00 not) and the sum of the
 * bytes; it takes A5 frames with a sum byte on ffe5/ffe9: A5050200 starts measuring, A5050201 stops,
 * A5050205 and A507010000 ask for the present reading, A5070101 followed by a word sets the height
 * limit.</li>
 * </ul>
 * A run or test gives it the lengths with {@link #measure}.
 */
public class RulerDevice extends BleDevice {

    public static final String NOTIFY_SERVICE = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static final String NOTIFY_CHARACTERISTIC = "0000ffe4-0000-1000-8000-00805f9b34fb";
    public static final String WRITE_SERVICE = "0000ffe5-0000-1000-8000-00805f9b34fb";
    public static final String WRITE_CHARACTERISTIC = "0000ffe9-0000-1000-8000-00805f9b34fb";

    public float length;
    public boolean stable;
    public int limitHeight;
    public boolean measuring;

    public RulerDevice(String mac, String name) {
        super(mac, name);
    }

    public boolean isConnectable() {
        return name.startsWith("XL0B");
    }

    /**
     * The ruler reads a length: advertised at once, or notified when connected and measuring.
     */
    public void measure(float length, boolean stable) {
        this.length = length;
        this.stable = stable;
        if (isConnectable()) {
            if (measuring) {
                notify(UUID.fromString(NOTIFY_SERVICE), UUID.fromString(NOTIFY_CHARACTERISTIC), reading());
            }
        } else {
            advertise();
        }
    }

    @Override
    protected byte[] advertisement() {
        int tenths = Math.round(length * 10);
        byte[] id = bytes(mac.replace(":", ""));
        byte[] data = new byte[10];
        data[0] = (byte) (tenths >> 8);
        data[1] = (byte) tenths;
        data[2] = 0x00;
        data[3] = 0x00;
        System.arraycopy(id, 0, data, 4, 6);
        return record(flags(), item(TYPE_MANUFACTURER_DATA, data), nameItem(name));
    }

    @Override
    protected List<BluetoothGattService> services() {
        List<BluetoothGattService> services = new ArrayList<>();
        if (isConnectable()) {
            services.add(service(NOTIFY_SERVICE, notifying(NOTIFY_CHARACTERISTIC)));
            services.add(service(WRITE_SERVICE, writable(WRITE_CHARACTERISTIC)));
        }
        return services;
    }

    public byte[] reading() {
        int tenths = Math.round(length * 10);
        byte[] frame = new byte[]{(byte) 0xA5, 0x0A, 0x02, 0x00,
                (byte) (limitHeight >> 8), (byte) limitHeight,
                (byte) (tenths >> 8), (byte) tenths,
                (byte) (stable ? 0x01 : 0x00), 0};
        frame[9] = sum(frame, 9);
        return frame;
    }

    public static byte sum(byte[] bytes, int count) {
        int sum = 0;
        for (int i = 0; i < count; i++) {
            sum += bytes[i];
        }
        return (byte) sum;
    }

    @Override
    protected void onWrite(UUID service, UUID character, byte[] value) {
        // Frames with a wrong sum are not taken.
        if (value.length < 2 || value[0] != (byte) 0xA5 || sum(value, value.length - 1) != value[value.length - 1]) {
            return;
        }
        String frame = hex(value).substring(0, value.length * 2 - 2);
        if (frame.equals("A5050200")) {
            measuring = true;
        } else if (frame.equals("A5050201")) {
            measuring = false;
        } else if (frame.equals("A5050205") || frame.equals("A507010000")) {
            notify(UUID.fromString(NOTIFY_SERVICE), UUID.fromString(NOTIFY_CHARACTERISTIC), reading());
        } else if (frame.startsWith("A5070101") && frame.length() == 12) {
            limitHeight = Integer.parseInt(frame.substring(8, 12), 16);
        }
    }
}
