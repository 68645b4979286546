// Stand-in for the EvveVo lamp (not a real device): see the class comment below.
package stubs.devices;

import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * The EvveVo insect-killer lamp ("XL09..."), in the byte layout bluetooth.control.BluetoothController
 * reads. It takes A5 commands on ffe5/ffe9 and answers with 5A frames on ffe0/ffe4:
 * <ul>
 * <li>A50402 (read info): 5A 08 02, temperature in signed tenths (word), humidity (byte);</li>
 * <li>A50403 (read status): 5A 06 00 and the switch (01 on, 00 off), then 5A 06 01 and the
 * alarm;</li>
 * <li>A50B04... (set the clock): 5A 0B 03, year - 2000, month, day, hour, minute, second and the
 * alarm;</li>
 * <li>A505000x (switch off/on): the switch follows, answered as for read status.</li>
 * </ul>
 * A run or test gives it the values with {@link #set}.
 */
public class EvveVoDevice extends BleDevice {

    public static final String NOTIFY_SERVICE = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static final String NOTIFY_CHARACTERISTIC = "0000ffe4-0000-1000-8000-00805f9b34fb";
    public static final String WRITE_SERVICE = "0000ffe5-0000-1000-8000-00805f9b34fb";
    public static final String WRITE_CHARACTERISTIC = "0000ffe9-0000-1000-8000-00805f9b34fb";

    public boolean on = true;
    public boolean alarm;
    public float temperature;
    public int humidity;

    public EvveVoDevice(String mac, String name) {
        super(mac, name);
    }

    public void set(float temperature, int humidity) {
        this.temperature = temperature;
        this.humidity = humidity;
    }

    @Override
    protected byte[] advertisement() {
        return record(flags(), nameItem(name));
    }

    @Override
    protected List<BluetoothGattService> services() {
        List<BluetoothGattService> services = new ArrayList<>();
        services.add(service(NOTIFY_SERVICE, notifying(NOTIFY_CHARACTERISTIC)));
        services.add(service(WRITE_SERVICE, writable(WRITE_CHARACTERISTIC)));
        return services;
    }

    @Override
    protected void onWrite(UUID service, UUID character, byte[] value) {
        String frame = hex(value);
        if (frame.equals("A50402")) {
            int t = Math.round(temperature * 10);
            send(new byte[]{0x5A, 0x08, 0x02, (byte) (t >> 8), (byte) t, (byte) humidity});
        } else if (frame.equals("A50403")) {
            sendStatus();
        } else if (frame.startsWith("A50B04")) {
            Calendar now = Calendar.getInstance();
            send(new byte[]{0x5A, 0x0B, 0x03, (byte) (now.get(Calendar.YEAR) - 2000), (byte) (now.get(Calendar.MONTH) + 1),
                    (byte) now.get(Calendar.DAY_OF_MONTH), (byte) now.get(Calendar.HOUR_OF_DAY),
                    (byte) now.get(Calendar.MINUTE), (byte) now.get(Calendar.SECOND), (byte) (alarm ? 1 : 0)});
        } else if (frame.startsWith("A50500") && frame.length() == 8) {
            on = frame.endsWith("01");
            sendStatus();
        }
    }

    public void sendStatus() {
        send(new byte[]{0x5A, 0x06, 0x00, (byte) (on ? 1 : 0)});
        send(new byte[]{0x5A, 0x06, 0x01, (byte) (alarm ? 1 : 0)});
    }

    public void send(byte[] frame) {
        notify(UUID.fromString(NOTIFY_SERVICE), UUID.fromString(NOTIFY_CHARACTERISTIC), frame);
    }
}
