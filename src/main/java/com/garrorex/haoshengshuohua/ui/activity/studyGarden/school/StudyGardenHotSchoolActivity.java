/*
 * Shows a paged list of hot schools, supports pull-to-refresh and loading more on scroll, and
 * opens a school's detail screen when a row is tapped. onRefresh resets the list to page 1 and
 * replaces the adapter's data. onLoadMoreRequested fetches the next page and appends it. A page is
 * treated as full at 10 items, and a shorter page ends paging. Every refresh increments
 * refreshGeneration. Each load-more request captures that value and ignores its own reply if a
 * newer refresh has started, so stale pages are never appended and page_num is never moved.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.school;

import android.os.Bundle;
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
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.SchoolBean;
import com.garrorex.haoshengshuohua.ui.adapter.StudyGardenHotSchoolAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class StudyGardenHotSchoolActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefresh;
    private StudyGardenHotSchoolAdapter mAdapter;
    private View notDataView;
    private View errorView;
    /**
     * The 1-based number of the last page requested. It goes up before each load-more call and
     * back down when that call fails, so a retry asks for the same page.
     */
    private int page_num = 1;
    /**
     * Counts the refreshes started so far. Load-more callbacks compare it with their captured
     * value to spot replies that belong to an earlier refresh.
     */
    private int refreshGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studygarden_hot_school);
        ButterKnife.bind(this);

        // Both placeholders use the RecyclerView's parent for layout parameters but are not
        // attached to it; the adapter shows one of them as its empty view.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        initViews();
    }

    @OnClick(R.id.iv_setting)
    public void rightOnClick() {
        // The add screen opens only when isLoggedInDialog returns true.
        if (isLoggedInDialog()) {
            gotoActivity(StudyGardenAddSchoolActivity.class);
        }
    }

    private void initViews() {

        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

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
        mAdapter = new StudyGardenHotSchoolAdapter(null);
        mAdapter.isFirstOnly(false);
        // Load-more stays registered for the whole lifetime of the screen. onRefresh switches it
        // off, and it is switched back on only when the first page arrives full.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefresh.setOnRefreshListener(this);
        // The spinner is switched on by hand for the first load, because no pull gesture has
        // started it.
        setRefreshing(true);
        onRefresh();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                SchoolBean schoolBean = mAdapter.getItem(position);
                StudyGardenSchoolInfoActivity.newInstance(schoolBean.getId());
            }
        });

    }

    @Override
    public void onRefresh() {
        // Load-more is disabled while page 1 reloads, so that no next-page request can run against
        // the list being replaced.
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        // Incrementing the counter makes every load-more still in flight ignore its own reply.
        refreshGeneration++;

        HttpUtils.okGet(AppUrl.getHotSchools(page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                try {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    String dataStr = jsonObject.getString("dataList");

                    // A missing or empty "dataList" is treated the same as zero schools: the list
                    // is cleared and the empty view is shown.
                    if(TextUtils.isEmpty(dataStr)){
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                        return;
                    }

                    List<SchoolBean> dataList = JSON.parseArray(dataStr, SchoolBean.class);
                    if(null != dataList && dataList.size() > 0){
                        mAdapter.setNewData(dataList);
                        // With 7 results, load-more stays off. With 10 or more, it is turned back
                        // on, because another page may exist.
                        if(dataList.size() >= 10){
                            mAdapter.setEnableLoadMore(true);
                        }
                    }else{
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    setRefreshing(false);
                    // A reply that fails to parse shows the error view, which triggers a refresh
                    // when tapped.
                    mAdapter.setEmptyView(errorView);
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
                // onFinish runs after both success and error, so the spinner stops in every case.
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 loaded items means the first page was already short, so no further request
        // is made. For example, with 8 items paging ends at once.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(false);
        } else {

            page_num++;
            // Captures the refresh count at the moment this request is sent.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getHotSchools(page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // A newer refresh has replaced the list, so this page's items are dropped.
                    if (generation != refreshGeneration) {
                        return;
                    }

                    try {
                        JSONObject jsonObject = JSON.parseObject(response.body());
                        String dataStr = jsonObject.getString("dataList");

                        if(TextUtils.isEmpty(dataStr)){
                            mAdapter.loadMoreEnd(false);
                            return;
                        }

                        List<SchoolBean> dataList = JSON.parseArray(dataStr, SchoolBean.class);
                        if(null != dataList && dataList.size() > 0){
                            mAdapter.addData(dataList);
                            // A page with fewer than 10 items ends paging, for example 4 items on
                            // page 3. A full page marks loading complete, so the next scroll
                            // fetches another page.
                            if(dataList.size() < 10){
                                mAdapter.loadMoreEnd(false);
                            }else{
                                mAdapter.loadMoreComplete();
                            }
                        }else{
                            mAdapter.loadMoreEnd(false);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        // Undoing the increment means the adapter's retry asks again for the page
                        // that failed.
                        page_num--;
                        mAdapter.loadMoreFail();
                    }

                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // Without this check, a stale failure would decrement the new refresh's
                    // page_num, for example from 1 to 0.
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
     * 刷新
     */
    public void setRefreshing(final boolean refreshing) {
        // The change is posted to the view's queue. The null check runs again inside the Runnable
        // because the field can be cleared by unbind before the Runnable runs.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefresh != null) {
                        mSwipeRefresh.setRefreshing(refreshing);
                    }
                }
            });
        }
    }
}
