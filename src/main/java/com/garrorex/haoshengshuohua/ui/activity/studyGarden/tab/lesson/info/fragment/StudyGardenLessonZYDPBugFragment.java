/*
 * Shows a lesson's homework review entries as a list, fetched over HTTP as JSON and turned into
 * HomeworkMemberBean rows. The arguments set by newInstance are read in onCreateView. isRefresh
 * picks one of two modes: a full list with pull-to-refresh and paging, or an embedded preview that
 * cuts the list to minCount rows and shows or hides two buttons owned by the host activity. A type
 * of 5 sends both refresh and load-more to a per-user endpoint that reads "dataInfo" instead of
 * "dataList". Each refresh bumps refreshGeneration, so load-more replies that started earlier are
 * dropped, and refresh results are reported to the host through onSuccessDatas.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.GardenLessonEvent;
import com.garrorex.haoshengshuohua.event.StudyGardenCommentPayEvent;
import com.garrorex.haoshengshuohua.javaBean.HomeworkMemberBean;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework.HomeworkDetialNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info2.GradenLessonInfoNewActivity;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程作业点评列表
 */
public class StudyGardenLessonZYDPBugFragment extends BaseSupportFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Filled by the ButterKnife bind in onCreateView and set back to null by unbind and
     * onDestroyView.
     */
    @BindView(R.id.fragment_repeat_after_main_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_repeat_after_main_swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set to null in onDestroyView; every HTTP callback checks it first, so replies that arrive
     * after the view is gone do nothing.
     */
    private MyAdapter myAdapter;


    private Unbinder unbinder;
    /**
     * Reset to 1 by each refresh and raised before each load-more request. A failed load-more
     * lowers it again, so a retry asks for the same page.
     */
    private int page_num = 1;  //刷新的page_num
    /**
     * Load-more callbacks capture this value and ignore their reply if it has changed. This stops
     * a page from an old list being appended after a refresh has replaced the data.
     */
    private int refreshGeneration;

    /**
     * Set from the arguments, defaulting to true when absent. True gives the full paged list;
     * false gives the trimmed preview.
     */
    private boolean isRefresh = false;
    private View notDataView;
    private String tid = "";
    private int type = 0;
    /**
     * Defaults to 5. The values 3 and 2 also drive the host buttons, and any value other than 5
     * selects the compact row layout.
     */
    private int minCount = 5;
    private View errorView;
    private int tag = 0;
    /**
     * Looked up in the host activity only in preview mode, so they stay null in full mode.
     */
    TextView mBtnChakan4;
    TextView mBtnChakan41;

    /**
     * @param type 题目类型
     * @param tid  lessionid
     * @param isRefresh    是否刷新
     */
    public static StudyGardenLessonZYDPBugFragment newInstance(int type, String tid, boolean isRefresh) {
        // This overload stores no minCount, so onCreateView falls back to 5.
        Bundle args = new Bundle();
        args.putString("tid", tid);
        args.putBoolean("isRefresh", isRefresh);
        args.putInt("type", type);
        StudyGardenLessonZYDPBugFragment fragment = new StudyGardenLessonZYDPBugFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * @param type     题目类型
     * @param tid      lessionid
     * @param isRefresh        是否刷新
     * @param minCount 显示条目数
     */
    public static StudyGardenLessonZYDPBugFragment newInstance(int type, String tid, boolean isRefresh, int minCount) {
        Bundle args = new Bundle();
        args.putString("tid", tid);
        args.putBoolean("isRefresh", isRefresh);
        args.putInt("type", type);
        args.putInt("minCount", minCount);
        StudyGardenLessonZYDPBugFragment fragment = new StudyGardenLessonZYDPBugFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events only arrive while the view
        // exists.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_study_garden_work, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Arguments must be set, as both newInstance methods do. They are read before initViews
        // because it branches on isRefresh, and the adapter constructor reads minCount.
        tid = getArguments().getString("tid");
        type = getArguments().getInt("type", 0);
        isRefresh = getArguments().getBoolean("isRefresh", true);
        minCount = getArguments().getInt("minCount", 5);
        initViews();
        return view;
    }

    /**
     * The first load runs from the base class's lazy-init hook, not from onCreateView.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        onRefresh();
    }


    private void initViews() {

        // Full mode gets separate empty and error views that both retry on click. Preview mode
        // shares one view for both cases, and clicks on it do nothing because isRefresh is false.
        if (isRefresh) {
            notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
            errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        } else {
            // These ids must exist in the host activity's layout when minCount is 3 (with type 1)
            // or 2, because the refresh callback sets their visibility.
            mBtnChakan4 = _mActivity.findViewById(R.id.btn_chakan4);
            mBtnChakan41 = _mActivity.findViewById(R.id.btn_chakan41);
            notDataView = errorView = LayoutInflater.from(mContext).inflate(R.layout.empty_lesson, (ViewGroup) recyclerView.getParent(), false);
        }

        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRefresh) {
                    onRefresh();
                }
            }
        });

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRefresh)
                    onRefresh();
            }
        });

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // The adapter starts with no data; setNewData fills it after the first reply.
        // isFirstOnly(false) makes the item animation play each time a row appears.
        myAdapter = new MyAdapter(null);
        myAdapter.isFirstOnly(false);
        recyclerView.setAdapter(myAdapter);

        // The load-more listener is attached only in full mode, so the preview never pages.
        if (isRefresh) {
            swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
            swipeRefreshLayout.setOnRefreshListener(this);
            myAdapter.setOnLoadMoreListener(this, recyclerView);
            swipeRefreshLayout.setEnabled(true);
            // The spinner is shown at once because onLazyInitView calls onRefresh right after.
            setRefreshing(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }

        // Opens the homework detail screen for the id of the tapped row.
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeworkMemberBean homeworkMemberBean = (HomeworkMemberBean) adapter.getData().get(position);
                HomeworkDetialNewActivity.gotoHomeworkDetialNewActivity(mContext, homeworkMemberBean.getId());
            }
        });
    }

    @Override
    public void onRefresh() {
        // Bumped before the request starts, which makes any load-more still in flight stale.
        refreshGeneration++;
        if (this.type == 5) {
            requestDatasMyRefresh();
        } else {
            requestDatasRefresh();
        }
    }

    /**
     * 刷新请求数据
     */
    private void requestDatasRefresh() {
        // Load-more stays off during a refresh. It is turned back on only when the first page has
        // 10 or more rows, the page size both paths treat as full.
        myAdapter.setEnableLoadMore(false);
        page_num = 1;
        HttpUtils.okGet(AppUrl.getLessonDianpings(tid, this.type, page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (myAdapter == null) {
                    return;
                }
                // The body is parsed as a JSON object, and the list is the JSON string held under
                // "dataList".
                JSONObject object = JSON.parseObject(response.body());
                String dataInfo = object.getString("dataList");
                if (!TextUtils.isEmpty(dataInfo)) {
                    List<HomeworkMemberBean> data = JSON.parseArray(dataInfo, HomeworkMemberBean.class);
                    if (data != null && data.size() > 0) {
                        if (isRefresh) {
                            // Example: 10 rows turn load-more on; 7 rows leave it off, since there
                            // is no second page.
                            if (data.size() >= 10) {
                                myAdapter.setEnableLoadMore(true);
                            }
                        } else {
                            // minCount 3 with type 1 controls mBtnChakan4, and minCount 2 controls
                            // mBtnChakan41. Each button is shown when at least minCount rows came
                            // back.
                            if (minCount == 3) {
                                if (type == 1) {
                                    if (data.size() >= minCount) {
                                        mBtnChakan4.setVisibility(View.VISIBLE);
                                    } else {
                                        mBtnChakan4.setVisibility(View.GONE);
                                    }
                                }
                            } else if (minCount == 2) {
                                if (data.size() >= minCount) {
                                    mBtnChakan41.setVisibility(View.VISIBLE);
                                } else {
                                    mBtnChakan41.setVisibility(View.GONE);
                                }
                            }
                            // Removes rows from the end down to minCount. Example: 8 rows with
                            // minCount 3 removes indices 7 through 3 and keeps 0 to 2.
                            if (data.size() > minCount) {
                                for (int i = data.size() - 1; i > minCount - 1; i--) {
                                    data.remove(i);
                                }
                            }
                        }
                        // The count sent to the host is the size after trimming.
                        onSuccessDatas(true, data.size());
                        myAdapter.setNewData(data);
                    } else {
                        // An empty list hides the same button the non-empty branch would have
                        // controlled.
                        if (minCount == 3) {
                            if (type == 1) {
                                mBtnChakan4.setVisibility(View.GONE);
                            }
                        } else if (minCount == 2) {
                            mBtnChakan41.setVisibility(View.GONE);
                        }
                        onSuccessDatas(false, 0);
                        // Clears old rows so the empty view shows.
                        myAdapter.setNewData(null);
                        myAdapter.setEmptyView(notDataView);
                    }
                } else {
                    if (minCount == 3) {
                        if (type == 1) {
                            mBtnChakan4.setVisibility(View.GONE);
                        }
                    } else if (minCount == 2) {
                        mBtnChakan41.setVisibility(View.GONE);
                    }
                    onSuccessDatas(false, 0);
                    myAdapter.setNewData(null);
                    myAdapter.setEmptyView(notDataView);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (myAdapter == null) {
                    return;
                }
                setRefreshing(false);
                myAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (myAdapter != null) {
                    myAdapter.removeAllFooterView();
                }
                setRefreshing(false);
            }
        });
    }

    /**
     * 我的点评
     */
    private void requestDatasMyRefresh() {
        // Same flow as requestDatasRefresh, but uses the per-user endpoint keyed by tid and the
        // stored user id, reads "dataInfo", and leaves the host buttons alone.
        myAdapter.setEnableLoadMore(false);
        page_num = 1;
        HttpUtils.okGet(AppUrl.getLessonDianPingMyTask(tid,PreferenceManager.getInstance().getUserId(), page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (myAdapter == null) {
                    return;
                }
                JSONObject object = JSON.parseObject(response.body());
                String dataInfo = object.getString("dataInfo");
                if (!TextUtils.isEmpty(dataInfo)) {
                    List<HomeworkMemberBean> data = JSON.parseArray(dataInfo, HomeworkMemberBean.class);
                    if (data != null && data.size() > 0) {
                        if (isRefresh) {
                            if (data.size() >= 10) {
                                myAdapter.setEnableLoadMore(true);
                            }
                        } else {
                            // Same trim as the other refresh: keeps the first minCount rows.
                            if (data.size() > minCount) {
                                for (int i = data.size() - 1; i > minCount - 1; i--) {
                                    data.remove(i);
                                }
                            }
                        }
                        onSuccessDatas(true, data.size());
                        myAdapter.setNewData(data);
                    } else {
                        onSuccessDatas(false, 0);
                        myAdapter.setNewData(null);
                        myAdapter.setEmptyView(notDataView);
                    }
                } else {
                    onSuccessDatas(false, 0);
                    myAdapter.setNewData(null);
                    myAdapter.setEmptyView(notDataView);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (myAdapter == null) {
                    return;
                }
                setRefreshing(false);
                myAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (myAdapter != null) {
                    myAdapter.removeAllFooterView();
                }
                setRefreshing(false);
            }
        });
    }

    /**
     * Called by the adapter at the end of the list; this happens only in full mode, where the
     * listener is attached.
     */
    @Override
    public void onLoadMoreRequested() {
        if (this.type == 5) {
            requestOnLoadMyDatas();
        } else {
            requestOnLoadDatas();
        }
    }

    /**
     * 和上面两个方法意思一样 刷新是-默认重新查询加载，加载更多-查询更多数据
     */
    private void requestOnLoadDatas() {
        // Fewer than 10 loaded rows means the first page was not full, so paging ends without a
        // request.
        if (myAdapter.getData().size() < 10) {
            myAdapter.loadMoreEnd(false);
        } else {
            // With one full page loaded, page_num goes from 1 to 2 before the call.
            page_num++;
            // Captured so that a refresh finishing in between makes this reply stale.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getLessonDianpings(tid, this.type, page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (myAdapter == null || generation != refreshGeneration) {
                        return;
                    }
                    JSONObject object = JSON.parseObject(response.body());
                    String dataInfo = object.getString("dataList");
                    if (!TextUtils.isEmpty(dataInfo)) {
                        List<HomeworkMemberBean> data = JSON.parseArray(dataInfo, HomeworkMemberBean.class);
                        if (data != null && data.size() > 0) {
                            myAdapter.addData(data);
                            // A page under 10 rows is the last one; exactly 10 keeps paging open
                            // for the next request.
                            if (data.size() < 10) {
                                myAdapter.loadMoreEnd(false);
                            } else {
                                myAdapter.loadMoreComplete();
                            }
                        } else {
                            myAdapter.loadMoreEnd(false);
                        }
                    } else {
                        myAdapter.loadMoreEnd(false);
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (myAdapter == null || generation != refreshGeneration) {
                        return;
                    }
                    // Rolls the page back so the retry offered by loadMoreFail requests the same
                    // page.
                    page_num--;
                    myAdapter.loadMoreFail();
                }
            });
        }
    }

    /**
     * 加载更多，走这个接口分页
     * 我的点评 加载更多
     */
    private void requestOnLoadMyDatas() {
        // Same check as requestOnLoadDatas, applied to the per-user endpoint.
        if (myAdapter.getData().size() < 10) {
            myAdapter.loadMoreEnd(false);
        } else {
            page_num++;
            final int generation = refreshGeneration;
            // Mirrors requestOnLoadDatas, reading "dataInfo" from the per-user endpoint.
            HttpUtils.okGet(AppUrl.getLessonDianPingMyTask(tid, PreferenceManager.getInstance().getUserId(), page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (myAdapter == null || generation != refreshGeneration) {
                        return;
                    }
                    JSONObject object = JSON.parseObject(response.body());
                    String dataInfo = object.getString("dataInfo");
                    if (!TextUtils.isEmpty(dataInfo)) {
                        List<HomeworkMemberBean> data = JSON.parseArray(dataInfo, HomeworkMemberBean.class);
                        if (data != null && data.size() > 0) {
                            myAdapter.addData(data);
                            if (data.size() < 10) {
                                myAdapter.loadMoreEnd(false);
                            } else {
                                myAdapter.loadMoreComplete();
                            }
                        } else {
                            myAdapter.loadMoreEnd(false);
                        }
                    } else {
                        myAdapter.loadMoreEnd(false);
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (myAdapter == null || generation != refreshGeneration) {
                        return;
                    }
                    page_num--;
                    myAdapter.loadMoreFail();
                }
            });
        }
    }

    /**
     * 把加载结果通知给所在的课程详情页
     *
     * @param isMore 是否有数据
     * @param length 条目数
     */
    private void onSuccessDatas(boolean isMore, int length) {
        // Only this host activity type gets the report. Any other host, or no attached activity,
        // gets nothing.
        if (getActivity() instanceof GradenLessonInfoNewActivity) {
            ((GradenLessonInfoNewActivity) getActivity()).listener(this.type, isMore, length);
        }
    }

    /**
     * Posts the change to the layout's queue. The inner null check covers onDestroyView running
     * between the post and the run.
     */
    public void setRefreshing(final boolean isRefreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(isRefreshing);
                    }
                }
            });
        }
    }

    /**
     * Only an event with position 0 reloads the list; the log runs for every event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGardenLessonEvent(GardenLessonEvent event) {
        LogUtil.i("----> event  " + event.position);
        if (event.position == 0) {
            onRefresh();
        }
    }

    /**
     * Every comment-pay event reloads the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGardenEvent(StudyGardenCommentPayEvent commentPayEvent) {
        onRefresh();
    }

    /**
     * Binds one HomeworkMemberBean into each row, reading the outer fragment's minCount, isRefresh
     * and type.
     */
    private class MyAdapter extends BaseQuickAdapter<HomeworkMemberBean, BaseViewHolder> {


        public MyAdapter(List<HomeworkMemberBean> datas) {
            super(R.layout.adapter_study_zydp, datas);
            // Overrides the layout passed to super, so it relies on minCount having been read
            // before the adapter is built.
            if (minCount != 5) {
                mLayoutResId = R.layout.adapter_study_zydps;
            } else {
                mLayoutResId = R.layout.adapter_study_zydp;
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeworkMemberBean item) {
            // Hides the divider on the last row; with 3 rows, only position 2 hides it.
            int position = helper.getLayoutPosition();
            View line = helper.getView(R.id.xian);
            if (position == getData().size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            CircleImageView civ_head = helper.getView(R.id.civ_head);
            TextView tv_nickname = helper.getView(R.id.tv_nickname);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_reward = helper.getView(R.id.tv_reward);
            TextView tv_weidianping = helper.getView(R.id.tv_weidianping);
            ImageView iv_vip = helper.getView(R.id.iv_vip);
            ImageView iv_dianping = helper.getView(R.id.iv_dianping);
            ImageLoadUtil.getInstance().displayHeadImage(item.getPhoto_url(), civ_head);
            tv_nickname.setText(item.getNickname());
            // 展示距离现在的时间
            tv_time.setText(DateUtil.getAlongTime(item.getIn_time()));
            tv_reward.setText("+" + item.getFlower_num());
            // With zero flowers, the reward is hidden. In preview mode with type 5, a "not
            // reviewed" label shows instead.
            if (item.getFlower_num() == 0) {
                tv_reward.setVisibility(View.GONE);
                if (!isRefresh && type == 5) { //未点评
                    tv_weidianping.setVisibility(View.VISIBLE);
                } else {
                    tv_weidianping.setVisibility(View.GONE);
                }
            } else {
                tv_reward.setVisibility(View.VISIBLE);
                tv_weidianping.setVisibility(View.GONE);
            }
            // Only the value 1 shows each badge; any other value hides it.
            if (item.getIs_vip() == 1) {
                iv_vip.setVisibility(View.VISIBLE);
            } else {
                iv_vip.setVisibility(View.GONE);
            }
            if (item.getComment_vip() == 1) {
                iv_dianping.setVisibility(View.VISIBLE);
            } else {
                iv_dianping.setVisibility(View.GONE);
            }
        }
    }


    /**
     * After this, pending HTTP callbacks find myAdapter null and return without touching views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        recyclerView = null;
        swipeRefreshLayout = null;
        myAdapter = null;
        notDataView = null;
        errorView = null;
    }
}
