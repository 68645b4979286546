/*
 * Shows a web page inside the app. A caller passes a title and an address as intent extras through
 * start or startWithShare. initData applies them, configures the WebView, installs the
 * link-routing client and its bridge handlers, and then loads the page. The client decides for
 * each link whether the page loads in place or goes to an outside app (dialer, mail, payment, any
 * unknown scheme), and downloads are also handed to an outside app. The handler object built on
 * the client is kept in jsBridge and is told when the screen becomes visible again.
 */
package com.quatatix.smart.core.ui;

import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import core.R;
import app.dialog2.ShareCardDialog;
import app.jsbridge.JsBridge;
import app.jsbridge.WebBridgeHandlers;
import app.utils.LogUtil;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class SmartWebViewActivity extends BaseActivity {
    private final String TAG = "SmartWebViewActivity";
    private TextView titleView;
    public WebView webView;
    /**
     * The client created in setupWebViewClient. It routes link clicks and is also the object
     * handed to the bridge handlers.
     */
    private JsBridge webViewClient;
    /**
     * Handler set built on webViewClient. It stays null until setupWebViewClient runs, so onResume
     * depends on initData having already run.
     */
    private WebBridgeHandlers jsBridge;
    /**
     * Address from the launch intent. It keeps the launched value even after the page navigates
     * elsewhere, and it is what the share button sends.
     */
    private String url;
    private ImageView shareButton;


    @Override
    public int getLayoutId() {
        return R.layout.activity_smart_web_view;
    }

    /**
     * Opens the page without a share button, because initData reads the missing share extra as
     * false.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, SmartWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Same extras as start plus the share flag, which decides whether initData shows and wires the
     * share button.
     */
    public static void startWithShare(Context context, String title, String url, boolean isWithShare) {
        Intent intent = new Intent(context, SmartWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("share", isWithShare);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        boolean share = intent.getBooleanExtra("share", false);
        // The share button is only made visible and given a listener when the launcher asked for
        // it. Otherwise it keeps whatever visibility the layout gives it.
        if (share) {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The description is always passed empty here, and the link is the launched
                    // address from getUrl rather than the page currently shown.
                    showShareDialog(title, "", getUrl());
                }
            });
        }
        titleView.setText(title);
        // Settings and the client are set before loadUrl so that JavaScript, the extended user
        // agent and link routing already apply to the first page.
        configureWebSettings();
        setupWebViewClient();
        // Downloads are not fetched inside the WebView. The address is offered to any app that can
        // browse it, and a parse or launch failure, including no matching app, is only logged.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {

                Uri uri;
                try {
                    uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    SmartWebViewActivity.this.startActivity(intent);
                } catch (Exception e) {
                    LogUtil.logErrorWithTag(TAG, e.getLocalizedMessage());
                }
            }
        });
        webView.loadUrl(processUrl(url));
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 通知页面重新可见
        jsBridge.onPageResume();
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void initViews() {
        backIcon = (ImageView) findViewById(R.id.back_icon);
        titleView = (TextView) findViewById(R.id.title_view);
        webView = (WebView) findViewById(R.id.web_view);
        shareButton = (ImageView) findViewById(R.id.btn_share);
    }

    public void configureWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);       //是否支持HTML的"viewport"标签或者使用wide viewport
        settings.setLoadWithOverviewMode(true);  //是否允许WebView度超出以概览方式载入页面
        settings.setSupportZoom(false);        //是否支持屏幕缩放
        settings.setBuiltInZoomControls(true);   //设置是否支持变焦
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setGeolocationEnabled(true);
        // Appends a marker to the stock user agent so loaded pages can tell they run inside this
        // app.
        String ua = settings.getUserAgentString();
        settings.setUserAgentString(ua + " brandapp/android");
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setVerticalScrollBarEnabled(false);
    }

    /**
     * Returns the address unchanged. Because it is public and overridable, a subclass can rewrite
     * the address before the first load in initData.
     */
    public String processUrl(String url) {
        return url;
    }


    private void showShareDialog(String title, String describe, String link) {
        ShareCardDialog cardDialog = new ShareCardDialog(this);
        cardDialog.setShareContent(title, describe, link);
        cardDialog.show();
    }

    /**
     * Wraps the client in WebBridgeHandlers and registers its handlers, so it must run after
     * webViewClient has been created.
     */
    private void initJsBridge(JsBridge webViewClient) {
        jsBridge = new WebBridgeHandlers(webViewClient, "0");
        jsBridge.registerHandlers();
    }

    private void setupWebViewClient() {

        webViewClient = new JsBridge(webView) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    try {
                        Intent dialIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                        SmartWebViewActivity.this.startActivity(dialIntent);
                    } catch (Exception ex) {

                        LogUtil.logErrorWithTag(TAG, ex.getMessage());
                    }
                    return true;
                } else if (url.startsWith("mailto:")) {
                    try {
                        Intent actionViewIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));

                        SmartWebViewActivity.this.startActivity(actionViewIntent);

                    } catch (ActivityNotFoundException ex) {
                        LogUtil.logErrorWithTag(TAG, ex.getMessage());

                    }
                    return true;
                } else if (url.startsWith("wvjbscheme:")) {
                    return super.shouldOverrideUrlLoading(view, url);

                } else if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    SmartWebViewActivity.this.startActivity(intent);
                    return true;
                } else if (url.startsWith("wx.tenpay")) {
                    // The address is reloaded in this same WebView with a Referer header added,
                    // and the original navigation is consumed.
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "m.shop.example");
                    view.loadUrl(url, extraHeaders);
                    return true;
                } else if (URLUtil.isValidUrl(url)) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                LogUtil.logError("ACTION_VIEW :" + Uri.parse(url));
                try {
                    Intent actionViewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    SmartWebViewActivity.this.startActivity(actionViewIntent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                ;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        };
        // The client is installed before initJsBridge so that the handlers attach to the same
        // instance the WebView uses.
        webView.setWebViewClient(webViewClient);
        initJsBridge(webViewClient);
    }
}
