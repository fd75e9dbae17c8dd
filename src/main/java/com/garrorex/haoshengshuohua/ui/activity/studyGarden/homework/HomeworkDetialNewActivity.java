/*
 * Shows one homework submission: the assignment (title, optional video, images and audio), the
 * submitted text, audio, video and pictures, the flower rating, and a reply thread that takes text
 * or recorded voice comments. onCreate binds the views and reads the homework id from the intent;
 * initView and initData then set up the widgets and call loadData. loadData makes one GET that
 * fills every section, sets ownerType and the ban flag, adapts visibility by role through
 * initOwnerView, and ends with onRefreshComment to load the replies. Marking excellent, posting or
 * deleting a reply, and deleting the homework each POST to the server and then reload through
 * loadData or onRefreshComment. A single Player field serves both audio rows, so starting either
 * one stops the other.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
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

import ch.ielse.view.SwitchView;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.GardenLessonEvent;
import com.garrorex.haoshengshuohua.event.StudyGardenCommentPayEvent;
import com.garrorex.haoshengshuohua.javaBean.HomecourseAudioBean;
import com.garrorex.haoshengshuohua.javaBean.HomecourseImageBean;
import com.garrorex.haoshengshuohua.javaBean.HomecoursePicBean;
import com.garrorex.haoshengshuohua.javaBean.HomecourseVideoBean;
import com.garrorex.haoshengshuohua.javaBean.HomeworkDetailCommentBean;
import com.garrorex.haoshengshuohua.javaBean.HomeworkWriteBean;
import com.garrorex.haoshengshuohua.javaBean.ShareBean;
import com.garrorex.haoshengshuohua.oss.OssUploadCallback;
import com.garrorex.haoshengshuohua.oss.service.OssServiceManager;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.StudyGardenCommentServiceActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info.adapter.GradenLessonGridAdapter;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info.adapter.LessonGridBean;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info2.DialogAddLesson;
import com.garrorex.haoshengshuohua.ui.adapter.HomeworkDetailCommentAdapter;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.RatingBarView;
import com.garrorex.haoshengshuohua.widget.ScrollViewStopDetector;
import com.garrorex.haoshengshuohua.widget.layoutManager.FullyGridLayoutManager;
import com.garrorex.haoshengshuohua.widget.layoutManager.SmoothScrollLayoutManager;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.garrorex.haoshengshuohua.widget.recordVoice.AudioRecorderButton;
import com.garrorex.haoshengshuohua.widget.view.ExpandableTextView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作业详情
 */
public class HomeworkDetialNewActivity extends BaseActivity {

    /**
     * Toggling this switch sends setGoodWork with 1 or 0; the listener is attached in
     * setExcellentHomework.
     */
    @BindView(R.id.switchView_homework)
    SwitchView mSwitchViewHomework;
    /**
     * Marks the homework excellent. loadData hides it when the server's if_good is 1 and shows it
     * when if_good is 0.
     */
    @BindView(R.id.btn_sure)
    Button mBtnSure;
    /**
     * Opens the comment-service screen with mTid. initOwnerView shows it only for ownerType 2, and
     * only when mIf_comment_pay is not "0".
     */
    @BindView(R.id.tv_start_comment)
    TextView mTvStartComment;
    /**
     * Sends the trimmed text of et_comment as a type 1 reply, unless mIs_banned is 1.
     */
    @BindView(R.id.btn_send)
    TextView mBtnSend;
    /**
     * Holds the reply input area. initOwnerView hides it for observers (ownerType 3).
     */
    @BindView(R.id.ll_huifu)
    LinearLayout mLlHuifu;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Opens the share/delete popup. initOwnerView shows it only when ownerType is 2.
     */
    @BindView(R.id.title_right_btn)
    FrameLayout mflMore;
    /**
     * This seek bar, iv_play_audio, iv_pause_audio and tv_startTime are handed to a Player for the
     * submitted audio (audioBean). The set of views ending in 1 does the same for the assignment
     * audio.
     */
    @BindView(R.id.seekBar)
    AppCompatSeekBar mSeekBar;
    @BindView(R.id.iv_play_audio)
    ImageView mPlay;
    @BindView(R.id.iv_pause_audio)
    ImageView mPause;
    @BindView(R.id.tv_startTime)
    TextView mTvStartTime;
    @BindView(R.id.rl_audio)
    RelativeLayout mRlAudio;
    /**
     * A click shows DialogAddLesson's text dialog with argument 5.
     */
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    @BindView(R.id.seekBar1)
    SeekBar mSeekBar1;
    @BindView(R.id.iv_play_audio1)
    ImageView mPlay1;
    @BindView(R.id.iv_pause_audio1)
    ImageView mPause1;
    @BindView(R.id.tv_startTime1)
    TextView mTvStartTime1;

    /**
     * Assignment audio row. It is visible only when the assignment's assign_audio_url is
     * non-empty.
     */
    @BindView(R.id.rl_audio1)
    RelativeLayout mRlAudio1;
    /**
     * Filled with the assignment audio's duration by handler message 101.
     */
    @BindView(R.id.tv_endTime1)
    TextView mTvEndTime1;
    /**
     * Filled with the submitted audio's duration by handler message 102.
     */
    @BindView(R.id.tv_endTime)
    TextView mTvEndTime;

