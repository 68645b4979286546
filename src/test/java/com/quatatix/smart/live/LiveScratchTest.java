package com.quatatix.smart.live;

import com.quatatix.smart.app.AppDriver;
import com.quatatix.smart.app.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LiveScratchTest {
    @Test
    public void start() {
        AppDriver.backend();
        AppDriver.loggedIn();
        AppDriver driver = new AppDriver();
        driver.start(StartActivity.class);
        for (int i = 0; i < 10; i++) {
            driver.run(Duration.ofSeconds(1));
            if (driver.showingDialog() != null) {
                android.view.View agree = driver.showingDialog().findViewById(app.core.R.id.agree_button);
                if (agree != null) agree.performClick();
            }
        }
        System.out.println("Screen: " + driver.current.getClass().getName());
        for (String t : driver.texts()) System.out.println("Text: " + t);
    }
}
