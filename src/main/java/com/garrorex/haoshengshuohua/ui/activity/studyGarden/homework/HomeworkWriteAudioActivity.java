/*
 * Lets a user write a homework answer with a text description and a recorded audio clip, preview
 * the clip, then upload both for the homework id and return to the practice list. Recording goes
 * through VoiceFunction, which writes a temporary PCM file and an MP3 file and reports back
 * through the VoiceRecorderOperateInterface callbacks. Those callbacks move the screen between
 * three UI states: ready to record, recording, and recorded with preview controls. Preview uses
 * one MediaPlayer together with a Timer task that, once a second, signals a Handler to move the
 * seek bar and the elapsed time. Both temp files are deleted on re-record, after a successful
 * upload and in onDestroy.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.event.GardenEvent;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Function.PermissionFunction;
import com.garrorex.haoshengshuohua.recorder.Function.VoiceFunction;
import com.garrorex.haoshengshuohua.recorder.Interface.VoiceRecorderOperateInterface;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.PathUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description   作业-写作业
 */

public class HomeworkWriteAudioActivity extends BaseToolBarActivity implements VoiceRecorderOperateInterface, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_edit_num)
    TextView mTvEditNum;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_record_start)
    TextView mTvRecordStart;   // 开始录制
    @BindView(R.id.ll_record_stop)
    LinearLayout mLlRecordStop;
    @BindView(R.id.ll_seekBar)
    LinearLayout mLlSeekBar;
    @BindView(R.id.ll_play_control)
    LinearLayout mLlPlayControl;
    @BindView(R.id.tv_record_restart)
    TextView mTvRecordRestart;
    @BindView(R.id.tv_try_play)
    TextView mTvTryPlay;
    @BindView(R.id.tv_startTime)
    TextView mTvStartTime;
    @BindView(R.id.tv_endTime)
    TextView mTvEndTime;
    @BindView(R.id.seekBar)
    AppCompatSeekBar mSeekBar;
    @BindView(R.id.btn_send)
    Button mBtnSend;

    /**
     * Assignment id, passed on to the practice list after a successful upload.
     */
    private String tid;
    /**
     * Homework id, sent as "id" in the upload.
     */
    private String id;

    /**
     * Starts this screen; the "id" and "tid" extras are read back in onCreate.
     */
    public static void gotoHomeworkWriteAudio(Context mContext,String id,String tid){
        Intent intent = new Intent(mContext,HomeworkWriteAudioActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("tid",tid);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.tv_title);
        tvTitle.setText("写作业");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the content is shown so the screen stays on while recording or previewing.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_write_audio);
        ButterKnife.bind(this);

        id = getIntent().getStringExtra("id");
        tid = getIntent().getStringExtra("tid");


        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the counter as "current length/300" after each edit.
                mTvEditNum.setText(s.length()+"/300");
            }
        });


        // Starts in the ready-to-record state, with only the start button shown.
        initUIState();
    }

    @OnClick({R.id.tv_record_start, R.id.ll_record_stop, R.id.tv_record_restart, R.id.tv_try_play, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_record_start:
                checkAudioPermission();

                break;
            case R.id.ll_record_stop:
                // Only asks the recorder to stop; the UI changes when it calls back
                // recordVoiceFinish or recordVoiceFail.
                VoiceFunction.StopRecordVoice();

                break;
            case R.id.tv_record_restart:
                reRecord();

                break;
            case R.id.tv_try_play:
                // isPlay is true from onPrepared until completion or release, so the same button
                // toggles between preview and stop.
                if (!isPlay){
                    initAudio();
                }else {
                    stopAudio();
                }


                break;
            case R.id.btn_send:
                // 提交作业
                submitHomework();

                break;
        }
    }

    private void submitHomework() {
        // Checks run in order: text present, an MP3 path set by startRecord, and that file still
        // on disk; the first check that fails shows its toast.
        if (TextUtils.isEmpty(mEtContent.getText().toString())){
            ToastUtils.showShort(mContext,"请添加作业描述内容");
        }else if (TextUtils.isEmpty(tempVoiceMp3Url)){
            ToastUtils.showShort(mContext,"请录制音频");
        }else {
            File file = new File(tempVoiceMp3Url);
            if (!file.exists()){
                ToastUtils.showShort(mContext,"请录制音频");
            }else {
                HttpParams httpParams = new HttpParams();
                httpParams.put("id",id);
                httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
                httpParams.put("content",mEtContent.getText().toString());
                // Puts the MP3 File itself in the params, so it is sent as a file part alongside
                // the other fields.
                httpParams.put("audio_url",file);

                HttpUtils.okPost("http://app.example/appShuohua/learning_center.php?action=uploading_exercises", httpParams, new StringDialogCallback(this,"提交作业中...") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());

                            int status = jsonObject.optInt("status");
                            // Status 1 means accepted: the temp files are removed, a
                            // GardenEvent(1) is posted, the practice list for tid is opened and
                            // this screen closes; the server's "info" text is shown in either
                            // case.
                            if (status == 1){
                                deleteAll();
                                EventBus.getDefault().post(new GardenEvent(1));

                                HomeworkPracticeActivity.gotoHomeworkPractice(mContext,tid);
                                finish();
                            }
                            ToastUtils.showShort(mContext,jsonObject.optString("info"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });



            }
        }
    }

    //---------------------- 音频播放--------------------------
    private MediaPlayer mediaPlayer;
    /**
     * Scheduled on mTimer when a player is first created; cancelled and cleared when a playing
     * player is released.
     */
    private MyTimerTask timerTask;
    /**
     * True while preview audio plays; set in onPrepared and cleared on completion or release.
     */
    private boolean isPlay = false;
    private Timer mTimer = new Timer();

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mediaPlayer == null) {
                return;
            }
            int length = mediaPlayer.getCurrentPosition();
            int max = mediaPlayer.getDuration();

            // A zero or unknown duration skips the update, so there is no division by zero.
            if (max>0){
                mTvTryPlay.setText("停止");
                long pos = mSeekBar.getMax() * length / max;
                mSeekBar.setProgress((int) pos);
                mTvStartTime.setText(DateUtil.getMyTime(length));
            }
        }

    };

    /**
     * Maps seek bar moves to playback time and seeks only when the touch ends.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int currentPos;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // 进度变化时同步显示当前时间
            if (mediaPlayer == null) {
                return;
            }
            // Converts progress back to milliseconds; e.g. 50 of 100 on a 60000 ms clip gives
            // 30000. It also runs for the timer-driven setProgress calls, keeping currentPos near
            // the playing position.
            currentPos = mediaPlayer.getDuration() * progress / seekBar.getMax();
            mTvStartTime.setText(DateUtil.getMyTime(currentPos));

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.seekTo(currentPos);
        }
    }

    /**
     * The first call, or the first after a release, builds the player, its listeners, the seek bar
     * listener and a new timer task. Every call then reloads tempVoiceMp3Url, so the preview plays
     * the current recording; playback itself starts in onPrepared.
     */
    private void initAudio() {
        if (mediaPlayer == null) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mSeekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
                timerTask = new MyTimerTask();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Period 1000 ms with no delay, so the seek bar moves once per second while playing.
            mTimer.schedule(timerTask,0,1000);
        }

        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(tempVoiceMp3Url);
            mediaPlayer.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
            }
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        handler.sendEmptyMessage(0);
                    }
                } catch (IllegalStateException e) {
                }
            }

        }
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        isPlay = true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Rewinds and resets the controls but keeps the player, so the next tap reuses it through
        // initAudio.
        mp.seekTo(0);
        mSeekBar.setProgress(0);
        mTvStartTime.setText("00:00");
        mTvTryPlay.setText("试听");
        isPlay = false;
    }

    private void stopAudio() {
        mTvTryPlay.setText("试听");
        mSeekBar.setProgress(0);
        mTvStartTime.setText("00:00");
        releaseMediaPlayer();
    }

    /**
     * Acts only when the player is playing; a player that has finished is kept, along with its
     * timer task.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            if (timerTask!=null){
                timerTask.cancel();
                timerTask = null;
            }
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            isPlay = false;
        }
    }


    //------------------- 音频录制 ---------------------


    private String tempVoicePcmUrl;
    private String tempVoiceMp3Url;

    /**
     * Whole seconds recorded, updated from recorder callbacks; used for the end-time label and to
     * decide how a failure is handled.
     */
    private int recordTime;

    /**
     * True between recordVoiceBegin and finish or failure; onPause uses it to stop an active
     * recording.
     */
    private boolean recordStart = false;


    /**
     *  判断音频录制权限
     */
    private void checkAudioPermission() {
        // Without permission, this only sends the request with code 0 and returns; recording does
        // not start in this path.
        if (!PermissionFunction.checkRecordPermission()){
            AndPermission.with(this)
                    .requestCode(0)
                    .permission("android.permission.RECORD_AUDIO")
                    .send();
        }else {
            startRecord();
        }


    }

    private void startRecord() {
        // Each recording gets new random file names, so a new recording doesn't reuse the previous
        // paths.
        tempVoicePcmUrl = PathUtil.getPath("")+ PathUtil.getRandomFileName() + ".pcm";
        tempVoiceMp3Url = PathUtil.getPath("")+ PathUtil.getRandomFileName() + ".mp3";
        File file = new File(tempVoiceMp3Url);
        // The MP3 file and its folder are created ahead of time so the File handed to the recorder
        // exists.
        if (!file.getParentFile().exists()){
            file.getParentFile().mkdirs();
        }
        if (!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Reset so that a failure before the first progress callback counts as nothing recorded.
        recordTime = 0;
        //开启录音
        VoiceFunction.StartRecordVoice(tempVoicePcmUrl, file, this);
    }

    @Override
    public void recordVoiceBegin() {
        recordStart = true;
        startUIState();
    }

    @Override
    public void recordNoPermission() {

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
    public void recordVoiceStateChanged(int volume, long ms) {
        // Milliseconds are truncated to whole seconds; e.g. 5800 ms gives recordTime 5.
        if (ms > 0) {
            recordTime = (int) (ms / 1000);
            mTvTime.setText(DateUtil.getMyTime(ms));
        }

    }

    @Override
    public void recordVoiceFail() {
        recordStart = false;
        // A failure after at least one second still offers a preview of what was captured;
        // otherwise the screen returns to ready-to-record.
        if (recordTime > 0) {
            finishUIState();
        } else {
            initUIState();
        }



    }

    @Override
    public void recordVoiceFinish() {
        recordStart = false;
        finishUIState();
    }


    private void initUIState() {
        mTvRecordStart.setVisibility(View.VISIBLE);
        mLlRecordStop.setVisibility(View.GONE);
        mLlSeekBar.setVisibility(View.GONE);
        mLlPlayControl.setVisibility(View.GONE);
        mTvTryPlay.setText("试听");
    }

    private void startUIState() {
        mLlRecordStop.setVisibility(View.VISIBLE);
        mTvRecordStart.setVisibility(View.GONE);
        mLlSeekBar.setVisibility(View.GONE);
        mLlPlayControl.setVisibility(View.GONE);
    }

    private void finishUIState() {
        mLlRecordStop.setVisibility(View.GONE);
        mTvRecordStart.setVisibility(View.GONE);
        mLlSeekBar.setVisibility(View.VISIBLE);
        mLlPlayControl.setVisibility(View.VISIBLE);
        // Built from whole seconds, so a 5800 ms clip shows the label for 5000 ms. The PCM file is
        // removed once recording is done, since preview and upload use only the MP3.
        mTvEndTime.setText(DateUtil.getMyTime(recordTime * 1000));

        // 刪除Pcm文件
        deletePcm();
    }


    /**
     * 刪除Pcm文件
     */
    private void deletePcm() {
        if (!TextUtils.isEmpty(tempVoicePcmUrl)) {
            FileFunction.DeleteFile(tempVoicePcmUrl);
        }
    }

    /**
     * 刪除录音文件
     */
    private void deleteAll() {
        if (!TextUtils.isEmpty(tempVoicePcmUrl)) {
            FileFunction.DeleteFile(tempVoicePcmUrl);
        }
        if (!TextUtils.isEmpty(tempVoiceMp3Url)) {
            FileFunction.DeleteFile(tempVoiceMp3Url);
        }
    }


    /**
     * Deletes both temp files and returns to ready-to-record; tempVoiceMp3Url keeps its value, so
     * the file-exists check in submitHomework is what blocks upload of a deleted clip.
     */
    private void reRecord() {
        // 重新录制时的操作

        // 刪除原来的音频文件
        deleteAll();

        // 初始话UI状态
        initUIState();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // 对录音进行停止操作
        // 判断是否进行过录音操作
        if (recordStart) {
            VoiceFunction.StopRecordVoice();
        }

        // 对试听录音进行停止操作
        stopAudio();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseMediaPlayer();
        mTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        reRecord();
    }
}
