/*
 * Shows the text ranking list in a pull-to-refresh RecyclerView backed by PublicTextRankAdapter.
 * The id and type arguments pick the request: type 0 pages through a list of works, treating a
 * page of fewer than ten rows as the last, and any other type fetches one work shown as a one-row
 * list. onRefresh reloads from page 1 and bumps a generation counter, which lets
 * onLoadMoreRequested discard load-more answers that return after a refresh. The fragment also
 * stops the adapter's shared player when it pauses, becomes invisible or receives an event with
 * tag 2.
 */
package com.garrorex.haoshengshuohua.ui.activity.publicBenefitText;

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
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.BookMemberWorkbean;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公益文本排行榜列表
 */

public class PublicTextRankFragment extends BaseSupportFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the binding made in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private PublicTextRankAdapter mAdapter;

    private boolean isInitCache;

    private View notDataView;
    private View errorView;
    /**
     * Last page requested in list mode; reset to 1 on refresh and rolled back when a load-more
     * fails.
     */
    private int page_num;
    /**
     * Incremented on every refresh; a load-more request remembers the value it started with and
     * ignores its response if a refresh happened in between.
     */
    private int refreshGeneration;
    private int type = 0;       //0 作品列表   其他 单个作品
    private String id;

    /**
     * The id and type travel in the arguments Bundle and are read back in onCreate.
     */
    public static PublicTextRankFragment newInstance(String id, int type) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putInt("type", type);
        PublicTextRankFragment fragment = new PublicTextRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getArguments().getString("id");
        type = getArguments().getInt("type", 0);
        // The subscription lasts until onDestroy, so onEventListener can run before initData or
        // after the view is gone; its null checks on the adapter and player cover that.
        EventBus.getDefault().register(this);   //订阅
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_public_text_rank, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Building the list and the first load happen in this callback rather than in onCreateView.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initData();
    }

    private void initData() {
        // Both placeholder views are inflated against the list's parent without attaching, and a
        // tap on either reloads from page 1.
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
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // Starts with no data; rows arrive through setNewData in onRefresh.
        mAdapter = new PublicTextRankAdapter(null, _mActivity);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Shows the spinner first because onRefresh is called directly here rather than by a swipe
        // gesture.
        setRefreshing(true);
        onRefresh();
    }


    /**
     * Posting defers the change to the view's message queue; the null check covers calls after
     * unbind has cleared the field.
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
        // Paging is switched off while page 1 loads and is turned back on only if that page comes
        // back full.
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        refreshGeneration++;
        // The URL depends on type: 0 requests page_num of the list, any other type requests the
        // single work with no page.
        HttpUtils.okGet(type == 0 ? AppUrl.getMemberTextBookListUrl(id, PreferenceManager.getInstance().getUserId(), page_num) : AppUrl.getMemberTextBookUrl(id, PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    Gson gson = new Gson();
                    if (type == 0) {
                        if (!jsonObject.isNull("dataList") && jsonObject.getJSONArray("dataList").length() > 0) {
                            List<BookMemberWorkbean> timebeans = gson.fromJson(jsonObject.optString("dataList"), new TypeToken<List<BookMemberWorkbean>>() {
                            }.getType());
                            mAdapter.setNewData(timebeans);
                            // A first page of at least ten rows may have more behind it; with 9
                            // rows load-more stays off and the list ends there.
                            if (timebeans.size() >= 10) {
                                mAdapter.setEnableLoadMore(true);
                            }

                        } else {
                            // An absent or empty list clears the rows and shows the empty view,
                            // whose tap retries.
                            mAdapter.setNewData(null);
                            setRefreshing(false);
                            mAdapter.setEmptyView(notDataView);
                        }
                    } else {
                        String dataInfo = jsonObject.optString("dataInfo");
                        // Single-work mode wraps the one parsed object in a list so the same
                        // adapter can show it; a missing or empty dataInfo falls back to the empty
                        // view.
                        if(!jsonObject.isNull("dataInfo") && !TextUtils.isEmpty(dataInfo)) {
                            BookMemberWorkbean bean = gson.fromJson(dataInfo, BookMemberWorkbean.class);
                            List<BookMemberWorkbean> beans = new ArrayList<>();
                            beans.add(bean);
                            mAdapter.setNewData(beans);
                        } else {
                            mAdapter.setNewData(null);
                            setRefreshing(false);
                            mAdapter.setEmptyView(notDataView);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparseable JSON is treated like no data rather than as a network error.
                    mAdapter.setNewData(null);
                    setRefreshing(false);
                    mAdapter.setEmptyView(notDataView);
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setRefreshing(false);
                // Network failures show the error view instead; rows already shown are not cleared
                // here.
                mAdapter.setEmptyView(errorView);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after the success or error callback, so the spinner stops and footers are
                // removed on both paths.
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than ten rows loaded means the first page was already the last, so paging ends
        // without a request.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            page_num += 1;
            // Snapshot of the refresh count, e.g. page 2 requested at generation 1; if the user
            // refreshes to generation 2 before it returns, both callbacks drop the response.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getMemberTextBookListUrl(id, PreferenceManager.getInstance().getUserId(), page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // Rows are appended; a page of fewer than ten ends paging, while a full
                        // page allows another request. A null dataList also ends paging.
                        if (!jsonObject.isNull("dataList")) {
                            String dataList = jsonObject.getString("dataList");
                            List<BookMemberWorkbean> timebeans = new Gson().fromJson(dataList,new TypeToken<List<BookMemberWorkbean>>(){}.getType());
                            mAdapter.addData(timebeans);
                            if (timebeans.size() < 10) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Rolling back the page number means the retry asks for the same page
                        // again.
                        page_num -= 1;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (generation != refreshGeneration) {
                        return;
                    }
                    // A stale error returns before this rollback, since the refresh already reset
                    // page_num to 1.
                    page_num -= 1;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding, which clears the RecyclerView and SwipeRefreshLayout fields.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registered in onCreate, so each created fragment gets one matching unregister.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops the audio while the fragment is hidden; the player reference is kept, unlike the
        // row's own stop tap, which nulls it.
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same stop on pause, so audio does not keep playing after the fragment leaves the
        // foreground.
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
    }

    /**
     * Delivered on the main thread; each event's tag is logged, and only tag 2 stops playback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventListener(PublicTextEvent event) {
        LogUtil.e("------>", "tag=" + event.getTag());
        if (event.getTag() == 2) {
            if (mAdapter != null && mAdapter.mPlayer != null) {
                mAdapter.mPlayer.stop();
            }
        }
    }
}
