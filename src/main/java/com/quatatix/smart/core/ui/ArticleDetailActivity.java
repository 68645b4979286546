/*
 * Shows an article page in the inherited web-view screen. The two static starters put the title
 * and url, and in the second a share flag, into Intent extras under plain string keys, so any
 * reader must use the same spelling. The two overrides make sure each url carries channel and
 * tenant query parameters before it is used.
 */
package com.quatatix.smart.core.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.common.ui.ActivityHelper;

public class ArticleDetailActivity extends SmartWebViewActivity {

    public static void startArticle(Context context, String titleText, String articleUrl) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("title", titleText);
        intent.putExtra("url", articleUrl);
        context.startActivity(intent);
    }

    /**
     * Same as startArticle plus a boolean under "share"; startArticle leaves that extra absent.
     */
    public static void startArticleShared(Context context, String titleText, String articleUrl, boolean isShared) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("title", titleText);
        intent.putExtra("url", articleUrl);
        intent.putExtra("share", isShared);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getUrl() {
        // Starts from the web view's current url rather than from the extra, then applies the same
        // steps as processUrl.
        String targetUrl = webView.getUrl();

        String channelParam = "&channel=" + ActivityHelper.getChannel();
        if (!targetUrl.contains(channelParam)) {
            targetUrl = targetUrl.replace("#/", "") + channelParam;
        }
        String tenantParam = "&tenantId=" + ActivityHelper.getTenantId();
        if (!targetUrl.contains(tenantParam)) {
            targetUrl = targetUrl.replace("#/", "") + tenantParam;
        }

        return targetUrl;
    }

    @Override
    public String processUrl(String targetUrl) {
        String channelParam = "&channel=" + ActivityHelper.getChannel();
        if (!targetUrl.contains(channelParam)) {
            targetUrl = targetUrl.replace("#/", "") + channelParam;
        }
        String tenantParam = "&tenantId=" + ActivityHelper.getTenantId();
        if (!targetUrl.contains(tenantParam)) {
            targetUrl = targetUrl.replace("#/", "") + tenantParam;
        }

        return targetUrl;
    }

}
