/*
 * Lists sound tests for the teacher to review, one page at a time, with pull-to-refresh and
 * load-more on a RecyclerView. onCreate sets up the adapter and the refresh listener, then starts
 * the first refresh. onRefresh and the load-more callback both go through loadData, which parses
 * data_list from the response and either replaces the adapter's list or appends to it. page_num
 * and refreshGeneration are shared between those callbacks, so a late load-more answer cannot
 * append to a list that has since been refreshed. A SoundTestPayEvent on the EventBus triggers the
 * same refresh.
 */
package com.garrorex.haoshengshuohua.ui.activity.ZhuanYeZiXun.soundDetection;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.SoundTestPayEvent;
import com.garrorex.haoshengshuohua.javaBean.SoundTestTeachersBean;
import com.garrorex.haoshengshuohua.ui.adapter.SoundTestTeachersNoAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师的声音检测点评列表（点评设置进入）：未点评的检测可点评，点评完成后刷新。
 */
public class TeachersTranslateListsActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private SoundTestTeachersNoAdapter mAdapter;
    private int page_num = 1;
    /**
     * Bumped on every refresh. Each request remembers the value it started with, so answers that
     * belong to an earlier refresh can be told apart.
     */
    private int refreshGeneration;

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("声音检测点评");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachers_translate_lists);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SoundTestTeachersNoAdapter(null, 1);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the page after the last one that loaded successfully; for example,
                // page_num 2 requests page 3.
                loadData(page_num + 1);
            }
        }, mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is shown here by hand because calling onRefresh directly does not make the
        // layout show it.
        mSwipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        refreshGeneration++;
        loadData(1);
    }

    private void loadData(final int page) {
        // Captured here and compared in the callbacks. Example: page 4 is requested at generation
        // 1, the user pulls to refresh (generation 2), and the page 4 answer arrives afterwards;
        // it is dropped instead of being appended to the fresh list.
        final int generation = refreshGeneration;
        HttpUtils.okGet(AppUrl.getTeacherSoundTestListUrl(PreferenceManager.getInstance().getUserId(), page, 1), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Page 1 answers are never dropped; only stale load-more pages are.
                if (page != 1 && generation != refreshGeneration) {
                    return;
                }
                try {
                    String dataList = new JSONObject(response.body()).optString("data_list");
                    List<SoundTestTeachersBean> list = new Gson().fromJson(dataList, new TypeToken<List<SoundTestTeachersBean>>() {
                    }.getType());
                    // Set only after parsing succeeds, so a page that failed is asked for again on
                    // the next load-more.
                    page_num = page;
                    if (page == 1) {
                        mAdapter.setNewData(list);
                    } else if (list != null) {
                        mAdapter.addData(list);
                    }
                    // An empty or missing list ends load-more; a non-empty one allows another
                    // request.
                    if (list == null || list.isEmpty()) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                } catch (Exception e) {
                    // Bad JSON or a Gson parse error marks load-more as failed, and page_num keeps
                    // its old value.
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Same stale check as on success; a dropped error leaves the adapter's load-more
                // state untouched.
                if (page != 1 && generation != refreshGeneration) {
                    return;
                }
                mAdapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs for dropped answers too, so the spinner is cleared whenever a request ends.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /** 点评提交成功（TeachersTranslateActivity 发出）后刷新列表 */
    @Subscribe
    public void onEvent(SoundTestPayEvent event) {
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the event bus stops holding this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
