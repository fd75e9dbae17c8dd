/*
 * Runs an edit form for a GuDong team profile. The form holds text fields, a WeChat image, a grid
 * of up to seven pictures with at most one video, and a recorded voice clip, and it is prefilled
 * from a GuDongTeamDetailBean when one comes in as the "dateBean" extra. The grid is driven by
 * mEffectPicLists, whose items carry type 1 for a video, 2 for a picture and 3 for the trailing
 * add tile, while totleNum and mVideoNum track free slots and the single video. Pickers, camera
 * and recorder each sit behind an RxPermissions request that shows an explanation banner, and
 * their results return through onActivityResult or the recorder callbacks. Submitting runs a
 * strict chain of WeChat image, pictures, audio, video and form post, where each step starts only
 * after the previous upload succeeds and a status of 1 posts a GardenLessonEvent and closes the
 * screen. Audio preview uses a MediaPlayer polled once a second by a Timer that hands progress to
 * a main-thread Handler.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.event.GardenLessonEvent;
import com.garrorex.haoshengshuohua.javaBean.GuDongTeamDetailBean;
import com.garrorex.haoshengshuohua.javaBean.GuDongTeamQequestPicBean;
import com.garrorex.haoshengshuohua.oss.OssUploadCallback;
import com.garrorex.haoshengshuohua.oss.service.OssServiceManager;
import com.garrorex.haoshengshuohua.player.AudioPlayer;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Interface.VoiceRecorderOperateInterface;
import com.garrorex.haoshengshuohua.recorder.Mp3.VoiceFunction;
import com.garrorex.haoshengshuohua.ui.adapter.GuDongTeamQequestPicAdapter;
import com.garrorex.haoshengshuohua.utils.BitmapUtils;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.FileUtils;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.PathUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.utils.UriUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the recorder callback target passed to VoiceFunction and as the prepared and completion
 * listener of its own preview MediaPlayer, so those callbacks switch the record and playback
 * panels directly.
 */
