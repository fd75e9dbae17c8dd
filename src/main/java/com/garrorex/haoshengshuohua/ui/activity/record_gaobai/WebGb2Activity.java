/*
 * Opens a page in the inherited X5 web screen; this subclass adds only a launcher that passes the
 * address as the "url" extra.
 */
package com.garrorex.haoshengshuohua.ui.activity.record_gaobai;

import android.content.Context;
import android.content.Intent;

import com.garrorex.haoshengshuohua.ui.activity.web.X5WebViewActivity;

/**
 * 读写作品列表网页（告白/诵读上传后打开）：与 X5WebViewActivity 同一网页界面与 JS 接口。
 */
public class WebGb2Activity extends X5WebViewActivity {

    public static void gotoWebActivity(Context context, String url) {
        Intent intent = new Intent(context, WebGb2Activity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
