/*
 * Lets the user read a text aloud, record it, hear it back and upload it. newInstance passes a
 * TextBookBean. onCreate lays out its content and picks per-text storage paths, including the
 * first free numbered MP3 slot. The static STATE field drives the record button: 0 idle, 1 model
 * audio playing, 2 own recording playing, 3 recording, 4 recorded. The click handlers and the
 * VoiceRecorderOperateInterface callbacks both move STATE. Model audio and playback of the
 * recording share one AudioPlayer, so starting one pauses the other, and both end through
 * onStandardPlayComplete.
 */
package com.garrorex.haoshengshuohua.ui.activity.publicBenefitText;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.javaBean.TextBookBean;
import com.garrorex.haoshengshuohua.player.AudioPlayer;
import com.garrorex.haoshengshuohua.player.PlayerNoSeek;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Function.PermissionFunction;
import com.garrorex.haoshengshuohua.recorder.Global.Variable;
import com.garrorex.haoshengshuohua.recorder.Interface.VoiceRecorderOperateInterface;
import com.garrorex.haoshengshuohua.recorder.Mp3.VoiceFunction;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;
import com.yanzhenjie.permission.PermissionListener;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * VoiceFunction.StartRecordVoice receives this activity as its callback target, so recording
 * progress and outcome arrive through the interface methods below.
 */
public class PublicBenefitRecordActivity extends BaseToolBarActivity implements VoiceRecorderOperateInterface {

    @BindView(R.id.image_ra_read_full_luyin)
    ImageView iv_Record;
    @BindView(R.id.image_ra_read_full_fandu)
    ImageView iv_Standard;
    @BindView(R.id.btn_ra_read_full_duibi_image)
    ImageView iv_duibi;
    @BindView(R.id.image_ra_read_full_luyintv)
    TextView tv_record ;
    @BindView(R.id.btn_ra_read_full_wancheng)
    TextView btn_success;
    @BindView(R.id.btn_ra_read_full_content)
    TextView mTvContent;

    private PlayerNoSeek player; // 播放器
    private AudioPlayer playerStandard; // 范读及对比播放器
    private boolean isPause;// 播放器是否处于暂停状态
    /**
     * Static, so one value is shared by every instance and outlives an activity; initViews and
     * initRecordState both reset it to 0.
     */
    private static int STATE = 0;// 当前所处的状态: 0-待录制,1-正在播放范读,2-正在播放你的录音,3-录制中,4-录制完成
    /**
     * Set true in recordVoiceBegin and false in recordVoiceFinish, recordVoiceFail and
     * initRecordState.
     */
    private boolean recordStart; // 正在录音中
    /**
     * Becomes true once recordVoiceStateChanged reports at least 2 seconds; only initRecordState
     * clears it.
     */
    private boolean isClickSuccess = false; // 录音时间过短提交不能成功 提示
    /**
     * Set by recordSuccessState; it gates the compare button and decides whether a stopped
     * playback returns STATE to 4 or to 0.
     */
    private boolean isSuccess = false; // 录音结束得到播放文件
    private boolean isModel = false;// 是否有示范音
    private TextBookBean bookBean;
    private AnimationDrawable animRecord;
    private AnimationDrawable animStandard;
    private AnimationDrawable animDuiBi;

    /**
     * Parsed with Integer.valueOf from the bean's max field, so a non-numeric value throws
     * NumberFormatException in onCreate; recording is stopped automatically at three times this
     * value.
     */
    private int duration;//时间，单位：秒
    private String musicPath;// 背景音路径
    private String voicePath;// 语音路径
    private String pcmTempPath;// 生成临时pcm路径
    private String composeFilePath;// 合成音频路径

    /**
     * Whole seconds of the current recording, as last reported by recordVoiceStateChanged.
     */
    private int recordTime;
    /**
     * Copy of recordTime taken in recordVoiceFinish; a nonzero value lets recordVoiceFail keep the
     * result instead of resetting.
     */
    private int actualRecordTime;


