/*
 * Shows the detail screen for a course passed in the intent under "train", then fetches the full
 * details over the network. A successful detail load hides or shows the buy bar (purchased or
 * VIP), fills the text fields and member grid, stores share data, builds the comment list and sets
 * up the media area by file type: 2 is video, 1 is audio, anything else is a header image only.
 * The comment list is paged: refreshMsgData resets to page 1 and bumps refreshGeneration, and
 * onLoadMoreRequested appends later pages while dropping replies that belong to an older refresh.
 * A bottom popup posts a new comment and refreshes the list on success. The lifecycle pauses audio
 * and releases video in onPause, stops audio in onDestroy, and reloads the details in onRestart
 * once a PayRefreshEvent has set isRefresh.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse.mingrenshouke.kecheng;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.PayRefreshEvent;
import com.garrorex.haoshengshuohua.javaBean.LeaveMsg;
import com.garrorex.haoshengshuohua.javaBean.ProductInfo;
import com.garrorex.haoshengshuohua.javaBean.ShareBean;
import com.garrorex.haoshengshuohua.javaBean.Train;
import com.garrorex.haoshengshuohua.javaBean.TrainMember;
import com.garrorex.haoshengshuohua.player.PlayerNoSeek;
import com.garrorex.haoshengshuohua.ui.activity.mysounds.CommentOrderActivity;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.haoshengshuohua.ui.adapter.LeaveMsgAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.TrainMemberAdapter;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.garrorex.haoshengshuohua.widget.player.MyPlayer;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own load-more listener, so the comment adapter calls onLoadMoreRequested when the
 * user scrolls to the end of the comment list.
 */
