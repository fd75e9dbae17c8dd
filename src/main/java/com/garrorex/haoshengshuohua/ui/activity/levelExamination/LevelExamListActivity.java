/*
 * Lists the grading items of one category, named and identified by the intent extras "name" and
 * "id". onRefresh loads page 1 and replaces the list, and onLoadMoreRequested appends later pages.
 * A page of 10 rows counts as full. refreshGeneration lets load-more callbacks drop results that
 * arrive after a newer refresh. The server replies with a JSON object whose "dataList" array holds
 * the rows; a missing or null "dataList" means no data on refresh and the end of paging on
 * load-more. Tapping a row opens the category detail screen with that row's id.
 */
package com.garrorex.haoshengshuohua.ui.activity.levelExamination;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.garrorex.haoshengshuohua.javaBean.RepeatAfterMainBean;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.categoryDetail.RepeatAfterCategoryDetailActivity;
import com.garrorex.haoshengshuohua.ui.adapter.RepeatAafterMainAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelExamListActivity extends BaseToolBarActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * mName is the toolbar title and mId is the category id sent with every list request; both
     * come from the launching intent.
     */
    private String mName;
    private String mId;
    /**
     * This field is assigned in onCreateCustomToolBar, and initData sets its text, so the toolbar
     * must be built before initData runs.
     */
    private TextView mTv_title;
    private RepeatAafterMainAdapter myAdapter;
    private View notDataView;
    private View errorView;
    private int page_num=1;
    /**
     * Incremented by each refresh. A load-more request compares its captured copy with this field
     * to tell whether its page belongs to a list that has since been replaced.
     */
    private int refreshGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_exam_list);
        ButterKnife.bind(this);
        mName=getIntent().getStringExtra("name");
        mId=getIntent().getStringExtra("id");
        initData();
    }

    private void initData() {
        mTv_title.setText(mName);
        // Both views are inflated unattached against the RecyclerView's parent. The adapter shows
        // them only when it has no rows, and a tap on either one reloads page 1.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);

        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });

        //设置RecyclerView样式
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // Adds the ImageAutoLoadScrollListener to the list's scroll events.
        recyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));

        myAdapter = new RepeatAafterMainAdapter(null);
        myAdapter.isFirstOnly(false);
        myAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(myAdapter);

        //设置顶部刷新样式
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        swipeRefreshLayout.setOnRefreshListener(this);

        //初始化加载数据
        setRefreshing(true);
        // Starts the first load with the spinner on.
        onRefresh();

        //设置item的点击事件
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen receives the row id and a type of 0 in its bundle.
                RepeatAfterMainBean app = (RepeatAfterMainBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", app.getId());
                bundle.putInt("type", 0);
                gotoActivity(RepeatAfterCategoryDetailActivity.class, bundle);
            }
        });
    }


    public void setRefreshing(final boolean refreshing) {
        // Returns without doing anything if the layout field is not bound. The check is repeated
        // inside the posted runnable because the field could be cleared before it runs.
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(refreshing);
            }
        });

    }

    @Override
    public void onRefresh() {
        // Paging is disabled during the reload and re-enabled only when page 1 comes back full.
        myAdapter.setEnableLoadMore(false);
        page_num=1;
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getGradingListCategoryUrl(PreferenceManager.getInstance().getUserId(),mId, page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {

                    JSONObject jsonObject = new JSONObject(response.body());
                    // A missing or JSON-null "dataList" clears the list and shows the empty view.
                    if (!jsonObject.isNull("dataList")) {
                        String json = jsonObject.optString("dataList");
                        List<RepeatAfterMainBean> listData = new Gson().fromJson(json, new TypeToken<List<RepeatAfterMainBean>>() {
                        }.getType());
                        // For example, 10 rows enable load-more, while 6 rows leave it disabled.
                        if (listData.size() >= 10) myAdapter.setEnableLoadMore(true);
                        myAdapter.setNewData(listData);
                    } else {
                        myAdapter.setNewData(null);
                        myAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                // Only calls the superclass, so cached responses get no extra handling here.
                super.onCacheSuccess(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setRefreshing(false);
                // A failed request shows the error view, and tapping it retries via onRefresh.
                myAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both success and error, so the spinner is always switched off
                // here.
                myAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // A first page with fewer than 10 rows means the category has no further pages.
        if (myAdapter.getData().size() < 10) {
            myAdapter.loadMoreEnd(false);
        } else {
            page_num++;
            // The generation is fixed at request time so that responses arriving after a newer
            // refresh can be recognised.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getGradingListCategoryUrl(PreferenceManager.getInstance().getUserId(),mId,page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // A refresh has started since this request, so the list and page_num now
                    // belong to that refresh and this page is discarded.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("dataList")) {
                            String json = jsonObject.optString("dataList");
                            List<RepeatAfterMainBean> listData = new Gson().fromJson(json, new TypeToken<List<RepeatAfterMainBean>>() {
                            }.getType());
                            myAdapter.addData(listData);
                            // For example, page 3 with 2 rows ends paging, while a full page of 10
                            // allows page 4 to be requested.
                            if (listData.size() < 10) {
                                myAdapter.loadMoreEnd(false);
                            } else {
                                myAdapter.loadMoreComplete();
                            }

                        } else {
                            myAdapter.loadMoreEnd(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed page is treated like a network failure: the page number is
                        // rolled back and the footer shows a retry.
                        page_num--;
                        myAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (generation != refreshGeneration) {
                        return;
                    }
                    // Undoes the increment so that the retry requests the same page.
                    page_num--;
                    myAdapter.loadMoreFail();
                }
            });
        }
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        // The title view is kept in a field because its text is set later, in initData.
        mTv_title = toolbar.findViewById(R.id.tv_title);
    }

    /**
     * Starts this screen and passes the category name and id under the extra keys that onCreate
     * reads.
     */
    public static void gotoLevelExamListActivity(Context context,String name,String id){
        Intent intent=new Intent(context,LevelExamListActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }
}
