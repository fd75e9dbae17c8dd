package com.garrorex.haoshengshuohua.javaBean;

/**
 * Read-only id, describe, finish_time and title strings, the same as TaskListBean plus an id.
 * finish_time is text and needs parsing before any time comparison.
 */
public class TodayHomeWorkBean {

    private String id;
    private String describe;
    private String finish_time;
    private String title;

    public String getId() {
        return id;
    }

    public String getDescribe() {
        return describe;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public String getTitle() {
        return title;
    }
}
