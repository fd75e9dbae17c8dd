/*
 * Shows a list of recommended users to befriend, with a search entry and a button that fetches
 * another batch. Every load replaces the whole list through setNewData rather than appending. The
 * page number advances only while the current batch is full, so the refresh button walks forward
 * through full pages and starts again at page 1 after a short one. An empty result, a null list or
 * a parse failure all show the same empty-search view.
 */
package com.garrorex.haoshengshuohua.ui.activity.RecordSelf.friends;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.AddFriendsBean;
import com.garrorex.haoshengshuohua.ui.adapter.AddFriendsAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendFriendsActivity extends BaseToolBarActivity {

    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_refes)
    TextView mTvRefes;
    /**
     * The page sent with the next request. refreshData chooses it from the size of the current
     * batch.
     */
    private int page_num = 1;
    private AddFriendsAdapter mAdapter;
    private View notDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_friends);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv_title = toolbar.findViewById(R.id.tv_title);
        tv_title.setText("添加好友");
    }


    private void initData() {
        // Inflated against the RecyclerView's parent for layout params only; it becomes the
        // adapter's empty view whenever a load yields nothing.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_serach_view,
                (ViewGroup) mRecyclerView.getParent(), false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AddFriendsAdapter(null);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        refreshData();

    }

    /**
     * The search row opens AddFriendsActivity, and the refresh text loads the next batch of
     * recommendations.
     */
    @OnClick({R.id.ll_search, R.id.tv_refes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                gotoActivity(AddFriendsActivity.class);
                break;
            case R.id.tv_refes:
                refreshData();
                break;
        }
    }

    /**
     * Picks the page from the batch on screen. The first call finds an empty adapter and uses page
     * 1. A full batch of 10 or more moves on to page 2, 3 and so on, and a batch of fewer than 10
     * goes back to page 1.
     */
    private void refreshData() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mAdapter.getData().size() < 10) {
            page_num = 1;
        } else {
            page_num++;
        }
        HttpUtils.okGet(AppUrl.getRecommendFriendsUrl(PreferenceManager.getInstance().getUserId(), page_num),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // The datalist key is checked for null and then for an empty array,
                            // and both cases clear the list and show the empty view. If datalist
                            // is present but not an array, getJSONArray throws, and the catch
                            // block shows the same empty view.
                            if (!jsonObject.isNull("datalist")) {
                                if (jsonObject.getJSONArray("datalist").length() > 0) {
                                    String dataList = jsonObject.getString("datalist");
                                    List<AddFriendsBean> list = new Gson().fromJson(dataList, new TypeToken<List<AddFriendsBean>>() {
                                    }.getType());
                                    mAdapter.setNewData(list);
                                } else {
                                    mAdapter.setNewData(null);
                                    mAdapter.setEmptyView(notDataView);
                                }
                            } else {
                                mAdapter.setNewData(null);
                                mAdapter.setEmptyView(notDataView);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mAdapter.setNewData(null);
                            mAdapter.setEmptyView(notDataView);
                        }
                    }
                });
    }

}
