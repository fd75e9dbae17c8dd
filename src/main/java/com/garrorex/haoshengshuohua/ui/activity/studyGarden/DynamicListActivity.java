/*
 * Shows a paged list of posts for the group id passed in the "tid" extra, with pull-to-refresh,
 * load-more paging, and empty or error placeholders that retry when tapped. onRefresh resets to
 * page 1 and replaces the adapter's data, while onLoadMoreRequested asks for the next page and
 * appends it. Both requests share page_num, and refreshGeneration is bumped on every refresh so
 * that a load-more reply begun before a newer refresh is dropped. A HomeWorkCircleEvent from
 * EventBus re-runs initData, which rebuilds the placeholders and adapter and starts a new page-1
 * load.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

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
import com.garrorex.haoshengshuohua.event.HomeWorkCircleEvent;
import com.garrorex.haoshengshuohua.javaBean.DynamicListBean;
import com.garrorex.haoshengshuohua.ui.adapter.DynamicListAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:动态列表
 */

public class DynamicListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_dynamic)
    TextView mTvDynamic;

    private DynamicListAdapter mAdapter;
    private View notDataView;
    private View errorView;
    /**
     * 1-based index of the last page requested. It is raised before a load-more request and
     * lowered again when that request fails, so a retry asks for the same page.
     */
    private int page_num;
    /**
     * Load-more callbacks capture this value and ignore their result if it has changed. For
     * example, a page-3 request started at generation 1 is discarded once a refresh moves the
     * counter to 2, so it is not appended to the new page-1 list.
     */
    private int refreshGeneration;
    private String mTid;
    /**
     * Set once the first cached response has been rendered. Later cache hits are skipped, and
     * refresh never resets it.
     */
    private boolean isInitCache;
    /**
     * "0" hides tv_dynamic and "1" shows it; any other value, including null, leaves the layout's
     * own visibility.
     */
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_list);
        // Registered before initData so a HomeWorkCircleEvent can reach this screen; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        mTid = getIntent().getStringExtra("tid");
        mType = getIntent().getStringExtra("type");

        initData();
    }

    //初始化数据
    private void initData() {
        if (TextUtils.equals(mType,"0")){
            mTvDynamic.setVisibility(View.GONE);
        }else if (TextUtils.equals(mType,"1")){
            mTvDynamic.setVisibility(View.VISIBLE);

        }
        // Inflated against the RecyclerView's parent with attach set to false, so layout params
        // resolve without adding the view. Tapping it reloads page 1.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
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
        // Starts with no data. setOnLoadMoreListener ties paging to this RecyclerView, and
        // onRefresh keeps load-more off until a full first page arrives.
        mAdapter = new DynamicListAdapter(null);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // setRefreshing only posts to the layout, so the spinner is shown explicitly before the
        // first request; onRefresh itself never turns it on.
        setRefreshing(true);
        onRefresh();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked bean is handed to DynamicInfoActivity as an intent extra, which
                // compiles only because the bean is Serializable or Parcelable.
                DynamicListBean dynamicListBean = (DynamicListBean) adapter.getData().get(position);
                Intent intent = new Intent(DynamicListActivity.this,DynamicInfoActivity.class);
                intent.putExtra("dynamicListBean",dynamicListBean);
                startActivity(intent);
            }
        });
    }

    /**
     * Re-runs all of initData: it re-inflates the placeholders, builds a new adapter and starts a
     * page-1 request. With the default Subscribe mode, it runs on the thread that posted the
     * event.
     */
    @Subscribe
    public void HomeWorkCircleEvent(HomeWorkCircleEvent homeWorkCircleEvent){
        initData();
    }

    /**
     * Posting to the view's queue lets this be called before layout and from network callbacks,
     * with the changes applied in call order.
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
        mAdapter.notifyDataSetChanged();
        // Load-more stays off while page 1 reloads, so no page-2 request can start against the
        // list being replaced.
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        // Makes any load-more reply still in flight stale.
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.DynamicListUrl(PreferenceManager.getInstance().getUserId(),mTid,page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A missing data_list, or one that is JSON null, counts as empty: the list is
                    // cleared and notDataView is shown.
                    if (!jsonObject.isNull("data_list")) {
                        String data_list = jsonObject.optString("data_list");
                        List<DynamicListBean> data = new Gson().fromJson(data_list, new TypeToken<List<DynamicListBean>>() {
                        }.getType());
                        mAdapter.setNewData(data);
                        // Load-more is enabled only for a full page. For example, 7 items leave it
                        // off, so no page 2 is ever requested.
                        if (data.size() >= 10) {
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
                if (!isInitCache) {
                    onSuccess(response);//加载缓存数据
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
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 items means the first page was already short, so paging ends; true hides
        // the end footer.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(true);
        } else {
            // For example, with 20 items loaded page_num goes from 2 to 3 and page 3 is requested.
            page_num++;
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.DynamicListUrl(PreferenceManager.getInstance().getUserId(),mTid,page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("data_list")) {
                            String data_list = jsonObject.optString("data_list");
                            List<DynamicListBean> data = new Gson().fromJson(data_list, new TypeToken<List<DynamicListBean>>() {
                            }.getType());
                            mAdapter.addData(data);
                            // A short page is taken as the last one.
                            if (data.size() < 10) {
                                mAdapter.loadMoreEnd(true);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            mAdapter.loadMoreEnd(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The page was not added, so the index is rolled back and the footer lets
                        // the user retry.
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

    /**
     * Starts the list for a group id. type "1" shows the entry that opens ReleaseDynamicActivity.
     */
    public static void gotoDynamicListActivity(Context context,String tid,String type){
        Intent intent = new Intent(context,DynamicListActivity.class);
        intent.putExtra("tid",tid);
        intent.putExtra("type",type);
        context.startActivity(intent);

    }

    @OnClick(R.id.tv_dynamic)
    public void onViewClicked() {

        ReleaseDynamicActivity.gotoReleaseDynamicActivity(mContext,mTid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
