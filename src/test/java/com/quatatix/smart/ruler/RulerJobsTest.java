package com.quatatix.smart.ruler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.quatatix.smart.app.AppDriver;
import com.quatatix.smart.app.activity.StartActivity;
import com.quatatix.smart.core.databean.LoginBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import stubs.devices.RulerDevice;

/**
 * The ruler's jobs from the ruler home (home style 4), with the ruler stand-in giving lengths.
 */
@RunWith(RobolectricTestRunner.class)
public class RulerJobsTest {

    AppDriver driver = new AppDriver();
    LoginBean login;

    @Before
    public void setUp() {
        System.setProperty("hotModelStyle", "4");
        AppDriver.backend();
        login = AppDriver.loggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Starts the app as a user does (accepting the agreement) and lets it reach the ruler home. */
    MainActivity openHome() {
        driver.start(StartActivity.class);
        for (int i = 0; i < 8 && !(driver.current instanceof MainActivity); i++) {
            driver.run(Duration.ofSeconds(1));
            Dialog dialog = driver.showingDialog();
            if (dialog != null && dialog.findViewById(app.core.R.id.agree_button) != null) {
                dialog.findViewById(app.core.R.id.agree_button).performClick();
            }
        }
        assertTrue("ruler home: " + driver.current, driver.current instanceof MainActivity);
        driver.run(Duration.ofSeconds(3));
        return (MainActivity) driver.current;
    }

    RulerDevice ruler(String mac) {
        RulerDevice device = new RulerDevice(mac, "XL0B-R");
        device.present();
        device.advertiseEvery(1000);
        return device;
    }

    View view(int id) {
        return driver.current.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void connectsToTheRulerAndBindsIt() {
        RulerDevice device = ruler("A1:00:00:00:00:01");
        openHome();
        assertTrue(device.isConnected());
        assertEquals("已连接", text(R.id.tv_connect_status));
        device.measure(50f, true);
        driver.run(Duration.ofSeconds(2));
        List<JsonObject> bound = AppDriver.backend().thermometers.devices(login.getUserId());
        assertEquals(1, bound.size());
        assertEquals("16", bound.get(0).get("type").getAsString());
        assertEquals("A1:00:00:00:00:01", bound.get(0).get("mac").getAsString());
    }
}
