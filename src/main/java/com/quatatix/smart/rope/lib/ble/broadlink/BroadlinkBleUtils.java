package com.quatatix.smart.rope.lib.ble.broadlink;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.com.broadlink.blelight.BLSBleLight;
import cn.com.broadlink.blelight.bean.BLEDeviceInfo;
import cn.com.broadlink.blelight.interfaces.OnDevHeartBeatCallback;
import cn.com.broadlink.blelight.interfaces.OnDevScanCallback;
import cn.com.broadlink.blelight.interfaces.OnDevStateCallback;

import com.quatatix.smart.rope.lib.RopeConnectState;
import com.quatatix.smart.rope.lib.RopeMode;
import com.quatatix.smart.rope.lib.RopeSkipState;
import com.quatatix.smart.rope.lib.bean.SkipData;
import com.quatatix.smart.rope.lib.ble.BaseBleUtils;
import com.quatatix.smart.rope.lib.ble.RopeBleManager;
import com.quatatix.smart.rope.lib.callback.ConnectCallback;
import com.quatatix.smart.rope.lib.callback.ConnectChangeCallback;
import com.quatatix.smart.rope.lib.callback.SearchCallback;
import com.quatatix.smart.rope.lib.callback.SyncTimeCallback;

import app.model2.DeviceState;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.utils.DateUtil;
import app.utils.ByteUtil;
import app.utils.SignUtil;

/**
 * Singleton rope driver on top of BLSBleLight. Search, add, heartbeat and timeout all run as
 * self-reposting messages on one shared handler, and each loop stops only when its flag is
 * cleared.
 */
public class BroadlinkBleUtils extends BaseBleUtils {
    private static final String TAG = "博联";
    private static final int SEARCH_CODE = 100;
    private static final int ADD_CODE = 101;
    private static final int SEND_HEART_RATE_CODE = 102;
    private static final int CHECK_HEART_RATE_CODE = 103;
    private static final int SYNC_HISTORY_CODE = 104;
    private static final int START_SKIP_CODE = 105;
    private static final int SYNC_RATE = 106;
    private static final int STOP_SKIP = 107;
    private static final int FENGMINGQI_CODE = 108;
    private boolean mConnected = false;
    private OnDevStateCallback onDevStateCallback;
    /**
     * 是否正在跳绳
     */
    private boolean mSkiping;
    private boolean startSkiped = false;
    private static Handler handler;
    private static BroadlinkBleUtils broadlinkBleUtils;
    /**
     * 是否正在添加设备
     */
    private static boolean mConfigDevice = false;
    private String userId;
    private Map<Integer, DeviceState> historyDataMap = new HashMap<>();
    /**
     * 是否已经开始搜索了
     */
    private static boolean mSearch = false;
    /**
     * 上一条发送命令的时间
     */
    private static long lastSendCommandTime;
    /**
     * 是否已经开启了接收服务
     */
    private static boolean mStartReceiveService = false;
    /**
     * 是否发送心跳
     */
    private static boolean mSendHeartRate = false;
    /**
     * 是否已首次连接成功
     */
    private boolean firstConnectSuccess;
    private boolean hasConnectFailRemind;
    private boolean mHasConnectBreak;

    private BroadlinkBleUtils() {
        init(RopeBleManager.getApplication());
    }

    private String getCommandPre(String userId) {
        String mCode = SignUtil.sign(userId);
        // Keeps the last 8 characters of the encoded user id. An encoded value shorter than 8
        // characters throws StringIndexOutOfBoundsException.
        mCode = mCode.substring(mCode.length() - 8);
        Log.e(TAG, "命令前缀：" + mCode);
        return mCode;
    }

    /**
     * Created lazily on first call. The constructor also initializes the SDK and the shared
     * handler.
     */
    public static BroadlinkBleUtils getInstance() {
        if (broadlinkBleUtils == null)
            broadlinkBleUtils = new BroadlinkBleUtils();
        return broadlinkBleUtils;
    }

    private int getShortAddr(String mac) {
        // The short address is the last two characters of the mac read as hex, e.g. "...:3F" gives
        // 63, so it always falls in 0–255. A non-hex tail throws NumberFormatException.
        String shortAddr = mac.substring(mac.length() - 2);
        int addr = Integer.parseInt(shortAddr, 16);
        Log.e(TAG, "短地址：" + addr);
        return addr;
    }

