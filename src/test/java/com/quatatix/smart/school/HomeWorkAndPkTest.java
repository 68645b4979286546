/*
 * Runs homework and the PK games end to end. Each test logs in through AppDriver, seeds members,
 * classes, tasks and rope bindings with SchoolTest helpers and the backend's school service, then
 * drives the screens with clicks and timed runs. A rope device is bound on the backend and made
 * present so the skip screens connect to it, and quietSound turns the background music off before
 * skipping starts. In the PK tests a second user comes from AppDriver.loggedIn, and
 * SmartConfig.saveLogin switches the saved login between the two users to act as either player.
 * tearDown resets the static state the tests share.
 */
package com.quatatix.smart.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import app.api.ResponseCallback;
import app.api.RopeApi;
import app.router.RopeRouter;

import com.quatatix.smart.app.AppDriver;
import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.school.activity.CreatePKActivity;
import com.quatatix.smart.school.activity.FastJoinGameActivity;
import com.quatatix.smart.school.activity.FinishWorkActivity;
import com.quatatix.smart.school.activity.GameDetailActivity;
import com.quatatix.smart.school.activity.GameHomeActivity;
import com.quatatix.smart.school.activity.HomeWorkActivity;
import com.quatatix.smart.rope.activity.ReadyRopeCountActivity;
import com.quatatix.smart.rope.activity.RopeCountActivity;
import com.quatatix.smart.rope.activity.ReadyRopeTimeActivity;
import com.quatatix.smart.rope.activity.RopeTimeActivity;
import com.quatatix.smart.rope.activity.RopeReportActivity;

import data.SharedPrefs;
import data.SmartConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import stubs.backend.SchoolService;

