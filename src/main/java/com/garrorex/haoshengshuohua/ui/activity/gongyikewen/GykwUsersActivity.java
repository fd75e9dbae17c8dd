/*
 * Shows one author's recited works in a pull-to-refresh list, topped by a header with the author's
 * avatar, name, VIP badge, work count and a separate list of ranked works. The author comes from
 * the launching intent, and both the header request and the list requests use its author id with
 * the signed-in user id. initHeaderData must build the header before initData adds it to the main
 * adapter. onRefresh reloads page 1 and bumps refreshGeneration; onLoadMoreRequested fetches later
 * pages and drops any answer that arrives after a newer refresh.
 */
package com.garrorex.haoshengshuohua.ui.activity.gongyikewen;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.KwUserBean;
import com.garrorex.haoshengshuohua.javaBean.KwUserWorkBean;
import com.garrorex.haoshengshuohua.ui.adapter.KwUsersUPWorkAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.KwUsersWorkAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GykwUsersActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter
        .RequestLoadMoreListener {
    /**
     * Main list adapter; it carries the header view, the empty and error placeholders and the
     * load-more state that the page requests drive.
     */
    private KwUsersWorkAdapter mAdapter;
    private KwUsersUPWorkAdapter mUpAdapter;
    /**
     * Page last requested. onRefresh resets it to 1, each load-more request adds one before it
     * goes out, and a failed request steps it back so a retry asks for the same page.
     */
    private int page_num;// 当前页码
    /**
     * Counts refreshes. Each load-more request captures it and ignores its response if a refresh
     * has started since, so rows from the old list are never appended to the new one.
     */
    private int refreshGeneration;
    /**
     * Set once the first cached response has been shown; from then on cache hits are ignored and
     * only network replies replace the list.
     */
    private boolean isInitCache;
    private View notDataView;
    private View errorView;
    private View mUpView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mTvTitle;
    private CircleImageView mCivPhoto;
    private ImageView mIvIsvip;
    private TextView mTvName;
    private TextView mTvNum;
    private KwUserBean mKwUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕长亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_gykw_users);
        ButterKnife.bind(this);
        // Must run before initHeaderData and initData, because both read the author id and name
        // from this bean.
        mKwUserBean = (KwUserBean) getIntent().getSerializableExtra("KwUserBean");
        initHeaderData();
        initData();
    }

    @Override
    protected void setStatusBar() {
        setImmersionBar();
    }

    /**
     * Inflates the header without attaching it, since initData hands it to the main adapter as a
     * header view. Name and avatar come straight from the intent bean, while VIP state, work count
     * and ranked works come from the author's page 1 response.
     */
    private void initHeaderData() {
        mUpView = LayoutInflater.from(mContext).inflate(R.layout.gykw_users_up_view, (ViewGroup)
                mRecyclerView.getParent(), false);
        RecyclerView up_recyclerView = (RecyclerView) mUpView.findViewById(R.id.up_recyclerView);
        up_recyclerView.setItemAnimator(new DefaultItemAnimator());
        up_recyclerView.setHasFixedSize(true);
        up_recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        up_recyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        mTvTitle = (TextView) mUpView.findViewById(R.id.tv_title);
        mCivPhoto = (CircleImageView) mUpView.findViewById(R.id.civ_photo);
        mIvIsvip = (ImageView) mUpView.findViewById(R.id.iv_isvip);
        mTvName = (TextView) mUpView.findViewById(R.id.tv_name);
        mTvNum = (TextView) mUpView.findViewById(R.id.tv_num);
        mTvName.setText(mKwUserBean.getNickname());
        ImageLoadUtil.displayHeadImage(mKwUserBean.getPhoto_url(), mCivPhoto);
        // Starts with no data; it is attached to up_recyclerView only once a non-empty ranking
        // list arrives.
        mUpAdapter = new KwUsersUPWorkAdapter(null);
        HttpUtils.okGet(AppUrl.getNickGykwWorksUrl(mKwUserBean.getAuthor_id(), PreferenceManager.getInstance().getUserId(), 1),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            JSONObject jsonObject1 = jsonObject.optJSONObject("authorInfo");
                            // optInt gives 0 for a missing key, so absent fields read as not VIP
                            // and zero works.
                            int is_vip = jsonObject1.optInt("is_vip");
                            int works_num = jsonObject1.optInt("works_num");
                            if (is_vip == 1) {
                                mIvIsvip.setVisibility(View.VISIBLE);
                            } else {
                                mIvIsvip.setVisibility(View.GONE);
                            }
                            mTvNum.setText("作品数:  " + works_num);
                            // A missing, null or empty ranking_list clears the header list instead
                            // of parsing it.
                            if (jsonObject.isNull("ranking_list") || jsonObject.getJSONArray("ranking_list").length() <= 0) {
                                mUpAdapter.setNewData(null);
                            } else {
                                String ranking_list = jsonObject.getString("ranking_list");
                                List<KwUserWorkBean> UpDatas = new Gson().fromJson(ranking_list, new TypeToken<List<KwUserWorkBean>>() {
                                }.getType());
                                mUpAdapter.setNewData(UpDatas);
                                up_recyclerView.setAdapter(mUpAdapter);
                                // Jumps back to the top after new data, so the header list always
                                // starts at its first ranked work.
                                up_recyclerView.getLayoutManager().scrollToPosition(0);
                                up_recyclerView.smoothScrollToPosition(0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sets up the empty and error placeholders, the main list and the refresh control, then starts
     * the first load. Tapping either placeholder retries through onRefresh.
     */
    private void initData() {
        // 当数据为空的时候显示
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view,
                (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // 当网络请求失败的时候显示
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view,
                (ViewGroup) mRecyclerView.getParent(), false);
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
        mAdapter = new KwUsersWorkAdapter(null);
        // Item animation plays every time a row appears, not only the first time.
        mAdapter.isFirstOnly(false);
        // Binds load-more to this RecyclerView, so reaching the end of the list calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.addHeaderView(mUpView);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Calling onRefresh directly does not show the spinner, so it is switched on by hand
        // first.
        setRefreshing(true);
        onRefresh();
    }

    /**
     * Posts the change to the layout's queue so it takes effect after the view is laid out, which
     * lets it be called from onCreate. Nothing happens if the layout was never bound.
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
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
        if (mUpAdapter != null && mUpAdapter.mPlayer != null) {
            mUpAdapter.mPlayer.stop();
        }
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getNickGykwWorksUrl(mKwUserBean.getAuthor_id(), PreferenceManager.getInstance().getUserId
                (), page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A missing, null or empty dataList shows the empty view; load-more stays off
                    // because it was disabled above.
                    if (jsonObject.isNull("dataList") || jsonObject.getJSONArray("dataList").length() <= 0) {
                        mAdapter.setNewData(null);
                        setRefreshing(false);
                        mAdapter.setEmptyView(notDataView);
                    } else {
                        String dataList = jsonObject.optString("dataList");
                        List<KwUserWorkBean> refreshDatas = new Gson().fromJson(dataList,
                                new TypeToken<List<KwUserWorkBean>>() {
                                }
                                        .getType());
                        mAdapter.setNewData(refreshDatas);
                        // Ten rows count as a full page, so load-more is turned on only when the
                        // first page is full. For example, 10 rows enable it and 7 rows leave it
                        // off.
                        if (refreshDatas.size() >= 10) {
                            mAdapter.setEnableLoadMore(true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that cannot be parsed is treated like an empty list.
                    mAdapter.setNewData(null);
                    setRefreshing(false);
                    mAdapter.setEmptyView(notDataView);
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // Only the first cached response of this screen is shown, giving a quick list
                // before the network reply; later refreshes wait for the network.
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setRefreshing(false);
                // Existing rows are not cleared here, unlike the empty case above.
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and error, so the spinner is stopped here even on paths
                // that did not stop it.
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 rows means page 1 was already short, so the end is shown with no request;
        // false keeps the end footer visible.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(false);
            return;
        } else {
            page_num = page_num + 1;
            // Captured so the callbacks can tell whether a refresh started while this page was
            // loading. If one did, both success and error return at once and leave page_num to the
            // refresh.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getNickGykwWorksUrl(mKwUserBean.getAuthor_id(), PreferenceManager.getInstance().getUserId
                    (), page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // A null dataList ends paging without changing page_num.
                        if (jsonObject.isNull("dataList")) {
                            mAdapter.loadMoreEnd();
                            return;
                        }
                        String dataList = jsonObject.optString("dataList");
                        List<KwUserWorkBean> moreDatas = new Gson().fromJson(dataList,
                                new TypeToken<List<KwUserWorkBean>>() {
                                }
                                        .getType());
                        mAdapter.addData(moreDatas);
                        // A page with fewer than 10 rows is the last one. For example, 4 rows are
                        // appended and loading ends, while 10 rows are appended and another
                        // request is allowed.
                        if (moreDatas.size() < 10) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Steps back so the next attempt asks for the same page. For example, if
                        // page 3 fails, page_num drops to 2 and the retry requests 3 again.
                        page_num = page_num - 1;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (generation != refreshGeneration) {
                        return;
                    }
                    page_num = page_num - 1;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
        if (mUpAdapter != null && mUpAdapter.mPlayer != null) {
            mUpAdapter.mPlayer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
        if (mUpAdapter != null && mUpAdapter.mPlayer != null) {
            mUpAdapter.mPlayer.stop();
        }
    }
}
