/*
 * Shows the current user's past comparison checks as a paged list with pull-to-refresh. onRefresh
 * loads page 1 and replaces the adapter data. onLoadMoreRequested appends later pages. Both share
 * page_num and refreshGeneration: each refresh bumps the generation, and a load-more response from
 * an older generation is dropped. Pages are treated as full at 10 rows, so a shorter page ends
 * paging. Tapping a row opens the detail check screen for that record's id.
 */
package com.garrorex.haoshengshuohua.ui.activity.improvement;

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
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.ContrastBean;
import com.garrorex.haoshengshuohua.ui.adapter.ContrastAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

//往期检测列表
public class ContrastPreviousListActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * One Gson instance is shared by both callbacks to convert each array element into a
     * ContrastBean.
     */
    Gson gson = new Gson();

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private ContrastAdapter mAdapter;
    private View notDataView;
    private View errorView;
    /**
     * The 1-based index of the page most recently requested; it is reset by refresh and rolled
     * back when a load-more fails.
     */
    private int page_num = 1;
    /**
     * This counter is incremented by each onRefresh. A load-more request keeps the value it
     * started with, so it can tell whether the list was replaced while it was in flight.
     */
    private int refreshGeneration;

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv_title = toolbar.findViewById(R.id.tv_title);
        tv_title.setText("往期检测");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contrast_previous_list);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // The empty and error views are inflated against the RecyclerView's parent without being
        // attached. The adapter shows them only when it has no rows. Tapping either one runs
        // onRefresh again.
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

        //设置RecyclerView样式
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new ContrastAdapter(null);
        // The load-more listener is bound to this RecyclerView. It stays off until onRefresh
        // enables it after a full first page.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        //设置顶部刷新样式
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        //初始化加载数据
        setRefreshing(true);
        // Loads the first page when the screen opens; the spinner is switched on just before.
        onRefresh();

        //设置item的点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContrastBean app = (ContrastBean) adapter.getData().get(position);
                // The tapped bean's id is the only value passed on to the detail screen.
                ContrastCheckActivity.gotoContrastCheck(mContext,app.getId());
            }
        });
    }


    public void setRefreshing(final boolean refreshing) {
        // The change is posted to the view's message queue, so it applies after the current layout
        // pass rather than during onCreate.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });

    }

    @Override
    public void onRefresh() {
        // Paging is switched off while page 1 reloads, so a load-more cannot fire against the list
        // that is about to be replaced.
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getMyComparisonListUrl(PreferenceManager.getInstance().getUserId(),page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    List<ContrastBean> dataList = new ArrayList<>();
                    // The body must be a JSON array. getAsJsonArray throws IllegalStateException
                    // for any other JSON, and malformed text throws JsonSyntaxException; both fall
                    // into the catch below.
                    JsonArray jsonArray1 = new JsonParser().parse(response.body()).getAsJsonArray();
                    for (JsonElement bean : jsonArray1) {
                        ContrastBean beanData = gson.fromJson(bean, ContrastBean.class);
                        dataList.add(beanData);
                    }
                    mAdapter.setNewData(dataList);
                    // A page of 10 or more rows is taken as full, so paging is enabled. For
                    // example, 10 rows turn load-more on, while 7 rows leave it off.
                    if (dataList.size() >= 10) mAdapter.setEnableLoadMore(true);
                } catch (IllegalStateException | JsonSyntaxException e) {
                    // On an unparseable body the list is cleared, the spinner is stopped and the
                    // empty view is shown.
                    mAdapter.setNewData(null);
                    setRefreshing(false);
                    mAdapter.setEmptyView(notDataView);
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
                super.onFinish();
                // onFinish runs after both success and error, so the spinner is stopped here
                // whatever the outcome.
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 rows means page 1 was already short, so there is nothing more to fetch.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            page_num++;
            // Captures the generation for this request so its callbacks can detect a refresh that
            // started after it.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getMyComparisonListUrl(PreferenceManager.getInstance().getUserId(),page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // A newer refresh has reset the list and page_num, so appending this older
                    // page would mix the two lists.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        List<ContrastBean> dataList = new ArrayList<>();
                        JsonArray jsonArray1 = new JsonParser().parse(response.body()).getAsJsonArray();
                        for (JsonElement bean : jsonArray1) {
                            ContrastBean beanData = gson.fromJson(bean, ContrastBean.class);
                            dataList.add(beanData);
                        }
                        mAdapter.addData(dataList);
                        // A short page ends paging. For example, page 2 with 4 rows calls
                        // loadMoreEnd, while 10 rows call loadMoreComplete, and the next scroll
                        // asks for page 3.
                        if (dataList.size() < 10) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    } catch (IllegalStateException | JsonSyntaxException e) {
                        // A body that cannot be parsed ends paging instead of retrying.
                        mAdapter.loadMoreEnd();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (generation != refreshGeneration) {
                        return;
                    }
                    // Undoes the increment so that retrying the failed load-more asks for the same
                    // page again.
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            });
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the adapter's player when the screen is left; the null checks cover an adapter or
        // player that does not exist yet.
        if (mAdapter != null && mAdapter.player != null) {
            mAdapter.player.stop();
        }
    }
}
