/*
 * Shows the sounds of one series, picked by the s_id extra, in a two-column grid with
 * pull-to-refresh. onRefresh fetches the series list over HTTP, parses its dataList with Gson into
 * Sound items and swaps them into the adapter. A cached response is applied only on the first
 * cache callback, and the network result then replaces it. The empty and error placeholders both
 * retry through onRefresh, and tapping an item opens its detail screen only when a user id is
 * stored; otherwise it offers the login screen.
 */
package com.garrorex.haoshengshuohua.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.garrorex.haoshengshuohua.javaBean.Sound;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read.RepeatAfterReadInfoActivity;
import com.garrorex.haoshengshuohua.ui.activity.login.LoginActivity;
import com.garrorex.haoshengshuohua.ui.adapter.HomeAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GdztActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    private TextView tv_title;
    private HomeAdapter mAdapter;
    private View notDataView;
    private View errorView;
    /**
     * Set once the first cached response has been shown; later cached responses are ignored for
     * the rest of this activity's life.
     */
    private boolean isInitCache;
    private String s_id;
    private String sound_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdzt);
        ButterKnife.bind(this);
        s_id = getIntent().getStringExtra("s_id");
        sound_title = getIntent().getStringExtra("sound_title");
        // tv_title comes from onCreateCustomToolBar, which must already have run at this point.
        tv_title.setText(sound_title);
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
    }

    protected void initData() {
        // Both placeholders are inflated against the list's parent without attaching, so the
        // adapter can show them in place of items; tapping either one reloads.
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
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // Starts with no items; the onRefresh call below fills it.
        mAdapter = new HomeAdapter(null);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mRefreshLayout.setOnRefreshListener(this);
        // The spinner is switched on before the first request. onFinish and the error and empty
        // branches switch it off.
        setRefreshing(true);
        onRefresh();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A stored user id counts as logged in. TextUtils.isEmpty treats null and ""
                // alike, and both lead to the login prompt.
                if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserId())){
                    RepeatAfterReadInfoActivity.gotoGenDuDetailActivity(mContext,((Sound)adapter.getItem(position)).getId());
                }else {
                    new AlertDialog.Builder(mContext,AlertDialog.THEME_TRADITIONAL)
                            .setTitle("提示")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage("亲，请先登录哦！")
                            .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    gotoActivity(LoginActivity.class);
                                }
                            })
                            .setNegativeButton("取消",null).show();

                }
            }
        });

    }

    /**
     * Posts the change to the layout's message queue instead of applying it at once, so it runs on
     * the UI thread after earlier queued work.
     */
    public void setRefreshing(final boolean refreshing) {
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
//        设置不可上拉加载更多
        mAdapter.setEnableLoadMore(false);

        // The callback may deliver a cached body through onCacheSuccess before the network body
        // reaches onSuccess.
        HttpUtils.okGet(AppUrl.getSerisSoundListUrl(s_id), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A missing or null "dataList" shows the empty view. A JSONException sets the
                    // error view, leaving the current list as it was.
                    if (!jsonObject.isNull("dataList")) {
                        String dataList = jsonObject.getString("dataList");
                        Gson gson = new Gson();
                        // Gson maps each element of the dataList array to a Sound. An empty array
                        // gives an empty list, and this branch does not call setEmptyView.
                        List<Sound> refreshDatas = gson.fromJson(dataList, new TypeToken<List<Sound>>(){}.getType());
                        mAdapter.setNewData(refreshDatas);
                    } else {
                        mAdapter.setNewData(null);
                        setRefreshing(false);
                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                //缓存数据只在第一次回调时使用
                if (!isInitCache) {
                    // Runs the same parsing as a network response, so the cached list shows on
                    // first open.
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
                super.onFinish();
                // Clears any footers and stops the spinner whether the request succeeded or
                // failed.
                mAdapter.removeAllFooterView();
                //网络请求完成，数据加载完成，取消显示动画
                setRefreshing(false);
            }
        });

    }
}
