/*
 * Shows background-music categories in a two-column grid loaded from the server, and hands the
 * recording context it was started with to whichever screen the user opens next. onCreate reads
 * the intent extras into fields, then initData builds the grid and adapter, starts the request and
 * wires the category click. A category tap opens BgMusicListActivity, and the my-music button
 * opens MyMusicLibraryActivity, both with the same extras. The activity stays registered on
 * EventBus from onCreate to onDestroy, and any TextBookEvent closes it.
 */
package com.garrorex.haoshengshuohua.ui.activity.bgmusic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.TextBookEvent;
import com.garrorex.haoshengshuohua.javaBean.BgMusic;
import com.garrorex.haoshengshuohua.ui.adapter.BgMusicAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 背景音乐分类
 */

public class BgMusicCategoryActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_my_music)
    TextView mIvMyMusic;
    private BgMusicAdapter mAdapter;
    /**
     * Defaults to 1 when the starting intent has no "type" extra.
     */
    private int type;
    /**
     * This and the three path fields below stay null if their extras are absent and are forwarded
     * unchanged.
     */
    private String uploadId;
    private String tempVoiceMp3Url;
    private String musicPath;
    private String tempVoicePcmUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bg_music_category);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy so the screen receives TextBookEvent for its
        // whole life.
        EventBus.getDefault().register(this);

        type = getIntent().getIntExtra("type", 1);
        uploadId = getIntent().getStringExtra("uploadId");
        tempVoiceMp3Url = getIntent().getStringExtra("path");
        musicPath = getIntent().getStringExtra("musicPath");
        tempVoicePcmUrl = getIntent().getStringExtra("pcmTempPath");
        // Must come after ButterKnife.bind, because initData uses the bound mRecyclerView.
        initData();
    }

    @Override
    protected void setStatusBar() {
        setImmersionBar();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        // Two columns per row, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        //滚动时控制图片加载
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));

        // The adapter starts with no data; onRefresh fills it when the response arrives.
        mAdapter = new BgMusicAdapter(null);
        mRecyclerView.setAdapter(mAdapter);


        onRefresh();

        //分类点击
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's items are the BgMusic objects parsed in onRefresh, so the cast
                // matches.
                BgMusic bgMusic = (BgMusic) adapter.getData().get(position);
                Intent intent = new Intent(mContext, BgMusicListActivity.class);
                // These keys mirror the ones read in onCreate, so the next screen gets the same
                // context plus the chosen category's id and name.
                intent.putExtra("id", bgMusic.getId());
                intent.putExtra("title", bgMusic.getName());
                intent.putExtra("type", type);
                intent.putExtra("uploadId", uploadId);
                intent.putExtra("path", tempVoiceMp3Url);
                intent.putExtra("musicPath", musicPath);
                intent.putExtra("pcmTempPath", tempVoicePcmUrl);
                startActivity(intent);
            }
        });
    }

    /**
     * 请求分类数据
     */
    private void onRefresh() {
        HttpUtils.okGet(AppUrl.getBgMusicUrl(), new StringDialogCallback(this, "获取音乐...") {
            @Override
            public void onSuccess(Response<String> response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // isNull is true both for a missing key and for a JSON null; either way the
                    // grid is cleared.
                    if (!jsonObject.isNull("dataList")) {
                        String dataList = jsonObject.optString("dataList");
                        // The TypeToken supplies the generic List<BgMusic> type that Gson needs to
                        // build typed elements.
                        List<BgMusic> refreshDatas = new Gson().fromJson(dataList,
                                new TypeToken<List<BgMusic>>() {
                                }.getType());
                        mAdapter.setNewData(refreshDatas);
                    } else {
                        mAdapter.setNewData(null);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON leaves an empty grid instead of stale data.
                    e.printStackTrace();
                    mAdapter.setNewData(null);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after the request ends, so footers are removed whether it
                // succeeded or not.
                mAdapter.removeAllFooterView();
            }
        });
    }

    @OnClick(R.id.iv_my_music)
    public void onViewClicked() {
        Intent intent = new Intent(mContext, MyMusicLibraryActivity.class);
        // The isCom extra is sent only on this path, not on the category path.
        intent.putExtra("isCom", 1);
        intent.putExtra("type", type);
        intent.putExtra("uploadId", uploadId);
        intent.putExtra("path", tempVoiceMp3Url);
        intent.putExtra("musicPath", musicPath);
        intent.putExtra("pcmTempPath", tempVoicePcmUrl);
        startActivity(intent);
    }

    @Subscribe
    public void onTextBookEvent(TextBookEvent event) {
        // Any TextBookEvent finishes the screen; the event's content is not read.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from keeping a reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
