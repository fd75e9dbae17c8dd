/*
 * Shows a paged list of reading-contest texts and opens the recording screen for the chosen one.
 * getData requests page page_num of the type 1 list. It replaces the adapter data on page 1,
 * appends on later pages, and tells the adapter whether more pages remain. onLoadMoreRequested
 * raises page_num before each further request, and a failure lowers it back so the retry asks for
 * the same page. The screen also listens on EventBus and closes itself on a PublicTextEvent whose
 * tag is 4.
 */
package com.garrorex.haoshengshuohua.ui.activity.web.textReadMatch;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.TextBookBean;
import com.garrorex.haoshengshuohua.ui.activity.publicBenefitText.PublicBenefitRecordActivity;
import com.garrorex.haoshengshuohua.ui.activity.publicBenefitText.PublicTextEvent;
import com.garrorex.haoshengshuohua.ui.adapter.CoursewareListAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 读课赛参赛课文列表：选一篇课文进入录制
 */
public class CoursewareListsActivity extends BaseToolBarActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    private CoursewareListAdapter mAdapter;
    /**
     * The page being requested. onLoadMoreRequested raises it, and any failure lowers it again.
     */
    private int page_num = 1;
    /**
     * Sent unchanged with every list request; nothing in this screen changes it.
     */
    private int type = 1;

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("选择课文");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courseware_lists);
        // Paired with the unregister in onDestroy, so the close event is received only while the
        // screen exists.
        EventBus.getDefault().register(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CoursewareListAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        // Load-more is triggered by scrolling mRecyclerView near its end and calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                PublicBenefitRecordActivity.newInstance(mAdapter.getItem(position)));
        getData();
    }

    private void getData() {
        HttpUtils.okGet(AppUrl.getCoursewareListUrl(page_num, type), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optString gives an empty string when dataList is missing, and Gson turns
                    // that into a null list.
                    List<TextBookBean> list = new Gson().fromJson(jsonObject.optString("dataList"), new TypeToken<List<TextBookBean>>() {
                    }.getType());
                    // Page 1 replaces the rows even when the list is null; later pages append only
                    // a non-null list.
                    if (page_num == 1) {
                        mAdapter.setNewData(list);
                    } else if (list != null) {
                        mAdapter.addData(list);
                    }
                    // A null or empty page ends paging. For example, if page 3 comes back empty,
                    // loadMoreEnd stops further requests, while a non-empty page allows the next
                    // one.
                    if (list == null || list.isEmpty()) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Undoes the increment so the next attempt repeats this page. A failed first
                    // load sets page_num to 0, and the next load-more request raises it back to 1.
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The same rollback as the parse failure, here for network or server errors.
                page_num--;
                mAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so getData asks for the next page.
        page_num++;
        getData();
    }

    //参赛作品上传后或重新录制时关闭本页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventListener(PublicTextEvent event) {
        // Other tags are ignored.
        if (event.getTag() == 4) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must stay paired with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
