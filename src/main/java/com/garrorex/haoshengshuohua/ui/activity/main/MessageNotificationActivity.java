/*
 * Shows the user's group notification messages in a paged list, with pull-to-refresh, load-more,
 * and accept or refuse buttons on each message. onRefresh resets page_num to 1, bumps
 * refreshGeneration and replaces the list. onLoadMoreRequested advances page_num and records the
 * generation, so a response that arrives after a newer refresh is dropped. A page of fewer than 10
 * items is treated as the last one. Accepting or refusing posts status 1 or 2, and on success
 * reloads from page 1 and posts AddMemberSuccess for subscribers such as MyFriendsActivity.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.AddMemberSuccess;
import com.garrorex.haoshengshuohua.javaBean.MessageNotificationBean;
import com.garrorex.haoshengshuohua.ui.adapter.MessageNotificationAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The swipe layout calls onRefresh on a pull, and the adapter calls onLoadMoreRequested near the
 * end of the list; both callbacks run through this activity.
 */
public class MessageNotificationActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.iv_back)
    ImageView iv_back; // 返回键
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private MessageNotificationAdapter myAdapter;

    private View notDataView; // 没有数据 需要设置的View
    private View errorView;   // 请求失败 需要设置的View
    /**
     * Set back to 1 on every refresh, incremented just before each load-more request and stepped
     * back when that request fails, so a retry asks for the same page again.
     */
    private int page_num = 1;  // 当前加载的页码 比如需要加载的page = 1 那么它就是1  默认已经加载了第一页number用来刷新
    /**
     * Each onRefresh increments this. A load-more request keeps the value it saw when sent and
     * ignores its response if the value has changed, so a page from an older list is never
     * appended to the new one and never moves page_num.
     */
    private int refreshGeneration;

    @Override
    public void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar, false);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕常亮
        setContentView(R.layout.activity_message_notification);
        // Must follow setContentView, so the @BindView fields are filled before initView uses
        // them.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    /***
     * 初始化View
     */
    private void initView() {
        iv_back.setOnClickListener(v -> finish());

        // Inflated against the list's parent with attachToRoot false, so layout params resolve but
        // the view is not added; the adapter later shows one of these two as its empty view.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));

        // Starts with no data; the first page arrives from the onRefresh call below.
        myAdapter = new MessageNotificationAdapter(null);
        myAdapter.setOnLoadMoreListener(this, recyclerView);
        // The adapter animates items each time they appear, not only on first display.
        myAdapter.isFirstOnly(false);
        recyclerView.setAdapter(myAdapter);

        //下拉刷新 设置刷新颜色
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        swipeRefreshLayout.setOnRefreshListener(this);

        //第一次访问进来的时候设置刷新为true  并且访问网络数据
        setRefreshing(true);
        // Called directly because the refresh listener fires only on a user pull, not on
        // setRefreshing(true).
        onRefresh();

        myAdapter.SettOnClickLister(new MessageNotificationAdapter.OnClick() {
            @Override
            public void OnAdoptClick(MessageNotificationBean item, View view) {
                changeGroupMsg(item, 1, view);
            }

            @Override
            public void OnFefuseClick(MessageNotificationBean item, View view) {
                changeGroupMsg(item, 2, view);
            }
        });
    }

    /**
     * status 1 accepts, 2 refuses. The server's info text is toasted for every parsed reply. Only
     * a server status of 1 reloads the list, hides the tapped view and posts AddMemberSuccess so
     * other screens reload their group data.
     */
    private void changeGroupMsg(MessageNotificationBean item, int status, View view) {
        HttpParams params = new HttpParams();
        params.put("user_id", PreferenceManager.getInstance().getUserId());
        params.put("gm_id", item.getId());
        params.put("status", status);  //同意|拒绝(1||2)
        HttpUtils.okPost(AppUrl.change_group_msg, params, new StringDialogCallback(MessageNotificationActivity.this, "提交信息中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // This local status shadows the parameter: it is the server's result, not the
                    // decision that was sent.
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    ToastUtils.showShort(mContext, info);
                    if (status == 1) {
                        onRefresh();
                        view.setVisibility(View.GONE);
                        EventBus.getDefault().post(new AddMemberSuccess());
                    }

                } catch (JSONException e) {
                    // An unparsable reply shows no toast and leaves the list unchanged.
                    e.printStackTrace();
                }
            }
        });
    }

    /***
     * 设置刷新状态
     */
    public void setRefreshing(final boolean refreshing) {
        // Posting to the layout's queue defers the change until after the current work on the UI
        // thread, so it also takes effect when called from initView before layout.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /***
     * 下拉刷新的时候接口请求数据
     */
    @Override
    public void onRefresh() {
        myAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载

        // A refresh always restarts from the first page.
        page_num = 1;
        // Makes any load-more still in flight stale, so its response is ignored.
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getGroupMsgList(PreferenceManager.getInstance().getUserId(), page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A null or empty info counts as no messages: the list is cleared and the
                    // empty view is shown.
                    if (jsonObject.isNull("info") || TextUtils.isEmpty(jsonObject.optString("info"))) {
                        myAdapter.setNewData(null);
                        // 访问网络没有数据之后，结束刷新，设置空界面
                        setRefreshing(false);
                        myAdapter.setEmptyView(notDataView);
                        return;
                    }
                    String info = jsonObject.optString("info");

                    LogUtil.e("------------->  " + info);

                    // The server reports failure with this literal info text. The toast is shown,
                    // the current list stays, and load-more stays disabled.
                    if (TextUtils.equals(info, "操作失败")) {
                        ToastUtils.showShort(MessageNotificationActivity.this, info);

                    } else {
                        // info holds a JSON array as a string; the TypeToken gives Gson the
                        // generic List type.
                        List<MessageNotificationBean> dataList = new Gson().fromJson(info, new TypeToken<List<MessageNotificationBean>>() {
                        }.getType());
                        myAdapter.setNewData(dataList);
                        // Pages are assumed to hold 10 items. A first page of 10 enables
                        // load-more; a page of 7 leaves it off because no further page can exist.
                        if (dataList.size() >= 10) {
                            myAdapter.setEnableLoadMore(true);
                        }
                    }
                } catch (JSONException e) {
                    // A parse error keeps the old data; onFinish still stops the spinner.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                //网络请求失败之后，结束刷新，设置请求失败界面
                setRefreshing(false);
                myAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after either outcome, so the spinner always stops here even when a
                // branch above returned early.
                myAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    /***
     * 上拉加载的时候接口请求数据
     */
    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 loaded items means the first page was already short, so no request is
        // made.
        if (myAdapter.getData().size() < 10) {
            myAdapter.loadMoreEnd(false);
        } else {
            // Incremented before the request: after page 1 this asks for page 2.
            page_num++;
            // Captured so both callbacks can tell whether a refresh has happened since this
            // request was sent.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getGroupMsgList(PreferenceManager.getInstance().getUserId(), page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // A refresh has replaced the list; appending this page would mix it into the
                    // new data.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // An empty info means the previous page was the last one.
                        if (jsonObject.isNull("info") || TextUtils.isEmpty(jsonObject.optString("info"))) {
                            myAdapter.loadMoreEnd();
                            return;
                        }

                        String info = jsonObject.optString("info");

                        if (TextUtils.equals(info, "操作失败")) {
                            ToastUtils.showShort(MessageNotificationActivity.this, info);
                            // Stepped back so the adapter's retry asks for the same page.
                            page_num--;
                            myAdapter.loadMoreFail();

                        } else {
                            List<MessageNotificationBean> dataList = new Gson().fromJson(info, new TypeToken<List<MessageNotificationBean>>() {
                            }.getType());
                            myAdapter.addData(dataList);
                            // A full page of 10 may have more after it; a page of 4 is the last.
                            if (dataList.size() < 10) {
                                myAdapter.loadMoreEnd();
                            } else {
                                myAdapter.loadMoreComplete();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure is handled like a failed request, so the page can be
                        // retried.
                        page_num--;
                        myAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // A stale failure must not decrement page_num of the newer list.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    // Marks the load as failed so the adapter can offer a retry. page_num steps
                    // back so the retry asks for the same page.
                    page_num--;
                    myAdapter.loadMoreFail();
                }
            });
        }
    }

    private void initData() {

    }
}
