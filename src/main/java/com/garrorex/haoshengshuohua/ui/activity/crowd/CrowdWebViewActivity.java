/*
 * Loads the crowd detail page for the id in the launching intent through IntroduceWebActivity. It
 * also exposes a script object named APPJS, whose goCrowdPay opens CrowdOrderActivity with that
 * same id.
 */
package com.garrorex.haoshengshuohua.ui.activity.crowd;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.constant.WebUrls;
import com.garrorex.haoshengshuohua.ui.activity.webcommon.IntroduceWebActivity;

/**
 * 众筹详情网页（按 id），网页里的“参与众筹”打开众筹订单。
 */
public class CrowdWebViewActivity extends IntroduceWebActivity {

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        // Built before super.onCreate so the parent finds the url in the intent when it starts.
        getIntent().putExtra("url", WebUrls.SERVER_ADDR + "/appShuohua/app_html.php?action=crowd_info&crowd_id=" + id);
        super.onCreate(savedInstanceState);
        ((WebView) findViewById(R.id.webView)).addJavascriptInterface(new JSInterface(), "APPJS");
    }

    public class JSInterface {
        @JavascriptInterface
        public void goCrowdPay() {
            Intent intent = new Intent(CrowdWebViewActivity.this, CrowdOrderActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }
}
