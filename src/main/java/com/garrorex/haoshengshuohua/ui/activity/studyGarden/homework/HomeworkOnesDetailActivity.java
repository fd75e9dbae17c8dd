/*
 * Shows one student's submitted homework with the comment thread under it, and lets the viewer
 * remark on it, reply, mark it as excellent and play its media. On open, two ids are read from the
 * launching intent. loadData then fetches the detail JSON: its type picks which media view shows,
 * and its ownerType picks which remark controls show. onRefresh fetches the same endpoint again,
 * but uses only the reply list. Remarks, replies and the excellent flag are POSTed; on success the
 * screen reloads, and remarks and replies also send a custom IM notification, while incoming
 * custom notifications trigger a reply refresh.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.database.GardenNotificationDao;
import com.garrorex.haoshengshuohua.event.GardenCreatEvent;
import com.garrorex.haoshengshuohua.javaBean.CommentNewsListsBean;
import com.garrorex.haoshengshuohua.javaBean.HomeworkOnesAudioBean;
import com.garrorex.haoshengshuohua.javaBean.HomeworkOnesDetailsBean;
import com.garrorex.haoshengshuohua.javaBean.HomeworkOnesPicBean;
import com.garrorex.haoshengshuohua.javaBean.HomeworkOnesVideoBean;
import com.garrorex.haoshengshuohua.javaBean.HomeworkRemarkInfoBean;
import com.garrorex.haoshengshuohua.javaBean.PicturePreviewBean;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.ui.activity.PicturePreviewActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.home.StudyGardenMessageActivity;
import com.garrorex.haoshengshuohua.ui.adapter.CommentNewsListsAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.HomeworkOnesPicAdapter;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.view.ExpandableTextView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作业详情
 */

public class HomeworkOnesDetailActivity extends BaseToolBarActivity {

