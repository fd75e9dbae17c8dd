/*
 * Shows the paged list of homework submissions for one assignment id (tid), with pull-to-refresh,
 * tap-to-retry empty and error views, and load-more paging. onCreate reads tid and calls
 * loadListData, which wires up the RecyclerView and adapter and triggers the first onRefresh.
 * onRefresh always reloads page 1, while onLoadMoreRequested fetches the following pages and
 * appends them. Both share page_num, and refreshGeneration lets a load-more reply that arrives
 * after a newer refresh be dropped. Pages are treated as holding 10 items, so a shorter page marks
 * the end of the list.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework;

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
 * @description  学习中心-作业-单个作业的作业列表
 */

public class HomeworkPracticeOwnerActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener  {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_send)
    TextView mTvSend;

    /**
     * Assignment id from the launching intent; sent with every list request and passed to the
     * assign and detail screens.
     */
    private String tid;
    /**
     * Last requested page, counted from 1; reset to 1 by each refresh and stepped back after a
     * failed load-more so the same page is retried.
     */
    private int page_num = 1;
    /**
     * Incremented on every refresh; a load-more captures it when sent and ignores its reply if the
     * value has changed since.
     */
    private int refreshGeneration;

    private HomeworkListAdapter mAdapter;
    private View errorView;
    private View notDataView;

    /**
     * Starts this screen for the given assignment id, stored under the "tid" extra that onCreate
     * reads.
     */
    public static void gotoHomeworkPracticeOwner(Context mContext, String tid){
        Intent intent = new Intent(mContext,HomeworkPracticeOwnerActivity.class);
        intent.putExtra("tid",tid);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_practice_owner);
        ButterKnife.bind(this);

        tid = getIntent().getStringExtra("tid");
        loadListData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setRefreshing(true);
        onRefresh();
    }

    @OnClick(R.id.tv_send)
    public void onViewClicked() {
        HomeworkAssignActivity.gotoHomeworkAssignActivity(this,tid);
    }

    /**
     * Must run after ButterKnife.bind, since it reads mRecyclerView and mSwipeRefreshLayout; the
     * adapter has to exist before the first onRefresh, which this method triggers.
     */
    private void loadListData() {
        // Inflated against the RecyclerView's parent only for layout params, not attached; tapping
        // it retries the first page.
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
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        mAdapter = new HomeworkListAdapter(null);
        // Registers this activity as the load-more listener; onRefresh turns load-more off and
        // turns it back on only when the first page is full.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        // 下拉刷新
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner for the initial load, since the refresh listener only reacts to user
        // pulls.
        setRefreshing(true);
        onRefresh();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the submission detail for the tapped row, using the assignment id and that
                // item's id.
                HomeworkListBean bean = (HomeworkListBean) adapter.getData().get(position);
                HomeworkDetailOwnerActivity.gotoHomeworkCompleteOwnerDetail(mContext,tid,bean.getId());
            }
        });
    }

    /**
     * Posts to the view's queue so the spinner change runs on the UI thread once the layout is
     * attached; setting it directly during onCreate may not show the spinner.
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
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        refreshGeneration++;


        HttpUtils.okGet(AppUrl.getExercisesListUrl(PreferenceManager.getInstance().getUserId(),tid,page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A missing, null or empty "data_list" clears the list and shows the empty
                    // view.
                    if (jsonObject.isNull("data_list")||TextUtils.isEmpty(jsonObject.optString("data_list"))) {
                        mAdapter.setNewData(null);
                        setRefreshing(false);
                        mAdapter.setEmptyView(notDataView);

                    }else {
                        String data_list = jsonObject.optString("data_list");

                        List<HomeworkListBean> refreshDatas = new Gson().fromJson(data_list,new TypeToken<List<HomeworkListBean>>(){}.getType());
                        mAdapter.setNewData(refreshDatas);
                        // Load-more is re-enabled only for a full first page; e.g. 7 items means
                        // the list is complete, while 10 items means there may be a page 2.
                        if (refreshDatas.size() >= 10) {
                            mAdapter.setEnableLoadMore(true);
                        }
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
        // Fewer than 10 loaded items means the first page was already short, so no request is made
        // and the end view is shown.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(false);
        }else {
            page_num++;
            // Captured so a reply for this page can be dropped if a refresh restarted paging while
            // it was in flight.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getExercisesListUrl(PreferenceManager.getInstance().getUserId(),tid,page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.isNull("data_list")||TextUtils.isEmpty(jsonObject.optString("data_list"))) {

                            mAdapter.loadMoreEnd();

                        }else {
                            String data_list = jsonObject.optString("data_list");
                            List<HomeworkListBean> moreDatas = new Gson().fromJson(data_list,new TypeToken<List<HomeworkListBean>>(){}.getType());
                            mAdapter.addData(moreDatas);
                            // A short page ends paging; e.g. 4 items on page 2 calls loadMoreEnd,
                            // while a full 10 lets the adapter ask for page 3.
                            if (moreDatas.size() < 10) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Undoes the page step so a retry asks for the same page; e.g. a failed
                        // page 3 leaves page_num at 2, and the retry requests 3 again.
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

}
