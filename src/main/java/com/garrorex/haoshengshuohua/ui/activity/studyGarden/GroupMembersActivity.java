/*
 * Shows a paged, searchable list of one group's members, fetched from the search-members URL built
 * from groupId, the page number and the current search text. onCreate reads groupId and calls
 * initData, which wires the search box, the empty and error views, the RecyclerView and the
 * adapter, then starts the first refresh. onRefresh and initSearch reload page 1 and increment
 * refreshGeneration. onLoadMoreRequested fetches the next page and drops any response whose
 * captured generation no longer matches, so a stale page is never appended to a newer list. A page
 * of 10 or more items enables load more, and a shorter page ends it.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.GroupMemberBean;
import com.garrorex.haoshengshuohua.ui.adapter.GroupMemberAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class GroupMembersActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.et_search)
    EditText mEditSearch;

    private String groupId;
    /**
     * The page most recently requested. It is reset to 1 by refresh and search, incremented before
     * a load-more request, and decremented if that request fails.
     */
    private int page_num = 1;
    /**
     * Incremented by every refresh and search; load-more callbacks compare it with the value they
     * captured when they were sent.
     */
    private int refreshGeneration;
    /**
     * Once set, it is never reset, so at most one cached response is ever rendered during the
     * activity's life.
     */
    private boolean isInitCache;
    private GroupMemberAdapter mAdapter;
    private View notDataView;
    private View errorView;
    /**
     * Sent with every request, including refresh and load more, so paging and pull-to-refresh stay
     * within the last search.
     */
    private String inputData = "";

    /**
     * Starts this screen for one group; the id travels as the "groupId" extra read in onCreate.
     */
    public static void  gotoGroupMemberActivity(Context context ,String groupId) {
        Intent intent = new Intent(context, GroupMembersActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_members);
        ButterKnife.bind(this);
        // Must be read before initData, because the first refresh it triggers builds its URL from
        // groupId.
        groupId = getIntent().getStringExtra("groupId");
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("群成员");
    }

    private void initData() {
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the IME search action or to an Enter key-down. Any other action
                // returns false, so the default editor handling continues.
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Blank or whitespace-only text leaves inputData unchanged, so the search is
                    // run again with the previous text.
                    if (!TextUtils.isEmpty(mEditSearch.getText().toString().trim())) {
                        inputData = mEditSearch.getText().toString().trim();
                    }
                    initSearch(inputData);
                    flag = true;
                }
                return flag;
            }
        });


        // Inflated against the RecyclerView's parent with attachToRoot false, so the view gets
        // that parent's layout params without being added to it. Tapping it reloads the list.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });

        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mAdapter = new GroupMemberAdapter(null);
        // BaseQuickAdapter's isFirstOnly(false) makes the item animation play every time an item
        // appears, not only the first time.
        mAdapter.isFirstOnly(false);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mRefreshLayout.setOnRefreshListener(this);

        // Shows the spinner before the first request; onFinish hides it again.
        setRefreshing(true);
        onRefresh();
    }

    /**
     * Loads page 1 for the given text while a progress dialog is shown. Incrementing
     * refreshGeneration makes any load-more response still in flight be discarded. Only onSuccess
     * is handled here.
     */
    private void initSearch(String inputData) {
        page_num = 1;
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getSearchGroupMembersUrl(groupId, page_num, inputData), new StringDialogCallback(this, "园地搜索中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                List<GroupMemberBean> refreshDatas = new Gson().fromJson(response.body(), new TypeToken<List<GroupMemberBean>>() {
                }.getType());
                if (refreshDatas != null && refreshDatas.size() > 0) {
                    mAdapter.setNewData(refreshDatas);
                    // A page of 10 or more items is treated as full, so more may follow: for
                    // example, 10 items enable load more, while 7 leave the load-more state as it
                    // was.
                    if (refreshDatas.size() >= 10) {
                        mAdapter.setEnableLoadMore(true);
                    }
                } else {
                    // Reached when the body parses to null (Gson returns null for an empty body)
                    // or to an empty list. The list is cleared and notDataView is shown.
                    mAdapter.setNewData(null);
                    setRefreshing(false);
                    mAdapter.setEmptyView(notDataView);
                }
            }
        });
    }


    /**
     * Posts the change to the layout's message queue, so it still takes effect when called from
     * initData before the layout has finished setting up.
     */
    public void setRefreshing(final boolean refreshing) {
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Disables load more during the reload, so scrolling cannot request the next page of the
        // old list in the meantime.
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getSearchGroupMembersUrl(groupId, page_num, inputData), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                List<GroupMemberBean> refreshDatas = new Gson().fromJson(response.body(), new TypeToken<List<GroupMemberBean>>() {
                }.getType());
                if (refreshDatas != null && refreshDatas.size() > 0) {
                    mAdapter.setNewData(refreshDatas);
                    if (refreshDatas.size() >= 10) {
                        mAdapter.setEnableLoadMore(true);
                    }
                } else {
                    mAdapter.setNewData(null);
                    setRefreshing(false);
                    mAdapter.setEmptyView(notDataView);
                }
            }

            // The first cached response is rendered as if it came from the network. Later
            // refreshes ignore the cache and wait for the network result.
            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            // Shows errorView, whose tap listener calls onRefresh again.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }

            // Runs after success or error, so the spinner is hidden and footers are removed
            // whatever the outcome.
            @Override
            public void onFinish() {
                super.onFinish();
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 loaded items means page 1 was already short and no next page exists.
        // Passing false to loadMoreEnd keeps the end-of-list view visible.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            page_num++;
            // Captures the generation of the list this page belongs to, so the callbacks can check
            // whether a newer refresh or search has replaced it.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getSearchGroupMembersUrl(groupId, page_num, inputData), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // A refresh or search started after this request makes its result belong to an
                    // older list. Returning here stops, for example, page 2 of an earlier query
                    // from being appended to the new page 1.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    List<GroupMemberBean> moreDatas = new Gson().fromJson(response.body(), new TypeToken<List<GroupMemberBean>>() {
                    }.getType());
                    if (moreDatas != null && moreDatas.size() > 0) {
                        mAdapter.addData(moreDatas);
                        // A short page is the last one. For example, 4 items end loading, while 10
                        // items complete this load and allow another request.
                        if (moreDatas.size() < 10) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (generation != refreshGeneration) {
                        return;
                    }
                    // Rolls back the page number so a retry from the loadMoreFail footer asks for
                    // the same page. For example, if page 3 fails, page_num goes back to 2, and
                    // the retry increments it to 3 again.
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }
}
