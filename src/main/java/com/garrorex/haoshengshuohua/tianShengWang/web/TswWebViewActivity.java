/*
 * Builds the whole screen from one WebView created in code. JavaScript and DOM storage are turned
 * on so script-driven pages work, and a plain WebViewClient keeps followed links inside this view.
 */
package com.garrorex.haoshengshuohua.tianShengWang.web;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 天声网的网页：加载 Intent 里的 "url"，返回键先在网页里后退
 */
public class TswWebViewActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        // A missing or empty extra skips loading and leaves a blank view.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView belongs to this activity alone, so it is destroyed along with it.
        webView.destroy();
        super.onDestroy();
    }
}
