/*
 * Lets the user compose a lesson, either new or prefilled from intent extras when isEdit is true,
 * using three text fields, two media grids and two audio recording slots. Each grid has its own
 * list, counters and StudyEffectPicMotifyAdapter, and onrRefesh or onrRefesh2 rebuilds the adapter
 * data after every add or delete so that a type-3 add tile sits last while there is room.
 * Recording runs through AddRecordPresenter, which reports back through onRecordStartChanged and
 * onRecordSuccess; isTopRecord tells those callbacks which slot they belong to, and both slots
 * share one AudioPlayer for playback. In edit mode, deleting an item that is already on the server
 * posts a request, and local state changes only when the reply has status 1. Submitting validates
 * the input and hands everything to GradenPreviewLessonActivity, and a RESULT_OK from that screen
 * closes this one.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info2;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.MyApplication;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.event.GardenLessonEvent;
import com.garrorex.haoshengshuohua.javaBean.PicturePreviewBean;
import com.garrorex.haoshengshuohua.javaBean.StudyEffectPicBean;
import com.garrorex.haoshengshuohua.player.AudioPlayer;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Function.PermissionFunction;
import com.garrorex.haoshengshuohua.ui.activity.main.PicturePreviewActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.AddRecordPresenter;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info.adapter.LessonGridBean;
import com.garrorex.haoshengshuohua.ui.adapter.StudyEffectPicMotifyAdapter;
import com.garrorex.haoshengshuohua.utils.AndroidBug5497Workaround;
import com.garrorex.haoshengshuohua.utils.BitmapUtils;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.FileUtils;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.UriUtils;
import com.garrorex.haoshengshuohua.widget.ScrollViewStopDetector;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加或编辑课程
 */
public class GradenAddLessonNewActivity extends BaseToolBarActivity implements AddRecordPresenter.AddRecordInterface {


