/*
 * Shows the detail page for one course whose Train arrives in the launching Intent, filling it
 * from a server request that returns course data, VIP flags, a member list and, for category 1,
 * share data. Category 1 also gets a share icon and a paged comment list, with a popup that posts
 * a comment and then reloads the first page. A PayRefreshEvent received over EventBus sets a flag,
 * so the detail is fetched again when the activity is restarted. The category taken from the
 * Intent, not from the server, picks the screen the enter button opens and controls the bottom
 * layout for category 3. The comment refresh and the load-more callbacks share page_num and
 * refreshGeneration to keep pages in order.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse.mingrenshouke.kecheng;

import android.app.AlertDialog;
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
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.TrainCategory1Activity;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.TrainCategory2Activity;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.TrainLiveActivity;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.TrainPayActivity;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.haoshengshuohua.ui.adapter.LeaveMsgAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.TrainMemberAdapter;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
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

@SuppressWarnings("all")
public class KeChengDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard mVideoplayer;
    @BindView(R.id.view_alpha)
    View mViewAlpha;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.layout_image)
    RelativeLayout mLayoutImage;
    @BindView(R.id.image_head)
    ImageView mImageHead;
    @BindView(R.id.tv_all_num)
    TextView mTvAllNum;
    @BindView(R.id.layout_price1)
    LinearLayout mLayoutPrice1;
    @BindView(R.id.layout_price2)
    LinearLayout mLayoutPrice2;
    @BindView(R.id.tv_master)
    TextView mTvMaster;
    @BindView(R.id.tv_intro)
    TextView mTvIntro;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.btn_apply)
    ImageButton mBtnApply;
    @BindView(R.id.btn_into)
    Button mBtnInto;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_msg_num)
    TextView mTvMsgNum;
    @BindView(R.id.layout_lmsg)
    LinearLayout mLayoutLmsg;
    @BindView(R.id.tv_audit)
    TextView mTvAudit;
    @BindView(R.id.tv_interaction)
    TextView mTvInteraction;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.layout_time)
    LinearLayout mLayoutTime;
    @BindView(R.id.tv_leave_msg)
    TextView mTvLeaveMsg;
    @BindView(R.id.recyclerView_lmsg)
    RecyclerView mRecyclerViewLmsg;
    @BindView(R.id.line1)
    View mLine1;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    /**
     * Looked up with findViewById in initView rather than bound; initButton only changes its
     * visibility when category is 3.
     */
    View mLayoutBottom;

    private Train mTrain;
    /**
     * Assigned in setStatusBar; the detail callback tints it and passes it to StatusBarUtil
     * without a null check, so it has to be set before that response arrives.
     */
    View toolbar;
    /**
     * Copied from the detail response's group_status; a nonzero value shows the bottom layout for
     * category 3, and signUpCourse sets it to 1.
     */
    private int group_status = 0;
    /**
     * Set by onRefreshEvent and never cleared in this class, so once a pay event arrives, every
     * later restart reloads the detail.
     */
    private boolean isRefresh = false;
    private PopupWindow popupWindow;
    /**
     * Course id taken from the Intent's Train; it keys the detail, comment list, comment post and
     * price requests.
     */
    private String id;
    private ShareBean mShareApp;
    private PopupWindow msgWindow;
    private EditText et_comment;
    /**
     * One-based page of the comment list. A refresh resets it to 1; load-more raises it before the
     * request and lowers it again on failure, so the next attempt asks for the same page.
     */
    private int page_num = 1;
    /**
     * Raised on every comment refresh. Load-more callbacks capture it and drop their result if it
     * has changed, so a page fetched before a refresh is never appended after the new first page.
     */
    private int refreshGeneration;
    /**
     * These three flags are copied from vipInfo in the detail response and default to 0 when a key
     * is missing.
     */
    private int is_vip1;
    private int is_vip2;
    private int is_vip3;
    private LeaveMsgAdapter mAdapter;
    private View parentView;
    /**
     * A value of 1 from vipInfo shows the enter button in place of the apply button, the same as a
     * local VIP flag of 1.
     */
    private int is_permission;
    /**
     * Overwritten in onCreate from the Intent, which defaults to 1, then forwarded unchanged to
     * the screen the enter button opens.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ke_cheng_detail);
        ButterKnife.bind(this);
        // Adds ImageAutoLoadScrollListener to the comment list's scrolling.
        mRecyclerViewLmsg.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        initView();
        // A second inflated copy of the same layout, used only as the anchor view passed to
        // showAtLocation when the comment popup opens.
        parentView = LayoutInflater.from(mContext).inflate(R.layout.activity_ke_cheng_detail, null);
        // Registered here and unregistered in onDestroy, so events posted while the activity is
        // stopped still arrive, which is what lets onRestart reload.
        EventBus.getDefault().register(this);
        // The Intent must carry a Serializable Train under "train"; its id and category drive
        // every request, and its title is shown before the network result.
        Train train = (Train) getIntent().getSerializableExtra("train");
        // Defaults to 1 when the caller sets no "type" extra.
        type = getIntent().getIntExtra("type", 1);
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
        // Reloads only after a PayRefreshEvent, so an ordinary return to this screen does not
        // fetch again.
        if (isRefresh) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(PayRefreshEvent event) {
        isRefresh = true;
    }

    /**
     * Comes from the Intent's Train, not the server copy, and is read by initButton and by the
     * enter button's click handling.
     */
    private int category;

    private void initData() {
        // GET keyed by the stored user id and the course id; StringDialogCallback is built with a
        // loading message, and all parsing happens in onSuccess.
        HttpUtils.okGet(AppUrl.getMrskDetailUrl(PreferenceManager.getInstance().getUserId(), id),
                new StringDialogCallback(this, "数据加载中。。。") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object1 = new JSONObject(response.body());
                            JSONObject object = object1.optJSONObject("vipInfo");
                            // optInt gives 0 for any flag missing from vipInfo, so an absent
                            // permission counts as no permission.
                            is_vip1 = object.optInt("is_vip1");
                            is_vip2 = object.optInt("is_vip2");
                            is_vip3 = object.optInt("is_vip3");
                            is_permission = object.optInt("is_permission");
                            String dataInfo = object1.optString("dataInfo");
                            group_status = object1.optInt("group_status");
                            Gson gson = new Gson();
                            // dataInfo is read as a string and parsed again by Gson into the Train
                            // model that later screens receive.
                            mTrain = gson.fromJson(dataInfo, Train.class);
                            // Copies the top-level group_status into the model so the Train passed
                            // to the next screen carries it.
                            mTrain.setGroup_status(group_status);
                            // Has to run after is_permission and mTrain are set, since initButton
                            // reads both.
                            initButton();
                            // start_time is handed to DateUtil as a string and shown in yyyy-MM-dd
                            // HH:mm:ss form.
                            mTvTime.setText(DateUtil.getStrTime("yyyy-MM-dd HH:mm:ss", String.valueOf(mTrain.getStart_time())));
                            mTvAllNum.setText(mTrain.getView_num() + "人");
                            // Category 1 hides the start-time row and the divider below it; other
                            // categories show both.
                            if (mTrain.getCategory() == 1) {
                                mLayoutTime.setVisibility(View.GONE);
                                mLine1.setVisibility(View.GONE);
                            } else {
                                mLayoutTime.setVisibility(View.VISIBLE);
                                mLine1.setVisibility(View.VISIBLE);
                            }
                            // A free course (if_free 1) hides both price rows. Otherwise category
                            // 3 shows the two-price row, with price01 under audit and price02
                            // under interaction, and the other categories show the single row with
                            // fixed text.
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
                                    int timePrice = StringUtils.stringToInt(mTrain.getPrice01()) * 10;
                                    mTvPrice.setText("价格：vip免费");
                                }
                            }
                            mTvMaster.setText(mTrain.getToastmaster());
                            mTvIntro.setText(mTrain.getIntro());
                            String memberList = object1.optString("memberList");
                            // memberList is a JSON array parsed into TrainMember objects and shown
                            // in the four-column grid.
                            List<TrainMember> refreshDatas = new Gson().fromJson(memberList, new TypeToken<List<TrainMember>>() {
                            }.getType());
                            initMemberList(refreshDatas);
                            // Only category 1 reads share data, shows the share icon and comment
                            // area, and loads comments; the else branch hides them and always uses
                            // the image header.
                            if (mTrain.getCategory() == 1) {
                                String shareList = object1.optString("shareList");
                                mShareApp = gson.fromJson(shareList, ShareBean.class);
                                mLayoutLmsg.setVisibility(View.VISIBLE);
                                mIvIcon.setVisibility(View.VISIBLE);
                                initLeaveMsgList();
                                int show_type = mTrain.getShow_type();
                                // show_type 0 or 1 shows the sized image header; any other value
                                // shows the video player with show_url and uses img_url as its
                                // thumbnail.
                                if (show_type == 1 || show_type == 0) {
                                    // Alpha 112 of 255 gives a black tint about 44% opaque behind
                                    // the toolbar over the image.
                                    toolbar.setBackgroundColor(Color.argb(112, 0, 0, 0));
                                    mLayoutImage.setVisibility(View.VISIBLE);
                                    mVideoplayer.setVisibility(View.GONE);
                                    initImageSize();
                                    ImageLoadUtil.getInstance();
                                    ImageLoadUtil.displayDetailImage(mTrain.getImg_url(), mImageHead);
                                } else {
                                    mLayoutImage.setVisibility(View.GONE);
                                    mVideoplayer.setVisibility(View.VISIBLE);
                                    mVideoplayer.setUp(mTrain.getShow_url(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                                    ImageLoadUtil.displayDetailImage(mTrain.getImg_url(), mVideoplayer.thumbImageView);
                                    StatusBarUtil.setTransparentForImageView(KeChengDetailActivity.this, toolbar);
                                }
                            } else {
                                mIvIcon.setVisibility(View.GONE);
                                mLayoutLmsg.setVisibility(View.GONE);
                                toolbar.setBackgroundColor(Color.argb(112, 0, 0, 0));
                                mLayoutImage.setVisibility(View.VISIBLE);
                                mVideoplayer.setVisibility(View.GONE);
                                initImageSize();
                                ImageLoadUtil.getInstance();
                                ImageLoadUtil.displayDetailImage(mTrain.getImg_url(), mImageHead);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * A new adapter is made on each call, so a reload replaces the member grid rather than adding
     * to it.
     */
    private void initMemberList(List<TrainMember> memberList) {
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Four members per row; seven members, for example, fill one full row and three cells of a
        // second.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so this list does not take scroll gestures on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        TrainMemberAdapter adapter = new TrainMemberAdapter(memberList);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Runs on every category 1 detail load, building a fresh adapter each time; it starts empty
     * and refreshMsgData fills the first page.
     */
    private void initLeaveMsgList() {
        mRecyclerViewLmsg.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerViewLmsg.setHasFixedSize(true);
        mRecyclerViewLmsg.setNestedScrollingEnabled(false);
        mRecyclerViewLmsg.setLayoutManager(layoutManager);
        mAdapter = new LeaveMsgAdapter(null);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(false);
        // Registers this activity as the listener for this RecyclerView, so onLoadMoreRequested
        // runs when the list reaches its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerViewLmsg);//加载更多
        mRecyclerViewLmsg.setAdapter(mAdapter);
        refreshMsgData();
    }

    private void refreshMsgData() {
        // Load-more stays off during the refresh so scrolling cannot request page 2 before page 1
        // has arrived.
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        // Invalidates any load-more request still in flight; see the generation check in
        // onLoadMoreRequested.
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getMsgListUrl(id, page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int total_num = jsonObject.optInt("total_num");
                    // The count comes from total_num, so it shows even when data is null, as 0
                    // when the key is missing.
                    mTvMsgNum.setText("留言(" + total_num + ")");
                    if (!jsonObject.isNull("data")) {
                        mLine.setVisibility(View.VISIBLE);
                        String data = jsonObject.getString("data");
                        List<LeaveMsg> refreshDatas = new Gson().fromJson(data, new TypeToken<List<LeaveMsg>>() {
                        }.getType());
                        mAdapter.setNewData(refreshDatas);
                        // Pages hold 10 items, so a short first page means there is nothing more;
                        // 7 results leave load-more off, while 10 turn it on.
                        if (refreshDatas.size() >= 10) {
                            mAdapter.setEnableLoadMore(true);
                        }
                    } else {
                        // No data clears the list and hides the divider above it.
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
        // Fewer than 10 loaded items means the first page was already the last, so the footer ends
        // without a request.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            // Raised before the request; after a full first page, page_num goes from 1 to 2.
            page_num += 1;
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getMsgListUrl(id, page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Drops the result if a refresh ran after this request started, so page_num
                    // and the list are left to the new first page.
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
                            // A short page ends paging; a first page of 10 plus 4 more ends with
                            // 14 items shown.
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
                        // Rolls back the page number so a retry fetches the same page, and marks
                        // the footer as failed.
                        page_num -= 1;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // A network error does the same rollback, but only when no refresh has
                    // happened since the request began.
                    super.onError(response);
                    if (generation != refreshGeneration) {
                        return;
                    }
                    page_num -= 1;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }

    /**
     * Sizes the header to full screen width with a 5:9 height; a 1080-pixel-wide screen gives a
     * height of 1080 * 5 / 9 = 600.
     */
    private void initImageSize() {
        ViewGroup.LayoutParams layoutParams = mImageHead.getLayoutParams();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int height = screenWidth * 5 / 9;
        layoutParams.width = screenWidth;
        layoutParams.height = height;
        mImageHead.setLayoutParams(layoutParams);
        // The same params object goes to the overlay view so it covers the image exactly.
        mViewAlpha.setLayoutParams(layoutParams);
    }

    /**
     * Overrides the BaseActivity hook; it is the only place toolbar is assigned, and it makes the
     * status bar translucent over the toolbar.
     */
    @Override
    protected void setStatusBar() {
        toolbar = findViewById(R.id.toolbar);
        StatusBarUtil.setTranslucentForImageView(this, toolbar);
    }

    /**
     * Course permission from the server or a local VIP flag of 1 hides the apply button's parent
     * container and shows the enter button; otherwise the reverse.
     */
    private void initButton() {
        if (is_permission == 1 || PreferenceManager.getInstance().getIsVip() == 1) {
            ((View) mBtnApply.getParent()).setVisibility(View.GONE);
            mBtnInto.setVisibility(View.VISIBLE);
        } else {
            ((View) mBtnApply.getParent()).setVisibility(View.VISIBLE);
            mBtnInto.setVisibility(View.GONE);
        }
        if (category == 3) {
            // For category 3 the bottom layout shows when the course is over, when the current
            // user is its teacher, or when group_status is nonzero; TextUtils.equals treats two
            // nulls as equal and one null as different.
            if (mTrain.getIf_over() != 0 || TextUtils.equals(mTrain.getTeacher_id(), PreferenceManager.getInstance().getUserId()) || group_status != 0) {
                mLayoutBottom.setVisibility(View.VISIBLE);
            } else {
                mLayoutBottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tells the user the course is already in the VIP area, with msg naming the section to go to;
     * the dialog has only a cancel button.
     */
    public void showIsHintDialog(String msg) {
        new AlertDialog.Builder(mContext, AlertDialog.THEME_TRADITIONAL)
                .setTitle("提示")//设置对话框标题
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("本课程在VIP专区已包含，无需另付费，请移至VIP专区-" + msg + "学习")//设置显示的内容
                .setNegativeButton("取消", null)
                .show();
    }

    @OnClick({R.id.btn_apply, R.id.btn_into, R.id.iv_icon, R.id.tv_leave_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_apply:
                gotoActivity(VipIntroduceNewActivity.class);
                break;
            // Picks the screen by category (3 live, 1 and 2 their own screens) and passes type and
            // the server's Train, which carries group_status.
            case R.id.btn_into:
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
                // mShareApp is only filled for category 1 courses, so the share icon does nothing
                // before that data loads.
                if (mShareApp != null) {
                    ShareUtils.getInstance().share(this,
                            mShareApp.getShare_title(), mShareApp.getShare_cons(), mShareApp.getShare_img(), mShareApp.getShare_url(),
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

                break;
            case R.id.tv_leave_msg:
                initLeaveMsg();
                break;
        }
    }

    private void initLeaveMsg() {
        // The popup is built once and reused; the text box is cleared on every open so an old
        // draft is not shown.
        if (msgWindow == null) {
            initMsgWindow();
        }
        if (et_comment != null) {
            et_comment.setText("");
        }
        // Dims the activity window to 30% while the popup shows; the dismiss listener restores
        // full opacity.
        backgroundAlpha(0.3f);
        msgWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    public void initMsgWindow() {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_leave_msg, null);
        initSendMsg(popupView);
        msgWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable lets outside touches dismiss the popup, and focusable lets its
        // EditText take the keyboard.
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

    /**
     * Wires the popup's send button; StringUtils.forbidEmoji is applied to the text box first.
     */
    private void initSendMsg(View popupView) {
        et_comment = (EditText) popupView.findViewById(R.id.et_comment);
        Button btn_send = (Button) popupView.findViewById(R.id.btn_send);
        StringUtils.forbidEmoji(et_comment, this);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpParams httpParams = new HttpParams();
                httpParams.put("id", id, new boolean[0]);
                httpParams.put("member_id", PreferenceManager.getInstance().getUserId(), new boolean[0]);
                // The comment is trimmed before it is sent, together with the course id and the
                // stored user id.
                httpParams.put("content", et_comment.getText().toString().trim(), new boolean[0]);
                HttpUtils.okPost("http://app.kaiyan.example/appShuohua/kaiyan_training.php?action=add_comment", httpParams,
                        new StringDialogCallback(KeChengDetailActivity.this, "留言发送中...") {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body());
                                    int status = jsonObject.optInt("status");
                                    String info = jsonObject.optString("info");
                                    // Only status 1 closes the popup and reloads the first page of
                                    // comments; the server's info text is toasted for any parsed
                                    // response.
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

    /**
     * Marks the user as enrolled locally, swaps the apply button for enter, and posts a
     * PayRefreshEvent that this activity also receives, so the next restart reloads.
     */
    private void signUpCourse() {
        group_status = 1;
        ((View) mBtnApply.getParent()).setVisibility(View.GONE);
        mBtnInto.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new PayRefreshEvent());
    }

    //初始化支付pop
    public void initPopWindow() {
        // Builds the pay choice popup with the same outside-touch dismissal and the same
        // background alpha reset on dismiss as the comment popup.
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_course, null);
        initPopClick(popupView);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
        final SwitchView switchView_interaction = (SwitchView) popupView.findViewById(R.id.switchView_interaction);
        final SwitchView switchView_audit = (SwitchView) popupView.findViewById(R.id.switchView_audit);
        // Each listener sets its own switch and the opposite state on the other, so turning either
        // one on or off keeps exactly one of the two on.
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
        TextView tv_name1 = popupView.findViewById(R.id.tv1);
        TextView tv_name2 = popupView.findViewById(R.id.tv2);
        TextView tv_intro1 = popupView.findViewById(R.id.tv_intro1);
        TextView tv_intro2 = popupView.findViewById(R.id.tv_intro2);
        TextView tv_price1 = popupView.findViewById(R.id.tv_price1);
        TextView tv_price2 = popupView.findViewById(R.id.tv_price2);
        final Button btn_pay = popupView.findViewById(R.id.btn_pay);
        // Fetches the two price options for this course and user; index 0 fills the first row and
        // matches the interaction switch, index 1 the second row and the audit switch, so the list
        // needs at least two entries.
        HttpUtils.okGet(AppUrl.getMyTrainPaylUrl(PreferenceManager.getInstance().getUserId(), id), new StringDialogCallback(this, "加载数据中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    String priceList = object.optString("priceList");
                    final List<Course> courseList = new Gson().fromJson(priceList, new TypeToken<List<Course>>() {
                    }.getType());
                    tv_name1.setText(courseList.get(0).getName());
                    tv_intro1.setText(courseList.get(0).getInfo());
                    tv_price1.setText("¥" + courseList.get(0).getPrice());
                    tv_name2.setText(courseList.get(1).getName());
                    tv_intro2.setText(courseList.get(1).getInfo());
                    tv_price2.setText("¥" + courseList.get(1).getPrice());
                    // The pay listener is attached only after prices load, so pressing pay earlier
                    // does nothing.
                    btn_pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(KeChengDetailActivity.this, TrainPayActivity.class);
                            Course course = null;
                            if (switchView_interaction.isOpened()) {
                                course = courseList.get(0);
                            } else if (switchView_audit.isOpened()) {
                                course = courseList.get(1);
                            }
                            // Sends the chosen option and the loaded Train to the pay screen, then
                            // closes the popup.
                            intent.putExtra("course", course);
                            intent.putExtra("train", mTrain);
                            startActivity(intent);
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
     * Sets the alpha of the whole activity window: 1 is fully opaque, and 0.3 dims it while a
     * popup is open.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus no longer delivers events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressedSupport() {
        // Gives the video player the back press first; when it reports the press as handled, the
        // activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every video player when the activity leaves the foreground so playback stops.
        JCVideoPlayer.releaseAllVideos();
    }
}
