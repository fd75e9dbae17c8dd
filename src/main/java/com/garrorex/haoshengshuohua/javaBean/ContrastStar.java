/*
 * Read-only record of a time, a user name and star_num1. All three are strings, so any numeric use
 * needs parsing by the caller.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class ContrastStar {

    private String in_time;
    private String star_num1;
    private String uname;

    public String getIn_time() {
        return in_time;
    }

    public String getStar_num1() {
        return star_num1;
    }

    public String getUname() {
        return uname;
    }
}
