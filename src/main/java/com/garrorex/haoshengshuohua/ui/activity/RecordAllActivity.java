/*
 * Runs a read-aloud recording screen for one Sound passed in the intent extras under "sound". It
 * shows the article text and an image or video, plays the original audio, records the user's voice
 * and lets them preview the take, then can mix in downloaded background music before opening
 * UploadVoiceActivity. Two players are kept apart: player plays the original and recordPlayer
 * plays the take, and each path that starts one stops and nulls the other. Recording runs through
 * VoiceFunction, which reports back through the VoiceRecorderOperateInterface callbacks; these set
 * recordStart and move the UI between the idle, recording and finished states. All files live in a
 * per-article folder whose paths initData sets before any of them is used.
 */
package com.garrorex.haoshengshuohua.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.database.MusicDao;
import com.garrorex.haoshengshuohua.database.dbbean.ChildMusic;
import com.garrorex.haoshengshuohua.javaBean.Sound;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.player.PlayerNoSeek;
import com.garrorex.haoshengshuohua.recorder.Function.AudioFunction;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Function.PermissionFunction;
import com.garrorex.haoshengshuohua.recorder.Function.VoiceFunction;
import com.garrorex.haoshengshuohua.recorder.Global.Variable;
import com.garrorex.haoshengshuohua.recorder.Interface.ComposeAudioInterface;
import com.garrorex.haoshengshuohua.recorder.Interface.DecodeOperateInterface;
import com.garrorex.haoshengshuohua.recorder.Interface.VoiceRecorderOperateInterface;
import com.garrorex.haoshengshuohua.utils.AppUtils;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Implements the recorder callbacks itself, so startRecord passes this activity to
 * VoiceFunction.StartRecordVoice as the listener for begin, progress, finish and fail events.
 */
