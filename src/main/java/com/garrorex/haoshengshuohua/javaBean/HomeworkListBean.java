/*
 * Read-only homework list row: id, title, description, image URL, creation and finish time
 * strings, and an int eid. The times are strings, so callers format or parse them, and eid reads 0
 * when absent.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class HomeworkListBean {

    private String id;
    private String describe;
    private int eid;
    private String finish_time;
    private String img_url;
    private String in_time;
    private String title;

    public String getId() {
        return id;
    }

    public String getDescribe() {
        return describe;
    }

    public int getEid() {
        return eid;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getIn_time() {
        return in_time;
    }

    public String getTitle() {
        return title;
    }
}
