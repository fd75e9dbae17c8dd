/*
 * Serializable id and value pair, so instances can be passed wherever java.io.Serializable is
 * required.
 */
package com.garrorex.haoshengshuohua.javaBean;

import java.io.Serializable;

public class DingdanCategoryBean implements Serializable {

    private int id;
    private String value;

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
