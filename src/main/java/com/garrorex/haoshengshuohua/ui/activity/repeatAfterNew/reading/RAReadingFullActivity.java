/*
 * Runs a full-passage repeat-after screen: it shows an article, plays its reference audio, records
 * the user's reading to a PCM file plus an MP3, lets the user replay that take to compare, and
 * finally hands the take on, optionally mixed with a background track, to
 * RAReadingSuccessActivity. Button taps and the recorder's callbacks share a small set of fields
 * (STATE, recordStart, isSuccess, isClickSuccess) that decide what each tap does. Reference and
 * comparison playback share one AudioPlayer, which is rebuilt when switching between them.
 * Composing with music runs as a chain: download, stretch or trim the music to the take's length
 * with FFmpeg, pick a volume, mix, then open the success screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.reading;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.javaBean.ReadInfoBean;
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
import com.garrorex.haoshengshuohua.utils.ScreenUtils;
import com.garrorex.haoshengshuohua.utils.SharedPreferencesUtils;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.popup.BgmVolumePop;
import com.garrorex.haoshengshuohua.widget.popup.FontResizePop;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lornevio.ffmpeglib.AudioFileUtils;
import com.lornevio.ffmpeglib.CommandUtils;
import com.lornevio.ffmpeglib.OnProgressListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.zyyoona7.popup.EasyPopup;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements VoiceRecorderOperateInterface so the recorder reports begin, per-tick progress,
 * finish and failure to this activity, which drives all recording state from those callbacks
 * rather than from the tap that started recording.
 */
public class RAReadingFullActivity extends BaseToolBarActivity implements VoiceRecorderOperateInterface {

    @BindView(R.id.btn_ra_read_full_content)
    TextView tv_content;

    @BindView(R.id.btn_ra_read_full_wancheng)
    TextView btn_success;

    @BindView(R.id.image_ra_read_full_fandu)
    ImageView iv_Standard;
    @BindView(R.id.btn_ra_read_full_duibi_image)
    ImageView iv_duibi;
    @BindView(R.id.image_ra_read_full_luyin)
    ImageView iv_Record;
    @BindView(R.id.image_ra_read_full_luyintv)
    TextView tv_record;

    /**
     * Only attached to iv_duibi when comparison playback starts, because notifyDuiBiAnim swaps the
     * background to a static image when it stops.
     */
    private AnimationDrawable animDuiBi;

    private AnimationDrawable animStandard;

    private AnimationDrawable animRecord;

    private ProgressDialog downloadDialog;

    private ReadInfoBean readInfo;

    /**
     * Single player shared by reference (STATE 1) and comparison (STATE 2) playback; whichever
     * click handler finds the other mode active stops it and sets this to null, so a new player is
     * built with a handler that knows the current mode.
     */
    private AudioPlayer playerStandard;

    private PlayerNoSeek player;

    /**
     * Per-article folder under the app's storage root; the music, MP3, PCM and mix files all live
     * below it.
     */
    private String voicePath;

    /**
     * MP3 the recorder writes the take into; comparison playback and the no-music submit path both
     * read this same file.
     */
    private String composeFilePath;

    private String pcmTempPath;

    private String musicPath;

    /**
     * Parsed from the article's sound duration and compared against recordTime, which is in whole
     * seconds.
     */
    private int duration;

    /**
     * Whole seconds elapsed in the current take, updated from recordVoiceStateChanged and reset by
     * startRecord.
     */
    private int recordTime;

    /**
     * True from recordVoiceBegin until recordVoiceFinish or recordVoiceFail; several handlers
     * refuse to act while it is set.
     */
    private boolean recordStart;

    private boolean isPause;

    /**
     * System.nanoTime stamps around an FFmpeg run; showDialog subtracts them to report elapsed
     * time.
     */
    private long startTime;
    private long endTime;

    private static final int REQUEST_CODE_PERMISSION_RECORD = 0;


    /**
     * Pending font choice from FontResizePop; mGrade and mFontSize only reach the text view and
     * preferences when the user saves.
     */
    private int mGrade;

    private float mFontSize;

