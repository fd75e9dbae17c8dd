/*
 * Shows the current user's unpublished works in a paged list with pull-to-refresh and load-more.
 * onRefresh resets to page 1 and bumps a generation counter, onLoadMoreRequested advances the
 * page, and both go through load, which fetches one page and then either replaces or appends the
 * adapter's data. A response from a request started before the latest refresh is dropped by
 * comparing generations. Audio playback in the adapter is stopped on refresh and on pause.
 */
package com.garrorex.haoshengshuohua.ui.activity.soundFriendCircle;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.WorkBean;
import com.garrorex.haoshengshuohua.ui.adapter.WorkFreeAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的未发布作品: the user's works not yet shown in the circle; "查看" opens a work to publish it.
 */
public class MyUnPublishedWorksActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private WorkFreeAdapter mAdapter;
    /**
     * Page to request next; 1 means the response replaces the list, and higher values append. A
     * failed load decrements it so the same page is asked for again: a failed page 3 drops it to
     * 2, and the next load-more requests 3 once more.
     */
    private int page_num = 1;
    /**
     * Bumped by each refresh; a response whose captured value differs came from an older refresh
     * and is ignored by both success and error handling.
     */
    private int refreshGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_unpublished_works);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new WorkFreeAdapter(null);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        // Inflated against the RecyclerView's parent without attaching, so its layout params
        // resolve; the adapter shows it when its data is empty.
        mAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        onRefresh();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("未发布作品");
    }

    @Override
    public void onRefresh() {
        mAdapter.stopPlaying();
        // Load-more stays off while page 1 loads, so scrolling to the end cannot start a second
        // request; load turns it back on only after a full page arrives.
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        refreshGeneration++;
        load();
    }

    @Override
    public void onLoadMoreRequested() {
        page_num++;
        load();
    }

    private void load() {
        final int generation = refreshGeneration;
        HttpUtils.okGet(AppUrl.getUnPublishedWorksListUrl(page_num, PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (generation != refreshGeneration) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response.body());
                    List<WorkBean> list = object.isNull("data_list") ? null : new Gson().<List<WorkBean>>fromJson(
                            object.optString("data_list"), new TypeToken<List<WorkBean>>() {
                            }.getType());
                    // A first page replaces the data, and a null list there clears it so the empty
                    // view shows; on later pages a null list adds nothing.
                    if (page_num == 1) {
                        mAdapter.setNewData(list);
                    } else if (list != null) {
                        mAdapter.addData(list);
                    }
                    // Ten items count as a full page: 10 or more keeps load-more on, while fewer
                    // or none marks the end, and true hides the end footer.
                    if (list != null && list.size() >= 10) {
                        mAdapter.setEnableLoadMore(true);
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs for stale and current responses alike, so the refresh spinner stops
                // whichever request finishes.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAdapter.stopPlaying();
    }
}
