/*
 * Shows one work, identified by the "gd_id" intent extra, loads it from the server into a
 * read-only view, and lets the user switch into an edit form to change the title, content, images,
 * one video and recorded audio clips. Saving runs a chain of steps: uploadPic, then uploadVideo,
 * then uploadAudio, then uploadInfo. Each step calls the next one whether its upload succeeds or
 * fails. The results pass between steps through the fields list, video_url and audioUrl, and the
 * form fields pass through httpParams. Recording is driven by VoiceFunction, which reports back
 * through the VoiceRecorderOperateInterface callbacks implemented here. After a successful save
 * the screen reloads the work and posts a MyGemealogWorksEvent on the EventBus.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.MyGemealogWorksDetailBean;
import com.garrorex.haoshengshuohua.javaBean.MyGemealogWorksEvent;
import com.garrorex.haoshengshuohua.javaBean.UplaoadOssPicBean;
import com.garrorex.haoshengshuohua.oss.OssUploadCallback;
import com.garrorex.haoshengshuohua.oss.service.OssServiceManager;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Function.PermissionFunction;
import com.garrorex.haoshengshuohua.recorder.Interface.VoiceRecorderOperateInterface;
import com.garrorex.haoshengshuohua.recorder.Mp3.VoiceFunction;
import com.garrorex.haoshengshuohua.ui.adapter.MyGemealogWorksDetailPicAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.WorkAudioAdapter;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.FileUtils;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.PathUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.utils.UriUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.garrorex.haoshengshuohua.widget.nineGridView.DefaultNgvAdapter;
import com.garrorex.haoshengshuohua.widget.nineGridView.GlideDisplayer;
import com.garrorex.haoshengshuohua.widget.nineGridView.NgvChildImageView;
import com.garrorex.haoshengshuohua.widget.nineGridView.NineGridView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.AndPermission;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements VoiceRecorderOperateInterface so VoiceFunction.StartRecordVoice can report begin,
 * progress, finish and failure back to this screen.
 */
