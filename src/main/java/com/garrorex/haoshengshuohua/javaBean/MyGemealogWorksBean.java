/*
 * List item for a multi-type adapter: getItemType returns the itemType given at construction. This
 * lets one list mix rows from the two-argument constructor, which hold only itemType and year,
 * with full rows from the nine-argument constructor. After construction, checked and playing are
 * the only fields that setters change.
 */
package com.garrorex.haoshengshuohua.javaBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MyGemealogWorksBean implements MultiItemEntity {

    private String id;
    private boolean checked;
    private String content;
    private String in_time;
    private int itemType;
    private boolean playing;
    private String sound_url;
    private String title;
    /**
     * No constructor or setter assigns type, so it stays 0 unless set by reflection; it is
     * separate from itemType.
     */
    private int type;
    private String year;

    public MyGemealogWorksBean(int itemType, String year) {
        this.itemType = itemType;
        this.year = year;
    }

    /**
     * Argument order differs from field order: title, in_time, sound_url, id, year, content, then
     * checked and playing. Swapping two String arguments still compiles but fills the wrong
     * fields.
     */
    public MyGemealogWorksBean(int itemType, String title, String in_time, String sound_url, String id, String year, String content, boolean checked, boolean playing) {
        this.itemType = itemType;
        this.title = title;
        this.in_time = in_time;
        this.sound_url = sound_url;
        this.id = id;
        this.year = year;
        this.content = content;
        this.checked = checked;
        this.playing = playing;
    }

    /**
     * This no-argument constructor leaves itemType at 0, so rows made this way report item type 0.
     */
    public MyGemealogWorksBean() {
    }

    public String getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getContent() {
        return content;
    }

    public String getIn_time() {
        return in_time;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public String getSound_url() {
        return sound_url;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getYear() {
        return year;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
