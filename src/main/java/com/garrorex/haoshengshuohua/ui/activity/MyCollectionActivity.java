/*
 * Shows the user's collected sounds in a two-column grid with pull-to-refresh and paged loading.
 * onRefresh always fetches page 1 and replaces the list, while onLoadMoreRequested fetches the
 * next page and appends it. The two share lastId (the page number), refreshGeneration (which lets
 * a refresh invalidate a load-more still in flight) and the adapter's data. Tapping a sound opens
 * its detail page, but a sound with no duration is removed from the collection on the server and
 * then from the list. The list is refreshed again whenever the activity restarts.
 */
package com.garrorex.haoshengshuohua.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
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
import com.garrorex.haoshengshuohua.javaBean.Sound;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read.RepeatAfterReadInfoActivity;
import com.garrorex.haoshengshuohua.ui.adapter.MyCollectionAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectionActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private MyCollectionAdapter mAdapter;
    private View notDataView;
    private View errorView;
    /**
     * Last page requested. Refresh resets it to 1, and load-more increments it before requesting,
     * so after a refresh the first load-more asks for page 2. On failure it is decremented back,
     * so the retry asks for the same page again.
     */
    private int lastId = 1;
    /**
     * Incremented by every refresh. A load-more copies it when it starts and drops its response if
     * the value has changed since, so a page from the old list is never appended to the new one.
     */
    private int refreshGeneration;
    /**
     * Page-size threshold. A page with at least this many items means more may follow; a shorter
     * page ends paging.
     */
    private static final int PAGE_SIZE = 15;
    /**
     * Lets only the first cached response fill the list. Later cache hits are ignored, so the
     * network result is not overwritten by stale cache.
     */
    private boolean isInitCache = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("我的收藏");
    }


    /**
     * Reloads when the user returns from another screen, so changes made there show up in the
     * list.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        onRefresh();
    }

    private void initData() {
        // Inflated against the recycler's parent for layout params but not attached; the adapter
        // inserts it as its empty view when needed.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        // Tapping the empty view or the error view retries the refresh.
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
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Starts with no data; the refresh at the end of this method fills it.
        mAdapter = new MyCollectionAdapter(null);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With false, the alpha-in animation replays each time an item is bound, not only the
        // first time.
        mAdapter.isFirstOnly(false);
        // Connects paging to the recycler: reaching the end calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner before the first request; onFinish hides it again.
        setRefreshing(true);
        onRefresh();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                final Sound sound = (Sound) adapter.getItem(position);
                // An empty duration is treated as a deleted sound, so its collection entry is
                // cancelled instead of opening a detail page.
                if (!TextUtils.isEmpty(sound.getSound_duration())) {
                    RepeatAfterReadInfoActivity.gotoGenDuDetailActivity(mContext, sound.getSound_id());
                } else {
                    ToastUtils.showShort(mContext, "该条数据不存在，将自动删除！");
                    HttpParams httpParams = new HttpParams();
                    httpParams.put("sound_id", sound.getSound_id());
                    httpParams.put("user_id", PreferenceManager.getInstance().getUserId());
                    HttpUtils.okPost("http://api.example/appShuohua/kaiyan_member_sound.php?action=cancel_collection_sound", httpParams, new com.lzy.okgo.callback.StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(response.body());
                                String status = jsonObject.getString("status");
                                if (status.equals("1")) {
                                    // Looks the item up again instead of reusing position, because
                                    // the list may have been refreshed before the response
                                    // arrived. If the item is gone (-1), nothing is removed.
                                    int index = mAdapter.getData().indexOf(sound);
                                    if (index >= 0) {
                                        mAdapter.remove(index);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showShort(mContext, "取消收藏失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 设置是否刷新
     *
     * @param refreshing
     */
    public void setRefreshing(final boolean refreshing) {
        // Posted to the view's message queue, so the change applies even when called before the
        // layout has been laid out.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        //初始化
        mAdapter.setEnableLoadMore(false);
        //刷新的固定为第1页
        lastId = 1;
        // Invalidates any load-more still running, so its page is discarded.
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getMyCollectionUrl(user_id, 1), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (!jsonObject.isNull("dataList")) {
                        String dataList = jsonObject.getString("dataList");
                        Gson gson = new Gson();
                        List<Sound> data = gson.fromJson(dataList, new TypeToken<List<Sound>>() {
                        }.getType());
                        mAdapter.setNewData(data);
                        // Load-more stays disabled from the start of this method unless the page
                        // is full. For example, 15 items enable it and 14 leave it off.
                        if (data.size() >= PAGE_SIZE) {
                            mAdapter.setEnableLoadMore(true);
                        }
                    } else {
                        //无数据
                        //列表加载为空
                        mAdapter.setNewData(null);
                        setRefreshing(false);
                        // An absent or null dataList clears the list and shows the empty view,
                        // whose tap retries.
                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse failure the error view is shown, but the current data is not
                    // cleared.
                    mAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // Cached responses go through the same parsing as network ones, but only once per
                // activity.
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
                super.onFinish();
                // Runs after both success and error, so the footer is cleared and the spinner
                // stopped on every path.
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        //当前页数据少于一页，不需要加载
        if (mAdapter.getData().size() < PAGE_SIZE) {
            // Fewer than PAGE_SIZE items loaded means refresh already got everything, so paging
            // ends without a request.
            mAdapter.loadMoreEnd(false);
        } else {
            lastId++;
            // Snapshot compared in both callbacks against the current generation.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getMyCollectionUrl(user_id, lastId), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("dataList")) {
                            String dataList = jsonObject.getString("dataList");
                            Gson gson = new Gson();
                            List<Sound> data = gson.fromJson(dataList, new TypeToken<List<Sound>>() {
                            }.getType());
                            mAdapter.addData(data);
                            // A short page is the last one. For example, 15 items keep paging open
                            // via loadMoreComplete, and 7 items end it.
                            if (data.size() < PAGE_SIZE) {
                                Log.i("加载更多", "当前页加载完成 没有更多数据");
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            // A missing dataList also ends paging; lastId keeps the incremented
                            // value.
                            mAdapter.loadMoreEnd(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Rolls the page back so the adapter's retry re-requests the same page.
                        lastId--;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (generation != refreshGeneration) {
                        return;
                    }
                    lastId--;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }
}
