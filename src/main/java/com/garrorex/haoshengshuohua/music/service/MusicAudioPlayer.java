/*
 * Keeps one process-wide queue of Music and drives a single MediaPlayer through its own four-value
 * state that the transition methods check before touching the player. Queue changes are written
 * through to MusicDao, and init reloads the saved queue. play resets the player and prepares
 * asynchronously; the prepared callback starts playback, and completion picks the next index from
 * the stored play mode. Each state change notifies listeners on a copy of the list, updates the
 * media session when PlayService set it up, and registers or unregisters the noisy-audio receiver.
 */
package com.garrorex.haoshengshuohua.music.service;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.garrorex.haoshengshuohua.appconfig.MyApplication;
import com.garrorex.haoshengshuohua.music.db.MusicDao;
import com.garrorex.haoshengshuohua.music.enums.PlayModeEnum;
import com.garrorex.haoshengshuohua.music.model.Music;
import com.garrorex.haoshengshuohua.music.model.MusicLocal;
import com.garrorex.haoshengshuohua.music.model.MusicModel;
import com.garrorex.haoshengshuohua.music.receiver.NoisyAudioStreamReceiver;
import com.garrorex.haoshengshuohua.music.util.PreferencesUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 每日听的播放器：一个 MediaPlayer 播放 musicList，PlayService 创建时 init。
 * 播放列表存在 MusicDao，回调都在主线程
 */
public class MusicAudioPlayer {
    /**
     * State is tracked here because MediaPlayer does not expose its own state; startPlayer,
     * pausePlayer, stopPlayer and seekTo check it first.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;
    /**
     * Milliseconds between progress callbacks while playing, about three per second.
     */
    private static final long TIME_UPDATE = 300L;

    private Context context;
    private MediaPlayer mediaPlayer;
    /**
     * Bound to the main looper so the progress runnable always runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The in-memory queue; each add or removal here is mirrored in MusicDao, but getMusicList
     * returns this same list, so a caller changing it bypasses the database.
     */
    private final List<Music> musicList = new ArrayList<>();
    private final List<OnPlayerEventListener> listeners = new ArrayList<>();
    private final NoisyAudioStreamReceiver noisyReceiver = new NoisyAudioStreamReceiver();
    /**
     * Tracks registration so registerNoisy never registers twice or unregisters a receiver that is
     * not registered, which would throw IllegalArgumentException.
     */
    private boolean noisyRegistered;
    /**
     * Index of the current song; delete keeps it in step, replaceList resets it to 0, and play
     * clamps out-of-range values to 0.
     */
    private int playPosition;
    private int state = STATE_IDLE;
    /**
     * Set only when init receives the PlayService itself; until then updateSession does nothing.
     */
    private boolean withSession;

    private static class SingletonHolder {
        /**
         * Created once, by class initialisation on the first get call.
         */
        private static MusicAudioPlayer instance = new MusicAudioPlayer();
    }

    public static MusicAudioPlayer get() {
        return SingletonHolder.instance;
    }

    private MusicAudioPlayer() {
    }

    /**
     * Loads the saved list once and builds the MediaPlayer.
     */
    public void init(Context context) {
        // The application context outlives any caller, so registerNoisy can use it later.
        this.context = context.getApplicationContext();
        // Checked before the early return, so a later init from PlayService still turns on the
        // session even when play() already built the player.
        if (context instanceof PlayService) withSession = true;
        // Repeat calls stop here, so the saved list is loaded and the player listeners attached
        // only once.
        if (mediaPlayer != null) return;
        List<Music> saved = MusicDao.queryAll();
        if (saved != null) musicList.addAll(saved);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(mp -> {
            // Single mode replays the same index; loop and shuffle both go through next, which
            // wraps or picks a random index.
            if (PlayModeEnum.valueOf(PreferencesUtil.getPlayMode()) == PlayModeEnum.SINGLE) {
                play(playPosition);
            } else {
                next();
            }
        });
        mediaPlayer.setOnPreparedListener(mp -> {
            // Starts only if still preparing, so a preparation that completes after the user
            // stopped does not resume playback.
            if (isPreparing()) startPlayer();
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            // Iterates a copy so a listener may add or remove itself inside the callback without a
            // ConcurrentModificationException.
            for (OnPlayerEventListener l : new ArrayList<>(listeners)) l.onBufferingUpdate(percent);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener, which would jump to the next song.
            stopPlayer();
            return true;
        });
    }

