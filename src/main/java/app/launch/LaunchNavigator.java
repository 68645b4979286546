/*
 * Picks the first screen after start-up from stored state. With no login record it opens the login
 * screen. A login with a device lock opens the lock-input screen. Otherwise routeToHome opens a
 * home screen chosen by the model style value from ActivityHelper.
 */
package app.launch;

import android.app.Activity;
import android.content.Intent;

import com.quatatix.smart.core.ui.set.InputDeviceLockActivity;

import app.config.AppConfig;
import app.config.Navigator;
import app.api.ApiManager;
import app.common.ui.ActivityHelper;
import app.live.config.LiveLauncher;
import app.navigation.ToolNavigator;
import app.ruler.RulerLauncher;
import app.scale.ScaleLauncher;
import data.SmartConfig;
import app.device.DeviceStore;

/**
 * 启动路由器，根据登录态和设备锁情况决定跳转入口。
 */
public class LaunchNavigator {
    public static void routeOnLaunch(Activity activity){
        // 未登录：进入登录页
        if(SmartConfig.getLogin() == null){
            Navigator.openLogin(activity);
        }else{
            if(SmartConfig.getDeviceLock()==null){
                // 已登录且无设备锁：直接进入首页
                routeToHome(activity);
            }else{
                // 已登录且存在设备锁：先进入锁屏确认
                Intent intent = new Intent(activity, InputDeviceLockActivity.class);
                activity.startActivity(intent);
                // Finishing the launch activity takes it off the back stack, so pressing back on
                // the lock screen does not return here.
                activity.finish();
            }
        }
    }

    public static void routeToHome(Activity activity) {
        // The flag is set before branching, so every home route below runs with it on.
        AppConfig.setForcedFlag(true);
        // 根据型号样式进入对应首页
        int hotModelStyle = ActivityHelper.getHotModelStyle();
        // Styles 0 to 4 each pick a launcher. Any other value, such as 5 or -1, falls to the tool
        // screen.
        if(hotModelStyle ==0){
            LiveLauncher.launchMain(activity);
        }else if(hotModelStyle==1){
            ScaleLauncher.launchScale(activity);
        }else if(hotModelStyle ==2){
            DeviceStore.launchModelTwo(activity);
        }else if(hotModelStyle==3){
            DeviceStore.launchModelThree(activity);
        }else if(hotModelStyle==4){
            RulerLauncher.launchMain(activity);
        }else{
            // This fallback reads the login token, so it needs a stored login. routeOnLaunch only
            // calls routeToHome after checking that one exists.
            ApiManager.setToken(SmartConfig.getLogin().getToken());
            ToolNavigator.openFeelTool(activity);
        }
    }
}
