/*
 * Holds one read-only audio URL string, which stays null until it is assigned externally.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class HomeworkOnesAudioBean {

    private String audio_url;

    public String getAudio_url() {
        return audio_url;
    }
}