public class GuDongTeamQequestActivity extends BaseActivity implements VoiceRecorderOperateInterface, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.recycler_pic)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_sex)
    EditText et_sex;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_wechat)
    EditText et_wechat;
    @BindView(R.id.iv_add_scan)
    ImageView iv_add_scan;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_try_play)
    TextView mTvTryPlay;
    @BindView(R.id.ll_play_control)
    LinearLayout mLlPlayControl;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_startTime)
    TextView mTvStartTime;
    @BindView(R.id.seekBar)
    AppCompatSeekBar mSeekBar;
    @BindView(R.id.tv_endTime)
    TextView mTvEndTime;
    @BindView(R.id.ll_seekBar)
    LinearLayout mLlSeekBar;
    @BindView(R.id.ll_record_stop)
    LinearLayout mLlRecordStop;
    @BindView(R.id.tv_record_start)
    TextView mTvRecordStart;
    @BindView(R.id.tv_record_restart)
    TextView mTvRecordRestart;
    @BindView(R.id.ll_record_audio)
    LinearLayout mLlRecordAudio;

    /**
     * RECORD_CODE and STUDY_EFFECT_VIDEO_CODE are matched in onActivityResult; picks made through
     * PictureSelector, including camera photos, come back under PictureConfig.CHOOSE_REQUEST
     * instead.
     */
    private static final int STUDY_EFFECT_PIC_CODE = 122;//图片
    private static final int STUDY_EFFECT_VIDEO_CODE = 120;//视频
    private static final int RECORD_CODE = 121;//相机

    /**
     * Created in onCreate with this activity and reused by every permission request below.
     */
    private RxPermissions rxPermissions;
    /**
     * Spinner shown for the whole upload chain; it is only shown in uploadTasks and closed by
     * uploadData or onUploadFailed.
     */
    public ProgressDialog dialog;

    private PopupWindow mPopupWindow;

    private GuDongTeamQequestPicAdapter mAdapter;
    /**
     * mVideoUrl is the grid video picked for upload and wechat the WeChat image; each is either an
     * http address from the server or a local file path, and the upload steps test the http prefix
     * to decide whether an upload is needed.
     */
    private String mVideoUrl, wechat;
    /**
     * Backing list of the picture grid, handed to the adapter by onrRefesh; the click handlers
     * index this list with adapter positions, which holds because the adapter is given this same
     * list.
     */
    private List<GuDongTeamQequestPicBean> mEffectPicLists = new ArrayList<>();
    /**
     * Either 0 or 1: set to 1 when a video enters the grid and back to 0 when a video tile is
     * deleted, and both video options in the popup refuse while it is 1.
     */
    private int mVideoNum = 0;
    /**
     * Free media slots, starting at 7, decreased for each added picture or video and increased for
     * each deletion; choosePic uses it as the gallery maximum. Example: a prefilled profile with
     * three pictures and a video leaves 7 - 4 = 3.
     */
    private int totleNum = 7;
    /**
     * Filled from the prefilled pictures in initData, but uploadTasks rebuilds it from the grid
     * before anything is uploaded.
     */
    private List<String> localPicList;//待上传的图片服务器地址

    /**
     * Written by the recorder and deleted by finishUIState once only the MP3 is needed.
     */
    private String tempVoicePcmUrl;//pcm文件路径
    /**
     * Current clip: a server URL from the prefilled profile or a local file made by startRecord;
     * reRecord sets it to null, which blocks submission until a new recording exists.
     */
    private String tempVoiceMp3Url;//mp3文件路径

    /**
     * Set by choosePic and the camera options, and read when a CHOOSE_REQUEST result arrives. A value of 3 sends the
     * first pick to the WeChat image; any other value appends the picks to the grid.
     */
    private int type;

    /**
     * Main-thread handler used only for the delayed showing and hiding of the permission banner.
     */
    private Handler handler1 = new Handler();

    /**
     * Receives the prefilled clip's duration text from the worker thread in initData; only message
     * 101 is acted on, and returning false lets the Handler's own handleMessage run as well.
     */
    private Handler handlerTime = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 101) {
                mTvEndTime.setText(msg.obj.toString());
            }
            return false;
        }
    });


    /**
     * Makes R.id.toolbar the title bar under a transparent status bar; mImmersionBar comes from
     * BaseActivity.
     */
    @Override
    public void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar, false);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.init();
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gudong_request);
        ButterKnife.bind(this);
        rxPermissions = new RxPermissions(this);
        initView();
        // initRecyclerView must run before initData, because initData ends in onrRefesh, which
        // calls setNewData on the adapter that initRecyclerView creates.
        initRecyclerView();
        initData();
    }

    /**
     * Prefills the form from the "dateBean" extra; without it every field stays empty and the grid
     * holds only the add tile. Server items enter the grid the same way as local ones, so totleNum
     * and mVideoNum stay consistent when they are later deleted.
     */
    private void initData() {
        GuDongTeamDetailBean dateBean = (GuDongTeamDetailBean) getIntent().getSerializableExtra("dateBean");
        if (dateBean != null) {
            et_name.setText(dateBean.getUsername());
            et_sex.setText(dateBean.getSex());
            et_phone.setText(dateBean.getMobile());
            et_wechat.setText(dateBean.getWechat_card());
            wechat = dateBean.getWechat();
            ImageLoadUtil.getInstance().displayImage(dateBean.getWechat(), iv_add_scan, R.mipmap.gudong_video_bg);
            et_content.setText(dateBean.getContent());
            // Keeping the server URL lets submission pass without a new recording and lets
            // uploadAudio reuse the address instead of uploading again.
            tempVoiceMp3Url = dateBean.getSound_url();
            // The duration lookup runs on a worker thread and posts its text to handlerTime, since
            // views may only be changed on the main thread.
            new Thread() {
                public void run() {
                    super.run();
                    //网络音频文件路径
                    String path = dateBean.getSound_url();
                    String time = DateUtil.getVoicetime(path);
                    Message message = new Message();
                    message.what = 101;
                    message.obj = time;
                    handlerTime.sendMessage(message);
                }
            }.start();
            // Shows the playback panel for a clip this screen did not record; unlike finishUIState
            // it sets no end time, which handlerTime fills in, and deletes no PCM file.
            finishUIStates();

            localPicList = new ArrayList<>();
            List<GuDongTeamDetailBean.ImageUrlDTO> image_url = dateBean.getImage_url();
            // Each server picture becomes a type 2 tile and uses one slot. Example: three pictures
            // take totleNum from 7 to 4.
            for (int i = 0; i < image_url.size(); i++) {
                GuDongTeamQequestPicBean picBean = new GuDongTeamQequestPicBean();
                picBean.setimage_url(image_url.get(i).getPhoto_url());
                picBean.setType(2);
                mEffectPicLists.add(picBean);
                totleNum = totleNum - 1;
                localPicList.add(image_url.get(i).getPhoto_url());
            }
            // A non-empty video URL adds a type 1 tile, uses a slot and sets mVideoNum so the
            // popup refuses a second video.
            if (dateBean.getVideo_url() != null && !TextUtils.isEmpty(dateBean.getVideo_url())) {
                GuDongTeamQequestPicBean videoBean = new GuDongTeamQequestPicBean();
                videoBean.setvideo_url(dateBean.getVideo_url());
                videoBean.setType(1);
                mEffectPicLists.add(videoBean);
                totleNum = totleNum - 1;
                mVideoUrl = dateBean.getVideo_url();
                mVideoNum = 1;
            }
            // Appends the add tile after the prefilled items when fewer than seven media items are
            // present.
            onrRefesh();
        }
    }

    private void initView() {
        // The back arrow closes the screen straight away; onDestroy then removes any local
        // recording through reRecord.
        iv_back.setOnClickListener(view -> finish());


        // Built once here; the upload chain only shows and dismisses it.
        dialog = new ProgressDialog(this);//这里this为activity
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside touches do not close the upload dialog; uploadData or a failed upload
        // closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("数据上传中。。。");
    }

    /**
     * Sets up a three-column grid whose adapter starts with no data and receives mEffectPicLists
     * through onrRefesh, which also adds the first add tile.
     */
    private void initRecyclerView() {
        //股东展示
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        mAdapter = new GuDongTeamQequestPicAdapter(null);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        onrRefesh();

        // Tapping the add tile opens the source popup; tapping a video tile stops any running
        // video and plays it full screen. A tap on a picture tile does nothing.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<GuDongTeamQequestPicBean> viewData = adapter.getData();
                GuDongTeamQequestPicBean bean = viewData.get(position);
                // The size test is below 8, while onrRefesh only adds the add tile below 7 media
                // items, so whenever an add tile is shown this test passes.
                if (mEffectPicLists.size() < 8 && bean.getType() == 3) {
                    initPicPop();
                }
                if (bean.getType() == 1 && bean.getvideo_url() != null) {
                    JCVideoPlayer.releaseAllVideos();
                    JCVideoPlayerSimple.startFullscreen(mContext, JCVideoPlayerSimple.class, bean.getvideo_url(), "");
                }
            }
        });
        // A child click removes the tile at that position and gives its slot back; removing the
        // video also resets mVideoNum so the video options work again.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            List<GuDongTeamQequestPicBean> viewData = adapter.getData();
            GuDongTeamQequestPicBean bean = viewData.get(position);
            if (bean.getType() == 1) {
                mVideoNum = 0;
            }
            totleNum = totleNum + 1;
            mEffectPicLists.remove(position);
            onrRefesh();
        });
    }

    /**
     * 添加加号
     */
    private void onrRefesh() {
        // Drops the add tile left by the previous refresh before deciding whether to append a new
        // one at the end.
        for (int k = 0; k < mEffectPicLists.size(); k++) {
            if (mEffectPicLists.get(k).getType() == 3) {
                mEffectPicLists.remove(k);
            }
        }
        // The add tile appears only while fewer than seven media items are present: six items give
        // seven tiles including the add tile, and seven items give seven tiles with no add tile.
        if (mEffectPicLists.size() < 7) {
            GuDongTeamQequestPicBean bean = new GuDongTeamQequestPicBean();
            bean.setAddPic(R.mipmap.ic_gudong_add_pic);
            bean.setType(3);
            mEffectPicLists.add(mEffectPicLists.size(), bean);
        }
        // The adapter receives this same list, so any change to mEffectPicLists followed by
        // another refresh redraws the grid.
        mAdapter.setNewData(mEffectPicLists);
    }

    /**
     * 初始化pop
     */
    private void initPicPop() {
        // Builds a new popup each time with five options; the record and take-photo options go
        // through the camera permission flow, and the album and video library options go through
        // the storage flow.
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_garden_effect, null);
        TextView tvVideo = (TextView) view.findViewById(R.id.tv_video);
        TextView tvTakePhoto = (TextView) view.findViewById(R.id.tv_take_photo);
        TextView tvAlbum = (TextView) view.findViewById(R.id.tv_album);
        TextView tvVideoLibrary = (TextView) view.findViewById(R.id.tv_video_library);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 点击外部关闭
        mPopupWindow.setFocusable(true);
        // 设置点击窗口外边窗口消失
        mPopupWindow.setOutsideTouchable(true);
        // 设置弹出窗体的动画效果
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // The window is dimmed to 0.4 before showing, and the dismiss listener restores full
        // opacity however the popup closes.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        backgroundAlpha(0.4f);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // Camera type 1 records a video; while a video is already in the grid it only shows a
        // toast and the popup stays open.
        tvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoNum == 0) {
                    checkAndRequestCameraPermission(1);
                    mPopupWindow.dismiss();
                } else {
                    ToastUtils.showShort(mContext, "只能上传一个视频!");
                }

            }
        });

        // Camera type 2 takes a photo through PictureSelector, whose result arrives as
        // CHOOSE_REQUEST and is added to the grid as a picture.
        tvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndRequestCameraPermission(2);
                mPopupWindow.dismiss();
            }
        });
        // Storage type 1 opens the multi-picture gallery, limited to totleNum picks.
        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndRequestStoragePermission(1, false);
                mPopupWindow.dismiss();
            }
        });
        // Storage type 2 opens the system video chooser, under the same single-video rule as
        // recording.
        tvVideoLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoNum == 0) {
                    checkAndRequestStoragePermission(2, false);
                    mPopupWindow.dismiss();
                } else {
                    ToastUtils.showShort(mContext, "只能上传一个视频!");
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
        // Changes the alpha of the whole activity window; 1f is fully opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * 录制视频
     */
    private void recordVideo() {
        // Hands capture to a camera app; the result comes back under RECORD_CODE with the video's
        // URI in the intent data.
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        startActivityForResult(intent, RECORD_CODE);
    }

    /**
     * 选择图片
     */
    private void choosePic(int type, boolean isAvater) {
        this.type = type;
        int selectionMoad;
        // The WeChat image takes exactly one picture, while grid picks may fill every free slot.
        // Example: four media items already present leave totleNum at 3, so at most three can be
        // chosen.
        if (type == 3) {
            selectionMoad = 1;
        } else {
            selectionMoad = totleNum;
        }
        // The result returns as PictureConfig.CHOOSE_REQUEST without compression, and the gallery
        // also offers its own camera.
        PictureSelector.create(GuDongTeamQequestActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(selectionMoad)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .compress(false)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .hideBottomControls(false)
                .isGif(false)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 选择视频
     */
    private void chooseVideo() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, STUDY_EFFECT_VIDEO_CODE);
    }

    /**
     * 选择图片
     */
    private void chooseWechatPic() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, STUDY_EFFECT_PIC_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored, so closing a picker leaves the
        // form unchanged.
        if (data != null && resultCode == RESULT_OK) {
            String pa;
            Uri uri;
            switch (requestCode) {
                case RECORD_CODE://视频录制
                    uri = data.getData();
                    LogUtil.i("uri", "" + uri);
                    // Resolves the content URI to a file path, used for the size check, the
                    // thumbnail and later the upload.
                    pa = UriUtils.getPath(mContext, uri);
                    LogUtil.i("path", "" + pa);
                    double size = FileUtils.formatFileSize(new File(pa).length());
                    // Comparing the raw bits orders non-negative doubles the same way as their
                    // values, so this is a plain greater-than-50 test; the toast names the limit
                    // in megabytes. Example: 62.3 is refused and 50.0 passes.
                    if (Double.doubleToLongBits(size) > Double.doubleToLongBits(50)) {
                        com.blankj.utilcode.util.ToastUtils.showShort("添加的视频过大，请上传50M以内视频文件");
                        return;
                    } else {
                        // A frame from the video is turned into a thumbnail, compressed to a file
                        // and kept on the tile for the grid to show.
                        Bitmap bitmapLocal = ThumbnailUtils.createVideoThumbnail(pa, MediaStore.Images.Thumbnails.MINI_KIND);// 获取视频文件截图
                        File compressFile = BitmapUtils.compressImage(bitmapLocal);
                        GuDongTeamQequestPicBean bean = new GuDongTeamQequestPicBean();
                        bean.setvideo_url(pa);
                        bean.setImgpic(compressFile);
                        bean.setType(1);
                        bean.setIs_online(2);
                        // Videos go to the front of the grid while pictures are appended, and a
                        // video uses a slot like a picture does. Example: [A, add] becomes [video,
                        // A, add] after the refresh.
                        mEffectPicLists.add(0, bean);

                        mVideoNum = 1;
                        totleNum = totleNum - 1;
                        onrRefesh();
                    }
                    break;
                case STUDY_EFFECT_VIDEO_CODE://视频选择
                    uri = data.getData();
                    LogUtil.i("uri1", "" + uri);
                    pa = UriUtils.getPath(mContext, uri);
                    LogUtil.i("path", "" + pa);
                    //判断视频文件的大小
                    File file = new File(pa);
                    // Same limit of 50 as for recorded videos, but the thumbnail comes from
                    // BitmapUtils.getBitmapForVideo and no is_online value is set.
                    double size1 = FileUtils.formatFileSize(file.length());
                    if (Double.doubleToLongBits(size1) > Double.doubleToLongBits(50)) {
                        ToastUtils.showShort(mContext, "添加的视频过大，请上传50M以内视频文件");
                        return;
                    } else {
                        Bitmap bitmapLocal = BitmapUtils.getBitmapForVideo(pa);
                        File compressFile = BitmapUtils.compressImage(bitmapLocal);
                        GuDongTeamQequestPicBean bean = new GuDongTeamQequestPicBean();
                        bean.setvideo_url(pa);
                        bean.setImgpic(compressFile);
                        bean.setType(1);
                        mEffectPicLists.add(0, bean);

                        mVideoNum = 1;
                        totleNum = totleNum - 1;
                        onrRefesh();
                    }
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (type == 3) {
                        wechat = selectList.get(0).getPath();
                        LogUtil.i("wechat", wechat + "");
                        ImageLoadUtil.getInstance().displayDetailImage(wechat, iv_add_scan);
                    } else {
                        // Each picked path becomes a picture tile and uses a slot. Example:
                        // totleNum 5 and three picks leave 2, so the next gallery allows two.
                        for (int i = 0; i < selectList.size(); i++) {
                            String path = selectList.get(i).getPath();
                            GuDongTeamQequestPicBean picBean = new GuDongTeamQequestPicBean();
                            picBean.setimage_url(path);
                            picBean.setType(2);
                            mEffectPicLists.add(picBean);
                            totleNum = totleNum - 1;
                        }
                        onrRefesh();
                    }

                    break;
            }

        }
    }

    @OnClick({R.id.tv_record_start, R.id.ll_record_stop, R.id.tv_try_play, R.id.tv_record_restart, R.id.iv_add_scan, R.id.tv_submit})
    public void onViewClicked(View view) {
        // Routes the record, stop, re-record, preview, WeChat image and submit buttons.
        switch (view.getId()) {
            case R.id.ll_record_stop:
                // Only asks the recorder to stop; recordStart and the panels change in the
                // recorder callbacks, so submit stays blocked until recordVoiceFinish or
                // recordVoiceFail runs.
                VoiceFunction.StopRecordVoice();
                break;
            case R.id.tv_record_restart:
                reRecord();
                break;
            case R.id.tv_record_start:
                checkAudioPermission();
                break;
            case R.id.iv_add_scan:
                // Storage type 3 leads to a single-picture pick that replaces the WeChat image
                // instead of joining the grid.
                checkAndRequestStoragePermission(3, true);
                break;
            case R.id.tv_submit:
                // Submitting is refused until the recorder has reported finish or failure.
                if (recordStart) {
                    ToastUtils.showShort(mContext, "请先结束录音!");
                    return;
                }
                // Every text field, the WeChat image and the clip must be present, and the grid
                // must hold more than one tile. Example: [add] alone has size 1 and fails, and [A,
                // add] passes.
                if (!TextUtils.isEmpty(et_name.getText().toString().trim())
                        && !TextUtils.isEmpty(et_sex.getText().toString().trim())
                        && !TextUtils.isEmpty(et_phone.getText().toString().trim())
                        && !TextUtils.isEmpty(et_wechat.getText().toString().trim())
                        && !TextUtils.isEmpty(et_content.getText().toString().trim())
                        && !TextUtils.isEmpty(wechat)
                        && mEffectPicLists.size() > 1
                        && !TextUtils.isEmpty(tempVoiceMp3Url)) {
                    uploadTasks();
                } else {
                    ToastUtils.showShort(mContext, "必须内容完整才能提交");
                }
                break;
            case R.id.tv_try_play:
                if (topPlayer != null && topPlayer.isPlaying()) {
                    topPlayer.pause();
                    isPause = true;
                }
                // The preview button toggles on isPlay: when nothing plays it builds or resets the
                // player and loads the clip, and when playing it stops and releases the player.
                if (!isPlay) {
                    initAudio();
                } else {
                    stopAudio();
                }
                break;
        }
    }


    /**
     * Recorded length in whole seconds, updated by recordVoiceStateChanged and read when the
     * recording ends.
     */
    private int recordTime;

    private void startRecord() {
        // Fresh random names for both the raw and the converted recording replace any previous
        // clip path, including a prefilled server URL.
        tempVoicePcmUrl = PathUtil.getPath("") + PathUtil.getRandomFileName() + ".pcm";//原始文件
        tempVoiceMp3Url = PathUtil.getPath("") + PathUtil.getRandomFileName() + ".mp3";//转化后文件
        File mp3File = new File(tempVoiceMp3Url);
        // The folder and an empty MP3 file are created before the file is passed to the recorder,
        // which reports back through this activity's callbacks.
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
        // Reset so that a failure before the first progress report counts as an empty recording.
        recordTime = 0;
        VoiceFunction.StartRecordVoice(tempVoicePcmUrl, mp3File, this);
    }

    /**
     * True from recordVoiceBegin until finish or failure; it blocks submit and makes onPause stop
     * the recorder.
     */
    private boolean recordStart = false;

    @Override
    public void recordVoiceBegin() {
        recordStart = true;
        startUIState();
    }

    @Override
    public void recordVoiceStateChanged(int voiceVolume, long voiceTime) {
        // The time is in milliseconds; the label shows it whole while recordTime truncates it.
        // Example: 12,750 ms stores 12, and the end label later shows the time for 12,000 ms.
        if (voiceTime > 0) {
            recordTime = (int) (voiceTime / 1000);
            mTvTime.setText(DateUtil.getMyTime(voiceTime));
        }
    }

    @Override
    public void recordVoiceFail() {
        recordStart = false;
        // A failure after at least one full second keeps what was recorded as a finished clip;
        // anything shorter returns to the start button. Example: 800 ms gives recordTime 0 and
        // resets.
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
        // Only the start button shows; used after reRecord and after a failure with no full second
        // recorded.
        mTvRecordStart.setVisibility(View.VISIBLE);
        mLlRecordStop.setVisibility(View.GONE);
        mLlSeekBar.setVisibility(View.GONE);
        mLlPlayControl.setVisibility(View.GONE);
        mTvTryPlay.setText("试听");
    }

    private void startUIState() {
        // Only the stop control shows while recording is in progress.
        mLlRecordStop.setVisibility(View.VISIBLE);
        mTvRecordStart.setVisibility(View.GONE);
        mLlSeekBar.setVisibility(View.GONE);
        mLlPlayControl.setVisibility(View.GONE);
    }

    private void finishUIState() {
        // Shows the preview panel with the end time taken from recordTime, then deletes the PCM
        // file because only the MP3 is played and uploaded.
        mLlRecordStop.setVisibility(View.GONE);
        mTvRecordStart.setVisibility(View.GONE);
        mLlSeekBar.setVisibility(View.VISIBLE);
        mLlPlayControl.setVisibility(View.VISIBLE);
        mTvEndTime.setText(DateUtil.getMyTime(recordTime * 1000));
        deletePcm();
    }

    private void finishUIStates() {
        mLlRecordStop.setVisibility(View.GONE);
        mTvRecordStart.setVisibility(View.GONE);
        mLlSeekBar.setVisibility(View.VISIBLE);
        mLlPlayControl.setVisibility(View.VISIBLE);
    }

    private void deletePcm() {
        if (!TextUtils.isEmpty(tempVoicePcmUrl)) {
            FileFunction.DeleteFile(tempVoicePcmUrl);
        }
    }

    private void deleteAll() {
        // Removes both files of the current clip when their paths are set.
        if (!TextUtils.isEmpty(tempVoicePcmUrl)) {
            FileFunction.DeleteFile(tempVoicePcmUrl);
        }
        if (!TextUtils.isEmpty(tempVoiceMp3Url)) {
            FileFunction.DeleteFile(tempVoiceMp3Url);
        }
    }

    private void reRecord() {
        // Clearing tempVoiceMp3Url afterwards makes submit fail until a new clip is recorded.
        deleteAll();
        tempVoiceMp3Url = null;
        initUIState();
    }

    @Override
    public void giveUpRecordVoice() {
    }

    @Override
    public void prepareGiveUpRecordVoice() {
    }

    @Override
    public void recordNoPermission() {
    }

    @Override
    public void recoverRecordVoice() {
    }

    private MediaPlayer mediaPlayer;
    /**
     * isPlay is true from onPrepared until completion or release; mTimer starts as one instance
     * and is rebuilt by initAudio after cancelTimer sets it to null.
     */
    private boolean isPlay = false;
    private Timer mTimer = new Timer();
    private MyTimerTask timerTask;

    private void initAudio() {
        // A new player, seek listener, timer task and schedule are made only when no player
        // exists; after a completion the same player is reused. Either way the clip is reset,
        // loaded from tempVoiceMp3Url and prepared synchronously, and starting is left to
        // onPrepared.
        if (mediaPlayer == null) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mSeekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
                timerTask = new GuDongTeamQequestActivity.MyTimerTask();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 停止后计时器已被释放，重新播放时需重建
            if (mTimer == null) {
                mTimer = new Timer();
            }
            // Delay 0 and period 1000 ms: the task checks the player every second and signals
            // handler only while it plays.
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
            // On an IllegalStateException a playing player is stopped, released and replaced by a
            // new one that has no listeners attached.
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

    private void stopAudio() {
        // The seek bar and time label are reset before releasing, so the panel looks idle the next
        // time it is shown.
        mTvTryPlay.setText("试听");
        mSeekBar.setProgress(0);
        mTvStartTime.setText("00:00");
        releaseMediaPlayer();
    }

    private void releaseMediaPlayer() {
        // The timer is cancelled first so no further ticks are scheduled against the player being
        // released.
        cancelTimer();
        if (mediaPlayer != null) {
            // A playing player is stopped first; paused or completed ones are released as well.
            if (mediaPlayer.isPlaying()) {//查询MediaPlayer实例是否正在播放音频
                mediaPlayer.stop();//停止播放，MediaPlayer.stop()不能从头开始播放
            }
            mediaPlayer.release();//释放MediaPlayer对象。由于MediaPlayer是一种重要的资源，所以用完时应立即调用此方法
            mediaPlayer = null;
            isPlay = false;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Sets isPlay, which the preview button uses to decide between playing and stopping.
        mp.start();//开始播放
        isPlay = true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Rewinds and resets the panel but keeps the player and the timer; ticks then post nothing
        // because the player is not playing, and the next tap reuses this player through
        // initAudio.
        mp.seekTo(0);
        mSeekBar.setProgress(0);
        mTvStartTime.setText("00:00");
        mTvTryPlay.setText("试听");
        isPlay = false;
    }

    /**
     * Runs on the Timer's own thread, so it only signals handler, which changes views on the main
     * thread; an IllegalStateException is swallowed because an uncaught exception would end the
     * Timer thread.
     */
    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            if (mediaPlayer == null)
                return;
            try {
                if (mediaPlayer.isPlaying()) {
                    handler.sendEmptyMessage(0);
                }
            } catch (IllegalStateException e) {

            }
        }
    }

    /**
     * 停止计时器
     */
    private void cancelTimer() {
        // A cancelled java.util.Timer cannot schedule again, so mTimer is set to null for
        // initAudio to rebuild.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();//将原任务从队列中移除
            timerTask = null;
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen stops an active recording, stops the preview and releases any video
        // player, so nothing keeps playing in the background.
        super.onPause();
        if (recordStart) {
            VoiceFunction.StopRecordVoice();
        }
        stopAudio();
        JCVideoPlayer.releaseAllVideos();
        if (topPlayer != null && topPlayer.isPlaying()) {
            topPlayer.pause();
            isPause = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseMediaPlayer();
        JCVideoPlayer.clearSavedProgress(this, "");
        // reRecord deletes the current clip's local PCM and MP3 files when the screen is
        // destroyed.
        reRecord();
        if (topPlayer != null) {
            topPlayer.stop();
            isPause = false;
            topPlayer = null;
        }
        if (player != null) {
            player.stop();
            isPlaying = false;
            player = null;
        }
    }

    private boolean isPause = false;
    private boolean isPlaying;
    private Player topPlayer;
    private AudioPlayer player;

    @Override
    public void onBackPressedSupport() {
        // When the video player takes the back press, such as when leaving full screen, the
        // activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mediaPlayer != null) {
                int currentPos = mediaPlayer.getCurrentPosition();
                int mediaTime = mediaPlayer.getDuration();
                if (mediaTime > 0) {
                    mTvTryPlay.setText("停止");
                    int length = mSeekBar.getMax();
                    //计算进度（获取进度条最大刻度*当前音频/最大音频时间）
                    long pos = length * currentPos / mediaTime;
                    mSeekBar.setProgress((int) pos);

                    mTvStartTime.setText(DateUtil.getMyTime(currentPos));
                }
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int currentPos;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            if (mediaPlayer == null) {
                return;
            }
            // Also runs for the handler's own setProgress calls, so currentPos follows playback
            // too. Example: progress 25 of 100 on a 120,000 ms clip gives 30,000 ms.
            currentPos = progress * mediaPlayer.getDuration() / seekBar.getMax();
            mTvStartTime.setText(DateUtil.getMyTime(currentPos));

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(currentPos);
            }
        }
    }

    private void setPermissionid(boolean show) {
        // Shows or hides the permission banner at once, with no delay.
        ll_pro_item.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @BindView(R.id.ll_pro_item)
    RelativeLayout ll_pro_item;
    @BindView(R.id.tv_pro_title)
    TextView tv_pro_title;
    @BindView(R.id.tv_pro_content)
    TextView tv_pro_content;

    /**
     * type：1：拍照，2：麦克风，3：位置， 4：存储， 5：电话
     */
    private void setPermissionid(boolean show, int type) {
        switch (type) {
            case 1:
                tv_pro_title.setText("相机/摄像头权限说明");
                tv_pro_content.setText("用于拍照,录制视频等场景。");
                break;
            case 2:
                tv_pro_title.setText("麦克风/录音权限说明");
                tv_pro_content.setText("用于手机音频录制等场景。");
                break;
            case 3:
                tv_pro_title.setText("位置权限说明");
                tv_pro_content.setText("用于发布作品的位置信息。");
                break;
            case 4:
                tv_pro_title.setText("存储权限说明");
                tv_pro_content.setText("用于音频内容上传和下载等场景");
                break;
            case 5:
                tv_pro_title.setText("电话权限说明");
                tv_pro_content.setText("为了避免打断用户的录音进程、便于检测来电状态，以及来电时是否需要暂停播放。");
                break;
        }
        // The banner changes 300 ms after its text is set, so an immediate hide from the
        // one-argument overload can be overtaken by this delayed show; the 500 ms delayed hides in
        // onComplete cover that case.
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_pro_item.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }, 300);
    }


    private void checkAudioPermission() {
        // Records at once when read storage and microphone are both granted; otherwise asks for
        // the microphone and then for read and write storage, and records only when both are
        // granted.
        List<String> permissionList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
            permissionList.add(Manifest.permission.RECORD_AUDIO);

        if (permissionList.size() == 0) {
            startRecord();
        } else {
            afterHasPermissionAudio();
        }
    }


    private void afterHasPermissionAudio() {
        //请求-麦克风
        rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtil.e("----->", "onSubscribe :" + d);
                setPermissionid(true, 2);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    LogUtil.e("----->", "权限权限成功");
                    setPermissionid(false);
                    //请求-存储
                    rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            LogUtil.e("----->", "onSubscribe :" + d);
                            setPermissionid(true, 4);
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                LogUtil.e("----->", "权限权限成功");
                                GuDongTeamQequestActivity.this.setPermissionid(false);
                                startRecord();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.e("----->", "onError");
                            GuDongTeamQequestActivity.this.setPermissionid(false);
                        }

                        @Override
                        public void onComplete() {
                            LogUtil.e("----->", "onComplete");
                            // The 500 ms delay lands after the 300 ms delayed show queued in
                            // onSubscribe, so the banner ends hidden.
                            handler1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    GuDongTeamQequestActivity.this.setPermissionid(false);
                                }
                            }, 500);
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("----->", "onError");
                GuDongTeamQequestActivity.this.setPermissionid(false);
            }

            @Override
            public void onComplete() {
                LogUtil.e("----->", "onComplete");
                GuDongTeamQequestActivity.this.setPermissionid(false);
            }
        });
    }


    /*****************************************申请存储权限*********************************************************/
    private void checkAndRequestStoragePermission(int type, boolean avater) {
        // Only read storage is checked, but when it is missing both read and write are requested;
        // types 1 and 3 open the picture gallery and type 2 opens the video chooser.
        List<String> permissionList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        if (permissionList.size() == 0) {
            if (type == 1) {
                choosePic(type, avater);
            } else if (type == 2) {
                chooseVideo();
            } else {
                choosePic(type, avater);
            }
        } else {
            afterHasStoragePermission(type, avater);
        }
    }

    private void afterHasStoragePermission(int type, boolean avater) {
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtil.e("----->", "onSubscribe :" + d);
                GuDongTeamQequestActivity.this.setPermissionid(true, 4);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    LogUtil.e("----->", "权限权限成功");
                    GuDongTeamQequestActivity.this.setPermissionid(false);
                    if (type == 1) {
                        choosePic(type, avater);
                    } else if (type == 2) {
                        chooseVideo();
                    } else {
                        choosePic(type, avater);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("----->", "onError");
                GuDongTeamQequestActivity.this.setPermissionid(false);
            }

            @Override
            public void onComplete() {
                LogUtil.e("----->", "onComplete");
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GuDongTeamQequestActivity.this.setPermissionid(false);
                    }
                }, 500);
            }
        });
    }

    /*****************************************申请拍照 存储权限*********************************************************/
    private void checkAndRequestCameraPermission(int type) {
        // Stored before any request so that a photo taken through PictureSelector, returning as
        // CHOOSE_REQUEST with type 2, is added to the grid rather than used as the WeChat image.
        this.type = type;
        List<String> permissionList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            permissionList.add(Manifest.permission.CAMERA);

        // With camera and read storage already granted, type 1 records a video and any other type
        // takes a photo.
        if (permissionList.size() == 0) {
            if (type == 1) {
                recordVideo();
            } else {
                PictureSelector.create(GuDongTeamQequestActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        } else {
            afterHasCameraPermission(type);
        }
    }

    private void afterHasCameraPermission(int type) {
        //请求-相机
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtil.e("----->", "onSubscribe :" + d);
                GuDongTeamQequestActivity.this.setPermissionid(true, 1);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    LogUtil.e("----->", "权限权限成功");
                    GuDongTeamQequestActivity.this.setPermissionid(false);
                    //请求－存储
                    rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            LogUtil.e("----->", "onSubscribe :" + d);
                            GuDongTeamQequestActivity.this.setPermissionid(true, 4);
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                LogUtil.e("----->", "权限权限成功");
                                GuDongTeamQequestActivity.this.setPermissionid(false);
                                //------------------------------权限处理成功后逻辑------------------------------
                                if (type == 1) {
                                    recordVideo();
                                } else {
                                    PictureSelector.create(GuDongTeamQequestActivity.this)
                                            .openCamera(PictureMimeType.ofImage())
                                            .forResult(PictureConfig.CHOOSE_REQUEST);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.e("----->", "onError");
                            GuDongTeamQequestActivity.this.setPermissionid(false);
                        }

                        @Override
                        public void onComplete() {
                            LogUtil.e("----->", "onComplete");
                            handler1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    GuDongTeamQequestActivity.this.setPermissionid(false);
                                }
                            }, 500);
                        }
                    });
                }
            }


            @Override
            public void onError(Throwable e) {
                LogUtil.e("----->", "onError");
                GuDongTeamQequestActivity.this.setPermissionid(false);
            }

            @Override
            public void onComplete() {
                LogUtil.e("----->", "onComplete");
                GuDongTeamQequestActivity.this.setPermissionid(false);

            }
        });

    }

    /**
     * Builds the upload lists from the grid, then runs the chain WeChat image, pictures, audio,
     * video, uploadData. The dialog stays up until uploadData or a failed upload closes it.
     */
    private void uploadTasks() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        // Lists are rebuilt from the grid and earlier results cleared, so a second submit after a
        // failure starts over; weChatUrl and audioUrl are overwritten later because submit
        // requires both sources.
        localPicList = new ArrayList<>();
        mVideoUrl = null;
        piclist = null;
        video_url = null;
        // Walks the grid backwards, so pictures are listed in reverse order and the add tile is
        // skipped. Example: [video V, A, B, add] gives localPicList [B, A] and mVideoUrl V.
        for (int i = mEffectPicLists.size() - 1; i >= 0; i--) {
            if (mEffectPicLists.get(i).getType() == 1) {
                mVideoUrl = mEffectPicLists.get(i).getvideo_url();
            } else if (mEffectPicLists.get(i).getType() == 2) {
                localPicList.add(mEffectPicLists.get(i).getimage_url());
            }
        }
        for (int i = 0; i < localPicList.size(); i++) {
            
        }
        uploadWeChatPic();
    }

    /**
     * Address of the WeChat image after the first step, sent as the wechat parameter.
     */
    private String weChatUrl;

    private void uploadWeChatPic() {
        // An http value is already on the server and is reused; a local path is uploaded under a
        // millisecond timestamp name ending in .jpg, and the next step is posted to the main
        // thread once the upload succeeds.
        if (wechat != null) {
            if (wechat.startsWith("http")) {
                weChatUrl = wechat;
                uploadPic();
            } else {
                OssServiceManager.getInstance(this).asyncPutFile(OssServiceManager.getCurrentTimeMillis() + ".jpg", wechat, new OssUploadCallback() {
                    @Override
                    public void onSuccess(String url) {
                        weChatUrl = url;
                        LogUtil.e("----->weChatUrl ", url);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadPic();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg) {
                        onUploadFailed();
                        // A failed upload ends the chain here, so the form is not submitted.
                    }
                });
            }
        } else {
            uploadPic();
        }
    }

    /**
     * Single string returned for the whole picture batch, sent as image_url.
     */
    private String piclist;

    private void onUploadFailed() {
        // Posts to the main thread because upload callbacks may arrive on another thread; it
        // closes the spinner and ends the chain without a form post.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtils.showShort(GuDongTeamQequestActivity.this, "上传失败！");
            }
        });
    }

    private void uploadPic() {
        // All grid pictures go up in one call and the result is stored before moving on to audio;
        // an empty list skips straight to audio.
        if (localPicList.size() > 0) {
            OssServiceManager.getInstance(this).asyncPutImgFile(localPicList, new OssUploadCallback() {
                @Override
                public void onSuccess(String url) {
                    piclist = url;
                    LogUtil.e("----->", url);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(GuDongTeamQequestActivity.this, "上传成功！");
                            uploadAudio();
                        }
                    });
                }

                @Override
                public void onFailure(String msg) {
                    // A failed picture upload ends the chain, so the form is not submitted.
                    onUploadFailed();
                }
            });
        } else {
            uploadAudio();
        }
    }

    /**
     * Clip address sent as sound_url.
     */
    private String audioUrl;

    private void uploadAudio() {
        // A server URL from the prefilled profile is reused; a local MP3 is uploaded with a
        // timestamp name ending in .mp3 before the video step.
        if (tempVoiceMp3Url != null) {
            if (tempVoiceMp3Url.startsWith("http")) {
                audioUrl = tempVoiceMp3Url;
                uploadVideo();
            } else {
                OssServiceManager.getInstance(this).asyncPutFile(OssServiceManager.getCurrentTimeMillis() + ".mp3", tempVoiceMp3Url, new OssUploadCallback() {
                    @Override
                    public void onSuccess(String url) {
                        audioUrl = url;
                        LogUtil.e("----->", url);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(GuDongTeamQequestActivity.this, "上传成功！");
                                uploadVideo();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failed audio upload ends the chain, so the form is not submitted.
                        onUploadFailed();
                    }
                });
            }
        } else {
            uploadVideo();
        }
    }

    /**
     * Video address sent as video_url; uploadTasks clears it so a deleted video is not sent again.
     */
    private String video_url;

    private void uploadVideo() {
        // Follows the same reuse-or-upload rule for the single grid video, named with .mp4; with
        // no video the chain goes straight to the form post.
        if (mVideoUrl != null) {
            if (mVideoUrl.startsWith("http")) {
                video_url = mVideoUrl;
                uploadData();
            } else {
                OssServiceManager.getInstance(this).asyncPutFile(OssServiceManager.getCurrentTimeMillis() + ".mp4", mVideoUrl, new OssUploadCallback() {
                    @Override
                    public void onSuccess(String url) {
                        video_url = url;
                        LogUtil.e("----->", url);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(GuDongTeamQequestActivity.this, "上传成功！");
                                uploadData();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failed video upload ends the chain, so the form is not submitted.
                        onUploadFailed();
                    }
                });
            }
        } else {
            uploadData();
        }
    }

    private void uploadData() {
        // Closes the upload spinner before the form post, whose callback carries its own message.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        String name = et_name.getText().toString().trim();
        String sex = et_sex.getText().toString().trim();
        String mobile = et_phone.getText().toString().trim();
        String wechat_card = et_wechat.getText().toString().trim();
        String content = et_content.getText().toString().trim();
        HttpParams params = new HttpParams();
        // user_id comes from the stored preferences; the text fields are trimmed again as in the
        // submit check.
        params.put("user_id", PreferenceManager.getInstance().getUserId());
        params.put("username", name);
        params.put("sex", sex);
        params.put("mobile", mobile);
        params.put("wechat_card", wechat_card);
        params.put("content", content);
        // Each media field is sent only when its step produced a value.
        if (piclist != null) {
            params.put("image_url", piclist);
        }
        if (weChatUrl != null) {
            params.put("wechat", weChatUrl);
        }
        if (audioUrl != null) {
            params.put("sound_url", audioUrl);
        }
        if (video_url != null) {
            params.put("video_url", video_url);
        }


        HttpUtils.okPost("https://app.example/appShuohua/gudong_list.php?action=edit_gudong_intel", params,
                new StringDialogCallback(this, "数据提交中...") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The server's info text is shown whatever the status; status 1 also sends
                        // an event with code 100 on the default EventBus and closes the screen,
                        // and a body that is not JSON is only logged.
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            String info = jsonObject.optString("info");
                            ToastUtils.showShort(mContext, info);
                            if (status == 1) {
                                EventBus.getDefault().post(new GardenLessonEvent(100));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
