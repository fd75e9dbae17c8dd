/*
 * Records a short video from the front or back camera, optionally over a background track picked
 * from a horizontal template carousel, and then passes the video file to BlessVideoUploadActivity.
 * With type 0, a template list is fetched from the server. The centred template's audio is
 * downloaded into a lyric folder, previewed with scrolling lyrics, and replayed from the start
 * when recording begins. Pressing the record button shows a four-second countdown dialog; after
 * it, initRecord hands the unlocked camera to a MediaRecorder and MyTimer runs for the track's
 * duration or thirty seconds. Finishing, or pressing again, stops the recorder, releases the
 * camera and, for an .m4a or .aac track, muxes the track into a new MP4 before upload. A video
 * picked from the gallery skips recording and goes straight to upload.
 */
package com.garrorex.haoshengshuohua.ui.activity.bless;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.LipBean;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.ui.adapter.LipAdapter;
import com.garrorex.haoshengshuohua.utils.CameraUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.SystemUtils;
import com.garrorex.haoshengshuohua.utils.UriUtils;
import com.garrorex.haoshengshuohua.utils.VideoUtils;
import com.garrorex.haoshengshuohua.widget.lip.CenterLayoutManager;
import com.garrorex.haoshengshuohua.widget.lip.CircleProgressBar;
import com.garrorex.haoshengshuohua.widget.lrc.LrcView;
import com.garrorex.haoshengshuohua.widget.view.CountDownView;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BlessVideoRecordActivity extends BaseActivity {
    private static final String TAG = "BlessVideoRecord";
    /**
     * Path of the file the current MediaRecorder writes to. It is set in setConfigRecord and set
     * to null when stop throws, so stopRecording then sends nothing to upload.
     */
    private String currentVideoFilePath;
    /**
     * Path of the finished recording, copied only after a stop that left currentVideoFilePath set;
     * combineAudioAndAudio prefers it when it is not empty.
     */
    private String saveVideoPath = "";
    /**
     * 1 selects the front camera and 2 the back one, as toggled in onViewClicked. initRecord
     * reopens whichever camera this names, and setConfigRecord picks the orientation hint from it.
     */
    private int cameraPosition = 1;
    /**
     * 1 for portrait and 2 for landscape, refreshed by readScreenDirection just before each
     * recording.
     */
    private int screenDirection = 1;
    /**
     * Screen size in pixels, read in initSurfaceHolder and passed to CameraUtil to choose a
     * preview size.
     */
    private int width;
    private int height;
    private Camera mCamera;
    private MediaRecorder mediaRecorder;
    /**
     * True only between a successful MediaRecorder.start in initRecord and the finally block of
     * stopRecord; the record button listeners use it to choose between starting and stopping.
     */
    private boolean isRecording = false;
    private boolean isPause;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.record_surfaceView)
    SurfaceView mRecordSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    @BindView(R.id.tv_switch)
    TextView mIvSwitchCamera;
    private MyTimer mMyTimer;
    private CountDownTimer mCountDownTimer;
    /**
     * Recording length in milliseconds for MyTimer. It is 30000 by default and in recordNoVoice,
     * and countDown replaces it with the track's duration when a player with a non-zero duration
     * exists.
     */
    private long TIME = 30 * 1000;
    private final long INTERVAL = 1 * 1000;
    private ProgressDialog dialog;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_photo)
    TextView mTvPhoto;
    @BindView(R.id.tv_video_library)
    TextView mTvVideoLibrary;
    private String mWorks_id;
    public static final int CONTROL_CODE = 1;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private LinearSnapHelper linearSnapHelper;
    private int itemWidth;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Carousel entries. The parsed server list replaces this list wholesale, and fillItemBlank
     * then pads it with blank entries.
     */
    private List<LipBean> data = new ArrayList<>();
    private LipAdapter mAdapter;
    /**
     * Number of carousel slots across the screen; calculateItemWidth divides the screen width by
     * it.
     */
    private static final int MAX_ITEM_COUNT = 5;
    /**
     * On a recorder error the recorder is reset; isRecording is not changed here, so stopRecord
     * still goes through its stop, reset and release path.
     */
    private MediaRecorder.OnErrorListener OnErrorListener = new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
            if (mr != null) {
                try {
                    mr.reset();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Taken from the launching intent: 0 loads the template list from the server, and any other
     * value goes straight to recording without music.
     */
    private int type = 0;
    @BindView(R.id.record_bg)
    FrameLayout mRecordBg;
    @BindView(R.id.lrcView)
    LrcView mLrcView;
    /**
     * Template centred in the carousel. It is set to null while dragging, and combineAudioAndAudio
     * then uploads the raw video without music.
     */
    private LipBean currentPasterForm;
    @BindView(R.id.download_progress)
    CircleProgressBar mDownloadProgress;
    private String base;
    /**
     * Local copy of the template's audio, named after the last path segment of its URL; muxing
     * happens only when this file exists.
     */
    private File mp3File;
    private MediaPlayer mediaPlayer;
    @BindView(R.id.layout)
    FrameLayout mLayout;
    @BindView(R.id.layout_menu)
    LinearLayout mLayoutMenu;

    /**
     * Makes the system bars transparent so the camera preview can fill the screen.
     */
    @Override
    public void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentBar();
        mImmersionBar.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //防锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The keep-screen-on flag is added before super.onCreate. The extras are read before
        // initRecordData, which branches on type, and the views are bound first because the next
        // three calls use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bless_video_record);
        ButterKnife.bind(this);
        mWorks_id = getIntent().getStringExtra("works_id");
        type = getIntent().getIntExtra("type", 0);
        initSurfaceHolder();
        initView();
        initRecordData();
    }

    /**
     * No camera is opened here. The callback registered below opens one once the surface exists,
     * and the screen size captured here sizes the preview.
     */
    private void initSurfaceHolder() {
        if (mSurfaceHolder == null) {
            mSurfaceHolder = mRecordSurfaceView.getHolder();
        }
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        width = ScreenUtils.getScreenWidth();
        height = ScreenUtils.getScreenHeight();
        mSurfaceHolder.setKeepScreenOn(true);
        mSurfaceHolder.addCallback(mCallBack);
    }

    /**
     * Starts the preview on mCamera, which must already be open with a display set; every caller
     * checks for null or returns early first.
     */
    private void setCameraPreview() {

        mCamera.startPreview();
    }

    /**
     * Opens the back camera for preview, releasing any open camera first since only one Camera
     * instance is held. If the open fails, a message is shown and mCamera stays null, which
     * initRecord checks.
     */
    private void initCamera() {
        if (mCamera != null) {
            stopCamera();
        }
        //1是前置，0是后置
        try {
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (mCamera == null) {
            Toast.makeText(BlessVideoRecordActivity.this, "未能获取到相机！", Toast.LENGTH_SHORT).show();
            return;

        }
        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
            setCameraParams();
            setCameraPreview();
        } catch (IOException e) {
            Log.d(TAG, "Error starting camera preview: " + e.getMessage());
        }
    }

    //当屏幕方向改变时调用
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the preview rotation in step with the screen: 0 degrees in landscape, 90 in
        // portrait.
        if (mCamera != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                mCamera.setDisplayOrientation(0);
            } else {//竖屏
                mCamera.setDisplayOrientation(90);
            }
        }

    }

    /**
     * The surface lifecycle drives the camera. Creation opens the front camera whatever
     * cameraPosition holds, a size change restarts the preview at the new size, and destruction
     * releases the camera.
     */
    private SurfaceHolder.Callback mCallBack = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            initHeadCamera();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (mSurfaceHolder.getSurface() == null) {
                return;
            }
            // Preview is stopped before the surface size changes and started again after; nothing
            // happens when there is no surface or no camera.
            if (mCamera != null) {
                mCamera.stopPreview();
                mSurfaceHolder.setFixedSize(width, height);
                setCameraPreview();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            stopCamera();
        }

    };

    /**
     * Opens the front camera and starts its preview. With no front camera it returns before
     * releasing anything, leaving any open camera as it was. If the open fails, it shows a message
     * and leaves mCamera null.
     */
    private void initHeadCamera() {
        //判断手机是否具有前置摄像头
        if (!SystemUtils.isSupportFrontCamera()) {
            Toast.makeText(BlessVideoRecordActivity.this, "您手机没有前置摄像头", Toast.LENGTH_LONG).show();
            return;
        }
        if (mCamera != null) {
            stopCamera();
        }
        try {
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (mCamera == null) {
            Toast.makeText(BlessVideoRecordActivity.this, "未能获取到相机！", Toast.LENGTH_SHORT).show();
            return;
        }
        int orientation = getResources().getConfiguration().orientation;
        // Portrait turns the preview 90 degrees and landscape 0; any other orientation value
        // leaves the display orientation unchanged.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            mCamera.setDisplayOrientation(0);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            mCamera.setDisplayOrientation(90);
        }
        try {
            // The supported preview size closest to the screen size is set before the display is
            // attached and the preview starts.
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size size = CameraUtil.getCloselyPreSize(true, width,
                    height, parameters.getSupportedPreviewSizes());
            parameters.setPreviewSize(size.width, size.height);
            mCamera.setParameters(parameters);
            mCamera.setPreviewDisplay(mSurfaceHolder);
            setCameraPreview();
        } catch (IOException e) {
            Log.d(TAG, "Error starting camera preview: " + e.getMessage());
        }
    }

    private void setCameraParams() {
        // Applies the back camera's preview settings in one setParameters call: the preview size
        // nearest the screen, an orientation matching the current configuration, continuous video
        // focus, the recording hint and, where supported, stabilisation.
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size size = CameraUtil.getCloselyPreSize(true, width,
                    height, parameters.getSupportedPreviewSizes());
            parameters.setPreviewSize(size.width, size.height);
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                parameters.set("orientation", "landscape");
                mCamera.setDisplayOrientation(0);
            } else {
                //竖屏
                parameters.set("orientation", "portrait");
                mCamera.setDisplayOrientation(90);
            }
            // 设置连续视频聚集
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            //调整视频为最佳
            parameters.setRecordingHint(true);
            if (parameters.isVideoStabilizationSupported()) {
                parameters.setVideoStabilization(true);
            }
            mCamera.setParameters(parameters);
        }

    }

    private void stopCamera() {
        // Clears the preview callback before stopping and releasing, then nulls the field so later
        // null checks see no camera; a second call does nothing.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void initRecord() {
        // Reads the orientation first because setConfigRecord uses it for the orientation hint.
        // The camera for cameraPosition is then reopened, which restarts its preview, and handed
        // to a new MediaRecorder.
        readScreenDirection();
        if (cameraPosition == 1) {
            initHeadCamera();
        } else {
            initCamera();
        }
        // A camera that failed to open has been reported, and nothing is recorded.
        if (mCamera == null) {
            return;
        }
        // The camera must be unlocked before MediaRecorder.setCamera can use it; stopRecording and
        // the failure path below lock it again.
        mCamera.unlock();
        setConfigRecord();
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            // A recorder that fails to prepare (e.g. an unwritable output path) records nothing:
            // it is released, the camera taken back and the failure shown, and the countdown's
            // caller starts no timer since isRecording stays false.
            mediaRecorder.release();
            mediaRecorder = null;
            mCamera.lock();
            Toast.makeText(BlessVideoRecordActivity.this, "录制失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set only after start succeeds, so stopRecord acts only on a recorder that actually
        // started.
        isRecording = true;
    }

    public void stopRecord() {
        // Does nothing unless a recording is running. Otherwise it stops, resets and releases the
        // recorder, and clears isRecording whatever stop does.
        if (isRecording) {
            if (mediaRecorder != null) {
                try {
                    // Listeners and preview are detached before stop so no callback reaches a
                    // recorder being torn down. stop can throw when nothing valid was recorded
                    // (e.g. a stop right after the start); its file is then no video to pass on,
                    // and the recorder is released all the same.
                    mediaRecorder.setOnErrorListener(null);
                    mediaRecorder.setPreviewDisplay(null);
                    mediaRecorder.setOnInfoListener(null);
                    mediaRecorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                    currentVideoFilePath = null;
                } finally {
                    mediaRecorder.reset();
                    mediaRecorder.release();
                    mediaRecorder = null;
                    isRecording = false;
                }
            }
        }
    }

    @OnClick({R.id.tv_switch, R.id.iv_close, R.id.tv_photo, R.id.tv_video_library})
    public void onViewClicked(View view) {
        // Handles the camera switch, close, gallery pick and video list buttons.
        switch (view.getId()) {
            case R.id.tv_switch:
                // The position is updated after the open whether or not the open succeeded;
                // initRecord later reopens the camera that the position names.
                if (cameraPosition == 1) {
                    //切换后置摄像头
                    initCamera();
                    cameraPosition = 2;
                } else if (cameraPosition == 2) {
                    //切换前置摄像头
                    initHeadCamera();
                    cameraPosition = 1;
                }
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_photo:
                //从相册选择
                chooseVideo();
                break;
            case R.id.tv_video_library:
                BlessVideoListActivity.gotoBlessVideoListActivity(mContext, mWorks_id);
                break;
        }
    }

    private void readScreenDirection() {
        // When the orientation is neither landscape nor portrait, screenDirection keeps its
        // previous value.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            screenDirection = 2;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            screenDirection = 1;
        }

    }

    private void countDown() {
        // 如果不设置倒计时的时间，默认是30秒，然后在开始录像
        if (mediaPlayer != null && mediaPlayer.getDuration() != 0) {
            TIME = mediaPlayer.getDuration();
        }
        if (mMyTimer == null) {
            mMyTimer = new MyTimer(TIME, INTERVAL);
        }
        mMyTimer.start();
    }

    private void cancelTimer() {
        // Cancels and drops the timer, so the next countDown builds a fresh one.
        if (mMyTimer != null) {
            mMyTimer.cancel();
            mMyTimer = null;
        }
    }

    /**
     * Shows the remaining time once a second and ends the recording when it runs out.
     */
    public class MyTimer extends CountDownTimer {

        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down: 125400 ms gives 125, shown as 02:05 (125 / 60 = 2
            // minutes, 125 % 60 = 5 seconds), while 45000 ms gives 45, shown as 00:45.
            long time = millisUntilFinished / 1000;
            if (time <= 59) {
                mTvTime.setText(String.format("00:%02d", time));
            } else {
                long minute = time / 60;
                long second = time % 60;
                mTvTime.setText(String.format("%02d:%02d", minute, second));
            }
        }

        @Override
        public void onFinish() {
            // Resets the label for the next recording before hiding it. stopRecording then moves
            // on to muxing and upload.
            mTvTime.setText("00:30");
            mTvTime.setVisibility(View.GONE);
            stopRecording();
            cancelTimer();
        }
    }

    private void stopRecording() {
        // Ends a recording from the button or the timer. The switch button is shown again, and the
        // recorder is stopped before the camera is locked and released; only a stop that kept the
        // file path moves on to combineAudioAndAudio.
        mIvSwitchCamera.setVisibility(View.VISIBLE);
        stopRecord();
        // Takes the camera back from MediaRecorder before it is released. A destroyed surface has
        // already released it.
        if (mCamera != null) {
            mCamera.lock();
        }
        stopCamera();
        // A stop that failed left no video: the failure is shown and nothing goes to upload.
        if (currentVideoFilePath == null) {
            Toast.makeText(BlessVideoRecordActivity.this, "录制失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        saveVideoPath = currentVideoFilePath;
        //录制完成
        combineAudioAndAudio();
    }

    private void combineAudioAndAudio() {
        // Picks the video to upload and opens BlessVideoUploadActivity with its path and works_id,
        // finishing this screen. Music is muxed in only when a template with a sound URL is
        // selected and its downloaded file exists.
        dialog = new ProgressDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);//设置点击外部不关闭
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置样式为圆形进度条（默认也是圆形）
        dialog.setMessage("视频处理中...");//设置内容
        String videoPath;
        // stopRecording copies currentVideoFilePath into saveVideoPath just before calling here,
        // so on that path both name the same file.
        if (!TextUtils.isEmpty(saveVideoPath)) {
            videoPath = saveVideoPath;
        } else {
            videoPath = currentVideoFilePath;
        }
        if (currentPasterForm != null && !TextUtils.isEmpty(currentPasterForm.getSound_url()) && mp3File != null && mp3File.exists()) {
            //说明有音乐地址，否则没有背景音
            String newVideoPath = getSDPath(getApplicationContext()) + getFinalOutVideoName();
            // The muxed output gets a FINAL_ name in the same video folder as the raw VID_
            // recording.
            String musicPath = mp3File.getAbsolutePath();
            // The muxer is chosen by the suffix after the last '.', e.g. "song.m4a" gives ".m4a".
            // Music in another format (e.g. mp3), or a mux that fails, makes no new video, so the
            // raw recording goes to upload instead.
            String extension = musicPath.substring(musicPath.lastIndexOf("."), musicPath.length());
            if (TextUtils.equals(extension, ".m4a")) {
                try {
                    // muxM4AMp4 reports failure by throwing, while muxAacMp4 returns false, so
                    // each has its own fallback to the raw video.
                    VideoUtils.muxM4AMp4(mp3File.getAbsolutePath(), videoPath, newVideoPath);
                } catch (IOException e) {
                    e.printStackTrace();
                    newVideoPath = videoPath;
                }
            } else if (TextUtils.equals(extension, ".aac")) {
                if (!VideoUtils.muxAacMp4(mp3File.getAbsolutePath(), videoPath, newVideoPath)) {
                    newVideoPath = videoPath;
                }
            } else {
                newVideoPath = videoPath;
            }

            Intent intent = new Intent(this, BlessVideoUploadActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("videoPath", newVideoPath);
            bundle.putString("works_id", mWorks_id);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, BlessVideoUploadActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("videoPath", videoPath);
            bundle.putString("works_id", mWorks_id);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }

    }


    /**
     * 设置录制参数
     */
    private void setConfigRecord() {
        // Builds the recorder in the order MediaRecorder requires: camera and sources first, then
        // the output format, then encoders and their parameters, and last the output file, all
        // before prepare in initRecord.
        mediaRecorder = new MediaRecorder();
        mediaRecorder.reset();
        mediaRecorder.setCamera(mCamera);
        mediaRecorder.setOnErrorListener(OnErrorListener);
        mediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);//设置输出格式
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC); //设置音频编码
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // The 480p profile gives only reference values. A profile bit rate above 2097152 bps, e.g.
        // 2500000, caps the video at 2097152; one at or below it, e.g. 1500000, gives 1048576. Its
        // frame rate is used as is.
        CamcorderProfile mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
        //这两项需要放在setOutputFormat之后
        mediaRecorder.setAudioEncodingBitRate(96000);
        mediaRecorder.setAudioSamplingRate(44100);
        mediaRecorder.setAudioChannels(1);
        // 录制高清视频需要设置视频参数 需要大分辨率，下面设置为高清 分辨率设置为1280*720
        if (mProfile.videoBitRate > 2 * 1024 * 1024) {
            mediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
        } else {
            mediaRecorder.setVideoEncodingBitRate(1024 * 1024);
        }
        mediaRecorder.setVideoFrameRate(mProfile.videoFrameRate);
        // The size is fixed at 1280x720 whatever preview size or profile was chosen.
        mediaRecorder.setVideoSize(1280, 720);

        // The orientation hint sets playback rotation. Portrait recordings get 90 degrees on the
        // back camera and 270 on the front, and landscape gets 0 on both.
        if (cameraPosition == 2) {
            if (screenDirection == 1) {
                mediaRecorder.setOrientationHint(90);
            } else if (screenDirection == 2) {
                mediaRecorder.setOrientationHint(0);
            }
        } else {
            if (screenDirection == 1) {
                mediaRecorder.setOrientationHint(270);
            } else if (screenDirection == 2) {
                mediaRecorder.setOrientationHint(0);
            }
        }
        // Each recording gets a new timestamped file in the folder from getSDPath.
        currentVideoFilePath = getSDPath(getApplicationContext()) + getVideoName();
        Log.e("---->", currentVideoFilePath);
        mediaRecorder.setOutputFile(currentVideoFilePath);
    }
    /**
     * 使用时间戳命名视频文件
     */
    private String getVideoName() {
        // The timestamp has one-second resolution, so two names built in the same second are
        // equal.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String curTime = sdf.format(new Date());
        return "VID_" + curTime + ".mp4";
    }

    private String getOutVideoName() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String curTime = sdf.format(new Date());
        return "OUT_" + curTime + ".mp4";
    }

    private String getFinalOutVideoName() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String curTime = sdf.format(new Date());
        return "FINAL_" + curTime + ".mp4";
    }

    /**
     * 获取Android SD卡路径
     *
     * @return
     */
    public static String getSDPath(Context mContext) {
        // Returns the video folder under external storage with a trailing slash. mkdirs also
        // creates the app's folder above it when it is not there yet.
        File exPath = null;
        boolean exist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (exist) {
            exPath = Environment.getExternalStorageDirectory();
        } else {
            if (!exist) {
                Toast.makeText(mContext, "SD卡不存在", Toast.LENGTH_SHORT).show();
            }
        }
        File dir = new File(exPath.toString() + "/声音教练/Video/");
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {

        }
        return exPath.toString() + "/声音教练/Video/";
    }

    @Override
    protected void onPause() {
        // Stops the music preview and rewinds the lyrics when the screen is left; a running
        // recording and its timer are not touched here.
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mLrcView.updateTime(0);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer first so it cannot call stopRecording during teardown, then releases
        // the recorder, the camera and the player. The countdown dialog is dismissed and dropped
        // only if it is showing, and lyric polling is stopped.
        super.onDestroy();
        cancelTimer();
        stopRecord();
        stopCamera();
        if (loadingView != null) {
            if (loadingView.isShowing()) {
                loadingView.dismiss();
                loadingView = null;
            }
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        handler.removeCallbacks(runnable);
    }

    public static void gotoBlessVideoRecordActivity(Context context, String works_id, int type) {
        // type 0 makes the new screen show the template carousel; any other value records without
        // music.
        Intent intent = new Intent(context, BlessVideoRecordActivity.class);
        intent.putExtra("works_id", works_id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private void chooseVideo() {
        // Asks any app able to supply a video; the result comes back to onActivityResult under
        // CONTROL_CODE.
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, CONTROL_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or another request code goes only to super, and nothing is uploaded.
        if (requestCode == CONTROL_CODE && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            LogUtil.i("uri1", "" + uri);
            // The content URI is resolved to a file path by UriUtils, and that path goes to upload
            // as is.
            String realPathFromUri_AboveApi19 = UriUtils.getPath(mContext, uri);
            LogUtil.i("path", "" + realPathFromUri_AboveApi19);
            //上传 ,跳转视频上传页面
            Intent intent = new Intent(this, BlessVideoUploadActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("videoPath", realPathFromUri_AboveApi19);
            bundle.putString("works_id", mWorks_id);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void calculateItemWidth() {
        // 屏幕宽
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        itemWidth = screenWidth / MAX_ITEM_COUNT + (screenWidth % MAX_ITEM_COUNT) / MAX_ITEM_COUNT;
    }

    private void fillItemBlank() {
        // Pads the list with three blank entries in front and two behind: each loop turn adds one
        // at each end, and one more goes in front afterward. A list of 4 templates becomes 9
        // entries, with the first template at index 3.
        for (int i = 0; i < 2; i++) {
            LipBean music1LrcBean = new LipBean();
            data.add(0, music1LrcBean);
            data.add(new LipBean());
        }
        LipBean music1LrcBean = new LipBean();
        data.add(0, music1LrcBean);
    }

    private void initRecordData() {
        // The snap helper keeps one item centred, which the scroll listener reads when scrolling
        // stops. The record button and progress ring are then sized from the item width, and
        // either the carousel is loaded (type 0) or recording without music is set up.
        linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(mRecyclerView);
        calculateItemWidth();
        //加上px2dp(60)是为了，录制按钮比Item大一点
        int mRecordWidth = itemWidth + ConvertUtils.px2dp(60);
        FrameLayout.LayoutParams bgLayoutParams = (FrameLayout.LayoutParams) mRecordBg.getLayoutParams();
        bgLayoutParams.width = mRecordWidth;
        bgLayoutParams.height = mRecordWidth;
        mRecordBg.setLayoutParams(bgLayoutParams);
        FrameLayout.LayoutParams progressLayoutParams = (FrameLayout.LayoutParams) mDownloadProgress.getLayoutParams();
        progressLayoutParams.width = mRecordWidth;
        progressLayoutParams.height = mRecordWidth;
        mDownloadProgress.setLayoutParams(progressLayoutParams);
        mDownloadProgress.setBackgroundWidth(mRecordWidth, mRecordWidth);
        mDownloadProgress.setProgressWidth(itemWidth);
        mDownloadProgress.isFilled(true);
        if (type == 0) {
            HttpUtils.okGet(AppUrl.getLipUrl(), new StringDialogCallback(this, "初始化数据中...") {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        // The response is a JSON object whose dataList field holds the template
                        // array; a missing or empty list falls back to recording without music.
                        JSONObject object = new JSONObject(response.body());
                        String dataList = object.optString("dataList");
                        Gson gson = new Gson();
                        data = gson.fromJson(dataList, new TypeToken<List<LipBean>>() {
                        }.getType());
                        if (data != null && data.size() > 0) {
                            fillItemBlank();
                            mAdapter = new LipAdapter(BlessVideoRecordActivity.this, data, itemWidth);
                            mRecyclerView.setAdapter(mAdapter);
                            linearLayoutManager = new CenterLayoutManager(BlessVideoRecordActivity.this, LinearLayoutManager.HORIZONTAL, false);
                            mRecyclerView.setLayoutManager(linearLayoutManager);
                            mAdapter.setOnitemClickListener(new LipAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // A tapped item is scrolled to the centre, and the scroll
                                    // listener then selects it when scrolling settles.
                                    mRecyclerView.smoothScrollToPosition(position);
                                }
                            });
                            //默认居中第四个
                            mRecyclerView.scrollToPosition(1);
                            // Index 3 is the first real template after the three leading blanks;
                            // it is highlighted and loaded as the starting selection.
                            mAdapter.updateData(3);
                            // 设置当前模板
                            currentPasterForm = data.get(3);
                            initCurrentEvent(currentPasterForm);
                        } else {
                            recordNoVoice();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            recordNoVoice();
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mRecyclerView.setVisibility(View.INVISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                // When scrolling settles, the centred view's tag decides the mode. A template with
                // a sound URL is highlighted at the index of the first equal entry in data and
                // loaded; otherwise recording without music is set up.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View view = linearSnapHelper.findSnapView(linearLayoutManager);
                    //居中
                    if (view.getTag() != null && view.getTag() instanceof LipBean) {
                        // 1- 获取当前PasterForm
                        currentPasterForm = (LipBean) view.getTag();
                        if (currentPasterForm != null && !TextUtils.isEmpty(currentPasterForm.getSound_url())) {
                            //变大
                            for (int i = 0; i < data.size(); i++) {
                                if (currentPasterForm.equals(data.get(i))) {
                                    mAdapter.updateData(i);
                                    break;
                                }
                            }
                            initCurrentEvent(currentPasterForm);
                        } else {
                            //没有选择音乐
                            recordNoVoice();
                        }
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Dragging clears the selection and hides the download ring, so a recording
                    // started now has no music to mux.
                    currentPasterForm = null;
                    mDownloadProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Countdown dialog from the music path, kept in a field so onDestroy can dismiss it;
     * recordNoVoice shows its own local dialog instead.
     */
    CountDownView loadingView;

    /**
     * 没有音乐，默认录制30秒
     */
    public void recordNoVoice() {
        //释放音乐播放
        if (mediaPlayer != null) {
            // Switching to recording without music releases any player, stops lyric polling,
            // resets TIME to thirty seconds, clears the lyrics and rebinds the record button.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        handler.removeCallbacks(runnable);
        //默认时长30秒
        TIME = 30000;
        mLrcView.loadLrc("");
        mRecordBg.setBackgroundResource(R.mipmap.lip_record3);
        mRecordBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A first press shows the four-second countdown and hides the menus. Recording
                // starts only when the dialog is dismissed, which the countdown's onFinish does. A
                // press while recording stops it.
                if (!isRecording) {
                    //播放倒计时
                    CountDownView loadingView = new CountDownView(mContext, R.style.CustomDialog);
                    loadingView.show();
                    //4秒倒计时
                    mCountDownTimer = new CountDownTimer(4000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            loadingView.mCountDownView.setText(millisUntilFinished / 1000 + "");
                        }

                        @Override
                        public void onFinish() {
                            loadingView.dismiss();
                        }
                    }.start();
                    mLayoutMenu.setVisibility(View.INVISIBLE);
                    mIvClose.setVisibility(View.INVISIBLE);
                    mLayout.setVisibility(View.GONE);
                    loadingView.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mLayout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            mRecordBg.setBackgroundResource(R.mipmap.lip_pause);
                            //开始录制
                            initRecord();
                            // A failed start leaves isRecording false, so no timer starts.
                            if (!isRecording) {
                                return;
                            }
                            //显示计时器
                            mTvTime.setVisibility(View.VISIBLE);
                            countDown();
                        }
                    });
                } else {
                    cancelTimer();
                    stopRecording();
                }
            }
        });
    }

    private Handler handler = new Handler();
    /**
     * Polls the player every 300 ms to move the lyrics. It reposts itself even while nothing
     * plays, so it runs until removeCallbacks in recordNoVoice or onDestroy.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    long time = mediaPlayer.getCurrentPosition();
                    mLrcView.setCurrentColor(getResources().getColor(R.color.colorPink));
                    mLrcView.updateTime(time);
                }
            }
            handler.postDelayed(this, 300);
        }
    };

    private void initCurrentEvent(LipBean pasterForm) {
        // Loads a template's audio. A file already in the lyric folder is reused; otherwise it is
        // downloaded there with progress on the ring, and loadData follows either way. The file
        // name is the URL's last segment, e.g. a URL ending in /a/song.m4a gives song.m4a.
        mRecordBg.setBackgroundResource(R.mipmap.lip_record1);
        base = Environment.getExternalStorageDirectory().getPath() + "/声音教练/歌词";
        FileFunction.CreateDirectory(base);
        String lrc_text = pasterForm.getLrc_text();
        String sound_url = pasterForm.getSound_url();
        String lrc_url = sound_url.substring(sound_url.lastIndexOf("/") + 1, sound_url.length());
        LogUtil.i("pexfix", "" + lrc_url);
        //判断文件是否存在
        mp3File = new File(base, lrc_url);
        if (!FileUtils.isFileExists(mp3File)) {
            HttpUtils.okGet(sound_url, new FileCallback(base, lrc_url) {
                @Override
                public void onSuccess(Response<File> response) {
                    // 文件下载完成
                    loadData(lrc_text, mp3File.getAbsolutePath());
                    mDownloadProgress.setVisibility(View.GONE);
                }

                @Override
                public void downloadProgress(Progress progress) {
                    super.downloadProgress(progress);
                    mDownloadProgress.setVisibility(View.VISIBLE);
                    // The fraction runs from 0 to 1, so 0.42 shows as 42.
                    mDownloadProgress.setProgress((int) (progress.fraction * 100));
                }
            });
        } else {
            loadData(lrc_text, mp3File.getAbsolutePath());
        }

    }

    private void loadData(String lrc_text, String path) {
        // Shows the lyrics, starts previewing the track and rebinds the record button for
        // recording with music.
        mRecordBg.setBackgroundResource(R.mipmap.lip_record3);
        //存在，直接加载
        mLrcView.loadLrc(lrc_text);
        mLrcView.setOnPlayClickListener(new LrcView.OnPlayClickListener() {
            @Override
            public boolean onPlayClick(long time) {
                return false;
            }

        });
        // 加载音频文件
        initMediaPlayer(path);
        mRecordBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRecording) {
                    //播放倒计时
                    loadingView = new CountDownView(mContext, R.style.CustomDialog);
                    loadingView.show();
                    mLrcView.setCurrentColor(getResources().getColor(R.color.white));
                    mLrcView.updateTime(0L);
                    // The preview stops during the countdown. After the dialog closes, countDown
                    // reads the player's duration into TIME, and initMediaPlayer restarts the
                    // track from the beginning together with the recording.
                    mediaPlayer.stop();
                    //4秒倒计时
                    mCountDownTimer = new CountDownTimer(4000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                                    if (loadingView != null && loadingView.mCountDownView!=null) {
                                        loadingView.mCountDownView.setText(millisUntilFinished / 1000 + "");
                                    }
                        }

                        @Override
                        public void onFinish() {
                            if(loadingView!=null){
                                loadingView.dismiss();
                            }
                        }
                    }.start();
                    mLayoutMenu.setVisibility(View.INVISIBLE);
                    mIvClose.setVisibility(View.INVISIBLE);
                    mLayout.setVisibility(View.GONE);
                    loadingView.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mLayout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            mRecordBg.setBackgroundResource(R.mipmap.lip_pause);
                            //开始录制
                            initRecord();
                            if (!isRecording) {
                                return;
                            }
                            //显示计时器
                            mTvTime.setVisibility(View.VISIBLE);
                            countDown();
                            initMediaPlayer(path);
                        }
                    });
                } else {
                    cancelTimer();
                    stopRecording();
                }
            }
        });
    }

    /**
     * 播放音乐
     */
    private void initMediaPlayer(String path) {
        // Reuses one player. reset returns it to the idle state so a new source can be set,
        // prepare loads the file synchronously, and then playback and lyric polling start; on an
        // IOException nothing plays.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //播放完毕歌词归零
                mLrcView.updateTime(0L);
            }
        });
        try {

            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            handler.post(runnable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // Shows the buttons and hides the timer label, preset to 00:30.
        mIvSwitchCamera.setVisibility(View.VISIBLE);
        mIvClose.setVisibility(View.VISIBLE);
        mTvPhoto.setVisibility(View.VISIBLE);
        mTvVideoLibrary.setVisibility(View.VISIBLE);
        mTvTime.setVisibility(View.GONE);
        mTvTime.setText("00:30");
    }
}
