package com.quatatix.smart.scale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.quatatix.smart.app.AppDriver;
import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.scale.activity.ScaleMainActivity;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.api.ApiManager;
import app.api.DataCenterApi;
import app.api.ResponseCallback;
import stubs.backend.Backend;

/** Starts the app as a user with home style 1 (the scale) and a family member to weigh. */
public abstract class ScaleTestBase {

    public AppDriver driver = new AppDriver();
    public Backend backend;
    public String member;

    /** Logs in a new user with one member (175 cm, male, born 1990) and runs the app from its launcher to the scale home. */
    public void openHome() {
        System.setProperty("hotModelStyle", "1");
        // a new run of the app starts with its own preferences and no members, not an earlier test's
        // last weight or members (whose latest report would answer for the home's first ask)
        data.SharedPrefs.INSTANCES.clear();
        app.config.MemberManager.members.clear();
        backend = AppDriver.backend();
        LoginBean login = AppDriver.loggedIn();
        ApiManager.setToken(login.getToken());
        DataCenterApi.saveSmartMember("Tom", 1, "1990-01-01", "1", 175, 80, 70f, new ResponseCallback<BaseResponse<SmartMemberBean>>() {
            @Override
            public void onSuccess(BaseResponse<SmartMemberBean> response) {
                member = response.getData().getId();
            }

            @Override
            public void onFailure(int code, String message) {
                throw new IllegalStateException(message);
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        driver.startTo(ScaleMainActivity.class, 10);
        driver.run(Duration.ofSeconds(1));
        assertEquals(ScaleMainActivity.class, driver.current.getClass());
    }

    @After
    public void clearStyle() {
        System.clearProperty("hotModelStyle");
    }

    public View view(int id) {
        View view = driver.current.findViewById(id);
        if (view == null && driver.showingDialog() != null) {
            view = driver.showingDialog().findViewById(id);
        }
        if (view == null) {
            throw new AssertionError("no view " + id + " on " + driver.current.getClass().getSimpleName());
        }
        return view;
    }

    public void click(int id) {
        view(id).performClick();
        driver.run(Duration.ofMillis(500));
    }
}
