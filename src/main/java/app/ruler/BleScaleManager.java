/*
 * Drives a Bluetooth LE measuring tape in two modes, chosen by the advertised name. Devices named
 * XLA or XL1 are read passively from their advertisement data. Devices whose name starts with XL0B
 * are connected, subscribed for notifications and sent checksummed command frames. Every result
 * goes to a single ScaleListener as connect, reading, failure or disconnect events. The flags
 * ready, connecting, hasDevice and online are shared by the scan, connect and timeout callbacks.
 * In broadcast mode a one-second handler check reports a disconnect after 5 seconds without data.
 * Call setListener before scan, because events that arrive with no listener are dropped.
 */
package app.ruler;

import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.ble.BleClient;
import app.ble.adv.AdvParser;
import app.ble.adv.AdvRecord;
import app.ble.model.BleResponse;
import app.ble.response.ConnectCallback2;
import app.ble.response.NotifyCallback;
import app.ble.response.WriteCallback;
import app.ble.status.DisconnectCallback;
import app.search.ScanResult;
import app.search.SearchResults;
import app.search.listener.MeasureListener;
import app.utils.ByteUtil;
import app.utils.LogUtil;
import app.utils.MacUtil;

import java.util.List;
import java.util.UUID;

public class BleScaleManager {

    public BleClient bleClient;
    /**
     * The single receiver of events. It may be null, and then every callback skips reporting.
     */
    public ScaleListener listener;

    /**
     * Set by the first broadcast reading or a successful connection; cleared by disconnect(String),
     * by stopSearch() and by the 5-second timeout.
     */
    public boolean ready;

    /**
     * True while a non-reconnect scan should restart itself on timeout; it is cleared by
     * stopSearch and when an XL0B device is seen.
     */
    public boolean connecting;

    /**
     * Records the reconnect argument of the latest scan call; the scan callbacks read their
     * captured parameter.
     */
    public boolean reconnectOnFail;

    /**
     * Reset by each scan and set on the first XL0B result, so only one connect is attempted per
     * scan; a reconnect scan checks it on timeout to decide whether to report onConnectFail.
     */
    public boolean hasDevice;

    /**
     * True after an XL0B device is found and false after an XLA/XL1 broadcast; sendSetting and
     * sendStatusRequest write only while it is true.
     */
    public boolean online;

    /**
     * Built with the looper of the constructing thread, so the manager must be created on a thread
     * that has a looper, such as the main thread.
     */
    public Handler timeoutHandler;

    public final int MSG_CHECK_TIMEOUT = 1000;

    /**
     * Exact name of broadcast-mode devices; onScanResult also accepts the literal name XL1.
     */
    public final String prefixXla = "XLA";

    /**
     * Name prefix of the devices that are connected and commanded.
     */
    public final String prefixXl0b = "XL0B";

    /**
     * Used only as the log tag for broadcast readings.
     */
    public final String tapeName = "体围尺";

    /**
     * Starts at 0, so a first broadcast reading of exactly 0 is reported as -1, the same as an
     * unchanged reading.
     */
    public float lastWeight;

    /**
     * Time in milliseconds of the last accepted broadcast reading, compared by the timeout check.
     */
    public long lastReceiveTime;

    /**
     * Service and characteristic that every command frame is written to.
     */
    public static final String WRITE_SERVICE_UUID =
            "0000ffe5-0000-1000-8000-00805f9b34fb";
    public static final String WRITE_CHARACTERISTIC_UUID =
            "0000ffe9-0000-1000-8000-00805f9b34fb";

    /**
     * Service and characteristic subscribed after a connection to receive measurement frames.
     */
    public static final String NOTIFY_SERVICE_UUID =
            "0000ffe0-0000-1000-8000-00805f9b34fb";

    public static final String NOTIFY_CHARACTERISTIC_UUID =
            "0000ffe4-0000-1000-8000-00805f9b34fb";

