/*
 * Lists one teacher's model recordings, whose id comes from the "ming_id" argument, ten per page
 * with load-more. A single shared AudioPlayer plays them. playing holds the adapter position now
 * sounding and is cleared when the fragment becomes invisible. page_num holds the last requested
 * page and is lowered again when a request fails. Setup and the first request wait for
 * onLazyInitView.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.OnlinesSoundDataBean;
import com.garrorex.haoshengshuohua.player.AudioPlayer;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONObject;

/**
 * 名师范本: the model works of one teacher ("ming_id"), 10 a page; tapping a row plays it, tapping
 * it again stops.
 */
public class NewFragment extends BaseSupportFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<OnlinesSoundDataBean, BaseViewHolder> mAdapter;
    private AudioPlayer player;
    /**
     * -1 means nothing is playing.
     */
    private int playing = -1;
    /**
     * Raised before each load-more request and lowered again when that request fails.
     */
    private int page_num = 1;

    public static NewFragment newInstance(String ming_id) {
        Bundle args = new Bundle();
        args.putString("ming_id", ming_id);
        NewFragment fragment = new NewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msfb_new, container, false);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaseQuickAdapter<OnlinesSoundDataBean, BaseViewHolder>(R.layout.item_msfb_new, null) {
            @Override
            protected void convert(BaseViewHolder helper, OnlinesSoundDataBean item) {
                helper.setText(R.id.tv_title, item.getSound_title());
            }
        };
        // Binding load-more to the RecyclerView makes the adapter call onLoadMoreRequested when
        // the end of the list is reached.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (player == null) {
                    // The player is created on the first tap only, with a Handler on the thread
                    // that runs this listener.
                    player = new AudioPlayer(mContext, new Handler());
                }
                // Tapping the playing row pauses it, and tapping any other row starts its url. For
                // example, a tap on row 2 sets playing to 2; a second tap on row 2 pauses and sets
                // -1; a tap on row 3 while row 2 plays switches to row 3.
                if (playing == position) {
                    player.pause(false);
                    playing = -1;
                } else {
                    player.playUrl(mAdapter.getItem(position).getSound_url());
                    playing = position;
                }
            }
        });
        load(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pre-increment: with page_num at 1, this asks for page 2.
        load(++page_num);
    }

    private void load(final int page) {
        HttpUtils.okGet(AppUrl.getGenDuSoundUrl(getArguments().getString("ming_id"), page), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jo = new JSONObject(response.body());
                    // The list is null when status is not 1 or when dataList is missing or null.
                    List<OnlinesSoundDataBean> list = jo.optInt("status") == 1 && !jo.isNull("dataList")
                            ? new Gson().<List<OnlinesSoundDataBean>>fromJson(jo.optString("dataList"),
                            new TypeToken<List<OnlinesSoundDataBean>>() {
                            }.getType()) : null;
                    // Page 1 replaces the data and clears it when list is null; later pages only
                    // append a non-null list.
                    if (page == 1) {
                        mAdapter.setNewData(list);
                    } else if (list != null) {
                        mAdapter.addData(list);
                    }
                    // A missing list or one shorter than 10 ends loading; loadMoreEnd(true) hides
                    // the no-more footer.
                    if (list == null || list.size() < 10) {
                        mAdapter.loadMoreEnd(true);
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The rollback lets the next load-more retry the same page; if page 1 fails,
                    // page_num drops to 0 and the retry asks for page 1 again.
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed request gets the same rollback as an unreadable body.
                page_num--;
                mAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Leaving the screen pauses playback and clears playing; the player is kept for the next
        // tap.
        if (player != null) {
            player.pause(false);
            playing = -1;
        }
    }
}
