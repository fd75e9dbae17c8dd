/*
 * Shows a second kind of search result, TextBean items, in a paged RecyclerView and re-runs the
 * search whenever a SearchEvent arrives. The query arrives through newInstance and is read in
 * onCreate. searchData loads page 1 and replaces the list. onLoadMoreRequested appends further
 * pages when the first load returned at least ten items. Both methods share content, page_num and
 * refreshGeneration. A load-more response is dropped if a newer search began after it was sent.
 * Items have no click handler here.
 */
package com.garrorex.haoshengshuohua.ui.fragment.main.textbook.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.SearchEvent;
import com.garrorex.haoshengshuohua.javaBean.KwUserBean;
import com.garrorex.haoshengshuohua.ui.activity.gongyikewen.GykwUsersActivity;
import com.garrorex.haoshengshuohua.ui.adapter.KwSearchUserAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthorFragment extends BaseSupportFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    Unbinder unbinder;
    private String content;
    private KwSearchUserAdapter mAdapter;
    private View notDataView;
    private View errorView;
    private int page_num = 1;
    private int refreshGeneration;

    public static AuthorFragment newInstance(String content) {
        Bundle args = new Bundle();
        AuthorFragment fragment = new AuthorFragment();
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = getArguments().getString("content");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_author, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered with the view, as onDestroyView unregisters, so a rebuilt view gets events again.
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    private void initView() {
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_serach_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(v -> searchData(content));

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));

        mAdapter = new KwSearchUserAdapter(null);
        mAdapter.isFirstOnly(false);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, GykwUsersActivity.class);
            intent.putExtra("KwUserBean", (KwUserBean) adapter.getItem(position));
            startActivity(intent);
        });
        searchData(content);
    }

    public void searchData(final String data) {
        content = data;
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getSearchNickGykwUrl(data, PreferenceManager.getInstance().getUserId(), 1, 1), new StringDialogCallback(_mActivity, "搜索中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (!jsonObject.isNull("dataList") && jsonObject.getJSONArray("dataList").length() > 0) {
                        String dataList = jsonObject.getString("dataList");
                        List<KwUserBean> refreshDatas = new Gson().fromJson(dataList, new TypeToken<List<KwUserBean>>() {
                        }.getType());
                        mAdapter.setNewData(refreshDatas);
                        if (refreshDatas.size() >= 10) {
                            mAdapter.setEnableLoadMore(true);
                        }
                    } else {
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mAdapter.removeAllFooterView();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            page_num++;
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getSearchNickGykwUrl(content, PreferenceManager.getInstance().getUserId(), page_num, 1),
                    new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (generation != refreshGeneration) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                if (!jsonObject.isNull("dataList")) {
                                    String dataList = jsonObject.getString("dataList");
                                    List<KwUserBean> moreDatas = new Gson().fromJson(dataList, new TypeToken<List<KwUserBean>>() {
                                    }.getType());
                                    mAdapter.addData(moreDatas);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(SearchEvent event) {
        searchData(event.getContent());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        if (mAdapter != null) {
            mAdapter.setNewData(null);
        }
    }
}
