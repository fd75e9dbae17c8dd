/*
 * Shows a web page whose address comes from the launching intent, with a share button that always
 * shares a fixed title, text, image and link, and a JavaScript bridge named "APPJS" through which
 * the page can open other screens or start a share of its own. Both onCreate and onNewIntent go
 * through initIntent, which stores the address in url and hands it to initWebView to configure and
 * load. An EventBus refresh event with position 1 reloads that stored url. The back key walks the
 * page history unless the local error page is showing. onDestroy unregisters from EventBus and
 * takes the WebView out of its parent before destroying it.
 */
package com.garrorex.haoshengshuohua.ui.activity.webcommon;

import android.annotation.SuppressLint;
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
import com.garrorex.haoshengshuohua.event.LdzxRefreshEvent;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.webcommon.chongbang.ChongBangLdzxActivity;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.WebviewUtil.WebViewUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LdzxWebShareActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_share)
    ImageButton mBtnShare;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * These four share fields are used only by the share button. share_url is built once, when the
     * activity object is created, so it carries the user id held at that moment.
     */
    private String share_img = "http://app.voiceapp.example/images/app/share_picture.png";
    private String share_title = "领读之星大赛（山东赛区）火热开启！";
    private String share_cons = "弘扬国学文化，提高语文成绩。朗读语文课文，来参加领读之星大赛有机会签约成为“小配音演员”，你快来！";
    private String share_url = "http://app.voiceapp.example/appShuohua/share.php?action=share_read_match&user_id=" + PreferenceManager.getInstance().getUserId() + "&area_id=1";
    /**
     * Address from the last intent handled; onRefreshEvent reloads this value.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ldzx_web_share);

        // Registration is paired with the unregister in onDestroy; without that, refresh events
        // would keep reaching a destroyed activity.
        EventBus.getDefault().register(this);

        // Binding must happen before initIntent, because initWebView dereferences mWebView.
        ButterKnife.bind(this);
        initIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to a running instance repeats the whole WebView setup and loads
        // the new address in the same view, replacing the stored url.
        initIntent(intent);
    }

    private void initIntent(Intent intent) {
        // If the extra is absent this is null, and it is passed to loadUrl unchanged.
        url = intent.getStringExtra("url");
        initWebView(url);
    }

    public static void gotoWebActivity(Context context, String url) {
        Intent intent = new Intent(context, LdzxWebShareActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView(String url) {
        WebSettings webSettings = mWebView.getSettings();
        //添加接口
        mWebView.addJavascriptInterface(new JSInterface(), "APPJS");
        //启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        //允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //缩放页面以适应屏幕宽度
        webSettings.setLoadWithOverviewMode(true);
        //使用宽视图模式
        webSettings.setUseWideViewPort(true);

        // Below KITKAT, images are switched off for the first load and switched back on in
        // onPageFinished, so the page text renders before its images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            mWebView.getSettings().setLoadsImagesAutomatically(false);
        }

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // 处理特殊url
                return WebViewUtil.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Loading is stopped and the view cleared before the bundled 404 page is shown;
                // onKeyDown compares against this same asset address.
                webView.stopLoading();
                // 清除当前显示的内容
                webView.clearView();
                LogUtil.i("加载错误", "----->" + errorCode + description + failingUrl);

                mWebView.loadUrl("file:///android_asset/404.html");

            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Restores image loading on the older devices where it was disabled above; on
                // newer ones it is already on.
                if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                    mWebView.getSettings().setLoadsImagesAutomatically(true);
                }

                // A title containing the site's domain text is not shown, so the title bar keeps
                // its previous text rather than displaying a bare address.
                if (!view.getTitle().contains(".voiceapp.example")) {
                    mTvTitle.setText(view.getTitle());
                }
            }

        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value, for example 40, makes the bar visible
                // again if it was hidden and sets it to 40.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (mProgressBar.getVisibility() == View.GONE)
                        mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);//设置进度值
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
     * Shares the fixed fields, not anything from the current page; the result is reported only by
     * a toast.
     */
    @OnClick(R.id.btn_share)
    public void onViewClicked() {
        //分享
        ShareUtils.getInstance().share(LdzxWebShareActivity.this, share_title, share_cons, share_img, share_url, new ShareUtils.ShareResult() {
            @Override
            public void success(SHARE_MEDIA share_media) {
                Toast.makeText(mContext, " 分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void fail(SHARE_MEDIA share_media) {
                Toast.makeText(mContext, " 分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void cancel(SHARE_MEDIA share_media) {
                Toast.makeText(mContext, " 分享取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(final LdzxRefreshEvent event) {
        if (mWebView != null) {
            // Posting runs the reload as a separate message on the view's thread. Events with any
            // position other than 1 are ignored.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (event.getPosition() == 1) {
                        mWebView.loadUrl(url);
                    }
                }
            });
        }
    }

    /**
     * 捕获返回键在打开页面未关闭
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history and no error page showing, back goes one page back and the key is consumed.
        // On the error page the activity finishes, then the key still reaches super. With no
        // history, super handles back as usual.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            if (!TextUtils.equals(mWebView.getUrl(), "file:///android_asset/404.html")) {
                mWebView.goBack();
                return true;
            } else {
                //结束activity
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            // Forwards the activity pause so page processing in the WebView is suspended while the
            // screen is hidden; onResume restarts it.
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
        // Unregistering comes first, so no refresh event can post a reload to a WebView that is
        // about to be destroyed.
        EventBus.getDefault().unregister(this);
        if (mWebView != null) {

            // 如果先调用destroy（）方法，则会命中if (isDestroyed()) return;这一行代码，需要先onDetachedFromWindow（），再
            // destory()
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            parent.removeView(mWebView);
            // Passing true also clears the WebView's disk cache, not only its memory cache.
            mWebView.clearCache(true);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    /**
     * 与JS交互接口
     */
    public class JSInterface {
        /**
         * 内跳
         */
        @JavascriptInterface
        public void goLink(String url) {

            // A user id is appended after a login check. "a.html" becomes "a.html?user_id=5", and
            // "a.html?x=1" becomes "a.html?x=1&user_id=5".
            if (isLoggedInDialog()) {
                LdzxWebActivity.gotoWebActivity(LdzxWebShareActivity.this, url + (url.contains("?") ? "&" : "?") + "user_id=" + PreferenceManager.getInstance().getUserId());
            }
        }

        @JavascriptInterface
        public void goRechargeVIP() {
            if (isLoggedInDialog()) {
                gotoActivity(VipIntroduceNewActivity.class);
            }
        }

        @JavascriptInterface
        public void sbyVideoTop(String sid, int ntop) {
            // The rank screen receives sid under "id" and ntop under "rank".
            if (isLoggedInDialog()) {
                Intent intent = new Intent(mContext, ChongBangLdzxActivity.class);
                intent.putExtra("id", sid);
                intent.putExtra("rank", ntop);
                startActivity(intent);
            }
        }

        /**
         * 分享
         */
        @JavascriptInterface
        public void goShare(final String share_title, final String share_cons, final String share_url, final String share_img) {
            // Bridge calls arrive on a WebView background thread, so the share is moved to the UI
            // thread. Unlike the other bridge methods, this one performs no login check. The page
            // passes the link before the image, but ShareUtils takes the image first; the order in
            // the call below matches ShareUtils.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //分享
                    ShareUtils.getInstance().share(LdzxWebShareActivity.this, share_title, share_cons, share_img, share_url, new ShareUtils.ShareResult() {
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
            });
        }

    }
}
