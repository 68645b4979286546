// Stand-in for the NYC scale-and-sport device (not a real device): see the class comment below.
package stubs.devices;

import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The NYC scale-and-sport device, in the A5/5A layout of app.sport.CommandBuilder (what it takes on
 * ffe5/ffe9, recorded in {@link #writes}) and app.sport.SportPacketParser (what it notifies on
 * ffe0/ffe4):
 * <ul>
 * <li>{@link #weigh}: 5A 07 04 00, the whole kilograms and the hundredths;</li>
 * <li>{@link #sport}: 5A 14 03 00, the host id, the count (word), the seconds (word), the state,
 * two spare bytes, the whole kilocalories (word) and their hundredths;</li>
 * <li>{@link #switched}: 5A 05 06 and 01 (on) or 00; {@link #reset}: 5A 06 02 and 00 (done) or
 * 01.</li>
 * </ul>
 */
public class NycDevice extends BleDevice {

    public static final String NOTIFY_SERVICE = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static final String NOTIFY_CHARACTERISTIC = "0000ffe4-0000-1000-8000-00805f9b34fb";
    public static final String WRITE_SERVICE = "0000ffe5-0000-1000-8000-00805f9b34fb";
    public static final String WRITE_CHARACTERISTIC = "0000ffe9-0000-1000-8000-00805f9b34fb";

    public int hostId = 1;

    public NycDevice(String mac, String name) {
        super(mac, name);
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

    public boolean weigh(float kg) {
        int hundredths = Math.round(kg * 100);
        return send(new byte[]{0x5A, 0x07, 0x04, 0x00, (byte) (hundredths / 100), (byte) (hundredths % 100)});
    }

    public boolean sport(int count, int seconds, float kcal, int state) {
        int kcalHundredths = Math.round(kcal * 100);
        int whole = kcalHundredths / 100;
        return send(new byte[]{0x5A, 0x14, 0x03, 0x00, (byte) hostId,
                (byte) (count >> 8), (byte) count, (byte) (seconds >> 8), (byte) seconds, (byte) state,
                0x00, 0x00, (byte) (whole >> 8), (byte) whole, (byte) (kcalHundredths % 100)});
    }

    public boolean switched(boolean on) {
        return send(new byte[]{0x5A, 0x05, 0x06, (byte) (on ? 1 : 0)});
    }

    public boolean reset(boolean done) {
        return send(new byte[]{0x5A, 0x06, 0x02, (byte) (done ? 0 : 1)});
    }

    public boolean send(byte[] frame) {
        return notify(UUID.fromString(NOTIFY_SERVICE), UUID.fromString(NOTIFY_CHARACTERISTIC), frame);
    }
}
