/*
 * Shows a paged list of members' recordings for one passage, identified by the id string given to
 * newInstance. onLazyInitView loads page 1. After that, the adapter's load-more callback
 * increments page_num and calls getData again. Page 1 replaces the rows, and later pages append.
 * Each response tells the adapter whether more pages may follow. page_num is the cursor shared by
 * onLoadMoreRequested and the response callbacks. When the fragment becomes invisible, any audio
 * the adapter is playing is stopped.
 */
package com.garrorex.haoshengshuohua.ui.fragment.main.textbook.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.BookMemberWorkbean;
import com.garrorex.haoshengshuohua.ui.adapter.GykwShowNewAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 课文领读排行榜：该课文下的会员作品（前三名可进领读之星）
 */
public class TextBookShowFragment extends BaseSupportFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private GykwShowNewAdapter mAdapter;
    private String id;
    /**
     * The page being requested; it is advanced before each load-more request and stepped back when
     * that request fails, so the next attempt asks for the same page.
     */
    private int page_num = 1;

    public static TextBookShowFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        TextBookShowFragment fragment = new TextBookShowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_public_text_rank, container, false);
        id = getArguments().getString("id");
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new GykwShowNewAdapter(null, _mActivity);
        // Binds this fragment as the load-more listener for the list, so reaching the end calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(mAdapter);
        root.findViewById(R.id.swipeRefreshLayout).setEnabled(false);
        return root;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        getData();
    }

    private void getData() {
        HttpUtils.okGet(AppUrl.getMemberTextBookListUrl(id, PreferenceManager.getInstance().getUserId(), page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    List<BookMemberWorkbean> list = new Gson().fromJson(jsonObject.optString("dataList"), new TypeToken<List<BookMemberWorkbean>>() {
                    }.getType());
                    // Page 1 replaces the whole list, even with null; later pages append only a
                    // non-null result, so an empty extra page leaves the earlier rows in place.
                    if (page_num == 1) {
                        mAdapter.setNewData(list);
                    } else if (list != null) {
                        mAdapter.addData(list);
                    }
                    // Ten rows count as a full page: exactly 10 keeps load-more active, while 7
                    // rows or none ends it.
                    if (list == null || list.size() < 10) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Undoes the increment from onLoadMoreRequested. For example, a failed request
                    // for page 3 puts page_num back to 2, so the retried load-more asks for 3
                    // again.
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                page_num--;
                mAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // The increment comes before the request because getData reads page_num when building the
        // URL.
        page_num++;
        getData();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Both checks are needed: the adapter exists only after onCreateView, and mPlayer stays
        // null until a row has played.
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
    }
}
