/*
 * Read-only gift record holding a time string, a nickname and an int type, which reads 0 when
 * missing.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class GiftBean {

    private String in_time;
    private String nickname;
    private int type;

    public String getIn_time() {
        return in_time;
    }

    public String getNickname() {
        return nickname;
    }

    public int getType() {
        return type;
    }
}
