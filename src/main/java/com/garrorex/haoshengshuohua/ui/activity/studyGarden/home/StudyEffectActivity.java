/*
 * Lets the user compose a study-effect post with text, one recorded audio clip and up to six video
 * or picture items, then returns everything to the caller as Intent extras. The grid list
 * mEffectPicLists holds videos (type 1), pictures (type 2) and a trailing add placeholder (type
 * 3), which onrRefesh rebuilds after every change. Tapping the placeholder opens a bottom popup
 * whose actions start camera, gallery or video pickers, and onActivityResult appends what they
 * return. Recording runs through VoiceFunction with this activity as the callback, and the
 * callbacks switch the screen among idle, recording and recorded states. Playback uses one
 * MediaPlayer plus a Timer that posts once a second to a Handler, which moves the seek bar.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.javaBean.StudyEffectPicBean;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Function.PermissionFunction;
import com.garrorex.haoshengshuohua.recorder.Interface.VoiceRecorderOperateInterface;
import com.garrorex.haoshengshuohua.recorder.Mp3.VoiceFunction;
import com.garrorex.haoshengshuohua.ui.adapter.StudyEffectPicAdapter;
import com.garrorex.haoshengshuohua.utils.BitmapUtils;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.PathUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.utils.UriUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description:发布学习效果（文字、音频、视频、图片）
 */
