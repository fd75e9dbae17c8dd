/*
 * Drives a screen that fetches a text by the sid extra, records the user reading it into per-user,
 * per-title folders, plays the take back, and either uploads it or hands it to the
 * background-music screen. The network reply sets mTitle, and initRecordFile turns it into the
 * pcm, mp3 and background-music folder paths. startRecord builds the take file names from those
 * paths and mTitle, so the folders must be computed before recording starts. VoiceFunction reports
 * progress through the VoiceRecorderOperateInterface callbacks, which switch the buttons between
 * the idle (updateData), recording (goRecordBeginState) and finished (goRecordSuccessState)
 * layouts. recordStart tracks whether a recording is running, and isPauseLocal tracks whether
 * playback can resume rather than restart.
 */
package com.garrorex.haoshengshuohua.ui.activity.record_gaobai;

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
import com.garrorex.haoshengshuohua.constant.WebUrls;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Function.PermissionFunction;
import com.garrorex.haoshengshuohua.recorder.Function.VoiceFunction;
import com.garrorex.haoshengshuohua.recorder.Global.Variable;
import com.garrorex.haoshengshuohua.recorder.Interface.VoiceRecorderOperateInterface;
import com.garrorex.haoshengshuohua.ui.activity.bgmusic.BgMusicCategoryActivity;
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
import java.util.List;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordWorksActivity extends BaseToolBarActivity implements VoiceRecorderOperateInterface {
    @BindView(R.id.playRecord)
    ImageButton playRecord;
    @BindView(R.id.pauseRecord)
    ImageButton pauseRecord;
    @BindView(R.id.stopRecord)
    ImageButton stopRecord;
    @BindView(R.id.startRecord)
    ImageButton startRecord;
    @BindView(R.id.endRecord)
    ImageButton endRecord;
    @BindView(R.id.reRecord)
    ImageButton reRecord;
    @BindView(R.id.upload)
    ImageButton upload;
    @BindView(R.id.layout_play)
    LinearLayout layout_play;
    @BindView(R.id.tv_startTime_record)
    TextView tv_startTime_record;
    @BindView(R.id.tv_endTime_record)
    TextView tv_endTime_record;
    @BindView(R.id.seekbar_record)
    SeekBar seekbar_record;
    @BindView(R.id.layout_seekbar)
    RelativeLayout layout_seekbar;
    @BindView(R.id.tv_recordTime)
    TextView tv_recordTime;
    @BindView(R.id.layout_tips)
    RelativeLayout layout_tips;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    private Player recordPlayer;
    /**
     * Seconds elapsed in the current take, updated by recordVoiceStateChanged; initRecordFile and
     * startRecord set it back to 0.
     */
    private int recordTime;
    /**
     * Length of the last finished take. startRecord resets it for each take.
     */
    private int actualRecordTime;
    /**
     * Set when the pause button or onPause pauses playback, so the play button resumes the loaded
     * take instead of reloading tempVoiceMp3Url; stop, a new recording and onDestroy clear it.
     */
    private boolean isPauseLocal = false;
    /**
     * Id taken from the launching Intent; it selects the text to fetch and is sent as the id of
     * the upload and to the background-music screen.
     */
    private String mSid;
    /**
     * Background-music folder under the take's folder, passed on to the background-music screen.
     */
    public String musicPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen turning off would pause the activity, and onPause stops any running
        // recording, so the display is kept on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_record_works);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // call sets.
        ButterKnife.bind(this);
        mSid = getIntent().getStringExtra("sid");
        initData();
    }

    /**
     * Title view inflated into the toolbar; its text is set once the network reply supplies
     * mTitle.
     */
    private TextView mTv_title;

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        mTv_title = (TextView) toolbar.findViewById(R.id.tv_title);
    }

    private void initData() {
        // The request is asynchronous, so initRecordFile and updateData below run first, while
        // mTitle is still unset; onSuccess calls initRecordFile again once the title arrives, so
        // the folder paths include it.
        HttpUtils.okGet(AppUrl.getGaoBaiUrl(mSid), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response.body()).optJSONObject("dataInfo");
                    // A reply without dataInfo leaves the title and content empty and the folders
                    // as first computed.
                    if (jsonObject1 == null) {
                        return;
                    }
                    mTitle = jsonObject1.optString("title");
                    // Recomputes the folders with the real title; this must happen before
                    // startRecord builds file names from pcmPath and mp3Path.
                    initRecordFile();
                    mTv_title.setText(mTitle);
                    String content = jsonObject1.optString("content");
                    mTvContent.setText(content.trim());
                    LogUtil.e("-----   title" + mTitle + "   content" + content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        initRecordFile();
        updateData();
    }

    private void initRecordFile() {
        recordTime = 0;
        // Example: user id 42 and title "Hello" give GaoBaiPath + "42/Hello", with the pcm, mp3
        // and background-music folders under it.
        voicePath = Variable.GaoBaiPath + PreferenceManager.getInstance().getUserId() + "/" + mTitle;
        FileFunction.CreateDirectory(voicePath);
        pcmPath = voicePath + "/pcm/";
        mp3Path = voicePath + "/mp3/";
        FileFunction.CreateDirectory(pcmPath);
        FileFunction.CreateDirectory(mp3Path);
        musicPath = voicePath + "/背景音/";
        FileFunction.CreateDirectory(musicPath);
    }

    /**
     * Returns the screen to idle, where only the start button shows and the timer and playback
     * controls are hidden. It is used on create, on re-record, after handing off to the
     * background-music screen, and after a failed take with no length.
     */
    private void updateData() {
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

    @OnClick({R.id.stopRecord, R.id.pauseRecord, R.id.playRecord, R.id.upload, R.id.reRecord, R.id.startRecord, R.id.endRecord})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.playRecord:
                // A Player is created on first use, or again when the existing one no longer holds
                // a MediaPlayer.
                if (recordPlayer == null || recordPlayer.mediaPlayer == null) {
                    recordPlayer = new Player(seekbar_record, playRecord, pauseRecord, tv_startTime_record);
                }
                if (!recordPlayer.isPlaying()) {
                    // When playback was not paused, the take is loaded from tempVoiceMp3Url on a
                    // worker thread so loading doesn't hold the UI thread; when it was paused, it
                    // resumes in place.
                    if (!isPauseLocal) {
                        // The final local gives the thread the Player present at click time, even
                        // if recordPlayer is later replaced or cleared.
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
                    isPauseLocal = true;
                }
                break;
            case R.id.stopRecord:
                if (recordPlayer != null) {
                    recordPlayer.stop();
                    isPauseLocal = false;
                }
                break;
            case R.id.reRecord:
                updateData();
                break;
            case R.id.upload:
                // Offers three choices: Yes passes the take to the background-music screen, the
                // neutral button uploads the mp3 as it is, and Cancel only closes the dialog.
                new AlertDialog.Builder(mContext, AlertDialog.THEME_TRADITIONAL).setTitle("提示").setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage("是否添加背景音乐")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {//添加"Yes"按钮
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends the type value 3, the sid, the mp3 and pcm file paths and
                                // the music folder; this screen then resets to idle.
                                Intent intent = new Intent(mContext, BgMusicCategoryActivity.class);
                                intent.putExtra("type", 3);
                                intent.putExtra("uploadId", mSid);
                                intent.putExtra("path", tempVoiceMp3Url);
                                intent.putExtra("musicPath", musicPath);
                                intent.putExtra("pcmTempPath",tempVoicePcmUrl);
                                startActivity(intent);
                                updateData();

                            }
                        }).setNeutralButton("否，直接上传", new DialogInterface.OnClickListener() {//添加普通按钮
                    public void onClick(DialogInterface dialog, int which) {
                        uploadVoice();
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", null)
                        .show();
                break;

            case R.id.startRecord:
                checkAudioPermission();
                break;
            case R.id.endRecord:
                // The stop request runs 500 ms after the tap, so the recorder keeps capturing for
                // half a second more.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VoiceFunction.StopRecordVoice();
                    }
                }, 500);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the mp3 as a file together with the user id, the sid and the duration that
     * DateUtil.getSecondtime reads from the file; the dialog callback shows a progress message
     * while the request runs.
     */
    private void uploadVoice() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("id", mSid);
        httpParams.put("sound_duration", DateUtil.getSecondtime(tempVoiceMp3Url));
        httpParams.put("sound_url", new File(tempVoiceMp3Url));
        HttpUtils.okPost("http://app.voiceapp.example/appShuohua/kaiyan_events_reading.php?action=upload_reading_sound",
                httpParams, new StringDialogCallback(this, "声音上传中。。。") {

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    int status = new JSONObject(response.body()).optInt("status");
                    // Only status 1 counts as success. A missing status reads as 0 and fails, and
                    // a body that is not JSON also shows the failure toast.
                    if (status == 1) {
                        ToastUtils.showShort(mContext, "上传成功！");
                        if (!TextUtils.isEmpty(tempVoicePcmUrl)) {
                            // On success the pcm working file is deleted and the list page opens
                            // in a web screen; the mp3 file is kept.
                            FileFunction.DeleteFile(tempVoicePcmUrl);
                        }
                        WebGb2Activity.gotoWebActivity(mContext,WebUrls.getReadWriteListWeb(PreferenceManager.getInstance().getUserId()));
                    } else {
                        ToastUtils.showShort(mContext, "上传失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort(mContext, "上传失败！");
                }
            }
        });
    }

    private void checkAudioPermission() {
        // Any playback is stopped and the player dropped before recording, so the next play loads
        // the new take.
        if (recordPlayer != null) {
            recordPlayer.stop();
            isPauseLocal = false;
            recordPlayer = null;
        }
        if (!PermissionFunction.checkRecordPermission()) {
            // Request code 0 is the code that mListener checks. AndPermission asks from its own
            // screen and hands the result to mListener.
            AndPermission.with(this).requestCode(0).permission(Manifest.permission.RECORD_AUDIO).callback(mListener).send();
        } else {
            startRecord();
        }
    }

    private void startRecord() {
        // Each take uses the same two file names, built from mTitle. Example: title "Hello" gives
        // pcmPath + "Hello.pcm" and mp3Path + "Hello.mp3".
        tempVoicePcmUrl = pcmPath + mTitle + ".pcm";
        tempVoiceMp3Url = mp3Path + mTitle + ".mp3";
        recordTime = 0;
        actualRecordTime = 0;
        File file = new File(tempVoiceMp3Url);
        // Creates the mp3 folder and an empty file when they are missing; an IOException is only
        // logged, and recording is still started.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        VoiceFunction.StartRecordVoice(tempVoicePcmUrl, file, this);
    }

    private boolean recordStart = false;

    @Override
    public void recordVoiceBegin() {
        // recordStart tells onPause that a running recording must be stopped.
        recordStart = true;
        goRecordBeginState();
    }

    @Override
    public void recordNoPermission() {

    }

    @Override
    public void recordVoiceStateChanged(int timeLenth, long recordTime) {
        // The time arrives in milliseconds and is kept as whole seconds, so 65400 becomes 65; zero
        // or negative updates are ignored.
        if (recordTime > 0) {
            this.recordTime = (int) (recordTime / 1000);
            tv_recordTime.setText(DateUtil.getMyTime(recordTime));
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

    /**
     * If actualRecordTime is non-zero, the success state is shown, with that length and file.
     * Otherwise the screen returns to idle.
     */
    @Override
    public void recordVoiceFail() {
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
        // The last elapsed second count becomes the take length; goRecordSuccessState multiplies
        // it by 1000, so 65 seconds is shown from 65000 ms.
        actualRecordTime = recordTime;
        goRecordSuccessState();
    }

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


    private void goRecordFailState() {
        updateData();
    }

    /**
     * Paths of the current take; they stay null until the first startRecord, which is why
     * uploadVoice and onDestroy check them before deleting.
     */
    private String tempVoicePcmUrl;
    private String tempVoiceMp3Url;
    private String voicePath;
    public String pcmPath;
    public String mp3Path;
    private String mTitle;

    /**
     * Shows playback, re-record and upload, and hides start and end until re-record returns the
     * screen to idle.
     */
    private void goRecordSuccessState() {
        endRecord.setVisibility(View.GONE);
        startRecord.setVisibility(View.GONE);
        reRecord.setVisibility(View.VISIBLE);
        layout_seekbar.setVisibility(View.VISIBLE);
        tv_endTime_record.setText(DateUtil.getMyTime(actualRecordTime * 1000));
        layout_play.setVisibility(View.VISIBLE);
        tv_state.setText("已录制完成");
        upload.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused and marked so it can resume later; a running recording is stopped,
        // not paused, when the screen leaves the foreground.
        if (recordPlayer != null && recordPlayer.isPlaying()) {
            recordPlayer.pause();
            isPauseLocal = true;
        }
        if (recordStart) {
            VoiceFunction.StopRecordVoice();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recordPlayer != null) {
            recordPlayer.stop();
            isPauseLocal = false;
            recordPlayer = null;
        }
        // Removes the pcm working file and the whole pcm folder; the mp3 takes and the music
        // folder are left on disk.
        if (!TextUtils.isEmpty(tempVoicePcmUrl)) {
            FileFunction.DeleteFile(tempVoicePcmUrl);
        }
        if (!TextUtils.isEmpty(pcmPath)) {
            FileFunction.DeleteDirectory(pcmPath);
        }
    }

    /**
     * Only hands the result to the base class; AndPermission reports the outcome to mListener
     * itself, with the original request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private PermissionListener mListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // Code 0 matches the recording request in checkAudioPermission. A grant starts
            // recording, and a denial shows a notice naming the recording permission.
            if (requestCode == 0) {//录音
                startRecord();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 0) {//录音
                PermissionFunction.ShowCheckPermissionNotice("录音");
            }
        }
    };
}
