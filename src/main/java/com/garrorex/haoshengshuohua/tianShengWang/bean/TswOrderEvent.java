/*
 * Pairs an order id with a path. Both are set once in the constructor and are only read afterwards
 * through the getters.
 */
package com.garrorex.haoshengshuohua.tianShengWang.bean;

/**
 * 天声网订单的音频已上传：订单 id 与服务器上的文件地址
 */
public class TswOrderEvent {
    private String orderId;
    private String path;

    public TswOrderEvent(String orderId, String path) {
        this.orderId = orderId;
        this.path = path;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPath() {
        return path;
    }
}
