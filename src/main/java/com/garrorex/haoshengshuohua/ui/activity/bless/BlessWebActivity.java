/*
 * Opens a url in the X5WebViewActivity web screen. finish is overridden so that a launch with
 * festival 1 starts the main screen on the way out.
 */
package com.garrorex.haoshengshuohua.ui.activity.bless;

import android.content.Context;
import android.content.Intent;

import com.garrorex.haoshengshuohua.ui.activity.MainNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.web.X5WebViewActivity;

/**
 * 积分祝福网页：与 X5WebViewActivity 同一网页与 JS 接口；从节日广告进入（festival 为 1）时，离开后回到首页。
 */
public class BlessWebActivity extends X5WebViewActivity {

    /**
     * Puts url and festival on the intent. finish reads festival back with a default of 0, so only
     * a value of 1 leads to the main screen.
     */
    public static void gotoWebActivity(Context context, String url, int festival) {
        Intent intent = new Intent(context, BlessWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("festival", festival);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        if (getIntent().getIntExtra("festival", 0) == 1) {
            startActivity(new Intent(this, MainNewActivity.class));
        }
        super.finish();
    }
}
