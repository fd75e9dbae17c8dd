/*
 * One user work row: id, name, title, sound URL and duration, praise and reward counts as strings,
 * an int star_num and an is_praise flag. Only is_praise has a setter, so toggling praise changes
 * the flag in place while praise_num is left untouched here.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class KwUserWorkBean {

    private String id;
    private int is_praise;
    private String name;
    /**
     * praise_num is a String, so adding to it needs parsing first, and a missing value is null.
     */
    private String praise_num;
    private String reward_num;
    private String sound_duration;
    private String sound_url;
    private int star_num;
    private String title;

    public String getId() {
        return id;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public String getName() {
        return name;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public String getReward_num() {
        return reward_num;
    }

    public String getSound_duration() {
        return sound_duration;
    }

    public String getSound_url() {
        return sound_url;
    }

    public int getStar_num() {
        return star_num;
    }

    public String getTitle() {
        return title;
    }
}
