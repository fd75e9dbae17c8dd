/*
 * Plays one video full screen as soon as the screen opens. Callers go through gotoFullVideo, which
 * packs the URL and title into the intent, and onCreate reads them back under the same keys.
 * Playback is handed to the static player manager, which also decides how Back is handled and is
 * told to stop all videos when the screen pauses.
 */
package com.garrorex.haoshengshuohua.ui.activity.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garrorex.haoshengshuohua.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

public class VideoPlayerActivity extends AppCompatActivity {
    private JCVideoPlayerSimple mVideoPlayer;
    private String videoUrl;
    private String title;

    /**
     * Starts this screen from any context; the extra keys here must match the ones onCreate reads.
     */
    public static void gotoFullVideo(Context context, String video, String title) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("videoUrl", video);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        mVideoPlayer = (JCVideoPlayerSimple) findViewById(R.id.videoplayer);
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("videoUrl");
        title = intent.getStringExtra("title");
        // Sets up the player in its full-screen mode, with the title text shown by the player.
        mVideoPlayer.setUp(videoUrl, JCVideoPlayer.SCREEN_WINDOW_FULLSCREEN, title);
        // A simulated tap on the player's start button begins playback without waiting for the
        // user.
        mVideoPlayer.startButton.performClick();
        mVideoPlayer.setIntoType(0);
    }

    @Override
    public void onBackPressed() {
        // When backPress() returns true the player has handled the press and nothing else runs;
        // otherwise super.onBackPressed() handles it.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every playing video whenever the screen loses focus, so sound does not keep
        // playing after the user leaves.
        JCVideoPlayer.releaseAllVideos();
    }
}
