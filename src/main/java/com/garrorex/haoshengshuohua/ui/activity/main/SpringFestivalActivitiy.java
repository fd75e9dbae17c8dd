/*
 * Shows the blessing texts as a two-column grid, each with a picture and a name. Tapping one opens
 * MsfbActivity to read it and sets the shared PreferenceManager.NEW_YEAR flag to "1". Two buttons
 * open SpringFestivalListActivity, with mode 1 for the ranking and mode 3 for the user's own
 * works. The grid's data comes from a single GET, whose "dataList1" field is parsed into GenDuBean
 * items.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.GenDuBean;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.MsfbActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * des: 春节祝福活动页：选祝福语朗读参赛（NEW_YEAR 置 "1"），进入榜单与我的作品
 */
public class SpringFestivalActivitiy extends BaseToolBarActivity {
    /**
     * An inline BaseQuickAdapter whose convert puts each GenDuBean's name and image into an
     * item_bless_jr cell.
     */
    private BaseQuickAdapter<GenDuBean, BaseViewHolder> mAdapter;

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("迎新春，颂祝福");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spring_festival);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new BaseQuickAdapter<GenDuBean, BaseViewHolder>(R.layout.item_bless_jr, null) {
            @Override
            protected void convert(BaseViewHolder helper, GenDuBean item) {
                helper.setText(R.id.tv_name, item.getName());
                ImageLoadUtil.getInstance().displayListImage(item.getImage_url(), helper.getView(R.id.iv));
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GenDuBean item = mAdapter.getItem(position);
            MsfbActivity.goMsfb(mContext, item.getId(), item.getName());
            // NEW_YEAR is a static field on PreferenceManager, so it stays "1" for later screens
            // until other code changes it.
            PreferenceManager.NEW_YEAR = "1";//是否是春节祝福语列表页面
        });
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.tv_rank).setOnClickListener(v -> SpringFestivalListActivity.gotoSpringFestivalList(mContext, 1));
        findViewById(R.id.tv_my_works).setOnClickListener(v -> SpringFestivalListActivity.gotoSpringFestivalList(mContext, 3));
        HttpUtils.okGet(AppUrl.getBlessListUrl(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // The field is read back as text with optString and then parsed again by Gson,
                    // so it has to hold a JSON array of GenDuBean objects.
                    List<GenDuBean> list = new Gson().fromJson(jsonObject.optString("dataList1"), new TypeToken<List<GenDuBean>>() {
                    }.getType());
                    mAdapter.setNewData(list);
                } catch (JSONException e) {
                    // A body that is not a JSON object ends up here and leaves the grid as it was.
                    e.printStackTrace();
                }
            }
        });
    }
}
