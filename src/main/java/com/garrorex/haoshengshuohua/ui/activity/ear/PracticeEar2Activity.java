/*
 * Shows one of three audio lists, chosen by the index extra. Indexes 0 and 2 load a KaiYanBean
 * list whose items open AntenatalDetailActivity. Index 1 loads a bilingual list into
 * InterlinguaAdapter, which handles playback itself. Each path makes one GET request and gives its
 * adapter the dataList array parsed with Gson, which the shared dataList helper pulls out of the
 * response body. The same index picks the toolbar title, and onDestroy stops the bilingual
 * adapter's player.
 */
package com.garrorex.haoshengshuohua.ui.activity.ear;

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
import com.garrorex.haoshengshuohua.javaBean.InterlinguaBean;
import com.garrorex.haoshengshuohua.javaBean.VipInfoBean;
import com.garrorex.haoshengshuohua.ui.activity.ear.adapter.KaiYanAdapter2;
import com.garrorex.haoshengshuohua.ui.activity.ear.bean.KaiYanBean;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.mingrenshouke.AntenatalDetailActivity;
import com.garrorex.haoshengshuohua.ui.adapter.InterlinguaAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 磨耳朵：index 0 胎教音频，1 中英双语（行内播放，第一条免费），2 儿童古诗；音频项打开详情。
 */
public class PracticeEar2Activity extends BaseToolBarActivity {
    /**
     * Indexed by index, so the valid values are 0 to 2.
     */
    private static final String[] TITLES = {"胎教音频", "中英双语", "儿童古诗"};
    private int index;
    private InterlinguaAdapter mInterlinguaAdapter;

    public static void gotoEar(Context context, int index) {
        Intent intent = new Intent(context, PracticeEar2Activity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so index is already set if the toolbar title, which reads
        // TITLES[index], is built during it.
        index = getIntent().getIntExtra("index", 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_ear2);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        final String userId = PreferenceManager.getInstance().getUserId();
        // The bilingual path returns early below; the rest of onCreate runs only for the other
        // indexes.
        if (index == 1) {
            mInterlinguaAdapter = new InterlinguaAdapter(null, this);
            recyclerView.setAdapter(mInterlinguaAdapter);
            HttpUtils.okGet(AppUrl.getInterlinguaUrl(userId, 0, 1), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String list = dataList(response.body());
                    if (list != null) {
                        List<InterlinguaBean> beans = new Gson().fromJson(list, new TypeToken<List<InterlinguaBean>>() {
                        }.getType());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A missing vipInfo reads as an empty string, which Gson turns into
                            // null. The loop then puts in an empty VipInfoBean, so every item has
                            // one.
                            VipInfoBean vipInfo = new Gson().fromJson(jsonObject.optString("vipInfo"), VipInfoBean.class);
                            for (InterlinguaBean bean : beans) {
                                bean.setVipInfoBean(vipInfo == null ? new VipInfoBean() : vipInfo);
                                // Every item gets the same series title, taken from the top level
                                // of the response.
                                bean.setSeriesTitle(jsonObject.optString("title"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Set even if reading vipInfo failed; in that case the items keep whatever
                        // the Gson parse gave them.
                        mInterlinguaAdapter.setNewData(beans);
                    }
                }
            });
            return;
        }
        // Index 0 maps to type 2, and any other index that reaches here maps to type 5. type picks
        // the URL below and is passed to the detail screen. Example: index 2 gives type 5 and the
        // children's poetry URL.
        final int type = index == 0 ? 2 : 5;
        final KaiYanAdapter2 adapter = new KaiYanAdapter2(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The clicked item's id and its list position are both passed to the detail
                // screen.
                KaiYanBean bean = (KaiYanBean) a.getItem(position);
                AntenatalDetailActivity.gotoKYDetailActivity(mContext, type, bean.getId(), position);
            }
        });
        String url = type == 2 ? AppUrl.getKaiYanUrl(1, userId) : AppUrl.getChildrenPoetryUrl(1, userId);
        HttpUtils.okGet(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String list = dataList(response.body());
                // A missing dataList leaves the adapter empty, and no error is shown.
                if (list != null) {
                    adapter.setNewData(new Gson().<List<KaiYanBean>>fromJson(list, new TypeToken<List<KaiYanBean>>() {
                    }.getType()));
                }
            }
        });
    }

    /**
     * Returns the dataList value as a JSON string. It returns null when the body is not JSON, or
     * when the key is missing or JSON null, because isNull is true in both of those cases.
     */
    private static String dataList(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            return jsonObject.isNull("dataList") ? null : jsonObject.getString("dataList");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        tvTitle.setText(TITLES[index]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the bilingual path creates mInterlinguaAdapter, so for the other indexes this is
        // skipped.
        if (mInterlinguaAdapter != null && mInterlinguaAdapter.mPlayer != null) {
            mInterlinguaAdapter.mPlayer.stop();
        }
    }
}
