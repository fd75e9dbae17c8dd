/*
 * Launches the shared web view screen for art-exam pages, passing the page address in the "url"
 * extra; all display behaviour is inherited.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse.mingrenshouke.kecheng;

import android.content.Context;
import android.content.Intent;

import com.garrorex.haoshengshuohua.ui.activity.web.X5WebViewActivity;

/**
 * 艺考课程的说明网页（退款说明）：与 X5WebViewActivity 同一网页界面。
 */
public class ArtExamWebActivity extends X5WebViewActivity {

    public static void gotoWebActivity(Context mContext, String url) {
        Intent intent = new Intent(mContext, ArtExamWebActivity.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }
}
