/*
 * Shows a paged, pull-to-refresh list of a school's teachers for the id passed as an argument.
 * onLazyInitView sets up the empty and error views, the list and the adapter, then makes the first
 * load through onRefresh. onRefresh resets to page 1 and replaces the rows, and
 * onLoadMoreRequested fetches the next page and appends it. The two paths share page_num and
 * refreshGeneration: a refresh bumps the generation, so load-more replies started before it are
 * dropped. A page with fewer than 10 rows counts as the last one.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.school.fragments;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.TeacherInfoBean;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class StudyGardenSchoolInfoFragment2 extends BaseSupportFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefresh;

    private Unbinder unbinder;
    private String id = "";

    /**
     * Page last requested: set to 1 by each refresh, raised before a load-more request and lowered
     * again when that request fails, so a retry asks for the same page.
     */
    private int page_num = 1;// 当前页数
    /**
     * Raised on every refresh; load-more callbacks capture it and discard their result if it has
     * changed, so an old page is never appended to a freshly loaded list.
     */
    private int refreshGeneration;
    private MyAdapter mAdapter;

    private View notDataView;
    private View errorView;

    public static StudyGardenSchoolInfoFragment2 newInstance(String id) {
        Bundle args = new Bundle();
        StudyGardenSchoolInfoFragment2 fragment = new StudyGardenSchoolInfoFragment2();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.fragment_sg_school_info2, container, false);
        unbinder = ButterKnife.bind(this, mRoot);
        return mRoot;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        id = getArguments().getString("id");

        // Inflated against the list's parent for correct layout params but not attached; the
        // adapter shows one of them as its empty view, and tapping either one refreshes again.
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

        mAdapter = new MyAdapter(null);
        mAdapter.isFirstOnly(false);
        // Ties load-more to this RecyclerView, so scrolling near the end calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefresh.setOnRefreshListener(this);

        // Shows the spinner before the first fetch; onFinish hides it again.
        setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page_num = 1;
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getSchoolInfoTeacher(page_num,id), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // mAdapter is nulled in onDestroyView, so a reply that arrives after the view is
                // gone is ignored.
                if (mAdapter == null) {
                    return;
                }
                try {
                    String dataStr = JSON.parseObject(response.body()).getString("dataList");
                    if (!TextUtils.isEmpty(dataStr)) {
                        List<TeacherInfoBean> list = JSON.parseArray(dataStr,TeacherInfoBean.class);
                        if (list != null && list.size() > 0) {
                            mAdapter.setNewData(list);
                            // Load-more is enabled here only for a full first page; with 7
                            // teachers it is not enabled.
                            if (list.size() >= 10) {
                                mAdapter.setEnableLoadMore(true);
                            }
                        } else {
                            // An empty or missing list clears the old rows and shows the empty
                            // view.
                            mAdapter.setNewData(null);
                            mAdapter.setEmptyView(notDataView);
                        }
                    } else {
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (Exception e) {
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
        // With fewer than 10 rows loaded there is no next page, so loading ends without a request.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(false);
            return;
        }
        // Captured before the request so the callbacks can tell whether a refresh ran in the
        // meantime.
        final int generation = refreshGeneration;
        // Pre-increment: right after a refresh page_num is 1, so this asks for page 2 and leaves
        // page_num at 2.
        HttpUtils.okGet(AppUrl.getSchoolInfoTeacher(++page_num,id), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (mAdapter == null || generation != refreshGeneration) {
                    return;
                }
                try {
                    String dataStr = JSON.parseObject(response.body()).getString("dataList");
                    if (!TextUtils.isEmpty(dataStr)) {
                        List<TeacherInfoBean> list = JSON.parseArray(dataStr,TeacherInfoBean.class);
                        if (list != null && list.size() > 0) {
                            mAdapter.addData(list);
                            // A short page such as 4 rows ends loading; a page of 10 or more lets
                            // loading continue.
                            if (list.size() < 10) {
                                mAdapter.loadMoreEnd(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            mAdapter.loadMoreEnd(false);
                        }
                    } else {
                        mAdapter.loadMoreEnd(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Rolls the page back so the next attempt asks for the same page again.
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

    /**
     * Posted to the view's queue so the change is applied after pending layout work; the inner
     * null check covers unbinding before the runnable runs.
     */
    public void setRefreshing(final boolean refreshing) {
        if (mSwipeRefresh != null){
            mSwipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefresh != null){
                        mSwipeRefresh.setRefreshing(refreshing);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Clears the fields so late network callbacks see a null mAdapter and return.
        mRecyclerView = null;
        mAdapter = null;
        notDataView = null;
        errorView = null;
    }

    /**
     * Row adapter: each TeacherInfoBean fills one adapter_teacher row with the teacher's photo,
     * name, position and intro.
     */
    private class MyAdapter extends BaseQuickAdapter<TeacherInfoBean, BaseViewHolder> {

        public MyAdapter(List<TeacherInfoBean> data) {
            super(R.layout.adapter_teacher, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TeacherInfoBean item) {
            final ImageView adapter_photo = helper.getView(R.id.adapter_photo);
            final TextView adapter_name = helper.getView(R.id.adapter_name);
            final TextView adapter_zhiye = helper.getView(R.id.adapter_zhiye);
            final TextView adapter_jianjie = helper.getView(R.id.adapter_jianjie);

            ImageLoadUtil.getInstance().displayDetailImage(item.getImage_url(), adapter_photo);
            adapter_name.setText(item.getTeacher_name());
            adapter_jianjie.setText(item.getIntro());
            adapter_zhiye.setText(item.getPosition());
        }
    }
}
