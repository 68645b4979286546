package com.quatatix.smart.evvevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatatix.smart.app.AppDriver;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.evvevo.activity.ChildrenModeActivity;
import com.quatatix.smart.evvevo.activity.EvveVoInfoActivity;
import com.quatatix.smart.evvevo.activity.EvveVoListActivity;
import com.quatatix.smart.evvevo.activity.EvveVoSetActivity;
import com.quatatix.smart.evvevo.activity.HistoryTrendActivity;
import com.quatatix.smart.evvevo.activity.NoEvveVoFoundActivity;
import com.quatatix.smart.evvevo.activity.SelectRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import androidx.fragment.app.FragmentActivity;
import app.common.ui.PermissionHelper;
import app.evvevo.EvveVoLauncher;
import bluetooth.control.BluetoothController;
import bluetooth.control.DeviceListener;
import bluetooth.control.DeviceStatus;
import com.quatatix.smart.core.databean.TemperatureHumidityBean;
import stubs.devices.BleDevice;
import stubs.devices.EvveVoDevice;

/**
 * The EvveVo lamp from the live home's device list (EvveVoLauncher.launchEvveVo): add a lamp,
 * its info and switch, settings and history; and the lamp's status frames.
 */
@RunWith(RobolectricTestRunner.class)
public class EvveVoTest {

    /**
     * Its current screen is the one the tests read and tap.
     */
    AppDriver driver = new AppDriver();
    /**
     * Set by openFromHome; lamps and openInfo need it, so they must run after that call.
     */
    LoginBean login;

