/*
 * Decides how an incoming link is opened: it reads the page and innerJump query parameters and
 * either opens one of four native tool screens through ToolNavigator or hands the whole link to
 * SmartWebViewActivity.
 */
package app.deeplink;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.quatatix.smart.core.ui.SmartWebViewActivity;

import app.navigation.ToolNavigator;

public class DeepLinkRouter {

    /**
     * 判断url链接是否需要内跳
     *
     * @param activity 当前上下文
     * @param url      需要跳转的链接
     */
    public static boolean route(Context activity, String url) {
        String page = getQueryParam(url, "page");
        String innerJump = getQueryParam(url, "innerJump");
        // A link with neither parameter is treated as plain web content.
        if (page == null && innerJump == null) {
            SmartWebViewActivity.start(activity, "", url);
            return true;
        }
        // Only innerJump equal to "1" picks a native screen. Any other value, or none, opens the
        // web view even when page is set. That branch casts the context to Activity, and an
        // unknown page there returns false.
        if ("1".equals(innerJump)) {
            if ("drinkToolPage".equals(page)) {
                ToolNavigator.openDrinkTool((Activity) activity);
            } else if ("menstruationToolPage".equals(page)) {
                ToolNavigator.openMenstruationTool((Activity) activity);
            } else if ("feelToolPage".equals(page)) {
                ToolNavigator.openFeelTool((Activity) activity);
            } else if ("sleepToolPage".equals(page)) {
                ToolNavigator.openSleepTool((Activity) activity);
            } else {
                return false;
            }
            return true;
        } else {
            SmartWebViewActivity.start(activity, "", url);
            return true;
        }
    }

    public static String getQueryParam(String url, String key) {
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter(key);
    }
}
