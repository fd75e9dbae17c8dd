/*
 * Shows a paged list of works in a RecyclerView with pull-to-refresh and load-more, fetching JSON
 * and turning its data_list array into WorkBean items with Gson. The position argument picks the
 * feed: 0 and 1 set a sort value for the works list URL, and 2 uses the sound-friend-circle URL
 * and puts the adapter in attention mode. onRefresh resets paging to page 1 and bumps
 * refreshGeneration, and each load-more request captures that generation so replies meant for a
 * replaced list are dropped. When an origin argument is set, tapping an item opens a popup that
 * forwards the work to a group instead of opening its details, and EventBus tab events can rebuild
 * or refresh the list.
 */
package com.garrorex.haoshengshuohua.ui.activity.soundFriendCircle;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.TabSelectedEvent;
import com.garrorex.haoshengshuohua.javaBean.MyGemealogWorksEvent;
import com.garrorex.haoshengshuohua.javaBean.WorkBean;
import com.garrorex.haoshengshuohua.ui.adapter.WorkAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkListFragment extends BaseSupportFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    Unbinder unbinder;


    private WorkAdapter mAdapter;
    private View notDataView;
    private View errorView;
    /**
     * Last page requested. It is reset to 1 on refresh and incremented before each load-more
     * request. It is decremented when that request fails, so a retry asks for the same page again.
     */
    private int page_num = 1;
    /**
     * Bumped by every refresh. A load-more callback whose captured value no longer matches belongs
     * to a list that has since been replaced, so it is ignored.
     */
    private int refreshGeneration;
    private String url;
    /**
     * Sort value sent with the works list URL, set from position in onCreate. It stays 0 for any
     * position other than 0 or 1.
     */
    private int sort;
    private int position;
    /**
     * gr_id and origin are set only by the three-argument factory. A non-empty origin switches
     * item taps to the forward popup.
     */
    private String gr_id;
    private String origin;
    private ImageAutoLoadScrollListener mScrollListener;

    /**
     * Leaves gr_id and origin null, so item taps open the work details page.
     */
    public static WorkListFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        WorkListFragment fragment = new WorkListFragment();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static WorkListFragment newInstance(int position, String gr_id, String origin) {
        Bundle bundle = new Bundle();
        WorkListFragment fragment = new WorkListFragment();
        bundle.putInt("position", position);
        bundle.putString("gr_id", gr_id);
        bundle.putString("origin", origin);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_hot, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Setting up the list and fetching its first page wait for this lazy-init callback rather than
     * running in onCreateView.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from newInstance. A fragment created any other way has null arguments,
        // and this line throws.
        position = getArguments().getInt("position", 0);
        gr_id = getArguments().getString("gr_id");
        origin = getArguments().getString("origin");
        switch (position) {
            case 0:
                sort = 1;
                break;
            case 1:
                sort = 2;
                break;
        }
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registration lasts until onDestroy, including times when no view exists, which is why
        // the event handler checks mAdapter.
        EventBus.getDefault().register(this);
    }

    protected void initData() {
        // The empty and error views are inflated against the RecyclerView's parent for layout
        // params. Tapping either one retries through onRefresh.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // initData can run more than once through the tab event, so the previous scroll listener
        // is removed first and only one stays attached.
        if (mScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new ImageAutoLoadScrollListener(mContext);
        mRecyclerView.addOnScrollListener(mScrollListener);
        // Each initData call builds a fresh adapter with no data. The first page arrives through
        // onRefresh.
        mAdapter = new WorkAdapter(null);
        mAdapter.setAttention(position == 2);
        // Ties load-more to this RecyclerView. onLoadMoreRequested then fires when the list
        // scrolls to its end while load-more is enabled.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //开始刷新
        setRefreshing(true);
        onRefresh();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This position is the tapped adapter index, which shadows the field of the same
                // name.
                WorkBean workBean = (WorkBean) adapter.getData().get(position);
                if (!TextUtils.isEmpty(origin)) {
                    initDialog(workBean.getId());
                } else {
                    WorksDetailActivity.gotoWorkActivity(mContext, workBean.getId());
                }

            }
        });
    }

    /**
     * Shows a full-screen popup asking to confirm. Confirming posts user_id, gr_id, origin and the
     * work id. On status 1 it posts MyGemealogWorksEvent and finishes the host activity, and the
     * server's info text is toasted either way.
     */
    private void initDialog(String id) {
        View pwdView = getLayoutInflater().inflate(R.layout.popwindow_add_jiapu, null);
        TextView mClosed = (TextView) pwdView.findViewById(R.id.tv_closed);
        TextView mSure = (TextView) pwdView.findViewById(R.id.tv_sure);
        final PopupWindow pwdPopWindow = new PopupWindow(
                pwdView,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // A background drawable is set so that outside touches and back can dismiss the popup.
        pwdPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置popWindow的显示和消失动画
        pwdPopWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
        // 设置popWindow弹出窗体可点击
        pwdPopWindow.setOutsideTouchable(true);
        pwdPopWindow.setFocusable(true);
        // The window is dimmed to 0.3 while the popup shows. Any dismissal, whether by the close
        // button, an outside touch or back, restores full opacity.
        pwdPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        backgroundAlpha(0.3f);
        //显示popWindow
        pwdPopWindow.showAtLocation(pwdView, Gravity.CENTER, 0, 0);
        mClosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pwdPopWindow.dismiss();

            }
        });
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HttpParams params = new HttpParams();
                params.put("user_id", PreferenceManager.getInstance().getUserId());
                params.put("gr_id", gr_id);
                params.put("origin", origin);
                params.put("origin_id", id);
                HttpUtils.okPost("http://api.example/appShuohua/group.php?action=zhuanfa_self_group", params, new StringDialogCallback(getActivity(), "数据提交中...") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // Only status 1 counts as success. Other statuses leave the popup open
                            // and just show the info text.
                            if (object.optInt("status") == 1) {
                                EventBus.getDefault().post(new MyGemealogWorksEvent());
                                getActivity().finish();
                            }
                            ToastUtils.showShort(mContext, object.optString("info"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Changes the alpha of the whole host activity window, where 1f is fully opaque.
     */
    public void backgroundAlpha(float f) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = f;
        getActivity().getWindow().setAttributes(lp);
    }


    /**
     * The change is posted to the layout's queue, so it applies outside the current call. The null
     * check repeats inside because onDestroyView may clear the field before the runnable runs.
     */
    public void setRefreshing(final boolean refreshing) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(refreshing);
                    }
                }
            });
        }
    }


    /**
     * Stops playback and disables load-more, so a scroll during reload cannot ask for page 2 of
     * the old data. It then fetches page 1 again.
     */
    @Override
    public void onRefresh() {
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        refreshGeneration++;
        if (position == 2) {
            url = AppUrl.getSoundFriendCircleUrl(PreferenceManager.getInstance().getUserId(), page_num);
        } else {
            // The works URL gets a literal 1, which equals page_num at this point.
            url = AppUrl.getWorksListUrl(sort, 1, PreferenceManager.getInstance().getUserId());
        }

        HttpUtils.okGet(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The view may have been destroyed before the reply arrived, leaving mAdapter
                // null.
                if (mAdapter == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response.body());
                    // A missing or null data_list clears the list and shows the empty view.
                    if (object.isNull("data_list")) {
                        List<WorkBean> list = new ArrayList<>();
                        mAdapter.setNewData(list);
                        setRefreshing(false);
                        mAdapter.setEmptyView(notDataView);
                        return;
                    }
                    String data_str = object.optString("data_list");
                    List<WorkBean> beanList = new Gson().fromJson(data_str, new TypeToken<List<WorkBean>>() {
                    }.getType());
                    if (beanList != null && beanList.size() > 0) {
                        mAdapter.setNewData(beanList);
                        // Load-more is re-enabled only when a full page of 10 arrived. For
                        // example, 7 items means no further page is requested.
                        if (beanList.size() >= 10)
                            mAdapter.setEnableLoadMore(true);
                    } else {
                        List<WorkBean> list = new ArrayList<>();
                        mAdapter.setNewData(list);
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
            public void onError(Response<String> response) {
                super.onError(response);
                if (mAdapter == null) {
                    return;
                }
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }

            // Runs after both success and error, so the footers and spinner are cleared in either
            // case.
            @Override
            public void onFinish() {
                super.onFinish();
                if (mAdapter != null) {
                    mAdapter.removeAllFooterView();
                }
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
        // Fewer than 10 loaded items means the first page was already the last, so the list ends
        // without a request.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            // page_num is incremented before the request. For example, after a refresh it goes
            // from 1 to 2, and page 2 is requested.
            int page = ++page_num;
            // The refresh generation is captured so a refresh that happens before this reply
            // arrives makes the reply stale.
            final int generation = refreshGeneration;
            if (position == 2) {
                // page_num equals page here, so both branches request the same page.
                url = AppUrl.getSoundFriendCircleUrl(PreferenceManager.getInstance().getUserId(), page_num);
            } else {
                url = AppUrl.getWorksListUrl(sort, page, PreferenceManager.getInstance().getUserId());
            }
            HttpUtils.okGet(url, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (mAdapter == null || generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(response.body());
                        if (object.isNull("data_list")) {
                            mAdapter.loadMoreEnd();
                            return;
                        }
                        String data_str = object.optString("data_list");
                        List<WorkBean> beanList = new Gson().fromJson(data_str, new TypeToken<List<WorkBean>>() {
                        }.getType());
                        // New items are appended to the list. Fewer than 10 marks the end of the
                        // list, and otherwise load-more stays ready for the next page.
                        mAdapter.addData(beanList);
                        if (beanList.size() < 10) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The page number is rolled back so that tapping retry requests the same
                        // page.
                        page_num--;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (mAdapter == null || generation != refreshGeneration) {
                        return;
                    }
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }

    /**
     * Playback stops whenever the fragment pauses. It also stops in onSupportInvisible when the
     * fragment is hidden without pausing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
    }


    /**
     * View references are cleared so that network callbacks arriving later find mAdapter null and
     * return early.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        mSwipeRefreshLayout = null;
        mRecyclerView = null;
        mAdapter = null;
        notDataView = null;
        errorView = null;
    }

    /**
     * Position 100 rebuilds the list through initData. Position 20 shows the spinner and
     * refreshes, but only while an adapter exists.
     */
    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        if (event.position == 100) {
            initData();
        } else if (event.position == 20 && mAdapter != null) {
            setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
