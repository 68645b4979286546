/*
 * Sets the Facebook application id from the loaded app config, when there is one, and then starts
 * the SDK on the application context.
 */
package app.common.ui;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.quatatix.smart.core.databean.ConfigBean;

import app.config.AppConfig;

/**
 * Starts the Facebook SDK with the app id from the app config's third-login settings.
 */
public class AppInitializer {

    public static void initialize(Context context) {
        ConfigBean config = AppConfig.getConfig();
        if (config != null) {
            FacebookSdk.setApplicationId(config.getThirdLoginConfig().getFaceBookId());
        }
        // This runs even when no config is loaded yet, in which case the SDK starts without an id
        // being set here.
        FacebookSdk.sdkInitialize(context.getApplicationContext());
    }
}