    /**
     * Starts the screen from the current top activity, with the bean serialized under the "obj"
     * key that onCreate reads back.
     */
    public static void newInstance(TextBookBean bookBean) {
        Activity topActivity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(topActivity, PublicBenefitRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", bookBean);
        intent.putExtras(bundle);
        topActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookBean = (TextBookBean) getIntent().getSerializableExtra("obj");
        // Without a bean the activity closes before any layout is set, and the return keeps
        // initViews from running on unbound views.
        if (bookBean == null){
            finish();
            return;
        }
        // Keeps the display awake for the whole screen, so reading and recording are not cut off
        // by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_public_benefit_record);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        STATE = 0;

        // Alignment codes 1 to 3 map to left, centre and right; any other value leaves the
        // layout's own gravity.
        int stand = bookBean.getStand();
        switch (stand){
            case 1: mTvContent.setGravity(Gravity.LEFT);
                break;
            case 2: mTvContent.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            case 3: mTvContent.setGravity(Gravity.RIGHT);
                break;
        }

        // Size codes 1 to 4 give 16, 18, 19 and 20; TextView.setTextSize(float) reads these as sp.
        // Other codes keep the layout size.
        int font_size = bookBean.getFont_size();
        switch (font_size){
            case 1: mTvContent.setTextSize(16);
                break;
            case 2: mTvContent.setTextSize(18);
                break;
            case 3: mTvContent.setTextSize(19);
                break;
            case 4: mTvContent.setTextSize(20);
                break;
        }

        mTvContent.setText(bookBean.getContent());

        // animRecord is the record button's background at rest; recordSuccessState swaps in a
        // static image, and initRecordState restores this drawable.
        animRecord = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_huatong);
        iv_Record.setBackground(animRecord);
        animDuiBi = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_duibi);

        // Either model URL is enough to enable the model button; when both are set, fanduOnClick
        // plays the woman's URL.
        if (!TextUtils.isEmpty(bookBean.getWoman_model_url())) {
            isModel = true;
        }
        if (!TextUtils.isEmpty(bookBean.getMan_model_url())) {
            isModel = true;
        }

