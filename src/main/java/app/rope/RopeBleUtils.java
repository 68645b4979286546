package app.rope;

import android.os.Handler;
import android.os.Looper;

import com.quatatix.smart.rope.lib.RopeConnectState;
import com.quatatix.smart.rope.lib.RopeMode;
import com.quatatix.smart.rope.lib.RopeSkipState;
import com.quatatix.smart.rope.lib.bean.SkipData;
import com.quatatix.smart.rope.lib.ble.BaseBleUtils;
import com.quatatix.smart.rope.lib.callback.ConnectCallback;
import com.quatatix.smart.rope.lib.callback.ConnectChangeCallback;
import com.quatatix.smart.rope.lib.callback.SyncTimeCallback;

import app.ble.BleClient;
import app.ble.model.BleResponse;
import app.ble.options.ConnectOptions;
import app.ble.response.ConnectCallback2;
import app.ble.response.NotifyCallback;
import app.ble.response.WriteCallback;
import app.model2.DeviceState;
import app.utils.ByteUtil;
import app.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 跳绳蓝牙驱动（XL02，型号0）
 * <p>
 * The rope is reached through the UART-like service below: commands are written to WRITE_UUID and
 * frames arrive on NOTIFY_UUID. The command bodies and the frame payloads are the ones the
 * Broadlink rope uses (see BroadlinkBleUtils), without its user prefix:
 * <ul>
 * <li>commands (hex): targets "0102" count + "0202" time (each two bytes, low byte first), stop
 * "030100", read "040102", buzzer "050101", history query "0601", history clear "0701", battery
 * "0801";</li>
 * <li>frames: byte 0 is the type. Type 0x00 is the live state: b2 mode (0 free, 1 time, 2 count,
 * 3 count and time), b3-4 count, b5-6 target count, b7-8 time, b9-10 target time, b11-12 trips,
 * b13-14 longest streak, b15 state (0 skipping, 1 end, 2 reset, 3 switch), pairs low byte first.
 * Type 0x0B is one history record: b1 record index, b7-8 seconds, b9-10 total, b11-12 target
 * count, b13-14 target time. Type 0x08 is the battery: b1 percent.</li>
 * </ul>
 */
public class RopeBleUtils extends BaseBleUtils {

    public static final UUID SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID WRITE_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID NOTIFY_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

    public static RopeBleUtils ropeBleUtils;

    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * History records by their index, so a record sent twice is kept once.
     */
    public Map<Integer, DeviceState> historyDataMap = new HashMap<>();

    public static RopeBleUtils getInstance() {
        if (ropeBleUtils == null) {
            ropeBleUtils = new RopeBleUtils();
        }
        return ropeBleUtils;
    }

