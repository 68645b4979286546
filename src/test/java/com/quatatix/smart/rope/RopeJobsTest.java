package com.quatatix.smart.rope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonParser;
import com.quatatix.smart.app.AppDriver;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.rope.activity.RopeMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubs.backend.Backend;

/**
 * The jump rope's jobs, run from the start chain's rope home (styles 2 and 3) against the
 * backend's replacement and the rope stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RopeJobsTest {

    Backend backend;
    LoginBean login;
    String memberId;
    AppDriver driver = new AppDriver();
    RopeMainActivity homeActivity;

    @Before
    public void setUp() {
        backend = AppDriver.backend();
        // each test is a new run of the app, but the rope helpers outlive the last one's application, with its receiver
        for (Object helper : List.of(app.rope.RopeBleUtils.getInstance(), com.quatatix.smart.rope.lib.ble.broadlink.BroadlinkBleUtils.getInstance(),
                app.rope.RopeBleController.getInstance())) {
            org.robolectric.util.ReflectionHelpers.setField(helper, "mBluetoothStateListener", null);
        }
        // Robolectric's media player plays only sources it is told about: every source lasts a minute.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        login = AppDriver.loggedIn();
        String answer = post("/data-center/family/member/save", "{\"nickname\":\"Ann\",\"weight\":\"60\",\"height\":\"160\",\"birthday\":\"1990-01-01\",\"sex\":\"1\"}");
        memberId = new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
    }

    @org.junit.After
    public void tearDown() {
        driver.settle();
        data.SharedPrefs.INSTANCES.clear(); // the unit test saves a rope unit
        app.config.MemberManager.members.clear(); // the next test's user has members of its own
    }

    /** A JSON request with the login's token, as the app sends it. */
    String post(String path, String json) {
        return AppDriver.call(login, path, json);
    }

    /** Starts the app from its launcher with the given home style and runs it to the rope home. */
    RopeMainActivity home(int style) {
        System.setProperty("hotModelStyle", String.valueOf(style));
        driver.startTo(RopeMainActivity.class, 8);
        driver.run(Duration.ofSeconds(2));
        return (RopeMainActivity) driver.current;
    }

    @Test
    public void homeShowsTodaysTotalsAndTheModes() {
        post("/data-center/sport/record/v2/save", "{\"familyId\":\"" + memberId + "\",\"actualCount\":120,\"actualTime\":60,\"model\":2,\"burnCalories\":\"6.02\",\"result\":1,\"targetCount\":100,\"source\":0,\"equipmentType\":10}");
        home(2);
        until(() -> driver.texts().contains("120"));
        assertTrue(driver.texts().toString(), driver.texts().contains("120"));
    }

    /** The clickable view around the first view showing text, in the dialog if one shows. */
    View clickableWithText(String text) {
        View root = driver.showingDialog() != null ? driver.showingDialog().getWindow().getDecorView() : driver.current.getWindow().getDecorView();
        View found = find(root, text);
        while (found != null && !found.isClickable()) {
            found = (View) found.getParent();
        }
        if (found == null) {
            throw new AssertionError("no " + text + " in " + driver.texts());
        }
        return found;
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    int homeStyle = 2;

    /** From the home: the count mode asks for a rope, the search finds the stand-in, a tap binds and connects it. */
    stubs.devices.RopeDevice bindFromHome(String mac) {
        return bindFromHome(new stubs.devices.RopeDevice(mac, "XL02-" + mac.substring(12).replace(":", ""), false));
    }

    stubs.devices.RopeDevice bindFromHome(stubs.devices.RopeDevice rope) {
        String mac = rope.mac;
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE");
        rope.present();
        rope.advertiseEvery(500);
        homeActivity = home(homeStyle);
        clickableWithText("Count").performClick();
        driver.run(Duration.ofSeconds(1));
        driver.showingDialog().findViewById(app.core.R.id.tv_cancel).performClick(); // ConfirmDialog2: tv_cancel carries the confirm
        driver.run(Duration.ofSeconds(3));
        assertEquals("SearchRopeActivity", driver.current.getClass().getSimpleName());
        clickableWithText(mac).performClick();
        driver.run(Duration.ofSeconds(3));
        rope.stopAdvertising();
        return rope;
    }

    @Test
    public void aSearchThatFindsNoRopeSaysSoOnTheNotFoundPage() {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE");
        new stubs.devices.RopeDevice("C0:00:00:00:09:F0", "XL02-F0", false).present(); // Bluetooth on; the rope never advertises
        home(homeStyle);
        clickableWithText("Count").performClick();
        driver.run(Duration.ofSeconds(1));
        driver.showingDialog().findViewById(app.core.R.id.tv_cancel).performClick();
        driver.run(Duration.ofSeconds(17));
        assertEquals("NoRopeFoundActivity", driver.current.getClass().getSimpleName());
        assertTrue(driver.texts().toString(), driver.texts().contains("No rope found"));
    }

    @Test
    public void findBindAndConnect() {
        stubs.devices.RopeDevice rope = bindFromHome("C0:00:00:00:09:01");
        List<Map<String, Object>> bound = backend.rope.equipment(login.getUserId());
        assertEquals(1, bound.size());
        assertEquals("C00000000901", bound.get(0).get("mac"));
        assertTrue(rope.isConnected());
    }

    /** Bluetooth switched off under a connected rope: the rope's listeners hear of the break. */
    @Test
    public void bluetoothOffBreaksTheRopesConnection() {
        bindFromHome("C0:00:00:00:09:15");
        List<String> heard = new java.util.ArrayList<>();
        com.quatatix.smart.rope.lib.ble.RopeBleManager.addConnectBreakCallback("C0:00:00:00:09:15", new com.quatatix.smart.rope.lib.callback.ConnectChangeCallback() {
            @Override
            public void onConnectBreak() {
                heard.add("break");
            }

            @Override
            public void onConnected() {
            }
        });
        org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(android.bluetooth.BluetoothAdapter.EXTRA_STATE, android.bluetooth.BluetoothAdapter.STATE_OFF));
        driver.run(Duration.ofMillis(500));
        assertTrue(heard.contains("break"));
    }

    /** Count mode: the ready screen's button starts the run, the rope's skips reach the target, the report saves it. */
    @Test
    public void skipInCountModeToTheReport() {
        stubs.devices.RopeDevice rope = bindFromHome("C0:00:00:00:09:02");
        startMode("Count");
        assertEquals("RopeCountActivity", driver.current.getClass().getSimpleName());
        rope.skip(60, 30, 60);
        driver.run(Duration.ofSeconds(1));
        assertTrue(driver.texts().toString(), driver.texts().contains("60"));
        rope.skip(100, 50, 100); // the target: the run ends and the report opens
        driver.run(Duration.ofSeconds(3));
        assertEquals("RopeReportActivity", driver.current.getClass().getSimpleName());
        assertTrue(driver.texts().toString(), driver.texts().contains("100/100"));
        List<Map<String, Object>> saved = backend.rope.records(login.getUserId());
        assertEquals(1, saved.size());
        assertEquals(100, ((Number) saved.get(0).get("actualCount")).intValue());
    }

    /** A reset from the rope short of the minimum count says how many skips are saved, and saves nothing. */
    @Test
    public void aResetShortOfTheMinimumShowsTheMinimumInItsTip() {
        stubs.devices.RopeDevice rope = bindFromHome("C0:00:00:00:09:14");
        startMode("Count");
        rope.skip(5, 3, 5);
        driver.run(Duration.ofSeconds(1));
        rope.state = 2; // RESET
        rope.skip(5, 3, 5);
        driver.run(Duration.ofSeconds(1));
        assertTrue(driver.texts().toString(), driver.texts().contains("Fewer than 10 skips are not saved."));
        assertEquals(0, backend.rope.records(login.getUserId()).size());
    }

    /** Back on the home (the search page closed after the bind): a mode's ready screen, then its start button. */
    void startMode(String mode) {
        driver.current = homeActivity;
        clickableWithText(mode).performClick();
        driver.run(Duration.ofSeconds(2));
        ((rope.ui.BaseRopeActivity) driver.current).ropeView.sportButton.performClick();
        driver.run(Duration.ofSeconds(2));
    }

    /** Time mode ends when the rope's seconds reach the target, though the count is free. */
    @Test
    public void skipInTimeModeToTheReport() {
        stubs.devices.RopeDevice rope = bindFromHome("C0:00:00:00:09:03");
        startMode("Timed");
        assertEquals("RopeTimeActivity", driver.current.getClass().getSimpleName());
        rope.skip(80, 60, 40);
        driver.run(Duration.ofSeconds(3));
        assertEquals("RopeReportActivity", driver.current.getClass().getSimpleName());
        assertTrue(driver.texts().toString(), driver.texts().contains("01:00/01:00"));
        assertEquals(60, ((Number) backend.rope.records(login.getUserId()).get(0).get("targetTime")).intValue());
    }

    /** Free mode has no target: the user holds the end button for three seconds. */
    @Test
    public void skipInFreeModeToTheReport() {
        stubs.devices.RopeDevice rope = bindFromHome("C0:00:00:00:09:04");
        startMode("Free");
        rope.skip(80, 60, 40);
        driver.run(Duration.ofSeconds(1));
        assertTrue(driver.texts().toString(), driver.texts().contains("80"));
        View bar = progressBar(((rope.ui.BaseRopeSportActivity) driver.current).ropeView.sportButton);
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        driver.run(Duration.ofSeconds(4));
        assertEquals("RopeReportActivity", driver.current.getClass().getSimpleName());
        assertEquals(4, ((Number) backend.rope.records(login.getUserId()).get(0).get("model")).intValue());
    }

    static View progressBar(View view) {
        if (view instanceof android.widget.ProgressBar) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = progressBar(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A view of the home tab, by its id, as the user taps it. */
    void tapOnHome(int id) {
        driver.current = homeActivity;
        homeActivity.homeFragment.getView().findViewById(id).performClick();
        driver.run(Duration.ofSeconds(2));
    }

    /** The home's history icon lists the saved record; the trend tab shows its statistics. */
    @Test
    public void historyListAndStats() {
        post("/data-center/sport/record/v2/save", "{\"familyId\":\"" + memberId + "\",\"actualCount\":120,\"actualTime\":60,\"model\":2,\"burnCalories\":\"6.02\",\"result\":1,\"targetCount\":100,\"source\":0,\"equipmentType\":10}");
        homeActivity = home(2);
        tapOnHome(app.core.R.id.iv_history);
        assertEquals("RopeHistoryActivity", driver.current.getClass().getSimpleName());
        assertTrue(driver.texts().toString(), driver.texts().contains("120/100"));
        driver.current = homeActivity;
        homeActivity.trendTab.performClick();
        driver.run(Duration.ofSeconds(3));
        assertTrue(driver.texts().toString(), driver.texts().contains("Historical statistics"));
        assertTrue(driver.texts().toString(), driver.texts().contains("01:00"));
    }

    /** The home's rank strip opens the ranks with the user's record. */
    @Test
    public void ranks() {
        post("/data-center/sport/record/v2/save", "{\"familyId\":\"" + memberId + "\",\"actualCount\":120,\"actualTime\":60,\"model\":2,\"burnCalories\":\"6.02\",\"result\":1,\"targetCount\":100,\"source\":0,\"equipmentType\":10}");
        homeActivity = home(2);
        tapOnHome(app.core.R.id.ll_rank);
        assertEquals("RankActivity", driver.current.getClass().getSimpleName());
        assertTrue(driver.texts().toString(), driver.texts().contains("01分00秒"));
    }

    /** Rope home and rank pages left before their answers (the unmatched-record count, the ranks) land drop them. */
    @Test
    public void pagesLeftBeforeTheirAnswersLandDropThem() {
        post("/data-center/sport/record/v2/save", "{\"familyId\":\"" + memberId + "\",\"actualCount\":120,\"actualTime\":60,\"model\":2,\"burnCalories\":\"6.02\",\"result\":1,\"targetCount\":100,\"source\":0,\"equipmentType\":10}");
        post("/data-center/sport/record/v2/save", "{\"familyId\":\"0\",\"actualCount\":90,\"actualTime\":45,\"model\":2,\"burnCalories\":\"4.5\",\"result\":1,\"targetCount\":0,\"source\":0,\"equipmentType\":10}");
        homeActivity = home(2);
        driver.leaveBeforeAnswers(homeActivity, android.R.id.content, List.of(new app.welvario.WelvaRioFragment(), new app.welvario.WelvaRioFragment2(), new app.welvario.WelvaRioFragment3()));
        tapOnHome(app.core.R.id.ll_rank);
        List<androidx.fragment.app.Fragment> ranks = List.of(new app.rank.RankFragment2(), new app.rank.RankListFragment(), new app.rank.RankBoardFragment());
        ranks.forEach(page -> page.setArguments(new android.os.Bundle()));
        driver.leaveBeforeAnswers((androidx.fragment.app.FragmentActivity) driver.current, android.R.id.content, ranks);
    }

    /** The buzzer page left while it connects to a rope out of reach stops trying and spinning, and leaves no Bluetooth switch receiver behind. */
    @Test
    public void buzzerLeftWhileConnectingStopsTrying() {
        stubs.devices.RopeDevice rope = bindFromHome("C0:00:00:00:09:16");
        android.content.Intent bluetoothSwitch = new android.content.Intent(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED);
        org.robolectric.shadows.ShadowApplication application = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        int receivers = application.getReceiversForIntent(bluetoothSwitch).size();
        org.robolectric.Shadows.shadowOf(rope.device).setGattConnectionInterceptor(gatt -> { });
        rope.dropLink();
        driver.run(Duration.ofSeconds(1));
        tapOnHome(app.core.R.id.iv_buzzer);
        com.quatatix.smart.rope.activity.BuzzerActivity buzzer = (com.quatatix.smart.rope.activity.BuzzerActivity) driver.current;
        assertTrue(buzzer.rotateAnimator != null);
        driver.leave(buzzer);
        driver.run(Duration.ofSeconds(40));
        assertEquals(null, buzzer.rotateAnimator);
        assertEquals(receivers, application.getReceiversForIntent(bluetoothSwitch).size());
    }

    /**
     * The operator's rank styles 1 and 2 (RANKING_UI, with SPORTS_RANKING_STATE on): the home's
     * rank strip opens the ranks, which list every user's members by time, best first, by name.
     */
    @Test
    public void operatorsRankStylesListTheRankedMembers() {
        LoginBean other = AppDriver.loggedIn();
        String zed = new JsonParser().parse(AppDriver.call(other, "/data-center/family/member/save", "{\"nickname\":\"Zed\",\"weight\":\"50\",\"height\":\"150\",\"birthday\":\"2012-01-01\",\"sex\":\"1\"}"))
                .getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        AppDriver.call(other, "/data-center/sport/record/v2/save", "{\"familyId\":\"" + zed + "\",\"actualCount\":900,\"actualTime\":600,\"model\":2,\"burnCalories\":\"45.1\",\"result\":1,\"targetCount\":100,\"source\":0,\"equipmentType\":10}");
        data.SmartConfig.saveLogin(login); // the app's user again
        post("/data-center/sport/record/v2/save", "{\"familyId\":\"" + memberId + "\",\"actualCount\":500,\"actualTime\":300,\"model\":2,\"burnCalories\":\"25.1\",\"result\":1,\"targetCount\":100,\"source\":0,\"equipmentType\":10}");
        List<String> ranked = List.of("Zed", "10:00", "Ann", "05:00"); // longer than the other tests' runs
        com.google.gson.JsonObject config = new com.google.gson.JsonObject();
        config.addProperty("SPORTS_RANKING_STATE", "1");
        try {
            for (int style = 1; style <= 2; style++) {
                config.addProperty("RANKING_UI", String.valueOf(style));
                backend.config.set("list", "2", config);
                homeActivity = home(homeStyle);
                clickableWithText("Rankings").performClick();
                driver.run(Duration.ofSeconds(1));
                assertEquals("Rank" + style + "Activity", driver.current.getClass().getSimpleName());
                until(() -> java.util.Collections.indexOfSubList(driver.texts(), ranked) >= 0);
                assertTrue(driver.texts().toString(), java.util.Collections.indexOfSubList(driver.texts(), ranked) >= 0);
            }
        } finally {
            config.addProperty("RANKING_UI", "0");
            config.addProperty("SPORTS_RANKING_STATE", "0");
            backend.config.set("list", "2", config);
        }
    }

    /** The home's buzzer icon: the buzzer page's button makes the bound rope buzz. */
    @Test
    public void buzzer() {
        stubs.devices.RopeDevice rope = bindFromHome("C0:00:00:00:09:05");
        tapOnHome(app.core.R.id.iv_buzzer);
        assertEquals("BuzzerActivity", driver.current.getClass().getSimpleName());
        driver.current.findViewById(app.core.R.id.tv_action).performClick();
        driver.run(Duration.ofSeconds(2));
        assertTrue(rope.writes.toString(), rope.writes.toString().contains(":050101"));
    }

    /** The mine tab's rope info row: the connected rope's battery shows, unbind removes it on the backend. */
    @Test
    public void ropeInfoFromMineTabShowsBatteryAndUnbinds() {
        stubs.devices.RopeDevice rope = bindFromHome("C0:00:00:00:09:06");
        driver.current = homeActivity;
        homeActivity.mineTab.performClick();
        driver.run(Duration.ofSeconds(2));
        homeActivity.mineFragment.backupButton.performClick();
        driver.run(Duration.ofSeconds(2));
        assertEquals("RopeInfoActivity", driver.current.getClass().getSimpleName());
        assertTrue(driver.texts().toString(), driver.texts().contains(rope.battery + "%"));
        ((com.quatatix.smart.rope.activity.RopeInfoActivity) driver.current).statusBadge.performClick();
        driver.run(Duration.ofSeconds(1));
        driver.showingDialog().findViewById(app.core.R.id.tv_cancel).performClick(); // ConfirmDialog2: tv_cancel carries the confirm
        driver.run(Duration.ofSeconds(2));
        assertEquals(0, backend.rope.equipment(login.getUserId()).size());
    }

    /** The mine tab's unit row: the chosen rope weight unit is saved and is the unit the app shows for the rope and its members. */
    @Test
    public void unitFromMineTab() {
        homeActivity = home(2);
        homeActivity.mineTab.performClick();
        driver.run(Duration.ofSeconds(2));
        homeActivity.mineFragment.syncButton.performClick();
        driver.run(Duration.ofSeconds(2));
        assertEquals("RopeUnitActivity", driver.current.getClass().getSimpleName());
        com.quatatix.smart.rope.activity.RopeUnitActivity unit = (com.quatatix.smart.rope.activity.RopeUnitActivity) driver.current;
        unit.modeRowThree.performClick();
        unit.headerText.performClick();
        driver.run(Duration.ofSeconds(1));
        assertTrue(unit.isFinishing());
        assertEquals("lb", app.common.ui.WeightFormatter.getWeightUnit(homeActivity));
        // the member's page shows the 60 kg member's weight converted once
        driver.current = homeActivity;
        clickableWithText("Ann").performClick();
        driver.run(Duration.ofSeconds(1));
        assertEquals("EditMemberActivity", driver.current.getClass().getSimpleName());
        assertTrue(driver.texts().toString(), driver.texts().contains("132lb"));
    }

    /** Lets the app run until the current screen shows the text (network answers come on another thread). */
    void runUntilShown(String text) {
        until(() -> driver.texts().contains(text));
        assertTrue(driver.texts().toString(), driver.texts().contains(text));
    }

    /** A wheel picker opened by a row of the current screen: the user turns it to the entry and confirms. */
    void pick(int row, String entry) {
        driver.current.findViewById(row).performClick();
        driver.run(Duration.ofSeconds(1));
        app.dialog2.WheelPickerDialog picker = (app.dialog2.WheelPickerDialog) driver.showingDialog();
        picker.wheelView.setCurrentIndex(picker.entries.indexOf(entry));
        picker.confirmView.performClick();
        driver.run(Duration.ofSeconds(1));
    }

    /** The mine tab's sound row: music off, a count every 100 skips and no time announced, saved; the skip screen plays and speaks by them. */
    @Test
    public void soundSettingsFromMineTabReachTheSkipScreen() {
        stubs.devices.RopeDevice rope = bindFromHome("C0:00:00:00:09:07");
        driver.current = homeActivity;
        homeActivity.mineTab.performClick();
        driver.run(Duration.ofSeconds(2));
        homeActivity.mineFragment.restoreButton.performClick();
        driver.run(Duration.ofSeconds(2));
        assertEquals("SoundSetingActivity", driver.current.getClass().getSimpleName());
        android.app.Activity sound = driver.current;
        ((android.view.ViewGroup) sound.findViewById(app.core.R.id.background_switch_container)).getChildAt(0).performClick();
        pick(app.core.R.id.broadcast_count_row, "100" + sound.getString(app.core.R.string.unit_count));
        pick(app.core.R.id.broadcast_interval_row, sound.getString(app.core.R.string.off));
        sound.findViewById(app.core.R.id.confirm_button).performClick();
        driver.run(Duration.ofSeconds(1));
        assertTrue(sound.isFinishing());
        homeActivity.homeTab.performClick();
        driver.run(Duration.ofSeconds(1));
        startMode("Count");
        assertEquals(null, ((rope.ui.BaseRopeSportActivity) driver.current).skipCounter.player); // no background sound
        org.robolectric.shadows.ShadowTextToSpeech speech = org.robolectric.Shadows.shadowOf(app.common.ui.Logger.tts);
        speech.getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS); // the phone's speech engine is ready
        int before = speech.getSpokenTextList().size();
        rope.skip(50, 30, 50);
        driver.run(Duration.ofSeconds(1));
        rope.skip(100, 60, 100);
        driver.run(Duration.ofSeconds(1));
        List<String> spoken = speech.getSpokenTextList();
        assertEquals(List.of("运动一百个"), spoken.subList(before, spoken.size()));
    }

    /** The home's challenge card opens the level list as the backend reports it. */
    com.quatatix.smart.rope.activity.ChallengeListActivity challenges() {
        driver.current = homeActivity;
        clickableWithText("Challenge").performClick();
        driver.run(Duration.ofSeconds(1));
        runUntilShown("Level 1");
        return (com.quatatix.smart.rope.activity.ChallengeListActivity) driver.current;
    }

    /** Level 1 (80 skips): its ready screen, the rope reaches the count, the report saves it and the list shows it passed. */
    @Test
    public void challengeLevelPassedFromTheHome() {
        stubs.devices.RopeDevice rope = bindFromHome("C0:00:00:00:09:08");
        assertEquals("0", challenges().progressText.getText().toString());
        assertEquals(false, clickableWithText("Level 2").isEnabled()); // locked
        clickableWithText("Level 1").performClick();
        driver.run(Duration.ofSeconds(2));
        assertEquals("ReadyRopeChallengeActivity", driver.current.getClass().getSimpleName());
        assertTrue(driver.texts().toString(), driver.texts().contains("80"));
        ((rope.ui.BaseRopeActivity) driver.current).ropeView.sportButton.performClick();
        driver.run(Duration.ofSeconds(2));
        assertEquals("RopeCountActivity", driver.current.getClass().getSimpleName());
        rope.skip(80, 40, 80);
        driver.run(Duration.ofSeconds(3));
        assertEquals("RopeReportActivity", driver.current.getClass().getSimpleName());
        Map<String, Object> saved = backend.rope.records(login.getUserId()).get(0);
        assertEquals(List.of(5, 1, 1), List.of(saved.get("model"), saved.get("sourceId"), saved.get("result")));
        assertEquals("1", challenges().progressText.getText().toString());
        assertTrue(clickableWithText("Level 2").isEnabled());
    }

    /** A challenge ended by the hold button short of its count is saved as not done: the level stays open. */
    @Test
    public void challengeEndedShortDoesNotPassTheLevel() {
        stubs.devices.RopeDevice rope = bindFromHome("C0:00:00:00:09:09");
        challenges();
        clickableWithText("Level 1").performClick();
        driver.run(Duration.ofSeconds(2));
        ((rope.ui.BaseRopeActivity) driver.current).ropeView.sportButton.performClick();
        driver.run(Duration.ofSeconds(2));
        rope.skip(40, 30, 40);
        driver.run(Duration.ofSeconds(1));
        View bar = progressBar(((rope.ui.BaseRopeSportActivity) driver.current).ropeView.sportButton);
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        driver.run(Duration.ofSeconds(4));
        assertEquals("RopeReportActivity", driver.current.getClass().getSimpleName());
        Map<String, Object> saved = backend.rope.records(login.getUserId()).get(0);
        assertEquals(List.of(5, 1, 0), List.of(saved.get("model"), saved.get("sourceId"), saved.get("result")));
        assertEquals("0", challenges().progressText.getText().toString());
    }

    /** Runs the app until the condition holds (a backend answer has shown), for at most 10 s. */
    void until(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) {
            driver.run(Duration.ofMillis(500));
        }
    }

    /**
     * The rope's offline records come up on connect, wait undistributed (the home counts them), and
     * the match page gives them to the member picked there, whose history then lists them.
     */
    @Test
    public void offlineRecordsMatchedToAMember() {
        String bob = new JsonParser().parse(post("/data-center/family/member/save", "{\"nickname\":\"Bob\",\"weight\":\"50\",\"height\":\"150\",\"birthday\":\"2012-01-01\",\"sex\":\"1\"}"))
                .getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        stubs.devices.RopeDevice rope = new stubs.devices.RopeDevice("C0:00:00:00:09:10", "XL02-0910", false);
        rope.addHistory(45, 90, 0, 0);
        bindFromHome(rope); // the rope sends its records on connect
        driver.current = homeActivity;
        until(() -> driver.texts().contains("Unmatched records: 1"));
        assertEquals("0", backend.rope.records(login.getUserId()).get(0).get("familyId")); // no member yet
        assertTrue(rope.history.isEmpty()); // the rope's copy is cleared once handed on
        tapOnHome(app.core.R.id.fl_data_match);
        assertEquals("RopeDataMatchActivity", driver.current.getClass().getSimpleName());
        ((com.quatatix.smart.rope.activity.RopeDataMatchActivity) driver.current).memberLayout.performClick();
        driver.run(Duration.ofSeconds(1));
        clickableWithText("Bob").performClick();
        driver.run(Duration.ofSeconds(2));
        clickableWithText("90").performClick();
        clickableWithText("Other practice").performClick();
        ((com.quatatix.smart.rope.activity.RopeDataMatchActivity) driver.current).submitButton.performClick();
        until(() -> bob.equals(backend.rope.records(login.getUserId()).get(0).get("familyId")));
        assertEquals(bob, backend.rope.records(login.getUserId()).get(0).get("familyId"));
        tapOnHome(app.core.R.id.iv_history);
        until(() -> driver.texts().contains("90"));
        assertTrue(driver.texts().toString(), driver.texts().contains("90"));
    }

    /**
     * An offline record matched to the member's class task: reaching the task's count, it is saved
     * as one of the task's groups.
     */
    @Test
    public void offlineRecordMatchedToAClassTask() {
        post("/rope/api/v1/class/save", "{\"familyId\":\"" + memberId + "\",\"name\":\"Ann\",\"organizationId\":1,\"gradeName\":\"Rope\",\"className\":\"Match\"}");
        stubs.devices.RopeDevice rope = new stubs.devices.RopeDevice("C0:00:00:00:09:11", "XL02-0911", false);
        rope.addHistory(50, 120, 100, 0);
        bindFromHome(rope);
        driver.current = homeActivity;
        until(() -> driver.texts().contains("Unmatched records: 1"));
        tapOnHome(app.core.R.id.fl_data_match);
        until(() -> driver.texts().contains("120/100") && driver.texts().contains("100个x3组"));
        clickableWithText("120/100").performClick();
        clickableWithText("100个x3组").performClick(); // the class's weekly task
        ((com.quatatix.smart.rope.activity.RopeDataMatchActivity) driver.current).submitButton.performClick();
        until(() -> driver.texts().contains("Groups done: 1"));
        assertEquals(memberId, backend.rope.records(login.getUserId()).get(0).get("familyId"));
        assertTrue(driver.texts().toString(), driver.texts().contains("Groups done: 1"));
    }

    /** Style 3 opens the JFL rope's home: a run on it is saved as the JFL rope's (equipment type 17). */
    @Test
    public void jflHomeRunsTheRope() {
        homeStyle = 3;
        stubs.devices.RopeDevice rope = bindFromHome("C0:00:00:00:09:12");
        startMode("Count");
        rope.skip(100, 50, 100); // the target: the report opens and saves the run
        until(() -> !backend.rope.records(login.getUserId()).isEmpty());
        assertEquals("RopeReportActivity", driver.current.getClass().getSimpleName());
        assertEquals(17, ((Number) backend.rope.records(login.getUserId()).get(0).get("equipmentType")).intValue());
    }

    /**
     * The operator's home styles 1-3 (HOME_PAGE_DATA_STYLE in the rope's config list, equipment
     * type 2): each home shows today's totals, and its count entry opens the count ready screen.
     */
    @Test
    public void operatorsHomeStylesShowTodaysTotalsAndOpenTheModes() {
        post("/data-center/sport/record/v2/save", "{\"familyId\":\"" + memberId + "\",\"actualCount\":120,\"actualTime\":60,\"model\":2,\"burnCalories\":\"6.02\",\"result\":1,\"targetCount\":100,\"source\":0,\"equipmentType\":10}");
        bindFromHome("C0:00:00:00:09:13");
        List<Class<?>> homes = List.of(app.welvario.WelvaRioFragment.class, app.welvario.WelvaRioFragment2.class, app.welvario.WelvaRioFragment3.class);
        com.google.gson.JsonObject config = new com.google.gson.JsonObject();
        try {
            for (int style = 1; style <= 3; style++) {
                config.addProperty("HOME_PAGE_DATA_STYLE", String.valueOf(style));
                backend.config.set("list", "2", config);
                homeActivity = home(homeStyle);
                assertEquals(homes.get(style - 1), homeActivity.homeFragment.getClass());
                until(() -> find(homeActivity.homeFragment.getView(), "120") != null);
                assertTrue(driver.texts().toString(), find(homeActivity.homeFragment.getView(), "120") != null);
                clickableWithText("Count").performClick();
                driver.run(Duration.ofSeconds(2));
                assertEquals("ReadyRopeCountActivity", driver.current.getClass().getSimpleName());
            }
        } finally {
            config.addProperty("HOME_PAGE_DATA_STYLE", "0");
            backend.config.set("list", "2", config);
        }
    }

    /** The operator's trend styles 1 and 2 (TREND_TABLE_STYLE): the trend tab shows the saved record's statistics. */
    @Test
    public void operatorsTrendStylesShowTheStats() {
        post("/data-center/sport/record/v2/save", "{\"familyId\":\"" + memberId + "\",\"actualCount\":120,\"actualTime\":60,\"model\":2,\"burnCalories\":\"6.02\",\"result\":1,\"targetCount\":100,\"source\":0,\"equipmentType\":10}");
        List<Class<?>> trends = List.of(app.welvario.RopeTrendFragment.class, app.welvario.WelvaRioFragment5.class);
        com.google.gson.JsonObject config = new com.google.gson.JsonObject();
        try {
            for (int style = 1; style <= 2; style++) {
                config.addProperty("TREND_TABLE_STYLE", String.valueOf(style));
                backend.config.set("list", "2", config);
                homeActivity = home(homeStyle);
                assertEquals(trends.get(style - 1), homeActivity.trendFragment.getClass());
                homeActivity.trendTab.performClick();
                until(() -> find(homeActivity.trendFragment.getView(), "01:00") != null);
                assertTrue(driver.texts().toString(), find(homeActivity.trendFragment.getView(), "01:00") != null);
                assertTrue(driver.texts().toString(), find(homeActivity.trendFragment.getView(), "120") != null);
            }
        } finally {
            config.addProperty("TREND_TABLE_STYLE", "0");
            backend.config.set("list", "2", config);
        }
    }
}