    public void addOnPlayEventListener(OnPlayerEventListener listener) {
        // Duplicate registrations are ignored, so each listener hears each event once.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeOnPlayEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * A song already in the list (same songId) is played from there, otherwise it is added first.
     */
    public void addAndPlay(Music music) {
        // Matching is by songId only: a song with a queued songId but a different path plays the
        // queued entry, not the one passed in.
        int position = indexOf(music.getSongId());
        if (position < 0) {
            music = copyOf(music);
            musicList.add(music);
            // Saved before play, so the new entry is persisted even if preparing fails.
            MusicDao.createOrUpdate(music);
            position = musicList.size() - 1;
        }
        play(position);
    }

    /**
     * Replaces the list with the online items; type 0 takes the full sound, other types the sample.
     */
    public void setMusicModelList(List<MusicModel> models, int type) {
        List<Music> list = new ArrayList<>();
        for (MusicModel model : models) {
            Music music = new Music();
            // type 0 takes title and sound_url; any other type, for example 1, takes sample_title
            // and sample_url.
            boolean full = type == 0;
            music.setTitle(full ? model.getTitle() : model.getSample_title());
            music.setArtist(music.getTitle());
            music.setAlbum(music.getTitle());
            music.setPath(full ? model.getSound_url() : model.getSample_url());
            music.setShareMusicUrl(music.getPath());
            music.setType(1);
            // Long.parseLong throws on a null or non-numeric id, which aborts before replaceList,
            // so the old queue stays untouched.
            music.setSongId(Long.parseLong(model.getId()));
            // Seconds times 1000 gives milliseconds: 95 becomes 95000.
            music.setDuration(model.getSound_duration() * 1000);
            music.setCoverPath(model.getImage_url());
            list.add(music);
        }
        replaceList(list);
    }

    public void setMusicLocalList(List<MusicLocal> locals) {
        replaceList(new ArrayList<Music>(locals));
    }

    private void replaceList(List<Music> list) {
        // Old rows are deleted first so the music table holds only the new queue.
        if (!musicList.isEmpty()) MusicDao.deleteAll(new ArrayList<>(musicList));
        musicList.clear();
        for (Music music : list) {
            // Plain Music objects pass through copyOf unchanged and get their generated id when
            // saved.
            music = copyOf(music);
            musicList.add(music);
            MusicDao.createOrUpdate(music);
        }
        // Points at the first item; the player itself is not stopped or restarted here.
        playPosition = 0;
    }

    public void play(int position) {
        if (musicList.isEmpty()) return;
        // Building the player here passes the application, not PlayService, so the session stays
        // off.
        if (mediaPlayer == null) init(MyApplication.getInstance());
        // Out-of-range positions fall back to 0: with 3 songs, play(5) plays index 0.
        if (position < 0 || position >= musicList.size()) position = 0;
        playPosition = position;
        Music music = musicList.get(position);
        try {
            // reset returns the player to idle, which setDataSource requires whatever state it was
            // in.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(music.getPath());
            // Returns at once; startPlayer runs from the prepared callback, which is why the state
            // becomes preparing here.
            mediaPlayer.prepareAsync();
            state = STATE_PREPARING;
            updateSession(music, true);
            // Listeners learn the new song before sound starts; onPlayerStart follows once
            // preparation ends.
            for (OnPlayerEventListener l : new ArrayList<>(listeners)) l.onChange(music);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            stopPlayer();
        }
    }

    public void delete(int position) {
        if (position < 0 || position >= musicList.size()) return;
        Music music = musicList.remove(position);
        MusicDao.delete(music);
        // Removing an earlier song shifts the current one down: deleting index 1 while at 3 moves
        // playPosition to 2.
        if (position < playPosition) {
            playPosition--;
        } else if (position == playPosition) {
            if (musicList.isEmpty()) {
                stopPlayer();
                playPosition = 0;
                for (OnPlayerEventListener l : new ArrayList<>(listeners)) l.onChange(null);
            } else if (isPlaying() || isPreparing()) {
                // If the last song was the current one, the index now equals the size and play
                // clamps it to 0.
                play(playPosition);
            } else {
                stopPlayer();
                // Wraps to 0 when the deleted song was the last one.
                if (playPosition >= musicList.size()) playPosition = 0;
                for (OnPlayerEventListener l : new ArrayList<>(listeners)) l.onChange(getPlayMusic());
            }
        }
    }

    public void playPause() {
        // Toggling during preparation cancels it rather than waiting.
        if (isPreparing()) {
            stopPlayer();
        } else if (isPlaying()) {
            pausePlayer();
        } else if (isPausing()) {
            startPlayer();
        } else {
            // From idle, restarts the current song from the beginning.
            play(playPosition);
        }
    }

    public void next() {
        if (musicList.isEmpty()) return;
        if (PlayModeEnum.valueOf(PreferencesUtil.getPlayMode()) == PlayModeEnum.SHUFFLE) {
            // Shuffle may pick the current song again; with one song it always does.
            play(new Random().nextInt(musicList.size()));
        } else {
            // Wraps: with 4 songs, next from index 3 plays index 0.
            play((playPosition + 1) % musicList.size());
        }
    }

    public void prev() {
        if (musicList.isEmpty()) return;
        if (PlayModeEnum.valueOf(PreferencesUtil.getPlayMode()) == PlayModeEnum.SHUFFLE) {
            play(new Random().nextInt(musicList.size()));
        } else {
            // Adding the size before the modulo keeps the result non-negative: with 4 songs, prev
            // from 0 gives (0 - 1 + 4) % 4 = 3.
            play((playPosition - 1 + musicList.size()) % musicList.size());
        }
    }

    private void startPlayer() {
        // Only a prepared or paused player may start; MediaPlayer rejects start in other states.
        if (!isPreparing() && !isPausing()) return;
        mediaPlayer.start();
        state = STATE_PLAYING;
        // Starts the progress loop; pausePlayer and stopPlayer remove it.
        handler.post(publish);
        updateSession(null, false);
        registerNoisy(true);
        for (OnPlayerEventListener l : new ArrayList<>(listeners)) l.onPlayerStart();
    }

    private void pausePlayer() {
        if (!isPlaying()) return;
        mediaPlayer.pause();
        state = STATE_PAUSE;
        handler.removeCallbacks(publish);
        updateSession(null, false);
        registerNoisy(false);
        for (OnPlayerEventListener l : new ArrayList<>(listeners)) l.onPlayerPause();
    }

    public void stopPlayer() {
        if (isIdle()) return;
        // reset instead of stop leaves the player ready for the next setDataSource.
        mediaPlayer.reset();
        state = STATE_IDLE;
        handler.removeCallbacks(publish);
        updateSession(null, false);
        registerNoisy(false);
        // Stopping is reported as onPlayerPause, since the listener has no separate stop callback.
        for (OnPlayerEventListener l : new ArrayList<>(listeners)) l.onPlayerPause();
    }

    public void seekTo(int msec) {
        // Seeking is ignored while idle or preparing.
        if (isPlaying() || isPausing()) {
            mediaPlayer.seekTo(msec);
            updateSession(null, false);
            // Listeners get the target position at once instead of waiting for the next progress
            // tick.
            for (OnPlayerEventListener l : new ArrayList<>(listeners)) l.onPublish(msec, mediaPlayer.getDuration());
        }
    }

    private final Runnable publish = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling itself once playback leaves the playing state.
            if (isPlaying()) {
                for (OnPlayerEventListener l : new ArrayList<>(listeners)) {
                    l.onPublish(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                }
                handler.postDelayed(this, TIME_UPDATE);
            }
        }
    };

