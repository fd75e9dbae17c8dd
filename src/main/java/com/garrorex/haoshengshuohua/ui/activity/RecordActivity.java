/*
 * Walks the user through recording a story one sentence at a time. It fetches the sentence list
 * for the Sound passed in the intent, shows each sentence's text and reference audio, and records
 * the user's take into a numbered pcm/mp3 pair under a folder for that Sound. The shared index
 * currentPos drives both the screen and the file names. A tap on start goes through
 * checkAudioPermission, then startRecord, then VoiceFunction, which calls back recordVoiceBegin,
 * recordVoiceStateChanged and recordVoiceFinish or recordVoiceFail, and each callback switches the
 * screen state. Two players are kept apart: player for the reference clip and recordPlayer for the
 * user's take, and each action stops the other before playing.
 */
package com.garrorex.haoshengshuohua.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.Sound;
import com.garrorex.haoshengshuohua.javaBean.SoundChild;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.player.PlayerNoSeek;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Function.PermissionFunction;
import com.garrorex.haoshengshuohua.recorder.Function.VoiceFunction;
import com.garrorex.haoshengshuohua.recorder.Global.Variable;
import com.garrorex.haoshengshuohua.recorder.Interface.VoiceRecorderOperateInterface;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to VoiceFunction.StartRecordVoice, so the recorder reports progress and results
 * through the VoiceRecorderOperateInterface methods below.
 */
public class RecordActivity extends BaseActivity implements View.OnClickListener, VoiceRecorderOperateInterface {
    /**
     * Comes from the "sound" extra; its title and id name the storage folder, its id selects the
     * sentence list, and it is handed on to ComposeActivity.
     */
    private Sound mSound;
    private int height;
    /**
     * True while recordPlayer is paused, by pauseRecord or onPause, so playRecord resumes with
     * play() instead of reloading the file; it is reset wherever recordPlayer is stopped.
     */
    private boolean isPauseLocal = false;
    /**
     * Reference length in seconds of the current sentence, used for the five-times recording
     * limit.
     */
    private int duration;
    private int currentPos = 0;//当前声音的位置
    private int thisPosition = 0;//每完成一次就加1
    /**
     * Number of sentences; it stays 1 until the list arrives and decides whether the success
     * screen offers next or complete.
     */
    private int count = 1;

    ImageView mImageHead;
    private View view_alpha;
    TextView mTvTitle;
    private TextView tv_startTime, tv_endTime;
    private TextView tv_startTime_record, tv_endTime_record;
    private ProgressBar mSeekBar;
    private ImageButton play, pause;
    private ImageButton playRecord, pauseRecord, stopRecord, startRecord, reRecord, endRecord;
    private ImageButton next, complete;
    private TextView tv_content;
    private View layout_seekbar, layout_play;
    private SeekBar seekbar_record;

    private View layout_tips;
    private TextView tv_time;
    private TextView tv_recordTime;
    private TextView tv_state, tv_songer;
    private View toolbar;
    private View slash2;

    /**
     * Null until the HTTP response with a dataList is parsed.
     */
    private List<SoundChild> mDatas;

    /**
     * Plays the reference clip from soundUrl.
     */
    private PlayerNoSeek player;
    /**
     * Plays back the user's recorded mp3 for the current sentence.
     */
    private Player recordPlayer;


    /**
     * Seconds recorded so far in the running take, truncated to whole seconds.
     */
    private int recordTime;
    /**
     * Length of the last finished take, and 0 from each startRecord until recordVoiceFinish.
     */
    private int actualRecordTime;

    public String pcmPath;
    public String mp3Path;
    private String voicePath;
    /**
     * The pcm and mp3 paths of the take being recorded, set in startRecord; tempVoiceMp3Url is
     * what playRecord replays.
     */
    private String tempVoicePcmUrl;
    private String tempVoiceMp3Url;

