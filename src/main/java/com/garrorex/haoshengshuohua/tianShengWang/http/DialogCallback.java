package com.garrorex.haoshengshuohua.tianShengWang.http;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Parses the json body with Gson into the type given as T by the (anonymous) subclass, e.g.
 * LzyResponse&lt;TswFile&gt;, and shows a ProgressDialog with the given text while the request runs.
 */
public abstract class DialogCallback<T> extends AbsCallback<T> {

    private final ProgressDialog dialog;

    public DialogCallback(Context context, String message) {
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(message);
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(body.charStream(), type);
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
