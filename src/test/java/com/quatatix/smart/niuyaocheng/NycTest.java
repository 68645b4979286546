/*
 * Tests the NYC device flows under Robolectric through AppDriver. Each test resets the static
 * Bluetooth and member state, registers a fresh user with one 60 kg member on the backend's
 * replacement, lets a simulated device advertise, and opens NYC through the launcher from a plain
 * activity. It then drives taps, held touches and device frames, and checks both the screens and
 * the records the backend keeps. The last test skips the app and feeds frames straight to
 * SportPacketParser, then checks the commands CommandBuilder builds.
 */
package com.quatatix.smart.niuyaocheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.quatatix.smart.app.AppDriver;
import com.quatatix.smart.core.cache.bean.MusicSetBean;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.niuyaocheng.activity.NycMainActivity;
import com.quatatix.smart.niuyaocheng.activity.NycMeasureWeightActivity;
import com.quatatix.smart.niuyaocheng.activity.NycReadySportActivity;
import com.quatatix.smart.niuyaocheng.activity.NycSportActivity;
import com.quatatix.smart.niuyaocheng.activity.NycSportReportActivity;
import com.quatatix.smart.niuyaocheng.activity.NycSportReportShareActivity;
import com.quatatix.smart.niuyaocheng.activity.NycUnitActivity;
import com.quatatix.smart.niuyaocheng.lib.data.SportData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.bluetooth.BluetoothManager;
import app.bluetooth.SportDataManager;
import app.common.ui.PermissionHelper;
import app.config.MemberManager;
import app.nyc.AppResources;
import app.nyc.NycLauncher;
import app.sport.CommandBuilder;
import app.sport.SportPacketParser;
import data.SmartConfig;
import stubs.devices.BleDevice;
import stubs.devices.NycDevice;

/**
 * The NYC scale-and-sport device from the live home's device list
 * (NycLauncher.loadConfigAndOpenMain), logged in with a member: its home and mine tab, weighing,
 * a workout to its saved report and share card, the unit screen; and the device's A5/5A frames.
 */
