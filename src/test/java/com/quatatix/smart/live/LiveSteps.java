/*
 * Drives the app through an AppDriver to the live home and then acts on what that home shows.
 * startHome must run first: it picks the home style, logs in once per instance and leaves
 * driver.current on the home. tap, run and until then act on that screen in turn, and each returns
 * this so a test can chain them.
 */
package com.quatatix.smart.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatix.smart.app.AppDriver;
import com.quatatix.smart.app.activity.StartActivity;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.live.activity.MainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Steps the live home's tests share: start logged in on the live home, find and tap a shown text. */
class LiveSteps {

    final AppDriver driver = new AppDriver();
    LoginBean login;

    /** From the launcher, logged in, accepting the first-start agreement, to the live home (style 0). */
    LiveSteps startHome() {
        // The start chain reads this property to choose which home it opens, so it is set before
        // the launcher starts.
        System.setProperty("hotModelStyle", "0");
        AppDriver.backend();
        // A second startHome on the same instance keeps the first login, so login always matches
        // the token the app holds.
        if (login == null) {
            login = AppDriver.loggedIn();
        }
        driver.start(StartActivity.class);
        // One second lets the start screen show its agreement dialog before the check; the later
        // nine seconds make ten in all.
        driver.run(Duration.ofSeconds(1));
        // the agreement shows on the first start of the run
        if (driver.showingDialog() != null) {
            driver.showingDialog().findViewById(app.core.R.id.agree_button).performClick();
        }
        driver.run(Duration.ofSeconds(9));
        assertEquals(MainActivity.class, driver.current.getClass());
        return this;
    }

    /** Taps the clickable view that holds the shown text (in the shown dialog if there is one). */
    LiveSteps tap(String text) {
        // A shown dialog covers the activity, so its window is searched instead of the activity's.
        View root = driver.showingDialog() != null ? driver.showingDialog().getWindow().getDecorView()
                : driver.current.getWindow().getDecorView();
        View view = find(root, text);
        assertNotNull("shown: " + text + " in " + driver.texts(), view);
        // A label usually sits inside a clickable row, so climbing to the nearest ancestor with a
        // click listener taps the row, as a finger on the label would.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        return this;
    }

    LiveSteps run(int seconds) {
        driver.run(Duration.ofSeconds(seconds));
        return this;
    }

    /** Lets the app run until the condition holds (an answer from the backend has arrived), at most 10 s. */
    LiveSteps until(BooleanSupplier condition) {
        // Polls every 100 ms, 100 times at most, so the wait ends as soon as the condition holds
        // and never passes 10 s.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            driver.run(Duration.ofMillis(100));
        }
        assertTrue("not reached in 10 s", condition.getAsBoolean());
        return this;
    }

    /**
     * Depth-first search in child order for the first TextView whose text equals the given one
     * exactly; a view that is not VISIBLE hides its whole subtree, and null means no match.
     */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
