/*
 * Robolectric tests that drive the thermometer and gateway screens end to end against the backend
 * reached through AppDriver and simulated BLE devices from stubs.devices. setUp calls
 * AppDriver.backend(), logs in and grants the Bluetooth and location permissions. Each test then
 * binds devices through call, opens screens through ThermometerLauncher and advances simulated
 * time with driver.run. It finishes by checking view text and the device lists the backend holds
 * for the user. driver.current is the screen that view, text and driver.run act on, so helpers
 * such as returnResult move it back to the parent once a child finishes.
 */
package com.quatatix.smart.thermometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quatatix.smart.app.AppDriver;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.thermometer.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.thermometer.ThermometerLauncher;
import stubs.devices.ThermometerDevice;

/**
 * The thermometer and gateway jobs, opened as the live home's device list opens them, with the
 * thermometer and gateway stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class ThermometerJobsTest {

    /**
     * Tracks the foreground screen in current; tests reassign current by hand whenever they need
     * to act on a screen other than the one the driver last moved to.
     */
    AppDriver driver = new AppDriver();
    /**
     * The logged-in user; its id keys the backend device lists read in boundDevice and in the
     * binding assertions, and call sends every request as this user.
     */
    LoginBean login;

    @Before
    public void setUp() {
        // The backend is obtained before logging in, and the result is not kept; tests later read
        // it again through AppDriver.backend().
        AppDriver.backend();
        login = AppDriver.loggedIn();
        // Granted up front so that the screens' scan and connect paths do not stop at Android's
        // runtime permission checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The live home's device list: equipType 6 opens the thermometer list. */
    Activity openList() {
        // A bare Activity serves as the home screen, giving the launcher a context to start the
        // list from.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        driver.current = home;
        ThermometerLauncher.openThermometerList(home);
        // Two seconds of simulated time let the start and any loading finish before the assertion
        // checks where driver.current ended up.
        driver.run(Duration.ofSeconds(2));
        assertTrue("list: " + driver.current, driver.current instanceof ThermometerListActivity);
        return driver.current;
    }

    ThermometerDevice thermometer(String mac, String name) {
        ThermometerDevice device = new ThermometerDevice(mac, name);
        // Devices are returned already present, so a test only chooses advertising, readings and
        // history.
        device.present();
        return device;
    }

    void bluetoothOn() {
        // Turns the adapter on and declares the BLE feature so a scan really starts; used by the
        // timeout test, where no device exists to be found.
        shadowOf(stubs.devices.BleDevice.adapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    /** Binds a device for the user as the room page does; answers its id. */
    String bind(String mac, String name) {
        // Colons are stripped from the MAC, so B1:00:00:00:00:01 is sent as B10000000001. A name
        // starting with XL08 gives type 12 and any other gives 6: XL06-B binds as 6. The location
        // is the same for every bind.
        String answer = call("/datacenter/api/v1/equipment/bind",
                "{\"mac\":\"" + mac.replace(":", "") + "\",\"macName\":\"" + name + "\",\"type\":\""
                        + (name.startsWith("XL08") ? 12 : 6) + "\",\"equipName\":\"" + name + "\",\"location\":\"卧室\"}");
        // The id is read from data.id of the JSON answer and returned as a string; an answer
        // without data makes this line throw.
        return new com.google.gson.JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
    }

    View view(int id) {
        // Looks up in driver.current, so callers must point current at the intended screen first.
        return driver.current.findViewById(id);
    }

    List<String> rowTexts(RecyclerView rows) {
        rows.measure(0, 0);
        // Robolectric lays nothing out by itself; without measure and layout the RecyclerView has
        // no children and the loop below collects nothing. A 1080 by 1920 frame bounds how many
        // rows get bound.
        rows.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            collect(rows.getChildAt(i), out);
        }
        return out;
    }

    /**
     * Depth-first and pre-order: a TextView's text is added before anything deeper, and every
     * descendant of a ViewGroup is visited in child order.
     */
    static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void theListShowsTheBoundThermometersWithLiveValues() {
        ThermometerDevice device = thermometer("B1:00:00:00:00:01", "XL08-T");
        bind(device.mac, "XL08-T");
        openList();
        // The reading changes after the list is open, so the one second run must carry the live
        // update into the rows.
        device.set(23.5f, 48);
        driver.run(Duration.ofSeconds(1));
        List<String> texts = rowTexts((RecyclerView) view(app.thermometer.R.id.rv_thermometer));
        assertTrue(texts.toString(), texts.toString().contains("23.5"));
        assertTrue(texts.toString(), texts.toString().contains("48"));
    }


    /** Hands the finished child's result to the parent that launched it, as the system does. */
    void returnResult(Activity parent, Activity child) {
        // The child must already be finishing. The request Intent names the child's class, which
        // lets Robolectric match it to the parent's earlier start of that screen.
        assertTrue("finished: " + child, child.isFinishing());
        shadowOf(parent).receiveResult(new Intent(parent, child.getClass()), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        // The parent's result handling may start the next screen, which driver.run then follows
        // from here.
        driver.current = parent;
        driver.run(Duration.ofMillis(500));
    }

    void clickRow(RecyclerView rows, int position) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // The position is a child index after layout, that is a visible row, which equals the
        // adapter position only while the list is scrolled to the top.
        rows.getChildAt(position).performClick();
    }

    @Test
    public void aFoundThermometerIsBoundInTheChosenRoomAndOpened() {
        ThermometerDevice device = thermometer("B1:00:00:00:00:02", "XL06-A");
        // Left unbound and advertising each second, so only the search can find it within the two
        // second run below.
        device.advertiseEvery(1000);
        Activity list = openList();
        view(app.thermometer.R.id.ll_search).performClick();
        driver.run(Duration.ofMillis(300));
        assertTrue(driver.current instanceof SearchThermometerActivity);
        Activity search = driver.current;
        driver.run(Duration.ofSeconds(2));
        // The search result goes to the list, which then opens the room picker.
        returnResult(list, search);
        assertTrue("room: " + driver.current, driver.current instanceof SelectRoomActivity);
        Activity room = driver.current;
        // The fifth row is picked; its room name is what the backend must store as the location
        // below.
        clickRow((RecyclerView) view(app.thermometer.R.id.rv_room), 4);
        view(app.thermometer.R.id.tv_confirm).performClick();
        driver.run(Duration.ofSeconds(2));
        // The room picker was also started by the list, which on its result opens the detail
        // screen.
        returnResult(list, room);
        driver.run(Duration.ofSeconds(1));
        assertTrue("info: " + driver.current, driver.current instanceof ThermometerInfoActivity);
        List<JsonObject> bound = AppDriver.backend().thermometers.devices(login.getUserId());
        assertEquals(1, bound.size());
        // Stored without colons, in the same form bind sends.
        assertEquals("B10000000002", bound.get(0).get("mac").getAsString());
        assertEquals("主卧", bound.get(0).get("location").getAsString());
    }

    @Test
    public void noThermometerFoundWhenTheSearchTimesOut() {
        // No device is created here, so the scan can only end empty.
        bluetoothOn();
        openList();
        view(app.thermometer.R.id.ll_search).performClick();
        // Eleven seconds of simulated time, long enough for the assertion below to see the
        // not-found screen.
        driver.run(Duration.ofSeconds(11));
        assertTrue("not found: " + driver.current, driver.current instanceof NoThermometerFoundActivity);
    }

    @Test
    public void aSearchCancelledBeforeItEndsOpensNothingAndTheListSearchesAgain() {
        ThermometerDevice device = thermometer("B1:00:00:00:00:0A", "XL08-A");
        bind(device.mac, "XL08-A");
        Activity list = openList();
        view(app.thermometer.R.id.ll_search).performClick();
        driver.run(Duration.ofMillis(300));
        assertTrue(driver.current instanceof SearchThermometerActivity);
        view(app.thermometer.R.id.cancelButton).performClick();
        // After cancelling, the same eleven seconds must pass without the not-found screen
        // replacing the search.
        driver.run(Duration.ofSeconds(11));
        assertTrue("opened: " + driver.current, driver.current instanceof SearchThermometerActivity);
        // The cancelled search hands back no result, so the test moves back to the list by hand.
        driver.current = list;
        device.set(24.5f, 40);
        driver.run(Duration.ofSeconds(1));
        List<String> texts = rowTexts((RecyclerView) view(app.thermometer.R.id.rv_thermometer));
        assertTrue(texts.toString(), texts.toString().contains("24.5"));
    }


    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Opens the list and the detail screen of its first row. */
    ThermometerInfoActivity openDetail() {
        // Needs a bound device in the first row; three seconds allow the connection and the
        // history upload to finish.
        openList();
        clickRow((RecyclerView) view(app.thermometer.R.id.rv_thermometer), 0);
        driver.run(Duration.ofSeconds(3));
        assertTrue("info: " + driver.current, driver.current instanceof ThermometerInfoActivity);
        return (ThermometerInfoActivity) driver.current;
    }

    @Test
    public void theDetailShowsTheLiveValueAndUploadsTheHistory() {
        ThermometerDevice device = thermometer("B1:00:00:00:00:03", "XL06-B");
        device.set(19.5f, 35);
        java.util.Calendar hour = java.util.Calendar.getInstance();
        hour.add(java.util.Calendar.HOUR_OF_DAY, -2);
        // Two history points, two hours and one hour ago. The clone keeps the first point's time
        // from moving when hour is advanced on the next line.
        device.addHistory((java.util.Calendar) hour.clone(), 21.2f, 50);
        hour.add(java.util.Calendar.HOUR_OF_DAY, 1);
        device.addHistory(hour, 22.4f, 55);
        String id = bind(device.mac, "XL06-B");
        openDetail();
        assertTrue(device.isConnected());
        assertEquals("19.5", text(app.thermometer.R.id.tv_temperature));
        assertEquals("35", text(app.thermometer.R.id.tv_humidity));
        // 19.5 °C lies inside the 18 to 20 band and 35 % inside the dry 0 to 40 band, giving these
        // two labels.
        assertEquals("舒适", text(app.thermometer.R.id.tv_comfort));
        assertEquals("干燥", text(app.thermometer.R.id.tv_humidity_status));
        List<JsonObject> readings = AppDriver.backend().thermometers.readings(id);
        assertEquals(2, readings.size());
        // Readings are expected oldest first, so index 1 is the later point, 22.4 °C.
        assertEquals(22.4f, readings.get(1).get("temperature").getAsFloat(), 0.01f);
        com.github.mikephil.charting.charts.LineChart chart =
                (com.github.mikephil.charting.charts.LineChart) view(app.thermometer.R.id.chart);
        // Both uploaded history points appear as entries of the chart's first data set.
        assertEquals(2, chart.getData().getDataSets().get(0).getEntryCount());
    }


    /** The comfort label: 18-20 °C inclusive (20-22 in children's mode 2); 0-40 % humidity is dry. */
    @Test
    public void comfortLabelBands() {
        // Built by hand and passed as the device extra, so the detail screen opens directly,
        // without the list or a bind.
        com.quatatix.smart.core.databean.EquipmentDeviceBean bean = new com.quatatix.smart.core.databean.EquipmentDeviceBean();
        bean.setId("99");
        bean.setMac("B1:00:00:00:00:04");
        bean.setNickname("XL06-C");
        ThermometerInfoActivity info = Robolectric.buildActivity(ThermometerInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThermometerInfoActivity.class).putExtra("device", bean)).setup().get();
        // 17.9 and 20.1 fall just outside the inclusive 18.0 to 20.0 band; 18.0 and 20.0 fall on
        // its edges.
        String[][] model1 = {{"17.9", "不舒适"}, {"18.0", "舒适"}, {"20.0", "舒适"}, {"20.1", "不舒适"}};
        for (String[] band : model1) {
            // Humidity 40 sits at the top of the dry band; the model 2 loop uses 41 to get the
            // other label.
            info.showReading(band[0], "40", "");
            assertEquals(band[0], band[1], info.comfortText.getText().toString());
            assertEquals("干燥", info.humidityStatusText.getText().toString());
        }
        // Switching the same bean to model 2 moves the comfortable band to 20.0 to 22.0.
        bean.setThermometerModel(2);
        String[][] model2 = {{"19.9", "不舒适"}, {"20.0", "舒适"}, {"22.0", "舒适"}, {"22.1", "不舒适"}};
        for (String[] band : model2) {
            info.showReading(band[0], "41", "");
            assertEquals(band[0], band[1], info.comfortText.getText().toString());
            assertEquals("湿润", info.humidityStatusText.getText().toString());
        }
    }


    /**
     * Linear search of the user's devices by id; null means the device is no longer bound, which
     * the unbind checks rely on.
     */
    JsonObject boundDevice(String id) {
        for (JsonObject d : AppDriver.backend().thermometers.devices(login.getUserId())) {
            if (d.get("id").getAsString().equals(id)) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void settingsChangeChildrenModeAndRoomAndUnbind() {
        ThermometerDevice device = thermometer("B1:00:00:00:00:05", "XL06-D");
        device.set(21f, 50);
        String id = bind(device.mac, "XL06-D");
        ThermometerInfoActivity info = openDetail();
        view(app.thermometer.R.id.iv_set).performClick();
        driver.run(Duration.ofMillis(300));
        Activity set = driver.current;
        assertTrue("set: " + set, set instanceof ThermometerSetActivity);

        // Children mode on.
        view(app.thermometer.R.id.fl_children_mode).performClick();
        driver.run(Duration.ofMillis(300));
        Activity children = driver.current;
        assertTrue("children: " + children, children instanceof ChildrenModeActivity);
        ((android.view.ViewGroup) view(app.thermometer.R.id.fl_children_mode_switch_container)).getChildAt(0).performClick();
        driver.run(Duration.ofSeconds(1));
        // Back finishes the children-mode screen, whose result then goes to the settings screen.
        children.onBackPressed();
        returnResult(set, children);
        assertEquals("已打开", text(app.thermometer.R.id.tv_children_mode));
        // Children mode is stored as thermometerModel 2.
        assertEquals(2, boundDevice(id).get("thermometerModel").getAsInt());

        // Another room and name.
        view(app.thermometer.R.id.fl_room).performClick();
        driver.run(Duration.ofMillis(300));
        Activity room = driver.current;
        assertTrue("room: " + room, room instanceof SelectRoomActivity);
        // The tenth room row; its name is the location the backend must hold below.
        clickRow((RecyclerView) view(app.thermometer.R.id.rv_room), 9);
        ((TextView) view(app.thermometer.R.id.et_name)).setText("Study meter");
        view(app.thermometer.R.id.tv_confirm).performClick();
        driver.run(Duration.ofSeconds(1));
        returnResult(set, room);
        assertEquals("Study meter", text(app.thermometer.R.id.tv_room_name));
        assertEquals("书房", boundDevice(id).get("location").getAsString());

        // Unbind (ConfirmDialog2's tv_cancel carries the confirm).
        view(app.thermometer.R.id.tv_unbind).performClick();
        driver.run(Duration.ofMillis(300));
        driver.showingDialog().findViewById(app.core.R.id.tv_cancel).performClick();
        driver.run(Duration.ofSeconds(1));
        assertEquals(null, boundDevice(id));
        // The settings screen's result reaches the detail screen, which is expected to finish
        // after the unbind.
        returnResult(info, set);
        assertTrue(info.isFinishing());
    }


    @Test
    public void theTrendChartsTheRoomsReadings() {
        ThermometerDevice device = thermometer("B1:00:00:00:00:06", "XL06-E");
        device.set(20f, 45);
        java.util.Calendar hour = java.util.Calendar.getInstance();
        hour.add(java.util.Calendar.HOUR_OF_DAY, -1);
        // The only history point, at 24.6 °C and 52 %, is higher than the live 20 °C and 45 %, so
        // the charts' maxima can only come from history.
        device.addHistory(hour, 24.6f, 52);
        bind(device.mac, "XL06-E");
        openDetail();
        view(app.thermometer.R.id.tv_history).performClick();
        driver.run(Duration.ofSeconds(2));
        assertTrue("trend: " + driver.current, driver.current instanceof HistoryTrendActivity);
        androidx.fragment.app.Fragment page = ((androidx.fragment.app.FragmentActivity) driver.current)
                .getSupportFragmentManager().getFragments().get(0);
        app.temperature.ui.TemperatureChartFragment chart = (app.temperature.ui.TemperatureChartFragment) page;
        // chart1 carries temperature and chart2 humidity, as their maxima show.
        assertEquals(24.6f, chart.chart1.getData().getYMax(), 0.01f);
        assertEquals(52f, chart.chart2.getData().getYMax(), 0.01f);
    }


    /**
     * Pairs a gateway as a user does: the live home's device list (equipType 11) opens the gateway
     * list, add, the Wi-Fi form, the BLE configuration with the gateway stand-in, the room.
     */
    Activity pairGateway(stubs.devices.GatewayDevice gateway) {
        // Points the gateway screens' cloud requests at the same backend the test reads.
        app.thermometer.CloudApi.baseUrl = AppDriver.backend().getBaseUrl();
        gateway.present();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        driver.current = home;
        ThermometerLauncher.openGatewayList(home);
        driver.run(Duration.ofSeconds(1));
        Activity list = driver.current;
        assertTrue("gateways: " + list, list instanceof GatewayListActivity);
        view(app.thermometer.R.id.ll_add_gateway).performClick();
        driver.run(Duration.ofMillis(300));
        assertTrue("wifi: " + driver.current, driver.current instanceof GatewayConnectWifiActivity);
        ((TextView) view(app.thermometer.R.id.et_wifi_name)).setText("HomeNet");
        ((TextView) view(app.thermometer.R.id.et_wifi_password)).setText("secret12");
        view(app.thermometer.R.id.tv_next).performClick();
        driver.run(Duration.ofMillis(300));
        assertTrue("connecting: " + driver.current, driver.current instanceof GatewayConnectingActivity);
        // Four seconds cover the BLE configuration, after which the room picker must be showing.
        driver.run(Duration.ofSeconds(4));
        assertTrue("room: " + driver.current, driver.current instanceof GatewaySelectRoomActivity);
        Activity room = driver.current;
        // The first room row; its name is the location asserted for the gateway afterwards.
        clickRow((RecyclerView) view(app.thermometer.R.id.room_list), 0);
        ((TextView) view(app.thermometer.R.id.room_name)).setText("Hall gateway");
        view(app.thermometer.R.id.btn_save).performClick();
        driver.run(Duration.ofSeconds(3));
        // Saving must finish the room picker; the gateway list is returned for the later steps.
        assertTrue("saved: " + room, room.isFinishing());
        return list;
    }

    @Test
    public void aGatewayIsPairedBoundAndGivenTheThermometers() {
        ThermometerDevice sensor = thermometer("B1:00:00:00:00:07", "XL08-G");
        String sensorId = bind(sensor.mac, "XL08-G");
        stubs.devices.GatewayDevice gateway = new stubs.devices.GatewayDevice("c8f742000001", "tk01", 44308);
        Activity list = pairGateway(gateway);
        // The Wi-Fi name typed into the form must reach the gateway through the BLE configuration.
        assertEquals("HomeNet", gateway.config.ssid);
        JsonObject bound = null;
        for (JsonObject d : AppDriver.backend().thermometers.devices(login.getUserId())) {
            // Type 11 marks the gateway among the user's devices; if several matched, the last one
            // would be kept.
            if (d.get("type").getAsString().equals("11")) {
                bound = d;
            }
        }
        assertEquals("c8f742000001", bound.get("mac").getAsString());
        assertEquals("客厅", bound.get("location").getAsString());
        String familyId = bound.getAsJsonObject("gatewayInfo").get("gatewayFamilyId").getAsString();
        JsonObject sensorBean = boundDevice(sensorId);
        // The sensor's record must point at the new gateway's id through its getewayId field.
        assertEquals(bound.get("id").getAsString(), sensorBean.get("getewayId").getAsString());
        List<com.google.gson.JsonElement> whitelist = AppDriver.backend().cloud.stored(familyId, "ble_whitelist");
        // The whitelist holds the sensor's MAC in lower case without colons: B1:00:00:00:00:07
        // becomes b10000000007.
        assertEquals("b10000000007", whitelist.get(0).getAsJsonObject().getAsJsonArray("list").get(0)
                .getAsJsonObject().getAsJsonArray("m").get(0).getAsString());

        // Back on the list, the gateway's detail unbinds it.
        driver.current = list;
        // Resuming the list by hand makes it reload after pairing, so the new gateway's name shows
        // in the rows.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        driver.run(Duration.ofSeconds(1));
        List<String> rows = rowTexts((RecyclerView) view(app.thermometer.R.id.rv_gateway_list));
        assertTrue(rows.toString(), rows.contains("Hall gateway"));
        clickRow((RecyclerView) view(app.thermometer.R.id.rv_gateway_list), 0);
        driver.run(Duration.ofMillis(300));
        Activity detail = driver.current;
        assertTrue("detail: " + detail, detail instanceof GatewayDetailActivity);
        view(app.thermometer.R.id.tv_unbind).performClick();
        driver.run(Duration.ofSeconds(1));
        assertEquals(null, boundDevice(bound.get("id").getAsString()));
        returnResult(list, detail);
        // Once the detail screen's result is handled, the list must show no gateways.
        assertEquals(0, ((RecyclerView) view(app.thermometer.R.id.rv_gateway_list)).getAdapter().getItemCount());
    }

    @Test
    public void aGatewayThermometersHistoryIsReadFromTheCloud() {
        ThermometerDevice sensor = thermometer("B1:00:00:00:00:08", "XL08-H");
        bind(sensor.mac, "XL08-H");
        stubs.devices.GatewayDevice gateway = new stubs.devices.GatewayDevice("c8f742000002", "tk02", 44308);
        pairGateway(gateway);
        java.util.Calendar time = java.util.Calendar.getInstance();
        time.add(java.util.Calendar.HOUR_OF_DAY, -3);
        // Two readings reported through the backend, three hours and two hours ago.
        gateway.report(AppDriver.backend().getBaseUrl(), sensor.mac, 23.4f, 51, time);
        time.add(java.util.Calendar.HOUR_OF_DAY, 1);
        gateway.report(AppDriver.backend().getBaseUrl(), sensor.mac, 24.1f, 49, time);
        openDetail();
        view(app.thermometer.R.id.tv_history).performClick();
        driver.run(Duration.ofSeconds(2));
        assertTrue("history: " + driver.current, driver.current instanceof GatewayThermometerHistoryActivity);
        List<String> texts = rowTexts((RecyclerView) view(app.thermometer.R.id.room_list));
        // 24.1 comes from the later report and 51 from the earlier one, so both must appear in the
        // history rows.
        assertTrue(texts.toString(), texts.toString().contains("24.1"));
        assertTrue(texts.toString(), texts.toString().contains("51"));
    }

    /** A request as the logged-in user; a JSON body makes it a POST. */
    String call(String path, String json) {
        // Delegates to AppDriver.call with the logged-in user.
        return AppDriver.call(login, path, json);
    }
}
