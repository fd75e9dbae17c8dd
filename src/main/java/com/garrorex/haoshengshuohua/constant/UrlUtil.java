/*
 * Turns a possibly relative path into a full URL under WebUrls.SERVER_ADDR.
 */
package com.garrorex.haoshengshuohua.constant;

import android.text.TextUtils;

/**
 * @description: 对url处理的工具类
 */
public class UrlUtil {
    /**
     * 获取完整的url路径
     *
     * @param path
     * @return
     */
    public static String getFullPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            // Any path starting with http, including https, is returned unchanged; an empty or
            // null path gives an empty string.
            if (path.startsWith("http")) {
                return path;
            } else {
                return WebUrls.SERVER_ADDR + path;
            }
        } else {
            return "";
        }
    }
}
