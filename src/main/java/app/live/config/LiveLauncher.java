/*
 * Leaves single-app mode, opens the live module's main screen and finishes the calling activity so
 * it leaves the back stack.
 */
package app.live.config;

import android.app.Activity;
import android.content.Intent;

import app.config.AppConfig;

import com.quatatix.smart.live.activity.MainActivity;

public class LiveLauncher {

    public static void launchMain(Activity activity) {
        AppConfig.setSingleApp(false);
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
