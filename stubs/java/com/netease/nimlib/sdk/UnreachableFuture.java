// Part of the plain NetEase IM stand-in: the answer of every request while no IM server can be reached,
// onFailed(408, timeout) on the main thread, unless the request was aborted first.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

public class UnreachableFuture<T> implements AbortableFuture<T> {
    public static final int CODE_TIMEOUT = 408;
    private boolean aborted;

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!aborted) {
                callback.onFailed(CODE_TIMEOUT);
            }
        });
    }

    @Override
    public boolean abort() {
        aborted = true;
        return true;
    }
}
