/*
 * Lists one kind of shared audio, chosen by the int type extra. Type 2 loads the prenatal audio
 * list, any other value loads the children's poetry list, and the toolbar title follows the same
 * rule. The list is fetched once as page 1 and shown whole. Tapping a row opens its detail with
 * the type, the item id and the row position.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse.mingrenshouke;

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
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.ui.activity.ear.bean.KaiYanBean;
import com.garrorex.haoshengshuohua.ui.adapter.KaiYanAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 开言分享列表：type 2 胎教音频，type 5 儿童古诗；点一项打开其详情。
 */
public class KaiYanShareListActivity extends BaseToolBarActivity {
    private int type;
    private KaiYanAdapter mAdapter;

    public static void gotoKYActivity(Context context, int type) {
        Intent intent = new Intent(context, KaiYanShareListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so onCreateCustomToolBar sees the real type even if the
        // toolbar is built inside the base onCreate. A missing extra defaults to 2.
        type = getIntent().getIntExtra("type", 2);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kai_yan_share_list);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new KaiYanAdapter(null);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is taken from the adapter by position, and the position is also passed
                // to the detail screen.
                KaiYanBean bean = (KaiYanBean) adapter.getItem(position);
                AntenatalDetailActivity.gotoKYDetailActivity(mContext, type, bean.getId(), position);
            }
        });
        String userId = PreferenceManager.getInstance().getUserId();
        // Only 2 selects the prenatal list; 5 or any other value falls through to children's
        // poetry. Both requests ask for page 1.
        String url = type == 2 ? AppUrl.getKaiYanUrl(1, userId) : AppUrl.getChildrenPoetryUrl(1, userId);
        HttpUtils.okGet(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A null or missing dataList leaves the list empty.
                    if (!jsonObject.isNull("dataList")) {
                        List<KaiYanBean> list = new Gson().fromJson(jsonObject.getString("dataList"),
                                new TypeToken<List<KaiYanBean>>() {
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
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        // Uses the same rule as the URL choice: only 2 gives the prenatal title.
        tvTitle.setText(type == 2 ? "胎教音频" : "儿童古诗");
    }
}
