/*
 * Only keeps the OssService it is given and has no methods of its own.
 */
package com.garrorex.haoshengshuohua.oss.service;

/**
 * 图片服务端点上的 OssService
 */
public class ImageService {
    private final OssService ossService;

    public ImageService(OssService ossService) {
        this.ossService = ossService;
    }
}
