/*
 * Shows one series of bilingual audio items for the current user, fetched in a single request in
 * onCreate. Before the items reach the adapter, each one gets the shared VIP info and the series
 * title from the response. The adapter holds the player, and onDestroy stops it when the screen
 * goes away.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse.mingrenshouke;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.InterlinguaBean;
import com.garrorex.haoshengshuohua.javaBean.VipInfoBean;
import com.garrorex.haoshengshuohua.ui.adapter.InterlinguaAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 中英双语音频列表：第一条免费，其余要会员或购买系列（见 InterlinguaAdapter）。
 */
public class InterlinguaActivity extends BaseToolBarActivity {
    private InterlinguaAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interlingua);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new InterlinguaAdapter(null, this);
        recyclerView.setAdapter(mAdapter);
        // The URL builder gets the fixed arguments 0 and 1, and no paging follows, so only this
        // one response is shown.
        HttpUtils.okGet(AppUrl.getInterlinguaUrl(PreferenceManager.getInstance().getUserId(), 0, 1), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    Gson gson = new Gson();
                    // When vipInfo parses to null, a default VipInfoBean takes its place, so every
                    // item carries a non-null one.
                    VipInfoBean vipInfo = gson.fromJson(jsonObject.optString("vipInfo"), VipInfoBean.class);
                    if (vipInfo == null) {
                        vipInfo = new VipInfoBean();
                    }
                    // With no dataList the list stays empty and nothing fails.
                    if (!jsonObject.isNull("dataList")) {
                        List<InterlinguaBean> list = gson.fromJson(jsonObject.getString("dataList"),
                                new TypeToken<List<InterlinguaBean>>() {
                                }.getType());
                        // The series title and VIP state sit at the top level of the response, so
                        // they are copied onto each item for the adapter to read per row.
                        for (InterlinguaBean bean : list) {
                            bean.setVipInfoBean(vipInfo);
                            bean.setSeriesTitle(jsonObject.optString("title"));
                        }
                        mAdapter.setNewData(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        tvTitle.setText("中英双语");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's player may be null, so it is checked before playback is stopped.
        if (mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
    }
}
