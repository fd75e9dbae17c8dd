/*
 * Shows one training course, whose id, category and title come from the "train" Intent extra, and
 * reloads its full details, the user's VIP flags, sign-up status, members and share data from the
 * server. initData fills mTrain, group_status and the VIP flags, and its callback sets up the
 * header, the price panels and the buttons; the click handlers later read those same fields, so
 * until the load succeeds they see their defaults. For category 1 courses it also builds a paged
 * comment list, a share icon and a popup for posting a comment; refreshGeneration keeps late
 * load-more replies off a list that has since been refreshed. A PayRefreshEvent, which
 * signUpCourse also posts, sets a flag so that onRestart reloads the whole screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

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
import com.garrorex.haoshengshuohua.javaBean.Course;
import com.garrorex.haoshengshuohua.javaBean.LeaveMsg;
import com.garrorex.haoshengshuohua.javaBean.ShareBean;
import com.garrorex.haoshengshuohua.javaBean.Train;
import com.garrorex.haoshengshuohua.javaBean.TrainMember;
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
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the load-more listener so the comment list adapter calls onLoadMoreRequested when the
 * user scrolls to its end.
 */
public class TrainDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_all_num)
    TextView mTvAllNum;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_master)
    TextView mTvMaster;
    @BindView(R.id.tv_intro)
    TextView mTvIntro;
    @BindView(R.id.btn_into)
    Button mBtnInto;
    @BindView(R.id.btn_apply)
    ImageButton mBtnApply;
    @BindView(R.id.image_head)
    ImageView mImageHead;
    @BindView(R.id.layout_image)
    RelativeLayout mLayoutImage;
    @BindView(R.id.layout_time)
    LinearLayout mLayoutTime;
    @BindView(R.id.layout_lmsg)
    LinearLayout mLayoutLmsg;
    @BindView(R.id.tv_leave_msg)
    TextView mTvLeaveMsg;
    @BindView(R.id.recyclerView_lmsg)
    RecyclerView mRecyclerViewLmsg;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_msg_num)
    TextView mTvMsgNum;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_priceName)
    TextView mTvPriceName;
    @BindView(R.id.layout_price1)
    LinearLayout mLayoutPrice1;
    @BindView(R.id.layout_price2)
    LinearLayout mLayoutPrice2;
    @BindView(R.id.line1)
    View mLine1;

    @BindView(R.id.tv_audit)
    TextView mTvAudit;
    @BindView(R.id.tv_interaction)
    TextView mTvInteraction;

    /**
     * Shown only for category 1 courses whose show_type is neither 0 nor 1; otherwise the still
     * image layout is used.
     */
    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard mVideoplayer;
    /**
     * Gets the same layout params as the header image in initImageSize, so this overlay is sized
     * to cover the image exactly.
     */
    @BindView(R.id.view_alpha)
    View mViewAlpha;

    /**
     * popupWindow is built by initPopWindow for choosing a paid option; msgWindow is created the
     * first time the comment popup is opened and then reused.
     */
    private PopupWindow popupWindow, msgWindow;
    /**
     * A separately inflated copy of the screen layout, used only as the anchor view passed to
     * showAtLocation for the comment popup.
     */
    private View parentView;
    /**
     * Set in initSendMsg once the comment popup exists; cleared each time the popup is opened.
     */
    private EditText et_comment;
    /**
     * Course id from the Intent; every request URL and the comment post use it.
     */
    private String id;
    /**
     * Taken from the Intent's Train, not from the loaded mTrain; initButton and the enter button
     * branch on this value, while initData's layout choices use mTrain.getCategory().
     */
    private int category;

    //1、已报名，0,未报名，若是自己的私有课，则不区分
    private int group_status = 0;
    /**
     * Set by PayRefreshEvent and not cleared after reloading, so every later onRestart reloads the
     * details again.
     */
    private boolean isRefresh = false;

    /**
     * Created only in initLeaveMsgList, which runs only for category 1 courses; refreshMsgData and
     * onLoadMoreRequested both need it to exist.
     */
    private LeaveMsgAdapter mAdapter;
    //留言列表页码
    private int page_num = 1;
    /**
     * Bumped on every refresh; a load-more request remembers the value it started with and drops
     * its reply if the value has since changed, so an old page is not appended to a fresh list and
     * page_num is not rolled back after a reset.
     */
    private int refreshGeneration;
    /**
     * Read from the Intent and passed unchanged to the activity opened by the enter button.
     */
    private int type = 0;

    //是否为vip
    private int is_vip1;
    private int is_vip2;
    private int is_vip3;
    private int is_permission;  //1、有权限  0、无权限

    //分享信息
    private ShareBean mShareApp;
    /**
     * Copy of the course as loaded by initData; it stays null until the first detail response is
     * parsed.
     */
    private Train mTrain;
    /**
     * Looked up by hand in initView; only initButton changes its visibility, and only for category
     * 3.
     */
    View mLayoutBottom;
    /**
     * Assigned in setStatusBar; the detail callback sets its background or transparency, so
     * setStatusBar must have run before a detail reply arrives.
     */
    View toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_detail);
        // Binding must happen before any bound view is used, including the scroll listener on the
        // next line.
        ButterKnife.bind(this);
        // Attached once here; it stays on the RecyclerView when initLeaveMsgList later replaces
        // its layout manager and adapter.
        mRecyclerViewLmsg.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        initView();
        parentView = LayoutInflater.from(mContext).inflate(R.layout.activity_apply_detail, null);
        // Registered before any request is sent, so a PayRefreshEvent that signUpCourse posts also
        // reaches this screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // The caller must put a Train under "train"; only its id, category and title are used
        // here, and the rest is reloaded from the server.
        Train train = (Train) getIntent().getSerializableExtra("train");
        type = getIntent().getIntExtra("type", 0);
        id = train.getId();
        category = train.getCategory();
        mTvTitle.setText(train.getTitle());
        initData();
    }

    private void initView() {
        mLayoutBottom = findViewById(R.id.layout_bottom);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads only if a PayRefreshEvent arrived since the screen was created, for example
        // after a sign-up or a payment elsewhere.
        if (isRefresh) {
            initData();
        }
    }

    /**
     * Runs on the main thread and only sets the flag; the reload itself waits until the user
     * returns to this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(PayRefreshEvent event) {
        LogUtil.i("eventbus", "TrainDetailActivity");
        isRefresh = true;
    }

    private void initData() {
        // The URL is built from the stored user id and the course id; the reply holds vipInfo,
        // dataInfo, group_status, memberList and, for category 1, shareList.
        HttpUtils.okGet(AppUrl.getMyTrainDetailUrl(PreferenceManager.getInstance().getUserId(), id), new StringDialogCallback(this, "数据加载中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // The VIP and permission flags read as 0 when their keys are missing from
                    // vipInfo.
                    JSONObject object = jsonObject.optJSONObject("vipInfo");
                    is_vip1 = object.optInt("is_vip1");
                    is_vip2 = object.optInt("is_vip2");
                    is_vip3 = object.optInt("is_vip3");
                    is_permission = object.optInt("is_permission");

                    // dataInfo is taken as a raw JSON string and turned into a Train by Gson on
                    // the next lines.
                    String dataInfo = jsonObject.optString("dataInfo");
                    group_status = jsonObject.optInt("group_status");

                    Gson gson = new Gson();
                    mTrain = gson.fromJson(dataInfo, Train.class);
                    //给group_status赋值
                    mTrain.setGroup_status(group_status);
                    // Has to run after mTrain and group_status are set, because it reads both.
                    initButton();
                    mTvTime.setText(DateUtil.getStrTime("yyyy-MM-dd HH:mm:ss", String.valueOf(mTrain.getStart_time())));
                    mTvAllNum.setText(mTrain.getView_num() + "人");
                    // Category 1 courses have no start time, so the time row and its divider are
                    // hidden.
                    if (mTrain.getCategory() == 1) {
                        mLayoutTime.setVisibility(View.GONE);
                        mLine1.setVisibility(View.GONE);
                    } else {
                        mLayoutTime.setVisibility(View.VISIBLE);
                        mLine1.setVisibility(View.VISIBLE);
                    }
                    // Free courses show no price. Paid category 3 courses show two cash prices,
                    // price01 for audit and price02 for interaction; other paid courses show a
                    // bean count instead.
                    if (mTrain.getIf_free() == 1) {
                        mLayoutPrice1.setVisibility(View.GONE);
                        mLayoutPrice2.setVisibility(View.GONE);
                    } else {
                        if (mTrain.getCategory() == 3) {
                            mLayoutPrice1.setVisibility(View.VISIBLE);
                            mLayoutPrice2.setVisibility(View.GONE);
                            mTvAudit.setText("¥" + mTrain.getPrice01());
                            mTvInteraction.setText("¥" + mTrain.getPrice02());
                        } else {
                            mLayoutPrice1.setVisibility(View.GONE);
                            mLayoutPrice2.setVisibility(View.VISIBLE);
                            // The count is the integer value of price01 times ten, so a price01 of
                            // "5" displays as 50个.
                            mTvPrice.setText(StringUtils.stringToInt(mTrain.getPrice01()) * 10 + "个");
                            mTvPriceName.setText("金豆：");
                        }
                    }
                    mTvMaster.setText(mTrain.getToastmaster());
                    mTvIntro.setText(mTrain.getIntro());

                    // The member grid is rebuilt from memberList on every load, replacing the
                    // previous adapter.
                    String memberList = jsonObject.optString("memberList");
                    List<TrainMember> refreshDatas = gson.fromJson(memberList, new TypeToken<List<TrainMember>>() {
                    }.getType());
                    initMemberList(refreshDatas);

                    // Only category 1 gets share data, the comment section and a header that may
                    // be a video.
                    if (mTrain.getCategory() == 1) {
                        String shareList = jsonObject.optString("shareList");
                        mShareApp = gson.fromJson(shareList, ShareBean.class);
                        mLayoutLmsg.setVisibility(View.VISIBLE);
                        mIvIcon.setVisibility(View.VISIBLE);
                        initLeaveMsgList();
                        int show_type = mTrain.getShow_type();
                        // show_type 0 or 1 gives a still image under a toolbar of alpha 112 (about
                        // 44% black). Any other value shows the video player with the image as its
                        // thumbnail and makes the toolbar transparent over it.
                        if (show_type == 1 || show_type == 0) {
                            toolbar.setBackgroundColor(Color.argb(112, 0, 0, 0));
                            mLayoutImage.setVisibility(View.VISIBLE);
                            mVideoplayer.setVisibility(View.GONE);
                            initImageSize();
                            ImageLoadUtil.getInstance().displayDetailImage(mTrain.getImg_url(), mImageHead);
                        } else {
                            mLayoutImage.setVisibility(View.GONE);
                            mVideoplayer.setVisibility(View.VISIBLE);
                            mVideoplayer.setUp(mTrain.getShow_url(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                            ImageLoadUtil.displayDetailImage(mTrain.getImg_url(), mVideoplayer.thumbImageView);
                            StatusBarUtil.setTransparentForImageView(TrainDetailActivity.this, toolbar);
                        }
                    } else {
                        mIvIcon.setVisibility(View.GONE);
                        mLayoutLmsg.setVisibility(View.GONE);
                        toolbar.setBackgroundColor(Color.argb(112, 0, 0, 0));
                        mLayoutImage.setVisibility(View.VISIBLE);
                        mVideoplayer.setVisibility(View.GONE);
                        initImageSize();
                        ImageLoadUtil.getInstance().displayDetailImage(mTrain.getImg_url(), mImageHead);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initMemberList(List<TrainMember> memberList) {
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Four members per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        // Nested scrolling is off and auto-measure is on, so the grid takes the height of all its
        // rows instead of scrolling on its own.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);

        // A new adapter is made on every load, so a reload after onRestart replaces the list
        // rather than adding to it.
        TrainMemberAdapter adapter = new TrainMemberAdapter(memberList);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With first-only off, the alpha fade plays each time an item appears, not just the first
        // time.
        adapter.isFirstOnly(false);
        mRecyclerView.setAdapter(adapter);
    }

    //初始化留言列表
    private void initLeaveMsgList() {
        mRecyclerViewLmsg.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        mRecyclerViewLmsg.setHasFixedSize(true);
        mRecyclerViewLmsg.setNestedScrollingEnabled(false);
        mRecyclerViewLmsg.setLayoutManager(layoutManager);

        // Starts with no data; refreshMsgData fills it. Since initData calls this on every load, a
        // reload also resets the comments to page 1.
        mAdapter = new LeaveMsgAdapter(null);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(false);
        // Registers this activity as the load-more listener for this RecyclerView.
        mAdapter.setOnLoadMoreListener(this, mRecyclerViewLmsg);

        mRecyclerViewLmsg.setAdapter(mAdapter);
        refreshMsgData();
    }

    //留言列表刷新
    private void refreshMsgData() {
        // Load-more stays off while page 1 is fetched, so no page 2 request can run at the same
        // time as the reset; it is turned back on only if the first page is full.
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        // Any load-more reply still in flight now carries an older generation and will be ignored.
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getMsgListUrl(id, page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int total_num = jsonObject.optInt("total_num");
                    // The heading shows the server's total count, which may be larger than the
                    // number of comments loaded.
                    mTvMsgNum.setText("留言(" + total_num + ")");
                    // A missing or null data field empties the list and hides the divider.
                    if (!jsonObject.isNull("data")) {
                        mLine.setVisibility(View.VISIBLE);
                        String data = jsonObject.getString("data");
                        Gson gson = new Gson();
                        List<LeaveMsg> refreshDatas = gson.fromJson(data, new TypeToken<List<LeaveMsg>>() {
                        }.getType());

                        mAdapter.setNewData(refreshDatas);
                        // Pages hold 10 items: a first page of 10 turns load-more on, while one of
                        // 7 leaves it off because there is nothing more to fetch.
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

    @Override
    public void onLoadMoreRequested() {
        // A list of under 10 items can have no further page, so it ends without sending a request.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            // The page is advanced before the request and moved back on failure, so a retry asks
            // for the same page: page 2 becomes 3 for the request, then falls back to 2 if it
            // fails.
            page_num++;
            // Remembers which refresh this request belongs to; the checks below compare it with
            // the current value.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getMsgListUrl(id, page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // A refresh has happened since this request started, so its page would not fit
                    // the new list.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("data")) {
                            String dataList = jsonObject.getString("data");
                            Gson gson = new Gson();
                            List<LeaveMsg> moreDatas = gson.fromJson(dataList, new TypeToken<List<LeaveMsg>>() {
                            }.getType());

                            mAdapter.addData(moreDatas);

                            // A short page, for example 4 items, means it was the last one, so
                            // loading more ends here.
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
                        // A bad body is treated like a network error: the page goes back and the
                        // adapter shows a failed state the user can retry.
                        page_num--;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // The same check on error, so the rollback does not touch the page_num of a
                    // newer refresh.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }

    //动态改变图片的宽高
    private void initImageSize() {
        ViewGroup.LayoutParams layoutParams = mImageHead.getLayoutParams();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels with a 9:5 aspect ratio, using integer division: 1080 wide gives
        // 600 high, and 720 gives 400.
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = width * 5 / 9;
        layoutParams.width = width;
        layoutParams.height = height;
        mImageHead.setLayoutParams(layoutParams);
        // The overlay receives the same params object as the image, so both have the same size.
        mViewAlpha.setLayoutParams(layoutParams);
    }

    @Override
    protected void setStatusBar() {
        // This base class hook also stores the toolbar that initData's callback later recolors.
        toolbar = findViewById(R.id.toolbar);
        StatusBarUtil.setTranslucentForImageView(TrainDetailActivity.this, toolbar);
    }

    private void initButton() {
        // The apply button's container shows only for a user who is not the teacher (by comparing
        // teacher_id with the stored user id) and has not signed up; everyone else sees the enter
        // button.
        if (!TextUtils.equals(mTrain.getTeacher_id(), PreferenceManager.getInstance().getUserId())
                && group_status == 0) {
            ((View) mBtnApply.getParent()).setVisibility(View.VISIBLE);
            mBtnInto.setVisibility(View.GONE);
        } else {
            ((View) mBtnApply.getParent()).setVisibility(View.GONE);
            mBtnInto.setVisibility(View.VISIBLE);
        }

        // The bottom bar changes only for category 3, judged by the Intent's category. Before the
        // course is over it shows only to the teacher or a signed-up user; after it is over it
        // shows to everyone. Other categories keep the layout's own visibility.
        if (category == 3) {
            if (mTrain.getIf_over() == 0) {
                if (TextUtils.equals(mTrain.getTeacher_id(), PreferenceManager.getInstance().getUserId())
                        || group_status != 0) {
                    mLayoutBottom.setVisibility(View.VISIBLE);
                } else {
                    mLayoutBottom.setVisibility(View.GONE);
                }
            } else {
                mLayoutBottom.setVisibility(View.VISIBLE);
            }
        }

    }

    @OnClick({R.id.btn_apply, R.id.btn_into, R.id.tv_leave_msg, R.id.iv_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_apply:
                // Permission 1 signs up directly. Otherwise the course's VIP level, 1 to 3, is
                // checked against the matching is_vip flag: a match signs up, and no match opens
                // the VIP intro. Any other VIP level with no permission does nothing.
                if (is_permission == 1) {
                    signUpCourse();
                } else {
                    if (mTrain.getVip() == 1) {
                        if (is_vip1 == 1) {
                            signUpCourse();
                        } else {
                            gotoActivity(VipIntroduceNewActivity.class);
                        }
                    } else if (mTrain.getVip() == 2) {
                        if (is_vip2 == 1) {
                            signUpCourse();
                        } else {
                            gotoActivity(VipIntroduceNewActivity.class);
                        }
                    } else if (mTrain.getVip() == 3) {
                        if (is_vip3 == 1) {
                            signUpCourse();
                        } else {
                            gotoActivity(VipIntroduceNewActivity.class);
                        }
                    }
                }

                break;
            case R.id.btn_into:
                // The target screen is chosen by the Intent's category (3 for live, 1 and 2 for
                // their own screens) and gets the loaded mTrain together with the pass-through
                // type.
                Intent intent = null;
                if (category == 3) {
                    intent = new Intent(mContext, TrainLiveActivity.class);
                } else if (category == 1) {
                    intent = new Intent(mContext, TrainCategory1Activity.class);
                } else if (category == 2) {
                    intent = new Intent(mContext, TrainCategory2Activity.class);
                }
                intent.putExtra("type", type);
                intent.putExtra("train", mTrain);
                startActivity(intent);
                break;
            case R.id.iv_icon:
                // mShareApp is set only for category 1 courses; the share result is reported to
                // the user in a toast.
                if (mShareApp != null) {
                    if (mShareApp != null) {
                        ShareUtils.getInstance().share(this, mShareApp.getShare_title(), mShareApp.getShare_cons(), mShareApp.getShare_img(), mShareApp.getShare_url(),
                                new ShareUtils.ShareResult() {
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
                }
                break;
            case R.id.tv_leave_msg:
                initLeaveMsg();
                break;
        }
    }

    private void initLeaveMsg() {
        // The popup is built once and reused; its text field is cleared before each showing.
        if (msgWindow == null) {
            initMsgWindow();
        }
        if (et_comment != null) {
            et_comment.setText("");
        }
        // Dims the whole window to 30% while the popup is open; the dismiss listener sets it back
        // to 1.
        backgroundAlpha(0.3f);
        msgWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    public void initMsgWindow() {
        View msgView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_leave_msg, null);
        initSendMsg(msgView);
        msgWindow = new PopupWindow(msgView, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a tap outside close the
        // popup, which runs the dismiss listener. Focusable lets the text field take keyboard
        // input.
        msgWindow.setBackgroundDrawable(new BitmapDrawable());
        msgWindow.setFocusable(true);
        msgWindow.setOutsideTouchable(true);
        msgWindow.setAnimationStyle(R.style.popwin_anim_style);
        msgWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }


    private void initSendMsg(View popView) {
        et_comment = popView.findViewById(R.id.et_comment);
        Button btn_send = popView.findViewById(R.id.btn_send);
        StringUtils.forbidEmoji(et_comment, this);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is posted with the course id and user id; the server decides
                // whether to accept it, and its info message is shown in a toast either way.
                HttpParams httpParams = new HttpParams();
                httpParams.put("id", id);
                httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
                httpParams.put("content", et_comment.getText().toString().trim());
                HttpUtils.okPost("http://app.example/appShuohua/kaiyan_training.php?action=add_comment", httpParams, new StringDialogCallback(TrainDetailActivity.this, "留言发送中...") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            String info = jsonObject.optString("info");
                            // When the post succeeds, the popup closes and the comments reload
                            // from page 1, so the new comment and the updated count appear.
                            if (status == 1) {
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

    private void signUpCourse() {
        HttpUtils.okGet(AppUrl.getJoinFree(id, PreferenceManager.getInstance().getUserId()), new StringDialogCallback(this, "参与报名中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    // When sign-up succeeds, the state and buttons change here without a reload.
                    // The posted PayRefreshEvent also reaches this activity, so the details reload
                    // the next time it restarts.
                    if (status == 1) {
                        group_status = 1;
                        ((View) mBtnApply.getParent()).setVisibility(View.GONE);
                        mBtnInto.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new PayRefreshEvent());
                    }
                    ToastUtils.showShort(mContext, info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void initPopWindow() {
        // Built the same way as the comment popup, but the price data is loaded while it is being
        // built, in initPopClick, not when it is shown.
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_course, null);
        initPopClick(popupView);
        popupWindow = new PopupWindow(popupView, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    private void initPopClick(View popupView) {
        final SwitchView switchView_interaction = popupView.findViewById(R.id.switchView_interaction);
        final SwitchView switchView_audit = popupView.findViewById(R.id.switchView_audit);
        // The two switches act as a pair: turning one on turns the other off, and turning one off
        // turns the other on, so after a toggle exactly one is open.
        switchView_interaction.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                view.toggleSwitch(true);
                switchView_audit.toggleSwitch(false);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
                switchView_audit.toggleSwitch(true);
            }
        });
        switchView_audit.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                view.toggleSwitch(true);
                switchView_interaction.toggleSwitch(false);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
                switchView_interaction.toggleSwitch(true);
            }
        });
        final TextView tv_name1 = popupView.findViewById(R.id.tv1);
        final TextView tv_name2 = popupView.findViewById(R.id.tv2);
        final TextView tv_intro1 = popupView.findViewById(R.id.tv_intro1);
        final TextView tv_intro2 = popupView.findViewById(R.id.tv_intro2);
        final TextView tv_price1 = popupView.findViewById(R.id.tv_price1);
        final TextView tv_price2 = popupView.findViewById(R.id.tv_price2);

        final Button btn_pay = popupView.findViewById(R.id.btn_pay);
        // The reply's priceList must hold at least two entries: index 0 fills the interaction row
        // and index 1 the audit row.
        HttpUtils.okGet(AppUrl.getMyTrainPaylUrl(PreferenceManager.getInstance().getUserId(), id), new StringDialogCallback(this, "加载数据中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String priceList = jsonObject.optString("priceList");
                    Gson gson = new Gson();
                    final List<Course> courseList = gson.fromJson(priceList, new TypeToken<List<Course>>() {
                    }.getType());
                    tv_name1.setText(courseList.get(0).getName());
                    tv_intro1.setText(courseList.get(0).getInfo());
                    tv_price1.setText("¥" + courseList.get(0).getPrice());

                    tv_name2.setText(courseList.get(1).getName());
                    tv_intro2.setText(courseList.get(1).getInfo());
                    tv_price2.setText("¥" + courseList.get(1).getPrice());

                    // The pay button gets its listener only after the prices arrive, so it does
                    // nothing before then.
                    btn_pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(TrainDetailActivity.this, TrainPayActivity.class);
                            Course objCourse = null;
                            // Interaction picks entry 0 and audit picks entry 1; if neither is
                            // open, the course extra is null.
                            if (switchView_interaction.isOpened()) {
                                objCourse = courseList.get(0);
                            } else if (switchView_audit.isOpened()) {
                                objCourse = courseList.get(1);
                            }
                            intent.putExtra("course", objCourse);
                            intent.putExtra("train", mTrain);
                            startActivity(intent);
                            // The purchase popup closes once the pay screen is started.
                            popupWindow.dismiss();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, which dims everything behind a popup:
        // 0.3 while open, 1 after it is dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events are delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressedSupport() {
        // The player gets the first chance at a back press; when it reports handling the press,
        // the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases any playing video when the screen is no longer in front.
        JCVideoPlayer.releaseAllVideos();
    }
}
