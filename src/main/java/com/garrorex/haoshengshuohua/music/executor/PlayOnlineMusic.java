/*
 * Builds a playable Music object from an online MusicModel and hands it straight to
 * onExecuteSuccess. The constructor's type value decides which pair of model fields supplies the
 * names and URL. The type value 0 selects title and sound_url, and any other value selects
 * sample_title and sample_url.
 */
package com.garrorex.haoshengshuohua.music.executor;

import android.app.Activity;

import com.garrorex.haoshengshuohua.music.model.Music;
import com.garrorex.haoshengshuohua.music.model.MusicModel;

/**
 * 播放在线音乐
 */
public abstract class PlayOnlineMusic extends PlayMusic {

    /**
     * Source selector: 0 means the main sound, and every other value means the sample.
     */
    private int type = 0;
    private MusicModel mOnlineMusic;

    public PlayOnlineMusic(Activity activity, MusicModel onlineMusic, int type) {
        super(activity);
        mOnlineMusic = onlineMusic;
        this.type = type;
    }

    @Override
    protected void getPlayInfo() {
        // The shared music field is replaced on each call, so an earlier result is not reused.
        music = new Music();
        if (type == 0) {
            music.setAlbum(mOnlineMusic.getTitle());
            music.setTitle(mOnlineMusic.getTitle());
            music.setArtist(mOnlineMusic.getTitle());
            music.setPath(mOnlineMusic.getSound_url());
            music.setShareMusicUrl(mOnlineMusic.getSound_url());
        } else {
            music.setAlbum(mOnlineMusic.getSample_title());
            music.setTitle(mOnlineMusic.getSample_title());
            music.setArtist(mOnlineMusic.getSample_title());
            music.setPath(mOnlineMusic.getSample_url());
            music.setShareMusicUrl(mOnlineMusic.getSample_url());
        }
        // The Music type is set to 1 for both sources, independent of the selector above.
        music.setType(1);
        music.setSongId(Long.parseLong(mOnlineMusic.getId()));
        // Seconds to milliseconds, e.g. 30 becomes 30000; a non-numeric id on the line above
        // throws before this point.
        music.setDuration(mOnlineMusic.getSound_duration() * 1000);
        String coverPath = mOnlineMusic.getImage_url();
        music.setCoverPath(coverPath);

        // The result is delivered synchronously from inside getPlayInfo.
        onExecuteSuccess(music);
    }
}
