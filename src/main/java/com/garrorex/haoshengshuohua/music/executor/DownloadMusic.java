package com.garrorex.haoshengshuohua.music.executor;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.garrorex.haoshengshuohua.music.constants.AppCache;
import com.garrorex.haoshengshuohua.music.model.MusicLocal;
import com.garrorex.haoshengshuohua.music.util.MusicFileUtils;

import java.io.File;

/**
 * 下载歌曲：交给系统 DownloadManager，完成后由 DownloadReceiver 入库
 */
public abstract class DownloadMusic implements IExecutor<Void> {
    protected Activity mActivity;

    public DownloadMusic(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void execute() {
        onPrepare();
        try {
            download();
        } catch (Exception e) {
            onExecuteFail(e);
        }
    }

    protected abstract void download();

    /**
     * Enqueues the download of the song's url into the music folder; the song then points at the
     * local file and waits in AppCache's download list under the download id.
     */
    protected void downloadMusic(MusicLocal music) {
        File file = new File(MusicFileUtils.getMusicDir(), MusicFileUtils.getMp3FileName(music.getPath()));
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(music.getPath()));
        request.setTitle(music.getTitle());
        request.setDescription("正在下载…");
        request.setDestinationUri(Uri.fromFile(file));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = manager.enqueue(request);
        music.setPath(file.getPath());
        AppCache.getInstance().getDownloadList().put(id, music);
    }
}