@RunWith(RobolectricTestRunner.class)
public class NycTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own driver and its own
     * record of started activities.
     */
    public AppDriver driver = new AppDriver();
    /**
     * Set by openFromHome; post and weighings send its token, so they work as the member's user
     * only after openFromHome has run.
     */
    LoginBean login;
    String memberId;

    /**
     * Runs before each test, because BluetoothManager and the caches below are static and would
     * otherwise carry the previous test's client, state and listeners.
     */
    @Before
    public void freshBluetooth() {
        // the manager's client and state are static: a new run of the app starts without them
        BluetoothManager.bleClient = null;
        // A state left at 1 would make register skip its auto connect and could make the screens
        // treat the device as already linked.
        BluetoothManager.setConnectState(0);
        BluetoothManager.reset();
        // connect registers a disconnect callback only when watchedMacs.add succeeds, so an
        // address left in the set would get no break callback on the new client.
        BluetoothManager.watchedMacs.clear();
        MemberManager.members.clear();
        data.SharedPrefs.INSTANCES.clear();
        // as the application does at its start
        app.common.ui.ActivityHelper.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs after each test, so answers still on their way land now and not in the next test.
     */
    @After
    public void letAnswersArrive() {
        // the home's requests still on their way are answered before the next test starts
        driver.run(Duration.ofSeconds(1));
    }

    /**
     * A null json makes the call a GET; here every caller passes a body, so each request is a POST
     * with the login's token.
     */
    String post(String path, String json) throws Exception {
        return AppDriver.call(login, path, json);
    }

    /**
     * Reads the member's first page of up to 10 weighings from the backend, which is where the
     * tests check what the app saved.
     */
    JsonArray weighings() throws Exception {
        String answer = post("/data-center/scales/body/fat/query/list", "{\"familyId\":\"" + memberId + "\",\"pageNum\":1,\"pageSize\":10}");
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list");
    }

    /** Logged in, one member weighing 60 kg, the device around; the home's list opens NYC. */
    public NycMainActivity openFromHome(NycDevice device) throws Exception {
        // Started first, so ApiManager's base URL points at the replacement before the app makes
        // its first request.
        AppDriver.backend();
        // loggedIn uses a new phone number on each call, so each test has its own account and
        // members.
        login = AppDriver.loggedIn();
        String member = post("/data-center/family/member/save",
                "{\"nickname\":\"Anna\",\"sex\":2,\"birthday\":\"1990-01-01\",\"height\":165,\"weight\":60}");
        // The member's id comes from the save answer's data.id; weighings filters by it as
        // familyId.
        memberId = new JsonParser().parse(member).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        // Without these grants the app would stop at a permission request instead of scanning and
        // connecting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.PERMISSION_BLUETOOTH_SCAN,
                PermissionHelper.PERMISSION_BLUETOOTH_ADVERTISE, PermissionHelper.PERMISSION_BLUETOOTH_CONNECT);
        // no background music chosen (the app ships no music files)
        SmartConfig.saveMusicSet(new MusicSetBean());
        // Advertising every 500 ms lets the scan see the device several times within the 2 s run
        // below.
        device.present().advertiseEvery(500);
        Activity home = driver.start(FragmentActivity.class);
        NycLauncher.loadConfigAndOpenMain(home);
        // the launcher opens the app's settings page first; the user comes back from it
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Two seconds let the scan, the connection and the main screen start; the cast fails if
        // the app reached another screen.
        driver.run(Duration.ofSeconds(2));
        return (NycMainActivity) driver.current;
    }

    /** Lays the screen out at a phone's size, as a device does before a user can touch it. */
    static void layOut(Activity activity) {
        // Exact 1080 × 1920 specs give the views real sizes, which the share card needs before it
        // can be captured.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    @Test
    public void homeShowsTheMemberAndTheMineTabItsMembers() throws Exception {
        NycMainActivity main = openFromHome(new NycDevice("D1:00:00:00:00:01", "NYC-01"));
        assertEquals("Anna", main.homeFragment.nicknameView.getText().toString());
        assertFalse(main.homeFragment.isHidden());
        assertTrue(main.mineFragment.isHidden());
        main.mineTab.performClick();
        driver.run(Duration.ofSeconds(1));
        assertTrue(main.homeFragment.isHidden());
        assertFalse(main.mineFragment.isHidden());
        // Only the member saved in openFromHome exists, so the mine tab lists exactly one.
        assertEquals(1, main.mineFragment.memberAdapter.getItemCount());
    }

    @Test
    public void aClearedBarChartStaysEmptyWhenMeasuredAgain() throws Exception {
        NycMainActivity main = openFromHome(new NycDevice("D1:00:00:00:00:09", "NYC-09"));
        com.quatatix.smart.core.view.SmartBarChartView bars = main.homeFragment.barChartView;
        // One bar makes the first bar visible; the empty list must hide it again.
        bars.setBarChartData(new ArrayList<>(List.of(new chart.TrendBarData(30, 60))));
        assertEquals(View.VISIBLE, bars.primaryBars[0].getVisibility());
        bars.setBarChartData(new ArrayList<>());
        // The second measure pass checks that laying the chart out again does not bring back the
        // cleared bar.
        bars.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        assertEquals(View.GONE, bars.primaryBars[0].getVisibility());
    }

    /** From the home's weigh page: the measure screen, after the scale sends the weight. */
    NycMeasureWeightActivity weighFromHome(NycMainActivity main, NycDevice scale, float kg) {
        // Tapping the weigh entry and running 2 s opens the measure screen and connects to the
        // scale; the next 2 s let the weight frame arrive and be handled.
        main.homeFragment.secondPageView.findViewById(app.scale.R.id.ll_start_weigh).performClick();
        driver.run(Duration.ofSeconds(2));
        NycMeasureWeightActivity measure = (NycMeasureWeightActivity) driver.current;
        assertTrue(scale.weigh(kg));
        driver.run(Duration.ofSeconds(2));
        return measure;
    }

    @Test
    public void weightCloseToTheLastOneIsSavedForTheMember() throws Exception {
        NycDevice scale = new NycDevice("D1:00:00:00:00:02", "NYC-02");
        NycMainActivity main = openFromHome(scale);
        NycMeasureWeightActivity measure = weighFromHome(main, scale, 62.3f);
        // 62.3 kg is shown split into its whole part "62" and a two-digit fraction ".30".
        assertEquals("62", measure.weightIntView.getText().toString());
        assertEquals(".30", measure.weightDecimalView.getText().toString());
        // 62.3 is near the member's saved 60 kg, so the screen saves and closes without asking.
        assertTrue(measure.isFinishing());
        assertEquals(62.3f, weighings().get(0).getAsJsonObject().get("weight").getAsFloat(), 0.01f);
    }

    @Test
    public void weightShownInJinIsComparedAndSavedInKg() throws Exception {
        NycDevice scale = new NycDevice("D1:00:00:00:00:08", "NYC-08");
        NycMainActivity main = openFromHome(scale);
        // Unit 1 is set after opening; 62.3 kg shown in it is 124.6, whose whole part is "124",
        // while the backend still gets 62.3 kg.
        SmartConfig.saveNycWeightUnit(1);
        NycMeasureWeightActivity measure = weighFromHome(main, scale, 62.3f);
        assertEquals("124", measure.weightIntView.getText().toString());
        assertTrue(measure.isFinishing());
        assertEquals(62.3f, weighings().get(0).getAsJsonObject().get("weight").getAsFloat(), 0.01f);
    }

    @Test
    public void weightFarFromTheLastOneAsksFirstAndConfirmSavesIt() throws Exception {
        NycDevice scale = new NycDevice("D1:00:00:00:00:03", "NYC-03");
        // 72.4 kg is 12.4 kg above the saved 60 kg, so the app asks before saving, and nothing is
        // stored until the answer.
        weighFromHome(openFromHome(scale), scale, 72.4f);
        assertNotNull(driver.showingDialog());
        assertTrue(driver.texts().contains("收到一条神秘数据"));
        assertEquals(0, weighings().size());
        // "是我的" saves it: ConfirmDialog2 runs onConfirm from tv_cancel
        android.widget.TextView mine = driver.showingDialog().findViewById(app.core.R.id.tv_cancel);
        assertEquals("是我的", mine.getText().toString());
        mine.performClick();
        driver.run(Duration.ofSeconds(1));
        assertEquals(72.4f, weighings().get(0).getAsJsonObject().get("weight").getAsFloat(), 0.01f);
        assertTrue(driver.current.isFinishing());
    }

    @Test
    public void aWeighScreenLeftLetsGoOfItsWeightSlotAndTheScale() throws Exception {
        NycDevice scale = new NycDevice("D1:00:00:00:00:0A", "NYC-0A");
        NycMainActivity main = openFromHome(scale);
        // a scale found but not answering: leaving the screen ends its connect attempts
        int[] attempts = {0};
        // Every GATT connect attempt is counted while the device does not answer.
        shadowOf(scale.device).setGattConnectionInterceptor(gatt -> attempts[0]++);
        main.homeFragment.secondPageView.findViewById(app.scale.R.id.ll_start_weigh).performClick();
        driver.run(Duration.ofSeconds(2));
        assertEquals(1, attempts[0]);
        NycMeasureWeightActivity measure = (NycMeasureWeightActivity) driver.current;
        driver.leave(measure);
        driver.run(Duration.ofSeconds(1));
        // No attempt is added after the screen is left, so leaving ends the retries.
        assertEquals(1, attempts[0]);
        // a weight sent later, e.g. while another screen holds the link, is no left screen's
        SportPacketParser.parseSportPacket("5A0704003E1E");
        driver.run(Duration.ofSeconds(2));
        assertFalse(measure.resultShown);
    }

    @Test
    public void aDroppedLinkIsConnectedAgainOnce() throws Exception {
        NycDevice device = new NycDevice("D1:00:00:00:00:0B", "NYC-0B");
        NycMainActivity main = openFromHome(device);
        main.homeFragment.firstPageView.findViewById(app.scale.R.id.ll_start_sport).performClick();
        driver.run(Duration.ofSeconds(2));
        // The sport entry connects the device; the writes are cleared so only those after the drop
        // are counted.
        assertTrue(device.isConnected());
        device.writes.clear();
        device.dropLink();
        driver.run(Duration.ofSeconds(2));
        assertTrue(device.isConnected());
        // each connection sets the device's clock once
        assertEquals(device.writes.toString(), 1, device.writes.stream().filter(w -> w.hex().startsWith("A50B06")).count());
    }

    /** From the home's sport page: ready screen, connected, started. */
    NycSportActivity startWorkout(NycMainActivity main) {
        main.homeFragment.firstPageView.findViewById(app.scale.R.id.ll_start_sport).performClick();
        driver.run(Duration.ofSeconds(2));
        NycReadySportActivity ready = (NycReadySportActivity) driver.current;
        // The start buttons show only once the ready screen is connected.
        assertEquals(View.VISIBLE, ready.buttonContainer.getVisibility());
        ready.startButton.performClick();
        driver.run(Duration.ofSeconds(1));
        return (NycSportActivity) driver.current;
    }

    void holdStop(NycSportActivity sport) {
        View bar = sport.stopButton.findViewById(app.core.ResourceIds.IdRes.hold_progress_bar);
        // A down with no up keeps the hold going, and the 3.3 s run lets it complete, which stops
        // the workout.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        driver.run(Duration.ofMillis(3300));
    }

    @Test
    public void workoutRunsToItsSavedReportAndShareCard() throws Exception {
        NycDevice device = new NycDevice("D1:00:00:00:00:04", "NYC-04");
        NycMainActivity main = openFromHome(device);
        NycSportActivity sport = startWorkout(main);
        // The later frame carries totals, so the screen shows 25 and 00:20, not the sums of both
        // frames.
        device.sport(5, 4, 0.3f, 0);
        device.sport(25, 20, 2.5f, 0);
        driver.run(Duration.ofSeconds(1));
        assertEquals("25", sport.countText.getText().toString());
        assertEquals("00:20", sport.timeText.getText().toString());

        holdStop(sport);
        driver.run(Duration.ofSeconds(1));
        NycSportReportActivity report = (NycSportReportActivity) driver.current;
        assertEquals("25", report.countText.getText().toString());
        assertEquals("2.5", report.kcalText.getText().toString());
        // Stopping the workout ends the link.
        assertFalse(device.isConnected());
        // the saved record reaches the home: today's count
        assertEquals("25", main.homeFragment.sportCountView.getText().toString());
        assertEquals("1", main.homeFragment.sportNumberView.getText().toString());

        report.shareView.performClick();
        driver.run(Duration.ofSeconds(1));
        NycSportReportShareActivity share = (NycSportReportShareActivity) driver.current;
        assertEquals("25", share.countText.getText().toString());
        // Before layout the share layout has zero width, so the captured bitmap's width is checked
        // only after laying it out.
        layOut(share);
        assertTrue(share.shareLayout.getWidth() > 0);
        assertEquals(share.shareLayout.getWidth(), share.captureShareBitmap().getWidth());
        // Only checks that the share tap runs without throwing.
        share.findViewById(AppResources.Id.btn_share_session).performClick();
    }

    @Test
    public void aCancelledHoldOnStopKeepsTheWorkoutGoing() throws Exception {
        NycDevice device = new NycDevice("D1:00:00:00:00:07", "NYC-07");
        NycSportActivity sport = startWorkout(openFromHome(device));
        device.sport(25, 20, 2.5f, 0);
        driver.run(Duration.ofSeconds(1));
        View bar = sport.stopButton.findViewById(app.core.ResourceIds.IdRes.hold_progress_bar);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // A cancel 100 ms after the down must end the hold, so the same 3.3 s that stops a workout
        // in holdStop leaves this one running with no dialog.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        driver.run(Duration.ofMillis(3300));
        assertEquals(sport, driver.current);
        assertNull(driver.showingDialog());
    }

    @Test
    public void workoutBelowTheLeastCountIsNotRecorded() throws Exception {
        NycDevice device = new NycDevice("D1:00:00:00:00:05", "NYC-05");
        NycMainActivity main = openFromHome(device);
        NycSportActivity sport = startWorkout(main);
        // A count of 9 is below the least of 10, so stopping shows the not-enough dialog instead
        // of a report.
        device.sport(9, 30, 0.8f, 0);
        driver.run(Duration.ofSeconds(1));
        holdStop(sport);
        assertTrue(driver.texts().contains("本次运动数量不足10个"));
        ((app.dialog2.ConfirmDialog) driver.showingDialog()).onConfirm();
        driver.run(Duration.ofSeconds(1));
        assertTrue(sport.isFinishing());
        assertEquals("0", main.homeFragment.sportCountView.getText().toString());
    }

    @Test
    public void unitChosenFromTheMineTabIsSaved() throws Exception {
        NycMainActivity main = openFromHome(new NycDevice("D1:00:00:00:00:06", "NYC-06"));
        main.mineTab.performClick();
        main.mineFragment.syncButton.performClick();
        driver.run(Duration.ofSeconds(1));
        NycUnitActivity unit = (NycUnitActivity) driver.current;
        // The second mode row chooses unit 1, and tapping the header saves it and closes the
        // screen.
        unit.modeRowTwo.performClick();
        unit.headerText.performClick();
        assertEquals(1, SmartConfig.getNycWeightUnit());
        assertTrue(unit.isFinishing());
    }

    @Test
    public void deviceFramesReachTheSportDataAndCommandsCarryTheClock() {
        // Every listener appends to one list, so the index of each entry shows the order in which
        // the frames were handled.
        List<Object> seen = new ArrayList<>();
        SportDataManager.setSportDataListener(data -> seen.add(data));
        SportDataManager.addWeightListener((frame, kg) -> seen.add(kg));
        SportDataManager.switchListener = on -> seen.add("switch " + on);
        SportDataManager.resetListener = done -> seen.add("reset " + done);
        // host 1, count 0x0019, 0x0014 s, state 02, kcal 12 and 5 hundredths
        SportPacketParser.parseSportPacket("5A1403000100190014020000000C05");
        SportData data = (SportData) seen.get(0);
        // The count 0x0019 is 25, the time 0x0014 is 20 s, and kcal is 0x0C = 12 plus 5
        // hundredths, giving 12.05.
        assertEquals(25, data.getSportCount());
        assertEquals(20, data.getSportTime());
        assertEquals("02", data.getState());
        assertEquals(12.05f, data.getKcal(), 0.001f);
        // The weight bytes 0x48 and 0x05 give 72 kg and 5 hundredths, that is 72.05 kg, which
        // reaches the weight listener.
        SportPacketParser.parseSportPacket("5A0704004805");
        assertEquals(72.05f, (Float) seen.get(1), 0.001f);
        // The switch frame must reach switchListener with true and the reset frame resetListener
        // with false, in that order.
        SportPacketParser.parseSportPacket("5A050601");
        SportPacketParser.parseSportPacket("5A060201");
        assertEquals("switch true", seen.get(2));
        assertEquals("reset false", seen.get(3));

        String sync = CommandBuilder.buildTimeSyncCommand();
        Calendar now = Calendar.getInstance();
        assertTrue(sync.startsWith("A50B06"));
        // After the A50B06 header, hex characters 6 to 10 hold the year, 10 to 12 the month
        // counted from 1 (Calendar counts from 0), and 14 to 16 the hour.
        assertEquals(now.get(Calendar.YEAR), Integer.parseInt(sync.substring(6, 10), 16));
        assertEquals(now.get(Calendar.MONTH) + 1, Integer.parseInt(sync.substring(10, 12), 16));
        assertEquals(now.get(Calendar.HOUR_OF_DAY), Integer.parseInt(sync.substring(14, 16), 16));
        // Mode 5 gives the four-byte command A5 05 03 05.
        assertEquals("A5050305", CommandBuilder.buildModeCommand(5));
    }
}
