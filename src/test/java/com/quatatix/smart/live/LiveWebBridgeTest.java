/*
 * Opens a web tool from the live home and plays the page's side of the JsBridge exchange, checking
 * what the app does with each message. openWebTool brings up the SmartWebViewActivity, and
 * pageSends pushes one message queue through the WebView's shadow. It returns the script the app
 * evaluated last, which a test parses or ignores. The scanner test stands apart and starts the
 * scanner screen on its own.
 */
package com.quatatix.smart.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.quatatix.smart.core.ui.ArticleDetailActivity;
import com.quatatix.smart.core.ui.ScannerActivity;
import com.quatatix.smart.core.ui.SmartWebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * A web tool's page talking to the app through JsBridge. Robolectric's WebView runs no JavaScript, so
 * each test plays the page's WebViewJavascriptBridge at its Java boundary: the wvjbscheme:// link the
 * page loads, then the queue the app fetches with evaluateJavascript; the answer is the script the app
 * evaluates back.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWebBridgeTest {

    /** From the live home's tools strip to the web page of a tool without an inner jump. */
    private LiveSteps openWebTool() {
        LiveSteps steps = new LiveSteps().startHome();
        // This tool opens in the app's own web page, and two seconds let that page start.
        steps.tap("Health tips").run(2);
        assertEquals(SmartWebViewActivity.class, steps.driver.current.getClass());
        return steps;
    }

    /** Sends the page's message queue (a JSON array) as the page's bridge does; returns the app's last script. */
    private static String pageSends(LiveSteps steps, String queue) {
        WebView webView = ((SmartWebViewActivity) steps.driver.current).webView;
        ShadowWebView shadow = shadowOf(webView);
        // The client must claim the queue link by returning true; the app then asks the page for
        // its queue by evaluating _fetchQueue.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "wvjbscheme://__WVJB_QUEUE_MESSAGE__"));
        assertEquals("WebViewJavascriptBridge._fetchQueue();", shadow.getLastEvaluatedJavascript());
        // Handing the queue to that evaluation's callback plays the page returning it; whatever
        // script the app evaluates last after this is taken as its answer, and if a handler
        // evaluates nothing, the fetch script is still the last one.
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(queue);
        return shadow.getLastEvaluatedJavascript();
    }

    @Test
    public void getLoginInfoAnswersTheUsersToken() throws Exception {
        LiveSteps steps = openWebTool();
        // The callbackId is one the page makes up; the answer must echo it as responseId.
        String answer = pageSends(steps, "[{\"handlerName\":\"callComponent\",\"callbackId\":\"cb_1_1\","
                + "\"data\":{\"componentName\":\"login\",\"actionName\":\"getLoginInfo\"}}]");
        String prefix = "WebViewJavascriptBridge._handleMessageFromObjC(";
        assertTrue(answer, answer.startsWith(prefix));
        // lastIndexOf finds the call's closing parenthesis, so parentheses inside the JSON do not
        // cut the message short.
        JSONObject message = new JSONObject(answer.substring(prefix.length(), answer.lastIndexOf(')')));
        assertEquals("cb_1_1", message.getString("responseId"));
        // responseData holds JSON as a string, and data.login is again a JSON string, so each
        // layer is parsed once more.
        JSONObject response = new JSONObject(message.getString("responseData"));
        JSONObject login = new JSONObject(response.getJSONObject("data").getString("login"));
        // steps.login is the login startHome made, so the token must be that user's.
        assertEquals(steps.login.getToken(), login.getString("userToken"));
    }

    @Test
    public void gotoArticleDetailOpensTheArticle() {
        LiveSteps steps = openWebTool();
        pageSends(steps, "[{\"handlerName\":\"callComponent\",\"callbackId\":\"cb_2_1\",\"data\":{\"componentName\":\"web\","
                + "\"actionName\":\"gotoArticleDetail\",\"params\":{\"title\":\"Sleep well\","
                + "\"url\":\"https://m.example/a/1\",\"shareAllow\":0}}}]");
        // The article screen starts after the message is handled; two seconds let it become
        // current.
        steps.run(2);
        assertEquals(ArticleDetailActivity.class, steps.driver.current.getClass());
        assertEquals("https://m.example/a/1", steps.driver.current.getIntent().getStringExtra("url"));
    }

    @Test
    public void backPageClosesThePage() {
        LiveSteps steps = openWebTool();
        pageSends(steps, "[{\"handlerName\":\"backPage\",\"callbackId\":\"cb_3_1\"}]");
        // No run is needed, because finish() marks the activity as finishing at once.
        assertTrue(steps.driver.current.isFinishing());
    }

    @Test
    public void scannerReturnsTheDecodedCodeAsQrcodeContent() {
        // A fresh LiveSteps with no startHome starts the scanner directly, without login or home.
        ScannerActivity scanner = (ScannerActivity) new LiveSteps().driver.start(ScannerActivity.class);
        assertFalse("the camera opened", scanner.isFinishing());
        // the code a camera frame decoded goes to the delegate the scan view was given
        QRCodeView.Delegate delegate = ReflectionHelpers.getField(scanner.smartScanView, "mDelegate");
        delegate.onScanQRCodeSuccess("class:4711");
        assertTrue(scanner.isFinishing());
        // The code goes back to the caller as RESULT_OK with a qrcodeContent extra, and the
        // scanner finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals("class:4711", result.getStringExtra("qrcodeContent"));
    }
}