    @BindView (R.id.civ_head_photo)
    CircleImageView mCivHeadPhoto;
    @BindView (R.id.tv_comment_name)
    TextView mTvCommentName;
    @BindView (R.id.tv_comment_content)
    TextView mTvCommentContent;
    @BindView (R.id.ll_huifu)
    LinearLayout mLlHuifu;
    @BindView (R.id.fl_set)
    FrameLayout mFlSet;
    @BindView (R.id.tv_comment)
    TextView mTvComment;
    @BindView (R.id.recyclerView_comment)
    RecyclerView mCommentRecyclerView;
    @BindView (R.id.expandable_text)
    ExpandableTextView mExpandableText;
    @BindView (R.id.tv_startTime)
    TextView mTvStartTime;
    @BindView (R.id.tv_endTime)
    TextView mTvEndTime;
    @BindView (R.id.iv_play_audio)
    ImageView mPlay;
    @BindView (R.id.iv_pause_audio)
    ImageView mPause;
    @BindView (R.id.seekBar)
    AppCompatSeekBar mSeekbar;
    @BindView (R.id.rl_audio)
    RelativeLayout mRlAudio;
    @BindView (R.id.et_comment)
    EditText mEtComment;
    @BindView (R.id.btn_send)
    Button mBtnSend;
    @BindView (R.id.videoPlayer)
    JCVideoPlayerSimple mVideoPlayer;
    @BindView (R.id.recyclerView_pic)
    RecyclerView mRecyclerViewPic;
    @BindView (R.id.switchView_homework)
    SwitchView mSwitchViewHomework;
    @BindView (R.id.id_expand_textview)
    TextView mIdExpandTextview;
    @BindView (R.id.id_source_textview)
    TextView mIdSourceTextview;
    /**
     * Separately inflated copy of the activity layout, used only as the anchor view passed to
     * showAtLocation when the remark popup opens.
     */
    private View parentView;
    /**
     * Remark popup; a new one is built on every open of the remark editor, after any previous one
     * is dismissed.
     */
    private PopupWindow msgWindow;
    /**
     * Toolbar title view, assigned in onCreateCustomToolBar and later set to the student's
     * nickname plus a suffix once the detail arrives.
     */
    private TextView mTv_title;
    /**
     * Parsed homework detail; its id is sent with remark, reply and excellent-flag requests, so
     * those paths depend on loadData having succeeded first.
     */
    private HomeworkOnesDetailsBean mHomeworkOnesDetailsBean;
    private HomeworkOnesPicAdapter mHomeworkOnesPicAdapter;
    private int if_good = 0;
    private HomeworkOnesVideoBean mHomeworkOnesVideoBean;
    private HomeworkOnesAudioBean mHomeworkOnesAudioBean;
    /**
     * Remark editor inside the popup, distinct from mEtComment, which is the inline reply box on
     * the page.
     */
    private EditText et_comment;
    /**
     * Both ids come from the launching intent and are reused for every detail fetch and in each
     * notification payload.
     */
    private String work_id = "";
    private String ones_id = "";
    /**
     * Audio player for type 3 homework; it is recreated when content is rebuilt and stopped and
     * nulled in onDestroy.
     */
    private Player player;
    private HomeworkRemarkInfoBean mHomeworkRemarkInfoBean;
    /**
     * Value from the server's ownerType field; initOwnerView maps 1, 2 and 3 to different sets of
     * visible remark controls.
     */
    private int ownerType;
    /**
     * Homework content type from the detail bean; initContentView and the parsing in loadData
     * branch on 1 to 4.
     */
    private int type;
    /**
     * True after a pause, so the next play tap resumes with play() instead of loading the URL
     * again.
     */
    private boolean isPause = false;
    private CommentNewsListsAdapter mCommentAdapter;
    /**
     * IM account taken from dataInfo; it is the notification target for replies when ownerType is
     * 2.
     */
    private String im_accid;
    /**
     * Comment the user last tapped; it sets the reply hint and the at_id of the next reply, and is
     * cleared after a successful send.
     */
    private CommentNewsListsBean mCommentNewsListsBean;
    /**
     * Preview list rebuilt from pic_list on every load and handed to the picture preview screen
     * with the tapped position.
     */
    private List<PicturePreviewBean> picList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display awake while this screen is shown, so audio or video playback is not
        // cut by screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        parentView = LayoutInflater.from(mContext).inflate(R.layout.activity_home_work_details, null);
        setContentView(R.layout.activity_home_work_details);
        ButterKnife.bind(this);
        // The extras are read before initData because loadData and onRefresh build their request
        // URL from these ids.
        work_id = getIntent().getStringExtra("work_id");
        ones_id = getIntent().getStringExtra("ones_id");

