/*
 * Shows the current user's letter cards in a four-column grid. onCreateView builds the grid and
 * attaches an empty adapter. It then fires a GET keyed by the stored user id. On success, the
 * "dataList" array is parsed with Gson into Letter objects, which replace the adapter's contents.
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
import com.garrorex.haoshengshuohua.javaBean.Letter;
import com.garrorex.haoshengshuohua.ui.adapter.LetterAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 声母韵母：字母卡片列表。
 */
public class JcfsFragment extends BaseSupportFragment {
    private LetterAdapter mAdapter;

    public static JcfsFragment newInstance() {
        return new JcfsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jcfs, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Starts with no data, so the grid renders empty until the request returns and setNewData
        // swaps the list in.
        mAdapter = new LetterAdapter(null);
        recyclerView.setAdapter(mAdapter);
        HttpUtils.okGet(AppUrl.getLetterListUrl(PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A missing or JSON-null "dataList" leaves the grid untouched rather than
                    // clearing it.
                    if (!jsonObject.isNull("dataList")) {
                        // The anonymous TypeToken subclass keeps the generic List<Letter> type at
                        // runtime, so Gson builds Letter elements instead of maps.
                        List<Letter> list = new Gson().fromJson(jsonObject.getString("dataList"), new TypeToken<List<Letter>>() {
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
