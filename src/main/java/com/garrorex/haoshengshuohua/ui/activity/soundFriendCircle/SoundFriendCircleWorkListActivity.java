/*
 * Shows another member's profile header and a paged list of their works, and lets the viewer
 * follow or unfollow that member. onCreate reads ta_id from the Intent and calls initData, which
 * sets up the list and starts onRefresh. onRefresh loads page 1, fills the header from taInfo and
 * replaces the list, while onLoadMoreRequested fetches later pages and appends them. Each refresh
 * sets the follow state if_attention and the shown fan count fansNum, and the follow and unfollow
 * requests then adjust both locally. refreshGeneration ties each load-more response to the refresh
 * it followed, so a page answered after a newer refresh is dropped.
 */
package com.garrorex.haoshengshuohua.ui.activity.soundFriendCircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.SoundFriendCircleHeadBean;
import com.garrorex.haoshengshuohua.javaBean.WorkBean;
import com.garrorex.haoshengshuohua.ui.activity.RecordSelf.friends.FriendCircleFansActivity;
import com.garrorex.haoshengshuohua.ui.activity.RecordSelf.friends.FriendCircleFollowActivity;
import com.garrorex.haoshengshuohua.ui.adapter.WorkAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.garrorex.haoshengshuohua.widget.popup.SoundFriendCircleAttentionPop;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own pull-to-refresh listener and adapter load-more listener, so both gestures route
 * into onRefresh and onLoadMoreRequested.
 */
