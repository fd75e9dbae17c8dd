/*
 * Read-only product fields. if_buy and order_type are ints that default to 0, while course_num and
 * price are Strings that can be null.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class ProductInfo {

    private String course_num;
    private int if_buy;
    private int order_type;
    private String price;

    public String getCourse_num() {
        return course_num;
    }

    public int getIf_buy() {
        return if_buy;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getPrice() {
        return price;
    }
}
