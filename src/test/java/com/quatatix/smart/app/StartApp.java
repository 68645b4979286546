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

/**
 * The start command (see README): starts the backend's replacement (stubs/backend) on this machine
 * and points the app at it, launches the app from its launcher under Robolectric, lets it run
 * for -Dseconds (default 10) as it does for a user, accepting the first-start agreement unless
 * -Daccept=false, with a newly registered user logged in if -Dlogin=true, then saves a screenshot (-Dscreenshot, default target/screen.png) of the screen it
 * ends on and prints the texts shown there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void run() throws Exception {
        Backend backend = AppDriver.backend();
        if (Boolean.getBoolean("login")) {
            AppDriver.loggedIn();
        }
        AppDriver driver = new AppDriver();
        driver.start(StartActivity.class);
        int seconds = Integer.getInteger("seconds", 10);
        for (int i = 0; i < seconds; i++) {
            driver.run(Duration.ofSeconds(1));
            if (!"false".equals(System.getProperty("accept")) && driver.showingDialog() != null) {
                android.view.View agree = driver.showingDialog().findViewById(app.core.R.id.agree_button);
                if (agree != null) {
                    agree.performClick();
                }
            }
        }
        File file = new File(System.getProperty("screenshot", "target/screen.png"));
        driver.screenshot(file);
        System.out.println("Screen: " + driver.current.getClass().getName());
        System.out.println("Screenshot: " + file.getAbsolutePath());
        for (String text : driver.texts()) {
            System.out.println("Text: " + text);
        }
        backend.stop();
    }
}
