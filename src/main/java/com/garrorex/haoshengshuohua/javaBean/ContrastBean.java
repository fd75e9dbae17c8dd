/*
 * Pairs an id and an audit time with a list of OnlinesSoundDataBean rows. getData_list returns the
 * stored list itself, not a copy, so every caller shares it.
 */
package com.garrorex.haoshengshuohua.javaBean;

import java.util.List;

public class ContrastBean {

    private String id;
    private String audit_time;
    private List<OnlinesSoundDataBean> data_list;

    public String getId() {
        return id;
    }

    public String getAudit_time() {
        return audit_time;
    }

    public List<OnlinesSoundDataBean> getData_list() {
        return data_list;
    }
}
