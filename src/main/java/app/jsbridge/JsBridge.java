package app.jsbridge;

import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebViewClient that joins the page's JavaScript and the app, in the WebViewJavascriptBridge way:
 * the page calls WebViewJavascriptBridge.callHandler(name, data, callback), queues the message and
 * loads "wvjbscheme://__WVJB_QUEUE_MESSAGE__"; the app then fetches the queue, runs the handler
 * registered under that name and sends its answer back to the page's callback.
 * Messages the app sends before the page is ready wait until onPageFinished.
 */
public class JsBridge extends WebViewClient {

    private static final String SCHEME = "wvjbscheme://";
    private static final String QUEUE_HAS_MESSAGE = "__WVJB_QUEUE_MESSAGE__";
    private static final String BRIDGE_LOADED = "__BRIDGE_LOADED__";

    // 注入页面的桥接脚本; it does nothing if the page already has the bridge
    private static final String BRIDGE_JS = "(function() {"
            + "if (window.WebViewJavascriptBridge) { return; }"
            + "var sendQueue = [];"
            + "var handlers = {};"
            + "var callbacks = {};"
            + "var uniqueId = 1;"
            + "var frame = document.createElement('iframe');"
            + "frame.style.display = 'none';"
            + "document.documentElement.appendChild(frame);"
            + "function send(message) {"
            + "  sendQueue.push(message);"
            + "  frame.src = '" + SCHEME + QUEUE_HAS_MESSAGE + "';"
            + "}"
            + "window.WebViewJavascriptBridge = {"
            + "  registerHandler: function(name, handler) { handlers[name] = handler; },"
            + "  callHandler: function(name, data, callback) {"
            + "    if (typeof data == 'function') { callback = data; data = null; }"
            + "    var message = { handlerName: name, data: data };"
            + "    if (callback) {"
            + "      var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();"
            + "      callbacks[callbackId] = callback;"
            + "      message.callbackId = callbackId;"
            + "    }"
            + "    send(message);"
            + "  },"
            + "  _fetchQueue: function() { var queue = sendQueue; sendQueue = []; return queue; },"
            + "  _handleMessageFromObjC: function(message) {"
            + "    setTimeout(function() {"
            + "      if (message.responseId) {"
            + "        var callback = callbacks[message.responseId];"
            + "        if (callback) { delete callbacks[message.responseId]; callback(message.responseData); }"
            + "        return;"
            + "      }"
            + "      var handler = handlers[message.handlerName];"
            + "      if (handler) {"
            + "        handler(message.data, function(responseData) {"
            + "          if (message.callbackId) { send({ responseId: message.callbackId, responseData: responseData }); }"
            + "        });"
            + "      }"
            + "    });"
            + "  }"
            + "};"
            + "var waiting = window.WVJBCallbacks;"
            + "delete window.WVJBCallbacks;"
            + "if (waiting) { for (var i = 0; i < waiting.length; i++) { waiting[i](window.WebViewJavascriptBridge); } }"
            + "})();";

    public WebView webView;
    private final Map<String, JsHandler> handlers = new HashMap<>();
    // null once the page has the bridge
    private List<JSONObject> startupMessages = new ArrayList<>();

    public JsBridge(WebView webView) {
        this.webView = webView;
    }

    public void registerHandler(String handlerName, JsHandler handler) {
        handlers.put(handlerName, handler);
    }

    /**
     * Calls the page's handler of that name, with no data and no answer expected.
     */
    public void callHandler(String handlerName) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(SCHEME)) {
            if (url.contains(BRIDGE_LOADED)) {
                injectBridge();
            } else if (url.contains(QUEUE_HAS_MESSAGE)) {
                flushMessageQueue();
            }
            return true;
        }
        // 其他地址由WebView自己加载
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        injectBridge();
        if (startupMessages != null) {
            List<JSONObject> messages = startupMessages;
            startupMessages = null;
            for (JSONObject message : messages) {
                dispatchMessage(message);
            }
        }
    }

    private void injectBridge() {
        webView.evaluateJavascript(BRIDGE_JS, null);
    }

    private void dispatchMessage(JSONObject message) {
        // A JSON object is a valid script literal, so it goes in as is.
        webView.evaluateJavascript("WebViewJavascriptBridge._handleMessageFromObjC(" + message.toString() + ");", null);
    }

    private void flushMessageQueue() {
        webView.evaluateJavascript("WebViewJavascriptBridge._fetchQueue();", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                handleMessages(value);
            }
        });
    }

    /**
     * Runs each message of the page's queue (a JSON array) through its registered handler. A message
     * with a callbackId gets a callback that sends the handler's answer back as its responseData.
     */
    public void handleMessages(String queue) {
        if (queue == null || queue.equals("null")) {
            return;
        }
        try {
            JSONArray messages = new JSONArray(queue);
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                final String callbackId = message.optString("callbackId", null);
                JsCallback callback = null;
                if (callbackId != null) {
                    callback = new JsCallback() {
                        @Override
                        public void onResult(String data) {
                            JSONObject response = new JSONObject();
                            try {
                                response.put("responseId", callbackId);
                                response.put("responseData", data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dispatchMessage(response);
                        }
                    };
                }
                JsHandler handler = handlers.get(message.optString("handlerName"));
                if (handler != null) {
                    handler.handle(message.isNull("data") ? null : message.opt("data"), callback);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面调用的处理者; data is the page's data (a JSONObject, a String or null).
     */
    public interface JsHandler {
        void handle(Object data, JsCallback callback);
    }

    /**
     * Sends an answer back to the page's callback.
     */
    public interface JsCallback {
        void onResult(String data);
    }
}
