/*
 * Mutable holder of two strings, id and en, assigned through setters with no checks.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.model;

public class LearnDataEnModel {

    private String id;
    private String en;

    public void setId(String id) {
        this.id = id;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }
}