public class ArtExamActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.tv_startTime)
    TextView tv_startTime;
    @BindView(R.id.pause)
    ImageButton pause;
    @BindView(R.id.play)
    ImageButton play;
    @BindView(R.id.seekbar)
    ProgressBar mSeekBar;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.layout_audio)
    LinearLayout mLayoutAudio;
    @BindView(R.id.tv_endTime)
    TextView mTvEndTime;
    @BindView(R.id.layout_try)
    LinearLayout mLayoutTry;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_all_num)
    TextView mTvAllNum;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.slash)
    TextView mSlash;
    @BindView(R.id.buy_only)
    TextView mBuyOnly;
    @BindView(R.id.layout_price2)
    LinearLayout mLayoutPrice2;
    @BindView(R.id.invite)
    ImageView mInvite;
    @BindView(R.id.tv_master)
    TextView mTvMaster;
    @BindView(R.id.tv_intro)
    TextView mTvIntro;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_msg_num)
    TextView mTvMsgNum;
    @BindView(R.id.view_alpha)
    View mViewAlpha;
    @BindView(R.id.image_head)
    ImageView mImageHead;
    @BindView(R.id.layout_image)
    RelativeLayout mLayoutImage;
    @BindView(R.id.videoplayer)
    MyPlayer mVideoplayer;
    @BindView(R.id.layout_media)
    RelativeLayout mLayoutMedia;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.tv_leave_msg)
    TextView mTvLeaveMsg;
    @BindView(R.id.layout_lmsg)
    LinearLayout mLayoutLmsg;
    @BindView(R.id.btn_buy_only)
    Button mBtnBuyOnly;
    @BindView(R.id.layout_buy)
    LinearLayout mLayoutBuy;
    @BindView(R.id.recyclerView_lmsg)
    RecyclerView mRecyclerViewLmsg;

    /**
     * Holds the Train from the intent. initData parses the server copy into a local variable with
     * the same name, so this field keeps the intent values used later for the play URL, teacher id
     * and progress clearing.
     */
    private Train mTrain;//课程对象
    /**
     * True after a pause from the button or from onPause. The play handler then resumes with
     * play() instead of loading the URL again. Only onDestroy sets it back to false.
     */
    private boolean isPause;
    /**
     * Audio player, created in initData for audio courses or lazily by the play button; set to
     * null in onDestroy.
     */
    private PlayerNoSeek player;
    /**
     * Taken from the intent's Train, not from the server response, and used to choose the video,
     * audio or image layout.
     */
    private int fileType;//1.音频 2.视频 其他.图片文件

    /**
     * Parsed purchase info; only its if_buy flag is read, together with the VIP flag, to decide
     * whether the buy bar shows.
     */
    private ProductInfo product;
    private String url;

    private int type = 0;
    private LeaveMsgAdapter mAdapter;
    /**
     * Page most recently requested for comments. A refresh sets it to 1, a load-more increments
     * it, and a failed load-more decrements it.
     */
    private int page_num = 1;
    /**
     * Incremented by each refresh. A load-more callback compares its captured value with this one
     * and ignores a reply if a refresh happened in between, so an old page is not appended to the
     * new list and page_num is not rolled back.
     */
    private int refreshGeneration;
    /**
     * Comment popup, built once on first use and then reused.
     */
    private PopupWindow msgWindow;// 留言弹框
    /**
     * A second inflation of the same layout, separate from the displayed content view, used only
     * as the anchor passed to showAtLocation.
     */
    private View parentView;

    /*
  用于分享的对象
   */
    private ShareBean mShareApp;
    /**
     * Course id from the intent, used both to list comments and to post a new one.
     */
    private String id;
    /**
     * Set by onRefreshEvent and read by onRestart. Nothing here clears it, so every restart after
     * the first event reloads the details.
     */
    private boolean isRefresh = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake while the course media is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_art_exam);
        parentView = LayoutInflater.from(mContext).inflate(R.layout.activity_art_exam, null);
        // Binding must come before the next line, which uses the bound comment RecyclerView.
        ButterKnife.bind(this);
        mRecyclerViewLmsg.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        initFileData();
    }

    private void initFileData() {
        // The activity requires this extra; without it the next line fails with a
        // NullPointerException.
        mTrain = (Train) getIntent().getSerializableExtra("train");
        fileType = mTrain.getFile_type();
        id = mTrain.getId();
        // Sizes the header and shows the intent's image before the network details arrive.
        initImageSize();
        initData();
    }

    private void initData() {
        // Loads the details for this user and course while a dialog shows the loading text.
        HttpUtils.okGet(AppUrl.getArtExamDetailUrl(PreferenceManager.getInstance().getUserId(), mTrain.getId()), new StringDialogCallback(this, "数据加载中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    Gson gson = new Gson();
                    String productInfo = jsonObject.optString("productInfo");
                    product = gson.fromJson(productInfo, ProductInfo.class);
                    // Hides the buy bar when the course is bought or the user is VIP, and sets the
                    // comment section margins to 10, 10, 10, 0 pixels.
                    if (product.getIf_buy() == 1 || PreferenceManager.getInstance().getIsVip() == 1) {
                        mLayoutBuy.setVisibility(View.GONE);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLayoutLmsg.getLayoutParams();
                        params.setMargins(10, 10, 10, 0);
                    } else {
                        mLayoutBuy.setVisibility(View.VISIBLE);
                    }
                    String dataInfo = jsonObject.optString("dataInfo");
                    // Shadows the field, so from here on mTrain means the server copy of the
                    // course.
                    Train mTrain = gson.fromJson(dataInfo, Train.class);

                    ImageLoadUtil.getInstance().displayDetailImage(mTrain.getImg_url(), mImageHead);
                    mTvAllNum.setText(mTrain.getView_num() + "人");
                    // An if_free of 0 marks a paid course: the price row shows, with fixed text
                    // saying VIP users get it free.
                    if (mTrain.getIf_free() == 0) {
                        mLayoutPrice2.setVisibility(View.VISIBLE);
                        int i = StringUtils.stringToInt(mTrain.getPrice01()) * 10;
                        mTvPrice.setText("价格：vip免费");
                    } else {
                        mLayoutPrice2.setVisibility(View.GONE);//不收费
                    }
                    mTvMaster.setText(mTrain.getToastmaster());
                    mTvIntro.setText(mTrain.getIntro());
                    String memberList = jsonObject.optString("memberList");
                    List<TrainMember> refreshDatas = new Gson().fromJson(memberList, new TypeToken<List<TrainMember>>() {
                    }.getType());
                    // The member grid and the comment list are rebuilt on every successful detail
                    // load, including reloads from onRestart.
                    initMemberList(refreshDatas);
                    initLeaveMsgList();
                    String shareList = jsonObject.optString("shareList");
                    mShareApp = gson.fromJson(shareList, ShareBean.class);
                    // The preview-limit notice starts hidden and only appears from the video
                    // position callback below.
                    mLayoutTry.setVisibility(View.GONE);
                    if (fileType == 2) {
                        mLayoutAudio.setVisibility(View.GONE);
                        mVideoplayer.setVisibility(View.VISIBLE);
                        mLayoutImage.setVisibility(View.GONE);
                        mVideoplayer.close.setVisibility(View.GONE);
                        mVideoplayer.setUp(mTrain.getVideo_url(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, mTrain.getTitle());
                        ImageLoadUtil.displayDetailImage(mTrain.getImg_url(), mVideoplayer.thumbImageView);
                        // Only the VIP flag is checked here, not product.getIf_buy(), so a non-VIP
                        // buyer also gets the limited player.
                        if (PreferenceManager.getInstance().getIsVip() != 1) {
                            mVideoplayer.fullscreenButton.setVisibility(View.INVISIBLE);//非vip用户隐藏全屏播放按钮
                            mVideoplayer.setCallback(new MyPlayer.PlayCallback() {
                                @Override
                                public void position(int position) {
                                    LogUtil.e("position", position + "");
                                    // Once the reported position reaches 300000, shows the notice
                                    // and releases every video, which stops playback.
                                    if (position >= 300000) {
                                        mLayoutTry.setVisibility(View.VISIBLE);
                                        JCVideoPlayer.releaseAllVideos();
                                    }
                                }
                            });
                        }
                    } else if (fileType == 1) {
                        mLayoutAudio.setVisibility(View.VISIBLE);
                        mVideoplayer.setVisibility(View.GONE);
                        mLayoutImage.setVisibility(View.VISIBLE);
                        // Creates the audio player bound to the seek bar, both buttons and the
                        // elapsed-time label. Playback waits for the play button.
                        player = new PlayerNoSeek(mSeekBar, play, pause, tv_startTime);
                        // sound_duration is parsed as an integer and multiplied by 1000 before
                        // formatting, so "90" becomes 90000. A non-numeric value throws
                        // NumberFormatException, which is caught below.
                        mTvEndTime.setText(DateUtil.getMyTime(Integer.valueOf(mTrain.getSound_duration()) * 1000));
                    } else {
                        // Image-only course: no player is shown, only the header image.
                        mLayoutAudio.setVisibility(View.GONE);
                        mVideoplayer.setVisibility(View.GONE);
                        mLayoutImage.setVisibility(View.VISIBLE);

                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 初始化会员列表
     */
    private void initMemberList(List<TrainMember> memberList) {
        // Four-column grid of members. The adapter here is a local variable, separate from the
        // mAdapter field used for comments.
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);//必须代码这个一句,解决ScollView冲突
        mRecyclerView.setLayoutManager(layoutManager);
        TrainMemberAdapter mAdapter = new TrainMemberAdapter(memberList);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setStatusBar() {
        final View mToolbar = findViewById(R.id.toolbar);
        StatusBarUtil.setTransparentForImageView(this, mToolbar);

    }

    /**
     * 初始化留言列表
     */
    private void initLeaveMsgList() {
        // Builds a new, empty comment adapter each time it runs, wires load-more to this activity,
        // then fetches page 1.
        mRecyclerViewLmsg.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerViewLmsg.setHasFixedSize(true);
        mRecyclerViewLmsg.setNestedScrollingEnabled(false);//必须代码这个一句,解决ScollView冲突
        mRecyclerViewLmsg.setLayoutManager(linearLayoutManager);
        mAdapter = new LeaveMsgAdapter(null);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(false);
        mAdapter.setOnLoadMoreListener(this, mRecyclerViewLmsg);
        mRecyclerViewLmsg.setAdapter(mAdapter);
        refreshMsgData();
    }

    /**
     * 刷新初始化数据
     */
    private void refreshMsgData() {
        // Load-more is disabled during a refresh and re-enabled only when the first page turns out
        // to be full.
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        page_num = 1;
        // Invalidates any load-more request still in flight (see onLoadMoreRequested).
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getMsgListUrl(id, page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int total_num = jsonObject.optInt("total_num");
                    mTvMsgNum.setText("留言(" + total_num + ")");
                    // A null or missing "data" empties the list and hides the divider line.
                    if (!jsonObject.isNull("data")) {
                        mLine.setVisibility(View.VISIBLE);
                        String data = jsonObject.getString("data");
                        List<LeaveMsg> refreshDatas = new Gson().fromJson(data, new TypeToken<List<LeaveMsg>>() {
                        }.getType());
                        mAdapter.setNewData(refreshDatas);
                        // Treats 10 as the page size. For example, a first page of 7 comments
                        // leaves load-more off, while 10 comments turns it on.
                        if (refreshDatas.size() >= 10) {
                            mAdapter.setEnableLoadMore(true);
                        }
                    } else {
                        mAdapter.setNewData(null);
                        mLine.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 底部加载事件
     */
    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 loaded comments means the first page was not full, so there is nothing
        // more to fetch.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            // The page number advances before the request is sent. A failed request rolls it
            // back.
            page_num++;
            // Captures the current refresh generation so the callbacks can tell whether a refresh
            // happened while the request was pending.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getMsgListUrl(id, page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("data")) {
                            String dataList = jsonObject.getString("data");
                            List<LeaveMsg> moreDatas = new Gson().fromJson(dataList, new TypeToken<List<LeaveMsg>>() {
                            }.getType());
                            mAdapter.addData(moreDatas);
                            // A short page ends paging. For example, with 20 comments loaded, page
                            // 3 is requested; if it returns 4 comments, they are added and loading
                            // ends.
                            if (moreDatas.size() < 10) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Rolls back the page so that the next retry asks for the same page again.
                        page_num--;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // A failure from an outdated generation is ignored so that it cannot lower the
                    // page_num of the new list.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }


    /**
     * Makes the header full screen width with a 9:5 aspect ratio; for example, a width of 1080
     * gives a height of 600. The alpha overlay gets the same params object, so both views share
     * the size.
     */
    private void initImageSize() {
        ViewGroup.LayoutParams layoutParams = mImageHead.getLayoutParams();
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = width * 5 / 9;
        layoutParams.width = width;
        layoutParams.height = height;
        mImageHead.setLayoutParams(layoutParams);
        mViewAlpha.setLayoutParams(layoutParams);
        ImageLoadUtil.getInstance().displayDetailImage(mTrain.getImg_url(), mImageHead);
    }

    /**
     * Single handler for the buy, share, comment, invite and audio button taps.
     */
    @OnClick({R.id.buy_only, R.id.iv_icon, R.id.tv_leave_msg, R.id.pause, R.id.play, R.id.invite, R.id.btn_buy_only})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_buy_only:
                gotoActivity(VipIntroduceNewActivity.class);//购买vip
                break;
            case R.id.buy_only:
                gotoActivity(VipIntroduceNewActivity.class);//购买vip
                break;
            case R.id.pause://暂停
                // Pausing does nothing until a player exists.
                if (player != null) {
                    play.setVisibility(View.VISIBLE);
                    pause.setVisibility(View.GONE);
                    player.pause();//暂停播放
                    isPause = true;
                }
                break;
            case R.id.play://播放
                // The buttons switch to the playing state before any check, even when there is no
                // network or no course.
                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
                if (isNetConnected()) {//判断网络是否可连接网络
                    if (mTrain != null) {//判断是否有课程信息
                        // Makes a new player when none exists or when the existing one has no
                        // MediaPlayer.
                        if (player == null || player.mediaPlayer == null) {//没有播放器
                            player = new PlayerNoSeek(mSeekBar, play, pause, tv_startTime);//创建播放器
                        }
                        // If the player is already playing, nothing happens. After a completed
                        // play it replays; after a pause it resumes; otherwise it starts loading
                        // the URL.
                        if (!player.isPlaying()) {//如果播放器没有播放
                            if (!player.isPlayComplete()) {//如果不是播放完 停止
                                if (isPause) {//如果是暂停状态
                                    player.play();//继续播放
                                } else {
                                    // The background thread keeps this player instance, so it
                                    // still works on it even if the field is replaced or set to
                                    // null later.
                                    final PlayerNoSeek threadPlayer = player;
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Audio is loaded from the video_url field of the
                                            // intent's Train.
                                            threadPlayer.playUrl(mTrain.getVideo_url());
                                        }
                                    }).start();
                                }
                            } else {
                                player.rePlay();
                            }
                        }
                    }
                }
                break;
            case R.id.tv_leave_msg://留言
                initLeaveMsg();
                break;
            case R.id.invite://留言邀请
                // Opens the comment order screen aimed at this course's teacher, with isCard false
                // and member_sound_id "0".
                Intent intent = new Intent(mContext, CommentOrderActivity.class);
                intent.putExtra("isCard", false);
                intent.putExtra("member_sound_id", "0");
                intent.putExtra("comment_user_id", mTrain.getTeacher_id());
                startActivity(intent);
                break;
            case R.id.iv_icon://分享
                // Sharing does nothing until the detail load has filled mShareApp.
                if (mShareApp != null) {
                    ShareUtils.getInstance().share(this, mShareApp.getShare_title(), mShareApp.getShare_cons(), mShareApp.getShare_img(), mShareApp.getShare_url(), new ShareUtils.ShareResult() {
                        @Override
                        public void success(SHARE_MEDIA platform) {
                            Toast.makeText(mContext, " 分享成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void fail(SHARE_MEDIA platform) {
                            Toast.makeText(mContext, " 分享失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void cancel(SHARE_MEDIA platform) {
                            Toast.makeText(mContext, " 分享取消", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Comment input inside the popup. It is null until the popup is built, hence the null check in
     * initLeaveMsg.
     */
    private EditText et_comment;

    /**
     * 初始化留言界面
     */
    private void initLeaveMsg() {
        // Builds the popup on first use, clears any earlier text, dims the window, then shows the
        // popup at the bottom.
        if (msgWindow == null) {
            initMsgWindow();
        }
        if (et_comment != null) {
            et_comment.setText("");
        }
        // Dims to 0.3; the dismiss listener set in initMsgWindow restores the alpha to 1.
        backgroundAlpha(0.3f);
        msgWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 初始化留言窗口操作
     */
    public void initMsgWindow() {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_leave_msg, null);
        initSendMsg(popupView);
        // The popup spans the full width and wraps its height; it closes on back or on an outside
        // touch.
        msgWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置背景
        msgWindow.setBackgroundDrawable(new BitmapDrawable());
        msgWindow.setFocusable(true);//点击返回能够返回
        msgWindow.setOutsideTouchable(true);//点击外部能够消失
        // 设置弹出窗体的动画效果
        msgWindow.setAnimationStyle(R.style.popwin_anim_style);
        msgWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置屏幕背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.3 dims it behind the popup and 1
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * 发送留言
     */
    private void initSendMsg(View popupView) {
        et_comment = (EditText) popupView.findViewById(R.id.et_comment);
        Button btn_send = (Button) popupView.findViewById(R.id.btn_send);
        // Blocks emoji input in the comment field.
        StringUtils.forbidEmoji(et_comment, this);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the trimmed text with the course id and user id. Empty text is still sent.
                HttpParams httpParams = new HttpParams();//将视频id,用户id,留言内容发送到服务器
                httpParams.put("id", id);
                httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
                httpParams.put("content", et_comment.getText().toString().trim());
                HttpUtils.okPost("http://api.example/appShuohua/kaiyan_training.php?action=add_comment", httpParams, new StringDialogCallback(ArtExamActivity.this, "留言发送中...") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            String info = jsonObject.optString("info");
                            // A status of 1 closes the popup, which restores the alpha, and
                            // reloads comments from page 1. The server's info message is toasted
                            // whatever the status.
                            if (status == 1) {
                                //发送成功
                                msgWindow.dismiss();
                                refreshMsgData();
                            }
                            ToastUtils.showShort(mContext, info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        // If the video player handles the back press itself, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all video on pause. Playing audio is paused and flagged so that play resumes it
        // instead of reloading.
        JCVideoPlayer.releaseAllVideos();
        if (player != null) {
            if (player.isPlaying()) {
                play.setVisibility(View.VISIBLE);
                pause.setVisibility(View.GONE);
                player.pause();//暂停播放
                isPause = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the audio and drops the player so that a later tap cannot reuse it.
        if (player != null) {
            player.stop();//关闭播放
            isPause = false;
            player = null;
        }
        // Clears the saved video progress kept under the intent's video URL.
        JCVideoPlayer.clearSavedProgress(this, mTrain.getVideo_url());//清除保存的进度
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the details only after a PayRefreshEvent, so buy-bar state and player limits
        // reflect a purchase.
        if (isRefresh) {
            initData();
        }
    }

    /**
     * eventbus接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(PayRefreshEvent event) {
        LogUtil.i("eventbus", "KeChengDetailActivity");
        isRefresh = true;
    }
}
