/*
 * Lets a user answer one homework task, identified by the task_id extra, and submit the answer.
 * initData loads the task's title, an optional assigned audio clip, and the reference videos and
 * images shown in a grid. The user can type text, attach images and at most one video, record a
 * voice answer, or pick one of their own finished recordings from a paged popup list. Saving
 * chains the uploads: images, then recording, then video, then a form post. Three players share
 * the screen: topPlayer for the assigned audio, player for the chosen recording, and mediaPlayer
 * to preview the user's own recording.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.GardenLessonEvent;
import com.garrorex.haoshengshuohua.javaBean.HomecourseImageBean;
import com.garrorex.haoshengshuohua.javaBean.HomeworkWriteBean;
import com.garrorex.haoshengshuohua.javaBean.StudyEffectPicBean;
import com.garrorex.haoshengshuohua.javaBean.ZLWorkBean;
import com.garrorex.haoshengshuohua.oss.OssUploadCallback;
import com.garrorex.haoshengshuohua.oss.service.OssServiceManager;
import com.garrorex.haoshengshuohua.player.AudioPlayer;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Function.PermissionFunction;
import com.garrorex.haoshengshuohua.recorder.Interface.VoiceRecorderOperateInterface;
import com.garrorex.haoshengshuohua.recorder.Mp3.VoiceFunction;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info.adapter.GradenLessonGridAdapter;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info.adapter.LessonGridBean;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info2.DialogAddLesson;
import com.garrorex.haoshengshuohua.ui.adapter.StudyEffectPicAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.ZyzlWorkAdapter;
import com.garrorex.haoshengshuohua.utils.BitmapUtils;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.FileUtils;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.PathUtil;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.utils.UriUtils;
import com.garrorex.haoshengshuohua.widget.ScrollViewStopDetector;
import com.garrorex.haoshengshuohua.widget.layoutManager.FullyGridLayoutManager;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.AndPermission;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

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
 * describe: 家庭作业写作业
 */
