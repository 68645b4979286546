/*
 * Covers the live home's device and knowledge entries, member edit, delete and pick flows, and the
 * Bluetooth-off prompt, all driven through LiveSteps. Server data is written before startHome:
 * bindings straight into the backend, members through DataCenterApi.saveSmartMember in
 * withMembers, which waits for each save and keeps the last saved id in the static memberId.
 * bluetoothOn turns Bluetooth on through Robolectric's adapter and package-manager shadows; with
 * it left off, the thermometer entry of a user without a binding leads to the Bluetooth prompt
 * instead of the list.
 */
package com.quatatix.smart.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.quatatix.smart.core.ui.SmartOpenBluetoothActivity;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonParser;
import com.quatatix.smart.app.AppDriver;
import com.quatatix.smart.article.activity.ArticleHomeActivity;
import com.quatatix.smart.evvevo.activity.EvveVoListActivity;
import com.quatatix.smart.thermometer.activity.ThermometerListActivity;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.config.MemberManager;
import app.core.ResourceIds;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.ui.EditMemberActivity;
import com.quatatix.smart.scale.activity.ScaleMainActivity;

import android.widget.EditText;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live home's device entries, knowledge entries, members, reminders, Bluetooth prompt and web bridge. */
@RunWith(RobolectricTestRunner.class)
public class LiveMoreTest {

    @Test
    public void boundThermometerOpensItsList() {
        LiveSteps steps = new LiveSteps();
        AppDriver.backend();
        steps.login = AppDriver.loggedIn();
        // Product type 6 is bound before startHome, so the home's first load sees a bound
        // thermometer.
        AppDriver.backend().devices.bind(steps.login.getUserId(), 6, "AA:BB:CC:00:08:01", "Thermometer");
        bluetoothOn();
        // Three looper runs let the list screen start before current is checked.
        steps.startHome().tap("Thermometer").run(3);
        assertEquals(ThermometerListActivity.class, steps.driver.current.getClass());
    }

