/*
 * Holds shared Bluetooth LE state for thermometers in static fields and drives both discovery and
 * one live connection. init must run first, since most paths use the client, handler and
 * collections it creates. The endless search parses temperature and humidity from advertisement
 * bytes, caches results by formatted MAC and fans them out to registered listeners; the timed
 * search reports to one listener only. A connection subscribes to notifications, then the handler
 * writes command frames to currentAddress on a timed schedule, with the read frame repeating, and
 * parseNotification turns replies into readings and history records for a DataListener.
 */
package bluetooth;

import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.quatatix.smart.core.databean.TemperatureHumidityBean;
import com.quatatix.smart.thermometer.ble.ThermometerInfo;

import app.search.ScanResult;
import app.search.SearchResults;
import app.utils.ByteUtil;
import app.utils.LogUtil;
import app.utils.MacUtil;
import app.utils.NumberUtil;

import app.ble.model.BleResponse;
import app.search.listener.MeasureListener;
import app.ble.BleClient;
import app.ble.adv.AdvParser;
import app.ble.options.ConnectOptions;
import app.ble.response.ConnectCallback2;
import app.ble.response.NotifyCallback;
import app.ble.response.WriteCallback;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleThermometerManager {

    /**
     * Created once by init and shared by all scan, connect, write and disconnect calls here; null
     * until then.
     */
    public static BleClient bleClient;

    public final static String TAG = "温湿度计";

    /**
     * Posts the timed command frames; message codes 1 to 5 each map to one frame in init's
     * callback.
     */
    public static Handler commandHandler;

    /**
     * Latest search result per device, keyed by MacUtil.formatMacAddress output so getThermometer
     * lookups match the entries dispatchInfo puts.
     */
    public static Map<String, ThermometerInfo> thermometers;

    /**
     * Receivers of every dispatchInfo call; adds, removes and iteration are all guarded by LOCK.
     */
    public static List<SearchListener> searchListeners;

    /**
     * Empty array used only as a monitor for searchListeners.
     */
    public static byte[] LOCK = {};

    /**
     * Target of every handler-sent command; connectWithRetry sets it before its attempt, so
     * connecting to another device redirects any queued or repeating commands there at once, even
     * before that connect succeeds.
     */
    public static String currentAddress;

    public static String SERVICE_UUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";

    public static String WRITE_UUID = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";

    public static String NOTIFY_UUID = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";

    /**
     * disconnect() sets this flag. Once it is set, a failed connect no longer retries, a connect
     * that succeeds afterwards is closed at once, and scanAndConnect neither restarts its scan nor
     * connects from a broadcast.
     */
    public static boolean disconnected;

    /**
     * Set by the first valid XL0603 broadcast in scanAndConnect, which then starts
     * connectWithRetry; while true, later broadcasts start no connect and scan timeouts don't
     * rescan. Only connectDevice resets it.
     */
    public static boolean broadcasting;

    /**
     * Chooses the connection path from the model name: names starting with MODEL_XL06 but not
     * XL0603 connect directly, and every other non-null name, XL0603 and XL08 included, scans for
     * the MAC first. Both flags are cleared so an earlier disconnect() or broadcast-started
     * connect doesn't block this one. A null modelNo only resets state. mac is used as given here;
     * the scan compares it case-insensitively.
     */
    public static void connectDevice(String modelNo, String mac, DataListener listener) {
        bleClient.setScanMode(mac, 0);
        disconnected = false;
        broadcasting = false;
        if (modelNo != null) {
            if (modelNo.startsWith(ThermometerApi.MODEL_XL06) && !modelNo.startsWith("XL0603")) {
                //先直连
                connectWithRetry(modelNo, mac, listener);
            } else {
                //先扫描、连接
                scanAndConnect(modelNo, mac, listener);
            }
        }
    }

    /**
     * Makes one attempt per call, since the client's own retry count is 0, and retries by calling
     * itself from the failure callback, with no added delay, until disconnect() sets the flag.
     */
    public static void connectWithRetry(String modelNo, String mac, DataListener listener) {
        disconnected = false;
        currentAddress = mac;
        // Both the connect timeout and the per-operation timeout are 10 000 ms.
        ConnectOptions bleOptions = new ConnectOptions.BleConfigBuilder().setConnectTimeout(10000)
                .setConnectRetryCount(0).setOperateTimeout(10000).build();
        bleClient.connect(mac, bleOptions, new ConnectCallback2() {
            @Override
            public void onConnectResult(int connectCode, BleResponse response) {
                // Code 0 is success; any other code counts as failure and leads to the retry
                // below.
                if (connectCode == 0) {
                    LogUtil.logErrorWithTag(TAG, "连接成功");
                    connectGatt(mac, listener);
                    //每隔200ms依次发送指令1~5
                    for (int i = 1; i <= 5; i++) {
                        // Dropping any queued copy first keeps a repeated successful connect from
                        // doubling the schedule; message 1 then keeps re-posting itself every 3 s.
                        getHandler().removeMessages(i);
                        getHandler().sendEmptyMessageDelayed(i, 200 * i);
                    }
                    // A disconnect() that arrived while connecting wins: the link is closed, and
                    // because disconnect() clears the handler, the five messages just posted are
                    // dropped too. Posting them before this check is what lets that clear catch
                    // them.
                    if (isDisconnected()) {
                        disconnect(getCurrentAddress());
                    }
                } else {
                    LogUtil.logErrorWithTag(TAG, "连接错误");
                    // Retrying stops once disconnect() has been called; otherwise a device that
                    // never connects is retried indefinitely.
                    if (!isDisconnected()) {
                        connectWithRetry(modelNo, mac, listener);
                    }
                }
            }
        });
    }

    /**
     * After the link is up this only subscribes to notifications; onConnected is reported by the
     * subscribe result, not by the link itself.
     */
    public static void connectGatt(String mac, DataListener listener) {
        enableNotify(mac, listener);
    }

    /**
     * Entry point for every notification received on the subscribed characteristic.
     */
    public static void handleNotification(byte[] value, DataListener listener) {
        parseNotification(value, listener);
    }

    /**
     * A 3 s scan for one MAC. When the scan ends, no broadcast has started a connection and
     * disconnect() has not been called, it scans again. For XL0603 this loop ends at the first
     * valid broadcast; for other names it keeps going until disconnect().
     */
    public static void scanAndConnect(String modelNo, String mac, DataListener listener) {
        LogUtil.logErrorWithTag(TAG, "启动搜索");
        // One 3000 ms scan; the rescan is started from onScanTimeout.
        SearchResults searchResult = new SearchResults.Builder().addItemIfEnabled(3 * 1000).build();
        bleClient.clearDeviceCache(mac);
        bleClient.search(searchResult, new MeasureListener() {

            @Override
            public void onScanResult(ScanResult device) {
                LogUtil.logErrorWithTag(TAG, "正在搜索");
                String macTmp = device.getAddress();
                String nameTmp = device.getName();
                // Only advertisements from the target MAC, compared case-insensitively, with a
                // non-null name are used; all others are ignored.
                if (!TextUtils.isEmpty(macTmp) && nameTmp != null && macTmp.equalsIgnoreCase(mac)) {
                    // The branch is chosen by the advertised name, but inside it only a modelNo
                    // starting with XL0603 is handled; for other model names an XL06 broadcast
                    // does nothing.
                    if (nameTmp.startsWith("XL06")) {

                        // XL0603型号
                        if (modelNo.startsWith("XL0603")) {
                            Log.e("温湿度", nameTmp);
                            AdvParser advParser = new AdvParser(device.scanRecord);
                            byte[] advData = advParser.data;
                            if (advData != null) {
                                byte[] data = new byte[31];
                                if (advData.length < 31) {
                                    System.arraycopy(advData, 0, data, 0, advData.length);
                                } else {
                                    System.arraycopy(advData, 0, data, 0, 31);
                                }
                                // The reading comes from the second entry of advParser.records,
                                // which must give six hex characters: four for temperature, then
                                // two for humidity.
                                if (advParser.records.size() > 1) {
                                    byte[] segmentB = advParser.records.get(1).bytes;
                                    String dataNew = ByteUtil.bytesToHexChars(segmentB);
                                    if (dataNew.length() == 6) {
                                        String temperature = "0.0";
                                        String humidity = "0";
                                        // Temperature is a signed 16-bit count of tenths, and a
                                        // first hex digit below 8 means the top bit is clear.
                                        // Example: 00E6 is 230, so 23.0.
                                        if (Integer.parseInt(dataNew.substring(0, 4).substring(0, 1), 16) < 8) {
                                            temperature = "" + ((float) Integer.parseInt(dataNew.substring(0, 4), 16)) / 10f;
                                        } else {
                                            // With the top bit set, prefixing FFFF sign-extends to
                                            // 32 bits, so intValue() is negative. Example: FF9C
                                            // becomes FFFFFF9C, which is -100, so -10.0.
                                            temperature = "" + ((float) new BigInteger("FFFF" + dataNew.substring(0, 4), 16).intValue()) / 10f;
                                        }
                                        // Humidity is the last byte as an unsigned whole number;
                                        // 37 in hex gives 55.
                                        humidity = "" + Integer.parseInt(dataNew.substring(4, 6), 16);
                                        listener.onReading(temperature, humidity, dataNew);
                                        // Every broadcast reports a reading, but only the first
                                        // starts a connect, and none does after disconnect().
                                        if (!isBroadcasting() && !isDisconnected()) {
                                            setBroadcasting(true);
                                            connectWithRetry(modelNo, mac, listener);
                                        }
                                        LogUtil.logErrorWithTag(TAG, "广播数据");
                                    }
                                }
                            }
                        }
                    } else {
                        // Any matching name not starting with XL06 is read with the fixed 31-byte
                        // layout the searches use for XL08. No connection is made on this path, so
                        // each such broadcast reports onConnected and a reading.
                        byte[] advData = new AdvParser(device.scanRecord).data;
                        if (advData != null) {
                            // Short payloads are zero-padded and long ones cut to 31 bytes, so the
                            // hex string has a fixed length and the substrings below stay in
                            // range.
                            byte[] data = new byte[31];
                            if (advData.length < 31) {
                                System.arraycopy(advData, 0, data, 0, advData.length);
                            } else {
                                System.arraycopy(advData, 0, data, 0, 31);
                            }
                            String dataNew = ByteUtil.bytesToHexChars(data);
                            String humidity = "0";
                            String temperature = "0.0";
                            // Hex characters 34–35 hold humidity and 30–33 the signed temperature
                            // in tenths, decoded as above; for example 3C gives 60 and 0118 gives
                            // 28.0.
                            humidity = "" + Integer.parseInt(dataNew.substring(34, 36), 16);
                            if (Integer.parseInt(dataNew.substring(30, 34).substring(0, 1), 16) < 8) {
                                temperature = "" + ((float) Integer.parseInt(dataNew.substring(30, 34), 16)) / 10f;
                            } else {
                                temperature = "" + ((float) new BigInteger("FFFF" + dataNew.substring(30, 34), 16).intValue()) / 10f;
                            }
                            listener.onConnected();
                            listener.onReading(temperature, humidity, dataNew);
                        }
                    }
                }
            }

            @Override
            public void onScanStart() {
            }

            @Override
            public void onScanTimeout() {
                // Scanning restarts unless an XL0603 broadcast has already started a connection
                // or disconnect() was called.
                if (!isBroadcasting() && !isDisconnected()) {
                    // The chain goes through callbacks rather than a loop and ends at the first
                    // timeout that finds either flag set.
                    retryScanAndConnect(modelNo, mac, listener);
                }
            }

            @Override
            public void onScanStop() {

            }
        });
    }

    /**
     * Subscribes to NOTIFY_UUID under SERVICE_UUID; each notification is passed, with the same
     * listener, to handleNotification.
     */
    public static void enableNotify(String mac, DataListener listener) {
        bleClient.subscribe(mac, UUID.fromString(SERVICE_UUID),
                UUID.fromString(NOTIFY_UUID), new NotifyCallback() {
                    @Override
                    public void onSubscribed(int resultCode) {
                        // Only result code 0 reports onConnected; a failed subscribe reports
                        // nothing and is not retried.
                        if (resultCode == 0) {
                            listener.onConnected();
                        }
                    }

                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        BleThermometerManager.handleNotification(value, listener);
                    }
                });
    }

    /**
     * Converts the hex frame to bytes and writes it to WRITE_UUID; the result code is only logged,
     * so a failed write is neither retried nor passed on.
     */
    public static void writeCommand(String mac, String command) {
        byte[] value = ByteUtil.hexToBytes(command);
        bleClient.write(mac, UUID.fromString(SERVICE_UUID), UUID.fromString(WRITE_UUID), value,
                new WriteCallback() {
                    @Override
                    public void onWriteResult(int resultCode) {
                        LogUtil.logErrorWithTag(TAG, "发送指令code:" + resultCode);
                    }
                });
    }

    /**
     * The single path through which the handler's frames are written.
     */
    public static void sendCommand(String mac, String cmd) {
        writeCommand(mac, cmd);
    }

    /**
     * Each field is created only while still null, so repeat calls change nothing and keep the
     * client built from the first Context.
     */
    public static void init(Context context) {
        if (null == thermometers) {
            thermometers = new HashMap<>();
        }
        if (null == searchListeners) {
            searchListeners = new ArrayList<>();
        }
        if (null == bleClient) {
            bleClient = new BleClient(context);
        }
        if (null == commandHandler) {
            // Handler(Callback) with no Looper argument binds to the calling thread's Looper, so
            // init must run on a thread that has one, such as the main thread.
            commandHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message msg) {
                    LogUtil.logErrorWithTag(TAG, "发送指令" + msg.what);
                    int what = msg.what;
                    switch (what) {
                        // Message 1 sends the read frame and re-posts itself after 3000 ms,
                        // polling until disconnect() clears the handler; messages 2 to 5 each send
                        // their frame once.
                        case 1:
                            // Each frame goes to currentAddress as it is when the message runs,
                            // not as it was when the message was posted.
                            sendCommand(getCurrentAddress(), CommandFrames.buildReadCommand());
                            getHandler().sendEmptyMessageDelayed(1, 3000);
                            break;
                        case 2:
                            sendCommand(getCurrentAddress(), CommandFrames.buildPollCommand());
                            break;
                        case 3:
                            sendCommand(getCurrentAddress(), CommandFrames.buildQueryCommand());
                            break;
                        case 4:
                            //发送同步时间
                            sendCommand(getCurrentAddress(), CommandFrames.buildTimeCommand());
                            LogUtil.logErrorWithTag(TAG, "发送同步时间指令");
                            break;
                        case 5:
                            sendCommand(getCurrentAddress(), CommandFrames.buildDateCommand());
                            break;
                    }
                    return false;
                }
            });
        }
    }

    public static void addSearchListener(SearchListener listener) {
        // Holds the same lock as dispatchInfo's loop, so a listener added from another thread
        // never changes the list mid-iteration.
        synchronized (LOCK) {
            searchListeners.add(listener);
        }
    }

    public static void removeSearchListener(SearchListener listener) {
        synchronized (LOCK) {
            searchListeners.remove(listener);
        }
    }

    /**
     * Endless discovery in 10 000 ms scans; every result is parsed, then cached and passed to all
     * registered search listeners through dispatchInfo.
     */
    public static void startSearch() {
        SearchResults searchResult = new SearchResults.Builder().addItemIfEnabled(10 * 1000).build();
        bleClient.search(searchResult, new MeasureListener() {
            @Override
            public void onScanStart() {
            }

            @Override
            public void onScanTimeout() {
                // Only a timeout restarts the scan; onScanStop does not.
                startSearch();
            }

            @Override
            public void onScanStop() {

            }

            @Override
            public void onScanResult(ScanResult bleDevice) {
                LogUtil.logErrorWithTag(TAG, "搜索中");
                String modelNo = bleDevice.getName();
                if (!TextUtils.isEmpty(modelNo)) {
                    if (modelNo.startsWith(ThermometerApi.MODEL_XL08)) {
                        ThermometerInfo info = new ThermometerInfo();
                        info.setMac(bleDevice.getAddress());
                        info.setName(bleDevice.getName());
                        // Type 12 marks XL08 entries and type 6 marks XL06 entries, here and in
                        // startTimedSearch.
                        info.setType(12);
                        byte[] advData = new AdvParser(bleDevice.scanRecord).data;
                        // With no advertisement payload the device is skipped and nothing is
                        // dispatched.
                        if (advData == null) {
                            return;
                        }
                        byte[] data = new byte[31];
                        if (advData.length < 31) {
                            System.arraycopy(advData, 0, data, 0, advData.length);
                        } else {
                            System.arraycopy(advData, 0, data, 0, 31);
                        }
                        String dataNew = ByteUtil.bytesToHexChars(data);
                        String humidity = "0";
                        String temperature = "0.0";
                        humidity = "" + Integer.parseInt(dataNew.substring(34, 36), 16);
                        if (Integer.parseInt(dataNew.substring(30, 34).substring(0, 1), 16) < 8) {
                            temperature = "" + ((float) Integer.parseInt(dataNew.substring(30, 34), 16)) / 10f;
                        } else {
                            temperature = "" + ((float) new BigInteger("FFFF" + dataNew.substring(30, 34), 16).intValue()) / 10f;
                        }
                        // Only this search stores the raw hex; startTimedSearch leaves it unset.
                        info.setOriData(dataNew);
                        info.setHumidity(humidity);
                        info.setTemperature(temperature);
                        dispatchInfo(info);
                    } else if (modelNo.startsWith(ThermometerApi.MODEL_XL06)) {
                        ThermometerInfo info = new ThermometerInfo();
                        info.setMac(bleDevice.getAddress());
                        info.setName(bleDevice.getName());
                        info.setType(6);

                        // XL0603型号
                        if (modelNo.startsWith("XL0603")) {
                            AdvParser advParser = new AdvParser(bleDevice.scanRecord);
                            byte[] advData = advParser.data;
                            if (advData == null) {
                                return;
                            }
                            byte[] data = new byte[31];
                            if (advData.length < 31) {
                                System.arraycopy(advData, 0, data, 0, advData.length);
                            } else {
                                System.arraycopy(advData, 0, data, 0, 31);
                            }
                            if (advParser.records.size() > 1) {
                                byte[] segmentB = advParser.records.get(1).bytes;
                                String dataNew = ByteUtil.bytesToHexChars(segmentB);
                                if (dataNew.length() == 6) {
                                    String temperature = "0.0";
                                    String humidity = "0";
                                    if (Integer.parseInt(dataNew.substring(0, 4).substring(0, 1), 16) < 8) {
                                        temperature = "" + ((float) Integer.parseInt(dataNew.substring(0, 4), 16)) / 10f;
                                    } else {
                                        temperature = "" + ((float) new BigInteger("FFFF" + dataNew.substring(0, 4), 16).intValue()) / 10f;
                                    }
                                    humidity = "" + Integer.parseInt(dataNew.substring(4, 6), 16);
                                    info.setHumidity(humidity);
                                    info.setTemperature(temperature);
                                    info.setOriData(dataNew);
                                }
                            }
                        }
                        // XL06 entries are dispatched whether or not a reading was parsed;
                        // dispatchInfo caches them only when getTemperature() is non-null.
                        dispatchInfo(info);
                    }
                }
            }

        });
    }

    /**
     * One scan whose results go only to the given listener, neither cached nor passed to
     * registered listeners; a timeout ends with onSearchEnd and a stop with onSearchCancel.
     */
    public static void startTimedSearch(int timeout, SearchListener listener) {
        // timeout goes unchanged to the builder that elsewhere receives millisecond counts such as
        // 3 * 1000.
        SearchResults searchResult = new SearchResults.Builder().addItemIfEnabled(timeout).build();
        bleClient.search(searchResult, new MeasureListener() {
            @Override
            public void onScanStart() {
            }

            @Override
            public void onScanTimeout() {
                listener.onSearchEnd();
            }

            @Override
            public void onScanStop() {
                listener.onSearchCancel();
            }

            @Override
            public void onScanResult(ScanResult bleDevice) {
                String modelNo = bleDevice.getName();
                if (!TextUtils.isEmpty(modelNo)) {
                    if (modelNo.startsWith(ThermometerApi.MODEL_XL08)) {
                        ThermometerInfo info = new ThermometerInfo();
                        info.setMac(bleDevice.getAddress());
                        info.setName(bleDevice.getName());
                        info.setType(12);
                        byte[] advData = new AdvParser(bleDevice.scanRecord).data;
                        if (advData == null) {
                            return;
                        }
                        byte[] data = new byte[31];
                        if (advData.length < 31) {
                            System.arraycopy(advData, 0, data, 0, advData.length);
                        } else {
                            System.arraycopy(advData, 0, data, 0, 31);
                        }
                        String dataNew = ByteUtil.bytesToHexChars(data);
                        String humidity = "0";
                        String temperature = "0.0";
                        humidity = "" + Integer.parseInt(dataNew.substring(34, 36), 16);
                        if (Integer.parseInt(dataNew.substring(30, 34).substring(0, 1), 16) < 8) {
                            temperature = "" + ((float) Integer.parseInt(dataNew.substring(30, 34), 16)) / 10f;
                        } else {
                            temperature = "" + ((float) new BigInteger("FFFF" + dataNew.substring(30, 34), 16).intValue()) / 10f;
                        }
                        info.setHumidity(humidity);
                        info.setTemperature(temperature);
                        listener.onSearchResult(info);
                    } else if (modelNo.startsWith(ThermometerApi.MODEL_XL06)) {
                        ThermometerInfo info = new ThermometerInfo();
                        info.setMac(bleDevice.getAddress());
                        info.setName(bleDevice.getName());
                        info.setType(6);

                        // XL0603型号
                        if (modelNo.startsWith("XL0603")) {
                            AdvParser advParser = new AdvParser(bleDevice.scanRecord);
                            byte[] advData = advParser.data;
                            if (advData == null) {
                                return;
                            }
                            byte[] data = new byte[31];
                            if (advData.length < 31) {
                                System.arraycopy(advData, 0, data, 0, advData.length);
                            } else {
                                System.arraycopy(advData, 0, data, 0, 31);
                            }
                            if (advParser.records.size() > 1) {
                                byte[] segmentB = advParser.records.get(1).bytes;
                                String dataNew = ByteUtil.bytesToHexChars(segmentB);
                                if (dataNew.length() == 6) {
                                    String temperature = "0.0";
                                    String humidity = "0";
                                    if (Integer.parseInt(dataNew.substring(0, 4).substring(0, 1), 16) < 8) {
                                        temperature = "" + ((float) Integer.parseInt(dataNew.substring(0, 4), 16)) / 10f;
                                    } else {
                                        temperature = "" + ((float) new BigInteger("FFFF" + dataNew.substring(0, 4), 16).intValue()) / 10f;
                                    }
                                    humidity = "" + Integer.parseInt(dataNew.substring(4, 6), 16);
                                    info.setHumidity(humidity);
                                    info.setTemperature(temperature);
                                }
                            }
                        }
                        // XL06 devices are reported even when no reading was parsed.
                        listener.onSearchResult(info);
                    }
                }
            }
        });
    }

    public static void stopScan() {
        bleClient.stopSearch();
    }

    public static void clearThermometers() {
        if (thermometers != null) {
            thermometers.clear();
        }
    }

    public static ThermometerInfo getThermometer(String mac) {
        if (thermometers != null) {
            // The key goes through the same MacUtil.formatMacAddress as in dispatchInfo, so lookup
            // and cache share one key format; null comes back before init or when nothing is
            // cached.
            return thermometers.get(MacUtil.formatMacAddress(mac));
        }
        return null;
    }

    public static void dispatchInfo(ThermometerInfo info) {
        LogUtil.logErrorWithTag(TAG, "回调数据");
        // A null info is dropped before the cache or the listeners are touched.
        if (info == null) {
            return;
        }
        // Only an info with a temperature replaces the cached entry, yet every info, with or
        // without one, goes to the listeners.
        if (info.getTemperature() != null) {
            thermometers.put(MacUtil.formatMacAddress(info.getMac()), info);
        }
        // Iteration holds LOCK, so an add or remove from another thread waits until every listener
        // has been called.
        synchronized (LOCK) {
            for (int i = 0; i < searchListeners.size(); i++) {
                searchListeners.get(i).onSearchResult(info);
            }
        }
    }

    public static void disconnect(String mac) {
        LogUtil.logErrorWithTag(TAG, "断开连接");
        // The flag is set first so that connect results, scan timeouts and broadcasts already in
        // flight see it and stop. broadcasting is left as it is; connectDevice clears both.
        disconnected = true;
        if (commandHandler != null) {
            // A null token removes every message and callback, which stops the repeating read
            // frame and drops any frames still queued.
            commandHandler.removeCallbacksAndMessages(null);
        }
        bleClient.disconnect(mac);
    }

    public static boolean isConnected(String mac) {
        // True only when the client reports BluetoothProfile.STATE_CONNECTED; connecting and
        // disconnecting count as not connected.
        return bleClient.getConnectState(mac) == BluetoothProfile.STATE_CONNECTED;
    }

    public static boolean isBluetoothReady() {
        return bleClient.isOpenBluetooth();
    }

    /**
     * Starts a fresh 3 s scan with the same arguments; called from scanAndConnect's timeout.
     */
    public static void retryScanAndConnect(String modelNo, String mac, DataListener listener) {
        scanAndConnect(modelNo, mac, listener);
    }

    public static void setBroadcasting(boolean broadcasting) {
        BleThermometerManager.broadcasting = broadcasting;
    }

    public static boolean isBroadcasting() {
        return broadcasting;
    }

    public static boolean isDisconnected() {
        return disconnected;
    }

    public static Handler getHandler() {
        return commandHandler;
    }

    public static String getCurrentAddress() {
        return currentAddress;
    }

    /**
     * Branches on the hex prefix of the frame. No tested prefix is a prefix of another, so a frame
     * matches at most one branch, and one matching none is ignored. Each branch reads fixed byte
     * offsets, so the frame must be long enough for them: 7 bytes for a live reading, 11 for a
     * history record.
     */
    public static void parseNotification(byte[] value, DataListener listener) {
        String text = ByteUtil.bytesToHexChars(value);
        if (text.startsWith("010404")) {
            float temperature = 0;
            byte[] temperatureBytes = new byte[2];
            temperatureBytes[0] = value[3];
            temperatureBytes[1] = value[4];
            String newData = ByteUtil.bytesToHexChars(temperatureBytes);
            // Bytes 3–4 are signed tenths, decoded as in the scans; the float cast applies before
            // the division, so 00FB gives 25.1 rather than an integer 25.
            if (Integer.parseInt(newData.substring(0, 1), 16) < 8) {
                temperature = (float) Integer.parseInt(newData, 16) / 10;
            } else {
                temperature = (float) new BigInteger("FFFF" + newData, 16).intValue() / 10;
            }
            byte[] humidityBytes = new byte[2];
            humidityBytes[0] = value[5];
            humidityBytes[1] = value[6];
            // Humidity comes from bytes 5–6 as a whole number.
            int humidity = ByteUtil.bytesToShort(humidityBytes);
            listener.onReading(temperature + "", humidity + "", text);
            LogUtil.logErrorWithTag(TAG, "连接数据");
        }
        if (text.startsWith("010908")) {
            // Bytes 3 to 6 are the year offset from 2000, then month, day and hour, each read
            // unsigned; minutes and seconds are always written as 00.
            int year = ByteUtil.unsignedByte(value[3]) + 2000;
            int month = ByteUtil.unsignedByte(value[4]);
            int day = ByteUtil.unsignedByte(value[5]);
            int hour = ByteUtil.unsignedByte(value[6]);
            // Fields below 10 get a leading zero, so month 3 and hour 9 become 03 and 09, giving
            // the form yyyy-MM-dd HH:00:00.
            String timeStr = year + "-" + (month < 10 ? "0" + month : month + "") + "-" + (day < 10 ? "0" + day : day + "") + " " + (hour < 10 ? "0" + hour : hour + "") + ":00:00";

            // Bytes 7–8 hold the signed temperature and 9–10 the humidity, decoded the same way as
            // a live reading.
            byte[] temperatureBytes = new byte[2];
            temperatureBytes[0] = value[7];
            temperatureBytes[1] = value[8];
            String temperatureStr = ByteUtil.bytesToHexChars(temperatureBytes);
            float temperature = 0;
            if (Integer.parseInt(temperatureStr.substring(0, 1), 16) < 8) {
                temperature = (float) Integer.parseInt(temperatureStr, 16) / 10;
            } else {
                temperature = (float) new BigInteger("FFFF" + temperatureStr, 16).intValue() / 10;
            }

            byte[] humidityBytes = new byte[2];
            humidityBytes[0] = value[9];
            humidityBytes[1] = value[10];
            int humidity = ByteUtil.bytesToShort(humidityBytes);

            TemperatureHumidityBean data = new TemperatureHumidityBean();
            data.setTemperature(NumberUtil.parseFloat(temperature + ""));
            data.setHumidity(humidity);
            data.setTime(timeStr);
            data.setOriginalData(text);
            // One call per history frame; only the end frame handled next tells the listener that
            // the series is complete.
            listener.onHistoryRecord(data);
        }
        if (text.startsWith("01090101")) {
            //最后一组数据
            listener.onHistoryEnd();
        }
        if (text.startsWith("0115")) {
            String lowByteStr = ByteUtil.byteToBinary(value[3]);
            String highByteStr = ByteUtil.byteToBinary(value[4]);
        }
        if (text.startsWith("0113")) {
        }
        if (text.startsWith("0112")) {
        }
        if (text.startsWith("0108")) {
            byte unitByte = value[4];
            String unitStr = ByteUtil.byteToHex(unitByte);
            int unitNo = Integer.parseInt(unitStr, 16);
        }
        if (text.startsWith("010702")) {
        }
    }

}
