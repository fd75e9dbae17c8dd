/*
 * Shows the user's own recorded works in a paged, pull-to-refresh list and lets them pick one to
 * compare with the work passed in by the caller. onRefresh loads page 1 for the current sort and
 * clears any selection. onLoadMoreRequested appends later pages, and responses that come back
 * after a newer reload are ignored. Tapping a row's select icon chooses at most one work, and it
 * is refused if it was recorded within 864000 seconds of the caller's work. The confirm button
 * returns the chosen work through setResult and finishes.
 */
package com.garrorex.haoshengshuohua.ui.activity.improvement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.OnlinesSoundDataBean;
import com.garrorex.haoshengshuohua.ui.adapter.FollowReadWorkSelectAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择对比作品Activity
 */
public class ContrastFollowReadChooseActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.tv_sort_time)
    TextView mTvSortTime;
    @BindView(R.id.tv_sort_name)
    TextView mTvSortName;
    @BindView(R.id.tv_work_num)
    TextView mTvWorkNum;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ll_sort)
    LinearLayout mLlSort;

    /**
     * Created with no data; onRefresh fills it and onLoadMoreRequested appends to it.
     */
    private FollowReadWorkSelectAdapter mAdapter;
    /**
     * Empty and error views for the adapter; tapping either one reloads page 1.
     */
    private View notDataView;
    private View errorView;

    /**
     * 作品数量
     */
    private int total_num;
    /**
     * 页码
     */
    private int page_num = 1;
    /**
     * Passed unchanged into every list request URL.
     */
    private int show_type = 1;
    /**
     * 分类ID
     */
    private String cate_id = "0";
    /**
     * 排序方式，1按时间，2按名称
     */
    private int sort = 1;
    /**
     * 每次加载数目
     */
    private static final int limitNum = 10;
    private int selectedNum = 0;
    private int maxSelectNum = 1;
    /**
     * Adapter position of the row last selected, or -1 when nothing is selected since the last
     * reload.
     */
    private int lastIndex = -1;
    /**
     * Counts list reloads so that a load-more response from before the latest reload is ignored.
     */
    private int refreshGeneration = 0;
    /**
     * Work currently chosen in the list, returned to the caller on confirm; null right after each
     * reload.
     */
    OnlinesSoundDataBean item;
    /**
     * Work handed in by the caller; when it is null, the ten-day gap check is skipped.
     */
    OnlinesSoundDataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_read_choose);
        ButterKnife.bind(this);
        // Reads the caller's work before initData so it is in place before any row can be tapped.
        data = getIntent().getParcelableExtra("data");

        initData();
    }

    /**
     * 排序、确定点击控制
     */
    @OnClick({R.id.tv_sure, R.id.tv_sort_time, R.id.tv_sort_name})
    public void onViewClicked(View view) {
        // Each sort button acts only when it switches to the other mode, so tapping the active one
        // does nothing.
        switch (view.getId()) {
            case R.id.tv_sure:

                if (item != null) {
                    // setResult only hands the Intent and its "data" extra back to the caller;
                    // nothing is started. Without a chosen work the tap is ignored.
                    setResult(RESULT_OK, new Intent(ContrastFollowReadChooseActivity.this, ContrastCheckActivity.class).putExtra("data", item));
                    finish();
                }

                break;
            case R.id.tv_sort_time:
                // Switches from name order to time order: the time tab gets the highlighted style,
                // the name tab is cleared, and the list reloads from page 1 with the spinner
                // shown.
                if (sort == 2) {
                    mTvSortTime.setBackgroundResource(R.drawable.follow_read_sort_bg_left);
                    mTvSortTime.setTextColor(getResources().getColor(R.color.color_black_ff333333));
                    mTvSortName.setBackgroundResource(0);
                    mTvSortName.setTextColor(getResources().getColor(R.color.color_black_ff666666));
                    sort = 1;
                    setRefreshing(true);
                    onRefresh();
                }
                break;

            case R.id.tv_sort_name:
                // The mirror of the time case: the name tab is highlighted and sort becomes 2
                // before the reload.
                if (sort == 1) {
                    mTvSortName.setBackgroundResource(R.drawable.follow_read_sort_bg_right);
                    mTvSortName.setTextColor(getResources().getColor(R.color.color_black_ff333333));
                    mTvSortTime.setBackgroundResource(0);
                    mTvSortTime.setTextColor(getResources().getColor(R.color.color_black_ff666666));
                    sort = 2;
                    setRefreshing(true);
                    onRefresh();
                }
                break;
        }
    }

    private void initData() {

        // Inflated against the RecyclerView's parent so they get matching layout params, but not
        // attached; the adapter shows them only when setEmptyView is called.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_bgm, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view_bgm, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new FollowReadWorkSelectAdapter(null);
        // Load-more stays off until a full first page arrives in onRefresh.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        setRefreshing(true);
        onRefresh();

        // Confirm starts disabled; it is enabled only when a row is selected.
        mTvSure.setClickable(false);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Kept so a pick refused by the date check can restore the earlier choice.
                OnlinesSoundDataBean previous = item;
                item = (OnlinesSoundDataBean) adapter.getData().get(i);
                if (view.getId() == R.id.iv_select) {
                    // The icon's current selected state decides whether this tap deselects the row
                    // or tries to select it.
                    if (view.isSelected()) {
                        item.setSelected(false);
                        selectedNum = 0;
                        mTvSure.setClickable(false);
                        mTvSure.setTextColor(getResources().getColor(R.color.color_black_ff999999));
                    } else {
                        if (data != null) {
                            LogUtil.e("date", "data=" + data.getIn_time());
                            LogUtil.e("date", "item=" + item.getIn_time());
                            // Both in_time values must parse as longs. For example, 1500000
                            // against 1000000 gives a gap of 500000, which is under 864000, so the
                            // pick is refused.
                            long abs = Math.abs(Long.parseLong(data.getIn_time()) -
                                    Long.parseLong(item.getIn_time()));
                            // 两个作品需相差至少10天（秒）
                            if (abs < 864000) {
                                // 保留之前选中的作品
                                item = previous;
                                ToastUtils.showShort(mContext, "请选择相差10天的两个作品！");
                                return;
                            }
                        }

                        item.setSelected(true);
                        selectedNum = 1;
                        mTvSure.setClickable(true);
                        mTvSure.setTextColor(getResources().getColor(R.color.colorBaseBlue));
                        // Clearing and redrawing the previously selected row makes a new pick move
                        // the selection instead of adding a second one.
                        if (lastIndex != -1 && lastIndex != i) {
                            ((OnlinesSoundDataBean) adapter.getData().get(lastIndex)).setSelected(false);
                            mAdapter.notifyItemChanged(lastIndex, 1);
                        }
                        lastIndex = i;
                    }
                    // Passing a payload lets the adapter rebind only part of the row instead of
                    // redrawing all of it.
                    mAdapter.notifyItemChanged(i, 1);
                }
            }
        });

    }


    /**
     * 加载进度动画
     */
    public void setRefreshing(final boolean refreshing) {
        // Posting queues the change on the layout's message queue, so it also takes effect when
        // called from initData during onCreate.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        if (mAdapter != null && mAdapter.player != null) {
            mAdapter.stopPlaying();
        }
        // Turned off for the whole reload so a scroll cannot ask for page 2 against a list that is
        // about to be replaced.
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        // Any load-more request already in flight captured the old value, so its response is
        // dropped.
        refreshGeneration++;
        // The list is replaced, so any earlier selection no longer applies.
        lastIndex = -1;
        item = null;
        selectedNum = 0;
        mTvSure.setClickable(false);
        mTvSure.setTextColor(getResources().getColor(R.color.color_black_ff999999));
        // The page is always 1 here, matching the reset of page_num above.
        HttpUtils.okGet(AppUrl.getMemberSoundWorksUrl(PreferenceManager.getInstance().getUserId(), show_type, cate_id, sort, 1), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    total_num = jsonObject.optInt("total_num", 0);
                    mTvWorkNum.setText(String.valueOf(total_num));
                    if (!jsonObject.isNull("data_list")) {
                        String dataStr = jsonObject.optString("data_list");
                        List<OnlinesSoundDataBean> dataList = new Gson().fromJson(dataStr, new TypeToken<List<OnlinesSoundDataBean>>() {
                        }.getType());
                        mAdapter.setNewData(dataList);
                        // A full page of 10 or more means more may follow, so load-more is turned
                        // back on; a shorter page leaves it off.
                        if (dataList.size() >= limitNum)
                            mAdapter.setEnableLoadMore(true);
                    } else {
                        // A null data_list clears the list and shows the empty view.
                        mAdapter.setEmptyView(notDataView);
                        mAdapter.setNewData(null);
                        setRefreshing(false);
                    }
                } catch (JSONException e) {
                    // On malformed JSON the previous list stays, and onFinish still stops the
                    // spinner.
                    e.printStackTrace();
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
                // onFinish runs after both success and error, so the spinner always stops here.
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        if (mAdapter != null && mAdapter.player != null) {
            mAdapter.stopPlaying();
        }
        // With fewer than 10 items the first page was already the last one, so no request is made.
        if (mAdapter.getData().size() < limitNum) {
            mAdapter.loadMoreEnd(false);
        } else {
            page_num++;
            // Captured so the callbacks can tell whether a reload happened while this request was
            // running.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getMemberSoundWorksUrl(PreferenceManager.getInstance().getUserId(), show_type, cate_id, sort, page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("data_list")) {
                            String dataStr = jsonObject.optString("data_list");
                            List<OnlinesSoundDataBean> data = new Gson().fromJson(dataStr, new TypeToken<List<OnlinesSoundDataBean>>() {
                            }.getType());
                            // For example, 25 works load as 10 on page 1, then 10 on page 2
                            // (complete), then 5 on page 3, which is under 10 and ends load-more.
                            mAdapter.addData(data);
                            if (data.size() < limitNum) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Steps back so the next load-more attempt asks for the same page again.
                        page_num--;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (generation != refreshGeneration) {
                        return;
                    }
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any playback held by the adapter's player when the screen is destroyed.
        if (mAdapter != null && mAdapter.player != null) {
            mAdapter.stopPlaying();
        }
    }
}
