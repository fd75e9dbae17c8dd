/*
 * Shows one paged homework list, filtered by type and tid, with pull-to-refresh and load-more.
 * onLazyInitView builds the empty and error views and the adapter, then starts a refresh.
 * onRefresh fetches page 1 and replaces the data. onLoadMoreRequested fetches the next page and
 * appends it, treating any page of fewer than 10 items as the last. page_num and refreshGeneration
 * are shared by both request paths; a load-more response that arrives after a newer refresh has
 * started is dropped. Tapping the empty or error view triggers another refresh.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.HomeworkListBean;
import com.garrorex.haoshengshuohua.ui.adapter.HomeworkListAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作业列表页，type 1/2/3 分别对应 全部作业/未完成/已完成
 */
public class HomeworkPracticeFragment extends BaseSupportFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The 1-based page last requested: refresh resets it to 1, load-more increments it before each
     * request, and a failed load-more decrements it.
     */
    private int page_num = 1;
    /**
     * Bumped on every refresh; load-more requests capture it to detect that a refresh has
     * superseded them.
     */
    private int refreshGeneration;
    private HomeworkListAdapter mAdapter;
    private View notDataView;
    private View errorView;
    /**
     * The default is overwritten from the arguments in onCreateView.
     */
    private int type = 1;
    private String tid;


    /**
     * Arguments go in a Bundle so that type and tid survive the fragment being recreated.
     */
    public static HomeworkPracticeFragment newInstance(int type, String tid) {
        Bundle args = new Bundle();
        HomeworkPracticeFragment fragment = new HomeworkPracticeFragment();
        args.putInt("type", type);
        args.putString("tid", tid);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homework_practice, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Read here so that both values are set before onLazyInitView builds the URLs that use
        // them.
        type = getArguments().getInt("type");
        tid = getArguments().getString("tid");

        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        loadListData();

    }

    /**
     * Builds the views, the adapter and the listeners, then starts the first refresh; it expects
     * the views already bound in onCreateView.
     */
    private void loadListData() {
        // Inflated against the list's parent for correct layout params but not attached; the
        // adapter shows it only when the list is empty.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.homework_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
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
        ImageAutoLoadScrollListener scrollListener = new ImageAutoLoadScrollListener(mContext);
        mRecyclerView.addOnScrollListener(scrollListener);

        // Starts with no data; the first onRefresh fills it.
        mAdapter = new HomeworkListAdapter(null);

        // Registering with the RecyclerView lets the adapter call onLoadMoreRequested as the list
        // nears its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Calling onRefresh directly does not show the spinner, so it is turned on explicitly
        // first.
        this.setRefreshing(true);
        this.onRefresh();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // eid 为 0 时打开作业详情，否则打开完成详情
                HomeworkListBean homeworkListBean = (HomeworkListBean) adapter.getData().get(position);
                int eid = homeworkListBean.getEid();
                if (eid == 0) {
                    HomeworkDetailActivity.gotoHomeworkDetail(mContext, homeworkListBean.getId(), tid);
                } else {
                    HomeworkCompleteDetailActivity.gotoHomeworkCompleteDetail(mContext, homeworkListBean.getId());
                }
            }
        });
    }

    /**
     * The call is posted, so it takes effect even before the layout has been laid out; it does
     * nothing once the layout is gone.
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
        // Load-more stays off during a refresh so that a later page cannot be requested against
        // stale data; only a full first page turns it back on.
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getViewExercisesListUrl(PreferenceManager.getInstance().getUserId(), tid, page_num, type), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A missing, null or empty data_list clears the list and shows the empty view
                    // instead of an error.
                    if (jsonObject.isNull("data_list") || TextUtils.isEmpty(jsonObject.optString("data_list"))) {
                        mAdapter.setNewData(null);
                        HomeworkPracticeFragment.this.setRefreshing(false);
                        mAdapter.setEmptyView(notDataView);
                        return;
                    }
                    String data_list = jsonObject.optString("data_list");
                    Gson gson = new Gson();
                    List<HomeworkListBean> refreshDatas = gson.fromJson(data_list, new TypeToken<List<HomeworkListBean>>() {
                    }.getType());

                    mAdapter.setNewData(refreshDatas);
                    // Example: 7 items means there is nothing more, so load-more stays disabled;
                    // 10 or more enables it.
                    if (refreshDatas.size() >= 10) {
                        mAdapter.setEnableLoadMore(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    HomeworkPracticeFragment.this.setRefreshing(false);
                    mAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                HomeworkPracticeFragment.this.setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mAdapter.removeAllFooterView();
                HomeworkPracticeFragment.this.setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // With fewer than 10 items the first page was already the last, so no request is made.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(false);
            return;
        }
        // The page number is advanced before the request; for example, after a refresh this asks
        // for page 2.
        page_num++;
        // Captured so that the callbacks can tell whether a refresh started while this page was
        // loading.
        final int generation = refreshGeneration;
        HttpUtils.okGet(AppUrl.getViewExercisesListUrl(PreferenceManager.getInstance().getUserId(), tid, page_num, type), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // If a refresh has started since, this page belongs to old data and must not be
                // appended.
                if (generation != refreshGeneration) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.isNull("data_list") || TextUtils.isEmpty(jsonObject.optString("data_list"))) {
                        mAdapter.loadMoreEnd();
                        return;
                    }
                    String data_list = jsonObject.optString("data_list");
                    Gson gson = new Gson();
                    List<HomeworkListBean> moreDatas = gson.fromJson(data_list, new TypeToken<List<HomeworkListBean>>() {
                    }.getType());

                    mAdapter.addData(moreDatas);
                    // Exactly 10 items may mean more pages exist, so loading stays open; fewer
                    // than 10 ends it.
                    if (moreDatas.size() < 10) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Stepping back means a retry requests the same page again rather than
                    // skipping it.
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A stale failure is ignored without touching page_num, which the refresh has
                // already reset to 1.
                if (generation != refreshGeneration) {
                    return;
                }
                // 请求失败时回退页码，重试时重新请求同一页
                page_num--;
                mAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the fragment's view is destroyed.
        unbinder.unbind();
    }
}
