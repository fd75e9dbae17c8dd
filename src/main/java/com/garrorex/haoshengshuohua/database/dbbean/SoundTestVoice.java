/*
 * ORMLite table SoundTestVoice, one voice entry per row. It stores an order id, page number,
 * sample and recording URLs, duration, teacher id, title, an upload flag, the user id and an
 * integer volume value.
 */
package com.garrorex.haoshengshuohua.database.dbbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SoundTestVoice")
public class SoundTestVoice {

    /**
     * generatedId: the database fills in id on insert, and an unsaved object reads 0.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String order_id;
    /**
     * page_num and sound_duration are plain ints that stay 0 until set; no unit for the duration
     * is fixed here.
     */
    @DatabaseField
    private int page_num;
    @DatabaseField
    private String sample_url;
    @DatabaseField
    private int sound_duration;
    @DatabaseField
    private String sound_url;
    /**
     * order_id, teacher_id and user_id are free strings with no foreign-key link to other tables.
     */
    @DatabaseField
    private String teacher_id;
    @DatabaseField
    private String title;
    @DatabaseField
    private boolean upload;
    @DatabaseField
    private String user_id;
    /**
     * volume_db is an int column, so the setter accepts whole numbers only.
     */
    @DatabaseField
    private int volume_db;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public String getSample_url() {
        return sample_url;
    }

    public void setSample_url(String sample_url) {
        this.sample_url = sample_url;
    }

    public int getSound_duration() {
        return sound_duration;
    }

    public void setSound_duration(int sound_duration) {
        this.sound_duration = sound_duration;
    }

    public String getSound_url() {
        return sound_url;
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getVolume_db() {
        return volume_db;
    }

    public void setVolume_db(int volume_db) {
        this.volume_db = volume_db;
    }
}
