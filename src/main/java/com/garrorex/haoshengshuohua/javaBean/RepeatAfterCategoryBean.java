/*
 * Holds a category id and name that are fixed at construction, since there are no setters. new
 * RepeatAfterCategoryBean("a", "b") returns "a" and "b" from its getters, while the no-argument
 * constructor leaves both null.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class RepeatAfterCategoryBean {

    private String category_id;
    private String name;

    public RepeatAfterCategoryBean(String category_id, String name) {
        this.category_id = category_id;
        this.name = name;
    }

    public RepeatAfterCategoryBean() {
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getName() {
        return name;
    }
}
