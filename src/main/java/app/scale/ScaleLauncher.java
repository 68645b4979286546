/*
 * Opens the scale section of the app. launchScale resets shared state in order: permission maps,
 * application, activity stack, device type and API token. It then fires two independent requests;
 * the config-list request opens ScaleMainActivity on success, and the share-config request only
 * stores its result and ignores failure. loginAndLaunch first logs in with a channel id, saves the
 * login, then calls launchScale, which reads the token back from the saved login.
 */
package app.scale;

import android.app.Activity;
import android.content.Intent;

import app.api.ApiManager;
import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.api.UserApi;
import app.common.ui.ActivityHelper;
import app.common.ui.PermissionHelper;
import app.common.ui.WeightFormatter;
import app.config.AppConfig;
import app.config.DeviceTypeHolder;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.constant.DeviceType;
import com.quatatix.smart.core.databean.ConfigListBean;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.core.databean.ShareConfigBean;
import com.quatatix.smart.scale.activity.ScaleMainActivity;

import data.SmartConfig;

import java.util.List;

public class ScaleLauncher {

    public static void launchScale(final Activity activity) {
        PermissionHelper.initPermissionMaps(activity);
        // SmartConfig gets the application before getLogin is read two steps later.
        SmartConfig.setApplication(activity.getApplication());

        ActivityHelper.clearStack(activity);
        DeviceType type = DeviceType.SCALE;
        DeviceTypeHolder.setDeviceType(type);
        // Uses the saved login, so a login must be stored before launchScale runs; the token is
        // set before either request is issued.
        ApiManager.setToken(SmartConfig.getLogin().getToken());


        // The two requests are not chained, so the share config may arrive before or after the
        // main screen opens.
        DataCenterApi.loadConfigList(type.value, AppConfig.getDeviceStyle(), new ResponseCallback<BaseResponse<List<ConfigListBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ConfigListBean>> response) {
                // The weight formatter's device type and the config list are stored before the
                // main activity starts, so they are in place when it is created.
                WeightFormatter.setDeviceType(DeviceType.SCALE);
                AppConfig.setConfigList(response.getData());
                Intent intent = new Intent(activity, ScaleMainActivity.class);
                activity.startActivity(intent);
                // Finishes the calling activity only in single-app mode; otherwise the caller
                // remains.
                if (AppConfig.isSingleApp()) {
                    activity.finish();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // On failure only a toast is shown and no screen is opened.
                ToastUtil.showToast(activity, message);
            }
        });


        DataCenterApi.loadShareConfig(type.value, new ResponseCallback<BaseResponse<ShareConfigBean>>() {
            @Override
            public void onSuccess(BaseResponse<ShareConfigBean> response) {
                AppConfig.setShareConfig(response.getData());
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    public static void loginAndLaunch(final Activity activity, String channelAppId) {
        UserApi.loginWithChannel(channelAppId, new ResponseCallback<BaseResponse<LoginBean>>() {
            @Override
            public void onSuccess(BaseResponse<LoginBean> response) {
                // saveLogin must come before launchScale, because launchScale reads the token from
                // the saved login.
                SmartConfig.setApplication(activity.getApplication());
                SmartConfig.saveLogin(response.getData());
                launchScale(activity);
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(activity, message);
            }
        });
    }
}
