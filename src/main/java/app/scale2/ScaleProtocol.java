/*
 * Finds scales by BLE scan and turns their data into weight and heart-rate callbacks.
 * measureWeight decodes a weight from a stable advertisement frame, connects an FFF0 device
 * through connect and DeviceConnectCallback, or hands a device matching isChipseaDevice to
 * ScaleConnector. A connected FFF0 device sends packets on both the notify characteristic and the
 * indicated heart-rate characteristic, and handleWeightData decodes both kinds. Static flags carry
 * state between steps: weightMeasured and measureBusy last for one scan, while the other flags are
 * reset on each connect result. init must run first, and setHeartRateCallback before connecting.
 */
package app.scale2;

import android.content.Context;
import android.util.Log;

import com.quatatix.smart.scale.lib.callback.HeartRateCallback;
import com.quatatix.smart.scale.lib.callback.MeasureWeightCallback;

import app.utils.ByteUtil;
import app.utils.NumberUtil;

import app.ble.BleClient;
import app.ble.adv.AdvParser;
import app.ble.options.ConnectOptions;
import app.ble.response.NotifyCallback;
import app.search.ScanResult;
import app.search.SearchResults;
import app.search.listener.MeasureListener;

import java.util.UUID;

public class ScaleProtocol {

    /**
     * Set by init and used for scanning, FFF0 connections and heart-rate indications.
     */
    public static BleClient client;

    /**
     * isC0Frame compares this, ignoring case, with the first three bytes of a broadcast frame.
     */
    public static final String scalePrefix = "10FFC0";

    public static final String serviceUuid = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static final String notifyCharUuid = "0000fff1-0000-1000-8000-00805f9b34fb";

    /**
     * subscribeHeartRate indicates this characteristic; its packets are decoded with the same
     * layout as the FFF1 notifications.
     */
    public static final String heartRateServiceUuid = "0000181b-0000-1000-8000-00805f9b34fb";
    public static final String heartRateCharUuid = "00002a9c-0000-1000-8000-00805f9b34fb";

    /**
     * Set on the first weight taken from an advertisement and cleared only when measureWeight
     * starts, so one scan reports at most one broadcast weight.
     */
    public static boolean weightMeasured = false;
    /**
     * Set when an FFF0 device is chosen and cleared only at the start of measureWeight in this
     * code, so each scan connects at most one FFF0 device.
     */
    public static boolean measureBusy = false;
    /**
     * Allows one weight report per connection; DeviceConnectCallback resets it on every connect
     * result.
     */
    public static boolean weightReported = false;
    /**
     * Allows one onMeasureCompleted per connection; it is reset on each connect result, like
     * weightReported.
     */
    public static boolean heartRateCompleted = false;

    public static final int STATE_IDLE = 0;
    public static final int STATE_MEASURING = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_DONE = 3;
    /**
     * handleWeightData sets this to STATE_MEASURING when a packet shows the measuring bit;
     * DeviceConnectCallback sets it back to STATE_IDLE on each connect result.
     */
    public static int heartRateState = STATE_IDLE;

    /**
     * May be null; handleWeightData checks it for null before every call.
     */
    public static HeartRateCallback heartRateCallback;

    /**
     * 初始化 BLE client
     */
    public static void init(Context context) {
        // ScaleConnector builds its own BleClient instance, so the two classes hold different clients.
        client = new BleClient(context);
        ScaleConnector.initClient(context);
    }

    // ===================================================================
    //  扫描设备：已知型号直接从广播数据读取体重，
    //  带 FFF0 服务的设备连接后读取体重+心率，芯海设备交由 ScaleConnector 处理
    // ===================================================================