public class MyGemealogWorksDetailActivity extends BaseActivity implements VoiceRecorderOperateInterface {
    @BindView(R.id.iv_videoplayer_delete)
    ImageView iv_videoplayer_delete;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_loaction)
    TextView tv_loaction;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_content1)
    TextView tv_content1;
    @BindView(R.id.tv_videoplayer)
    TextView tv_videoplayer;
    @BindView(R.id.fl_videoplayer)
    FrameLayout fl_videoplayer;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ninegridview_pic)
    NineGridView mNineGridView;
    @BindView(R.id.ll_audio1)
    RecyclerView ll_audio1;
    @BindView(R.id.iv_microphone) //录音
            TextView iv_microphone;
    @BindView(R.id.ll_record_stop) //录音时布局
            LinearLayout mLlRecordStop;

    @BindView(R.id.ll_my_works)
    LinearLayout ll_my_works;
    @BindView(R.id.tv_time)
    TextView mTvTime;

    private boolean isPause = false;
    /**
     * True while the screen is in view mode. The first tv_edit click sets it false and shows the
     * edit form, the second click submits, and a successful save sets it back to true.
     */
    private boolean isEdit = true;

    @BindView(R.id.videoplayer)
    JCVideoPlayerSimple videoplayer;

    private PopupWindow mPopupWindow;
    public ProgressDialog dialog;
    private DefaultNgvAdapter<String> mAdapter;
    /**
     * Recreated by every initData call. It gathers the address during loading, gd_id, title and
     * content in initSubmit, and the uploaded media values in uploadInfo.
     */
    private HttpParams httpParams;
    private MyGemealogWorksDetailPicAdapter myAdapter;
    /**
     * The work as last loaded; initSubmit reads its id, so saving depends on a load having
     * succeeded first.
     */
    private MyGemealogWorksDetailBean bean;
    private String gd_id;
    /**
     * JSON string sent as image_url. uploadPic sets it either from the serialized remote URLs
     * alone or from the string returned by the OSS image upload.
     */
    private String list;
    /**
     * Seeded with the server's video URL on load so an unchanged video is sent back as is. It is
     * replaced by the upload result when a new file is uploaded, and set to "" when the video is
     * deleted.
     */
    private String video_url;
    /**
     * JSON string sent as sound_url, set by uploadAudio in the same way list is set for images.
     */
    private String audioUrl;

    /**
     * Free image slots out of nine: each loaded or picked image subtracts one and each grid
     * deletion adds one. For example, 4 loaded images leave 5.
     */
    private int maxSize = 9;
    /**
     * True when no recording is running. checkAudioPermission sets it false after starting one,
     * and recordVoiceFinish and recordVoiceFail set it back to true.
     */
    private boolean isAudio = true;
    private String videoPath = null;
    /**
     * Number of audio clips in the list. It is set from the loaded list size, raised by each
     * finished recording and lowered by each deletion. The microphone click refuses when it equals
     * exactly 3.
     */
    private int maxAudioNum = 0;
    /**
     * Request code for the system video picker, matched in onActivityResult.
     */
    private static final int STUDY_EFFECT_VIDEO_CODE = 0X78;
    // 音频
    private String tempVoicePcmUrl;
    /**
     * Paths generated per recording in startRecord. The PCM file is an intermediate deleted once
     * recording ends, while the MP3 path is what gets added to the audio list.
     */
    private String tempVoiceMp3Url;
    /**
     * Length of the current recording in whole seconds, updated from milliseconds by
     * recordVoiceStateChanged. It becomes the clip duration and lets recordVoiceFail decide
     * whether a partial clip is kept.
     */
    private int recordTime;
    private WorkAudioAdapter myAudioAdapter;
    /**
     * The server's video URL as loaded, kept apart from video_url so entering edit mode shows the
     * delete button only when the work already had a video.
     */
    private String online_video_url;

    @Override
    public void setImmersionBar() {
        // Makes the status bar transparent and offsets the toolbar below it.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar, false);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_my_gemealogs_work);
        ButterKnife.bind(this);
        // Requires the starting intent to carry extras; getExtras() returning null would throw
        // here.
        gd_id = getIntent().getExtras().getString("gd_id");
        // Asks for microphone access early; the outcome is not handled here, and
        // checkAudioPermission checks again before each recording.
        verifyStoragePermissions(this);
        initView();
        // Must run after initView, because initData fills adapters that initView and initPic
        // create.
        initData(gd_id);
    }

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.RECORD_AUDIO,
    };

    /**
     * Requests RECORD_AUDIO with request code 1 only when it is not yet granted. Any exception is
     * printed and ignored, so the screen opens either way.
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

    /**
     * Sets up the read-only image list with an empty MyGemealogWorksDetailPicAdapter, which
     * initData fills after loading, then configures the edit widgets.
     */
    private void initView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        myAdapter = new MyGemealogWorksDetailPicAdapter(null);
        myAdapter.isFirstOnly(false);
        recyclerView.setAdapter(myAdapter);
        initPic();
    }

    /**
     * Configures the editable nine-grid with three columns, creates the progress dialog shown
     * during the save chain, and sets up the audio clip list with its delete handler.
     */
    private void initPic() {
        mNineGridView.setDividerLineSize(1, 2);
        mNineGridView.setEnableEditMode(true);
        mNineGridView.setHorizontalChildCount(3);
        mNineGridView.setSingleImageSize(1, 150, 200);
        mNineGridView.setEnableEditMode(true);
        dialog = new ProgressDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("数据上传中。。。");
        ll_audio1.setItemAnimator(new DefaultItemAnimator());
        ll_audio1.setHasFixedSize(true);
        ll_audio1.setLayoutManager(new LinearLayoutManager(mContext));
        ll_audio1.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        myAudioAdapter = new WorkAudioAdapter(null);
        myAudioAdapter.isFirstOnly(false);
        ll_audio1.setAdapter(myAudioAdapter);
        myAudioAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Gets the clip before removal so its file path is still available after the
                // adapter drops it.
                UplaoadOssPicBean bean = (UplaoadOssPicBean) (adapter.getData().get(position));
                if (view.getId() == R.id.iv_delete) {
                    myAudioAdapter.remove(position);
                    // Keeps the clip count in step with the list so the limit of 3 in
                    // onViewClicked stays accurate.
                    maxAudioNum--;
                    if (!TextUtils.isEmpty(bean.getSound_url())) {
                        FileFunction.DeleteFile(bean.getSound_url());
                    }
                }
            }
        });
    }


    /**
     * Hides the microphone, recreates httpParams, resets maxSize to 9 and installs a fresh grid
     * adapter capped at 9 before fetching. Because it also runs after a save, the grid is rebuilt
     * from the server's list instead of gaining duplicates.
     */
    private void initData(String gd_id) {
        iv_microphone.setVisibility(View.GONE);
        httpParams = new HttpParams();
        maxSize = 9;
        mAdapter = new DefaultNgvAdapter<>(9, new GlideDisplayer());
        mAdapter.setOnChildClickListener(new DefaultNgvAdapter.OnChildClickedListener<String>() {
            @Override
            public void onImageDeleted(int position, String url) {
                maxSize++;
            }

            @Override
            public void onPlusImageClicked(ImageView imageView, int position) {
                LogUtil.e("---->   :" + position);
                initPicPop(position);
            }

            @Override
            public void onContentImageClicked(int position, String url, NgvChildImageView imageView) {
            }
        });
        mNineGridView.setAdapter(mAdapter);
        // The response JSON carries an int status and an info string; info is itself JSON and is
        // parsed into the bean with Gson only when status is 1.
        HttpUtils.okGet(AppUrl.getEditWorks(PreferenceManager.getInstance().getUserId(), gd_id), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject object;
                try {
                    object = new JSONObject(response.body());
                    int status = object.optInt("status");
                    String info = object.optString("info");
                    if (status == 1) {
                        Gson gson = new Gson();
                        bean = gson.fromJson(info, MyGemealogWorksDetailBean.class);
                        // The header shows the title with all spaces removed, while tv_content and
                        // et_name keep the full title.
                        tv_title.setText(bean.getTitle().replace(" ", ""));
                        tv_content.setText(bean.getTitle());
                        tv_content1.setText(bean.getContent());
                        if (!TextUtils.isEmpty(bean.getAddress())) {
                            tv_loaction.setText(bean.getAddress());
                            // This screen has no field for the address, so the loaded value is put
                            // into the params here to be sent back unchanged on save.
                            httpParams.put("address", bean.getAddress());
                        } else {
                            tv_loaction.setVisibility(View.GONE);
                        }
                        et_name.setText(bean.getTitle());
                        et_content.setText(bean.getContent());
                        // An is_edit value of 0 shows the edit button; any other value hides it,
                        // leaving the work read-only.
                        if (bean.getIs_edit() == 0) {
                            tv_edit.setVisibility(View.VISIBLE);
                        } else {
                            tv_edit.setVisibility(View.GONE);
                        }
                        List<UplaoadOssPicBean> sound_urls = bean.getSound_url();
                        if (sound_urls != null) {
                            ll_audio1.setVisibility(View.VISIBLE);
                            myAudioAdapter.setNewData(sound_urls);
                            // The adapter flag is true in view mode, set false when entering edit
                            // mode, and set back to true after a save.
                            myAudioAdapter.setisEdit(true);
                            // Loaded clips count toward the limit of three clips checked by the
                            // microphone click.
                            maxAudioNum = sound_urls.size();
                        } else {
                            ll_audio1.setVisibility(View.GONE);
                        }
                        //视频
                        online_video_url = bean.getVideo_url();
                        if (!TextUtils.isEmpty(online_video_url)) {
                            // An existing video is shown in the player with its delete button
                            // hidden; the delete button appears only on entering edit mode.
                            video_url = online_video_url;
                            videoplayer.setVisibility(View.VISIBLE);
                            fl_videoplayer.setVisibility(View.VISIBLE);
                            tv_videoplayer.setVisibility(View.GONE);
                            ((View) iv_videoplayer_delete.getParent()).setVisibility(View.GONE);
                            videoplayer.setUp(bean.getVideo_url(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                            videoplayer.setIntoType(0);
                        } else {
                            videoplayer.setVisibility(View.GONE);
                            fl_videoplayer.setVisibility(View.GONE);
                            tv_videoplayer.setVisibility(View.VISIBLE);
                            ((View) iv_videoplayer_delete.getParent()).setVisibility(View.GONE);
                        }
                        recyclerView.setVisibility(View.VISIBLE);
                        List<MyGemealogWorksDetailBean.ImageUrlDTO> imageUrlDTOS = bean.getImage_url();
                        // Each photo URL goes into the edit grid and uses one slot, while the
                        // read-only list receives the DTOs themselves.
                        if (imageUrlDTOS != null && imageUrlDTOS.size() > 0) {
                            for (int a = 0; a < imageUrlDTOS.size(); a++) {
                                mAdapter.addData(imageUrlDTOS.get(a).getPhoto_url());
                                maxSize--;
                            }
                        }

                        myAdapter.setNewData(imageUrlDTOS);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Single click handler for the toolbar back button, video picking and deleting, recording and
     * the edit/save toggle.
     */
    @OnClick({R.id.iv_back, R.id.tv_videoplayer, R.id.iv_videoplayer_delete, R.id.ll_record_stop, R.id.iv_microphone, R.id.tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_videoplayer: // 选择视频
                chooseVideo();
                break;
            case R.id.iv_videoplayer_delete: //删除视频
                // Clears the locally picked file so uploadVideo skips the upload, and empties
                // video_url so uploadInfo sends an empty address instead of the loaded one.
                videoPath = null;
                video_url = "";
                videoplayer.setVisibility(View.GONE);
                fl_videoplayer.setVisibility(View.VISIBLE);
                ((View) iv_videoplayer_delete.getParent()).setVisibility(View.GONE);
                tv_videoplayer.setVisibility(View.VISIBLE);
                JCVideoPlayer.releaseAllVideos();
                break;
            case R.id.ll_record_stop: // 录音类
                VoiceFunction.StopRecordVoice();
                break;
            case R.id.iv_microphone: // 录音类
                // For example, with 3 clips the tap only shows a toast, and with 2 clips recording
                // may start.
                if (maxAudioNum == 3) {
                    ToastUtils.showShort(mContext, "当前已存在音频，请删除后在录制！");
                    return;
                }
                checkAudioPermission();
                break;
            case R.id.tv_edit: //编辑
                // First tap: hides the read-only views and shows the edit form and microphone,
                // then turns the button into "保存". Second tap: validates and starts the save
                // chain.
                if (isEdit) {
                    isEdit = false;
                    tv_content.setVisibility(View.GONE);
                    tv_content1.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    ll_my_works.setVisibility(View.VISIBLE);
                    fl_videoplayer.setVisibility(View.VISIBLE);
                    iv_microphone.setVisibility(View.VISIBLE);
                    // The delete button appears only for a video that came from the server. A
                    // newly picked video already had it shown in onActivityResult.
                    if (!TextUtils.isEmpty(online_video_url)) {
                        ((View) iv_videoplayer_delete.getParent()).setVisibility(View.VISIBLE);
                    }
                    myAudioAdapter.setisEdit(false);
                    tv_edit.setText("保存");
                } else {
                    initSubmit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * When permission is missing, it requests microphone and storage access with AndPermission
     * using code 0 and returns without recording, so the user must tap again. Otherwise each tap
     * alternates between starting and stopping a recording.
     */
    private void checkAudioPermission() {
        //判断录音权限
        if (!PermissionFunction.checkRecordPermission()) {
            //申请录音权限
            AndPermission.with(this)
                    .requestCode(0)
                    .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)//这里是要申请的权限，可以设置多个。
                    .send();
        } else {
            if (isAudio) {
                startRecord();
                // Cleared after starting, so the next tap goes to StopRecordVoice instead of
                // starting a second recording.
                isAudio = false;
            } else {
                VoiceFunction.StopRecordVoice();
            }
        }
    }

    /**
     * Resets the timer and builds random PCM and MP3 file names under PathUtil.getPath(""). It
     * creates the MP3 file and its parent folders, then passes both to VoiceFunction. A failure to
     * create the file is only printed, and recording is still started.
     */
    private void startRecord() {
        recordTime = 0;
        iv_microphone.setVisibility(View.VISIBLE);
        tempVoicePcmUrl = PathUtil.getPath("") + PathUtil.getRandomFileName()
                + ".pcm";
        tempVoiceMp3Url = PathUtil.getPath("") + PathUtil.getRandomFileName()
                + ".mp3";

        File recordFile = new File(tempVoiceMp3Url);

        if (!recordFile.getParentFile().exists()) {
            recordFile.getParentFile().mkdirs();
        }
        if (!recordFile.exists()) {
            try {
                recordFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        VoiceFunction.StartRecordVoice(tempVoicePcmUrl, recordFile, this);
    }

    /**
     * Shows a bottom popup offering camera or album, with the video button hidden. The window is
     * dimmed to 0.4 while the popup is open, and the dismiss listener restores it to 1.
     */
    private void initPicPop(int maxsize) {
        View upLoadView = LayoutInflater.from(mContext).inflate(
                R.layout.popwindow_upload_pic, null);
        Button btn_takePhoto = upLoadView.findViewById(R.id.btn_takePhoto);
        Button btn_selectAlbum = upLoadView.findViewById(R.id.btn_selectAlbum);
        Button btn_selectVideo = upLoadView.findViewById(R.id.btn_selectVido);
        Button btn_cancle = upLoadView.findViewById(R.id.btn_cancle);
        mPopupWindow = new PopupWindow(upLoadView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting a background drawable together with outside-touchable lets a tap outside the
        // popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置showAtLocation才会获取到焦点
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        backgroundAlpha(0.4f);
        mPopupWindow.showAtLocation(upLoadView, Gravity.BOTTOM, 0, 0);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        btn_takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera result comes back under CHOOSE_REQUEST, so it is added to the grid by
                // the same branch of onActivityResult as album picks.
                PictureSelector.create(MyGemealogWorksDetailActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .forResult(PictureConfig.CHOOSE_REQUEST);

                mPopupWindow.dismiss();
            }
        });
        btn_selectAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The free slot count passed from onPlusImageClicked is used as the maximum number
                // of images to pick.
                choosePic(maxsize);
                mPopupWindow.dismiss();
            }
        });
        btn_selectVideo.setVisibility(View.GONE);
    }


    /**
     * Opens the gallery for multi-selection of between 1 and selectMax images, four per row,
     * uncompressed and without GIFs. The picked paths arrive in onActivityResult under
     * CHOOSE_REQUEST.
     */
    private void choosePic(int selectMax) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(selectMax)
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
     * Sets the alpha of this activity's whole window, where 1f is fully opaque and 0.4f dims it
     * behind the popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Opens the system content picker filtered to video; the returned URI is resolved to a file
     * path and size-checked in onActivityResult.
     */
    private void chooseVideo() {
        Intent intent = new Intent();
        intent.setType("video/*"); //只筛选视频文件
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, STUDY_EFFECT_VIDEO_CODE);
    }


    /**
     * Stops with a toast when the title or content is empty. Otherwise it writes gd_id, content
     * and title into httpParams and starts the upload chain, which sends everything at its end.
     */
    private void initSubmit() {
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            ToastUtils.showShort(this, "请输入标题");
            return;
        }
        if (TextUtils.isEmpty(et_content.getText().toString())) {
            ToastUtils.showShort(this, "请输入内容");
            return;
        }
        httpParams.put("gd_id", bean.getId());
        httpParams.put("content", et_content.getText().toString());
        httpParams.put("title", et_name.getText().toString());
        uploadPic();

    }

    private void uploadPic() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        List<String> images = new ArrayList<>(mAdapter.getDataList());
        if (images.size() > 0) {
            List<UplaoadOssPicBean> old = new ArrayList<>();
            for (int a = 0; a < images.size(); a++) {
                if (images.get(a).startsWith("http")) {
                    old.add(new UplaoadOssPicBean(images.get(a)));
                    images.remove(a);
                    a--;
                }
            }
            // When every image is already remote, old is serialized with fastjson and no upload is
            // made.
            if (images.size() == 0) {
                list = JSON.toJSONString(old);
                uploadVideo();
                return;
            }
            // The upload callbacks post the next step with runOnUiThread, because that step shows
            // toasts and dismisses the dialog. The returned string becomes the whole image_url
            // value.
            OssServiceManager.getInstance(this).asyncPutImgFile(images, new OssUploadCallback() {
                @Override
                public void onSuccess(String imgs) {
                    list = imgs;
                    LogUtil.e("----->", imgs);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(MyGemealogWorksDetailActivity.this, "上传成功！");
                            uploadVideo();
                        }
                    });
                }

                @Override
                public void onFailure(String code) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadVideo();
                        }
                    });
                }
            }, old);
        } else {
            uploadVideo();
        }
    }

    /**
     * Uploads only when a local video was picked, naming it from the current time in milliseconds
     * plus ".mp4". On success video_url takes the returned string; on failure it keeps its
     * previous value.
     */
    private void uploadVideo() {
        if (videoPath != null) {
            OssServiceManager.getInstance(this).asyncPutFile(OssServiceManager.getCurrentTimeMillis() + ".mp4", videoPath, new OssUploadCallback() {
                @Override
                public void onSuccess(String imgs) {
                    video_url = imgs;
                    LogUtil.e("----->", imgs);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(MyGemealogWorksDetailActivity.this, "上传成功！");
                            uploadAudio();
                        }
                    });
                }

                @Override
                public void onFailure(String code) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadAudio();
                        }
                    });
                }
            });
        } else {
            uploadAudio();
        }
    }

    /**
     * Splits the clips like uploadPic does: "http" entries are kept with their sound_time in old,
     * and the local MP3 paths left by recordings are uploaded.
     */
    private void uploadAudio() {
        List<UplaoadOssPicBean> audios = new ArrayList<>(myAudioAdapter.getData());
        if (audios != null && audios.size() > 0) {
            List<UplaoadOssPicBean> old = new ArrayList<>();
            for (int a = 0; a < audios.size(); a++) {
                if (audios.get(a).getSound_url().startsWith("http")) {
                    old.add(new UplaoadOssPicBean(audios.get(a).getSound_url(), audios.get(a).getSound_time()));
                    audios.remove(a);
                    a--;
                }
            }
            // When no clip is local, the remote ones alone are serialized with fastjson as the
            // sound_url value.
            if (audios.size() == 0) {
                audioUrl = JSON.toJSONString(old);
                uploadInfo();
                return;
            }
            OssServiceManager.getInstance(this).asyncPutAudioFile(audios, new OssUploadCallback() {
                @Override
                public void onSuccess(String imgs) {
                    audioUrl = imgs;
                    LogUtil.e("----->", imgs);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(MyGemealogWorksDetailActivity.this, "上传成功！");
                            uploadInfo();
                        }
                    });

                }

                @Override
                public void onFailure(String code) {
                    // On failure audioUrl keeps its previous value and the save proceeds.
                    uploadInfo();
                }
            }, old);
        } else {
            uploadInfo();
        }
    }

    /**
     * Final step of the chain. It dismisses the dialog and adds image_url, video_url and sound_url
     * only when the field is non-null, so a null value leaves that key out of the request. Then it
     * posts the form.
     */
    private void uploadInfo() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (httpParams != null) {
            if (list != null) {
                httpParams.put("image_url", list);
            }
            if (video_url != null) {
                httpParams.put("video_url", video_url);
            }
            if (audioUrl != null) {
                httpParams.put("sound_url", audioUrl);
            }
            HttpUtils.okPost("https://app.voiceapp.example/appShuohua/group.php?action=update_works", httpParams, new StringDialogCallback(this, "加载中。。。") {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response.body());
                        // getString throws JSONException when a key is absent; the catch below
                        // only prints it, and the screen stays in edit mode.
                        String status = jsonObject.getString("status");
                        String msg = jsonObject.getString("info");
                        ToastUtils.showShort(MyGemealogWorksDetailActivity.this, msg);
                        // On status 1 the screen returns to view mode and reloads the work. It
                        // also posts MyGemealogWorksEvent so any EventBus subscriber can refresh.
                        if (Integer.valueOf(status) == 1) {
                            isEdit = true;
                            tv_content.setVisibility(View.VISIBLE);
                            tv_content1.setVisibility(View.VISIBLE);
                            ll_my_works.setVisibility(View.GONE);
                            tv_edit.setText("修改");
                            myAudioAdapter.setisEdit(true);
                            iv_microphone.setVisibility(View.GONE);
                            // Reloading rebuilds the grid, the clip list, httpParams and the video
                            // state from the server's copy.
                            initData(gd_id);
                            EventBus.getDefault().post(new MyGemealogWorksEvent());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

    }

    /**
     * Releases video playback, stops a recording that is still running and stops any clip that is
     * playing.
     */
    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
        // isAudio is false while a recording is running
        if (!isAudio) {
            VoiceFunction.StopRecordVoice();
        }
        if (myAudioAdapter != null && myAudioAdapter.player != null) {
            myAudioAdapter.stopPlaying();
        }
    }


    /**
     * Lets the video player consume the back press first; the screen handles it only when the
     * player does not.
     */
    @Override
    public void onBackPressedSupport() {
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    /**
     * Clears the player's saved progress, deletes any leftover PCM file, resets the recording
     * controls and stops clip playback.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        JCVideoPlayer.clearSavedProgress(this, "");
        reRecord();
        if (myAudioAdapter != null && myAudioAdapter.player != null) {
            myAudioAdapter.stopPlaying();
        }
    }

    private void reRecord() {
        deleteAll();
        initUIState();
    }

    /**
     * Only the PCM file is deleted. The MP3 reference is dropped but the file stays, since it may
     * already be an entry in the audio list.
     */
    private void deleteAll() {
        tempVoiceMp3Url = null;
        if (!TextUtils.isEmpty(tempVoicePcmUrl)) {
            FileFunction.DeleteFile(tempVoicePcmUrl);
        }
    }

    /**
     * Ignores cancelled picks and results without data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case STUDY_EFFECT_VIDEO_CODE:
                        Uri uri = data.getData();
                        LogUtil.i("uri1", uri + "");
                        String videoPaths = UriUtils.getPath(mContext, uri);
                        LogUtil.i("path", videoPaths + "");
                        //判断发送的视频是否大于50M
                        File videoFile = new File(videoPaths);
                        long size = videoFile.length();
                        double fileSize = FileUtils.formatFileSize(size);
                        double MAX_FILE_SIZE = 50;//50M
                        // For non-negative doubles the raw bit patterns sort in numeric order, so
                        // this acts as fileSize > 50. For example, 49.5 and exactly 50 are
                        // accepted, and 50.2 is rejected.
                        if (Double.doubleToLongBits(fileSize) > Double.doubleToLongBits(MAX_FILE_SIZE)) {
                            ToastUtils.showShort(mContext, "添加的视频过大，请上传50M以内视频文件");
                        } else {
                            // Setting videoPath is what makes uploadVideo send this file on save;
                            // the player previews it and the delete button is shown.
                            videoPath = videoPaths;
                            videoplayer.setVisibility(View.VISIBLE);
                            fl_videoplayer.setVisibility(View.VISIBLE);
                            ((View) iv_videoplayer_delete.getParent()).setVisibility(View.VISIBLE);
                            tv_videoplayer.setVisibility(View.GONE);
                            videoplayer.setUp(videoPath, JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                            videoplayer.setIntoType(0);
                        }
                        break;
                    case PictureConfig.CHOOSE_REQUEST:
                        mNineGridView.setVisibility(View.VISIBLE);
                        // Each picked path is appended to the grid and uses one slot. For example,
                        // picking 2 images with maxSize at 5 leaves 3.
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        for (int a = 0; a < selectList.size(); a++) {
                            String path = selectList.get(a).getPath();
                            mAdapter.addData(path);
                            maxSize--;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Shows the stop layout in place of the microphone while recording runs.
     */
    @Override
    public void recordVoiceBegin() {
        startUIState();
    }

    private void startUIState() {
        mLlRecordStop.setVisibility(View.VISIBLE);
        iv_microphone.setVisibility(View.GONE);
    }

    @Override
    public void recordVoiceStateChanged(int voiceTag, long recordTime) {
        // Time arrives in milliseconds and is stored as whole seconds by integer division, so
        // 65400 becomes 65. The label is formatted from the millisecond value.
        if (recordTime > 0) {
            this.recordTime = (int) (recordTime / 1000);
            mTvTime.setText(DateUtil.getMyTime(recordTime));
        }
    }

    @Override
    public void recordVoiceFinish() {
        // Marks recording as stopped so the next microphone tap starts a new one.
        isAudio = true;
        finishUIState();
    }

    /**
     * Appends the new MP3 path with its length in seconds to the adapter's own data list, then
     * refreshes the adapter and counts the clip. The path is local rather than "http", so
     * uploadAudio will upload it on save.
     */
    private void finishUIState() {
        mLlRecordStop.setVisibility(View.GONE);
        iv_microphone.setVisibility(View.VISIBLE);
        ll_audio1.setVisibility(View.VISIBLE);
        LogUtil.e("----->", tempVoiceMp3Url);
        List<UplaoadOssPicBean> list = myAudioAdapter.getData();
        list.add(new UplaoadOssPicBean(tempVoiceMp3Url, recordTime + ""));
        myAudioAdapter.setNewData(list);
        maxAudioNum++;
        deletePcm();
    }

    private void deletePcm() {
        if (!TextUtils.isEmpty(tempVoicePcmUrl))
            FileFunction.DeleteFile(tempVoicePcmUrl);
    }

    /**
     * Returns the recording controls to idle and resets the timer label.
     */
    private void initUIState() {
        mLlRecordStop.setVisibility(View.GONE);
        iv_microphone.setVisibility(View.VISIBLE);
        mTvTime.setText("00:00");
    }

    /**
     * A failed recording is kept as a clip when at least one second was recorded; otherwise the
     * controls just reset. For example, a failure after 3 s adds a 3-second clip.
     */
    @Override
    public void recordVoiceFail() {
        isAudio = true;
        if (recordTime > 0) {
            finishUIState();
        } else {
            initUIState();
        }
    }

    /**
     * Giving up, recovering and missing-permission events from the recorder trigger no action on
     * this screen.
     */
    @Override
    public void prepareGiveUpRecordVoice() {

    }

    @Override
    public void giveUpRecordVoice() {

    }

    @Override
    public void recoverRecordVoice() {

    }

    @Override
    public void recordNoPermission() {

    }
}
