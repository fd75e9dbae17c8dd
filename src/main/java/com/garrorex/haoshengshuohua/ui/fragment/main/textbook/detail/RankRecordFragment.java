/*
 * Shows the current user's ranking records as a vertical list; tapping a row opens the
 * LdzxActivity screen for that row's id. onCreateView sets up the layout, adapter and click
 * listener, with refresh disabled. onLazyInitView then issues a single GET keyed by the stored
 * user id. It parses "dataList" into LdzxBean items that replace the adapter data. There is no
 * paging.
 */
package com.garrorex.haoshengshuohua.ui.fragment.main.textbook.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.LdzxBean;
import com.garrorex.haoshengshuohua.ui.activity.gongyikewen.star.LdzxActivity;
import com.garrorex.haoshengshuohua.ui.adapter.RankRecordAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 上榜记录：我的作品进入领读排行榜的记录，点开看领读之星
 */
public class RankRecordFragment extends BaseSupportFragment {
    private RankRecordAdapter mAdapter;

    public static RankRecordFragment newInstance() {
        return new RankRecordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_public_text_rank, container, false);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RankRecordAdapter(null);
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                LdzxActivity.gotoLdzx(mContext, mAdapter.getItem(position).getId()));
        recyclerView.setAdapter(mAdapter);
        // Uses the same layout as the other ranking pages; the refresh wrapper is switched off
        // because this page loads only through onLazyInitView.
        root.findViewById(R.id.swipeRefreshLayout).setEnabled(false);
        return root;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        HttpUtils.okGet(AppUrl.getRankRecordUrl(PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // An absent "dataList" becomes an empty string, which Gson turns into null, so
                    // the adapter is cleared.
                    List<LdzxBean> list = new Gson().fromJson(jsonObject.optString("dataList"), new TypeToken<List<LdzxBean>>() {
                    }.getType());
                    mAdapter.setNewData(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
