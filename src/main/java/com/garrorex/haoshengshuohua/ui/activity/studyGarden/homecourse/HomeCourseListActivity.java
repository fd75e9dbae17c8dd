/*
 * Shows a paged list of course items for one tid, with pull-to-refresh, load-more and a button
 * that opens the add screen. onRefresh resets to page 1 and replaces the adapter data, while
 * onLoadMoreRequested fetches the next page and appends it; both share the page_num field. Each
 * refresh bumps refreshGeneration, and each load-more request captures its value, so a page that
 * returns after a newer refresh is dropped. Returning from the add screen with RESULT_OK triggers
 * a new refresh.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.homecourse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.CurriculumBean;
import com.garrorex.haoshengshuohua.ui.adapter.CurriculumAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * curriculum列表
 */
public class HomeCourseListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Sent with every list request and passed to the add screen as "idString".
     */
    private String tid;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_add)
    TextView mTvAdd;

    private CurriculumAdapter mAdapter;
    /**
     * Last page requested: set to 1 by each refresh, raised before each load-more request, and
     * lowered again if that request fails.
     */
    private int page_num = 1;
    /**
     * Load-more callbacks compare their captured copy against this counter and do nothing when it
     * differs.
     */
    private int refreshGeneration;
    private View notDataView;
    private View errorView;

    public static final int REQUEST_CODE_COURSE = 100;//回调

    /**
     * 1 shows the add button; any other value, including the default 0 when the extra is absent,
     * hides it.
     */
    private int is_teacher;

    public static void gotoHomeCourseListActivity(Context context, String tid,int is_teacher) {
        Intent intent = new Intent(context, HomeCourseListActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("is_teacher", is_teacher);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_course_list);

        ButterKnife.bind(this);

        tid = getIntent().getStringExtra("tid");
        is_teacher = getIntent().getIntExtra("is_teacher",0);

        if (is_teacher == 1){
            mTvAdd.setVisibility(View.VISIBLE);
        }else{
            mTvAdd.setVisibility(View.GONE);
        }

        loadListData();
    }

    /**
     * Builds the empty and error views, each of which reruns onRefresh when tapped, wires up the
     * adapter and swipe layout, then starts the first load with the spinner showing.
     */
    private void loadListData() {
        //无数据emptyView的事件监听
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.home_course_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        //error的事件监听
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
        mAdapter = new CurriculumAdapter(null, 0, this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        setRefreshing(true);
        onRefresh();
    }

    /**
     * Posted to the layout's message queue instead of applied at once, so it takes effect on a
     * later pass of the main thread, both from onCreate and from network callbacks.
     */
    public void setRefreshing(final boolean refreshing) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while page 1 is fetched, so a load-more request cannot change
        // page_num in the middle of a refresh.
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getLecturelistUrl(PreferenceManager.getInstance().getUserId(), tid, page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {

                    JSONObject jsonObject = new JSONObject(response.body());
                    // A missing or null dataList and an empty list both clear the list and show
                    // the no-data view.
                    if (!jsonObject.isNull("dataList")) {
                        String dataList = jsonObject.getString("dataList");

                        List<CurriculumBean> refreshDatas = new Gson().fromJson(dataList, new TypeToken<List<CurriculumBean>>() {
                        }.getType());
                        if (refreshDatas.size() > 0) {
                            mAdapter.setNewData(refreshDatas);
                        } else {
                            mAdapter.setNewData(null);
                            setRefreshing(false);
                            mAdapter.setEmptyView(notDataView);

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

            @Override
            public void onFinish() {
                super.onFinish();
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // A full page is taken to be 10 items; with fewer than 10 loaded there can be no second
        // page, so loading ends without a request.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            page_num++;
            // Example: a refresh bumps refreshGeneration from 3 to 4 while a page-2 request that
            // captured 3 is in flight. When page 2 returns, 3 != 4, so it is ignored: stale items
            // never land under the new page 1, and page_num keeps the value the refresh set.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getLecturelistUrl(PreferenceManager.getInstance().getUserId(), tid, page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {

                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("dataList")) {
                            final String poet_list = jsonObject.getString("dataList");

                            List<CurriculumBean> moreDatas = new Gson().fromJson(poet_list, new TypeToken<List<CurriculumBean>>() {
                            }.getType());

                            mAdapter.addData(moreDatas);
                            // A short page, for example 4 items after a full page of 10, is
                            // treated as the last one; loadMoreEnd stops further requests.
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
                        // Undoes the increment so the retry asks for the same page: if page 2
                        // fails, page_num goes back to 1 and the next attempt raises it to 2
                        // again.
                        page_num--;
                        mAdapter.loadMoreFail();
                    }

                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (generation != refreshGeneration) {
                        return;
                    }
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }

    @OnClick(R.id.tv_add)
    public void onViewClicked() {
        Intent intent = new Intent(this, HomecourseAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("idString", tid);
        intent.putExtras(bundle);
        this.startActivityForResult(intent, REQUEST_CODE_COURSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the add screen reloads the list; a cancelled add leaves it
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_COURSE:
                    onRefresh();
                    break;
            }
        }
    }
}
