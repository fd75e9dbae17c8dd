/*
 * Shows a paged list of shareholder teams for the current user and loads more rows as the user
 * scrolls. loadPage fetches one page, then either replaces the adapter data (page 1) or appends to
 * it (later pages). It keeps mIds in step with the rows, so a tap can open the team detail screen
 * with that row's syjz_id and nickname. page_num records the last page that loaded, and load-more
 * is switched on only after a full page arrives.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.GuDongTeamListBean;
import com.garrorex.haoshengshuohua.ui.adapter.GuDongTeamListAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 股东团队列表（gudong_list:get_gudong_list），点一行打开该团队详情。
 */
public class GuDongTeamListActivity extends BaseToolBarActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private GuDongTeamListAdapter mAdapter;
    /**
     * syjz_id values in the same order as the adapter rows, read from the raw JSON rather than
     * from the bean.
     */
    private final List<String> mIds = new ArrayList<>();
    /**
     * Last page whose request succeeded. onError leaves it unchanged, so the next load-more asks
     * for the same page again.
     */
    private int page_num = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gudong_team_list);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GuDongTeamListAdapter(null);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        // Stays off until a first page of at least 10 rows arrives.
        mAdapter.setEnableLoadMore(false);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GuDongTeamListBean bean = (GuDongTeamListBean) adapter.getData().get(position);
                GuDongTeamDetailActivity.gotoGuDongTeamDetailActivity(mContext, bean.getNickname(), mIds.get(position));
            }
        });
        loadPage(1);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("股东团队");
    }

    @Override
    public void onLoadMoreRequested() {
        loadPage(page_num + 1);
    }

    private void loadPage(final int page) {
        HttpUtils.okGet(AppUrl.getGudongList(page, PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                List<GuDongTeamListBean> list = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A status other than 1, or a missing info array, leaves both lists empty. On
                    // page 1 that clears the list and ends paging.
                    JSONArray info = jsonObject.optInt("status") == 1 ? jsonObject.optJSONArray("info") : null;
                    if (info != null) {
                        list = new Gson().fromJson(info.toString(), new TypeToken<List<GuDongTeamListBean>>() {
                        }.getType());
                        for (int i = 0; i < info.length(); i++) {
                            ids.add(info.getJSONObject(i).optString("syjz_id"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Counts this page as loaded even when the parse produced no rows.
                page_num = page;
                if (page == 1) {
                    mIds.clear();
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }
                mIds.addAll(ids);
                // Fewer than 10 rows marks the last page. For example, page 1 with 10 rows enables
                // paging; page 2 with 4 rows then calls loadMoreEnd, which stops further load-more
                // requests.
                if (list.size() < 10) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.setEnableLoadMore(true);
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Marks load-more as failed so the adapter can retry. The retry requests page_num
                // + 1 again.
                mAdapter.loadMoreFail();
            }
        });
    }
}
