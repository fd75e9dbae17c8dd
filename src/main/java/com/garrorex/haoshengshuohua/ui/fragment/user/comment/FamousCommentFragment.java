/*
 * Lists comment orders for the current user, filtered by the int type given to newInstance, with
 * pull-to-refresh plus an empty view and an error view. ButterKnife binds the views in
 * onCreateView. onLazyInitView builds the adapter and the placeholder views, shows the spinner and
 * calls onRefresh. onRefresh fetches "commentList" and replaces the data. The adapter, the list
 * URL and access to the adapter's player come from overridable methods, so a subclass can reuse
 * the whole flow with another adapter and endpoint. The player is paused in onPause, then stopped
 * and cleared in onDestroyView before the views are unbound.
 */
package com.garrorex.haoshengshuohua.ui.fragment.user.comment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.player.Player;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.Comment;
import com.garrorex.haoshengshuohua.ui.adapter.CommentAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名师点评（学员下的点评单）：type 0 未完成，1 已完成
 */
public class FamousCommentFragment extends BaseSupportFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Released in onDestroyView; ButterKnife then nulls the bound fields, which is why onFinish
     * checks mRefreshLayout.
     */
    Unbinder unbinder;

    private BaseQuickAdapter<Comment, BaseViewHolder> mAdapter;
    /**
     * Inflated against the list's parent to get layout params but not attached; the adapter shows
     * one of them when there are no rows.
     */
    private View notDataView, errorView;
    private int type;

    public static FamousCommentFragment newInstance(int type) {
        FamousCommentFragment fragment = new FamousCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Defaults to 0 when the key is absent.
        type = getArguments().getInt("type", 0);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        // Tapping either placeholder reruns onRefresh, giving a retry without the pull gesture.
        View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        };
        notDataView.setOnClickListener(retry);
        errorView.setOnClickListener(retry);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Goes through createAdapter so a subclass can supply its own row type here.
        mAdapter = createAdapter();
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(this);
        // The spinner is shown by hand because calling onRefresh directly does not trigger the
        // refresh layout's own indicator.
        mRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        HttpUtils.okGet(listUrl(PreferenceManager.getInstance().getUserId(), type), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A missing or null "commentList" clears the rows and shows the empty view;
                    // this key differs from the "dataList" the other lists read.
                    if (!jsonObject.isNull("commentList")) {
                        List<Comment> list = new Gson().fromJson(jsonObject.getString("commentList"), new TypeToken<List<Comment>>() {
                        }.getType());
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON shows the error view, which the user can tap
                    // to retry.
                    mAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                // onFinish follows both success and error, so the spinner is cleared on either
                // path.
                super.onFinish();
                // Null when the response lands after onDestroyView has unbound the views.
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Gives subclasses the adapter, which is private here.
     */
    protected BaseQuickAdapter<Comment, BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    protected BaseQuickAdapter<Comment, BaseViewHolder> createAdapter() {
        return new CommentAdapter(null);
    }

    protected String listUrl(String userId, int type) {
        return AppUrl.getFamousCommentListUrl(userId, type);
    }

    /** The playing row's player of the adapter, or null. */
    protected Player player() {
        // The cast expects createAdapter to have returned a CommentAdapter; a subclass with
        // another adapter overrides this and clearPlayer.
        return mAdapter == null ? null : ((CommentAdapter) mAdapter).mPlayer;
    }

    /**
     * Called only from onDestroyView after player() returned non-null, so mAdapter is set by then.
     */
    protected void clearPlayer() {
        ((CommentAdapter) mAdapter).mPlayer = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player() != null) {
            player().pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops playback and drops the adapter's reference to the player before the views are
        // unbound.
        if (player() != null) {
            player().stop();
            clearPlayer();
        }
        unbinder.unbind();
    }
}
