/*
 * Decides how a WebView follows a link: web links load in the same WebView, any other scheme goes
 * to the system as a view intent.
 */
package com.garrorex.haoshengshuohua.utils.WebviewUtil;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.garrorex.haoshengshuohua.utils.LogUtil;

/* WebView 的特殊链接处理 */
public class WebViewUtil {

    /* http(s) 链接留在 WebView 里打开；tel:、weixin:// 等交给系统应用 */
    public static boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            view.loadUrl(url);
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("WebViewUtil", "no app for " + url);
        }
        // True is returned even when no app could open the link, so the WebView never tries to
        // load it itself.
        return true;
    }

}
