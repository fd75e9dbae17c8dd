/*
 * Shows a web page under a toolbar: onCreate inflates the layout, initView sets up the immersive
 * bar and finds the views, and then initData loads the URL from the launching Intent. initData
 * must run after initView, since webview and tv_title stay null until they are found.
 */
package com.videogo.ui.realplay;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ezopensdkcommon.common.RootActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.videogo.R;
import com.videogo.util.BaseWebView;

public class WebviewLoadActivity extends RootActivity {

    private ImageView iv_back;
    private TextView tv_title;
    private BaseWebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_banner);
        initView();
        initData();
    }

    private void initView() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(R.id.toolbar);
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();

        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        webview = findViewById(R.id.webview);
        iv_back.setOnClickListener(view -> {
            finish();
        });
    }

    private void initData() {
        // Reads the "url" extra, so the launching Intent must put the address under exactly this
        // key.
        String url = getIntent().getStringExtra("url");
        webview.setTextView(tv_title);
        webview.loadUrl(url);
    }
}
