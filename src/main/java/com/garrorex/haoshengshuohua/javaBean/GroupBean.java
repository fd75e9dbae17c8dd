/*
 * Read-only group summary with tid, tname, icon, total_num as a string, and a list of
 * GroupMemberBean. getMember_list hands back the stored list, so changes made to it are seen by
 * every holder of this bean.
 */
package com.garrorex.haoshengshuohua.javaBean;

import java.util.List;

public class GroupBean {

    private String icon;
    private List<GroupMemberBean> member_list;
    private String tid;
    private String tname;
    private String total_num;

    public String getIcon() {
        return icon;
    }

    public List<GroupMemberBean> getMember_list() {
        return member_list;
    }

    public String getTid() {
        return tid;
    }

    public String getTname() {
        return tname;
    }

    public String getTotal_num() {
        return total_num;
    }
}
