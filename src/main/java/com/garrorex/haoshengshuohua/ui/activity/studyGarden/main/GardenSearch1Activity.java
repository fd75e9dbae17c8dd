/*
 * Searches gardens by the text typed into the search box and shows the results in one unpaged
 * list. Each press of the search action sends a fresh request, and its results replace the list. A
 * tapped row goes through openGarden, which subclasses override to change the destination. The
 * adapter's pay callback opens the payment page with the tid, name and price.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.StudyGardenMaiBean;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.StudyGardenActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.pay.StudyGardenPayActivity;
import com.garrorex.haoshengshuohua.ui.adapter.StudyGardenMainAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 园地搜索：按关键字搜园地，点开进园地，付费园地点“付费”去支付。
 */
public class GardenSearch1Activity extends BaseActivity {
    /**
     * Protected so subclasses can reach the results on screen.
     */
    protected StudyGardenMainAdapter mAdapter;
    private EditText mEtSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garden_search1);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new StudyGardenMainAdapter(null);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openGarden(mAdapter.getData().get(position));
            }
        });
        mAdapter.setItemOnClickInterface(new StudyGardenMainAdapter.ItemOnClickInterface() {
            @Override
            public void onItemClick(StudyGardenMaiBean item) {
                StudyGardenPayActivity.gotoStudyGardenPayActivity(mContext, item.getTid(), null, item.getTname(), item.getAllmoney());
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    /**
     * Override point for where a tapped result leads; this version opens the garden with its paid
     * flag.
     */
    protected void openGarden(StudyGardenMaiBean bean) {
        StudyGardenActivity.gotoStudyGardenActivity(mContext, bean.getTid(), null, bean.getFufei());
    }

    private void search() {
        // Trimmed, so a box holding only spaces counts as empty and sends no request.
        String key = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showShort(mContext, "请输入园地名称或ID");
            return;
        }
        // The keyboard is hidden only when a request is actually sent.
        hideSoftKeyboard();
        HttpUtils.okGet(AppUrl.getGardenSearchUrl(PreferenceManager.getInstance().getUserId(), key), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // Results show only with status 1 and a present data_list. Anything else
                    // empties the list and shows the server's info text, so a search with no
                    // matches clears the previous results.
                    if (object.optInt("status") == 1 && !object.isNull("data_list")) {
                        List<StudyGardenMaiBean> list = new Gson().fromJson(object.optString("data_list"), new TypeToken<List<StudyGardenMaiBean>>() {
                        }.getType());
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(null);
                        ToastUtils.showShort(mContext, object.optString("info"));
                    }
                } catch (JSONException e) {
                    // A body that cannot be parsed leaves the previous results on screen.
                    e.printStackTrace();
                }
            }
        });
    }
}
