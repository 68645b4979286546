/*
 * Checks the live home tab's product lines and tools and the service tab's start of a module,
 * through LiveSteps against the backend from AppDriver.backend(). Bindings are written before
 * startHome so the home's first load already reflects them. In the service test the module start
 * and the device page answer are not done within fixed looper runs, so it polls by idling the main
 * looper in 100 ms steps and sleeping briefly between checks.
 */
package com.quatatix.smart.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.config.AppConfig;

import com.quatatix.smart.app.AppDriver;
import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.EquipmentDeviceBean;
import com.quatatix.smart.core.ui.AddMemberActivity;
import com.quatatix.smart.core.ui.SmartWebViewActivity;
import com.quatatix.smart.thermometer.activity.ThermometerListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The live home's tab (devices, tools) and the service tab's demo mode. */
@RunWith(RobolectricTestRunner.class)
public class LiveHomeTest {

    @Test
    public void homeListsTheProductLinesMarkedFromTheUsersBoundDevicesAndTheTools() {
        LiveSteps steps = new LiveSteps();
        // The backend is set up before loggedIn, so the logged-in user exists in it when the
        // bindings below are written.
        AppDriver.backend();
        steps.login = AppDriver.loggedIn();
        // the user has bound two rulers (as a bind endpoint does)
        AppDriver.backend().devices.bind(steps.login.getUserId(), 16, "AA:BB:CC:00:07:01", "Ruler");
        AppDriver.backend().devices.bind(steps.login.getUserId(), 16, "AA:BB:CC:00:07:02", "Ruler 2");
        // Started only after the bindings, so the first load of the device list sees both.
        steps.startHome();
        assertTrue(steps.driver.texts().toString(), steps.driver.texts().contains("2 bound"));
        assertTrue(steps.driver.texts().contains("Not bound"));
        assertTrue(steps.driver.texts().contains("Drink"));
    }

    @Test
    public void deviceThatNeedsAMemberAsksToAddOneFirst() {
        LiveSteps steps = new LiveSteps().startHome();
        steps.tap("Body scale");
        // No looper run follows the tap, so the dialog must already be showing once the tap
        // returns.
        assertNotNull(steps.driver.showingDialog());
        assertTrue(steps.driver.texts().contains("Please add a family member first"));
        steps.tap("Add member").run(2);
        assertEquals(AddMemberActivity.class, steps.driver.current.getClass());
    }

    @Test
    public void toolWithoutInnerJumpOpensTheWebView() {
        LiveSteps steps = new LiveSteps().startHome();
        steps.tap("Health tips").run(2);
        assertEquals(SmartWebViewActivity.class, steps.driver.current.getClass());
        // The tool's page link is passed as the "url" extra; only the end of its path is checked.
        assertTrue(steps.driver.current.getIntent().getStringExtra("url").endsWith("/pages/health-tips"));
    }

    @Test
    public void serviceEntryOpensItsModuleInDemoMode() {
        LiveSteps steps = new LiveSteps().startHome();
        steps.tap("Services").run(1).tap("Thermometer");
        // the launcher loads the thermometer's config, then opens its list screen
        Intent started = null;
        // At most 50 rounds of 100 ms looper time plus a 20 ms sleep, about one second of wall
        // time, for the module config to load before the list screen starts.
        for (int i = 0; i < 50 && started == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Returns null until a start is recorded and removes the intent it returns, so the
            // loop stops at the first start.
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            sleep();
        }
        assertNotNull(started);
        assertEquals(ThermometerListActivity.class.getName(), started.getComponent().getClassName());
        // The flag must still be set when the list screen opens, since the request below counts on
        // it to get demo data.
        assertTrue(AppConfig.isEnabledFlag());
        // the list screen's device request is answered by the demo data, not the backend
        AtomicReference<PageData<EquipmentDeviceBean>> page = new AtomicReference<>();
        // Product type 6, page 1, size 100; onFailure is empty, so a failed request leaves page
        // null and assertNotNull fails.
        DataCenterApi.loadEquipmentPage(6, 1, 100, new ResponseCallback<BaseResponse<PageData<EquipmentDeviceBean>>>() {
            @Override
            public void onSuccess(BaseResponse<PageData<EquipmentDeviceBean>> response) {
                page.set(response.getData());
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
        for (int i = 0; i < 50 && page.get() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep();
        }
        assertNotNull(page.get());
        assertFalse(page.get().getList().isEmpty());
    }

    /**
     * Gives other threads time between looper rounds; an interrupt is restored on the thread
     * instead of dropped.
     */
    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
