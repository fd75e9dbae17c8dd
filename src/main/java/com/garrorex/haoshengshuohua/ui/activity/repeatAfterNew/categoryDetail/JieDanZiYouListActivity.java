/*
 * Shows a paged list of MusicModel items from the server with pull-to-refresh and load-more, and
 * opens RAWorkInfoActivity for a tapped item. onRefresh resets paging to page 1 and replaces the
 * adapter's data, while onLoadMoreRequested asks for the next page and appends it. A page of fewer
 * than 10 items is treated as the last one. The two paths share page_num and refreshGeneration:
 * each refresh bumps the generation, and load-more callbacks drop their result if it has changed.
 * ButterKnife.bind must run before initViews, because initViews dereferences the bound
 * recyclerView and swipeRefreshLayout.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.categoryDetail;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.music.MusicPlayingActivity;
import com.garrorex.haoshengshuohua.music.executor.PlayOnlineMusic;
import com.garrorex.haoshengshuohua.music.model.Music;
import com.garrorex.haoshengshuohua.music.model.MusicModel;
import com.garrorex.haoshengshuohua.music.service.MusicAudioPlayer;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read.RAWorkInfoActivity;
import com.garrorex.haoshengshuohua.ui.adapter.JieDanZiYouListAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JieDanZiYouListActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Found inside the inflated toolbar layout in onCreateCustomToolBar; initViews sets its text,
     * so that callback must have run first.
     */
    private TextView tv_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private JieDanZiYouListAdapter myAdapter;
    /**
     * Page last requested, counted from 1. Load-more increments it before the request and
     * decrements it on failure, so a retry asks for the same page again.
     */
    private int page_num = 1;
    /**
     * Incremented by every onRefresh. Load-more requests capture it and ignore their response if
     * it changed meanwhile, so an old page 3 can't be appended to a freshly reloaded page 1.
     */
    private int refreshGeneration;
    /**
     * Shown by the adapter when a refresh returns no "info"; errorView is shown when a refresh
     * fails. Tapping either one reruns onRefresh.
     */
    private View notDataView;
    private View errorView;

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiedan_ziyou_list);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tv_title.setText("中单作品");
        // Inflated against the list's parent with attachToRoot false, so layout params resolve
        // without adding the view; the adapter places it when it is set as the empty view.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // Starts with no data; the first page arrives through setNewData in onRefresh.
        myAdapter = new JieDanZiYouListAdapter(null);
        myAdapter.isFirstOnly(false);
        // Passing recyclerView lets the adapter call onLoadMoreRequested when the list scrolls
        // near its end.
        myAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(myAdapter);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        swipeRefreshLayout.setOnRefreshListener(this);
        // Calling onRefresh directly doesn't show the swipe indicator, so it is switched on by
        // hand for the first load.
        setRefreshing(true);
        onRefresh();
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Position i indexes the adapter's current data, which mixes refreshed and
                // appended pages in order.
                MusicModel myVoiceModel = (MusicModel) adapter.getData().get(i);
                RAWorkInfoActivity.newInstance(myVoiceModel.getId(), "1");
            }
        });
    }

    /**
     * 播放音乐
     */
    private void play(MusicModel myVoiceModel) {
        new PlayOnlineMusic(this, myVoiceModel, 0) {
            @Override
            public void onPrepare() {
                showProgress();
            }

            @Override
            public void onExecuteSuccess(Music music) {
                cancelProgress();
                MusicAudioPlayer.get().addAndPlay(music);
                myAdapter.notifyDataSetChanged();
                // 跳转到正在播放
                MusicPlayingActivity.gotoPlayActivity(mContext);
            }

            @Override
            public void onExecuteFail(Exception e) {
                cancelProgress();
                ToastUtils.showShort(R.string.unable_to_play);
            }
        }.execute();
    }


    @Override
    public void onRefresh() {
        Log.e("TAG", "getUrl(page_num)--" + getUrl(page_num));
        // Load-more stays off while page 1 loads and is turned back on only if that page holds 10
        // or more items.
        myAdapter.setEnableLoadMore(false);
        page_num = 1;
        refreshGeneration++;
        HttpUtils.okGet(getUrl(1), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jo = new JSONObject(response.body());
                    // An absent or JSON-null "info" means no results: the data is cleared and the
                    // empty view is shown.
                    if (!jo.isNull("info")) {
                        String infoData = jo.optString("info");
                        Gson gson = new Gson();
                        List<MusicModel> list = gson.fromJson(infoData, new TypeToken<List<MusicModel>>() {
                        }.getType());
                        // Example: 10 items may mean more pages, so load-more is enabled; 7 items
                        // is a short last page, so it stays off.
                        if (list.size() >= 10)
                            myAdapter.setEnableLoadMore(true);
                        myAdapter.setNewData(list);
                    } else {
                        myAdapter.setNewData(null);
                        myAdapter.setEmptyView(notDataView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setRefreshing(false);
                    myAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setRefreshing(false);
                myAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both success and error, so the spinner is always cleared here
                // even when the branches above didn't.
                myAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 loaded items means page 1 was already short, so there is nothing more to
        // request.
        if (myAdapter.getData().size() < 10) {
            myAdapter.loadMoreEnd(false);
        } else {
            final int generation = refreshGeneration;
            // The pre-increment asks for the next page: right after a refresh the first load-more
            // requests page 2.
            HttpUtils.okGet(getUrl(++page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // A refresh has started since this request, so this page belongs to the old
                    // list and is discarded.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jo = new JSONObject(response.body());
                        if (!jo.isNull("info")) {
                            String infoData = jo.optString("info");
                            Gson gson = new Gson();
                            List<MusicModel> list = gson.fromJson(infoData, new TypeToken<List<MusicModel>>() {
                            }.getType());
                            myAdapter.addData(list);
                            // A short page ends paging; a full page of 10 keeps the footer ready
                            // for another request.
                            if (list.size() < 10)
                                myAdapter.loadMoreEnd(false);
                            else
                                myAdapter.loadMoreComplete();
                        } else {
                            myAdapter.loadMoreEnd(false);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Undo the increment so the retry offered by loadMoreFail fetches the same
                        // page.
                        page_num--;
                        myAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (generation != refreshGeneration) {
                        return;
                    }
                    // Same rollback for a network error, but only when this request is still
                    // current; a refresh has already reset page_num to 1.
                    page_num--;
                    myAdapter.loadMoreFail();
                }
            });
        }
    }

    /**
     * Posts the change to the layout's message queue, so it is applied on the UI thread after
     * pending work. This also lets the first call from initViews take effect.
     */
    public void setRefreshing(final boolean refreshing) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * Builds the list URL from the stored user id and a page number counted from 1.
     */
    private String getUrl(int pageNum) {
        return AppUrl.get_zhongdan_list(PreferenceManager.getInstance().getUserId(), pageNum);
    }
}
