/*
 * Tests the mine tab's member adding, the name check, language choice, account settings and the
 * about screen through LiveSteps. Member tests fill the add screen through fillMember, which
 * drives the avatar dialog and the three wheel pickers so every field but the name is set, and
 * they then point steps.driver.current back at the home activity to read its refreshed list. The
 * language test changes locale state held for the whole process, which the @After method resets.
 */
package com.quatatix.smart.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import app.core.ResourceIds;

import com.quatatix.smart.app.AppDriver;
import com.quatatix.smart.core.ui.AddMemberActivity;
import com.quatatix.smart.live.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The mine tab: members (add, the name check), language, about. */
@RunWith(RobolectricTestRunner.class)
public class LiveMineTest {

    /** The app keeps the chosen locale in memory for the whole run: later tests start in the system's. */
    @org.junit.After
    public void forgetTheChosenLanguage() {
        // Both the in-memory locale and the JVM default are reset, since the other tests find
        // views by their English labels.
        app.locale.LocalePreferences.currentLocale = null;
        java.util.Locale.setDefault(java.util.Locale.US);
    }

    /** On the add-member screen: picks the first avatar, the name, and height, waistline, weight from the pickers. */
    private static void fillMember(LiveSteps steps, String name) {
        // Two looper runs let the avatar dialog show; findViewById returns the first iv_item in
        // it, which is the first avatar.
        steps.driver.current.findViewById(ResourceIds.IdRes.profileAvatar).performClick();
        steps.run(2);
        android.view.View avatar = steps.driver.showingDialog().findViewById(app.core.R.id.iv_item);
        avatar.performClick();
        steps.run(1);
        ((EditText) steps.driver.current.findViewById(ResourceIds.IdRes.profileName)).setText(name);
        // Each picker is confirmed without turning its wheel, so the form takes the value each
        // wheel starts on.
        for (int id : new int[] {ResourceIds.IdRes.profileHeight, ResourceIds.IdRes.profileWaistline, ResourceIds.IdRes.profileWeight}) {
            steps.driver.current.findViewById(id).performClick();
            steps.run(1);
            steps.driver.showingDialog().findViewById(app.core.R.id.tv_wheel_confirm).performClick();
            steps.run(1);
        }
    }

    @Test
    public void memberAddedFromTheMineTabIsSavedAndListed() {
        LiveSteps steps = new LiveSteps().startHome();
        android.app.Activity home = steps.driver.current;
        // This entry is tapped by its text, so the test needs a user with no members yet.
        steps.tap("Me").run(1).tap("+ Add your first member").run(2);
        assertEquals(AddMemberActivity.class, steps.driver.current.getClass());
        fillMember(steps, "Anna");
        steps.driver.current.findViewById(ResourceIds.IdRes.addSubmitButton).performClick();
        steps.run(2);
        // The latest toast text is the failure message, so a screen that refused the form shows
        // why.
        assertTrue(ShadowToast.getTextOfLatestToast(), steps.driver.current.isFinishing());
        // back on the mine tab, the list is read again from the backend
        steps.driver.current = home;
        assertTrue(steps.driver.texts().toString(), steps.driver.texts().contains("Anna"));
    }

    @Test
    public void memberWithoutANameIsNotSent() {
        LiveSteps steps = new LiveSteps().startHome();
        android.app.Activity home = steps.driver.current;
        steps.tap("Me").run(1).tap("+ Add your first member").run(2);
        // Two spaces, so the name check must treat a blank name like an empty one.
        fillMember(steps, "  ");
        steps.driver.current.findViewById(ResourceIds.IdRes.addSubmitButton).performClick();
        steps.run(2);
        // Compared with the string resource, so the check holds in whichever language the screen
        // shows.
        assertEquals(steps.driver.current.getString(ResourceIds.StringRes.nicknameRequired), ShadowToast.getTextOfLatestToast());
        assertTrue(!steps.driver.current.isFinishing());
        steps.driver.current = home;
        assertTrue(steps.driver.texts().contains("+ Add your first member"));
    }

    @Test
    public void chosenLanguageIsSavedAndTheHomeComesBackInIt() {
        LiveSteps steps = new LiveSteps().startHome();
        steps.tap("Me").run(1).tap("Language").run(2);
        // The language and the confirm button are found by their labels; after confirming, the
        // main activity shows its labels in the chosen language, which the next assertions read.
        steps.tap("简体中文").run(1).tap("Confirm").run(2);
        assertEquals(MainActivity.class, steps.driver.current.getClass());
        assertTrue(steps.driver.texts().toString(), steps.driver.texts().contains("首页"));
        assertTrue(steps.driver.texts().contains("我的设备"));
        // getSavedLocale reads the stored choice through the activity, so it is kept apart from
        // the in-memory locale cleared after each test.
        assertEquals("zh", app.locale.LocaleHelper.getSavedLocale(steps.driver.current).getLanguage());
    }

    @Test
    public void accountSettingsOpenFromTheMineTab() {
        LiveSteps steps = new LiveSteps().startHome();
        steps.tap("Me").run(1);
        ((MainActivity) steps.driver.current).mineFragment.getView().findViewById(ResourceIds.IdRes.settings_icon).performClick();
        steps.run(2);
        assertEquals(com.quatatix.smart.core.ui.set.SmartAccountSetActivity.class, steps.driver.current.getClass());
    }

    @Test
    public void aboutShowsTheOperatorsRows() {
        // The "basic" config is written before startHome, so the about screen's load returns this
        // contact information.
        AppDriver.backend().config.set("basic", null,
                new com.google.gson.JsonParser().parse("{\"contactInformation\":\"service@example.com\"}"));
        LiveSteps steps = new LiveSteps().startHome();
        steps.tap("Me").run(1).tap("About").run(2);
        assertEquals(com.quatatix.smart.core.ui.set.AboutActivity.class, steps.driver.current.getClass());
        assertTrue(steps.driver.texts().toString(), steps.driver.texts().contains("service@example.com"));
    }
}
