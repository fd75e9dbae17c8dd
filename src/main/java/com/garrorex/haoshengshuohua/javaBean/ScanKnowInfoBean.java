/*
 * Read-only content record. Its question list reuses ScanKnowMainBean.QuestionIofo, so its items
 * share that type's settable answer. image_id and type are ints that default to 0.
 */
package com.garrorex.haoshengshuohua.javaBean;

import java.util.List;

public class ScanKnowInfoBean {

    private List<BriefBean> brief;
    private String content;
    private String demand;
    private int image_id;
    private String image_path;
    /**
     * The getter hands out the stored list itself. Answers set on its items through setAnswer are
     * therefore seen by every holder of this bean.
     */
    private List<ScanKnowMainBean.QuestionIofo> question;
    private String title;
    private int type;

    public List<BriefBean> getBrief() {
        return brief;
    }

    public String getContent() {
        return content;
    }

    public String getDemand() {
        return demand;
    }

    public int getImage_id() {
        return image_id;
    }

    public String getImage_path() {
        return image_path;
    }

    public List<ScanKnowMainBean.QuestionIofo> getQuestion() {
        return question;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
