/*
 * Shows a web page in an X5WebView, titles it from the page and optionally offers sharing.
 * onCreate binds the views and calls loadShareInfo when hasShare is true and id is non-empty. It
 * then installs a chrome client that feeds the title and the view's progressBar, and loads the url
 * extra. The share button appears only after loadShareInfo has parsed a ShareBean. onViewClicked
 * passes that bean's title, text, image and url to ShareUtils. The back key steps through page
 * history before leaving the screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.ShareBean;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议、说明等网页（隐私政策、注册协议、会员协议）：标题取网页标题；hasShare 且 id 非空时取分享内容并显示分享按钮。
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.webView)
    X5WebView mWebView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Its visibility is changed only by a successful share request; until then it keeps the
     * visibility declared in the layout.
     */
    @BindView(R.id.iv_share)
    ImageView mIvShare;

    /**
     * Null until loadShareInfo parses a shareInfo object; onViewClicked does nothing while it is
     * null.
     */
    private ShareBean mShareBean;

    /**
     * id names the share content on the server and is used only when hasShare is true.
     */
    public static void gotoWebActivity(Context mContext, String url, String id, boolean hasShare) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("hasShare", hasShare);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5_web_view);
        ButterKnife.bind(this);
        String id = getIntent().getStringExtra("id");
        // Both conditions must hold. With no share flag or an empty id, no request is made and the
        // share button stays as laid out.
        if (getIntent().getBooleanExtra("hasShare", false) && !TextUtils.isEmpty(id)) {
            loadShareInfo(id);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                // Empty titles are ignored, so the previous title stays visible.
                if (!TextUtils.isEmpty(title)) {
                    mTvTitle.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                mWebView.progressBar.setProgress(progress);
                // The bar hides only at exactly 100 and shows again for any lower value, for
                // example when the next page starts loading.
                mWebView.progressBar.setVisibility(progress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    private void loadShareInfo(String id) {
        HttpUtils.okGet(AppUrl.getShareWebUrl(id, PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // optString returns an empty string when shareInfo is missing, and Gson turns
                    // empty input into null, which hides the share button.
                    mShareBean = new Gson().fromJson(new JSONObject(response.body()).optString("shareInfo"), ShareBean.class);
                    mIvShare.setVisibility(mShareBean == null ? View.GONE : View.VISIBLE);
                } catch (JSONException e) {
                    // A non-JSON body is only logged; mShareBean stays null and the button keeps
                    // its layout visibility.
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.iv_share)
    public void onViewClicked() {
        // Guards against a tap that comes before the share info has arrived.
        if (mShareBean == null) {
            return;
        }
        ShareUtils.getInstance().share(this, mShareBean.getShare_title(), mShareBean.getShare_cons(),
                mShareBean.getShare_img(), mShareBean.getShare_url(), new ShareUtils.ShareResult() {
                    @Override
                    public void success(SHARE_MEDIA platform) {
                        // The three callbacks only report the outcome with a toast; none of them
                        // changes the screen's state.
                        Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void fail(SHARE_MEDIA platform) {
                        Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void cancel(SHARE_MEDIA platform) {
                        Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through page history first. The key reaches the activity only when there is no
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
