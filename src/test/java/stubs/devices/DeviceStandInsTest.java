package stubs.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.quatatix.smart.core.databean.TemperatureHumidityBean;
import com.quatatix.smart.rope.lib.callback.ConnectCallback;
import com.quatatix.smart.scale.lib.callback.MeasureWeightCallback;
import com.quatatix.smart.thermometer.ble.ThermometerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import app.ble.BleClient;
import app.rope.BleManagerHolder;
import app.rope.RopeBleUtils;
import app.ble.response.NotifyCallback;
import app.ble.response.WriteCallback;
import app.ble.status.DisconnectCallback;
import app.scale2.ScaleProtocol;
import bluetooth.DataListener;
import bluetooth.SearchListener;
import bluetooth.ThermometerApi;
import bluetooth.control.BluetoothFacade;
import bluetooth.control.DeviceListener;
import bluetooth.control.DeviceStatus;
import bluetooth.control.ScanListener;
import cn.com.broadlink.bleconfig.BLSBLEConfigApi;
import cn.com.broadlink.bleconfig.bean.BLEConfigCallbackInfo;
import cn.com.broadlink.bleconfig.bean.BLEConfigInfoV2;
import cn.com.broadlink.bleconfig.interfaces.OnBLEConfigCallback;
import cn.com.broadlink.blelight.BLSBleLight;
import cn.com.broadlink.blelight.bean.BLEDeviceInfo;

