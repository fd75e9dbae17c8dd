/*
 * Plays one audio source at a time through a MediaPlayer and keeps optional play and pause views,
 * a progress bar and a time label in step with it. playUrl resets the player and prepares
 * asynchronously; onPrepared sets the bar's maximum to the duration and calls play. play takes
 * audio focus when enabled, starts playback and starts a 300 ms progress loop on the main-thread
 * handler, which stops itself once playback stops. stop releases the player and sets it to null,
 * after which playUrl builds a new one. The constructors decide whether the bar can be dragged and
 * whether audio focus is used.
 */
package com.garrorex.haoshengshuohua.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * 带进度条的音频播放器：playUrl/playLocalUrl 可在子线程调用，界面都在主线程更新。
 * 播放时 play 隐藏、pause 显示，暂停、播完或停止时反过来；进度条可拖动定位。
 * stop() 释放 MediaPlayer 并把 mediaPlayer 置空，调用方据此重建
 */
public class Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, AudioManager.OnAudioFocusChangeListener {
    /**
     * Public and set to null by stop, so callers and subclasses must check it before use.
     */
    public MediaPlayer mediaPlayer;
    protected final ProgressBar progressBar;
    protected final View playView;
    protected final View pauseView;
    protected final TextView timeView;
    /**
     * Set by onCompletion and cleared by a new load or by play; subclasses read it to tell that a
     * track finished.
     */
    protected boolean complete;
    private final boolean useFocus;
    /**
     * Bound to the main Looper, so view updates posted through it run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null) return;
            showProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
            // Re-posts itself only while playing, so pause, completion or an error end the loop
            // without removing it; play posts it again.
            if (mediaPlayer.isPlaying()) handler.postDelayed(this, 300);
        }
    };

    public Player(SeekBar seekBar, View play, View pause, TextView time) {
        this(seekBar, play, pause, time, true);
    }

    protected Player(SeekBar seekBar, View play, View pause, TextView time, boolean useFocus) {
        // Delegates to the ProgressBar constructor, which creates the player, then makes the bar
        // draggable.
        this((ProgressBar) seekBar, play, pause, time, useFocus);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                // fromUser keeps the progress loop's own setProgress calls from seeking the
                // player; a drag seeks only after preparation, and the label follows the drag at
                // once.
                if (fromUser && mediaPlayer != null && prepared) {
                    mediaPlayer.seekTo(value);
                    setTime(value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    protected Player(ProgressBar bar, View play, View pause, TextView time, boolean useFocus) {
        this.progressBar = bar;
        this.playView = play;
        this.pauseView = pause;
        this.timeView = time;
        this.useFocus = useFocus;
        createPlayer();
    }

    /**
     * False until onPrepared; cleared by each load, by stop and by an error. play and seeking wait
     * for it.
     */
    private boolean prepared;

    private void createPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        // Returning true keeps MediaPlayer from also calling onCompletion; the button change goes
        // through the main-thread handler.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            handler.post(() -> showPlaying(false));
            return true;
        });
    }

    public void playUrl(String url) {
        try {
            // Rebuilds the player after stop released it.
            if (mediaPlayer == null) createPlayer();
            prepared = false;
            complete = false;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // Posted because playUrl may run on a worker thread, while views must change on the
            // main thread.
            handler.post(() -> showPlaying(false));
        }
    }

    public void playLocalUrl(String path) {
        playUrl(path);
    }

    public void play() {
        if (mediaPlayer == null || !prepared) return;
        // Focus is requested before every start, including a restart after completion.
        requestFocus();
        complete = false;
        mediaPlayer.start();
        showPlaying(true);
        handler.post(progress);
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // The play button is shown even if nothing was playing; the progress loop ends by itself
        // at its next tick.
        showPlaying(false);
    }

    public void stop() {
        handler.removeCallbacks(progress);
        if (mediaPlayer != null) {
            try {
                // isPlaying or stop can throw IllegalStateException in an error state; catching it
                // still lets release run.
                if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        abandonFocus();
        // Resets the bar to 0 while keeping its current maximum, and resets the label to 00:00.
        showProgress(0, progressBar == null ? 0 : progressBar.getMax());
        showPlaying(false);
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // Bar units are milliseconds, so bar positions and seek values match MediaPlayer positions
        // directly.
        if (progressBar != null) progressBar.setMax(mp.getDuration());
        play();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progress);
        complete = true;
        showPlaying(false);
        // Back to 0 after the end, where MediaPlayer restarts from when start is called after
        // completion.
        showProgress(0, mp.getDuration());
        abandonFocus();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // percent is of the whole file; e.g. a maximum of 200000 ms at 30% gives a secondary
        // progress of 60000. Multiplying first keeps integer division from giving 0.
        if (progressBar != null) progressBar.setSecondaryProgress(progressBar.getMax() * percent / 100);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only the two kinds of focus loss pause playback; ducking is ignored, and regaining focus
        // does not resume.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            pause();
        }
    }

    private void showPlaying(boolean playing) {
        if (playView != null) playView.setVisibility(playing ? View.GONE : View.VISIBLE);
        if (pauseView != null) pauseView.setVisibility(playing ? View.VISIBLE : View.GONE);
    }

    /**
     * A duration of 0 or less, as before preparation, leaves the maximum unchanged.
     */
    private void showProgress(int position, int duration) {
        if (progressBar != null) {
            if (duration > 0) progressBar.setMax(duration);
            progressBar.setProgress(position);
        }
        setTime(position);
    }

    private void setTime(int millis) {
        if (timeView != null) {
            // mm:ss from milliseconds, truncated to whole seconds; minutes are not capped, e.g.
            // 3725000 ms gives 62:05.
            int seconds = millis / 1000;
            timeView.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
        }
    }

    private AudioManager audioManager() {
        // A view is needed only for its Context; with neither view, focus is never requested or
        // abandoned.
        View view = playView != null ? playView : pauseView;
        if (view == null) return null;
        return (AudioManager) view.getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private void requestFocus() {
        // When useFocus is false, focus is skipped entirely, so this player neither asks other
        // audio to stop nor gets paused by a focus loss.
        AudioManager am = useFocus ? audioManager() : null;
        if (am != null) am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    private void abandonFocus() {
        AudioManager am = useFocus ? audioManager() : null;
        if (am != null) am.abandonAudioFocus(this);
    }
}
