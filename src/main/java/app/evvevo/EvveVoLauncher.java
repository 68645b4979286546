/*
 * Starts the killer-lamp flow. launchEvveVo first sets up shared state: permission maps, the
 * application, the activity helper, the device type and the API token. It then sends two
 * independent async requests, one for the config list and one for the share config. Only a
 * successful config-list response opens the list screen. loginAndLaunchEvveVo builds a login from
 * the caller's values, saves it and runs the same launch. A saved login must therefore exist
 * before launchEvveVo runs, because it reads its token from SmartConfig.getLogin().
 */
package app.evvevo;

import android.app.Activity;
import android.content.Intent;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.constant.DeviceType;
import com.quatatix.smart.core.databean.ConfigListBean;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.core.databean.ShareConfigBean;
import com.quatatix.smart.evvevo.activity.EvveVoListActivity;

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

import java.util.List;

/**
 * 杀虫灯统一启动入口
 */
public class EvveVoLauncher {

    /**
     * 启动杀虫灯应用（从现有登录状态启动）
     */
    public static void launchEvveVo(final Activity activity) {
        // 初始化权限Map
        PermissionHelper.initPermissionMaps(activity);

        // 设置Application
        SmartConfig.setApplication(activity.getApplication());

        ActivityHelper.init(activity);

        // 设置设备类型为杀虫灯
        DeviceType evveVo = DeviceType.KILLER_LAMP;
        // The device type is stored before any request is sent, and evveVo.value is the id passed
        // with both requests below.
        DeviceTypeHolder.setDeviceType(evveVo);

        // 设置 Token
        ApiManager.setToken(SmartConfig.getLogin().getToken());

        // 加载配置列表
        DataCenterApi.loadConfigList(evveVo.value, AppConfig.getDeviceStyle(),
                new ResponseCallback<BaseResponse<List<ConfigListBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ConfigListBean>> response) {
                        // The formatter's device type and the config list are set only after a
                        // successful response; on failure neither changes and no screen opens.
                        WeightFormatter.setDeviceType(DeviceType.KILLER_LAMP);
                        AppConfig.setConfigList(response.getData());
                        Intent mainIntent = new Intent(activity, EvveVoListActivity.class);
                        activity.startActivity(mainIntent);
                        // In single-app mode the launching activity is finished, so pressing back
                        // from the list does not return to it; otherwise it stays beneath the
                        // list.
                        if (AppConfig.isSingleApp()) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // A failure only shows the server message, and the user stays on the
                        // current activity.
                        ToastUtil.showToast(activity, msg);
                    }
                });

        // 加载分享配置
        DataCenterApi.loadShareConfig(evveVo.value, new ResponseCallback<BaseResponse<ShareConfigBean>>() {

            @Override
            public void onSuccess(BaseResponse<ShareConfigBean> response) {
                // The share config is stored on its own. The two requests may finish in either
                // order, and a share-config failure is silently ignored.
                AppConfig.setShareConfig(response.getData());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    /**
     * 登录并启动杀虫灯应用
     */
    public static void loginAndLaunchEvveVo(final Activity activity, String userId,
                                                 String userAvatar, String birthday, float weight,
                                                 int height, String token) {
        // 创建登录信息
        LoginBean loginBean = new LoginBean();
        loginBean.setUserId(userId);
        // The same token is stored as both userToken and token; launchEvveVo reads getToken().
        loginBean.setUserToken(token);
        loginBean.setToken(token);
        loginBean.setAvatar(userAvatar);
        loginBean.setBirthday(birthday);
        loginBean.setWeight(weight);
        loginBean.setHeight(height);

        // 保存登录信息
        SmartConfig.setApplication(activity.getApplication());
        // The application is set before the login is saved, and launchEvveVo then takes its
        // token from this saved login.
        SmartConfig.saveLogin(loginBean);

        // 启动杀虫灯应用
        launchEvveVo(activity);
    }
}
