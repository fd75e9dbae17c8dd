/*
 * Shows a paged list of fans for the user id passed in the launching Intent. The title uses the
 * nickname when type is 1 and reads as the viewer's own fans otherwise.
 * gotoFriendCircleFansActivity writes the three extras that onCreate reads back. onRefresh loads
 * page 1 and replaces the list; it runs on start, on pull-to-refresh and on taps on the empty or
 * error view. onLoadMoreRequested appends later pages while each page stays full at ten entries.
 * Each refresh resets page_num and bumps refreshGeneration, so late load-more replies from before
 * it are dropped.
 */
package com.garrorex.haoshengshuohua.ui.activity.RecordSelf.friends;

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
import com.garrorex.haoshengshuohua.javaBean.FriendCircleFansBean;
import com.garrorex.haoshengshuohua.ui.adapter.FriendCircleFansAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 朋友圈粉丝
 */

public class FriendCircleFansActivity extends BaseToolBarActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private FriendCircleFansAdapter mAdapter;
    /**
     * 页码
     */
    private int page_num;
    /**
     * Counts list reloads so that a load-more response from before the latest reload is ignored.
     */
    private int refreshGeneration = 0;
    private View notDataView, errorView;
    private String mId;
    private String mNickname;
    private int mType;//1 别人的粉丝   其他 我的粉丝
    /**
     * Set after the first cached reply is rendered. Any later cached reply during this activity's
     * life is not shown.
     */
    private boolean isInitCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans);
        ButterKnife.bind(this);
        //获取Intent中的Extras数据
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mNickname = intent.getStringExtra("nickname");
        // A missing "type" extra reads as 1, which gives the title built from the nickname.
        mType = intent.getIntExtra("type",1);
        initData();
    }

    /**
     * The extra keys written here must match the ones onCreate reads.
     */
    public static void gotoFriendCircleFansActivity(Context context, String id, int type, String nickname) {
        Intent intent = new Intent(context, FriendCircleFansActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("nickname", nickname);
        context.startActivity(intent);
    }

    private TextView tv_title;

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        // initData sets tv_title, so it needs this callback to have run before it.
        tv_title = toolbar.findViewById(R.id.tv_title);
    }

    private void initData() {
        if (mType == 1){
            tv_title.setText(mNickname+"的粉丝");
        }else {
            tv_title.setText("我的粉丝");
        }
        //空列表显示视图
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        // Tapping the no-data view retries a full refresh from page 1.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求不到数据 点击重新请求
                onRefresh();
            }
        });
        //发生错误视图 
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求不到数据 点击重新请求
                onRefresh();
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // mType is passed to the adapter as well as being used for the title.
        mAdapter = new FriendCircleFansAdapter(null, mType);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.isFirstOnly(false);

        mRecyclerView.setAdapter(mAdapter);
        //设置下拉刷新
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is shown and page 1 is requested as soon as the list is set up.
        setRefreshing(true);
        onRefresh();
    }

    public void setRefreshing(final boolean refreshing) {//设置是否正在刷新
        // post queues the change on the view's thread instead of applying it at once. This lets it
        // be called from initData and from the network callbacks alike.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    //加载数据
    @Override
    public void onRefresh() {
        mAdapter.notifyDataSetChanged();
        mAdapter.setEnableLoadMore(false);
        /**
         * 起始页
         */
        page_num = 1;
        // Any load-more still in flight now carries an older generation, and its reply will be
        // ignored.
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getFriendCircleFansUrl(PreferenceManager.getInstance().getUserId(), mId, page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // isNull covers both a missing key and an explicit JSON null.
                    if (jsonObject.isNull("data_list")) {//判断是否为空  为空则加载空列表数据
                        mAdapter.setNewData(null);
                        setRefreshing(false);
                        mAdapter.setEmptyView(notDataView);//设置为没有数据视图
                    } else {//非空
                        // optString returns the array as JSON text for Gson to parse. An empty
                        // array yields an empty list, and this branch sets no no-data view for it.
                        String data_list = jsonObject.optString("data_list");
                        List<FriendCircleFansBean> data = new Gson().fromJson(data_list, new TypeToken<List<FriendCircleFansBean>>() {
                        }.getType());
                        mAdapter.setNewData(data);
                        // Ten is the page size: 10 fans turn on load-more, while 9 mean everything
                        // has arrived.
                        if (data.size() >= 10) {//说明还有数据
                            mAdapter.setEnableLoadMore(true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not JSON shows the error view rather than the no-data view.
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // Only the first cached reply this activity receives is rendered through
                // onSuccess. The network reply, when it succeeds, renders over it.
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);//设置请求错误视图
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the spinner once the request ends, which also covers the branches above
                // that do not hide it themselves.
                setRefreshing(false);
            }
        });
    }

    //加载更多
    @Override
    public void onLoadMoreRequested() {
        // Fewer than ten fans means the first page was the only one, so paging ends with no
        // request.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(true);
        } else {
            page_num++;
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getFriendCircleFansUrl(PreferenceManager.getInstance().getUserId(), mId, page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // The reply belongs to a list that a later refresh has replaced, so it is
                    // dropped rather than appended.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.isNull("data_list")) {//判断是否为空  为空则加载空列表数据
                            mAdapter.loadMoreEnd(true);
                        } else {//非空
                            String data_list = jsonObject.optString("data_list");
                            List<FriendCircleFansBean> data = new Gson().fromJson(data_list, new TypeToken<List<FriendCircleFansBean>>() {
                            }.getType());
                            mAdapter.addData(data);
                            // A short page is the last. For example, 3 fans on page 2 end paging
                            // with the flag set to true, while exactly ten keep it open for page
                            // 3.
                            if (data.size() < 10) {
                                mAdapter.loadMoreEnd(true);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Undoing the increment means the retry that follows loadMoreFail asks for
                        // the same page.
                        page_num--;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // Stale errors are ignored, so they cannot lower page_num after a refresh has
                    // reset it.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }

    /**
     * Adds nothing beyond the base class's pause handling.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }
}
