/*
 * Runs one self-recording session for the article passed in the intent. It shows the article text
 * and asks the server whether this user may record. It then gets the microphone permission,
 * records to a PCM path and an MP3 file, and afterwards offers playback, re-recording, or upload
 * with or without background music. The activity passes itself to VoiceFunction as the recorder
 * callback, and the begin, progress, finish and fail callbacks switch the buttons between an idle
 * screen (updateData), a recording screen (goRecordBeginState) and a finished screen
 * (goRecordSuccessState). recordTime, actualRecordTime, recordStart and isPauseLocal carry state
 * between those callbacks, the click handler and the lifecycle methods.
 */
package com.garrorex.haoshengshuohua.ui.activity.RecordSelf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.TextBookEvent;
import com.garrorex.haoshengshuohua.event.ZiLuRefreshEvent;
import com.garrorex.haoshengshuohua.javaBean.ZLArticleBean;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Function.PermissionFunction;
import com.garrorex.haoshengshuohua.recorder.Function.VoiceFunction;
import com.garrorex.haoshengshuohua.recorder.Global.Variable;
import com.garrorex.haoshengshuohua.recorder.Interface.VoiceRecorderOperateInterface;
import com.garrorex.haoshengshuohua.ui.activity.bgmusic.BgMusicCategoryActivity;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered on EventBus from onCreate until onDestroy, so a TextBookEvent posted while this page
 * is alive closes it.
 */
