/*
 * Base for group screens that show one server list: a subclass supplies the title, the list URL,
 * the element Type for Gson and the adapter, and onCreate wires them up and loads once. onRefresh
 * fetches the URL and replaces the adapter's data with the parsed data_list, or clears it when
 * that key is null or missing.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * 园地里的简单列表（作业、签到、主题）：取 data_list 填进适配器。
 */
public abstract class GroupListBaseActivity<T> extends BaseToolBarActivity {

    static final String FIELD_URL = "http://app.example/appShuohua/learning_field.php?action=";

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Read from the tid extra before createAdapter and listUrl run, so subclasses can use it in
     * both; a missing extra leaves it null.
     */
    protected String mTid;
    protected BaseQuickAdapter<T, ?> mAdapter;

    protected abstract String title();

    protected abstract String listUrl();

    protected abstract Type listType();

    protected abstract BaseQuickAdapter<T, ?> createAdapter();

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.tv_title);
        tvTitle.setText(title());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        ButterKnife.bind(this);
        mTid = getIntent().getStringExtra("tid");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = createAdapter();
        mRecyclerView.setAdapter(mAdapter);
        onRefresh();
    }

    /**
     * Public so an adapter holding the activity can reload the list. A body that is not JSON is
     * only logged, and the list is left as it was.
     */
    public void onRefresh() {
        HttpUtils.okGet(listUrl(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (!jsonObject.isNull("data_list")) {
                        // T is erased at runtime, so the element type comes from listType(); the
                        // type argument here only satisfies the compiler.
                        mAdapter.setNewData(new Gson().<java.util.List<T>>fromJson(jsonObject.optString("data_list"), listType()));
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
