/*
 * Shows a pull-to-refresh list of share items fetched for the stored user id; tapping an item
 * opens its page in IntroduceWebActivity, and a child view shares it through ShareUtils with a
 * toast for the result. Every refresh is one GET whose reply also carries a "url" that the
 * share-instructions link opens. The empty view and the error view both call onRefresh when
 * tapped, so either one works as a retry. As in the search screen, only the first cached reply is
 * used.
 */
package com.garrorex.haoshengshuohua.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.ShareApp;
import com.garrorex.haoshengshuohua.ui.activity.webcommon.IntroduceWebActivity;
import com.garrorex.haoshengshuohua.ui.adapter.ShareAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//下拉刷新
public class ShareListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_share)
    TextView mTvShare;

    private ShareAdapter mAdapter;
    /**
     * Shown as the adapter's empty view when the reply has no dataList.
     */
    private View notDataView;
    /**
     * Shown as the empty view when the request fails or the reply cannot be parsed.
     */
    private View errorView;

    /**
     * Never reset, so the cached reply is used on the first refresh only; later refreshes show
     * network data alone.
     */
    private boolean isInitCache = false;
    /**
     * Instructions link from the latest successful reply; null until one arrives.
     */
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_list);
        ButterKnife.bind(this);

        initData();//初始化数据
    }

    private void initData() {
        //获取空数据视图
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(),
                false);
        //绑定点击事件
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        //获取异常视图
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(),
                false);
        //绑定点击事件
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        //初始化列表
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ShareAdapter(null);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // A refresh started from code does not show the spinner by itself, so it is turned on
        // before the first request.
        setRefreshing(true);
        onRefresh();//自动刷新 显示阴影和初始化数据

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShareApp shareApp = (ShareApp) adapter.getItem(position);
                IntroduceWebActivity.gotoWebActivity(ShareListActivity.this, shareApp.getUrl(), shareApp.getTitle());
            }
        });

        // Fired by whichever child views ShareAdapter registers for clicks; it shares the item's
        // title, content, photo and link.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ShareApp mShareApp = (ShareApp) adapter.getItem(position);
                ShareUtils.getInstance().share(ShareListActivity.this, mShareApp.getTitle(), mShareApp.getContent(), mShareApp.getPhoto_url(), mShareApp.getUrl(), new ShareUtils.ShareResult() {
                    @Override
                    public void success(SHARE_MEDIA platform) {
                        Toast.makeText(mContext, " 分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void fail(SHARE_MEDIA platform) {
                        Toast.makeText(mContext, " 分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void cancel(SHARE_MEDIA platform) {
                        Toast.makeText(mContext, " 分享取消", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    //设置下拉刷新
    public void setRefreshing(final boolean refreshing) {
        // Posted to the layout's message queue so it also works from onCreate, before the layout
        // has been attached and measured.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @OnClick(R.id.tv_share)
    public void onViewClicked() {
        // Opens whatever url the last reply gave, which is still null if no reply has arrived yet.
        IntroduceWebActivity.gotoWebActivity(this, url, "分享说明");
    }

    @Override
    public void onRefresh() {
        HttpUtils.okGet(AppUrl.getShareListUrl(PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Read before the dataList check, so the link is updated even when the list is
                    // empty; optString gives an empty string when the key is absent.
                    url = jsonObject.optString("url");
                    if (!jsonObject.isNull("dataList")) {
                        String dataList = jsonObject.getString("dataList");
                        Gson gson = new Gson();
                        List<ShareApp> refreshDatas = gson.fromJson(dataList, new TypeToken<List<ShareApp>>() {
                        }.getType());
                        mAdapter.setNewData(refreshDatas);
                    } else {
                        // Clears old rows first so the no-data view can appear; the adapter shows
                        // an empty view only when it holds no items.
                        mAdapter.setNewData(null);
                        setRefreshing(false);
                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Old rows are kept on a parse failure, so the error view appears only if the
                    // list was already empty.
                    mAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                if (!isInitCache) {//首先第一次没缓存的时候使用缓存，如果以后在有缓存就不在使用缓存
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Stops the spinner at once; onFinish stops it again, which has no further effect.
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }
}
