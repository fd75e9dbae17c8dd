/*
 * A WebView that configures itself in its constructor. It adds a 3dp horizontal ProgressBar across
 * the top and turns on JavaScript, DOM storage and a wide viewport with overview mode. Every URL
 * decision is handed to WebViewUtil.shouldOverrideUrlLoading.
 */
package com.garrorex.haoshengshuohua.ui.activity.web;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.garrorex.haoshengshuohua.utils.WebviewUtil.WebViewUtil;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页控件：开启 JS 与本地存储，http 链接留在本页打开，顶部带加载进度条（页面的 WebChromeClient 更新它）。
 */
public class X5WebView extends WebView {
    /**
     * Public so the hosting activity's chrome client can set its progress and hide it.
     */
    public ProgressBar progressBar;

    public X5WebView(Context context) {
        // Delegates so that both constructors run the same setup.
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Converts 3dp to pixels for the screen density; at density 3 this is 9px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        // Placed at (0, 0) and full width, so it sits over the top edge of the page.
        addView(progressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                // The shared helper decides whether a link is handled here or left to the view.
                return WebViewUtil.shouldOverrideUrlLoading(view, url);
            }
        });
    }
}
