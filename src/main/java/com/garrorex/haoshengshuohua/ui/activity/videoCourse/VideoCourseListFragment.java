/*
 * Lists the video courses of one category and opens a course when it is tapped. The category id
 * and purchase flag come from the arguments, and the list loads only when the fragment first
 * becomes active, through onLazyInitView, initData and onRefresh. A tap first needs
 * isLoggedInDialog to return true; then a purchased category or a VIP user opens the detail
 * screen, and anyone else is sent to the VIP introduction. Any EventBusBean event marks the
 * category as bought, and onDestroyView nulls the adapter so that late network callbacks do
 * nothing.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.garrorex.haoshengshuohua.javaBean.EventBusBean;
import com.garrorex.haoshengshuohua.javaBean.Train;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.haoshengshuohua.ui.adapter.VideoCourseListAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoCourseListFragment extends BaseSupportFragment {
    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private VideoCourseListAdapter mAdapter;
    /**
     * Only ever set to 1 here: onRefresh loads a single page.
     */
    private int page = 1;
    private View notDataView;
    private View errorView;
    private String category_id;
    /**
     * 1 means courses open directly; it comes from the arguments and becomes 1 on any EventBusBean
     * event.
     */
    private int is_buy;

    /**
     * The values go into the arguments Bundle, which is kept when the fragment is recreated;
     * is_bug is stored under "is_buy".
     */
    public static VideoCourseListFragment newInstance(String category_id,int is_bug) {
        Bundle args = new Bundle();
        VideoCourseListFragment fragment = new VideoCourseListFragment();
        args.putString("category_id", category_id);
        args.putInt("is_buy", is_bug);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_video_course_list, container, false);
        // Registered on every view creation and unregistered in onDestroyView, so each
        // registration has a matching unregister.
        EventBus.getDefault().register(this);

        category_id = getArguments().getString("category_id");
        // A missing value reads as 0, which counts as not bought.
        is_buy = getArguments().getInt("is_buy",0);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initData();
    }

    private void initData() {
        // Both views take the list's parent for layout params but aren't attached; the adapter
        // shows one as its empty view.
        notDataView = getLayoutInflater().inflate(R.layout.empty_course_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);

        // Tapping the empty or the error view loads the list again.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));

        mAdapter = new VideoCourseListAdapter(null);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        onRefresh();


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Nothing happens unless isLoggedInDialog returns true.
                if (isLoggedInDialog()){
                    if (is_buy == 1) {
                        Train train = (Train) adapter.getItem(position);
                        Intent intent = new Intent(mContext, VideoCourseDetailActivity.class);
                        // The detail screen reads the Train back under the same "train" key.
                        intent.putExtra("train", train);
                        startActivity(intent);
                    } else if (PreferenceManager.getInstance().getIsVip() == 1) {
                        Train train = (Train) adapter.getItem(position);
                        Intent intent = new Intent(mContext, VideoCourseDetailActivity.class);
                        intent.putExtra("train", train);
                        startActivity(intent);
                    } else {
                        // Neither bought nor a VIP user: opens the VIP introduction page.
                        gotoActivity(VipIntroduceNewActivity.class);
                    }
                }
            }
        });
    }

    /**
     * Loads page 1 for the current user and category, with load more turned off because this list
     * has no further pages.
     */
    private void onRefresh() {
        page = 1;
        mAdapter.setEnableLoadMore(false);

        HttpUtils.okGet(AppUrl.getSpecialUrl(PreferenceManager.getInstance().getUserId(),page,category_id), new StringDialogCallback(_mActivity,"加载数据中...") {
            @Override
            public void onSuccess(Response<String> response) {
                // mAdapter is null once the view is destroyed, so a late response is dropped.
                if (mAdapter == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response.body());

                    // A missing or null "dataList" clears the list and shows the no-data view.
                    if (!json.isNull("dataList")) {
                        String data = json.getString("dataList");
                        Gson gson = new Gson();
                        List<Train> temp = gson.fromJson(data, new TypeToken<List<Train>>() {}.getType());
                        mAdapter.setNewData(temp);
                    } else {
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    // An unreadable body is handled like an empty one: the list is cleared and the
                    // no-data view is set.
                    e.printStackTrace();
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (mAdapter == null) {
                    return;
                }
                // On a network error the current items stay and the error view is set.
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mAdapter != null) {
                    mAdapter.removeAllFooterView();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Nulling these makes any callback that arrives later return early.
        mRecyclerView = null;
        mAdapter = null;
        notDataView = null;
        errorView = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any EventBusBean, whatever it holds, marks the category as bought, so later taps go straight
     * to the detail screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventListener(EventBusBean bussBean) {
        is_buy = 1;
    }

}
