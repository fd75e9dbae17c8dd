/*
 * Shows the sound list of one series in a two-column grid with pull-to-refresh, loaded from the
 * network with a cached first response. onCreate reads the series id and title from the intent and
 * then calls initData, which wires the empty view, the error view, the grid and the item click
 * handler, and starts the first fetch. onRefresh is the single loading path: the pull gesture, a
 * tap on the empty or error view, and startup all go through it. The refresh callbacks share
 * mAdapter and the spinner state, and onFinish always clears the spinner.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew;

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
import com.garrorex.haoshengshuohua.ui.activity.login.LoginNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read.RepeatAfterReadInfoActivity;
import com.garrorex.haoshengshuohua.ui.adapter.HomeAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GdztActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Series id read from the intent; onRefresh uses it to build the list URL on every refresh.
     */
    private String s_id;
    private String sound_title;

    private TextView tv_title;

    private HomeAdapter mAdapter;
    private View notDataView;
    private View errorView;
    /**
     * Set after the first cached response is shown, so later cache hits in this activity don't
     * overwrite the list.
     */
    private boolean isInitCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdzt);
        ButterKnife.bind(this);
        // The "s_id" and "sound_title" keys must match what the caller put in the intent; a
        // missing extra gives null.
        s_id = getIntent().getStringExtra("s_id");
        sound_title = getIntent().getStringExtra("sound_title");
        // tv_title is only assigned in onCreateCustomToolBar, so the toolbar must have been built
        // by this point or this line throws.
        tv_title.setText(sound_title);
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title = toolbar.findViewById(R.id.tv_title);
    }

    protected void initData() {
        // The view is inflated against the RecyclerView's parent for its layout params but not
        // attached, because the adapter shows it as the empty view later.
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

        // The grid has two columns and a fixed size, so item changes do not re-measure the
        // RecyclerView.
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter starts with no data; the first onRefresh fills it.
        mAdapter = new HomeAdapter(null);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With false, the fade-in plays every time an item comes into view, not only the first
        // time.
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mRefreshLayout.setOnRefreshListener(this);

        // The spinner is set by hand because setRefreshing does not call the listener, so
        // onRefresh is also called directly to start the first fetch.
        setRefreshing(true);
        onRefresh();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A non-empty user id counts as logged in; otherwise a dialog offers the login
                // screen instead of opening the sound.
                if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserId())){
                    Sound sound = (Sound) adapter.getItem(position);
                    String id = sound.getId();
                    RepeatAfterReadInfoActivity.gotoGenDuDetailActivity(mContext,id);
                }else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(mContext,1);
                    dialog.setTitle("提示").setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage("亲，请先登录哦！").setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            gotoActivity(LoginNewActivity.class);
                        }
                    }) .setNegativeButton("取消", null) ;
                    dialog.show() ;
                }
            }
        });
    }

    /**
     * The change is posted to the layout's queue, so a call made during setup takes effect once
     * the view is attached and not before.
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
        // Load-more is turned off because the whole list comes in one request.
        mAdapter.setEnableLoadMore(false);
        String url = AppUrl.getSerisSoundListUrl(s_id);
        HttpUtils.okGet(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // isNull is true both when "dataList" is absent and when it is JSON null;
                    // either case clears the list and shows the empty view.
                    if (!object.isNull("dataList")) {
                        String dataList = object.getString("dataList");
                        // The "dataList" value is parsed as a JSON array string into Sound objects
                        // through Gson.
                        List<Sound> sounds = new Gson().fromJson(dataList, new TypeToken<List<Sound>>() {}.getType());
                        // Replaces the current list; the spinner is cleared in onFinish.
                        mAdapter.setNewData(sounds);
                    } else {
                        mAdapter.setNewData(null);
                        setRefreshing(false);
                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    setRefreshing(false);
                    mAdapter.setEmptyView(errorView);
                }
            }
            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // Only the first cached response is rendered. It goes through onSuccess so that
                // cached and fresh data are parsed in the same way.
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On a network error the list keeps any data already shown, and the error view
                // appears only when the list is empty.
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and error, so the spinner never stays on.
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }
}
