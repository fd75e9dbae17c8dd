package com.garrorex.haoshengshuohua.javaBean;

public class SchoolCircleBean {

    private String icon;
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
}
