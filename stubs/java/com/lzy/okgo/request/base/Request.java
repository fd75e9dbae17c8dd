// Stand-in for OkGo's request base (com.lzy.okgo.request.base): url, params, tag; execute() runs it on
// the served OkHttp and posts the callbacks to the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Callback;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> implements Serializable {
    /**
     * Only the url, tag and params are kept, whereas OkGo's Request can also set headers, a cache
     * mode and a retry count.
     */
    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        params.put(httpParams);
        return (R) this;
    }

    protected abstract okhttp3.Request.Builder generateRequest(AbsCallback<T> callback);

    /** onStart is posted to the main thread; the call starts after it, as in the library. */
    public void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        okGo.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                Call call;
                try {
                    call = okGo.getOkHttpClient().newCall(generateRequest(callback).tag(tag).build());
                } catch (Exception e) {
                    deliver(callback, new Response<T>(null, e));
                    return;
                }
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (!call.isCanceled()) deliver(callback, new Response<T>(null, e));
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response raw) {
                        Response<T> result;
                        try {
                            int code = raw.code();
                            if (code == 404 || code >= 500) {
                                result = new Response<>(null, new IOException("HTTP " + code + " " + url));
                            } else {
                                result = new Response<>(callback.convertResponse(raw), null);
                            }
                        } catch (Throwable t) {
                            result = new Response<>(null, t);
                        } finally {
                            raw.close();
                        }
                        if (!call.isCanceled()) deliver(callback, result);
                    }
                });
            }
        });
    }

    private void deliver(final AbsCallback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) callback.onSuccess(response);
                else callback.onError(response);
                callback.onFinish();
            }
        });
    }
}