    /**
     * laba1 and laba2 get their AnimationDrawable backgrounds in initViews. Playing slot 1 runs
     * mAnmiLaba1 and playing slot 2 runs mAnmiLaba2, and every pause or end of playback stops
     * both.
     */
    @BindView(R.id.iv_laba)
    ImageView laba1;
    @BindView(R.id.iv_laba2)
    ImageView laba2;
    /**
     * Each recording slot swaps between its add-record layout and its recordSuccessLayout. A
     * finished recording, or one loaded in edit mode, hides the add layout and shows the success
     * layout, and deleting the recording reverses the swap.
     */
    @BindView(R.id.add_lesson_add_record_layout1)
    LinearLayout addRecordLayout1;
    @BindView(R.id.add_lesson_add_record_btn2)
    LinearLayout addRecordLayout2;
    /**
     * recyclerView shows mAdapter, which holds the first list, mEffectPicLists. recyclerView2
     * shows mAdapter2, which holds mEffectPicLists2. The tab row ending in 1 toggles recyclerView,
     * and the unsuffixed row toggles recyclerView2.
     */
    @BindView(R.id.recycler_pic)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_pic2)
    RecyclerView recyclerView2;
    @BindView(R.id.lesson_add_medio_layout)
    LinearLayout medioLayout;
    @BindView(R.id.lesson_add_medio_layout1)
    LinearLayout medioLayout1;
    @BindView(R.id.lesson_add_medio)
    TextView tv_medio;
    @BindView(R.id.lesson_add_medio1)
    TextView tv_medio1;
    @BindView(R.id.lesson_add_text_layout)
    LinearLayout textLayout;
    @BindView(R.id.lesson_add_text_layout1)
    LinearLayout textLayout1;
    @BindView(R.id.lesson_add_text)
    TextView tv_text;
    @BindView(R.id.lesson_add_text1)
    TextView tv_text1;
    @BindView(R.id.lesson_add_video)
    TextView tv_video;
    @BindView(R.id.lesson_add_video1)
    TextView tv_video1;
    @BindView(R.id.ed_zhuti)
    EditText ed_zhuti;
    @BindView(R.id.ed_jiyu)
    EditText ed_jiyu;
    /**
     * These counters show the current text length followed by /2000. onCreate sets them once for
     * prefilled text, and the TextWatchers in initViews keep them current as the user types.
     */
    @BindView(R.id.tv_content_num)
    TextView tv_content;
    @BindView(R.id.tv_zhuti_num)
    TextView tv_zhuti;
    @BindView(R.id.tv_jiyu_num)
    TextView tv_jiyu_num;
    @BindView(R.id.ed_content)
    EditText ed_content;
    @BindView(R.id.add_lesson_add_record_btn1)
    LinearLayout btn_addRecord;
    @BindView(R.id.add_record_starttv1)
    TextView tv_addrecord_start1;
    @BindView(R.id.add_record_starttv2)
    TextView tv_addrecord_start2;
    @BindView(R.id.add_record_start1)
    ImageView iv_addrecord_start1;
    @BindView(R.id.add_record_start2)
    ImageView iv_addrecord_start2;
    @BindView(R.id.add_record_stopiv1)
    ImageView iv_addrecord_stop1;
    @BindView(R.id.add_record_stopiv2)
    ImageView iv_addrecord_stop2;
    @BindView(R.id.add_record_stoptime1)
    TextView tv_addrecord_time1;
    @BindView(R.id.add_record_stoptime2)
    TextView tv_addrecord_time2;
    @BindView(R.id.add_lesson_record_success1)
    LinearLayout recordSuccessLayout1;
    @BindView(R.id.add_lesson_record_success2)
    LinearLayout recordSuccessLayout2;
    @BindView(R.id.add_record_success_time1)
    TextView tv_recordSuccesstime1;
    @BindView(R.id.add_record_success_time2)
    TextView tv_recordSuccesstime2;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    /**
     * mIvPointer is hidden whenever ed_jiyu holds text and shown again when that field becomes
     * empty. Both the edit prefill and the ed_jiyu watcher apply this rule.
     */
    @BindView(R.id.iv_pointer)
    ImageView mIvPointer;


    /**
     * Request codes for onActivityResult. They must stay distinct from each other and from
     * PictureConfig.CHOOSE_REQUEST (188, first-grid photos) and the literal 400 (preview).
     */
    private static final int RECORD_CODE = 68;
    /**
     * The unsuffixed video codes route their results into mEffectPicLists. RECORD_CODE2,
     * STUDY_EFFECT_VIDEO_CODE2 and RECORD_PHOTO route theirs into mEffectPicLists2.
     */
    private static final int STUDY_EFFECT_VIDEO_CODE = 69;
    private static final int STUDY_EFFECT_VIDEO_CODE2 = 71;
    private static final int RECORD_PHOTO = 72;
    private static final int RECORD_CODE2 = 70;

    /**
     * Both animations are loaded from the same drawable resource, one per slot, and are started
     * and stopped separately.
     */
    private AnimationDrawable mAnmiLaba1;
    private AnimationDrawable mAnmiLaba2;



    //任课老师、主题
    private StudyEffectPicMotifyAdapter mAdapter;
    /**
     * For the first grid, mVideoNum blocks new video picks while it is non-zero. maxNum is how
     * many cells the grid may hold before onrRefesh stops adding the add tile, and totleNum is the
     * remaining quota passed to the album picker as maxSelectNum. Example in add mode: the values
     * start at 0, 6 and 6; recording a video makes totleNum 5; picking 3 photos makes it 2; the
     * list then holds 4 items, which is under 6, so the add tile stays.
     */
    private int mVideoNum = 0;//视频只能上传一条
    private int totleNum = 6;
    private int maxNum = 6;
    /**
     * This list is handed to mAdapter by onrRefesh and may end with one type-3 add tile. Every
     * loop that builds output from it skips type 3.
     */
    private List<StudyEffectPicBean> mEffectPicLists = new ArrayList<>();

    /**
     * These fields play the same roles for the second grid, mEffectPicLists2 and mAdapter2.
     */
    private int mVideoNum2 = 0;//视频只能上传一条
    private int totleNum2 = 6;
    private int maxNum2 = 6;
    private List<StudyEffectPicBean> mEffectPicLists2 = new ArrayList<>();

    /**
     * Slot 1 is submitted as assign_audio_url and slot 2 as audio_url. The mp3 paths may be server
     * URLs in edit mode or local files after a recording. The pcm paths are set only by
     * onRecordSuccess.
     */
    private int recordTime1,recordTime2;
    private String mp3Path1,mp3Path2;
    private String pcmPath1,pcmPath2;
    private AddRecordPresenter presenter;
    /**
     * This chooses which permissions checkAudioPermission requests. Both record buttons set it to
     * 1 before calling that method, and mListener starts recording only when it is 1.
     */
    private int permissionState = 0;
    /**
     * isRecording blocks playback, submission and starting the other slot. isTopRecord is 0, 1 or
     * 2 and routes presenter callbacks and handler message 101 to a slot; onRecordSuccess resets
     * it to 0.
     */
    private boolean isRecording = false;
    private int isTopRecord = 0;
    /**
     * This is the slot whose audio the shared player last started, or 0 for none. Tapping the same
     * slot while it plays pauses playback instead of restarting it. Handler message 0 resets this
     * value.
     */
    private int isPlayerTop = 0;
    private AudioPlayer player;
    private StudyEffectPicMotifyAdapter mAdapter2;
    private boolean isEdit = false;
    /**
     * audioId is the server id of the slot-2 recording when editing. While it is non-empty,
     * deleting slot 2 goes through the server.
     */
    private String audioId ="";
    private boolean isFirst = false;
    /**
     * id is the lesson id. onCreate finishes the activity when it is empty, and both delete
     * requests send it as lecture_id.
     */
    private String id = "";

    /**
     * Starts this screen from the current top activity, passing only id and isFirst. Because
     * isEdit is never set, a screen opened this way runs in add mode, and isFirst true makes it
     * show the hint dialog on creation.
     */
    public static void newInstance(String id, boolean isFirst) {
        Activity activity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(activity, GradenAddLessonNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putBoolean("isFirst", isFirst);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }




    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv_title = toolbar.findViewById(R.id.tv_title);
        if (isEdit) {
            tv_title.setText("编辑课程");
        } else {
            tv_title.setText("添加课程");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setImmersionBar() {
        // Places the toolbar under the status bar and requests dark status-bar text, with 0.2f
        // passed as ImmersionBar's status-bar alpha argument.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while the user records or edits.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        // isEdit and isFirst are read before the layout is bound. onCreate decides between the
        // edit prefill and the first-time hint from them, and initViews later branches on isEdit
        // as well.
        isEdit = intent.getBooleanExtra("isEdit", false);
        isFirst = getIntent().getBooleanExtra("isFirst",false);
        setContentView(R.layout.activity_add_lesson_new);
        AndroidBug5497Workaround.assistActivity(this);

        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        // Without a lesson id the screen closes immediately and returns before initViews, so
        // player, presenter and the adapters are never created.
        if (TextUtils.isEmpty(id)){
            finish();
            return;
        }

        // Edit mode prefills the three text fields and their counters from extras, then converts
        // the grid and audio extras into local state.
        if (isEdit) {
            ed_jiyu.setText(getIntent().getStringExtra("teacher_wishes"));
            ed_zhuti.setText(getIntent().getStringExtra("title"));
            ed_content.setText(getIntent().getStringExtra("content"));

            tv_zhuti.setText(ed_zhuti.getText().toString().length()+"/2000");
            tv_content.setText(ed_content.getText().toString().length()+"/2000");
            tv_jiyu_num.setText(ed_jiyu.getText().toString().length()+"/2000");
            if (ed_jiyu.getText().length() > 0) {
                mIvPointer.setVisibility(View.GONE);
            }

            // Each server grid item becomes a StudyEffectPicBean with is_online set to 1, which
            // later sends its deletion to the server. Type 1 copies the video URL and is counted
            // in mVideoNum; type 2 copies the picture URL.
            List<LessonGridBean> grids = getIntent().getParcelableArrayListExtra("grids");
            if (grids != null && grids.size() > 0) {
                for (int i = 0; i < grids.size(); i++) {
                    StudyEffectPicBean bean = new StudyEffectPicBean();
                    LessonGridBean bean1 = grids.get(i);
                    switch (bean1.getType()) {
                        case 1:
                            mVideoNum = mVideoNum + 1;
                            bean.setVideoUrl(bean1.getVideo_url());
                            break;
                        case 2:
                            bean.setPicUrl(bean1.getPic_url());
                            break;
                    }
                    bean.setId(bean1.getId());
                    bean.setType(bean1.getType());
                    bean.setIs_online(1);
                    mEffectPicLists.add(bean);
                }
                // Capacity is five plus the number of videos, and the picker quota is whatever
                // capacity remains. Example: 1 video and 3 pictures give maxNum 6 and totleNum 2;
                // 2 pictures and no video give maxNum 5 and totleNum 3.
                maxNum = 5 + mVideoNum;

                totleNum  = maxNum -grids.size();
            }

            // The require extra fills the second grid under the same type rules, using mVideoNum2,
            // maxNum2 and totleNum2.
            List<LessonGridBean> require = getIntent().getParcelableArrayListExtra("require");
            if (require != null && require.size() > 0) {
                for (int i = 0; i < require.size(); i++) {
                    StudyEffectPicBean bean = new StudyEffectPicBean();
                    LessonGridBean bean1 = require.get(i);
                    switch (bean1.getType()) {
                        case 1:
                            mVideoNum2 = mVideoNum2 + 1;
                            bean.setVideoUrl(bean1.getVideo_url());
                            break;
                        case 2:
                            bean.setPicUrl(bean1.getPic_url());
                            break;
                    }
                    bean.setId(bean1.getId());
                    bean.setType(bean1.getType());
                    bean.setIs_online(1);
                    mEffectPicLists2.add(bean);
                }
                maxNum2 = 5 + mVideoNum2;

                totleNum2  = maxNum2 - require.size();
            }
            // audio_id is read only when audio_url is present, and the URL becomes mp3Path2.
            // initViews shows slot 2 as recorded only when audioId is also non-empty.
            String audio_url = getIntent().getStringExtra("audio_url");
            if (!TextUtils.isEmpty(audio_url)){
                audioId = getIntent().getStringExtra("audio_id");
                mp3Path2 = audio_url;
            }
            // The slot-1 recording needs only its URL. Its server deletion is addressed by
            // lecture_id through requestDelAssign, not by an audio id.
            String assign_audio_url = getIntent().getStringExtra("assign_audio_url");
            if (!TextUtils.isEmpty(assign_audio_url)){
                mp3Path1 = assign_audio_url;
            }
        } else if (isFirst){
            // The first-time hint dialog appears only in add mode, never while editing.
            DialogAddLesson.getInstance().showDialogHiet(this, 1, null);
        }

        // initViews must run after the lists are filled, because it ends by calling onrRefesh and
        // onrRefesh2 to hand those lists to the adapters.
        initViews();
    }

    @OnClick({R.id.lesson_add_medio, R.id.lesson_add_video, R.id.lesson_add_text, R.id.lesson_add_medio1, R.id.lesson_add_video1, R.id.lesson_add_text1})
    public void onTabOnClick(View view) {
        switch (view.getId()) {
            case R.id.lesson_add_medio:
                tv_medio.setTextColor(Color.parseColor("#333333"));
                tv_medio.setBackgroundResource(R.drawable.bg_white_radius100);

                tv_video.setTextColor(Color.parseColor("#ffffff"));
                tv_video.setBackgroundResource(R.drawable.bg_white2_radius100);

                tv_text.setTextColor(Color.parseColor("#ffffff"));
                tv_text.setBackgroundResource(R.drawable.bg_white2_radius100);

                textLayout.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.GONE);
                medioLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.lesson_add_video:
                tv_video.setTextColor(Color.parseColor("#333333"));
                tv_video.setBackgroundResource(R.drawable.bg_white_radius100);

                tv_text.setTextColor(Color.parseColor("#ffffff"));
                tv_text.setBackgroundResource(R.drawable.bg_white2_radius100);

                tv_medio.setTextColor(Color.parseColor("#ffffff"));
                tv_medio.setBackgroundResource(R.drawable.bg_white2_radius100);

                textLayout.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.VISIBLE);
                medioLayout.setVisibility(View.GONE);
                break;
            case R.id.lesson_add_text:
                tv_text.setTextColor(Color.parseColor("#333333"));
                tv_text.setBackgroundResource(R.drawable.bg_white_radius100);

                tv_video.setTextColor(Color.parseColor("#ffffff"));
                tv_video.setBackgroundResource(R.drawable.bg_white2_radius100);

                tv_medio.setTextColor(Color.parseColor("#ffffff"));
                tv_medio.setBackgroundResource(R.drawable.bg_white2_radius100);

                textLayout.setVisibility(View.VISIBLE);
                recyclerView2.setVisibility(View.GONE);
                medioLayout.setVisibility(View.GONE);
                break;
            case R.id.lesson_add_medio1:
                tv_medio1.setTextColor(Color.parseColor("#333333"));
                tv_medio1.setBackgroundResource(R.drawable.bg_white_radius100);

                tv_video1.setTextColor(Color.parseColor("#ffffff"));
                tv_video1.setBackgroundResource(R.drawable.bg_white2_radius100);

                tv_text1.setTextColor(Color.parseColor("#ffffff"));
                tv_text1.setBackgroundResource(R.drawable.bg_white2_radius100);

                textLayout1.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                medioLayout1.setVisibility(View.VISIBLE);
                break;
            case R.id.lesson_add_video1:
                tv_video1.setTextColor(Color.parseColor("#333333"));
                tv_video1.setBackgroundResource(R.drawable.bg_white_radius100);

                tv_text1.setTextColor(Color.parseColor("#ffffff"));
                tv_text1.setBackgroundResource(R.drawable.bg_white2_radius100);

                tv_medio1.setTextColor(Color.parseColor("#ffffff"));
                tv_medio1.setBackgroundResource(R.drawable.bg_white2_radius100);

                textLayout1.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                medioLayout1.setVisibility(View.GONE);
                break;
            case R.id.lesson_add_text1:
                tv_text1.setTextColor(Color.parseColor("#333333"));
                tv_text1.setBackgroundResource(R.drawable.bg_white_radius100);

                tv_video1.setTextColor(Color.parseColor("#ffffff"));
                tv_video1.setBackgroundResource(R.drawable.bg_white2_radius100);

                tv_medio1.setTextColor(Color.parseColor("#ffffff"));
                tv_medio1.setBackgroundResource(R.drawable.bg_white2_radius100);

                textLayout1.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                medioLayout1.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick({R.id.add_record_btn_del,R.id.add_record_btn_del2,R.id.add_lesson_new_action, R.id.add_lesson_add_record_btn1, R.id.add_lesson_add_record_btn2,R.id.add_record_player,R.id.add_record_player2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_lesson_new_action:
                // Both speaker animations are stopped before validation, whether or not the
                // submission goes ahead.
                mAnmiLaba1.stop();
                mAnmiLaba2.stop();
                uploadDatas();
                break;
            case R.id.add_lesson_add_record_btn1:
                // A tap while recording stops the recording only when this slot is the one
                // recording. Tapping slot 1 while slot 2 records does nothing.
                if (isRecording) {
                    if (isTopRecord == 1) {
                        isRecording = false;
                        tv_addrecord_start1.setText("点击录音");
                        iv_addrecord_start1.setVisibility(View.VISIBLE);

                        iv_addrecord_stop1.setVisibility(View.GONE);
                        tv_addrecord_time1.setVisibility(View.GONE);
                        // The new file paths and duration arrive later through onRecordSuccess.
                        presenter.stopRecord();
                    }
                } else {
                    // Starting a recording first pauses any playback. The UI then switches to the
                    // recording state right away, while checkAudioPermission either starts the
                    // presenter directly or waits for the permission callback.
                    if (player.isPlaying()){
                        player.pause();
                        mAnmiLaba1.stop();
                        mAnmiLaba2.stop();
                    }
                    isTopRecord = 1;
                    isRecording = true;
                    permissionState = 1;
                    checkAudioPermission();

                    // The timer text is reset to 00:00 before presenter callbacks begin updating
                    // it through onRecordStartChanged.
                    tv_addrecord_time1.setText("00:00");
                    tv_addrecord_start1.setText("结束录制");

                    iv_addrecord_start1.setVisibility(View.GONE);
                    iv_addrecord_stop1.setVisibility(View.VISIBLE);
                    tv_addrecord_time1.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.add_lesson_add_record_btn2:
                if (isRecording) {
                    if (isTopRecord == 2) {
                        isRecording = false;
                        tv_addrecord_start2.setText("点击录音");
                        iv_addrecord_start2.setVisibility(View.VISIBLE);

                        iv_addrecord_stop2.setVisibility(View.GONE);
                        tv_addrecord_time2.setVisibility(View.GONE);
                        presenter.stopRecord();
                    }
                } else {
                    if (player.isPlaying()){
                        player.pause();
                        mAnmiLaba1.stop();
                        mAnmiLaba2.stop();
                    }
                    isTopRecord = 2;
                    isRecording = true;
                    permissionState = 1;
                    checkAudioPermission();

                    tv_addrecord_time2.setText("00:00");
                    tv_addrecord_start2.setText("结束录制");
                    iv_addrecord_start2.setVisibility(View.GONE);
                    iv_addrecord_stop2.setVisibility(View.VISIBLE);
                    tv_addrecord_time2.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.add_record_player://播放录音
                // Playback is refused while a recording is in progress. If the player is busy, it
                // is paused; when slot 1 was the one playing, this tap acts as a stop, and
                // otherwise slot 1 starts from mp3Path1. Example: slot 2 is playing and slot 1 is
                // tapped, so playback pauses, slot 1 starts and isPlayerTop becomes 1; tapping
                // slot 1 again pauses it and sets isPlayerTop to 0.
                if (isRecording){
                    ToastUtils.showShort("正在录制中，不能播放");
                    return;
                }

                if (player.isPlaying()){
                    player.pause();
                    mAnmiLaba1.stop();
                    mAnmiLaba2.stop();
                    if (isPlayerTop ==1){
                        isPlayerTop = 0;
                        return;
                    }

                    // Nothing is played if slot 1 holds no path, and in that case isPlayerTop
                    // keeps its earlier value.
                    if (!TextUtils.isEmpty(mp3Path1)){
                        player.playUrl(mp3Path1);
                        mAnmiLaba1.start();
                        isPlayerTop = 1;
                    }
                }else {
                    if (!TextUtils.isEmpty(mp3Path1)){
                        player.playUrl(mp3Path1);
                        mAnmiLaba1.start();
                        isPlayerTop = 1;
                    }
                }

                break;
            case R.id.add_record_player2:
                // Mirrors the slot-1 player for slot 2, using mp3Path2, mAnmiLaba2 and isPlayerTop
                // value 2.
                if (isRecording){
                    ToastUtils.showShort("正在录制中，不能播放");
                    return;
                }

                if (player.isPlaying()){
                    player.pause();
                    mAnmiLaba1.stop();
                    mAnmiLaba2.stop();
                    if (isPlayerTop ==2){
                        isPlayerTop = 0;
                        return;
                    }
                    if (!TextUtils.isEmpty(mp3Path2)){
                        player.playUrl(mp3Path2);

                        mAnmiLaba2.start();
                        isPlayerTop = 2;
                    }
                }else {
                    if (!TextUtils.isEmpty(mp3Path2)){
                        player.playUrl(mp3Path2);
                        mAnmiLaba2.start();
                        isPlayerTop = 2;
                    }
                }
                break;
            case R.id.add_record_btn_del://删除录音1
                // Deleting a recording in edit mode may go through the server first; see
                // onDelRecord.
                onDelRecord(1);
                break;
            case R.id.add_record_btn_del2://删除录音2
                onDelRecord(2);
                break;
        }
    }


    /**
     * Validates in a fixed order and stops at the first failure: no recording in progress, ed_jiyu
     * not blank, ed_zhuti not blank, then at least one of the content text, the slot-2 audio or a
     * real item in the second grid. Only then does it build the bundle for
     * GradenPreviewLessonActivity, started with request code 400 so that onActivityResult can
     * close this screen on RESULT_OK.
     */
    private void uploadDatas() {
        if (isRecording) {
            ToastUtils.showShort("请先结束录音!");
            return;
        }

        // The texts are trimmed, so a field holding only spaces fails the check below.
        String zhuti = ed_zhuti.getText().toString().trim();
        String jiyu = ed_jiyu.getText().toString().trim();
        String content = ed_content.getText().toString().trim();

        if (TextUtils.isEmpty(jiyu)) {
            ToastUtils.showShort("请输入本课讲师寄语描述");
            return;
        }

        if (TextUtils.isEmpty(zhuti)) {
            ToastUtils.showShort("请输入本课主题文字描述");
            return;
        }

        List<StudyEffectPicBean> data2 = mAdapter2.getData();

        // A second grid holding only the add tile counts as empty. Example: blank content, empty
        // mp3Path2 and data2 equal to just the tile shows the toast; adding one picture lets the
        // check pass.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(mp3Path2)
                && (data2 == null || data2.size() ==0 || (data2.size() == 1 && data2.get(0).getType() == 3))) {
            ToastUtils.showShort("请填写本课资料提供");
            return;
        }

        Intent intent = new Intent(GradenAddLessonNewActivity.this, GradenPreviewLessonActivity.class);
        Bundle bundle = new Bundle();
        //任课老师相关
        List<StudyEffectPicBean> data =  mAdapter.getData();

        // Type-3 tiles are dropped, and each item keeps only the URL matching its type. Ids and
        // is_online are not copied, so the preview screen receives bare type and URL pairs.
        if (data != null && data.size()>0){
            ArrayList<LessonGridBean> pics = new ArrayList<>();
            for (StudyEffectPicBean bean :data) {
                if (bean.getType() != 3) {
                    LessonGridBean bean1 = new LessonGridBean();
                    bean1.setType(bean.getType());
                    switch (bean.getType()) {
                        case 1:
                            bean1.setVideo_url(bean.getVideoUrl());
                            break;
                        case 2:
                            bean1.setPic_url(bean.getPicUrl());
                            break;
                    }
                    pics.add(bean1);
                }
            }
            // pic is left out of the bundle entirely when the adapter list is null or empty. A
            // list holding only the add tile still produces an empty pic list.
            bundle.putParcelableArrayList("pic",pics);
        }

        if (data2 != null && data2.size()>0){
            ArrayList<LessonGridBean> pics2 = new ArrayList<>();
            for (StudyEffectPicBean bean :data2) {
                if (bean.getType() != 3) {
                    LessonGridBean bean1 = new LessonGridBean();
                    bean1.setType(bean.getType());
                    switch (bean.getType()) {
                        case 1:
                            bean1.setVideo_url(bean.getVideoUrl());
                            break;
                        case 2:
                            bean1.setPic_url(bean.getPicUrl());
                            break;
                    }
                    pics2.add(bean1);
                }
            }
            // pic2 follows the same rule for the second grid.
            bundle.putParcelableArrayList("pic2", pics2);
        }

        bundle.putBoolean("isEdit",isEdit);
        // isEdit and id travel with the data so that the preview screen can tell an update from a
        // new lesson.
        bundle.putString("id",id);
        bundle.putString("jiyu", jiyu);
        bundle.putString("title", zhuti);
        bundle.putString("ext_content", content);
        bundle.putString("power_type", "0");
        bundle.putString("audio_url", mp3Path2);//学习视频录音
        bundle.putString("assign_audio_url", mp3Path1);//任课老师录音
        intent.putExtras(bundle);
        startActivityForResult(intent, 400);
    }

    /**
     * Runs once after ButterKnife.bind and after onCreate has filled the lists. It creates the
     * speaker animations, the shared AudioPlayer wired to handler, the presenter that calls back
     * into this activity, the text watchers, both grids and their listeners, and the edit-mode
     * duration lookups, and it finally builds both grids' data.
     */
    private void initViews() {
        mAnmiLaba1 = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_laba);
        laba1.setBackground(mAnmiLaba1);
        mAnmiLaba2 = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_laba);
        laba2.setBackground(mAnmiLaba2);
        // AudioPlayer receives handler, and handler treats message 0 as the end of playback.
        player = new AudioPlayer(mContext, handler);
        // The presenter gets this activity as its AddRecordInterface, so recording progress and
        // results return through onRecordStartChanged and onRecordSuccess.
        presenter = new AddRecordPresenter(this, this);

        //编辑框输入量改变
        ed_zhuti.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_zhuti.setText(s.length() + "/2000");
            }
        });

        ed_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_content.setText(s.length() + "/2000");
            }
        });

        ed_jiyu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Besides updating the counter, this watcher keeps mIvPointer visible only while
                // ed_jiyu is empty.
                tv_jiyu_num.setText(s.length() + "/2000");

                if (s.length()>0){
                    mIvPointer.setVisibility(View.GONE);
                }else {
                    mIvPointer.setVisibility(View.VISIBLE);
                }
            }
        });


        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // Both grids use three columns and a fixed size. Their adapters start with no data until
        // onrRefesh and onrRefesh2 supply it.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        mAdapter = new StudyEffectPicMotifyAdapter(null);
        mAdapter.isFirstOnly(false);
        recyclerView.setAdapter(mAdapter);

        recyclerView2.setItemAnimator(new DefaultItemAnimator());
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView2.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        mAdapter2 = new StudyEffectPicMotifyAdapter(null);
        mAdapter2.isFirstOnly(false);
        recyclerView2.setAdapter(mAdapter2);




        // A tap is handled by the item's type: 3 opens the add dialog, 2 opens a picture preview,
        // and 1 plays the video full screen. The dialog offers a camera photo, a multi-select
        // album capped at totleNum, video capture and the video library, and both video choices
        // are refused while mVideoNum is non-zero.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StudyEffectPicBean bean = (StudyEffectPicBean) adapter.getData().get(position);
                // onrRefesh shows the tile only when the list, without the tile, has fewer than
                // maxNum items. The list including the tile is therefore at most maxNum, so this
                // check passes for a visible tile.
                if (mEffectPicLists.size() <= maxNum && bean.getType() == 3) {

                    DialogAddLesson.getInstance().showDialog(GradenAddLessonNewActivity.this, new DialogAddLesson.OnDialogAddLessonOnClickListener() {
                        @Override
                        public void onTake_photo() {
                            // A camera photo returns under CHOOSE_REQUEST, the same code as the
                            // album, so onActivityResult treats both the same way.
                            PictureSelector.create(GradenAddLessonNewActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        }

                        @Override
                        public void onAlbum() {
                            PictureSelector.create(GradenAddLessonNewActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(totleNum)// 最大图片选择数量
                                    .minSelectNum(1)// 最小选择数量
                                    .imageSpanCount(4)// 每行显示个数
                                    .selectionMode(PictureConfig.MULTIPLE)// 多选
                                    .previewImage(true)// 是否可预览图片
                                    .isCamera(true)
                                    .isZoomAnim(true)//图片列表点击 缩放效果
                                    .compress(false)
                                    .synOrAsy(true)

                                    .glideOverride(160, 160)
                                    .hideBottomControls(false)
                                    .isGif(false)//是否显示gif图片
                                    .minimumCompressSize(100)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        }

                        @Override
                        public void onVideo() {
                            if (mVideoNum == 0) {
                                Intent intent = new Intent();
                                intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                                startActivityForResult(intent, RECORD_CODE);
                            } else {
                                ToastUtils.showShort("只能上传一个视频");
                            }
                        }

                        @Override
                        public void onVideoLibrary() {
                            if (mVideoNum == 0) {
                                Intent intent = new Intent();
                                intent.setType("video/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                startActivityForResult(intent, STUDY_EFFECT_VIDEO_CODE);
                            } else {
                                ToastUtils.showShort("只能上传一个视频!");
                            }
                        }
                    });
                } else if (bean.getType() == 2) {

                    // The preview receives only pictures, skipping the tile and videos, so the
                    // tapped grid position is converted to an index within that picture list.
                    // Example: the grid is [video, picA, picB, tile] and position 2 is tapped;
                    // picA becomes entry 0, and picB's index is taken when it is reached, giving
                    // position 1.
                    Intent intent = new Intent(mContext, PicturePreviewActivity.class);
                    Bundle bundle = new Bundle();
                    List<PicturePreviewBean> beans = new ArrayList<>();
                    int previewPosition = 0;
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        if (mAdapter.getData().get(i).getType() != 3&&mAdapter.getData().get(i).getType() != 1) {
                            PicturePreviewBean bean1 = new PicturePreviewBean();
                            // A path not starting with http is marked as a local file (isFile 1),
                            // and a path starting with http is marked 0.
                            if (!mAdapter.getData().get(i).getPicUrl().startsWith("http")) {
                                bean1.setIsFile(1);
                            } else {
                                bean1.setIsFile(0);
                            }
                            bean1.setPic_url(mAdapter.getData().get(i).getPicUrl());
                            if (i == position) {
                                previewPosition = beans.size();
                            }
                            beans.add(bean1);
                        }
                    }
                    bundle.putInt("position", previewPosition);
                    bundle.putSerializable("data", (Serializable) beans);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else if (bean.getType() == 1) {
                    // Other Jzvd players are released before the full-screen player opens.
                    Jzvd.releaseAllVideos();
                    JCVideoPlayerSimple.startFullscreen(mContext, JCVideoPlayerSimple.class, bean.getVideoUrl(), "");
                }
            }
        });

        // The item's child view deletes it. In edit mode, an item loaded from the server
        // (is_online 1) goes through requestDelRecord, and every other item is removed locally at
        // once.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                StudyEffectPicBean bean = (StudyEffectPicBean) adapter.getData().get(position);
                //表示编辑状态下的网络删除
                if (isEdit && bean.getIs_online() == 1) {
                    // requestDelRecord removes the item at this position only when the server
                    // replies with status 1.
                    requestDelRecord(bean.getId(),position);
                } else {
                    // A local delete of a video re-enables video picks. The quota grows by one,
                    // and onrRefesh re-adds the add tile if the list has dropped below maxNum,
                    // while maxNum itself is left unchanged here.
                    if (bean.getType() == 1) {
                        mVideoNum = 0;
                    }
                    totleNum = totleNum + 1;
                    mEffectPicLists.remove(position);
                    onrRefesh();
                }
            }
        });


        // The second grid handles taps the same way as the first, but with RECORD_PHOTO,
        // totleNum2, mVideoNum2, RECORD_CODE2 and STUDY_EFFECT_VIDEO_CODE2.
        mAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StudyEffectPicBean bean = (StudyEffectPicBean) adapter.getData().get(position);
                if (mEffectPicLists.size() <= maxNum && bean.getType() == 3) {
                    DialogAddLesson.getInstance().showDialog(GradenAddLessonNewActivity.this, new DialogAddLesson.OnDialogAddLessonOnClickListener() {
                        @Override
                        public void onTake_photo() {
                            PictureSelector.create(GradenAddLessonNewActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .forResult(RECORD_PHOTO);
                        }

                        @Override
                        public void onAlbum() {
                            PictureSelector.create(GradenAddLessonNewActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(totleNum2)// 最大图片选择数量
                                    .minSelectNum(1)// 最小选择数量
                                    .imageSpanCount(4)// 每行显示个数
                                    .selectionMode(PictureConfig.MULTIPLE)// 多选
                                    .previewImage(true)// 是否可预览图片
                                    .isCamera(true)
                                    .isZoomAnim(true)//图片列表点击 缩放效果
                                    .compress(false)
                                    .synOrAsy(true)

                                    .glideOverride(160, 160)
                                    .hideBottomControls(false)
                                    .isGif(false)//是否显示gif图片
                                    .minimumCompressSize(100)
                                    .forResult(RECORD_PHOTO);
                        }

                        @Override
                        public void onVideo() {
                            if (mVideoNum2 == 0) {
                                Intent intent = new Intent();
                                intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                                startActivityForResult(intent, RECORD_CODE2);
                            } else {
                                ToastUtils.showShort("只能上传一个视频");
                            }
                        }

                        @Override
                        public void onVideoLibrary() {
                            if (mVideoNum2 == 0) {
                                Intent intent = new Intent();
                                intent.setType("video/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                startActivityForResult(intent, STUDY_EFFECT_VIDEO_CODE2);
                            } else {
                                ToastUtils.showShort("只能上传一个视频!");
                            }
                        }
                    });
                } else if (bean.getType() == 2) {

                    Intent intent = new Intent(mContext, PicturePreviewActivity.class);
                    Bundle bundle = new Bundle();
                    List<PicturePreviewBean> beans = new ArrayList<>();
                    int previewPosition = 0;
                    for (int i = 0; i < mAdapter2.getData().size(); i++) {
                        if (mAdapter2.getData().get(i).getType() != 3&&mAdapter2.getData().get(i).getType() != 1) {
                            PicturePreviewBean bean1 = new PicturePreviewBean();
                            if (!mAdapter2.getData().get(i).getPicUrl().startsWith("http")) {
                                bean1.setIsFile(1);
                            } else {
                                bean1.setIsFile(0);
                            }
                            bean1.setPic_url(mAdapter2.getData().get(i).getPicUrl());
                            if (i == position) {
                                previewPosition = beans.size();
                            }
                            beans.add(bean1);
                        }
                    }
                    bundle.putInt("position", previewPosition);
                    bundle.putSerializable("data", (Serializable) beans);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else if (bean.getType() == 1) {
                    Jzvd.releaseAllVideos();
                    JCVideoPlayerSimple.startFullscreen(mContext, JCVideoPlayerSimple.class, bean.getVideoUrl(), "");
                }
            }
        });
        // Deleting an online video in the second grid uses requestDelAssign(1), which on success
        // removes index 0, the position where onActivityResult inserts local videos. Online
        // pictures go through requestDelRecord2 with their own position.
        mAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StudyEffectPicBean bean = (StudyEffectPicBean) adapter.getData().get(position);
                //表示编辑状态下的网络删除
                if (isEdit && bean.getIs_online() == 1) {
                    if (bean.getType() == 1) {
                        requestDelAssign(1);
                    }else {
                        requestDelRecord2(bean.getId(),position);
                    }
                } else {
                    // A local delete restores the second grid's quota and video permission in the
                    // same way as for the first grid.
                    if (bean.getType() == 1) {
                        mVideoNum2 = 0;
                    }
                    totleNum2 = totleNum2 + 1;
                    mEffectPicLists2.remove(position);
                    onrRefesh2();
                }
            }
        });


        //如果是编辑状态下
        if (isEdit){
            // In edit mode, each recorded slot shows its success layout immediately.
            // DateUtil.getSecondtime runs on a worker thread, and its result returns through
            // handler as message 102 for slot 2 or 103 for slot 1, so the views are only touched
            // on the main thread.
            if (!TextUtils.isEmpty(audioId) && !TextUtils.isEmpty(mp3Path2)){
                recordSuccessLayout2.setVisibility(View.VISIBLE);
                addRecordLayout2.setVisibility(View.GONE);
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        int second_time = DateUtil.getSecondtime(mp3Path2);
                        Message msg = new Message();
                        msg.arg1 = second_time;
                        msg.what = 102;
                        handler.sendMessage(msg);
                    }
                }.start();
            }

            if (!TextUtils.isEmpty(mp3Path1)){
                recordSuccessLayout1.setVisibility(View.VISIBLE);
                addRecordLayout1.setVisibility(View.GONE);
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        int second_time = DateUtil.getSecondtime(mp3Path1);
                        Message msg = new Message();
                        msg.arg1 = second_time;
                        msg.what = 103;
                        handler.sendMessage(msg);
                    }
                }.start();
            }
        }else {
            // In add mode only, every scroll change restarts the detector, whose onStart and
            // onStop callbacks call startAnimation and stopAnimation.
            ScrollViewStopDetector scrollViewStopDetector = new ScrollViewStopDetector(mNestedScrollView);
            mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    scrollViewStopDetector.start();
                }
            });
            scrollViewStopDetector.setListener(new ScrollViewStopDetector.OnScrollStateListener() {


                @Override
                public void onStop() {
                    stopAnimation();
                }

                @Override
                public void onStart() {
                    startAnimation();
                }
            });
        }

        // Both grids are built last, so each one shows an add tile when it has room, including an
        // empty grid in add mode.
        onrRefesh();
        onrRefesh2();
    }

    private void startAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, //起始x位置
                Animation.RELATIVE_TO_SELF, 1.0f, //终点x位置
                Animation.RELATIVE_TO_SELF, 0.0f, //起始y位置
                Animation.RELATIVE_TO_SELF, 0.0f);//终点y位置
        animation.setDuration(200);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(animation);
    }

    private void stopAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, //起始x位置
                Animation.RELATIVE_TO_SELF, 0.0f, //终点x位置
                Animation.RELATIVE_TO_SELF, 0.0f, //起始y位置
                Animation.RELATIVE_TO_SELF, 0.0f);//终点y位置
        animation.setDuration(200);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(animation);
    }

    /**
     * Rebuilds the first grid's adapter data. It drops the add tile, appends a new tile when fewer
     * than maxNum items remain, and sets the list on mAdapter; every change to mEffectPicLists is
     * followed by this call. Example: with maxNum 6, five pictures give six cells with the tile
     * last, and six pictures give no tile.
     */
    private void onrRefesh() {
        for (int i = 0; i < mEffectPicLists.size(); i++) {
            if (mEffectPicLists.get(i).getType() == 3) {
                mEffectPicLists.remove(i);
            }
        }
        if (mEffectPicLists.size() < maxNum) {
            StudyEffectPicBean bean = new StudyEffectPicBean();
            bean.setAddPic(R.mipmap.bg_add_picvid);
            bean.setType(3);
            mEffectPicLists.add(mEffectPicLists.size(), bean);
        }
        mAdapter.setNewData(mEffectPicLists);
    }

    /**
     * Does the same for the second grid, using mEffectPicLists2, maxNum2 and mAdapter2.
     */
    private void onrRefesh2() {
        for (int i = 0; i < mEffectPicLists2.size(); i++) {
            if (mEffectPicLists2.get(i).getType() == 3) {
                mEffectPicLists2.remove(i);
            }
        }
        if (mEffectPicLists2.size() < maxNum2) {
            StudyEffectPicBean bean = new StudyEffectPicBean();
            bean.setAddPic(R.mipmap.bg_add_picvid);
            bean.setType(3);
            mEffectPicLists2.add(mEffectPicLists2.size(), bean);
        }
        mAdapter2.setNewData(mEffectPicLists2);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 400 with RESULT_OK means the preview screen completed the submission, so this
        // screen closes as well. Every other result needs RESULT_OK and non-null data before it is
        // used.
        if (requestCode == 400 && resultCode == RESULT_OK) {
            finish();
            return;
        }
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Recorded and library videos are handled the same way: the video is inserted at index
            // 0, the video count is set to 1 and one slot is taken from the quota. A null bean
            // from getVideo, meaning the file was too large, leaves everything unchanged.
            case RECORD_CODE:
                StudyEffectPicBean video = getVideo(data);
                if (video != null) {
                    mEffectPicLists.add(0, video);
                    mVideoNum = 1;
                    totleNum = totleNum - 1;
                    onrRefesh();
                }
                break;
            case RECORD_CODE2:
                StudyEffectPicBean video2 = getVideo(data);
                if (video2 != null) {
                    mEffectPicLists2.add(0, video2);
                    mVideoNum2 = 1;
                    totleNum2 = totleNum2 - 1;
                    onrRefesh2();
                }
                break;
            case STUDY_EFFECT_VIDEO_CODE:
                StudyEffectPicBean video1 = getVideo(data);
                if (video1 != null) {
                    mEffectPicLists.add(0, video1);
                    mVideoNum = 1;
                    totleNum = totleNum - 1;
                    onrRefesh();
                }
                break;
            case STUDY_EFFECT_VIDEO_CODE2:
                StudyEffectPicBean video3 = getVideo(data);
                if (video3 != null) {
                    mEffectPicLists2.add(0, video3);
                    mVideoNum2 = 1;
                    totleNum2 = totleNum2 - 1;
                    onrRefesh2();
                }
                break;


            // Each photo picked for the second grid is appended as type 2 with is_online 2, so a
            // later delete stays local, and each one lowers totleNum2 by one.
            case RECORD_PHOTO:
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                for (int i = 0; i < list.size(); i++) {
                    String path = list.get(i).getPath();
                    StudyEffectPicBean bean = new StudyEffectPicBean();
                    bean.setPicUrl(path);
                    bean.setType(2);
                    bean.setIs_online(2);
                    mEffectPicLists2.add(bean);
                    totleNum2--;
                }
                onrRefesh2();
                break;
            case PictureConfig.CHOOSE_REQUEST:
                //选中的照片列表
                List<LocalMedia> list2 = PictureSelector.obtainMultipleResult(data);
                for (int i = 0; i < list2.size(); i++) {
                    String path = list2.get(i).getPath();
                    StudyEffectPicBean bean = new StudyEffectPicBean();
                    bean.setPicUrl(path);
                    bean.setType(2);
                    bean.setIs_online(2);
                    mEffectPicLists.add(bean);
                    totleNum--;
                }
                onrRefesh();
                break;
        }
    }

    /**
     * Resolves the returned URI to a file path with UriUtils. The file is rejected when
     * FileUtils.formatFileSize of its length exceeds 50, and then the caller adds nothing.
     * Otherwise a frame from the video is compressed into a thumbnail file, and a local type-1
     * bean with is_online 2 is returned.
     */
    private StudyEffectPicBean getVideo(Intent data) {
        Uri uri = data.getData();
        String filePath = UriUtils.getPath(mContext, uri);
        File videoFile = new File(filePath);
        double size = FileUtils.formatFileSize(videoFile.length());
        if (size > 50) {
            ToastUtils.showShort("添加的视频过大，请上传50M以内视频文件");
            return null;
        }
        Bitmap bitmap = BitmapUtils.getBitmapForVideo(filePath);
        File file = BitmapUtils.compressImage(bitmap);
        StudyEffectPicBean bean = new StudyEffectPicBean();
        bean.setVideoUrl(filePath);
        bean.setImgpic(file);
        bean.setType(1);
        bean.setIs_online(2);
        return bean;
    }

    /**
     * Branches on permissionState. State 1 records at once if PermissionFunction reports the
     * record permission; otherwise it asks AndPermission for microphone and storage with request
     * code 0 and lets mListener start recording. State 2 requests only the camera, and only if it
     * is missing; any other value requests camera and microphone. Only state 1 ever starts the
     * recorder.
     */
    private void checkAudioPermission() {
        if (permissionState == 1) {
            if (!PermissionFunction.checkRecordPermission()) {
                AndPermission.with(this)
                        .requestCode(0)
                        .permission(Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .callback(mListener)
                        .send();
            } else {
                presenter.startRecord();
            }
        } else if (permissionState == 2) {
            int cameraPermission = ContextCompat.checkSelfPermission(MyApplication.getInstance(), Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                AndPermission.with(this)
                        .requestCode(0)
                        .permission(Manifest.permission.CAMERA)
                        .callback(mListener)
                        .send();
            }
        } else {
            AndPermission.with(this)
                    .requestCode(0)
                    .permission(Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO)
                    .callback(mListener)
                    .send();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only hands the result to the base class; AndPermission's own request calls mListener
        // with the code from checkAudioPermission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Only request code 0 is handled, which is the code every request in checkAudioPermission
     * uses. A grant starts the recorder only in state 1, and a denial shows PermissionFunction's
     * notice.
     */
    private PermissionListener mListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 0) {
                if (permissionState == 1) {
                    presenter.startRecord();
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 0) {
                PermissionFunction.ShowCheckPermissionNotice("录音或视频");
            }
        }
    };

    @Override
    public void onRecordSuccess(String mp3_path, String pcm_path, int record_time) {

        if (isTopRecord == 1) {//小结任课老师录音
            this.mp3Path1 = mp3_path;
            this.pcmPath1 = pcm_path;
            this.recordTime1 = record_time;
            recordSuccessLayout1.setVisibility(View.VISIBLE);
            addRecordLayout1.setVisibility(View.GONE);
            tv_recordSuccesstime1.setText(record_time + "'");
        } else if (isTopRecord == 2) {//学习视频录音

            this.mp3Path2 = mp3_path;
            this.pcmPath2 = pcm_path;
            this.recordTime2 = record_time;
            recordSuccessLayout2.setVisibility(View.VISIBLE);
            addRecordLayout2.setVisibility(View.GONE);
            tv_recordSuccesstime2.setText(record_time + "'");
        }
        this.isTopRecord = 0;
        isRecording = false;
    }

    @Override
    public void onRecordStartChanged(int status, long time) {

        if (isTopRecord == 1) {
            tv_addrecord_time1.setText(DateUtil.getMyTime(time));
        } else if (isTopRecord == 2) {
            tv_addrecord_time2.setText(DateUtil.getMyTime(time));
        }
        if (time >= 300 * 1000) {
            if (isTopRecord == 1) {
                tv_addrecord_start1.setText("点击录音");
                iv_addrecord_start1.setVisibility(View.VISIBLE);
                iv_addrecord_stop1.setVisibility(View.GONE);
                tv_addrecord_time1.setVisibility(View.GONE);
            } else if (isTopRecord == 2) {
                tv_addrecord_start2.setText("点击录音");
                iv_addrecord_start2.setVisibility(View.VISIBLE);
                iv_addrecord_stop2.setVisibility(View.GONE);
                tv_addrecord_time2.setVisibility(View.GONE);
            }
            presenter.stopRecord();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();

        if (player != null){
            player.pause();
        }

        presenter.onStop();
    }

    @Override
    protected void onDestroy() {

        if (player != null){
            player.stop();
        }

        onDelFiles();

        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
    }

    private void onDelFiles() {
        // Status 0 clears both slots at once without touching views or the server.
        onDelRecord(0);
    }

    /**
     * Status 0 clears both slots' files and paths and is used on destroy. Status 1 or 2 clears one
     * slot and resets its views. In edit mode, slot 1 defers to requestDelAssign(2) when its path
     * is a URL, and slot 2 defers to requestDelRecord(audioId, -1) while audioId is set; those
     * callbacks perform the same local reset once the server agrees.
     */
    private void onDelRecord(int status){
        if (status == 0){
            if (!TextUtils.isEmpty(mp3Path1)) {
                FileFunction.DeleteFile(mp3Path1);
            }
            if (!TextUtils.isEmpty(pcmPath1)) {
                FileFunction.DeleteFile(pcmPath1);
            }
            recordTime1 = 0;
            mp3Path1 = "";
            pcmPath1 = "";

            if (!TextUtils.isEmpty(mp3Path2)) {
                FileFunction.DeleteFile(mp3Path2);
            }
            if (!TextUtils.isEmpty(pcmPath2)) {
                FileFunction.DeleteFile(pcmPath2);
            }
            recordTime2 = 0;
            mp3Path2 = "";
            pcmPath2 = "";
        }else if (status == 1){
            //编辑状态下，如果是网络录音
            if (isEdit) {
                // A server-held slot-1 recording keeps its views until requestDelAssign succeeds.
                if (mp3Path1.startsWith("http") || mp3Path1.startsWith("https")) {
                    requestDelAssign(2);
                    return;
                }
            }

            recordSuccessLayout1.setVisibility(View.GONE);
            addRecordLayout1.setVisibility(View.VISIBLE);

            tv_recordSuccesstime1.setText("0'");

            if (!TextUtils.isEmpty(mp3Path1)) {
                FileFunction.DeleteFile(mp3Path1);
            }
            if (!TextUtils.isEmpty(pcmPath1)){
                FileFunction.DeleteFile(pcmPath1);
            }
            recordTime1 = 0;
            mp3Path1 = "";
            pcmPath1 = "";
        } else if (status == 2){

            //编辑状态下，如果是网络录音
            if (isEdit) {
                // After a successful server delete, audioId is cleared, so a later slot-2 delete
                // stays local.
                if (!TextUtils.isEmpty(audioId)){
                    requestDelRecord(audioId,-1);
                    return;
                }
            }

            if (!TextUtils.isEmpty(mp3Path2)) {
                FileFunction.DeleteFile(mp3Path2);
            }
            if (!TextUtils.isEmpty(pcmPath2)) {
                FileFunction.DeleteFile(pcmPath2);
            }
            recordTime2 = 0;
            mp3Path2 = "";
            pcmPath2 = "";
            recordSuccessLayout2.setVisibility(View.GONE);
            addRecordLayout2.setVisibility(View.VISIBLE);
            tv_recordSuccesstime2.setText("0'");
        }
    }


    /**
     * Type 1 deletes the second grid's server video and type 2 deletes the slot-1 recording, both
     * addressed by lecture_id. Every reply shows the server's info text as a toast, and local
     * state changes only when status is 1.
     */
    private void requestDelAssign(int type){
        HttpParams params = new HttpParams();
        params.put("type",type);
        params.put("lecture_id",id);

        HttpUtils.okPost("http://app.example/appShuohua/learning_classroom.php?action=del_lecture_assign_file", params, new StringDialogCallback(this, "请求删除中") {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                JSONObject jsonObject = JSON.parseObject(body);
                int status = jsonObject.getIntValue("status");
                String info = jsonObject.getString("info");
                ToastUtils.showShort(info);
                if (status == 1){
                    if (type == 1){
                        //删除讲课视频,将后面的向前挪一下
                        if (mEffectPicLists2.get(0).getType() == 1) {
                            mVideoNum2--;
                            maxNum2 = maxNum2 - 1;
                            if (maxNum2 < 6) {
                                maxNum2 = 6;
                            }
                        }
                        totleNum2 = totleNum2 + 1;
                        mEffectPicLists2.remove(0);
                        onrRefesh2();
                    } else if (type == 2){
                        //教师录音
                        recordSuccessLayout1.setVisibility(View.GONE);
                        addRecordLayout1.setVisibility(View.VISIBLE);
                        tv_recordSuccesstime1.setText("0'");
                        if (!TextUtils.isEmpty(mp3Path1)) {
                            FileFunction.DeleteFile(mp3Path1);
                        }
                        if (!TextUtils.isEmpty(pcmPath1)) {
                            FileFunction.DeleteFile(pcmPath1);
                        }
                        recordTime1 = 0;
                        mp3Path1 = "";
                        pcmPath1 = "";
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort("删除失败");
            }
        });
    }

    /**
     * Serves both the first grid and the slot-2 audio. Position -1 means the slot-2 recording and
     * clears audioId along with its files and views. Any other position removes that first-grid
     * item, lowers maxNum with the same floor of 6, and posts GardenLessonEvent(0).
     */
    private void requestDelRecord(String id ,int position){
        HttpParams params = new HttpParams();
        params.put("id",id);
        params.put("lecture_id",this.id);

        HttpUtils.okPost("http://app.example/appShuohua/learning_classroom.php?action=del_lecture_file", params, new StringDialogCallback(this, "删除中") {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                JSONObject jsonObject = JSON.parseObject(body);
                int status = jsonObject.getIntValue("status");
                String info = jsonObject.getString("info");
                ToastUtils.showShort(info);
                if (status == 1){
                    if (position == -1){
                        audioId ="";
                        if (!TextUtils.isEmpty(mp3Path2)) {
                            FileFunction.DeleteFile(mp3Path2);
                        }
                        if (!TextUtils.isEmpty(pcmPath2)) {
                            FileFunction.DeleteFile(pcmPath2);
                        }
                        recordTime2 = 0;
                        mp3Path2 = "";
                        pcmPath2 = "";
                        recordSuccessLayout2.setVisibility(View.GONE);
                        addRecordLayout2.setVisibility(View.VISIBLE);
                        tv_recordSuccesstime2.setText("0'");
                    }else {
                        if (mEffectPicLists.get(position).getType() == 1) {
                            mVideoNum--;
                            maxNum = maxNum - 1;
                            if (maxNum < 6) {
                                maxNum = 6;
                            }
                        }
                        totleNum = totleNum + 1;
                        mEffectPicLists.remove(position);
                        onrRefesh();
                        EventBus.getDefault().post(new GardenLessonEvent(0));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort("删除失败");
            }
        });
    }

    /**
     * Works like requestDelRecord, but the position branch acts on the second grid. Its only
     * caller passes a real grid position, so the -1 branch is not reached from this class.
     */
    private void requestDelRecord2(String id ,int position){
        HttpParams params = new HttpParams();
        params.put("id",id);
        params.put("lecture_id",this.id);

        HttpUtils.okPost("http://app.example/appShuohua/learning_classroom.php?action=del_lecture_file", params, new StringDialogCallback(this, "删除中") {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                JSONObject jsonObject = JSON.parseObject(body);
                int status = jsonObject.getIntValue("status");
                String info = jsonObject.getString("info");
                ToastUtils.showShort(info);
                if (status == 1){
                    if (position == -1){
                        audioId ="";
                        if (!TextUtils.isEmpty(mp3Path2)) {
                            FileFunction.DeleteFile(mp3Path2);
                        }
                        if (!TextUtils.isEmpty(pcmPath2)) {
                            FileFunction.DeleteFile(pcmPath2);
                        }
                        recordTime2 = 0;
                        mp3Path2 = "";
                        pcmPath2 = "";
                        recordSuccessLayout2.setVisibility(View.GONE);
                        addRecordLayout2.setVisibility(View.VISIBLE);
                        tv_recordSuccesstime2.setText("0'");
                    }else {
                        if (mEffectPicLists2.get(position).getType() == 1) {
                            mVideoNum2--;
                            maxNum2 = maxNum2 - 1;
                            if (maxNum2 < 6) {
                                maxNum2 = 6;
                            }
                        }
                        totleNum2 = totleNum2 + 1;
                        mEffectPicLists2.remove(position);
                        onrRefesh2();
                        EventBus.getDefault().post(new GardenLessonEvent(0));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort("删除失败");
            }
        });
    }

    /**
     * Created during field initialisation, so it runs on the main thread. Message 101 carries the
     * live time for the slot named by isTopRecord, 102 and 103 carry the worker-thread durations
     * for slots 2 and 1, and 0 marks the end of playback. This class itself sends only 102 and
     * 103, and the handler is also passed to AudioPlayer.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 101) {
                //录制时长返回
                if (isTopRecord == 1) {
                    recordTime1 = msg.arg1;
                    tv_addrecord_time1.setText(DateUtil.getMyTime(recordTime1));
                    tv_recordSuccesstime1.setText(recordTime1 +"'");
                } else if (isTopRecord == 2) {
                    recordTime2 = msg.arg1;
                    tv_addrecord_time2.setText(DateUtil.getMyTime(recordTime2));
                    tv_recordSuccesstime2.setText(recordTime2 +"'");
                }
            } else if (msg.what == 102) {
                recordTime2 = msg.arg1;
                tv_addrecord_time2.setText(DateUtil.getMyTime(recordTime2));
                tv_recordSuccesstime2.setText(recordTime2 +"'");
            }else if (msg.what == 103){
                recordTime1 = msg.arg1;
                tv_addrecord_time1.setText(DateUtil.getMyTime(recordTime1));
                tv_recordSuccesstime1.setText(recordTime1 +"'");
            } else if (msg.what == 0) {//完成播放
                mAnmiLaba1.stop();
                mAnmiLaba2.stop();
                isPlayerTop = 0;
            }
        }
    };

    @Override
    public void onBackPressedSupport() {
        if (JCVideoPlayer.backPress()) {
            return;
        }
        showDialogHint();
    }

    @Override
    public void back(View view) {
        onBackPressedSupport();
    }

    /**
     * The positive button has an empty listener, so it only dismisses the dialog and editing
     * continues. The negative button finishes the screen and posts GardenLessonEvent(100), and
     * onDestroy then deletes the recording files.
     */
    private void showDialogHint() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setMessage("您将退出添加课程，还要再考虑一下吗？");
        dialog.setPositiveButton("继续编辑", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        dialog.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                EventBus.getDefault().post(new GardenLessonEvent(100));
            }
        });
        dialog.show();
    }
}