    /**
     * The media session exists only once PlayService has created it.
     */
    private void updateSession(Music music, boolean meta) {
        if (!withSession) return;
        // Metadata is sent only when play picks a song; every other change updates just the
        // playback state.
        if (meta) MediaSessionManager.get().updateMetaData(music);
        MediaSessionManager.get().updatePlaybackState();
    }

    private void registerNoisy(boolean register) {
        // Skips calls that would not change the registration, and does nothing before init has set
        // the context.
        if (context == null || register == noisyRegistered) return;
        if (register) {
            context.registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        } else {
            context.unregisterReceiver(noisyReceiver);
        }
        noisyRegistered = register;
    }

    /**
     * A downloaded song is queued as a plain Music copy, so saving it in the music table does not
     * change the id of its music_local row.
     */
    private static Music copyOf(Music music) {
        // Only the exact class Music is reused; a subclass is rebuilt field by field, leaving id 0
        // and dropping fields such as selected.
        if (music.getClass() == Music.class) return music;
        Music copy = new Music();
        copy.setSongId(music.getSongId());
        copy.setType(music.getType());
        copy.setTitle(music.getTitle());
        copy.setArtist(music.getArtist());
        copy.setAlbum(music.getAlbum());
        copy.setPath(music.getPath());
        copy.setDuration(music.getDuration());
        copy.setCoverPath(music.getCoverPath());
        copy.setShareMusicUrl(music.getShareMusicUrl());
        return copy;
    }

    private int indexOf(long songId) {
        for (int i = 0; i < musicList.size(); i++) {
            if (musicList.get(i).getSongId() == songId) return i;
        }
        return -1;
    }

    public long getAudioPosition() {
        // Idle or preparing reports 0 without asking the player.
        return isPlaying() || isPausing() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public Music getPlayMusic() {
        if (musicList.isEmpty()) return null;
        // Clamps to the last index in case playPosition has gone past the end.
        return musicList.get(Math.min(playPosition, musicList.size() - 1));
    }

    public List<Music> getMusicList() {
        return musicList;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPausing() {
        return state == STATE_PAUSE;
    }

    public boolean isPreparing() {
        return state == STATE_PREPARING;
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }
}
