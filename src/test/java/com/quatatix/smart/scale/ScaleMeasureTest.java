/*
 * Checks that weighing from the scale home's header card ends in a saved weight and an opened
 * report, for scales found in different ways. One scale only shows up with readings. One is known
 * by name and sends an unsteady weight before the steady one. One is a named scale that connects
 * and must first receive the member profile. Other tests cover what happens with Bluetooth off,
 * when the search finds nothing and is retried, and when the backend config switches the weighing
 * pages to style 1.
 */
package com.quatatix.smart.scale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.quatatix.smart.core.ui.SmartOpenBluetoothActivity;
import com.quatatix.smart.scale.activity.MeasureWeightDefaultActivity;
import com.quatatix.smart.scale.activity.NoScaleFoundDefaultActivity;
import com.quatatix.smart.scale.activity.MeasureWeightOneActivity;
import com.quatatix.smart.scale.activity.NoScaleFoundOneActivity;
import com.quatatix.smart.scale.activity.WeightReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import app.scale.AppResources;
import stubs.devices.BleDevice;
import stubs.devices.ScaleDevice;

/** Weighing from the scale home's header card with the scale stand-in on each of ScaleProtocol's paths. */
@RunWith(RobolectricTestRunner.class)
public class ScaleMeasureTest extends ScaleTestBase {

    @Test
    public void advertisingScaleWeightIsSavedAndReportOpens() {
        openHome();
        // The cast is needed because present's result is typed as a wider device class.
        ScaleDevice scale = (ScaleDevice) new ScaleDevice("C0:00:00:00:00:01", "QN-Scale").present();
        click(AppResources.IdRes.title_text);
        driver.run(Duration.ofSeconds(2));
        // The same 71.3 is sent first with false and then with true, yet the backend must hold it
        // exactly once.
        scale.weigh(71.3f, false);
        scale.weigh(71.3f, true);
        driver.run(Duration.ofSeconds(3));
        assertEquals(WeightReportActivity.class, driver.current.getClass());
        assertEquals(Arrays.asList(71.3f), backend.scales.weights(member));
        // The report shows the weight with two decimals, so 71.3 appears as "71.30".
        assertTrue(driver.texts().toString(), driver.texts().contains("71.30"));
    }

    @Test
    public void aScaleKnownByNameWaitsForTheStableWeight() {
        openHome();
        ScaleDevice scale = (ScaleDevice) new ScaleDevice("C0:00:00:00:00:09", "SWAN").present();
        click(AppResources.IdRes.title_text);
        driver.run(Duration.ofSeconds(2));
        // The first reading, 50 kg, differs from the final 71.3, so a saved 50 would show that the
        // app took the reading sent with false.
        scale.weigh(50f, false);
        scale.weigh(71.3f, true);
        driver.run(Duration.ofSeconds(3));
        assertEquals(Arrays.asList(71.3f), backend.scales.weights(member));
    }

    @Test
    public void namedConnectedScaleSendsItsWeightOnceItHasTheProfile() {
        openHome();
        ScaleDevice scale = (ScaleDevice) new ScaleDevice("C0:00:00:00:00:03", "Chipsea-BLE").present();
        click(AppResources.IdRes.title_text);
        scale.advertise();
        driver.run(Duration.ofSeconds(2));
        // profileReceived must already be set before any weight is sent: the app delivered the
        // member's profile to the connected scale during the 2 s run.
        assertTrue(scale.profileReceived);
        scale.weigh(68.4f, true);
        driver.run(Duration.ofSeconds(3));
        assertEquals(WeightReportActivity.class, driver.current.getClass());
        assertEquals(Arrays.asList(68.4f), backend.scales.weights(member));
    }

    /**
     * Enables the shadow Bluetooth adapter and reports the BLE system feature, so the header card
     * gets past its Bluetooth check. bluetoothOffOpensTheSwitchOnScreen skips this call and lands
     * on SmartOpenBluetoothActivity instead.
     */
    public void bluetoothOn() {
        shadowOf(BleDevice.adapter()).setEnabled(true);
        shadowOf(BleDevice.context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    @Test
    public void bluetoothOffOpensTheSwitchOnScreen() {
        openHome();
        click(AppResources.IdRes.title_text);
        assertEquals(SmartOpenBluetoothActivity.class, driver.current.getClass());
    }

    @Test
    public void noScaleFoundOffersRetry() {
        openHome();
        bluetoothOn();
        click(AppResources.IdRes.title_text);
        // The search page is still open after 15 s and has given up after 31 s in total, so the
        // search limit lies between those two times.
        driver.run(Duration.ofSeconds(15));
        assertEquals("the search keeps running", MeasureWeightDefaultActivity.class, driver.current.getClass());
        driver.run(Duration.ofSeconds(16));
        assertEquals(NoScaleFoundDefaultActivity.class, driver.current.getClass());
        // The device is made present only while the no-scale page is open, so only the search
        // started by the retry can find it.
        ScaleDevice scale = (ScaleDevice) new ScaleDevice("C0:00:00:00:00:02", "QN-Scale").present();
        click(app.core.ResourceIds.IdRes.bannerRetry);
        assertEquals(MeasureWeightDefaultActivity.class, driver.current.getClass());
        scale.weigh(64.8f, true);
        driver.run(Duration.ofSeconds(3));
        assertEquals(WeightReportActivity.class, driver.current.getClass());
        assertEquals(Arrays.asList(64.8f), backend.scales.weights(member));
    }

    @Test
    public void weighStyleOneUsesItsOwnMeasureAndNoScalePages() {
        openHome();
        com.google.gson.JsonObject style = new com.google.gson.JsonObject();
        style.addProperty("WEIGH_STYLE", "1");
        // Writes style "1" into the "list" entry of backend.config. The finally block writes "0"
        // back, so style 1 stays in the config only for this test, even if an assertion fails.
        backend.config.set("list", "1", style);
        try {
            // the operator's style takes effect at the next launch
            app.scale.ScaleLauncher.launchScale(driver.current);
            driver.run(Duration.ofSeconds(2));
            bluetoothOn();
            click(AppResources.IdRes.title_text);
            assertEquals(MeasureWeightOneActivity.class, driver.current.getClass());
            // 31 s, the same wait as in the default flow, is also enough for the style-1 search to
            // give up.
            driver.run(Duration.ofSeconds(31));
            assertEquals(NoScaleFoundOneActivity.class, driver.current.getClass());
        } finally {
            style.addProperty("WEIGH_STYLE", "0");
            backend.config.set("list", "1", style);
        }
    }
}