    /** Logged in with Bluetooth granted; the home's device list opens the lamps. */
    Activity openFromHome() {
        AppDriver.backend();
        login = AppDriver.loggedIn();
        // Granted up front, so the lamp screens find the Bluetooth permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.PERMISSION_BLUETOOTH_SCAN,
                PermissionHelper.PERMISSION_BLUETOOTH_ADVERTISE, PermissionHelper.PERMISSION_BLUETOOTH_CONNECT);
        // A plain FragmentActivity stands in for the home; launchEvveVo opens the lamp list from
        // it, and two seconds let the list load.
        Activity home = driver.start(FragmentActivity.class);
        EvveVoLauncher.launchEvveVo(home);
        driver.run(Duration.ofSeconds(2));
        return home;
    }

    JsonArray lamps() throws Exception {
        // Queries with the same type 13 that the bind request uses, and reads the lamps from
        // data.list in the reply.
        String answer = AppDriver.call(login, "/datacenter/api/v1/equipment/queryList?type=13&int=1&pageSize=100", null);
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list");
    }

    /** Draws the screen once, as a device does before a user can touch it (a switch adds its thumb when drawn). */
    static void draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // createBitmap rejects a zero size, so an unmeasured decor is drawn on a 1 by 1 bitmap.
        decor.draw(new Canvas(Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888)));
    }

    /** A lamp bound to the user, then the list (opened from the home) and a tap on it. */
    EvveVoInfoActivity openInfo(EvveVoDevice lamp) throws Exception {
        Activity home = openFromHome();
        // The MAC is sent without colons; for example, C1:00:00:00:00:03 becomes C10000000003, the
        // form the list query later returns.
        AppDriver.call(login, "/datacenter/api/v1/equipment/bind", "{\"type\":\"13\",\"mac\":\"" + lamp.mac.replace(":", "")
                + "\",\"macName\":\"" + lamp.name + "\",\"equipName\":\"Hall lamp\",\"location\":\"客厅\"}");
        // Launching again reloads the list with the new lamp; its first row is then tapped.
        EvveVoLauncher.launchEvveVo(home);
        driver.run(Duration.ofSeconds(2));
        RecyclerView list = driver.current.findViewById(app.evvevo.R.id.recycler_view);
        list.getChildAt(0).performClick();
        driver.run(Duration.ofSeconds(2));
        // The cast fails if the tap opened any other screen.
        return (EvveVoInfoActivity) driver.current;
    }

    @Test
    public void addLampFromSearchBindsItToTheChosenRoom() throws Exception {
        EvveVoDevice lamp = new EvveVoDevice("C1:00:00:00:00:01", "XL09-A1");
        Activity home = openFromHome();
        // The lamp advertises only after the list is open, so the list first shows its empty text.
        lamp.present().advertiseEvery(500);
        assertEquals(EvveVoListActivity.class, driver.current.getClass());
        assertTrue(driver.texts().contains("No lamp added yet"));

        driver.current.findViewById(app.evvevo.R.id.search_layout).performClick();
        // Three seconds let the search find the advertising lamp and move on to the room choice.
        driver.run(Duration.ofSeconds(3));
        assertEquals(SelectRoomActivity.class, driver.current.getClass());
        ((RecyclerView) driver.current.findViewById(evvevo.R.id.rv_room)).getChildAt(1).performClick();
        ((EditText) driver.current.findViewById(evvevo.R.id.et_name)).setText("Bedroom lamp");
        driver.current.findViewById(evvevo.R.id.tv_confirm).performClick();
        driver.run(Duration.ofSeconds(2));

        assertTrue(driver.current.isFinishing());
        JsonObject bound = lamps().get(0).getAsJsonObject();
        // The stored MAC has no colons.
        assertEquals("C10000000001", bound.get("mac").getAsString());
        assertEquals("房间", bound.get("location").getAsString());
        // Reopening the list must show the name typed in the room screen.
        EvveVoLauncher.launchEvveVo(home);
        driver.run(Duration.ofSeconds(2));
        assertTrue(driver.texts().contains("Bedroom lamp"));
    }

    @Test
    public void searchWithOnlyOtherDevicesAroundEndsOnNotFound() throws Exception {
        // This device advertises under a name the search is expected to pass over.
        new EvveVoDevice("C1:00:00:00:00:02", "HOEPAID-1").present().advertiseEvery(500);
        openFromHome();
        driver.current.findViewById(app.evvevo.R.id.search_layout).performClick();
        // Sixteen seconds let the search run out and land on the not-found screen.
        driver.run(Duration.ofSeconds(16));
        assertEquals(NoEvveVoFoundActivity.class, driver.current.getClass());
        assertEquals(0, lamps().size());
    }

    @Test
    public void infoShowsTheLampsReadingsAndTheSwitchFollowsTheLamp() throws Exception {
        EvveVoDevice lamp = new EvveVoDevice("C1:00:00:00:00:03", "XL09-A3");
        lamp.present();
        // The readings are set before the screen opens, so its first report carries them.
        lamp.set(-3.5f, 61);
        EvveVoInfoActivity info = openInfo(lamp);
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.contains("-3.5"));
        // Humidity 61 is shown with one decimal, as 61.0.
        assertTrue(texts.contains("61.0"));
        assertTrue(info.secondSwitchView.isChecked());

        // The switch takes the click only after a draw.
        draw(info);
        info.secondSwitchView.performClick();
        driver.run(Duration.ofSeconds(1));
        assertFalse(lamp.on);
        boolean sentOff = false;
        for (BleDevice.Write write : lamp.writes) {
            // Any write in the log counts, so other commands sent around it do not matter.
            sentOff |= BleDevice.hex(write.value).equals("A5050000");
        }
        assertTrue(sentOff);
        // the lamp switched on at its own button: the screen follows its report
        lamp.on = true;
        // The lamp's own report, not a write from the app, must turn the switch back on while the
        // reading stays unchanged.
        lamp.sendStatus();
        driver.run(Duration.ofMillis(500));
        assertTrue(info.secondSwitchView.isChecked());
        assertEquals("-3.5", info.temperatureText.getText().toString());
    }

    @Test
    public void childrenModeSetInSettingsIsKeptAndHistoryShowsThreePages() throws Exception {
        EvveVoDevice lamp = new EvveVoDevice("C1:00:00:00:00:04", "XL09-A4");
        lamp.present();
        EvveVoInfoActivity info = openInfo(lamp);
        info.settingsButton.performClick();
        driver.run(Duration.ofSeconds(1));
        EvveVoSetActivity settings = (EvveVoSetActivity) driver.current;
        // The settings screen shows the first asserted label before the mode is changed.
        assertTrue(driver.texts().contains("已关闭"));

        settings.childModeLayout.performClick();
        driver.run(Duration.ofSeconds(1));
        ChildrenModeActivity mode = (ChildrenModeActivity) driver.current;
        draw(mode);
        ((FrameLayout) mode.findViewById(evvevo.R.id.fl_switch_container)).getChildAt(0).performClick();
        driver.run(Duration.ofSeconds(1));
        // After the toggle, the backend must hold thermometerModel 2 for the lamp.
        assertEquals(2, lamps().get(0).getAsJsonObject().get("thermometerModel").getAsInt());
        mode.finish();
        // The mode screen is finished and its result handed over by hand, with its own intent as
        // the request, so settings can show the second label.
        shadowOf(settings).receiveResult(mode.getIntent(), shadowOf(mode).getResultCode(), shadowOf(mode).getResultIntent());
        driver.current = settings;
        assertTrue(driver.texts().contains("已打开"));

        // Returns to the info screen kept earlier to open the history from it.
        driver.current = info;
        info.historyLayout.performClick();
        driver.run(Duration.ofSeconds(1));
        HistoryTrendActivity history = (HistoryTrendActivity) driver.current;
        assertEquals("Hall lamp", history.titleView.getText().toString());
        assertEquals(3, history.pagerAdapter.getItemCount());
        history.tabThird.performClick();
        // The third tab selects pager page index 2.
        assertEquals(2, history.pager.getCurrentItem());
    }

    static DeviceStatus parse(DeviceStatus status, String... frames) {
        // The parser writes into the static BluetoothController.deviceStatus, so presetting it
        // makes every frame of one call add to the same object.
        BluetoothController.deviceStatus = status;
        // A one-element array because the anonymous listener can only write through an effectively
        // final local; it keeps the last status reported.
        final DeviceStatus[] last = new DeviceStatus[1];
        for (String frame : frames) {
            BluetoothController.parseResponse(BleDevice.bytes(frame), new DeviceListener() {
                public void onConnected() { }
                public void onDeviceFound(String name, String address) { }
                public void onStatusReceived(DeviceStatus s) { last[0] = s; }
                public void onDisconnected() { }
                public void onConnectFail() { }
                public void onDataReceived(TemperatureHumidityBean data) { }
            });
        }
        // Null when no frame reported a status.
        return last[0];
    }

    @Test
    public void statusFramesSetTheSwitchAlarmAndSignedTemperatureBits() {
        assertFalse(parse(new DeviceStatus(), "5A060000").isEnabled());
        assertTrue(parse(new DeviceStatus(), "5A060002").isEnabled());
        // A switch frame cut short after its first two bytes still comes out enabled.
        assertTrue(parse(new DeviceStatus(), "5A0600").isEnabled());
        assertFalse(parse(new DeviceStatus(), "5A060100").isAlarmOn());
        assertTrue(parse(new DeviceStatus(), "5A060101").isAlarmOn());
        // FF9C comes out as -10.0 and 00FA as 25.0, as a signed 16-bit count of tenths would:
        // 0xFF9C read signed is -100.
        DeviceStatus cold = parse(new DeviceStatus(), "5A0802FF9C28");
        assertEquals(-10.0f, cold.getTemperature(), 0.001f);
        assertEquals(40f, cold.getHumidity(), 0.001f);
        assertEquals(25.0f, parse(new DeviceStatus(), "5A080200FAFF").getTemperature(), 0.001f);
        // FF as the last byte gives humidity 255, so that byte is read unsigned.
        assertEquals(255f, parse(new DeviceStatus(), "5A080200FAFF").getHumidity(), 0.001f);
        // the clock frame: one unsigned byte a field, the alarm on only for 1
        DeviceStatus clock = parse(new DeviceStatus(), "5A0B031A0C0E15200702");
        // In hex, 1A is 26 and 0C is 12.
        assertEquals(26, clock.getYear());
        assertEquals(12, clock.getMonth());
        assertEquals(7, clock.getSecond());
        assertFalse(clock.isAlarmOn());
        // each frame carries a part: the reading stays when the switch frame follows
        DeviceStatus both = parse(new DeviceStatus(), "5A080200FA32", "5A060001");
        assertTrue(both.isEnabled());
        assertEquals(25.0f, both.getTemperature(), 0.001f);
    }

    @Test
    public void timeCommandCarriesTheClockInHex() {
        String command = bluetooth.control.CommandBuilder.buildTimeCommand();
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Twenty hex characters: six fixed ones, four for the year, then two for each later field;
        // only the year, month and day are checked.
        assertEquals(20, command.length());
        assertTrue(command.startsWith("A50B04"));
        assertEquals(now.get(java.util.Calendar.YEAR), Integer.parseInt(command.substring(6, 10), 16));
        // Calendar months start at 0, so one is added before comparing.
        assertEquals(now.get(java.util.Calendar.MONTH) + 1, Integer.parseInt(command.substring(10, 12), 16));
        assertEquals(now.get(java.util.Calendar.DAY_OF_MONTH), Integer.parseInt(command.substring(12, 14), 16));
    }
}
