// Stand-in for CheckUpdate's Q (com.qiangxi.checkupdatelibrary): asks the update URL (through the OkGo
// stand-in) and reports whether its newAppVersionCode is above the running version code.
package com.qiangxi.checkupdatelibrary;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.qiangxi.checkupdatelibrary.callback.CheckUpdateCallback;

import org.json.JSONObject;

import java.util.Map;

public class Q {

    /** method is "GET" or "POST"; params go in the query or the form. */
    public static void checkUpdate(String method, final int currentVersionCode, String url,
                                   Map<String, String> params, final CheckUpdateCallback callback) {
        HttpParams httpParams = new HttpParams();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) httpParams.put(e.getKey(), e.getValue());
        }
        StringCallback cb = new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    int newest = new JSONObject(response.body()).optInt("newAppVersionCode");
                    callback.onCheckUpdateSuccess(response.body(), newest > currentVersionCode);
                } catch (Exception e) {
                    callback.onCheckUpdateFailure(e.toString(), -1);
                }
            }

            @Override
            public void onError(Response<String> response) {
                Throwable t = response.getException();
                callback.onCheckUpdateFailure(t == null ? "error" : t.toString(), -1);
            }
        };
        if ("POST".equalsIgnoreCase(method)) {
            OkGo.<String>post(url).params(httpParams).execute(cb);
        } else {
            OkGo.<String>get(url).params(httpParams).execute(cb);
        }
    }
}
