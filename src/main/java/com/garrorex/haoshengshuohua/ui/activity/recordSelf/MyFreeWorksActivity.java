/*
 * Lists the user's own free-recording works, fetched once as page 1 with the stored user id.
 * Without an origin extra, rows use the plain work adapter. With one, rows use the select adapter:
 * a child click posts that work's id, with gr_id and origin, to the group forwarding endpoint,
 * which on success raises MyGemealogWorksEvent and closes the screen. Playback in either adapter
 * stops whenever the activity pauses.
 */
package com.garrorex.haoshengshuohua.ui.activity.recordSelf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.MyGemealogWorksEvent;
import com.garrorex.haoshengshuohua.javaBean.WorkBean;
import com.garrorex.haoshengshuohua.ui.adapter.WorkFreeAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.WorkFreeSelectAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 我的自由录作品（kaiyan_interRead my_interRead）。带 gr_id/origin 打开时为家谱选作品：
 * 点一首的选择按钮即转发到家谱（与声友圈作品相同的 zhuanfa_self_group）。
 */
public class MyFreeWorksActivity extends BaseToolBarActivity {
    private RecyclerView mRecyclerView;
    /**
     * Holds either a WorkFreeAdapter or a WorkFreeSelectAdapter, chosen once in onCreate from the
     * origin extra; onPause checks which one it is.
     */
    private BaseQuickAdapter<WorkBean, ?> mAdapter;
    /**
     * All three come from intent extras and stay null when the one-argument launcher was used.
     */
    private String title, gr_id, origin;

    public static void gotoMyWorksActivity(Context context, int type) {
        // Only the type extra is set, as a string, so title, gr_id and origin are null and the
        // list opens in plain mode.
        context.startActivity(new Intent(context, MyFreeWorksActivity.class).putExtra("type", String.valueOf(type)));
    }

    public static void gotoMyWorksActivity(Context context, String title, String type, String gr_id, String origin) {
        Intent intent = new Intent(context, MyFreeWorksActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("gr_id", gr_id);
        intent.putExtra("origin", origin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so title is already set if the base class
        // runs the toolbar hook during its own setup.
        title = getIntent().getStringExtra("title");
        gr_id = getIntent().getStringExtra("gr_id");
        origin = getIntent().getStringExtra("origin");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_free_works);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A null or empty origin means plain browsing; any non-empty origin switches to selection
        // mode.
        if (TextUtils.isEmpty(origin)) {
            mAdapter = new WorkFreeAdapter(null);
        } else {
            mAdapter = new WorkFreeSelectAdapter(null);
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes the adapter's current data, so the id sent is that of
                    // the tapped work.
                    submit(mAdapter.getData().get(position).getId());
                }
            });
        }
        mRecyclerView.setAdapter(mAdapter);
        loadData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? "我的作品" : title);
    }

    private void loadData() {
        // Requests page 1 only; the response's datalist replaces the whole list.
        HttpUtils.okGet(AppUrl.getMyZlWorksUrl(1, PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // isNull is true for a missing key as well as for a JSON null, and either case
                    // clears the list through setNewData(null).
                    if (!object.isNull("datalist")) {
                        List<WorkBean> list = new Gson().fromJson(object.optString("datalist"), new TypeToken<List<WorkBean>>() {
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

    /**
     * Sends the forward request behind a loading dialog, with the chosen work as origin_id
     * alongside the user id, gr_id and origin.
     */
    private void submit(String id) {
        HttpParams params = new HttpParams();
        params.put("user_id", PreferenceManager.getInstance().getUserId());
        params.put("gr_id", gr_id);
        params.put("origin", origin);
        params.put("origin_id", id);
        HttpUtils.okPost("http://api.example/appShuohua/group.php?action=zhuanfa_self_group", params, new StringDialogCallback(this, "数据提交中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.optInt("status") == 1) {
                        // The event is posted before finish so that listeners for
                        // MyGemealogWorksEvent can refresh; any status other than 1 keeps this
                        // screen open.
                        EventBus.getDefault().post(new MyGemealogWorksEvent());
                        finish();
                    }
                    // The server's info text is shown on success and failure alike.
                    ToastUtils.showShort(mContext, object.optString("info"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each adapter type has its own stopPlaying, so the instanceof checks pick the one in use.
        if (mAdapter instanceof WorkFreeAdapter) {
            ((WorkFreeAdapter) mAdapter).stopPlaying();
        } else if (mAdapter instanceof WorkFreeSelectAdapter) {
            ((WorkFreeSelectAdapter) mAdapter).stopPlaying();
        }
    }
}
