/*
 * Shows a swipe-refreshable, paged list of study gardens for the category given by the level_type
 * argument. Once the fragment's lazy init runs, initData builds the empty and error views and the
 * adapter, then onRefresh fetches page 1. Each response body is JSON holding several lists, and
 * the fragment reads only the one keyed for its level_type. onLoadMoreRequested appends later
 * pages, sharing page_num and refreshGeneration with onRefresh so a page that arrives after a
 * newer refresh is dropped. The EventBus subscription is registered in onCreateView and removed in
 * onDestroyView; mAdapter exists only after initData, so refresh and load-more calls need it to
 * have run.
 */
package com.garrorex.haoshengshuohua.ui.fragment.main.studyGarden;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.garrorex.haoshengshuohua.event.GardenCreatEvent;
import com.garrorex.haoshengshuohua.javaBean.StudyGardenMaiBean;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.home.StudyGardenCreatActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.home.StudyGardenDetailActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.home.StudyGardenJoinActivity;
import com.garrorex.haoshengshuohua.ui.adapter.StudyGardenMainAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyGardenMainFragment extends BaseSupportFragment implements SwipeRefreshLayout.OnRefreshListener
        , BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Set by ButterKnife in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Read once in onCreate; it selects the JSON key that is parsed and the screen an item click
     * opens. A value other than 0, 1 or 2 leaves the list unchanged on success.
     */
    private int mLevel_type;
    /**
     * One-based page sent in the request URL. Refresh resets it to 1, load-more raises it before
     * requesting, and a failed load-more lowers it again so the next attempt asks for the same
     * page.
     */
    private int page_num = 1;
    /**
     * Raised by every refresh; load-more callbacks capture it and discard their result if it
     * changed. Example: page 2 is requested with generation 3, the user pulls to refresh (now 4),
     * and the late page 2 reply sees 3 != 4 and is not appended to the new page 1.
     */
    private int refreshGeneration;
    private StudyGardenMainAdapter mAdapter;
    private View notDataView;
    private View errorView;
    /**
     * Lets a cached response fill the list only once per instance; later refreshes skip cache hits
     * and wait for the network reply.
     */
    private boolean isInitCache;

    /**
     * 这个界面用 三个 传递 level_type 参数
     * 0 推荐
     * 1 我的 加入
     * 2 我的创建
     *
     * @param level_type
     * @return
     */
    public static StudyGardenMainFragment newInstance(int level_type) {
        StudyGardenMainFragment fragment = new StudyGardenMainFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in onCreate.
        bundle.putInt("level_type", level_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without a null check, so the fragment must be built through
        // newInstance.
        mLevel_type = getArguments().getInt("level_type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_garden_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView, so events are received only while the view
        // exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initData();
    }

    private void initData() {
        // The level 2 empty view offers a create button; the other levels' empty view retries the
        // refresh when tapped.
        if (mLevel_type == 2) {
            // Passing the parent with attachToRoot false gives the view proper layout params
            // without adding it to the hierarchy.
            notDataView = LayoutInflater.from(mContext).inflate(R.layout.garden_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
            ImageView iv_create = notDataView.findViewById(R.id.iv_create);
            iv_create.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoActivity(StudyGardenCreatActivity.class);
                }
            });
        } else {
            notDataView = LayoutInflater.from(mContext).inflate(R.layout.garden_empty1_view, (ViewGroup) mRecyclerView.getParent(), false);
            notDataView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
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

        // Starts with no data; rows arrive through setNewData in onRefresh.
        mAdapter = new StudyGardenMainAdapter(null);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));//设置主题色
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // onRefresh does not show the spinner itself (only a pull gesture does), so it is shown
        // here before the first request; onFinish hides it.
        setRefreshing(true);
        onRefresh();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the adapter's data list. Level 0 opens the join screen for the
                // garden's tid, the other levels open its detail screen.
                StudyGardenMaiBean maiBean = (StudyGardenMaiBean) adapter.getData().get(position);
                if (mLevel_type == 0) {
                    StudyGardenJoinActivity.gotoStudyGardenJoinActivity(mContext, maiBean.getTid());
                } else {
                    StudyGardenDetailActivity.gotoStudyGardenDetailActivity(mContext, maiBean.getTid());
                }
            }
        });
    }

    /**
     * 设置刷新动画的显示
     *
     * @param refreshing
     */
    public void setRefreshing(final boolean refreshing) {
        if (mSwipeRefreshLayout != null) {
            // Posting applies the change after the pending layout pass, so a call made during
            // setup still shows the indicator.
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
        mAdapter.notifyDataSetChanged();
        // Load-more stays off until page 1 arrives, and the generation bump makes any in-flight
        // load-more reply ignore itself.
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getGardenListUrl(PreferenceManager.getInstance().getUserId(), page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (mLevel_type == 0) {
                        // isNull is true for a missing key or a JSON null; either case clears the
                        // list and shows the empty view.
                        if (!jsonObject.isNull("recommendList")) {
                            String data_list = jsonObject.optString("recommendList");
                            List<StudyGardenMaiBean> data = new Gson().fromJson(data_list, new TypeToken<List<StudyGardenMaiBean>>() {
                            }.getType());
                            mAdapter.setNewData(data);
                            // Only a full page of 10 suggests more pages; with 7 items load-more
                            // stays disabled.
                            if (data.size() >= 10) {
                                mAdapter.setEnableLoadMore(true);
                            }
                        } else {
                            mAdapter.setNewData(null);
                            setRefreshing(false);
                            mAdapter.setEmptyView(notDataView);
                        }
                    } else if (mLevel_type == 1) {
                        if (!jsonObject.isNull("myJoinList")) {
                            String data_list = jsonObject.optString("myJoinList");

                            List<StudyGardenMaiBean> data = new Gson().fromJson(data_list, new TypeToken<List<StudyGardenMaiBean>>() {
                            }.getType());
                            mAdapter.setNewData(data);
                            if (data.size() >= 10) {
                                mAdapter.setEnableLoadMore(true);
                            }
                        } else {
                            mAdapter.setNewData(null);
                            setRefreshing(false);
                            mAdapter.setEmptyView(notDataView);
                        }
                    } else if (mLevel_type == 2) {
                        if (!jsonObject.isNull("myGroupList")) {
                            String data_list = jsonObject.optString("myGroupList");
                            List<StudyGardenMaiBean> data = new Gson().fromJson(data_list, new TypeToken<List<StudyGardenMaiBean>>() {
                            }.getType());
                            mAdapter.setNewData(data);
                            if (data.size() >= 10) {
                                mAdapter.setEnableLoadMore(true);
                            }
                        } else {
                            mAdapter.setNewData(null);
                            setRefreshing(false);
                            mAdapter.setEmptyView(notDataView);
                        }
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
                // The first cached reply is rendered through onSuccess at once; the network reply
                // then replaces it through its own onSuccess.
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
                // Runs after success or error, so the spinner is hidden in every case.
                super.onFinish();
                setRefreshing(false);
            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 rows means page 1 was already short, so no request is made; passing true
        // hides the load-more footer.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(true);
        } else {
            // The generation is captured before the request so the callbacks can tell whether a
            // refresh happened meanwhile.
            page_num++;
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getGardenListUrl(PreferenceManager.getInstance().getUserId(), page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (mLevel_type == 0) {
                            if (!jsonObject.isNull("recommendList")) {
                                String data_list = jsonObject.optString("recommendList");
                                List<StudyGardenMaiBean> data = new Gson().fromJson(data_list, new TypeToken<List<StudyGardenMaiBean>>() {
                                }.getType());
                                mAdapter.addData(data);
                                // A short page is the last: if page 3 returns 4 rows loading ends,
                                // while 10 rows mark it complete so the next scroll requests page
                                // 4.
                                if (data.size() < 10) {
                                    mAdapter.loadMoreEnd(true);
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                            } else {
                                // A missing or null list is treated as the end of the data.
                                mAdapter.loadMoreEnd(true);
                            }
                        } else if (mLevel_type == 1) {
                            if (!jsonObject.isNull("myJoinList")) {
                                String data_list = jsonObject.optString("myJoinList");
                                List<StudyGardenMaiBean> data = new Gson().fromJson(data_list, new TypeToken<List<StudyGardenMaiBean>>() {
                                }.getType());
                                mAdapter.addData(data);
                                if (data.size() < 10) {
                                    mAdapter.loadMoreEnd(true);
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                            } else {
                                mAdapter.loadMoreEnd(true);
                            }
                        } else if (mLevel_type == 2) {
                            if (!jsonObject.isNull("myGroupList")) {
                                String data_list = jsonObject.optString("myGroupList");
                                List<StudyGardenMaiBean> data = new Gson().fromJson(data_list, new TypeToken<List<StudyGardenMaiBean>>() {
                                }.getType());
                                mAdapter.addData(data);
                                if (data.size() < 10) {
                                    mAdapter.loadMoreEnd(true);
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                            } else {
                                mAdapter.loadMoreEnd(true);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Undoes the increment so the retry tap asks for the same page again.
                        page_num--;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // A stale failure leaves page_num alone, since the refresh has already reset
                    // it to 1.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGardenCreatEvent(GardenCreatEvent event) {
        // Every registered instance reloads when a garden is created, whatever its level_type.
        // One not yet shown has no adapter and loads on its lazy init instead.
        if (mAdapter != null) {
            onRefresh();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onCreateView, so a recreated view registers again without a
        // duplicate subscription.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
