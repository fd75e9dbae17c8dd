/*
 * Turns an online track into a MusicLocal record and starts its download unless the track is
 * already known locally. The record is filled from the wrapped MusicModel. The target file name is
 * derived from the sample URL. After the check, control always ends in onExecuteSuccess(null).
 */
package com.garrorex.haoshengshuohua.music.executor;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.garrorex.haoshengshuohua.music.db.MusicLocalDao;
import com.garrorex.haoshengshuohua.music.model.MusicLocal;
import com.garrorex.haoshengshuohua.music.model.MusicModel;
import com.garrorex.haoshengshuohua.music.util.MusicFileUtils;

import java.io.File;

public abstract class DownloadOnlineMusic extends DownloadMusic {

    private MusicModel mOnlineMusic;

    public DownloadOnlineMusic(Activity activity, MusicModel onlineMusic) {
        super(activity);
        mOnlineMusic = onlineMusic;
    }

    @Override
    protected void download() {
        // Artist and title both take the sample title, as the album does below.
        String artist = mOnlineMusic.getSample_title();
        String title = mOnlineMusic.getSample_title();

        MusicLocal mp3Info = new MusicLocal();
        mp3Info.setType(0);
        // The id is held as a String, so a null or non-numeric id throws NumberFormatException
        // here, before any download starts.
        mp3Info.setSongId(Long.parseLong(mOnlineMusic.getId()));
        mp3Info.setTitle(title);
        mp3Info.setArtist(artist);
        mp3Info.setAlbum(mOnlineMusic.getSample_title());
        mp3Info.setPath(mOnlineMusic.getSample_url());
        // The stored duration is multiplied by 1000, so 215 becomes 215000; this treats the model
        // value as seconds.
        mp3Info.setDuration(mOnlineMusic.getSound_duration() * 1000);
        mp3Info.setCoverPath(mOnlineMusic.getImage_url());

        String fileName = MusicFileUtils.getMp3FileName(mOnlineMusic.getSample_url());
        File downloadFile = new File(MusicFileUtils.getMusicDir(), fileName);
        // A matching local file or an empty URL only blocks the download when the database already
        // holds this songId; otherwise the download still goes ahead.
        if (downloadFile.exists() || TextUtils.isEmpty(mOnlineMusic.getSample_url())) {
            MusicLocal musicLocal = MusicLocalDao.getMusicBySongId(mp3Info.getSongId());
            if (musicLocal != null) {
                ToastUtils.showShort("此歌曲已下载");
            } else {
                downloadMusic(mp3Info);
            }
        } else {
            downloadMusic(mp3Info);
        }

        // Reached on every path, including the "already downloaded" toast, so callers cannot tell
        // the outcomes apart from this callback.
        onExecuteSuccess(null);
    }
}
