/*
 * Read-only notification row holding id, remark, username, me_url, an int status and in_time. Only
 * status defaults to 0; the others default to null.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class MessageNotificationBean {

    private String id;
    /**
     * in_time is a boxed Long, so it can be null, and unboxing it to a long without a check throws
     * NullPointerException.
     */
    private Long in_time;
    private String me_url;
    private String remark;
    private int status;
    private String username;

    public String getId() {
        return id;
    }

    public Long getIn_time() {
        return in_time;
    }

    public String getMe_url() {
        return me_url;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public String getUsername() {
        return username;
    }
}
