/*
 * Lists the teachers returned by the teacher-list endpoint with pull-to-refresh, and sends the
 * check button to a comments screen chosen by user type. onCreate binds the views and calls
 * initData, which sets up the list, the placeholder views and the refresh listener. It then shows
 * the spinner and runs onRefresh. Each response replaces the adapter's data with the parsed
 * datalist, or clears it and shows the no-data view when datalist is missing.
 */
package com.garrorex.haoshengshuohua.ui.activity.ZhuanYeZiXun;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.TeacherZyzxBean;
import com.garrorex.haoshengshuohua.ui.activity.comment.MyCommentsActivity;
import com.garrorex.haoshengshuohua.ui.activity.comment.TeacherCommontedWorksActivity;
import com.garrorex.haoshengshuohua.ui.adapter.TeacherZyzxAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe : 专业讲师页面
 */

public class ZYZXTeacherListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.btn_check)
    Button mBtnCheck;

    private TeacherZyzxAdapter mAdapter;
    /**
     * Empty and error placeholders; tapping either one runs onRefresh again.
     */
    private View notDataView;
    private View errorView;
    private boolean isInitCache = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zyzxteacher_list);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Inflated against the list's parent with attachToRoot false, so they take its layout
        // params without being added to it.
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

        // Starts with no data; the first response fills it.
        mAdapter = new TeacherZyzxAdapter(null);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is turned on by hand because calling onRefresh directly does not start the
        // layout's own indicator.
        setRefreshing(true);
        onRefresh();

    }

    /**
     * Posted to the layout's queue so the change applies once the view is attached; the first call
     * comes from onCreate.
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
        // Uses the same endpoint and user id as the sound-detection list, but only datalist is
        // read here.
        HttpUtils.okGet(AppUrl.getZyzxTeacherListsUrl(PreferenceManager.getInstance().getUserId()),new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A null or missing datalist clears the rows and shows the no-data view.
                    // Otherwise the whole list is replaced, never appended to.
                    if (!jsonObject.isNull("datalist")){
                        String dataList = jsonObject.getString("datalist");
                        List<TeacherZyzxBean> refreshDatas = new Gson().fromJson(dataList,new TypeToken<List<TeacherZyzxBean>>(){}.getType());
                        mAdapter.setNewData(refreshDatas);
                    }else {
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    // On a malformed body only the empty view is switched to the error view; the
                    // adapter's current rows are not cleared here.
                    e.printStackTrace();
                    mAdapter.setEmptyView(errorView);
                }
                setRefreshing(false);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }

            // Runs after either callback, so footers are cleared and the spinner is stopped
            // whatever the outcome.
            @Override
            public void onFinish() {
                super.onFinish();
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    @OnClick(R.id.btn_check)
    public void onViewClicked() {
        // Nothing happens unless isLoggedInDialog returns true.
        if (isLoggedInDialog()) {
            // User types "10" and "20" open MyCommentsActivity. Any other type, including null,
            // opens TeacherCommontedWorksActivity with the title 我的检测. Both are passed 0, 0 as
            // their middle arguments.
            if (!TextUtils.equals(PreferenceManager.getInstance().getUserType(), "10") && !TextUtils.equals(PreferenceManager.getInstance().getUserType(), "20")) {
                TeacherCommontedWorksActivity.goTComment(mContext, 0, 0, "我的检测");
            } else {
                MyCommentsActivity.goTComment(mContext, 0, 0);
            }
        }
    }

}
