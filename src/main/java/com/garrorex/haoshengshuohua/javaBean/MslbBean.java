/*
 * Read-only entry with id, a second image URL and int if_buy, pay_tag and type. Each int reads 0
 * when absent, so a 0 and a missing value look the same.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class MslbBean {

    private String id;
    private int if_buy;
    private String img_url2;
    private int pay_tag;
    private int type;

    public String getId() {
        return id;
    }

    public int getIf_buy() {
        return if_buy;
    }

    public String getImg_url2() {
        return img_url2;
    }

    public int getPay_tag() {
        return pay_tag;
    }

    public int getType() {
        return type;
    }
}