    private int STATE = 0;//0是什么都没做，1是正在播放范度，2是正在播放对比录音，3是正在录音，4是录音完成

    private boolean isSuccess = false;//判断该录音是否完成，控制对比按钮的开关

    private boolean isClickSuccess = false;//判断该录音是否满足提交条件，控制完成按钮的开关

    String tempPath;//用于存放裁剪音频的临时路径
    String tempPath1;

    int musicSecond;//背景音的总时长
    int mp3Second;//合成音的总时长

    String mixPath;//用于存放混合后的路径

    private EasyPopup popup;
    private ImageButton btn_font;

    /**
     * Inflates a custom layout into the toolbar and wires the font button; FontResizePop reports
     * every change through onFontChange, but only onFontSave applies the size and persists both
     * values under the "fontGradeFull" and "fontSizeFull" keys that initViews reads on the next
     * visit.
     */
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_follow_read,toolbar);
        TextView tv_title = toolbar.findViewById(R.id.tv_title);
        tv_title.setText("整句跟读");
        //调整字号
        btn_font = toolbar.findViewById(R.id.btn_font);
        btn_font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new FontResizePop(RAReadingFullActivity.this, new FontResizePop.OnFontListener() {
                    @Override
                    public void onFontChange(float fontSize, int grade) {
                        mFontSize = fontSize;
                        mGrade = grade;
                    }

                    @Override
                    public void onFontSave() {
                        tv_content.setTextSize(mFontSize);
                        SharedPreferencesUtils.put(mContext,"fontGradeFull",mGrade);
                        SharedPreferencesUtils.put(mContext,"fontSizeFull",mFontSize);
                    }
                },"fontGradeFull").show();
            }
        });


    }

    /**
     * The intent must carry a parcelable under "obj"; without it the activity finishes before
     * setContentView, so no views are bound and initViews never runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readInfo = getIntent().getParcelableExtra("obj");
        if (readInfo == null) {
            finish();
            return;
        }
        // Keeps the screen on so it does not lock during a long reading or recording.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_ra_read_full);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Shows a one-time tip below the font button; its y offset is the anchor's screen top plus the
     * popup height plus the status bar height, with the popup pinned to the top-right.
     */
    void showPopup(View view){
        popup = EasyPopup.create()
                .setContentView(this, R.layout.pop_font_tip1)
                //设置是否允许点击PopupWindow之外地方消失
                .setFocusAndOutsideEnable(false)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup popup) {
                        view.findViewById(R.id.iv_font).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RAReadingFullActivity.this.popup.dismiss();
                            }
                        });

                    }
                })
                //dismiss时回调
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //不再提醒
                        SharedPreferencesUtils.put(mContext,"isPopFull",false);
                    }
                })
                .apply();
        //获取控件的位置（相对于屏幕左上角topleft）
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popup.showAtLocation(view, Gravity.TOP|Gravity.RIGHT,0, location[1] + popup.getHeight()+ ScreenUtils.getStatusHeight(this));

        //3秒后自动消失
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(popup!=null&&popup.isShowing()){
                    popup.dismiss();
                }
            }
        },3000);
    }

    /**
     * The tip is shown here rather than in onCreate because a PopupWindow needs the anchor's
     * window to be attached; "isPopFull" defaults to true, so the first visit shows it.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        boolean isPop = (boolean) SharedPreferencesUtils.get(mContext,"isPopFull",true);
        if(isPop){
            showPopup(btn_font);
        }


    }

    private void initViews() {
        // A saved grade of 0 means the user never saved a font size, so the layout's default size
        // is kept.
        int fontFullGrade = (int) SharedPreferencesUtils.get(mContext,"fontGradeFull",0);
        if (fontFullGrade!=0) {
            float fontSize = (float) SharedPreferencesUtils.get(mContext, "fontSizeFull", 0.0f);
            tv_content.setTextSize(fontSize);
        }

        STATE = 0;
        tv_content.setText(readInfo.getArticle());
        // Each AnimationDrawable is installed as a view background; the notify* helpers start and
        // stop these same instances.
        animStandard = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_bofang);
        iv_Standard.setBackground(animStandard);
        animRecord = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_huatong);
        iv_Record.setBackground(animRecord);
        animDuiBi = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_duibi);
        recordTime = 0;
        // The article's filtered title followed by its id forms the folder name, e.g. id 12 gives
        // a folder ending in "12"; the music, MP3 and PCM subfolders below are created before any
        // take starts.
        voicePath = Variable.StorageDirectoryPath + StringUtils.stringFilter(readInfo.getSound_title()) + readInfo.getId(); //最底层的sd卡路径
        FileFunction.CreateDirectory(voicePath);
        musicPath = voicePath + "/背景音/";
        FileFunction.CreateDirectory(musicPath);       //创建背景音的文件夹
        String mp3Temp = voicePath + "/合成/mp3/";
        FileFunction.CreateDirectory(mp3Temp);    //创建最终合成音频的文件夹
        String pcmTemp = voicePath + "/合成/pcm/";
        FileFunction.CreateDirectory(pcmTemp);      //创建录制音频的文件夹
        // Fixed file names mean every new take overwrites the same 0.mp3 and 0.pcm, and
        // initRecordState deleting them is what clears a previous take.
        composeFilePath = mp3Temp + "0" + ".mp3";     //合成音频文件路径
        pcmTempPath = pcmTemp + "0" + ".pcm";       //录制音频的文件路径

        LogUtil.i("合成mp3路径", "--->" + composeFilePath);
        LogUtil.i("合成pcm路径", "--->" + pcmTempPath);
        // getSound_duration must be a numeric string, since Integer.valueOf throws otherwise.
        duration = Integer.valueOf(readInfo.getSound_duration());

        // Runs the same reset as re-recording, which also deletes any files left from an earlier
        // visit to this article.
        initRecordState();
    }

    /**
     * Pauses or resets playback and animations whenever the screen loses focus;
     * AppUtils.isAppForeground separates leaving the app, where the other player is stopped and
     * dropped, from a dialog or in-app overlay, where a playing one is only paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("onPause", "");
        if (playerStandard != null) {
            playerStandard.pause();
        }
        notifyDuiBiAnim(false);
        notifyStandardAnim(false);
        boolean isBack = AppUtils.isAppForeground();
        if (this.player != null) {
            if (!isBack) {
                this.player.stop();
                isPause = false;
                player = null;
            } else if (this.player.isPlaying()) {
                this.player.pause();
                isPause = true;
            }
        }
        // An active take is stopped through the recorder, whose finish or failure callback then
        // sets the resulting state.
        if (recordStart) {
            VoiceFunction.StopRecordVoice();
        }
        JCVideoPlayer.releaseAllVideos();
    }


    /**
     * Toggles reference playback. While recording, taps are ignored until the take has passed two
     * seconds (isClickSuccess); after that a tap ends the take and starts the reference.
     */
    @OnClick(R.id.image_ra_read_full_fandu)
    public void fanduOnClick(View view) {
        if (this.recordStart && !isClickSuccess) {
            return;
        }
        if (recordStart) {
            VoiceFunction.StopRecordVoice();
        }
        LogUtil.i("state", "state" + STATE);
        // Comparison playback owns the shared player, so it is stopped and discarded here; the
        // player rebuilt below carries a handler that reports to the reference animation.
        if (STATE == 2) {
            if (playerStandard != null) {
                playerStandard.stop();
                playerStandard = null;
                notifyDuiBiAnim(false);
            }
        }
        if (playerStandard == null) {
            playerStandard = new AudioPlayer(mContext, new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Message 0 from the player returns STATE to 4 when a finished take exists,
                    // otherwise to 0, but only if reference playback is still the current mode.
                    if (msg.what == 0) {
                        if (STATE == 1) {
                            STATE = isSuccess ? 4 : 0;
                        }
                        notifyStandardAnim(false);
                    }
                    return false;
                }

            }));
        }
        // A second tap while playing pauses instead of restarting, and STATE falls back to 4 or 0
        // depending on whether a finished take exists.
        if (!playerStandard.isPlaying()) {
            STATE = 1;
            playerStandard.playUrl(this.readInfo.getSound_url());
            notifyStandardAnim(true);
        } else {
            if (isSuccess) {
                STATE = 4;
            } else {
                STATE = 0;
            }
            notifyStandardAnim(false);
            playerStandard.pause();
        }
    }

    /**
     * Starting is skipped if already running; stopping rewinds to frame 0 so the icon shows its
     * idle image rather than a mid-animation frame.
     */
    private void notifyStandardAnim(boolean isAnim) {
        if (isAnim) {
            if (animStandard != null && !animStandard.isRunning()) {
                animStandard.start();
            }
        } else {
            if (animStandard != null && animStandard.isRunning()) {
                animStandard.stop();
                animStandard.selectDrawable(0);
            }
        }
    }

    /**
     * Plays back the user's own take from composeFilePath; it only responds after a take has
     * finished (isSuccess) and while nothing is being recorded.
     */
    @OnClick(R.id.btn_ra_read_full_duibi_image)
    public void duibiOnClick(View view) {
        if (!recordStart && isSuccess) {
            LogUtil.i("state", "state" + STATE);
            // The animation background is reattached on every tap because the stop path replaces
            // it with a static image.
            iv_duibi.setBackground(animDuiBi);
            // Mirror of the reference handler: if the reference is playing, its player is
            // discarded so the rebuilt one reports to the comparison animation.
            if (STATE == 1) {
                if (playerStandard != null) {
                    playerStandard.stop();
                    playerStandard = null;
                    notifyStandardAnim(false);
                }
            }
            if (playerStandard == null) {
                playerStandard = new AudioPlayer(mContext, new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if (msg.what == 0) {
                            if (STATE == 2) {
                                STATE = isSuccess ? 4 : 0;
                            }
                            notifyDuiBiAnim(false);
                        }
                        return false;
                    }

                }));
            }
            if (!playerStandard.isPlaying()) {
                STATE = 2;
                playerStandard.playUrl(composeFilePath);
                notifyDuiBiAnim(true);
            } else {
                if (isSuccess) {
                    STATE = 4;
                } else {
                    STATE = 0;
                }
                notifyDuiBiAnim(false);
                playerStandard.pause();
            }
        }
    }

    /**
     * The static image is only restored when the animation was actually running, so calling this
     * with false while idle leaves the background untouched; isSuccess picks the enabled or
     * disabled compare icon.
     */
    private void notifyDuiBiAnim(boolean isAnim) {
        if (isAnim) {
            if (animDuiBi != null && !animDuiBi.isRunning()) {
                animDuiBi.start();
            }
        } else {
            if (animDuiBi != null && animDuiBi.isRunning()) {
                animDuiBi.stop();
                animDuiBi.selectDrawable(0);
                if (isSuccess) {
                    iv_duibi.setBackgroundResource(R.mipmap.bg_duibi);
                } else {
                    iv_duibi.setBackgroundResource(R.mipmap.bg_duibi_false);
                }
            }
        }
    }

    /**
     * The button's label doubles as its mode: "完成跟读" while recording ends the take, and "合成录音"
     * after recordSuccessState starts composing.
     */
    @OnClick(R.id.btn_ra_read_full_wancheng)
    public void successOnClick(View view) {
        if (isClickSuccess) {
            if (btn_success.getText().equals("完成跟读")) {
                if (player != null) {
                    player.stop();
                    player = null;
                }
                VoiceFunction.StopRecordVoice();
            } else if (btn_success.getText().equals("合成录音")) {
                processMusic();
            }
        } else {
            // During the first two seconds of a take the tap does nothing; the hint only appears
            // when there is neither a running nor a finished take.
            if ((!recordStart) && (!isSuccess)) {
                ToastUtils.showShort(this, "请先录制作品");
            }
        }
    }

    /**
     * Dispatches the record button on STATE; the builder is created on every tap but only shown in
     * the cases that need confirmation.
     */
    @OnClick(R.id.image_ra_read_full_luyin)
    public void luyinOnClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        switch (STATE) {
            default:
                checkRecordPermission();
                break;
            // Confirming only pauses the reference and returns STATE to 4 or 0; recording starts
            // on the next tap, which then reaches the default or case 4 branch.
            case 1:
                builder.setMessage("正在播放范读，是否关闭范读开始录制？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isSuccess) {
                            STATE = 4;
                        } else {
                            STATE = 0;
                        }
                        notifyStandardAnim(false);
                        if (playerStandard != null) {
                            playerStandard.pause();
                        }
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
                        if (isSuccess) {
                            STATE = 4;
                        } else {
                            STATE = 0;
                        }
                        notifyDuiBiAnim(false);
                        if (playerStandard != null) {
                            playerStandard.pause();
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
                break;
            // Stops the running take; STATE is set to 4 here, and the recorder's finish callback
            // sets the rest of the finished state.
            case 3:
                VoiceFunction.StopRecordVoice();
                STATE = 4;
                break;
            // Confirming deletes the previous take's files and resets to state 0, so the next tap
            // starts a fresh recording.
            case 4:
                builder.setMessage("是否重新录制？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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
        }


    }

    /**
     * Stops the other player first so it cannot sound during recording, then starts at once if
     * recording is allowed, or asks for microphone and storage permission and waits for the
     * result.
     */
    private void checkRecordPermission() {

        if (this.player != null) {
            this.player.stop();
            isPause = false;
            player = null;
        }
        boolean isRecord = PermissionFunction.checkRecordPermission();
        if (!isRecord) {
            // The result comes back through onRequestPermissionsResult into mListener, matched by
            // REQUEST_CODE_PERMISSION_RECORD.
            AndPermission.with(this).requestCode(REQUEST_CODE_PERMISSION_RECORD).permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).send();
        } else {
            startRecord();
        }
    }

    private void notifyRecordUI() {
        notifyRecorddAnim(recordStart);
    }

    /**
     * Same start, stop and rewind rule as the other animation helpers, applied to the microphone
     * icon.
     */
    private void notifyRecorddAnim(boolean isAnim) {
        if (isAnim) {
            if (animRecord != null && !animRecord.isRunning()) {
                animRecord.start();
            }
        } else {
            if (animRecord != null && animRecord.isRunning()) {
                animRecord.stop();
                animRecord.selectDrawable(0);
            }
        }
    }


    /**
     * Forwards the system result to AndPermission, which calls mListener's onSucceed or onFailed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults, this.mListener);
    }

    /**
     * On success, recording starts with no extra tap; on failure, a notice about the recording
     * permission is shown instead.
     */
    private PermissionListener mListener = new PermissionListener() {
        public void onSucceed(int requestCode) {
            if (requestCode == REQUEST_CODE_PERMISSION_RECORD) {
                startRecord();
            }
        }

        public void onFailed(int requestCode) {
            if (requestCode == REQUEST_CODE_PERMISSION_RECORD) {
                PermissionFunction.ShowCheckPermissionNotice("录音");
            }
        }
    };

    /**
     * 开始录音
     */
    private void startRecord() {
        // No target path means initViews has not run, so nothing is recorded.
        if (TextUtils.isEmpty(composeFilePath)) {
            return;
        }
        // Zeroing actualRecordTime marks that no take has finished yet, which recordVoiceFail
        // relies on.
        recordTime = 0;
        actualRecordTime = 0;
        File audioFile = new File(composeFilePath);
        // The parent folder and an empty file are made ahead of time because the recorder is given
        // a File object, not only a path.
        if (!audioFile.getParentFile().exists()) {
            audioFile.getParentFile().mkdirs();
        }
        if (!audioFile.exists()) {
            try {
                audioFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Passes both target paths and this activity as the callback, so state changes arrive
        // through recordVoiceBegin and the methods that follow.
        VoiceFunction.StartRecordVoice(pcmTempPath, audioFile, this);
    }


    /**
     * @description 重新录制初始化录制状态
     */
    private void initRecordState() {
        // Deleting both files first means a stale take cannot be compared or composed after a
        // reset or a failed first take.
        FileFunction.DeleteFile(pcmTempPath);
        FileFunction.DeleteFile(composeFilePath);
        recordStart = false;
        tv_record.setText("录音");
        // Grey background and the "完成跟读" label show that the completion button is not usable yet.
        btn_success.setBackgroundColor(Color.parseColor("#999999"));
        btn_success.setText("完成跟读");
        iv_duibi.setBackgroundResource(R.mipmap.bg_duibi_false);
        iv_Record.setBackground(animRecord);
        isClickSuccess = false;
        isSuccess = false;
        STATE = 0;
        notifyRecorddAnim(false);
    }

    /**
     * Length in seconds of the last finished take; 0 means none has finished since startRecord.
     */
    private int actualRecordTime;


    @Override
    public void recordNoPermission() {

    }

    /**
     * Called by the recorder once capture starts; STATE 3 makes the next record tap stop the take,
     * and recordStart being true starts the microphone animation.
     */
    @Override
    public void recordVoiceBegin() {
        recordStart = true;
        STATE = 3;
        notifyRecordUI();
    }

    @Override
    public void prepareGiveUpRecordVoice() {

    }

    @Override
    public void giveUpRecordVoice() {

    }

    @Override
    public void recordVoiceStateChanged(int seconds, long timeInMillis) {
        // Milliseconds are truncated to whole seconds, e.g. 2999 ms gives 1 second of
        // recordTime... no: 2999 / 1000 is 2, so the two-second rule is met from 2000 ms onward.
        if (timeInMillis > 0) {
            recordTime = (int) (timeInMillis / 1000);
            tv_record.setText(DateUtil.getMyTime(timeInMillis));
            LogUtil.i("总时间", "duration:" + duration);
            LogUtil.i("录制得时间", "duration:" + recordTime);
            //录制时长达到资源时长的三倍时自动停止
            if (recordTime >= duration * 3) {
                VoiceFunction.StopRecordVoice();
            }
            // isClickSuccess is only ever set to true here and only cleared in initRecordState, so
            // once a take passes two seconds, stopping by button and tapping the reference stay
            // enabled until a reset.
            if (recordTime >= 2) {//两秒钟限制
                isClickSuccess = true;
            }
        }
    }

    @Override
    public void recoverRecordVoice() {

    }

    @Override
    public void recordVoiceFail() {
        recordStart = false;
        // actualRecordTime is set in recordVoiceFinish and cleared by startRecord. Once this take
        // has finished, a later failure keeps the finished state instead of resetting.
        if (actualRecordTime != 0) {
            recordSuccessState();
        } else {
            // With no finished take, the reset deletes the partial files and returns the screen to
            // idle.
            initRecordState();
        }
    }

    @Override
    public void recordVoiceFinish() {
        // Copying recordTime into actualRecordTime makes it non-zero for any take of at least one
        // second, e.g. a 7-second take stores 7.
        recordStart = false;
        actualRecordTime = recordTime;
        recordSuccessState();
    }

    /**
     * 录制成功后的状态更新
     */
    private void recordSuccessState() {
        // recordStart is already false when this runs, so this call stops the microphone
        // animation.
        notifyRecorddAnim(recordStart);
        STATE = 4;
        isSuccess = true;
        // The relabel turns the completion button into the compose action, and isSuccess enables
        // comparison playback.
        btn_success.setText("合成录音");
        iv_duibi.setBackgroundResource(R.mipmap.bg_duibi);
        iv_Record.setBackgroundResource(R.mipmap.bg_record_success);
        btn_success.setBackgroundColor(Color.parseColor("#007be3"));
    }

    /**
     * Kept as a field so onDestroy can dismiss the music prompt if it is still open.
     */
    AlertDialog dialog;

    /**
     * 点击合成录音时，有背景音乐则弹窗询问是否添加背景音乐
     */
    private void processMusic() {
        // The music URL counts as missing when it is empty or the literal text "null"; in that
        // case the raw take is handed to RAReadingSuccessActivity and this screen finishes.
        if (!TextUtils.isEmpty(this.readInfo.getMusic_url()) && !"null".equals(this.readInfo.getMusic_url())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("是否添加背景音乐？");
            // Choosing to add music starts the download; the rest of the chain runs from the
            // download callback.
            builder.setPositiveButton("添加", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    downLoadBgm();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("不添加", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("obj", readInfo);
                    bundle.putString("composeFilePath", composeFilePath);
                    gotoActivity(RAReadingSuccessActivity.class, bundle);
                    dialog.dismiss();
                    finish();
                }
            });

            dialog = builder.create();
            dialog.show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("obj", readInfo);
            bundle.putString("composeFilePath", composeFilePath);
            gotoActivity(RAReadingSuccessActivity.class, bundle);
            finish();
        }
    }

    private void downLoadBgm() {
        // The download always lands as music.mp3 in the music folder, overwriting any earlier
        // download for this article.
        String bgmPath = musicPath + "music.mp3";

        downloadDialog = new ProgressDialog(this);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        downloadDialog.setMessage("背景音下载中...");

        // The progress dialog opens in onStart and closes on either outcome; only onSuccess
        // continues to gotoNext.
        HttpUtils.okGet(this.readInfo.getMusic_url(), new FileCallback(musicPath, "music.mp3") {
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                if (downloadDialog != null && !downloadDialog.isShowing())
                    downloadDialog.show();
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                if (downloadDialog != null && downloadDialog.isShowing())
                    downloadDialog.dismiss();
                ToastUtils.showShort(mContext, "下载出错");
            }

            @Override
            public void onSuccess(Response<File> response) {
                if (downloadDialog != null && downloadDialog.isShowing())
                    downloadDialog.dismiss();
                ToastUtils.showShort(mContext, "下载完成");
                gotoNext(bgmPath);
            }
        });

    }

    private void gotoNext(String bgmPath) {

        // Both lengths come back in seconds, and the three branches make the music exactly as long
        // as the take before mixing.
        musicSecond = DateUtil.getSecondtime(bgmPath);
        mp3Second = DateUtil.getSecondtime(composeFilePath);
        // If both lengths are equal, the music is used as downloaded.
        if (mp3Second > musicSecond) {
            // Enough copies of the music are joined to cover the take and then cut back, e.g. take
            // 25 s and music 10 s gives count 25/10+1 = 3, a 30 s join, then a cut to 0 through 25
            // s.
            int count = mp3Second / musicSecond + 1;

            List<String> inputArr = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                inputArr.add(bgmPath);
            }
            tempPath = AudioFileUtils.createMP3FileInBox();
            // The cut is started from the join's onFinish because it reads the joined file in
            // tempPath; the trimmed result is then copied over bgmPath.
            runFFmpegRxJava(CommandUtils.getConcatCmd(inputArr.toArray(new String[inputArr.size()]), tempPath), "背景音乐处理", new OnProgressListener() {
                @Override
                public void onFinish() {
                    tempPath1 = AudioFileUtils.createMP3FileInBox();
                    runFFmpegRxJava(CommandUtils.getCutCmd(tempPath, tempPath1, 0, mp3Second), "背景音乐处理", new OnProgressListener() {
                        @Override
                        public void onFinish() {
                            FileFunction.CopyFile(tempPath1, bgmPath);
                            showBgmVolumePop(bgmPath);
                        }
                    });
                }
            });

        } else if (mp3Second < musicSecond) {
            tempPath = AudioFileUtils.createMP3FileInBox();
            runFFmpegRxJava(CommandUtils.getCutCmd(bgmPath, tempPath, 0, mp3Second), "背景音乐处理", new OnProgressListener() {
                @Override
                public void onFinish() {
                    FileFunction.CopyFile(tempPath, bgmPath);
                    showBgmVolumePop(bgmPath);
                }
            });
        } else {
            showBgmVolumePop(bgmPath);
        }
    }

    /**
     * Lets the user choose the music level and then mixes; options 1, 2 and 3 give 0.1, 0.5 and
     * 0.8, while any other value leaves bgmVolume as it was.
     */
    private void showBgmVolumePop(String bgmPath) {
        BgmVolumePop bgmVolumePop = new BgmVolumePop(this, new BgmVolumePop.OnBgmMixVolumeListener() {
            @Override
            public void bgmMixVolume(int option) {
                switch (option) {
                    case 1:
                        bgmVolume = 0.1f;
                        break;
                    case 2:
                        bgmVolume = 0.5f;
                        break;
                    case 3:
                        bgmVolume = 0.8f;
                        break;
                }
                // The mix goes to a fixed mix.mp3 in the article folder, created before FFmpeg
                // writes to it; the voice stays at full volume 1.0.
                mixPath = voicePath + "/mix.mp3";
                FileFunction.CreateNewFile(mixPath);
                runFFmpegRxJava(CommandUtils.getMixCmd(composeFilePath, bgmPath, mixPath, 1.0f, bgmVolume), "音频合成", new OnProgressListener() {
                    @Override
                    public void onFinish() {
                        // Only a finished mix reaches the success screen, and it is passed under
                        // the same "composeFilePath" key as the raw take.
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("obj", readInfo);
                        bundle.putString("composeFilePath", mixPath);
                        gotoActivity(RAReadingSuccessActivity.class, bundle);
                    }
                });
            }
        });
        bgmVolumePop.show();

    }

    /**
     * Default music level, also kept between volume prompts on this screen.
     */
    float bgmVolume = 0.1f;

    /**
     * @param command
     * @param dealType
     * @param onProgressListener
     * @description: ffmpeg操作
     */
    private void runFFmpegRxJava(String command[], String dealType, OnProgressListener onProgressListener) {
        // The dialog and start time are set before subscribing; only onFinish calls the given
        // listener, so a cancel or error shows a message and ends the chain there.
        openProgressDialog(dealType);
        // The subscription is kept in mSubscribers so onDestroy can dispose it if the screen
        // closes mid-run.
        mSubscribers.add(RxFFmpegInvoke.getInstance()
                .runCommandRxJava(command)
                .subscribeWith(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        if (mProgressDialog != null) {
                            mProgressDialog.cancel();
                        }
                        onProgressListener.onFinish();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        if (mProgressDialog != null) {
                            mProgressDialog.setProgress(progress);
                            // progressTime is shown as elapsed processing time through
                            // CommandUtils' microsecond formatter.
                            mProgressDialog.setMessage(dealType + "完成时间：" + CommandUtils.convertUsToTime(progressTime, false));
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (mProgressDialog != null) {
                            mProgressDialog.cancel();
                        }
                        showDialog("已取消");
                    }

                    @Override
                    public void onError(String message) {
                        if (mProgressDialog != null) {
                            mProgressDialog.cancel();
                        }
                        showDialog("出错了 " + "onError：" + message);
                    }
                }));
    }

    /**
     * Holds the dialog of the most recent FFmpeg run; each openProgressDialog replaces the
     * reference.
     */
    private ProgressDialog mProgressDialog;
    private final List<RxFFmpegSubscriber> mSubscribers = new ArrayList<>();

    public void openProgressDialog(String message) {
        // This stamp is what showDialog measures from, so it marks the start of the latest FFmpeg
        // run.
        startTime = System.nanoTime();
        mProgressDialog = CommandUtils.openProgressDialog(this, message + "处理中...");
    }

    /**
     * 弹出提示框
     *
     * @param message
     */
    private void showDialog(String message) {
        // The nanosecond difference is divided by 1000 to give microseconds, e.g. 2,500,000,000 ns
        // becomes 2,500,000 µs for the formatter.
        endTime = System.nanoTime();
        CommandUtils.showDialog(this, message, CommandUtils.convertUsToTime((endTime - startTime) / 1000, false));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing first stops FFmpeg callbacks from reaching the dialogs and the listener chain
        // after the screen is gone.
        for (RxFFmpegSubscriber subscriber : mSubscribers) {
            subscriber.dispose();
        }
        mSubscribers.clear();
        if (playerStandard != null) {
            playerStandard.stop();
            playerStandard = null;
        }
        animStandard = null;
        animRecord = null;
        if (player != null) {
            player.stop();
            isPause = false;
            player = null;
        }

        // Each dialog still showing is dismissed so it is not left attached to a destroyed window.
        if (downloadDialog != null) {
            if (downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }
            downloadDialog = null;
        }

        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }

        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }

    }

    @Override
    public void onBackPressedSupport() {
        // When the video player library reports that it handled the back press, the activity stays
        // open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }



}
