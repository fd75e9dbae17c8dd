/*
 * Lists the study sounds of one category in a two-column grid with pull-to-refresh, and opens the
 * tapped item. withCategory stores the category in the arguments, and onRefresh reads it back to
 * build the URL. onRefresh runs once when the view is built and again on each pull. A successful
 * response replaces the grid contents, and onFinish stops the spinner whether the request
 * succeeded or not. Views are bound with ButterKnife in onCreateView and unbound in onDestroyView.
 */
package com.garrorex.haoshengshuohua.ui.fragment.main.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.Sound;
import com.garrorex.haoshengshuohua.ui.activity.GdztActivity;
import com.garrorex.haoshengshuohua.ui.activity.PlayerActivity;
import com.garrorex.haoshengshuohua.ui.adapter.HomeAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习块各页的共同部分：按分类（参数 "category"）列出声音，点开播放页（is_only 2 为专题）。
 */
public class StudySoundFragment extends BaseSupportFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    Unbinder unbinder;
    private HomeAdapter mAdapter;

    /**
     * Generic so each subclass's newInstance returns its own type; the same fragment comes back
     * with its arguments replaced.
     */
    static <T extends StudySoundFragment> T withCategory(T fragment, int category) {
        Bundle args = new Bundle();
        args.putInt("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_famous_teacher, container, false);
        // The Unbinder is kept so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new HomeAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                // Taps do nothing unless isLoggedInDialog returns true.
                if (!isLoggedInDialog()) {
                    return;
                }
                Sound sound = (Sound) adapter.getItem(position);
                // is_only 2 marks a special, which opens GdztActivity with the id and title; any
                // other value opens PlayerActivity with the id and type 0.
                if (sound.getIs_only() == 2) {
                    Intent intent = new Intent(mContext, GdztActivity.class);
                    intent.putExtra("s_id", sound.getId());
                    intent.putExtra("sound_title", sound.getSound_title());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, PlayerActivity.class);
                    intent.putExtra("id", sound.getId());
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }
            }
        });
        // Loads the list straight away; called directly like this, it does not show the refresh
        // spinner.
        onRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        String userId = PreferenceManager.getInstance().getUserId();
        String url = AppUrl.getSoundListUrl(1, "id", PreferenceManager.getInstance().getUserType(), userId,
                getArguments().getInt("category"));
        HttpUtils.okGet(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A null or missing dataList becomes null, which setNewData treats as an empty
                    // list, so the grid is cleared rather than left stale.
                    List<Sound> list = jsonObject.isNull("dataList") ? null : new Gson().<List<Sound>>fromJson(
                            jsonObject.getString("dataList"), new TypeToken<List<Sound>>() {
                            }.getType());
                    mAdapter.setNewData(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // ButterKnife's unbind sets the bound views to null, so a response arriving after
                // onDestroyView must not touch the refresh layout.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
