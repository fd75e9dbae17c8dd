/*
 * Keeps one MediaSessionCompat for PlayService. Through it, transport controls and media buttons
 * reach the MusicAudioPlayer singleton, and the player's state and track metadata are published.
 * init must run before updatePlaybackState or updateMetaData, since mediaSession stays null until
 * then. Each later init releases the old session and builds a fresh one. The callback field is
 * created with the instance, so it already exists when setupMediaSession attaches it.
 */
package com.garrorex.haoshengshuohua.music.service;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.garrorex.haoshengshuohua.music.model.Music;

/**
 * Media Session 管理器
 */
public class MediaSessionManager {

    // music headset control
    private static final long MEDIA_SESSION_ACTIONS = PlaybackStateCompat.ACTION_PLAY
            | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_SEEK_TO;

    private static final String TAG = "MediaSessionManager";

    /**
     * Used as the Context for the session; set only by init.
     */
    private PlayService playService;
    private MediaSessionCompat mediaSession;

    /**
     * The holder class is loaded on first call, so the instance is created lazily, and JVM class
     * initialisation creates it once.
     */
    public static MediaSessionManager get() {
        return SingletonHolder.instance;
    }

    private MediaSessionManager() {
    }

    private static class SingletonHolder {
        private static MediaSessionManager instance = new MediaSessionManager();
    }

    /**
     * init
     * @param service PlayService
     */
    public void init(PlayService service) {
        playService = service;
        // Deactivates and releases the previous session so that repeated init calls leave only one
        // live session.
        if (mediaSession != null) {
            mediaSession.setActive(false);
            mediaSession.release();
        }
        setupMediaSession();
    }

    /**
     * setupMediaSession
     */
    private void setupMediaSession() {
        mediaSession = new MediaSessionCompat(playService, "MediaSessionManager");
        // Both flags let the session receive hardware media buttons and transport-control commands
        // through the callback below.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setCallback(callback);
        mediaSession.setActive(true);
    }

    /**
     * Media Session Callback
     */
    private MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback() {

        @Override
        public void onPlay() {
            // Play and pause both go to the same playPause call.
            MusicAudioPlayer.get().playPause();
        }

        @Override
        public void onPause() {
            MusicAudioPlayer.get().playPause();
        }

        @Override
        public void onSkipToNext() {
            MusicAudioPlayer.get().next();
        }

        @Override
        public void onSkipToPrevious() {
            MusicAudioPlayer.get().prev();
        }

        @Override
        public void onStop() {
            MusicAudioPlayer.get().stopPlayer();
        }

        @Override
        public void onSeekTo(long pos) {
            // The long position is cast to int, so positions beyond Integer.MAX_VALUE milliseconds
            // would wrap.
            MusicAudioPlayer.get().seekTo((int) pos);
        }
    };


    /**
     * updatePlaybackState
     */
    public void updatePlaybackState() {
        int state = PlaybackStateCompat.STATE_PLAYING;
        // Preparing counts as playing: the state falls to PAUSED only when the player is neither
        // playing nor preparing.
        if (!MusicAudioPlayer.get().isPlaying() && !MusicAudioPlayer.get().isPreparing()) {
            state = PlaybackStateCompat.STATE_PAUSED;
        }
        // Every call rebuilds the state with the full action set, the player's current position
        // and speed 1.0.
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(MEDIA_SESSION_ACTIONS)
                .setState(state, MusicAudioPlayer.get().getAudioPosition(), 1.0f)
                .build());
    }

    /**
     * updateMetaData
     * @param music Music
     */
    public void updateMetaData(Music music) {
        if (music == null) {
            // Passing null clears the metadata shown by media controllers.
            mediaSession.setMetadata(null);
            return;
        }

        // Only the title and the duration are published, and the duration is taken as given (the
        // executors store milliseconds).
        MediaMetadataCompat.Builder metaData = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, music.getTitle())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, music.getDuration());

        mediaSession.setMetadata(metaData.build());
    }
}
