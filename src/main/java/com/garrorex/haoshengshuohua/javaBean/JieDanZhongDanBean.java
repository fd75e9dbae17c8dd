/*
 * Read-only row holding id, nickname and sound_title. All three are strings that stay null unless
 * assigned externally.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class JieDanZhongDanBean {

    private String id;
    private String nickname;
    private String sound_title;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSound_title() {
        return sound_title;
    }
}
