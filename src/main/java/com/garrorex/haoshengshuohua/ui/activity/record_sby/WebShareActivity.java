/*
 * Shows the page given in the "url" extra in a WebView with JavaScript on, a title taken from each
 * loaded page and a progress bar. The share button and the page's goShare call both go through
 * share. The page's sbyVideoTop call opens the ranking screen for a logged-in user. The activity
 * stays registered on EventBus from onCreate to onDestroy, and each SbyRefreshEvent reloads the
 * starting url.
 */
package com.garrorex.haoshengshuohua.ui.activity.record_sby;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.event.SbyRefreshEvent;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.WebviewUtil.WebViewUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 配音圈网页（sby_index）：右上角分享本页；页面的冲榜按钮打开 ChongBangSbyActivity，冲榜或录音后刷新。
 */
public class WebShareActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    /**
     * The starting address; refresh and the share button both use it, not the address of whatever
     * page is showing now.
     */
    private String url;

    public static void gotoWebActivity(Context context, String url) {
        Intent intent = new Intent(context, WebShareActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ldzx_web_share);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so refresh events arrive only while the
        // activity exists.
        EventBus.getDefault().register(this);
        url = getIntent().getStringExtra("url");
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Page script reaches the JSInterface methods under the name APPJS.
        mWebView.addJavascriptInterface(new JSInterface(), "APPJS");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return WebViewUtil.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The toolbar title follows the title of each page that finishes loading.
                mTvTitle.setText(view.getTitle());
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only at 100 percent and shows again when a new load reports
                // less.
                mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            }
        });
        mWebView.loadUrl(url);
    }

    @OnClick(R.id.btn_share)
    public void onViewClicked() {
        // Shares the current page title with empty text and image.
        share(mWebView.getTitle(), "", "", url);
    }

    private void share(String title, String cons, String img, String shareUrl) {
        // Each share outcome only shows a toast.
        ShareUtils.getInstance().share(this, title, cons, img, shareUrl, new ShareUtils.ShareResult() {
            @Override
            public void success(SHARE_MEDIA share_media) {
                Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void fail(SHARE_MEDIA share_media) {
                Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void cancel(SHARE_MEDIA share_media) {
                Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(SbyRefreshEvent event) {
        // Delivered on the main thread, so the WebView can be reloaded directly.
        mWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // EventBus is unregistered before the WebView is destroyed, so no refresh reaches a
        // destroyed view.
        EventBus.getDefault().unregister(this);
        mWebView.destroy();
    }

    /**
     * The WebView calls methods marked JavascriptInterface on a background thread, not on the UI
     * thread.
     */
    public class JSInterface {
        @JavascriptInterface
        public void sbyVideoTop(String sid, int ntop) {
            // The ranking screen opens only when isLoggedInDialog returns true; sid goes in as
            // "id" and ntop as the int "rank".
            if (isLoggedInDialog()) {
                Intent intent = new Intent(mContext, ChongBangSbyActivity.class);
                intent.putExtra("id", sid);
                intent.putExtra("rank", ntop);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void goShare(final String share_title, final String share_cons, final String share_url, final String share_img) {
            // The page passes the url before the image, while share takes the image first, so the
            // arguments are reordered; the call is also moved onto the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    share(share_title, share_cons, share_img, share_url);
                }
            });
        }
    }
}