public class HomeworkWriteNewActivity extends BaseToolBarActivity implements VoiceRecorderOperateInterface,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Request code for the system video-capture intent started by recordVideo; onActivityResult
     * uses it to tell that result apart from the other two.
     */
    private static final int RECORD_CODE = 121;
    /**
     * Request code for picking an existing video through chooseVideo.
     */
    private static final int STUDY_EFFECT_VIDEO_CODE = 120;
    /**
     * Spinner shown by uploadTasks while files upload. It cannot be dismissed by touching outside,
     * and uploadData dismisses it before the form post.
     */
    public ProgressDialog dialog;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.recycler_require)
    RecyclerView recycler_require;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_play_audio)
    ImageView mPlay;
    @BindView(R.id.iv_pause_audio)
    ImageView mPause;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_startTime)
    TextView mTvStartTime;
    @BindView(R.id.tv_endTime)
    TextView mTvEndTime;
    @BindView(R.id.seekBar)
    AppCompatSeekBar mSeekBar;
    /**
     * Preview player for the user's own recording at tempVoiceMp3Url. initAudio creates it lazily
     * and releaseMediaPlayer drops it only while it is playing.
     */
    private MediaPlayer mediaPlayer;
    @BindView(R.id.recycler_pic)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_edit_num)
    TextView mTvEditNum;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_try_play)
    TextView mTvTryPlay;
    @BindView(R.id.ll_seekBar)
    LinearLayout mLlSeekBar;
    @BindView(R.id.ll_record_stop)
    LinearLayout mLlRecordStop;
    @BindView(R.id.tv_record_start)
    TextView mTvRecordStart;
    @BindView(R.id.ll_play_control)
    LinearLayout mLlPlayControl;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.tv_record_audio)
    TextView mTvRecordAudio;
    @BindView(R.id.tv_choice_audio)
    TextView mTvChoiceAudio;
    @BindView(R.id.ll_record_audio)
    LinearLayout mLlRecordAudio;
    @BindView(R.id.tv_record_restart)
    TextView mTvRecordRestart;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_title_zl)
    TextView mTvTitleZl;
    @BindView(R.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R.id.ll_zl)
    LinearLayout mLlZl;
    @BindView(R.id.tv_startTime1)
    TextView mTvStartTime1;
    @BindView(R.id.tv_endTime1)
    TextView mTvEndTime1;
    @BindView(R.id.seekBar1)
    SeekBar mSeekBar1;
    @BindView(R.id.ll_playing_anim)
    LinearLayout mLlPlayingAnim;
    @BindView(R.id.ll_play_btn)
    LinearLayout mLlPlayBtn;
    @BindView(R.id.rl_audio)
    RelativeLayout mRlAudio;
    @BindView(R.id.tv_add_audio)
    TextView mTvAddAudio;
    @BindView(R.id.view_audio_layout)
    View view_audio_layout;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.tv_content_zl)
    TextView tv_content;
    @BindView(R.id.tv_expend)
    TextView tv_expend;
    @BindView(R.id.fl_text)
    FrameLayout fl_text;
    private Gson gson = new Gson();
    private StudyEffectPicAdapter mAdapter;
    private String mTask_id;
    /**
     * True from onPrepared until playback completes or the player is released. The try-listen
     * button uses it to choose between initAudio and stopAudio.
     */
    private boolean isPlay = false;
    /**
     * Drives MyTimerTask once per second to move the preview seek bar. cancelTimer sets it to
     * null, and initAudio creates a new one, because a cancelled Timer cannot schedule again.
     */
    private Timer mTimer = new Timer();
    private MyTimerTask timerTask;
    private PopupWindow mPopupWindow;
    private PopupWindow mZyzlPopupWindow;
    /**
     * Attachments shown in the grid. Type 1 is the video, which is kept at index 0, type 2 is an
     * image, and type 3 is the trailing add tile that onrRefesh maintains.
     */
    private List<StudyEffectPicBean> mEffectPicLists = new ArrayList<>();
    /**
     * Either 0 or 1. A value of 1 blocks both video options in the source menu until the video is
     * removed.
     */
    private int mVideoNum = 0;
    /**
     * Remaining attachment slots, passed to the image picker as its maximum. It starts at 6, drops
     * by one for each added item and rises by one for each removal.
     */
    private int totleNum = 6;
    private int EFFECT_CODE = 122;
    private ZyzlWorkAdapter mZyzlWorkAdapter;
    /**
     * The work tapped in the popup list. Once confirmed, it is the work shown in ll_zl and played
     * by player.
     */
    private ZLWorkBean mZlWorkBean;
    /**
     * Page of the user's works list. onRefresh resets it to 1, load-more raises it before sending
     * the request, and a failed load-more lowers it again.
     */
    private int page_num = 1;
    /**
     * Raised by every onRefresh. Load-more callbacks capture it and drop their reply if a refresh
     * has happened since, so an old page is never appended to a freshly loaded list.
     */
    private int refreshGeneration;
    /**
     * Set when topPlayer is paused. The next play tap then resumes with play() instead of loading
     * the URL again.
     */
    private boolean isPause = false;
    private HomeworkWriteBean mHomeworkWriteBean;
    /**
     * Whether player is playing the chosen work. AudioPlayer's handler message 0 clears it and
     * restores the play button.
     */
    private boolean isPlaying;
    /**
     * Main-thread handler that shows the assigned audio's duration. It receives message 102, which
     * carries the audio URL, from the thread started in initData.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 102) {
                String filePath = (String) msg.obj;
                mTvEndTime1.setText(DateUtil.getVoicetime(filePath));
            }
            return false;
        }
    });
    /**
     * Plays the chosen self-recorded work. It is created on the first play tap and stopped and
     * discarded by hideAndStopZl.
     */
    private AudioPlayer player;
    private GradenLessonGridAdapter requireAdapter;
    /**
     * Id of the confirmed work, sent as audio_id. It is an empty string rather than null when no
     * work is chosen, so checks use TextUtils.isEmpty.
     */
    private String mZl_sound_id;
    /**
     * Lets only the first cached works-list response fill the list; it is never reset afterwards.
     */
    private boolean isInitCache;
    /**
     * Local path of the video attachment, collected by uploadTasks and read by uploadVideo.
     */
    private String mVideoUrl;


    /**
     * The task id has to be read before initData, because the lesson-info request is built from
     * it. ButterKnife must bind the views before any of the init methods touch them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display on while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_write_new);
        mTask_id = getIntent().getStringExtra("task_id");
        ButterKnife.bind(this);
        initView();
        initData();
        initText();
        initPicVid();
    }

    /**
     * 停止布局容器动画
     */
    private void stopAnimation() {
        // Builds a 200 ms slide from one own width to the right back to the resting place;
        // fill-after keeps the end position.
        AnimationSet animationset = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(200);
        animationset.setFillAfter(true);
        animationset.addAnimation(translateAnimation);
    }

    /**
     * 开启布局容器动画
     */
    private void startAnimation() {
        // Builds the reverse 200 ms slide, from the resting place to one own width to the right.
        AnimationSet animationset = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(200);
        animationset.setFillAfter(true);
        animationset.addAnimation(translateAnimation);
    }

    private void initView() {
        // The detector is restarted on every scroll change, and its listener calls the two
        // animation builders when scrolling starts and stops.
        final ScrollViewStopDetector scrollViewStopDetector = new ScrollViewStopDetector(mNestedScrollView);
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
        // Three-column vertical grid for the task's reference videos and images.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext,
                3, GridLayoutManager.VERTICAL, false);
        recycler_require.setItemAnimator(new DefaultItemAnimator());
        recycler_require.setHasFixedSize(true);
        recycler_require.setLayoutManager(manager);
        recycler_require.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // The message shown while the attachments upload.
        dialog = new ProgressDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("数据上传中。。。");
    }

    /**
     * Fetches the task's lesson info. The dataInfo object becomes mHomeworkWriteBean, which drives
     * the title and the assigned-audio row, and the two media lists become the reference grid.
     */
    private void initData() {
        HttpUtils.okGet(AppUrl.getGardenLessonInfo(mTask_id, user_id), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String dataInfo = jsonObject.optString("dataInfo");
                    mHomeworkWriteBean = gson.fromJson(dataInfo, HomeworkWriteBean.class);
                    mTvContent.setText(mHomeworkWriteBean.getTitle());
                    // The assigned-audio row and its divider appear only when the audio URL is
                    // non-empty.
                    if (TextUtils.isEmpty(mHomeworkWriteBean.getAssign_audio_url())) {
                        mRlAudio.setVisibility(View.GONE);
                        view_audio_layout.setVisibility(View.GONE);
                    } else {
                        mRlAudio.setVisibility(View.VISIBLE);
                        view_audio_layout.setVisibility(View.VISIBLE);
                        // The thread only posts the URL. DateUtil.getVoicetime then runs inside
                        // mHandler on the main thread.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                Message msg = new Message();
                                msg.what = 102;
                                msg.obj = mHomeworkWriteBean.getAssign_audio_url();
                                mHandler.sendMessage(msg);
                            }
                        }.start();
                    }

                    // Videos are added first as type 1, then images as type 2. videoCount tells
                    // the adapter how many leading entries are videos; for example, 2 videos and 3
                    // images give five entries with a count of 2.
                    List<LessonGridBean> data = new ArrayList<>();
                    int videoCount = 0;

                    // getString throws JSONException when the key is absent. The catch below then
                    // skips the rest, leaving the grid unset.
                    String zhutiVideoList = jsonObject.getString("zhuti_video_list");
                    if (!TextUtils.isEmpty(zhutiVideoList)) {
                        // The video array is parsed with fastjson. Video entries carry an empty
                        // pic_url.
                        JSONArray jsonArray = JSON.parseArray(zhutiVideoList);
                        for (int i = 0; i < jsonArray.size(); i++) {
                            videoCount++;
                            com.alibaba.fastjson.JSONObject object = jsonArray.getJSONObject(i);
                            LessonGridBean bean = new LessonGridBean();
                            bean.setId(object.getString("id"));
                            bean.setVideo_url(object.getString("video_url"));
                            bean.setPic_url("");
                            bean.setType(1);
                            data.add(bean);
                        }
                    }

                    // A null or missing image_list becomes an empty string, so the image loop is
                    // skipped.
                    String imageListStr = jsonObject.isNull("image_list") ? "" : jsonObject.optString("image_list");
                    if (!TextUtils.isEmpty(imageListStr)) {

                        List<HomecourseImageBean> imageBeanList = gson.fromJson(imageListStr, new TypeToken<List<HomecourseImageBean>>() {
                        }.getType());
                        for (int i = 0; i < imageBeanList.size(); i++) {
                            LessonGridBean bean = new LessonGridBean();
                            bean.setId(imageBeanList.get(i).getId());
                            bean.setPic_url(imageBeanList.get(i).getImage_url());
                            bean.setVideo_url("");
                            bean.setType(2);
                            data.add(bean);
                        }
                    }

                    // The grid is hidden when the task has neither videos nor images.
                    if (data.size() > 0) {
                        requireAdapter = new GradenLessonGridAdapter(data, videoCount);
                        requireAdapter.isFirstOnly(false);
                        recycler_require.setAdapter(requireAdapter);
                        recycler_require.setVisibility(View.VISIBLE);
                    } else {
                        recycler_require.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the typed length against 2000 after every edit; for example, 15 characters show
     * "15/2000". The watcher only displays the count and does not cut the text.
     */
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
                mTvEditNum.setText(s.length() + "/2000");
            }
        });
    }

    /**
     * Sets up the three-column attachment grid and adds the add tile through onrRefesh. Tapping
     * the tile opens the source menu, and a child click deletes the entry at that position.
     */
    private void initPicVid() {
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        mAdapter = new StudyEffectPicAdapter(null);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        onrRefesh();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StudyEffectPicBean studyEffectPicBean = (StudyEffectPicBean) adapter.getData().get(position);
                // Only the type 3 add tile opens the source menu; taps on real attachments do
                // nothing here.
                if (mEffectPicLists.size() < 7 && studyEffectPicBean.getType() == 3) {
                    initPicPop();
                }

            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removing the video clears mVideoNum so a new one can be added. Every removal
                // returns one slot; for example, with two images totleNum is 4, and deleting one
                // makes it 5.
                StudyEffectPicBean studyEffectPicBean = (StudyEffectPicBean) adapter.getData().get(position);
                if (studyEffectPicBean.getType() == 1) {
                    mVideoNum = 0;
                }
                totleNum++;
                mEffectPicLists.remove(position);
                onrRefesh();
            }
        });
    }

    /**
     * Strips the type 3 add tile, then appends a fresh one at the end only while fewer than six
     * attachments remain. With five attachments the grid shows six cells; with six, the add tile
     * disappears.
     */
    private void onrRefesh() {
        for (int i = 0; i < mEffectPicLists.size(); i++) {
            if (mEffectPicLists.get(i).getType() == 3) {
                mEffectPicLists.remove(i);
            }
        }
        if (mEffectPicLists.size() < 6) {
            StudyEffectPicBean bean = new StudyEffectPicBean();
            bean.setAddPic(R.mipmap.bg_add_picvid);
            bean.setType(3);
            mEffectPicLists.add(mEffectPicLists.size(), bean);
        }
        mAdapter.setNewData(mEffectPicLists);
    }

    /**
     * Bottom popup offering video capture, photo, album, video library and cancel. The window dims
     * to 0.4 while it is open, and its dismiss listener restores full opacity.
     */
    private void initPicPop() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_garden_effect, null);
        TextView tv_video = view.findViewById(R.id.tv_video);
        TextView tv_take_photo = view.findViewById(R.id.tv_take_photo);
        TextView tv_album = view.findViewById(R.id.tv_album);
        TextView tv_video_library = view.findViewById(R.id.tv_video_library);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);

        mPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击弹窗外隐藏自身
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // 设置popupwindow的动画效果
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 关闭popupwindow之后，窗口恢复1f
                backgroundAlpha(1f);
            }
        });
        // 设置窗口的alpha ，有0~1，由于要实现背景变暗效果，所以设置0.4
        backgroundAlpha(0.4f);
        // 设置popupwindow位置
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        tv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At most one video is allowed, so the menu stays open with a toast when one is
                // already attached.
                if (mVideoNum == 0) {
                    recordVideo();
                    mPopupWindow.dismiss();
                } else {
                    ToastUtils.showShort(mContext, "只能上传一个视频!");
                }
            }
        });

        tv_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A camera photo returns under PictureConfig.CHOOSE_REQUEST, so it is handled
                // together with album picks.
                PictureSelector.create(HomeworkWriteNewActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                mPopupWindow.dismiss();
            }
        });

        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePic();
                mPopupWindow.dismiss();
            }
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
     * Starts the system camera in video mode; the clip returns under RECORD_CODE.
     */
    private void recordVideo() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        startActivityForResult(intent, RECORD_CODE);
    }

    /**
     * maxSelectNum uses totleNum, so the picker never offers more than the free slots; with a
     * video and two images attached, it allows 3.
     */
    private void choosePic() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(totleNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compress(false)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Lets the user pick any video file through ACTION_GET_CONTENT; the result returns under
     * STUDY_EFFECT_VIDEO_CODE.
     */
    private void chooseVideo() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, STUDY_EFFECT_VIDEO_CODE);
    }

    /**
     * Cancelled results and results without data are ignored. Each accepted item updates
     * mEffectPicLists and totleNum, then onrRefesh redraws the grid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == RESULT_OK) {
            List<LocalMedia> selectList;
            switch (requestCode) {
                case STUDY_EFFECT_VIDEO_CODE:
                    Uri uri = data.getData();
                    LogUtil.i("uri1", uri + "");
                    // The content Uri is turned into a file path and its size is checked against
                    // 50, the 50M limit in the message. A larger file is rejected without adding
                    // anything.
                    String path1 = UriUtils.getPath(mContext, uri);
                    LogUtil.i("path", path1 + "");
                    double fileSize = FileUtils.formatFileSize(new File(path1).length());
                    if (fileSize > 50) {
                        ToastUtils.showShort(mContext, "添加的视频过大，请上传50M以内视频文件");
                        return;
                    }
                    // The video tile shows a compressed thumbnail file made from the clip.
                    Bitmap videoThumbnail = BitmapUtils.getBitmapForVideo(path1);
                    File imgPic1 = BitmapUtils.compressImage(videoThumbnail);
                    StudyEffectPicBean bean2 = new StudyEffectPicBean();
                    bean2.setVideoUrl(path1);
                    bean2.setImgpic(imgPic1);
                    bean2.setType(1);
                    // The video goes to index 0 so it leads the grid. mVideoNum becomes 1 to block
                    // a second video, and one slot is used.
                    mEffectPicLists.add(0, bean2);
                    mVideoNum = 1;
                    totleNum--;
                    onrRefesh();
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // Each picked image is appended as type 2 and uses one slot; picking 3 images
                    // with 6 slots free leaves totleNum at 3.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        String path = selectList.get(i).getPath();
                        StudyEffectPicBean bean = new StudyEffectPicBean();
                        bean.setPicUrl(path);
                        bean.setType(2);
                        mEffectPicLists.add(bean);
                        totleNum--;
                    }
                    onrRefesh();
                    break;
                case RECORD_CODE:
                    Uri uri1 = data.getData();
                    LogUtil.i("uri", uri1 + "");
                    String path0 = UriUtils.getPath(mContext, uri1);
                    LogUtil.i("path", path0 + "");
                    double fileSize1 = FileUtils.formatFileSize(new File(path0).length());
                    if (fileSize1 > 50) {
                        com.blankj.utilcode.util.ToastUtils.showShort("添加的视频过大，请上传50M以内视频文件");
                        return;
                    }
                    // A captured clip gets a mini-kind system thumbnail and is marked with
                    // is_online set to 2, which the library branch does not set.
                    Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path0, MediaStore.Video.Thumbnails.MINI_KIND);
                    File imgPic = BitmapUtils.compressImage(thumbnail);
                    StudyEffectPicBean bean1 = new StudyEffectPicBean();
                    bean1.setVideoUrl(path0);
                    bean1.setImgpic(imgPic);
                    bean1.setType(1);
                    bean1.setIs_online(2);
                    mEffectPicLists.add(0, bean1);
                    mVideoNum = 1;
                    totleNum--;
                    onrRefesh();
                    break;
            }
        }
    }

    /**
     * Changes the alpha of this activity's whole window. Popups dim it to 0.4 when shown and set
     * it back to 1 when dismissed.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Inflates the back-button toolbar and sets the screen title inside it.
     */
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("写作业");
    }

    /**
     * Handles every bound click. Starting one of the three players first pauses or stops the
     * others, so only one source is heard at a time.
     */
    @OnClick({R.id.tv_huida, R.id.tv_name, R.id.iv_play_audio, R.id.iv_pause_audio, R.id.tv_try_play,
            R.id.tv_record_audio, R.id.tv_choice_audio, R.id.ll_record_stop, R.id.tv_record_start,
            R.id.tv_save, R.id.tv_record_restart, R.id.ll_play_btn, R.id.ll_playing_anim})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_huida:
                DialogAddLesson.getInstance().showTextDialog(this, 6);
                break;
            case R.id.tv_name:
                DialogAddLesson.getInstance().showTextDialog(this, 5);
                break;
            // Plays the confirmed work. The first tap creates the AudioPlayer, whose handler
            // message 0 restores the play button; later taps resume it with play().
            case R.id.ll_play_btn:
                if (topPlayer != null && topPlayer.isPlaying()) {
                    topPlayer.stop();
                }
                if (!isPlaying) {
                    if (player == null) {
                        player = new AudioPlayer(mContext, new Handler(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                if (msg.what == 0) {
                                    isPlaying = false;
                                    mLlPlayingAnim.setVisibility(View.GONE);
                                    mLlPlayBtn.setVisibility(View.VISIBLE);
                                }
                                return false;
                            }
                        }));
                        player.playUrl(mZlWorkBean.getSound_url());
                    } else {
                        player.play();
                    }
                    isPlaying = true;
                    mLlPlayingAnim.setVisibility(View.VISIBLE);
                    mLlPlayBtn.setVisibility(View.GONE);
                }
                break;
            // Pausing keeps player, so the next play tap resumes from the same point.
            case R.id.ll_playing_anim:
                if (player != null && isPlaying) {
                    player.pause();
                    isPlaying = false;
                }
                mLlPlayingAnim.setVisibility(View.GONE);
                mLlPlayBtn.setVisibility(View.VISIBLE);
                break;
            // Pauses the assigned audio and sets isPause so the next play tap resumes instead of
            // reloading.
            case R.id.iv_pause_audio:
                if (topPlayer != null) {
                    mPlay.setVisibility(View.VISIBLE);
                    mPause.setVisibility(View.GONE);
                    topPlayer.pause();
                    isPause = true;
                }
                break;
            // Plays the assigned audio after stopping the recording preview and pausing the chosen
            // work. A Player is created when none exists or its inner MediaPlayer is gone.
            case R.id.iv_play_audio:
                stopAudio();
                if (player != null && isPlaying) {
                    player.pause();
                    isPlaying = false;
                }
                mLlPlayingAnim.setVisibility(View.GONE);
                mLlPlayBtn.setVisibility(View.VISIBLE);
                if (mHomeworkWriteBean != null) {
                    mPlay.setVisibility(View.GONE);
                    mPause.setVisibility(View.VISIBLE);
                    if (topPlayer == null || topPlayer.mediaPlayer == null)
                        topPlayer = new Player(mSeekBar1, mPlay, mPause, mTvStartTime1);
                    if (!topPlayer.isPlaying()) {
                        mPlay.setVisibility(View.GONE);
                        mPause.setVisibility(View.VISIBLE);
                        // Without a pause, the URL is loaded on a background thread; after a
                        // pause, the existing Player simply resumes.
                        if (!isPause) {
                            com.blankj.utilcode.util.ToastUtils.showShort("正在加载音乐！");
                            //启动线程，加载并播放布置的音频
                            final Player threadPlayer = topPlayer;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The URL is loaded off the main thread. mHomeworkWriteBean is
                                    // read when the thread runs.
                                    threadPlayer.playUrl(mHomeworkWriteBean.getAssign_audio_url());
                                }
                            }).start();
                        } else {
                            topPlayer.play();
                        }
                    }
                }
                break;
            // Switches to record mode. The record tab is highlighted, the recorder is shown, and
            // any chosen work is stopped and cleared.
            case R.id.tv_record_audio:
                mTvRecordAudio.setText("录音");
                mTvRecordAudio.setTextColor(getResources().getColor(R.color.white));
                mTvRecordAudio.setBackgroundResource(R.drawable.shape_btn_pay);

                mTvChoiceAudio.setText("从自录成品选择");
                mTvChoiceAudio.setTextColor(getResources().getColor(R.color.colorBase));
                mTvChoiceAudio.setBackgroundResource(R.drawable.shape_btn_blue_line);

                mLlRecordAudio.setVisibility(View.VISIBLE);
                hideAndStopZl();
                break;
            // Switches to choosing a finished work. Any recording is deleted through reRecord
            // before the works popup opens.
            case R.id.tv_choice_audio:
                mTvRecordAudio.setText("录音");
                mTvRecordAudio.setTextColor(getResources().getColor(R.color.colorBase));
                mTvRecordAudio.setBackgroundResource(R.drawable.shape_btn_blue_line);

                mTvChoiceAudio.setText("从自录成品选择");
                mTvChoiceAudio.setTextColor(getResources().getColor(R.color.white));
                mTvChoiceAudio.setBackgroundResource(R.drawable.shape_btn_pay);

                mLlRecordAudio.setVisibility(View.GONE);
                reRecord();
                showZyzlPop();
                break;
            case R.id.ll_record_stop:
                VoiceFunction.StopRecordVoice();
                break;
            case R.id.tv_record_start:
                checkAudioPermission();
                break;
            // Saving is refused while recording, because the mp3 file is still being written.
            case R.id.tv_save:
                if (recordStart) {
                    ToastUtils.showShort(mContext, "请先结束录音!");
                    return;
                }
                // The non-short-circuit operators evaluate all four checks, and any one is enough.
                // The list counts its add tile, so a size above 1 means at least one attachment;
                // one image plus the tile gives 2.
                if (!TextUtils.isEmpty(mEtContent.getText().toString().trim()) | mEffectPicLists.size() > 1 |
                        !TextUtils.isEmpty(tempVoiceMp3Url) | !TextUtils.isEmpty(mZl_sound_id)) {
                    uploadTasks();
                } else {
                    ToastUtils.showShort(mContext, "至少添加一项内容才能提交作业");
                }
                break;
            // Toggles the recording preview and pauses the assigned audio first.
            case R.id.tv_try_play:
                if (topPlayer != null && topPlayer.isPlaying()) {
                    topPlayer.pause();
                    isPause = true;
                }

                if (!isPlay) {
                    initAudio();
                } else {
                    stopAudio();
                }
                break;

            case R.id.tv_record_restart:
                reRecord();
                break;
        }
    }

    /**
     * Shows the works popup at the bottom and dims the window. On dismiss it restores opacity and
     * stops the adapter's own preview player.
     */
    private void showZyzlPop() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_garden_zyzl, null);
        initZyzlView(view);
        mZyzlPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mZyzlPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击弹窗外隐藏自身
        mZyzlPopupWindow.setFocusable(true);
        mZyzlPopupWindow.setOutsideTouchable(true);
        // 设置popupwindow的动画效果
        mZyzlPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mZyzlPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 关闭popupwindow之后，窗口恢复1f
                backgroundAlpha(1f);
                if (mZyzlWorkAdapter != null && mZyzlWorkAdapter.mPlayer != null) {
                    mZyzlWorkAdapter.mPlayer.stop();
                }
            }
        });
        // 设置窗口的alpha ，有0~1，由于要实现背景变暗效果，所以设置0.4
        backgroundAlpha(0.4f);
        // 设置popupwindow位置
        mZyzlPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The list pages through load-more, with this activity as the listener. A tap marks the row
     * and stores it in mZlWorkBean; only the choice button confirms it.
     */
    private void initZyzlView(View view) {
        TextView tv_closed = view.findViewById(R.id.tv_closed);
        TextView tv_choice = view.findViewById(R.id.tv_choice);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mZyzlWorkAdapter = new ZyzlWorkAdapter(null);
        mZyzlWorkAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(mZyzlWorkAdapter);
        onRefresh();
        mZyzlWorkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mZyzlWorkAdapter.changeState(position);
                mZlWorkBean = (ZLWorkBean) adapter.getData().get(position);
            }
        });

        tv_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mZlWorkBean == null) {
                    ToastUtils.showShort(mContext, "请选择作品!");
                    return;
                }
                mZyzlPopupWindow.dismiss();
                // hideAndStopZl clears mZlWorkBean, so the chosen work is kept aside and restored
                // before its id is stored and the layout is shown.
                ZLWorkBean chosen = mZlWorkBean;
                hideAndStopZl();
                mZlWorkBean = chosen;
                mZl_sound_id = mZlWorkBean.getId();
                showZlLayout();
            }
        });

        tv_closed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mZyzlPopupWindow.dismiss();
            }
        });

    }

    /**
     * Stops and discards player, resets the play button and hides ll_zl. It also clears the
     * selection, leaving mZl_sound_id empty so uploadData omits audio_id.
     */
    private void hideAndStopZl() {
        if (player != null) {
            player.stop();
            player = null;
            isPlaying = false;
        }
        mLlPlayingAnim.setVisibility(View.GONE);
        mLlPlayBtn.setVisibility(View.VISIBLE);
        mLlZl.setVisibility(View.GONE);
        mZlWorkBean = null;
        mZl_sound_id = "";
    }

    /**
     * Needs mZlWorkBean to be set. Fills the title, duration and article text. The copy button
     * moves the article into the answer box with the cursor at the end, and the expand button
     * toggles the article.
     */
    private void showZlLayout() {
        mLlZl.setVisibility(View.VISIBLE);
        mTvTitleZl.setText(mZlWorkBean.getTitle());
        // sound_duration is read as whole seconds and turned into milliseconds. For example, "95"
        // gives 95000. A value that is not numeric shows 00:00.
        mTvTotalTime.setText("时长：" + DateUtil.getMyTime(StringUtils.stringToInt(mZlWorkBean.getSound_duration()) * 1000));

        tv_title.setText(mZlWorkBean.getTitle());
        tv_content.setText(mZlWorkBean.getContent());
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = tv_content.getText().toString().trim();
                mEtContent.setText(content);
                mEtContent.setSelection(content.length());
                mEtContent.requestFocus();
            }
        });
        tv_expend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fl_text.getVisibility() == View.VISIBLE) {
                    fl_text.setVisibility(View.GONE);
                    tv_expend.setText("展开文章");
                    tv_expend.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.vip_introduce_down, 0);
                } else {
                    fl_text.setVisibility(View.VISIBLE);
                    tv_expend.setText("收起文章");
                    tv_expend.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.vip_introduce_up, 0);
                }
            }
        });
    }

    /**
     * Loads page 1 of the user's works. Load-more stays off during the request and is switched on
     * only when a full page of 10 or more arrives. An absent datalist empties the list.
     */
    public void onRefresh() {
        mZyzlWorkAdapter.setEnableLoadMore(false);
        page_num = 1;
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getMyZlWorksUrl(page_num, PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (!jsonObject.isNull("datalist")) {
                        String datalist = jsonObject.optString("datalist");
                        List<ZLWorkBean> zlWorkBeanList = new Gson().fromJson(datalist, new TypeToken<List<ZLWorkBean>>() {
                        }.getType());
                        mZyzlWorkAdapter.setNewData(zlWorkBeanList);
                        if (zlWorkBeanList.size() >= 10) {
                            mZyzlWorkAdapter.setEnableLoadMore(true);
                        }
                    } else {
                        mZyzlWorkAdapter.setNewData(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The first cached reply is handled like a network reply, so the list can fill before
            // the network answers.
            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Footers are removed once the request finishes, whether it succeeded or failed.
                mZyzlWorkAdapter.removeAllFooterView();

            }
        });
    }

    /**
     * Fewer than 10 loaded items means the first page was already short, so loading ends at once.
     * Otherwise the next page is requested; with 10 items, page_num goes from 1 to 2, and a reply
     * of 4 items is appended and ends loading.
     */
    @Override
    public void onLoadMoreRequested() {
        if (mZyzlWorkAdapter.getData().size() < 10) {
            mZyzlWorkAdapter.loadMoreEnd(false);
        } else {
            page_num++;
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getMyZlWorksUrl(page_num, PreferenceManager.getInstance().getUserId()), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // A refresh has replaced the list since this request was sent, so this page is
                    // dropped.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("datalist")) {
                            String datalist = jsonObject.optString("datalist");
                            List<ZLWorkBean> zlWorkBeanList = new Gson().fromJson(datalist, new TypeToken<List<ZLWorkBean>>() {
                            }.getType());
                            mZyzlWorkAdapter.addData(zlWorkBeanList);
                            if (zlWorkBeanList.size() < 10) {
                                Log.i("加载更多", "当前页加载完成 没有更多数据");
                                mZyzlWorkAdapter.loadMoreEnd(false);
                            } else {
                                mZyzlWorkAdapter.loadMoreComplete();
                            }
                        } else {
                            mZyzlWorkAdapter.loadMoreEnd(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that cannot be parsed steps page_num back, as onError does, so a
                        // retry asks for the same page.
                        page_num--;
                        mZyzlWorkAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (generation != refreshGeneration) {
                        return;
                    }
                    // page_num was already increased before the request was sent, so it steps back.
                    page_num--;
                    mZyzlWorkAdapter.loadMoreFail();
                }
            });
        }
    }

    /**
     * Local paths of the type 2 entries, filled by uploadTasks and uploaded by uploadPic.
     */
    private List<String> audioList;//待上传图片路径的集合

    /**
     * Value returned by the image upload, sent as pic_url.
     */
    private String piclist;

    /**
     * Clears the results of any earlier attempt so a repeated save starts fresh. The list is
     * walked backwards, so images shown as A, B, C are queued as C, B, A.
     */
    private void uploadTasks() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        audioList = new ArrayList<String>();
        mVideoUrl = null;
        piclist = null;
        audioUrl = null;
        video_url = null;
        for (int i = mEffectPicLists.size() - 1; i >= 0; i--) {
            if (mEffectPicLists.get(i).getType() == 1) {
                mVideoUrl = mEffectPicLists.get(i).getVideoUrl();
            } else if (mEffectPicLists.get(i).getType() == 2) {
                audioList.add(mEffectPicLists.get(i).getPicUrl());
            }
        }

        for (int i = 0; i < audioList.size(); i++) {

        }
        // Each step hands over to the next even after a failure, and a failed step leaves its
        // field null, which uploadData then omits.
        uploadPic();
    }

    private void uploadPic() {
        if (audioList.size() > 0) {
            // On success, the toast and the next step run on the UI thread.
            OssServiceManager.getInstance(this).asyncPutImgFile(audioList, new OssUploadCallback() {
                @Override
                public void onSuccess(String path) {
                    piclist = path;
                    LogUtil.e("----->", path);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(HomeworkWriteNewActivity.this, "上传成功！");
                            uploadAudio();
                        }
                    });
                }

                @Override
                public void onFailure(String message) {
                    uploadAudio();
                }
            });
        } else {
            uploadAudio();
        }
    }

    /**
     * Remote path of the uploaded recording, sent as audio_url.
     */
    private String audioUrl;

    /**
     * Uploads the recording only when a recording path exists; otherwise it moves straight on to
     * the video.
     */
    private void uploadAudio() {
        if (tempVoiceMp3Url != null) {
            // tempVoiceMp3Url is null until a recording starts and again after it is discarded. The
            // file is stored under a name built from the current time with a .mp3 extension.
            OssServiceManager.getInstance(this).asyncPutFile(OssServiceManager.getCurrentTimeMillis() + ".mp3", tempVoiceMp3Url, new OssUploadCallback() {
                @Override
                public void onSuccess(String path) {
                    audioUrl = path;
                    LogUtil.e("----->", path);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(HomeworkWriteNewActivity.this, "上传成功！");
                            uploadVideo();
                        }
                    });
                }

                @Override
                public void onFailure(String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadVideo();
                        }
                    });
                }
            });
        } else {
            uploadVideo();
        }
    }


    /**
     * Remote path of the uploaded video, sent as video_url.
     */
    private String video_url;
    /**
     * True between recordVoiceBegin and recordVoiceFinish or recordVoiceFail. While it is set,
     * save is blocked and onPause stops the recorder.
     */
    private boolean recordStart = false;
    /**
     * Length of the current recording in whole seconds.
     */
    private int recordTime;
    private String tempVoicePcmUrl;
    /**
     * The mp3 file that is previewed and uploaded. startRecord sets it, and reRecord clears it.
     */
    private String tempVoiceMp3Url;

    /**
     * Uploads the single video under a time-based .mp4 name, then sends the form whether or not
     * the upload succeeded.
     */
    private void uploadVideo() {
        if (mVideoUrl != null) {
            OssServiceManager.getInstance(this).asyncPutFile(OssServiceManager.getCurrentTimeMillis() + ".mp4", mVideoUrl, new OssUploadCallback() {
                @Override
                public void onSuccess(String path) {
                    video_url = path;
                    LogUtil.e("----->", path);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(HomeworkWriteNewActivity.this, "上传成功！");
                            uploadData();

                        }
                    });
                }

                @Override
                public void onFailure(String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadData();
                        }
                    });
                }
            });
        } else {
            uploadData();
        }
    }

    /**
     * Posts the answer with the task and member ids and only the fields that were produced. The
     * server's info text is always shown, and status 1 broadcasts GardenLessonEvent(0) and closes
     * the screen.
     */
    private void uploadData() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        String content = mEtContent.getText().toString().trim();
        HttpParams param = new HttpParams();
        param.put("id", mTask_id);
        param.put("member_id", PreferenceManager.getInstance().getUserId());
        if (!TextUtils.isEmpty(content)) {
            param.put("content", content);
        }
        if (piclist != null) {
            param.put("pic_url", piclist);
        }
        if (audioUrl != null) {
            param.put("audio_url", audioUrl);
        }
        if (video_url != null) {
            param.put("video_url", video_url);
        }
        if (!TextUtils.isEmpty(mZl_sound_id)) {
            param.put("audio_id", mZl_sound_id);
        }
        // StringDialogCallback shows its own progress message during the post, because the upload
        // spinner has already been dismissed.
        HttpUtils.okPost("http://app.example/appShuohua/learning_classroom.php?action=uploading_task_copy", param, new StringDialogCallback(this, "作业提交中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    ToastUtils.showShort(mContext, info);
                    if (status == 1) {
                        EventBus.getDefault().post(new GardenLessonEvent(0));
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //加载播放器
    private void initAudio() {
        // The first call creates the player, its listeners and the seek-bar listener, and
        // schedules the timer every 1000 ms. Every call then resets the player and prepares the
        // current mp3, and onPrepared starts playback.
        if (mediaPlayer == null) {
            try {
                mediaPlayer = new MediaPlayer();
                //3表示多媒体，就是指的STREAM_MUSIC
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                //准备完毕回调
                mediaPlayer.setOnPreparedListener(this);
                //播放完毕回调
                mediaPlayer.setOnCompletionListener(this);
                //seekBar事件监听器
                mSeekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent());

                timerTask = new MyTimerTask();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //已取消的定时器不能复用，重新创建
            if (mTimer == null) {
                mTimer = new Timer();
            }
            //启动定时器，进度条定时更新
            mTimer.schedule(timerTask, 0, 1000); // 间隔时长

        }
        // reset is needed because a finished preview leaves the player completed, and
        // setDataSource is rejected in that state.
        try {
            //重置
            mediaPlayer.reset();
            //设置音频文件的路径
            mediaPlayer.setDataSource(tempVoiceMp3Url);
            //准备（同步）
            mediaPlayer.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            //当播放当前歌曲时之前歌曲没有释放mediaPlayer，需要重置这个对象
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

    /**
     * Starts playback once preparation ends and marks the preview as playing.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        //开始播放（异步）
        mp.start();
        isPlay = true;
    }

    /**
     * Rewinds and resets the labels but keeps the player, so the next try-listen replays it
     * without building a new one.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.seekTo(0);
        mSeekBar.setProgress(0);
        mTvStartTime.setText("00:00");

        mTvTryPlay.setText("试听");

        isPlay = false;
    }

    /**
     * 结束音频播放：内存释放+播放状态清零
     */
    private void stopAudio() {
        // Resets the preview controls. The player is released only if it is playing at that
        // moment.
        mTvTryPlay.setText("试听");

        mSeekBar.setProgress(0);
        mTvStartTime.setText("00:00");
        releaseMediaPlayer();
    }

    /**
     * The timer is cancelled before release so MyTimerTask and the handler stop reading the
     * player.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            //释放mediaPlayer
            cancelTimer();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            isPlay = false;
        }
    }

    /**
     * Both references are set to null, so initAudio builds a new timer instead of reusing a
     * cancelled one.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 定义个实现接口OnSeekBarChangeListener的内部类
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {

        /**
         * Target position in milliseconds, applied when the drag ends. Progress 50 of a maximum of
         * 100 on an 8000 ms file gives 4000.
         */
        int currentPos;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mediaPlayer == null) return;
            // Converts bar progress to a time in milliseconds so the start label follows the thumb
            // while dragging.
            currentPos = progress * mediaPlayer.getDuration() / seekBar.getMax();

            mTvStartTime.setText(DateUtil.getMyTime(currentPos));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            //拖动到指定位置并继续播放
            if (mediaPlayer == null) return;
            mediaPlayer.seekTo(currentPos);
        }

    }

    /**
     * 音乐播放定时任务
     */
    public class MyTimerTask extends TimerTask {
        /**
         * Runs on the Timer's thread and only posts message 0 while the player is playing; the UI
         * work happens in the handler. An IllegalStateException from a player that is being
         * released is ignored.
         */
        @Override
        public void run() {
            if (mediaPlayer == null) return;
            //判断是否在播放
            try {
                if (mediaPlayer.isPlaying()) {
                    handler.sendEmptyMessage(0);
                }
            } catch (IllegalStateException e) {

            }
        }
    }

    /**
     * 定义一个Handler，定时更新进度条
     */
    Handler handler = new Handler() {
        // Runs on the looper of the thread that built the activity. While the duration is known it
        // shows the stop label and moves the bar; for example, 3000 ms of a 12000 ms file with a
        // maximum of 100 gives 25.
        @Override
        public void handleMessage(Message msg) {
            if (mediaPlayer != null) {
                int currentPos = mediaPlayer.getCurrentPosition();
                int max = mediaPlayer.getDuration();
                if (max > 0) {
                    mTvTryPlay.setText("停止");
                    //更新seekbar，求出当前进度
                    long progress = (long) ((currentPos * mSeekBar.getMax()) / max);
                    //设置当前进度
                    mSeekBar.setProgress((int) progress);
                    // 更新时间
                    mTvStartTime.setText(DateUtil.getMyTime(currentPos));
                }
            }
        }
    };


    /**
     * When permission is missing, the three permissions are requested and this tap does not start
     * recording.
     */
    private void checkAudioPermission() {
        if (!PermissionFunction.checkRecordPermission()) {
            AndPermission.with(this)
                    .requestCode(0)
                    .permission(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .send();
        } else {
            startRecord();
        }
    }

    @Override
    public void recordNoPermission() {

    }

    /**
     * 开始录制方法
     */
    private void startRecord() {
        // Each recording gets new random pcm and mp3 names under PathUtil.getPath(""), and the
        // mp3's folder and file are created first. VoiceFunction then reports progress back
        // through this activity's interface methods.
        tempVoicePcmUrl = PathUtil.getPath("") + PathUtil.getRandomFileName() + ".pcm";
        tempVoiceMp3Url = PathUtil.getPath("") + PathUtil.getRandomFileName() + ".mp3";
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
        recordTime = 0;
        VoiceFunction.StartRecordVoice(tempVoicePcmUrl, mp3File, this);
    }

    /**
     * Marks recording as active and shows the stop control.
     */
    @Override
    public void recordVoiceBegin() {
        recordStart = true;
        startUIState();
    }

    /**
     * recordTimeTemp is in milliseconds and recordTime is stored in whole seconds, so 65400
     * becomes 65.
     */
    @Override
    public void recordVoiceStateChanged(int nowState, long recordTimeTemp) {
        if (recordTimeTemp > 0) {
            recordTime = (int) (recordTimeTemp / 1000);
            mTvTime.setText(DateUtil.getMyTime(recordTimeTemp));
        }

    }

    /**
     * A normal stop shows the preview controls and deletes the pcm file.
     */
    @Override
    public void recordVoiceFinish() {
        recordStart = false;
        finishUIState();
    }

    /**
     * A failure after at least one second keeps what was recorded as finished; a failure before
     * that returns to the start button.
     */
    @Override
    public void recordVoiceFail() {
        recordStart = false;
        if (recordTime > 0) {
            finishUIState();
        } else {
            initUIState();
        }
    }

    /**
     * 录音之前的状态
     */
    private void initUIState() {
        // Only the start button is visible, and the try-listen label is reset.
        mTvRecordStart.setVisibility(View.VISIBLE);
        mLlRecordStop.setVisibility(View.GONE);
        mLlSeekBar.setVisibility(View.GONE);
        mLlPlayControl.setVisibility(View.GONE);
        mTvTryPlay.setText("试听");
    }

    /**
     * 开始录音的状态
     */
    private void startUIState() {
        // Only the stop control is visible while recording.
        mLlRecordStop.setVisibility(View.VISIBLE);
        mTvRecordStart.setVisibility(View.GONE);
        mLlSeekBar.setVisibility(View.GONE);
        mLlPlayControl.setVisibility(View.GONE);
    }

    /**
     * 录音完成的状态
     */
    private void finishUIState() {
        // The end label comes from whole seconds, so 65 shows as 65000 ms. Only the pcm file is
        // deleted, and the mp3 stays for preview and upload.
        mLlRecordStop.setVisibility(View.GONE);
        mTvRecordStart.setVisibility(View.GONE);
        mLlSeekBar.setVisibility(View.VISIBLE);
        mLlPlayControl.setVisibility(View.VISIBLE);
        mTvEndTime.setText(DateUtil.getMyTime(recordTime * 1000));
        deletePcm();
    }


    /**
     * 删除pcm
     */
    private void deletePcm() {
        // Deletes the intermediate pcm file when its path is set.
        if (!TextUtils.isEmpty(tempVoicePcmUrl)) {
            FileFunction.DeleteFile(tempVoicePcmUrl);
        }

    }

    /**
     * 删除所有录音文件
     */
    private void deleteAll() {
        // Deletes both the pcm and mp3 files for the current recording.
        if (!TextUtils.isEmpty(tempVoicePcmUrl)) {
            FileFunction.DeleteFile(tempVoicePcmUrl);
        }
        if (!TextUtils.isEmpty(tempVoiceMp3Url)) {
            FileFunction.DeleteFile(tempVoiceMp3Url);
        }
    }

    @Override
    public void giveUpRecordVoice() {

    }


    @Override
    public void prepareGiveUpRecordVoice() {

    }

    @Override
    public void recoverRecordVoice() {

    }

    /**
     * 重新录音
     */
    private void reRecord() {
        // Deletes both recording files and clears the mp3 path.
        deleteAll();
        tempVoiceMp3Url = null;
        initUIState();
    }

    /**
     * Entry point that opens this screen for a task. The task_id extra is read in onCreate.
     */
    public static void gotoHomeworkWriteNewActivity(Context context, String task_id) {
        Intent intent = new Intent(context, HomeworkWriteNewActivity.class);
        intent.putExtra("task_id", task_id);
        context.startActivity(intent);
    }

    /**
     * Stops an active recording, the recording preview and the popup's preview when the screen
     * goes to the background. It pauses the assigned audio with isPause set so a later tap resumes
     * it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (recordStart) {
            VoiceFunction.StopRecordVoice();
        }
        stopAudio();
        if (mZyzlWorkAdapter != null && mZyzlWorkAdapter.mPlayer != null) {
            mZyzlWorkAdapter.mPlayer.stop();
        }
        if (topPlayer != null && topPlayer.isPlaying()) {
            topPlayer.pause();
            isPause = true;
        }
    }

    /**
     * Releases all three players. reRecord deletes the recording files, so a recording that was
     * never submitted is lost. The extra release covers a preview that was paused and so skipped
     * by releaseMediaPlayer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseMediaPlayer();
        cancelTimer();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        reRecord();
        if (mZyzlWorkAdapter != null && mZyzlWorkAdapter.mPlayer != null) {
            mZyzlWorkAdapter.mPlayer.stop();
        }
        hideAndStopZl();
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

    /**
     * Player for the assigned audio. It is replaced when missing or when its inner MediaPlayer is
     * null.
     */
    private Player topPlayer;

    /**
     * The toolbar back button asks for confirmation before leaving.
     */
    @Override
    public void back(View view) {
        showTipDialog();
    }

    @Override
    public void onBackPressedSupport() {
        // The video player library gets the press first, and the confirmation appears only when it
        // does not take it.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        showTipDialog();
    }

    /**
     * Confirms leaving, because the entered answer is not kept. Choosing yes finishes the
     * activity, and onDestroy then deletes the recording.
     */
    void showTipDialog() {
        new AlertDialog.Builder(mContext).setMessage("退出将不会保存当前已填写内容，是否退出本次作业？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }
}
