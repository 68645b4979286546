package com.quatatix.smart.evvevo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatatix.smart.app.AppDriver;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.evvevo.activity.EvveVoListActivity;
import com.quatatix.smart.evvevo.activity.SearchEvveVoActivity;
import com.quatatix.smart.evvevo.activity.SelectRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.common.ui.PermissionHelper;
import app.evvevo.EvveVoLauncher;
import stubs.devices.EvveVoDevice;

@RunWith(RobolectricTestRunner.class)
public class EvveVoFlowTest {

    static void grantBluetooth() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.PERMISSION_BLUETOOTH_SCAN,
                PermissionHelper.PERMISSION_BLUETOOTH_ADVERTISE, PermissionHelper.PERMISSION_BLUETOOTH_CONNECT);
    }

    /** Draws the screen once, as a device does before a user can touch it (switches add their thumb when drawn). */
    static void draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(decor.getWidth(), 1),
                Math.max(decor.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void explore() {
        AppDriver.backend();
        LoginBean login = AppDriver.loggedIn();
        grantBluetooth();
        EvveVoDevice lamp = new EvveVoDevice("C1:00:00:00:00:01", "XL09-A1");
        lamp.present();
        lamp.advertiseEvery(500);
        AppDriver driver = new AppDriver();
        Activity home = driver.start(androidx.fragment.app.FragmentActivity.class);
        EvveVoLauncher.launchEvveVo(home);
        driver.run(Duration.ofSeconds(2));
        System.out.println("SCREEN1 " + driver.current.getClass() + " " + driver.texts());
        driver.current.findViewById(app.evvevo.R.id.search_layout).performClick();
        driver.run(Duration.ofSeconds(3));
        System.out.println("SCREEN2 " + driver.current.getClass() + " " + driver.texts());
        RecyclerView rooms = driver.current.findViewById(evvevo.R.id.rv_room);
        rooms.getChildAt(0).performClick();
        ((android.widget.EditText) driver.current.findViewById(evvevo.R.id.et_name)).setText("Bedroom lamp");
        driver.current.findViewById(evvevo.R.id.tv_confirm).performClick();
        driver.run(Duration.ofSeconds(2));
        System.out.println("BOUND " + AppDriver.backend().evveVoNyc.equipment(login.getUserId()) + " finished=" + driver.current.isFinishing());
        EvveVoLauncher.launchEvveVo(home);
        driver.run(Duration.ofSeconds(2));
        System.out.println("SCREEN3 " + driver.current.getClass() + " " + driver.texts());
        RecyclerView list = driver.current.findViewById(app.evvevo.R.id.recycler_view);
        list.getChildAt(0).performClick();
        lamp.set(23.5f, 61);
        driver.run(Duration.ofSeconds(3));
        System.out.println("SCREEN4 " + driver.current.getClass() + " " + driver.texts());
        com.quatatix.smart.evvevo.activity.EvveVoInfoActivity info = (com.quatatix.smart.evvevo.activity.EvveVoInfoActivity) driver.current;
        System.out.println("SWITCH " + info.secondSwitchView.isChecked() + " lamp.on=" + lamp.on + " writes=" + lamp.writes.size());
        draw(info);
        info.secondSwitchView.performClick();
        driver.run(Duration.ofSeconds(1));
        System.out.println("SWITCH2 " + info.secondSwitchView.isChecked() + " lamp.on=" + lamp.on);
        info.settingsButton.performClick();
        driver.run(Duration.ofSeconds(1));
        System.out.println("SCREEN5 " + driver.current.getClass() + " " + driver.texts());
        driver.current.findViewById(app.evvevo.R.id.children_mode_layout).performClick();
        driver.run(Duration.ofSeconds(1));
        System.out.println("SCREEN6 " + driver.current.getClass() + " " + driver.texts());
        android.widget.FrameLayout c = driver.current.findViewById(evvevo.R.id.fl_switch_container);
        draw(driver.current);
        c.getChildAt(0).performClick();
        driver.run(Duration.ofSeconds(1));
        System.out.println("MODE " + AppDriver.backend().evveVoNyc.equipment(login.getUserId()));
        driver.current.onBackPressed();
        driver.run(Duration.ofSeconds(1));
        System.out.println("SCREEN7 " + driver.current.getClass() + " " + driver.texts());
    }
}