    public static void measureWeight(MeasureWeightCallback callback, int type) {

        // Clears the report-once guard so this scan can report a weight again, and the FFF0 busy
        // flag of an earlier measurement, so this scan can connect a scale again.
        weightMeasured = false;
        setMeasureBusy(false);

        SearchResults searchResults = new SearchResults.Builder()
                .addItemIfEnabled(type)
                .build();

        client.search(searchResults, new MeasureListener() {

            @Override
            public void onScanTimeout() {
                // 搜索扫描超时
                if (callback != null) {
                    // With a null callback a timeout is silent, and measureBusy and weightMeasured
                    // keep their values until the next measureWeight.
                    callback.onMeasureTimeout();
                }
            }

            @Override
            public void onScanStop() {
            }

            @Override
            public void onScanStart() {
            }

            @Override
            public void onScanResult(ScanResult scanResult) {

                // 解析广播数据
                AdvParser parser = new AdvParser(scanResult.scanRecord);
                // A result whose advertisement yields no data is skipped entirely.
                byte[] addvData = parser.data;
                if (addvData == null) {
                    return;
                }

                // Copying into a fixed 31-byte buffer zero-fills short data and cuts long data, so
                // the fixed indexes read by parseWeight (up to 21) and isStableFrame (up to 18)
                // stay in range.
                byte[] scanRecord = new byte[31];

                if (addvData.length < 31) {
                    System.arraycopy(addvData, 0, scanRecord, 0, addvData.length);
                } else {
                    System.arraycopy(addvData, 0, scanRecord, 0, 31);
                }

                //已知型号
                if ((isKnownFrame(scanRecord) || isScaleDevice(scanResult.getName())) && checkStableFrame(scanRecord)) {
                    String weightStr = getWeightText(scanRecord);
                    // Weight text that cannot be parsed is logged and the result ignored, so
                    // scanning goes on.
                    try {
                        float weight = Float.parseFloat(weightStr);
                        String hex = ByteUtil.bytesToHexChars(scanRecord);
                        // The flag is set and the scan stopped before the callback runs, so later
                        // broadcasts in the same scan cannot report again; the last argument is 1
                        // here, against the 0 that ScaleConnector passes.
                        if (callback != null && !isWeightMeasured()) {
                            setWeightMeasured(true);
                            stopSearch();
                            callback.onMeasureWeight(scanResult.getAddress(), weight, hex, 1);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    //未解析型号
                } else {
                    //尝试通过SERVICE UUID 连接并读取
                    if (hasFff0Service(scanResult.scanRecord)) {

                        // This is checked before the name test below, so any device advertising
                        // FFF0 takes this path even if isChipseaDevice would match it, and a
                        // second FFF0 device in the same scan is ignored.
                        if (isMeasureBusy()) return;

                        // This is the same call as stopSearch, so the search is stopped before
                        // the new connect.
                        getClient().stopSearch();

                        setMeasureBusy(true);

                        connect(scanResult.getAddress(), scanResult.getName());
                        return;
                    }
                    if (ScaleConnector.isChipseaDevice(scanResult)) {

                        // measureBusy is not set on this path; ScaleConnector's own busy flag
                        // guards against repeats, and connectAndMeasure also stops its own
                        // client's search.
                        getClient().stopSearch();

                        ScaleConnector.connectAndMeasure(scanResult, callback);
                        return;
                    }
                }
            }

        });

    }

    // ===================================================================
    //  连接体重秤：通过 FFF0 服务读体重
    // ===================================================================

    public static void connect(String mac, String name) {

        // The connect times out after 15000 ms; the outcome reaches DeviceConnectCallback, which
        // subscribes and starts the heart-rate indication on success.
        ConnectOptions options = new ConnectOptions.BleConfigBuilder()
                .setConnectTimeout(15000)
                .build();

        client.connect(mac, options, new DeviceConnectCallback(mac, name));

    }

    // ===================================================================
    //  从设备广播数据（advData）中解析体重值
    // ===================================================================

    /**
     * 读取广播第5-8字节的4字节标签，用于型号识别
     */
    public static String readTag4(byte[] data) {
        // Bytes 5 to 8 become one character each; data shorter than 9 bytes gives an empty tag
        // that matches no known tag.
        if (data.length < 9) return "";
        return String.valueOf((char) data[5]) +
                String.valueOf((char) data[6]) +
                String.valueOf((char) data[7]) +
                String.valueOf((char) data[8]);
    }

    /**
     * 读取广播第5-7字节的3字节标签
     */
    public static String readTag3(byte[] data) {
        // Same as readTag4 but for bytes 5 to 7, so data needs at least 8 bytes.
        if (data.length < 8) return "";
        return String.valueOf((char) data[5]) +
                String.valueOf((char) data[6]) +
                String.valueOf((char) data[7]);
    }

    public static String parseWeight(byte[] data) {

        // Data shorter than 22 bytes, other than exactly 8, yields an empty string, which
        // Float.parseFloat in the caller rejects.
        if (data.length < 22 && data.length != 8) {
            return "";
        }

        String tag = readTag4(data);

        // VCHM frames hold the weight in hundredths at bytes 19 and 20: 6543 gives 65.43, and 6505
        // gives 65.05 through the .0 branch, which keeps the fraction's leading zero.
        if ("VCHM".equals(tag)) {
            byte[] bytes = new byte[2];
            bytes[0] = data[19];
            bytes[1] = data[20];
            String weightStr;
            if (ByteUtil.bytesToShort(bytes) % 100 < 10) {
                weightStr = (ByteUtil.bytesToShort(bytes) / 100) + ".0" + (ByteUtil.bytesToShort(bytes) % 100);
            } else {
                weightStr = (ByteUtil.bytesToShort(bytes) / 100) + "." + (ByteUtil.bytesToShort(bytes) % 100);
            }
            return weightStr;
        } else if (isC0Frame(data)) {

            // C0 frames keep the weight at bytes 4 and 5 and the unit code in characters 5 and 6
            // of byte 10's binary string.
            byte[] bytes = new byte[2];

            bytes[0] = data[4];
            bytes[1] = data[5];

            String info = ByteUtil.byteToBinary(data[10]);
            String unit = info.substring(5, 7);

            String weightStr;
            // Code 00 means tenths (655 gives 65.5), code 01 a whole number that is halved below
            // (131 gives 65.5), and 10 or anything else hundredths.
            if ("00".equals(unit)) {
                weightStr = (ByteUtil.bytesToShort(bytes) / 10) + "." + (ByteUtil.bytesToShort(bytes) % 10);
            } else if ("01".equals(unit)) {
                weightStr = ByteUtil.bytesToShort(bytes) + "";
            } else if ("10".equals(unit)) {
                if (ByteUtil.bytesToShort(bytes) % 100 < 10) {
                    weightStr = (ByteUtil.bytesToShort(bytes) / 100) + ".0" + (ByteUtil.bytesToShort(bytes) % 100);
                } else {
                    weightStr = (ByteUtil.bytesToShort(bytes) / 100) + "." + (ByteUtil.bytesToShort(bytes) % 100);
                }

            } else {
                if (ByteUtil.bytesToShort(bytes) % 100 < 10) {
                    weightStr = (ByteUtil.bytesToShort(bytes) / 100) + ".0" + (ByteUtil.bytesToShort(bytes) % 100);
                } else {
                    weightStr = (ByteUtil.bytesToShort(bytes) / 100) + "." + (ByteUtil.bytesToShort(bytes) % 100);
                }
            }

            info.substring(3, 5);

            if ("00".equals(unit)) {

            } else if ("01".equals(unit)) {

                // Only unit 01 is rescaled after formatting; 00 and 10 pass through unchanged.
                float weight = Float.parseFloat(weightStr) / 2;

                weightStr = weight + "";

            } else if ("10".equals(unit)) {

            }

            return weightStr;

        } else {

            // Every other frame, ADV-tagged and name-matched ones included, reads hundredths from
            // bytes 20 and 21.
            byte[] bytes = new byte[2];
            bytes[0] = data[20];
            bytes[1] = data[21];
            String weightStr;
            if (ByteUtil.bytesToShort(bytes) % 100 < 10) {
                weightStr = (ByteUtil.bytesToShort(bytes) / 100) + ".0" + (ByteUtil.bytesToShort(bytes) % 100);
            } else {
                weightStr = (ByteUtil.bytesToShort(bytes) / 100) + "." + (ByteUtil.bytesToShort(bytes) % 100);
            }
            return weightStr;

        }

    }

    // ===================================================================
    //  通知数据解析：体重、心率
    // ===================================================================

    public static void handleWeightData(byte[] value, String mac, String name, boolean fromHeartRate) {

        // Byte 10, the heart rate, is the highest index read, so shorter packets are dropped.
        if (value == null || value.length < 11) {
            return;
        }

        String hexData = ByteUtil.bytesToHexChars(value);

        // The pair is built with value[7] first and value[6] second, the reverse of the packet
        // order.
        byte[] bytes = new byte[2];
        bytes[1] = value[6];
        bytes[0] = value[7];

        // In byte 1's binary string, character 0 is the measuring bit, characters 3 and 4 a second
        // unit code, characters 5 and 6 the unit code, and character 7 the weight bit.
        String info = ByteUtil.byteToBinary(value[1]);

        String unit = info.substring(5, 7);

        String weightStr;
        // Unit 10 means tenths, 01 a whole number, and 00 or anything else hundredths (6505 gives
        // 65.05 through the .0 branch).
        if ("10".equals(unit)) {
            weightStr = (ByteUtil.bytesToShort(bytes) / 10) + "." + (ByteUtil.bytesToShort(bytes) % 10);
        } else if ("01".equals(unit)) {
            weightStr = ByteUtil.bytesToShort(bytes) + "";
        } else if ("00".equals(unit)) {
            if (ByteUtil.bytesToShort(bytes) % 100 < 10) {
                weightStr = (ByteUtil.bytesToShort(bytes) / 100) + ".0" + (ByteUtil.bytesToShort(bytes) % 100);
            } else {
                weightStr = (ByteUtil.bytesToShort(bytes) / 100) + "." + (ByteUtil.bytesToShort(bytes) % 100);
            }
        } else {
            if (ByteUtil.bytesToShort(bytes) % 100 < 10) {
                weightStr = (ByteUtil.bytesToShort(bytes) / 100) + ".0" + (ByteUtil.bytesToShort(bytes) % 100);
            } else {
                weightStr = (ByteUtil.bytesToShort(bytes) / 100) + "." + (ByteUtil.bytesToShort(bytes) % 100);
            }
        }

        //副单位
        String unit2 = info.substring(3, 5);

        try {
            // The second code rescales the text: 00 keeps it, 01 halves it (131 becomes 65.5), 10
            // multiplies by 0.4535 and 11 by 6.35; a parse failure keeps the unscaled text.
            if ("00".equals(unit2)) {

            } else if ("01".equals(unit2)) {

                float weight = Float.parseFloat(weightStr) / 2;

                weightStr = weight + "";

            } else if ("10".equals(unit2)) {

                float weight = Float.parseFloat(weightStr) * 0.4535f;

                weightStr = weight + "";

            } else {

                float weight = Float.parseFloat(weightStr) * 6.35f;

                weightStr = weight + "";

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        //获取体重数据
        if (info.substring(7, 8).equals("1") && !weightReported) {
            weightReported = true;
            if (heartRateCallback != null) {
                heartRateCallback.onMeasureWeight(name, mac, NumberUtil.parseFloat(weightStr));
            }
        }

        //获取心率数据
        String state = info.substring(0, 1);
        //心率
        byte peaRate = value[10];

        // While the measuring bit is set, every packet reports the live rate; once measuring has
        // been seen, the first packet with the bit clear reports completion with the latest weight
        // and rate.
        if (state.equals("1")) {

            heartRateState = STATE_MEASURING;
            if (heartRateCallback != null) {
                heartRateCallback.onMeasuringHeartRate(mac, peaRate);
            }
        } else {
            if (heartRateState == STATE_MEASURING) {
                if (heartRateCallback != null && !heartRateCompleted) {
                    heartRateCompleted = true;
                    heartRateCallback.onMeasureCompleted(mac, hexData, NumberUtil.parseFloat(weightStr), peaRate);
                }
            }
        }

        // An indication packet with the measuring bit clear, before any measuring was seen, also
        // completes, so a scale that never measures heart rate still gives one onMeasureCompleted.
        if (fromHeartRate && state.equals("0") && heartRateState == STATE_IDLE) {
            if (heartRateCallback != null && !heartRateCompleted) {
                heartRateCompleted = true;
                heartRateCallback.onMeasureCompleted(mac, hexData, NumberUtil.parseFloat(weightStr), peaRate);
            }
        }
    }

    public static BleClient getClient() {
        return client;
    }

    public static boolean isMeasureBusy() {
        return measureBusy;
    }

    public static void setMeasureBusy(boolean b) {
        measureBusy = b;
    }

    public static void subscribeHeartRate(String mac, String name) {

        // Heart-rate packets arrive by indication and go to handleNotify with fromHeartRate true.
        client.indicate(
                mac,
                UUID.fromString(heartRateServiceUuid),
                UUID.fromString(heartRateCharUuid),
                new NotifyCallback() {

                    @Override
                    public void onSubscribed(int code) {
                        // The device cache is cleared whatever the subscription code, failures
                        // included.
                        getClient().clearDeviceCache(mac);
                    }

                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        handleNotify(value, mac, name, true);
                    }

                });

    }

    public static void handleNotify(byte[] value, String mac, String name, boolean fromHeartRate) {
        handleWeightData(value, mac, name, fromHeartRate);
    }

    public static void startHeartRate(String mac, String name) {
        subscribeHeartRate(mac, name);
    }

    public static boolean isScaleDevice(String name) {
        return isKnownName(name);
    }

    public static boolean checkStableFrame(byte[] value) {
        return isStableFrame(value);
    }

    public static boolean hasFff0Service(byte[] advData) {
        AdvParser parser = new AdvParser(advData);
        // Only the second advertisement record is checked, so at least two records are needed; its
        // bytes as upper-case hex must begin with FFF0.
        if (parser.records != null && parser.records.size() > 1) {
            String service_uuid = ByteUtil.bytesToHexChars(parser.records.get(1).bytes).toUpperCase();
            if (service_uuid != null && (service_uuid.startsWith("FFF0") || service_uuid.startsWith("fff0"))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isKnownName(String name) {
        // Support both SWAN and Hoepaid device naming conventions.
        return "Hoepaid".equalsIgnoreCase(name) || "SWAN".equalsIgnoreCase(name);
    }

    public static boolean isKnownFrame(byte[] value) {
        return hasKnownTag(value);
    }

    public static String getWeightText(byte[] value) {
        return parseWeight(value);
    }

    public static boolean isC0Frame(byte[] advData) {

        String broadcastData = ByteUtil.bytesToHexChars(advData);

        // The check works on hex text, so the first three bytes must match scalePrefix and the
        // third must be C0; advData needs at least three bytes.
        String protocolCode = broadcastData.substring(4, 6);

        String deviceCode = broadcastData.substring(0, 6);

        return scalePrefix.equalsIgnoreCase(deviceCode) && ("C0".equalsIgnoreCase(protocolCode) || "c0".equalsIgnoreCase(protocolCode));
    }

    /**
     * 体重数据稳定帧判断
     */
    public static boolean isStableFrame(byte[] value) {

        // Frames shorter than 19 bytes are never stable; otherwise the status byte is byte 17 for
        // VCHM, byte 10 for C0 and byte 18 for the rest, and the last character of its binary
        // string must be 1.
        if (value.length < 19) return false;

        String tag4 = readTag4(value);

        String tag = null;

        if ("VCHM".equals(tag4)) {
            tag = ByteUtil.byteToBinary(value[17]);
        } else if (isC0Frame(value)) {
            tag = ByteUtil.byteToBinary(value[10]);
        } else {
            tag = ByteUtil.byteToBinary(value[18]);
        }

        Log.e("search", "tag= " + tag);

        return "1".equals(tag.substring(7, 8));
    }

    /**
     * 原始格式帧检查
     */
    public static boolean hasKnownTag(byte[] advData) {
        // True for a VCHM tag at bytes 5 to 8, an ADV tag at bytes 5 to 7, or a C0 frame;
        // parseWeight reads ADV frames in its fallback branch.
        return "VCHM".equals(readTag4(advData)) || "ADV".equals(readTag3(advData)) || isC0Frame(advData);
    }

    public static boolean isOpenBluetooth() {
        return client.isOpenBluetooth();
    }

    public static void stopSearch() {
        client.stopSearch();
    }

    public static boolean isWeightMeasured() {
        return weightMeasured;
    }

    public static void setWeightMeasured(boolean b) {
        weightMeasured = b;
    }

    /**
     * 设置心率测量回调
     */
    public static void setHeartRateCallback(HeartRateCallback callback) {
        // handleWeightData reads this on every packet, so setting a new callback during a
        // connection sends later reports to it.
        heartRateCallback = callback;
    }

    public static void setWeightReported(boolean b) {
        weightReported = b;
    }

    public static void setHeartRateCompleted(boolean b) {
        heartRateCompleted = b;
    }

    public static void setHeartRateState(int state) {
        heartRateState = state;
    }
}
