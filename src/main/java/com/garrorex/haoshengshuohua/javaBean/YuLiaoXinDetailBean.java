/*
 * Holds the detail of one entry: a title and its list of audio clips. The nested AudioListDTO has
 * path, time fields and a local playing flag for each clip.
 */
package com.garrorex.haoshengshuohua.javaBean;

import java.util.List;

public class YuLiaoXinDetailBean {

    private String title;
    private List<AudioListDTO> audio_list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AudioListDTO> getAudio_list() {
        return audio_list;
    }

    public void setAudio_list(List<AudioListDTO> audio_list) {
        this.audio_list = audio_list;
    }

    /**
     * One clip in audio_list. The three strings are kept exactly as received, with no URL
     * completion, unlike ZLWorkBean's sound getter.
     */
    public static class AudioListDTO {

        private String audio_path;
        private String in_time;
        private String a_time;
        /**
         * Starts false on every new instance. setPlaying lets a list mark which clip is currently
         * playing.
         */
        private boolean isPlaying = false;

        public String getA_time() {
            return a_time;
        }

        public void setA_time(String a_time) {
            this.a_time = a_time;
        }

        public String getAudio_path() {
            return audio_path;
        }

        public void setAudio_path(String audio_path) {
            this.audio_path = audio_path;
        }

        public String getIn_time() {
            return in_time;
        }

        public void setIn_time(String in_time) {
            this.in_time = in_time;
        }

        public boolean isPlaying() {
            return isPlaying;
        }

        public void setPlaying(boolean playing) {
            isPlaying = playing;
        }
    }
}
