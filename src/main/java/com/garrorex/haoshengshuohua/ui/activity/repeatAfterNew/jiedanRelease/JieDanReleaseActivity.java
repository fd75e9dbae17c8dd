/*
 * Shows orders from the order-list endpoint for the stored user, with pull-to-refresh and ten-item
 * load-more. onRefresh reloads page 1 and bumps refreshGeneration. load captures that counter, so
 * a later-page reply that arrives after a refresh is dropped instead of being appended to the new
 * list. Tapping a row opens JieDanReadInfoActivity with the order's id.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.jiedanRelease;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.garrorex.haoshengshuohua.javaBean.JieDanReleaseListBean;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read.JieDanReadInfoActivity;
import com.garrorex.haoshengshuohua.ui.adapter.JieDanReleaseListAcdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONObject;

/**
 * The voice orders (商单) open for taking, 10 a page; a row opens the order's read-info screen.
 */
public class JieDanReleaseActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private TextView tv_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private JieDanReleaseListAcdapter myAdapter;
    /**
     * The last page requested; raised before each load-more and lowered when one fails.
     */
    private int page_num = 1;
    /**
     * Incremented on every refresh; a load-more reply whose captured value differs is stale.
     */
    private int refreshGeneration;
    private View notDataView;

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiedan_release);
        ButterKnife.bind(this);
        tv_title.setText("商单");
        // Inflated against the list's parent for layout params but not attached; it becomes the
        // empty view only when page 1 comes back empty.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        myAdapter = new JieDanReleaseListAcdapter(null);
        myAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(myAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                JieDanReleaseListBean item = (JieDanReleaseListBean) adapter.getData().get(i);
                JieDanReadInfoActivity.gotoGenDuDetailActivity(mContext, item.getId());
            }
        });
        // The first load goes through onRefresh, so it resets the same state as a pull.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Load-more stays off until page 1 shows there may be a next page.
        myAdapter.setEnableLoadMore(false);
        page_num = 1;
        refreshGeneration++;
        load(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 loaded items means there is no further page, so loading ends without a
        // request.
        if (myAdapter.getData().size() < 10) {
            myAdapter.loadMoreEnd(false);
        } else {
            load(++page_num);
        }
    }

    private void load(final int page) {
        // Example: page 3 is in flight with generation 1, the user pulls to refresh and the
        // counter becomes 2, so the page 3 reply is ignored.
        final int generation = refreshGeneration;
        HttpUtils.okGet(AppUrl.get_dingdan_list(PreferenceManager.getInstance().getUserId(), page), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Page 1 replies are never dropped, since every refresh asks for page 1.
                if (page != 1 && generation != refreshGeneration) {
                    return;
                }
                try {
                    JSONObject jo = new JSONObject(response.body());
                    List<JieDanReleaseListBean> list = null;
                    if (!jo.isNull("info")) {
                        list = new Gson().fromJson(jo.optString("info"), new TypeToken<List<JieDanReleaseListBean>>() {
                        }.getType());
                    }
                    if (page == 1) {
                        myAdapter.setNewData(list);
                        // An empty first page shows the empty view; 1 to 9 items keep load-more
                        // off; 10 or more turn it on.
                        if (list == null || list.isEmpty()) {
                            myAdapter.setEmptyView(notDataView);
                        } else if (list.size() >= 10) {
                            myAdapter.setEnableLoadMore(true);
                        }
                    } else if (list == null || list.size() < 10) {
                        if (list != null) myAdapter.addData(list);
                        myAdapter.loadMoreEnd(false);
                    } else {
                        myAdapter.addData(list);
                        myAdapter.loadMoreComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The rollback lets the next load-more ask for the same page again.
                    page_num--;
                    myAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Stale load-more errors are skipped like stale replies, so page_num is not
                // lowered after a refresh has reset it.
                if (page != 1 && generation != refreshGeneration) {
                    return;
                }
                page_num--;
                myAdapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after each request, whether it succeeded, failed or was stale, so the
                // refresh spinner stops in every case.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
