/*
 * Plays a URL or an asset file through one MediaPlayer and reports progress and state to a
 * Handler, using the HANDLER_ constants as message codes. playUrl or playAssets resets the player,
 * sets the source and prepares it without blocking. onPrepared then asks for audio focus and
 * starts playback only if focus is granted. While the player plays, a Timer reads the position
 * every 10 ms and posts it. Each MediaPlayer gets its own AudioFocusManager, which calls back into
 * play and pause. stop releases the player, so the next play call builds a new one.
 */
package com.videogo.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 音频播放工具
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, AudioFocusManager.PlayerListener {

    /**
     * Callers switch on msg.what; only PREPARED and CUR_TIME put an Integer in msg.obj, the
     * duration and the position in milliseconds.
     */
    public final static int HANDLER_ERROR = -28;
    public final static int HANDLER_COMPLETE = 0;
    public final static int HANDLER_CUR_TIME = 1;
    public final static int HANDLER_PREPARED = 2;
    public final static int HANDLER_PAUSE = 3;
    public final static int HANDLER_STOP = 4;

    /**
     * 音频播放器监听器
     */
    private OnCompleteListener mOnCompleteListener;
    /**
     * Null after stop() until the next playUrl or playAssets creates it again.
     */
    public MediaPlayer mMediaPlayer;

    /**
     * 播放器状态
     */
    private class PlayerStatus {
        private static final int MODE_IDLE = 0x00; //空闲
        private static final int MODE_INITIALIZED = 0x01; //初始化
        private static final int MODE_PREPARED = 0x02; //预制
        private static final int MODE_STARTED = 0x03; //开始播放
        private static final int MODE_PAUSED = 0x04; //暂停
        private static final int MODE_STOPPED = 0x5; //停止
    }

    /**
     * Holds a PlayerStatus mode; checkCompletionStatus reads it to decide whether a completion
     * event is passed on.
     */
    private int MEDIA_PLAYER_MODE;
    private Handler mRemoteHandler; // 控制器Handler
    private Timer mTimer;
    private TimerTask mTimerTask;
    private AudioFocusManager audioFocusManager;
    private Context mContext;

    public AudioPlayer(Context context, Handler pHandler) {
        this.mRemoteHandler = pHandler;
        this.mContext = context;
        // Failures are only printed, so mMediaPlayer may be missing; playUrl and playAssets create
        // it when it is null.
        try {
            mOnCompleteListener = new OnCompleteListener(this);
            createPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放
     */
    @Override
    public void play() {
        if (mMediaPlayer != null) {
            // Seeking to the current position and then starting resumes playback where pause left
            // off.
            mMediaPlayer.seekTo(mMediaPlayer.getCurrentPosition());
            mMediaPlayer.start();
            setMode(PlayerStatus.MODE_STARTED);
        }
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    /**
     * 播放
     */
    public int playUrl(String url) {
        LogUtil.i("播放地址：", "--->" + url);
        // The old polling timer is stopped first, so two timers never post positions at the same
        // time.
        cancelTimer();
        try {
            if (mMediaPlayer == null) {
                createPlayer();
            }
            if (mMediaPlayer != null) {
                // reset puts the player back in the idle state that setDataSource requires,
                // whatever it was doing before.
                mMediaPlayer.reset();
                setMode(PlayerStatus.MODE_IDLE);
                mMediaPlayer.setDataSource(url);
                MEDIA_PLAYER_MODE = PlayerStatus.MODE_INITIALIZED;
                // Returns at once; onPrepared or onError later reports the result through the
                // Handler.
                mMediaPlayer.prepareAsync();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // -1 means the source could not be set or preparation could not begin; no timer is
            // created in that case.
            return -1;
        } catch (SecurityException e) {
            e.printStackTrace();
            return -1;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        // 循环线程
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (mMediaPlayer == null) {
                    return;
                }
                try {
                    if (mMediaPlayer.isPlaying()) {
                        Message msg = new Message();
                        msg.obj = mMediaPlayer.getCurrentPosition();
                        msg.what = HANDLER_CUR_TIME;// 当前时间
                        // An uptime of 0 puts the message at the head of the Handler's queue.
                        mRemoteHandler.sendMessageAtTime(msg, 0);
                    }
                } catch (IllegalStateException e) {
                    // The task cancels itself when isPlaying or getCurrentPosition throws because
                    // the player is in an invalid state.
                    cancel();
                }
            }
        };
        // The task runs every 10 ms on the Timer's own thread, and the Handler delivers its
        // messages on the Handler's thread.
        mTimer.schedule(mTimerTask, 0, 10);
        // 100 means preparation has begun; playback itself starts later in onPrepared.
        return 100;
    }

    public int playAssets(AssetFileDescriptor pAfd) {
        // 播放
        cancelTimer();
        try {
            if (mMediaPlayer == null) {
                createPlayer();
            }
            mMediaPlayer.reset();
            setMode(PlayerStatus.MODE_IDLE);
            // The offset and length limit playback to this asset's byte range inside its file.
            mMediaPlayer.setDataSource(pAfd.getFileDescriptor(), pAfd.getStartOffset(), pAfd.getLength());
            MEDIA_PLAYER_MODE = PlayerStatus.MODE_INITIALIZED;
            mMediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return -1;
        } catch (SecurityException e) {
            e.printStackTrace();
            return -1;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        // 循环线程
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (mMediaPlayer == null) {
                    return;
                }
                try {
                    if (mMediaPlayer.isPlaying()) {
                        Message msg = new Message();
                        msg.obj = mMediaPlayer.getCurrentPosition();
                        msg.what = HANDLER_CUR_TIME;// 当前时间
                        mRemoteHandler.sendMessageAtTime(msg, 0);
                    }
                } catch (IllegalStateException e) {
                    cancel();
                }
            }
        };
        mTimer.schedule(mTimerTask, 0, 10);
        return 100;
    }

    @Override
    public void pause() {
        // A pause from outside also gives up focus, so no later focus gain resumes playback.
        pause(true);
    }

    @Override
    public void pause(boolean isNeedAbandonAudioFocus) {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
        if (mRemoteHandler != null) {
            Message msg = new Message();
            msg.what = HANDLER_PAUSE;// 暂停
            mRemoteHandler.sendMessageAtTime(msg, 0);
        }
        setMode(PlayerStatus.MODE_PAUSED);
        if (isNeedAbandonAudioFocus) {
            // audioFocusManager is created in createPlayer, so this needs that method to have run
            // at least once.
            audioFocusManager.abandonAudioFocus();
        }
    }

    public void stop() {
        cancelTimer();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            // A released player cannot be reused; clearing the field makes the next play call
            // build a new one with a new AudioFocusManager.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mRemoteHandler != null) {
            Message msg = new Message();
            msg.what = HANDLER_STOP;// 停止
            mRemoteHandler.sendMessageAtTime(msg, 0);
        }
        setMode(PlayerStatus.MODE_STOPPED);
        audioFocusManager.abandonAudioFocus();
    }

    private void cancelTimer() {
        // Cancelling the Timer stops further runs; the task is also cancelled, and both fields are
        // cleared so a new pair can be scheduled.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 跳转到指定位置并播放
     */
    public void seekTo(int pPosition) {
        if (mMediaPlayer != null) {
            // This starts playback even from a pause, without asking for audio focus or changing
            // the mode.
            mMediaPlayer.seekTo(pPosition);
            mMediaPlayer.start();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // If focus is refused, playback does not start and no PREPARED message is sent; the player
        // stays prepared.
        if (audioFocusManager.requestAudioFocus()) {
            if (mRemoteHandler != null) {
                Message msg = new Message();
                msg.obj = mMediaPlayer.getDuration();
                msg.what = HANDLER_PREPARED;// 预准备
                mRemoteHandler.sendMessageAtTime(msg, 0);
                // The mode becomes PREPARED only when a Handler exists, and STARTED replaces it
                // right after.
                setMode(PlayerStatus.MODE_PREPARED);
            }
            mp.start();
            setMode(PlayerStatus.MODE_STARTED);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mRemoteHandler != null) {
            Message msg = new Message();
            msg.what = HANDLER_COMPLETE;// 播放完成
            mRemoteHandler.sendMessageAtTime(msg, 0);
        }
        LogUtil.i("onCompletion", "当前时间：" + mp.getCurrentPosition());
        LogUtil.i("onCompletion", "总时间：" + mp.getDuration());
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mRemoteHandler != null) {
            Message msg = new Message();
            msg.what = HANDLER_ERROR;// 播放器状态错误
            mRemoteHandler.sendMessageAtTime(msg, 0);
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }

    private void createPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(this);
        // Completion goes through the filtering wrapper instead of straight to this object.
        mMediaPlayer.setOnCompletionListener(mOnCompleteListener);
        mMediaPlayer.setOnErrorListener(this);
        audioFocusManager = new AudioFocusManager(mContext, mMediaPlayer, this);
    }

    private void setMode(int pMode) {
        MEDIA_PLAYER_MODE = pMode;
    }

    /**
     * Wraps the completion callback and drops events that arrive while the player is playing or
     * before playback has started.
     */
    private class OnCompleteListener implements MediaPlayer.OnCompletionListener {
        private final MediaPlayer.OnCompletionListener mTarget;

        public OnCompleteListener(MediaPlayer.OnCompletionListener pTarget) {
            mTarget = pTarget;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mTarget != null && checkCompletionStatus()) {
                mTarget.onCompletion(mp);
            }
        }
    }

    private boolean checkCompletionStatus() {
        // Example: right after prepareAsync the mode is INITIALIZED, so a completion then is
        // dropped. Once onPrepared has set STARTED and the player is no longer playing, the
        // completion is passed on.
        return !isPlaying() && (MEDIA_PLAYER_MODE == PlayerStatus.MODE_STARTED || MEDIA_PLAYER_MODE == PlayerStatus.MODE_PAUSED);
    }
}
