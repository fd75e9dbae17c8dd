/*
 * Loads a list of course videos and a purchase state from a server for the current user, shows the
 * videos in a two-column grid with pull-to-refresh, and plays a tapped video full screen.
 * onRefresh drives every load. The first cached response and each network response go through the
 * same onSuccess parsing, which sets the buy button, keeps the product info for the pay click and
 * fills the adapter. Empty and error views retry the load when tapped. A PayRefreshEvent received
 * over EventBus closes the page, and registration is paired between onCreate and onDestroy.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.PayRefreshEvent;
import com.garrorex.haoshengshuohua.javaBean.MDIntroduceBean;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.mingrenshouke.PurchaseAntenatalDatalActivity;
import com.garrorex.haoshengshuohua.ui.adapter.MDIntroduceAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MDIntroduceActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private MDIntroduceAdapter mAdapter;
    /**
     * Becomes true after the first cached response has been shown, so later cache callbacks are
     * ignored.
     */
    private boolean isInitCache;
    private View notDataView;
    private View errorView;
    @BindView(R.id.iv_md_pay)
    ImageView mIvMdPay;
    /**
     * Set only from a successful parse. The pay click does nothing while it is null.
     */
    private JSONObject mProductInfo;
    private int mOrder_type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_md_introduce);
        ButterKnife.bind(this);
        // Must stay paired with the unregister call in onDestroy, or the bus keeps a reference to
        // a finished activity.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        // The empty and error views are inflated against the list's parent without being attached.
        // Tapping either one runs a new load.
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
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new MDIntroduceAdapter(null);
        // Item animations are not limited to the first time an item is shown.
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The first load starts here. Until it returns, the adapter holds no data.
        onRefresh();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MDIntroduceBean mdIntroduceBean = (MDIntroduceBean) adapter.getData().get(position);
                // Plays the item's video_url full screen with an empty title.
                JCVideoPlayerStandard.startFullscreen(MDIntroduceActivity.this, JCVideoPlayerStandard.class, mdIntroduceBean.getVideo_url(), "");
            }
        });

    }

    /**
     * 在刷新控件的消息队列中设置刷新状态
     *
     * @param refreshing
     */
    public void setRefreshing(final boolean refreshing) {
        // The state change is queued on the layout's message queue, so it takes effect after
        // pending layout work.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The request URL includes the stored user ID. Both cached and network responses end up in
        // onSuccess.
        HttpUtils.okGet(AppUrl.getMDEnglishUrl(PreferenceManager.getInstance().getUserId()),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // 获取到的数据
                            JSONObject jsonObject = new JSONObject(response.body());
                            // if_buy 0 shows the buy icon and 1 shows the bought icon. Any other
                            // value leaves the button as it is.
                            int if_buy = jsonObject.optInt("if_buy");
                            LogUtil.i("---->  if_buy   " + if_buy);
                            if (if_buy == 0) {
                                mIvMdPay.setImageResource(R.mipmap.md_english_pay);
                                ((TextView) findViewById(R.id.tv_md_pay)).setText("购买");
                            } else if (if_buy == 1) {
                                mIvMdPay.setImageResource(R.mipmap.md_english_done);
                                ((TextView) findViewById(R.id.tv_md_pay)).setText("已购买");
                                // Stops taps on the pay icon once the product is bought.
                                mIvMdPay.setClickable(false);
                            }
                            mProductInfo = jsonObject.optJSONObject("productInfo");
                            if (mProductInfo != null) {
                                mOrder_type = mProductInfo.optInt("order_type");
                            }
                            // When "dataList" is present, Gson maps it to beans. In this branch
                            // the refresh indicator is stopped by onFinish.
                            if (!jsonObject.isNull("dataList")) {
                                String data_list = jsonObject.optString("dataList");
                                List<MDIntroduceBean> data = new Gson().fromJson(data_list, new TypeToken<List<MDIntroduceBean>>() {
                                }.getType());
                                mAdapter.setNewData(data);
                            } else {
                                // A null or missing list clears the grid and shows the empty view.
                                mAdapter.setNewData(null);
                                setRefreshing(false);
                                mAdapter.setEmptyView(notDataView);
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON shows the error view.
                            e.printStackTrace();
                            setRefreshing(false);
                            mAdapter.setEmptyView(errorView);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Only the first cached response is passed to onSuccess, which fills the
                        // grid before the network answer arrives.
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request stops the indicator and shows the error view, which
                        // retries when tapped.
                        super.onError(response);
                        setRefreshing(false);
                        mAdapter.setEmptyView(errorView);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setRefreshing(false);
                    }
                });
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("邦本英语");
    }

    @OnClick(R.id.iv_md_pay)
    public void onViewClicked() {
        // Tapping does nothing until a response has supplied productInfo. Otherwise the purchase
        // page opens with the order type read from it.
        if (mProductInfo != null) {
            PurchaseAntenatalDatalActivity.gotoPurchaseActivity(mContext, mOrder_type);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(PayRefreshEvent event) {
        // A purchase refresh event closes this page.
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing video when the activity leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressedSupport() {
        // When the player handles back, for example to leave full screen, the activity is not
        // closed.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
