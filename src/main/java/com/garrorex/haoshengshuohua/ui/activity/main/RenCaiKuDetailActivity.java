/*
 * Shows one talent-pool entry, fetched by the r_id extra, and lets the user edit its content, its
 * image grid, one video and its audio clips. Tapping tv_edit once switches from view mode to edit
 * mode. Tapping it again starts a save chain: initSubmit fills httpParams, then uploadPic,
 * uploadVideo, uploadAudio and uploadInfo each hand off to the next. The fields list, video_url
 * and audioUrl carry the uploaded URLs from step to step. After a successful post, initData
 * reloads the entry. Recording goes through VoiceFunction, which reports back through the
 * VoiceRecorderOperateInterface callbacks at the end of the class.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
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
import com.garrorex.haoshengshuohua.javaBean.RenCaiKuDetailBean;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing the recorder interface lets VoiceFunction report recording start, elapsed time,
 * finish and failure back to this screen, which turns each report into visibility changes and
 * audio list entries.
 */
public class RenCaiKuDetailActivity extends BaseActivity implements VoiceRecorderOperateInterface {


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_videoplayer)
    TextView tv_videoplayer;
    @BindView(R.id.iv_videoplayer_delete)
    ImageView iv_videoplayer_delete;
    @BindView(R.id.ninegridview_pic)
    NineGridView mNineGridView;
    /**
     * Grid entries starting with "http" are already on the server; any other entry is a local path
     * picked in this session, and uploadPic separates the two by that prefix.
     */
    private DefaultNgvAdapter<String> mAdapter;
    /**
     * Spinner shown when uploadPic starts and dismissed only when the chain reaches uploadInfo.
     */
    public ProgressDialog dialog;
    @BindView(R.id.tv_updata_time)
    TextView tv_updata_time;
    @BindView(R.id.tv_content1)
    TextView tv_content1;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_record_stop)
    LinearLayout mLlRecordStop;
    @BindView(R.id.iv_microphone)
    TextView iv_microphone;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fl_videoplayer)
    FrameLayout fl_videoplayer;
    @BindView(R.id.videoplayer)
    JCVideoPlayerSimple videoplayer;
    @BindView(R.id.ll_my_works)
    LinearLayout ll_my_works;

    @BindView(R.id.ll_audio1)
    RecyclerView ll_audio1;
    private MyGemealogWorksDetailPicAdapter myAdapter;
    /**
     * The last detail loaded by initData; initSubmit reads its id, so saving depends on that
     * request having succeeded.
     */
    private RenCaiKuDetailBean bean;
    /**
     * Collects the save form across the upload chain; initData replaces it, so a reload after a
     * save starts with empty parameters.
     */
    private HttpParams httpParams;
    private boolean isPause = false;
    /**
     * True while in view mode, where the next tv_edit tap enters edit mode; false while editing,
     * where the next tap saves.
     */
    private boolean isEdit = true;
    private String r_id;
    /**
     * JSON string of image URLs produced by uploadPic, posted as image_url.
     */
    private String list;
    private PopupWindow mPopupWindow;

    /**
     * Free image slots out of nine: each image added subtracts one and each deletion adds one, so
     * an entry with 4 server images leaves 5.
     */
    private int maxSize = 9;
    /**
     * Holds the server video URL or the newly uploaded one; deleting the video sets it to "",
     * which is not null and so is still posted.
     */
    private String video_url;
    private String audioUrl;
    private static final int STUDY_EFFECT_VIDEO_CODE = 120;
    /**
     * True when no recording is running; checkAudioPermission sets it to false on start, and the
     * finish and fail callbacks set it back to true.
     */
    private boolean isAudio = true;
    /**
     * Local video picked in this session; only a non-null value makes uploadVideo upload anything.
     */
    private String videoPath = null;
    private String online_video_url;
    /**
     * Number of audio clips in the list; the microphone refuses to record once it equals 1.
     */
    private int maxAudioNum = 0;
    /**
     * Raw capture file of the current recording; it is deleted once the recording is finished or
     * the screen is destroyed.
     */
    private String tempVoicePcmUrl;
    private String tempVoiceMp3Url;
    /**
     * Length of the current recording in whole seconds, stored with the clip as its sound_time.
     */
    private int recordTime;
    private WorkAudioAdapter myAudioAdapter;

    @Override
    public void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar, false);    //解决状态栏和布局重叠问题
        mImmersionBar.transparentStatusBar();           //透明状态栏，不写默认透明色
        mImmersionBar.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this screen is open, including during recording and playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  //设置屏幕常亮
        setContentView(R.layout.activity_rencaiku_detail);
        ButterKnife.bind(this);
        // The caller must put an "r_id" string in the extras; the entry is loaded with it.
        r_id = getIntent().getExtras().getString("r_id");
        initView();
        initData(r_id);
    }

    private void initView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The view-mode image list and the nine-grid editor are separate widgets; edit mode hides
        // this list and shows ll_my_works instead.
        recyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        myAdapter = new MyGemealogWorksDetailPicAdapter(null);
        myAdapter.isFirstOnly(false);
        recyclerView.setAdapter(myAdapter);
        initPic();

    }

    /**
     * Sets up the three-per-row image grid, the upload spinner and the audio list with its delete
     * handler.
     */
    private void initPic() {
        mNineGridView.setDividerLineSize(1, 2);
        mNineGridView.setEnableEditMode(true);
        mNineGridView.setHorizontalChildCount(3);
        mNineGridView.setSingleImageSize(1, 150, 200);
        mNineGridView.setEnableEditMode(true);
        dialog = new ProgressDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 不显示标题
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
                // Deleting a clip lowers maxAudioNum so the microphone works again, and passes the
                // clip's sound_url to FileFunction.DeleteFile.
                UplaoadOssPicBean bean = (UplaoadOssPicBean) adapter.getData().get(position);
                if (view.getId() == R.id.iv_delete) {
                    myAudioAdapter.remove(position);
                    maxAudioNum--;
                    if (!TextUtils.isEmpty(bean.getSound_url())) {
                        FileFunction.DeleteFile(bean.getSound_url());
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the grid adapter and resets maxSize before fetching, so a reload after saving shows
     * server data instead of adding it to the old entries.
     */
    private void initData(String r_id) {
        iv_microphone.setVisibility(View.GONE);
        httpParams = new HttpParams();
        maxSize = 9;
        mAdapter = new DefaultNgvAdapter<String>(9, new GlideDisplayer());
        mAdapter.setOnChildClickListener(new DefaultNgvAdapter.OnChildClickedListener<String>() {
            @Override
            public void onPlusImageClicked(ImageView v, int dValueToLimited) {
                LogUtil.e("---->   :" + dValueToLimited);
                initPicPop(dValueToLimited);
            }

            //删除图片的刷新
            @Override
            public void onImageDeleted(int index, String item) {
                maxSize += 1;
            }

            @Override
            public void onContentImageClicked(int index, String item, NgvChildImageView sourceImageView) {

            }
        });
        mNineGridView.setAdapter(mAdapter);

        // Requests the entry for the current user and r_id; the response has a numeric status and
        // an info field, which is read as a string and parsed by Gson into RenCaiKuDetailBean.
        HttpUtils.okGet(AppUrl.getRencaikuInfo(PreferenceManager.getInstance().getUserId(), r_id), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    int status = object.optInt("status");
                    String info = object.optString("info");
                    if (status == 1) {

                        bean = new Gson().fromJson(info, RenCaiKuDetailBean.class);
                        // The header shows the title with its spaces removed, while the edit field
                        // gets the title unchanged.
                        tv_title.setText(bean.getTitle().replace(" ", ""));
                        tv_content.setText(bean.getTitle());
                        tv_updata_time.setText(bean.getUpdate_time());
                        tv_content1.setText(bean.getContent());
                        et_name.setText(bean.getTitle());
                        et_content.setText(bean.getContent());
                        // The server's is_edit flag decides whether tv_edit is shown at all; 0
                        // shows it.
                        if (bean.getIs_edit() == 0) {
                            tv_edit.setVisibility(View.VISIBLE);
                        } else {
                            tv_edit.setVisibility(View.GONE);
                        }
                        // A null list hides the audio section; otherwise maxAudioNum starts at the
                        // server count. The adapter gets true here in view mode and false in edit
                        // mode.
                        List<UplaoadOssPicBean> sound_url = bean.getSound_url();
                        if (sound_url == null) {
                            ll_audio1.setVisibility(View.GONE);
                        } else {
                            ll_audio1.setVisibility(View.VISIBLE);
                            myAudioAdapter.setNewData(sound_url);
                            myAudioAdapter.setisEdit(true);
                            maxAudioNum = sound_url.size();
                        }
                        online_video_url = bean.getVideo_url();
                        // A server video is copied into video_url, so a save posts it again unless
                        // the user deletes or replaces it.
                        if (!TextUtils.isEmpty(online_video_url)) {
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
                        List<MyGemealogWorksDetailBean.ImageUrlDTO> image_url = bean.getImage_url();
                        // Each server image fills one grid slot and subtracts one from maxSize;
                        // for example, 3 images leave 6 slots.
                        if (image_url != null && image_url.size() > 0) {
                            for (int i = 0; i < image_url.size(); i++) {
                                mAdapter.addData(image_url.get(i).getPhoto_url());
                                maxSize--;
                            }
                        }
                        myAdapter.setNewData(image_url);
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

    @OnClick({R.id.iv_back, R.id.tv_edit, R.id.tv_videoplayer, R.id.iv_videoplayer_delete, R.id.ll_record_stop, R.id.iv_microphone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_record_stop:
                VoiceFunction.StopRecordVoice();
                break;
            case R.id.iv_microphone:
                // Only one clip is allowed; the user has to delete the existing one before
                // recording again.
                if (maxAudioNum == 1) {
                    ToastUtils.showShort(mContext, "当前已存在音频，请删除后在录制！");
                    return;
                }
                checkAudioPermission();
                break;
            case R.id.tv_edit:
                // The first tap hides the read-only views and shows the editor and microphone. The
                // video delete button appears only for a video that came from the server. The
                // second tap goes to initSubmit.
                if (isEdit) {
                    isEdit = false;
                    tv_content.setVisibility(View.GONE);
                    tv_content1.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    ll_my_works.setVisibility(View.VISIBLE);
                    fl_videoplayer.setVisibility(View.VISIBLE);
                    iv_microphone.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(online_video_url)) {
                        ((View) iv_videoplayer_delete.getParent()).setVisibility(View.VISIBLE);
                    }
                    myAudioAdapter.setisEdit(false);
                    tv_edit.setText("保存");
                } else {
                    initSubmit();
                }
                break;
            case R.id.tv_videoplayer:    //上传视频
                chooseVideo();
                break;
            case R.id.iv_videoplayer_delete:
                // Clearing both the local path and the URL makes uploadVideo skip the upload and
                // makes uploadInfo post an empty video_url.
                videoPath = null;
                video_url = "";
                videoplayer.setVisibility(View.GONE);
                fl_videoplayer.setVisibility(View.VISIBLE);
                ((View) iv_videoplayer_delete.getParent()).setVisibility(View.GONE);
                tv_videoplayer.setVisibility(View.VISIBLE);
                JCVideoPlayer.releaseAllVideos();
                break;

        }
    }

    /**
     * Without record permission, it requests audio and storage permissions with request code 0 and
     * does not record; the user has to tap again. With permission, it starts a recording if none
     * is running and stops the running one otherwise.
     */
    private void checkAudioPermission() {
        if (!PermissionFunction.checkRecordPermission()) {
            AndPermission.with(this).requestCode(0).permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).send();
        } else {
            if (isAudio) {
                startRecord();
                isAudio = false;
            } else {
                //停止录制
                VoiceFunction.StopRecordVoice();
            }
        }
    }

    /**
     * 开始录制语音
     */
    private void startRecord() {
        recordTime = 0;
        iv_microphone.setVisibility(View.VISIBLE);
        // Both files get random names under PathUtil's folder. The mp3 file is created first
        // because StartRecordVoice takes a File; if creation fails, the exception is only logged.
        tempVoicePcmUrl = PathUtil.getPath("") + PathUtil.getRandomFileName() + ".pcm";
        tempVoiceMp3Url = PathUtil.getPath("") + PathUtil.getRandomFileName() + ".mp3";
        File file = new File(tempVoiceMp3Url);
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


    /**
     * Shows a bottom popup with camera, album and cancel buttons, with its video button hidden.
     * The window is dimmed to 0.4 while the popup is open and restored on dismiss.
     */
    private void initPicPop(int dValueToLimited) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_upload_pic, null);
        Button takePhotoButton = (Button) view
                .findViewById(R.id.btn_takePhoto);
        Button selectAlbumButton = (Button) view
                .findViewById(R.id.btn_selectAlbum);
        Button selectVideoButton = (Button) view
                .findViewById(R.id.btn_selectVido);
        Button cancelButton = (Button) view.findViewById(R.id.btn_cancle);
        mPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);// 允许出现输入法
        mPopupWindow.setOutsideTouchable(true);// 允许外部点击
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // 在底部显示
        backgroundAlpha(0.4f);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera results use the same CHOOSE_REQUEST code as the album, so one
                // onActivityResult branch adds both kinds to the grid.
                PictureSelector.create(RenCaiKuDetailActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                mPopupWindow.dismiss();
            }
        });
        selectAlbumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePic(dValueToLimited);
                mPopupWindow.dismiss();
            }
        });
        selectVideoButton.setVisibility(View.GONE);
    }

    private void choosePic(int dValueToLimited) {
        // Multiple selection from at least 1 up to dValueToLimited uncompressed images, without
        // GIFs.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(dValueToLimited)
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
     * Sets the whole window's alpha, from 0.0 (transparent) to 1.0 (opaque), to dim the screen
     * behind the popup.
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Opens the system content picker for any video type; the result comes back under
     * STUDY_EFFECT_VIDEO_CODE.
     */
    private void chooseVideo() {
        Intent intent = new Intent();
        intent.setType("video/*"); //选择视频 （mp4 3gp 是android支持的视频格式）
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, STUDY_EFFECT_VIDEO_CODE);
    }

    private void initSubmit() {
        // An empty content field stops the save before any upload or spinner starts.
        if (TextUtils.isEmpty(et_content.getText().toString())) {
            ToastUtils.showShort(this, "请输入内容");
            return;
        }
        // Puts the entry id, user id and content into the form, then starts the image step of the
        // chain.
        httpParams.put("r_id", bean.getId(), new boolean[0]);
        httpParams.put("user_id", PreferenceManager.getInstance().getUserId(), new boolean[0]);
        httpParams.put("content", et_content.getText().toString(), new boolean[0]);
        uploadPic();
    }

    /**
     * 上传图片
     */
    private void uploadPic() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        // Works on a copy so the grid keeps its entries. Remote URLs move into list, and i--
        // re-checks the index after each removal. For example, [http a, b, http c] leaves list=[a,
        // c] and dataList=[b].
        List<String> dataList = new ArrayList<>(mAdapter.getDataList());
        if (dataList.size() > 0) {
            List<UplaoadOssPicBean> list = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).startsWith("http")) {
                    list.add(new UplaoadOssPicBean(dataList.get(i)));
                    dataList.remove(i);
                    i--;
                }
            }
            // When only remote images remain, list becomes their JSON and the chain moves to
            // uploadVideo.
            if (dataList.size() == 0) {
                this.list = JSON.toJSONString(list);
                uploadVideo();
            }
            // Local paths go to asyncPutImgFile with the remote beans as its last argument, and
            // the listUrl it returns replaces list. On failure the chain still moves to the video
            // step, with list unchanged.
            OssServiceManager.getInstance(this).asyncPutImgFile(dataList, new OssUploadCallback() {
                @Override
                public void onSuccess(String listUrl) {
                    RenCaiKuDetailActivity.this.list = listUrl;
                    LogUtil.e("----->", listUrl);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(RenCaiKuDetailActivity.this, "上传成功！");
                            uploadVideo();
                        }
                    });

                }

                @Override
                public void onFailure(String error) {
                    uploadVideo();
                }
            }, list);
        } else {
            // With no images at all, list stays as it was and the chain skips to the video step.
            uploadVideo();
        }
    }

    /**
     * 上传视频
     */
    private void uploadVideo() {
        // A picked local video is uploaded under a name made from the current time in milliseconds
        // plus ".mp4". Success replaces video_url. Failure keeps the earlier video_url and goes on
        // to the audio step on the UI thread.
        if (videoPath != null) {
            OssServiceManager.getInstance(this).asyncPutFile(OssServiceManager.getCurrentTimeMillis() + ".mp4", videoPath, new OssUploadCallback() {
                @Override
                public void onSuccess(String url) {
                    video_url = url;
                    LogUtil.e("----->", url);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(RenCaiKuDetailActivity.this, "上传成功！");
                            uploadAudio();
                        }
                    });

                }

                @Override
                public void onFailure(String error) {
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
     * 上传音频
     */
    private void uploadAudio() {
        // Same split as uploadPic, applied to a copy of the audio list. Remote clips keep their
        // sound_time. Local clips go to asyncPutAudioFile, and its result becomes audioUrl.
        List<UplaoadOssPicBean> data = myAudioAdapter.getData();
        if (data != null && data.size() > 0) {
            data = new ArrayList<>(data);
            List<UplaoadOssPicBean> list = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getSound_url().startsWith("http")) {
                    list.add(new UplaoadOssPicBean(data.get(i).getSound_url(), data.get(i).getSound_time()));
                    data.remove(i);
                    i--;
                }
            }
            // When only remote clips remain, audioUrl becomes their JSON and the form is posted.
            if (data.size() == 0) {
                audioUrl = JSON.toJSONString(list);
                uploadInfo();
            }
            OssServiceManager.getInstance(this).asyncPutAudioFile(data, new OssUploadCallback() {
                @Override
                public void onSuccess(String listUrl) {
                    audioUrl = listUrl;
                    LogUtil.e("----->", listUrl);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(RenCaiKuDetailActivity.this, "上传成功！");
                            uploadInfo();
                        }
                    });

                }

                @Override
                public void onFailure(String error) {
                    uploadInfo();
                }
            }, list);
        } else {
            uploadInfo();
        }
    }

    private void uploadInfo() {
        // Ends the chain: dismisses the spinner and adds image, video and sound fields only when
        // they are non-null.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (httpParams != null) {
            if (list != null) {
                httpParams.put("image_url", list, new boolean[0]);
            }
            if (video_url != null) {
                httpParams.put("video_url", video_url, new boolean[0]);
            }
            if (audioUrl != null) {
                httpParams.put("sound_url", audioUrl, new boolean[0]);
            }
            HttpUtils.okPost("http://app.example/appShuohua//rencaiku.php?action=set_rencaiku", httpParams, new StringDialogCallback(this, "加载中。。。") {

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject object = new JSONObject(response.body());
                        String status = object.getString("status");
                        String info = object.getString("info");
                        ToastUtils.showShort(RenCaiKuDetailActivity.this, info);
                        // When the status is 1, the screen returns to view mode and initData
                        // reloads the entry with fresh parameters and a fresh grid. Any other
                        // status only shows the server's info text.
                        if (Integer.valueOf(status) == 1) {
                            isEdit = true;
                            tv_content1.setVisibility(View.VISIBLE);
                            ll_my_works.setVisibility(View.GONE);
                            tv_edit.setText("修改");
                            myAudioAdapter.setisEdit(true);
                            iv_microphone.setVisibility(View.GONE);
                            initData(r_id);
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON is only logged, and the screen stays in
                        // edit mode.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
        if (!isAudio) {
            VoiceFunction.StopRecordVoice();
        }
        if (myAudioAdapter != null && myAudioAdapter.player != null) {
            myAudioAdapter.stopPlaying();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Lets the video player handle back first, for example to leave full screen, before the
        // activity handles it.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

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
     * Forgets the mp3 path and deletes only the PCM file; the mp3 file itself is left on disk.
     */
    private void deleteAll() {
        tempVoiceMp3Url = null;
        if (!TextUtils.isEmpty(tempVoicePcmUrl)) {
            FileFunction.DeleteFile(tempVoicePcmUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case STUDY_EFFECT_VIDEO_CODE:   //选择视频
                        Uri uri = data.getData();//视频路径
                        LogUtil.i("uri1", uri + "");
                        // The content Uri is resolved to a file path. A file above 50.00 as
                        // measured by FileUtils.formatFileSize is rejected, and any earlier
                        // videoPath stays in place.
                        String path = UriUtils.getPath(mContext, uri);
                        LogUtil.i("path", path + "");
                        File file = new File(path);
                        long fileSize1 = file.length();
                        double fileSize = FileUtils.formatFileSize(fileSize1);
                        if (fileSize > 50.00) {
                            ToastUtils.showShort(mContext, "添加的视频过大，请上传50M以内视频文件");
                            return;
                        }
                        // The local path is played from here, and uploadVideo uploads it on the
                        // next save.
                        videoPath = path;
                        videoplayer.setVisibility(View.VISIBLE);
                        fl_videoplayer.setVisibility(View.VISIBLE);
                        ((View) iv_videoplayer_delete.getParent()).setVisibility(View.VISIBLE);
                        tv_videoplayer.setVisibility(View.GONE);
                        videoplayer.setUp(videoPath, JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                        videoplayer.setIntoType(0);
                        break;
                    case PictureConfig.CHOOSE_REQUEST:    //相机或相册
                        mNineGridView.setVisibility(View.VISIBLE);
                        // Each picked path is added as a local grid entry and takes one slot from
                        // maxSize; uploadPic uploads it later.
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        String path1 = null;
                        for (int i = 0; i < selectList.size(); i++) {
                            path1 = selectList.get(i).getPath();
                            mAdapter.addData(path1);
                            maxSize--;
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void recordVoiceBegin() {
        startUIState();
    }

    private void startUIState() {
        mLlRecordStop.setVisibility(View.VISIBLE);
        iv_microphone.setVisibility(View.GONE);
    }

    @Override
    public void recordVoiceStateChanged(int state, long time) {
        // time is in milliseconds and is truncated to seconds; for example, 65400 gives recordTime
        // 65.
        if (time > 0) {
            recordTime = (int) (time / 1000);
            mTvTime.setText(DateUtil.getMyTime(time));
        }
    }

    @Override
    public void recordVoiceFail() { //录制失败
        isAudio = true;
        if (recordTime > 0) {
            finishUIState();
        } else {
            initUIState();
        }
    }

    @Override
    public void recordVoiceFinish() {
        isAudio = true;
        finishUIState();
    }

    /**
     * Appends the mp3 path and its duration as a new local clip. Because the path does not start
     * with "http", uploadAudio will upload it. Then it raises maxAudioNum and deletes the raw PCM
     * file.
     */
    private void finishUIState() {
        mLlRecordStop.setVisibility(View.GONE);
        iv_microphone.setVisibility(View.VISIBLE);
        ll_audio1.setVisibility(View.VISIBLE);
        LogUtil.e("----->", tempVoiceMp3Url);
        List<UplaoadOssPicBean> data = myAudioAdapter.getData();
        data.add(new UplaoadOssPicBean(tempVoiceMp3Url, recordTime + ""));
        myAudioAdapter.setNewData(data);
        maxAudioNum++;
        deletePcm();
    }

    private void deletePcm() {
        if (!TextUtils.isEmpty(tempVoicePcmUrl)) {
            FileFunction.DeleteFile(tempVoicePcmUrl);
        }
    }

    /**
     * Restores the microphone and the 00:00 timer without adding a clip.
     */
    private void initUIState() {
        mLlRecordStop.setVisibility(View.GONE);
        iv_microphone.setVisibility(View.VISIBLE);
        mTvTime.setText("00:00");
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
}