        if (isModel) {
            animStandard = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_bofang);
            iv_Standard.setBackground(animStandard);
            animStandard.selectDrawable(0);// 设置为静止
        } else {
            iv_Standard.setBackgroundResource(R.mipmap.img_fandu_hui);
        }

        recordTime = 0;

        // Each text gets its own folder from the filtered title plus the id, so recordings of
        // different texts do not overwrite each other.
        String basePath = Variable.StorageDirectoryPath + StringUtils.stringFilter(bookBean.getTitle()) + bookBean.getId();
        voicePath = basePath;
        FileFunction.CreateDirectory(voicePath);
        musicPath = voicePath + "/背景音/";
        FileFunction.CreateDirectory(musicPath);

        String composeFileDir = basePath + "/合成/mp3/";
        String pcmFileDir = basePath + "/合成/pcm/";

        FileFunction.CreateDirectory(composeFileDir);
        FileFunction.CreateDirectory(pcmFileDir);
        // Picks the lowest unused index from 0 to 99. For example, with 0.mp3 and 1.mp3 present
        // the loop stops at i = 2 and uses 2.mp3. If all hundred names exist, the loop assigns
        // nothing and composeFilePath keeps its null value.
        File file = new File(composeFileDir);
        int length = file.listFiles().length;// 获取目录下文件数
        if (length > 0) {
            for (int i = 0; i < 100; i++) {// 最多100条录制信息
                String filePath = composeFileDir + i + ".mp3";
                boolean fileExists = FileFunction.IsFileExists(filePath);
                if (!fileExists) {
                    composeFilePath = filePath; // 默认从0开始增加文件名
                    break;
                }
            }
        } else {
            composeFilePath = composeFileDir + "0.mp3";
        }
        // Every recording on this screen reuses the same 0.pcm path; initRecordState, a successful
        // upload and onDestroy delete it.
        pcmTempPath = pcmFileDir + "0.pcm";// 录音得到的pcm临时文件
        LogUtil.i("合成mp3路径","--->"+composeFilePath);
        LogUtil.i("合成pcm路径","--->"+pcmTempPath);

        duration = Integer.valueOf(bookBean.getMax());

        // Resets flags and UI to the idle state; this also deletes any file at the chosen MP3
        // path.
        initRecordState();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv_title = toolbar.findViewById(R.id.tv_title);
        tv_title.setText(bookBean.getTitle());
    }

    @OnClick({R.id.btn_ra_read_full_fandu})
    public void fanduOnClick(View v){
        // Without model audio the button does nothing.
        if (!isModel){
            return;
        }
        // While recording, a tap is ignored until 2 seconds are reached; after that it stops the
        // recording before playing the model.
        if (recordStart && !isClickSuccess){
            return;
        }
        if (recordStart){
            VoiceFunction.StopRecordVoice();
        }
        notifyDuiBiAnim(false);

        // Created lazily and shared with duibiOnClick; message 0 from the player is handled as end
        // of playback.
        if (playerStandard == null) {
            playerStandard = new AudioPlayer(mContext, new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == 0) {
                        onStandardPlayComplete();
                    }
                    return false;
                }
            }));
        }

        // Acts as a toggle. When idle it starts the model audio. When the model is already playing
        // it pauses and returns STATE to 4 or 0. When the recording is playing instead, it pauses
        // that and starts the model.
        if (!playerStandard.isPlaying()) {
            if (!TextUtils.isEmpty(bookBean.getWoman_model_url())) {
                STATE = 1;
                playerStandard.playUrl(bookBean.getWoman_model_url());
                notifyStandardAnim(true);
            } else if (!TextUtils.isEmpty(bookBean.getMan_model_url())) {
                STATE = 1;
                playerStandard.playUrl(bookBean.getMan_model_url());
                notifyStandardAnim(true);
            }
        } else {
            if (STATE == 1) {
                if (isSuccess){
                    STATE = 4;
                }else {
                    STATE = 0;
                }
                notifyStandardAnim(false);
                playerStandard.pause();
            } else {
                playerStandard.pause();
                if (!TextUtils.isEmpty(bookBean.getWoman_model_url())) {
                    STATE = 1;
                    playerStandard.playUrl(bookBean.getWoman_model_url());
                    notifyStandardAnim(true);
                } else if (!TextUtils.isEmpty(bookBean.getMan_model_url())) {
                    STATE = 1;
                    playerStandard.playUrl(bookBean.getMan_model_url());
                    notifyStandardAnim(true);
                }
            }
        }
    }

    /**
     * Start is skipped if the animation is already running; stop also shows frame 0 so the icon
     * rests on its first picture.
     */
    private void notifyStandardAnim(boolean isPlay) {
        if (isPlay) {
            if (animStandard != null && !animStandard.isRunning()) {
                animStandard.start();
            }
        } else {
            if (animStandard != null && animStandard.isRunning()) {
                animStandard.stop();
                animStandard.selectDrawable(0);// 设置为静止
            }
        }

    }

    /**
     * Serves both model and recording playback because they share one player. STATE is reset only
     * from 1 or 2, so a completion arriving in another state leaves it alone. Example: recording
     * done (isSuccess true) and model finishes, so STATE goes from 1 to 4.
     */
    private void onStandardPlayComplete() {
        if (STATE == 1 || STATE == 2) {
            STATE = isSuccess ? 4 : 0;
        }
        notifyStandardAnim(false);
        notifyDuiBiAnim(false);
        if (isSuccess) {
            iv_duibi.setBackgroundResource(R.mipmap.bg_duibi);
        }
    }

    @OnClick({R.id.btn_ra_read_full_duibi})
    public void duibiOnClick(View v){
        // Comparison is possible only after a recording exists and while no recording is running.
        if (recordStart || !isSuccess){
            return;
        }
        // The animated drawable replaces the static compare image; it is swapped back to bg_duibi
        // when playback stops or completes.
        iv_duibi.setBackground(animDuiBi);
        if (playerStandard == null) {
            playerStandard = new AudioPlayer(mContext, new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == 0) {
                        onStandardPlayComplete();
                    }
                    return false;
                }
            }));
        }

        notifyStandardAnim(false);
        // Same toggle as the model button, but it plays the local MP3 at composeFilePath and uses
        // STATE 2.
        if (!playerStandard.isPlaying()) {
            STATE = 2;
            playerStandard.playUrl(composeFilePath);
            notifyDuiBiAnim(true);
        } else {
            if (STATE == 2) {
                if (isSuccess){
                    STATE = 4;
                }else {
                    STATE = 0;
                }
                notifyDuiBiAnim(false);
                iv_duibi.setBackgroundResource(R.mipmap.bg_duibi);
                playerStandard.pause();
            } else {
                playerStandard.pause();
                STATE = 2;
                playerStandard.playUrl(composeFilePath);
                notifyDuiBiAnim(true);
            }
        }
    }

    private void notifyDuiBiAnim(boolean isPlay) {
        if (isPlay) {
            if (animDuiBi != null && !animDuiBi.isRunning()) {
                animDuiBi.start();
            }
        } else {
            if (animDuiBi != null && animDuiBi.isRunning()) {
                animDuiBi.stop();
                animDuiBi.selectDrawable(0);// 设置为静止
            }
        }

    }

    @OnClick({R.id.btn_ra_read_full_wancheng})
    public void successOnClick(View v){
        // Upload runs only when the recording lasted at least 2 seconds and STATE is 4, so a tap
        // during playback (1 or 2) does nothing.
        if (isClickSuccess){
            if (STATE == 4){ // 录制完毕点击完成，接口发送数据并跳转页面
                uploadFile();
            }
        }else {// 没有达到录制标准
            // The prompt appears only when nothing is recording and no result exists; a short
            // recording in progress gets no message.
            if (!recordStart && !isSuccess){
                ToastUtils.showShort(this,"请先录制作品");
            }
        }

    }


    @OnClick({R.id.btn_ra_read_full_luyin})
    public void luyinOnClick(View v){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        // Behaviour depends on STATE. 0 starts recording after a permission check. 1 and 2 ask
        // before stopping playback, and confirming only stops it, so the next tap starts
        // recording. 3 stops the recording. 4 asks whether to discard and record again.
        switch (STATE){
            case 0:
                checkRecordPermission();
                break;
            case 1:
                builder.setMessage("正在播放范读，是否关闭范读开始录制？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isSuccess){
                            STATE = 4;
                        }else {
                            STATE = 0;
                        }
                        notifyStandardAnim(false);
                        playerStandard.pause();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
                break;
            case 2:
                builder.setMessage("正在播放对比录音，是否关闭对比开始录制？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isSuccess){
                            STATE = 4;
                        }else {
                            STATE = 0;
                        }
                        notifyDuiBiAnim(false);
                        iv_duibi.setBackgroundResource(R.mipmap.bg_duibi);
                        playerStandard.pause();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
                break;
            case 3:
                VoiceFunction.StopRecordVoice();
                // STATE is set to 4 right away, before the recorder reports finish or failure.
                STATE = 4;
                break;
            case 4:
                builder.setMessage("是否重新录制？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the current MP3 and PCM and returns to idle; the same file path
                        // is reused for the next take.
                        initRecordState();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
                break;
            default:
                checkRecordPermission();
                break;
        }
    }

    /**
     * 检测录音权限
     */
    private void checkRecordPermission() {
        // Stops and releases any held PlayerNoSeek before the microphone is opened.
        if (player != null) {
            player.stop();
            isPause = false;
            player = null;
        }
        // Android 6.0申请动态权限
        boolean checkPermission = PermissionFunction.checkRecordPermission();
        // Request code 0 must match the check in mListener, which then calls startRecord; when
        // permission is already granted, recording starts directly.
        if (!checkPermission) {
            AndPermission.with(this)//
                    .requestCode(0)//
                    .permission("android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")//
                    .callback(mListener)
                    .send();
        } else {
            startRecord();
        }

    }

    /**
     * The record animation follows recordStart: running while recording, on frame 0 otherwise.
     */
    private void notifyRecordUI() {
        notifyRecorddAnim(recordStart);

    }

    private void notifyRecorddAnim(boolean isPlay) {
        if (isPlay) {
            if (animRecord != null && !animRecord.isRunning()) {
                animRecord.start();
            }
        } else {
            if (animRecord != null && animRecord.isRunning()) {
                animRecord.stop();
                animRecord.selectDrawable(0);// 设置为静止
            }
        }
    }


    /**
     * Result of the AndPermission request; on denial a notice about recording permission is shown
     * and nothing is recorded.
     */
    private PermissionListener mListener = new PermissionListener() {

        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 0) {// 请求录音权限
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only hands the result to the base class. AndPermission asks from its own screen and
        // calls mListener, which runs startRecord.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 录音回调
     */
    @Override
    public void prepareGiveUpRecordVoice() {

    }

    /**
     * Give-up and recover callbacks do nothing; outcomes are handled only in begin, state-change,
     * fail and finish.
     */
    @Override
    public void giveUpRecordVoice() {

    }

    @Override
    public void recoverRecordVoice() {

    }

    /**
     * Creates the parent directory and an empty MP3 file before handing the File to the recorder.
     * An IOException is only printed, and recording is still started.
     */
    private void startRecord() {
        File MP3File = new File(composeFilePath);
        if (!MP3File.getParentFile().exists()) {
            MP3File.getParentFile().mkdirs();
        }
        if (!MP3File.exists()) {
            try {
                MP3File.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        VoiceFunction.StartRecordVoice(pcmTempPath, MP3File, this);
    }

    /**
     * 初始化
     */
    private void initRecordState() {
        // 删除文件
        FileFunction.DeleteFile(pcmTempPath);
        // Paths are kept; only the files at them are removed.
        FileFunction.DeleteFile(composeFilePath);
        recordStart = false;
        tv_record.setText("录音");
        // Grey finish button and disabled-looking compare image mark that no recording is
        // available.
        btn_success.setBackgroundColor(Color.parseColor("#999999"));
        iv_duibi.setBackgroundResource(R.mipmap.bg_duibi_false);
        iv_Record.setBackground(animRecord);

        isClickSuccess = false;
        isSuccess = false;
        // Zero here makes a later recordVoiceFail reset rather than keep a result.
        actualRecordTime = 0;
        STATE =0;
        notifyRecorddAnim(false);
    }


    /**
     * Empty; a missing permission is handled earlier through checkRecordPermission.
     */
    @Override
    public void recordNoPermission() {

    }
    /**
     * STATE 3 makes the next tap on the record button stop the recording.
     */
    @Override
    public void recordVoiceBegin() {
        recordStart = true;
        STATE =3;
        notifyRecordUI();
    }

    @Override
    public void recordVoiceStateChanged(int type, long time) {
        // time is in milliseconds and integer division drops the remainder. For example, 65400
        // gives recordTime 65. With max "60" the recorder is stopped once recordTime reaches 180.
        if (time > 0) {
            recordTime = (int)(time / 1000);
            tv_record.setText(DateUtil.getMyTime(time));
            LogUtil.i("总时间", "duration:" + duration);
            LogUtil.i("录制得时间", "duration:" + recordTime);
            if (recordTime >= duration*3) {
                VoiceFunction.StopRecordVoice();
            }
            if (recordTime >= 2) {
                isClickSuccess = true;
            }
        }
    }

    @Override
    public void recordVoiceFail() {
        // If a finish was already recorded (actualRecordTime nonzero), the result is kept;
        // otherwise the files are deleted and the screen returns to idle.
        recordStart = false;
        if (actualRecordTime != 0){ // 录制状态切换到录制完成
            recordSuccessState();
        }else {// 录制失败初始化状态
            initRecordState();
        }
    }

    @Override
    public void recordVoiceFinish() {
        recordStart = false;
        // The last reported whole seconds become the recorded length.
        actualRecordTime = recordTime;
        recordSuccessState();
    }

    /**
     * Shared by recordVoiceFinish and a recordVoiceFail that still has a result; recordStart is
     * already false, so the first call stops the animation.
     */
    private void recordSuccessState() {
        notifyRecorddAnim(recordStart); // 关闭动画
        STATE = 4; // 录制完毕状态切换
        isSuccess = true; // 得到录制结果文件
        iv_duibi.setBackgroundResource(R.mipmap.bg_duibi); // 允许点击对比
        iv_Record.setBackgroundResource(R.mipmap.bg_record_success); // 切换图标
        btn_success.setBackgroundColor(Color.parseColor("#007be3")); // 允许点击完成
    }

    /**
     * 上传文件
     */
    private void  uploadFile(){
        // Multipart form: sending a File value makes the library upload the MP3 as a file part;
        // user_id is an inherited field.
        HttpParams params = new HttpParams();
        params.put("user_id", user_id);
        params.put("courseware_id",bookBean.getId());
        params.put("sound_duration",DateUtil.getSecondtime(composeFilePath));
        params.put("sound_url",new File(composeFilePath));
        // StringDialogCallback shows a progress dialog with the given text while the request runs.
        HttpUtils.okPost("http://app.example/appShuohua/kaiyan_courseware.php?action=uploading_works", params, new StringDialogCallback(this,"声音上传中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    int code = object.optInt("status");
                    // Status 1 means accepted. Local files are deleted, a PublicTextEvent(1) is
                    // posted on EventBus and the detail screen opens. On any other status or a
                    // non-JSON body, the MP3 and STATE 4 stay, so tapping finish again retries.
                    if (code == 1){
                        FileFunction.DeleteFile(pcmTempPath);
                        FileFunction.DeleteFile(composeFilePath);
                        ToastUtils.showShort(mContext,"上传成功！");
                        EventBus.getDefault().post(new PublicTextEvent(1));
                        gotoActivity(PublicTextDetailActivity.class);
                    }else {
                        ToastUtils.showShort(mContext,"上传失败！");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort(mContext,"上传失败！");
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Model or recording playback is paused whenever the screen loses focus.
        if (playerStandard != null) {
            playerStandard.pause();
            
        }
        // If the whole app went to the background, PlayerNoSeek is stopped and released; if the
        // app is still in front, it is paused and isPause is set.
        boolean flag = AppUtils.isAppForeground();
        if (player != null) {
            if (!flag) {
                player.stop();
                isPause = false;
                player = null;
            } else if (player.isPlaying()) {
                player.pause();
                isPause = true;
            }
        }
        // A running recording is stopped when the screen is left, so the recorder reports finish
        // or failure through the callbacks.
        if (recordStart){
            VoiceFunction.StopRecordVoice();
        }
        // Releases any JCVideoPlayer video still playing.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen deletes the PCM and MP3, so a recording that was not uploaded is
        // discarded.
        super.onDestroy();
        // 删除文件
        FileFunction.DeleteFile(pcmTempPath);
        FileFunction.DeleteFile(composeFilePath);
        if (playerStandard != null){
            playerStandard.stop();
        }
        animStandard = null;
        animRecord = null;
        if (player != null) {
            player.stop();
            isPause = false;
            player = null;
        }
    }

    @Override
    public void onBackPressedSupport() {
        // When the video player handles the back press itself, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }


}
