/*
 * Drives one BLE device through a static BleClient. init builds the client and a handler.
 * startScan reports devices whose name has the XL09 prefix. connectDevice records the address,
 * resets the status and, on success, subscribes to notifications and queues three commands. Each
 * notification is parsed by parseResponse into the shared DeviceStatus and passed to the listener.
 * init must run first, because the scan, connect, write and disconnect methods use bleClient and
 * the handler it creates.
 */
package bluetooth.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.math.BigInteger;
import java.util.UUID;

import app.utils.ByteUtil;
import app.utils.LogUtil;
import app.utils.NumberUtil;

import app.ble.BleClient;
import app.ble.model.BleResponse;
import app.ble.options.ConnectOptions;
import app.ble.response.ConnectCallback2;
import app.ble.response.NotifyCallback;
import app.ble.response.WriteCallback;
import app.search.ScanResult;
import app.search.SearchResults;
import app.search.listener.MeasureListener;

/**
 * 蓝牙核心控制器：完成扫描、连接、通知监听与命令写入。
 * 同时负责基础状态解析（开关、告警、温湿度、时间等）。
 */
public class BluetoothController {

    public static BleClient bleClient;
    /**
     * Runs delayed commands by message code: 1 is a time sync that repeats every 2 s, 2 reads info
     * and 3 reads status. Each writes to getConnectedAddress().
     */
    public static Handler handler;//定时调用handler

    public static final String SERVICE_UUID = "0000ffe5-0000-1000-8000-00805f9b34fb";
    public static final String WRITE_CHARACTERISTIC_UUID = "0000ffe9-0000-1000-8000-00805f9b34fb";
    public static final String DEVICE_NAME_PREFIX = "XL09";

    // 通知Notify 接收服务UUID
    public static final String NOTIFY_SERVICE_UUID = "0000FFE0-0000-1000-8000-00805F9B34FB";
    public static final String NOTIFY_CHARACTERISTIC_UUID = "0000FFE4-0000-1000-8000-00805F9B34FB";


    /**
     * Set by connectDevice before the connection result is known, so after a failed attempt it
     * still names that device. sendOnCommand, sendOffCommand and the handler all write to it.
     */
    public static String connectedAddress;

    /**
     * What the connected device has reported so far: its frames each carry a part (switch, alarm,
     * temperature and humidity, clock).
     */
    public static DeviceStatus deviceStatus = new DeviceStatus();

