/*
 * Mutable record with a getter and a setter for each of its five fields, so an entry can be
 * changed in place after it is filled.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class SchoolCircleBean {

    private String icon;
    /**
     * An int that reads 0 when unset, while total_num is a String. Raising the count means parsing
     * total_num, adding 1 and setting the result back, so "9" becomes 9, then 10, then "10".
     */
    private int if_join;
    private String tid;
    private String tname;
    private String total_num;

    public String getIcon() {
        return icon;
    }

    public int getIf_join() {
        return if_join;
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

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIf_join(int if_join) {
        this.if_join = if_join;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }
}