public class RecordAllActivity extends BaseActivity implements VoiceRecorderOperateInterface {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.seekbar)
    ProgressBar mSeekBar;
    @BindView(R.id.play)
    ImageButton play;
    @BindView(R.id.pause)
    ImageButton pause;
    @BindView(R.id.tv_startTime)
    TextView tv_startTime;
    @BindView(R.id.tv_endTime)
    TextView tv_endTime;
    @BindView(R.id.layout_play)
    LinearLayout mLayoutPlay;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard mVideoplayer;
    @BindView(R.id.image_head)
    ImageView mImageHead;
    @BindView(R.id.view_alpha)
    View mViewAlpha;
    @BindView(R.id.layout_tips)
    RelativeLayout mLayoutTips;
    @BindView(R.id.reRecord)
    ImageButton mReRecord;
    @BindView(R.id.startRecord)
    ImageButton mStartRecord;
    @BindView(R.id.endRecord)
    ImageButton mEndRecord;
    @BindView(R.id.complete)
    ImageButton mComplete;
    @BindView(R.id.slash)
    TextView mSlash;
    @BindView(R.id.tv_recordTime)
    TextView mTvRecordTime;
    @BindView(R.id.slash2)
    TextView mSlash2;
    @BindView(R.id.tv_endTime_record)
    TextView mTvEndTimeRecord;
    @BindView(R.id.layout_seekbar)
    RelativeLayout mLayoutSeekbar;
    @BindView(R.id.layout_audio)
    RelativeLayout mLayoutAudio;
    @BindView(R.id.seekbar_record)
    SeekBar seekbar_record;
    @BindView(R.id.playRecord)
    ImageButton playRecord;
    @BindView(R.id.pauseRecord)
    ImageButton pauseRecord;
    @BindView(R.id.tv_startTime_record)
    TextView tv_startTime_record;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.stopRecord)
    ImageButton mStopRecord;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.layout_other)
    LinearLayout mLayoutOther;

    /**
     * Player for the article's original audio. It stays null until the play button is first used
     * and is set back to null whenever it is stopped, so a later play click builds a fresh one.
     */
    private PlayerNoSeek player;
    /**
     * Player for previewing the recorded file at composeFilePath, bound to the record seek bar and
     * its own play and pause buttons.
     */
    private Player recordPlayer;
    /**
     * True after the original was paused, so the next play click calls play() to resume instead of
     * loading the URL again on a new thread.
     */
    private boolean isPause;
    /**
     * Same role as isPause for the preview player: true means playRecord resumes, false means it
     * reloads composeFilePath from the start.
     */
    private boolean isPauseLocal = false;

    private Sound mSound;
    private String musicPath;
    /**
     * True from recordVoiceBegin until recordVoiceFinish or recordVoiceFail; onPause and the play
     * button read it to decide whether a recording must be stopped.
     */
    private boolean recordStart;
    private String voicePath;
    /**
     * Elapsed seconds of the current take, taken from the latest recordVoiceStateChanged call.
     */
    private int recordTime;
    /**
     * Article length in seconds parsed from getSound_duration; it is multiplied by 1000 before
     * DateUtil.getMyTime formats it.
     */
    private int duration;
    /**
     * Raw voice PCM written during recording and later mixed with the music. The name is always
     * 0.pcm, so each take overwrites the previous one.
     */
    private String pcmTempPath;
    /**
     * Copy of recordTime made when a take finishes. Zero means no finished take since the last
     * reset, which recordVoiceFail checks.
     */
    private int actualRecordTime;
    /**
     * Target mp3 for this screen session, chosen once in initData. Recording, preview, mixing, the
     * database row and the upload bundle all use this path.
     */
    private String composeFilePath;
    private View toolbar;
    ProgressDialog downloadDialog;
    ProgressDialog composeMusicDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display from sleeping while the screen is open, for the whole reading and
        // recording.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_record_all);
        ButterKnife.bind(this);
        // mSound must be read here, before initImageSize and initData, because both dereference
        // it.
        mSound = (Sound) getIntent().getExtras().get("sound");
        initImageSize();
        initData();
    }

    /**
     * Sizes the header image and its overlay to the full display width at a 9:5 ratio. For
     * example, 1080 px wide gives 1080*5/9 = 600 px high, with the integer division rounding down.
     */
    private void initImageSize() {
        ViewGroup.LayoutParams layoutParams = mImageHead.getLayoutParams();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = width * 5 / 9;
        layoutParams.width = width;
        layoutParams.height = height;
        mImageHead.setLayoutParams(layoutParams);
        mViewAlpha.setLayoutParams(layoutParams);
        // Category 4 swaps the audio controls for the video player and shows the Sound's image as
        // its thumbnail; every other category keeps the audio layout.
        if (mSound.getCategory() == 4) {
            //视频文章
            mLayoutAudio.setVisibility(View.GONE);
            mVideoplayer.setVisibility(View.VISIBLE);
            mVideoplayer.setUp(mSound.getVideo_url(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
            ImageLoadUtil.displayDetailImage(mSound.getImg_url(), mVideoplayer.thumbImageView);
        } else {
            //普通文章
            mLayoutAudio.setVisibility(View.VISIBLE);
            mVideoplayer.setVisibility(View.GONE);
        }
    }

    private void initData() {
        recordTime = 0;
        // The folder name joins the Sound's title and id, so each article keeps its own background
        // music, mp3 and pcm subfolders.
        voicePath = Variable.StorageDirectoryPath + mSound.getSound_title() + mSound.getId();
        FileFunction.CreateDirectory(voicePath);
        musicPath = voicePath + "/背景音/";
        FileFunction.CreateDirectory(musicPath);
        String composeMp3Path = voicePath + "/合成/mp3/";
        FileFunction.CreateDirectory(composeMp3Path);
        String composePcmpath = voicePath + "/合成/pcm/";
        FileFunction.CreateDirectory(composePcmpath);
        File file = new File(composeMp3Path);
        // The mp3 folder was just created, so listFiles lists whatever earlier sessions left
        // there; if it is empty, 0.mp3 is used without searching.
        if (file.listFiles().length > 0) {
            // Picks the first free name counting up from 0.mp3. For example, with 0.mp3 and 1.mp3
            // present the new recording goes to 2.mp3, so earlier takes are not overwritten.
            for (int i = 0; composeFilePath == null; i++) {
                String path = composeMp3Path + i + ".mp3";
                if (!FileFunction.IsFileExists(path)) {
                    composeFilePath = path;
                    break;
                }
            }
        } else {
            composeFilePath = composeMp3Path + "0.mp3";
        }
        // Unlike the mp3, the PCM name is fixed, since it is only an intermediate file for mixing.
        pcmTempPath = composePcmpath + "0.pcm";
        LogUtil.i("合成mp3路径", "--->" + composeFilePath);
        LogUtil.i("合成pcm路径", "--->" + pcmTempPath);

        ImageLoadUtil.getInstance();
        ImageLoadUtil.displayDetailImage(mSound.getImg_url(), mImageHead);
        mTvTitle.setText(mSound.getSound_title());
        // The same parsed duration is used for the end-time labels and for the auto-stop limit in
        // recordVoiceStateChanged.
        duration = StringUtils.stringToInt(mSound.getSound_duration());
        String end = DateUtil.getMyTime(StringUtils.stringToInt(mSound.getSound_duration()) * 1000);
        tv_endTime.setText(end);
        mTvTime.setText(end);
        mTvContent.setText(mSound.getArticle() + "\n" + mSound.getAuthor());
        // Starts in the idle state, so only the start button shows until a recording begins.
        initRecordState();
    }

    private void initRecordState() {
        updateData();
    }

    /**
     * Resets to the idle state. It deletes any file at composeFilePath, zeroes actualRecordTime,
     * clears recordStart and shows only the start button. It is called at startup, by the
     * re-record button and after a failed first recording.
     */
    private void updateData() {
        FileFunction.DeleteFile(composeFilePath);   //删除已存在的文件
        actualRecordTime = 0;
        recordStart = false;
        String time = DateUtil.getMyTime(duration * 1000);
        mTvTime.setText(time);
        mTvState.setText("点击开始按钮录制文章");
        mTvRecordTime.setText("00:00");
        mLayoutPlay.setVisibility(View.INVISIBLE);
        mLayoutSeekbar.setVisibility(View.GONE);
        mTvRecordTime.setVisibility(View.GONE);
        mSlash2.setVisibility(View.GONE);
        mTvState.setTextColor(getResources().getColor(R.color.colorBaseBlue));
        mTvTime.setTextColor(getResources().getColor(R.color.colorBaseBlue));
        mLayoutTips.setBackgroundResource(R.mipmap.tape_bg_red);
        ((View) mStartRecord.getParent()).setVisibility(View.VISIBLE);
        ((View) mEndRecord.getParent()).setVisibility(View.GONE);
        ((View) mComplete.getParent()).setVisibility(View.GONE);
        ((View) mReRecord.getParent()).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setStatusBar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.argb(0, 0, 0, 0));
        StatusBarUtil.setTransparentForImageView(this, toolbar);
    }

    /**
     * One handler for all recording and playback buttons, switching on the clicked view id.
     */
    @OnClick({R.id.reRecord, R.id.startRecord, R.id.endRecord, R.id.complete, R.id.stopRecord, R.id.playRecord, R.id.pauseRecord, R.id.play, R.id.pause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reRecord:     //重录
                // Throws away the current take: the mp3 is deleted and the UI returns to the idle
                // state.
                updateData();
                break;
            case R.id.startRecord:  //开始录制
                checkAudioPermission();
                break;
            case R.id.endRecord:    //结束录制
                // Stops the original audio first, so the take is not ended while the original is
                // still playing.
                if(player != null){
                    player.stop();
                    player = null;
                }
                // The stop request is posted 500 ms later on a Handler for the current thread; the
                // UI changes only when recordVoiceFinish or recordVoiceFail arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VoiceFunction.StopRecordVoice();    //结束录制
                    }
                },500);
                break;
            case R.id.complete:     //完成
                // Asks whether to add background music; both answers end in UploadVoiceActivity.
                downLoadMusic(pcmTempPath);
                break;
            case R.id.playRecord://试听
                if (player != null){
                    player.stop();
                    isPause = false;
                    player = null;
                }
                // A new preview Player is built when none exists or its mediaPlayer was released;
                // it drives the record seek bar, the parent views of the play and pause buttons,
                // and the start-time label.
                if (recordPlayer == null || recordPlayer.mediaPlayer == null) {
                    recordPlayer = new Player(seekbar_record, (View) playRecord.getParent(), (View) pauseRecord.getParent(), tv_startTime_record);
                }
                // A fresh start loads composeFilePath on a worker thread, so the click returns
                // without waiting for playLocalUrl; a paused preview just resumes.
                if (!isPauseLocal) {
                    // The thread keeps its own reference, so it still uses this instance even if
                    // the field is later set to null.
                    final Player threadPlayer = recordPlayer;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            threadPlayer.playLocalUrl(composeFilePath);
                        }
                    }).start();
                } else {
                    recordPlayer.play();
                }
                break;
            case R.id.stopRecord://试听停止
                if (recordPlayer != null){
                    recordPlayer.stop();
                    // Clearing isPauseLocal makes the next playRecord reload the file from the
                    // beginning instead of resuming.
                    isPauseLocal = false;
                }
                break;
            case R.id.pauseRecord:  //试听暂停
                if (recordPlayer != null){
                    recordPlayer.pause();
                    isPauseLocal = true;
                }
                break;
            case R.id.play: //原声播放
                // Playing the original while recording stops the recording first; the recorder
                // callbacks then update the UI.
                if (recordStart) {
                    VoiceFunction.StopRecordVoice();
                }
                // The preview player is discarded, not paused, so returning to the preview starts
                // from the beginning.
                if (recordPlayer != null) {
                    recordPlayer.stop();
                    isPauseLocal = false;
                    recordPlayer = null;
                }
                ((View) play.getParent()).setVisibility(View.GONE);
                ((View) pause.getParent()).setVisibility(View.VISIBLE);
                if (mSound != null) {
                    if (player == null || player.mediaPlayer == null) {
                        player = new PlayerNoSeek(mSeekBar, (View) play.getParent(), (View) pause.getParent(), tv_startTime);
                    }
                    // Nothing happens if the original is already playing. A finished track is
                    // replayed, a paused one resumes, and otherwise the Sound's URL is loaded on a
                    // new thread.
                    if (!player.isPlaying()) {
                        if (!player.isPlayComplete()) {
                            if (!isPause) {
                                final PlayerNoSeek threadPlayer = player;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        threadPlayer.playUrl(mSound.getSound_url());
                                    }
                                }).start();
                            } else {
                                player.play();
                            }
                        } else {
                            player.rePlay();
                        }
                    }
                }
                break;
            case R.id.pause://原声暂停
                if(player != null){
                    ((View) play.getParent()).setVisibility(View.VISIBLE);
                    ((View) pause.getParent()).setVisibility(View.GONE);
                    player.pause();
                    // Marks the pause so the next play click resumes instead of reloading the URL.
                    isPause = true;
                }
                break;
        }
    }

    /**
     * Builds the download spinner, then asks about background music. "Yes" downloads, decodes and
     * mixes the music into composeFilePath and opens the upload screen with music_type 2. "No"
     * opens it at once with the voice-only mp3 and music_type 1.
     */
    private void downLoadMusic(String decodePcmPath) {
        downloadDialog = new ProgressDialog(this);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        downloadDialog.setMessage("背景音下载中...");
        new AlertDialog.Builder(this, AlertDialog.THEME_TRADITIONAL)
                .setMessage("是否添加背景音乐？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The music is always saved as music.mp3 inside musicPath, so a second
                        // download replaces the first.
                        HttpUtils.okGet(mSound.getMusic_url(), new FileCallback(musicPath, "music.mp3") {
                            @Override
                            public void onStart(Request<File, ? extends Request> request) {
                                super.onStart(request);
                                // The spinner is shown only once the request actually starts, and
                                // only if it is not already visible.
                                if (downloadDialog != null && !downloadDialog.isShowing()) {
                                    downloadDialog.show();
                                }
                            }

                            @Override
                            public void onSuccess(final Response<File> response) {
                                if (downloadDialog != null && downloadDialog.isShowing()) {
                                    downloadDialog.dismiss();
                                }
                                ToastUtils.showShort(mContext, "下载完成");

                                LogUtil.i("背景音路径", response.body().getAbsolutePath());

                                // A new compose dialog is built on each successful download,
                                // replacing any earlier one held in the field.
                                composeMusicDialog = new ProgressDialog(mContext);
                                composeMusicDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                composeMusicDialog.setCanceledOnTouchOutside(false);
                                composeMusicDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                composeMusicDialog.setMessage("背景音合成中...");
                                if (composeMusicDialog != null && !composeMusicDialog.isShowing()) {
                                    composeMusicDialog.show();
                                }
                                // decode.pcm is created empty before decoding, which writes the
                                // music as PCM into it.
                                String decodeFilePath = musicPath + "decode.pcm";
                                FileFunction.CreateNewFile(decodeFilePath);
                                // The decode length is the recording's length as
                                // DateUtil.getSecondtime reports it, plus 5, so the decoded music
                                // runs a little past the end of the voice.
                                int composeTime = DateUtil.getSecondtime(composeFilePath) + 5;
                                AudioFunction.DecodeMusicFile(response.body().getAbsolutePath(), decodeFilePath, 0, composeTime, new DecodeOperateInterface() {
                                    @Override
                                    public void updateDecodeProgress(int currentMilliSecond) {

                                    }

                                    @Override
                                    public void decodeSuccess() {
                                        // Music is scaled by 1.4 and voice by 0.6 when they are
                                        // mixed; these values, the fade-out flag and the offset
                                        // are passed straight to BeginComposeAudio.
                                        float music_volume = 1.4f;
                                        float voice_volume = 0.6f;
                                        //人声相对背景音的起始偏移（字节）
                                        int voice_begin_offset = -(88200 * 2);
                                        boolean isFadeOut = true;
                                        // Mixes the voice PCM at pcmTempPath with the decoded
                                        // music and writes the result to composeFilePath, the same
                                        // path the voice-only take used.
                                        AudioFunction.BeginComposeAudio(pcmTempPath, decodeFilePath, composeFilePath, isFadeOut, music_volume, voice_volume, voice_begin_offset, new ComposeAudioInterface() {
                                            @Override
                                            public void updateComposeProgress(int currentMilliSecond) {
                                            }

                                            @Override
                                            public void composeSuccess() {
                                                if (composeMusicDialog != null && composeMusicDialog.isShowing()) {
                                                    composeMusicDialog.dismiss();
                                                }
                                                ToastUtils.showShort(mContext, "合成成功");
                                                //删除原文件
                                                FileFunction.DeleteFile(response.body().getAbsolutePath());
                                                // The upload screen receives the Sound, the mixed
                                                // file path and music_type 2, which marks a take
                                                // with background music.
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("sound", mSound);
                                                bundle.putString("composeFilePath", composeFilePath);
                                                bundle.putInt("music_type", 2);
                                                gotoActivity(UploadVoiceActivity.class, bundle);
                                            }

                                            @Override
                                            public void composeFail() {
                                                // On failure the dialog closes and the user stays on
                                                // this screen; no files are removed, so Complete can
                                                // be tried again.
                                                if (composeMusicDialog != null && composeMusicDialog.isShowing()) {
                                                    composeMusicDialog.dismiss();
                                                }
                                                ToastUtils.showShort(mContext, "合成失败");
                                            }
                                        });
                                    }

                                    @Override
                                    public void decodeFail() {
                                        // A decode failure closes the compose dialog and shows a
                                        // toast.
                                        if (composeMusicDialog != null && composeMusicDialog.isShowing()) {
                                            composeMusicDialog.dismiss();
                                        }
                                        ToastUtils.showShort(mContext, "解码背景音失败");
                                    }
                                });
                            }

                            @Override
                            public void onError(Response<File> response) {
                                // On a download error only the spinner is closed and a toast
                                // shown; no mixing is attempted.
                                super.onError(response);
                                if (downloadDialog != null && downloadDialog.isShowing()) {
                                    downloadDialog.dismiss();
                                }
                                ToastUtils.showShort(mContext, "下载出错");
                            }
                        });
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Without mixing, the temporary PCM is no longer needed, so it is deleted before
                // the voice-only mp3 is handed to the upload screen with music_type 1.
                FileFunction.DeleteFile(pcmTempPath);
                Bundle bundle = new Bundle();
                bundle.putSerializable("sound", mSound);
                bundle.putString("composeFilePath", composeFilePath);
                bundle.putInt("music_type", 1);
                gotoActivity(UploadVoiceActivity.class, bundle);
            }
        }).show();
    }

    /**
     * Receives AndPermission results. Request code 0 matches the request sent in
     * checkAudioPermission, so only that result starts recording or shows the notice.
     */
    private PermissionListener mListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 0) {
                startRecord();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 0) {
                PermissionFunction.ShowCheckPermissionNotice("录音");
            }
        }
    };

    /**
     * Stops both players and clears their paused flags before recording, so neither resumes later
     * and any later play starts from scratch.
     */
    private void checkAudioPermission() {
        if (player != null) {
            player.stop();
            isPause = false;
            player = null;
        }
        if (recordPlayer != null) {
            recordPlayer.stop();
            isPauseLocal = false;
            recordPlayer = null;
        }
        if (!PermissionFunction.checkRecordPermission()) {
            // Without the microphone permission, the request is sent and recording starts later in
            // mListener.onSucceed; otherwise it starts at once.
            AndPermission.with(this).requestCode(0).permission(Manifest.permission.RECORD_AUDIO).callback(mListener).send();
        } else {
            startRecord();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only forwards to the superclass; the permission outcome is handled by mListener.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Makes sure composeFilePath exists as a file, creating its parent folders first. An
     * IOException is only printed, and recording is still started. Voice goes to pcmTempPath and
     * this activity receives the callbacks.
     */
    private void startRecord() {
        File targetFile = new File(composeFilePath);
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }
        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // recordTime is reset so a new take does not show the previous take's seconds.
        recordTime = 0;
        VoiceFunction.StartRecordVoice(pcmTempPath, targetFile, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Decides how to treat the original audio: if the app left the foreground, the player is
        // stopped and discarded; otherwise a playing track is only paused and its button state
        // restored.
        boolean isForeground = AppUtils.isForeground(this);
        LogUtil.i("onPause()", "player是否处于前台" + isForeground);
        if (player != null) {
            if (!isForeground) {
                player.stop();
                isPause = false;
                player = null;
            }else {
                if (player.isPlaying()) {
                    ((View) play.getParent()).setVisibility(View.VISIBLE);
                    ((View) pause.getParent()).setVisibility(View.GONE);
                    player.pause();
                    isPause = true;
                }
            }
        }
        // The preview is paused, not stopped, so playRecord later resumes it.
        if (recordPlayer != null) {
            if (recordPlayer.isPlaying()) {
                recordPlayer.pause();
                isPauseLocal = true;
            }
        }
        // Any running recording is stopped when the screen pauses; the recorder callbacks then
        // update the UI.
        if (recordStart) {
            VoiceFunction.StopRecordVoice();
        }
        // Releases the video player so video does not keep playing after the screen pauses.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressedSupport() {
        // Lets the video player handle Back first, such as leaving full screen; the activity
        // closes only if it did not.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onDestroy() {
        // Stops and drops both players when the screen is destroyed, with their paused flags
        // cleared.
        super.onDestroy();
        if (player != null) {
            player.stop();
            isPause = false;
            player = null;
        }
        if (recordPlayer != null) {
            recordPlayer.stop();
            isPauseLocal = false;
            recordPlayer = null;
        }
    }

    @Override
    public void recordVoiceBegin() {
        // Marks recording as running before switching the UI, so onPause and the play button know
        // to stop it.
        recordStart = true;
        goRecordBeginState();
    }

    @Override
    public void recordNoPermission() {

    }

    @Override
    public void recordVoiceStateChanged(int volume, long duration) {
        // Only positive durations update the display. The value is in milliseconds: it is divided
        // by 1000 for recordTime and formatted directly for the label.
        if (duration > 0) {
            recordTime = (int) (duration / 1000);
            mTvRecordTime.setText(DateUtil.getMyTime(duration));
            LogUtil.i("总时间", "duration:" + this.duration);
            LogUtil.i("录制得时间", "duration:" + recordTime);
            // The parameter duration shadows the field, so this.duration is the article length.
            // Recording stops itself at five times that length; for a 60 s article, it stops once
            // recordTime reaches 300. A zero article length disables the limit.
            if (this.duration > 0 && recordTime >= this.duration * 5) {
                VoiceFunction.StopRecordVoice();
            }
        }
    }

    @Override
    public void prepareGiveUpRecordVoice() {

    }

    @Override
    public void recoverRecordVoice() {

    }

    @Override
    public void giveUpRecordVoice() {

    }

    @Override
    public void recordVoiceFail() {
        // If an earlier take finished, the UI stays in the finished state; if none has, it returns
        // to idle, and updateData deletes the mp3 file.
        recordStart = false;
        if (actualRecordTime != 0) {
            goRecordSuccessState();
        } else {
            goRecordFailState();
        }
    }

    @Override
    public void recordVoiceFinish() {
        recordStart = false;
        // The elapsed time must be copied before goRecordSuccessState, which formats it and saves
        // it to the database.
        actualRecordTime = recordTime;
        goRecordSuccessState();
    }

    /**
     * Recording UI: the elapsed-time label and slash are shown, the preview area is hidden, and
     * only the end button is offered.
     */
    private void goRecordBeginState() {
        mLayoutPlay.setVisibility(View.INVISIBLE);
        mLayoutSeekbar.setVisibility(View.GONE);
        mTvRecordTime.setVisibility(View.VISIBLE);
        mLayoutTips.setBackgroundResource(R.mipmap.tape_bg_red);
        mTvState.setTextColor(getResources().getColor(R.color.colorBaseBlue));
        mTvTime.setTextColor(getResources().getColor(R.color.colorBaseBlue));
        mSlash2.setVisibility(View.VISIBLE);
        ((View) mStartRecord.getParent()).setVisibility(View.GONE);
        ((View) mEndRecord.getParent()).setVisibility(View.VISIBLE);
        ((View) mComplete.getParent()).setVisibility(View.GONE);
        ((View) mReRecord.getParent()).setVisibility(View.INVISIBLE);
        mTvState.setText("正在录制中...");
    }

    private void goRecordFailState() {
        updateData();
    }

    /**
     * Finished UI: start and end buttons are hidden, re-record and complete are shown, and the
     * preview area shows the take's length. The take is saved each time this runs.
     */
    private void goRecordSuccessState() {
        ((View) mEndRecord.getParent()).setVisibility(View.GONE);
        ((View) mStartRecord.getParent()).setVisibility(View.GONE);
        ((View) mReRecord.getParent()).setVisibility(View.VISIBLE);
        mLayoutSeekbar.setVisibility(View.VISIBLE);
        mTvEndTimeRecord.setText(DateUtil.getMyTime(actualRecordTime * 1000));
        mLayoutPlay.setVisibility(View.VISIBLE);
        mTvState.setText("文章已录制完成");
        ((View) mComplete.getParent()).setVisibility(View.VISIBLE);
        saveAndMain(DateUtil.getMyTime(actualRecordTime * 1000));
    }

    /**
     * The parameter duration shadows the field and holds the formatted length string. The row
     * records the Sound's id and titles, the current user, the local mp3 path, music_type 1 and a
     * not-uploaded flag with an empty upload id, and is passed to MusicDao.createOrUpdate.
     */
    private void saveAndMain(String duration) {
        ChildMusic childMusic = new ChildMusic();
        childMusic.setSound_id(mSound.getId());
        childMusic.setUploadId("");
        childMusic.setDuration(duration);
        childMusic.setUrl(composeFilePath);
        childMusic.setUpload(false);
        childMusic.setMusic_type(1);
        childMusic.setUser_id(PreferenceManager.getInstance().getUserId());
        childMusic.setSubject_title(mSound.getSubject_title());
        childMusic.setSound_title(mSound.getSound_title());
        MusicDao.createOrUpdate(childMusic);
    }
}
