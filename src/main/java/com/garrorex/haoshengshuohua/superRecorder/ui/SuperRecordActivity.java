/*
 * Runs a recording screen that captures the microphone while an optional background track loops,
 * and mixes both into one PCM take under a working folder on external storage. Button clicks go
 * through checkAndRequestPermission and gotoRecord to setRecordStatus and setPlaying. Each real
 * change runs onDataChanged, which starts or stops the MediaPlayer, the countdown timer and the
 * recorder. The recorder callback in startVoiceRecord builds a background track in step with the
 * mic, mixes the two, appends the mix, and feeds the duration label and waveform. A handler
 * runnable advances the subtitles while recording. onCreate assigns onDataChanged last, so neither
 * setter may run before it.
 */
package com.garrorex.haoshengshuohua.superRecorder.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.WebUrls;
import com.garrorex.haoshengshuohua.player.AudioPlayer;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.superRecorder.config.Config;
import com.garrorex.haoshengshuohua.superRecorder.config.RecordStatus;
import com.garrorex.haoshengshuohua.superRecorder.interfaces.IRecordListener;
import com.garrorex.haoshengshuohua.superRecorder.receiver.HeadsetReceiver;
import com.garrorex.haoshengshuohua.superRecorder.record.MixUtil;
import com.garrorex.haoshengshuohua.superRecorder.record.MoveAssetsToSDCardUtil;
import com.garrorex.haoshengshuohua.superRecorder.record.RecordBgMusicUtil;
import com.garrorex.haoshengshuohua.superRecorder.record.RecorderUtil;
import com.garrorex.haoshengshuohua.superRecorder.record.VolumeUtil;
import com.garrorex.haoshengshuohua.superRecorder.ui.base.BaseRecorderActivity;
import com.garrorex.haoshengshuohua.superRecorder.ui.music.MusicSortActivity;
import com.garrorex.haoshengshuohua.superRecorder.view.CutView;
import com.garrorex.haoshengshuohua.superRecorder.view.SubtitleView;
import com.garrorex.haoshengshuohua.ui.activity.recordSelf.MyFreeWorksActivity;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.FollowReadsActivity;
import com.garrorex.haoshengshuohua.ui.activity.web.X5WebViewActivity;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.SharedPreferencesUtils;
import com.garrorex.haoshengshuohua.utils.SoundPlayUtils;
import com.garrorex.haoshengshuohua.widget.view.VerticalSeekBar;
import com.luck.picture.lib.permissions.RxPermissions;
import com.lornevio.ffmpeglib.CommandUtils;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明：超级软件录音
 **/

public class SuperRecordActivity extends BaseRecorderActivity implements IRecordListener {

