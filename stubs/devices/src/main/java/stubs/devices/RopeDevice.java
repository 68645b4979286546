// Stand-in for a jump rope (not a real device): see the class comment below.
package stubs.devices;

import android.bluetooth.BluetoothGattService;

import cn.com.broadlink.blelight.BLSBleLight;
import cn.com.broadlink.blelight.bean.BLEDeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A jump rope. It advertises its name ("XL02..." or "CK..."), which is all that
 * com.quatatix.smart.rope.lib.ble.BaseBleUtils.search reads. Its values and commands are those
 * BroadlinkBleUtils reads and sends (pairs low byte first); it speaks them in one of two ways.
 * <ul>
 * <li>Over GATT, as app.rope.RopeBleUtils reads it: the UART service 6e400001 (write ...02, notify
 * ...03). It takes the commands 0102/0202 and a pair (target count, target seconds), 030100 (stop),
 * 040102 (read), 050101 (buzzer), 0601 (history), 0701 (clear history), 0801 (battery), and sends
 * frames whose first byte is the type: 00 and the 15-byte report below (also sent on its own while
 * it is skipping), 0B and a 14-byte history record, 08 and the battery percent.</li>
 * <li>As a Broadlink rope ({@link #broadlink}), through the BLSBleLight stand-in at the short
 * address given by the last byte of its address: the discover broadcast is answered with its device
 * info (did = its address, type 44313 = 0xAD19), the add packet for its did with a heartbeat, a
 * status query with a type 0 report, a history query with one type 11 record each; commands come
 * after the 8-character user prefix.</li>
 * </ul>
 * The report is 15 bytes: spare, mode, count, target count, seconds, target seconds, trips, longest
 * streak (pairs), then the state (0 skipping, 1 ended). Every Broadlink packet for it is kept in
 * {@link #packets}, every GATT write in {@link #writes}. A run or test makes it skip with
 * {@link #skip}.
 */
public class RopeDevice extends BleDevice {

    public static final String SERVICE = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String WRITE = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String NOTIFY = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";

    public boolean broadlink;
    public int mode;
    public int count;
    public int seconds;
    public int targetCount;
    public int targetSeconds;
    public int trips;
    public int longestStreak;
    public int state;
    public int battery = 100;

    public final List<String> packets = new ArrayList<>();
    public final List<byte[]> history = new ArrayList<>();

    public RopeDevice(String mac, String name, boolean broadlink) {
        super(mac, name);
        this.broadlink = broadlink;
    }

    public int shortAddr() {
        return Integer.parseInt(mac.substring(mac.length() - 2), 16);
    }

    @Override
    public BleDevice present() {
        super.present();
        if (broadlink) {
            BLSBleLight.deviceSide = this::onPacket;
        }
        return this;
    }

    @Override
    protected byte[] advertisement() {
        return record(flags(), nameItem(name));
    }

    @Override
    protected List<BluetoothGattService> services() {
        List<BluetoothGattService> services = new ArrayList<>();
        if (!broadlink) {
            services.add(service(SERVICE, writable(WRITE), notifying(NOTIFY)));
        }
        return services;
    }

    public void skip(int count, int seconds, int longestStreak) {
        this.count = count;
        this.seconds = seconds;
        this.longestStreak = longestStreak;
        if (!broadlink) {
            send(0x00, report());
        }
    }

    /**
     * Notifies a GATT frame: its type, then the payload.
     */
    public boolean send(int type, byte[] payload) {
        byte[] frame = new byte[payload.length + 1];
        frame[0] = (byte) type;
        System.arraycopy(payload, 0, frame, 1, payload.length);
        return notify(UUID.fromString(SERVICE), UUID.fromString(NOTIFY), frame);
    }

    @Override
    protected void onWrite(UUID service, UUID character, byte[] value) {
        String frame = hex(value);
        if (frame.startsWith("040102")) {
            send(0x00, report());
        } else if (frame.startsWith("0601")) {
            for (byte[] record : history) {
                send(0x0B, record);
            }
        } else if (frame.startsWith("0701")) {
            history.clear();
        } else if (frame.startsWith("0801")) {
            send(0x08, new byte[]{(byte) battery});
        } else {
            command(frame);
        }
    }

    /**
     * A stored record, as BroadlinkBleUtils reads it: the seconds, the total, the target count and
     * the target seconds (the app takes the mode from the targets).
     */
    public void addHistory(int seconds, int total, int targetCount, int targetSeconds) {
        history.add(new byte[]{(byte) history.size(), 0, 0, 0, 0, 0,
                (byte) seconds, (byte) (seconds >> 8), (byte) total, (byte) (total >> 8),
                (byte) targetCount, (byte) (targetCount >> 8), (byte) targetSeconds, (byte) (targetSeconds >> 8)});
    }

    public byte[] report() {
        return new byte[]{0, (byte) mode,
                (byte) count, (byte) (count >> 8), (byte) targetCount, (byte) (targetCount >> 8),
                (byte) seconds, (byte) (seconds >> 8), (byte) targetSeconds, (byte) (targetSeconds >> 8),
                (byte) trips, (byte) (trips >> 8), (byte) longestStreak, (byte) (longestStreak >> 8),
                (byte) state};
    }

    public void onPacket(String packet) {
        int addr = shortAddr();
        if (packet.equals("discover")) {
            BLEDeviceInfo info = new BLEDeviceInfo();
            info.did = mac;
            info.name = name;
            info.type = 0xAD19;
            handler.post(() -> BLSBleLight.receiveScan(info));
            return;
        }
        int colon = packet.indexOf(':');
        String[] args = packet.substring(colon + 1).split(",");
        String kind = packet.substring(0, colon);
        if (kind.equals("add") && args[0].equals(mac)) {
            packets.add(packet);
            handler.post(() -> BLSBleLight.receiveHeartBeat(addr, 0, ""));
        } else if (kind.equals("query")) {
            for (String a : args) {
                if (Integer.parseInt(a) == addr) {
                    packets.add(packet);
                    handler.post(() -> BLSBleLight.receiveDevState(addr, 0, report()));
                }
            }
        } else if ((kind.equals("control") || kind.equals("passThrough")) && Integer.parseInt(args[0]) == addr) {
            packets.add(packet);
            command(args[1].length() > 8 ? args[1].substring(8) : "");
        } else if (kind.equals("historyQuery") && Integer.parseInt(args[0]) == addr) {
            packets.add(packet);
            for (byte[] record : history) {
                handler.post(() -> BLSBleLight.receiveDevState(addr, 11, record));
            }
        } else if (kind.equals("historyClear") && Integer.parseInt(args[0]) == addr) {
            packets.add(packet);
            history.clear();
        }
    }

    public void command(String command) {
        while (command.length() >= 8 && (command.startsWith("0102") || command.startsWith("0202"))) {
            int value = Integer.parseInt(command.substring(6, 8) + command.substring(4, 6), 16);
            if (command.startsWith("0102")) {
                targetCount = value;
            } else {
                targetSeconds = value;
            }
            command = command.substring(8);
        }
        if (command.startsWith("030100")) {
            state = 1;
        }
    }
}
