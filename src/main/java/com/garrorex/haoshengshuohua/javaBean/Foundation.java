/*
 * Read-only trio of id, name and price. All three are strings, so price arithmetic requires
 * parsing first.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class Foundation {

    private String fid;
    private String fname;
    private String price;

    public String getFid() {
        return fid;
    }

    public String getFname() {
        return fname;
    }

    public String getPrice() {
        return price;
    }
}
