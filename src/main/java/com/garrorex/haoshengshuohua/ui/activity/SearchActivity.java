/*
 * Lets the user search sounds by name, showing results in a two-column grid and, while the search
 * box is empty, a list of past queries. Submitting from the keyboard or tapping a history entry
 * goes through searchData, which resets paging and posts page 1. A first page of 16 or more items
 * turns on load-more, which posts later page numbers until a page comes back short.
 * refreshGeneration goes up with each new search, so load-more replies that belong to an earlier
 * query are dropped. History is one comma-joined string in shared preferences; it is read at
 * start, appended on each new keyboard search and removed by the clear button.
 */
package com.garrorex.haoshengshuohua.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.SearchSound;
import com.garrorex.haoshengshuohua.ui.activity.login.LoginActivity;
import com.garrorex.haoshengshuohua.ui.adapter.SearchAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.SearchHistoryAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.SharedPreferencesUtils;
import com.garrorex.haoshengshuohua.widget.ClearEditText;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h3>Description</h3> 搜索界面
 */
public class SearchActivity extends BaseToolBarActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Preference key for the history string, stored as entries each followed by a comma, e.g.
     * "tea,rain,".
     */
    public static final String SEARCH_TAG = "share_history";
    @BindView(R.id.lv_result)
    RecyclerView mRecyclerView;
    @BindView(R.id.listView_history)
    ListView mListViewHistory;
    @BindView(R.id.layout_searchHistory)
    LinearLayout mLayoutSearchHistory;//点击显示的layout

    /**
     * Not bound by ButterKnife: it is assigned in onCreateCustomToolBar from the inflated toolbar
     * layout, and that must happen before initSearchListener uses it.
     */
    ClearEditText searchView;
    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;
    /**
     * Lives in footerView rather than the content layout, so it is looked up there in initView.
     */
    private Button btn_clear;

    public SearchAdapter mAdapter;
    private View footerView;
    /**
     * Query behind the results now shown; load-more reuses it, so later pages match the grid even
     * if the box text is edited afterwards.
     */
    private String searcherName;

    private List<String> historys = new ArrayList<>();
    private SearchHistoryAdapter searchHistoryAdapter;
    /**
     * Page number of the last requested page, starting at 1; load-more raises it before a request
     * and lowers it again on failure, so a retry asks for the same page.
     */
    private int lastId = 1;
    /**
     * Bumped by every searchData call; a load-more request records the value it started with and
     * ignores its reply if the value has changed since.
     */
    private int refreshGeneration;
    /**
     * Shared by all searches and never reset, so only the first cached reply over the activity's
     * life is shown; later cache hits are ignored.
     */
    private boolean isInitCache = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        // initView must run first because initHistoryData attaches footerView and
        // initSearchListener uses btn_clear, both created there.
        initView();//初始化界面
        initHistoryData();//加载搜索历史
        initSearchData();//搜索后的数据展示
        initSearchListener();//绑定搜索监听事件

    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_search, toolbar);
        searchView = (ClearEditText) toolbar.findViewById(R.id.et_search);
    }

    private void initSearchListener() {
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires for the keyboard's search action or an Enter key-down; a blank or
                // whitespace-only query still consumes the event but starts no search.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (!TextUtils.isEmpty(searchView.getText().toString().trim())) {
                        // Set before searchData so that any later load-more pages use this query.
                        searcherName = searchView.getText().toString().trim();
                        searchData(searchView.getText().toString().trim());
                        // Only keyboard searches are saved; searches started from a history tap
                        // are not saved again.
                        saveHistory(searchView.getText().toString().trim());
                    }
                    handled = true;
                }
                return handled;
            }
        });
        //文字编辑监听
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box switches back to history and hides both results and the empty
                // message; typing other text leaves the current view until the next submit.
                if (s.length() == 0) {
                    mLayoutSearchHistory.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    mLayoutEmpty.setVisibility(View.GONE);
                }
            }
        });
        mListViewHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = (String) parent.getItemAtPosition(position);
                // Non-empty text, so the watcher above does not switch back to the history view.
                searchView.setText(item);
                searcherName = item;
                searchData(item);
            }
        });
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the in-memory list, the list view and the stored key; the history layout
                // stays hidden until the box is emptied again.
                historys.clear();
                searchHistoryAdapter.notifyDataSetChanged();
                mLayoutSearchHistory.setVisibility(View.GONE);
                SharedPreferencesUtils.remove(SearchActivity.this,SEARCH_TAG);
            }
        });
    }

    private void initSearchData() {
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(SearchActivity.this, 2));
        // Starts with no data; searchData fills it.
        mAdapter = new SearchAdapter(null);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(false);
        //初始化加载
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchSound m = (SearchSound) adapter.getItem(position);
                // A stored user id counts as logged in. is_only 1 opens the player with type 0, 2
                // opens GdztActivity with the id and title, and any other value does nothing.
                if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserId())) {
                    int is_only = m.getIs_only();
                    if (is_only == 1) {
                        Intent intent = new Intent(mContext, PlayerActivity.class);
                        intent.putExtra("id", m.getId());
                        intent.putExtra("type", 0);
                        startActivity(intent);
                    } else if (is_only == 2) {
                        //跳转至高端选择电台
                        Intent intent = new Intent(mContext, GdztActivity.class);
                        intent.putExtra("s_id", m.getId());
                        intent.putExtra("sound_title", m.getSound_title());
                        startActivity(intent);
                    }
                } else {
                    new AlertDialog.Builder(mContext, 1).setTitle("提示").setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage("亲，请先登录哦！").setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            gotoActivity(LoginActivity.class);
                        }
                    }).setNegativeButton("取消", null).show();
                }
            }
        });
    }

    private void initView() {
        // Inflated without a parent; initHistoryData attaches it as the history list's footer.
        footerView = getLayoutInflater().inflate(R.layout.footer_clearsearch, null);
        btn_clear = (Button) footerView.findViewById(R.id.btn_clear);
    }

    public void searchData(String searcherName) {
        //禁止加载更多
        mAdapter.setEnableLoadMore(false);
        lastId = 1;
        refreshGeneration++;
        HttpParams params = new HttpParams();
        params.put("search_name", searcherName);
        HttpUtils.okPost(AppUrl.getSearchUrl(1), params, new StringDialogCallback(this, "数据搜索中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A missing or empty dataList shows the empty layout but leaves the previous
                    // results in the adapter, hidden behind it.
                    if (!jsonObject.isNull("dataList") && jsonObject.getJSONArray("dataList").length() > 0) {
                        String dataList = jsonObject.getString("dataList");
                        Gson gson = new Gson();
                        List<SearchSound> refreshDatas = gson.fromJson(dataList, new TypeToken<List<SearchSound>>() {
                        }.getType());
                        mAdapter.setNewData(refreshDatas);
                        // Example: 16 items turn load-more on; 10 items leave it off, so the grid
                        // ends there.
                        if (refreshDatas.size() >= 16) {
                            mAdapter.setEnableLoadMore(true);
                        }
                        //设置显示
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mLayoutSearchHistory.setVisibility(View.GONE);
                        mLayoutEmpty.setVisibility(View.GONE);
                    } else {
                        //设置显示
                        mRecyclerView.setVisibility(View.GONE);
                        mLayoutSearchHistory.setVisibility(View.GONE);
                        mLayoutEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // On a parse failure the visibility of all three views stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                if (!isInitCache) {//首先第一次没缓存的时候使用缓存，如果以后在有缓存就不在使用缓存
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mAdapter.removeAllFooterView();
            }
        });
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Reached only after a first page of 16 or more, because searchData enables load-more only
        // then; once pages are appended the size stays at 16 or more, so this branch does not end
        // the list again.
        if (mAdapter.getData().size() < 16) {
            mAdapter.loadMoreEnd(false);
        } else {
            lastId++;//添加更多数据
            // Captured before the request so the callbacks can tell whether a newer search has
            // started.
            final int generation = refreshGeneration;
            HttpParams params = new HttpParams();
            params.put("search_name", searcherName);
            HttpUtils.okPost(AppUrl.getSearchUrl(lastId), params, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("dataList")) {
                            String dataList = jsonObject.getString("dataList");
                            Gson gson = new Gson();
                            List<SearchSound> moreDatas = gson.fromJson(dataList, new TypeToken<List<SearchSound>>() {
                            }.getType());
                            mAdapter.addData(moreDatas);
                            // Example: page 3 returns 5 items; they are appended and load-more
                            // ends. A missing dataList ends it as well.
                            if (moreDatas.size() < 16) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Rolls back the increment at the start so that retrying from the failure
                        // view asks for the same page.
                        lastId--;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (generation != refreshGeneration) {
                        return;
                    }
                    lastId--;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }

    //初始化历史数据
    private void initHistoryData() {
        //获取存取的数据
        String save_str = (String) SharedPreferencesUtils.get(this, SEARCH_TAG, "");
        LogUtil.e("获取到的数据", save_str.toString());
        // Java's split drops trailing empty strings, so "tea,rain," gives two entries. An empty
        // string splits to one empty entry, which is why the empty check comes first.
        String[] arrays = save_str.split(",");
        if (!"".equals(save_str) && arrays.length > 0) {
            List<String> tests = new ArrayList<>();
            for (int i = 0; i < arrays.length; i++) {
                tests.add(arrays[i]);
            }
            historys.addAll(tests);
        } else {
            // With nothing saved, the history area starts hidden.
            mLayoutSearchHistory.setVisibility(View.GONE);
        }
        searchHistoryAdapter = new SearchHistoryAdapter(this, historys);
        mListViewHistory.setFooterDividersEnabled(false);
        // Added before setAdapter, which older Android versions require for ListView footers.
        mListViewHistory.addFooterView(footerView);
        mListViewHistory.setAdapter(searchHistoryAdapter);
    }

    private void saveHistory(String s) {
        LogUtil.e("搜索数据", s.toString());
        StringBuilder sb;
        //判断搜索记录是否有此数据
        String save_str = (String) SharedPreferencesUtils.get(this, SEARCH_TAG, "");
        // Duplicate check is an exact match against every stored entry; an existing query is not
        // moved or saved again.
        String[] arrays = save_str.split(",");
        for (int i = 0; i < arrays.length; i++) {
            if (arrays[i].equals(s)) {
                return;
            }
        }
        sb = new StringBuilder(save_str);
        //如果没有搜索记录，直接保存
        sb.append(s + ",");
        SharedPreferencesUtils.put(this, SEARCH_TAG, sb.toString());
        //刷新加载历史数据
        refreshHistory();
    }

    //刷新历史数据
    private void refreshHistory() {
        // Rebuilds the list from the stored string rather than appending, so memory and storage
        // stay identical. It only notifies the adapter when something is stored, and it never
        // changes the history layout's visibility.
        historys.clear();//清除数据
        //获取存取的数据
        String save_str = (String) SharedPreferencesUtils.get(this, SEARCH_TAG, "");
        String[] arrays = save_str.split(",");
        if (!"".equals(save_str) && arrays.length > 0) {
            List<String> tests = new ArrayList<>();
            for (int i = 0; i < arrays.length; i++) {
                tests.add(arrays[i]);
            }
            historys.addAll(tests);
            if (searchHistoryAdapter != null) {
                searchHistoryAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
