/*
 * Read-only record of fifteen fields with getters only. Values such as allmoney, fxonedaymoney,
 * fxdaysmin, fxdaysmax and total_num are Strings. grade, is_official, is_teacher and join_way are
 * ints that read 0 when unset.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class StudyGardenMaiBean {

    private String allmoney;
    private String category_name;
    private String fufei;
    /**
     * fxdaysmin and fxdaysmax are Strings, so a range check such as min <= n <= max needs both
     * parsed first. Compared as text, "10" sorts before "9".
     */
    private String fxdaysmax;
    private String fxdaysmin;
    private String fxonedaymoney;
    private int grade;
    private String icon;
    private int is_official;
    private int is_teacher;
    private int join_way;
    private String member_nickname;
    private String tid;
    private String tname;
    private String total_num;

    public String getAllmoney() {
        return allmoney;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getFufei() {
        return fufei;
    }

    public String getFxdaysmax() {
        return fxdaysmax;
    }

    public String getFxdaysmin() {
        return fxdaysmin;
    }

    public String getFxonedaymoney() {
        return fxonedaymoney;
    }

    public int getGrade() {
        return grade;
    }

    public String getIcon() {
        return icon;
    }

    public int getIs_official() {
        return is_official;
    }

    public int getIs_teacher() {
        return is_teacher;
    }

    public int getJoin_way() {
        return join_way;
    }

    public String getMember_nickname() {
        return member_nickname;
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
