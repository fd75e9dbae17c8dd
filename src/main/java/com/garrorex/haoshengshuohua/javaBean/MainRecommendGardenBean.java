/*
 * Read-only recommendation entry holding tid, tname, icon, intro and speaker. It uses the same tid
 * and tname key names as GardenInfoBean and GroupBean.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class MainRecommendGardenBean {

    private String icon;
    private String intro;
    private String speaker;
    private String tid;
    private String tname;

    public String getIcon() {
        return icon;
    }

    public String getIntro() {
        return intro;
    }

    public String getSpeaker() {
        return speaker;
    }

    public String getTid() {
        return tid;
    }

    public String getTname() {
        return tname;
    }
}