    /**
     * True between recordVoiceBegin and finish, fail or updateData, so playing the reference or
     * leaving the screen can stop an active recording.
     */
    private boolean recordStart = false;
    private String soundUrl;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on so a long recording is not cut by screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_record);
        // The activity must be started with a Serializable "sound" extra; without extras
        // getExtras() is null and this line throws.
        mSound = (Sound) getIntent().getExtras().get("sound");
        // initView must come first, because initImageSize, initData and the PlayerNoSeek
        // constructor all use the views it looks up.
        initView();
        initImageSize();
        initData();
        player=new PlayerNoSeek(mSeekBar,(View) play.getParent(),(View) pause.getParent(),tv_startTime);
        initRecordData();
    }

    /**
     * 录音初始化
     */
    private void initRecordData() {
        recordTime = 0;
        // Title and id are joined with no separator, so title "abc" with id 7 gives a folder name
        // ending in "abc7".
        voicePath = Variable.StorageDirectoryPath + mSound.getSound_title() + mSound.getId();
        FileFunction.CreateDirectory(voicePath);
        // Sentence n is saved as pcm/n.pcm and mp3/n.mp3 under this folder.
        pcmPath = voicePath + "/pcm/";
        mp3Path = voicePath + "/mp3/";
        FileFunction.CreateDirectory(pcmPath);
        FileFunction.CreateDirectory(mp3Path);
    }


    @Override
    protected void setStatusBar() {
        toolbar = findViewById(R.id.toolbar);
        // The toolbar is made fully transparent so the header image shows beneath the status bar.
        toolbar.setBackgroundColor(Color.argb(0, 0, 0, 0));
        StatusBarUtil.setTransparentForImageView(this, toolbar);
    }

    /**
     * 拿到imagehead的size设置
     */
    private void initImageSize() {
        // Sizes the header image to the full screen width at a 9:5 ratio.
        ViewGroup.LayoutParams layoutParams = mImageHead.getLayoutParams();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Integer math, so a 1080-pixel-wide screen gives a height of 600.
        height = width * 5 / 9;
        layoutParams.width = width;
        layoutParams.height = height;
        mImageHead.setLayoutParams(layoutParams);
        // The overlay gets the same params object, so it covers exactly the header image.
        view_alpha.setLayoutParams(layoutParams);
    }

    private void initView() {
        mImageHead = (ImageView) findViewById(R.id.image_head);
        view_alpha = findViewById(R.id.view_alpha);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        mSeekBar = (ProgressBar) findViewById(R.id.seekbar);
        play = (ImageButton) findViewById(R.id.play);
        play.setOnClickListener(this);
        pause = (ImageButton) findViewById(R.id.pause);
        pause.setOnClickListener(this);

        tv_content = (TextView) findViewById(R.id.tv_content);

        layout_seekbar = findViewById(R.id.layout_seekbar);
        layout_play = findViewById(R.id.layout_play);
        playRecord = (ImageButton) findViewById(R.id.playRecord);
        playRecord.setOnClickListener(this);
        pauseRecord = (ImageButton) findViewById(R.id.pauseRecord);
        pauseRecord.setOnClickListener(this);
        stopRecord = (ImageButton) findViewById(R.id.stopRecord);
        stopRecord.setOnClickListener(this);
        startRecord = (ImageButton) findViewById(R.id.startRecord);
        startRecord.setOnClickListener(this);
        reRecord = (ImageButton) findViewById(R.id.reRecord);
        reRecord.setOnClickListener(this);
        endRecord = (ImageButton) findViewById(R.id.endRecord);
        endRecord.setOnClickListener(this);
        next = (ImageButton) findViewById(R.id.next);
        next.setOnClickListener(this);
        complete = (ImageButton) findViewById(R.id.complete);
        complete.setOnClickListener(this);
        tv_startTime_record = (TextView) findViewById(R.id.tv_startTime_record);
        tv_endTime_record = (TextView) findViewById(R.id.tv_endTime_record);
        seekbar_record = (SeekBar) findViewById(R.id.seekbar_record);

        layout_tips = findViewById(R.id.layout_tips);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_recordTime = (TextView) findViewById(R.id.tv_recordTime);
        tv_state = (TextView) findViewById(R.id.tv_state);
        slash2 = findViewById(R.id.slash2);
        tv_songer = (TextView) findViewById(R.id.tv_songer);
        // Author text starts on a second line.
        tv_songer.setText("\n"+mSound.getAuthor());
    }

    private void initData() {
        ImageLoadUtil.getInstance();
        ImageLoadUtil.displayDetailImage(mSound.getImg_url(), mImageHead);
        mTvTitle.setText(mSound.getSound_title());

        // Loads the sentences of this Sound; on success the first unrecorded sentence is shown.
        HttpUtils.okGet(AppUrl.getSoundChildDetailUrl(mSound.getId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonO = new JSONObject(response.body());
                    // A missing or null dataList leaves mDatas null and the screen unchanged.
                    if (!jsonO.isNull("dataList")) {
                        String dataList = jsonO.optString("dataList");
                        mDatas = new Gson().fromJson(dataList, new TypeToken<List<SoundChild>>() {
                        }.getType());
                        count = mDatas.size();
                        File file = new File(mp3Path);
                        // Resumes after saved sentences: while a non-empty file named currentPos+1
                        // ".mp3" exists, currentPos advances, so finding 1.mp3 and 2.mp3 starts at
                        // index 2, the third sentence. It never passes the last sentence.
                        if (file.exists() && file.isDirectory()) {
                            while (currentPos < count - 1
                                    && new File(mp3Path + (currentPos + 1) + ".mp3").length() > 0) {
                                currentPos++;
                            }
                        }
                        thisPosition = currentPos;
                        // An empty list skips updateData, so no sentence is shown.
                        if (count > 0) {
                            updateData(currentPos);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Resets the screen to "ready to record sentence position+1": it loads that sentence's text,
     * reference URL and length, hides the playback controls, and shows only the start button.
     */
    @SuppressLint("SetTextI18n")
    private void updateData(int position) {
        recordStart = false;
        // The duration string is read as whole seconds.
        duration = StringUtils.stringToInt(mDatas.get(position).getSound_duration());
        // Multiplied by 1000 because getMyTime takes milliseconds; "12" becomes 12000.
        String totalTime = DateUtil.getMyTime(StringUtils.stringToInt(mDatas.get(position).getSound_duration()) * 1000);
        tv_time.setText(totalTime);
        tv_endTime.setText(totalTime);

        tv_content.setText(mDatas.get(position).getContent());
        soundUrl = mDatas.get(position).getSound_children_url();


        tv_state.setText("准备录制第" + (position + 1) + "句");
        tv_recordTime.setText("00:00");

        // Playback and progress of a previous take are hidden until a new take succeeds.
        layout_play.setVisibility(View.INVISIBLE);
        layout_seekbar.setVisibility(View.GONE);
        tv_recordTime.setVisibility(View.GONE);
        slash2.setVisibility(View.GONE);

        tv_state.setTextColor(getResources().getColor(R.color.colorBaseBlue));
        tv_time.setTextColor(getResources().getColor(R.color.colorBaseBlue));

        // Only start is visible; reRecord is INVISIBLE, so it keeps its space in the layout.
        layout_tips.setBackgroundResource(R.mipmap.tape_bg_red);
        ((View) startRecord.getParent()).setVisibility(View.VISIBLE);
        ((View) endRecord.getParent()).setVisibility(View.GONE);
        ((View) next.getParent()).setVisibility(View.GONE);
        ((View) complete.getParent()).setVisibility(View.GONE);
        ((View) reRecord.getParent()).setVisibility(View.INVISIBLE);

    }


    /**
     * Dispatches the recording and playback buttons; most branches first stop the player that
     * would clash.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reRecord:
                // Returns to the ready screen for the same sentence; the next take reuses the same
                // file paths.
                updateData(currentPos);
                break;
            case R.id.startRecord:
                checkAudioPermission();
                break;
            case R.id.endRecord:
                if (player != null) {
                    player.stop();
                    player = null;
                }
                // The recorder is stopped 500 ms after the tap, through a Handler on the UI
                // thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VoiceFunction.StopRecordVoice();
                    }
                }, 500);
                break;
            case R.id.next:
                if (player != null) {
                    player.stop();
                    player = null;
                }
                if (recordPlayer != null) {
                    recordPlayer.stop();
                    isPauseLocal = false;
                    recordPlayer = null;
                }
                // next is only shown when currentPos is below count-1, so the incremented index
                // stays inside mDatas.
                currentPos++;
                updateData(currentPos);
                break;
            case R.id.complete:
                Bundle bundle = new Bundle();
                bundle.putSerializable("sound",mSound);
                gotoActivity(ComposeActivity.class,bundle);
                break;
            case R.id.play://播放
                // Playing the reference ends a recording in progress.
                if (recordStart) {
                    VoiceFunction.StopRecordVoice();
                }
                if (recordPlayer != null) {
                    recordPlayer.stop();
                    isPauseLocal = false;
                    recordPlayer = null;
                }


                ((View) play.getParent()).setVisibility(View.GONE);
                ((View) pause.getParent()).setVisibility(View.VISIBLE);

                if (isNetConnected()) {
                    // A new player is made when the old one was released, either nulled by another
                    // action or with no MediaPlayer left.
                    if (player == null || player.mediaPlayer == null) {
                        player = new PlayerNoSeek(mSeekBar, (View) play.getParent(), (View) pause.getParent(), tv_startTime);
                    }
                    // A final local copy is captured so the thread uses this player even if the
                    // field is reassigned or nulled meanwhile.
                    final PlayerNoSeek threadPlayer = player;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            threadPlayer.playUrl(soundUrl);
                        }
                    }).start();
                }
                break;
            case R.id.pause://暂停
                // Pause stops the reference, and the next play loads it again from soundUrl.
                if (player != null) {
                    player.stop();
                }
                break;

            case R.id.playRecord://录制部分播放
                if (player != null) {
                    player.stop();
                    player = null;
                }
                // Replaying the take first releases the reference player and recreates
                // recordPlayer when it was released.
                if (recordPlayer == null || recordPlayer.mediaPlayer == null) {
                    recordPlayer = new Player(seekbar_record, (View) playRecord.getParent(), (View) pauseRecord.getParent(), tv_startTime_record);
                }
                // A tap while already playing does nothing.
                if (!recordPlayer.isPlaying()) {
                    // After a stop or a fresh start the file is loaded on a worker thread; after a
                    // pause, playback resumes where it stopped.
                    if (!isPauseLocal) {
                        final Player threadPlayer = recordPlayer;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                threadPlayer.playLocalUrl(tempVoiceMp3Url);
                            }
                        }).start();
                    } else {
                        recordPlayer.play();
                    }
                }
                break;
            case R.id.pauseRecord:
                if (recordPlayer != null) {
                    recordPlayer.pause();
                    isPauseLocal = true;
                }
                break;
            case R.id.stopRecord:
                if (recordPlayer != null) {
                    recordPlayer.stop();
                    isPauseLocal = false;
                }
                break;
        }
    }

    private void startRecord() {
        // For currentPos 0 the files are 1.pcm and 1.mp3, matching the numbering checked when the
        // list loads.
        tempVoicePcmUrl = pcmPath + (currentPos + 1) + ".pcm";
        tempVoiceMp3Url = mp3Path + (currentPos + 1) + ".mp3";
        File mp3File = new File(tempVoiceMp3Url);
        if (!mp3File.getParentFile().exists()) {
            mp3File.getParentFile().mkdirs();
        }
        // The mp3 is created empty up front; a take interrupted before any data is written leaves
        // a zero-length file, which the resume loop in initData does not count as saved.
        if (!mp3File.exists()) {
            try {
                mp3File.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // actualRecordTime is cleared so that a failure of this take shows the fail screen.
        recordTime = 0;
        actualRecordTime = 0;
        VoiceFunction.StartRecordVoice(tempVoicePcmUrl, mp3File, this);
    }

    /**
     * Stops and releases both players before recording, then records at once if RECORD_AUDIO is
     * granted or asks for it first.
     */
    private void checkAudioPermission() {
        if (player != null) {
            player.stop();
            player = null;
        }
        if (recordPlayer != null) {
            recordPlayer.stop();
            isPauseLocal = false;
            recordPlayer = null;
        }
        if (!PermissionFunction.checkRecordPermission()) {
            // Request code 0 is what mListener checks before acting.
            AndPermission.with(this)
                    .requestCode(0)
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .callback(mListener)
                    .send();
        } else {
            startRecord();
        }
    }


    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only hands the result to the base class; AndPermission's own request calls mListener.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Receives the AndPermission result: a grant starts recording, and a denial shows a notice
     * naming recording ("录音").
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
     * On leaving the screen the reference is stopped, a playing take is paused and marked for
     * resume, and an active recording is stopped.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.stop();
        }
        if (recordPlayer != null) {
            if (recordPlayer.isPlaying()) {
                recordPlayer.pause();
                isPauseLocal = true;
            }
        }
        if (recordStart) {
            VoiceFunction.StopRecordVoice();
        }
    }

    /**
     * Releases both players and clears the pause flag so nothing plays after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
            player = null;
        }
        if (recordPlayer != null) {
            recordPlayer.stop();
            isPauseLocal = false;
            recordPlayer = null;
        }
    }

    /**
     * 开始录音
     */
    @Override
    public void recordVoiceBegin() {
        // Marks the recording active so later actions know to stop it, then switches to the
        // recording screen.
        recordStart = true;
        goRecordBeginState();
    }

    @Override
    public void recordNoPermission() {
    }


    @Override
    public void recordVoiceStateChanged(int volume, long currentRecordDuration) {
        // currentRecordDuration is in milliseconds; 4999 gives a recordTime of 4.
        if (currentRecordDuration > 0) {
            recordTime = (int) (currentRecordDuration / 1000);
            tv_recordTime.setText(DateUtil.getMyTime(currentRecordDuration));
            LogUtil.i("每一句的总时间", "duration:" + duration);
            LogUtil.i("每一句的录制得时间", "duration:" + recordTime);
            // Auto-stops at five times the reference length: a 6-second sentence stops once
            // recordTime reaches 30, at 30000 ms. A duration of 0 disables the limit.
            if (duration > 0 && recordTime >= duration * 5) {
                VoiceFunction.StopRecordVoice();
            }
        }
    }

    /**
     * 准备放弃本次录音
     */
    @Override
    public void prepareGiveUpRecordVoice() {

    }

    /**
     * 恢复录音
     */
    @Override
    public void recoverRecordVoice() {

    }

    /**
     * 放弃本次录音
     */
    @Override
    public void giveUpRecordVoice() {

    }

    /**
     * 录音失败
     */
    @Override
    public void recordVoiceFail() {
        recordStart = false;
        // actualRecordTime is cleared when a recording is started and set in recordVoiceFinish, so
        // only a failure after this recording finished still shows the success state.
        if (actualRecordTime != 0) {
            goRecordSuccessState();
        } else {
            goRecordFailState();
        }
    }

    @Override
    public void recordVoiceFinish() {
        // Any finish clears the flag, so a later pause or play does not stop the recorder again.
        recordStart = false;
        // Keeps the length of the finished recording for the success screen and for a failure
        // reported after it.
        actualRecordTime = recordTime;
        goRecordSuccessState();
    }


    /**
     * 开始录音的状态
     */
    private void goRecordBeginState() {
        // The recording screen shows the running time next to the reference length, with only the
        // end button visible.
        layout_play.setVisibility(View.INVISIBLE);
        layout_seekbar.setVisibility(View.GONE);
        tv_recordTime.setVisibility(View.VISIBLE);
        slash2.setVisibility(View.VISIBLE);

        layout_tips.setBackgroundResource(R.mipmap.tape_bg_red);
        tv_state.setTextColor(getResources().getColor(R.color.colorBaseBlue));
        tv_time.setTextColor(getResources().getColor(R.color.colorBaseBlue));
        ((View) startRecord.getParent()).setVisibility(View.GONE);
        ((View) endRecord.getParent()).setVisibility(View.VISIBLE);
        ((View) next.getParent()).setVisibility(View.GONE);
        ((View) complete.getParent()).setVisibility(View.GONE);
        ((View) reRecord.getParent()).setVisibility(View.INVISIBLE);
        // Reads "recording sentence N", with N one-based.
        tv_state.setText("正在录制第" + (currentPos + 1) + "句");
    }


    /**
     * 录音失败的状态
     */
    private void goRecordFailState() {
        // A failed take simply returns to the ready screen of the same sentence.
        updateData(currentPos);
    }

    /**
     * 录音成功的状态
     */
    private void goRecordSuccessState() {
        ((View) endRecord.getParent()).setVisibility(View.GONE);
        ((View) startRecord.getParent()).setVisibility(View.GONE);
        ((View) reRecord.getParent()).setVisibility(View.VISIBLE);

        // The success screen shows the take's length, the replay controls and reRecord, then
        // either next or, on the last sentence, complete with the author line.
        layout_seekbar.setVisibility(View.VISIBLE);
        // actualRecordTime is whole seconds, so a 4-second take is passed as 4000 ms.
        tv_endTime_record.setText(DateUtil.getMyTime(actualRecordTime*1000));
        layout_play.setVisibility(View.VISIBLE);
        tv_state.setText("本句已录制完成");
        thisPosition++;
        // currentPos equal to count-1 means the last sentence is done, so only complete is
        // offered.
        if (currentPos == count - 1){
            ((View) next.getParent()).setVisibility(View.GONE);
            ((View) complete.getParent()).setVisibility(View.VISIBLE);
            tv_songer.setVisibility(View.VISIBLE);
        }else {
            ((View) next.getParent()).setVisibility(View.VISIBLE);
            tv_songer.setVisibility(View.GONE);
        }
    }

}
