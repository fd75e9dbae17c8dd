/*
 * Plain holder of a name, a text, an int and three media references, all returned exactly as set
 * with no URL resolution.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class FilmSbyBean {
    private String name;
    /**
     * example is a primitive int, so it reads 0 when never set.
     */
    private int example;
    private String text;
    /**
     * video_show, bkmusic_url and voice_url are returned raw; unlike the getters that prepend a
     * host, a relative path here reaches the caller unchanged.
     */
    private String video_show;
    private String bkmusic_url;
    private String voice_url;
    public String getVideo_show() {
        return video_show;
    }

    public void setVideo_show(String video_show) {
        this.video_show = video_show;
    }

    public int getExample() {
        return example;
    }

    public void setExample(int example) {
        this.example = example;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

    public String getBkmusic_url() {
        return bkmusic_url;
    }

    public void setBkmusic_url(String bkmusic_url) {
        this.bkmusic_url = bkmusic_url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
