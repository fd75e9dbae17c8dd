/*
 * Shows a web page in a platform WebView under a toolbar titled with the title extra, and falls
 * back to the page's own title only when that extra is empty. onCreateCustomToolBar inflates the
 * back toolbar and keeps its title TextView, which onCreate then fills. The web view gets
 * JavaScript, DOM storage and wide viewport settings, URL handling through WebViewUtil, and a
 * chrome client that drives the separate progress bar. Back steps through page history before
 * leaving.
 */
package com.garrorex.haoshengshuohua.ui.activity.webcommon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.utils.WebviewUtil.WebViewUtil;

/**
 * 介绍、说明类网页：标题用传入的 title，为空时用网页自己的标题。
 */
public class IntroduceWebActivity extends BaseToolBarActivity {

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * Taken from the toolbar in onCreateCustomToolBar rather than bound by ButterKnife. It must
     * already be set when onCreate writes the title.
     */
    private TextView mTvTitle;
    /**
     * The caller's title. When it is null or empty, the page title is shown instead.
     */
    private String mTitle;

    public static void gotoWebActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, IntroduceWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce_web);
        ButterKnife.bind(this);
        mTitle = getIntent().getStringExtra("title");
        // A null title leaves the text blank until the page reports one.
        mTvTitle.setText(mTitle);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The same URL handling as X5WebView, applied to the platform WebView.
                return WebViewUtil.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hidden at exactly 100 and visible for any other value.
                mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A non-empty caller title always wins. For example, a title of "" with a page
                // titled About shows About.
                if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(title)) {
                    mTvTitle.setText(title);
                }
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        mTvTitle = (TextView) toolbar.findViewById(R.id.tv_title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through page history first and reaches the activity only when there is no
        // earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the web view before the activity finishes tearing down.
        mWebView.destroy();
        super.onDestroy();
    }
}
