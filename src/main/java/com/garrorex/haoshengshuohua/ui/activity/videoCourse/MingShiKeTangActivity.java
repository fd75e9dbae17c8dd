/*
 * Shows the teacher-course catalogue as a pull-to-refresh list and opens the screen that matches a
 * tapped entry's course type. Every reload goes through onRefresh, which fetches the list for the
 * stored user id and then either replaces the adapter data or shows the empty or error view. The
 * swipe gesture, taps on those two views and a PayRefreshEvent from EventBus all call onRefresh.
 * The list loads without a login, but opening an entry needs a non-empty user id; without one, a
 * dialog offers the login screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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
import com.garrorex.haoshengshuohua.event.PayRefreshEvent;
import com.garrorex.haoshengshuohua.javaBean.MslbBean;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.ui.MDIntroduceActivity;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.ui.ZDMainActivity;
import com.garrorex.haoshengshuohua.ui.activity.login.LoginActivity;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.mingrenshouke.InterlinguaActivity;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.mingrenshouke.KaiYanShareListActivity;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.mingrenshouke.kecheng.ArtExamListActivity;
import com.garrorex.haoshengshuohua.ui.adapter.MingShiKeTangAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MingShiKeTangActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Placeholder views that the adapter shows in place of rows. notDataView is used when the
     * reply has no dataList or cannot be parsed, and errorView when the request fails. Both are
     * built once in initData and reused on every refresh.
     */
    private View notDataView;
    private View errorView;
    private MingShiKeTangAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ming_shi_ke_tang);
        //注册eventbus事件
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tvTitle=toolbar.findViewById(R.id.tv_title);
        tvTitle.setText("名师课堂");
    }

    private void initData() {
        // Inflated against the list's parent with attachToRoot false, so the views get that
        // parent's layout params without being added to it. The adapter attaches them later
        // through setEmptyView.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        // Tapping either placeholder retries the same load as a swipe.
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
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // The adapter starts with no items; rows arrive only through setNewData in onRefresh.
        mAdapter = new MingShiKeTangAdapter(null);
        mAdapter.isFirstOnly(false);

        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        onRefresh();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Login is judged only by a non-empty stored user id; without one, no entry opens
                // and the dialog in the else branch is shown instead.
                if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserId())) {
                    MslbBean specialListBean = (MslbBean) adapter.getItem(position);
                    // Routing by type: 1 opens the course list with the entry id, the constant 1
                    // and its pay tag, and 6 opens the exam list with the same arguments. 2 and 5
                    // share one list screen that receives the type. 3 opens the introduction
                    // screen when if_buy is 0 and the main screen otherwise. 4 opens a fixed
                    // screen, and any other type does nothing.
                    int type = specialListBean.getType();
                    //跳转课程列表
                    if (type == 1) {
                        CourseSpecialActivity.gotoCourse1(mContext, specialListBean.getId(), 1, specialListBean.getPay_tag());
                    } else if (type==2||type==5){
                        KaiYanShareListActivity.gotoKYActivity(mContext,type);
                    } else if (type==3){
                        if (specialListBean.getIf_buy()==0){
                            gotoActivity(MDIntroduceActivity.class);
                        }else {
                            gotoActivity(ZDMainActivity.class);
                        }
                    } else if (type==4){
                        gotoActivity(InterlinguaActivity.class);
                    }
                        else if (type==6){
                        ArtExamListActivity.gotoCourse1(mContext, specialListBean.getId(), 1, specialListBean.getPay_tag());

                    }
                } else {
                    new AlertDialog.Builder(mContext, AlertDialog.THEME_TRADITIONAL).setTitle("提示")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage("亲，请先登录哦！")
                            .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    gotoActivity(LoginActivity.class);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            }
        });
    }

    //跳转页面
    @Override
    public void gotoActivity(Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        startActivity(intent);
    }

    /**
     * The change is deferred to the view's message queue, so it applies after pending layout work
     * whichever callback calls it.
     */
    public void setRefreshing(final boolean refreshing) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more stays off because each refresh replaces the whole list.
        mAdapter.setEnableLoadMore(false);
        // The user id may be empty when not logged in; the request is sent anyway.
        HttpUtils.okGet(AppUrl.getMrskListUrl(PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // isNull is true both for a missing key and for a JSON null, so either case
                    // clears the list and shows notDataView. A present dataList is converted by
                    // Gson into MslbBean items that replace the previous data.
                    if (!jsonObject.isNull("dataList")) {
                        String dataList = jsonObject.optString("dataList");
                        List<MslbBean> refreshDatas = new Gson().fromJson(dataList,new TypeToken<List<MslbBean>>(){}.getType());
                        mAdapter.setNewData(refreshDatas);
                    } else {
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort(mContext, "服务器异常！");
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                }
                setRefreshing(false);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setRefreshing(false);
                // Previous data is not cleared here, so errorView only appears when the adapter
                // holds no items.
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                // OkGo calls onFinish after onSuccess or onError, so on every outcome the footers
                // are removed and the spinner is stopped again.
                super.onFinish();
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    /**
     * A payment event reloads the list, so purchase-dependent fields such as if_buy and pay_tag,
     * which the click routing reads, are fetched again.
     */
    @Subscribe
    public void onRefreshEvent(PayRefreshEvent event) {
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate. Without it, EventBus would keep a reference to
        // the destroyed activity and keep delivering events to it.
        super.onDestroy();
        //注销eventbus事件
        EventBus.getDefault().unregister(this);
    }
}