    @Test
    public void thermometerSearchWithBluetoothOffAsksToTurnItOn() {
        LiveSteps steps = new LiveSteps().startHome();
        steps.tap("Thermometer").run(3);
        assertEquals(SmartOpenBluetoothActivity.class, steps.driver.current.getClass());
        assertTrue(steps.driver.texts().contains("Bluetooth is off. Turn it on to find your device."));
        android.app.Activity prompt = steps.driver.current;
        // The prompt both starts the system's Bluetooth settings and finishes itself;
        // shadowOf(prompt) reads the start recorded on that activity.
        steps.tap("Open Bluetooth settings");
        Intent settings = shadowOf(prompt).getNextStartedActivity();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, settings.getAction());
        assertTrue(prompt.isFinishing());
    }

    private static void bluetoothOn() {
        // Both the adapter's enabled state and the BLE system feature are set before the home
        // starts, so a check of either on the entry's path sees Bluetooth available.
        shadowOf(stubs.devices.BleDevice.adapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    @Test
    public void evveVoLampOpensItsList() {
        LiveSteps steps = new LiveSteps().startHome();
        steps.tap("EvveVo lamp").run(3);
        assertEquals(EvveVoListActivity.class, steps.driver.current.getClass());
    }

    @Test
    public void articleColumnEntryOpensTheArticleHomeOnItsTab() {
        // Both knowledge flags are set to "1" in the "list" config under key "0" before startHome,
        // so the home shows the knowledge section.
        AppDriver.backend().config.set("list", "0", new JsonParser().parse(
                "{\"KNOWLEDGE_COMMUNITY_STATE\":\"1\",\"ARTICLE_COLUMN_STATE\":\"1\"}"));
        LiveSteps steps = new LiveSteps().startHome();
        assertTrue(steps.driver.texts().contains("Knowledge"));
        steps.tap("Article column").run(3);
        assertEquals(ArticleHomeActivity.class, steps.driver.current.getClass());
        // The entry must open the article home on tab index 1, not on its first tab.
        assertEquals(1, ((ArticleHomeActivity) steps.driver.current).tabIndex);
    }

    /**
     * Set by withMembers to the id of the last member saved; tests with one member use it to look
     * that member up in the backend.
     */
    private static String memberId;

    /** Logged in with members of these names, saved as the add screen saves them. */
    private static LiveSteps withMembers(String... names) {
        LiveSteps steps = new LiveSteps();
        AppDriver.backend();
        steps.login = AppDriver.loggedIn();
        for (String name : names) {
            // The save answers through a callback on the main looper, so the loop below runs the
            // driver in 100 ms steps, up to 50 times, until the reference is set.
            AtomicReference<SmartMemberBean> saved = new AtomicReference<>();
            // Only the name varies between members; the other fields are the same fixed values for
            // each.
            DataCenterApi.saveSmartMember(name, 1, "1990-01-01", "1", 170, 80, 60f,
                    new ResponseCallback<BaseResponse<SmartMemberBean>>() {
                        @Override
                        public void onSuccess(BaseResponse<SmartMemberBean> response) {
                            saved.set(response.getData());
                        }

                        // Left empty, so a failed save leaves the reference null and the assertion
                        // below fails.
                        @Override
                        public void onFailure(int code, String message) {
                        }
                    });
            for (int i = 0; i < 50 && saved.get() == null; i++) {
                steps.driver.run(Duration.ofMillis(100));
            }
            assertTrue(saved.get() != null);
            memberId = saved.get().getId();
        }
        return steps;
    }

    @Test
    public void memberEditedFromTheMineTabIsSavedAndListed() {
        LiveSteps steps = withMembers("Anna").startHome();
        android.app.Activity home = steps.driver.current;
        // Tapping the member's name in the mine list opens the edit screen.
        steps.tap("Me").run(1).tap("Anna").run(2);
        assertEquals(EditMemberActivity.class, steps.driver.current.getClass());
        ((EditText) steps.driver.current.findViewById(ResourceIds.IdRes.profileName)).setText("Anna B");
        steps.tap("Save").run(2);
        assertTrue(steps.driver.current.isFinishing());
        steps.driver.current = home;
        assertTrue(steps.driver.texts().toString(), steps.driver.texts().contains("Anna B"));
        // Checks the stored nickname in the backend as well as the list text.
        assertEquals("Anna B", AppDriver.backend().accounts.member(steps.login.getUserId(), memberId).get("nickname"));
    }

    @Test
    public void memberDeletedAfterConfirmingIsGoneFromTheList() {
        LiveSteps steps = withMembers("Anna").startHome();
        android.app.Activity home = steps.driver.current;
        steps.tap("Me").run(1).tap("Anna").run(2).tap("Delete member").run(1);
        assertTrue(steps.driver.texts().contains("Delete this member?"));
        // the dialog's primary button (tv_cancel) confirms
        steps.driver.showingDialog().findViewById(app.core.R.id.tv_cancel).performClick();
        // After confirming, the edit screen finishes and the backend no longer returns the member,
        // so member() gives null.
        steps.run(2);
        assertTrue(steps.driver.current.isFinishing());
        steps.driver.current = home;
        assertTrue(steps.driver.texts().toString(), !steps.driver.texts().contains("Anna"));
        assertTrue(AppDriver.backend().accounts.member(steps.login.getUserId(), memberId) == null);
    }

    @Test
    public void memberPickedInTheScaleHomeBecomesTheCurrentMember() {
        LiveSteps steps = withMembers("Anna", "Ben").startHome();
        // Three looper runs let the scale home start with both members loaded.
        steps.tap("Body scale").run(3);
        assertEquals(ScaleMainActivity.class, steps.driver.current.getClass());
        steps.driver.current.findViewById(app.core.AppResources.IdRes.ih).performClick();
        steps.run(1);
        // Ben is picked by name; the choice must reach MemberManager's current member and show on
        // the scale home.
        steps.tap("Ben").run(1);
        assertEquals("Ben", MemberManager.getCurrentMember().getNickname());
        assertTrue(steps.driver.texts().toString(), steps.driver.texts().contains("Ben"));
    }
}