/**
 * Each device stand-in read by the project's own parsers: its values arrive where the project
 * reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceStandInsTest {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void thermometerAdvertisesItsValues() {
        ThermometerDevice xl08 = new ThermometerDevice("08:00:00:00:00:01", "XL08-A");
        ThermometerDevice xl0603 = new ThermometerDevice("06:03:00:00:00:01", "XL0603-B");
        xl08.present();
        xl0603.present();
        ThermometerApi.init(context());
        final List<ThermometerInfo> found = new ArrayList<>();
        ThermometerApi.startTimedSearch(10000, new SearchListener() {
            @Override
            public void onSearchResult(ThermometerInfo info) {
                found.add(info);
            }

            @Override
            public void onSearchCancel() {
            }

            @Override
            public void onSearchEnd() {
            }
        });
        idle(200);
        xl08.set(-3.5f, 61);
        xl0603.set(24.1f, 60);
        idle(10);

        assertEquals("08:00:00:00:00:01 -3.5 61", found.get(0).getMac() + " " + found.get(0).getTemperature() + " " + found.get(0).getHumidity());
        assertEquals("06:03:00:00:00:01 24.1 60", found.get(1).getMac() + " " + found.get(1).getTemperature() + " " + found.get(1).getHumidity());
        ThermometerApi.stopScan();
        idle(10);
    }

    @Test
    public void connectedThermometerAnswersReadAndHistory() {
        ThermometerDevice xl06 = new ThermometerDevice("06:00:00:00:00:02", "XL0601");
        xl06.present();
        xl06.temperature = 22.5f;
        xl06.humidity = 48;
        Calendar time = Calendar.getInstance();
        time.set(2024, Calendar.MARCH, 5, 7, 0, 0);
        xl06.addHistory(time, 21.0f, 50);
        ThermometerApi.init(context());
        final List<String> events = new ArrayList<>();
        ThermometerApi.connect("XL0601", "06:00:00:00:00:02", new DataListener() {
            @Override
            public void onConnected() {
                events.add("connected");
            }

            @Override
            public void onReading(String temperature, String humidity, String originData) {
                events.add("reading " + temperature + " " + humidity);
            }

            @Override
            public void onHistoryRecord(TemperatureHumidityBean bean) {
                events.add("history " + bean.getTime() + " " + bean.getTemperature() + " " + bean.getHumidity());
            }

            @Override
            public void onHistoryEnd() {
                events.add("end");
            }
        });
        idle(1500);

        assertTrue(ThermometerApi.isConnected("06:00:00:00:00:02"));
        assertEquals("connected", events.get(0));
        assertEquals("reading 22.5 48", events.get(1));
        assertTrue(events.contains("history 2024-03-05 07:00:00 21.0 50"));
        assertTrue(events.contains("end"));
        assertTrue(xl06.writes.get(0).hex().startsWith("0104"));
        ThermometerApi.disconnect("06:00:00:00:00:02");
    }

    @Test
    public void evveVoLampFollowsTheSwitch() {
        EvveVoDevice lamp = new EvveVoDevice("09:00:00:00:00:01", "XL09-L");
        lamp.present();
        lamp.set(26.3f, 55);
        lamp.on = false;
        BluetoothFacade.init(context());
        final List<String> found = new ArrayList<>();
        BluetoothFacade.startScan(5000, new ScanListener() {
            @Override
            public void onScanResult(String deviceName, String macAddress) {
                found.add(deviceName + " " + macAddress);
            }

            @Override
            public void onSearchCancel() {
            }

            @Override
            public void onSearchEnd() {
            }
        });
        idle(200);
        lamp.advertise();
        idle(10);
        assertEquals("XL09-L 09:00:00:00:00:01", found.get(0));

        final List<DeviceStatus> statuses = new ArrayList<>();
        BluetoothFacade.connect("09:00:00:00:00:01", 10000, new DeviceListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDeviceFound(String name, String address) {
            }

            @Override
            public void onStatusReceived(DeviceStatus status) {
                statuses.add(status);
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onConnectFail() {
            }

            @Override
            public void onDataReceived(TemperatureHumidityBean data) {
            }
        });
        idle(1000);
        boolean sawClimate = false;
        for (DeviceStatus status : statuses) {
            if (status.getTemperature() == 26.3f && status.getHumidity() == 55f) {
                sawClimate = true;
            }
        }
        assertTrue(sawClimate);

        statuses.clear();
        bluetooth.control.BluetoothController.sendOnCommand();
        idle(100);
        assertTrue(lamp.on);
        assertTrue(statuses.get(0).isEnabled());
        BluetoothFacade.disconnect("09:00:00:00:00:01");
    }

    /** Starts the app's weighing as the scale screens do; each weight it reports is added as "mac weight info". */
    private List<String> measureWeights() {
        ScaleProtocol.init(context());
        List<String> weights = new ArrayList<>();
        ScaleProtocol.measureWeight(new MeasureWeightCallback() {
            @Override
            public void onMeasureWeight(String mac, float weight, String hex, int info) {
                weights.add(mac + " " + weight + " " + info);
            }

            @Override
            public void onMeasureTimeout() {
            }
        }, 15000);
        return weights;
    }

    @Test
    public void advertisingScaleGivesItsWeight() {
        ScaleDevice scale = new ScaleDevice("C0:00:00:00:00:01", "Scale");
        scale.present();
        List<String> weights = measureWeights();
        idle(200);
        scale.weigh(64.8f, false);
        scale.weigh(65.3f, true);
        idle(10);
        assertEquals(1, weights.size());
        assertEquals("C0:00:00:00:00:01 65.3 1", weights.get(0));
    }

    @Test
    public void chipseaScaleGivesItsWeightOverGatt() {
        ScaleDevice scale = new ScaleDevice("CA:00:00:00:00:01", "Chipsea-BLE");
        scale.present();
        List<String> weights = measureWeights();
        idle(200);
        scale.advertise();
        idle(500);
        assertTrue(scale.profileReceived);
        assertTrue(scale.writes.get(0).hex().startsWith("CA100E01"));
        scale.weigh(70.2f, true);
        idle(100);
        assertEquals("CA:00:00:00:00:01 70.2 0", weights.get(0));
    }

    @Test
    public void nycDeviceNotifiesWeightAndSport() {
        NycDevice nyc = new NycDevice("4E:00:00:00:00:01", "NYC-1");
        nyc.present();
        BleClient client = new BleClient(context());
        final List<String> events = new ArrayList<>();
        client.connect("4E:00:00:00:00:01", (code, profile) -> events.add("connect " + code));
        client.subscribe("4E:00:00:00:00:01", UUID.fromString(NycDevice.NOTIFY_SERVICE), UUID.fromString(NycDevice.NOTIFY_CHARACTERISTIC), new NotifyCallback() {
            @Override
            public void onSubscribed(int code) {
                events.add("subscribed " + code);
            }

            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                events.add(BleDevice.hex(value));
            }
        });
        client.write("4E:00:00:00:00:01", UUID.fromString(NycDevice.WRITE_SERVICE), UUID.fromString(NycDevice.WRITE_CHARACTERISTIC),
                BleDevice.bytes("A50404"), code -> events.add("write " + code));
        idle(100);
        nyc.weigh(65.5f);
        nyc.sport(120, 60, 12.5f, 1);
        idle(10);
        assertEquals("connect 0", events.get(0));
        assertEquals("subscribed 0", events.get(1));
        assertEquals("write 0", events.get(2));
        assertEquals("A50404", nyc.writes.get(0).hex());
        assertEquals("5A0704004105", events.get(3));
        assertEquals("5A140300010078003C010000000C05", events.get(4));
        client.disconnect("4E:00:00:00:00:01");
    }

    @Test
    public void linkDropReachesTheDisconnectCallback() {
        NycDevice nyc = new NycDevice("4E:00:00:00:00:02", "NYC-2");
        nyc.present();
        BleClient client = new BleClient(context());
        final List<Integer> statuses = new ArrayList<>();
        client.registerDisconnectCallback("4E:00:00:00:00:02", (mac, status) -> statuses.add(status));
        client.connect("4E:00:00:00:00:02", (code, profile) -> { });
        idle(100);
        assertEquals(2, client.getConnectState("4E:00:00:00:00:02"));
        nyc.dropLink();
        idle(10);
        assertEquals(0, client.getConnectState("4E:00:00:00:00:02"));
        assertEquals("[16, 32]", statuses.toString());
    }

    @Test
    public void ropeSkipsOverGatt() {
        RopeDevice rope = new RopeDevice("02:00:00:00:00:01", "XL02-G", false);
        rope.present();
        BleManagerHolder.init(context());
        final List<String> events = new ArrayList<>();
        RopeBleUtils utils = RopeBleUtils.getInstance();
        utils.setSkipCallback(data -> events.add("skip " + data.getSkipCount() + " " + data.getSkipTime() + " "
                + data.getTargetCount() + " " + data.getContinuousCount()));
        utils.connect("02:00:00:00:00:01", 10000, new ConnectCallback() {
            @Override
            public void onConnectSuccess() {
                events.add("connected");
            }

            @Override
            public void onConnectFail() {
                events.add("fail");
            }
        });
        idle(100);
        utils.setSkipCountAndTime("02:00:00:00:00:01", 200, 0);
        idle(100);
        rope.skip(35, 12, 20);
        idle(10);
        assertEquals("connected", events.get(0));
        assertEquals(200, rope.targetCount);
        assertEquals("skip 35 12 200 20", events.get(events.size() - 1));
        assertEquals(100, utils.getBattery());
        utils.disconnect("02:00:00:00:00:01");
    }

    @Test
    public void broadlinkRopeAnswersTheLightProtocol() {
        RopeDevice rope = new RopeDevice("B1:00:00:00:00:2A", "XL02-R", true);
        rope.present();
        rope.skip(150, 90, 40);
        final List<String> events = new ArrayList<>();
        BLSBleLight.setOnDevScanCallback(info -> events.add("found " + info.did + " " + info.type));
        BLSBleLight.setOnHeartBeatCallback((addr, type, data) -> events.add("heartbeat " + addr));
        BLSBleLight.setOnDevStateCallback((addr, type, bytes) -> events.add("state " + addr + " " + type + " " + BleDevice.hex(bytes)));
        BLSBleLight.startBleReceiveService();
        BLSBleLight.sendStartDiscoverPackage();
        BLEDeviceInfo info = new BLEDeviceInfo();
        info.did = "B1:00:00:00:00:2A";
        info.addr = 0x2A;
        BLSBleLight.sendDiscResWithDevice(info);
        BLSBleLight.controlWithDevice(0x2A, "123456780102C800");
        BLSBleLight.queryDeviceStatusWithAddrs(new int[]{0x2A});
        idle(10);
        assertEquals("found B1:00:00:00:00:2A 44313", events.get(0));
        assertEquals("heartbeat 42", events.get(1));
        assertEquals("state 42 0 00009600C8005A0000000000280000", events.get(2));
        BLSBleLight.stopBleReceiveService();
    }

    @Test
    public void gatewayAnswersTheConfiguration() {
        new GatewayDevice("34:EA:E7:00:00:01", "f00d", 10023).present();
        final List<String> events = new ArrayList<>();
        BLSBLEConfigApi.startBleReceiveService();
        BLSBLEConfigApi.startDeviceConfigWithInfoV2(new BLEConfigInfoV2("home", "secret", 0), 30000, new OnBLEConfigCallback() {
            @Override
            public void onConfigResult(BLEConfigCallbackInfo info) {
                events.add(info.getErrCode() + " " + info.getState() + " " + info.getMac() + " " + info.getToken() + " " + info.getType());
            }

            @Override
            public void onTimeout() {
                events.add("timeout");
            }

            @Override
            public void onStopped() {
                events.add("stopped");
            }
        });
        idle(2500);
        assertEquals("0 3 34:EA:E7:00:00:01 null 10023", events.get(0));
        assertEquals("0 4 34:EA:E7:00:00:01 f00d 10023", events.get(1));
        BLSBLEConfigApi.stopDeviceConfig();
        BLSBLEConfigApi.stopBleReceiveService();
        assertEquals("stopped", events.get(2));
    }
}
