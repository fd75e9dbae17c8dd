/*
 * Pairs an id with a display value. toString returns the value, so adapters that render toString
 * show it, while GetID keeps the key.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.Adapter;

public class CItem {

    private String id;
    private String value;

    public CItem(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String GetID() {
        return id;
    }

    public String GetValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
