/*
 * Lists a group's members from the first page of the member list, lets the user toggle a selected
 * flag on any row, and posts the chosen ids to the diploma-award endpoint. Selection lives only in
 * the adapter's beans: a tap swaps the tapped bean for a copy with the flag flipped, and award
 * reads the flags back. When the server answers status 1, CertificateEvent is posted on EventBus
 * and the screen closes.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.CertificateEvent;
import com.garrorex.haoshengshuohua.javaBean.GardenMemberBean;
import com.garrorex.haoshengshuohua.ui.adapter.GardenMemberAwardAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 园主给选中的成员颁发证书。
 */
public class GardenMemberAwardActivity extends BaseActivity {
    private GardenMemberAwardAdapter mAdapter;
    /**
     * Group id from the t_id extra; used to fetch members and sent as tid in the award post.
     */
    private String mT_id;

    public static void gotoMemberAward(Context context, String t_id) {
        Intent intent = new Intent(context, GardenMemberAwardActivity.class);
        intent.putExtra("t_id", t_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garden_member_award);
        mT_id = getIntent().getStringExtra("t_id");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new GardenMemberAwardAdapter(null);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GardenMemberBean bean = mAdapter.getData().get(position);
                // Flips the flag by a round trip through Gson: serialise the bean, overwrite its
                // selected property, and build a fresh bean from that tree. The name must match
                // the bean's serialised field, since Gson ignores unknown properties and the flag
                // would then never change.
                JsonObject json = new Gson().toJsonTree(bean).getAsJsonObject();
                json.addProperty("selected", !bean.isSelected());
                // The new bean replaces the old one in the adapter's own list, and only that row
                // is redrawn.
                mAdapter.getData().set(position, new Gson().fromJson(json, GardenMemberBean.class));
                mAdapter.notifyItemChanged(position);
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                award();
            }
        });
        // Page 1 only; members beyond the first page are not loaded here.
        HttpUtils.okGet(AppUrl.getGroupMemberListUrl(PreferenceManager.getInstance().getUserId(), mT_id, 1), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // A null or missing member_list leaves the adapter empty as constructed.
                    if (!object.isNull("member_list")) {
                        List<GardenMemberBean> list = new Gson().fromJson(object.optString("member_list"), new TypeToken<List<GardenMemberBean>>() {
                        }.getType());
                        mAdapter.setNewData(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void award() {
        StringBuilder ids = new StringBuilder();
        // Builds a comma-separated id list without a leading comma: selected ids 5 and 8 give 5,8.
        for (GardenMemberBean bean : mAdapter.getData()) {
            if (bean.isSelected()) {
                ids.append(ids.length() > 0 ? "," : "").append(bean.getId());
            }
        }
        // TextUtils accepts the builder as a CharSequence; with nothing selected, this stops
        // before any request is made.
        if (TextUtils.isEmpty(ids)) {
            ToastUtils.showShort(mContext, "请选择成员");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("tid", mT_id);
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("uid", ids.toString());
        HttpUtils.okPost(AppUrl.teacher_award_diploma, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    ToastUtils.showShort(mContext, object.optString("info"));
                    // The server's info is shown for any status; only status 1 notifies listeners
                    // and closes.
                    if (object.optInt("status") == 1) {
                        EventBus.getDefault().post(new CertificateEvent());
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
