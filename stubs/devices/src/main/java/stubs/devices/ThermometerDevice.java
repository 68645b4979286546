// Stand-in for a temperature and humidity meter (not a real device): see the class comment below.
package stubs.devices;

import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * A thermometer (温湿度计), in the byte layout bluetooth.BleThermometerManager reads.
 * <ul>
 * <li>"XL08...": advertises only; bytes 15-16 of the advertisement are the temperature in signed
 * tenths, byte 17 the humidity.</li>
 * <li>"XL0603...": advertisement item 1 is 3 bytes, temperature in signed tenths and humidity; it
 * is also connected, as the XL06 below.</li>
 * <li>"XL06..." (others): connected over the UART service 6e400001 (write ...02, notify ...03) with
 * CRC-16/MODBUS frames, CRC low byte first: the read frame 0104... is answered with 01 04 04,
 * temperature (signed tenths) and humidity as two words; the date frame 0109... is answered with
 * one 01 09 08 frame per stored history record (year - 2000, month, day, hour, temperature,
 * humidity), then the end frame 01 09 01 01.</li>
 * </ul>
 * A run or test gives it the values with {@link #set} and history with {@link #addHistory}.
 */
public class ThermometerDevice extends BleDevice {

    public static final String SERVICE = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String WRITE = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String NOTIFY = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";

    public float temperature;
    public int humidity;

    /**
     * Stored records: the hour they were taken, the temperature and the humidity.
     */
    public static class Record {
        public final Calendar time;
        public final float temperature;
        public final int humidity;

        public Record(Calendar time, float temperature, int humidity) {
            this.time = time;
            this.temperature = temperature;
            this.humidity = humidity;
        }
    }

    public final List<Record> history = new ArrayList<>();

    public ThermometerDevice(String mac, String name) {
        super(mac, name);
    }

    public boolean isConnectable() {
        return name.startsWith("XL06");
    }

    /**
     * New values, advertised at once by a device that advertises them.
     */
    public void set(float temperature, int humidity) {
        this.temperature = temperature;
        this.humidity = humidity;
        advertise();
    }

    public void addHistory(Calendar time, float temperature, int humidity) {
        history.add(new Record(time, temperature, humidity));
    }

    public int tenths() {
        return Math.round(temperature * 10);
    }

    @Override
    protected byte[] advertisement() {
        int t = tenths();
        if (name.startsWith("XL08")) {
            byte[] data = new byte[13];
            data[10] = (byte) (t >> 8);
            data[11] = (byte) t;
            data[12] = (byte) humidity;
            return record(flags(), item(TYPE_MANUFACTURER_DATA, data), nameItem(name));
        } else if (name.startsWith("XL0603")) {
            return record(flags(), item(TYPE_MANUFACTURER_DATA, new byte[]{(byte) (t >> 8), (byte) t, (byte) humidity}),
                    nameItem(name));
        }
        return record(flags(), nameItem(name));
    }

    @Override
    protected List<BluetoothGattService> services() {
        List<BluetoothGattService> services = new ArrayList<>();
        if (isConnectable()) {
            services.add(service(SERVICE, writable(WRITE), notifying(NOTIFY)));
        }
        return services;
    }

    @Override
    protected void onWrite(UUID service, UUID character, byte[] value) {
        String frame = hex(value);
        if (frame.startsWith("0104")) {
            int t = tenths();
            send(new byte[]{0x01, 0x04, 0x04, (byte) (t >> 8), (byte) t, (byte) (humidity >> 8), (byte) humidity});
        } else if (frame.startsWith("0109")) {
            for (Record record : history) {
                int t = Math.round(record.temperature * 10);
                send(new byte[]{0x01, 0x09, 0x08,
                        (byte) (record.time.get(Calendar.YEAR) - 2000), (byte) (record.time.get(Calendar.MONTH) + 1),
                        (byte) record.time.get(Calendar.DAY_OF_MONTH), (byte) record.time.get(Calendar.HOUR_OF_DAY),
                        (byte) (t >> 8), (byte) t, (byte) (record.humidity >> 8), (byte) record.humidity});
            }
            send(new byte[]{0x01, 0x09, 0x01, 0x01});
        }
    }

    /**
     * Notifies the frame with its CRC appended.
     */
    public void send(byte[] frame) {
        int crc = crc16(frame);
        byte[] out = new byte[frame.length + 2];
        System.arraycopy(frame, 0, out, 0, frame.length);
        out[frame.length] = (byte) crc;
        out[frame.length + 1] = (byte) (crc >> 8);
        notify(UUID.fromString(SERVICE), UUID.fromString(NOTIFY), out);
    }

    /**
     * CRC-16/MODBUS.
     */
    public static int crc16(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        return crc;
    }
}
