/*
 * Plays a URL or an asset through one reused MediaPlayer and reports each state change as an empty
 * message to the given Handler. Loading resets the player and prepares asynchronously. onPrepared
 * marks it prepared and starts playback at once. play and isPlaying only act while that mark is
 * set, and pause only touches the player then. Errors clear the mark, and stop resets the player
 * so a new playUrl or playAssets can follow.
 */
package com.garrorex.haoshengshuohua.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

/**
 * 不带界面的播放器，状态通过 Handler 通知调用方（msg.what）：
 * 0 播放结束，1 准备完成，2 开始播放，3 暂停，4 停止，-28 出错
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    private static final int COMPLETE = 0;
    private static final int PREPARED = 1;
    private static final int PLAYING = 2;
    private static final int PAUSE = 3;
    private static final int STOP = 4;
    private static final int ERROR = -28;

    public MediaPlayer mMediaPlayer;
    private final Handler mHandler;
    /**
     * True only between onPrepared and the next load, stop or error; guards MediaPlayer calls that
     * are illegal before preparation.
     */
    private boolean prepared;

    public AudioPlayer(Context context, Handler handler) {
        mHandler = handler;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
    }

    public void playUrl(String url) {
        try {
            prepared = false;
            // reset returns the player to the idle state from any state, which setDataSource
            // requires.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            send(ERROR);
        }
    }

    public void playAssets(AssetFileDescriptor fd) {
        try {
            prepared = false;
            mMediaPlayer.reset();
            // The offset and length select the asset's region of a larger file; the descriptor is
            // not closed here, so the caller keeps ownership.
            mMediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            send(ERROR);
        }
    }

    /**
     * 继续播放（暂停或播完之后）
     */
    public void play() {
        if (!prepared) return;
        mMediaPlayer.start();
        send(PLAYING);
    }

    public void pause() {
        pause(true);
    }

    /**
     * @param notify false 时不通知 Handler
     */
    public void pause(boolean notify) {
        if (prepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        // PAUSE is sent even when nothing was playing, unless notify is false.
        if (notify) send(PAUSE);
    }

    /**
     * 停止后可再次 playUrl
     */
    public void stop() {
        if (prepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        prepared = false;
        mMediaPlayer.reset();
        send(STOP);
    }

    public boolean isPlaying() {
        return prepared && mMediaPlayer.isPlaying();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Sends PREPARED then PLAYING, so a new source starts by itself without a call to play.
        prepared = true;
        send(PREPARED);
        mp.start();
        send(PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        send(COMPLETE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        send(ERROR);
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    private void send(int what) {
        if (mHandler != null) mHandler.sendEmptyMessage(what);
    }
}
