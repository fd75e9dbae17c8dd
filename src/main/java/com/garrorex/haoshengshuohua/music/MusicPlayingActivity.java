/*
 * Shows the now-playing screen for the track held by MusicAudioPlayer and turns taps and seek-bar
 * drags into calls on that player. Once the service is bound, onServiceBound reads the saved play
 * mode, registers this activity as a player listener and fills the screen through onChangeImpl;
 * player callbacks then keep the play button, album animation and seek bar current. Covers come
 * from CoverLoader, after being downloaded into the album directory when the cover path is a web
 * address. A static field remembers the last track whose play count was posted, so binding the
 * service again for that track does not post it twice. Play-mode changes, made here or announced
 * through EventBus, are stored in PreferencesUtil and redrawn by initPlayMode.
 */
package com.garrorex.haoshengshuohua.music;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.music.enums.PlayModeEnum;
import com.garrorex.haoshengshuohua.music.event.PlayModeEvent;
import com.garrorex.haoshengshuohua.music.model.Music;
import com.garrorex.haoshengshuohua.music.service.MusicAudioPlayer;
import com.garrorex.haoshengshuohua.music.service.OnPlayerEventListener;
import com.garrorex.haoshengshuohua.music.util.CoverLoader;
import com.garrorex.haoshengshuohua.music.util.MusicFileUtils;
import com.garrorex.haoshengshuohua.music.util.PreferencesUtil;
import com.garrorex.haoshengshuohua.music.widget.AlbumCoverView;
import com.garrorex.haoshengshuohua.music.widget.PlayerSeekBar;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the player's event listener and the seek bar's change listener; both are registered
 * in onServiceBound, and the player registration is removed in onDestroy.
 */
