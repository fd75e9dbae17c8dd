/*
 * Hosts a WebView page for the calligraphy-and-painting campaign and lets the user share a fixed
 * campaign link. onCreate and onNewIntent both pass the launching intent to initIntent, which
 * stores its "url" extra and then sets up and loads the WebView. That stored url is loaded again
 * after the upload screen returns RESULT_OK. Page scripts call back through the JSInterface
 * registered as "APPJS" to open linked pages, work details or the upload screen, each only when
 * isLoggedInDialog returns true. Lifecycle callbacks forward pause and resume to the WebView and
 * tear it down on destroy, and the back key walks the WebView's history before leaving.
 */
package com.garrorex.haoshengshuohua.ui.activity.webcommon.draw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.ui.activity.paintHuman.PaintAddWorksActivity;
import com.garrorex.haoshengshuohua.ui.activity.paintHuman.PaintWorksActivity;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.WebviewUtil.WebViewUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

/**
 * 名称：好声说话
 * 描述：书画美文分享页面
 */
public class WebDrawShareActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.btn_share)
    ImageButton mBtnShare;
    /**
     * Last "url" extra received; kept so onActivityResult can reload the same page after an
     * upload.
     */
    private String url;
    /**
     * 分享内容数据
     */
    private String share_img = "http://app.sample-voice.example/images/app/share_picture.png";
    private String share_title = "“寻找最佳说画人”第15届墨彩杯专题活动";
    private String share_cons = "画得好，还要说得棒！书画与语言交相辉映，才是一场视听盛宴！";
    /**
     * The user id is read once, when the activity object is constructed, so the shared link
     * carries whatever id was stored at that moment.
     */
    private String share_url = "http://app.sample-voice.example/appShuohua/share.php?action=draw&user_id=" + PreferenceManager.getInstance().getUserId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_draw_share);
        // Binding must follow setContentView, because it looks the views up in the inflated
        // layout. It must also come before initIntent, which uses mWebView.
        ButterKnife.bind(this);
        initIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // When an existing instance receives a new intent, it re-reads the "url" extra and reloads
        // instead of keeping the old page.
        initIntent(intent);
    }

    private void initIntent(Intent intent) {
        url = intent.getStringExtra("url");
        initWebView(url);
    }

    private void initWebView(String url) {
        WebSettings mWebViewSettings = mWebView.getSettings();
        // Exposes JSInterface to page scripts as window.APPJS; enabling JavaScript on the next
        // line is what lets pages call it.
        mWebView.addJavascriptInterface(new JSInterface(), "APPJS");
        mWebViewSettings.setJavaScriptEnabled(true);
        //允许js弹出窗口
        mWebViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebViewSettings.setLoadWithOverviewMode(true);
        mWebViewSettings.setUseWideViewPort(true);
        //    解决图片不显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            mWebView.getSettings().setLoadsImagesAutomatically(false);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // WebViewUtil decides how link taps are routed; returning true keeps the WebView
                // from loading the URL itself.
                return WebViewUtil.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                view.stopLoading();
                view.clearView();
                LogUtil.i("加载错误", "----->" + errorCode + description + failingUrl);
                // Replaces the failed page with the bundled 404 page; onKeyDown checks for this
                // exact URL.
                mWebView.loadUrl("file:///android_asset/404.html");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
//                        加载结束后显示所有图片(解决图片不显示的问题)
                if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                    mWebView.getSettings().setLoadsImagesAutomatically(true);
                }
                // A title that contains the site's domain text is not shown; any other title
                // replaces the header text.
                if (!view.getTitle().contains(".sample-voice.example")) {
                    mTvTitle.setText(view.getTitle());
                }

            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: after a page reaches 100 the bar is hidden. When the next load reports
                // 30, the bar is made visible again and set to 30.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtil.i("title", "--->onReceivedTitle" + title);
            }
        });
        mWebView.loadUrl(url);
    }

    /**
     * 跳这个页面
     **/
    public static void gotoWebActivity(Context activity, String url) {
        // The page address travels as the "url" extra, which initIntent reads back under the same
        // key.
        Intent intent = new Intent(activity, WebDrawShareActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * 分享页面和H5交互类
     **/
    public class JSInterface {
        @JavascriptInterface
        public void goLink(String url) {
            if (isLoggedInDialog()) {
                // Appends the current user id with the right separator: "page.php?a=1" becomes
                // "page.php?a=1&user_id=<id>", while "page.php" becomes "page.php?user_id=<id>".
                WebDrawActivity.gotoWebActivity(WebDrawShareActivity.this, url + (url.contains("?") ? "&" : "?") + "user_id=" + PreferenceManager.getInstance().getUserId());
            }
        }

        @JavascriptInterface
        public void goOpusDetail(String sid, int type) {
            if (isLoggedInDialog()) {
                LogUtil.i("---->" + sid + "   " + type);
                // sid must be decimal integer text, because Integer.valueOf throws
                // NumberFormatException otherwise; type is passed through unchanged.
                PaintWorksActivity.gotoPaintWorksActivity(mContext, Integer.valueOf(sid), type);
            }
        }

        @JavascriptInterface
        public void addDrawOpus() {
            if (isLoggedInDialog()) {
                // Methods called from JavaScript run on a WebView thread rather than the main
                // thread, so the activity start is posted to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(WebDrawShareActivity.this, PaintAddWorksActivity.class);
                        // Request code 1 is the one onActivityResult checks before reloading the
                        // page once a work has been added.
                        startActivityForResult(intent, 1);
                    }
                });
            }
        }
    }

    /*
* 分享按钮
* */
    @OnClick(R.id.btn_share)
    public void onViewClicked() {
        //分享逻辑
        ShareUtils.getInstance().share(this, share_title, share_cons, share_img, share_url, new ShareUtils.ShareResult() {
            // Each outcome of the share sheet only shows a short toast; the page itself is not
            // changed.
            @Override
            public void success(SHARE_MEDIA platform) {
                Toast.makeText(mContext, " 分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void fail(SHARE_MEDIA platform) {
                Toast.makeText(mContext, " 分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void cancel(SHARE_MEDIA platform) {
                Toast.makeText(mContext, " 分享取消", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            // Lets the WebView pause its own page activity together with the activity.
            mWebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mWebView != null) {
            // Detaches the WebView from the layout before clearing and destroying it, since
            // destroy() is meant for a WebView that is no longer attached to a window.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            parent.removeView(mWebView);
            mWebView.clearCache(true);//防止activity销毁时内存泄露
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Only a successful return from the upload screen reloads the stored url; any
                // other result leaves the page as it was.
                if (resultCode == Activity.RESULT_OK) {
                    mWebView.loadUrl(url);
                }
                break;
        }
    }

    /**
     * 根据系统返回健设置webview回退键效果
     **/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history available, back goes to the previous page and the key is consumed. On the
        // bundled 404 page the activity finishes instead. Without history the key goes to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
//                    404此页面的时候直接返回页面否则也是看到手机状态栏和一个页面的IntentionActivity
            if (TextUtils.equals(mWebView.getUrl(), "file:///android_asset/404.html")) {
                finish();
            } else {
                mWebView.goBack(); // goBack()表示返回WebView的上一页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
