/*
 * Holds an id and an audio URL. getAudio_url never returns null: absolute URLs pass through,
 * relative paths get the media host prefixed, and null or empty becomes "".
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class HomecourseAudioBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private  String audio_url;

    public String getAudio_url() {
        if (!TextUtils.isEmpty(audio_url)){
            if (audio_url.startsWith("http")||audio_url.startsWith("https")){
                return audio_url;
            }else {
                return "http://media.example"+audio_url;
            }
        }else {
            return "";
        }
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }
}