    /**
     * Three-column grid of the submission. When videoInfo is present its video comes first,
     * followed by one cell per picture in pic_list.
     */
    @BindView(R.id.recyclerView_pic)
    RecyclerView mRecyclerViewPic;
    @BindView(R.id.recyclerView_comment)
    RecyclerView mRecyclerViewComment;
    /**
     * Horizontal row of reward icons, one icon per flower in mFlower_num; built by initReward.
     */
    @BindView(R.id.reward_recyclierview)
    RecyclerView mRewardRecyclierview;
    @BindView(R.id.expandable_text)
    ExpandableTextView mExpandableText;
    /**
     * Rating widget shown only to teachers. Each rating change is stored in flower_num, which
     * setGoodWork sends to the server.
     */
    @BindView(R.id.custom_ratingbar)
    RatingBarView mCustomRatingbar;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;

    @BindView(R.id.fl_set)
    FrameLayout mFlSet;//主体头部显示-(教师)设置按钮、（家长)奖励按钮、
    @BindView(R.id.iv_qh)
    ImageView mIvQh;
    /**
     * When a recording finishes, its file is uploaded as a voice reply through uploadAudio, unless
     * mIs_banned is 1.
     */
    @BindView(R.id.btn_add_voice)
    AudioRecorderButton mBtnAddVoice;
    @BindView(R.id.fl_audio)
    FrameLayout mFlAudio;//录音控制
    /**
     * Text reply field. It is hidden while msgNum is 0 (voice mode) and shown while msgNum is 1.
     */
    @BindView(R.id.et_comment)
    EditText et_comment;

    /**
     * Also hidden by loadData whenever the server reports flower_num 0, whatever the role.
     */
    @BindView(R.id.ll_reward)
    FrameLayout mLlReward;//学呗颗数

    @BindView(R.id.tv_reward)
    TextView mTvReward;
    @BindView(R.id.rv_score)
    TextView mRvScore;
    @BindView(R.id.id_source_textview)
    TextView mIdSourceTextview;
    @BindView(R.id.id_expand_textview)
    TextView mIdExpandTextview;
    @BindView(R.id.view_audio_layout)
    View view_audio_layout;

    /**
     * Three-column grid for the assignment: an optional video cell first, then its images. It is
     * hidden when both are absent.
     */
    @BindView(R.id.recycler_require)
    RecyclerView recycler_require;
    /**
     * Rebuilt on each loadData that yields at least one assignment video or image.
     */
    private GradenLessonGridAdapter requireAdapter;

    private View parentView;
    /**
     * The parsed lectureInfo. It stays null until a response carries lectureInfo, and the
     * assignment audio play button checks it before playing.
     */
    private HomeworkWriteBean mHomeworkWriteBean;
    /**
     * The parsed audioInfo of the submission. It is null when the response has no audio, which
     * hides mRlAudio.
     */
    private HomecourseAudioBean audioBean;
    /**
     * Id of the homework shown. It is read from the "homework_id" extra and sent with every
     * request on this screen.
     */
    private String mHomework_id;
    /**
     * The only audio player for both audio rows. Play handlers stop and drop it before creating a
     * new one.
     */
    private Player player;
    // 语音播放是否暂停
    private boolean isPause = false;
    /**
     * Reply input mode: 0 shows the voice record button, 1 shows the text field. iv_qh flips it.
     */
    private int msgNum = 0;


    /**
     * Any other value, including 0 when the key is missing, leaves the role-specific views in
     * their layout defaults.
     */
    private int ownerType;//ownerType =1老师 ownerType =2 自己 ownerType =3 旁观者

    /**
     * Drawable resource ids, one per awarded flower, used as the data of HomeworkRewardAdapter.
     */
    private List<Integer> mRewardLsit = new ArrayList<>();
    /**
     * Flower count as last received from the server; it decides how many reward icons initReward
     * adds.
     */
    private int mFlower_num;
    private HomecourseVideoBean mVideoBean;//作业视频
    // 评论内容
    private HomeworkDetailCommentAdapter mHomeworkDetailCommentAdapter;

    /**
     * Empty view for the comment list, set whenever replys_list is null, empty or an empty array.
     */
    private View notDataView;
    /**
     * Read from dataInfo's "clssesid" and sent as "calssid" when reporting a successful share.
     */
    private String class_id;
    /**
     * Share title, text, image and link from shareInfo. While it is null the share entry only
     * closes the popup.
     */
    private ShareBean mShareBean;
    /**
     * The "tid" from the detail response. The comment-service button does nothing while it is
     * empty.
     */
    private String mTid;
    /**
     * The "if_comment_pay" value from dataInfo. It is compared as the string "0" in initOwnerView.
     */
    private String mIf_comment_pay;
    /**
     * Current rating. It starts from the server count on each load, is updated by the rating bar,
     * and is posted by setGoodWork.
     */
    private int flower_num = 0;

    /**
     * When it is 1, both text send and voice upload show the bannedToPost toast instead of
     * posting.
     */
    private int mIs_banned;//是否被禁止发言

    /**
     * Spinner dialog shown by uploadAudio. It is dismissed when the upload fails or when
     * releaseComment starts.
     */
    private ProgressDialog dialog;

