/*
 * Talks to WeChat through the OpenSDK IWXAPI kept in api. Auth requests for login or binding carry
 * a state string. Shares wrap an image or a webpage in a WXMediaMessage with a scaled thumbnail
 * and send it to a chat or the timeline. Mini program launches go through the same api.
 */
package app.common.ui;

import android.content.Context;
import android.graphics.Bitmap;

import com.quatatix.smart.core.databean.ConfigBean;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config.AppConfig;

/**
 * 微信登录、绑定、分享和打开小程序。
 * The WeChat app id is the weChatId of the app config's third-login settings. register must run
 * before any other call; WXEntryActivity hands its intents to api.
 */
public class WeChatShare {

    public static IWXAPI api;

    public static void register(Context context) {
        String appId = getAppId();
        // If the config is not loaded yet, the app id is null here, and the api is created and
        // registered with that null id.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
    }

    /**
     * Null until the config has been loaded once.
     */
    public static String getAppId() {
        ConfigBean config = AppConfig.getConfig();
        if (config == null) {
            return null;
        }
        // Once the config exists, its third-login settings must be present or this line throws.
        return config.getThirdLoginConfig().getWeChatId();
    }

    /**
     * The state comes back in WXEntryActivity and marks the answer as a login.
     */
    public static void sendLoginRequest() {
        sendAuthRequest("wechat_login_smart");
    }

    public static void sendBindRequest() {
        sendAuthRequest("wechat_bind_smart");
    }

    public static void sendAuthRequest(String state) {
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for the user's profile rather than only the basic login scope.
        req.scope = "snsapi_userinfo";
        req.state = state;
        api.sendReq(req);
    }

    public static void shareImageToSession(Bitmap bitmap) {
        shareImage(bitmap, SendMessageToWX.Req.WXSceneSession);
    }

    public static void shareImageToTimeline(Bitmap bitmap) {
        shareImage(bitmap, SendMessageToWX.Req.WXSceneTimeline);
    }

    public static void shareImage(Bitmap bitmap, int scene) {
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        // WeChat limits the thumbnail to 32 KB
        message.setThumbImage(Bitmap.createScaledBitmap(bitmap, 150, 150 * bitmap.getHeight() / bitmap.getWidth(), true));
        sendMessage(message, "img", scene);
    }

    public static void shareWebpageToSession(String description, String title, String url, Bitmap thumb) {
        shareWebpage(description, title, url, thumb, SendMessageToWX.Req.WXSceneSession);
    }

    public static void shareWebpageToTimeline(String description, String title, String url, Bitmap thumb) {
        shareWebpage(description, title, url, thumb, SendMessageToWX.Req.WXSceneTimeline);
    }

    public static void shareWebpage(String description, String title, String url, Bitmap thumb, int scene) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = description;
        // The webpage thumbnail is always scaled to 150x150, whatever the shape of thumb.
        message.setThumbImage(Bitmap.createScaledBitmap(thumb, 150, 150, true));
        sendMessage(message, "webpage", scene);
    }

    public static void sendMessage(WXMediaMessage message, String type, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is the type followed by the millisecond time, which keeps each
        // request's tag distinct and shows its kind.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        // scene picks the target: WXSceneSession sends to a chat and WXSceneTimeline posts to the
        // timeline.
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * Opens the released mini program whose original id (gh_...) is given.
     */
    public static void launchMiniProgram(String userName) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        // This always opens the released build of the mini program, never a test or preview build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
