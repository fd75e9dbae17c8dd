/*
 * Holds a single category name, readable only through getName().
 */
package com.garrorex.haoshengshuohua.javaBean;

public class CategoryInfoBean {

    private String name;

    public String getName() {
        return name;
    }
}