    /**
     * Created on the main thread while the activity is constructed, so its callback runs there.
     * The duration threads in loadData post their results here because only the main thread may
     * set TextView text.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 101://主持人音频时间
                    mTvEndTime1.setText(msg.obj.toString());
                    break;
                case 102://家长上传音频时间
                    mTvEndTime.setText(msg.obj.toString());
                    break;
            }
            // Returning false lets Handler go on to its own handleMessage, which does nothing for
            // a plain Handler.
            return false;
        }
    });


    /**
     * One Gson instance shared by all the response parsing in this screen.
     */
    private Gson gson = new Gson();

    /**
     * @param context     上下文
     * @param homework_id 作业id
     */
    public static void gotoHomeworkDetialNewActivity(Context context, String homework_id) {
        // The extra key must match the "homework_id" that onCreate reads.
        Intent intent = new Intent(context, HomeworkDetialNewActivity.class);
        intent.putExtra("homework_id", homework_id);
        context.startActivity(intent);
    }

    @Override
    public void setImmersionBar() {
        // Sets up the immersive status bar with dark icons, a top margin for the toolbar, and
        // keyboard tracking.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBarMarginTop(R.id.toolbar);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                // The content height and the viewport height are logged only; the scroll decision
                // uses isPopup alone.
                int child0 = mNestedScrollView.getChildAt(0).getMeasuredHeight();
                int measuredHeight = mNestedScrollView.getMeasuredHeight();
                LogUtil.i("scroll", "child0=" + child0 + ",getMeasuredHeight=" + measuredHeight);

                if (isPopup) {
                    // Scrolling to the full content height lands at the bottom, because
                    // NestedScrollView clamps scrollTo to its maximum scroll range.
                    measuredHeight = mNestedScrollView.getChildAt(0).getMeasuredHeight();
                    mNestedScrollView.scrollTo(0, measuredHeight);
                }
            }
        });
        // keyboardEnable must be set before init so that the layout adjusts when the keyboard
        // opens.
        mImmersionBar.keyboardEnable(true).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //注册EventBus
        EventBus.getDefault().register(this);
        //设置常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        parentView = getLayoutInflater().inflate(R.layout.activity_homework_detial_new, null);
        setContentView(R.layout.activity_homework_detial_new);
        // Binding must come before initView and initData, since both use the @BindView fields.
        ButterKnife.bind(this);
        // Read before initData, because loadData builds its request URL from this id.
        mHomework_id = getIntent().getStringExtra("homework_id");
        initView();
        initData();
    }

    private void initView() {
        // 当ScrollView滑动停止监听
        final ScrollViewStopDetector detector = new ScrollViewStopDetector(mNestedScrollView);
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                detector.start();
            }
        });
        detector.setListener(new ScrollViewStopDetector.OnScrollStateListener() {
            @Override
            public void onStop() {
                stopAnimation();
            }

            @Override
            public void onStart() {
                startAnimation();
            }
        });

        // FullyGridLayoutManager with 3 vertical columns, used because this list sits inside the
        // NestedScrollView.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recycler_require.setItemAnimator(new DefaultItemAnimator());
        recycler_require.setHasFixedSize(true);
        recycler_require.setLayoutManager(manager);
        // Image loading is tied to the list's scroll state through ImageAutoLoadScrollListener.
        recycler_require.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));

        // Built once here and reused for every voice upload. It cannot be closed by touching
        // outside.
        dialog = new ProgressDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("数据上传中。。。");
    }

    /**
     * 开始动画
     */
    private void startAnimation() {
        // Builds a 200 ms set whose translation slides from the view's own position to one
        // own-width right, and keeps the end position (fillAfter). stopAnimation builds the
        // reverse slide.
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(200);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
    }

    /**
     * Animation停止
     */
    private void stopAnimation() {
        AnimationSet animationSet = new AnimationSet(true);

        // Reverse of startAnimation: slides from one own-width right back to the view's own
        // position in 200 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(200);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
    }

    private void initData() {
        // Inflated against the list's parent with attachToRoot false, so it gets layout params
        // without being added. The adapter attaches it as the empty view.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_comment_view_bgm,
                (ViewGroup) mRecyclerViewComment.getParent(), false);
        mRecyclerViewComment.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewComment.setHasFixedSize(true);
        mRecyclerViewComment.setLayoutManager(new SmoothScrollLayoutManager(mContext));

        // Starts with no data; onRefreshComment fills it through setNewData.
        mHomeworkDetailCommentAdapter = new HomeworkDetailCommentAdapter(null);
        // With isFirstOnly(false), the adapter's item animation plays every time an item appears,
        // not only the first time.
        mHomeworkDetailCommentAdapter.isFirstOnly(false);
        mRecyclerViewComment.setAdapter(mHomeworkDetailCommentAdapter);

        mExpandableText.setListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(boolean isExpanded) {

            }
        });

        // Attaches the switch listener before any data arrives; the switch itself does not read
        // the server's if_good.
        setExcellentHomework();//当前作业是否为优秀作业


        // Runs at this point with mFlower_num still 0, so the reward row starts empty. loadData
        // calls initReward again with the real count.
        initReward();//老师给孩子奖励 -星星
        loadData();

        mHomeworkDetailCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // The item is captured when the click happens, so the request sends that reply's
                // id even if the list changes later.
                final HomeworkDetailCommentBean item = (HomeworkDetailCommentBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_delete:
                        new AlertDialog.Builder(mContext)
                                .setMessage("确定删除当前语音吗？")
                                .setPositiveButton("确定删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, int which) {
                                        HttpParams httpParams = new HttpParams();
                                        httpParams.put("id", item.getId());
                                        httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
                                        HttpUtils.okPost("http://app.example/appShuohua/learning_classroom.php?action=remove_task_reply", httpParams, new StringCallback() {
                                            @Override
                                            public void onSuccess(Response<String> response) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(response.body());
                                                    int status = jsonObject.optInt("status");
                                                    if (status == 1) {
                                                        // The row is removed locally for immediate feedback;
                                                        // onRefreshComment then replaces the whole list with
                                                        // the server's copy.
                                                        adapter.remove(position);
                                                        onRefreshComment();
                                                    }
                                                    // The server's info message is shown for both
                                                    // success and failure statuses.
                                                    String info = jsonObject.optString("info");
                                                    ToastUtils.showShort(mContext, info);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                // This "dialog" is the confirmation dialog's
                                                // parameter, which shadows the ProgressDialog field.
                                                // The field is not touched here.
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                })
                                .setNegativeButton("再考虑一下", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        break;
                }
            }
        });

        mBtnAddVoice.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                // The ban flag from the last loadData decides this; until the first response it is
                // 0, so uploads go through.
                if (mIs_banned != 1) {
                    LogUtil.i(filePath);
                    uploadAudio(2, filePath);
                } else {
                    ToastUtils.showShort(mContext, getString(R.string.bannedToPost));
                }
            }
        });
    }

    /**
     * 请求数据
     */
    private void loadData() {
        // Same detail URL as onRefreshComment, built from the current user id and mHomework_id.
        // StringDialogCallback shows the loading text while the request runs.
        HttpUtils.okGet(AppUrl.geTaskDetailUrl(PreferenceManager.getInstance().getUserId(), mHomework_id), new StringDialogCallback(HomeworkDetialNewActivity.this, getString(R.string.loading_string)) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    Log.e("TAG", "response.body():" + response.body());


                    // The assignment section (share data, title, requirement grid and assignment
                    // audio) is updated only when lectureInfo is non-null; otherwise it keeps its
                    // previous state.
                    if (!jsonObject.isNull("lectureInfo")) {
                        //分享数据
                        String shareInfo = jsonObject.optString("shareInfo");
                        mShareBean = gson.fromJson(shareInfo, ShareBean.class);

                        //作业要求
                        String lectureInfo = jsonObject.optString("lectureInfo");
                        mHomeworkWriteBean = gson.fromJson(lectureInfo, HomeworkWriteBean.class);
                        mTvContent.setText(mHomeworkWriteBean.getTitle());
                        //作业视频资源
                        List<LessonGridBean> dataList = new ArrayList<>();
                        LessonGridBean videoBean;
                        // video_pos tells GradenLessonGridAdapter whether the first cell is a
                        // video. Example: a video URL plus two images gives 3 cells and video_pos
                        // 1; two images alone give 2 cells and video_pos 0.
                        int video_pos = 0;
                        if (!TextUtils.isEmpty(mHomeworkWriteBean.getAssign_video_url())) {
                            video_pos = 1;
                            videoBean = new LessonGridBean();
                            videoBean.setId("");
                            videoBean.setType(1);
                            videoBean.setVideo_url(mHomeworkWriteBean.getAssign_video_url());
                            dataList.add(videoBean);

                        }
                        // A JSON null maps to "" so the empty check skips parsing, instead of
                        // handing the string "null" to Gson.
                        String image_list = jsonObject.isNull("image_list") ? "" : jsonObject.optString("image_list");

                        if (!TextUtils.isEmpty(image_list)) {
                            List<HomecourseImageBean> imageList = gson.fromJson(image_list, new TypeToken<List<HomecourseImageBean>>() {
                            }.getType());
                            for (int i = 0; i < imageList.size(); i++) {
                                LessonGridBean imageBean = new LessonGridBean();
                                imageBean.setId(imageList.get(i).getId());
                                imageBean.setPic_url(imageList.get(i).getImage_url());
                                imageBean.setVideo_url("");
                                imageBean.setType(2);
                                dataList.add(imageBean);
                            }
                        }

                        // With no video and no images the grid is hidden. The previous
                        // requireAdapter is then left unchanged.
                        if (dataList.size() > 0) {
                            // 数据适配器
                            requireAdapter = new GradenLessonGridAdapter(dataList, video_pos);
                            requireAdapter.isFirstOnly(false);
                            recycler_require.setAdapter(requireAdapter);
                            recycler_require.setVisibility(View.VISIBLE);
                        } else {
                            recycler_require.setVisibility(View.GONE);
                        }
                        //作业音频资源
                        if (TextUtils.isEmpty(mHomeworkWriteBean.getAssign_audio_url())) {
                            mRlAudio1.setVisibility(View.GONE);
                            view_audio_layout.setVisibility(View.GONE);
                        } else {
                            //作业显示作业音频
                            mRlAudio1.setVisibility(View.VISIBLE);
                            view_audio_layout.setVisibility(View.VISIBLE);
                            // The duration is computed on a separate thread and posted as message
                            // 101, so the handler sets tv_endTime1 on the main thread.
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    String voicetime = DateUtil.getVoicetime(mHomeworkWriteBean.getAssign_audio_url());
                                    Message msg = new Message();
                                    msg.what = 101;//更新作业音频时间
                                    msg.obj = voicetime;
                                    handler.sendMessage(msg);
                                }
                            }.start();
                        }
                    }


                    // optInt gives 0 when is_banned is missing, so posting is then allowed.
                    mIs_banned = jsonObject.optInt("is_banned");
                    //ownerType =1老师 ownerType =2 自己 ownerType =3 旁观者
                    ownerType = jsonObject.optInt("ownerType");

                    // Replacing a missing dataInfo with an empty object makes the reads below fall
                    // back to "" and 0 instead of failing on null.
                    JSONObject dataInfo = jsonObject.optJSONObject("dataInfo");
                    if (dataInfo == null) {
                        dataInfo = new JSONObject();
                    }

                    class_id = dataInfo.optString("clssesid");

                    //if_comment_pay 答疑通道是否开启
                    mIf_comment_pay = dataInfo.optString("if_comment_pay");


                    // Must run after ownerType and mIf_comment_pay are set, because it branches on
                    // both.
                    initOwnerView();

                    String content = dataInfo.optString("content");

                    String nickname = dataInfo.optString("nickname");
                    // This local shadows the field, so the field is assigned explicitly through
                    // HomeworkDetialNewActivity.this.
                    int flower_num = dataInfo.optInt("flower_num");
                    int if_good = dataInfo.optInt("if_good");
                    mTvTitle.setText(nickname + "的作业");
                    mExpandableText.setText(content);
                    mFlower_num = flower_num;
                    HomeworkDetialNewActivity.this.flower_num = flower_num;

                    // Runs after initOwnerView, so the reward row is hidden even when ownerType 2
                    // or 3 just made it visible. Example: an observer viewing a homework with 0
                    // flowers sees no reward row.
                    if (flower_num == 0) {
                        mLlReward.setVisibility(View.GONE);
                    }
                    // Shows the server's count as the rating; teacher changes then overwrite
                    // flower_num through the listener set in initReward.
                    mCustomRatingbar.setStar(HomeworkDetialNewActivity.this.flower_num, true);

                    initReward();

                    // Any other if_good value leaves the button's visibility as it was.
                    if (if_good == 1) {
                        mBtnSure.setVisibility(View.GONE);
                    } else if (if_good == 0) {
                        mBtnSure.setVisibility(View.VISIBLE);
                    }

                    mTid = jsonObject.optString("tid");//辅助人信息
                    String audioInfo = jsonObject.optString("audioInfo");
                    // optString returns "" when audioInfo is missing, and Gson returns null for
                    // empty input, so the audio row is then hidden.
                    audioBean = gson.fromJson(audioInfo, HomecourseAudioBean.class);

                    if (audioBean != null) {
                        mRlAudio.setVisibility(View.VISIBLE);
                        // Computes the submitted audio's duration off the main thread and posts it
                        // as message 102 for tv_endTime.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                String voicetime = DateUtil.getVoicetime(audioBean.getAudio_url());
                                Message msg = new Message();
                                msg.obj = voicetime;
                                msg.what = 102;//更新作业音频时间
                                handler.sendMessage(msg);
                            }
                        }.start();
                    } else {
                        mRlAudio.setVisibility(View.GONE);
                    }

                    // A missing pic_list also parses to null, which the guard below handles.
                    String pic_list = jsonObject.optString("pic_list");
                    List<HomecoursePicBean> list = gson.fromJson(pic_list, new TypeToken<List<HomecoursePicBean>>() {
                    }.getType());
                    String videoInfo = jsonObject.optString("videoInfo");
                    mVideoBean = gson.fromJson(videoInfo, HomecourseVideoBean.class);
                    int video = 0;

                    List<LessonGridBean> dataList = new ArrayList<>();

                    if (mVideoBean != null) {
                        // Type 1 marks a video cell with an empty picture URL; type 2 below marks
                        // a picture cell with an empty video URL.
                        dataList.add(new LessonGridBean(mVideoBean.getId(), 1, "", mVideoBean.getVideo_url()));
                        video = 1;
                    }

                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            dataList.add(new LessonGridBean(list.get(i).getId(), 2, list.get(i).getPic_url(), ""));
                        }
                    }
                    // 设置layoutManager
                    GridLayoutManager manager = new GridLayoutManager(mContext, 3);
                    mRecyclerViewPic.setLayoutManager(manager);
                    GradenLessonGridAdapter adapter = new GradenLessonGridAdapter(dataList, video);
                    mRecyclerViewPic.setAdapter(adapter);
                    //刷新评论内容
                    onRefreshComment();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the role-specific views from ownerType; the existing comments name each view.
     */
    private void initOwnerView() {
        if (ownerType == 1) {//myOwerType =1老师 myOwerType =2 自己 myOwerType =3 旁观者
            mFlSet.setVisibility(View.VISIBLE);//主体头部显示-(教师)设置按钮、（家长)奖励按钮、
            mLlHuifu.setVisibility(View.VISIBLE);//控制回复答疑的主要布局
            mCustomRatingbar.setVisibility(View.VISIBLE);//颗数
            mLlReward.setVisibility(View.GONE);//学呗颗数
            mTvStartComment.setVisibility(View.GONE);
            mflMore.setVisibility(View.GONE);
        } else if (ownerType == 2) {
            mFlSet.setVisibility(View.GONE);//主体头部显示-(教师)设置按钮、（家长)奖励按钮、
            mLlHuifu.setVisibility(View.VISIBLE);//控制回复答疑的主要布局
            mCustomRatingbar.setVisibility(View.GONE);//颗数
            mLlReward.setVisibility(View.VISIBLE);//学呗颗数
            // Only the exact string "0" hides the button; any other value, including "", shows it.
            if (TextUtils.equals(mIf_comment_pay, "0")) {
                mTvStartComment.setVisibility(View.GONE);
            } else {
                mTvStartComment.setVisibility(View.VISIBLE);
            }
            mTvReward.setText("我的奖励");

            mflMore.setVisibility(View.VISIBLE);

        } else if (ownerType == 3) {
            mFlSet.setVisibility(View.GONE);//主体头部显示-(教师)设置按钮、（家长)奖励按钮、
            mLlHuifu.setVisibility(View.GONE);//控制回复答疑的主要布局
            mCustomRatingbar.setVisibility(View.GONE);//控制颗数
            mTvStartComment.setVisibility(View.GONE);
            mLlReward.setVisibility(View.VISIBLE);//学呗颗数
            mTvReward.setText("TA的奖励");

            mflMore.setVisibility(View.GONE);
        }
    }

    private void setExcellentHomework() {
        //设置监听事件
        mSwitchViewHomework.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The switch is moved to its new state before the request, so it shows that state
                // even if the server rejects the change.
                view.toggleSwitch(true);
                setGoodWork(1);//优秀作业
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
                setGoodWork(0);//取消优秀作业
            }

        });
    }

    /**
     * Posts the if_good flag together with the current flower_num, so a teacher's rating is saved
     * with the same call.
     */
    private void setGoodWork(int if_good) {
        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("if_good", if_good);
        params.put("id", mHomework_id);
        params.put("flower_num", flower_num);
        HttpUtils.okPost("http://app.example/appShuohua/learning_classroom.php?action=set_good_task", params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    ToastUtils.showShort(mContext, info);
                    // On status 1 the screen reloads, and GardenLessonEvent(0) is posted for any
                    // other registered subscribers.
                    if (status == 1) {
                        loadData();
                        EventBus.getDefault().post(new GardenLessonEvent(0));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaces the rating listener on each call, so only the latest one updates flower_num.
     */
    private void initReward() {
        mCustomRatingbar.setOnRatingListener(new RatingBarView.OnRatingListener() {

            @Override
            public void onRating(Object sender, int rating) {
                flower_num = rating;
            }
        });
        // 每次重新加载时按当前颗数重建，避免重复累加
        mRewardLsit.clear();
        // Example: a server flower_num of 3 gives three homework_myrecord ids, so three icons
        // appear in the row.
        for (int i = 0; i < mFlower_num; i++) {
            mRewardLsit.add(R.mipmap.homework_myrecord);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HomeworkDetialNewActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRewardRecyclierview.setLayoutManager(linearLayoutManager);
        // A new adapter over the same list object, set on a new horizontal LinearLayoutManager
        // each time.
        HomeworkRewardAdapter mHomeworkRewardAdapter = new HomeworkRewardAdapter(mRewardLsit);
        mRewardRecyclierview.setAdapter(mHomeworkRewardAdapter);
    }


    /**
     * 刷新评论内容，用来显示刚刚发出的评论
     */
    private void onRefreshComment() {
        // Uses the same detail request as loadData but reads only replys_list, for example after a
        // reply is posted or deleted.
        HttpUtils.okGet(AppUrl.geTaskDetailUrl(PreferenceManager.getInstance().getUserId(), mHomework_id), new StringDialogCallback(HomeworkDetialNewActivity.this, "数据加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Every path through here replaces the adapter data. Null, empty or
                    // empty-array replies all show notDataView.
                    if (!jsonObject.isNull("replys_list")) {
                        String replys_list = jsonObject.optString("replys_list");
                        if (!TextUtils.isEmpty(replys_list)) {
                            List<HomeworkDetailCommentBean> list = gson.fromJson(replys_list, new TypeToken<List<HomeworkDetailCommentBean>>() {
                            }.getType());
                            mHomeworkDetailCommentAdapter.setNewData(list);
                            if (list != null && list.size() > 0) {
                                // Scrolls to the newest reply at the end of the list. Example:
                                // with 5 replies it scrolls to position 4.
                                mRecyclerViewComment.smoothScrollToPosition(list.size() - 1);
                            } else {
                                mHomeworkDetailCommentAdapter.setEmptyView(notDataView);
                            }

                        } else {
                            mHomeworkDetailCommentAdapter.setNewData(null);
                            mHomeworkDetailCommentAdapter.setEmptyView(notDataView);

                        }
                    } else {
                        mHomeworkDetailCommentAdapter.setNewData(null);
                        mHomeworkDetailCommentAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Delivered on the main thread. It reloads everything, for example after the comment-service
     * payment changes the if_comment_pay state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGardenEvent(StudyGardenCommentPayEvent event) {
        loadData();
    }

    @OnClick({R.id.btn_sure, R.id.btn_send, R.id.iv_play_audio, R.id.iv_play_audio1, R.id.iv_pause_audio,
            R.id.iv_pause_audio1, R.id.tv_start_comment, R.id.tv_name, R.id.title_right_btn,
            R.id.iv_qh})
    public void onViewClicked(View view) {
        // Click dispatch for every view listed in @OnClick.
        switch (view.getId()) {
            case R.id.btn_sure:
                // Same request the switch sends when turned on.
                setGoodWork(1);//优秀作业
                break;

            case R.id.iv_qh://切换回复方式..获取语音或文字
                // Switches between voice and text reply input; the icon shows the mode the next
                // tap switches to.
                if (msgNum == 0) {
                    mIvQh.setImageResource(R.mipmap.homework_add_voice);
                    mBtnAddVoice.setVisibility(View.GONE);
                    et_comment.setVisibility(View.VISIBLE);
                    msgNum = 1;
                } else {
                    mIvQh.setImageResource(R.mipmap.homework_add_text);
                    msgNum = 0;
                    mBtnAddVoice.setVisibility(View.VISIBLE);
                    et_comment.setVisibility(View.GONE);
                    // The keyboard is hidden only when going back to voice mode.
                    hideSoftKeyboard(et_comment);
                }
                break;

            case R.id.btn_send:
                // StringUtils.forbidEmoji is applied to the field before releaseComment reads its
                // text.
                if (mIs_banned != 1) {
                    StringUtils.forbidEmoji(et_comment, this);
                    releaseComment(1, "");
                } else {
                    ToastUtils.showShort(mContext, getString(R.string.bannedToPost));
                }
                break;

            case R.id.tv_start_comment:
                // Nothing happens until a non-empty tid has arrived from loadData.
                if (!TextUtils.isEmpty(mTid)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tid", mTid);
                    gotoActivity(StudyGardenCommentServiceActivity.class, bundle);
                }
                break;
            //家长上传音频播放
            case R.id.iv_play_audio:
                // Any current player is stopped and dropped first, so the check below always
                // creates a new Player and playback restarts from the beginning. This also stops
                // the assignment audio if it was playing.
                if (player != null) {
                    player.stop();
                    player = null;
                    isPause = true;
                }
                if (audioBean != null) {
                    mPlay.setVisibility(View.GONE);
                    mPause.setVisibility(View.VISIBLE);
                    if (player == null || player.mediaPlayer == null) {
                        player = new Player(mSeekBar, mPlay, mPause, mTvStartTime);
                    }
                    if (!player.isPlaying()) {
                        // The thread keeps its own reference, so it plays on this instance even if
                        // the field is replaced before it runs.
                        final Player threadPlayer = player;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // playUrl runs on a worker thread so that preparing the stream
                                // does not block the main thread.
                                threadPlayer.playUrl(audioBean.getAudio_url());
                            }
                        }).start();
                    }
                }

                break;
            //主持人音频播放
            case R.id.iv_play_audio1:
                // Same flow as the submitted audio, but with the assignment's seek bar, buttons
                // and URL.
                if (player != null) {
                    player.stop();
                    player = null;
                    isPause = true;
                }
                // Requires lectureInfo to have been loaded; otherwise the tap only stops the
                // current player.
                if (mHomeworkWriteBean != null) {
                    mPlay1.setVisibility(View.GONE);
                    mPause1.setVisibility(View.VISIBLE);
                    if (player == null || player.mediaPlayer == null) {
                        player = new Player(mSeekBar1, mPlay1, mPause1, mTvStartTime1);
                    }
                    if (!player.isPlaying()) {
                        final Player threadPlayer = player;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                threadPlayer.playUrl(mHomeworkWriteBean.getAssign_audio_url());
                            }
                        }).start();
                    }
                }
                break;
            case R.id.iv_pause_audio:
                // Pauses whichever player is current, even if it belongs to the other audio row.
                if (player != null) {
                    player.pause();
                    isPause = true;
                }
                break;

            case R.id.iv_pause_audio1:
                // Stops the current player but keeps the reference; the next play tap drops it and
                // creates a new one.
                if (player != null) {
                    player.stop();
                    isPause = true;
                }
                break;
            case R.id.tv_name:
                DialogAddLesson.getInstance().showTextDialog(this, 5);
                break;
            case R.id.title_right_btn:
                showPopWindow();
                break;
        }
    }

    private void showPopWindow() {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_homework_info, null);
        // Sized to its content and anchored below the more button.
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background drawable set, setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // 展示位置
        popupWindow.showAsDropDown(mflMore);

        LinearLayout popDel = (LinearLayout) popView.findViewById(R.id.pop_lesson_del);
        LinearLayout popShare = (LinearLayout) popView.findViewById(R.id.pop_lesson_share);
        popShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

                // Shares using the fields from shareInfo. The result callbacks only show toasts,
                // and only success also reports to the server.
                if (mShareBean != null) {
                    ShareUtils.getInstance().share(HomeworkDetialNewActivity.this, mShareBean.getShare_title(), mShareBean.getShare_cons(), mShareBean.getShare_img(), mShareBean.getShare_url(), new ShareUtils.ShareResult() {
                        @Override
                        public void success(SHARE_MEDIA share_media) {
                            // Reports the successful share with the user id and class id.
                            HttpParams params = new HttpParams();
                            params.put("uid", PreferenceManager.getInstance().getUserId());
                            params.put("calssid", class_id);
                            HttpUtils.okPost(AppUrl.shareSuccess(), params, new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.body());
                                        int code = jsonObject.optInt("code");
                                        String msg = jsonObject.optString("msg");

                                        com.blankj.utilcode.util.ToastUtils.showShort("分享成功");

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        @Override
                        public void fail(SHARE_MEDIA share_media) {
                            com.blankj.utilcode.util.ToastUtils.showShort("分享失败");
                        }

                        @Override
                        public void cancel(SHARE_MEDIA share_media) {

                            com.blankj.utilcode.util.ToastUtils.showShort("取消分享");

                        }
                    });
                }

            }
        });
        popDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Asks for confirmation; only "是" goes on to deleteWorks, and "否" simply closes
                // the dialog.
                new android.app.AlertDialog.Builder(mContext, android.app.AlertDialog.THEME_TRADITIONAL)
                        .setTitle("提示").setIcon(android.R.drawable.ic_dialog_alert).setMessage("是否删除作业？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteWorks();
                    }
                })
                        .setNegativeButton("否", null).show();
            }
        });
    }

    /**
     * 设置屏幕透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the window's alpha, from 0.0 (fully transparent) to 1.0 (opaque), and applies it at
        // once.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Deletes the whole homework. On status 1 it posts GardenLessonEvent(0) for other subscribers
     * and closes this screen.
     */
    private void deleteWorks() {
        HttpParams params = new HttpParams();
        params.put("id", mHomework_id);
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        HttpUtils.okPost("http://app.example/appShuohua/learning_classroom.php?action=remove_task", params, new StringCallback() {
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


    private void uploadAudio(int type, String path) {
        // Shows the spinner for the whole upload; releaseComment or the failure branches dismiss
        // it.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        if (path != null) {
            // The object is named from the current time in milliseconds plus ".mp3", so each
            // recording gets its own name.
            OssServiceManager.getInstance(this).asyncPutFile(OssServiceManager.getCurrentTimeMillis() + ".mp3", path, new OssUploadCallback() {
                @Override
                public void onSuccess(String url) {
                    LogUtil.e("----->", url);
                    // Moves to the main thread before the toast and releaseComment, since
                    // releaseComment dismisses a dialog and touches views.
                    HomeworkDetialNewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(HomeworkDetialNewActivity.this, "上传成功！");
                            // Posts the uploaded file's URL as a type 2 (voice) reply.
                            releaseComment(2, url);
                        }
                    });

                }

                @Override
                public void onFailure(String failureMsg) {
                    HomeworkDetialNewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(HomeworkDetialNewActivity.this, "上传失败，请重新上传");
                        }
                    });
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                }
            });
        } else {
            // A null path shows the failure toast and closes the spinner without uploading.
            HomeworkDetialNewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(HomeworkDetialNewActivity.this, "上传失败，请重新上传");
                }
            });
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

        }

    }

    private void releaseComment(final int type, String audioPath) {
        // Closes the upload spinner before a voice reply is posted; for text replies it is usually
        // not showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        HttpParams params = new HttpParams();
        // Type 1 sends the trimmed text as "content"; any other type sends the given URL as
        // "audio_url".
        if (type == 1) {
            String content = et_comment.getText().toString().trim();
            // Example: text made of spaces trims to "" and is rejected before any request is made.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort(mContext, "请输入评论信息");
                return;
            }
            params.put("content", content);
        } else {
            params.put("audio_url", audioPath);
        }
        params.put("id", mHomework_id);
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("type", type);
        HttpUtils.okPost("http://app.example/appShuohua/learning_classroom.php?action=task_reply_copy", params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    ToastUtils.showShort(mContext, info);
                    if (status == 1) {
                        // Clears the text box after any successful reply, voice or text.
                        if (et_comment != null) {
                            et_comment.setText("");
                        }
                        // Only text replies had the keyboard open, so only they hide it.
                        if (type == 1) {
                            hideSoftKeyboard(et_comment);
                        }
                        //刷新评论
                        onRefreshComment();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onPause() {
        // Stops media when the screen leaves the foreground.
        super.onPause();
        // 停止播放视屏
        Jzvd.releaseAllVideos();
        // Pauses rather than stops, so the same Player can be resumed later.
        if (player != null && player.isPlaying()) {
            player.pause();
            isPause = true;
        }
        //停止评论播放
        if (mHomeworkDetailCommentAdapter.player != null) {
            mHomeworkDetailCommentAdapter.player.stop();
            mHomeworkDetailCommentAdapter.isPlaying = false;
            mHomeworkDetailCommentAdapter.player = null;
        }
    }

    @Override
    public void onBackPressedSupport() {
        // When the JC video player handles the back press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    /**
     * 销毁视屏播放
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
        // Pairs with the registration in onCreate, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        if (mVideoBean != null) {
            // Clears Jzvd's saved playback position for the submission video URL.
            Jzvd.clearSavedProgress(this, mVideoBean.getVideo_url());
        }
        // 停止音频播放
        if (player != null) {
            player.stop();
            isPause = false;
            player = null;
        }
        //停止评论播放
        if (mHomeworkDetailCommentAdapter.player != null) {
            mHomeworkDetailCommentAdapter.player.stop();
            mHomeworkDetailCommentAdapter.isPlaying = false;
            mHomeworkDetailCommentAdapter.player = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to ShareUtils, so the share flow started from the popup receives
        // the result.
        ShareUtils.getInstance().onActivityResult(requestCode, resultCode, data, this);
    }

    /**
     * 赠送学呗适配器
     */
    class HomeworkRewardAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        /**
         * Each item is a drawable resource id; the layout item_homework_reward provides the
         * iv_reward image.
         */
        public HomeworkRewardAdapter(List<Integer> data) {
            super(R.layout.item_homework_reward, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            ImageView imageView = helper.getView(R.id.iv_reward);
            // Shows the resource id held by this item; every entry built by initReward is
            // homework_myrecord.
            imageView.setImageResource(item);
        }
    }
}
