package com.quatatix.smart.niuyaocheng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.quatatix.smart.app.AppDriver;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.core.databean.SmartMemberBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.common.ui.PermissionHelper;
import app.nyc.NycLauncher;
import stubs.devices.NycDevice;

@RunWith(RobolectricTestRunner.class)
public class NycFlowTest {

    static String postWithToken(String token, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppDriver.backend().getBaseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("x-amazing-token", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    @Test
    public void explore() throws Exception {
        AppDriver.backend();
        LoginBean login = AppDriver.loggedIn();
        System.out.println("MEMBER " + postWithToken(login.getToken(), "/data-center/family/member/save",
                "{\"nickname\":\"Anna\",\"sex\":2,\"birthday\":\"1990-01-01\",\"height\":165,\"weight\":60}"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.PERMISSION_BLUETOOTH_SCAN,
                PermissionHelper.PERMISSION_BLUETOOTH_ADVERTISE, PermissionHelper.PERMISSION_BLUETOOTH_CONNECT);
        NycDevice nyc = new NycDevice("D1:00:00:00:00:01", "NYC-01");
        nyc.present();
        nyc.advertiseEvery(500);
        com.quatatix.smart.core.cache.bean.MusicSetBean quiet = new com.quatatix.smart.core.cache.bean.MusicSetBean();
        data.SmartConfig.setApplication(RuntimeEnvironment.getApplication());
        data.SmartConfig.saveMusicSet(quiet);
        AppDriver driver = new AppDriver();
        Activity home = driver.start(androidx.fragment.app.FragmentActivity.class);
        NycLauncher.loadConfigAndOpenMain(home);
        System.out.println("SETTINGS " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        driver.run(Duration.ofSeconds(3));
        System.out.println("SCREEN1 " + driver.current.getClass() + " " + driver.texts());
        System.out.println("MEMBERNOW " + app.config.MemberManager.getCurrentMember());
        com.quatatix.smart.niuyaocheng.activity.NycMainActivity main = (com.quatatix.smart.niuyaocheng.activity.NycMainActivity) driver.current;
        main.mineTab.performClick();
        driver.run(Duration.ofSeconds(1));
        System.out.println("MINE " + main.mineFragment.isHidden() + " " + driver.texts());
        main.homeTab.performClick();
        main.homeFragment.secondPageView.findViewById(app.scale.R.id.ll_start_weigh).performClick();
        driver.run(Duration.ofSeconds(2));
        System.out.println("SCREEN2 " + driver.current.getClass() + " " + driver.texts());
        System.out.println("WEIGH " + nyc.weigh(72.4f));
        driver.run(Duration.ofSeconds(3));
        System.out.println("SCREEN3 " + driver.current.getClass() + " finishing=" + driver.current.isFinishing() + " " + driver.texts() + " dialog=" + driver.showingDialog());
        System.out.println("WEIGHINGS " + AppDriver.backend().evveVoNyc.weighings(login.getUserId()));
        driver.current = main;
        main.homeFragment.firstPageView.findViewById(app.scale.R.id.ll_start_sport).performClick();
        driver.run(Duration.ofSeconds(2));
        System.out.println("SCREEN4 " + driver.current.getClass() + " " + driver.texts());
        com.quatatix.smart.niuyaocheng.activity.NycReadySportActivity ready = (com.quatatix.smart.niuyaocheng.activity.NycReadySportActivity) driver.current;
        System.out.println("READY " + ready.macAddress + " btn=" + ready.buttonContainer.getVisibility());
        ready.startButton.performClick();
        driver.run(Duration.ofSeconds(2));
        System.out.println("SCREEN5 " + driver.current.getClass() + " " + driver.texts());
        nyc.sport(5, 4, 0.3f, 0);
        driver.run(Duration.ofSeconds(1));
        nyc.sport(25, 20, 2.5f, 0);
        driver.run(Duration.ofSeconds(1));
        System.out.println("SCREEN6 " + driver.current.getClass() + " " + driver.texts());
        com.quatatix.smart.niuyaocheng.activity.NycSportActivity sport = (com.quatatix.smart.niuyaocheng.activity.NycSportActivity) driver.current;
        android.view.View bar = sport.stopButton.findViewById(app.core.ResourceIds.IdRes.hold_progress_bar);
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        driver.run(Duration.ofMillis(3300));
        System.out.println("SCREEN7 " + driver.current.getClass() + " " + driver.texts());
        System.out.println("SPORTS " + AppDriver.backend().evveVoNyc.sportRecords(login.getUserId()));
        driver.current.findViewById(app.nyc.AppResources.Id.tv_share).performClick();
        driver.run(Duration.ofSeconds(1));
        System.out.println("SCREEN8 " + driver.current.getClass() + " " + driver.texts());
        draw(driver.current);
        driver.current.findViewById(app.nyc.AppResources.Id.btn_share_session).performClick();
        driver.run(Duration.ofSeconds(1));
        System.out.println("SHARED done");
    }
}
