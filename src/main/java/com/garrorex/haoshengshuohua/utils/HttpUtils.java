package com.garrorex.haoshengshuohua.utils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

/**
 * Every server call of the app goes through here. The callbacks come on the main thread; each request
 * is tagged with its url, so OkGo.getInstance().cancelTag(url) cancels it.
 */
public class HttpUtils {

    public static <T> void okGet(String url, AbsCallback<T> callback) {
        OkGo.<T>get(url).tag(url).execute(callback);
    }

    public static <T> void okPost(String url, HttpParams params, AbsCallback<T> callback) {
        OkGo.<T>post(url).tag(url).params(params).execute(callback);
    }
}
