/*
 * Handles a download-complete broadcast by matching its download id against the ids cached in
 * AppCache. For a known id it saves the cached MusicLocal, shows a success toast with the title,
 * and posts a DownloadEvent carrying the song id. Broadcasts whose id is not in the cache are
 * ignored.
 */
package com.garrorex.haoshengshuohua.music.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.music.constants.AppCache;
import com.garrorex.haoshengshuohua.music.db.MusicLocalDao;
import com.garrorex.haoshengshuohua.music.event.DownloadEvent;
import com.garrorex.haoshengshuohua.music.model.MusicLocal;
import com.garrorex.haoshengshuohua.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载完成广播接收器
 */
public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to 0 when the extra is absent, and that id is then looked up like any other.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

        // Only downloads registered in this map are acted on; any other completed download yields
        // null here.
        MusicLocal musicLocal = AppCache.getInstance().getDownloadList().get(id);
        if (musicLocal != null) {
            // The record is saved before the toast and the event.
            MusicLocalDao.createOrUpdate(musicLocal);
            ToastUtils.showShort(context, context.getString(R.string.download_success, musicLocal.getTitle()));
            EventBus.getDefault().post(new DownloadEvent(musicLocal.getSongId()));
        }
    }
}
