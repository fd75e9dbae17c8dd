/*
 * Read-only name and text strings, plus an int go_type that reads 0 when unset.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class RepeatAfterBean {

    private int go_type;
    private String name;
    private String text;

    public int getGo_type() {
        return go_type;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }
}
