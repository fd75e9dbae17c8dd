// Stand-in for okserver's OkUpload (com.lzy.okserver): a process-wide upload pool of tasks by tag.
package com.lzy.okserver;

import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.task.XExecutor;
import com.lzy.okserver.upload.UploadTask;

import java.util.LinkedHashMap;
import java.util.Map;

public class OkUpload {
    private static final OkUpload INSTANCE = new OkUpload();
    private final XExecutor threadPool = new XExecutor(3);
    private final Map<String, UploadTask<?>> taskMap = new LinkedHashMap<>();

    public static OkUpload getInstance() {
        return INSTANCE;
    }

    /** The task of this tag, made from the request when there is none yet. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> UploadTask<T> request(String tag, Request<T, ? extends Request> request) {
        UploadTask<T> task = (UploadTask<T>) INSTANCE.taskMap.get(tag);
        if (task == null) {
            task = new UploadTask<>(tag, request);
            INSTANCE.taskMap.put(tag, task);
        }
        return task;
    }

    public XExecutor getThreadPool() {
        return threadPool;
    }

    public void addOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        threadPool.addOnAllTaskEndListener(listener);
    }

    public void removeOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        threadPool.removeOnAllTaskEndListener(listener);
    }
}
