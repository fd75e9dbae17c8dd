/*
 * Links Android audio-focus events to one MediaPlayer by asking for and giving up focus on the
 * music stream. As focus changes, it pauses or resumes through a PlayerListener and sets the
 * player's volume itself. A flag set on a short, transient loss tells a later gain whether
 * playback should resume. Focus-change callbacks reach this object once requestAudioFocus has
 * registered it, and abandonAudioFocus ends them.
 */
package com.videogo.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * App 音频焦点管理
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    private PlayerListener playerListener;
    private AudioManager mAudioManager;
    private MediaPlayer mediaPlayer;
    //标记： 记录是否因瞬间失去焦点而暂停， 有助于恢复时判断是否继续播放
    private boolean isPausedByFocusLossTransient = false;

    public AudioFocusManager(Context context, MediaPlayer player, PlayerListener listener) {
        this.mediaPlayer = player;
        this.playerListener = listener;
        // The application context is used, so keeping the AudioManager does not hold on to the
        // passed-in context.
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean requestAudioFocus() {
        // Returns true only when focus is granted at once; a refused request returns false.
        return mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonAudioFocus() {
        mAudioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // With no player, no focus change is acted on, not even the listener calls.
        if (mediaPlayer != null) {
            switch (focusChange) {
                /* 暂时丢失音频焦点，并会很快再次获得音频焦点 */
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (playerListener != null) {
                        // pause(false) keeps focus, so the system can later send AUDIOFOCUS_GAIN
                        // and playback can resume.
                        playerListener.pause(false);
                    }
                    isPausedByFocusLossTransient = true;
                    break;
                /* 暂时丢失焦点，这时可以降低音量继续播放，通常用于通知 */
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    try {
                        // Both channels are halved instead of pausing; setVolume throws
                        // IllegalStateException when the player is in a state that rejects it.
                        mediaPlayer.setVolume(0.5F, 0.5F);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    break;
                /* 获得了焦点 */
                case AudioManager.AUDIOFOCUS_GAIN:
                    /* 暂时丢失焦点后恢复时，继续播放 */
                    if (isPausedByFocusLossTransient) {
                        if (playerListener != null) {
                            playerListener.play();
                        }
                    }
                    /* 如果是 LOSS_TRANSIENT_CAN_DUCK，那么恢复播放器。 设置回最高音量，恢复播放 */
                    try {
                        // Full volume is restored even when nothing was paused, which undoes a
                        // duck; the flag is cleared only if setVolume does not throw.
                        mediaPlayer.setVolume(1.0F, 1.0F);
                        isPausedByFocusLossTransient = false;
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
                /* 失去焦点，暂停播放 */
                case AudioManager.AUDIOFOCUS_LOSS:
                    if(playerListener != null){
                        // The no-argument pause also abandons focus in AudioPlayer, so no later
                        // gain restarts playback.
                        playerListener.pause();
                    }
                    break;
            }
        }
    }

    /**
     * Callbacks the manager drives; the boolean in pause says whether focus should also be given
     * up.
     */
    public interface PlayerListener {
        void play();

        void pause();

        void pause(boolean isNeedAbandonAudioFocus);
    }
}
