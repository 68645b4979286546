/*
 * Application entry point: once the base context is attached, onCreate registers locale handling,
 * hands itself to SmartConfig, and initialises the activity and permission helpers.
 */
package app.core;

import android.app.Application;
import android.content.Context;

import app.common.ui.ActivityHelper;
import app.common.ui.PermissionHelper;
import app.locale.LocaleHelper;

import data.SmartConfig;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LocaleHelper.register(this);
        SmartConfig.setApplication(this);
        ActivityHelper.init(this);
        PermissionHelper.initPermissionMaps(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context in a localized one before the framework attaches it.
        super.attachBaseContext(LocaleHelper.getLocalizedContext(base));
    }
}
