/*
 * Read-only description of one garden: tid and tname, icon and image URL, intro, category name,
 * treaty text, question, owner member id, totals and money as strings, plus grade, join_way and
 * if_comment_pay as ints. No method assigns a field.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class GardenInfoBean {

    /**
     * allmoney and total_num are Strings, so sums or comparisons need parsing first, and a missing
     * value is null, not 0.
     */
    private String allmoney;
    private String category_name;
    private String classroom_treaty;
    /**
     * The int fields grade, if_comment_pay and join_way read 0 when absent.
     */
    private int grade;
    private String icon;
    private int if_comment_pay;
    private String img_url;
    private String intro;
    private int join_way;
    private String member_id;
    private String question;
    private String tid;
    private String tname;
    private String total_num;

    public String getAllmoney() {
        return allmoney;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getClassroom_treaty() {
        return classroom_treaty;
    }

    public int getGrade() {
        return grade;
    }

    public String getIcon() {
        return icon;
    }

    public int getIf_comment_pay() {
        return if_comment_pay;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getIntro() {
        return intro;
    }

    public int getJoin_way() {
        return join_way;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getQuestion() {
        return question;
    }

    public String getTid() {
        return tid;
    }

    public String getTname() {
        return tname;
    }

    public String getTotal_num() {
        return total_num;
    }
}
