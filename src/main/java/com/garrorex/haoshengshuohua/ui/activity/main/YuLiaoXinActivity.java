/*
 * Lists the heart-talk topics for the logged-in user and reacts to two buttons inside each row.
 * The GET is built from PreferenceManager's user id, and its "data_list" array fills
 * YuLiaoXinAdapter. Until that array arrives, or when it is null, the adapter keeps its empty
 * view. The play icon opens the topic's video full screen, and the record button opens
 * YuLiaoXinDetailActivity with the topic id as "x_id".
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.YuLiaoXinAdapter;
import com.garrorex.haoshengshuohua.javaBean.YuLiaoXinBean;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与心聊: the heart-talk topics; a topic's video plays full screen, "录音" opens the topic to answer by voice.
 */
public class YuLiaoXinActivity extends BaseToolBarActivity {

    private YuLiaoXinAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_liao_xin);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new YuLiaoXinAdapter(null, this);
        recyclerView.setAdapter(mAdapter);
        // Set before any data exists, so empty_view shows while the request runs and whenever no
        // list comes back. It is inflated against the RecyclerView's parent but not attached
        // (false), because the adapter places it itself.
        mAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false));
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is taken from getData() at the clicked position, so it belongs to the
                // row whose child view was tapped.
                YuLiaoXinBean bean = mAdapter.getData().get(position);
                // Only these two view ids do anything; a click on any other child view falls
                // through both branches.
                if (view.getId() == R.id.iv_paly) {
                    JCVideoPlayerSimple.startFullscreen(mContext, JCVideoPlayerSimple.class, bean.getVideo(), bean.getTitle());
                } else if (view.getId() == R.id.tv_record) {
                    Intent intent = new Intent(mContext, YuLiaoXinDetailActivity.class);
                    intent.putExtra("x_id", bean.getId());
                    startActivity(intent);
                }
            }
        });
        HttpUtils.okGet(AppUrl.getxinlingList(PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // A null or missing data_list leaves the current data and the empty view as
                    // they are.
                    if (!object.isNull("data_list")) {
                        List<YuLiaoXinBean> list = new Gson().fromJson(object.optString("data_list"), new TypeToken<List<YuLiaoXinBean>>() {
                        }.getType());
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
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("与心聊");
    }
}
