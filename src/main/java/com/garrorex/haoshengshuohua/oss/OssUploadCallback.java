package com.garrorex.haoshengshuohua.oss;

/**
 * OSS 上传结果
 */
public interface OssUploadCallback {

    /**
     * @param url 上传后的地址（批量上传时为结果列表的 JSON）
     */
    void onSuccess(String url);

    void onFailure(String msg);
}
