/*
 * Loads the referee provinces from the server and opens the referee list for the province the user
 * taps. onCreate sets up the RecyclerView with an empty adapter and wires the item click. It then
 * sends one GET request, and the success callback fills the adapter. The click handler reads
 * prov_name from the bean at the tapped position and passes it to
 * VipRefereeListActivity.gotoVipRefereeListActivity.
 */
package com.garrorex.haoshengshuohua.ui.activity.vip;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.VipRefereerListBean;
import com.garrorex.haoshengshuohua.ui.adapter.VipProvinceListAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 推荐人省份列表（省、人数）；点一省打开该省的推荐人列表。
 */
public class VipProvinceListActivity extends BaseToolBarActivity {
    /**
     * Filled only from the refereer_list response; the click listener reads its items by position.
     */
    private VipProvinceListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_province_list);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no rows, so nothing can be tapped until the request below
        // succeeds.
        mAdapter = new VipProvinceListAdapter(null);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VipRefereerListBean bean = (VipRefereerListBean) adapter.getItem(position);
                // The province name is the only value carried to the next screen, where it becomes
                // both the title and the request filter.
                VipRefereeListActivity.gotoVipRefereeListActivity(mContext, bean.getProv_name());
            }
        });
        // Sends the current user id, 1 and two empty strings. VipRefereeListActivity makes the
        // same call with the province name in the third slot.
        HttpUtils.okGet(AppUrl.getRefereeInfoUrl(PreferenceManager.getInstance().getUserId(), 1, "", ""), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A missing or JSON-null refereer_list leaves the rows unchanged, which is
                    // empty on the first load.
                    if (!jsonObject.isNull("refereer_list")) {
                        List<VipRefereerListBean> list = new Gson().fromJson(jsonObject.getString("refereer_list"),
                                new TypeToken<List<VipRefereerListBean>>() {
                                }.getType());
                        mAdapter.setNewData(list);
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is only logged, and the list stays empty.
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
        // The title is fixed, unlike the referee screen, which shows the province name.
        tvTitle.setText("选择省份");
    }
}
