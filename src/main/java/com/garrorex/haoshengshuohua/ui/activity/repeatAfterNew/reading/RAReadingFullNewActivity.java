/*
 * Runs a whole-passage read-along screen where the user plays a model reading from a URL, records
 * a take, plays the take back for comparison and can then mix in downloaded background music
 * before moving to a result screen. The integer STATE (idle, model playing, comparison playing,
 * recording, finished) and the flags recordStart, isSuccess and isClickSuccess decide which button
 * taps take effect. While recording, microphone PCM and a parallel background PCM track are
 * written to temp files under base, mixed chunk by chunk and appended to one mixed PCM file.
 * Finishing a take converts that file to MP3 at composeFilePath with FFmpeg. The background music
 * then goes through download, length matching by concatenation or cutting, and volume-weighted
 * mixing, each FFmpeg step starting from the previous step's onFinish callback.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.reading;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.javaBean.ReadInfoBean;
import com.garrorex.haoshengshuohua.player.AudioPlayer;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Function.PermissionFunction;
import com.garrorex.haoshengshuohua.recorder.Global.Variable;
import com.garrorex.haoshengshuohua.superRecorder.config.Config;
import com.garrorex.haoshengshuohua.superRecorder.record.MixUtil;
import com.garrorex.haoshengshuohua.superRecorder.record.PCMPlayer;
import com.garrorex.haoshengshuohua.superRecorder.record.RecordBgMusicUtil;
import com.garrorex.haoshengshuohua.superRecorder.record.RecorderUtil;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ScreenUtils;
import com.garrorex.haoshengshuohua.utils.SharedPreferencesUtils;
import com.garrorex.haoshengshuohua.utils.SoundPlayUtils;
import com.garrorex.haoshengshuohua.utils.StringUtils;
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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 【跟读】整句跟读
 */
public class RAReadingFullNewActivity extends BaseToolBarActivity {

    @BindView(R.id.image_ra_read_full_fandu)
    ImageView iv_Standard;
    @BindView(R.id.image_ra_read_full_luyin)
    ImageView iv_Record;
    @BindView(R.id.image_ra_read_full_luyintv)
    TextView tv_record;
    @BindView(R.id.btn_ra_read_full_duibi_image)
    ImageView iv_duibi;

    @BindView(R.id.btn_ra_read_full_wancheng)
    TextView btn_success;
    @BindView(R.id.btn_ra_read_full_content)
    TextView tv_content;
    /**
     * Layouts around the model-reading and comparison buttons, looked up by hand in initViews so
     * they can be hidden for categories 176 and 184.
     */
    private LinearLayout btn_ra_read_full_duibi, btn_ra_read_full_fandu;

    private TextView tv_title;

    private AnimationDrawable animStandard;
    private AnimationDrawable animRecord;
    private AnimationDrawable animDuiBi;

    private int STATE = 0;// 0未播放未录制 1正在播放范读 2正在播放对比录音 3正在录制 4播放结束，等待下一步操作
    /**
     * Set by startVoiceRecord and cleared by finishVoiceRecord, case 3 of luyinOnClick and
     * initRecordState; the recorder callback checks it so the automatic finish fires once, and
     * playback taps are refused or end the recording while it is set.
     */
    private boolean recordStart;// 录音状态启动
    /**
     * Whole seconds since recordStartTime, refreshed on the UI thread by each recorder callback; 2
     * or more enables the finish button, and reaching duration * 3 ends the take.
     */
    private int recordTime;// 录制时间
    /**
     * Copy of recordTime taken at the moment a take ends.
     */
    private int actualRecordTime;


    private long recordStartTime;
    private boolean isPause;
    private ReadInfoBean readInfo;
    /**
     * One player shared by model-reading and comparison playback; each button discards it when
     * STATE belongs to the other button, so the end-of-play handler that resets STATE matches the
     * button in use.
     */
    private AudioPlayer playerStandard;
    private String voicePath;

    AlertDialog dialog;
    /**
     * True once a take has been finished; required for comparison playback and chooses state 4
     * instead of 0 when any playback stops.
     */
    private boolean isSuccess = false;
    private String musicPath;
    private int duration;
    private int mGrade;
    private float mFontSize;
    private String composeFilePath;
    /**
     * Becomes true after two seconds of recording; it lets the finish button act and lets the
     * model-reading button stop a recording.
     */
    private boolean isClickSuccess = false;

    private EasyPopup popup;


    private String pcmTempPath;


