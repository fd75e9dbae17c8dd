/*
 * Shows the user's withdrawal history as a paged list with pull-to-refresh and load-more.
 * onRefresh resets to page 1, replaces the adapter data and turns load-more on only when a full
 * page of 10 arrives. onLoadMoreRequested then asks for the next pages one at a time. Each refresh
 * increments refreshGeneration, and each load-more request remembers the value it started with. A
 * page reply that arrives after a newer refresh has begun is therefore dropped, not appended. The
 * empty and error views both restart a refresh when tapped.
 */
package com.garrorex.haoshengshuohua.ui.activity.TuiGuangEarnings;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.WithDrawBean;
import com.garrorex.haoshengshuohua.ui.adapter.WithDrawAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWithDrawListActivity extends BaseToolBarActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * This goes true the first time cached data is applied. Later cache deliveries are then
     * ignored, so only the first cached copy is shown before the network reply.
     */
    private boolean isInitCache;
    private View notDataView;
    private View errorView;
    /**
     * The page last requested. Refresh sets it to 1, load-more raises it, and a failed load-more
     * lowers it again so that a retry asks for the same page.
     */
    private int page_num;
    /**
     * Counts refreshes. For example, if a load-more for page 2 starts at generation 3 and the user
     * pulls to refresh (making it 4) before the reply arrives, that page-2 reply is ignored.
     */
    private int refreshGeneration;
    WithDrawAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_with_draw_list);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("提现明细");
    }

    private void initData() {
        // Both placeholder views are inflated against the list's parent without being attached, so
        // the adapter can show either one as its empty view.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WithDrawAdapter(null,this);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(false);
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is turned on by hand for the first load, because calling onRefresh directly
        // does not show the pull indicator.
        setRefreshing(true);
        onRefresh();
    }

    public void setRefreshing(final boolean refreshing) {
        // Posting defers the change to the layout's message queue, so it also works when called
        // from onCreate before the layout has been laid out.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while page_num is reset, so a next-page request cannot run
        // against a list that is being replaced.
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getBillwithdrawUrl(PreferenceManager.getInstance().getUserId(), page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (!jsonObject.isNull("dataList")) {
                        String dataList = jsonObject.getString("dataList");
                        List<WithDrawBean> refreshDatas = new Gson().fromJson(dataList, new TypeToken<List<WithDrawBean>>() {
                        }.getType());
                        mAdapter.setNewData(refreshDatas);
                        // A page of 10 or more rows may have more behind it, so load-more is
                        // turned on. For example, 7 rows leave load-more off, and 10 rows turn it
                        // on.
                        if (refreshDatas.size() >= 10) {
                            mAdapter.setEnableLoadMore(true);
                        }
                    } else {
                        // A null "dataList" clears the list and shows the tap-to-retry empty view.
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
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                if (!isInitCache) {
                    // The first cached reply goes through the same parsing as a network reply, so
                    // the list can fill before the network answers.
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                // This runs after success or error, so the refresh spinner always stops here, even
                // on the success path, which does not stop it itself.
                super.onFinish();
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // If fewer than 10 rows are loaded, the first page was already short, so paging ends
        // without a request.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            page_num++;
            // The generation is captured now, so the callbacks can tell whether a refresh has
            // started since this request was sent.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getBillwithdrawUrl(PreferenceManager.getInstance().getUserId(), page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("dataList")) {
                            String dataList = jsonObject.getString("dataList");
                            List<WithDrawBean> moreDatas = new Gson().fromJson(dataList, new TypeToken<List<WithDrawBean>>() {
                            }.getType());
                            mAdapter.addData(moreDatas);
                            // A short page is the last one. For example, 4 rows are appended and
                            // paging ends, while 10 rows leave paging open for the next page.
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
                        // The page counter is stepped back so that the next load-more retries the
                        // page that failed to parse.
                        page_num--;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // Stale errors are ignored as well, so they do not change page_num, which a
                    // newer refresh has already reset to 1.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }
}
