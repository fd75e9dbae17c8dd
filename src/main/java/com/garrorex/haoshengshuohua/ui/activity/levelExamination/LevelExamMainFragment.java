/*
 * Shows the grading categories in a four-column grid above a banner image. The data loads once,
 * when onLazyInitView runs: a single request returns a JSON object with "cateList" for the grid
 * and "banner_url" for the banner. Tapping a category opens LevelExamListActivity with that
 * category's name and id. The share control opens FollowReadsActivity, but only when
 * isLoggedInDialog returns true. View bindings are created in onCreateView and released in
 * onDestroyView.
 */
package com.garrorex.haoshengshuohua.ui.activity.levelExamination;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.LevelExamMainBean;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.FollowReadsActivity;
import com.garrorex.haoshengshuohua.ui.adapter.LevelExamMainAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelExamMainFragment extends BaseSupportFragment {
    Unbinder unbinder;
    @BindView(R.id.iv_banner_img)
    ImageView mIvBannerImg;
    @BindView(R.id.tv_share_exam)
    TextView mTvShareExam;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private LevelExamMainAdapter mAdapter;

    /**
     * The fragment is created with an empty argument bundle, so it needs no parameters.
     */
    public static LevelExamMainFragment newInstance() {
        Bundle args = new Bundle();
        LevelExamMainFragment fragment = new LevelExamMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_level_exam_main, container, false);
        // The Unbinder is kept so that onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The grid is set up and loaded here, in onLazyInitView, rather than in onCreateView.
        initData();
    }

    private void initData() {
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        mRecyclerView.setHasFixedSize(true);
        // The grid uses four columns, with each category taking one cell.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new LevelExamMainAdapter(null);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);

        //初始化加载数据
        onRefresh();

        //设置item的点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LevelExamMainBean app = (LevelExamMainBean) adapter.getData().get(position);
                LevelExamListActivity.gotoLevelExamListActivity(mContext,app.getName(),app.getId());
            }
        });
    }


    private void onRefresh() {
        Log.e("TAG","每日练声："+ AppUrl.getGradingIndexUrl(PreferenceManager.getInstance().getUserId()));
        // The callback is built with the host activity and a loading message shown while the
        // request runs.
        HttpUtils.okGet(AppUrl.getGradingIndexUrl(PreferenceManager.getInstance().getUserId()), new StringDialogCallback(_mActivity,"数据加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // When "cateList" is missing or null the grid keeps its current data, but the
                    // banner below is still loaded.
                    if (!jsonObject.isNull("cateList")) {
                        String json = jsonObject.getString("cateList");
                        List<LevelExamMainBean> listData = new Gson().fromJson(json, new TypeToken<List<LevelExamMainBean>>() {
                        }.getType());
                        mAdapter.setNewData(listData);
                    }
                    // optString yields an empty string when "banner_url" is absent, and that value
                    // is still passed to the image loader.
                    String banner_url = jsonObject.optString("banner_url");
                    ImageLoadUtil.getInstance().displayBannerImage(banner_url, mIvBannerImg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @OnClick({R.id.tv_share_exam})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share_exam:
                // FollowReadsActivity is started with the value 3, and only when isLoggedInDialog
                // returns true.
                if (isLoggedInDialog()) {
                    FollowReadsActivity.gotoMySoundsActivity(mContext,3);
                }
                break;

        }
    }

}
