/*
 * Static holder tied to the application context. init records that context and registers lifecycle
 * callbacks that keep activities in creation order, and the other getters read through context.
 * Manifest meta-data is fetched from the PackageManager on every call, and a missing block yields
 * an empty Bundle, so each getter's default applies. Many methods are aliases returning the app's
 * icon, name or version, so one place decides them all.
 */
package app.common.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;

/**
 * App-wide facts about the running app: its name, icon, version and shipped settings, and the
 * stack of open activities. init must run first; MainApplication and every launcher call it.
 * <p>
 * Shipped settings are read from the application's meta-data in the manifest: HOT_MODEL_STYLE
 * (home style, default 0), CHANNEL and TENANT_ID. The system property "hotModelStyle" overrides
 * HOT_MODEL_STYLE, so a start command can pick the home.
 */
public class ActivityHelper {

    /**
     * Always the application context, so holding it statically keeps no screen alive.
     */
    public static Context context;
    /**
     * Open activities, oldest first, kept by the lifecycle callbacks registered in init.
     */
    public static List<Activity> activities = new ArrayList<>();
    public static boolean needRefresh;

    /**
     * Only the first call for an application registers; later calls (one per launcher) find it
     * already set.
     */
    public static void init(Context ctx) {
        Context application = ctx.getApplicationContext();
        // Compared by identity: the same application returns here, and a different one replaces
        // context and starts an empty stack.
        if (application == context) {
            return;
        }
        context = application;
        // Emptied before registering. The cast below needs the application context to be an
        // Application object.
        activities.clear();
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Added on create and removed on destroy only, so paused and stopped activities
                // stay listed until they are destroyed.
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public static void prepareActivity(Activity activity) {
        // An activity works here because init uses its application context.
        init(activity);
    }

    /**
     * Finishes every open activity except the given one.
     */
    public static void clearStack(Activity activity) {
        // Loops over a copy, because a finish may lead to onActivityDestroyed removing entries
        // from activities during the loop. Passing null finishes every activity.
        for (Activity open : new ArrayList<>(activities)) {
            if (open != activity) {
                open.finish();
            }
        }
    }

    public static void openAppDetailSettings(Context context) {
        PermissionHelper.openAppDetailSettings(context);
    }

    public static void setNeedRefresh(boolean refresh) {
        needRefresh = refresh;
    }

    /**
     * 首页样式：0 live，1 体脂秤，2/3 跳绳，4 身高尺，其它 心情工具
     */
    public static int getHotModelStyle() {
        String style = System.getProperty("hotModelStyle");
        if (style != null) {
            // parseInt throws NumberFormatException on a non-numeric value, so the property must
            // be a plain integer; for example "4" picks the ruler home.
            return Integer.parseInt(style);
        }
        return getMetaData().getInt("HOT_MODEL_STYLE", 0);
    }

    public static String getChannel() {
        // A missing CHANNEL gives an empty string.
        return getMetaData().getString("CHANNEL", "");
    }

    public static String getTenantId() {
        // No default is given, so a missing TENANT_ID, or one stored as a number, gives null.
        return getMetaData().getString("TENANT_ID");
    }

    public static Bundle getMetaData() {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached on a failed lookup or missing meta-data; the empty Bundle makes every getter
        // fall back to its default.
        return new Bundle();
    }

    public static String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The school (tenant) name shown as the official source is the app's own name.
     */
    public static String getSchoolName() {
        return getAppName();
    }

    public static String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // getVersionName returns this same null.
            return null;
        }
    }

    public static String getVersionName() {
        return getAppVersion();
    }

    /**
     * The app icon's resource id; logo, share thumbnail, QR logo and official avatar all use it.
     */
    public static int getAppIconRes() {
        return context.getApplicationInfo().icon;
    }

    public static int getAppLogo() {
        return getAppIconRes();
    }

    public static int getLogoResId() {
        return getAppIconRes();
    }

    public static int getLogoResourceId() {
        return getAppIconRes();
    }

    public static int getQrLogoResId() {
        return getAppIconRes();
    }

    public static int getShareThumbRes() {
        return getAppIconRes();
    }

    public static int getDefaultAvatarRes() {
        return getAppIconRes();
    }

    /**
     * The app icon drawn into a bitmap, so adaptive and vector icons work too.
     */
    public static Bitmap getAppIcon() {
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        // A drawable with no intrinsic size reports -1, so each side is clamped to at least 1
        // pixel, because createBitmap rejects sizes of zero or below.
        int width = Math.max(icon.getIntrinsicWidth(), 1);
        int height = Math.max(icon.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without bounds the drawable would paint into an empty rectangle.
        icon.setBounds(0, 0, width, height);
        icon.draw(canvas);
        return bitmap;
    }

    public static Bitmap getLogoBitmap() {
        return getAppIcon();
    }

    /**
     * QR code of the share link from the share config, with the app icon in the middle; null
     * while there is no link.
     */
    public static Bitmap generateQrCode() {
        // Passes 400 and black to BitmapUtils; a fresh icon bitmap is drawn for each QR code.
        return BitmapUtils.transformBitmap(AppConfig.getShareUrl(), 400, Color.BLACK, getAppIcon());
    }

    public static Bitmap getQrCodeBitmap() {
        return generateQrCode();
    }

    /**
     * The ruler home (style 4) lists the logged-in user first as member "0", so its screens always
     * have a current member; the other homes list only the server's members and ask for one first.
     */
    public static boolean isSelfMemberShown() {
        // Reads the style on each call, so the system property override applies here too.
        return getHotModelStyle() == 4;
    }

    /**
     * The app has no feed to post a share to.
     */
    public static boolean isDynamicEnabled() {
        return false;
    }
}
