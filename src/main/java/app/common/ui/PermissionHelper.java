/*
 * Requests Android runtime permissions one at a time through RxPermissions, showing a
 * PermissionTipDialog with a localized name and explanation while each system prompt is up.
 * requestPermissions skips permissions already granted and queues the rest.
 * requestQueuedPermissions and onTipDialogResult then call each other, taking one permission per
 * round, until the queue is empty or one permission is denied. Full success calls the caller's
 * PermissionGrantedCallback, while a denial opens a PermissionSettingsDialog that can send the
 * user to the app's system settings page. The name and description maps are static and are filled
 * lazily from string resources on first use.
 */
package app.common.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.functions.Consumer;

import app.callback.DebouncedClickListener;
import app.core.R;

/**
 * 通用权限请求工具类
 */
public class PermissionHelper {

    // 权限名称描述映射
    public static final Map<String, String> permissionDescriptions = new HashMap<>();
    /**
     * Keyed by the same permission strings as permissionDescriptions. initPermissionMaps fills
     * both maps together, but only permissionDescriptions is checked to see whether that has
     * happened.
     */
    public static final Map<String, String> permissionNames = new HashMap<>();

    // 读取媒体图片权限
    public static final String PERMISSION_READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";

    // 蓝牙权限
    public static final String PERMISSION_BLUETOOTH_CONNECT = "android.permission.BLUETOOTH_CONNECT";
    public static final String PERMISSION_BLUETOOTH_SCAN = "android.permission.BLUETOOTH_SCAN";
    public static final String PERMISSION_BLUETOOTH_ADVERTISE = "android.permission.BLUETOOTH_ADVERTISE";

    /**
     * 权限请求成功回调
     */
    public interface PermissionGrantedCallback {
        /**
         * Called once every requested permission is granted, or at once when none needed asking.
         */
        void onGranted();
    }

    /**
     * 权限说明弹窗回调
     */
    public interface PermissionTipCallback {
        /**
         * granted is true only when the last queued permission was granted; dialog is the tip
         * dialog from the final round, handed on so that a denial can dismiss it later.
         */
        void onTipResult(PermissionTipDialog dialog, String permission, boolean granted);
    }

    /**
     * 初始化权限名称和描述映射
     */
    public static void initPermissionMaps(Context context) {
        // 旧权限
        permissionDescriptions.put(Manifest.permission.READ_EXTERNAL_STORAGE, context.getResources().getString(R.string.permission_desc_read_storage));
        // Strings are resolved once with this Context's resources and kept in static maps, so they
        // stay in the language that was active at the first call.
        permissionDescriptions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getResources().getString(R.string.permission_desc_write_storage));
        permissionDescriptions.put(Manifest.permission.CAMERA, context.getResources().getString(R.string.permission_desc_camera));
        permissionDescriptions.put(Manifest.permission.ACCESS_COARSE_LOCATION, context.getResources().getString(R.string.permission_desc_coarse_location));
        permissionDescriptions.put(Manifest.permission.ACCESS_FINE_LOCATION, context.getResources().getString(R.string.permission_desc_fine_location));
        permissionDescriptions.put(Manifest.permission.WRITE_CALENDAR, context.getResources().getString(R.string.permission_desc_write_calendar));
        permissionDescriptions.put(Manifest.permission.READ_CALENDAR, context.getResources().getString(R.string.permission_desc_read_calendar));
        permissionDescriptions.put(Manifest.permission.CALL_PHONE, context.getResources().getString(R.string.permission_desc_call_phone));
        // Android 12+ 蓝牙权限
        permissionDescriptions.put(PERMISSION_BLUETOOTH_CONNECT, context.getResources().getString(R.string.permission_desc_fine_location));
        permissionDescriptions.put(PERMISSION_BLUETOOTH_SCAN, context.getResources().getString(R.string.permission_desc_fine_location));
        permissionDescriptions.put(PERMISSION_BLUETOOTH_ADVERTISE, context.getResources().getString(R.string.permission_desc_fine_location));
        // Android 13+ 新权限
        permissionDescriptions.put(PERMISSION_READ_MEDIA_IMAGES, context.getResources().getString(R.string.permission_desc_read_storage));


