/*
 * Serializable holder for a course's name, integer price type, price text and info, each stored
 * and returned unchanged; price_type reads 0 until set.
 */
package com.garrorex.haoshengshuohua.javaBean;

import java.io.Serializable;

public class Course implements Serializable{
    private String name;
    /**
     * price_type is an int while price is text, so the two are set separately and nothing here
     * keeps them consistent.
     */
    private int price_type;
    private String price;
    private String info;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice_type(int price_type) {
        this.price_type = price_type;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getPrice_type() {
        return price_type;
    }

    public String getPrice() {
        return price;
    }

    public String getInfo() {
        return info;
    }
}
