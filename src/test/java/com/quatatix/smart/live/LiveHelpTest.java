package com.quatatix.smart.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.quatatix.smart.app.AppDriver;
import com.quatatix.smart.core.ui.FeedbackProblemActivity;
import com.quatatix.smart.core.ui.HelpAndFeedbackActivity;
import com.quatatix.smart.core.ui.MyFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Help and feedback from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class LiveHelpTest {

    private static LiveSteps openFeedback() {
        LiveSteps steps = new LiveSteps().startHome();
        steps.tap("Me").run(1).tap("Help and feedback").run(2);
        assertEquals(HelpAndFeedbackActivity.class, steps.driver.current.getClass());
        return steps;
    }

    @Test
    public void feedbackIsSentAndListedUnderMyFeedback() {
        LiveSteps steps = openFeedback();
        // the help types and articles the operator keeps
        assertTrue(steps.driver.texts().toString(), steps.driver.texts().contains("Device connection"));
        assertTrue(steps.driver.texts().contains("The device is not found"));
        steps.tap("Feedback").run(2);
        assertEquals(FeedbackProblemActivity.class, steps.driver.current.getClass());
        ((EditText) steps.driver.current.findViewById(app.core.R.id.contentInput)).setText("The scale shows no weight");
        ((EditText) steps.driver.current.findViewById(app.core.R.id.contactInput)).setText("13900001111");
        Activity form = steps.driver.current;
        form.findViewById(app.core.R.id.submitButton).performClick();
        steps.run(2);
        assertTrue(form.isFinishing());
        assertEquals("The scale shows no weight",
                AppDriver.backend().live.questions(steps.login.getUserId()).get(0).get("description"));
        // the form hands on to the user's feedback list, read from the backend
        assertEquals(MyFeedbackActivity.class, steps.driver.current.getClass());
        assertTrue(steps.driver.texts().toString(), steps.driver.texts().contains("The scale shows no weight"));
    }

    @Test
    public void emptyFeedbackTextIsNotSent() {
        LiveSteps steps = openFeedback().tap("Feedback").run(2);
        ((EditText) steps.driver.current.findViewById(app.core.R.id.contactInput)).setText("13900001111");
        steps.driver.current.findViewById(app.core.R.id.submitButton).performClick();
        steps.run(1);
        assertEquals("Please describe the problem", ShadowToast.getTextOfLatestToast());
        assertFalse(steps.driver.current.isFinishing());
        assertTrue(AppDriver.backend().live.questions(steps.login.getUserId()).isEmpty());
    }
}