public class RecordSelfActivity extends BaseToolBarActivity implements VoiceRecorderOperateInterface {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_recordTime)
    TextView tv_recordTime;
    @BindView(R.id.layout_tips)
    RelativeLayout layout_tips;
    @BindView(R.id.tv_startTime_record)
    TextView tv_startTime_record;
    @BindView(R.id.seekbar_record)
    SeekBar seekbar_record;
    @BindView(R.id.tv_endTime_record)
    TextView tv_endTime_record;
    @BindView(R.id.layout_seekbar)
    RelativeLayout layout_seekbar;
    @BindView(R.id.playRecord)
    ImageButton playRecord;
    @BindView(R.id.pauseRecord)
    ImageButton pauseRecord;
    @BindView(R.id.stopRecord)
    ImageButton stopRecord;
    @BindView(R.id.layout_play)
    LinearLayout layout_play;
    @BindView(R.id.startRecord)
    ImageButton startRecord;
    @BindView(R.id.endRecord)
    ImageButton endRecord;
    @BindView(R.id.upload)
    ImageButton upload;
    @BindView(R.id.reRecord)
    ImageButton reRecord;
    /**
     * Directory named from Variable.ZiLuPath, the user id and the article title; the pcm, mp3 and
     * background-music folders are created under it.
     */
    private String voicePath;

    /**
     * Seconds of the last finished recording. recordVoiceFinish sets it and startRecord clears it
     * for each new recording. While it is non-zero, a recorder failure still shows the finished
     * state.
     */
    private int actualRecordTime;//录音时长


    /**
     * Ends with a slash, so startRecord appends a file name directly.
     */
    public String pcmPath;//录音pcm路径
    public String mp3Path;//录音mp3路径

    /**
     * Handed to BgMusicCategoryActivity when the user chooses to add background music.
     */
    public String musicPath;
    /**
     * Built lazily on the first play tap and set back to null when a new recording starts or the
     * page is destroyed.
     */
    private Player recordPlayer;

    /**
     * Read from the "ZLArticleBean" extra; initData uses it at once, so the extra is required.
     */
    private ZLArticleBean mBean;

    /**
     * Full MP3 path of the current take, set by startRecord; it is played back, uploaded, and
     * passed on to the music screen.
     */
    private String tempVoiceMp3Url;
    /**
     * The PCM temp file of the current take; onDestroy deletes it.
     */
    private String tempVoicePcmUrl;

    /**
     * Whole seconds taken from the latest progress callback; actualRecordTime copies it when a
     * take finishes.
     */
    private int recordTime;//录音时长

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake so a long take is not interrupted by the screen sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_record_self);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The extra must be read before initData, which builds the directory paths from the title.
        mBean = (ZLArticleBean) getIntent().getSerializableExtra("ZLArticleBean");
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView title = toolbar.findViewById(R.id.tv_title);
        title.setText("自录");
    }

    private void initData() {
        mTvTitle.setText(mBean.getTitle());
        mTvContent.setText(mBean.getContent());
        initRecordFile();

        updateData();
    }

    /**
     * Builds every path for this page. For user id 42 and title "Spring", voicePath is ZiLuPath +
     * "42/Spring", and pcmPath is that plus "/pcm/".
     */
    private void initRecordFile() {
        recordTime = 0;
        voicePath =
                Variable.ZiLuPath + PreferenceManager.getInstance().getUserId() + "/" + mBean.getTitle();
        FileFunction.CreateDirectory(voicePath);
        pcmPath = voicePath + "/pcm/";
        mp3Path = voicePath + "/mp3/";
        FileFunction.CreateDirectory(pcmPath);
        FileFunction.CreateDirectory(mp3Path);

        musicPath = voicePath + "/背景音/";
        FileFunction.CreateDirectory(musicPath);
    }

    /**
     * Resets the buttons to idle. Used at start, on re-record, on a failed take and after the
     * music choice. It deletes no files and does not clear the time counters.
     */
    private void updateData() {

        // Cleared so that onPause does not try to stop a recorder that is not running.
        recordStart = false;

        tv_state.setText("点击开始按钮录制");
        tv_recordTime.setText("00:00");
        layout_play.setVisibility(View.GONE);
        layout_seekbar.setVisibility(View.GONE);
        tv_recordTime.setVisibility(View.GONE);
        tv_state.setTextColor(getResources().getColor(R.color.colorBaseBlue));
        layout_tips.setBackgroundResource(R.mipmap.tape_bg_red);
        startRecord.setVisibility(View.VISIBLE);
        endRecord.setVisibility(View.GONE);
        upload.setVisibility(View.GONE);
        reRecord.setVisibility(View.GONE);
    }


    /**
     * 上传录音文件
     */
    private void uploadVoice() {
        // Sends the member id, the article id, the duration that DateUtil.getSecondtime derives
        // from the MP3, and the MP3 itself as a file parameter.
        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("article_id", mBean.getId());
        httpParams.put("sound_duration", DateUtil.getSecondtime(tempVoiceMp3Url));
        httpParams.put("sound_url", new File(tempVoiceMp3Url));
        String url = "https://app.recording.example/appShuohua/kaiyan_interRead.php?action=upload_interRead";
        HttpUtils.okPost(url, httpParams, new StringDialogCallback(this, "声音上传中。。。") {

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    // Status 1 means success: a ZiLuRefreshEvent is posted and the page closes.
                    // Any other status only shows a toast, and unparsable JSON is only logged.
                    if (status == 1) {
                        ToastUtils.showShort(mContext, "上传成功！");
                        EventBus.getDefault().post(new ZiLuRefreshEvent(1));
                        finish();
                    } else {
                        ToastUtils.showShort(mContext, "上传失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.endRecord, R.id.pauseRecord, R.id.playRecord, R.id.reRecord, R.id.startRecord,
            R.id.stopRecord, R.id.upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.playRecord:
                // A new player is made when there is none or its mediaPlayer field is null. It
                // drives the seek bar, the play and pause buttons, and the elapsed-time label.
                if (recordPlayer == null || recordPlayer.mediaPlayer == null) {
                    recordPlayer = new Player(seekbar_record, playRecord, pauseRecord, tv_startTime_record);
                }
                // A tap while the player is already playing is ignored.
                if (!recordPlayer.isPlaying()) {
                    // isPauseLocal separates a fresh start from a resume. When false, playUrl
                    // loads the MP3 on a background thread; when true, play() continues from the
                    // pause point.
                    if (!isPauseLocal) {
                        // The player is copied into a final local so the anonymous Runnable can
                        // capture it.
                        final Player player = recordPlayer;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                player.playUrl(tempVoiceMp3Url);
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
                    // Marks the pause so that the next play tap resumes instead of reloading the
                    // file.
                    isPauseLocal = true;
                }
                break;
            case R.id.stopRecord:
                if (recordPlayer != null) {
                    recordPlayer.stop();
                    // After a stop, the next play tap reloads the file from the start.
                    isPauseLocal = false;
                }
                break;
            case R.id.startRecord:
                // Recording never starts directly from this button; the server check in
                // GetVIPPermission runs first.
                GetVIPPermission();
                break;
            case R.id.endRecord:
                // 延迟停止录音
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VoiceFunction.StopRecordVoice();
                    }
                }, 500);
                break;
            case R.id.upload:
                new AlertDialog.Builder(mContext, AlertDialog.THEME_TRADITIONAL)
                        .setTitle("提示")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage("是否添加背景音乐")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Passes the MP3, PCM and music paths and the article id, with
                                // type 2, to the music screen. This page stays open and goes back
                                // to idle.
                                Intent intent = new Intent(mContext, BgMusicCategoryActivity.class);
                                intent.putExtra("type", 2);
                                intent.putExtra("uploadId", mBean.getId());
                                intent.putExtra("path", tempVoiceMp3Url);
                                intent.putExtra("musicPath", musicPath);
                                intent.putExtra("pcmTempPath", tempVoicePcmUrl);
                                startActivity(intent);
                                updateData();
                            }
                        })
                        .setNeutralButton("否，直接上传", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                uploadVoice();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", null).show();
                break;
            case R.id.reRecord:
                // Only returns to idle; the next start reuses the same title-based file names.
                updateData();
                break;
            default:
                break;
        }
    }

    /**
     * 获取权限
     */
    private void GetVIPPermission() {
        // The server decides whether recording is allowed for this user and article.
        HttpUtils.okGet(AppUrl.getInterReadUrl(PreferenceManager.getInstance().getUserId(), mBean.getId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    JSONObject vipInfo = jsonObject.optJSONObject("vipInfo");
                    // A missing vipInfo object stops here with a failure toast and does not
                    // record.
                    if (vipInfo == null) {
                        ToastUtils.showShort(mContext, "获取权限失败！");
                        return;
                    }
                    int is_vip3 = vipInfo.optInt("is_vip3");
                    int is_permission = vipInfo.optInt("is_permission");
                    LogUtil.e("----   is_vip3" + is_vip3 + "  is_permission  " + is_permission);
                    // Recording proceeds if either flag is 1. optInt gives 0 for a missing key, so
                    // is_permission 0 with is_vip3 1 records, while both at 0 opens the VIP
                    // introduction.
                    if (is_permission == 1) {
                        checkAudioPermission();
                    } else {
                        if (is_vip3 == 1) {
                            checkAudioPermission();
                        } else {
                            gotoActivity(VipIntroduceNewActivity.class);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort(mContext, "获取权限失败！");
                }
            }
        });
    }


    /**
     * True only after a pause, from the button or onPause, with no stop since.
     */
    private boolean isPauseLocal = false;
    /**
     * True between recordVoiceBegin and recordVoiceFinish or recordVoiceFail; onPause reads it to
     * decide whether to stop the recorder.
     */
    private boolean recordStart = false;

    /**
     * 检查录音权限
     */
    private void checkAudioPermission() {
        // Stops and drops any playback before a new take, so playback and recording do not run
        // together and the next play builds a new player.
        if (recordPlayer != null) {
            recordPlayer.stop();
            isPauseLocal = false;
            recordPlayer = null;
        }
        // Without the permission, AndPermission asks for it with request code 0, and mListener
        // starts recording only if it is granted.
        if (!PermissionFunction.checkRecordPermission()) {
            AndPermission.with(this)
                    .requestCode(0)
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .callback(mListener)
                    .send();
        } else {
            startRecord();
        }
    }

    private void startRecord() {
        // File names come from the title, so "Spring" gives pcmPath + "Spring.pcm" and mp3Path +
        // "Spring.mp3".
        tempVoicePcmUrl = pcmPath + mBean.getTitle() + ".pcm";
        tempVoiceMp3Url = mp3Path + mBean.getTitle() + ".mp3";
        // Both counters are zeroed so that a failure before any finished take falls back to idle.
        recordTime = 0;
        actualRecordTime = 0;

        // Makes sure the MP3 parent folder and file exist before handing the file to the recorder.
        // An IOException is only logged, and recording still starts.
        File f = new File(tempVoiceMp3Url);
        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
        }
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Passing this registers the activity for the recorder callbacks below.
        VoiceFunction.StartRecordVoice(tempVoicePcmUrl, f, this);
    }

    @Override
    public void recordVoiceBegin() {
        recordStart = true;
        goRecordBeginState();
    }

    @Override
    public void recordNoPermission() {

    }

    @Override
    public void recordVoiceStateChanged(int voiceRange, long recordingTime) {
        // Zero times are skipped. Milliseconds are truncated to whole seconds, so 65400 ms stores
        // 65, and the label is formatted from the full millisecond value.
        if (recordingTime > 0) {
            recordTime = (int) (recordingTime / 1000);
            tv_recordTime.setText(DateUtil.getMyTime(recordingTime));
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
        // Cleared so that onPause will not stop the recorder again.
        recordStart = false;
        // If actualRecordTime is non-zero, the finished state stays on screen. Otherwise the
        // page goes back to idle.
        if (actualRecordTime != 0) {
            goRecordSuccessState();
        } else {
            goRecordFailState();
        }
    }

    @Override
    public void recordVoiceFinish() {
        recordStart = false;
        // The last progress value becomes the take length that the finished screen and later fail
        // callbacks use.
        actualRecordTime = recordTime;
        goRecordSuccessState();

    }

    /**
     * 显示开始录音状态
     */
    private void goRecordBeginState() {
        layout_play.setVisibility(View.GONE);
        layout_seekbar.setVisibility(View.GONE);
        tv_recordTime.setVisibility(View.VISIBLE);
        layout_tips.setBackgroundResource(R.mipmap.tape_bg_red);
        tv_state.setTextColor(getResources().getColor(R.color.colorBaseBlue));
        startRecord.setVisibility(View.GONE);
        endRecord.setVisibility(View.VISIBLE);
        upload.setVisibility(View.GONE);
        reRecord.setVisibility(View.GONE);
        tv_state.setText("正在录制中...");
    }

    /**
     * 录制异常
     */
    private void goRecordFailState() {
        updateData();//初始状态
    }

    /**
     * 录制成功
     */
    private void goRecordSuccessState() {
        // Leaves tv_recordTime, the state color and the tips background as the recording screen
        // set them.
        endRecord.setVisibility(View.GONE);
        startRecord.setVisibility(View.GONE);
        reRecord.setVisibility(View.VISIBLE);
        layout_seekbar.setVisibility(View.VISIBLE);
        // Seconds go back to milliseconds for formatting, so 65 becomes 65000.
        tv_endTime_record.setText(DateUtil.getMyTime(actualRecordTime * 1000));
        layout_play.setVisibility(View.VISIBLE);
        tv_state.setText("已录制完成");
        upload.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused with isPauseLocal set, so that returning and tapping play resumes.
        if (recordPlayer != null && recordPlayer.isPlaying()) {
            recordPlayer.pause();
            isPauseLocal = true;
        }
        // A running take is stopped when the page leaves the foreground.
        if (recordStart) {
            VoiceFunction.StopRecordVoice();
        }
    }

    /**
     * 页面销毁时
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recordPlayer != null) {
            recordPlayer.stop();
            isPauseLocal = false;
            recordPlayer = null;
        }

        // Deletes the PCM temp file and then the pcm folder; the mp3 and background-music folders
        // are kept.
        if (!TextUtils.isEmpty(tempVoicePcmUrl)) {
            FileFunction.DeleteFile(tempVoicePcmUrl);
        }
        if (!TextUtils.isEmpty(pcmPath)) {
            FileFunction.DeleteDirectory(pcmPath);
        }
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the system result to the base class; AndPermission's own request calls mListener.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Request code 0 matches the request in checkAudioPermission. A grant starts recording, and a
     * denial shows the record-permission notice.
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
     * 收到课文事件时关闭页面
     *
     * @param event
     */
    @Subscribe
    public void onTextBookEvent(TextBookEvent event) {
        // Closes the page whatever the event contains.
        finish();
    }


}
