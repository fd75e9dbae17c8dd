/*
 * Holds one payment option as plain mutable state: two double amounts, price and o_price, two
 * String labels text1 and text2, and int recharge_type, int go_url and a recharge_name. Every
 * accessor reads or writes its field directly, with no conversion or check.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class PayType {

    /**
     * A double cannot hold most decimal fractions exactly, so an amount such as 0.1 is stored as a
     * close binary approximation.
     */
    private double o_price;
    private int go_url;
    private String text1;
    private String text2;
    private int recharge_type;
    private double price;
    private String recharge_name;

    public double getO_price() {
        return o_price;
    }

    public void setO_price(double o_price) {
        this.o_price = o_price;
    }

    public int getGo_url() {
        return go_url;
    }

    public void setGo_url(int go_url) {
        this.go_url = go_url;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public int getRecharge_type() {
        return recharge_type;
    }

    public void setRecharge_type(int recharge_type) {
        this.recharge_type = recharge_type;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getRecharge_name() {
        return recharge_name;
    }

    public void setRecharge_name(String recharge_name) {
        this.recharge_name = recharge_name;
    }
}
