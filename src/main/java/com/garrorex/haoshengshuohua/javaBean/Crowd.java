/*
 * Holds one crowd entry: id, title, total, per-person and collected amounts, start and end times,
 * status, the owner's user name and nickname, and planned and joined head counts. Every accessor
 * stores or returns its field unchanged. Amounts and times stay text, and nothing checks that
 * collected amounts or joined people stay within their totals.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class Crowd {

    private String crowd_id;
    private String title;
    /**
     * The three amount fields are Strings, so comparing or summing them needs parsing by the
     * caller. A null or non-numeric value is not caught here.
     */
    private String total_price;
    private String every_price;
    private String already_price;
    private String start_time;
    private String end_time;
    private String crowd_status;
    private String m_user_name;
    private String m_nickname;
    /**
     * Both head counts are ints and read 0 when never set, so 0 cannot be told apart from a
     * missing value.
     */
    private int number_people;
    private int join_people;

    public String getCrowd_id() {
        return crowd_id;
    }

    public void setCrowd_id(String crowd_id) {
        this.crowd_id = crowd_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getEvery_price() {
        return every_price;
    }

    public void setEvery_price(String every_price) {
        this.every_price = every_price;
    }

    public String getAlready_price() {
        return already_price;
    }

    public void setAlready_price(String already_price) {
        this.already_price = already_price;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCrowd_status() {
        return crowd_status;
    }

    public void setCrowd_status(String crowd_status) {
        this.crowd_status = crowd_status;
    }

    public String getM_user_name() {
        return m_user_name;
    }

    public void setM_user_name(String m_user_name) {
        this.m_user_name = m_user_name;
    }

    public String getM_nickname() {
        return m_nickname;
    }

    public void setM_nickname(String m_nickname) {
        this.m_nickname = m_nickname;
    }

    public int getNumber_people() {
        return number_people;
    }

    public void setNumber_people(int number_people) {
        this.number_people = number_people;
    }

    public int getJoin_people() {
        return join_people;
    }

    public void setJoin_people(int join_people) {
        this.join_people = join_people;
    }
}
