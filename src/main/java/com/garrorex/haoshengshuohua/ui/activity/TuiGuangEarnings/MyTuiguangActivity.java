/*
 * Lists the user's promotion records in a paged RecyclerView with pull-to-refresh and load-more.
 * onRefresh resets page_num to 1 and replaces the adapter data, while onLoadMoreRequested advances
 * page_num and appends to it. Both read a JSON body whose dataList array Gson turns into
 * MyTuiGuangBean objects. A page with fewer than 10 items is treated as the last one.
 * refreshGeneration goes up on each refresh, so load-more responses sent before it are dropped;
 * the empty view and the error view both retry by calling onRefresh.
 */
package com.garrorex.haoshengshuohua.ui.activity.TuiGuangEarnings;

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
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.MyTuiGuangBean;
import com.garrorex.haoshengshuohua.ui.adapter.MyTuiGuangAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTuiguangActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener
{

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private Unbinder mBind;
    private MyTuiGuangAdapter mAdapter;
    /**
     * Page most recently requested. It is set to 1 on refresh and stepped back by one when a
     * load-more fails, so the retry asks for the same page.
     */
    private int page_num;
    /**
     * Load-more callbacks compare this counter with the value they captured to tell whether a
     * refresh happened after their request was sent.
     */
    private int refreshGeneration;
    private View notDataView;
    private View errorView;
    /**
     * Set once the first cached response has been shown, so later cache hits do not overwrite the
     * list.
     */
    private boolean isInitCache;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tuiguang);
        mBind = ButterKnife.bind(this);
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar)
    {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);;
        TextView title = toolbar.findViewById(R.id.tv_title);
        title.setText("联合创始人");
    }

    private void initData()
    {
        // Inflated against the RecyclerView's parent only for its layout params, with attachToRoot
        // false. The adapter shows it as the empty view when the request fails or the body cannot
        // be parsed.
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup)mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onRefresh();
            }
        });
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onRefresh();
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data; the first page arrives through the onRefresh call at the end of
        // this method.
        mAdapter = new MyTuiGuangAdapter(null);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(false);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is turned on here because calling onRefresh directly does not go through
        // SwipeRefreshLayout's own gesture, which would show it.
        setRefreshing(true);
        onRefresh();
    }

    public void setRefreshing(final boolean refreshing) {
        final SwipeRefreshLayout layout = mSwipeRefreshLayout;
        if (layout == null) {
            return;
        }
        // Posted to the layout, so the change runs on the UI thread after pending work. If the
        // view is not bound, the method returns and nothing happens.
        layout.post(new Runnable() {
            @Override
            public void run() {
                layout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh()
    {
        //刷新的第一步就是要设置加载更多为false，不然一刷新就去加载了
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        // Makes any load-more request still in flight stale, because its callbacks compare their
        // captured value with this one.
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getMyTuiGuangUrl(PreferenceManager.getInstance().getUserId(),page_num), new StringCallback()
        {
            @Override
            public void onSuccess(Response<String> response)
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (!jsonObject.isNull("dataList"))
                    {
                        String dataList = jsonObject.getString("dataList");
                        List<MyTuiGuangBean> refreshDatas = new Gson().fromJson(dataList, new TypeToken<List<MyTuiGuangBean>>()
                        {
                        }.getType());

                        mAdapter.setNewData(refreshDatas);
                        // Only a full page turns load-more back on. For example, 7 items leave it
                        // off, so the list ends there.
                        if (refreshDatas.size() >= 10)
                        {
                            mAdapter.setEnableLoadMore(true);
                        }
                    }
                    else
                    {
                        // A null dataList clears the list and shows notDataView; tapping it starts
                        // another refresh.
                        mAdapter.setNewData(null);
                        setRefreshing(false);
                        mAdapter.setEmptyView(notDataView);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    setRefreshing(false);
                    mAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response)
            {
                super.onCacheSuccess(response);
                //只在首次有缓存时用缓存数据填充列表
                if (!isInitCache)
                {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onError(Response<String> response)
            {
                super.onError(response);
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                // onFinish follows both success and error. The spinner therefore also stops after
                // a successful page, where onSuccess leaves it on.
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }



    @Override
    public void onLoadMoreRequested()
    {
        //已有数据不足一页时不再加载更多
        if (mAdapter.getData().size() < 10)
        {
            // Passing false keeps the end-of-list footer visible instead of hiding it.
            mAdapter.loadMoreEnd(false);
        }
        else
        {
            // page_num is advanced before the request and the current refreshGeneration is
            // captured, so a refresh started in the meantime makes this response stale.
            page_num++;
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getMyTuiGuangUrl(PreferenceManager.getInstance().getUserId(),page_num), new StringCallback()
            {
                @Override
                public void onSuccess(Response<String> response)
                {
                    // A refresh since this request has reset page_num and replaced the data, so
                    // appending this page would mix two result sets. The response is dropped
                    // instead.
                    if (generation != refreshGeneration)
                    {
                        return;
                    }

                    try
                    {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("dataList"))
                        {
                            String dataList = jsonObject.getString("dataList");
                            List<MyTuiGuangBean> moreDatas = new Gson().fromJson(dataList, new TypeToken<List<MyTuiGuangBean>>(){}.getType());
                            mAdapter.addData(moreDatas);
                            // For example, a 10-item page calls loadMoreComplete and allows
                            // another request, while a 4-item page calls loadMoreEnd.
                            if (moreDatas.size() < 10)
                            {
                                //数据全部加载完毕,显示没有下一页
                                mAdapter.loadMoreEnd();
                            }
                            else
                            {
                                //成功获取更多数据
                                mAdapter.loadMoreComplete();
                            }
                        }
                        else
                        {
                            //当获取的value没有dataList，就是没有数据了，没有下一页，给一个尾部局就好
                            mAdapter.loadMoreEnd();
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        // Steps page_num back so the retry offered by loadMoreFail asks for the
                        // same page again.
                        page_num--;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response)
                {
                    super.onError(response);
                    // Checked after super.onError, so a stale failure changes neither page_num nor
                    // the footer of the new list.
                    if (generation != refreshGeneration)
                    {
                        return;
                    }
                    //重试时重新请求同一页
                    page_num--;
                    //加载更多失败
                    mAdapter.loadMoreFail();
                }

            });

        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate.
        mBind.unbind();
    }

}
