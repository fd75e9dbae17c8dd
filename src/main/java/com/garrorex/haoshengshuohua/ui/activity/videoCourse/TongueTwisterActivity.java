/*
 * Shows a two-column, paged list of tongue-twister items for one category passed in the launching
 * intent, titled with the passed name. onRefresh loads page 1 and replaces the list, and
 * onLoadMoreRequested fetches later pages and appends them. A page size of 10 decides whether more
 * pages may exist. A refresh counter shared between the two lets late load-more responses be
 * dropped once a refresh has started. page_num is rolled back when a load-more fails, so the retry
 * asks for the same page.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse;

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
import com.garrorex.haoshengshuohua.ui.activity.ear.bean.KaiYanBean;
import com.garrorex.haoshengshuohua.ui.adapter.TongueTwisterAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绕口令列表
 */
public class TongueTwisterActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Set after the first cached response is shown and never reset, so only one cache hit is
     * applied over the activity's life.
     */
    private boolean isInitCache;
    /**
     * The last page requested: 1 after a refresh, raised before each load-more and lowered again
     * if that load-more fails.
     */
    private int page_num;
    /**
     * Increased by each refresh; load-more callbacks compare it with the value they captured to
     * discard results that arrive after a refresh.
     */
    private int refreshGeneration;
    private TongueTwisterAdapter mAdapter;
    private View errorView;
    private View notDataView;
    private String mCategory;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tongue_twister);
        ButterKnife.bind(this);
        mCategory = getIntent().getStringExtra("category");
        String name = getIntent().getStringExtra("name");
        // tv_title is assigned in onCreateCustomToolBar, so that callback must have run before
        // this line.
        tv_title.setText(name);
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
    }

    private void initData() {

        // The empty and error views are inflated against the list's parent without attaching;
        // tapping either one reruns the refresh.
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
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(this));
        // Starts with no data; onRefresh fills it.
        mAdapter = new TongueTwisterAdapter(null);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner through a posted call, then starts the first page load.
        setRefreshing(true);
        onRefresh();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, so it also covers appended
                // pages.
                KaiYanBean kaiYanBean = (KaiYanBean) adapter.getData().get(position);
                TongueTwisterDetailActivity.gotoTongueTwisterDetailActivity(mContext, kaiYanBean.getId());
            }
        });
    }

    public void setRefreshing(final boolean refreshing) {
        // Posted to the view's queue, so the change is applied after work already queued for the
        // layout.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });

    }

    @Override
    public void onRefresh() {
        // Load-more is turned off during a refresh and turned on again only when the first page
        // comes back full.
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getTongueTwisterUrl(PreferenceManager.getInstance().getUserId(), mCategory, page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (!jsonObject.isNull("datalist")) {
                        String datalist = jsonObject.getString("datalist");
                        Gson gson = new Gson();
                        List<KaiYanBean> refreshDatas = gson.fromJson(datalist, new TypeToken<List<KaiYanBean>>() {
                        }.getType());
                        mAdapter.setNewData(refreshDatas);
                        // A page of 10 or more items means there may be more; with 7 items,
                        // load-more stays off.
                        if (refreshDatas.size() >= 10) {
                            mAdapter.setEnableLoadMore(true);
                        }


                    } else {
                        // A null "datalist" clears the list and shows the empty view.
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
                // Cached data is passed through onSuccess once, so the list can appear before the
                // network reply arrives.
                if (isInitCache == false) {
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
                // Runs when the request ends, which also stops the spinner on the full-page
                // success path that does not stop it itself.
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 items means the first page was short, so no request is made; passing false
        // means the end footer is not hidden.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            page_num++;
            // Captures the current refresh count, so a response that arrives after a newer refresh
            // can neither append to nor roll back the fresh list.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getTongueTwisterUrl(PreferenceManager.getInstance().getUserId(), mCategory, page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("datalist")) {
                            String datalist = jsonObject.getString("datalist");
                            Gson gson = new Gson();
                            List<KaiYanBean> moreDatas = gson.fromJson(datalist, new TypeToken<List<KaiYanBean>>() {
                            }.getType());
                            mAdapter.addData(moreDatas);
                            // A short page, for example 4 items after a full 10, ends paging; a
                            // full page lets the next scroll request page_num + 1.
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
                        // Rolls the page back so the retry after loadMoreFail asks for the same
                        // page.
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
     * Launches this screen with the category used in every list request and the name shown as the
     * title.
     */
    public static void gotoTongueTwisterActivity(Context context, String category, String name) {
        Intent intent = new Intent(context, TongueTwisterActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressedSupport() {
        // The video player handles the back key first; the activity finishes only when the player
        // did not consume the press.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }
}
