/*
 * Shows a three-column grid of poets loaded from the server for the current user. The list is
 * fetched once each time the view is built, and no tap handling is set here.
 */
package com.garrorex.haoshengshuohua.ui.fragment.main.primarypackage;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.Poet;
import com.garrorex.haoshengshuohua.ui.adapter.PoetAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 跟读古诗词：诗人列表（头像、名字、作品数）。
 */
public class GdsjFragment extends BaseSupportFragment {
    private PoetAdapter mAdapter;

    public static GdsjFragment newInstance() {
        return new GdsjFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gdsj, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Starts empty and fills only when the request succeeds.
        mAdapter = new PoetAdapter(null);
        recyclerView.setAdapter(mAdapter);
        // A single request with the stored user id and no refresh or paging, so getting fresh data
        // means rebuilding the view.
        HttpUtils.okGet(AppUrl.getPoetListUrl(PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A missing or null dataList leaves the grid empty, and a body that is not
                    // JSON is only logged.
                    if (!jsonObject.isNull("dataList")) {
                        List<Poet> list = new Gson().fromJson(jsonObject.getString("dataList"), new TypeToken<List<Poet>>() {
                        }.getType());
                        mAdapter.setNewData(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }
}
