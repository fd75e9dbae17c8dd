/*
 * Holds one row of a per-province list: the province name and a count of friends, with the count
 * kept as a string exactly as set.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class VipRefereerListBean {

    //    prov_name	            省
    //    num           	    朋友数量
    private String prov_name;
    private String num;

    public String getProv_name() {
        return prov_name;
    }

    public void setProv_name(String prov_name) {
        this.prov_name = prov_name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