    /**
     * True while the preview in the music popup is playing. The popup click handler reads it to
     * choose between pause and play.
     */
    private boolean mIsPlay;
    private AnimationDrawable animationDrawable;
    private AudioPlayer audioPlayer;
    @BindView(R.id.tv_change_bg)
    ImageView mTvChangeBg;
    @BindView(R.id.ctv_cut)
    TextView mCtvCut;
    private PopupWindow popupWindow;
    @BindView(R.id.ctv_listen)
    ImageView mCtvListen;
    @BindView(R.id.ctv_next)
    ImageView mCtvNext;
    @BindView(R.id.cutview)
    CutView mCutview;
    @BindView(R.id.ctv_record)
    TextView mCtvRecord;
    @BindView(R.id.lrc_view)
    SubtitleView mSubtitleView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.music_title)
    TextView mMusicTitle;
    @BindView(R.id.tv_help)
    ImageView mTvHelp;
    @BindView(R.id.iv_prompt1)
    ImageView mIvPrompt1;
    @BindView(R.id.music_add)
    FrameLayout mMusicAdd;
    @BindView(R.id.ll_bg)
    LinearLayout mLlBg;
    @BindView(R.id.bg_music_volume)
    VerticalSeekBar mACSBMusicVolume;
    @BindView(R.id.iv_mic)
    ImageView mIvMic;
    @BindView(R.id.ctv_record_pause)
    ImageView ctvRecordPause;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_duration_of_bg)
    TextView tvBGDuration;
    @BindView(R.id.pb_bg)
    ProgressBar pbBg;
    @BindView(R.id.pb_mic)
    ProgressBar pbMic;
    @BindView(R.id.tv_bg_music_volume)
    TextView tvBgMusicVolume;
    @BindView(R.id.ll_pro_item)
    RelativeLayout ll_pro_item;


    @BindView(R.id.tv_pro_title)
    TextView tv_pro_title;

    @BindView(R.id.tv_pro_content)
    TextView tv_pro_content;

    /**
     * Player for the background MP3 during recording. It is created in playMp3 and released and
     * set to null in stopMp3.
     */
    private MediaPlayer myMediaPlayer;
    /**
     * Player state as the code uses it. 0 means no player exists and playMp3 builds one, 1 means
     * started, and 2 means paused by pauseMp3 so playMp3 resumes it. When the state is 1, playMp3
     * does nothing.
     */
    private int mediaPlayerStatus = 0;
    private boolean isPlaying = false;
    /**
     * Background music gain from 0 to 1. It is applied to the player and to the recorded
     * background track. The slider shows it times 100, so 0.1 shows as 10.
     */
    private float currVolume = 0.1f;
    /**
     * Remaining background length in whole seconds. The code takes the PCM byte length divided by
     * 88200 as seconds, so 882000 bytes gives 10. The countdown timer lowers it on each tick, so a
     * restart resumes from what is left.
     */
    private int currBgLength = 0;
    /**
     * Working folder on external storage. Every temp, background and mix file path is built on it.
     */
    private String base;
    private CountDownTimer countDownTimer;
    private AssetFileDescriptor fileDescriptor;
    RecordStatus recordStatus = RecordStatus.NONE;//0: none 1 recording 2 pause
    /**
     * UI throttle used in startVoiceRecord. Only every 5th volume callback updates the duration
     * label and the waveform.
     */
    private int factor = 5;
    private int currFactor = 0;
    private ExtraParameter extraParameter;
    private int type;
    private String mMusicPath, mMusicName;
    private OnDataChanged onDataChanged;
    private boolean isShowPrompt;
    private int promptType = 0;
    /**
     * Interval between subtitle steps. initViewSet sets it to 4 s for type 4 and to 5 s for every
     * other type.
     */
    long delayMillis = 5 * 1000;
    private RxPermissions rxPermissions;


    private HeadsetReceiver mHeadsetPlugUnplugBroadcastReceiver;


    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Permission list used by verifyStoragePermissions. Despite the name, it holds only the
     * microphone permission.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.RECORD_AUDIO};

    /**
     * Callback that keeps the player, timer and recorder in line with isPlaying and recordStatus.
     * Only the two setters call it.
     */
    private interface OnDataChanged {
        void onChanged();
    }

    /**
     * Returns early when the value is unchanged, so repeated calls do not restart the player or
     * the recorder.
     */
    private void setPlaying(boolean playing) {
        if (isPlaying == playing) return;
        this.isPlaying = playing;
        onDataChanged.onChanged();
    }

    /**
     * The early return means a repeated status does not rerun onDataChanged, refresh the UI or
     * re-post the subtitle runnable.
     */
    private void setRecordStatus(RecordStatus recordStatus) {
        if (recordStatus == this.recordStatus) return;
        this.recordStatus = recordStatus;
        onDataChanged.onChanged();
        setVoiceRecorderUI();
        // The runnable posts itself again while recording, so the subtitles advance one entry
        // every delayMillis.
        if (recordStatus == RecordStatus.RECORDING)
            handler.post(runnable);
        else
            handler.removeCallbacks(runnable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on so a long take is not interrupted by the display sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        /**
         * 注册监听 耳机的插入状态
         */
        mHeadsetPlugUnplugBroadcastReceiver = new HeadsetReceiver();
        // The receiver listens for headset plug events and for audio becoming noisy.
        // startVoiceRecord reads Config.isHeadsetIn when it chooses how to read the background
        // chunk.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");    //实时监听耳机插拔状态
        intentFilter.addAction("android.media.AUDIO_BECOMING_NOISY");   //实时监听手机插拔状态
        registerReceiver(mHeadsetPlugUnplugBroadcastReceiver, intentFilter);
        setContentView(R.layout.activity_super_record_new);
        ButterKnife.bind(this);
        // Reads the prompt flag and slides the prompt image two widths to the right over 3 s.
        initPrompt();
        SoundPlayUtils.init(this);
        // Must run after ButterKnife.bind, because it fills the bound title, subtitle and music
        // views.
        initTypeAndFile();
        //初始化 请求权限的工具类
        rxPermissions = new RxPermissions(this);

        // Runs after every real change of isPlaying or recordStatus. The recorder flag is set
        // first so that recording started below already writes mic data with the right flag. The
        // recorder runs whenever recording or playing is on; when both are off, recording stops,
        // and when idle the background length is also reset and playback is released.
        onDataChanged = () -> {
            if (recordStatus == RecordStatus.RECORDING) {
                RecorderUtil.getInstance().setReallyRecord(true);
            } else {
                RecorderUtil.getInstance().setReallyRecord(false);
            }
            if (isPlaying) {
                playMp3();
                startCountDownTimer();
            } else {
                pauseMp3();
                stopCountDownTimer();
            }
            if (recordStatus == RecordStatus.RECORDING || isPlaying) {
                requestPermissionToStartVoiceRecord();
            } else if ((recordStatus == RecordStatus.NONE || recordStatus == RecordStatus.PAUSE) && !isPlaying) {
                if (recordStatus == RecordStatus.NONE) {
                    // Resets the countdown to the full background length for the next start.
                    // Example: 2646000 bytes / 88200 = 30, shown as 00:30.
                    currBgLength = (int) (FileUtils.getFileLength(base + Config.bgFilePCM) / (44100 * 2));
                    tvBGDuration.setText(getFormatedLength(currBgLength));
                    stopMp3();
                }
                // Reached when recording is paused or off and music is not playing. The recorder
                // stops, and in the PAUSE case the player stays paused, not released.
                stopVoiceRecord();
            }
        };
    }

    /**
     * Checks if the app has permission to record audio
     * <p>
     * If the app does not have permission then the user will be prompted to grant it
     *
     * @param activity
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Asks for the microphone permission only when it is not already granted. Any exception is
        // printed and ignored.
        try {
            int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有权限
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    private void initPrompt() {
        // Defaults to true when the preference has never been written.
        isShowPrompt = (boolean) SharedPreferencesUtils.get(this, "isShowPrompt", true);

        stopAnimation();

    }

    private void stopAnimation() {
        AnimationSet set = new AnimationSet(true);
        // Moves the view from its own position to twice its width to the right. With fillAfter on
        // the set, it stays off to the side when the animation ends.
        final TranslateAnimation alphaAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 2f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        alphaAnim.setDuration(3000);
        set.setFillAfter(true);
        set.addAnimation(alphaAnim);
        mIvPrompt1.startAnimation(set);
        promptType = 1;
    }

    /**
     * Single entry point that packs every argument into the Serializable extra read by
     * initTypeAndFile.
     */
    public static void goToRecord(Context context, ExtraParameter extraParameter) {
        Intent intent = new Intent(context, SuperRecordActivity.class);
        intent.putExtra("extra", extraParameter);
        context.startActivity(intent);
    }

    /* 旧入口（自由之录、课文）：参数逐个传入 */
    public static void goToRecord(Context context, int type, String title, String id, String filePath, String content) {
        // The second constructor argument is always 0 on these legacy paths.
        goToRecord(context, new ExtraParameter(type, 0, title, content, id, filePath));
    }

    public static void goToRecord(Context context, int type, String title, String id, String filePath, String content,
                                  String musicPath, String musicName) {
        goToRecord(context, new ExtraParameter(type, 0, title, content, id, filePath, musicPath, musicName));
    }

    private void initTypeAndFile() {
        // Deletes temp files left by an earlier session before anything is recorded, so a new take
        // never appends to old data. The intent must carry an ExtraParameter under "extra", as
        // goToRecord puts it. Otherwise getType fails on null.
        base = Environment.getExternalStorageDirectory().getPath() + "/声音教练";
        FileFunction.CreateDirectory(base);
        deleteTempFiles();
        extraParameter = (ExtraParameter) getIntent().getSerializableExtra("extra");
        type = extraParameter.getType();
        mMusicPath = extraParameter.getMusicPath();
        mMusicName = extraParameter.getMusicName();
        mTvTitle.setText("《" + extraParameter.getTitle() + "》");
        initViewSet();
    }

    private void initViewSet() {
        if (type == 4) {
            delayMillis = 4 * 1000;
        } else {
            delayMillis = 5 * 1000;
        }
        String name = "";
        // Only types 0 and 1 get a reader line under the subtitles. Other types pass an empty
        // name.
        if (type == 0 || type == 1)
            name = "朗读者：" + PreferenceManager.getInstance().getNickName() + "XXX市XXX单位学校";
        mSubtitleView.loadLrc(extraParameter.getContent().trim(), name);
        mSubtitleView.setLabel("");
        // A tapped line becomes the new subtitleIndex, so the runnable keeps advancing from there.
        // Returning true reports the click as handled.
        mSubtitleView.setOnPlayClickListener(position -> {
            mSubtitleView.scrollTo(position);
            subtitleIndex = position;
            return true;
        });
        tvBgMusicVolume.setText(String.valueOf((int) (currVolume * 100)));    //默认是0.1f
        mACSBMusicVolume.setProgress((int) (currVolume * 100));
        mACSBMusicVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvBgMusicVolume.setText(String.valueOf(progress));
                // Progress 50 gives a gain of 0.5. It applies at once to the live player and to
                // later appended background chunks.
                currVolume = progress / 100f;
                if (myMediaPlayer != null) {
                    myMediaPlayer.setVolume(currVolume, currVolume);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Music passed by the caller is copied and decoded again. Otherwise a track kept from an
        // earlier session is reused only when both the MP3 and its PCM exist. If neither applies,
        // only the add button shows.
        if (!TextUtils.isEmpty(mMusicPath)) {
            mMusicTitle.setText(mMusicName);
            mLlBg.setVisibility(View.VISIBLE);
            mTvChangeBg.setVisibility(View.VISIBLE);
            mMusicAdd.setVisibility(View.GONE);
            initBgMusic(mMusicPath);
        } else {
            if (FileUtils.isFileExists(base + Config.bgFileMp3) && FileUtils.isFileExists(base + Config.bgFilePCM)) {
                mLlBg.setVisibility(View.VISIBLE);
                mTvChangeBg.setVisibility(View.VISIBLE);
                mMusicAdd.setVisibility(View.GONE);
                currBgLength = (int) (FileUtils.getFileLength(base + Config.bgFilePCM) / (44100 * 2));
                tvBGDuration.setText(getFormatedLength(currBgLength));
            } else {
                mLlBg.setVisibility(View.GONE);
                mTvChangeBg.setVisibility(View.GONE);
                mMusicAdd.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Decodes the MP3 to PCM with FFmpeg, with a progress dialog from the base class. Each of
     * finish, cancel and error closes the dialog. Only finish recomputes currBgLength from the new
     * PCM.
     */
    public void decodeMp3(String filePath, String pcmPath) {
        showDialog("背景音乐解码中，请耐心等待……");
        //CommandUtils.getAudioDecodeCmd(filePath, pcmPath)   filePath:源文件路径  pcmPath: 目的PCM文件路径
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(CommandUtils.getAudioDecodeCmd(filePath, pcmPath))
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        currBgLength = (int) (FileUtils.getFileLength(pcmPath) / (44100 * 2));
                        if (mProgressDialog != null) mProgressDialog.cancel();
                        showDialog("处理成功");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        if (mProgressDialog != null) {
                            mProgressDialog.setProgress(progress);
                            // The progress time is turned into a readable time for the dialog
                            // text.
                            mProgressDialog.setMessage("解码完成时间:" + CommandUtils.convertUsToTime(progressTime, false));
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (mProgressDialog != null) mProgressDialog.cancel();
                        showDialog("已取消");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(String message) {
                        if (mProgressDialog != null) mProgressDialog.cancel();
                        showDialog("出错了 onError：" + message);
                        dismissProgressDialog();
                    }
                });
    }

    private void initBgMusic(String path) {
        // The chosen file is copied to the fixed working name, so later playback and the existence
        // checks only look at base + Config.bgFileMp3.
        FileFunction.CopyFile(path, base + Config.bgFileMp3);
        currBgLength = (int) (FileUtils.getFileLength(base + Config.bgFilePCM) / (44100 * 2));
        // The duration above is read before decoding finishes. decodeMp3 sets it again from the
        // decoded PCM in onFinish.
        decodeMp3(path, base + Config.bgFilePCM);
    }

    /**
     * Sets up the bundled track. The asset is copied and decoded only when the working MP3 or PCM
     * is missing. Otherwise the existing PCM length is used as it is.
     */
    private void initBgMusic() {
        mMusicTitle.setText("悦耳明亮");
        mLlBg.setVisibility(View.VISIBLE);
        mTvChangeBg.setVisibility(View.VISIBLE);
        mMusicAdd.setVisibility(View.GONE);
        if (FileUtils.isFileExists(base + Config.bgFileMp3) && FileUtils.isFileExists(base + Config.bgFilePCM)) {
            currBgLength = (int) (FileUtils.getFileLength(base + Config.bgFilePCM) / (44100 * 2));
        } else {
            MoveAssetsToSDCardUtil.getInstance().move(this, Config.localFileMp3, base + Config.bgFileMp3);
            currBgLength = (int) (FileUtils.getFileLength(base + Config.bgFilePCM) / (44100 * 2));
            decodeMp3(base + Config.bgFileMp3, base + Config.bgFilePCM);
        }
    }

    /**
     * Syncs the slider and the start or pause icon with recordStatus. In NONE and PAUSE, the reset
     * of the mic bar is posted to the view, so it runs on its UI thread after work already queued
     * there.
     */
    private void setVoiceRecorderUI() {
        switch (recordStatus) {
            case NONE:
                mACSBMusicVolume.setProgress((int) (currVolume * 100));    //默认是0.1f
                ctvRecordPause.setImageResource(R.drawable.selector_rec_start);
                pbMic.post(new Runnable() {
                    @Override
                    public void run() {
                        pbMic.setProgress(0);
                    }
                });
                break;
            case PAUSE:
                mACSBMusicVolume.setProgress((int) (currVolume * 100));    //默认是0.1f
                ctvRecordPause.setImageResource(R.drawable.selector_rec_start);
                pbMic.post(new Runnable() {
                    @Override
                    public void run() {
                        pbMic.setProgress(0);
                    }
                });
                break;
            case RECORDING:
                mACSBMusicVolume.setProgress((int) (currVolume * 100));
                ctvRecordPause.setImageResource(R.drawable.selector_rec_pause1);
                break;
        }
    }

    @OnClick({R.id.tv_change_bg, R.id.ctv_cut, R.id.ctv_listen, R.id.ctv_next, R.id.ctv_record, R.id.music_add, R.id.tv_help, R.id.ctv_record_pause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change_bg:
                // Asks whether to keep the current track. Nothing happens when no track is set up.
                SoundPlayUtils.play(1);
                //更换背景音乐
                initNone();
                break;
            case R.id.ctv_cut:
                SoundPlayUtils.play(1);
                /**
                 * 从录音到剪辑的时候，录音状态暂停
                 */
                setRecordStatus(RecordStatus.PAUSE);
                setPlaying(false);
                SuperCutActivity.gotoCut(this, extraParameter);
                break;
            case R.id.ctv_listen:
                SoundPlayUtils.play(1);
                /**
                 * 从录音到试听的时候，录音状态暂停
                 */
                setRecordStatus(RecordStatus.PAUSE);
                setPlaying(false);
                SuperListenActivity.gotoListen(this, extraParameter);
                break;
            case R.id.ctv_next:
                SoundPlayUtils.play(1);
                // The dialog is only built here. The state is paused before it is shown, so
                // cancelling leaves the take paused and confirming opens the upload screen.
                AlertDialog.Builder nextBuilder = new AlertDialog.Builder(this).setTitle("提示").setMessage("录音已暂停，你是否确定要去下一步？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SettingAudioActivity.gotoUpload(SuperRecordActivity.this, extraParameter);
                    }
                });
                /**
                 * 去下一步之前，录音状态暂停
                 */
                setRecordStatus(RecordStatus.PAUSE);
                setPlaying(false);
                nextBuilder.show();
                //下一步
                break;
            case R.id.ctv_record:
                SoundPlayUtils.play(1);
                // Clears the current take and returns to the idle state.
                rerecord();
                break;
            case R.id.music_add:
                SoundPlayUtils.play(1);
                //选择音乐
                choiceMusic();
                break;
            case R.id.tv_help:
                X5WebViewActivity.gotoWebActivity(SuperRecordActivity.this, WebUrls.getRecordHelp(), "", false);
                break;
            case R.id.ctv_record_pause:
                // A tap toggles between start, pause and resume. It goes through gotoRecord right
                // away when nothing is missing.
                checkAndRequestPermission();
                break;
        }
    }

    private void afterHasPermission() {
        rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtil.e("----->", "onSubscribe :" + d);
                // Shows the microphone notice after 300 ms while the system dialog is open. onNext
                // cancels it if the answer comes first.
                setPermissionid(true, 2);
            }

            @Override
            public void onNext(Boolean b) {
                // The answer has come, so the microphone notice still waiting to show is dropped.
                permissionHandler.removeCallbacksAndMessages(null);
                if (b) {
                    LogUtil.e("----->", "权限权限成功");
                    setPermissionid(false);
                    // If the storage notice has not been read, its panel is shown before the
                    // requestAllFilesAccess check. Recording starts only after that check succeeds.
                    if (!getIsReadPro())
                        setPermissionid(true, 4);
                    // Recording starts only in success. On failure the notice is hidden and the
                    // state is left as it was.
                    requestAllFilesAccess(new BaseActivity.XXPermissionsListener() {
                        @Override
                        public void success() {
                            LogUtil.e("----->", "权限权限成功");
                            permissionHandler.removeCallbacksAndMessages(null);
                            setPermissionid(false);
                            gotoRecord();
                        }

                        @Override
                        public void onFail() {
                            LogUtil.e("----->", "onError");
                            permissionHandler.removeCallbacksAndMessages(null);
                            setPermissionid(false);
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("----->", "onError");
                setPermissionid(false);
            }

            @Override
            public void onComplete() {
                LogUtil.e("----->", "onComplete");
                // The stream completes after its one answer, so the notice panel is hidden even
                // when the permission was denied.
                setPermissionid(false);
            }
        });
    }

    /**
     * Acts as a toggle on the current status, for example NONE to RECORDING, RECORDING to PAUSE
     * and PAUSE to RECORDING. Music follows only when both background files exist. Each setter
     * call runs onDataChanged on its own, so the order of the calls decides which intermediate
     * state the recorder and the player see.
     */
    private void gotoRecord() {
        switch (recordStatus) {
            case NONE://开始
                if (FileUtils.isFileExists(base + Config.bgFileMp3) && FileUtils.isFileExists(base + Config.bgFilePCM)) {
                    setPlaying(true);
                }
                startRecord();
                break;
            case PAUSE: //继续
                if (FileUtils.isFileExists(base + Config.bgFileMp3) && FileUtils.isFileExists(base + Config.bgFilePCM)) {
                    setPlaying(true);
                }
                RecorderUtil.getInstance().setReallyRecord(true);
                setRecordStatus(RecordStatus.RECORDING);
                break;
            case RECORDING: //暂停
                if (FileUtils.isFileExists(base + Config.bgFileMp3) && FileUtils.isFileExists(base + Config.bgFilePCM)) {
                    // Stopping music first leaves recordStatus at RECORDING for that callback, so
                    // the recorder keeps running. Only the next call, with PAUSE and no music,
                    // stops it.
                    setPlaying(false);
                }
                RecorderUtil.getInstance().setReallyRecord(false);
                setRecordStatus(RecordStatus.PAUSE);
                break;
        }
    }

    /**
     * Offers to keep or drop the current track. Dropping deletes both the MP3 and its PCM, so
     * every later existence check treats music as absent and the add button shows again.
     */
    private void initNone() {
        if (FileUtils.isFileExists(base + Config.bgFileMp3) && FileUtils.isFileExists(base + Config.bgFilePCM)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setMessage("是否使用当前配乐？")
                    .setPositiveButton("是", (dialog, which) -> dialog.dismiss())
                    .setNegativeButton("否", (dialog, which) -> {
                        FileFunction.DeleteFile(base + Config.bgFileMp3);
                        FileFunction.DeleteFile(base + Config.bgFilePCM);

                        mLlBg.setVisibility(View.GONE);
                        mTvChangeBg.setVisibility(View.GONE);
                        mMusicAdd.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    });
            builder.create().show();
        }
    }

    /**
     * The recorder flag is set before the status change, so the recorder started from
     * onDataChanged writes this take as real mic data.
     */
    private void startRecord() {
        RecorderUtil.getInstance().setReallyRecord(true);
        setRecordStatus(RecordStatus.RECORDING);
    }


    /**
     * Resets to idle first. That stops the player, releases it and stops the recorder before the
     * picker opens. Request code 1 is handled in onActivityResult.
     */
    private void choiceMusic() {
        Intent intent = new Intent(this, MusicSortActivity.class);

        setPlaying(false);
        setRecordStatus(RecordStatus.NONE);

        intent.putExtra("from", 0);
        startActivityForResult(intent, 1);
    }

    /**
     * Resets to idle, then shows a bottom popup that previews the bundled track with a frame
     * animation. The window is dimmed to 0.3 until the popup is dismissed.
     */
    private void choiceMusicPop() {
        setPlaying(false);
        setRecordStatus(RecordStatus.NONE);

        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_music, null);
        initPopClick(contentView);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        //设置透明度
        popupWindow.setOnDismissListener(() -> backgroundAlpha(1f));
        ImageView iv_anim = (ImageView) contentView.findViewById(R.id.iv_anim);
        iv_anim.setImageResource(R.drawable.animation1);
        animationDrawable = (AnimationDrawable) iv_anim.getDrawable();

        // Messages from AudioPlayer drive the animation. Code 2 starts it, codes -28, 3, 4 and 0
        // stop it, and 0 also clears mIsPlay. Returning false lets the Handler process the message
        // too.
        audioPlayer = new AudioPlayer(this, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case -28:
                        animationDrawable.stop();
                        break;
                    case 2:
                        animationDrawable.start();
                        break;
                    case 3:
                        animationDrawable.stop();
                        break;
                    case 4:
                        animationDrawable.stop();
                        break;
                    case 0:
                        mIsPlay = false;
                        animationDrawable.stop();
                        break;
                }
                return false;
            }
        }));
        try {
            // The asset descriptor is kept in a field. If opening it fails, the stack trace is
            // printed and mIsPlay stays false.
            fileDescriptor = getAssets().openFd(Config.localFileMp3);
            audioPlayer.playAssets(fileDescriptor);
            mIsPlay = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        backgroundAlpha(0.3f);//设置透明度
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    private void initPopClick(View contentView) {
        TextView tv_add = (TextView) contentView.findViewById(R.id.tv_add);
        TextView tv_my_music = (TextView) contentView.findViewById(R.id.iv_my_music);
        TextView tv_close = (TextView) contentView.findViewById(R.id.tv_close);
        RelativeLayout layout = (RelativeLayout) contentView.findViewById(R.id.layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the popup body toggles the preview. The animation is restarted by hand
                // when playback resumes.
                if (mIsPlay) {
                    audioPlayer.pause();
                    mIsPlay = false;
                } else {
                    audioPlayer.play();
                    animationDrawable.start();
                    mIsPlay = true;
                }
            }
        });
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initBgMusic();
            }
        });
        tv_my_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choiceMusic();
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing also triggers the listener that restores the window alpha to 1.
                popupWindow.dismiss();
                if (audioPlayer != null) {
                    audioPlayer.stop();
                    mIsPlay = false;
                }
            }
        });
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window. 1 is opaque, and the popup uses 0.3.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Only forwards to startVoiceRecord. onDataChanged calls it whenever recording or music is on.
     */
    private void requestPermissionToStartVoiceRecord() {
        startVoiceRecord();
    }

    @Override
    public void startVoiceRecord() {
        // Shows the cut, re-record, listen and next controls once any recording has begun.
        mCtvCut.setVisibility(View.VISIBLE);
        mCtvRecord.setVisibility(View.VISIBLE);
        ((View) mCtvListen.getParent()).setVisibility(View.VISIBLE);
        ((View) mCtvNext.getParent()).setVisibility(View.VISIBLE);
        //开始录音  保存为pcm
        RecorderUtil.getInstance()
                .startRecording(base + "/temp_mic.pcm", true,
                        new RecorderUtil.OnVolumeChangeListener() {
                            @Override
                            public void onVolumeChanged(int length, double volume) {
                                // When the recorder is running only for music, the flag is off and
                                // the mic bar shows 0.
                                if (RecorderUtil.getInstance().isReallyRecord()) {
                                    pbMic.setProgress((int) volume);
                                } else {
                                    pbMic.setProgress(0);
                                }
                                //合并音乐
                                if (!isPlaying) {
                                    // With no music, a zero-filled buffer of the same length is
                                    // appended, so the background track still keeps pace with the
                                    // mic.
                                    byte[] micBuffer = new byte[length];
                                    RecordBgMusicUtil.getInstance().appendMusic(base + "/temp_bg_music.pcm", micBuffer, currVolume, true);
                                } else {
                                    // With music, the background PCM, the temp track, its current
                                    // length and the chunk length are passed. The background is
                                    // appended from where the temp track ends.
                                    RecordBgMusicUtil.getInstance().appendMusic(base + Config.bgFilePCM, base + "/temp_bg_music.pcm",
                                            FileUtils.getFileLength(base + "/temp_bg_music.pcm"),
                                            length, currVolume, true);
                                }
                                try {
                                    // The read mode for the background chunk is -1 when a headset
                                    // is plugged in or the mic is not really recording, and 0
                                    // otherwise. The mic chunk is always read with -1.
                                    float rate = (Config.isHeadsetIn || !RecorderUtil.getInstance().isReallyRecord()) ? -1 : 0;
                                    byte[][] bgMusicBuffer = {
                                            RecordBgMusicUtil.getInstance().readSDFile(base + "/temp_bg_music.pcm", FileUtils.getFileLength(base + "/temp_bg_music.pcm") - length, length, rate),
                                            RecordBgMusicUtil.getInstance().readSDFile(base + "/temp_mic.pcm", FileUtils.getFileLength(base + "/temp_mic.pcm") - length, length, -1)
                                    };
                                    byte[] finalMix = MixUtil.getInstance().mixAddAudioBytes(bgMusicBuffer);
                                    //计算分贝  32768
                                    double db = VolumeUtil.calculateVolume(finalMix);
                                    runOnUiThread(() -> {
                                        // Counts callbacks modulo factor. With factor 5, callbacks
                                        // 0, 5, 10 and so on refresh the label and the waveform.
                                        // The label shows the mix file length divided by 88200, in
                                        // whole seconds.
                                        currFactor = currFactor % factor;
                                        if (currFactor == 0) {
                                            long seconds = FileUtils.getFileLength(base + Config.mixPCM) / (44100 * 2);
                                            tvDuration.setVisibility(View.VISIBLE);
                                            tvDuration.setText(getFormatedLength((int) seconds));
                                            mCutview.addVolume(db);
                                        }
                                        currFactor++;
                                    });
                                    // Written on the recorder callback thread after the UI update
                                    // is queued, so the label can read the file before this chunk
                                    // is added.
                                    RecordBgMusicUtil.getInstance().writeAudioDataToFile(base + Config.mixPCM, finalMix, true);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    @Override
    public void stopVoiceRecord() {
        //停止录音
        RecorderUtil.getInstance().stopRecording();
    }

    /**
     * 重新录制
     */
    private void rerecord() {
        //重置
        pbBg.setProgress(0);
        if (mCutview != null) {
            mCutview.clear();
        }
        if (tvDuration != null)
            tvDuration.setText(getFormatedLength(0));
        setRecordStatus(RecordStatus.NONE);
        setPlaying(false);
        deleteTempFiles();
        //重置字幕
        mSubtitleView.scrollTo(0);
        subtitleIndex = 0;
        handler.removeCallbacks(runnable);
    }

    /**
     * Removes the mic, background and mix temp files. Each one is deleted only if it exists, so a
     * missing file is not an error.
     */
    private void deleteTempFiles() {
        File f = new File(base + "/temp_mic.pcm");
        if (f.exists()) f.delete();
        deleteTempBgFile();
        File tf = new File(base + Config.mixPCM);
        if (tf.exists()) tf.delete();
    }

    private void deleteTempBgFile() {
        File f = new File(base + "/temp_bg_music.pcm");
        if (f.exists()) f.delete();
    }

    /**
     * Formats seconds as mm:ss. 125 gives "02:05", and 6000 gives "100:00" because minutes are not
     * capped.
     */
    private String getFormatedLength(int second) {
        int min = second / 60;
        int s = second % 60;
        String mm = min < 10 ? "0" + min : String.valueOf(min);
        String ss = s < 10 ? "0" + s : String.valueOf(s);
        return mm + ":" + ss;
    }

    /**
     * Status 0 builds a looping player on the working MP3 and attaches a Visualizer that sends
     * only FFT data to updateVisualizer. Status 2 resumes the paused player and visualizer, and
     * rebuilds through status 0 when the player is gone. Status 1 does nothing.
     */
    private void playMp3() {
        switch (mediaPlayerStatus) {
            case 0:
                myMediaPlayer = new MediaPlayer();
                myMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                try {
                    myMediaPlayer.setDataSource(base + Config.bgFileMp3);
                    myMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            currBgLength = (int) (FileUtils.getFileLength(base + Config.bgFilePCM) / (44100 * 2));
                        }
                    });
                    visualizer = new Visualizer(myMediaPlayer.getAudioSessionId());
                    final int samplingSize = Visualizer.getMaxCaptureRate();
                    visualizer.setCaptureSize(Visualizer.getMaxCaptureRate());
                    visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                        @Override
                        public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {

                        }

                        @Override
                        public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
                            if (myMediaPlayer == null) {
                                return;
                            }
                            updateVisualizer(fft);
                        }
                    }, samplingSize / 2, false, true);
                    // Looping keeps the music under the voice for any take length. The countdown
                    // timer restarts in the same way in its onFinish.
                    myMediaPlayer.setLooping(true);
                    myMediaPlayer.prepare();
                    myMediaPlayer.start();
                    myMediaPlayer.setVolume(currVolume, currVolume);
                    // The status is set only after a successful start. If setDataSource or prepare
                    // throws, it stays 0 and the next call tries again.
                    mediaPlayerStatus = 1;
                    visualizer.setEnabled(true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                if (myMediaPlayer != null) {
                    myMediaPlayer.start();
                    if (visualizer != null) {
                        visualizer.setEnabled(true);
                    }
                } else {
                    mediaPlayerStatus = 0;
                    playMp3();
                }
                break;
        }
    }

    private Visualizer visualizer;
    private Handler handler = new Handler();
    private int subtitleIndex = 0;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (recordStatus == RecordStatus.RECORDING) {
                if (subtitleIndex <= mSubtitleView.getSubtitleEntryList().size() - 1) {
                    mSubtitleView.scrollTo(subtitleIndex);
                    subtitleIndex++;
                }
                handler.postDelayed(this, delayMillis);
            }
        }
    };
    /**
     * SpectrumView的中频数
     */
    private int mSpectrumNum = 6;

    /**
     * Builds magnitudes from the FFT bytes. model[0] is |fft[0]| and model[j] is hypot(fft[2j],
     * fft[2j+1]) for j from 1 to 5, then their mean sets the background bar. Example: fft[0] = -10
     * gives 10, and fft[2] = 3 with fft[3] = 4 gives 5. The capture must hold at least 12 bytes.
     */
    public void updateVisualizer(byte[] fft) {
        byte[] model = new byte[fft.length / 2 + 1];
        model[0] = (byte) Math.abs(fft[0]);
        for (int i = 2, j = 1; j < mSpectrumNum; ) {
            model[j] = (byte) Math.hypot(fft[i], fft[i + 1]);
            //幅值是实部与虚部的平方和再求平方根
            i += 2;
            j++;
        }
        int avg = (model[0] + model[1] + model[2] + model[3] + model[4] + model[5]) / mSpectrumNum;
        pbBg.setProgress(avg);
    }

    /**
     * The status becomes 2 only when the player was really playing, so playMp3 resumes it and does
     * not build a new one. Errors from disabling the visualizer are ignored.
     */
    private void pauseMp3() {
        pbBg.setProgress(0);
        if (myMediaPlayer != null && myMediaPlayer.isPlaying()) {
            myMediaPlayer.pause();
            mediaPlayerStatus = 2;
        }
        if (visualizer != null) {
            try {
                visualizer.setEnabled(false);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Releases the player and sets the status to 0, so the next playMp3 builds a new one. It is
     * called when the state returns to idle.
     */
    private void stopMp3() {
        pbBg.setProgress(0);
        if (null != myMediaPlayer) {
            if (myMediaPlayer.isPlaying()) {
                myMediaPlayer.stop();
            }
            myMediaPlayer.reset();
            myMediaPlayer.release();
            myMediaPlayer = null;
            mediaPlayerStatus = 0;
        }
        if (visualizer != null) {
            visualizer.release();
        }
    }

    /**
     * Counts down currBgLength in 1 s ticks and writes the remaining seconds back. Example: 90 s
     * gives a 90000 ms timer, and a tick at 75000 ms left shows 01:15. At the end it reloads the
     * full length and starts again, matching the looping player.
     */
    private void startCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(currBgLength * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                currBgLength = (int) (millisUntilFinished / 1000);
                tvBGDuration.setText(getFormatedLength(currBgLength));
            }

            @Override
            public void onFinish() {
                tvBGDuration.setText(getFormatedLength(0));
                currBgLength = (int) (FileUtils.getFileLength(base + Config.bgFilePCM) / (44100 * 2));
                startCountDownTimer();
            }
        };
        countDownTimer.start();
    }

    /**
     * Sets the field to null after cancelling, so a later start always builds a new timer from the
     * current currBgLength.
     */
    private void stopCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    //监听返回键
    @Override
    public void onBackPressed() {
        // Leaves directly only when idle. Otherwise it asks first, and confirming deletes the temp
        // files and resets the state before finishing.
        if (recordStatus == RecordStatus.NONE && !isPlaying) {
            super.onBackPressed();
        } else {
            new AlertDialog.Builder(SuperRecordActivity.this)
                    .setTitle("温馨提示").setMessage("录音未保存，确定放弃吗？")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("放弃录音", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteTempFiles();
                    setPlaying(false);
                    setRecordStatus(RecordStatus.NONE);
                    finish();
                }
            }).show();
        }
    }

    /**
     * Only the popup preview is paused here. A running take keeps recording in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (audioPlayer != null) {
            audioPlayer.pause();
            mIsPlay = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The state is reset so the player, timer and recorder stop. The listener on the recorder
        // singleton is cleared, so it no longer calls back into this activity.
        deleteTempFiles();
        setPlaying(false);
        setRecordStatus(RecordStatus.NONE);
        unregisterReceiver(mHeadsetPlugUnplugBroadcastReceiver);
        handler.removeCallbacks(runnable);

        if (audioPlayer != null) {
            audioPlayer.stop();
            mIsPlay = false;
        }
        SoundPlayUtils.release();
        RecorderUtil.getInstance().onVolumeChangeListener = null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("code", "requestCode" + requestCode);
        LogUtil.e("code", "resultCode" + resultCode);
        // Result of the picker started by choiceMusic. The chosen path replaces the working MP3
        // and is decoded to PCM again.
        if (requestCode == 1) {    //选择了背景音乐
            if (resultCode == RESULT_OK) {
                if (data != null) {

                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    mMusicPath = data.getStringExtra("musicPath");
                    String mMusicName = data.getStringExtra("musicName");
                    mMusicTitle.setText(mMusicName);
                    mLlBg.setVisibility(View.VISIBLE);
                    mTvChangeBg.setVisibility(View.VISIBLE);
                    mMusicAdd.setVisibility(View.GONE);
                    initBgMusic(mMusicPath);
                }
            }
        } else if (requestCode == 2) {
            // After processUpload, a mix file of length -1 or 0 is treated as no take, and the
            // screen is reset.
            processUpload(resultCode);
            int mixLength = (int) (FileUtils.getFileLength(base + Config.mixPCM));
            if (mixLength == -1 || mixLength == 0) {
                rerecord();
            }
        } else if (requestCode == 3) {
            processUpload(resultCode);
        }
    }

    /**
     * Result 4 opens the works list for type 2 or the follow-read list for type 3, then finishes
     * for every type. Result 3 starts the take over.
     */
    void processUpload(int resultCode) {
        if (resultCode == 4) {
            if (type == 2)
                MyFreeWorksActivity.gotoMyWorksActivity(this, 1);
            else if (type == 3)
                FollowReadsActivity.gotoMySoundsActivity(this, 2);
            finish();
        } else if (resultCode == 3) {
            rerecord();
        }
    }

    public void gotoActivity(Class<?> clss) {
        Intent intent = new Intent(this, clss);
        startActivity(intent);
    }

    /**
     * Holds the delayed show or hide of the notice panel, so removing its callbacks cancels a
     * pending change.
     */
    private final Handler permissionHandler = new Handler();

    private void setPermissionid(boolean isShow) {
        ll_pro_item.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the notice title and text for codes 1 to 5 and applies the visibility 300 ms later. A
     * later removeCallbacksAndMessages can still cancel it.
     */
    private void setPermissionid(boolean isShow, int permission) {
        switch (permission) {
            case 1:
                tv_pro_title.setText("相机/摄像头权限说明");
                tv_pro_content.setText("用于拍照,录制视频等场景。");

                break;
            case 2:
                tv_pro_title.setText("麦克风/录音权限说明");
                tv_pro_content.setText("用于手机音频录制等场景。");

                break;
            case 4:
                tv_pro_title.setText("存储权限说明");
                tv_pro_content.setText("用于音频内容上传和下载等场景");
                break;
            case 3:
                tv_pro_title.setText("位置权限说明");
                tv_pro_content.setText("用于发布作品的位置信息。");
                break;
            case 5:
                tv_pro_title.setText("电话权限说明");
                tv_pro_content.setText("为了避免打断用户的录音进程、便于检测来电状态，以及来电时是否需要暂停播放。");
                break;
        }
        permissionHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_pro_item.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }, 300);

    }

    /**
     * The list only counts what is missing. Storage is counted as missing when getIsReadPro() is
     * false, and the microphone when it is not granted. If nothing is missing, it records at once.
     * Otherwise it goes through afterHasPermission.
     */
    private void checkAndRequestPermission() {
        List<String> permissions = new ArrayList<>();
        if (!getIsReadPro()) {
            permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
        }
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        if (permissions.size() == 0) {
            gotoRecord();
            return;
        }
        afterHasPermission();
    }
}
