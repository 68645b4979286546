package com.quatatix.smart.scale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import com.quatatix.smart.core.ui.SmartOpenBluetoothActivity;
import com.quatatix.smart.scale.activity.MeasureWeightDefaultActivity;
import com.quatatix.smart.scale.activity.NoScaleFoundDefaultActivity;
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
        ScaleDevice scale = (ScaleDevice) new ScaleDevice("C0:00:00:00:00:01", "QN-Scale").present();
        click(AppResources.IdRes.title_text);
        driver.run(Duration.ofSeconds(2));
        scale.weigh(71.3f, false);
        scale.weigh(71.3f, true);
        driver.run(Duration.ofSeconds(3));
        assertEquals(WeightReportActivity.class, driver.current.getClass());
        assertEquals(Arrays.asList(71.3f), backend.scales.weights(member));
        assertTrue(driver.texts().toString(), driver.texts().contains("71.30"));
    }

    @Test
    public void namedConnectedScaleSendsItsWeightOnceItHasTheProfile() {
        openHome();
        ScaleDevice scale = (ScaleDevice) new ScaleDevice("C0:00:00:00:00:03", "Chipsea-BLE").present();
        click(AppResources.IdRes.title_text);
        scale.advertise();
        driver.run(Duration.ofSeconds(2));
        assertTrue(scale.profileReceived);
        scale.weigh(68.4f, true);
        driver.run(Duration.ofSeconds(3));
        assertEquals(WeightReportActivity.class, driver.current.getClass());
        assertEquals(Arrays.asList(68.4f), backend.scales.weights(member));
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
        shadowOf(BleDevice.adapter()).setEnabled(true);
        click(AppResources.IdRes.title_text);
        driver.run(Duration.ofSeconds(31));
        assertEquals(NoScaleFoundDefaultActivity.class, driver.current.getClass());
        ScaleDevice scale = (ScaleDevice) new ScaleDevice("C0:00:00:00:00:02", "QN-Scale").present();
        click(app.core.ResourceIds.IdRes.bannerRetry);
        assertEquals(MeasureWeightDefaultActivity.class, driver.current.getClass());
        scale.weigh(64.8f, true);
        driver.run(Duration.ofSeconds(3));
        assertEquals(WeightReportActivity.class, driver.current.getClass());
        assertEquals(Arrays.asList(64.8f), backend.scales.weights(member));
    }
}
