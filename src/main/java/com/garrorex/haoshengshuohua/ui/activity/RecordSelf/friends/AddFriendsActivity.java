/*
 * Searches users by a typed name and shows the matches in a paged list that grows as the user
 * scrolls. A tap on the search view trims the text, hides the keyboard and asks for page 1. The
 * reply's "datalist" array replaces the list, or the empty view is shown instead. When that first
 * page is full at ten entries, load-more is turned on, and onLoadMoreRequested appends later pages
 * for the same name. page_num and refreshGeneration are shared by both request paths, and each
 * search with a non-empty name bumps the generation so late page replies from an earlier search
 * are dropped.
 */
package com.garrorex.haoshengshuohua.ui.activity.RecordSelf.friends;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.AddFriendsBean;
import com.garrorex.haoshengshuohua.ui.adapter.AddFriendsAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:添加好友
 */

public class AddFriendsActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_search_friends)
    TextView mTvSearchFriends;
    @BindView(R.id.et_search_name)
    EditText mEtSearchName;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private View notDataView;
    private AddFriendsAdapter mAdapter;
    /**
     * The page last requested. A search resets it to 1, each load-more raises it before sending,
     * and a failed load-more lowers it again so a retry asks for the same page.
     */
    private int page_num;
    /**
     * Counts list reloads so that a load-more response from before the latest reload is ignored.
     */
    private int refreshGeneration = 0;
    /**
     * Trimmed text from the last search tap. Load-more reuses it, so later pages match the first
     * page's query even if the field has been edited since.
     */
    private String mName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friends);
        // Binding must come before initData, which reads mRecyclerView and its parent.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        //空列表显示视图
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_serach_view, (ViewGroup) mRecyclerView.getParent(), false);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter starts with no data, so the list stays blank until a search returns. This
        // activity's onLoadMoreRequested is registered as the adapter's load-more callback for
        // mRecyclerView.
        mAdapter = new AddFriendsAdapter(null);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.isFirstOnly(false);

        mRecyclerView.setAdapter(mAdapter);
    }

    @OnClick(R.id.tv_search_friends)
    public void onViewClicked() {
        // Trimming makes whitespace-only input count as empty, so no request is sent for it.
        mName = mEtSearchName.getText().toString().trim();
        //隐藏软件盘
        closekeyboard();
        secrchFriend();

    }

    //搜索好友
    private void secrchFriend() {
        mAdapter.notifyDataSetChanged();
        // Load-more is off while page 1 of the new query is pending, so the adapter cannot ask for
        // page 2 of the old query meanwhile. Only a full first page turns it back on.
        mAdapter.setEnableLoadMore(false);
        /**
         * 起始页
         */
        page_num = 1;
        if (!TextUtils.isEmpty(mName)) {
            // Bumped before the request, so pending load-more callbacks from the previous search
            // compare unequal and return early.
            refreshGeneration++;
            //搜索好友请求
            HttpUtils.okGet(AppUrl.getFriendsUrl(PreferenceManager.getInstance().getUserId(), mName, page_num),
                    new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // isNull is true both when the key is absent and when it holds
                                // JSON null. Either way the no-data view is shown.
                                if (jsonObject.isNull("datalist")) {//判断是否为空  为空则加载空列表数据
                                    mAdapter.setNewData(null);
                                    mAdapter.setEmptyView(notDataView);//设置为没有数据视图
                                } else {//非空
                                    // getJSONArray throws JSONException if "datalist" is not an
                                    // array. That lands in the catch below, which also shows the
                                    // no-data view.
                                    if (jsonObject.getJSONArray("datalist").length() > 0) {
                                        String dataList = jsonObject.getString("datalist");
                                        List<AddFriendsBean> list = new Gson().fromJson(dataList, new TypeToken<List<AddFriendsBean>>() {
                                        }.getType());
                                        mAdapter.setNewData(list);
                                        // Ten is taken as the page size, so a shorter first page
                                        // is the only page. For example, 7 results leave load-more
                                        // off, while 10 results turn it on and scrolling asks for
                                        // page 2.
                                        if (list.size() >= 10){
                                            mAdapter.setEnableLoadMore(true);
                                        }
                                    } else {
                                        mAdapter.setNewData(null);
                                        mAdapter.setEmptyView(notDataView);//设置为没有数据视图
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                mAdapter.setNewData(null);
                                mAdapter.setEmptyView(notDataView);
                            }
                        }

                    });

        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With fewer than ten items there is no second page, so loading ends at once with the flag
        // set to true and no request is made.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(true);
        } else {
            page_num++;
            // The generation is captured as it stands when this page is requested, for comparison
            // when the reply arrives.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getFriendsUrl(PreferenceManager.getInstance().getUserId(), mName, page_num),
                    new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // A newer search has bumped the counter since this page was requested,
                            // so the reply is discarded. For example: search "a", request page 2,
                            // then search "b" before page 2 returns; the captured 1 differs from 2
                            // and nothing is appended.
                            if (generation != refreshGeneration) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                if (jsonObject.isNull("datalist")) {//判断是否为空  为空则加载空列表数据
                                    mAdapter.loadMoreEnd();
                                } else {//非空
                                    if (jsonObject.getJSONArray("datalist").length() > 0) {
                                        String dataList = jsonObject.getString("datalist");
                                        List<AddFriendsBean> list = new Gson().fromJson(dataList, new TypeToken<List<AddFriendsBean>>() {
                                        }.getType());
                                        mAdapter.addData(list);
                                        // A page shorter than ten is the last. For example, 4
                                        // entries on page 3 end paging. A page of exactly ten
                                        // keeps paging open, so a total that is a multiple of ten
                                        // ends only after an empty or null next page.
                                        if (list.size() < 10) {
                                            mAdapter.loadMoreEnd();
                                        } else {
                                            mAdapter.loadMoreComplete();
                                        }
                                    } else {
                                        mAdapter.loadMoreEnd();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Undoing the increment means a retry after loadMoreFail requests
                                // this same page again.
                                page_num--;
                                mAdapter.loadMoreFail();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // Stale errors are ignored too, so they cannot lower the page_num of a
                            // newer search.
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
     * 关闭键盘
     */
    private void closekeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus is null when no view has focus, so each step is checked before
        // hideSoftInputFromWindow is reached.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

}
