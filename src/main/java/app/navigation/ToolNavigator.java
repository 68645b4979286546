/*
 * Launches the drink, mood, menstruation and sleep screens from a host activity, optionally
 * storing a user profile first. Each open method prepares shared state in the same order before
 * starting its activity: permission maps, then ActivityHelper, then the application handed to
 * SmartConfig. Each WithProfile variant calls saveUserProfile before the matching open method, so
 * the login is stored before the screen is launched. The color getters return fixed hex strings
 * and touch no state.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;

import app.common.ui.ActivityHelper;
import app.common.ui.PermissionHelper;

import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.tools.drink.DrinkActivity;
import com.quatatix.smart.tools.feel.FeelHomeActivity;
import com.quatatix.smart.tools.menstruation.RecordMenstruationActivity;
import com.quatatix.smart.tools.sleep.SleepHomeActivity;

import data.SmartConfig;

//跳转到各工具页面
public class ToolNavigator {

    //保存传入的用户信息
    public static void saveUserProfile(Activity activity, String userId,
                                       String avatar, String birthday,
                                       float weight, int height, String token) {
        // Builds a new LoginBean from the arguments alone; the same token value fills both the
        // user token and the plain token field.
        LoginBean loginBean = new LoginBean();
        loginBean.setUserId(userId);
        loginBean.setUserToken(token);
        loginBean.setToken(token);
        loginBean.setAvatar(avatar);
        loginBean.setBirthday(birthday);
        loginBean.setWeight(weight);
        loginBean.setHeight(height);
        // SmartConfig is given the application before saveLogin is called; keep this order if
        // either call moves.
        SmartConfig.setApplication(activity.getApplication());
        SmartConfig.saveLogin(loginBean);
    }

    //打开喝水工具
    public static void openDrinkTool(Activity activity) {
        // Setup order shared by every open method: permission maps, ActivityHelper, the
        // SmartConfig application, and only then the activity start.
        PermissionHelper.initPermissionMaps(activity);
        ActivityHelper.init(activity);
        SmartConfig.setApplication(activity.getApplication());
        Intent intent = new Intent(activity, DrinkActivity.class);
        activity.startActivity(intent);
    }

    //打开喝水工具（带用户信息）
    public static void openDrinkToolWithProfile(Activity activity, String userId,
                                                String avatar, String birthday,
                                                float weight, int height, String token) {
        // The profile is saved before the tool opens, so the new login is already stored when the
        // drink screen is started.
        saveUserProfile(activity, userId, avatar, birthday, weight, height, token);
        openDrinkTool(activity);
    }

    //打开心情工具
    public static void openFeelTool(Activity activity) {
        // Same setup sequence as openDrinkTool, but the intent targets the mood home screen.
        PermissionHelper.initPermissionMaps(activity);
        ActivityHelper.init(activity);
        SmartConfig.setApplication(activity.getApplication());
        Intent intent = new Intent(activity, FeelHomeActivity.class);
        activity.startActivity(intent);
    }

    //打开心情工具（带用户信息）
    public static void openFeelToolWithProfile(Activity activity, String userId,
                                               String avatar, String birthday,
                                               float weight, int height, String token) {
        saveUserProfile(activity, userId, avatar, birthday, weight, height, token);
        openFeelTool(activity);
    }

    //打开经期工具
    public static void openMenstruationTool(Activity activity) {
        // Same setup sequence as openDrinkTool, but the intent targets the menstruation record
        // screen.
        PermissionHelper.initPermissionMaps(activity);
        ActivityHelper.init(activity);
        SmartConfig.setApplication(activity.getApplication());
        Intent intent = new Intent(activity, RecordMenstruationActivity.class);
        activity.startActivity(intent);
    }

    //打开经期工具（带用户信息）
    public static void openMenstruationToolWithProfile(Activity activity, String userId,
                                                        String avatar, String birthday,
                                                        float weight, int height, String token) {
        saveUserProfile(activity, userId, avatar, birthday, weight, height, token);
        openMenstruationTool(activity);
    }

    //打开睡眠工具
    public static void openSleepTool(Activity activity) {
        // Same setup sequence as openDrinkTool, but the intent targets the sleep home screen.
        PermissionHelper.initPermissionMaps(activity);
        ActivityHelper.init(activity);
        SmartConfig.setApplication(activity.getApplication());
        Intent intent = new Intent(activity, SleepHomeActivity.class);
        activity.startActivity(intent);
    }

    //打开睡眠工具（带用户信息）
    public static void openSleepToolWithProfile(Activity activity, String userId,
                                                 String avatar, String birthday,
                                                 float weight, int height, String token) {
        saveUserProfile(activity, userId, avatar, birthday, weight, height, token);
        openSleepTool(activity);
    }

    /**
     * Each color getter returns a constant #RRGGBB string; nothing is computed or read from
     * resources.
     */
    public static String getBlueColor() {
        return "#66A4F3";
    }

    public static String getYellowColor() {
        return "#F4C04F";
    }

    public static String getPinkColor() {
        return "#F2A7A0";
    }

    public static String getPurpleColor() {
        return "#947FE1";
    }

}
