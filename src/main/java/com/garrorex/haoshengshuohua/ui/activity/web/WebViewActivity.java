package com.garrorex.haoshengshuohua.ui.activity.web;

import android.content.Context;
import android.content.Intent;

/**
 * 协议、说明等网页（隐私政策、注册协议、会员协议）：与 X5WebViewActivity 同一网页界面，id 非空且 hasShare 时可分享。
 */
public class WebViewActivity extends X5WebViewActivity {

    public static void gotoWebActivity(Context mContext, String url, String id, boolean hasShare) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("hasShare", hasShare);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }
}