    private void init(Application app) {
        BLSBleLight.init(app);
        BLSBleLight.setBLEControlKey("BLE_CONTROL_KEY");
        // The handler is static and built once. Handler(Callback) binds to the calling thread's
        // Looper, so the first getInstance() must run on a thread that has one.
        if (handler == null) {
            handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message msg) {
                    if (msg.what == SEARCH_CODE) {
                        sendStartDiscoverPackage();
                    } else if (msg.what == ADD_CODE) {
                        Object obj = msg.obj;
                        if (obj != null) {
                            if (obj instanceof BroadlinkDeviceInfo) {
                                BroadlinkDeviceInfo bleDeviceInfo = (BroadlinkDeviceInfo) obj;
                                sendDiscResWithDevice(bleDeviceInfo);
                            }
                        }
                    } else if (msg.what == CHECK_HEART_RATE_CODE) {
                        // A device counts as lost when no state callback arrives for more than
                        // 5000 ms while connected; a connect attempt with no answer in that time
                        // fails, and no break is reported for it.
                        ConnectCallback failedCallback = null;
                        if (System.currentTimeMillis() - heartBeatTime > 5000 && (mConnected || mConnectCallback != null)) {
                            if (mConnected) {
                                for (ConnectChangeCallback callback : mConnectChangeCallbackList) {
                                    callback.onConnectBreak();
                                }
                            }
                            stopBleReceiveService();
                            if (mConnected) {//连接成功再报告断开
                                mHasConnectBreak = true;
                                hasConnectFailRemind = true;
                            } else {
                                failedCallback = mConnectCallback;
                                mConnectCallback = null;
                                if (!hasConnectFailRemind) {
                                    hasConnectFailRemind = true;
                                }
                            }
                            ropeStatus = RopeConnectState.NO_CONNECT;
                            mConnected = false;
                        }
                        // Reposts itself every 2000 ms whether or not a timeout fired, so the
                        // check runs until removed. connect() removes pending copies first, to
                        // keep only one loop.
                        handler.sendEmptyMessageDelayed(CHECK_HEART_RATE_CODE, 2000);
                        // Told last: onConnectFail may call connect(), which resets the state and
                        // this loop.
                        if (failedCallback != null) {
                            failedCallback.onConnectFail();
                        }
                    } else if (msg.what == SEND_HEART_RATE_CODE) {
                        String mac = (String) msg.obj;
                        sendHeartRate(mac);
                    } else if (msg.what == SYNC_HISTORY_CODE) {
                        // Runs 2000 ms after getHistory(). arg1 carries the short address, and the
                        // device history is cleared even when nothing was received.
                        if (mHistoryDataList.size() > 0) {
                            if (mHistoryDataCallback != null) {
                                mHistoryDataCallback.onReceiveHistoryData(mHistoryDataList);
                            }
                        }
                        BLSBleLight.controlDevHistoryClear(msg.arg1, false);
                        lastSendCommandTime = System.currentTimeMillis();
                    } else if (msg.what == START_SKIP_CODE) {
                        mSkiping = true;
                    } else if (msg.what == SYNC_RATE) {
                        Bundle data = msg.getData();
                        int shortAddr = data.getInt("shortAddr");
                        String command = data.getString("command");
                        BLSBleLight.passThroughControlWithAddr(shortAddr, command);
                        lastSendCommandTime = System.currentTimeMillis();
                    } else if (msg.what == FENGMINGQI_CODE) {
                        Bundle data = msg.getData();
                        String mac = data.getString("mac");
                        buzzer(mac);
                    }
                    // Returning false also lets Handler.handleMessage run; it is not overridden
                    // here.
                    return false;
                }
            });
        }
    }

    /**
     * 响一声
     */
    public void delayBuzzer(String mac, int time) {
        // The handler reads only "mac" from this bundle. buzzer() builds its prefix from the
        // userId current when the message fires.
        Message message = new Message();
        Bundle data = new Bundle();
        data.putString("mac", mac);
        data.putString("userId", userId);
        message.setData(data);
        message.what = FENGMINGQI_CODE;
        handler.sendMessageDelayed(message, time);
    }


    private void sendDiscResWithDevice(BroadlinkDeviceInfo bleDeviceInfo) {
        // Resends the add packet every 200 ms while configuration is active. The heartbeat
        // callback in startConfigDevice ends the loop by clearing mConfigDevice.
        if (mConfigDevice) {
            BLEDeviceInfo info = (BLEDeviceInfo) bleDeviceInfo.bleDeviceInfo;
            String did = info.did;
            // Mutates the wrapped BLEDeviceInfo: group 0 and an address derived from its did.
            info.groupId = 0;
            int shortAddr1 = getShortAddr(did);
            info.addr = shortAddr1;
            BLSBleLight.sendDiscResWithDevice(info);
            lastSendCommandTime = System.currentTimeMillis();
            Message message = new Message();
            message.what = ADD_CODE;
            message.obj = bleDeviceInfo;
            handler.sendMessageDelayed(message, 200);
        }
    }

    private void sendHeartRate(String mac) {
        if (mSendHeartRate) {
            // lastSendCommandTime is shared with every other command. A status query is skipped
            // when any command went out under 1000 ms ago, but the 2000 ms repost still happens.
            if (System.currentTimeMillis() - lastSendCommandTime >= 1000) {
                int shortAddr = getShortAddr(mac);
                boolean b = BLSBleLight.queryDeviceStatusWithAddrs(new int[]{shortAddr});
                lastSendCommandTime = System.currentTimeMillis();
                Log.e(TAG, "请求心跳:" + shortAddr + ";请求设备状态结果：" + b);
            }
            Message message = new Message();
            message.obj = mac;
            message.what = SEND_HEART_RATE_CODE;
            handler.sendMessageDelayed(message, 2000);
        }
    }


    /**
     * Set on connect and on each state callback while no break is recorded. The 5000 ms timeout
     * check reads it.
     */
    private long heartBeatTime;

    private void setDevStateCallback(int shortAddr, String mac) {
        // connect() clears the callback first, so the shortAddr and mac it captures come from the
        // latest connect() call.
        if (onDevStateCallback == null) {
            onDevStateCallback = new OnDevStateCallback() {
                @Override
                public void onCallback(int addr, int type, byte[] bytes) {
                    Log.e(TAG, "请求心跳回调,addr:" + addr);
                    if (addr != shortAddr) return;
                    // Once a break is recorded, callbacks no longer refresh heartBeatTime or
                    // restore the connection until connect() clears the flag.
                    if (!mHasConnectBreak) {//检查完再执行下面操作，有可能监听到断开，但是断开会直接不执行后面的解析操作
                        heartBeatTime = System.currentTimeMillis();
                        ropeStatus = RopeConnectState.CONNECTED;
                        mConnected = true;
                        if (mConnectCallback != null) {
                            mConnectCallback.onConnectSuccess();
                            mConnectCallback = null;
                        }
                        // History is requested and onConnected is sent only on the first callback
                        // after each connect().
                        if (!firstConnectSuccess){
                            getHistory(mac);
                            firstConnectSuccess=true;
                            for (ConnectChangeCallback callback : mConnectChangeCallbackList) {
                                callback.onConnected();
                            }
                            Log.e(TAG, "连接成功");
                        }
                    }
                    if (!mConnected) return;//没连接成功的不走下面
                    if (type == 0) {
                        // Live data is reported before any target has been set, or once
                        // START_SKIP_CODE has fired. In the 1000 ms after setSkipCountAndTime and
                        // after stopSkip, it is dropped.
                        if (mSkiping || !startSkiped) {
                            // Each two-byte field is passed with its higher index first. A type 0
                            // payload must hold at least 15 bytes or indexing throws.
                            int count = ByteUtil.bytesToShort(new byte[]{bytes[5], bytes[4]});
                            int freeCount = ByteUtil.bytesToShort(new byte[]{bytes[3], bytes[2]});
                            byte trainMode = bytes[1];
                            byte jumpingStatus = bytes[14];
                            SkipData skipData = new SkipData();

                            skipData.setTargetCount(count);
                            int targetTime = ByteUtil.bytesToShort(new byte[]{bytes[9], bytes[8]});
                            skipData.setTargetTime(targetTime);
                            int hour = ByteUtil.bytesToShort(new byte[]{bytes[7], bytes[6]});
                            int maxCount = ByteUtil.bytesToShort(new byte[]{bytes[13], bytes[12]});
                            // continuousMax keeps the largest value seen since setSkipCountAndTime
                            // reset it to 0.
                            if (maxCount > continuousMax)
                                continuousMax = maxCount;
                            skipData.setContinuousCount(continuousMax);
                            skipData.setTripCount(ByteUtil.bytesToShort(new byte[]{bytes[11], bytes[10]}));
                            // An unlisted trainMode or jumpingStatus leaves that field unset on
                            // the SkipData.
                            switch (trainMode) {
                                case 0:
                                    skipData.setSkipTime(hour);
                                    skipData.setSkipCount(freeCount);
                                    skipData.setRopeMode(RopeMode.FREE);
                                    break;
                                case 1:
                                    skipData.setSkipTime(hour);
                                    skipData.setSkipCount(freeCount);
                                    skipData.setRopeMode(RopeMode.TIME);
                                    break;
                                case 2:
                                    skipData.setSkipTime(hour);
                                    skipData.setSkipCount(freeCount);
                                    skipData.setRopeMode(RopeMode.COUNT);
                                    break;
                                case 3:
                                    skipData.setSkipCount(freeCount);
                                    skipData.setSkipTime(hour);
                                    skipData.setRopeMode(RopeMode.COUNT_TIME);
                                    break;
                            }
                            switch (jumpingStatus) {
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
                        }
                    } else if (type == 11) {
                        // History entries are deduplicated by their first byte, which is signed,
                        // so values of 0x80 and above become negative keys. The payload must hold
                        // at least 14 bytes.
                        byte index = bytes[0];
                        if (!historyDataMap.containsKey((int) index)) {
                            DeviceState state = new DeviceState();
                            int mode = ByteUtil.bytesToShort(new byte[]{bytes[7], bytes[6]});
                            state.setIndex(mode);
                            int age = ByteUtil.bytesToShort(new byte[]{bytes[9], bytes[8]});
                            state.setTotal(age);
                            int test_num = ByteUtil.bytesToShort(new byte[]{bytes[11], bytes[10]});
                            int code = ByteUtil.bytesToShort(new byte[]{bytes[13], bytes[12]});
                            state.setPage(test_num);
                            state.setSize(code);
                            // The name is the time of receipt on the phone, not a time read from
                            // the record.
                            state.setName(DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
                            //设置level
                            if (test_num > 0 && code == 0) {
                                state.setLevel(RopeMode.COUNT.mode);
                            } else if (test_num == 0 && code > 0) {
                                state.setLevel(RopeMode.TIME.mode);
                            } else if (test_num + code == 0) {
                                state.setLevel(RopeMode.FREE.mode);
                            } else if (test_num > 0 && code > 0) {
                                state.setLevel(RopeMode.COUNT_TIME.mode);
                            }
                            // Records with a zero field here are skipped and also not remembered,
                            // so a later copy with the same index is parsed again.
                            if (age > 0 && mode > 0) {
                                historyDataMap.put((int) index, state);
                                mHistoryDataList.add(state);
                            }
                        }
                    }
                }

            };
        }
        BLSBleLight.setOnDevStateCallback(onDevStateCallback);
    }

    private void sendStartDiscoverPackage() {
        // Rebroadcasts the discover package every 200 ms until cancelSearch() clears mSearch.
        if (mSearch) {
            BLSBleLight.sendStartDiscoverPackage();
            lastSendCommandTime = System.currentTimeMillis();
            handler.sendEmptyMessageDelayed(SEARCH_CODE, 200);
        }
    }

    @Override
    public void buzzer(String mac) {
        int shortAddr = getShortAddr(mac);
        String mCode = getCommandPre(userId);
        String cmd = mCode + "050101";
        BLSBleLight.controlWithDevice(shortAddr, cmd);
    }

    @Override
    public boolean buzzerEnable() {
        return true;
    }

    @Override
    public void connect(String mac, int channel, ConnectCallback connectCallback) {
        // Flags are reset before anything is sent, so a stale break or earlier success can't
        // affect this connection.
        this.mConnectCallback = connectCallback;
        firstConnectSuccess = false;
        hasConnectFailRemind = false;
        mHasConnectBreak = false;
        mSendHeartRate = true;
        int shortAddr = getShortAddr(mac);
        BLSBleLight.passThroughControlWithAddr(shortAddr, getCommandPre(userId) + "040110");
        lastSendCommandTime = System.currentTimeMillis();
        startBleReceiveService();
        onDevStateCallback = null;
        setDevStateCallback(shortAddr, mac);
        // Pending heartbeat and check messages are removed before reposting, so repeated connect()
        // calls don't stack loops.
        handler.removeMessages(CHECK_HEART_RATE_CODE);
        handler.removeMessages(SEND_HEART_RATE_CODE);
        // The 5000 ms timeout counts from now. The first check runs after 1000 ms and the first
        // status query goes out immediately.
        heartBeatTime = System.currentTimeMillis();
        Message message = new Message();
        message.obj = mac;
        message.what = SEND_HEART_RATE_CODE;
        handler.sendMessage(message);
        handler.sendEmptyMessageDelayed(CHECK_HEART_RATE_CODE, 1000);
    }

    private void stopSendHeartRate() {
        mSendHeartRate = false;
    }

    private ConnectCallback mConnectCallback;

    @Override
    public void cancelSearch() {
        mSearch = false;
    }

    public void startConfigDevice(BroadlinkDeviceInfo broadlinkDeviceInfo, BroadlinkConfigCallback callback) {
        // Only a heartbeat whose address matches the device's short address ends the resend loop
        // and reports success.
        BLSBleLight.setOnHeartBeatCallback(new OnDevHeartBeatCallback() {
            @Override
            public void onCallback(int addr, int type, String data) {
                Log.e(TAG, "add 心跳");
                if (mConfigDevice) {//已经发送了添加命令才走下面程序
                    BLEDeviceInfo bleDeviceInfo = (BLEDeviceInfo) broadlinkDeviceInfo.bleDeviceInfo;
                    int shortAddr = getShortAddr(bleDeviceInfo.did);
                    if (shortAddr == addr) {
                        stopConfigDevice();
                        if (callback != null) {
                            callback.onConfigSuccess(bleDeviceInfo.name, bleDeviceInfo.did);
                        }
                    }
                }
            }
        });
        // The flag is set after the callback is registered and before the first add message,
        // because sendDiscResWithDevice does nothing while it is false.
        mConfigDevice = true;
        Message message = new Message();
        message.what = ADD_CODE;
        message.obj = broadlinkDeviceInfo;
        handler.sendMessage(message);
    }

    public void stopConfigDevice() {
        mConfigDevice = false;
    }

    /**
     * 博联的标准跳绳类型是44313
     */
    private boolean isBroadlinkRope(int type) {
        // 0xAD19 equals 44313, the value in the comment above.
        return type == 0xAD19;
    }

    @Override
    public void read(String mac) {
        syncRate(mac);
    }

    @Override
    public void requestBattery(String mac) {

    }

    @Override
    public void search(int channel, SearchCallback callback) {
        BLSBleLight.setOnDevScanCallback(new OnDevScanCallback() {
            @Override
            public void onCallback(BLEDeviceInfo bleDeviceInfo) {
                if (callback != null) {
                    if (bleDeviceInfo != null) {
                        if (isBroadlinkRope(bleDeviceInfo.type)) {
                            BroadlinkDeviceInfo info = new BroadlinkDeviceInfo(bleDeviceInfo, bleDeviceInfo.did, bleDeviceInfo.name);
                            callback.onSearchBroadlinkRope(info);
                        }
                    }
                }
            }
        });
        startBleReceiveService();
        mSearch = true;
        handler.sendEmptyMessage(SEARCH_CODE);
    }

    @Override
    public void setSkipCountAndTime(String mac, int count, int time) {
        continuousMax = 0;
        startSkiped = true;
        int shortAddr = getShortAddr(mac);
        // Each value is sent as four hex characters, low pair first. For example, "012c" becomes
        // "2c01".
        String countStr = ByteUtil.padLeft(Integer.toHexString(count), 4);
        String skipTime = ByteUtil.padLeft(Integer.toHexString(time), 4);
        String mCode = getCommandPre(userId);
        String command = "";
        // Only one branch matches. With count 0 and time 0, both settings go out with zero values
        // in one command.
        if (count > 0 && time == 0) {
            command = mCode + "0102" + countStr.charAt(2) + countStr.charAt(3) + countStr.charAt(0) + countStr.charAt(1);
            String finalCommand = command;
            sendCommand(new Runnable() {
                @Override
                public void run() {
                    BLSBleLight.controlWithDevice(shortAddr, finalCommand);
                }
            });
        } else if (count == 0 && time > 0) {
            command = mCode + "0202" + skipTime.charAt(2) + skipTime.charAt(3) + skipTime.charAt(0) + skipTime.charAt(1);
            String finalCommand1 = command;
            sendCommand(new Runnable() {
                @Override
                public void run() {
                    BLSBleLight.controlWithDevice(shortAddr, finalCommand1);
                }
            });
        } else if (count + time == 0) {
            command = mCode + "0102000002020000";
            String finalCommand2 = command;
            sendCommand(new Runnable() {
                @Override
                public void run() {
                    BLSBleLight.passThroughControlWithAddr(shortAddr, finalCommand2);
                }
            });
        } else if (count > 0 && time > 0) {
            command = mCode + "0102" + countStr.charAt(2) + countStr.charAt(3) + countStr.charAt(0) + countStr.charAt(1) + "0202" + skipTime.charAt(2) + skipTime.charAt(3) + skipTime.charAt(0) + skipTime.charAt(1);
            String finalCommand3 = command;
            sendCommand(new Runnable() {
                @Override
                public void run() {
                    BLSBleLight.passThroughControlWithAddr(shortAddr, finalCommand3);
                }
            });
        }
        lastSendCommandTime = System.currentTimeMillis();
        // Live reporting resumes 1000 ms later, when mSkiping is set.
        handler.sendEmptyMessageDelayed(START_SKIP_CODE, 1000);
    }

    private void sendCommand(Runnable runnable) {
        runnable.run();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private void syncRate(String mac) {
        int shortAddr = getShortAddr(mac);
        String mCode = getCommandPre(userId);
        String cmd = mCode + "040102";
        Message message = new Message();
        message.what = SYNC_RATE;
        Bundle bundle = new Bundle();
        bundle.putInt("shortAddr", shortAddr);
        bundle.putString("command", cmd);
        message.setData(bundle);
        handler.sendMessageDelayed(message, 1000);
    }

    @Override
    public void getHistory(String mac) {
        // Only the dedupe map is cleared here. Entries already in mHistoryDataList stay.
        historyDataMap.clear();
        int shortAddr = getShortAddr(mac);
        // The result is delivered 2000 ms later by SYNC_HISTORY_CODE.
        BLSBleLight.controlDevHistoryQuery(shortAddr, 0x03FF, false);
        Message message = new Message();
        message.what = SYNC_HISTORY_CODE;
        message.arg1 = shortAddr;
        handler.sendMessageDelayed(message, 2000);
    }

    /**
     * 停止跳绳
     */
    @Override
    public void stopSkip(String mac) {
        Log.e(TAG, "停止跳绳");
        // Cleared first, so live data stops being reported as soon as stop is requested.
        mSkiping = false;
        int shortAddr = getShortAddr(mac);
        String mCode = getCommandPre(userId);
        String cmd = mCode + "030100";
        BLSBleLight.controlWithDevice(shortAddr, cmd);
        // The stop command, history clear and follow-up command are spaced 0, 500 and 1000 ms
        // apart instead of sent together.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BLSBleLight.controlDevHistoryClear(shortAddr, false);
            }
        }, 500);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BLSBleLight.passThroughControlWithAddr(shortAddr, mCode + "040110");
            }
        }, 1000);
    }

    public void startBleReceiveService() {
        // The static flag keeps repeated starts from calling the SDK again.
        if (!mStartReceiveService) {
            BLSBleLight.startBleReceiveService();
            mStartReceiveService = true;
        }
    }

    public void stopBleReceiveService() {
        if (mStartReceiveService) {
            BLSBleLight.stopBleReceiveService();
            mStartReceiveService = false;
        }
        // Heartbeat sending also stops, even when the receive service was not running.
        stopSendHeartRate();
    }

    @Override
    public void syncTime(String mac, SyncTimeCallback mSyncTimeCallback) {
        // Only stores the callback. Nothing is sent to the device.
        this.mSyncTimeCallback = mSyncTimeCallback;
    }
}