public class SoundFriendCircleWorkListActivity extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_blur)
    ImageView ivBlur;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    FrameLayout toolbar;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_attention)
    ImageView ivAttention;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.tv_attention_num)
    TextView tvAttentionNum;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.tv_browser_num)
    TextView tvBrowserNum;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_works_num)
    TextView tvWorksNum;

    /**
     * Id of the member whose works are shown; it is sent with every request and compared with the
     * logged-in user id to decide whether the follow control appears.
     */
    private String ta_id;
    private WorkAdapter mAdapter;

    /**
     * One-based page number sent to the works URL: each refresh resets it to 1, each load-more
     * raises it before the request, and a failed page lowers it again so that a retry asks for the
     * same page.
     */
    private int page_num = 1;
    /**
     * Raised on every refresh; a load-more captures it and discards its result if it no longer
     * matches. For example, page 3 requested at generation 2 but answered after a pull has made it
     * 3 is ignored rather than appended to the new page 1.
     */
    private int refreshGeneration;

    /**
     * Empty and error placeholders; tapping either one retries through onRefresh.
     */
    private View notDataView;
    private View errorView;

    private Gson gson = new Gson();
    /**
     * 1 when the viewer already follows ta_id; any other value is treated as not following.
     */
    private int if_attention;
    /**
     * Header data from the latest refresh. It stays null until the first refresh parses, so the
     * fan and follow list clicks do nothing before then.
     */
    private SoundFriendCircleHeadBean bean;

    /**
     * Fan count shown in tvFansNum, kept here so that follow and unfollow can adjust it without a
     * reload.
     */
    private int fansNum = 0;

    /**
     * Starts the screen for member ta_id; onCreate reads it back under the same extra key.
     */
    public static void gotoWorks(Context context, String ta_id) {
        Intent intent = new Intent(context, SoundFriendCircleWorkListActivity.class);
        intent.putExtra("ta_id", ta_id);
        context.startActivity(intent);
    }

    @Override
    public void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_friend_circle_work_list);
        ButterKnife.bind(this);
        // Must run before initData, because the first refresh that initData triggers sends ta_id.
        ta_id = getIntent().getStringExtra("ta_id");
        initData();
    }

    @OnClick({R.id.iv_attention, R.id.tv_attention_num, R.id.tv_fans_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_attention://关注拍档
                // Unfollowing asks first, and the popup calls onCancelAttention only when the user
                // confirms; following is sent at once.
                if (if_attention == 1) {//已经关注该拍档
                    SoundFriendCircleAttentionPop pop = new SoundFriendCircleAttentionPop(SoundFriendCircleWorkListActivity.this, new SoundFriendCircleAttentionPop.OnCancelAttentionListener() {
                        @Override
                        public void cancelAttention() {
                            onCancelAttention();
                        }
                    });
                    pop.show();
                } else {
                    onAttention();
                }
                break;
            case R.id.tv_fans_num://拍档粉丝列表
                if (bean == null) {
                    break;
                }
                // Passes 0 when the profile is the viewer's own and 1 otherwise, along with the
                // nickname from bean.
                FriendCircleFansActivity.gotoFriendCircleFansActivity(mContext, ta_id, TextUtils.equals(PreferenceManager.getInstance().getUserId(), ta_id) ? 0 : 1, bean.getNickname());
                break;
            case R.id.tv_attention_num://拍档关注列表
                if (bean == null) {
                    break;
                }
                FriendCircleFollowActivity.gotoFriendCircleFollowActivity(mContext, ta_id, TextUtils.equals(PreferenceManager.getInstance().getUserId(), ta_id) ? 0 : 1, bean.getNickname());
                break;
        }
    }

    /**
     * Asks the server to make the current user follow ta_id. Only status 1 flips the button, sets
     * if_attention to 1 and adds one to the shown fan count. The info message is toasted whenever
     * the body parses, and a non-JSON body is only logged.
     */
    private void onAttention() {
        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("ta_id", ta_id);
        HttpUtils.okPost("http://app.example/appShuohua/kaiyan_friend.php?action=attention_ta", params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    int status = object.optInt("status");
                    String info = object.optString("info");
                    if (status == 1) {
                        ivAttention.setImageResource(R.mipmap.sound_circle_btn_attent22);
                        ((TextView) findViewById(R.id.tv_attention)).setText("已关注");
                        if_attention = 1;
                        fansNum = fansNum + 1;
                        tvFansNum.setText("粉丝 " + fansNum);
                    }
                    ToastUtils.showShort(mContext, info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reverse of onAttention: on status 1 it restores the unfollowed button and label and
     * subtracts one fan without going below 0, so a count of 0 stays 0.
     */
    private void onCancelAttention() {
        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("ta_id", ta_id);
        HttpUtils.okPost("http://app.example/appShuohua/kaiyan_friend.php?action=cancel_attention", params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    int status = object.optInt("status");
                    String info = object.optString("info");
                    if (status == 1) {
                        ivAttention.setImageResource(R.mipmap.sound_circle_btn_attent2);
                        ((TextView) findViewById(R.id.tv_attention)).setText("关注");
                        if_attention = 0;
                        if (fansNum > 0) {
                            fansNum = fansNum - 1;
                        } else {
                            fansNum = 0;
                        }
                        tvFansNum.setText("粉丝 " + fansNum);
                    }
                    ToastUtils.showShort(mContext, info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the placeholders and the list, then starts the first load. The spinner is switched on
     * here through setRefreshing, because onRefresh itself never turns it on.
     */
    protected void initData() {
        // Inflated against the list's parent without attaching, so the adapter can install it
        // later as its empty view.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // Starts with no data; the first refresh fills it.
        mAdapter = new WorkAdapter(null);
        mAdapter.setAttention(true);
        mAdapter.setPersonal(true);
        // Load more stays off until a refresh returns a full page.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        setRefreshing(true);
        onRefresh();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WorkBean work = (WorkBean) adapter.getData().get(position);
                WorksDetailActivity.gotoWorkActivity(mContext, work.getId());
            }
        });
    }

    /**
     * Posts the spinner change to the layout's queue instead of applying it directly, which lets
     * initData show the spinner before the view has been laid out. It does nothing if the layout
     * is not bound.
     */
    public void setRefreshing(final boolean refreshing) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(refreshing);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Stops the adapter's player before the list is replaced.
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
        // Keeps a next-page request from starting while page_num is reset and page 1 reloads.
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        // Invalidates any load-more request still in flight.
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getMyFriendCircleWorksUrl(PreferenceManager.getInstance().getUserId(), ta_id, page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    String ta_info = object.optString("taInfo");
                    // A missing if_attention reads as 0, meaning not following.
                    if_attention = object.optInt("if_attention");
                    bean = gson.fromJson(ta_info, SoundFriendCircleHeadBean.class);
                    fansNum = bean.getFans_num();
                    tvFansNum.setText("粉丝 " + fansNum);
                    tvAttentionNum.setText("关注 " + bean.getAttention_num());
                    tvBrowserNum.setText("浏览量 " + bean.getBrowse_num());
                    tvWorksNum.setText("（" + bean.getWorks_num() + "）");
                    String photo_url = bean.getPhoto_url();
                    ImageLoadUtil.getInstance().displayHeadImage(photo_url, civHead);
                    ImageLoadUtil.getInstance().displayBlurImage(photo_url, ivBlur, 25, 4);
                    tvNickname.setText(bean.getNickname());
                    // The VIP badge shows only when is_vip is 1, and the level badge only when
                    // level_id is positive.
                    if (bean.getIs_vip() == 1) {//该好声拍档是VIP用户
                        ivVip.setVisibility(View.VISIBLE);
                    } else {
                        ivVip.setVisibility(View.GONE);
                    }
                    if (bean.getLevel_id() > 0) {//该拍档有等级
                        ImageLoadUtil.getInstance().displayFriendCircleImage(bean.getLevel_image(), ivLevel);
                        ivLevel.setVisibility(View.VISIBLE);
                    } else {
                        ivLevel.setVisibility(View.GONE);
                    }
                    // The follow button and its label appear only when ta_id differs from the
                    // logged-in user, and their image and text come from if_attention.
                    if (!TextUtils.equals(PreferenceManager.getInstance().getUserId(), ta_id)) {//该好声拍档不是自己时，可看到关注按钮
                        ivAttention.setVisibility(View.VISIBLE);
                        if (if_attention == 1) {//已经关注该拍档
                            ivAttention.setImageResource(R.mipmap.sound_circle_btn_attent22);
                            ((TextView) findViewById(R.id.tv_attention)).setText("已关注");
                        } else {
                            ivAttention.setImageResource(R.mipmap.sound_circle_btn_attent2);
                            ((TextView) findViewById(R.id.tv_attention)).setText("关注");
                        }
                    } else {
                        ivAttention.setVisibility(View.GONE);
                        findViewById(R.id.tv_attention).setVisibility(View.GONE);
                    }
                    // A null or missing data_list clears the list and shows the empty view;
                    // otherwise the parsed list replaces the current data.
                    if (!object.isNull("data_list")) {
                        String data_list = object.optString("data_list");
                        List<WorkBean> list = gson.fromJson(data_list, new TypeToken<List<WorkBean>>() {
                        }.getType());
                        mAdapter.setNewData(list);
                        // The code treats 10 as the page size, so a shorter first page leaves load
                        // more off. For example, 7 items keep it disabled, while 10 enable it.
                        if (list.size() >= 10) {
                            mAdapter.setEnableLoadMore(true);
                        }
                    } else {
                        mAdapter.setNewData(null);
                        setRefreshing(false);
                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    setRefreshing(false);
                    mAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }

            // Runs after both success and error, so footers are removed and the spinner hidden in
            // either case.
            @Override
            public void onFinish() {
                super.onFinish();
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    /**
     * Appends the next page of works. With fewer than 10 items loaded, the first page was already
     * short, so it ends at once without a request, and false keeps the end footer visible.
     */
    @Override
    public void onLoadMoreRequested() {
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            page_num++;
            // Captured so that responses arriving after a newer refresh are ignored.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getMyFriendCircleWorksUrl(PreferenceManager.getInstance().getUserId(), ta_id, page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(response.body());
                        if (!object.isNull("data_list")) {
                            String data_list = object.optString("data_list");
                            List<WorkBean> list = new Gson().fromJson(data_list, new TypeToken<List<WorkBean>>() {
                            }.getType());
                            mAdapter.addData(list);
                            // A short page is the last one: appending 4 items ends load more,
                            // while 10 items let it ask again.
                            if (list.size() < 10) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Undoes the increment so that the retry offered by loadMoreFail requests
                        // the same page.
                        page_num--;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // Stale errors are dropped as well, so they neither change page_num nor mark
                    // the new list as failed.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground.
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
    }
}
