package com.quatatix.smart.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import app.core.R;

import com.quatatix.smart.app.AppDriver;
import com.quatatix.smart.app.activity.StartActivity;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.core.ui.login.ForgetPasswordActivity;
import com.quatatix.smart.core.ui.login.LoginActivity;
import com.quatatix.smart.core.ui.login.ModifyPasswordActivity;
import com.quatatix.smart.core.ui.register.EmailRegisterActivity;
import com.quatatix.smart.core.ui.register.PhoneRegisterActivity;
import com.quatatix.smart.core.ui.set.CloseAccountActivity;
import com.quatatix.smart.core.ui.set.DeviceLockActivity;
import com.quatatix.smart.core.ui.set.InputDeviceLockActivity;
import com.quatatix.smart.core.ui.set.SmartAccountSetActivity;
import com.quatatix.smart.core.view.SmartSwitchView;
import com.quatatix.smart.live.activity.MainActivity;

import data.SharedPrefs;
import data.SmartConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import stubs.backend.AccountService;
import stubs.signin.FacebookStandIn;
import stubs.signin.WeChatStandIn;

/** The account jobs from the login screen the start chain ends on, against the backend's replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Static, so it keeps counting across tests in the same JVM; every generated phone, email and
     * third-party id takes ++next, which keeps them distinct from one test to the next.
     */
    private static int next = 0;
    /**
     * Holds driver.current, the screen that type, click and text act on.
     */
    private final AppDriver driver = new AppDriver();

    // ---- jobs ----

    @Test
    public void registerByPhoneEndsLoggedInOnHome() {
        toLogin();
        click(R.id.sc);
        assertEquals(EmailRegisterActivity.class, driver.current.getClass());
        // The register flow opens on the email form, and switchLoginLink swaps it to the phone
        // form.
        click(R.id.switchLoginLink);
        assertEquals(PhoneRegisterActivity.class, driver.current.getClass());
        String phone = newPhone();
        type(R.id.phoneEt, phone);
        click(R.id.send_code_btn);
        driver.run(Duration.ofSeconds(1));
        type(R.id.verifyCodeEt, accounts().lastCode(phone));
        type(R.id.passwordEt, "secret12");
        click(R.id.agree_cb);
        click(R.id.submit_btn);
        assertHome();
        assertNotNull(SmartConfig.getLogin());
        // The saved login's user id must map back to the number just registered, which ties the
        // session to the new account.
        assertEquals(phone, accounts().user(SmartConfig.getLogin().getUserId()).mobile);
    }

    @Test
    public void registerByEmailEndsLoggedInOnHome() {
        toLogin();
        click(R.id.sc);
        String email = "reg" + (++next) + "@example.com";
        type(R.id.emailInput, email);
        type(R.id.passwordInput, "secret12");
        click(R.id.agreementIcon);
        click(R.id.submitButton);
        assertHome();
        assertEquals(email, accounts().user(SmartConfig.getLogin().getUserId()).email);
    }

    @Test
    public void registerWithWrongCodeShowsServerMessageAndStays() {
        toLogin();
        click(R.id.sc);
        click(R.id.switchLoginLink);
        String phone = newPhone();
        type(R.id.phoneEt, phone);
        click(R.id.send_code_btn);
        driver.run(Duration.ofSeconds(1));
        String code = accounts().lastCode(phone);
        // Any code but the issued one will do: if the backend issued 0000 the test types 1111,
        // otherwise 0000, so the guess can never match by chance.
        type(R.id.verifyCodeEt, code.equals("0000") ? "1111" : "0000");
        type(R.id.passwordEt, "secret12");
        click(R.id.agree_cb);
        click(R.id.submit_btn);
        // Gives the refused request time to come back and its toast time to show before the
        // checks.
        driver.run(Duration.ofSeconds(2));
        assertEquals(PhoneRegisterActivity.class, driver.current.getClass());
        assertEquals("Wrong or expired verification code", ShadowToast.getTextOfLatestToast());
        // A refused registration must leave no login saved.
        assertNull(SmartConfig.getLogin());
    }

    @Test
    public void logInWithPhoneAndPasswordGoesHome() {
        // The user exists only on the backend, so the app still starts logged out.
        String phone = registered("secret12");
        toLogin();
        type(R.id.Y, phone);
        type(R.id.jb, "secret12");
        click(R.id.F0);
        click(R.id.l8);
        assertHome();
        assertEquals(phone, accounts().user(SmartConfig.getLogin().getUserId()).mobile);
    }

    @Test
    public void logInWithEmailAndPasswordGoesHome() {
        String email = "mail" + (++next) + "@example.com";
        // Registers the email straight on the backend, with no code step, so the test starts from
        // an existing account.
        AppDriver.post("/user-center/register/api/v1/email", "{\"email\":\"" + email + "\",\"pwd\":\"secret12\"}");
        toLogin();
        type(R.id.Y, email);
        type(R.id.jb, "secret12");
        click(R.id.F0);
        click(R.id.l8);
        assertHome();
        assertEquals(email, accounts().user(SmartConfig.getLogin().getUserId()).email);
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        String phone = registered("secret12");
        toLogin();
        type(R.id.Y, phone);
        type(R.id.jb, "wrong999");
        click(R.id.F0);
        click(R.id.l8);
        // Waits for the refused login reply and its toast before checking that the screen stayed.
        driver.run(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class, driver.current.getClass());
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        // A refused login leaves nothing saved.
        assertNull(SmartConfig.getLogin());
    }

    @Test
    public void emptyOrMalformedFieldIsRefusedByTheScreen() {
        toLogin();
        Activity login = driver.current;
        type(R.id.Y, "13800001234");
        assertFalse("an empty password keeps the button off", login.findViewById(R.id.l8).isEnabled());
        type(R.id.jb, "secret12");
        click(R.id.l8);
        assertEquals("the agreement comes first", login.getString(R.string.L6), ShadowToast.getTextOfLatestToast());
        click(R.id.F0);
        type(R.id.Y, "12345");
        click(R.id.l8);
        // Runs a second so that a request, had one been sent, would have come back before the
        // checks.
        driver.run(Duration.ofSeconds(1));
        assertEquals(login.getString(R.string.r3), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, driver.current.getClass());
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
        String phone = registered("secret12");
        toLogin();
        Activity login = driver.current;
        click(R.id.c6);
        Activity forget = driver.current;
        assertEquals(ForgetPasswordActivity.class, forget.getClass());
        type(R.id.et_account, phone);
        click(R.id.tv_get_code);
        driver.run(Duration.ofSeconds(1));
        type(R.id.et_verification_code, accounts().lastCode(phone));
        click(R.id.tv_next);
        // Once the code is accepted, the flow continues on ModifyPasswordActivity to set the new
        // password.
        assertEquals(ModifyPasswordActivity.class, driver.current.getClass());
        type(R.id.bb, "newpass1");
        type(R.id.eb, "newpass1");
        click(R.id.Yc);
        driver.run(Duration.ofSeconds(2));
        assertTrue(driver.current.isFinishing());
        // Robolectric does not carry a result between these activities on its own, so
        // ModifyPassword's result is handed to the forget screen by hand; the forget screen then
        // finishes too.
        returnResult(forget, driver.current);
        assertTrue(forget.isFinishing());

        // Both screens opened on top are finishing, so the login screen kept earlier becomes
        // current again to try the new password.
        driver.current = login;
        type(R.id.Y, phone);
        type(R.id.jb, "newpass1");
        click(R.id.F0);
        click(R.id.l8);
        assertHome();
    }

    @Test
    public void passwordIsChangedFromAccountSettings() {
        // The returned LoginBean's user id is used to look the account up on the backend
        // afterwards.
        LoginBean login = AppDriver.loggedIn();
        openFromMine(SmartAccountSetActivity.class);
        click(R.id.rl_password);
        assertEquals(ModifyPasswordActivity.class, driver.current.getClass());
        type(R.id.Fa, "abc12345");
        type(R.id.bb, "changed1");
        type(R.id.eb, "changed1");
        click(R.id.Yc);
        driver.run(Duration.ofSeconds(2));
        assertTrue(driver.current.isFinishing());
        String mobile = accounts().user(login.getUserId()).mobile;
        // Proves the change on the backend itself by logging in with the new password directly and
        // looking for code 0 in the reply.
        assertTrue(AppDriver.post("/user-center/login/api/v1/mobile/password",
                "{\"mobile\":\"" + mobile + "\",\"pwd\":\"changed1\"}").contains("\"code\":0"));
    }

    @Test
    public void accountSettingsShowTheAccountAndBindAnEmail() {
        LoginBean login = AppDriver.loggedIn();
        Activity settings = openFromMine(SmartAccountSetActivity.class);
        String mobile = accounts().user(login.getUserId()).mobile;
        // The settings screen must show the backend's mobile for this user, and the unbound label
        // for the email.
        assertEquals(mobile, text(R.id.tv_phone));
        assertEquals(settings.getString(R.string.email_unbound), text(R.id.tv_email));

        click(R.id.rl_email);
        assertEquals(ModifyPhoneOrEmailActivity.class, driver.current.getClass());
        String email = "bind" + (++next) + "@example.com";
        type(R.id.email, email);
        click(R.id.sendCode);
        driver.run(Duration.ofSeconds(1));
        // The code is looked up by the email, because lastCode is keyed by whatever target the
        // code was sent to.
        type(R.id.code, accounts().lastCode(email));
        click(R.id.verifyButton);
        driver.run(Duration.ofSeconds(2));
        assertTrue(driver.current.isFinishing());

        // Resumes the settings screen, as a user returning to it would, before its email text is
        // checked.
        backTo(settings);
        assertEquals(email, text(R.id.tv_email));
    }

    @Test
    public void phoneNumberIsChangedFromAccountSettings() {
        LoginBean login = AppDriver.loggedIn();
        openFromMine(SmartAccountSetActivity.class);
        click(R.id.rl_phone);
        String phone = newPhone();
        // The phone change screen uses the email and code field ids for the number.
        type(R.id.email, phone);
        click(R.id.sendCode);
        driver.run(Duration.ofSeconds(1));
        type(R.id.code, accounts().lastCode(phone));
        click(R.id.verifyButton);
        driver.run(Duration.ofSeconds(2));
        assertTrue(driver.current.isFinishing());
        // The backend must now hold the new number for the same user id.
        assertEquals(phone, accounts().user(login.getUserId()).mobile);
    }

    @Test
    public void logOutFromAccountSettingsReturnsToLogin() {
        AppDriver.loggedIn();
        Activity settings = openFromMine(SmartAccountSetActivity.class);
        click(R.id.tv_logout);
        // The logout asks in a dialog; tapping its tv_cancel view must finish settings and clear
        // the saved login.
        driver.showingDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(settings.isFinishing());
        assertNull(SmartConfig.getLogin());
        // the next start asks for a login again
        toLogin();
    }

    @Test
    public void accountIsClosed() {
        LoginBean login = AppDriver.loggedIn();
        Activity settings = openFromMine(SmartAccountSetActivity.class);
        click(R.id.rl_close_account);
        assertEquals(CloseAccountActivity.class, driver.current.getClass());
        // Submit starts disabled, and only the tap on second_row_ll enables it; the next click
        // would fail its enabled check otherwise.
        assertFalse(driver.current.findViewById(R.id.submit_button).isEnabled());
        click(R.id.second_row_ll);
        click(R.id.submit_button);
        driver.showingDialog().findViewById(R.id.tv_cancel).performClick();
        driver.run(Duration.ofSeconds(2));
        assertTrue(driver.current.isFinishing());
        // The close screen's result is handed back by hand, after which settings must finish as
        // well.
        returnResult(settings, driver.current);
        assertTrue(settings.isFinishing());
        assertNull(SmartConfig.getLogin());
        // The backend must no longer know the user id at all.
        assertNull(accounts().user(login.getUserId()));
    }

    @Test
    public void weChatSignInLogsInThroughWxEntry() {
        toLogin();
        click(R.id.F0);
        ((ViewGroup) driver.current.findViewById(R.id.icon_layout)).getChildAt(0).performClick();
        WeChatStandIn.agree(RuntimeEnvironment.getApplication(), "wechat_login_smart", "wx-user-" + (++next));
        assertHome();
        // The new user's registerType must record the WeChat route.
        assertEquals("wechat", accounts().user(SmartConfig.getLogin().getUserId()).registerType);
    }

    @Test
    public void facebookSignInLogsIn() {
        toLogin();
        click(R.id.F0);
        ((ViewGroup) driver.current.findViewById(R.id.icon_layout)).getChildAt(1).performClick();
        String token = FacebookStandIn.signIn(driver.current, "fb" + (++next));
        assertHome();
        assertEquals(token, accounts().user(SmartConfig.getLogin().getUserId()).facebookId);
    }

    @Test
    public void weChatAndFacebookAreBoundAndUnboundInSettings() {
        LoginBean login = AppDriver.loggedIn();
        Activity settings = openFromMine(SmartAccountSetActivity.class);
        // In each row the switch is the second child.
        SmartSwitchView wechat = (SmartSwitchView) ((ViewGroup) settings.findViewById(R.id.rl_wechat)).getChildAt(1);
        SmartSwitchView facebook = (SmartSwitchView) ((ViewGroup) settings.findViewById(R.id.rl_facebook)).getChildAt(1);

        wechat.performClick();
        // Binding uses its own transaction name, unlike the login one, and the returned code must
        // end up as the user's wechatId.
        String code = WeChatStandIn.agree(RuntimeEnvironment.getApplication(), "wechat_bind_smart", "wx-user-" + (++next));
        driver.run(Duration.ofSeconds(2));
        assertEquals(code, accounts().user(login.getUserId()).wechatId);

        facebook.performClick();
        String token = FacebookStandIn.signIn(settings, "fb" + (++next));
        driver.run(Duration.ofSeconds(2));
        assertEquals(token, accounts().user(login.getUserId()).facebookId);

        // After both bindings, settings is resumed; the next tap on the WeChat switch then
        // unbinds, and the backend clears wechatId.
        backTo(settings);
        driver.current = settings;
        wechat.performClick();
        driver.run(Duration.ofSeconds(2));
        assertNull(accounts().user(login.getUserId()).wechatId);
    }

    @Test
    public void deviceLockPinIsSetThenAskedAtTheNextStart() {
        AppDriver.loggedIn();
        Activity lock = openFromMine(DeviceLockActivity.class);
        ((ViewGroup) lock.findViewById(R.id.fl_switch)).getChildAt(1).performClick();
        // Tapping the lock switch starts InputDeviceLockActivity, which followStarted makes
        // current.
        driver.followStarted();
        assertEquals(InputDeviceLockActivity.class, driver.current.getClass());
        pin("2468");
        driver.run(Duration.ofMillis(500));
        // The PIN is entered twice, half a second apart, before the screen finishes and saves it.
        pin("2468");
        assertTrue(driver.current.isFinishing());
        assertEquals("2468", SmartConfig.getDeviceLock());

        // the next start asks for it: a wrong PIN is refused, the right one goes home
        startApp();
        assertEquals(InputDeviceLockActivity.class, driver.current.getClass());
        // A wrong PIN gives the wrong_pin toast, and a second later the input screen is still
        // current.
        pin("1357");
        assertEquals(driver.current.getString(R.string.wrong_pin), ShadowToast.getTextOfLatestToast());
        driver.run(Duration.ofSeconds(1));
        assertEquals(InputDeviceLockActivity.class, driver.current.getClass());
        pin("2468");
        assertHome();
    }

    // ---- helpers ----

    @Before
    public void freshPrefs() {
        // SharedPrefs keeps its instances in a static map: drop the last test's application's
        SharedPrefs.INSTANCES.clear();
    }

    /**
     * Lets the app run, following the screens it opens, until it opens the live home
     * (hotModelStyle 0), which is the live home's area: asserts it did so with the login saved.
     */
    private void assertHome() {
        // At most 30 rounds: 3 s of main-looper time in all, plus 600 ms of real sleep so work on
        // other threads can post back.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next;
            // Drains every screen asked for in this round; each one that is not the home is built,
            // set up and made current, so a chain such as splash then login is followed in order.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // The home itself is never built; finding its intent is enough, and a login must
                // be saved by then.
                if (next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                    assertNotNull(SmartConfig.getLogin());
                    return;
                }
                try {
                    driver.current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Reports the screen the chain stopped on and the last toast, to show where it stalled.
        throw new AssertionError("the home was not opened; on " + driver.current.getClass().getSimpleName()
                + ", toast " + ShadowToast.getTextOfLatestToast());
    }

    /** Draws the screen once, as the display does before a user can tap it. */
    private static void display(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so a decor not yet laid out is drawn on a 1
        // by 1 bitmap.
        decor.draw(new Canvas(Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888)));
    }

    private static AccountService accounts() {
        return AppDriver.backend().accounts;
    }

    private static String newPhone() {
        // Seven fixed digits plus next padded to four; for example, next 7 gives 13900000007, and
        // past 9999 the number grows a digit.
        return String.format("1390000%04d", ++next);
    }

    /** A user registered by phone on the backend, not logged in here. */
    private static String registered(String pwd) {
        String phone = newPhone();
        // Asks the backend for a code for the number first, so lastCode has one to put in the
        // register request.
        AppDriver.post("/data-center/authentication/code/mobile", "{\"mobile\":\"" + phone + "\",\"type\":1}");
        AppDriver.post("/user-center/register/api/v1/mobile", "{\"mobile\":\"" + phone + "\",\"code\":\""
                + accounts().lastCode(phone) + "\",\"pwd\":\"" + pwd + "\"}");
        return phone;
    }

    /** The start chain with nobody logged in: launcher, agreement, splash, login. */
    private void toLogin() {
        startApp();
        assertEquals(LoginActivity.class, driver.current.getClass());
    }

    /** Starts the app from its launcher; the agreement shows on the first start only. */
    private void startApp() {
        AppDriver.backend();
        driver.start(StartActivity.class);
        driver.run(Duration.ofSeconds(1));
        // On a later start within one test no dialog shows, and the tap is skipped.
        if (driver.showingDialog() != null) {
            driver.showingDialog().findViewById(R.id.agree_button).performClick();
        }
        // Eight seconds covers the rest of the start chain, up to the login or lock screen.
        driver.run(Duration.ofSeconds(8));
    }

    /** Opens a screen as the Mine tab's entries do (the live home's area). */
    private Activity openFromMine(Class<? extends Activity> screen) {
        AppDriver.backend();
        // Every screen opened this way gets the isAppThemeColor extra set to true.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("isAppThemeColor", true);
        driver.current = Robolectric.buildActivity(screen, intent).setup().get();
        driver.run(Duration.ofSeconds(2));
        // Two seconds for its first requests, then one draw so the views are ready to take taps.
        display(driver.current);
        return driver.current;
    }

    /** The user comes back to a screen: it resumes. */
    private void backTo(Activity activity) {
        // Robolectric's instrumentation runs onResume on the activity directly, without pausing
        // whatever screen was on top.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        driver.current = activity;
        driver.run(Duration.ofSeconds(1));
    }

    /** Hands a finished screen's result to the screen that launched it for a result. */
    private static void returnResult(Activity caller, Activity finished) {
        // The caller must already have started an activity for result; that recorded intent is
        // used as the request, paired with the finished screen's result code and data.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private void pin(String digits) {
        androidx.recyclerview.widget.RecyclerView keys = driver.current.findViewById(R.id.rv_key);
        for (char c : digits.toCharArray()) {
            // '1' to '9' map to positions 0 to 8 and '0' maps to position 10, so 2468 taps
            // positions 1, 3, 5 and 7.
            int position = c == '0' ? 10 : c - '1';
            // The view holder must already be bound, or findViewHolderForAdapterPosition returns
            // null.
            keys.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.fl_key_background).performClick();
        }
    }

    /**
     * Sets the text straight on the field, with no key events.
     */
    private void type(int id, String text) {
        ((EditText) driver.current.findViewById(id)).setText(text);
    }

    /**
     * Wall-clock time of the last click on each view, which click reads to space out repeat taps.
     */
    private final java.util.Map<View, Long> lastClicks = new java.util.HashMap<>();

    private void click(int id) {
        View view = driver.current.findViewById(id);
        // A disabled view fails the test instead of being tapped silently.
        assertTrue("clickable " + view, view.isEnabled());
        // the app's debounced listeners drop a second click on a view within 500 ms (wall clock)
        Long last = lastClicks.get(view);
        // For example, a first tap at 1000 ms and a second call at 1200 ms sleep 320 ms, so the
        // second tap lands 520 ms after the first.
        long wait = last == null ? 0 : last + 520 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        view.performClick();
        lastClicks.put(view, System.currentTimeMillis());
        // Runs what the click posted before looking for started screens.
        ShadowLooper.idleMainLooper();
        // If the home was asked for, its intent is left in place for assertHome; otherwise
        // followStarted takes the next screen.
        if (!wentHome()) {
            driver.followStarted();
        }
    }

    /** Whether the app asked for the live home; the intent stays for assertHome. */
    private boolean wentHome() {
        // Peeking leaves the intent queued, where getNextStartedActivity in assertHome still finds
        // it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
    }

    private String text(int id) {
        // Fails with a ClassCastException if the view is not a TextView.
        return ((TextView) driver.current.findViewById(id)).getText().toString();
    }
}