    public BleScaleManager(Context context) {
        bleClient = new BleClient(context);

        timeoutHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // This check runs 1 s after each scheduleTimeout call. Once more than 5000 ms have
                // passed since the last reading, it clears ready, reports the disconnect and does
                // not reschedule. Example: with a reading at t=0, the checks at 1 s to 5 s
                // reschedule, because 5000 is not greater than 5000, and the check near 6 s stops
                // the chain. The next reading restarts it.
                if (msg.what == MSG_CHECK_TIMEOUT) {
                    long now = System.currentTimeMillis();
                    if (now -
                            lastReceiveTime > 5000) {
                        // 5秒没收到数据，认为断开
                        ready = false;
                        if (listener != null) {
                            listener.onDisconnected();
                        }
                    } else {
                        scheduleTimeout();
                    }
                }
                // Returning false passes the message on to Handler.handleMessage, which does
                // nothing in a plain Handler.
                return false;
            }
        });
    }

    /**
     * The frame is A5070101 followed by ByteUtil.shortToHex(setValue), and writeFrame then appends
     * the checksum. The call silently does nothing unless online is set.
     */
    public void sendSetting(String mac, int setValue) {
        if (online) {
            String type = "A5070101";

            String settingValue = ByteUtil.shortToHex(setValue);

            String payload = type + settingValue;

            writeFrame(mac, payload);

        }
    }

    /**
     * A fixed status query frame, also sent only while online.
     */
    public void sendStatusRequest(String mac) {
        if (online) {
            String payload = "A507010000";

            writeFrame(mac, payload);
        }
    }

    /**
     * Clearing connecting ends the non-reconnect rescan loop, and removing all handler messages
     * cancels a pending timeout check, so no onDisconnected follows from it.
     */
    public void stopSearch() {
        connecting = false;
        ready = false;
        bleClient.stopSearch();
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Appends a one-byte checksum, the sum of all payload bytes kept to 8 bits. Example: A5050200
     * sums to 0xA5+0x05+0x02+0x00 = 0xAC, so the frame written is A5050200 followed by AC.
     */
    public final void writeFrame(String mac, String payload) {
        byte[] body = ByteUtil.hexToBytes(payload);

        // 校验和：各字节累加的低8位
        byte[] data = new byte[1];
        data[0] = 0;
        for (int i = 0; i < body.length; i++) {
            // Byte addition wraps on overflow, which keeps only the low 8 bits. For example,
            // 0xA5+0xA5 = 0x14A is stored as 0x4A.
            data[0] += body[i];
        }
        String str = ByteUtil.bytesToHexChars(data);
        payload = payload + str;
        // The write result is ignored, so a failed write is neither retried nor reported.
        bleClient.write(mac, UUID.fromString(WRITE_SERVICE_UUID),
                UUID.fromString(WRITE_CHARACTERISTIC_UUID),
                ByteUtil.hexToBytes(payload),
                new WriteCallback() {
                    @Override
                    public void onWriteResult(int i) {

                    }
                });
    }

    /**
     * Queues a single check 1 s later; the check re-queues itself while readings keep arriving.
     */
    public final void scheduleTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.sendEmptyMessageDelayed(MSG_CHECK_TIMEOUT, 1000);
        }
    }

    /**
     * Clears ready even when the address is empty, and passes the client the address as formatted
     * by MacUtil. Pending timeout checks are left queued.
     */
    public void disconnect(String macAddress) {
        ready = false;
        if (!TextUtils.isEmpty(macAddress)) {
            bleClient.disconnect(MacUtil.formatMacAddress(macAddress));
        }
    }

    /**
     * Each call resets hasDevice and sets connecting before searching. A reconnect scan ignores
     * broadcast devices and reports onConnectFail if its search times out without finding an XL0B
     * device. A normal scan restarts the search on timeout for as long as connecting stays true.
     */
    public void scan(final boolean reconnect) {


        reconnectOnFail = reconnect;
        hasDevice = false;
        connecting = true;

        SearchResults request = new SearchResults.Builder().addItemIfEnabled(15000).build();
        bleClient.search(request, new MeasureListener() {

            @Override
            public void onScanStart() {

            }

            @Override
            public void onScanTimeout() {
                if (reconnect) {
                    if (!hasDevice) {
                        if (listener != null) {
                            listener.onConnectFail();
                        }
                    }
                } else {
                    // connecting is cleared by stopSearch() or by finding an XL0B device, which
                    // ends this rescan loop.
                    if (connecting) {
                        scan(reconnect);
                    }
                }
            }

            @Override
            public void onScanStop() {

            }

            @Override
            public void onScanResult(ScanResult result) {
                // Results without a name are skipped. XLA and XL1 are matched exactly, and XL0B by
                // prefix.
                if (TextUtils.isEmpty(result.getName())) {
                    return;
                }
                if (result.getName().equals(prefixXla) || result.getName().equals("XL1")) {
                    // Reconnect scans look only for XL0B devices.
                    if (reconnect) return;

                    // Broadcast devices take no commands, so command sends stay off while one is
                    // being read.
                    online = false;

                    //解析广播包
                    AdvParser advParser = new AdvParser(result.scanRecord);

                    List<AdvRecord> advRecords = advParser.records;
                    if (advRecords != null) {
                        try {
                            if (advRecords.size() > 1) {
                                // The second advertisement record must be exactly 10 bytes, which
                                // is 20 hex characters. Characters 0-3 hold the raw reading, 4-5 a
                                // flag byte, and 8-19 the id reported to the listener.
                                String rawData = ByteUtil.bytesToHexChars(advRecords.get(1).bytes);
                                if (rawData.length() == 20) {
                                    String macFromName = rawData.substring(8, 20);

                                    String killId = macFromName;

                                    //解析广播数据
                                    String value_hundreds = rawData.substring(0, 4);
                                    int value_int_hundreds = Integer.parseInt(value_hundreds, 16);
                                    String data_height = ByteUtil.byteToBinary(ByteUtil.hexToByte(rawData.substring(4, 6)));
                                    // Characters 5 and 6 of the flag byte's binary string choose
                                    // the scaling. 00 divides by 10, 01 keeps the value, 10
                                    // divides by 100, and 11 also leaves it unchanged. Example:
                                    // raw 04D2 = 1234 with flag 00 gives 123.4.
                                    String flag = data_height.substring(5, 7);

                                    float value = value_int_hundreds;

                                    if (flag.equals("00")) {
                                        value = value / 10;
                                    } else if (flag.equals("01")) {
                                        // 01：数值不做换算
                                    } else if (flag.equals("10")) {
                                        value = value / 100;
                                    }

                                    // Values above 200 after scaling are dropped before
                                    // lastWeight, the timestamp or ready change, so they do not
                                    // keep the timeout alive.
                                    if (value > 200) {
                                        return;
                                    }

                                    if (listener != null) {
                                        // A reading equal to the previous one is sent as -1. In
                                        // broadcast mode the height argument is 0 and isStable is
                                        // true on every call.
                                        if (lastWeight != value) {
                                            listener.onWeightReceived(killId,
                                                    value, 0, true);
                                        } else {
                                            listener.onWeightReceived(killId, -1, 0, true);
                                        }
                                    }
                                    lastWeight = value;

                                    LogUtil.logErrorWithTag(tapeName, data_height);
                                    // Refreshing this time is what keeps the timeout check
                                    // rescheduling.
                                    lastReceiveTime = System.currentTimeMillis();

                                    // Only the first reading after ready was false reports a
                                    // connection and starts the timeout chain.
                                    if (!ready) {
                                        ready = true;
                                        scheduleTimeout();
                                        if (listener != null) {
                                            listener.onDeviceConnected(killId);
                                        }
                                    }

                                }
                            }
                        } catch (Exception e) {
                            // Malformed data, such as non-hex characters that make parseInt throw,
                            // drops only this result, and scanning continues.
                            e.printStackTrace();
                        }

                    }

                } else if (result.getName().startsWith(prefixXl0b)) {
                    // Seeing an XL0B device ends the rescan loop and enables command sends.
                    connecting = false;
                    online = true;
                    //连接体围尺
                    if (!hasDevice) {
                        hasDevice = true;
                        String macAddress = result.getAddress();
                        connectDevice(macAddress);
                    }


                }
            }
        });
    }

    /**
     * Start, stop and sync share the A50502 prefix and differ only in the last byte (00, 01, 05).
     * Unlike sendSetting, these frames are written without checking online.
     */
    public final void requestStartMeasure(String macAddress) {
        writeFrame(macAddress, "A5050200");

    }

    public final void requestStopMeasure(String macAddress) {
        writeFrame(macAddress, "A5050201");

    }

    public final void requestSync(String macAddress) {
        writeFrame(macAddress, "A5050205");

    }

    /**
     * A globalCode of 0 means success. The manager then sets ready, tells the listener, subscribes
     * to notifications (which sends start-measure) and registers a disconnect callback. No timeout
     * chain is started in this mode.
     */
    public final void connectDevice(String macAddress) {
        bleClient.connect(macAddress, new ConnectCallback2() {
            @Override
            public void onConnectResult(int globalCode,
                                        BleResponse response) {
                if (globalCode == 0) {
                    //连接成功
                    ready = true;
                    if (listener != null) {
                        listener.onDeviceConnected(macAddress);
                    }
                    // 订阅反馈数据
                    subscribeNotify(macAddress);
                    bleClient.registerDisconnectCallback(macAddress, new DisconnectCallback() {

                        @Override
                        public void onDisconnect(String device, int reason) {
                            // A connected status is not reported to the listener.
                            if (reason != BleClient.STATUS_CONNECTED) {
                                if (listener != null) {
                                    listener.onDisconnected();
                                }
                            }
                        }
                    });

                } else {
                    // Any nonzero code is reported only as onConnectFail; the code itself is not
                    // passed on.
                    if (listener != null) {
                        listener.onConnectFail();
                    }
                }
            }
        });
    }

    public boolean isOpenBluetooth() {
        return bleClient.isOpenBluetooth();
    }

    /**
     * True only when the client reports BluetoothProfile.STATE_CONNECTED for this address.
     */
    public boolean isAddressConnected(String mac) {
        return bleClient.getConnectState(mac) == BluetoothProfile.STATE_CONNECTED;
    }

    public boolean isOnline() {
        return this.online;
    }

    public final void subscribeNotify(String macAddress) {
        bleClient.subscribe(macAddress,
                UUID.fromString(NOTIFY_SERVICE_UUID),
                UUID.fromString(NOTIFY_CHARACTERISTIC_UUID),
                new NotifyCallback() {

                    @Override
                    public void onSubscribed(int code) {

                        // Start-measure is sent only after a successful subscription, so no
                        // measurement frame can arrive before notifications are active.
                        if (code == 0) {
                            requestStartMeasure(macAddress);
                        }


                    }

                    @Override
                    public void onNotify(UUID service,
                                         UUID character,
                                         byte[] bytes) {
                        String label = "体围尺";

                        String rawData = ByteUtil.bytesToHexChars(bytes);

                        // Frames shorter than 20 hex characters (10 bytes) are dropped; longer
                        // ones are read at the same offsets and the rest is ignored.
                        if (rawData.length() < 20) {
                            return;
                        }
                        // Characters 16-17 are the stability flag, where 01 means stable.
                        // Characters 8-11 hold an unscaled limit value, and characters 12-15 hold
                        // the reading in tenths. Example: 0064 and 03E8 give a limit of 100 and a
                        // value of 100.0.
                        String afterHandleData = rawData.substring(16, 18);
                        String height = rawData.substring(8, 12);
                        float value_int_height = Integer.parseInt(height, 16);

                        String weight = rawData.substring(12, 16);
                        int value_int_weight = Integer.parseInt(weight, 16);
                        float value = value_int_weight;
                        value = value / 10;

                        if (afterHandleData.equals("01")) {
                            if (listener != null) {
                                // The scaled value goes into the listener's kg argument and the
                                // limit value into its height argument. Only stable frames are
                                // logged.
                                listener.onWeightReceived(macAddress, value, value_int_height, true);
                            }
                            LogUtil.logErrorWithTag(label, rawData + "；限位高度" + value_int_height + ";高度：" + value);
                        } else {
                            if (listener != null) {
                                listener.onWeightReceived(macAddress, value, value_int_height, false);
                            }
                        }

                    }
                });
    }

    /**
     * Replaces any previous listener; passing null silences all events.
     */
    public void setListener(ScaleListener listener) {
        this.listener = listener;
    }
}