    String mixPath;
    private ProgressDialog mProgressDialog;
    /**
     * FFmpeg jobs started through runFFmpegRxJava, kept so onDestroy can dispose each one.
     */
    private final List<RxFFmpegSubscriber> mSubscribers = new ArrayList<>();
    /**
     * Scratch MP3 files for the concat and cut steps; held in fields because the nested onFinish
     * callbacks read them after the method that created them has returned.
     */
    String tempPath, tempPath1;
    /**
     * Nanosecond timestamps around an FFmpeg job; showDialog turns their difference into elapsed
     * time.
     */
    private long startTime;
    private long endTime;
    private ProgressDialog downloadDialog;
    protected ProgressDialog decodeDialog;
    private String base;
    /**
     * Request code and permission list used only by verifyStoragePermissions; the list holds
     * microphone access alone.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Inflates the custom toolbar and wires its font button to a FontResizePop that reads the
     * saved grade under fontGradeFull.
     */
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_follow_read, toolbar);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("整句跟读");
        btn_font = (ImageButton) toolbar.findViewById(R.id.btn_font);
        btn_font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FontResizePop(RAReadingFullNewActivity.this, new FontResizePop.OnFontListener() {
                    @Override
                    public void onFontChange(float fontSize, int grade) {
                        // Logs the previous size and grade, which the next two lines overwrite
                        // with the pending choice.
                        LogUtil.e("---->  " + mFontSize + "  " + mGrade);
                        mFontSize = fontSize;
                        mGrade = grade;
                    }

                    // Only a save applies the pending size to the text and persists size and
                    // grade; initViews restores them on a later launch when the saved grade is not
                    // 0.
                    @Override
                    public void onFontSave() {
                        tv_content.setTextSize(mFontSize);
                        SharedPreferencesUtils.put(mContext, "fontGradeFull", mGrade);
                        SharedPreferencesUtils.put(mContext, "fontSizeFull", mFontSize);
                    }
                }, "fontGradeFull").show();

            }
        });
    }

    /**
     * Receives AndPermission results for the request made in checkRecordPermission.
     */
    private RecordPermissionListener mListener = new RecordPermissionListener();

    private Thread threadPlay;

    /**
     * Without the obj extra there is nothing to read, so the screen closes before any layout work;
     * ButterKnife.bind must run before initViews, which uses bound views such as tv_content,
     * tv_record and iv_duibi.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readInfo = getIntent().getParcelableExtra("obj");
        if (readInfo == null) {
            finish();
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_ra_read_full);
        SoundPlayUtils.init(this);
        ButterKnife.bind(this);
        initViews();
        verifyStoragePermissions(this);
    }

    /**
     * Checks the microphone permission and, if it is not granted, asks for it with request code 1;
     * any exception is printed and the method returns normally.
     */
    public static void verifyStoragePermissions(Activity activity) {
        try {
            //检测是否有录音权限
            int permission = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.RECORD_AUDIO);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有录音权限，去申请，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ImageButton btn_font;

    /**
     * Builds and shows the font tip popup below the toolbar, closed by tapping its icon or by a
     * timer.
     */
    void showPopup(View view) {


        popup = EasyPopup.create()
                .setContentView(RAReadingFullNewActivity.this, R.layout.pop_font_tip1)
                .setFocusAndOutsideEnable(false)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        View view1 = view.findViewById(R.id.iv_font);
                        view1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popup.dismiss();
                            }
                        });
                    }
                })
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Every dismissal, by tap or by the timer, stores false under isPopFull,
                        // and onAttachedToWindow only shows the tip while that value is true.
                        SharedPreferencesUtils.put(mContext, "isPopFull", false);

                    }
                })
                .apply();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Anchored to the top right; with the button at screen y 80, a popup height of 120 and a
        // status bar of 50, the popup's y offset is 80 + 120 + 50 = 250.
        popup.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 0, location[1] + popup.getHeight() + ScreenUtils.getStatusHeight(RAReadingFullNewActivity.this));
        // Closes the tip after 3000 ms unless it has already been dismissed.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
            }
        }, 3000);
    }

    /**
     * Shows the font tip once the window is attached; isPopFull defaults to true, so the tip
     * appears until a dismissal stores false.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        boolean isPop = (boolean) SharedPreferencesUtils.get(mContext, "isPopFull", true);
        if (isPop) {

            showPopup(btn_font);
        }
    }


    /**
     * Volume passed to appendMusic for each chunk written to the background PCM track during
     * recording.
     */
    private float currVolume = 0.1f;

    /**
     * Sets up views, animations, per-item folders and file paths, then resets the recording state.
     */
    private void initViews() {

        btn_ra_read_full_fandu = findViewById(R.id.btn_ra_read_full_fandu);
        btn_ra_read_full_duibi = findViewById(R.id.btn_ra_read_full_duibi);
        // Category 176 hides the title and the model and comparison buttons; the finish label also
        // differs for this category in initRecordState.
        if (TextUtils.equals(PreferenceManager.CATEGORY_ID, "176")) {//隐藏范读和对比
            tv_title.setText("");
            btn_ra_read_full_fandu.setVisibility(View.GONE);
            btn_ra_read_full_duibi.setVisibility(View.GONE);
        }
        // mPrimePlaySize, twice the player's buffer size, is the number of bytes playDuiBi writes
        // per loop pass.
        pcmPlayer = new PCMPlayer(0, 0, 0);
        mPrimePlaySize = pcmPlayer.getBufferSize() * 2;
        // A saved grade of 0 means no size was ever saved, so the layout's default text size
        // stays.
        int grade = (int) SharedPreferencesUtils.get(mContext, "fontGradeFull", 0);
        if (grade != 0) {
            float span = (float) SharedPreferencesUtils.get(mContext, "fontSizeFull", 0.0f);
            tv_content.setTextSize(span);

        }
        STATE = 0;

        tv_content.setText(readInfo.getArticle());

        animStandard = (AnimationDrawable) getResources().getDrawable(
                R.drawable.anim_bofang);
        iv_Standard.setBackground(animStandard);

        animRecord = (AnimationDrawable) getResources().getDrawable(
                R.drawable.anim_huatong);
        iv_Record.setBackground(animRecord);

        animDuiBi = (AnimationDrawable) getResources().getDrawable(
                R.drawable.anim_duibi);

        recordTime = 0;

        // Each item gets its own folder from the filtered sound title plus the item id; background
        // music and composed audio go into subfolders of it.
        voicePath = Variable.StorageDirectoryPath + StringUtils.stringFilter(readInfo.getSound_title()) + readInfo.getId();
        FileFunction.CreateDirectory(voicePath);

        musicPath = voicePath + "/背景音/";
        FileFunction.CreateDirectory(musicPath);
        // base holds the temp mic, background and mixed PCM files used while recording.
        base = Environment.getExternalStorageDirectory().getPath() + "/声音教练";
        FileFunction.CreateDirectory(base);

        String mp3Path = voicePath + "/合成/mp3/";
        FileFunction.CreateDirectory(mp3Path);

        String pcmPath = voicePath + "/合成/pcm/";
        FileFunction.CreateDirectory(pcmPath);
        // The names are fixed, so every new take overwrites the same 0.mp3.
        composeFilePath = mp3Path + "0.mp3";

        pcmTempPath = pcmPath + "0.pcm";
        LogUtil.i("合成mp3路径", "--->" + composeFilePath);
        LogUtil.i("合成pcm路径", "--->" + pcmTempPath);

        // The value, in seconds, caps recording at three times its length: 20 gives a 60-second
        // limit. An empty or non-numeric duration gives 0, which sets no cap.
        duration = StringUtils.stringToInt(readInfo.getSound_duration());
        // initRecordState deletes files under base and at composeFilePath, so it has to run after
        // both paths are set.
        initRecordState();

        // Category 184 uses a fixed larger text size, replacing any saved size applied above, and
        // hides the model and comparison buttons.
        if (TextUtils.equals(PreferenceManager.CATEGORY_ID, "184")) {
            tv_content.setTextSize(22.559982F);

            btn_ra_read_full_fandu.setVisibility(View.GONE);
            btn_ra_read_full_duibi.setVisibility(View.GONE);
        }
    }

    /**
     * Pauses playback and stops the animations when the screen leaves the foreground, and stops
     * the recorder if a take is running.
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
        // isPause ends up true when the app as a whole is still in the foreground, false when it
        // has gone to the background.
        if (!AppUtils.isAppForeground()) {
            isPause = false;
        } else {
            isPause = true;
        }
        if (recordStart) {
            stopVoiceRecord();
        }
        JCVideoPlayer.releaseAllVideos();
    }


    /**
     * Toggles model-reading playback, replacing the shared player if it was last used for
     * comparison.
     */
    @OnClick({R.id.image_ra_read_full_fandu})
    public void fanduOnClick(View view) {
        // In the first two seconds of a take the tap is ignored; after that it stops the recorder
        // before playing.
        if (recordStart && !isClickSuccess) {
            return;
        }
        if (recordStart) {
            stopVoiceRecord();
        }
        LogUtil.i("state", "state" + STATE);

        if (STATE != 1) {
            if (playerStandard != null) {
                playerStandard.stop();
                playerStandard = null;
                notifyDuiBiAnim(false);
            }
        }
        if (playerStandard == null) {
            // A message with what 0 ends model playback: STATE returns to 4 or 0 and the animation
            // stops; the handler returns false, so the message is not consumed.
            playerStandard = new AudioPlayer(mContext, new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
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
        // Not playing starts the URL and sets STATE to 1; a tap while playing pauses it and
        // returns STATE to 4 or 0.
        if (!playerStandard.isPlaying()) {
            STATE = 1;
            playerStandard.playUrl(readInfo.getSound_url());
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
     * Starts or stops the model-reading animation; stopping also rewinds it to frame 0, and a call
     * that would not change the running state does nothing.
     */
    private void notifyStandardAnim(boolean isPlay) {

        if (isPlay) {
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
     * Loop flag for playDuiBi's PCM thread; cleared by the loop, by duibiOnClick when pausing and
     * by stop().
     */
    private boolean isPlaying = false;

    /**
     * Toggles playback of the composed MP3, only after a finished take and while not recording.
     */
    @OnClick({R.id.btn_ra_read_full_duibi})
    public void duibiOnClick(View view) {
        if (recordStart || !isSuccess) {
            return;
        }
        LogUtil.i("state", "state" + STATE);
        // The animation drawable is set again on each tap because notifyDuiBiAnim(false) replaces
        // the background with a static image.
        iv_duibi.setBackground(animDuiBi);

        if (STATE != 2) {
            if (playerStandard != null) {
                playerStandard.stop();
                playerStandard = null;
                notifyStandardAnim(false);
            }
        }
        if (playerStandard == null) {
            // Ends comparison playback on a what-0 message in the same way as the model player's
            // handler, but for STATE 2.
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
            SoundPlayUtils.play(1);
            STATE = 2;
            // Plays the MP3 that decodeMp3 produced from the mixed PCM.
            playerStandard.playUrl(composeFilePath);
            notifyDuiBiAnim(true);
        } else {
            // Also clears isPlaying so a PCM loop started by playDuiBi ends.
            isPlaying = false;
            if (isSuccess) {
                STATE = 4;
            } else {
                STATE = 0;
            }
            notifyDuiBiAnim(false);
            playerStandard.pause();
        }

    }

    /**
     * Streams data to pcmPlayer on a new thread in chunks of mPrimePlaySize, starting at
     * mPlayOffset; with 20000 bytes of data and 8192-byte chunks it writes three times before the
     * loop ends.
     */
    private void playDuiBi() {
        isPlaying = true;
        // isPlaying is the only exit from this loop. It is cleared by the loop itself once the
        // offset reaches the end of data (the UI thread then rewinds the offset), or by stop().
        threadPlay = new Thread(new Runnable() {//创建线程，实时播放

            @Override
            public void run() {
                while (isPlaying) {
                    pcmPlayer.write(data, mPlayOffset, mPrimePlaySize);//循环将data中的音频数据写入播放器
                    mPlayOffset += mPrimePlaySize;
                    if (mPlayOffset >= data.length) {
                        isPlaying = false;
                    }
                    // The UI-thread post rewinds mPlayOffset to 0 and stops the comparison
                    // animation, so the next run starts from the beginning.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (mPlayOffset >= data.length) {//播完自动停止
                                isPlaying = false;
                                mPlayOffset = 0;

                                notifyDuiBiAnim(false);
                            }
                        }
                    });
                }
            }
        });
        threadPlay.start();
    }

    /**
     * PCM bytes for playDuiBi to stream, together with the player, the current offset and the
     * chunk size.
     */
    private byte[] data = null;
    private PCMPlayer pcmPlayer;
    private int mPlayOffset;//已经播放的进度（单位：bytes）
    private int mPrimePlaySize;


    /**
     * 根据文件path返回byte[]数组
     */
    public byte[] readSDFile(String path) {

        // Reads a whole file into an array sized from its length; a length of -1 or 0 closes the
        // screen with a toast and returns an empty array, and other I/O errors are printed while
        // the buffer is returned as it stands.
        byte[] buffer = {};  //返回buffer
        try {
            int fileLength = (int) getFileLength(path);
            if (fileLength == -1 || fileLength == 0) {
                //进入这里说明对象为空或对象文件为空
                finish();
                ToastUtils.showShort("暂无录音文件！");
                return new byte[]{};
            }
            buffer = new byte[fileLength];  //定义长度
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            FileInputStream fis = new FileInputStream(path);
            try {
                fis.read(buffer); // 读取
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * Delegates to FileUtils; startVoiceRecord uses it to find where the newest chunk begins in
     * each temp file.
     */
    public long getFileLength(String path) throws IOException {
        return FileUtils.getFileLength(path);
    }

    /**
     * Same start and rewind logic as notifyStandardAnim, but on stop it also puts back the active
     * or inactive comparison image depending on isSuccess.
     */
    private void notifyDuiBiAnim(boolean isPlay) {

        if (isPlay) {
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
     * Acts on the button's current label: the finish labels set by initRecordState end the take,
     * and the label set by recordSuccessState starts the background music step.
     */
    @OnClick({R.id.btn_ra_read_full_wancheng})
    public void successOnClick(View view) {
        if (isClickSuccess) {
            if (btn_success.getText().equals("完成跟读") | btn_success.getText().equals("完成试音")) {
                finishVoiceRecord();
            } else if (btn_success.getText().equals("合成录音")) {
                processMusic();
            }
        } else {
            // Before two seconds of recording the tap is silent while a take is running or
            // finished, and prompts the user to record only when idle.
            if (recordStart || isSuccess) {
                return;
            }
            com.garrorex.haoshengshuohua.utils.ToastUtils.showShort(this, "请先录制作品");
        }
    }

    /**
     * Chooses the action from STATE: a confirm dialog to stop playback, stopping a take, a confirm
     * dialog to re-record, or starting a new take.
     */
    @OnClick({R.id.image_ra_read_full_luyin})
    public void luyinOnClick(View view) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("提示");
        switch (STATE) {
            // Confirming only stops model playback and returns STATE to 4 or 0; recording starts
            // on the next tap.
            case 1:
                alertBuilder.setMessage("正在播放范读，是否关闭范读开始录制？");
                alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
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
                alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertBuilder.show();
                break;
            case 2:
                alertBuilder.setMessage("正在播放对比录音，是否关闭对比开始录制？");
                alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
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
                alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertBuilder.show();
                break;
            // Runs the same steps as finishVoiceRecord: clear recordStart, keep the time, stop the
            // recorder, show success and convert the mixed PCM to MP3.
            case 3:
                recordStart = false;
                actualRecordTime = recordTime;
                stopVoiceRecord();
                recordSuccessState();
                decodeMp3(composeFilePath, base + Config.mixPCM);
                break;
            // Confirming re-recording removes the old take's files and returns every flag and
            // label to the idle state.
            case 4:
                alertBuilder.setMessage("是否重新录制？");
                alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 重置录制状态并删除临时文件
                        initRecordState();
                        deleteTempFiles();
                    }
                });
                alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertBuilder.show();
                break;
            // STATE 0 starts a new take after the permission check.
            default:
                checkRecordPermission();
                break;
        }
    }

    /**
     * Starts recording at once when PermissionFunction reports the permission; otherwise asks
     * AndPermission for microphone and storage access and lets mListener start recording on
     * success.
     */
    private void checkRecordPermission() {
        isPause = false;

        if (!PermissionFunction.checkRecordPermission()) {
            // Request code 0 must match the case handled in RecordPermissionListener.
            AndPermission.with(this).requestCode(0 /* 这边定义请求码 */)
                    .permission(Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(mListener)
                    .send();
        } else {
            startVoiceRecord();
        }
    }

    /**
     * Drives the microphone animation from recordStart.
     */
    private void notifyRecordUI() {
        notifyRecorddAnim(recordStart);

    }

    /**
     * Same start and rewind logic as the other animation helpers, for the microphone icon.
     */
    private void notifyRecorddAnim(boolean isRecording) {
        if (isRecording) {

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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only hands the result to the base class: AndPermission calls mListener from its own
        // request (code 0); code 1 from verifyStoragePermissions arrives here and goes no further.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Handles only request code 0: success starts recording, failure shows the permission notice
     * for recording.
     */
    private class RecordPermissionListener implements PermissionListener {

        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            switch (requestCode) {
                case 0: {
                    startVoiceRecord();
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            switch (requestCode) {
                case 0: {
                    PermissionFunction.ShowCheckPermissionNotice("录音");
                }
            }
        }

    }

    /**
     * Sets the recording state, starts the animation and starts RecorderUtil writing microphone
     * PCM to temp_mic.pcm; each volume callback adds one matching chunk to every track.
     */
    private void startVoiceRecord() {
        recordStart = true;
        STATE = 3;
        recordStartTime = System.currentTimeMillis();

        notifyRecordUI();
        // With no headset plugged in, this flag makes micVolume 0 in the callback below.
        RecorderUtil.getInstance().setReallyRecord(true);
        RecorderUtil.getInstance().startRecording(base + "/temp_mic.pcm", true, new RecorderUtil.OnVolumeChangeListener() {
            @Override
            public void onVolumeChanged(int readSize, double volume) {
                // Appends a fresh buffer of readSize bytes at currVolume so the background track
                // grows in step with the microphone file.
                RecordBgMusicUtil.getInstance().appendMusic(base + "/temp_bg_music.pcm", new byte[readSize], currVolume, true);

                try {
                    int micVolume = -1;
                    if (!Config.isHeadsetIn && RecorderUtil.getInstance().isReallyRecord()) {
                        micVolume = 0;
                    }
                    // Reads the newest readSize bytes of each temp file, starting at its length
                    // minus readSize; with a 10240-byte file and readSize 2048 the read starts at
                    // offset 8192.
                    byte[][] inputs = new byte[][]{
                            RecordBgMusicUtil.getInstance().readSDFile(base + "/temp_bg_music.pcm", getFileLength(base + "/temp_bg_music.pcm") - readSize, readSize, micVolume),
                            RecordBgMusicUtil.getInstance().readSDFile(base + "/temp_mic.pcm", getFileLength(base + "/temp_mic.pcm") - readSize, readSize, -1),
                    };
                    // Mixes the two chunks into one chunk, which is appended to the mixed PCM file
                    // below.
                    byte[] mixedData = MixUtil.getInstance().mixAddAudioBytes(inputs);
                    RAReadingFullNewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Timing and UI work is posted to the main thread because the callback
                            // runs on the recorder's side.
                            long timeMillis = System.currentTimeMillis();
                            recordTime = (int) ((timeMillis - recordStartTime) / 1000);
                            tv_record.setText(DateUtil.getMyTime(timeMillis - recordStartTime));
                            // With a duration of 20 the take ends at 60 seconds; the recordStart
                            // check keeps posts already queued from finishing it a second time.
                            if (recordStart && duration > 0 && recordTime >= duration * 3) {
                                finishVoiceRecord();
                            }
                            if (recordTime >= 2) {
                                isClickSuccess = true;
                            }
                        }
                    });
                    RecordBgMusicUtil.getInstance().writeAudioDataToFile(base + Config.mixPCM, mixedData, true);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Stops RecorderUtil only; flags, STATE and UI are left to the callers.
     */
    private void stopVoiceRecord() {
        RecorderUtil.getInstance().stopRecording();
    }

    /**
     * recordStart is cleared first so queued UI posts from the recorder callback cannot call this
     * again, then the recorder stops, the success UI shows and the mixed PCM is converted to MP3
     * at composeFilePath.
     */
    private void finishVoiceRecord() {
        recordStart = false;
        actualRecordTime = recordTime;
        stopVoiceRecord();
        recordSuccessState();
        decodeMp3(composeFilePath, base + Config.mixPCM);
    }


    /**
     * Deletes the three temp PCM files and the composed MP3, then returns labels, images, flags
     * and STATE to idle; used at setup, on re-record and after a failed or cancelled conversion.
     */
    private void initRecordState() {
        FileFunction.DeleteFile(base + "/temp_mic.pcm");
        FileFunction.DeleteFile(base + "/temp_bg_music.pcm");
        FileFunction.DeleteFile(base + Config.mixPCM);
        FileFunction.DeleteFile(composeFilePath);
        recordStart = false;
        tv_record.setText("录音");
        btn_success.setBackgroundColor(Color.parseColor("#999999"));
        if (TextUtils.equals(PreferenceManager.CATEGORY_ID, "176")) {
            btn_success.setText("完成试音");
        } else {
            btn_success.setText("完成跟读");
        }
        iv_duibi.setBackgroundResource(R.mipmap.bg_duibi_false);
        iv_Record.setBackground(animRecord);
        isClickSuccess = false;
        isSuccess = false;
        STATE = 0;
        notifyRecorddAnim(false);
    }

    /**
     * Switches to the finished state: STATE 4, isSuccess true, the compose label on the finish
     * button and the comparison button enabled; called after recordStart is cleared, so the
     * microphone animation stops.
     */
    private void recordSuccessState() {

        notifyRecorddAnim(recordStart);
        STATE = 4;
        isSuccess = true;
        btn_success.setText("合成录音");
        iv_duibi.setBackgroundResource(R.mipmap.bg_duibi);
        iv_Record.setBackgroundResource(R.mipmap.bg_record_success);
        btn_success.setBackgroundColor(Color.parseColor("#007be3"));

    }


    /**
     * Without a music URL the composed MP3 goes straight to the result screen; otherwise the user
     * chooses whether to add background music.
     */
    private void processMusic() {

        // An empty URL and the literal text null are both treated as no music.
        if (TextUtils.isEmpty(readInfo.getMusic_url()) || "null".equals(readInfo.getMusic_url())) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("obj", readInfo);
            bundle.putString("composeFilePath", composeFilePath);
            gotoActivity(RAReadingSuccessActivity.class, bundle);
            finish();
            return;
        }
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setMessage("是否添加背景音乐？");

        alertBuilder.setPositiveButton("添加", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 添加背景音乐
                downLoadBgm();
                dialog.dismiss();
            }
        });
        alertBuilder.setNegativeButton("不添加", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("obj", readInfo);
                bundle.putString("composeFilePath", composeFilePath);
                gotoActivity(RAReadingSuccessActivity.class, bundle);
                dialog.dismiss();
                finish();
            }
        });

        dialog = alertBuilder.create();
        dialog.show();
    }

    /**
     * Downloads the music into musicPath as music.mp3, showing a spinner while it runs, then
     * matches its length to the take.
     */
    private void downLoadBgm() {
        final String bgmPath = musicPath + "music.mp3";

        //正在下载的ProgressDialog初始设置
        downloadDialog = new ProgressDialog(this);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//转动状态
        downloadDialog.setMessage("背景音下载中...");

        // The spinner is shown in onStart and dismissed on success or error; only success moves on
        // to gotoNext.
        HttpUtils.okGet(readInfo.getMusic_url(), new FileCallback(musicPath, "music.mp3") {
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                if (downloadDialog != null && !downloadDialog.isShowing()) {
                    downloadDialog.show();
                }
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }
                com.garrorex.haoshengshuohua.utils.ToastUtils.showShort(mContext, "下载出错");
            }

            @Override
            public void onSuccess(Response<File> response) {
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }
                com.garrorex.haoshengshuohua.utils.ToastUtils.showShort(mContext, "下载完成");
                gotoNext(bgmPath);
            }
        });
    }

    /**
     * Closes the conversion dialog if it is showing.
     */
    protected void dismissProgressDialog() {
        if (decodeDialog != null && decodeDialog.isShowing()) {
            decodeDialog.dismiss();
        }
    }

    /**
     * Reuses one horizontal progress dialog from 0 to 100, not cancelable by back or outside taps;
     * its button stops the running FFmpeg command.
     */
    private void showDecodeDialog(String title) {
        if (decodeDialog == null) {
            decodeDialog = new ProgressDialog(this);
        }
        decodeDialog.setTitle(title);
        decodeDialog.setMessage(title);
        decodeDialog.setButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RxFFmpegInvoke.getInstance().exit();
            }
        });
        decodeDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        decodeDialog.setProgressNumberFormat("");
        decodeDialog.setCancelable(false);
        decodeDialog.setMax(100);
        decodeDialog.show();
    }

    /**
     * Builds the command from pcmPath to mp3Path, so the mixed PCM of the take is encoded into the
     * MP3 at composeFilePath.
     */
    public void decodeMp3(String mp3Path, String pcmPath) {
        String title = "背景音乐解码中，请耐心等待……";
        showDecodeDialog(title);
        String[] commands = CommandUtils.getPcm2Mp3Cmd(pcmPath, mp3Path);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        if (decodeDialog != null) {
                            decodeDialog.cancel();
                        }
                        showDecodeDialog("处理成功");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        if (decodeDialog != null) {
                            decodeDialog.setProgress(progress);
                            decodeDialog.setMessage("解码完成时间:" + CommandUtils.convertUsToTime(progressTime, false));
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (decodeDialog != null) {
                            decodeDialog.cancel();
                        }
                        showDecodeDialog("已取消");
                        dismissProgressDialog();
                        com.garrorex.haoshengshuohua.utils.ToastUtils.showShort(mContext, "已取消");
                        // A cancelled or failed conversion leaves no usable MP3, so the take is
                        // reset to idle.
                        initRecordState();
                    }

                    @Override
                    public void onError(String message) {
                        if (decodeDialog != null) {
                            decodeDialog.cancel();
                        }
                        showDecodeDialog("出错了 onError：" + message);
                        dismissProgressDialog();
                        com.garrorex.haoshengshuohua.utils.ToastUtils.showShort(mContext, "出错了 onError：" + message);
                        initRecordState();
                    }
                });
    }

    /**
     * Lengths in seconds of the downloaded music and the composed take, compared in gotoNext.
     */
    int musicSecond;
    int mp3Second;
    /**
     * Makes the music as long as the take, overwriting bgmPath with the result, then asks for the
     * mix volume.
     */
    private void gotoNext(final String bgmPath) {

        musicSecond = DateUtil.getSecondtime( bgmPath );
        mp3Second = DateUtil.getSecondtime( composeFilePath );
        // A longer take repeats the music and cuts it to size: a 50-second take and 20-second
        // music give 50 / 20 + 1 = 3 copies, 60 seconds joined, then cut to 50.
        if (mp3Second > musicSecond) {
            int times = mp3Second/musicSecond + 1;
            List<String> bgmList = new ArrayList<>();
            for (int i = 0; i < times; i++) {
                bgmList.add(bgmPath);
            }

            tempPath = AudioFileUtils.createMP3FileInBox();
            String[] concatCmd = CommandUtils.getConcatCmd(bgmList.toArray(new String[bgmList.size()]), tempPath);
            runFFmpegRxJava(concatCmd, "背景音乐处理", new OnProgressListener() {
                @Override
                public void onFinish() {
                    tempPath1 = AudioFileUtils.createMP3FileInBox();
                    // The cut runs only after the concat finishes, since it reads tempPath, which
                    // the concat writes.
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
            // Longer music is cut from second 0 to the take's length.
            String[] cutCmd = CommandUtils.getCutCmd(bgmPath, tempPath = AudioFileUtils.createMP3FileInBox(), 0, mp3Second);
            runFFmpegRxJava(cutCmd, "背景音乐处理", new OnProgressListener() {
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
     * Asks for a volume level, then mixes the take and the music into mix.mp3 and opens the result
     * screen with that file.
     */
    private void showBgmVolumePop(final String bgmPath) {
        new BgmVolumePop(this, new BgmVolumePop.OnBgmMixVolumeListener() {
            @Override
            public void bgmMixVolume(int volumeLevel) {

                // Levels 1, 2 and 3 map to 0.1, 0.5 and 0.8; any other level keeps the previous
                // bgmVolume, which starts at 0.1.
                switch (volumeLevel) {
                    case 1://低
                        bgmVolume = 0.1f;
                        break;
                    case 2://中
                        bgmVolume = 0.5f;
                        break;
                    case 3://高
                        bgmVolume = 0.8f;
                        break;
                }
                mixPath = voicePath + "/mix.mp3";
                FileFunction.CreateNewFile(mixPath);
                // The take is passed with weight 1 and the music with bgmVolume.
                String[] mixCmd = CommandUtils.getMixCmd(composeFilePath, bgmPath, mixPath, 1, bgmVolume);
                runFFmpegRxJava(mixCmd, "音频合成", new OnProgressListener() {
                    @Override
                    public void onFinish() {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("obj", readInfo);
                        bundle.putString("composeFilePath", mixPath);
                        gotoActivity(RAReadingSuccessActivity.class, bundle);
                    }
                });
            }
        }).show();

    }

    float bgmVolume = 0.1f;


    /**
     * Runs one FFmpeg command with a progress dialog and keeps its subscriber for disposal in
     * onDestroy; only success calls the listener, while cancel and error show a dialog with the
     * elapsed time.
     */
    private void runFFmpegRxJava(String[] commands, String msg, OnProgressListener onProgressListener) { //异步方式实现
        openProgressDialog(msg);
        mSubscribers.add(RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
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
                            mProgressDialog.setMessage(msg + "完成时间：" + CommandUtils.convertUsToTime(progressTime, false));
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
                        showDialog("出错了 onError：" + message);
                    }
                }));
    }


    /**
     * Records the start time that showDialog measures from and opens the shared progress dialog.
     */
    public void openProgressDialog(String msg) {
        startTime = System.nanoTime();
        mProgressDialog = CommandUtils.openProgressDialog(this, msg + "处理中...");
    }

    /**
     * Converts elapsed nanoseconds to microseconds for convertUsToTime: 2,500,000,000 ns gives
     * 2,500,000 µs.
     */
    private void showDialog(String msg) {
        endTime = System.nanoTime();
        long timeUs = (endTime - startTime) / 1000;
        String time = CommandUtils.convertUsToTime(timeUs, false);
        CommandUtils.showDialog(this, msg, time);
    }

    /**
     * Disposes FFmpeg jobs, stops playback, closes dialogs, ends the PCM thread, deletes temp PCM
     * files and releases the sound and PCM players.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        isPause = false;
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
        stop();
        deleteTempFiles();
        SoundPlayUtils.release();
        if (pcmPlayer != null) {
            pcmPlayer.release();
        }
    }

    /**
     * Clears isPlaying so the playDuiBi loop exits, and interrupts the thread if it is still
     * alive.
     */
    private void stop() {
        if (threadPlay != null && threadPlay.isAlive() && !threadPlay.isInterrupted()) {
            {
                isPlaying = false;
                threadPlay.interrupt();
            }
        }
    }

    /**
     * 删除录制音频文件
     */
    private void deleteTempFiles() {
        // Removes only the temp PCM files under base; the composed MP3 at composeFilePath stays,
        // unlike in initRecordState.
        File file = new File(base + "/temp_mic.pcm");
        if (file.exists()) {
            file.delete();
        }
        deleteTempBgFile();

        File mixPCM = new File(base + Config.mixPCM);
        if (mixPCM.exists()) {
            mixPCM.delete();
        }
    }

    /**
     * Deletes the background PCM track if it exists.
     */
    private void deleteTempBgFile() {
        File file = new File(base + "/temp_bg_music.pcm");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 返回时停止播放并删除临时文件
     */
    @Override
    public void onBackPressedSupport() {
        // A video player that handles the back press takes priority, and nothing else runs.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        stop();
        deleteTempFiles();
        SoundPlayUtils.release();
        super.onBackPressedSupport();
    }

}
