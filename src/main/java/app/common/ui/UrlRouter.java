/*
 * Opens a link by starting the app's web view screen; the start method takes the title before the
 * url.
 */
package app.common.ui;

import android.content.Context;

import com.quatatix.smart.core.ui.SmartWebViewActivity;

public class UrlRouter {

    /**
     * Opens the link in the app's web view under the given title.
     */
    public static void openUrl(Context context, String url, String title) {
        SmartWebViewActivity.start(context, title, url);
    }
}
