/*
 * Year, month and day are separate read-only Strings, so building a date needs each one parsed to
 * a number first.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class SignKeepsBean {

    private String day;
    private String month;
    private String year;

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }
}
