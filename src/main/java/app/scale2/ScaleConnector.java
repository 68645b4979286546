/*
 * Runs a connect, subscribe, write and read exchange with scales that match isChipseaDevice.
 * connectAndMeasure connects with this class's own BleClient. connectForWeight then subscribes to
 * the FFF1 notify characteristic. A successful subscription writes a frame with the current time,
 * unit and weight bounds to FFF2. The first type-1 notify packet is decoded and reported through
 * MeasureWeightCallback, then unsubscribe and disconnect follow. All state is static: busy and
 * connecting stop a second measurement from starting while one runs, and initClient must be called
 * before any BLE method here.
 */
package app.scale2;

import android.content.Context;

import com.quatatix.smart.scale.lib.callback.MeasureWeightCallback;

import app.utils.ByteUtil;
import app.utils.DateUtil;
import app.utils.LogUtil;
import app.utils.NumberUtil;

import app.ble.BleClient;
import app.ble.model.BleResponse;
import app.ble.response.ConnectCallback2;
import app.ble.response.NotifyCallback;
import app.ble.response.WriteCallback;
import app.search.ScanResult;

import java.util.Date;
import java.util.UUID;

public class ScaleConnector {

    /**
     * Must be set by initClient, which ScaleProtocol.init calls, before connectAndMeasure or any
     * other BLE call in this class.
     */
    public static BleClient client;

    public static String serviceUuid = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static String notifyCharUuid = "0000fff1-0000-1000-8000-00805f9b34fb";//通知FFF1
    public static String writeCharUuid = "0000fff2-0000-1000-8000-00805f9b34fb";//写入FFF2


    // 规格配置
    public static int weightUnit = 1;
    /**
     * Written by sendTimeAndUser as hex fields padded to two characters, so the defaults 18 and
     * 180 become 12 and B4.
     */
    public static int lowerBound = 18;
    public static int upperBound = 180;

    /**
     * Spans the whole measurement, from connectAndMeasure until a weight arrives or the connect or
     * subscribe step fails; while it is true, connectAndMeasure returns at once.
     */
    public static boolean busy = false;
    /**
     * Guards only the subscribe step and is cleared together with busy; a failed connect never
     * sets it.
     */
    public static boolean connecting = false;

    /**
     * 初始化 BLE client
     */
    public static void initClient(Context context) {
        // Resetting both flags lets a new client start clean even if an earlier run stopped
        // mid-measurement.
        client = new BleClient(context);
        busy = false;
        connecting = false;
    }

    /**
     * 连接设备并测量（入口方法）
     */
    public static void connectAndMeasure(ScanResult result, MeasureWeightCallback callback) {

        // A scan result that arrives while a measurement is running is dropped, not queued.
        if (busy) return;

        busy = true;

        // This stops the search on this class's client, not on the one ScaleProtocol scans with.
        client.stopSearch();

        client.connect(result.getAddress(), new ConnectCallback2() {
            @Override
            public void onConnectResult(int code, BleResponse data) {
                // Only code 0 counts as connected; any other code releases busy so the next scan
                // result can try again.
                if (code == 0) {
                    startConnect(result.getAddress(), result.getName(), callback);
                } else {
                    busy = false;
                }
            }
        });
    }

    /**
     * 连接 + 收集数据流程：
     * 1. connect → 2. notify → 3. sendProfile（写入时间+单位与体重范围）→ 4. 等待秤返回体重
     */
    public static void startConnect(String mac, String name, MeasureWeightCallback callback) {
        connectForWeight(mac, name, callback);
    }

