/*
 * Drives the ruler app end to end under Robolectric. Each test selects home style 4, logs in,
 * grants Bluetooth and location permissions, puts an advertising RulerDevice in range and starts
 * the app through AppDriver. It then clicks views and advances app time with driver.run. Readings
 * pushed from the device are checked on screen, and saved values are checked in the backend's HTTP
 * answers through latest and call. The shared driver.current decides where view and text look, so
 * tests set it back to the home after visiting another screen.
 */
package com.quatatix.smart.ruler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.quatatix.smart.app.AppDriver;
import com.quatatix.smart.core.databean.LoginBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import stubs.devices.RulerDevice;

/**
 * The ruler's jobs from the ruler home (home style 4), with the ruler stand-in giving lengths.
 */
@RunWith(RobolectricTestRunner.class)
public class RulerJobsTest {

    AppDriver driver = new AppDriver();
    LoginBean login;

    @Before
    public void setUp() {
        // This is set before the app starts in every test, so each test opens on the ruler home,
        // style 4.
        System.setProperty("hotModelStyle", "4");
        AppDriver.backend();
        login = AppDriver.loggedIn();
        // Granted up front so scanning for and connecting to the ruler are not held back by
        // runtime permission requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        // SharedPrefs instances and locale listeners are static and outlive a test, so without
        // this a limit saved or a listener added in one test would be seen by the next.
        data.SharedPrefs.INSTANCES.clear();
        app.locale.LocaleRestarter.listeners.clear();
    }

    /** Starts the app as a user does (accepting the agreement) and lets it reach the ruler home. */
    MainActivity openHome() {
        driver.startTo(MainActivity.class, 8);
        assertTrue("ruler home: " + driver.current, driver.current instanceof MainActivity);
        // Three seconds of app time let the home scan for and connect to a ruler that is already
        // advertising.
        driver.run(Duration.ofSeconds(3));
        return (MainActivity) driver.current;
    }

    RulerDevice ruler(String mac) {
        RulerDevice device = new RulerDevice(mac, "XL0B-R");
        // The device must be present and advertising before openHome runs, so the home's first
        // scan can find it.
        device.present();
        device.advertiseEvery(1000);
        return device;
    }

