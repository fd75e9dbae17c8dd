// Stand-in for Umeng share's music media (UMusic): the audio link and the page it opens.
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {
    private final String musicUrl;
    private String targetUrl;

    public UMusic(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setmTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
