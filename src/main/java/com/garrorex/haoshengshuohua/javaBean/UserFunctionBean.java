/*
 * Holds one entry's int icon value, display name and message count; icon and name have setters,
 * while messageCount can only be read.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class UserFunctionBean {

    private int icon;
    private int messageCount;
    private String name;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