public class MusicPlayingActivity extends BaseActivity implements
        OnPlayerEventListener, SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.playing_mode)
    ImageView mPlayingMode;
    @BindView(R.id.playing_pre)
    ImageView mPlayingPre;
    @BindView(R.id.playing_play)
    ImageView ivPlay;
    @BindView(R.id.playing_next)
    ImageView mPlayingNext;
    @BindView(R.id.playing_playlist)
    ImageView mPlayingPlaylist;
    @BindView(R.id.seekBar)
    PlayerSeekBar sbProgress;//进度条
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.music_duration_played)
    TextView tvCurrentTime;//已播放的时间
    @BindView(R.id.music_duration)
    TextView tvTotalTime;//总时长
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.album_cover_view)
    AlbumCoverView mAlbumCoverView;
    @BindView(R.id.albumArt)
    ImageView ivPlayingBg;
    @BindView(R.id.iv_share)
    ImageView iv_share;

    /**
     * Track last passed to onChangeImpl; it is null when the player has none, and shareMusic then
     * does nothing.
     */
    private Music music;
    /**
     * Static, so it outlives this activity: the last track whose play count was posted, compared
     * by reference in onChangeImpl and cleared by onChange.
     */
    private static Music sCountedMusic;

    @Override
    public void setImmersionBar() {
        // Above KitKat the title bar is padded and full-screen layout is turned off; on KitKat and
        // below, dark status-bar text is requested instead of the full-screen call.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {//第一个适配全面屏和不适配全面屏的
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.titleBar(R.id.toolbar)
                    .fullScreen(false).init();
        } else {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.titleBar(R.id.toolbar);
            mImmersionBar.statusBarDarkFont(true, 0.2f);
            mImmersionBar.init();
        }
    }


    /**
     * 跳转播放音乐界面
     */
    public static void gotoPlayActivity(Context context) {
        Intent intent = new Intent(context, MusicPlayingActivity.class);
        // NEW_TASK lets callers pass a non-activity context such as a service or application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_playing);
        ButterKnife.bind(this);
        // Registered for PlayModeEvent; the matching unregister is in onDestroy, and without it
        // EventBus would keep the destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onServiceBound() {
        parseIntent();
        initPlayMode();
        // The needle starts in the position that matches the current play state, before
        // onChangeImpl draws the current track.
        mAlbumCoverView.initNeedle(MusicAudioPlayer.get().isPlaying());
        MusicAudioPlayer.get().addOnPlayEventListener(this);
        sbProgress.setOnSeekBarChangeListener(this);
        onChangeImpl(MusicAudioPlayer.get().getPlayMusic());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so that parseIntent inspects the new one instead of the one
        // that first started the activity.
        setIntent(intent);
        parseIntent();
    }

    private void parseIntent() {
        // An intent carrying the notification extra is swapped for an empty one, so the marker is
        // consumed once and later calls find nothing.
        if (getIntent().hasExtra("com.garrorex.haoshengshuohua.notification")) {//从通知栏进入此页面
            setIntent(new Intent());
        }
    }

    private void onChangeImpl(Music music) {
        this.music = music;
        // With no current track the field is cleared and the views keep whatever they already
        // showed.
        if (music == null) {
            return;
        }
        LogUtil.i("music","获取播放类："+music.toString());
        setCoverAndBg(music);
        // The result is ignored. A request goes out only when the track differs from the last one
        // counted, so binding the service again for the same track sends nothing.
        if (music != sCountedMusic) {
            sCountedMusic = music;
            increasePlayNum(music);
        }
        mTvTitle.setText(music.getTitle());
        // Resetting to 0 together with the start-time label makes onProgressChanged measure its
        // 1000 step from the new track's start.
        mLastProgress = 0;
        tvCurrentTime.setText(R.string.play_time_start);

        tvTotalTime.setText(DateUtil.getMyTime(music.getDuration()));
        // The maximum is the track duration, so progress from onPublish and the value passed to
        // seekTo share its unit; the cast truncates to int.
        sbProgress.setMax((int) music.getDuration());
        // The position is read from the player, so opening the screen mid-track shows the right
        // place.
        sbProgress.setProgress((int) MusicAudioPlayer.get().getAudioPosition());
        sbProgress.setSecondaryProgress(0);

        // Preparing counts as playing, so the button and the spinning cover show the playing state
        // while the track loads.
        if (MusicAudioPlayer.get().isPlaying() || MusicAudioPlayer.get().isPreparing()) {
            ivPlay.setSelected(true);
            mAlbumCoverView.start();
        } else {
            ivPlay.setSelected(false);
            mAlbumCoverView.pause();
        }
    }

    /**
     * 播放的时候增加播放数量
     */
    private void increasePlayNum(Music music) {
        HttpParams params = new HttpParams();
        // Only the song id is posted; the empty onSuccess leaves the screen untouched whatever the
        // server replies.
        params.put("id", music.getSongId());
        HttpUtils.okPost(AppUrl.MUSIC_PLAY_NUM_INCREASE, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }
        });
    }

    private void setCoverAndBg(Music music) {
        String path = music.getCoverPath();
        //设置图片，如果设置背景模糊
        if (path.startsWith("http")) {
            String fileName = MusicFileUtils.getAlbumFileName(music.getCoverPath());
            File file = new File(MusicFileUtils.getAlbumDir(), fileName);
            if (file.exists()) {
                mAlbumCoverView.setCoverBitmap(CoverLoader.get().loadRound(music));
                ivPlayingBg.setImageBitmap(CoverLoader.get().loadBlur(music));
            } else {
                downloadAlbum(music.getCoverPath(), fileName, music);
            }
        } else {
            // Local covers go straight to CoverLoader: a round bitmap for the disc and a blurred
            // one for the background.
            mAlbumCoverView.setCoverBitmap(CoverLoader.get().loadRound(music));
            ivPlayingBg.setImageBitmap(CoverLoader.get().loadBlur(music));
        }
    }

    /**
     * 下载音乐的封面图片
     */
    private void downloadAlbum(String path, String fileName, Music music) {
        // FileCallback saves the body into the album directory under fileName, the same name
        // setCoverAndBg checks, so later visits take the cached branch.
        HttpUtils.okGet(path, new FileCallback(MusicFileUtils.getAlbumDir(), fileName) {

            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<File> response) {

                // Runs once the file is written and performs the same two loads as the cache-hit
                // branch.
                mAlbumCoverView.setCoverBitmap(CoverLoader.get().loadRound(music));
                ivPlayingBg.setImageBitmap(CoverLoader.get().loadBlur(music));
            }

            @Override
            public void onError(Response<File> response) {
                // On failure the cover and background stay as they were.
                super.onError(response);

            }
        });
    }

    @OnClick({R.id.playing_mode, R.id.playing_pre, R.id.playing_play, R.id.playing_next, R.id.playing_playlist, R.id.iv_share})
    public void onViewClicked(View view) {
        // All six click targets from the annotation arrive here and are told apart by view id.
        switch (view.getId()) {
            case R.id.playing_mode:
                switchPlayMode();
                break;
            case R.id.playing_pre:
                prev();
                break;
            case R.id.playing_play:
                play();
                break;
            case R.id.playing_next:
                next();
                break;
            case R.id.playing_playlist:
                PlayQueueDialogFragment fragment = new PlayQueueDialogFragment();
                fragment.show(getSupportFragmentManager(), "playlistframent");
                break;
            case R.id.iv_share://分享音乐
                shareMusic(music);
                break;
        }
    }

    /**
     * 分享音乐
     */
    private void shareMusic(final Music music) {
        // A tap before onChangeImpl has a track does nothing.
        if (music != null) {
            // The landing link is built from the song id; the title is passed twice, along with
            // the cover path and the music's own share URL.
            String shareUrl = "http://app.example/share.php?action=music&id=" + music.getSongId();
            ShareUtils.getInstance().shareMusic(this, music.getShareMusicUrl(), music.getTitle(), music.getTitle(), music.getCoverPath(), shareUrl, new ShareUtils.ShareResult() {
                @Override
                public void success(SHARE_MEDIA share_media) {
                    Toast.makeText(mContext, " 分享成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void fail(SHARE_MEDIA share_media) {
                    Toast.makeText(mContext, " 分享失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void cancel(SHARE_MEDIA share_media) {
                    Toast.makeText(mContext, " 分享取消", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void initPlayMode() {
        // The stored mode int drives both the icon, through the image level, and the label, taken
        // from an array ordered loop, random, one; for example, a mode whose value() is 1 shows
        // random_play.
        int mode = PreferencesUtil.getPlayMode();
        mPlayingMode.setImageLevel(mode);
        ((TextView) findViewById(R.id.tv_play_mode)).setText(new int[]{R.string.loop_play, R.string.random_play, R.string.play_one}[PlayModeEnum.valueOf(mode).value()]);
    }

    private void play() {
        // The button is not changed here; onPlayerStart and onPlayerPause set it.
        MusicAudioPlayer.get().playPause();


    }

    private void next() {
        MusicAudioPlayer.get().next();
    }

    private void prev() {
        MusicAudioPlayer.get().prev();
    }


    private void switchPlayMode() {
        PlayModeEnum mode = PlayModeEnum.valueOf(PreferencesUtil.getPlayMode());
        // Cycles LOOP to SHUFFLE to SINGLE and back to LOOP, toasting the new mode's name.
        switch (mode) {
            case LOOP:
                mode = PlayModeEnum.SHUFFLE;
                ToastUtils.showShort(R.string.random_play);
                break;
            case SHUFFLE:
                mode = PlayModeEnum.SINGLE;
                ToastUtils.showShort(R.string.play_one);
                break;
            case SINGLE:
                mode = PlayModeEnum.LOOP;
                ToastUtils.showShort(R.string.loop_play);
                break;
        }
        // Saved before initPlayMode, which reads the mode back from preferences to redraw the icon
        // and label.
        PreferencesUtil.savePlayMode(mode.value());
        initPlayMode();
    }


    @Override
    public void onChange(Music music) {
        // The player started a track, so it counts even when it is the same one again.
        sCountedMusic = null;
        onChangeImpl(music);
    }

    @Override
    public void onPlayerStart() {
        ivPlay.setSelected(true);
        mAlbumCoverView.start();
    }

    @Override
    public void onPlayerPause() {
        ivPlay.setSelected(false);
        mAlbumCoverView.pause();
    }

    @Override
    public void onPublish(int progress, long total) {
        // While the user drags, player updates are dropped so that the thumb stays under the
        // finger.
        if (!isDraggingProgress) {
            sbProgress.setProgress(progress);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // A zero percent is ignored. Example: max 200000 with percent 25 gives secondary progress
        // 200000*25/100 = 50000.
        if (percent > 0) {
            sbProgress.setSecondaryProgress(sbProgress.getMax() * percent / 100);
        }
    }

    /**
     * True between touch start and touch stop on sbProgress; onPublish reads it.
     */
    private boolean isDraggingProgress;
    /**
     * Progress value last written to the elapsed-time label.
     */
    private int mLastProgress;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == sbProgress) {
            // The label is redrawn only after a change of at least 1000: from 0, progress 900
            // leaves it alone, 1000 redraws it and stores 1000, and 1500 then leaves it alone
            // again. This applies to user drags and onPublish updates alike.
            if (Math.abs(progress - mLastProgress) >= 1000) {
                tvCurrentTime.setText(DateUtil.formatTime(progress));
                mLastProgress = progress;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar == sbProgress) {
            isDraggingProgress = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == sbProgress) {
            isDraggingProgress = false;
            // Seeks only when the player is playing or paused; otherwise the thumb snaps back to
            // 0.
            if (MusicAudioPlayer.get().isPlaying()
                    || MusicAudioPlayer.get().isPausing()) {
                int progress = seekBar.getProgress();
                MusicAudioPlayer.get().seekTo(progress);
            } else {
                seekBar.setProgress(0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops player callbacks from reaching the views of this destroyed activity.
        MusicAudioPlayer.get().removeOnPlayEventListener(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置播放模式
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventListener(PlayModeEvent event) {
        // Redraws the mode icon and label when another screen announces a mode change; MAIN keeps
        // this on the UI thread.
        initPlayMode();
    }
}