        // 权限名称
        permissionNames.put(Manifest.permission.READ_EXTERNAL_STORAGE, context.getResources().getString(R.string.permission_name_read_storage));
        permissionNames.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getResources().getString(R.string.permission_name_write_storage));
        permissionNames.put(Manifest.permission.CAMERA, context.getResources().getString(R.string.permission_name_camera));
        permissionNames.put(Manifest.permission.ACCESS_COARSE_LOCATION, context.getResources().getString(R.string.permission_name_coarse_location));
        permissionNames.put(Manifest.permission.ACCESS_FINE_LOCATION, context.getResources().getString(R.string.permission_name_fine_location));
        permissionNames.put(Manifest.permission.WRITE_CALENDAR, context.getResources().getString(R.string.permission_name_write_calendar));
        permissionNames.put(Manifest.permission.READ_CALENDAR, context.getResources().getString(R.string.permission_name_read_calendar));
        permissionNames.put(Manifest.permission.CALL_PHONE, context.getResources().getString(R.string.permission_name_call_phone));

        // Android 12+ 蓝牙权限
        permissionNames.put(PERMISSION_BLUETOOTH_CONNECT, context.getResources().getString(R.string.permission_name_bluetooth));
        permissionNames.put(PERMISSION_BLUETOOTH_SCAN, context.getResources().getString(R.string.permission_name_bluetooth));
        permissionNames.put(PERMISSION_BLUETOOTH_ADVERTISE, context.getResources().getString(R.string.permission_name_bluetooth));
        // Android 13+ 新权限
        permissionNames.put(PERMISSION_READ_MEDIA_IMAGES, context.getResources().getString(R.string.permission_name_read_storage));
    }

    /**
     * 多权限请求（需要说明弹窗）
     *
     * @param activity          Activity
     * @param callback          权限获取成功回调
     * @param permissions 权限数组
     */
    public static void requestPermissions(final FragmentActivity activity, PermissionGrantedCallback callback, String... permissions) {
        // The maps are filled on first use, so callers need not call initPermissionMaps
        // themselves.
        if (permissionDescriptions.size() == 0) {
            initPermissionMaps(activity);
        }
        // RxPermissions is bound to this activity, and the same instance is passed through every
        // round of the queue.
        final RxPermissions rxPermissions = new RxPermissions(activity);

        final ArrayBlockingQueue<String> permissionQueue = new ArrayBlockingQueue<String>(5);
        for (String permission : permissions) {
            // Permissions that are already granted are never queued, so no tip dialog appears for
            // them.
            if (!rxPermissions.isGranted(permission)) {
                try {
                    permissionQueue.put(permission);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (permissionQueue.size() > 0) {
            requestQueuedPermissions(activity, rxPermissions, permissionQueue, new PermissionTipCallback() {
                @Override
                public void onTipResult(PermissionTipDialog dialog, String permission, boolean granted) {
                    // Every tip result is routed to onRequestResult, which chooses between success
                    // and the settings guide.
                    onRequestResult(callback, activity, dialog, permission, granted);
                }
            });
        } else {
            // Everything is already granted: the callback runs synchronously before this method
            // returns, and no dialog is shown.
            callback.onGranted();
        }
    }

    /**
     * 处理权限请求结果
     */
    public static void onRequestResult(PermissionGrantedCallback callback, FragmentActivity activity,
                                        PermissionTipDialog dialog, String permission, boolean granted) {
        // A denial never calls the callback; the caller only hears about success.
        if (granted) {
            callback.onGranted();
        } else {
            // The denied permission's name fills the message of the settings dialog.
            showSettingsGuide(activity, dialog, permission);
        }
    }

    /**
     * 处理队列中的权限请求
     */
    public static void requestQueuedPermissions(FragmentActivity activity, RxPermissions rxPermissions,
                                                 ArrayBlockingQueue<String> permissionQueue, PermissionTipCallback callback) {
        if (permissionDescriptions.size() == 0) {
            initPermissionMaps(activity);
        }

        // poll takes the head without blocking and returns null on an empty queue, in which case
        // nothing is shown and no callback fires.
        String permission = permissionQueue.poll();
        if (permission != null) {
            final PermissionTipDialog tipDialog = new PermissionTipDialog(activity);
            // A permission missing from the maps gets the text null in its title and an empty
            // description.
            tipDialog.setTipTitle(String.format("%s使用说明", permissionNames.get(permission)));
            tipDialog.setTipDescription(permissionDescriptions.get(permission));
            // The tip stays on screen while the system prompt is open and closes only in
            // onTipDialogResult or through the settings flow.
            tipDialog.show();

            // Each permission gets its own request, so the system prompts appear one after another
            // in queue order.
            rxPermissions.request(permission).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Throwable {
                    onTipDialogResult(tipDialog, permissionQueue, activity, rxPermissions, callback, permission, granted);
                }
            });
        }
    }

    /**
     * 说明弹窗确认后的处理
     */
    public static void onTipDialogResult(PermissionTipDialog tipDialog, ArrayBlockingQueue<String> permissionQueue,
                                          FragmentActivity activity, RxPermissions rxPermissions,
                                          PermissionTipCallback callback, String permission, Boolean granted) throws Throwable {
        // On a grant the tip closes and the next queued permission starts a new round; after the
        // last one the callback gets true. A denial stops the chain at once, leaving the remaining
        // permissions unrequested and this tip dialog open.
        if (granted) {
            tipDialog.dismiss();
            if (permissionQueue.size() > 0) {
                requestQueuedPermissions(activity, rxPermissions, permissionQueue, callback);
            } else {
                callback.onTipResult(tipDialog, permission, true);
            }
        } else {
            callback.onTipResult(tipDialog, permission, false);
        }
    }

    /**
     * 显示权限设置引导
     */
    public static void showSettingsGuide(final Context context, final PermissionTipDialog tipDialog, final String permission) {
        // Closing this dialog in any way also closes the tip dialog through the dismiss listener,
        // so both dialogs leave together.
        final PermissionSettingsDialog settingsDialog = new PermissionSettingsDialog(context);
        settingsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissTipDialog(tipDialog, dialog);
            }
        });
        settingsDialog.messageView.setText(String.format("该功能需要%s，请在设置里开启", permissionNames.get(permission)));
        // Dismissing before opening settings triggers the dismiss listener, so the tip dialog is
        // removed first.
        settingsDialog.settingsView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                settingsDialog.dismiss();
                goToAppSettings(context);
            }
        });
        // Replaces the cancel listener set in PermissionSettingsDialog.initViews; both only
        // dismiss.
        settingsDialog.cancelView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                settingsDialog.dismiss();
            }
        });
        settingsDialog.show();
    }

    /**
     * 关闭说明弹窗
     */
    public static void dismissTipDialog(PermissionTipDialog tipDialog, DialogInterface dialog) {
        tipDialog.dismiss();
    }

    /**
     * 跳转到应用设置页面
     */
    public static void goToAppSettings(Context context) {
        openAppDetailSettings(context);
    }

    /**
     * 打开应用详情页
     */
    public static void openAppDetailSettings(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String packageName = appInfo != null ? appInfo.packageName : "com.example.app";
        Intent intent = new Intent();
        // NEW_TASK lets this start from any Context, not only from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Builds a package: URI naming this app, which the details-settings action needs in order
        // to open the app's page.
        intent.setData(Uri.fromParts("package", packageName, null));
        context.startActivity(intent);
    }

    /**
     * 读取存储权限（兼容 Android 13+）
     *
     * @param activity Activity
     * @param callback 成功回调
     */
    public static void requestReadStorage(FragmentActivity activity, final PermissionGrantedCallback callback) {
        // TIRAMISU is API 33, where READ_MEDIA_IMAGES is requested in place of
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ 使用新的媒体权限
            requestPermissions(activity, new PermissionGrantedCallback() {
                @Override
                public void onGranted() {
                    callback.onGranted();
                }
            }, PERMISSION_READ_MEDIA_IMAGES);
        } else {
            // Android 12 及以下
            requestPermissions(activity, callback, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * 写入存储权限
     *
     * @param activity Activity
     * @param callback 成功回调
     */
    public static void requestWriteStorage(FragmentActivity activity, final PermissionGrantedCallback callback) {
        // From API 30 (R) no request is made and the callback runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+ 直接回调成功
            callback.onGranted();
        } else {
            // Android 10 及以下
            requestPermissions(activity, callback, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }


    /**
     * 蓝牙权限请求（兼容 Android 12+）
     *
     * @param activity Activity
     * @param callback 成功回调
     */
    public static void requestBluetoothPermissions(FragmentActivity activity, PermissionGrantedCallback callback) {
        // Greater than R means API 31 and up, where the three Bluetooth permissions are requested;
        // older versions request coarse and fine location instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            requestPermissions(activity, callback,
                    PERMISSION_BLUETOOTH_SCAN,
                    PERMISSION_BLUETOOTH_ADVERTISE,
                    PERMISSION_BLUETOOTH_CONNECT
            );
        } else {
            requestPermissions(activity, callback, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }
}
