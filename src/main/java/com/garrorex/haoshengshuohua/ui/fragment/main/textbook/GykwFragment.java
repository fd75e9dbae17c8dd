/*
 * Lists the textbook passages of one category, chosen by the int passed to newInstance and kept in
 * the arguments bundle. onCreateView reads the category and sets up a vertical list; tapping a row
 * opens the detail screen for that passage. It also turns off pull-to-refresh. The network load
 * waits for onLazyInitView, which fetches the category's "dataList" and replaces the adapter
 * contents.
 */
package com.garrorex.haoshengshuohua.ui.fragment.main.textbook;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.TextBookBean;
import com.garrorex.haoshengshuohua.ui.activity.gongyikewen.TextBookDetailActivity;
import com.garrorex.haoshengshuohua.ui.adapter.TextBookListAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 课文领读的一个分类页（1 语文，2 英语，3 新编语文）：课文列表，点开录制与排行
 */
public class GykwFragment extends BaseSupportFragment {
    private TextBookListAdapter mAdapter;
    /**
     * Read back from the arguments in onCreateView, so it is set before onLazyInitView builds the
     * request URL.
     */
    private int category;

    public static GykwFragment newInstance(int category) {
        Bundle args = new Bundle();
        // Stored in the fragment arguments rather than a field, so the value survives the
        // framework recreating the fragment through its no-argument constructor.
        args.putInt("category", category);
        GykwFragment fragment = new GykwFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_public_text_rank, container, false);
        // Falls back to 1 when the bundle lacks the key.
        category = getArguments().getInt("category", 1);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new TextBookListAdapter(null);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            TextBookBean item = mAdapter.getItem(position);
            // The detail screen receives the row's id, title and category name, read from the
            // adapter at click time.
            TextBookDetailActivity.gotoTextActivity(mContext, item.getId(), item.getTitle(), item.getCategory_name());
        });
        recyclerView.setAdapter(mAdapter);
        // The shared layout wraps the list in a refresh view; disabling it stops a pull gesture
        // from starting a spinner that nothing here handles.
        root.findViewById(R.id.swipeRefreshLayout).setEnabled(false);
        return root;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        HttpUtils.okGet(AppUrl.getCategoryUrl(category), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optString yields an empty string when the key is absent, and Gson returns
                    // null for empty input, so a missing list clears the rows through
                    // setNewData(null).
                    List<TextBookBean> list = new Gson().fromJson(jsonObject.optString("dataList"), new TypeToken<List<TextBookBean>>() {
                    }.getType());
                    mAdapter.setNewData(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
