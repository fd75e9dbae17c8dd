/*
 * Opens a url in the same screen as WebDrawShareActivity, which it extends. The only difference is
 * that it hides the share button after the parent's onCreate.
 */
package com.garrorex.haoshengshuohua.ui.activity.webcommon.draw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garrorex.haoshengshuohua.R;

/**
 * 书画活动的站内页（goLink 打开的下一页、作者主页）：与分享页同一网页与 JS 接口，不带右上角分享。
 */
public class WebDrawActivity extends WebDrawShareActivity {

    public static void gotoWebActivity(Context context, String url) {
        Intent intent = new Intent(context, WebDrawActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the parent's setup is complete before the button is
        // hidden.
        findViewById(R.id.btn_share).setVisibility(View.GONE);
    }
}