        initData();
    }


    /**
     * Launch helper that writes the same two extra keys onCreate reads; callers should use it so
     * the keys stay in step.
     */
    public static void gotoHomeworkOnesDetailActivity(Context context, String work_id, String ones_id) {
        Intent intent = new Intent(context, HomeworkOnesDetailActivity.class);
        intent.putExtra("work_id", work_id);
        intent.putExtra("ones_id", ones_id);
        context.startActivity(intent);
    }

    private void initData() {
        // The picture grid shows three columns and starts with an empty adapter until loadData
        // fills it.
        mRecyclerViewPic.setLayoutManager(new GridLayoutManager(mContext, 3));
        mHomeworkOnesPicAdapter = new HomeworkOnesPicAdapter(null);
        mRecyclerViewPic.setAdapter(mHomeworkOnesPicAdapter);

        // loadData and onRefresh (started from initConmment) run as independent async requests, so
        // their responses may arrive in either order.
        loadData();

        // The switch listener is installed once here; toggling the switch posts the new flag at
        // once.
        setExcellentHomework();
        //展开全文隐藏全文
        mExpandableText.setListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(boolean isExpanded) {
            }
        });

        // Sets up the reply list, registers the notification observer and issues the first reply
        // fetch.
        initConmment();
    }

    private void loadData() {
        // Fetches the homework detail with a loading dialog; everything below runs in the success
        // callback on the response body.
        HttpUtils.okGet(AppUrl.getViewExercisesDetailUrl(PreferenceManager.getInstance().getUserId(), work_id, ones_id), new StringDialogCallback(mContext, "数据加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optInt returns 0 when ownerType is absent, and 0 matches no branch in
                    // initOwnerView, so visibility stays as the layout defines it.
                    ownerType = jsonObject.optInt("ownerType");
                    JSONObject dataInfo = jsonObject.optJSONObject("dataInfo");
                    // A missing dataInfo is replaced by an empty object, so im_accid becomes an
                    // empty string instead of the call failing.
                    if (dataInfo == null) {
                        dataInfo = new JSONObject();
                    }
                    im_accid = dataInfo.optString("im_accid");
                    // Called here so the controls match ownerType right away; it is called again
                    // at the end, after remark_info has been parsed.
                    initOwnerView();
                    // When onesExInfo is null or missing, type keeps its previous value, which is
                    // 0 on the first load, and no media branch below runs.
                    if (!jsonObject.isNull("onesExInfo")) {
                        String onesExInfo = jsonObject.optString("onesExInfo");
                        mHomeworkOnesDetailsBean = new Gson().fromJson(onesExInfo, HomeworkOnesDetailsBean.class);
                        type = mHomeworkOnesDetailsBean.getType();
                        // initContentView runs before the media lists are parsed, so the matching
                        // container is visible before its data is filled in.
                        initContentView();

                        mTv_title.setText(mHomeworkOnesDetailsBean.getNickname() + "的作业");
                        mExpandableText.setText(mHomeworkOnesDetailsBean.getContent());
                        // if_good 1 turns the switch on and 0 turns it off; any other value leaves
                        // the switch as it was.
                        if (mHomeworkOnesDetailsBean.getIf_good() == 1) {
                            mSwitchViewHomework.setOpened(true);
                        } else if (mHomeworkOnesDetailsBean.getIf_good() == 0) {
                            mSwitchViewHomework.setOpened(false);
                        }

                    }
                    // Type 2 reads pic_list, type 3 reads audio_list and type 4 reads video_list;
                    // type 1 has no media section.
                    if (type == 2) { //图片
                        if (!jsonObject.isNull("pic_list")) {
                            String pic_list = jsonObject.optString("pic_list");
                            List<HomeworkOnesPicBean> homeworkOnesPicBeans = new Gson().fromJson(pic_list, new TypeToken<List<HomeworkOnesPicBean>>() {
                            }.getType());
                            // picList is cleared before refilling so repeated loads do not
                            // duplicate entries. For example, three pictures give three preview
                            // beans holding only their pic_url.
                            picList.clear();
                            for (int i = 0; i < homeworkOnesPicBeans.size(); i++) {
                                PicturePreviewBean picturePreviewBean = new PicturePreviewBean();
                                picturePreviewBean.setPic_url(homeworkOnesPicBeans.get(i).getPic_url());
                                picList.add(picturePreviewBean);
                            }
                            // The adapter gets the original bean list, while picList mirrors it
                            // index for index for the preview screen.
                            mHomeworkOnesPicAdapter.setNewData(homeworkOnesPicBeans);
                        }
                    } else if (type == 3) {  //语音
                        if (!jsonObject.isNull("audio_list")) {
                            String audio_list = jsonObject.optString("audio_list");
                            mHomeworkOnesAudioBean = new Gson().fromJson(audio_list, HomeworkOnesAudioBean.class);
                            // The end-time label is filled from the audio URL through DateUtil
                            // before playback starts.
                            mTvEndTime.setText(DateUtil.getVoicetime(mHomeworkOnesAudioBean.getAudio_url()));
                        }
                    } else if (type == 4) {  //视频
                        if (!jsonObject.isNull("video_list")) {
                            String video_list = jsonObject.optString("video_list");
                            mHomeworkOnesVideoBean = new Gson().fromJson(video_list, HomeworkOnesVideoBean.class);
                            // The video player is set up with the URL in normal (non-full-screen)
                            // layout and an empty title.
                            mVideoPlayer.setUp(mHomeworkOnesVideoBean.getVideo_url(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                        }
                    }

                    // A remark_info key that is absent or JSON null skips this block, so earlier
                    // remark views and the button label are kept.
                    if (!jsonObject.isNull("remark_info")) {
                        String remark_info = jsonObject.optString("remark_info");
                        mHomeworkRemarkInfoBean = new Gson().fromJson(remark_info, HomeworkRemarkInfoBean.class);

                        // Gson can return null for some inputs, which is why the bean is checked
                        // again after parsing.
                        if (mHomeworkRemarkInfoBean != null) {
                            ImageLoadUtil.displayHeadImage(mHomeworkRemarkInfoBean.getTeacher_photo_url(), mCivHeadPhoto);
                            mTvCommentName.setText(mHomeworkRemarkInfoBean.getNickname());
                            mTvCommentContent.setText(mHomeworkRemarkInfoBean.getTeacher_remark());
                            // Once a remark exists, the remark button label changes to the edit
                            // wording.
                            mTvComment.setText("修改点评");
                        } else {
                            mTvComment.setText("我要点评");
                        }

                    }
                    // Second pass, now with mHomeworkRemarkInfoBean known, so the ownerType 2
                    // branch can decide whether the remark block shows.
                    initOwnerView();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        // The click listener is set again on every load; each call replaces the previous one on
        // the same adapter.
        mHomeworkOnesPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent1 = new Intent(mContext, PicturePreviewActivity.class);
                Bundle bundle = new Bundle();
                // The list is cast to Serializable for the Bundle, which works because picList is
                // an ArrayList.
                bundle.putSerializable("data", (Serializable) picList);
                bundle.putInt("position", position);
                intent1.putExtras(bundle);
                startActivity(intent1);
            }
        });
    }

    private void initOwnerView() {
        // ownerType 1 shows the remark controls, the reply list and the remark block
        // unconditionally.
        if (ownerType == 1) {    //显示点评按钮
            mFlSet.setVisibility(View.VISIBLE);
            mTvComment.setVisibility(View.VISIBLE);
            mCommentRecyclerView.setVisibility(View.VISIBLE);
            mTvCommentContent.setClickable(true);

            mLlHuifu.setVisibility(View.VISIBLE);
        } else if (ownerType == 2) {   //隐藏点评按钮
            mFlSet.setVisibility(View.GONE);
            mTvComment.setVisibility(View.GONE);
            mCommentRecyclerView.setVisibility(View.VISIBLE);
            mTvCommentContent.setClickable(true);

            if (mHomeworkRemarkInfoBean != null) {
                mLlHuifu.setVisibility(View.VISIBLE);
            } else {
                mLlHuifu.setVisibility(View.GONE);
            }

        } else if (ownerType == 3) {
            mFlSet.setVisibility(View.GONE);
            mTvComment.setVisibility(View.GONE);
            mCommentRecyclerView.setVisibility(View.GONE);
            mTvCommentContent.setClickable(false);

            mLlHuifu.setVisibility(View.GONE);
        }
    }

    /**
     * The switch's listener runs on a user toggle: it applies the new state to the switch itself,
     * then posts the flag.
     */
    private void setExcellentHomework() {  //设为优秀作品
        mSwitchViewHomework.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The library hands the state change to this listener, so the switch is flipped
                // here explicitly before the request is sent.
                view.toggleSwitch(true);
                setGoodWork(1);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
                setGoodWork(0);
            }
        });



    }

    /**
     * Posts the excellent flag (1 or 0) for this homework; the parameter shadows the unused field
     * of the same name.
     */
    private void setGoodWork(int if_good) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("if_good", if_good);
        // Reads the id from the detail bean, so this request requires a successfully loaded
        // detail.
        httpParams.put("id", mHomeworkOnesDetailsBean.getId());
        HttpUtils.okPost("http://api.example/app/learning_center.php?action=set_good", httpParams, new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    ToastUtils.showShort(mContext, info);
                    // Only status 1 reloads the detail and broadcasts a GardenCreatEvent with code
                    // 2 over EventBus. Any other status just shows the server's info text.
                    if (status == 1) {
                        loadData();
                        EventBus.getDefault().post(new GardenCreatEvent(2));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows exactly one media container for types 2 to 4; type 1 hides all three, and other values
     * change nothing.
     */
    private void initContentView() {
        if (type == 1) {
            mVideoPlayer.setVisibility(View.GONE);
            mRecyclerViewPic.setVisibility(View.GONE);
            mRlAudio.setVisibility(View.GONE);
        } else if (type == 2) {
            mVideoPlayer.setVisibility(View.GONE);
            mRecyclerViewPic.setVisibility(View.VISIBLE);
            mRlAudio.setVisibility(View.GONE);
        } else if (type == 3) {
            mVideoPlayer.setVisibility(View.GONE);
            mRecyclerViewPic.setVisibility(View.GONE);
            mRlAudio.setVisibility(View.VISIBLE);
            // Any existing player is stopped and the pause flag reset, so a reload does not leave
            // the old audio playing or resume stale state.
            if (player != null) {
                player.stop();
                isPause = false;
            }
            // The new player is bound to the seek bar, play and pause icons, and the elapsed-time
            // label.
            player = new Player(mSeekbar, mPlay, mPause, mTvStartTime);

        } else if (type == 4) {
            mVideoPlayer.setVisibility(View.VISIBLE);
            mRecyclerViewPic.setVisibility(View.GONE);
            mRlAudio.setVisibility(View.GONE);
        }
    }

    private void initConmment() {
        // The NIM observer is registered here and unregistered in onDestroy; the two calls must
        // stay paired.
        registerCustomNotificationObserver(true);
        mCommentRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The list size does not depend on its content, so RecyclerView can skip relayout when
        // items change.
        mCommentRecyclerView.setHasFixedSize(true);
        mCommentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mCommentAdapter = new CommentNewsListsAdapter(null);
        // isFirstOnly(false) makes the adapter's item animation run on each bind, not only the
        // first time.
        mCommentAdapter.isFirstOnly(false);
        mCommentRecyclerView.setAdapter(mCommentAdapter);
        onRefresh();
        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped comment becomes the reply target used by initSendMsg2.
                mCommentNewsListsBean = (CommentNewsListsBean) adapter.getData().get(position);
                // Tapping one's own comment shows a plain reply hint; tapping someone else's adds
                // their nickname.
                if (TextUtils.equals(PreferenceManager.getInstance().getUserId(), mCommentNewsListsBean.getMember_id())) {
                    mEtComment.setHint("回复");
                } else
                    mEtComment.setHint("回复" + mCommentNewsListsBean.getNickname());

            }
        });
    }

    /**
     * Silent refetch of the detail endpoint that updates only the reply list, without a dialog,
     * remark views or media.
     */
    private void onRefresh() {
        HttpUtils.okGet(AppUrl.getViewExercisesDetailUrl(PreferenceManager.getInstance().getUserId(), work_id, ones_id), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A replies key that is absent or null clears the list and removes the bottom
                    // padding.
                    if (!jsonObject.isNull("replys_list")) {
                        String replys_list = jsonObject.optString("replys_list");
                        List<CommentNewsListsBean> mCommentList = new Gson().fromJson(replys_list, new TypeToken<List<CommentNewsListsBean>>() {
                        }.getType());
                        mCommentAdapter.setNewData(mCommentList);
                        // Adds 30 px of bottom padding only while replies are shown.
                        mCommentRecyclerView.setPadding(0, 0, 0, 30);
                    } else {
                        mCommentAdapter.setNewData(null);
                        mCommentRecyclerView.setPadding(0, 0, 0, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        // Must run before loadData's success callback, because that callback sets this view's
        // text.
        mTv_title = (TextView) toolbar.findViewById(R.id.tv_title);
    }

    @OnClick ({R.id.btn_send, R.id.iv_pause_audio, R.id.iv_play_audio, R.id.tv_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                initSendMsg2();
                break;
            case R.id.iv_pause_audio:
                // Pausing marks isPause so the next play tap calls play() and resumes, instead of
                // reloading.
                if (player != null) {
                    player.pause();
                    isPause = true;
                }
                break;
            case R.id.iv_play_audio:
                // Play does nothing until audio_list has been parsed.
                if (mHomeworkOnesAudioBean != null) {
                    mPlay.setVisibility(View.GONE);
                    mPause.setVisibility(View.VISIBLE);
                    // The player is rebuilt if it was never created or its media player was
                    // released.
                    if (player == null || player.mediaPlayer == null) {
                        player = new Player(mSeekbar, mPlay, mPause, mTvStartTime);
                    }
                    if (player != null) {
                        // A tap while already playing is ignored.
                        if (!player.isPlaying()) {
                            // Example: the first tap (isPause false) loads the URL on a new
                            // thread; after a pause (isPause true) the same tap resumes on the UI
                            // thread.
                            if (!isPause) {
                                // The current player is captured in a final local so the worker
                                // thread uses the instance that existed at tap time.
                                final Player threadPlayer = player;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        threadPlayer.playUrl(mHomeworkOnesAudioBean.getAudio_url());
                                    }
                                }).start();
                            } else {
                                player.play();
                            }
                        }
                    }
                }
                break;
            // The remark button opens the remark popup; the send button above posts an inline
            // reply.
            case R.id.tv_comment:
                initLeaveMsg();
                break;
        }
    }

    /**
     * 点评
     */

    private void initLeaveMsg() {
        // Any open popup is dismissed before a new one is built, so only one remark window is on
        // screen.
        if (msgWindow != null) {
            msgWindow.dismiss();
        }
        initMsgWindow();
        // Clears the editor; after initMsgWindow this is the new popup's field, so it starts
        // empty.
        if (et_comment != null) {
            et_comment.setText("");
        }
        // Window alpha is reset to fully opaque before showing; the dismiss listener resets it the
        // same way.
        backgroundAlpha(1.0f);
        msgWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    public void initMsgWindow() {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_send_msg, null);
        // The send button is wired before the PopupWindow exists; its handler reads msgWindow only
        // on a later tap, by which time it is assigned.
        initSendMsg1(popupView);
        msgWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background, together with focusable and outside-touchable, lets touches
        // outside the popup and the back key dismiss it.
        msgWindow.setBackgroundDrawable(new BitmapDrawable());
        msgWindow.setFocusable(true);
        msgWindow.setOutsideTouchable(true);
        msgWindow.setAnimationStyle(R.style.popwin_anim_style);
        // On each dismissal the window alpha returns to 1, matching the value set before showing.
        msgWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }


    /**
     * Posts an inline reply from mEtComment. It is addressed to the tapped comment's author,
     * unless that author is the current user or no comment was tapped.
     */
    private void initSendMsg2() {
        final String comment = mEtComment.getText().toString();
        // An empty reply only shows a toast and sends nothing.
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.showShort(mContext, "您还没有写评论!");
        } else {
            HttpParams httpParams = new HttpParams();
            httpParams.put("id", mHomeworkOnesDetailsBean.getId());
            httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
            // at_id is empty for a top-level reply or a reply to oneself; otherwise it holds the
            // other author's member id.
            if (mCommentNewsListsBean != null) {
                if (TextUtils.equals(PreferenceManager.getInstance().getUserId(), mCommentNewsListsBean.getMember_id())) {
                    httpParams.put("at_id", "");
                } else {
                    httpParams.put("at_id", mCommentNewsListsBean.getMember_id());
                }
            } else {
                httpParams.put("at_id", "");
            }

            httpParams.put("content", comment);
            HttpUtils.okPost("http://api.example/app/learning_center.php?action=comment_reply", httpParams, new com.lzy.okgo.callback.StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String info = jsonObject.optString("info");
                        int status = jsonObject.optInt("status");
                        ToastUtils.showShort(mContext, info);
                        // Only status 1 clears the input and reply target, notifies and refreshes;
                        // any other status only shows the server's info text.
                        if (status == 1) {
                            mEtComment.setText("");
                            // Resetting the target makes the next reply top-level unless another
                            // comment is tapped.
                            mCommentNewsListsBean = null;
                            Map<String, Object> pushPayload = new HashMap<>();
                            pushPayload.put("type", 2);
                            pushPayload.put("id", work_id);
                            pushPayload.put("onesId", ones_id);
                            LogUtil.i("---->发送方", "id=" + work_id);
                            LogUtil.i("---->发送方", "onesId=" + ones_id);
                            // The notification target depends on ownerType: 1 uses the homework's
                            // IM account, 2 uses dataInfo's im_accid, and any other value leaves
                            // it empty.
                            String accid = "";
                            if (ownerType == 1) {
                                accid = mHomeworkOnesDetailsBean.getIm_accid();
                            } else if (ownerType == 2) {
                                accid = im_accid;
                            }

                            // The payload carries type 2 with the work and item ids.
                            StudyGardenMessageActivity.sendCustomNotification(2, accid, comment, pushPayload);
                            type = 1;

                            hideSoftKeybord();
                            // Reloads only the reply list, not the whole detail.
                            onRefresh();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Wires the popup's send button to post a teacher remark for the loaded homework.
     */
    private void initSendMsg1(View popupView) {
        et_comment = (EditText) popupView.findViewById(R.id.et_comment);
        // The popup shares its layout with the reply box, so the hint is overridden here for
        // remarks.
        et_comment.setHint("点评内容:");
        Button btn_send = (Button) popupView.findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String comment = et_comment.getText().toString();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showShort(mContext, "您还没有填写点评!");
                } else {
                    HttpParams httpParams = new HttpParams();
                    // Without a loaded detail bean nothing is sent and no message is shown.
                    if (mHomeworkOnesDetailsBean != null) {
                        httpParams.put("id", mHomeworkOnesDetailsBean.getId());
                        httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
                        httpParams.put("teacher_remark", comment);
                        HttpUtils.okPost("http://api.example/app/learning_center.php?action=comment_exercises", httpParams, new com.lzy.okgo.callback.StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body());
                                    int status = jsonObject.optInt("status");
                                    String info = jsonObject.optString("info");
                                    ToastUtils.showShort(mContext, info);

                                    // On status 1 the popup closes, the full detail reloads so the
                                    // new remark and the button label appear, and the homework's
                                    // owner is notified.
                                    if (status == 1) {
                                        // msgWindow is the popup created in initMsgWindow together
                                        // with this button.
                                        msgWindow.dismiss();
                                        loadData();

                                        Map<String, Object> pushPayload = new HashMap<>();
                                        pushPayload.put("type", 2);
                                        pushPayload.put("id", work_id);
                                        pushPayload.put("onesId", ones_id);
                                        LogUtil.i("---->发送方", "id=" + work_id);
                                        LogUtil.i("---->发送方", "onesId=" + ones_id);

                                        StudyGardenMessageActivity.sendCustomNotification(2, mHomeworkOnesDetailsBean.getIm_accid(), comment, pushPayload);
                                    } else {
                                        ToastUtils.showShort(mContext, info);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                }
            }
        });
    }



    /**
     * Sets the whole window's alpha from 0 (transparent) to 1 (opaque); both callers here pass 1.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen releases every video player instance.
        JCVideoPlayer.releaseAllVideos();
        // Audio that is playing is paused, not stopped, and isPause is set so returning and
        // tapping play resumes where it stopped.
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                isPause = true;
            }
        }
    }


    @Override
    public void onBackPressedSupport() {
        // When the video player handles the back press itself, it returns true and the activity
        // stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the saved progress for this video, so it starts from the beginning next time.
        if (mHomeworkOnesVideoBean != null)
            JCVideoPlayer.clearSavedProgress(this, mHomeworkOnesVideoBean.getVideo_url());
        // The player is stopped and dropped, so its audio does not outlive the activity.
        if (player != null) {
            player.stop();
            isPause = false;
            player = null;
        }
        // Unregisters the observer added in initConmment, so it stops reaching this destroyed
        // activity.
        registerCustomNotificationObserver(false);
    }

    /**
     * Any new custom notification with content triggers a reply refresh, so the thread updates
     * while the screen is open.
     */
    Observer<CustomNotification> customNotificationObserver = new Observer<com.netease.nimlib.sdk.msg.model.CustomNotification>() {
        @Override
        public void onEvent(com.netease.nimlib.sdk.msg.model.CustomNotification customNotification) {
            // Loads the notifications stored for the current user on every event.
            List<CustomNotification> cache = GardenNotificationDao.queryAllForUserId(PreferenceManager.getInstance().getUserId());
            // The event is skipped if its content is null or it is already in the stored list, so
            // known notifications do not refetch.
            if (customNotification.getContent() != null && !cache.contains(customNotification)) {
                onRefresh();
            }
        }
    };

    /**
     * Passing true registers and false unregisters the same observer instance with the NIM message
     * observer service.
     */
    private void registerCustomNotificationObserver(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
    }

}
