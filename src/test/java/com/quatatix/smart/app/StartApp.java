/*
 * Everything happens in one test method, in a fixed order: backend, then the optional login, then
 * the optional device, then the app. The login and the device are therefore already in place when
 * StartActivity first runs. After the timed run, the screen it reached is drawn to a PNG, its
 * texts are printed and the backend is stopped.
 */
package com.quatatix.smart.app;

import com.quatatix.smart.app.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import stubs.backend.Backend;
import stubs.devices.BleDevice;
import stubs.devices.EvveVoDevice;
import stubs.devices.NycDevice;
import stubs.devices.RopeDevice;
import stubs.devices.RulerDevice;
import stubs.devices.ScaleDevice;
import stubs.devices.ThermometerDevice;

/**
 * The start command (see README): starts the backend's replacement (stubs/backend) on this machine
 * and points the app at it, launches the app from its launcher under Robolectric, lets it run
 * for -Dseconds (default 10) as it does for a user, accepting the first-start agreement unless
 * -Daccept=false, with a newly registered user logged in if -Dlogin=true and a device stand-in in
 * range if -Ddevice=scale|rope|ruler|thermometer|evvevo|nyc, then saves a screenshot (-Dscreenshot, default target/screen.png) of the screen it
 * ends on and prints the texts shown there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void run() throws Exception {
        Backend backend = AppDriver.backend();
        // Boolean.getBoolean is true only when the login property equals true, ignoring case. Any
        // other value, or none, leaves nobody logged in.
        if (Boolean.getBoolean("login")) {
            AppDriver.loggedIn();
        }
        // An unset or unknown device kind yields null, and then no device is put in range.
        BleDevice device = device(System.getProperty("device", ""));
        if (device != null) {
            device.present();
            device.advertiseEvery(1000);
        }
        AppDriver driver = new AppDriver();
        driver.start(StartActivity.class);
        int seconds = Integer.getInteger("seconds", 10);
        for (int i = 0; i < seconds; i++) {
            driver.run(Duration.ofSeconds(1));
            // Any value of accept other than false, including no value, clicks the agree button
            // whenever the showing dialog has one.
            if (!"false".equals(System.getProperty("accept")) && driver.showingDialog() != null) {
                android.view.View agree = driver.showingDialog().findViewById(app.core.R.id.agree_button);
                if (agree != null) {
                    agree.performClick();
                }
            }
        }
        // The default path is relative to the working directory of the run.
        File file = new File(System.getProperty("screenshot", "target/screen.png"));
        driver.screenshot(file);
        // The class printed is the driver's current activity, the last one it started.
        System.out.println("Screen: " + driver.current.getClass().getName());
        System.out.println("Screenshot: " + file.getAbsolutePath());
        for (String text : driver.texts()) {
            System.out.println("Text: " + text);
        }
        // Only reached if nothing above threw.
        backend.stop();
    }

    /** The device stand-in (stubs/devices) that -Ddevice names, in range before the app starts. */
    static BleDevice device(String kind) {
        // Every kind uses the same address, so at most one device is in range per run.
        String mac = "C0:FF:EE:00:00:01";
        switch (kind) {
            case "scale": return new ScaleDevice(mac, "XL-Scale");
            case "rope": return new RopeDevice(mac, "XL0201", false);
            case "ruler": return new RulerDevice(mac, "XL0B01");
            case "thermometer": return new ThermometerDevice(mac, "XL0801");
            case "evvevo": return new EvveVoDevice(mac, "XL0901");
            case "nyc": return new NycDevice(mac, "NYC01");
            default: return null;
        }
    }
}