/**
 * Homework and the PK games. A task or PK is started through the WorkCallback the rope home
 * registers, which opens the rope's ready and skip screens; the report saves the result. Another
 * player's result is saved with the call RopeReportActivity makes.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkAndPkTest {

    private AppDriver driver;
    private LoginBean login;
    private Activity home;

    @Before
    public void setUp() {
        app.config.MemberManager.members.clear(); // the app starts with no members: an earlier test's user's would answer for the class card first
        AppDriver.backend();
        login = AppDriver.loggedIn();
        driver = new AppDriver();
        // A bare Robolectric Activity, used only as the context from which the PK home is opened.
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The app keeps its preference files in statics: let the next test start with nobody logged in. */
    @After
    public void tearDown() {
        SharedPrefs.INSTANCES.clear();
        System.clearProperty("hotModelStyle");
        // The rope connection state and the registered WorkCallback are statics. They are reset so
        // the next test starts with no rope connected and no callback left over from this test's
        // rope home.
        com.quatatix.smart.rope.lib.ble.BaseBleUtils.ropeStatus = com.quatatix.smart.rope.lib.RopeConnectState.NO_CONNECT;
        RopeRouter.registerWorkCallback(null);
    }

    /** Binds a rope stand-in to the user on the backend, as the rope search does; the home takes it as its rope. */
    static stubs.devices.RopeDevice boundRope(LoginBean login, String mac) {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        // For "C0:00:00:00:10:01", substring(12) is "10:01", so the name is "XL02-1001" and the
        // bind body sends the mac as "C00000001001".
        stubs.devices.RopeDevice rope = new stubs.devices.RopeDevice(mac, "XL02-" + mac.substring(12).replace(":", ""), false);
        rope.present();
        SchoolTest.postAs(login, "/datacenter/api/v1/equipment/bind", "{\"type\":\"10\",\"mac\":\"" + mac.replace(":", "")
                + "\",\"macName\":\"" + rope.name + "\",\"equipModel\":0}");
        return rope;
    }

    /** Switches the background music off in the sound settings (the tree has no music assets). */
    static void quietSound() {
        // Read and written under the current prefs name, so the change applies to whoever is
        // logged in when this is called.
        com.quatatix.smart.core.model.SoundSetModel sound = SmartConfig.loadSoundSet(SmartConfig.getCurrentPrefsName(), 50, 30);
        sound.setOpenBackgroundSound(false);
        SmartConfig.saveSoundSet(SmartConfig.getCurrentPrefsName(), sound);
    }

    @Test
    public void homeworkRunsTheSkipScreensAndTheReportSavesIt() {
        String member = SchoolTest.newMember(login, "Hal");
        long classId = SchoolTest.joinedClass(login, member, "哈尔");
        SchoolService.Task task = new SchoolService.Task();
        task.taskName = "周末跳绳";
        task.taskDescription = "跳绳50个，1组";
        task.teacherName = "王老师";
        task.skipCount = 50;
        task.groupNumber = 1;
        // A weekly task of 50 skips in one group for the class just joined. The rope later reports
        // targetCount 50, which shows the task's count reached the device.
        AppDriver.backend().school.setWeeklyTask(classId, task);
        stubs.devices.RopeDevice rope = boundRope(login, "C0:00:00:00:10:01");

        SchoolTest.ropeHome(driver);
        SchoolTest.withText(driver, "去训练").performClick();
        // driver.run returns the current activity after the run, so its views can be clicked in
        // the same expression.
        driver.run(Duration.ofSeconds(1)).findViewById(app.core.R.id.ll_home_work).performClick();
        Activity work = driver.run(Duration.ofSeconds(1));
        assertEquals(HomeWorkActivity.class, work.getClass());
        assertTrue(driver.texts().toString(), driver.texts().contains("周末跳绳"));

        work.findViewById(app.core.R.id.tv_do_work).performClick();
        Activity ready = driver.run(Duration.ofSeconds(2));
        assertEquals(ReadyRopeCountActivity.class, ready.getClass());
        // Music is switched off after the ready page opens and before its start button is pressed.
        quietSound();
        ((ReadyRopeCountActivity) ready).ropeView.sportButton.performClick();
        Activity skipping = driver.run(Duration.ofSeconds(2));
        assertEquals(RopeCountActivity.class, skipping.getClass());
        // By the time the counting page is up, the app has connected to the bound rope and set its
        // target count.
        assertTrue(rope.isConnected());
        assertEquals(50, rope.targetCount);
        rope.skip(50, 25, 50);
        driver.run(Duration.ofSeconds(3));
        assertEquals(RopeReportActivity.class, driver.current.getClass());

        ((HomeWorkActivity) work).onResume();
        driver.run(Duration.ofSeconds(1));
        assertEquals(2, ((HomeWorkActivity) work).taskState);
        work.findViewById(app.core.R.id.rl_finished).performClick();
        driver.run(Duration.ofMillis(500));
        assertEquals(FinishWorkActivity.class, driver.current.getClass());
        // The finished list names the member by the name given when joining the class.
        assertTrue(driver.texts().contains("哈尔"));
    }

    private static String inMinutes(int minutes) {
        // Multiplying by 60000L keeps the arithmetic in long; 120 minutes is 7,200,000 ms ahead,
        // formatted to the minute.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + minutes * 60000L));
    }

    /** From the PK home: creates a 30-second timed PK starting in an hour; returns its detail screen. */
    private Activity createPk(String name) {
        RopeRouter.openSportPage(home);
        driver.followStarted();
        Activity games = driver.run(Duration.ofSeconds(1));
        assertEquals(GameHomeActivity.class, games.getClass());
        games.findViewById(app.core.R.id.tv_create_pk).performClick();
        driver.followStarted();
        CreatePKActivity create = (CreatePKActivity) driver.run(Duration.ofMillis(500));
        ((EditText) create.findViewById(app.core.R.id.et_name)).setText(name);
        // what the start and end time wheels hand back
        create.startTime = inMinutes(60);
        create.endTime = inMinutes(120);
        // presetCount is the PK's length in seconds, as the later check of rope.targetSeconds
        // against 30 shows.
        create.presetCount = 30;
        create.findViewById(app.core.R.id.tv_submit).performClick();
        driver.run(Duration.ofSeconds(1));
        assertEquals(GameDetailActivity.class, driver.current.getClass());
        return driver.current;
    }

    private void typeCode(Activity fastJoin, String code) {
        ((android.widget.TextView) fastJoin.findViewById(app.core.R.id.et_code)).setText(code);
        driver.run(Duration.ofSeconds(1));
    }

    @Test
    public void aPkIsJoinedByItsCodeAndAWrongCodeIsShown() {
        createPk("周末PK");
        assertTrue(driver.texts().contains("周末PK"));
        long pk = AppDriver.backend().school.lastPkId();
        String code = AppDriver.backend().school.pkCode(pk);

        // From here on the app acts as the second user, the one who joins.
        LoginBean friend = AppDriver.loggedIn();
        RopeRouter.openSportPage(home);
        driver.followStarted();
        Activity games = driver.run(Duration.ofSeconds(1));
        games.findViewById(app.core.R.id.tv_fast_join).performClick();
        driver.showingDialog().findViewById(app.core.R.id.tv_code_join).performClick();
        driver.followStarted();
        Activity fastJoin = driver.run(Duration.ofMillis(500));
        assertEquals(FastJoinGameActivity.class, fastJoin.getClass());

        // Picks a code that can never equal the real one: "111111" when the real code happens to
        // be "000000".
        typeCode(fastJoin, code.equals("000000") ? "111111" : "000000");
        assertTrue(driver.texts().contains("Wrong code"));
        // A wrong code adds nobody, so the creator is still the only player.
        assertEquals(1, AppDriver.backend().school.pkUsers(pk).size());

        typeCode(fastJoin, code);
        assertEquals(GameDetailActivity.class, driver.current.getClass());
        // Players are listed in join order, creator first.
        assertEquals(java.util.Arrays.asList(login.getUserId(), friend.getUserId()), AppDriver.backend().school.pkUsers(pk));
        assertTrue(driver.texts().contains(String.format("已有%d个人参与", 2)));
    }

    /**
     * Saves a 30-second timed result for the PK under whichever login SmartConfig holds. Callers
     * switch logins around the call, and the 500 ms run lets the save finish.
     */
    private void saveResult(long pk, int count) {
        // what RopeReportActivity.submitChallenge sends after a PK round
        RopeApi.saveSkipResult(pk, 30, "1", count, true, new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
            }

            @Override
            public void onFailure(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        driver.run(Duration.ofMillis(500));
    }

    @Test
    public void theCreatorStartsEarlyAndThePlayersAreRankedByTheirResults() {
        SchoolTest.newMember(login, "Ivy"); // the member who skips
        stubs.devices.RopeDevice rope = boundRope(login, "C0:00:00:00:10:02");
        SchoolTest.ropeHome(driver); // registers the WorkCallback that opens the ready screens
        Activity detail = createPk("计时PK");
        long pk = AppDriver.backend().school.lastPkId();
        // one player only: the creator can't start yet
        assertTrue(!detail.findViewById(app.core.R.id.btn_start).isEnabled());

        LoginBean friend = AppDriver.loggedIn();
        // The friend joins by posting the join request directly. The creator's login is then
        // restored, and loadDetail refreshes the page so it sees two players and enables the start
        // button.
        SchoolTest.postAs(friend, "/data-center/data/competition/join/competition", "{\"activityId\":" + pk + ",\"hardwareType\":"
                + app.config.AppConfig.getDeviceStyle() + "}");
        SmartConfig.saveLogin(login);
        ((GameDetailActivity) detail).loadDetail();
        driver.run(Duration.ofSeconds(1));
        detail.findViewById(app.core.R.id.btn_start).performClick();
        driver.run(Duration.ofSeconds(1));
        assertTrue(driver.texts().contains("已开始"));

        ((GameDetailActivity) detail).loadRank();
        driver.run(Duration.ofSeconds(1));
        detail.findViewById(app.core.R.id.btn_go_skip).performClick();
        Activity ready = driver.run(Duration.ofSeconds(2));
        assertEquals(ReadyRopeTimeActivity.class, ready.getClass());
        quietSound();
        ((ReadyRopeTimeActivity) ready).ropeView.sportButton.performClick();
        assertEquals(RopeTimeActivity.class, driver.run(Duration.ofSeconds(2)).getClass());
        // The 30 s from presetCount reached the rope as its target time.
        assertEquals(30, rope.targetSeconds);
        rope.skip(80, 30, 80);
        driver.run(Duration.ofSeconds(3));
        assertEquals(RopeReportActivity.class, driver.current.getClass());

        // The friend's 95 is saved under the friend's login, and the creator's login is restored
        // before the rank is reloaded.
        SmartConfig.saveLogin(friend);
        saveResult(pk, 95);
        SmartConfig.saveLogin(login);
        ((GameDetailActivity) detail).loadRank();
        driver.run(Duration.ofSeconds(1));
        GameDetailActivity screen = (GameDetailActivity) detail;
        // my own row is put first, then the ranking: the friend's 95 before my 80
        assertEquals(2, screen.rankAdapter.items.get(0).getRanking());
        assertEquals(95, screen.rankAdapter.items.get(1).getCompletionCount());
        assertEquals(1, screen.rankAdapter.items.get(1).getRanking());
        assertEquals(80, screen.rankAdapter.items.get(2).getCompletionCount());
    }
}
