// Stand-in for okserver's UploadTask (com.lzy.okserver.upload): runs one upload request in the OkUpload
// pool; the registered callbacks get its progress and result on the main thread.
package com.lzy.okserver.upload;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkUpload;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Unlike okserver's UploadTask, which keeps its Progress in the upload database and reports
 * through UploadListener, this stub saves nothing between runs and passes the request's
 * AbsCallback events straight to the registered callbacks.
 */
public class UploadTask<T> implements Runnable {
    public final String tag;
    private final Request<T, ? extends Request> request;
    private final List<AbsCallback<T>> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean running;
    private volatile boolean finished;

    public UploadTask(String tag, Request<T, ? extends Request> request) {
        this.tag = tag;
        this.request = request;
    }

    public UploadTask<T> register(AbsCallback<T> listener) {
        if (listener != null) listeners.add(listener);
        return this;
    }

    public void unRegister(AbsCallback<T> listener) {
        listeners.remove(listener);
    }

    /** Queues the upload unless it is waiting, running or already done. */
    public synchronized void start() {
        if (running || finished) return;
        running = true;
        OkUpload.getInstance().getThreadPool().execute(this);
    }

    @Override
    public void run() {
        final CountDownLatch done = new CountDownLatch(1);
        request.execute(new AbsCallback<T>() {
            @Override
            public void onStart(Request<T, ? extends Request> r) {
                for (AbsCallback<T> l : listeners) l.onStart(r);
            }

            @Override
            public void uploadProgress(Progress progress) {
                progress.tag = tag;
                for (AbsCallback<T> l : listeners) l.uploadProgress(progress);
            }

            @Override
            public void onSuccess(Response<T> response) {
                finished = true;
                for (AbsCallback<T> l : listeners) l.onSuccess(response);
            }

            @Override
            public void onError(Response<T> response) {
                for (AbsCallback<T> l : listeners) l.onError(response);
            }

            @Override
            public void onFinish() {
                running = false;
                for (AbsCallback<T> l : listeners) l.onFinish();
                done.countDown();
            }

            @Override
            public T convertResponse(okhttp3.Response response) throws Throwable {
                return listeners.isEmpty() ? null : listeners.get(0).convertResponse(response);
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
