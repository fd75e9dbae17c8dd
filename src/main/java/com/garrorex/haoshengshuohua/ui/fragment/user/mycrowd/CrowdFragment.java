/*
 * Shows the current user's crowdfunding entries, filtered by the type passed to newInstance.
 * onCreateView inflates the list and reads the type. onLazyInitView attaches an empty adapter and
 * issues one GET, building the URL from the server address, the stored user id and the type. The
 * "dataList" array is parsed into Crowd objects that replace the adapter data. Any failure while
 * parsing shows a short toast.
 */
package com.garrorex.haoshengshuohua.ui.fragment.user.mycrowd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.Crowd;
import com.garrorex.haoshengshuohua.ui.adapter.CrowdAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import java.util.List;

/**
 * 我的众筹：type 1 进行中，2 已结束。
 */
public class CrowdFragment extends BaseSupportFragment {

    private RecyclerView mRecyclerView;
    private CrowdAdapter mAdapter;
    private int type;

    public static CrowdFragment newInstance(int type) {
        CrowdFragment fragment = new CrowdFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crowd, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Defaults to 1 both when there are no arguments and when the key is missing.
        type = getArguments() != null ? getArguments().getInt("type", 1) : 1;
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CrowdAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        // The query string is built by concatenation, so the user id and type go in exactly as
        // stored.
        String url = AppUrl.SERVER_ADDR + "/appShuohua/kaiyan_crowd.php?action=my_crowd_list&member_id="
                + PreferenceManager.getInstance().getUserId() + "&type=" + type;
        HttpUtils.okGet(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String dataList = new JSONObject(response.body()).optString("dataList");
                    List<Crowd> list = new Gson().fromJson(dataList, new TypeToken<List<Crowd>>() {
                    }.getType());
                    mAdapter.setNewData(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    // With a null context the toast is skipped and only the stack trace is logged.
                    if (mContext != null) {
                        Toast.makeText(mContext, "数据加载失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
