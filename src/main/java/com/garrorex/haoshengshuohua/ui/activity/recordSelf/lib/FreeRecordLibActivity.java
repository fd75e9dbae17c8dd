/*
 * Lets the user pick one of their manuscripts and hands it back to the caller. Page 1 of the
 * user's articles is fetched once. Tapping a row puts that article into the result intent as
 * "data" with mResultCode and finishes, so the caller must start this screen for a result to
 * receive it.
 */
package com.garrorex.haoshengshuohua.ui.activity.recordSelf.lib;

import android.app.Activity;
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
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.ZLArticleBean;
import com.garrorex.haoshengshuohua.ui.adapter.FreeRecordArticleAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 自由录稿件库：列出我的稿件（kaiyan_interRead my_article），点一篇把它作为 "data" 返回给自由录制页。
 */
public class FreeRecordLibActivity extends BaseToolBarActivity {
    /**
     * Built empty; loadData fills it when the response arrives.
     */
    private FreeRecordArticleAdapter mAdapter;
    /* 选中后的结果码 */
    protected int mResultCode = Activity.RESULT_OK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_record_lib);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FreeRecordArticleAdapter(null);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // putExtra with a bean compiles only if ZLArticleBean is Serializable or
                // Parcelable, so the whole article travels back, not just its id.
                intent.putExtra("data", mAdapter.getData().get(position));
                // setResult has to come before finish, or the caller does not receive this result.
                setResult(mResultCode, intent);
                finish();
            }
        });
        loadData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("稿件库");
    }

    private void loadData() {
        // Only page 1 is requested. A missing or null datalist clears the list, and a body that
        // fails to parse as JSON is only logged.
        HttpUtils.okGet(AppUrl.getMyArticlesUrl(1, PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (!object.isNull("datalist")) {
                        List<ZLArticleBean> list = new Gson().fromJson(object.optString("datalist"), new TypeToken<List<ZLArticleBean>>() {
                        }.getType());
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
