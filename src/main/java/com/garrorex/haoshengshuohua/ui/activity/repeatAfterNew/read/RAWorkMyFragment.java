/*
 * Lists the user's own recorded readings for one id, paged 10 at a time with pull to refresh, and
 * plays one recording at a time. onRefresh replaces the list with page 1, and onLoadMoreRequested
 * appends later pages. refreshGeneration makes load-more results that arrive after a newer refresh
 * get discarded. A single AudioPlayer plays the chosen row, and each row's playing flag picks its
 * buttons. Starting playback posts tag 335808, which makes RAWorkAllFragment stop, and this
 * fragment stops when it receives 335809.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.database.RAWorkSoundBean;
import com.garrorex.haoshengshuohua.player.AudioPlayer;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：朗读作品
 */
public class RAWorkMyFragment extends BaseSupportFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Either view becomes the adapter's empty view, and a tap on it reloads page 1.
     */
    private View notDataView;
    private View errorView;
    private Unbinder unbinder;
    private MyAdapter myAdapter;
    /**
     * Page last asked for. A refresh sets it to 1, and load more raises it before the request and
     * lowers it back on failure.
     */
    private int page_num = 1;
    /**
     * Incremented by each refresh. Load-more callbacks ignore their result when it no longer
     * matches the value they captured.
     */
    private int refreshGeneration;
    /**
     * Filled from the arguments and sent with each list request.
     */
    private String idString = "";

    /**
     * Unlike RAWorkAllFragment there is no type argument; requests always send type 2.
     */
    public static RAWorkMyFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        RAWorkMyFragment fragment = new RAWorkMyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ra_ri_sk_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Needs the bundle from newInstance, since getArguments() returns null otherwise.
        idString = getArguments().getString("id");
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Matched by the unregister in onDestroyView. The player is handed the handler so its
        // message 0 resets the rows.
        EventBus.getDefault().register(this);
        player = new AudioPlayer(getContext(), handler);
        initViews();
    }

    private void initViews() {
        // Inflated with the RecyclerView's parent for layout params but left unattached, because
        // the adapter places them when it has no rows.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view,
                (ViewGroup) recyclerView.getParent(), false);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view,
                (ViewGroup) recyclerView.getParent(), false);

        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // Empty until the first refresh. isFirstOnly(false) animates rows on every bind.
        myAdapter = new MyAdapter(null);
        myAdapter.isFirstOnly(false);
        // Load more is off until a first page holds 10 or more items.
        myAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(myAdapter);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        swipeRefreshLayout.setOnRefreshListener(this);
        // onRefresh does not show the spinner by itself, so it is switched on first.
        setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Disabled during the reload, so a page 2 request cannot start against a list that is
        // about to be replaced.
        myAdapter.setEnableLoadMore(false);
        page_num = 1;
        // Makes any load-more still in flight stale.
        refreshGeneration++;
        // Type is fixed at 2 here.
        HttpUtils.okGet(AppUrl.getRAWorks(page_num, idString, 2, PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A missing sound_list gives null and a JSON null gives "null"; both lead to the
                // empty view.
                String datalist = JSONObject.parseObject(response.body().toString())
                        .getString("sound_list");
                if (!TextUtils.isEmpty(datalist) && !"null".equals(datalist)) {
                    List<RAWorkSoundBean> lists = JSONArray.parseArray(datalist, RAWorkSoundBean.class);
                    // Example: 12 items enable load more, 9 items do not.
                    if (lists.size() >= 10) {
                        myAdapter.setEnableLoadMore(true);
                    }
                    myAdapter.setNewData(lists);
                } else {
                    // Clearing the rows lets the empty view show.
                    myAdapter.setNewData(null);
                    myAdapter.setEmptyView(notDataView);
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
            }

            @Override
            public void onError(Response<String> response) {
                // The spinner is hidden here, and again in onFinish.
                super.onError(response);
                setRefreshing(false);
                myAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both outcomes, so the spinner always stops.
                myAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    /**
     * Runs the change on the layout's queue. The second null check covers unbind nulling the field
     * before the posted runnable runs.
     */
    public void setRefreshing(final boolean refreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(refreshing);
                    }
                }
            });
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    stopPlaying();
                    break;
            }
        }
    };

    // 音频播放
    private AudioPlayer player;

    /**
     * An empty or "null" URL is never sent to the player; every row is reset and a retry toast
     * appears.
     */
    private void startPlaying(String url) {
        if (TextUtils.isEmpty(url) || "null".equals(url)) {
            stopPlaying();
            ToastUtils.showLong(getActivity(), "播放出错，请重试！");
            return;
        }
        player.playUrl(url);
    }

    /**
     * Pauses the player, which onDestroyView later stops. Then clears the flag on every row and
     * redraws all of them.
     */
    private void stopPlaying() {
        if (player != null) {
            player.pause();
        }
        for (int i = 0; i < myAdapter.getData().size(); i++) {
            myAdapter.getData().get(i).setPlaying(false);
        }
        myAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventListener(RAReadEvent event) {
        if (event.getTag() == 335809) {
            stopPlaying();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Under 10 rows means the first page was the only page, so nothing is requested.
        if (myAdapter.getData().size() < 10) {
            myAdapter.loadMoreEnd(false);
        } else {
            // Example: 10 rows loaded means page_num 1 becomes 2. Six returned items end loading,
            // and ten keep it open.
            page_num += 1;
            // Lets the callbacks detect a refresh that happened while this request was out.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getRAWorks(page_num, idString, 2, PreferenceManager.getInstance().getUserId()), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Discards a page for a list that a refresh has already replaced.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    String datalist = JSONObject.parseObject(response.body().toString())
                            .getString("sound_list");
                    if (!TextUtils.isEmpty(datalist) && !"null".equals(datalist)) {
                        List<RAWorkSoundBean> lists = JSONArray.parseArray(datalist, RAWorkSoundBean.class);
                        // Added after the current rows, so existing positions stay the same.
                        myAdapter.addData(lists);
                        // A page under 10 items is taken as the last; loadMoreEnd(false) leaves
                        // the end footer shown.
                        if (lists.size() < 10) {
                            myAdapter.loadMoreEnd(false);
                        } else {
                            myAdapter.loadMoreComplete();
                        }
                    } else {
                        myAdapter.loadMoreEnd(false);
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // A stale failure must not lower page_num, which the newer refresh set to 1.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    // Shows the retry footer. Retrying requests the same page number.
                    page_num -= 1;
                    myAdapter.loadMoreFail();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player exists only after onLazyInitView.
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // setRefreshing's null checks depend on the views being nulled here.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        if (player != null) {
            // Stops the player outright; onPause only pauses it.
            player.stop();
        }
    }

    /**
     * Shows one RAWorkSoundBean per row and routes its play and pause buttons to the fragment's
     * playback methods.
     */
    private class MyAdapter extends BaseQuickAdapter<RAWorkSoundBean, BaseViewHolder> {

        public MyAdapter(@Nullable List<RAWorkSoundBean> data) {
            super(R.layout.adapter_ra_ri_ow_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final RAWorkSoundBean item) {

            // Taken at bind time and used by the click handlers as the index into getData().
            final int position = helper.getLayoutPosition();
            CircleImageView imageView = helper.getView(R.id.adapter_ra_ri_ow_image);
            TextView tv_name = helper.getView(R.id.adapter_ra_ri_ow_name);
            TextView tv_time = helper.getView(R.id.adapter_ra_ri_ow_time);
            TextView tv_updatatime = helper.getView(R.id.adapter_ra_ri_ow_updatatime);

            LinearLayout btn_playing = helper.getView(R.id.adapter_ra_ri_ow_btn_playing);
            LinearLayout btn_player = helper.getView(R.id.adapter_ra_ri_ow_btn_player);

            tv_name.setText(item.getNickname());
            ImageLoadUtil.displayHeadImage(item.getPhoto_url(), imageView);
            // The duration is passed to DateUtil as a long after multiplying by 1000, e.g. 30
            // becomes 30000.
            tv_time.setText(DateUtil.getMyTime(item.getSound_duration() * 1000L));
            tv_updatatime.setText(item.getTimelong());
            // Only the flag decides which button row shows, so recycled rows stay correct.
            if (item.isPlaying()) {
                btn_player.setVisibility(View.GONE);
                btn_playing.setVisibility(View.VISIBLE);
            } else {
                btn_player.setVisibility(View.VISIBLE);
                btn_playing.setVisibility(View.GONE);
            }

            btn_player.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //停止本列表的播放
                    stopPlaying();
                    //通知其他列表停止播放
                    EventBus.getDefault().post(new RAReadEvent(235808));
                    // RAWorkAllFragment stops its own playback when it receives this tag.
                    EventBus.getDefault().post(new RAReadEvent(335808));
                    //开始播放
                    getData().get(position).setPlaying(true);
                    // All flags were cleared by stopPlaying above, so only this row is marked. A
                    // bad URL clears it again in startPlaying.
                    startPlaying(getData().get(position).getSound_url());
                    // Only this row needs redrawing, since stopPlaying already refreshed the list.
                    notifyItemChanged(position);
                }
            });

            btn_playing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pauses playback and clears every row's flag, which brings back the play
                    // button.
                    stopPlaying();
                }
            });
        }
    }
}
