/*
 * Lists activity entries from the server in a pull-to-refresh RecyclerView and opens the tapped
 * entry in X5WebViewActivity. initView sets up the list, the adapter and the empty and error
 * views, then starts the first load. onRefresh fetches the user's activity list, turns dataList
 * into EventBean objects with Gson and replaces the adapter's data. Tapping the empty view or the
 * error view starts another refresh. setRefreshing changes the spinner through a posted runnable.
 */
package com.garrorex.haoshengshuohua.ui.activity.web;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.widget.layoutManager.ExLinearLayoutManager;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private EventAdapter myAdapter;
    Gson gson = new Gson();
    // 空布局
    private View notDataView;
    // 错误布局
    private View errorView;

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView textView;
        textView = (TextView) toolbar.findViewById(R.id.tv_title);
        textView.setText("活动赛");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Inflated against the RecyclerView's parent to get layout params, but not attached,
        // because the adapter places these views itself through setEmptyView.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new ExLinearLayoutManager(mContext));

        recyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // Starts with no data, and the first onRefresh fills it.
        myAdapter = new EventAdapter(null);
        recyclerView.setAdapter(myAdapter);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        swipeRefreshLayout.setOnRefreshListener(this);
        //下拉刷新
        setRefreshing(true);
        // The spinner is turned on by hand because calling onRefresh directly does not go through
        // the swipe gesture that would show it.
        onRefresh();
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getData returns the list last passed to setNewData, so position selects the
                // tapped EventBean.
                EventBean eventBean = (EventBean) adapter.getData().get(position);
                if (eventBean != null) {
                    X5WebViewActivity.gotoWebActivity(mContext, eventBean);
                }
            }
        });
    }


    @Override
    public void onRefresh() {
        // Load-more is turned off because each refresh replaces the whole list.
        myAdapter.setEnableLoadMore(false);
        HttpUtils.okGet(AppUrl.getActivityListUrl(PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // isNull is true both for a missing key and for a JSON null, and either case
                    // shows the empty view. An empty array takes the first branch and sets an
                    // empty list.
                    if (!jsonObject.isNull("dataList")) {
                        String dataList = jsonObject.optString("dataList");
                        // The anonymous TypeToken subclass keeps the generic List<EventBean> type,
                        // so Gson builds EventBean elements and not maps.
                        List<EventBean> list = gson.fromJson(dataList, new TypeToken<List<EventBean>>() {
                        }.getType());
                        myAdapter.setNewData(list);//刷新数据
                    } else {
                        myAdapter.setNewData(null);//刷新数据
                        // 显示空布局
                        myAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that cannot be parsed is shown with the same error view as a network
                    // failure.
                    setRefreshing(false);
                    myAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setRefreshing(false);
                // 显示错误布局
                myAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                myAdapter.removeAllFooterView();
                setRefreshing(false);
            }

        });
    }

    /**
     * Posts the change to the layout's queue so it applies even before the first layout. The field
     * is checked again when the runnable runs.
     */
    public void setRefreshing(final boolean refreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(refreshing);
                    }
                }
            });
        }
    }
}