    public static void connectForWeight(String mac, String name, MeasureWeightCallback callback) {

        if (connecting) return;
        connecting = true;

        client.subscribe(
                mac,
                UUID.fromString(serviceUuid),
                UUID.fromString(notifyCharUuid),
                new NotifyCallback() {
                    @Override
                    public void onSubscribed(int code) {
                        // The profile frame is written only once the subscription reports code 0;
                        // a failed subscription clears both flags and writes nothing.
                        if (code == 0) {
                            sendProfile(mac, getWeightUnit(), getLowerBound(), getUpperBound());
                        } else {
                            busy = false;
                            connecting = false;
                        }
                    }

                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        // Once a weight has been reported, busy is false, so later packets are
                        // ignored and the callback fires once per measurement.
                        if (busy) {
                            handleWeightPacket(mac, name, value, callback);
                        }
                    }
                }
        );
    }

    /**
     * 发送日期时间 + 规格参数到秤
     */
    public static void sendProfile(String mac, int unit, int lowerBound, int upperBound) {

        // unit, lowerBound and upperBound fill the last three parameter bytes in that order.
        sendTimeAndUser(
                mac,
                unit,
                lowerBound,
                upperBound
        );

    }

    /**
     * Delegates straight to handleWeightPacket, so callers of this method skip the busy check made
     * in the subscribe callback.
     */
    public static void handleNotify(String mac, String name, byte[] data, MeasureWeightCallback callback) {
        handleWeightPacket(mac, name, data, callback);
    }

    /**
     * 处理体重数据包
     */
    public static void handleWeightPacket(String mac, String name, byte[] data, MeasureWeightCallback callback) {

        String hexData = ByteUtil.bytesToHexChars(data);

        // 类型为1时读取体重
        if (data.length > 7 && data[4] == 1) {
            byte[] pesWeight = new byte[2];
            pesWeight[0] = data[5];
            pesWeight[1] = data[6];
            // Bytes 5 and 6 form a big-endian number in tenths: 0x02 0x9E gives hex 029E, which is
            // 670, which is 67.0.
            float weight = Integer.parseInt(ByteUtil.bytesToHexChars(pesWeight), 16) / 10f;
            callback.onMeasureWeight(mac, weight, hexData, 0);
            // Both flags are cleared before unsubscribing, so a new measurement can start without
            // waiting for unsubscribe or disconnect.
            busy = false;
            connecting = false;

            // Once unsubscribe on the notify characteristic reports back, disconnect is called on
            // the device whatever the code.
            client.unsubscribe(mac,
                    UUID.fromString(serviceUuid),
                    UUID.fromString(notifyCharUuid),
                    new WriteCallback() {
                        @Override
                        public void onWriteResult(int code) {
                            getClient().disconnect(mac);
                        }
                    });
        }
    }

    /**
     * 发送时间+规格参数
     */
    public static void sendTimeAndUser(String address, int unit, int lowerBound, int upperBound) {
        // Each date and time field is read from the local clock as a decimal number and then
        // written as hex text padded to two characters.
        String dateStr = DateUtil.formatDate(new Date(), "yyyy-MM-dd-HH-mm-ss");
        String[] timeArr = dateStr.split("-");
        int year = NumberUtil.parseInt(timeArr[0]);
        int month = NumberUtil.parseInt(timeArr[1]);
        int day = NumberUtil.parseInt(timeArr[2]);
        int hour = NumberUtil.parseInt(timeArr[3]);
        int minute = NumberUtil.parseInt(timeArr[4]);
        int second = NumberUtil.parseInt(timeArr[5]);

        String yearStr = ByteUtil.shortToHex(year);
        String monthStr = ByteUtil.shortToHex(month);
        String dayStr = ByteUtil.shortToHex(day);
        String hourStr = ByteUtil.shortToHex(hour);
        String minuteStr = ByteUtil.shortToHex(minute);
        String secondStr = ByteUtil.shortToHex(second);
        yearStr = ByteUtil.padLeft(yearStr, 2);
        monthStr = ByteUtil.padLeft(monthStr, 2);
        dayStr = ByteUtil.padLeft(dayStr, 2);
        hourStr = ByteUtil.padLeft(hourStr, 2);
        minuteStr = ByteUtil.padLeft(minuteStr, 2);
        secondStr = ByteUtil.padLeft(secondStr, 2);

        String unitStr = ByteUtil.shortToHex(unit);
        String lowerStr = ByteUtil.shortToHex(lowerBound);
        String upperStr = ByteUtil.shortToHex(upperBound);

        unitStr = ByteUtil.padLeft(unitStr, 2);
        lowerStr = ByteUtil.padLeft(lowerStr, 2);
        upperStr = ByteUtil.padLeft(upperStr, 2);
        // The frame is the fixed bytes CA 10 0E 01, then six time fields, four zero bytes, then
        // unit, lower bound and upper bound; with the defaults the tail reads 01 12 B4.
        String flagData = "CA10" + "0E" + "01" + yearStr + monthStr + dayStr + hourStr + minuteStr + secondStr + "00000000" + unitStr + lowerStr + upperStr;
        // The check byte XORs every field after CA, from 10 onward, so any field added to or
        // changed in the frame string must also be changed in this list.
        flagData = flagData + ByteUtil.padLeft(ByteUtil.shortToHex(ByteUtil.hexToByte("10") ^ ByteUtil.hexToByte("0E") ^ ByteUtil.hexToByte("01") ^ ByteUtil.hexToByte(yearStr) ^ ByteUtil.hexToByte(monthStr) ^ ByteUtil.hexToByte(dayStr) ^ ByteUtil.hexToByte(hourStr) ^ ByteUtil.hexToByte(minuteStr) ^ ByteUtil.hexToByte(secondStr) ^ ByteUtil.hexToByte(
                "00000000") ^ ByteUtil.hexToByte(unitStr) ^ ByteUtil.hexToByte(lowerStr) ^ ByteUtil.hexToByte(upperStr)), 2);

        byte[] sendBytes = ByteUtil.hexToBytes(flagData);

        // The frame goes to the FFF2 write characteristic; the write result only logs and does not
        // touch busy or connecting.
        client.write(address, UUID.fromString(serviceUuid),
                UUID.fromString(writeCharUuid),
                sendBytes, new WriteCallback() {
                    @Override
                    public void onWriteResult(int code) {
                        LogUtil.logError("芯海指令发送成功");
                    }
                });

    }

    public static int getWeightUnit() {
        return weightUnit;
    }

    public static int getLowerBound() {
        return lowerBound;
    }

    public static int getUpperBound() {
        return upperBound;
    }

    public static boolean isBusy() {
        return busy;
    }

    public static void setBusy(boolean b) {
        busy = b;
    }

    public static BleClient getClient() {
        return client;
    }

    /**
     * 判断是否是芯海科技设备
     */
    public static boolean isChipseaDevice(ScanResult scanResult) {
        // Matched exactly and case-sensitively; a null name returns false.
        if ("Chipsea-BLE".equals(scanResult.getName())) {
            return true;
        }
        return false;
    }

}
