/*
 * Mutable tid, tname and int s_status, each with a getter and a setter, and s_status reads 0 until
 * set. It has the same tid/tname pair as SchoolCircleBean, without icon, total_num or if_join.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class SchoolMyCircleBean {

    private int s_status;
    private String tid;
    private String tname;

    public int getS_status() {
        return s_status;
    }

    public void setS_status(int s_status) {
        this.s_status = s_status;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }
}
