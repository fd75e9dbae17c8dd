/*
 * Shows the user's videos in a two-column grid that the user can refresh and page through.
 * onRefresh fetches page 1 and replaces the adapter's data, and onLoadMoreRequested fetches the
 * next page and appends it. A page of 10 items counts as full, and any shorter page ends paging. A
 * counter raised on each refresh lets late load-more replies from before that refresh be dropped.
 * The works id from the intent is passed on to the adapter, video playback stops on pause, and
 * back presses go to the player first.
 */
package com.garrorex.haoshengshuohua.ui.activity.bless;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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
import com.garrorex.haoshengshuohua.javaBean.BlessVideoBean;
import com.garrorex.haoshengshuohua.ui.adapter.BlessVideoListAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：选择视频库
 */

public class BlessVideoListActivity extends BaseToolBarActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private BlessVideoListAdapter mAdapter;

    private View notDataView;
    private View errorView;
    /**
     * Page last requested. It is reset to 1 by a refresh, raised before each load-more request,
     * and lowered again when that request fails, so a retry asks for the same page.
     */
    private int page_num;
    /**
     * Raised by each onRefresh. Load-more callbacks capture it and ignore their reply if it has
     * changed, so a page fetched before a refresh is never added to the new list.
     */
    private int refreshGeneration;
    /**
     * Set once the first cached reply is shown, and never reset, so at most one cached reply fills
     * the list in this activity's life.
     */
    private boolean isInitCache;
    /**
     * Read from the "works_id" extra and handed unchanged to the adapter. It is null if the extra
     * is absent.
     */
    private String mWorks_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);
        mWorks_id = getIntent().getStringExtra("works_id");
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.tv_title);
        title.setText("视频库");
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Inflated with the RecyclerView's parent for layout params but not attached. The adapter
        // shows it when the list is empty, and a tap on it reloads page 1.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        // Shown after a parse or network failure, and a tap on it reloads page 1 as well.
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
        // Starts with no data, which the first onRefresh fills.
        mAdapter = new BlessVideoListAdapter(null,mWorks_id);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // A refresh started in code does not call the listener, so the spinner is turned on and
        // the first load is started by hand.
        setRefreshing(true);
        onRefresh();
    }

    /**
     * 设置刷新状态
     *
     * @param refreshing
     */
    public void setRefreshing(final boolean refreshing) {
        // Posted to the view's queue, so the change runs on the UI thread after any layout work
        // already pending.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // Load-more is off while page 1 loads, so scrolling to the bottom cannot request page 2
        // for the old list.
        mAdapter.setEnableLoadMore(false);
        page_num=1;
        // Invalidates any load-more request still running.
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getVideoListUrl(PreferenceManager.getInstance().getUserId(),page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObjectList = new JSONObject(response.body());
                    // A missing or null "dataList" counts as no videos: the list is cleared and
                    // the empty view is shown.
                    if (!jsonObjectList.isNull("dataList")) {
                        String data = jsonObjectList.optString("dataList");
                        Type listType = new TypeToken<List<BlessVideoBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        List<BlessVideoBean> list = gson.fromJson(data, listType);
                        mAdapter.setNewData(list);
                        // Paging is turned back on only for a full page. For example, 7 items
                        // means there is no page 2, so load-more stays off.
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
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // The first cached reply fills the grid at once while the network request runs.
                // The later network onSuccess then replaces it.
                if (!isInitCache) {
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
                // onFinish runs after success as well as after error, so the spinner stops here in
                // every case.
                super.onFinish();
                setRefreshing(false);
            }
        });
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 items means even page 1 was short, so there is nothing more to fetch.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd();
        } else {
            // Raised before the request. For example, right after a refresh this asks for page 2.
            page_num++;
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getVideoListUrl(PreferenceManager.getInstance().getUserId(),page_num),
                    new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // A refresh happened since this request started, so its page belongs
                            // to a list that is gone.
                            if (generation != refreshGeneration) {
                                return;
                            }
                            try {
                                JSONObject jsonObjectList = new JSONObject(response.body());
                                if (!jsonObjectList.isNull("dataList")) {
                                    String data = jsonObjectList.optString("dataList");
                                    Type listType = new TypeToken<List<BlessVideoBean>>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    List<BlessVideoBean> list = gson.fromJson(data, listType);
                                    mAdapter.addData(list);
                                    // A short page is the last one. For example, with 10 items
                                    // loaded and 4 more returned, paging ends at 14.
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
                                // Undoes the increment, so the adapter's retry asks for the same
                                // page again.
                                page_num--;
                                mAdapter.loadMoreFail();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // A late error is ignored too, leaving page_num as the newer refresh
                            // set it.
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
     * 提供给外部调用
     *
     * @param context
     * @param works_id
     */
    public static void gotoBlessVideoListActivity(Context context,String works_id){
        Intent intent = new Intent(context,BlessVideoListActivity.class);
        intent.putExtra("works_id",works_id);
        context.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every video player when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressedSupport() {
        // backPress reports whether the player handled the press itself, for example to leave full
        // screen. Only when it did not does the activity handle the press.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