    View view(int id) {
        return driver.current.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void connectsToTheRulerAndBindsIt() {
        RulerDevice device = ruler("A1:00:00:00:00:01");
        openHome();
        assertTrue(device.isConnected());
        assertEquals("已连接", text(R.id.tv_connect_status));
        // A connection alone is not checked for a binding; a stable reading and two seconds come
        // first, after which exactly one device of type "16" with this MAC is expected in the
        // backend's thermometers list.
        device.measure(50f, true);
        driver.run(Duration.ofSeconds(2));
        List<JsonObject> bound = AppDriver.backend().thermometers.devices(login.getUserId());
        assertEquals(1, bound.size());
        assertEquals("16", bound.get(0).get("type").getAsString());
        assertEquals("A1:00:00:00:00:01", bound.get(0).get("mac").getAsString());
    }

    View dialogView(int id) {
        return driver.showingDialog().findViewById(id);
    }

    @Test
    public void aStableLengthFillsTheChosenGirthAndIsSaved() {
        RulerDevice device = ruler("A1:00:00:00:00:02");
        openHome();
        // Clicking the row opens the value dialog for that item; the reading that follows is aimed
        // at it.
        view(R.id.ll_xiong).performClick();
        driver.run(Duration.ofMillis(500));
        device.measure(88.6f, true);
        driver.run(Duration.ofMillis(500));
        // A stable 88.6 shows in the dialog as "88.6" and, once confirmed and given two seconds,
        // in the item row with the cm unit.
        assertEquals("88.6", ((TextView) dialogView(R.id.value_text)).getText().toString());
        dialogView(R.id.confirm_button).performClick();
        driver.run(Duration.ofSeconds(2));
        assertEquals("88.6cm", text(R.id.tv_xiong));
    }

    @Test
    public void anUnstableLengthDoesNotFillTheItem() {
        RulerDevice device = ruler("A1:00:00:00:00:03");
        openHome();
        view(R.id.ll_yao).performClick();
        driver.run(Duration.ofMillis(500));
        // The dialog text is captured before the unstable reading, so the check holds whatever
        // value the dialog starts with.
        String before = ((TextView) dialogView(R.id.value_text)).getText().toString();
        device.measure(66.6f, false);
        driver.run(Duration.ofMillis(500));
        assertEquals(before, ((TextView) dialogView(R.id.value_text)).getText().toString());
    }

    @Test
    public void theHeightLimitIsSavedAndSentToTheRuler() {
        RulerDevice device = ruler("A1:00:00:00:00:04");
        openHome();
        // A stable reading is taken before the height tab opens, as in the binding test.
        device.measure(20f, true);
        driver.run(Duration.ofSeconds(1));
        view(R.id.tv_tab_second).performClick();
        driver.run(Duration.ofSeconds(1));
        // No limit stored yet: the limit dialog opens by itself.
        ((TextView) dialogView(R.id.height_input)).setText("150");
        dialogView(R.id.confirm_button).performClick();
        driver.run(Duration.ofSeconds(1));
        // An entry of 150 reaches both the ruler and the ruler_smart preferences as 1500, ten
        // times the typed value.
        assertEquals(1500, device.limitHeight);
        assertEquals(1500, data.SharedPrefs.getInstance("ruler_smart").getInt("limit_height_smart", 0));
    }

    @Test
    public void aHeightOverTheLimitIsWarnedAndAHeightUnderItIsSaved() {
        RulerDevice device = ruler("A1:00:00:00:00:05");
        // A new user with no family member measures their own height (the ruler home lists them as member "0").
        openHome();
        device.measure(20f, true);
        driver.run(Duration.ofSeconds(1));
        view(R.id.tv_tab_second).performClick();
        driver.run(Duration.ofSeconds(1));
        // With no limit stored, the limit dialog may have opened by itself, so it is closed before
        // the measure view is clicked.
        if (driver.showingDialog() != null) {
            driver.showingDialog().dismiss();
        }
        view(R.id.W9).performClick();
        driver.run(Duration.ofSeconds(1));
        assertTrue(driver.current instanceof MeasureHeightActivity);
        // The limit is 1800, ten times 180; 172.4 is under it, so no warning shows, the screen
        // shows "172" and 1720 is saved, meaning the fraction is dropped before the value is
        // stored in tenths.
        device.limitHeight = 1800;
        device.measure(172.4f, true);
        driver.run(Duration.ofMillis(500));
        assertNull("under the limit: no warning", driver.showingDialog());
        assertEquals("172", text(R.id.v7));
        driver.current.findViewById(R.id.ye).performClick();
        driver.run(Duration.ofSeconds(2));
        assertTrue(driver.current.isFinishing());
        assertEquals(1720, latest("0", "height"));

        // A fresh measure screen given 181, over the 180 limit, must warn with the limit message
        // even though this reading is flagged unstable.
        driver.start(MeasureHeightActivity.class);
        device.measure(181f, false);
        driver.run(Duration.ofMillis(500));
        assertNotNull("over the limit: warned", driver.showingDialog());
        assertTrue(driver.texts().contains("限位高度不可小于测量值"));
    }

    @Test
    public void theTrendShowsTheSavedDaysAndTheHistoryDeletesTheSelectedOnes() {
        ruler("A1:00:00:00:00:06");
        // Seeds one chest value of 886 for member "0" through the backend before the home opens.
        // The trend should then show one recorded day and a maximum of 88.6, a tenth of the stored
        // number.
        call("/data-center/body/dimension/operation",
                "{\"familyId\":\"0\",\"operation\":1,\"operationIndex\":{\"index\":\"chest\",\"name\":\"胸围\",\"value\":886,\"systemFlag\":0}}");
        openHome();
        view(R.id.iv_trend).performClick();
        driver.run(Duration.ofSeconds(2));
        assertTrue(driver.current instanceof RulerTrendActivity);
        assertEquals("1", text(R.id.record_day_text));
        com.github.mikephil.charting.charts.LineChart chart = (com.github.mikephil.charting.charts.LineChart) view(R.id.chart);
        assertEquals(88.6f, chart.getData().getYMax(), 0.01f);

        view(R.id.history_icon).performClick();
        driver.run(Duration.ofSeconds(2));
        assertTrue(driver.current instanceof RulerHistoryActivity);
        androidx.recyclerview.widget.RecyclerView rows = (androidx.recyclerview.widget.RecyclerView) view(R.id.recycler_view);
        // The list is measured and laid out by hand so it creates its rows. Layout runs again
        // after edit mode is entered so that row 0 exists to be clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(1, rows.getAdapter().getItemCount());
        view(R.id.iv_edit).performClick();
        driver.run(Duration.ofMillis(300));
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).performClick();
        driver.run(Duration.ofMillis(300));
        view(R.id.tv_delete).performClick();
        driver.run(Duration.ofMillis(300));
        // ConfirmDialog2's tv_cancel carries the confirm ("确认删除").
        dialogView(R.id.tv_cancel).performClick();
        driver.run(Duration.ofSeconds(2));
        // latest returns 0 when the item is missing, so 0 here means the chest record was deleted;
        // the list must also be empty.
        assertEquals(0, latest("0", "chest"));
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void theInstructionsDeviceInfoAndMineTabOpenFromTheHome() {
        RulerDevice device = ruler("A1:00:00:00:00:07");
        MainActivity home = openHome();
        device.measure(30f, true);
        driver.run(Duration.ofSeconds(2));

        view(R.id.tv_instruction).performClick();
        driver.run(Duration.ofSeconds(1));
        assertTrue(driver.current instanceof OperateInstructionActivity);
        assertTrue(driver.texts().contains("设备测量"));

        // view looks up ids in driver.current, so it is set back to the home before the next click
        // on a home view.
        driver.current = home;
        view(R.id.iv_device_info).performClick();
        driver.run(Duration.ofSeconds(2));
        assertTrue(driver.current instanceof DeviceInfoActivity);
        assertEquals("A1:00:00:00:00:07", text(R.id.u9));

        driver.current = home;
        home.mineTab.performClick();
        driver.run(Duration.ofSeconds(1));
        // The mine tab is expected to show its fragment by hiding the home fragment while both
        // stay in place.
        assertFalse(home.mineFragment.isHidden());
        assertTrue(home.homeFragment.isHidden());
        home.mineFragment.getView().findViewById(app.core.AppResources.IdRes.Q9).performClick();
        driver.run(Duration.ofSeconds(1));
        assertTrue(driver.current instanceof DeviceInfoActivity);
    }

    @Test
    public void aLanguageChangeOpensTheRulerHomeActivityWhichConnectsAndShowsAReading() {
        RulerDevice device = ruler("A1:00:00:00:00:08");
        MainActivity home = openHome();
        home.mineTab.performClick();
        driver.run(Duration.ofSeconds(1));
        home.mineFragment.getView().findViewById(app.core.AppResources.IdRes.N7).performClick();
        driver.run(Duration.ofSeconds(1));
        assertTrue(driver.current instanceof com.quatatix.smart.core.ui.LanguageActivity);
        driver.current.findViewById(res.R.id.confirmButton).performClick();
        driver.run(Duration.ofSeconds(3));
        // Confirming a language should restart the app into RulerHomeActivity rather than
        // MainActivity, and that activity must reconnect to the ruler on its own.
        assertTrue("restarted into: " + driver.current, driver.current instanceof RulerHomeActivity);
        assertTrue(device.isConnected());
        assertEquals("已连接", text(R.id.connect_state_text));
        // On this activity the girth rows sit under a tab, so the tab is opened before ll_xiong is
        // clicked.
        view(R.id.girth_tab).performClick();
        driver.run(Duration.ofMillis(500));
        view(R.id.ll_xiong).performClick();
        driver.run(Duration.ofMillis(500));
        device.measure(91.2f, true);
        driver.run(Duration.ofMillis(500));
        assertEquals("91.2", ((TextView) dialogView(R.id.value_text)).getText().toString());
    }

    /** The latest saved value of an item of a member, from the backend's answer. */
    int latest(String familyId, String index) {
        // Reads data.listIndex from the latest-record answer and returns the value of the first
        // entry whose index matches; a missing item and a stored zero both give 0.
        String answer = get("/data-center/body/dimension/latest/record?familyId=" + familyId);
        for (com.google.gson.JsonElement e : new com.google.gson.JsonParser().parse(answer).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("listIndex")) {
            if (e.getAsJsonObject().get("index").getAsString().equals(index)) {
                return e.getAsJsonObject().get("value").getAsInt();
            }
        }
        return 0;
    }

    String get(String path) {
        return call(path, null);
    }

    /** A request as the logged-in user; a JSON body makes it a POST. */
    String call(String path, String json) {
        return AppDriver.call(login, path, json);
    }
}
