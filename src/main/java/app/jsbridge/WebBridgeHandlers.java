/*
 * Exposes native actions to a web page through a JsBridge. registerHandlers installs a
 * "callComponent" handler and a "backPage" handler: the first dispatches on componentName and
 * actionName from a JSON payload, and the second closes the hosting activity. Both reply through
 * the callback the bridge passes in. The web view taken at construction supplies the context for
 * starting or finishing activities. onPageResume sends a lifecycle event the other way, into the
 * page.
 */
package app.jsbridge;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.quatatix.smart.core.ui.ArticleDetailActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import data.SmartConfig;
import app.common.ui.ActivityHelper;

public class WebBridgeHandlers {

    public JsBridge bridge;
    public WebView webView;
    public boolean pageLoaded = false;
    public String pageUrl;

    /**
     * The web view is read from the bridge once here, so the bridge must already hold it.
     */
    public WebBridgeHandlers(@NonNull JsBridge bridge, String pageUrl) {
        this.bridge = bridge;
        this.webView = bridge.webView;
        this.pageUrl = pageUrl;
    }

    /**
     * Replies with a JSON object carrying the status code and message. If filling the object
     * fails, the empty object is still sent, so the caller always gets an answer. A null callback
     * gets no reply.
     */
    public static void sendStatus(JsBridge.JsCallback callback, String code, String msg) {
        if (callback != null) {
            JSONObject data = new JSONObject();
            try {
                data = new JSONObject();
                data.put("status", code);
                data.put("msg", msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onResult(data.toString());
        }
    }

    public void onPageResume() {
        // Calls the page-side handler with no payload.
        this.bridge.callHandler("onPageResume");
    }

    public void registerHandlers() {
        this.bridge.registerHandler("callComponent", new JsBridge.JsHandler() {
            @Override
            public void handle(Object data, JsBridge.JsCallback callback) {
                if (data != null) {
                    try {
                        // A payload that is not a JSON object throws here and is caught below, so
                        // the page gets no reply.
                        JSONObject json = new JSONObject(data.toString().trim());
                        String componentName = json.optString("componentName");
                        String actionName = json.optString("actionName");
                        JSONObject params = json.optJSONObject("params");
                        // Missing keys come back from optString as empty strings, which match no
                        // branch. Unknown components or actions therefore also get no reply.
                        if (componentName != null && actionName != null) {
                            if (componentName.equals("login")) {
                                if(actionName.equals("getLoginInfo")) {
                                    Map<String, Object> loginMap = new HashMap<>();
                                    loginMap.put("client", "android");
                                    loginMap.put("channel", ActivityHelper.getChannel());
                                    loginMap.put("appVersion", ActivityHelper.getAppVersion());
                                    // User fields are added only when a login exists. Otherwise
                                    // the page receives only client, channel and appVersion.
                                    if (SmartConfig.getLogin() != null) {
                                        loginMap.put("userId", SmartConfig.getLogin().getUserId());
                                        loginMap.put("userToken", SmartConfig.getLogin().getToken());
                                        loginMap.put("mobileBind", SmartConfig.getLogin().getMobileBind());
                                    }
                                    // The login map is serialized first and then nested as a
                                    // string, so the page sees data.login as JSON text it must
                                    // parse again.
                                    String login = JSON.toJSONString(loginMap);
                                    Map<String, String> dataMap = new HashMap<>();
                                    dataMap.put("login", login);
                                    Map<String, Object> responseMap = new HashMap<>();
                                    responseMap.put("data", dataMap);
                                    responseMap.put("success", true);
                                    responseMap.put("code", 0);
                                    String response = JSON.toJSONString(responseMap);
                                    callback.onResult(response);
                                }

                            }
                            else if (componentName.equals("web")) {
                                if (actionName.equals("gotoArticleDetail") && params != null) {
                                    // getString and getInt throw when title, url or shareAllow is
                                    // absent. In that case the activity is not started and no
                                    // reply is sent.
                                    String title = params.getString("title");
                                    String url = params.getString("url");
                                    int shareAllow = params.getInt("shareAllow");
                                    // Any nonzero shareAllow, such as 1 or 2, enables sharing, and
                                    // 0 disables it.
                                    ArticleDetailActivity.startArticleShared(webView.getContext(), title, url, shareAllow != 0);
                                    Map<String, Object> responseMap = new HashMap<>();
                                    responseMap.put("success", true);
                                    responseMap.put("code", 0);
                                    String response = JSON.toJSONString(responseMap);
                                    callback.onResult(response);
                                }

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        this.bridge.registerHandler("backPage", new JsBridge.JsHandler() {
            @Override
            public void handle(Object data, JsBridge.JsCallback callback) {
                // The status "1" reply goes out before finish is called. When the context is not
                // an activity, the call gets no reply and nothing closes.
                if (webView.getContext() instanceof Activity) {
                    sendStatus(callback, "1", "成功");
                    ((Activity) webView.getContext()).finish();
                }
            }
        });
    }


}
