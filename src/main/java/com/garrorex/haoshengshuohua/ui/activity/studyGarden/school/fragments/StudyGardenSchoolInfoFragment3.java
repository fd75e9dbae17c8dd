/*
 * Shows one school's circles in two lists: circles the user created that can apply to join the
 * school, and the school's own circles, which are paged. A pull-to-refresh, or the first lazy
 * init, loads page 1 and fills both lists from the "applyList" and "groupList" arrays of one
 * response. Scrolling to the end then fetches later pages into the school list only. The fields
 * page_num and refreshGeneration are shared by both request paths, so a refresh can make any
 * load-more reply still in flight be ignored.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.school.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.SchoolCircleBean;
import com.garrorex.haoshengshuohua.javaBean.SchoolMyCircleBean;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.StudyGardenActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StudyGardenSchoolInfoFragment3 extends BaseSupportFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Row list for "applyList", the user's own circles; it has no paging.
     */
    @BindView(R.id.recyclerView_my)
    RecyclerView mRecyclerViewMy;
    /**
     * Paged list for "groupList", the school's circles; load-more is attached to this list.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefresh;
    private Unbinder unbinder;
    private MyAdapter mAdapter;
    private MyCircleAdapter mCircleAdapter;
    /**
     * School id read from the arguments in onLazyInitView and sent with every request.
     */
    private String id = "";
    /**
     * Last page requested; it is 1 after each refresh and is raised before each load-more request.
     */
    private int page_num = 1;
    /**
     * Raised on each refresh; a load-more callback compares it with the value it captured so that
     * a reply started before a newer refresh is dropped.
     */
    private int refreshGeneration;

    /**
     * The id is kept in the arguments Bundle under "id", which onLazyInitView reads back.
     */
    public static StudyGardenSchoolInfoFragment3 newInstance(String id){
        Bundle bundle = new Bundle();
        StudyGardenSchoolInfoFragment3 fragment = new StudyGardenSchoolInfoFragment3();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sg_school_info3, container, false);
        // Binding here fills the view fields before onLazyInitView uses them; the returned
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        id = getArguments().getString("id");

        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefresh.setOnRefreshListener(this);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        mAdapter = new MyAdapter(null);
        mAdapter.isFirstOnly(false);
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerViewMy.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewMy.setHasFixedSize(true);
        mRecyclerViewMy.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerViewMy.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        mCircleAdapter = new MyCircleAdapter(null);
        mCircleAdapter.isFirstOnly(false);
        mRecyclerViewMy.setAdapter(mCircleAdapter);

        // Turns the spinner on before the first load, because a call to onRefresh from code does
        // not show it on its own.
        setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resets paging so the next load-more asks for page 2, whatever page was reached before.
        page_num = 1;
        refreshGeneration++;
        // Always requests page 1; both lists are replaced from this one reply.
        HttpUtils.okGet(AppUrl.getSchoolCircles(1, id, PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // A body that cannot be parsed, or that lacks an array, ends in the catch, and
                    // the lists stay as they were.
                    String applyListJson = JSON.parseObject(response.body()).getString("applyList");
                    String groupListJson = JSON.parseObject(response.body()).getString("groupList");
                    List<SchoolMyCircleBean> myCircleList = JSON.parseArray(applyListJson, SchoolMyCircleBean.class);
                    List<SchoolCircleBean> circleList = JSON.parseArray(groupListJson, SchoolCircleBean.class);
                    mAdapter.setNewData(circleList);
                    mCircleAdapter.setNewData(myCircleList);
                    // Ten is treated as a full page: a first page of 10 or more circles makes more
                    // pages likely, so load-more is switched on.
                    if (circleList != null && circleList.size() >= 10) {
                        mAdapter.setEnableLoadMore(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setRefreshing(false);
            }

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
        LogUtils.e("加载更多");
        // Fewer than 10 loaded items means the first page was already short, so no request is sent
        // and the list is marked finished.
        if (mAdapter.getData().size() < 10){
            mAdapter.loadMoreEnd(false);
        }else {
            // Captured so the callbacks can tell whether a refresh has happened since this request
            // was sent.
            final int generation = refreshGeneration;
            // The page is pre-incremented, so after a full page 1 this request asks for page 2 and
            // page_num becomes 2.
            HttpUtils.okGet(AppUrl.getSchoolCircles(++page_num, id, PreferenceManager.getInstance().getUserId()), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // When a refresh has run in between, the refresh has already reset page_num
                    // and the list, so this reply is skipped without rolling page_num back.
                    if (mAdapter == null || generation != refreshGeneration) {
                        return;
                    }
                    try {
                        List<SchoolCircleBean> list = JSON.parseArray(JSON.parseObject(response.body()).getString("groupList"), SchoolCircleBean.class);
                        if (list != null && list.size() >= 1) {
                            mAdapter.addData(list);
                            // A page shorter than 10 ends paging. For example, a reply of 4 items
                            // is appended and no further request is made.
                            if (list != null && list.size() < 10) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            mAdapter.loadMoreEnd(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Rolls back the pre-increment, so a retry asks again for the same page:
                        // from 2 back to 1, and the retry sends 2.
                        page_num--;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // The same check as in onSuccess applies: a destroyed view or a newer refresh
                    // means the failure no longer concerns this list.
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
     * Posts to the layout's message queue so the change happens on its next pass, and checks again
     * inside because onDestroyView may unbind the field before the Runnable runs.
     */
    public void setRefreshing(final boolean refreshing) {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefresh != null) {
                        mSwipeRefresh.setRefreshing(refreshing);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbind clears the bound view fields. Setting the adapters to null afterwards makes
        // the load-more and submit callbacks that check for null do nothing after the view is
        // gone.
        unbinder.unbind();
        mRecyclerView = null;
        mRecyclerViewMy = null;
        mAdapter = null;
        mCircleAdapter = null;
    }

    private class MyAdapter extends BaseQuickAdapter<SchoolCircleBean, BaseViewHolder>{

        public MyAdapter(List<SchoolCircleBean> list) {
            super(R.layout.adapter_school_circle, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SchoolCircleBean item) {

            CircleImageView mIvImage = (CircleImageView) helper.getView(R.id.school_circle_image);
            TextView mTvName = (TextView) helper.getView(R.id.school_circle_name);
            TextView mTvNum = (TextView) helper.getView(R.id.school_circle_num);
            TextView mTvJion = (TextView) helper.getView(R.id.school_circle_join);

            ImageLoadUtil.getInstance().displayDetailImage(item.getIcon(), mIvImage);
            mTvName.setText(item.getTname());
            mTvNum.setText(item.getTotal_num()+ "人在学习");
            if (item.getIf_join() == 1){
                mTvJion.setText("已加入");
            }else {
                mTvJion.setText("加入");
            }

            mTvJion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StudyGardenActivity.gotoStudyGardenActivity(mContext, item.getTid(),null,null);
                }
            });
        }
    }

    private class MyCircleAdapter extends BaseQuickAdapter<SchoolMyCircleBean, BaseViewHolder>{

        public MyCircleAdapter(List<SchoolMyCircleBean> list) {
            super(R.layout.adapter_school_circle_my, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, SchoolMyCircleBean item) {
            // The layout position is captured at bind time and used later as the index passed to
            // getItem in addSchoolForCircle.
            final int position = helper.getLayoutPosition();
            TextView mTvName = (TextView) helper.getView(R.id.school_circle_my_name);
            TextView mTvJion = (TextView) helper.getView(R.id.school_circle_my_add);

            mTvName.setText("我创建的课堂“" + item.getTname() +"”，申请加入该学校");
            // s_status 1 means the application was already submitted. The listener is cleared
            // because a recycled row might still hold a handler from an earlier bind.
            if (item.getS_status() == 1){
                mTvJion.setText("已提交");
                mTvJion.setOnClickListener(null);
            }else {
                mTvJion.setText("提交");
                mTvJion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addSchoolForCircle(position);
                    }
                });
            }
        }
    }

    private void addSchoolForCircle(final int position){
        // Guards against sending a second application for a row already marked as submitted.
        if (mCircleAdapter.getItem(position).getS_status() == 1) return;
        HttpParams params = new HttpParams();
        // Posts the user id, the school id and the circle's tid; the reply's "info" text is shown
        // as a toast whatever the status.
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("school_id", id);
        params.put("tid", mCircleAdapter.getItem(position).getTid());
        HttpUtils.okPost(AppUrl.GET_CIRCLE_ADD_SCHOOL, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                int status = jsonObject.getIntValue("status");
                ToastUtils.showShort(jsonObject.getString("info"));
                // Only status 1 counts as success. The item is then marked submitted, and the row
                // is rebound with a payload, so it shows "已提交" and loses its click handler.
                if (status == 1 && mCircleAdapter != null){
                    mCircleAdapter.getItem(position).setS_status(1);
                    mCircleAdapter.notifyItemChanged(position, 1);
                }
            }
        });
    }

}