public class StudyEffectActivity extends BaseToolBarActivity implements VoiceRecorderOperateInterface,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    /**
     * Request codes for onActivityResult: 120 is the system video picker and 121 is camera video
     * capture.
     */
    private static final int STUDY_EFFECT_VIDEO_CODE = 120;
    private static final int RECORD_CODE = 121;
    private TextView tv_title;
    @BindView(R.id.ll_record_stop)
    LinearLayout mLlRecordStop;
    @BindView(R.id.ll_seekBar)
    LinearLayout mLlSeekBar;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_play_control)
    LinearLayout mLlPlayControl;
    @BindView(R.id.tv_startTime)
    TextView mTvStartTime;
    @BindView(R.id.tv_endTime)
    TextView mTvEndTime;
    @BindView(R.id.seekBar)
    AppCompatSeekBar mSeekBar;
    //录音Url
    private String tempVoiceMp3Url, tempVoicePcmUrl;
    /**
     * Length of the current recording in whole seconds, set from recordVoiceStateChanged. Zero
     * means no progress was reported, and recordVoiceFail uses that to choose between the idle and
     * recorded states.
     */
    private int recordTime;
    //试听播放页面
    @BindView(R.id.tv_try_play)
    TextView mTvTryPlay;
    private MediaPlayer mediaPlayer;
    /**
     * True from onPrepared until completion or release; the try-play button starts or stops
     * playback based on it.
     */
    private boolean isPlay = false;
    /**
     * Created up front. cancelTimer sets it to null, and initAudio makes a new one before
     * scheduling again.
     */
    private Timer mTimer = new Timer();
    private MyTimerTask timerTask;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.tv_edit_num)
    TextView mTvEditNum;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_record_start)
    TextView mTvRecordStart;
    @BindView(R.id.tv_record_restart)
    TextView mTvRecordRestart;
    @BindView(R.id.recycler_pic)
    RecyclerView mRecyclerView;
    private StudyEffectPicAdapter mAdapter;
    private PopupWindow mPopupWindow;
    /**
     * Backing list for the grid, passed to the adapter by onrRefesh. Delete clicks index into it
     * directly, so its order must match what the adapter shows.
     */
    private List<StudyEffectPicBean> mEffectPicLists = new ArrayList<>();
    /**
     * Either 0 or 1. It blocks a second video from the popup and is reset when a video item is
     * deleted.
     */
    private int mVideoNum = 0;
    /**
     * Remaining free slots, passed to the gallery as maxSelectNum. Example: it starts at 6, adding
     * a video makes it 5, and picking three pictures makes it 2.
     */
    private int totleNum = 6;
    /**
     * Used as the result code in setResult instead of RESULT_OK, so the caller has to check for
     * 122.
     */
    private int EFFECT_CODE = 122;
    /**
     * True between recordVoiceBegin and recordVoiceFinish or recordVoiceFail; it blocks saving and
     * makes onPause stop the recorder.
     */
    private boolean recordStart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSoftKeyboard();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_effect);
        // Binding must follow setContentView so the @BindView fields resolve before the init
        // methods use them.
        ButterKnife.bind(this);
        initText();
        initPicVid();
        // Starts in the idle recording state, showing only the start button.
        initUIState();
    }

    private void initText() {
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the live character count against 2000; for example, 15 characters shows
                // "15/2000".
                mTvEditNum.setText(s.length() + "/2000");
            }
        });
    }

    private void initPicVid() {
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // The adapter starts with no data; onrRefesh supplies the list together with the add
        // placeholder.
        mAdapter = new StudyEffectPicAdapter(null);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        onrRefesh();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StudyEffectPicBean model = (StudyEffectPicBean) adapter.getData().get(position);
                // Only the placeholder (type 3) opens the picker popup; taps on existing videos or
                // pictures do nothing here.
                if (mEffectPicLists.size() < 7){
                    if (model.getType() == 3) {
                        initPicPop();
                    }
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StudyEffectPicBean model = (StudyEffectPicBean) adapter.getData().get(position);
                // Removing the video frees the one-video limit. Every removal gives one slot back
                // to totleNum, and onrRefesh then restores the placeholder if there is room.
                if (model.getType() == 1) {
                    mVideoNum = 0;
                }
                totleNum++;
                mEffectPicLists.remove(position);
                onrRefesh();
            }
        });
    }

    /**
     * First removes placeholder entries, then appends one placeholder at the end while fewer than
     * six items remain. Example: with four pictures the grid shows five cells; with six items no
     * add cell is shown.
     */
    private void onrRefesh() {
        for (int i = 0; i < mEffectPicLists.size(); i++) {
            if (mEffectPicLists.get(i).getType() == 3) {
                mEffectPicLists.remove(i);
            }
        }
        if (mEffectPicLists.size() < 6) {
            StudyEffectPicBean model = new StudyEffectPicBean();
            model.setAddPic(R.mipmap.bg_add_picvid);
            model.setType(3);
            mEffectPicLists.add(mEffectPicLists.size(), model);
        }

        // Called after every add or remove, so the grid always reflects the current list.
        mAdapter.setNewData(mEffectPicLists);
    }

    /**
     * A new popup is built on each open. The window is dimmed to 0.4 alpha while it shows, and the
     * dismiss listener restores full opacity.
     */
    private void initPicPop() {
        View mContentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_garden_effect, null);
        TextView tv_video = mContentView.findViewById(R.id.tv_video);
        TextView tv_take_photo = mContentView.findViewById(R.id.tv_take_photo);
        TextView tv_album = mContentView.findViewById(R.id.tv_album);
        TextView tv_video_library = mContentView.findViewById(R.id.tv_video_library);
        TextView tv_cancel = mContentView.findViewById(R.id.tv_cancel);
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopupWindow.setOnDismissListener(() -> backgroundAlpha(1f));
        backgroundAlpha(0.4f);
        mPopupWindow.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
        tv_cancel.setOnClickListener(v -> {
            mPopupWindow.dismiss();
        });
        // Both video options check mVideoNum; if a video is already present, the popup stays open
        // and a toast is shown instead.
        tv_video.setOnClickListener(v -> {
            if (mVideoNum == 0) {
                recordVideo();
                mPopupWindow.dismiss();
            } else {
                ToastUtils.showShort(mContext, "只能上传一个视频!");
            }
        });
        // Photos from the camera use the same CHOOSE_REQUEST code as the gallery, so both are
        // handled by one branch in onActivityResult.
        tv_take_photo.setOnClickListener(v -> {
            PictureSelector.create(StudyEffectActivity.this).openCamera(PictureMimeType.ofImage()).forResult(PictureConfig.CHOOSE_REQUEST);
            mPopupWindow.dismiss();
        });
        tv_album.setOnClickListener(v -> {
            choosePic();
            mPopupWindow.dismiss();
        });
        tv_video_library.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoNum == 0) {
                    chooseVideo();
                    mPopupWindow.dismiss();
                } else {
                    ToastUtils.showShort(mContext, "只能上传一个视频!");
                }
            }
        });

    }

    /**
     * 录像
     */
    private void recordVideo() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        // The captured video comes back in onActivityResult under RECORD_CODE.
        startActivityForResult(intent, RECORD_CODE);
    }

    /**
     * 选择图片
     */
    private void choosePic() {
        // maxSelectNum(totleNum) limits the selection to the free slots, so the grid cannot grow
        // past its remaining room in one pick.
        PictureSelector.create(StudyEffectActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(totleNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)//  PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(false)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(false)// 是否显示uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

    /**
     * 选择视频
     */
    private void chooseVideo() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        //调取系统选择视频
        startActivityForResult(intent, STUDY_EFFECT_VIDEO_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing result intent is ignored, as is any result other than RESULT_OK, so the list
        // is left untouched.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case STUDY_EFFECT_VIDEO_CODE://相册获取视频url
                    Uri uri1 = data.getData();
                    LogUtil.i("uri1", "" + uri1);
                    String selectVideoPath = UriUtils.getPath(mContext, uri1);
                    LogUtil.i("path", "" + selectVideoPath);
                    // The size from formatFileSize is compared with 50, matching the 50M limit in
                    // the toast. A larger file is rejected before the list or any counter changes.
                    double videoUrlLength1 = com.garrorex.haoshengshuohua.utils.FileUtils.formatFileSize(new File(selectVideoPath).length());
                    if (videoUrlLength1 > 50) {
                        ToastUtils.showShort(mContext, "添加的视频过大，请上传50M以内视频文件");
                        return;
                    }
                    // A frame from the picked video is compressed to a file and used as the cover
                    // image for its grid cell.
                    Bitmap bitmap1 = BitmapUtils.getBitmapForVideo(selectVideoPath);
                    File file1 = BitmapUtils.compressImage(bitmap1);
                    StudyEffectPicBean picBean1 = new StudyEffectPicBean();
                    picBean1.setVideoUrl(selectVideoPath);
                    picBean1.setImgpic(file1);
                    picBean1.setType(1);
                    // The video is inserted at index 0 so it leads the grid; it also sets the
                    // one-video flag and takes a slot.
                    mEffectPicLists.add(0, picBean1);
                    mVideoNum = 1;
                    totleNum--;
                    onrRefesh();
                    break;
                case PictureConfig.CHOOSE_REQUEST://图片选择结果回调
                    List<LocalMedia> selectPic = PictureSelector.obtainMultipleResult(data);
                    // Each picture is appended after the placeholder, which onrRefesh then strips
                    // and re-adds at the end.
                    for (int i = 0; i < selectPic.size(); i++) {
                        String pictureUrl = selectPic.get(i).getPath();
                        StudyEffectPicBean picBean = new StudyEffectPicBean();
                        picBean.setPicUrl(pictureUrl);
                        picBean.setType(2);
                        mEffectPicLists.add(picBean);
                        totleNum--;
                    }
                    onrRefesh();
                    break;
                case RECORD_CODE://录像
                    //获知视频的uri，再由此uri获得路径String.
                    Uri uri = data.getData();
                    LogUtil.i("uri", "" + uri);
                    String recordPath = UriUtils.getPath(mContext, uri);
                    LogUtil.i("path", "" + recordPath);
                    // Recorded videos get the same size check as picked ones; only the toast
                    // helper differs.
                    double videoUrlLength = com.garrorex.haoshengshuohua.utils.FileUtils.formatFileSize(new File(recordPath).length());
                    if (videoUrlLength > 50) {
                        com.blankj.utilcode.util.ToastUtils.showShort("添加的视频过大，请上传50M以内视频文件");
                        return;
                    }
                    //创建缩略图
                    Bitmap bitmap2 = ThumbnailUtils.createVideoThumbnail(recordPath, MediaStore.Images.Thumbnails.MINI_KIND);
                    //保存图片
                    File file = BitmapUtils.compressImage(bitmap2);

                    StudyEffectPicBean picBean2 = new StudyEffectPicBean();
                    picBean2.setVideoUrl(recordPath);
                    picBean2.setImgpic(file);
                    picBean2.setType(1);
                    picBean2.setIs_online(2);
                    mEffectPicLists.add(0, picBean2);
                    mVideoNum = 1;
                    totleNum--;
                    onrRefesh();
                    break;

            }
        }
    }

    //设置窗口背景透明度
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title = toolbar.findViewById(R.id.tv_title);
        tv_title.setText("学习效果");
    }

    @OnClick({R.id.ll_record_stop, R.id.tv_try_play,
            R.id.tv_record_start,
            R.id.tv_save,
            R.id.tv_record_restart})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ll_record_stop:
                VoiceFunction.StopRecordVoice();
                break;
            case R.id.tv_record_restart:
                reRecord();
                break;
            case R.id.tv_record_start:
                checkAudioPermission();
                break;

            case R.id.tv_try_play:
                // One button toggles playback: it starts when nothing is playing and stops
                // otherwise.
                if (!isPlay) {
                    initAudio();
                } else {
                    stopAudio();
                }
                break;
            case R.id.tv_save:
                // Saving is refused while a recording is still running.
                if (recordStart) {
                    ToastUtils.showShort(mContext, "请先结束录音!");
                    return;
                }
                String content = mEtContent.getText().toString().trim();
                ArrayList<String> picUrl = new ArrayList<>();
                Intent intent = new Intent();
                intent.putExtra("study_effect", content);
                // This is null when nothing was recorded. It is cleared by re-record and replaced
                // when a new recording starts.
                intent.putExtra("audio_url", tempVoiceMp3Url);
                // Only one video is expected because mVideoNum limits adding; if several type 1
                // items existed, the last one would set video_url. Placeholders (type 3) are
                // skipped.
                for (int i = 0; i < mEffectPicLists.size(); i++) {
                    if (mEffectPicLists.get(i).getType() == 1) {
                        intent.putExtra("video_url", mEffectPicLists.get(i).getVideoUrl());
                    } else if (mEffectPicLists.get(i).getType() == 2) {
                        picUrl.add(mEffectPicLists.get(i).getPicUrl());
                    }
                }
                intent.putStringArrayListExtra("pic_url", picUrl);
                // The result code is EFFECT_CODE rather than RESULT_OK; finish then hands the
                // extras back to the caller.
                setResult(EFFECT_CODE, intent);
                finish();
                break;
        }
    }

    /**
     * The first call creates the player, its listeners and the timer task, and schedules the task
     * every 1000 ms with no delay. Later calls reuse the player. Every call resets it and prepares
     * it from tempVoiceMp3Url, and playback then begins in onPrepared.
     */
    private void initAudio() {
        if (mediaPlayer == null) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                //添加listener
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mSeekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
                timerTask = new MyTimerTask();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // 停止播放时计时器已被取消，需重新创建
            if (mTimer == null) {
                mTimer = new Timer();
            }
            mTimer.schedule(timerTask, 0, 1000);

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
            // If the player is in the wrong state and still playing, it is stopped, released and
            // replaced with a fresh one.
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

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        isPlay = true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Rewinds the audio and resets the labels, but keeps the player and timer, so the next
        // try-play tap reuses them through reset.
        mp.seekTo(0);
        mSeekBar.setProgress(0);
        mTvStartTime.setText("00:00");
        mTvTryPlay.setText("试听");
        isPlay = false;
    }

    /**
     * The UI is reset before release, because releaseMediaPlayer only acts while audio is actually
     * playing.
     */
    private void stopAudio() {
        mTvTryPlay.setText("试听");
        mSeekBar.setProgress(0);
        mTvStartTime.setText("00:00");
        releaseMediaPlayer();

    }

    private void releaseMediaPlayer() {
        // A paused or completed player is left alone here; onDestroy releases it separately. The
        // timer is cancelled before the player is nulled, so no further ticks are posted for it.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            cancelTimer();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            isPlay = false;
        }

    }

    private void cancelTimer() {
        if (mTimer != null) {
            // Both references are nulled so initAudio knows to build a new Timer and task.
            mTimer.cancel();
            mTimer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private void checkAudioPermission() {
        // When the permission check fails, record and storage permissions are requested with code
        // 0 and recording is not started, so the user has to tap start again.
        if (!PermissionFunction.checkRecordPermission()) {
            AndPermission.with(this)
                    .requestCode(0)
                    .permission(Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .send();
        } else {
            startRecord();
        }
    }

    private void startRecord() {
        // Each recording gets new random pcm and mp3 paths, which replaces any earlier mp3 path
        // sent on save.
        tempVoicePcmUrl = PathUtil.getPath("") + PathUtil.getRandomFileName() + ".pcm";
        tempVoiceMp3Url = PathUtil.getPath("") + PathUtil.getRandomFileName() + ".mp3";

        // The parent folders and an empty mp3 file are created before VoiceFunction is given the
        // file.
        File mp3File = new File(tempVoiceMp3Url);
        if (!mp3File.getParentFile().exists()) {
            mp3File.getParentFile().mkdirs();
        }
        if (!mp3File.exists()) {
            try {
                mp3File.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Cleared so a failure before any progress falls back to the idle state.
        recordTime = 0;
        VoiceFunction.StartRecordVoice(tempVoicePcmUrl, mp3File, this);
    }

    @Override
    public void recordVoiceBegin() {
        recordStart = true;
        startUIState();
    }

    @Override
    public void recordVoiceStateChanged(int volume, long timeMil) {
        if (timeMil > 0) {
            // Milliseconds are cut down to whole seconds; for example, 65400 ms gives 65.
            recordTime = (int) (timeMil / 1000);
            mTvTime.setText(DateUtil.getMyTime(timeMil));
        }
    }

    @Override
    public void recordVoiceFinish() {
        recordStart = false;
        finishUIState();
    }

    @Override
    public void recoverRecordVoice() {

    }

    @Override
    public void giveUpRecordVoice() {

    }

    @Override
    public void prepareGiveUpRecordVoice() {

    }

    @Override
    public void recordVoiceFail() {
        recordStart = false;
        // A failure after some recorded time keeps the recorded state so the partial clip can be
        // played; with zero time the screen returns to idle.
        if (recordTime > 0) {
            finishUIState();
        } else {
            initUIState();
        }
    }

    @Override
    public void recordNoPermission() {
    }

    /**
     * Idle state: only the start button shows.
     */
    private void initUIState() {
        mTvRecordStart.setVisibility(View.VISIBLE);
        mLlRecordStop.setVisibility(View.GONE);
        mLlSeekBar.setVisibility(View.GONE);
        mLlPlayControl.setVisibility(View.GONE);
        mTvTryPlay.setText("试听");
    }

    /**
     * Recording state: only the stop control shows.
     */
    private void startUIState() {
        mLlRecordStop.setVisibility(View.VISIBLE);
        mTvRecordStart.setVisibility(View.GONE);
        mLlSeekBar.setVisibility(View.GONE);
        mLlPlayControl.setVisibility(View.GONE);
    }

    /**
     * Recorded state: playback controls show and the end time is set from recordTime. Because
     * recordTime holds whole seconds, 65400 ms displays as 65000 ms.
     */
    private void finishUIState() {
        mLlRecordStop.setVisibility(View.GONE);
        mTvRecordStart.setVisibility(View.GONE);
        mLlSeekBar.setVisibility(View.VISIBLE);
        mLlPlayControl.setVisibility(View.VISIBLE);
        mTvEndTime.setText(DateUtil.getMyTime(recordTime * 1000));
        // The intermediate pcm file is deleted once recording ends; the mp3 path stays set for
        // playback and saving.
        deletePcm();
    }

    private void deletePcm() {
        if (!TextUtils.isEmpty(tempVoicePcmUrl)) {
            FileFunction.DeleteFile(tempVoicePcmUrl);
        }
    }

    /**
     * 删除临时录音文件
     */
    private void deleteAll() {
        if (!TextUtils.isEmpty(tempVoicePcmUrl)) {
            FileFunction.DeleteFile(tempVoicePcmUrl);
        }
    }

    /**
     * Clears the pcm file and the mp3 path, so a later save sends a null audio_url, then returns
     * to the idle state.
     */
    private void reRecord() {
        deleteAll();
        tempVoiceMp3Url = null;
        initUIState();
    }

    /**
     * Runs on the Timer thread, so it touches no views and only posts message 0 while audio plays.
     * An IllegalStateException is ignored because the player can be stopped or released between
     * the null check and isPlaying.
     */
    public class MyTimerTask extends java.util.TimerTask {
        @Override
        public void run() {
            if (mediaPlayer == null) {
                return;
            }
            try {
                //判断当前是否在播放音频
                if (mediaPlayer.isPlaying()) {
                    handler.sendEmptyMessage(0);
                }
            } catch (IllegalStateException e) {

            }


        }
    }

    /**
     * Created on the main thread, so it runs there and can update views. It maps the position onto
     * the seek bar; for example, max 100, position 30000 and duration 120000 give progress 25. It
     * also switches the button label to stop.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (mediaPlayer == null) {
                return;
            }
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            if (duration > 0) {
                mTvTryPlay.setText("停止");
                long pos = mSeekBar.getMax() * position / duration;
                mSeekBar.setProgress((int) pos);
                mTvStartTime.setText(DateUtil.getMyTime(position));
            }
        }
    };

    @Override
    protected void onPause() {

        super.onPause();
        // Leaving the screen stops any running recording and playback.
        if (recordStart) {
            VoiceFunction.StopRecordVoice();
        }
        stopAudio();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releaseMediaPlayer only handles a playing player, so the check below releases one that
        // is paused or completed. reRecord then clears the pcm file and the mp3 path.
        releaseMediaPlayer();
        cancelTimer();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        reRecord();
    }

    /**
     * Converts seek bar progress to milliseconds for the time label; for example, progress 50 of
     * max 100 on a 120000 ms clip gives 60000. The player only seeks when the drag ends, so
     * dragging updates the label without seeking continuously.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mediaPlayer == null) {
                return;
            }
            this.progress = progress * mediaPlayer.getDuration() / seekBar.getMax();
            mTvStartTime.setText(DateUtil.getMyTime(this.progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.seekTo(progress);
        }
    }
}
