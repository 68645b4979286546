/*
 * Walks the start chain from the launcher with no saved login. After one second the agreement
 * dialog must be showing. Clicking agree lets the app continue, and eight more seconds of looper
 * time must bring it to LoginActivity.
 */
package com.quatatix.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.quatatix.smart.app.activity.StartActivity;
import com.quatatix.smart.core.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Test
    public void firstStartWithNobodyLoggedInEndsOnLogin() {
        AppDriver.backend();
        AppDriver driver = new AppDriver();
        driver.start(StartActivity.class);
        driver.run(Duration.ofSeconds(1));
        assertNotNull("the agreement shows on first start", driver.showingDialog());
        // Clicking agree is what lets the start chain go on past the agreement.
        driver.showingDialog().findViewById(app.core.R.id.agree_button).performClick();
        driver.run(Duration.ofSeconds(8));
        assertEquals(LoginActivity.class, driver.current.getClass());
    }
}