    /**
     * timeoutMillis is the time to wait for the link. Once the link is up the frames are
     * subscribed, the stored history and the battery are asked for, and the listeners hear
     * onConnected.
     */
    @Override
    public void connect(String mac, int timeoutMillis, ConnectCallback callback) {
        ConnectOptions options = new ConnectOptions.BleConfigBuilder().setConnectTimeout(timeoutMillis).build();
        BleManagerHolder.getBleManager().connect(mac, options, new ConnectCallback2() {
            @Override
            public void onConnectResult(int code, BleResponse response) {
                if (code != BleClient.CODE_SUCCESS) {
                    ropeStatus = RopeConnectState.NO_CONNECT;
                    if (callback != null) {
                        callback.onConnectFail();
                    }
                    return;
                }
                BleManagerHolder.getBleManager().subscribe(mac, SERVICE_UUID, NOTIFY_UUID, new NotifyCallback() {
                    @Override
                    public void onSubscribed(int code) {
                        if (code != BleClient.CODE_SUCCESS) {
                            ropeStatus = RopeConnectState.NO_CONNECT;
                            if (callback != null) {
                                callback.onConnectFail();
                            }
                            return;
                        }
                        ropeStatus = RopeConnectState.CONNECTED;
                        connectSuccessCount++;
                        if (callback != null) {
                            callback.onConnectSuccess();
                        }
                        for (ConnectChangeCallback connectChangeCallback : mConnectChangeCallbackList) {
                            connectChangeCallback.onConnected();
                        }
                        getHistory(mac);
                        requestBattery(mac);
                    }

                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        onFrame(value);
                    }
                });
            }
        });
    }

    public final void send(String mac, String hex) {
        BleManagerHolder.getBleManager().write(mac, SERVICE_UUID, WRITE_UUID, ByteUtil.hexToBytes(hex), new WriteCallback() {
            @Override
            public void onWriteResult(int code) {
            }
        });
    }

    /**
     * "012c" becomes "2c01": the low byte goes first.
     */
    public final String lowFirst(int value) {
        String hex = ByteUtil.padLeft(Integer.toHexString(value), 4);
        return hex.substring(2, 4) + hex.substring(0, 2);
    }

    /**
     * Both targets go out in one command; 0 means no target.
     */
    @Override
    public void setSkipCountAndTime(String mac, int jumpCount, int duration) {
        continuousMax = 0;
        send(mac, "0102" + lowFirst(jumpCount) + "0202" + lowFirst(duration));
    }

    @Override
    public void stopSkip(String mac) {
        send(mac, "030100");
    }

    @Override
    public void buzzer(String mac) {
        send(mac, "050101");
    }

    @Override
    public void read(String mac) {
        send(mac, "040102");
    }

    /**
     * The records that arrive within 2000 ms are handed on together, then the rope's copy is
     * cleared.
     */
    @Override
    public void getHistory(String mac) {
        historyDataMap.clear();
        send(mac, "0601");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mHistoryDataList.size() > 0) {
                    List<DeviceState> list = mHistoryDataList;
                    mHistoryDataList = new ArrayList<>();
                    if (mHistoryDataCallback != null) {
                        mHistoryDataCallback.onReceiveHistoryData(list);
                    }
                }
                send(mac, "0701");
            }
        }, 2000);
    }

    @Override
    public void requestBattery(String mac) {
        send(mac, "0801");
    }

    /**
     * Only stores the callback; the rope keeps no clock.
     */
    @Override
    public void syncTime(String mac, SyncTimeCallback callback) {
        this.mSyncTimeCallback = callback;
    }

    @Override
    public boolean buzzerEnable() {
        return true;
    }

    public final int pair(byte[] bytes, int low) {
        return ByteUtil.bytesToShort(new byte[]{bytes[low + 1], bytes[low]});
    }

    public void onFrame(byte[] bytes) {
        if (bytes == null || bytes.length < 2) {
            return;
        }
        if (bytes[0] == 0x00 && bytes.length >= 16) {
            SkipData skipData = new SkipData();
            skipData.setSkipCount(pair(bytes, 3));
            skipData.setTargetCount(pair(bytes, 5));
            skipData.setSkipTime(pair(bytes, 7));
            skipData.setTargetTime(pair(bytes, 9));
            skipData.setTripCount(pair(bytes, 11));
            // The longest streak since the targets were last set.
            if (pair(bytes, 13) > continuousMax) {
                continuousMax = pair(bytes, 13);
            }
            skipData.setContinuousCount(continuousMax);
            switch (bytes[2]) {
                case 0:
                    skipData.setRopeMode(RopeMode.FREE);
                    break;
                case 1:
                    skipData.setRopeMode(RopeMode.TIME);
                    break;
                case 2:
                    skipData.setRopeMode(RopeMode.COUNT);
                    break;
                case 3:
                    skipData.setRopeMode(RopeMode.COUNT_TIME);
                    break;
            }
            switch (bytes[15]) {
                case 0:
                    skipData.setSkipState(RopeSkipState.NORMAL);
                    break;
                case 1:
                    skipData.setSkipState(RopeSkipState.END);
                    break;
                case 2:
                    skipData.setSkipState(RopeSkipState.RESET);
                    break;
                case 3:
                    skipData.setSkipState(RopeSkipState.SWITCH);
                    break;
            }
            if (mSkipCallback != null) {
                mSkipCallback.onSkip(skipData);
            }
        } else if (bytes[0] == 0x0B && bytes.length >= 15) {
            int index = bytes[1];
            if (!historyDataMap.containsKey(index)) {
                DeviceState state = new DeviceState();
                int mode = pair(bytes, 7);
                int total = pair(bytes, 9);
                int targetCount = pair(bytes, 11);
                int targetTime = pair(bytes, 13);
                state.setIndex(mode);
                state.setTotal(total);
                state.setPage(targetCount);
                state.setSize(targetTime);
                state.setName(DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
                if (targetCount > 0 && targetTime == 0) {
                    state.setLevel(RopeMode.COUNT.mode);
                } else if (targetCount == 0 && targetTime > 0) {
                    state.setLevel(RopeMode.TIME.mode);
                } else if (targetCount + targetTime == 0) {
                    state.setLevel(RopeMode.FREE.mode);
                } else {
                    state.setLevel(RopeMode.COUNT_TIME.mode);
                }
                if (total > 0 && mode > 0) {
                    historyDataMap.put(index, state);
                    mHistoryDataList.add(state);
                }
            }
        } else if (bytes[0] == 0x08) {
            battery = bytes[1];
        }
    }
}
