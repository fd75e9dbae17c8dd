/*
 * Hosts the player in a service: onCreate sets up the media session before the player, so the
 * player's init from this service enables session updates. Binding returns a new PlayBinder that
 * hands back this service, and startCommand sends actions, of which only ACTION_STOP is acted on.
 */
package com.garrorex.haoshengshuohua.music.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.garrorex.haoshengshuohua.music.constants.Actions;

/**
 * 音乐播放后台服务：创建时准备 MusicAudioPlayer 和 MediaSessionManager，
 * 界面通过 bindService 等它就绪；ACTION_STOP 停止播放并结束服务
 */
public class PlayService extends Service {

    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MediaSessionManager.get().init(this);
        MusicAudioPlayer.get().init(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBinder();
    }

    public static void startCommand(Context context, String action) {
        Intent intent = new Intent(context, PlayService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is tolerated and simply ignored.
        if (intent != null && Actions.ACTION_STOP.equals(intent.getAction())) {
            MusicAudioPlayer.get().stopPlayer();
            stopSelf();
        }
        // START_NOT_STICKY: if the system kills the service it is not recreated until started or
        // bound again.
        return START_NOT_STICKY;
    }
}
