/*
 * Shows a two-column grid of course items fetched from the server, with swipe-to-refresh and a
 * footer showing a name and an intro from the same response. init wires up the list, the footer,
 * and the empty and error views, then starts the first load. onRefresh performs every load and
 * always requests page 1; its callback fills the adapter and footer and stops the refresh spinner.
 * Tapping an item opens the course screen only when a user id is stored; otherwise a dialog offers
 * to open the login screen. Tapping the empty or error view retries the load.
 */
package com.garrorex.haoshengshuohua.ui.activity.KeJian;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.garrorex.haoshengshuohua.javaBean.SpecialListBean;
import com.garrorex.haoshengshuohua.ui.activity.login.LoginActivity;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.CourseSpecialActivity;
import com.garrorex.haoshengshuohua.ui.adapter.ZcgdVideoAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KeJianActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private ZcgdVideoAdapter mAdapter;
    /**
     * Page number sent with each request; onRefresh resets it to 1 before every fetch.
     */
    private int page = 1;
    /**
     * The footer holds the name and intro texts. notDataView and errorView are swapped in as the
     * adapter's empty view after a fetch that yields no list or fails.
     */
    private View footerView, notDataView, errorView;
    private TextView tv_name, tv_mudi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ke_jian);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView title = toolbar.findViewById(R.id.tv_title);
        title.setText("课件");
    }

    private void init() {
        // Inflating against the list's parent without attaching gives the footer proper layout
        // params while leaving it detached, so the adapter can add it.
        footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_mudi, (ViewGroup) mRecyclerView.getParent(), false);
        tv_name = footerView.findViewById(R.id.tv_name);
        tv_mudi = footerView.findViewById(R.id.tv_mudi);
        notDataView = LayoutInflater.from(this).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView = LayoutInflater.from(this).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        // Both placeholder views retry the load when tapped.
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
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // Starts with no data; the first onRefresh response supplies the items.
        mAdapter = new ZcgdVideoAdapter(null);
        // With isFirstOnly off, the adapter's item animation runs each time an item is shown, not
        // only the first time.
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The request completes asynchronously, so the item listener and footer set below are
        // already in place when its response is handled.
        onRefresh();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A non-empty stored user id counts as logged in. The tapped item's id is passed
                // to the course screen.
                if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserId())) {
                    SpecialListBean bean = (SpecialListBean) adapter.getItem(position);
                    CourseSpecialActivity.gotoCourse(mContext,bean.getId(),0);
                } else {
                    new AlertDialog.Builder(mContext, AlertDialog.THEME_TRADITIONAL)
                            .setTitle("提示")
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

        mAdapter.addFooterView(footerView);
    }

    @Override
    public void gotoActivity(Class<?> clz) {
        Intent intent = new Intent(mContext, clz);
        startActivity(intent);
    }

    public void setRefreshing(final boolean refreshing) {
        // Posting to the layout applies the spinner state on the UI thread after any pending
        // layout pass.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        mAdapter.setEnableLoadMore(false);
        // The stored user id is sent even when empty; only item taps require a login.
        HttpUtils.okGet(AppUrl.getMyTrainListAUrl(PreferenceManager.getInstance().getUserId(), page, 2),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // optString returns a default instead of throwing, so missing keys
                            // still overwrite the footer texts rather than failing the parse.
                            tv_name.setText(jsonObject.optString("aim_name"));
                            tv_mudi.setText(jsonObject.optString("intro"));
                            // A dataList that is absent or JSON null is treated as no results: the
                            // list is cleared and the empty view is shown. Otherwise the array's
                            // JSON text is handed to Gson.
                            if (!jsonObject.isNull("dataList")) {
                                String dataList = jsonObject.getString("dataList");
                                List<SpecialListBean> results = new Gson().fromJson(dataList,
                                        new TypeToken<List<SpecialListBean>>() {
                                        }.getType());
                                mAdapter.setNewData(results);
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

                        // Stops the spinner after either branch; onFinish stops it again.
                        setRefreshing(false);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        setRefreshing(false);
                        // Shows the tappable error view as the adapter's empty view.
                        mAdapter.setEmptyView(errorView);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setRefreshing(false);
                    }
                });
    }
}
