/*
 * Lists recommended gardens for the current user, page by page. onCreate loads page 1, and each
 * load-more request raises page_num and fetches the next page, which is appended; a short page
 * ends paging. Tapping a row opens the garden, and the adapter's pay callback opens the payment
 * page with the garden's tid, name and price. Both paths share page_num, which is lowered again
 * when a request fails so the retry asks for the same page.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.StudyGardenMaiBean;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.StudyGardenActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.pay.StudyGardenPayActivity;
import com.garrorex.haoshengshuohua.ui.adapter.StudyGardenMainAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 推荐园地列表，分页加载（每页 10 个）。
 */
public class GardenRecommendActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private StudyGardenMainAdapter mAdapter;
    /**
     * The page last requested, counting from 1. It is raised before a fetch and lowered again on
     * failure.
     */
    private int page_num = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garden_recommend);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new StudyGardenMainAdapter(null);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StudyGardenMaiBean bean = mAdapter.getData().get(position);
                // Sends the tid and the paid flag, with null in the second slot.
                StudyGardenActivity.gotoStudyGardenActivity(mContext, bean.getTid(), null, bean.getFufei());
            }
        });
        mAdapter.setItemOnClickInterface(new StudyGardenMainAdapter.ItemOnClickInterface() {
            @Override
            public void onItemClick(StudyGardenMaiBean item) {
                StudyGardenPayActivity.gotoStudyGardenPayActivity(mContext, item.getTid(), null, item.getTname(), item.getAllmoney());
            }
        });
        load();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before loading so load() builds the URL for the next page.
        page_num++;
        load();
    }

    private void load() {
        HttpUtils.okGet(AppUrl.getRecommendGroupUrl(PreferenceManager.getInstance().getUserId(), page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // A missing or null data_list gives a null list rather than an error.
                    List<StudyGardenMaiBean> list = object.isNull("data_list") ? null
                            : (List<StudyGardenMaiBean>) new Gson().fromJson(object.optString("data_list"), new TypeToken<List<StudyGardenMaiBean>>() {
                    }.getType());
                    // Page 1 replaces everything, even with null, which clears the list. Later
                    // pages append only when a list arrived.
                    if (page_num == 1) {
                        mAdapter.setNewData(list);
                    } else if (list != null) {
                        mAdapter.addData(list);
                    }
                    // Fewer than 10 rows means the server has no more. For example, 7 rows on page
                    // 3 ends paging, while exactly 10 leaves load-more open for page 4.
                    if (list == null || list.size() < 10) {
                        mAdapter.loadMoreEnd(true);
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Undoes the earlier increment so the footer's retry fetches the same page
                    // again.
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                page_num--;
                mAdapter.loadMoreFail();
            }
        });
    }
}
