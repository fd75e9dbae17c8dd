package com.garrorex.haoshengshuohua.ui.fragment.main.textbook.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.SearchEvent;
import com.garrorex.haoshengshuohua.javaBean.TextBean;
import com.garrorex.haoshengshuohua.ui.adapter.TextAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the adapter's load-more listener, so the adapter calls onLoadMoreRequested
 * as the list nears its end.
 */
public class TextFragment extends BaseSupportFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    Unbinder unbinder;
    private String content;

    /**
     * The query is stored in the arguments Bundle, so it is there again when onCreate runs.
     */
    public static TextFragment newInstance(String content) {

        Bundle args = new Bundle();
        TextFragment fragment = new TextFragment();
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    private TextAdapter mAdapter;
    private View notDataView;
    private View errorView;
    /**
     * Last page asked for. A new search sets it to 1, each load-more raises it before sending, and
     * a failed load-more lowers it again.
     */
    private int page_num = 1;
    /**
     * Raised by every searchData call. A load-more request keeps a copy and ignores its reply if
     * the two no longer match.
     */
    private int refreshGeneration;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment having been made by newInstance; otherwise getArguments gives
        // null and this throws.
        content = getArguments().getString("content");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered with the view, as onDestroyView unregisters, so a rebuilt view gets events again.
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    private void initView() {
        // The parent is passed only so layout params resolve; neither view is attached here, and
        // the adapter later shows one as its empty view.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_serach_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        // Uses the content field, not the first query, so a retry repeats whatever searchData last
        // searched for.
        errorView.setOnClickListener(v -> searchData(content));

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));

        // Begins empty; the first page is filled in by the searchData call at the end of initView.
        mAdapter = new TextAdapter(null);
        mAdapter.isFirstOnly(false);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        // Must come after the adapter is set up, since searchData touches mAdapter at once.
        searchData(content);
    }

    /**
     * Turning off load-more and resetting page_num before sending keeps a scroll from loading
     * pages of the old query. Bumping refreshGeneration makes any load-more still running discard
     * its result. Compared with AuthorFragment, the URL builder gets 2 rather than 1 as its last
     * argument.
     */
    public void searchData(final String data) {
        content = data;
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getSearchNickGykwUrl(data, PreferenceManager.getInstance().getUserId(), 1, 2), new StringDialogCallback(_mActivity, "搜索中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Both a missing dataList and an empty one lead to the empty view. A dataList
                    // that is not an array makes getJSONArray throw, which lands in the catch with
                    // the same outcome.
                    if (!jsonObject.isNull("dataList") && jsonObject.getJSONArray("dataList").length() > 0) {
                        String dataList = jsonObject.getString("dataList");
                        List<TextBean> refreshDatas = new Gson().fromJson(dataList, new TypeToken<List<TextBean>>() {
                        }.getType());
                        mAdapter.setNewData(refreshDatas);
                        // Ten acts as the page size. For example, 12 results enable load-more,
                        // while 9 results leave it off.
                        if (refreshDatas.size() >= 10) {
                            mAdapter.setEnableLoadMore(true);
                        }
                    } else {
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Only the empty view changes; existing rows stay. Tapping the error view retries.
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows either onSuccess or onError, so footers are removed in both
                // cases.
                mAdapter.removeAllFooterView();
            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        // A list with fewer than ten rows, such as 6, ends loading without sending a request.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            // Incremented first, so with ten rows shown this request is for page 2.
            page_num++;
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getSearchNickGykwUrl(content, PreferenceManager.getInstance().getUserId(), page_num, 2),
                    new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // If a newer search started, the list and page_num now belong to that query,
                    // so this old page is thrown away.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("dataList")) {
                            String dataList = jsonObject.getString("dataList");
                            List<TextBean> moreDatas = new Gson().fromJson(dataList, new TypeToken<List<TextBean>>() {
                            }.getType());
                            mAdapter.addData(moreDatas);
                            // With a full page of 10, loading may go on. With 3 rows, or an empty
                            // array that adds none, it stops. For example, 10 then 3 leaves 13
                            // rows and no more requests.
                            if (moreDatas.size() < 10) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Restores the page number so a retry asks for the same page, not the one
                        // after it.
                        page_num--;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // A stale failure is ignored too; otherwise it would lower the page_num a new
                    // search had set to 1, down to 0.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }

    /**
     * Runs on the main thread because searchData updates the adapter. The event's content becomes
     * the new query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(SearchEvent event) {
        searchData(event.getContent());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        if (mAdapter != null) {
            // Empties the list when the view goes away. A rebuilt view gets a fresh adapter from
            // initView.
            mAdapter.setNewData(null);
        }
    }
}
