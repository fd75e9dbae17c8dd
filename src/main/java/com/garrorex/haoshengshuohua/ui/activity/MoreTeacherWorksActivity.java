/*
 * Shows a teacher's works in a two-column grid with pull-to-refresh and page-by-page loading.
 * onRefresh reloads page 1 and replaces the adapter data, while onLoadMoreRequested appends the
 * next page. lastId holds the last page requested, and refreshGeneration lets a load-more response
 * tell whether a refresh has started since it was sent. A page holds up to 16 items, and a shorter
 * page marks the end of the list. Tapping an item opens a screen chosen by its is_only value, but
 * only when a user id is stored; otherwise a login prompt appears.
 */
package com.garrorex.haoshengshuohua.ui.activity;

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
import com.garrorex.haoshengshuohua.javaBean.Sound;
import com.garrorex.haoshengshuohua.ui.activity.login.LoginActivity;
import com.garrorex.haoshengshuohua.ui.adapter.HomeAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreTeacherWorksActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    private HomeAdapter mAdapter;
    private View errorView, notDataView;
    /**
     * Page number of the latest list request: it is 1 after each refresh, raised before each
     * load-more, and lowered again when a load-more fails.
     */
    private int lastId =1;
    /**
     * Set after the first cached response is shown, so later cache hits do not redraw the list.
     */
    private boolean isInitCache = false;
    private String user_type="";
    private String teacher_id="";
    /**
     * Incremented by every refresh. A load-more callback compares it with the value captured when
     * its request was sent and discards the result if they differ.
     */
    private int refreshGeneration;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_teacher_works);
        ButterKnife.bind(this);
        teacher_id=getIntent().getStringExtra("teacher_id");
        user_type=getIntent().getStringExtra("user_type");
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("更多作品");
    }

    protected void initData() {
        // Both views are inflated against the RecyclerView's parent to get layout params but are
        // not attached; tapping either one retries through onRefresh.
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
        // The adapter starts with no data, and the refresh below fills it; the load-more listener
        // lets the adapter call onLoadMoreRequested when the list is scrolled to its end.
        mAdapter = new HomeAdapter(null);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(false);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mRefreshLayout.setOnRefreshListener(this);
        // Calling onRefresh directly does not start the SwipeRefreshLayout spinner, so the spinner
        // is turned on here first.
        setRefreshing(true);
        onRefresh();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Sound sound = (Sound) adapter.getItem(position);

                // A non-empty stored user id counts as logged in. is_only 1 opens PlayerActivity
                // with the sound id, 2 opens GdztActivity with the id and title, and any other
                // value does nothing.
                if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserId())) {
                    int is_only = sound.getIs_only();
                    if (is_only == 1) {
                        Intent intent = new Intent(mContext, PlayerActivity.class);
                        intent.putExtra("id", sound.getId());
                        intent.putExtra("type", 0);
                        startActivity(intent);
                    } else if (is_only == 2) {
                        Intent intent = new Intent(mContext, GdztActivity.class);
                        intent.putExtra("s_id", sound.getId());
                        intent.putExtra("sound_title", sound.getSound_title());
                        startActivity(intent);
                    }
                } else {
                    new AlertDialog.Builder(mContext,AlertDialog.THEME_TRADITIONAL)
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
    }

    public void setRefreshing(final boolean refreshing) {
        // The change is deferred through the view's message queue, which lets initData turn the
        // spinner on before the first layout pass.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while page 1 reloads, so the adapter cannot ask for a next
        // page of the old list. It comes back on only when the new first page is full.
        mAdapter.setEnableLoadMore(false);
        lastId = 1;
        // Raising the generation invalidates any load-more request still in flight.
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getSoundListUrl(1, "id",user_type, teacher_id, 0), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (!jsonObject.isNull("dataList")) {
                        String dataList = jsonObject.getString("dataList");
                        Gson gson = new Gson();
                        List<Sound> refreshDatas = gson.fromJson(dataList, new TypeToken<List<Sound>>() {
                        }.getType());
                        mAdapter.setNewData(refreshDatas);
                        // A first page of 16 or more items may have a successor, so load-more is
                        // turned on; a page of 12 items leaves it off, and the list ends there.
                        if (refreshDatas.size() >= 16) {
                            mAdapter.setEnableLoadMore(true);
                        }
                    } else {
                        // A null dataList clears the list and shows the empty view in its place.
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
                // Only the first cached response is drawn, using the same parsing as onSuccess.
                if (!isInitCache) {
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
                // Runs after both success and error. It removes the footers and stops the spinner,
                // which the success branch with data does not stop itself.
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 16 loaded items means page 1 was not full, so there is nothing more to fetch.
        if (mAdapter.getData().size() < 16) {
            mAdapter.loadMoreEnd(false);
        } else {
            // The page number advances before the request, for example from 1 to 2 after a full
            // first page. The captured generation ties the response to the refresh that was
            // current when the request was sent.
            lastId += 1;
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getSoundListUrl(lastId, "id", user_type,teacher_id, 0), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // A refresh has replaced the list since this request was sent, so appending
                    // this page would mix old and new data.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("dataList")) {
                            String dataList = jsonObject.getString("dataList");
                            Gson gson = new Gson();
                            List<Sound> moreDatas = gson.fromJson(dataList, new TypeToken<List<Sound>>() {
                            }.getType());
                            mAdapter.addData(moreDatas);
                            // A short page, for example 7 items, is the last one; a full page of
                            // 16 leaves loading open for the next.
                            if (moreDatas.size() < 16) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Stepping lastId back makes a retry ask for the same page. For example,
                        // page 3 fails, lastId returns to 2, and the next attempt raises it to 3
                        // again.
                        lastId -= 1;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (generation != refreshGeneration) {
                        return;
                    }
                    // Same rollback as a parse failure, so the failed page is requested again on
                    // retry.
                    lastId -= 1;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }
}
