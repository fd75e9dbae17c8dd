/*
 * Uploads one local file per call to a fixed bucket through the OSS client's asynchronous put. The
 * arguments are checked first, and a server callback is attached if an address was set. The
 * UIDisplayer gets percent progress and success or failure, and the caller's OssUploadCallback
 * then gets the public URL or the error text. setCallbackAddress only affects uploads started
 * after it is called.
 */
package com.garrorex.haoshengshuohua.oss.service;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.garrorex.haoshengshuohua.oss.OssUploadCallback;
import com.garrorex.haoshengshuohua.oss.view.UIDisplayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 一个存储桶的上传：把本地文件异步传到 object，成功时回调文件的公开地址。回调在 SDK 的线程里
 */
public class OssService {
    private final OSS oss;
    private final String bucket;
    private final UIDisplayer displayer;
    /**
     * Null until setCallbackAddress is called; while null, uploads carry no callback parameters.
     */
    private String callbackAddress;

    public OssService(OSS oss, String bucket, UIDisplayer displayer) {
        this.oss = oss;
        this.bucket = bucket;
        this.displayer = displayer;
    }

    /**
     * 上传完成后 OSS 通知的服务器地址
     */
    public void setCallbackAddress(String callbackAddress) {
        this.callbackAddress = callbackAddress;
    }

    public void asyncPutImage(String object, String localFile, final OssUploadCallback callback) {
        // An empty object key, a null path or a missing file fails at once on the calling thread,
        // without touching the displayer.
        if (object == null || object.isEmpty() || localFile == null || !new File(localFile).exists()) {
            callback.onFailure("文件不存在: " + localFile);
            return;
        }
        PutObjectRequest put = new PutObjectRequest(bucket, object, localFile);
        if (callbackAddress != null) {
            Map<String, String> param = new HashMap<>();
            param.put("callbackUrl", callbackAddress);
            // ${object} is an OSS callback variable for the object key, not Java string
            // interpolation, so the server receives the uploaded key as filename.
            param.put("callbackBody", "filename=${object}");
            put.setCallbackParam(param);
        }
        put.setProgressCallback((request, current, total) -> {
            // Guarded because total can be 0; e.g. 512 of 2048 bytes reports 25.
            if (total > 0) displayer.updateProgress((int) (100 * current / total));
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                displayer.uploadComplete();
                // Builds the object's unsigned public URL from the bucket and key.
                callback.onSuccess(oss.presignPublicObjectURL(bucket, request.getObjectKey()));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Takes the client-side error first, then the service's raw message, then a fixed
                // text.
                String info = clientException != null ? clientException.toString()
                        : serviceException != null ? serviceException.getRawMessage() : "上传失败";
                displayer.uploadFail(info);
                callback.onFailure(info);
            }
        });
    }
}
