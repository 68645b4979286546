package com.quatatix.smart.scale;

import com.quatatix.smart.app.AppDriver;
import com.quatatix.smart.app.activity.StartActivity;
import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.core.databean.SmartMemberBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import app.api.ApiManager;
import app.api.DataCenterApi;
import app.api.ResponseCallback;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScaleExploreTest {
    @Test
    public void explore() throws Exception {
        System.setProperty("hotModelStyle", "1");
        AppDriver.backend();
        LoginBean login = AppDriver.loggedIn();
        AppDriver driver = new AppDriver();
        ApiManager.setToken(login.getToken());
        DataCenterApi.saveSmartMember("Tom", 1, "1990-01-01", "1", 175, 80, 70f, new ResponseCallback<BaseResponse<SmartMemberBean>>() {
            public void onSuccess(BaseResponse<SmartMemberBean> r) { System.out.println("member " + r.getData().getId()); }
            public void onFailure(int c, String m) { System.out.println("member failed " + m); }
        });
        driver.start(StartActivity.class);
        for (int i = 0; i < 10; i++) {
            driver.run(Duration.ofSeconds(1));
            if (driver.showingDialog() != null) {
                android.view.View agree = driver.showingDialog().findViewById(app.core.R.id.agree_button);
                if (agree != null) agree.performClick();
            }
        }
        driver.screenshot(new File("/tmp/scale-explore.png"));
        System.out.println("Screen: " + driver.current.getClass().getName());
        for (String t : driver.texts()) System.out.println("Text: " + t);
    }
}
