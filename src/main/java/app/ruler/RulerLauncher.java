/*
 * Entry points that open the ruler screens. launchMain and launchHome run the same setup:
 * permission maps, the application, the activity helper, the RULER device type and the token from
 * the saved login. Both then send the same two async requests and differ only in the activity
 * started once the config list arrives. loginAndLaunchMain saves a login built from the caller's
 * values and then calls launchMain, which needs that saved login for its token. None of these
 * methods finishes the calling activity.
 */
package app.ruler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.constant.DeviceType;
import com.quatatix.smart.core.databean.ConfigListBean;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.core.databean.ShareConfigBean;
import com.quatatix.smart.ruler.MainActivity;
import com.quatatix.smart.ruler.RulerHomeActivity;

import app.api.ApiManager;
import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.common.ui.ActivityHelper;
import app.common.ui.PermissionHelper;
import app.config.AppConfig;
import app.config.DeviceTypeHolder;
import app.utils.ToastUtil;
import data.SmartConfig;

import java.util.List;

/**
 * 尺子统一启动入口
 */
public class RulerLauncher {

    /**
     * 启动尺子应用（从现有登录状态启动）
     */
    public static void launchMain(final Activity activity) {
        PermissionHelper.initPermissionMaps(activity);

        SmartConfig.setApplication(activity.getApplication());
        ActivityHelper.init(activity);
        // 设置设备类型为尺子
        DeviceType ruler = DeviceType.RULER;
        DeviceTypeHolder.setDeviceType(ruler);
        // The token is read from the saved login, so a login must be saved first, as
        // loginAndLaunchMain does.
        ApiManager.setToken(SmartConfig.getLogin().getToken());
        DataCenterApi.loadConfigList(ruler.value,AppConfig.getDeviceStyle(), new ResponseCallback<BaseResponse<List<ConfigListBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ConfigListBean>> response) {
                // Because the application, activity helper and device type are set again on
                // success, the shared state matches this launch even if it changed while the
                // request ran.
                SmartConfig.setApplication(activity.getApplication());
                ActivityHelper.init(activity);
                AppConfig.setConfigList(response.getData());
                DeviceTypeHolder.setDeviceType(DeviceType.RULER);
                Intent mainIntent = new Intent(activity, MainActivity.class);
                // The calling activity stays on the back stack beneath the new screen.
                activity.startActivity(mainIntent);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failure shows the server message only, and no screen is started.
                ToastUtil.showToast(activity, msg);
            }
        });
        // The share config loads independently of the config list, in either order, and its
        // failure is ignored.
        DataCenterApi.loadShareConfig(ruler.value, new ResponseCallback<BaseResponse<ShareConfigBean>>() {

            @Override
            public void onSuccess(BaseResponse<ShareConfigBean> response) {
                AppConfig.setShareConfig(response.getData());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    // 尺子启动首页
    public static void launchHome(final Activity activity) {
        // Same sequence as launchMain, except that a successful config list opens
        // RulerHomeActivity instead of MainActivity.
        PermissionHelper.initPermissionMaps(activity);

        SmartConfig.setApplication(activity.getApplication());
        ActivityHelper.init(activity);
        // 设置设备类型为尺子
        DeviceType ruler = DeviceType.RULER;
        DeviceTypeHolder.setDeviceType(ruler);
        ApiManager.setToken(SmartConfig.getLogin().getToken());
        DataCenterApi.loadConfigList(ruler.value,AppConfig.getDeviceStyle(), new ResponseCallback<BaseResponse<List<ConfigListBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ConfigListBean>> response) {
                SmartConfig.setApplication(activity.getApplication());
                ActivityHelper.init(activity);
                AppConfig.setConfigList(response.getData());
                DeviceTypeHolder.setDeviceType(DeviceType.RULER);
                // Here too the launching activity is left running.
                Intent mainIntent = new Intent(activity, RulerHomeActivity.class);
                activity.startActivity(mainIntent);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.showToast(activity, msg);
            }
        });
        DataCenterApi.loadShareConfig(ruler.value, new ResponseCallback<BaseResponse<ShareConfigBean>>() {

            @Override
            public void onSuccess(BaseResponse<ShareConfigBean> response) {
                AppConfig.setShareConfig(response.getData());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    /**
     * 登录并启动尺子应用
     */
    public static void loginAndLaunchMain(final Activity activity, String userId,
                                           String userAvatar, String birthday, float weight,
                                           int height, String token) {
        // 创建登录信息
        LoginBean loginBean = new LoginBean();
        loginBean.setUserId(userId);
        // The same token is stored as both userToken and token, and launchMain reads it back
        // through getToken().
        loginBean.setUserToken(token);
        loginBean.setToken(token);
        loginBean.setAvatar(userAvatar);
        loginBean.setBirthday(birthday);
        loginBean.setWeight(weight);
        loginBean.setHeight(height);

        // 保存登录信息
        SmartConfig.setApplication(activity.getApplication());
        // The application is set just before saving, and launchMain then takes its token from this
        // saved login.
        SmartConfig.saveLogin(loginBean);

        // 启动尺子应用
        launchMain(activity);
    }

    /**
     * 获取当前主题启动模式
     */
    public static int getLaunchMode(Context context) {
        // The launch mode is the theme color value itself, with no mapping applied.
        return AppConfig.getThemeColor();
    }
}
