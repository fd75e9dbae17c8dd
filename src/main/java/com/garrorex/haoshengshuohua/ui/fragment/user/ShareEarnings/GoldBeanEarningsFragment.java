/*
 * Shows the current user's gold bean earnings as a list, treating any page of fewer than ten rows
 * as the last. onLazyInitView builds the list, keeps load-more switched off, and loads page 1
 * through loadPage. Each later page is requested by the adapter's load-more callback as page_num +
 * 1. page_num changes only after a response has been applied, so it names the last page shown.
 */
package com.garrorex.haoshengshuohua.ui.fragment.user.ShareEarnings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.DouBean;
import com.garrorex.haoshengshuohua.ui.adapter.EarningDouAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import java.util.List;

/**
 * 金豆明细：收益列表（kaiyan_income:list_income），每页 10 条，上拉加载下一页。
 */
public class GoldBeanEarningsFragment extends BaseSupportFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    private EarningDouAdapter mAdapter;
    /**
     * Starts at 1 and is written only inside loadPage's success path, so failures leave it at the
     * last applied page.
     */
    private int page_num = 1;

    public static GoldBeanEarningsFragment newInstance() {
        GoldBeanEarningsFragment fragment = new GoldBeanEarningsFragment();
        // An empty bundle, so getArguments is non-null for any code that reads it.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gold_bean_earnings, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new EarningDouAdapter(null);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Load-more stays off until a full first page arrives. This stops the footer from
        // requesting page 2 while page 1 is loading or when page 1 is short.
        mAdapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);
        loadPage(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page after the last applied one; because page_num moves only on success, a
        // failed page is simply requested again.
        loadPage(page_num + 1);
    }

    private void loadPage(final int page) {
        HttpUtils.okGet(AppUrl.getEarningListUrl(PreferenceManager.getInstance().getUserId(), page), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                List<DouBean> list = null;
                try {
                    String dataList = new JSONObject(response.body()).optString("dataList");
                    list = new Gson().fromJson(dataList, new TypeToken<List<DouBean>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a later page, a parse failure reports a failed load and returns without
                    // touching page_num or the rows. On page 1, execution falls through with list
                    // null, so the rows are cleared and load-more is ended.
                    if (page > 1) {
                        mAdapter.loadMoreFail();
                        return;
                    }
                }
                page_num = page;
                if (page == 1) {
                    mAdapter.setNewData(list);
                } else if (list != null) {
                    mAdapter.addData(list);
                }
                if (list == null || list.size() < 10) {
                    mAdapter.loadMoreEnd();
                } else {
                    // Turned on here, at the first full page, because it was disabled at setup.
                    mAdapter.setEnableLoadMore(true);
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mAdapter.loadMoreFail();
            }
        });
    }
}
