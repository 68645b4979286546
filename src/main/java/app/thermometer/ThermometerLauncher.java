/*
 * Entry points that a host Activity calls to open the gateway or thermometer screens, with or
 * without first saving a login. Each open path first sets up the permission maps, SmartConfig's
 * application and ActivityHelper before starting an activity. The login variants build a
 * LoginBean, save it through SmartConfig, then call the matching open method. The thermometer path
 * also needs the saved login's token and loads the config list before it launches the list screen,
 * while a second request loads the share configuration on its own.
 */
package app.thermometer;

import android.app.Activity;
import android.content.Intent;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.constant.DeviceType;
import com.quatatix.smart.core.databean.ConfigListBean;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.core.databean.ShareConfigBean;
import com.quatatix.smart.thermometer.activity.GatewayListActivity;
import com.quatatix.smart.thermometer.activity.ThermometerListActivity;

import java.util.List;

import app.api.ApiManager;
import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.common.ui.ActivityHelper;
import app.common.ui.PermissionHelper;
import app.common.ui.WeightFormatter;
import app.config.AppConfig;
import app.config.DeviceTypeHolder;
import app.utils.ToastUtil;

import data.SmartConfig;

public class ThermometerLauncher {

    /**
     * 直接打开网关列表
     */
    public static void openGatewayList(Activity activity) {
        // These set-up calls come before the screen starts, so it finds the helpers and the
        // application already set.
        PermissionHelper.initPermissionMaps(activity);
        SmartConfig.setApplication(activity.getApplication());
        ActivityHelper.init(activity);
        Intent intent = new Intent(activity, GatewayListActivity.class);
        // The gateway screens send the logged-in user's id to the gateway cloud.
        intent.putExtra("userId", SmartConfig.getUserId());
        activity.startActivity(intent);
    }

    /**
     * 保存用户数据，并登陆
     */
    public static void loginAndOpenGatewayList(Activity activity, String userId,
                                        String avatar, String birthday,
                                        float weight, int height, String token) {
        //保存用户数据
        LoginBean loginBean = new LoginBean();
        // The one token fills both the userToken and token fields.
        loginBean.setUserId(userId);
        loginBean.setUserToken(token);
        loginBean.setToken(token);
        loginBean.setAvatar(avatar);
        loginBean.setBirthday(birthday);
        loginBean.setWeight(weight);
        loginBean.setHeight(height);

        // SmartConfig gets the application before saveLogin and again inside openGatewayList.
        SmartConfig.setApplication(activity.getApplication());
        SmartConfig.saveLogin(loginBean);

        openGatewayList(activity);
    }

    /**
     * 单独打开体温计
     */
    public static void openThermometerList(Activity activity) {
        PermissionHelper.initPermissionMaps(activity);
        SmartConfig.setApplication(activity.getApplication());
        ActivityHelper.init(activity);

        // The device type is stored globally so later API and UI code can read it.
        DeviceType deviceType = DeviceType.THERMOMETER;
        DeviceTypeHolder.setDeviceType(deviceType);
        // This expects a saved login; with none, getLogin() may give null and this line would
        // throw.
        ApiManager.setToken(SmartConfig.getLogin().getToken());

        //获取配置列表
        DataCenterApi.loadConfigList(deviceType.value, AppConfig.getDeviceStyle(), new ResponseCallback<BaseResponse<List<ConfigListBean>>>() {

            @Override
            public void onSuccess(BaseResponse<List<ConfigListBean>> result) {
                // The list screen starts only after the config list loads, so it never opens
                // without a config; on failure the user sees a toast and stays on the host screen.
                WeightFormatter.setDeviceType(DeviceType.THERMOMETER);
                AppConfig.setConfigList(result.getData());
                Intent intent = new Intent(activity, ThermometerListActivity.class);
                activity.startActivity(intent);
                // In single-app mode the host activity is finished, so back does not return to it.
                if (AppConfig.isSingleApp()) {
                    activity.finish();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ToastUtil.showToast(activity, errorMessage);
            }
        });
        //获取分享配置
        DataCenterApi.loadShareConfig(deviceType.value, new ResponseCallback<BaseResponse<ShareConfigBean>>() {
            @Override
            public void onSuccess(BaseResponse<ShareConfigBean> result) {
                // This request runs apart from the config list and may finish before or after the
                // list screen opens.
                AppConfig.setShareConfig(result.getData());
            }

            // A failed share-config load is ignored, and the share config keeps its previous
            // value.
            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * 保存用户数据，并登陆
     */
    public static void loginAndOpenThermometerList(Activity activity, String userId,
                                        String avatar, String birthday,
                                        float weight, int height, String token) {
        //保存用户数据
        LoginBean loginBean = new LoginBean();
        loginBean.setUserId(userId);
        loginBean.setUserToken(token);
        loginBean.setToken(token);
        loginBean.setAvatar(avatar);
        loginBean.setBirthday(birthday);
        loginBean.setWeight(weight);
        loginBean.setHeight(height);

        SmartConfig.setApplication(activity.getApplication());
        SmartConfig.saveLogin(loginBean);

        openThermometerList(activity);
    }
}
