/*
 * Lists the referees of one province and lets the user bind one of them as their referee.
 * gotoVipRefereeListActivity sends the province name in the prov_name extra. onCreate reads it and
 * uses it both as the toolbar title and as the filter argument of the list request, whose
 * refereer_list fills the adapter. A child-view click on a row calls bindReferee, which POSTs the
 * member id and that row's user code, and closes the screen when the server answers status 1.
 */
package com.garrorex.haoshengshuohua.ui.activity.vip;

import android.content.Context;
import android.content.Intent;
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
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.VipRefereeListBean;
import com.garrorex.haoshengshuohua.ui.adapter.VipRefereeListAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 一省的 VIP 推荐人列表；点加号把此人绑定为推荐人（与购买页的推荐人绑定同一接口）。
 */
public class VipRefereeListActivity extends BaseToolBarActivity {
    /**
     * Province name from the intent. It may be null if the extra was never put.
     */
    private String provName;
    private VipRefereeListAdapter mAdapter;

    /**
     * provName is passed through unchanged as the prov_name extra; a null value arrives as null.
     */
    public static void gotoVipRefereeListActivity(Context context, String provName) {
        Intent intent = new Intent(context, VipRefereeListActivity.class);
        intent.putExtra("prov_name", provName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView, so it is ready whenever
        // onCreateCustomToolBar reads it for the title.
        provName = getIntent().getStringExtra("prov_name");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_referee_list);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new VipRefereeListAdapter(null);
        recyclerView.setAdapter(mAdapter);
        // Only child-view clicks start a bind, not whole-row clicks; the adapter decides which
        // child views count.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                bindReferee((VipRefereeListBean) adapter.getItem(position));
            }
        });
        // The same referee info request as the province screen, but here provName goes in the
        // third argument.
        HttpUtils.okGet(AppUrl.getRefereeInfoUrl(PreferenceManager.getInstance().getUserId(), 1, provName, ""), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Same handling as the province list: a missing or null refereer_list leaves
                    // the rows empty.
                    if (!jsonObject.isNull("refereer_list")) {
                        List<VipRefereeListBean> list = new Gson().fromJson(jsonObject.getString("refereer_list"),
                                new TypeToken<List<VipRefereeListBean>>() {
                                }.getType());
                        mAdapter.setNewData(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * POSTs member_id (the current user) and referrer_code (the row's user_code). The dialog
     * callback shows a busy message while the request runs.
     */
    private void bindReferee(VipRefereeListBean bean) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("referrer_code", bean.getUser_code());
        HttpUtils.okPost("https://app.example/appShuohua/kaiyan_member_ext.php?action=binding_referrer", httpParams, new StringDialogCallback(this, "绑定中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // The server's info text is toasted whatever the status; a missing info gives
                    // an empty toast.
                    ToastUtils.showShort(mContext, jsonObject.optString("info"));
                    // Only status 1 closes the screen. A missing or other status (optInt gives 0
                    // when absent) keeps the list open, so the user can pick again.
                    if (jsonObject.optInt("status") == 1) {
                        finish();
                    }
                } catch (JSONException e) {
                    // A non-JSON reply is only logged; no toast is shown and the screen stays
                    // open.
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
        // A null province name leaves the title blank.
        tvTitle.setText(provName);
    }
}
