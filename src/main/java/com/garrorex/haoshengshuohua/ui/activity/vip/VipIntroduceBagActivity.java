/*
 * Lists what a VIP gift bag gives, for the bag type passed in the intent's "type" extra (default
 * 2). Types 2 and 3 each set their own toolbar title and subtitle, then the matching list is
 * fetched from the server and shown in a RecyclerView. initData writes to tv_title, which is
 * assigned only in onCreateCustomToolBar, so the toolbar must be built before initData runs.
 * gotoVipIntroduce is the entry point that puts the type into the intent.
 */
package com.garrorex.haoshengshuohua.ui.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.VipIntroduceBean;
import com.garrorex.haoshengshuohua.ui.adapter.VipIntroduceAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VipIntroduceBagActivity extends BaseToolBarActivity {

    @BindView(R.id.tv_bag)
    TextView mTvBag;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private TextView tv_title;
    /**
     * Bag type from the intent. It picks both the texts and the server list requested.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_introduce_bag);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 2);
        initData();

    }

    private void initData() {
        if (TextUtils.equals(PreferenceManager.getInstance().getUserType(), "100")) {
        }
        // Types other than 2 and 3 leave both texts unchanged but still fetch the list for that
        // type.
        if (type == 2) {
            tv_title.setText("使用已购买的VIP送好友");
            mTvBag.setText("收到红色礼包的好友获得收益");
        } else if (type == 3) {
            tv_title.setText("送好友试用装VIP");
            mTvBag.setText("收到蓝色礼包的好友获得收益");
        }
        HttpUtils.okGet(AppUrl.getVipIntroduceUrl(type), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // getString throws when dataList is missing. The catch then only logs, and the
                    // RecyclerView gets no adapter.
                    String datalist = jsonObject.getString("dataList");
                    Gson gson = new Gson();
                    // A TypeToken keeps the element type, so Gson builds VipIntroduceBean items
                    // and not maps.
                    List<VipIntroduceBean> list = gson.fromJson(datalist, new TypeToken<List<VipIntroduceBean>>() {
                    }.getType());
                    // The RecyclerView is configured inside the callback, so its layout manager
                    // and adapter are attached only after a reply parses.
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());

                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                    layoutManager.setSmoothScrollbarEnabled(true);
                    layoutManager.setAutoMeasureEnabled(true);
                    mRecyclerView.setHasFixedSize(true);
                    mRecyclerView.setNestedScrollingEnabled(false);
                    mRecyclerView.setLayoutManager(layoutManager);
                    mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
                    VipIntroduceAdapter vipIntroduceAdapter = new VipIntroduceAdapter(list);
                    mRecyclerView.setAdapter(vipIntroduceAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts this screen with the given bag type. Callers should pass 2 or 3 to get matching title
     * texts.
     */
    public static void gotoVipIntroduce(Context context, int type) {
        Intent intent = new Intent(context, VipIntroduceBagActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        // The title view is kept in a field so initData can replace the empty title with the text
        // for the type.
        tv_title = toolbar.findViewById(R.id.tv_title);
        tv_title.setText("");
    }
}
