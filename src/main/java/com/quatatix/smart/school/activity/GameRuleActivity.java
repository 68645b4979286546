/*
 * Shows the HTML passed in the "rule" extra inside a WebView, and sets up the view before loading
 * so that script and link handling apply from the first page.
 */
package com.quatatix.smart.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.R;
import app.base.BaseActivity;

/**
 * 对决规则
 */
public class GameRuleActivity extends BaseActivity {

    public WebView ruleWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_rule;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 取规则展示
        setupWebView();

        Intent intent = getIntent();
        // With a null base URL, relative links and images in the HTML have nothing to resolve
        // against.
        String rule = intent.getStringExtra("rule");
        // HTML comes from the "rule" extra and is loaded as-is, without percent-decoding.
        ruleWebView.loadDataWithBaseURL(null, rule, "text/html", "UTF-8", null);
    }

    @Override
    public void initViews() {
        ruleWebView = findViewById(R.id.web_view);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListeners() {

    }

    public final void setupWebView() {
        // 允许WebView使用Javascript
        WebSettings settings = ruleWebView.getSettings();
        // JavaScript is enabled, and the default WebViewClient set next keeps link navigation
        // inside this WebView instead of handing it to another app.
        settings.setJavaScriptEnabled(true);
        // 允许网页套件在当前WebView中打开
        ruleWebView.setWebViewClient(new WebViewClient());
    }
}
