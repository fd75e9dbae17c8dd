/*
 * Carries one path string; being Serializable lets it go wherever a Serializable object is
 * required.
 */
package com.garrorex.haoshengshuohua.tianShengWang.bean;

import java.io.Serializable;

/**
 * 天声网上传接口返回的文件（LzyResponse 的 data）
 */
public class TswFile implements Serializable {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
