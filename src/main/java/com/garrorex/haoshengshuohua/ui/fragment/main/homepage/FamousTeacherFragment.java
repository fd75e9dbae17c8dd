/*
 * Shows a pull-to-refresh list of entries loaded from the server and opens a different screen for
 * each entry depending on its type field. Setup runs on the first lazy initialisation: the
 * fragment subscribes to EventBus, builds the list and its two placeholder views, and starts the
 * first load. onRefresh is the single loading path, reached from the swipe gesture, from taps on
 * either placeholder and from a PayRefreshEvent, and each load replaces the whole adapter data
 * set. Opening an entry needs a stored user id; without one a dialog offers the login screen.
 */
package com.garrorex.haoshengshuohua.ui.fragment.main.homepage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.PayRefreshEvent;
import com.garrorex.haoshengshuohua.javaBean.MslbBean;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.ui.MDIntroduceActivity;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.ui.ZDMainActivity;
import com.garrorex.haoshengshuohua.ui.activity.login.LoginActivity;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.CourseSpecialActivity;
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

/**
 * 名师课堂
 */

public class FamousTeacherFragment extends BaseSupportFragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Created in initData with no rows; every load goes through setNewData, so it must exist
     * before onRefresh runs.
     */
    private MingShiKeTangAdapter mAdapter;
    /**
     * Shown when the response has no dataList or its body is not valid JSON; tapping it reloads.
     */
    private View notDataView;
    /**
     * Shown when the request itself fails; tapping it also reloads.
     */
    private View errorView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Set in onCreateView and released in onDestroyView, pairing the binding with the view's
     * lifetime.
     */
    Unbinder unbinder;

    public static FamousTeacherFragment newInstance() {
        Bundle args = new Bundle();
        FamousTeacherFragment fragment = new FamousTeacherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_famous_teacher, container, false);
        // Binding must happen here, before onLazyInitView, because initData reads the bound
        // RecyclerView and SwipeRefreshLayout.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The subscription lasts until onDestroyView; while it is active, every PayRefreshEvent
        // reloads the list.
        EventBus.getDefault().register(this);
        initData();
    }


    private void initData() {
        // Inflated against the RecyclerView's parent to get its layout params but not attached;
        // the adapter displays it as its empty view.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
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

        // Starts with null data, so the list stays empty until the first response arrives.
        mAdapter = new MingShiKeTangAdapter(null);
        // With false, the adapter's item animation plays each time a row appears, not only the
        // first time.
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));// 设置下拉刷新控件的颜色
        mSwipeRefreshLayout.setOnRefreshListener(this);// 设置下拉刷新监听

        // The request completes asynchronously, so the click listener set just below is in place
        // before any rows can be tapped.
        onRefresh();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null or empty id counts as logged out; the tapped row is then not read at all.
                String userId = PreferenceManager.getInstance().getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    MslbBean mslbBean = (MslbBean) adapter.getItem(position);

                    // Type 1 opens the course screen with the row's id and pay tag, 3 chooses by
                    // if_buy, 4 opens InterlinguaActivity, 2 and 5 share one list screen that
                    // receives the type, 6 opens the art exam list, and any other value does
                    // nothing. Example: type 3 with if_buy 0 opens MDIntroduceActivity; if_buy 1
                    // opens ZDMainActivity.
                    int type = mslbBean.getType();

                    if (type == 1) {  //课程
                        CourseSpecialActivity.gotoCourse1(mContext, mslbBean.getId(), 1, mslbBean.getPay_tag());
                    } else if (type == 3) {
                        if (mslbBean.getIf_buy() == 0) {
                            gotoActivity(MDIntroduceActivity.class);
                        } else {
                            gotoActivity(ZDMainActivity.class);
                        }
                    } else if (type == 4) {

                        gotoActivity(InterlinguaActivity.class);
                    } else if (type == 2 || type == 5) {

                        KaiYanShareListActivity.gotoKYActivity(mContext, type);
                    } else if (type == 6) {//美术
                        ArtExamListActivity.gotoCourse1(mContext, mslbBean.getId(), 1, mslbBean.getPay_tag());
                    }
                } else {
                    // Cancel only closes the dialog; the login screen opens only from the positive
                    // button.
                    new AlertDialog.Builder(mContext, 1).setTitle("提示")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage("亲，请先登录哦！")
                            .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                @Override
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

    //跳转至Activity
    @Override
    public void gotoActivity(Class<?> cls) {
        // The Intent carries no extras, so this serves only destinations that need no row data.
        Intent intent = new Intent(mContext, cls);
        startActivity(intent);
    }


    /**
     * Returns quietly when the view is not bound; otherwise the change is posted to the layout's
     * message queue instead of applied at once.
     */
    public void setRefreshing(final boolean refreshing) {
        final SwipeRefreshLayout layout = mSwipeRefreshLayout;
        if (layout == null) {
            return;
        }
        layout.post(new Runnable() {
            @Override
            public void run() {
                layout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        // The user id is read again on every refresh, so a login or logout since the last load
        // goes into the next request URL.
        String url = AppUrl.getMrskListUrl(PreferenceManager.getInstance().getUserId());
        HttpUtils.okGet(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A missing or JSON-null dataList means no data: rows are cleared and the
                    // empty placeholder is set.
                    if (!jsonObject.isNull("dataList")) {
                        String dataList = jsonObject.optString("dataList");
                        // The TypeToken keeps the generic type so Gson builds MslbBean objects for
                        // each list element.
                        List<MslbBean> refreshDatas = new Gson().fromJson(dataList, new TypeToken<List<MslbBean>>() {
                        }.getType());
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
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                // onFinish follows both success and error, so footers are removed and the spinner
                // stopped whatever the outcome.
                super.onFinish();
                //清除所有footerView
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onLazyInitView; views are unbound after the subscription
        // ends.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Subscribe
    public void onRefreshEvent(PayRefreshEvent event) {
        onRefresh();
    }

}
