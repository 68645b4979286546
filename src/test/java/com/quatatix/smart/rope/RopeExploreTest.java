package com.quatatix.smart.rope;

import com.quatatix.smart.app.AppDriver;
import com.quatatix.smart.app.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RopeExploreTest {
    @Test
    public void explore() throws Exception {
        AppDriver.backend();
        AppDriver.loggedIn();
        System.setProperty("hotModelStyle", System.getProperty("style", "2"));
        AppDriver driver = new AppDriver();
        driver.start(StartActivity.class);
        for (int i = 0; i < 10; i++) {
            driver.run(Duration.ofSeconds(1));
            if (driver.showingDialog() != null) {
                android.view.View agree = driver.showingDialog().findViewById(app.core.R.id.agree_button);
                if (agree != null) agree.performClick();
            }
        }
        driver.screenshot(new File("/tmp/rope-explore.png"));
        System.out.println("Screen: " + driver.current.getClass().getName());
        for (String t : driver.texts()) System.out.println("Text: " + t);
    }
}
