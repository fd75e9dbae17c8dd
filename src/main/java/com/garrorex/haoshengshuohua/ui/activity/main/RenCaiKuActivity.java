/*
 * Shows the talent-pool list in a vertical RecyclerView and opens a detail screen for the tapped
 * row. onCreate sets up the adapter and the click listener first, then sends one GET. The GET's
 * callback rebuilds both the adapter data and mIds, which is a list of row ids kept in parallel
 * with the rows. A row click reads mIds at the same position, so the two lists must stay in the
 * same order.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.RencaikuBean;
import com.garrorex.haoshengshuohua.ui.adapter.RenCaiKuAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 人才库列表（rencaiku:get_rencaiku_list），点一行打开该人才的详情（r_id）。
 */
public class RenCaiKuActivity extends BaseToolBarActivity {

    private RenCaiKuAdapter mAdapter;
    /**
     * Holds each row's "id" string in list order. It is filled from the same JSON array that Gson
     * turns into adapter items, so index i in both lists refers to one entry.
     */
    private final List<String> mIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rencaiku);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; rows appear only when the request below returns.
        mAdapter = new RenCaiKuAdapter(null);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, RenCaiKuDetailActivity.class);
                intent.putExtra("r_id", mIds.get(position));
                startActivity(intent);
            }
        });
        HttpUtils.okGet(AppUrl.geRencaikuList(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                List<RencaikuBean.ListDTO> list = new ArrayList<>();
                // Cleared before parsing so that a reply replaces the ids of an earlier reply
                // instead of adding to them.
                mIds.clear();
                try {
                    JSONObject object = new JSONObject(response.body());
                    // If status is not 1, or there is no "info" object, array stays null and the
                    // list is shown empty.
                    JSONObject info = object.optInt("status") == 1 ? object.optJSONObject("info") : null;
                    JSONArray array = info == null ? null : info.optJSONArray("list");
                    if (array != null) {
                        list = new Gson().fromJson(array.toString(), new TypeToken<List<RencaikuBean.ListDTO>>() {
                        }.getType());
                        for (int i = 0; i < array.length(); i++) {
                            mIds.add(array.getJSONObject(i).optString("id"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even after a parse error, so the list built so far (empty by default)
                // replaces the shown rows.
                mAdapter.setNewData(list);
            }
        });
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("人才库");
    }
}
