/*
 * Drives the heart-rate scale through the app's whole flow under Robolectric. weighWithHeartRate
 * is the shared path: a ScaleDevice is made present, the home's header card starts the search, a
 * weight moves the app to MeasureHeartRateActivity, and heart-rate readings finish that page. Each
 * test then checks whether a confirmation dialog appears before the weight reaches backend.scales,
 * and where each of the dialog's views leads. Every test starts from openHome, which supplies the
 * member whose weights are read back.
 */
package com.quatatix.smart.scale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quatatix.smart.scale.activity.ManualRecordWeightActivity;
import com.quatatix.smart.scale.activity.MeasureHeartRateActivity;
import com.quatatix.smart.scale.activity.WeightReportActivity;
import com.quatatix.smart.scale.activity.ScaleMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import app.dialog2.ConfirmDialog2;
import app.scale.AppResources;
import stubs.devices.ScaleDevice;

/** The heart rate scale (FFF0 path): weight, then the heart rate page, then saving; and manual entry. */
@RunWith(RobolectricTestRunner.class)
public class ScaleHeartRateTest extends ScaleTestBase {

    /** Steps on the heart rate scale from the home's header card until its heart rate is done. */
    public ScaleDevice weighWithHeartRate(String mac, float weight) {
        // The device is present before the header card is clicked but advertises only after it, so
        // the search is already running when the device shows up.
        ScaleDevice scale = new ScaleDevice(mac, "HR-Scale").withHeartRate();
        scale.present();
        click(AppResources.IdRes.title_text);
        scale.advertise();
        driver.run(Duration.ofSeconds(2));
        // A weight sent with true is what moves the app on to the heart-rate page, which the next
        // assertion checks.
        scale.weigh(weight, true);
        driver.run(Duration.ofSeconds(1));
        assertEquals(MeasureHeartRateActivity.class, driver.current.getClass());
        // The reading of 68 must be on the page within half a second. The reading of 72 follows
        // with false. The helper then returns after one more second without asserting where the
        // app went, because each caller checks that itself.
        scale.heartRate(68, true);
        driver.run(Duration.ofMillis(500));
        assertTrue(driver.texts().toString(), driver.texts().contains("68"));
        scale.heartRate(72, false);
        driver.run(Duration.ofSeconds(1));
        return scale;
    }

    @Test
    public void weightFarFromTheLastOneAsksBeforeSaving() {
        openHome();
        weighWithHeartRate("C0:00:00:00:00:11", 72.5f);
        // Polls in 500 ms steps, at most 10 times, so the dialog gets up to 5 s to appear before
        // the null check below fails.
        for (int i = 0; i < 10 && driver.showingDialog() == null; i++) {
            driver.run(Duration.ofMillis(500));
        }
        ConfirmDialog2 dialog = (ConfirmDialog2) driver.showingDialog();
        assertNotNull("a weight more than 5 kg from the last asks", dialog);
        // Nothing has been saved while the question is open.
        assertEquals(Collections.emptyList(), backend.scales.weights(member));
        // ConfirmDialog2 hands a tap on its cancel-side view to onConfirm
        dialog.cancelView.performClick();
        driver.run(Duration.ofSeconds(2));
        assertEquals(WeightReportActivity.class, driver.current.getClass());
        assertEquals(Arrays.asList(72.5f), backend.scales.weights(member));
    }

    @Test
    public void cancellingTheQuestionSavesNothing() {
        openHome();
        weighWithHeartRate("C0:00:00:00:00:12", 80f);
        // ... and a tap on its confirm-side view to onCancel
        ((ConfirmDialog2) driver.showingDialog()).confirmView.performClick();
        driver.run(Duration.ofSeconds(1));
        assertTrue(driver.current.isFinishing());
        assertEquals(Collections.emptyList(), backend.scales.weights(member));
    }

    @Test
    public void manualEntryThenACloseWeightSavesWithoutAsking() {
        openHome();
        android.app.Activity home = driver.current;
        click(AppResources.IdRes.iv_record);
        assertEquals(ManualRecordWeightActivity.class, driver.current.getClass());
        // 175 cm, male: the page starts at (175 - 80) x 0.7 = 66.5 kg
        click(AppResources.IdRes.save_button);
        driver.run(Duration.ofSeconds(1));
        assertEquals(Arrays.asList(66.5f), backend.scales.weights(member));
        // Points the driver back at the home so the header-card click inside weighWithHeartRate
        // finds the home's views rather than the manual entry page's.
        driver.current = home;
        weighWithHeartRate("C0:00:00:00:00:13", 69.0f);
        // 69.0 is 2.5 kg from the 66.5 just saved, so no question is asked.
        assertNull(driver.showingDialog());
        driver.run(Duration.ofSeconds(1));
        assertEquals(WeightReportActivity.class, driver.current.getClass());
        assertEquals(Arrays.asList(66.5f, 69.0f), backend.scales.weights(member));
    }
}
