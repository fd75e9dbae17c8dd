/*
 * Read-only name, sex and exam_site strings; nothing in this class writes any of them.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class LevelScoreBean {

    private String exam_site;
    private String name;
    private String sex;

    public String getExam_site() {
        return exam_site;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }
}
