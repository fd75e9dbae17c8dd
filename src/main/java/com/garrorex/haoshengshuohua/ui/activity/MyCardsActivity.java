/*
 * Lists the current user's coupon cards in a single column with pull-to-refresh, and keeps an
 * on/off switch whose state is stored in shared preferences under "isOpened". initSwitchView
 * restores the switch from that key and writes every toggle back to it. initData prepares the list
 * and starts the first load. Each refresh fetches page 1 of the card list for the stored user id
 * and replaces the adapter data; no further pages are loaded.
 */
package com.garrorex.haoshengshuohua.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.ielse.view.SwitchView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.Card;
import com.garrorex.haoshengshuohua.ui.adapter.CardAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.SharedPreferencesUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCardsActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_isopen)
    RelativeLayout mLayoutIsopen;
    @BindView(R.id.switchView)
    SwitchView mSwitchView;

    private View errorView, notDataView;
    CardAdapter mAdapter;
    private boolean isInitCache = false;
    /**
     * Copy of the stored "isOpened" preference, read once in initSwitchView; toggles write the
     * preference but do not update this field.
     */
    private boolean isOpened = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cards);
        ButterKnife.bind(this);
        initSwitchView();
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("我的点券");
    }

    private void initSwitchView() {
        isOpened = (boolean) SharedPreferencesUtils.get(mContext,"isOpened",false);
        mSwitchView.setOpened(isOpened);
        mSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView v) {
                v.toggleSwitch(true);
                SharedPreferencesUtils.put(mContext,"isOpened",true);
            }

            @Override
            public void toggleToOff(SwitchView v) {
                v.toggleSwitch(false);
                SharedPreferencesUtils.put(mContext,"isOpened",false);
            }
        });
    }

    private void initData() {
        // The empty and error views are inflated against the RecyclerView's parent but not
        // attached; tapping either one reruns onRefresh.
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
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // No load-more listener is registered, so the list shows only what the single page-1
        // request returns.
        mAdapter=new CardAdapter(null);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mRefreshLayout.setOnRefreshListener(this);
        // Calling onRefresh directly does not start the layout's spinner, so the spinner is turned
        // on first.
        setRefreshing(true);
        onRefresh();
    }

    public void setRefreshing(final boolean refreshing) {
        // Posting defers the change through the view's queue, so initData can call this before the
        // first layout pass.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The page is fixed at "1" and passed as a string, so every refresh reloads the same first
        // page for the stored user id.
        HttpUtils.okGet(AppUrl.getCardListUrl(PreferenceManager.getInstance().getUserId(), String.valueOf(1)), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A null couponsList means there are no cards: the list is cleared and the
                    // empty view is shown.
                    if (!jsonObject.isNull("couponsList")) {
                        String couponsList = jsonObject.getString("couponsList");
                        Gson gson = new Gson();
                        List<Card> refreshDatas = gson.fromJson(couponsList, new TypeToken<List<Card>>() {
                        }.getType());
                        mAdapter.setNewData(refreshDatas);
                    } else {
                        mAdapter.setNewData(null);
                        setRefreshing(false);
                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    // Unparsable JSON shows the error view, and tapping it retries.
                    e.printStackTrace();
                    setRefreshing(false);
                    mAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // Only the first cached response this activity receives is drawn, using the same
                // parsing as onSuccess; isInitCache then blocks the rest.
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

            // Runs after both success and error and stops the spinner, which the success branch
            // with data does not do itself.
            @Override
            public void onFinish() {
                super.onFinish();
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }
}
