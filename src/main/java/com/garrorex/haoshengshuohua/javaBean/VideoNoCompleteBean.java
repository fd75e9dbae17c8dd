/*
 * Read-only pair of strings, in_time and order_status, exposed through getters; no method here
 * assigns them.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class VideoNoCompleteBean {

    private String in_time;
    private String order_status;

    public String getIn_time() {
        return in_time;
    }

    public String getOrder_status() {
        return order_status;
    }
}