    // 初始化蓝牙客户端
    public static void init(Context context) {
        // Stops the previous handler's time-sync loop before it is replaced; otherwise that
        // handler would keep rescheduling message 1 and writing every 2 s.
        if (handler != null) {
            handler.removeMessages(1);
        }
        bleClient = new BleClient(context);
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if(msg.what==1){
                    // 同步时间，并在2秒后再次发送
                    writeCommand(getConnectedAddress(), CommandBuilder.buildTimeCommand());
                    // Rescheduling from inside message 1 keeps the clock sync running every 2000
                    // ms until removeMessages(1) is called by disconnect, connectDevice or init.
                    getHandler().sendEmptyMessageDelayed(1, 2000L);
                }else if(msg.what==2){
                    writeCommand(getConnectedAddress(), CommandBuilder.getReadInfoCommand());
                }else if(msg.what==3){
                    writeCommand(getConnectedAddress(), CommandBuilder.getReadStatusCommand());
                }
                return false;
            }
        });
    }



    public static void disconnect(String macAddress) {
        // Message 1 is removed first, so the time sync does not reschedule itself after the link
        // is dropped.
        getHandler().removeMessages(1);
        bleClient.disconnect(macAddress);
    }
    public static void stopScan() {
        bleClient.stopSearch();
    }

    public static void handleData(byte[] bytes, DeviceListener listener) {
        parseResponse(bytes,listener);
    }

    // 监听设备响应通知
    public static void listenToDevice(String macAddress, DeviceListener listener) {
        subscribeNotifications(macAddress, listener);
    }
    // 发送命令到设备
    public static void writeCommand(String macAddress, String commandHex) {
        writeData(macAddress, commandHex);
    }
    /**
     * Each frame updates the connected device's status (deviceStatus, fresh on every connect) and
     * always notifies the listener. Fields not set by this or an earlier frame keep their
     * defaults: false or 0.
     */
    public static void parseResponse(byte[] response,DeviceListener listener) {
        // The prefix tests below compare against uppercase hex, so the case that ByteUtil returns
        // does not matter.
        String responseHex = ByteUtil.bytesToHexChars(response).toUpperCase();
        DeviceStatus status = deviceStatus;

        // 工作状态判断 5A0600
        if (responseHex.startsWith("5A0600")) {
            // Only a fourth byte of 00 means off. For example, 5A060001 or 5A0600FF sets enabled
            // to true.
            if (responseHex.startsWith("5A060000")){
                status.setEnabled(false);
            }else{
                status.setEnabled(true);
            }
        }
        // 告警开关状态 5A0601
        if (responseHex.startsWith("5A0601")) {
            // Same rule for the alarm: a fourth byte of 00 turns it off, and any other value turns
            // it on.
            if (responseHex.startsWith("5A060100")){
                status.setAlarmOn(false);
            }else{
                status.setAlarmOn(true);
            }
        }

        // 解析温湿度数据（5A0802开头）
        if(responseHex.startsWith("5A0802")){
            // 截取索引3、4两个字节
            byte[] dTemp = new byte[2];
            // Bytes 3 and 4 form a big-endian signed 16-bit value in tenths of a degree. The frame
            // needs at least 6 bytes here, or indexing throws.
            dTemp[0] = response[3];
            dTemp[1] = response[4];
            String dataTemp = ByteUtil.bytesToHexChars(dTemp);

            String temperature = "";
            String humidity = "";

            // 判断首个十六进制位是否为0-7（0-7为正数）
            int firstByte = Integer.parseInt(dataTemp.substring(0, 1), 16);
            // If the first hex digit is 0 to 7, the value is positive. For example, 00FA gives
            // 250. If it is 8 to F, prefixing FFFF sign-extends the value to an int. For example,
            // FF38 gives FFFFFF38, which is -200.
            if (firstByte < 8) {
                // 无符号计算
                temperature = "" + Integer.parseInt(dataTemp, 16);
            } else {
                // 有符号计算，补FFFF
                temperature = "" + (new BigInteger("FFFF" + dataTemp, 16)).intValue();
            }

            // 处理湿度数据
            humidity = "" + ByteUtil.unsignedByte(response[5]);

            // Dividing by 10 gives degrees: 250 becomes 25.0 and -200 becomes -20.0. The value
            // then passes through a string and NumberUtil.parseFloat.
            float dtemperature = Float.valueOf(temperature) / 10;
            String temperature10 = "" + dtemperature;
            // Humidity is the unsigned byte at index 5 taken as a whole number. For example, 0x3C
            // gives 60.0.
            float dhumidity = NumberUtil.parseFloat(humidity);

            // 赋值给DeviceStatus对象
            status.setTemperature(NumberUtil.parseFloat(temperature10));
            status.setHumidity(dhumidity);
        }


        // 解析时间数据（5A0B03开头）
        if(responseHex.startsWith("5A0B03")){
            // In a time frame, bytes 3 to 9 hold year, month, day, hour, minute, second and the
            // alarm flag, one unsigned byte each. The frame therefore needs at least 10 bytes.
            int year = ByteUtil.unsignedByte(response[3]);
            int month = ByteUtil.unsignedByte(response[4]);
            int day = ByteUtil.unsignedByte(response[5]);
            int hour = ByteUtil.unsignedByte(response[6]);
            int minute = ByteUtil.unsignedByte(response[7]);
            int second = ByteUtil.unsignedByte(response[8]);
            // Only the value 1 turns the alarm on. This overwrites whatever an earlier 5A0601
            // frame set.
            boolean alarmOn = ByteUtil.unsignedByte(response[9])==1?true:false;

            status.setYear(year);
            status.setMonth(month);
            status.setDay(day);
            status.setHour(hour);
            status.setMinute(minute);
            status.setSecond(second);
            status.setAlarmOn(alarmOn);
        }


        if(responseHex.startsWith("5A0504")){
            responseHex.startsWith("5A050400");
        }

        // Called for every frame, including frames that match no prefix, always with the same
        // shared object. A listener that keeps the reference sees later frames change it.
        listener.onStatusReceived(status);
    }

    // 订阅通知
    public static void subscribeNotifications(String macAddress, DeviceListener listener) {
        // Notifications arrive on the FFE0/FFE4 service and characteristic, separate from the
        // FFE5/FFE9 pair used for writes. Each notification goes straight to handleData with the
        // caller's listener.
        bleClient.subscribe(macAddress, UUID.fromString(NOTIFY_SERVICE_UUID),
                UUID.fromString(NOTIFY_CHARACTERISTIC_UUID), new NotifyCallback() {
                    @Override
                    public void onSubscribed(int responseCode) {
                        if (responseCode == 0) {
                            // Notify接收成功
                            LogUtil.logError("**notify接收成功");
                        }else{
                            LogUtil.logError("**notify接收失败");
                        }
                    }

                    @Override
                    public void onNotify(UUID service, UUID channel, byte[] response) {
                        handleData(response,listener);
                    }
                });
    }
    // 向写特征写入数据
    public static void writeData(String macAddress, String commandHex) {
        // 使用类中已定义的SERVICE_UUID和WRITE_CHARACTERISTIC_UUID
        UUID serviceUuid = UUID.fromString(SERVICE_UUID);
        UUID characteristicUuid = UUID.fromString(WRITE_CHARACTERISTIC_UUID);

        // 将十六进制命令转换为字节数组
        byte[] value = ByteUtil.hexToBytes(commandHex);

        // 发送数据
        bleClient.write(macAddress, serviceUuid, characteristicUuid, value, new WriteCallback() {
            @Override
            public void onWriteResult(int code) {

            }
        });
    }

    public static void connectDevice(String macAddress,int timeoutMillis,DeviceListener listener) {
        // The address and a fresh DeviceStatus are set before the attempt, so values from a
        // previous device never carry over, even if this connect fails.
        connectedAddress = macAddress;
        deviceStatus = new DeviceStatus();
        ConnectOptions options = new ConnectOptions.BleConfigBuilder()
                .setConnectTimeout(timeoutMillis)
                .build();
        bleClient.connect(macAddress, options, new ConnectCallback2() {
            @Override
            public void onConnectResult(int code, BleResponse bleResponse) {
                if(code == 0){
                    listener.onConnected();
                    listenToDevice(macAddress,listener);
                    // Any pending time sync is cleared first. Then messages 1, 2 and 3 are each
                    // posted 200 ms out: time sync (which then repeats), read info and read
                    // status.
                    getHandler().removeMessages(1);
                    for (int i = 1; i <= 3; i++) {
                        // 延时触发各项指令
                        getHandler().sendEmptyMessageDelayed(i,200);
                    }
                } else {
                    listener.onConnectFail();
                }
            }
        });
    }

    public static void sendOnCommand() {
        // Writes to the address from the last connectDevice call, with no check that the link is
        // up.
        writeData(connectedAddress, "A5050001");
    }

    public static void sendOffCommand() {
        writeData(connectedAddress, "A5050000");
    }

    public static void startScan(int timeoutMillis, ScanListener scanListener){
        SearchResults searchResults = new SearchResults.Builder().addItemsIfEnabled(timeoutMillis,1).build();
        bleClient.search(searchResults, new MeasureListener() {
            @Override
            public void onScanTimeout() {
                // A scan timeout is reported as onSearchEnd, and an explicit stop as
                // onSearchCancel.
                scanListener.onSearchEnd();
            }
            @Override
            public void onScanStop() {
                scanListener.onSearchCancel();
            }
            @Override
            public void onScanResult(ScanResult result) {
                String name = result.getName();
                // Results with no name, or a name not starting with XL09, are dropped, so the scan
                // listener only sees matching devices.
                if(!TextUtils.isEmpty(name) && name.startsWith(DEVICE_NAME_PREFIX)){
                    scanListener.onScanResult(name,result.getAddress());
                }
            }
            @Override
            public void onScanStart() {

            }
        });
    }

    public static Handler getHandler() {
        return handler;
    }
    public static String getConnectedAddress() {
        return connectedAddress;
    }
    public static boolean isOpenBluetooth() {
        return bleClient.isOpenBluetooth();
    }
}
