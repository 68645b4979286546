package com.quatatix.smart.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ClassPickerDialog;
import app.dialog.ShareCardDialog;
import app.router.RopeRouter;

import com.google.gson.JsonParser;
import com.quatatix.smart.app.AppDriver;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.school.activity.ClassMemberActivity;
import com.quatatix.smart.core.ui.ScannerActivity;
import com.quatatix.smart.rope.activity.RopeMainActivity;
import com.quatatix.smart.school.activity.JoinClassActivity;
import com.quatatix.smart.school.activity.ScanJoinClassActivity;
import com.quatatix.smart.school.activity.SchoolInfoActivity;
import com.quatatix.smart.school.activity.SelectSchoolActivity;
import com.quatatix.smart.school.activity.StudentClassActivity;

import data.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The class jobs, from the screens RopeRouter opens for the rope home's class card: joining a
 * class by school, grade and class (and with the class code once it exists), the class members and
 * leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolTest {

    private AppDriver driver;
    private LoginBean login;

    @Before
    public void setUp() {
        app.config.MemberManager.members.clear(); // the app starts with no members: an earlier test's user's would answer for the class card first
        AppDriver.backend();
        login = AppDriver.loggedIn();
        driver = new AppDriver();
    }

    /** Adds a family member for the logged-in user, as the member screens do; returns its id. */
    static String newMember(LoginBean login, String name) {
        String answer = postAs(login, "/data-center/family/member/save",
                "{\"nickname\":\"" + name + "\",\"sex\":1,\"birthday\":\"2015-01-01\",\"height\":130,\"weight\":30}");
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
    }

    static String postAs(LoginBean login, String path, String json) {
        return AppDriver.call(login, path, json);
    }

    /**
     * The screen the class card's buttons are pressed on. The rope home (RopeMainActivity) does
     * not start in this branch yet, so a plain activity stands under the screens RopeRouter opens.
     */
    Activity home() {
        if (home == null) {
            home = Robolectric.buildActivity(Activity.class).setup().get();
        }
        return home;
    }

    private Activity home;

    /** Opens the join screens as the class card's "去加入" does. */
    private Activity openJoin(String memberId) {
        RopeRouter.openJoinClass(home(), memberId);
        driver.followStarted();
        return driver.run(Duration.ofSeconds(1));
    }

    /** Hands a finished screen's result to the screen under it, as Android does. */
    private void deliverResult(Activity caller, Activity finished) {
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        driver.current = caller;
    }

    static final String[] GRADES = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"};

    /** The first grade and class index (grade * 10 + class) of the first school that has no class yet. */
    static int freeClass() {
        for (int i = 0; ; i++) {
            if (AppDriver.backend().school.classId(1, GRADES[i / 10], (i % 10 + 1) + "班") == 0) {
                return i;
            }
        }
    }

    /** On the school info screen: the name, the first school of the list, and a grade and class. */
    private void fillSchoolInfo(Activity info, String name, int gradeAndClass) {
        ((EditText) info.findViewById(app.core.R.id.real_name)).setText(name);
        info.findViewById(app.core.R.id.school_layout).performClick();
        driver.followStarted();
        Activity select = driver.run(Duration.ofSeconds(1));
        assertEquals(SelectSchoolActivity.class, select.getClass());
        RecyclerView list = select.findViewById(app.core.R.id.school_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        assertTrue(select.isFinishing());
        deliverResult(info, select);
        info.findViewById(app.core.R.id.grade_layout).performClick();
        driver.run(Duration.ofMillis(500));
        ClassPickerDialog picker = ((SchoolInfoActivity) info).gradePicker;
        picker.gradeWheel.setCurrentIndex(gradeAndClass / 10);
        picker.classWheel.setCurrentIndex(gradeAndClass % 10);
        driver.showingDialog().findViewById(app.core.R.id.tv_confirm).performClick();
    }

    /** The app keeps its preference files in statics: let the next test start with nobody logged in. */
    @After
    public void tearDown() {
        SharedPrefs.INSTANCES.clear();
        System.clearProperty("hotModelStyle");
    }

    /**
     * Starts the app from its launcher as a rope app (home style 2) and runs it to the rope home,
     * whose mode list (type 8) holds the class card.
     */
    Activity ropeHome() {
        return ropeHome(driver);
    }

    static Activity ropeHome(AppDriver driver) {
        System.setProperty("hotModelStyle", "2");
        driver.startTo(RopeMainActivity.class, 8);
        return driver.run(Duration.ofSeconds(2));
    }

    /** The view showing the text on the driver's screen, waiting up to ten seconds for the backend's answer. */
    static android.view.View withText(AppDriver driver, String text) {
        android.view.View found = null;
        for (int i = 0; i < 20 && found == null; i++) {
            found = withText(driver.run(Duration.ofMillis(500)).getWindow().getDecorView(), text);
        }
        return found;
    }

    /** The view showing the text on the current screen. */
    static android.view.View withText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void joinClassFromTheClassCardOpensTheClassPage() {
        String member = newMember(login, "Tom");
        Activity home = ropeHome();
        assertEquals(RopeMainActivity.class, home.getClass());
        withText(driver, "去加入").performClick();
        Activity info = driver.run(Duration.ofSeconds(1));
        assertEquals(SchoolInfoActivity.class, info.getClass());
        int free = freeClass();
        fillSchoolInfo(info, "汤姆", free);
        info.findViewById(app.core.R.id.submit).performClick();
        driver.followStarted();
        Activity join = driver.run(Duration.ofSeconds(1));
        assertEquals(JoinClassActivity.class, join.getClass());
        assertTrue(driver.texts().contains(GRADES[free / 10] + (free % 10 + 1) + "班"));
        join.findViewById(app.core.R.id.join).performClick();
        driver.run(Duration.ofSeconds(1));

        assertEquals(StudentClassActivity.class, driver.current.getClass());
        assertTrue(driver.texts().toString(), driver.texts().contains("汤姆"));
        assertTrue(info.isFinishing());
        assertNotEquals(0, AppDriver.backend().school.classOf(member));
    }

    @Test
    public void aLateAnswerForNoMemberLeavesTheMembersClassCard() throws Exception {
        joinedClass(login, newMember(login, "Kim"), "金");
        // the member list answers after the modes, so the card asks first for no member ("0"), and that answer lands last
        try (AutoCloseable members = slowed("POST /data-center/family/member/list", null, 300);
                AutoCloseable classInfo = slowed("GET /rope/api/v1/user/info", "0", 1000)) {
            ropeHome();
            assertNotNull(withText(driver, "去训练"));
        }
    }

    /** Holds a backend route's answers (only those for familyId, when it is given) for a while; closing puts the route back. */
    @SuppressWarnings("unchecked")
    private static AutoCloseable slowed(String route, String familyId, long millis) throws ReflectiveOperationException {
        java.lang.reflect.Field routesField = stubs.backend.Backend.class.getDeclaredField("routes");
        routesField.setAccessible(true);
        java.util.Map<String, Object> routes = (java.util.Map<String, Object>) routesField.get(AppDriver.backend());
        Object original = routes.get(route);
        java.lang.reflect.Field handlerField = original.getClass().getDeclaredField("handler");
        handlerField.setAccessible(true);
        stubs.backend.Backend.Handler handler = (stubs.backend.Backend.Handler) handlerField.get(original);
        AppDriver.backend().route(route.split(" ")[0], route.split(" ")[1], true, call -> {
            if (familyId == null || familyId.equals(call.query.get("familyId"))) {
                pause(millis);
            }
            return handler.handle(call);
        });
        return () -> routes.put(route, original);
    }

    /** Joins a class for a member straight on the backend, as another phone would; returns its id. */
    static long joinedClass(LoginBean login, String member, String name) {
        int free = freeClass();
        postAs(login, "/rope/api/v1/class/save", "{\"familyId\":\"" + member + "\",\"name\":\"" + name
                + "\",\"organizationId\":1,\"gradeName\":\"" + GRADES[free / 10] + "\",\"className\":\"" + (free % 10 + 1) + "班\"}");
        return AppDriver.backend().school.classOf(member);
    }

    /** A user's pause between two taps on one button (the app ignores taps within 500 ms). */
    static void pause() {
        pause(600);
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void typePin(Dialog dialog, String pin) {
        ((TextView) dialog.findViewById(app.core.R.id.pwd_input)).setText(pin);
        dialog.findViewById(app.core.R.id.tv_confirm).performClick();
    }

    @Test
    public void anExistingClassIsJoinedWithItsCodeOnly() {
        LoginBean classmate = AppDriver.loggedIn();
        int free = freeClass();
        long classId = joinedClass(classmate, newMember(classmate, "Ann"), "安娜");
        String code = AppDriver.backend().school.classCode(classId);
        String member = newMember(login, "Bob");

        Activity info = openJoin(member);
        fillSchoolInfo(info, "鲍勃", free);
        info.findViewById(app.core.R.id.submit).performClick();
        driver.followStarted();
        Activity join = driver.run(Duration.ofSeconds(1));
        assertTrue(driver.texts().toString(), driver.texts().contains("已有安娜等1人加入班级"));

        join.findViewById(app.core.R.id.join).performClick();
        String wrong = code.equals("0000") ? "1111" : "0000";
        typePin(driver.showingDialog(), wrong);
        driver.run(Duration.ofSeconds(1));
        assertTrue(driver.texts().contains("班级号错误，请先询问该班级学生或老师"));
        assertEquals(0, AppDriver.backend().school.classOf(member));

        driver.showingDialog().dismiss();
        pause();
        join.findViewById(app.core.R.id.join).performClick();
        driver.run(Duration.ofSeconds(1));
        typePin(driver.showingDialog(), code);
        driver.run(Duration.ofSeconds(1));
        assertEquals(StudentClassActivity.class, driver.current.getClass());
        assertEquals(classId, AppDriver.backend().school.classOf(member));
    }

    @Test
    public void aMemberInAClassCannotJoinASecond() {
        String member = newMember(login, "Cat");
        long first = joinedClass(login, member, "凯特");
        Activity info = openJoin(member);
        fillSchoolInfo(info, "凯特", freeClass());
        info.findViewById(app.core.R.id.submit).performClick();
        driver.followStarted();
        Activity join = driver.run(Duration.ofSeconds(1));
        join.findViewById(app.core.R.id.join).performClick();
        driver.run(Duration.ofSeconds(1));

        assertEquals("This member is already in a class", ShadowToast.getTextOfLatestToast());
        assertEquals(JoinClassActivity.class, driver.current.getClass());
        assertEquals(first, AppDriver.backend().school.classOf(member));
    }

    @Test
    public void aScannedClassCodeJoinsThatClass() {
        LoginBean classmate = AppDriver.loggedIn();
        long classId = joinedClass(classmate, newMember(classmate, "Dan"), "丹");
        String member = newMember(login, "Eve");

        Activity info = openJoin(member);
        info.findViewById(app.core.R.id.scan).performClick();
        Intent scan = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());
        String url = AppDriver.backend().getBaseUrl() + "/rope/api/v1/class/scan/info?classId=" + classId;
        shadowOf(info).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("qrcodeContent", url));
        driver.run(Duration.ofSeconds(1));
        Activity scanJoin = driver.current;
        assertEquals(ScanJoinClassActivity.class, scanJoin.getClass());
        assertTrue(driver.texts().contains("已有丹等1人加入班级"));

        ((EditText) scanJoin.findViewById(app.core.R.id.name_input)).setText("伊芙");
        scanJoin.findViewById(app.core.R.id.submit).performClick();
        driver.run(Duration.ofSeconds(1));
        typePin(driver.showingDialog(), AppDriver.backend().school.classCode(classId));
        driver.run(Duration.ofSeconds(1));
        assertEquals(StudentClassActivity.class, driver.current.getClass());
        assertTrue(info.isFinishing());
        assertEquals(classId, AppDriver.backend().school.classOf(member));
    }

    @Test
    public void classMembersShowTheClassAndLeavingEndsIt() {
        LoginBean classmate = AppDriver.loggedIn();
        String member = newMember(login, "Fay");
        long classId = joinedClass(login, member, "菲");
        postAs(classmate, "/rope/api/v1/class/save", "{\"familyId\":\"" + newMember(classmate, "Gus") + "\",\"name\":\"格斯\",\"classId\":"
                + classId + ",\"joinCode\":\"" + AppDriver.backend().school.classCode(classId) + "\"}");

        RopeRouter.openTraining(home(), member);
        driver.followStarted();
        Activity page = driver.run(Duration.ofSeconds(1));
        assertEquals(StudentClassActivity.class, page.getClass());
        page.findViewById(app.core.R.id.ll_class_member).performClick();
        driver.followStarted();
        Activity members = driver.run(Duration.ofSeconds(1));
        assertEquals(ClassMemberActivity.class, members.getClass());
        assertTrue(driver.texts().toString(), driver.texts().contains("2人|余杭区实验小学"));
        assertTrue(driver.texts().contains("格斯"));

        members.findViewById(app.core.R.id.tv_quit).performClick();
        driver.showingDialog().findViewById(app.core.R.id.tv_cancel).performClick();
        driver.run(Duration.ofSeconds(1));
        assertEquals("退出班级", ShadowToast.getTextOfLatestToast());
        assertTrue(members.isFinishing());
        assertEquals(0, AppDriver.backend().school.classOf(member));
        assertEquals(java.util.Arrays.asList("格斯"), AppDriver.backend().school.studentNames(classId));
        deliverResult(page, members);
        assertTrue(page.isFinishing());
    }

    /** The class QR card draws its content into a picture 300 ms after it shows (to share or save it). */
    @Test
    public void theClassQrCardDrawsTheClassItHolds() {
        String member = newMember(login, "Kim");
        long classId = joinedClass(login, member, "金");
        RopeRouter.openTraining(home(), member);
        driver.followStarted();
        driver.run(Duration.ofSeconds(1)).findViewById(app.core.R.id.ll_class_member).performClick();
        driver.followStarted();
        Activity members = driver.run(Duration.ofSeconds(1));
        members.findViewById(app.core.R.id.tv_code).performClick();
        driver.run(Duration.ofMillis(500));

        ShareCardDialog card = (ShareCardDialog) driver.showingDialog();
        assertNotNull(card.bitmap);
        CharSequence className = ((TextView) members.findViewById(app.core.R.id.tv_class_name)).getText();
        assertTrue(className.length() > 0);
        assertNotNull(withText(card.captureLayout, className.toString()));
        assertNotNull(withText(card.captureLayout, "班级口令" + AppDriver.backend().school.classCode(classId)));
    }
}
