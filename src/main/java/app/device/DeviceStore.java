/*
 * The static entry points open the rope home as ROPE or JFL through launchRope. launchRope sets up
 * permissions, the application and the device type, then sends the config-list and share-config
 * requests side by side. Only the config list controls navigation: RopeMainActivity starts in its
 * success callback. The class also keeps two static fields, the current rope and the record tap
 * handler, which are set through their setters and read anywhere; nothing here clears them.
 */
package app.device;

import android.app.Activity;
import android.content.Intent;

import app.api.ApiManager;
import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.common.ui.PermissionHelper;
import app.config.AppConfig;
import app.config.DeviceTypeHolder;
import app.rope2.RopeRecordListener;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.constant.DeviceType;
import com.quatatix.smart.core.databean.ConfigListBean;
import com.quatatix.smart.core.databean.EquipmentDeviceBean;
import com.quatatix.smart.core.databean.ShareConfigBean;
import com.quatatix.smart.rope.activity.RopeMainActivity;

import data.SmartConfig;

import java.util.List;

/**
 * 跳绳入口与当前跳绳设备。
 * <p>
 * Opens the rope home (RopeMainActivity) as a rope (ROPE) or a JFL rope (JFL), holds the rope the
 * home has picked from the bound devices, and the handler that takes over a tap on a rope record.
 */
public class DeviceStore {

    /**
     * The first bound rope of the home's device list; null while none is bound.
     */
    public static EquipmentDeviceBean currentDevice;

    /**
     * The last listener registered wins. Registering replaces the previous one, and null is stored
     * as given.
     */
    public static RopeRecordListener clickHandler;

    public static EquipmentDeviceBean getCurrentDevice() {
        return currentDevice;
    }

    public static void setCurrentDevice(EquipmentDeviceBean device) {
        currentDevice = device;
    }

    /**
     * The mac of the current rope, or null while none is bound.
     */
    public static String getCurrentMac() {
        return currentDevice != null ? currentDevice.getMac() : null;
    }

    public static RopeRecordListener getClickHandler() {
        return clickHandler;
    }

    public static void registerRopeRecordListener(RopeRecordListener listener) {
        clickHandler = listener;
    }

    // 启动样式2：跳绳
    public static void launchModelTwo(Activity activity) {
        launchRope(activity, DeviceType.ROPE);
    }

    // 启动样式3：JFL跳绳
    public static void launchModelThree(Activity activity) {
        launchRope(activity, DeviceType.JFL);
    }

    // 设备列表：跳绳（equipType 10）
    public static void launchDevice(Activity activity) {
        launchRope(activity, DeviceType.ROPE);
    }

    // 设备列表：JFL跳绳（equipType 17）
    public static void launchDeviceHome(Activity activity) {
        launchRope(activity, DeviceType.JFL);
    }

    /**
     * Same ROPE launch as launchModelTwo and launchDevice.
     */
    public static void openPrimaryPage(Activity activity) {
        launchRope(activity, DeviceType.ROPE);
    }

    /**
     * Same JFL launch as launchModelThree and launchDeviceHome.
     */
    public static void openSecondaryPage(Activity activity) {
        launchRope(activity, DeviceType.JFL);
    }

    /**
     * Same steps as the scale launch: the device type is set and the token taken from the saved
     * login, then the rope home opens once the config list of that type has loaded. A failure only
     * shows the message.
     */
    public static void launchRope(final Activity activity, final DeviceType type) {
        PermissionHelper.initPermissionMaps(activity);
        SmartConfig.setApplication(activity.getApplication());
        DeviceTypeHolder.setDeviceType(type);
        // The token is set before either request is sent.
        ApiManager.setToken(SmartConfig.getLogin().getToken());
        // type.value and the device style choose which config list loads.
        DataCenterApi.loadConfigList(type.value, AppConfig.getDeviceStyle(), new ResponseCallback<BaseResponse<List<ConfigListBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ConfigListBean>> response) {
                AppConfig.setConfigList(response.getData());
                // The type is set again before the home starts, so it is the one this launch asked
                // for, even if another launch changed the holder while the request was pending.
                DeviceTypeHolder.setDeviceType(type);
                Intent intent = new Intent(activity, RopeMainActivity.class);
                activity.startActivity(intent);
                // In single-app mode the launching activity closes, so it is not left under the
                // home in the back stack.
                if (AppConfig.isSingleApp()) {
                    activity.finish();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // There is no retry and no navigation, so the user stays on the launching screen.
                ToastUtil.showToast(activity, message);
            }
        });
        // Loads alongside the config list; a failure is ignored.
        DataCenterApi.loadShareConfig(type.value, new ResponseCallback<BaseResponse<ShareConfigBean>>() {
            @Override
            public void onSuccess(BaseResponse<ShareConfigBean> response) {
                // This can arrive before or after the home opens; the two requests are not
                // ordered.
                AppConfig.setShareConfig(response.getData());
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }
}
