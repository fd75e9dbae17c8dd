/*
 * Looks up exam scores either by ID number or by name plus birth date, and lists the results. Each
 * button checks its own fields, builds its URL and passes it to search. search shows the returned
 * list, or clears it and shows the server's message.
 */
package com.garrorex.haoshengshuohua.ui.fragment.main.homepage.levelExamination;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.LevelScoreBean;
import com.garrorex.haoshengshuohua.ui.adapter.LevelScoreQueryAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 考级成绩查询：按证件号，或按姓名加出生日期查询，结果列在下面。
 */
public class LevelScoreQueryFragment extends BaseSupportFragment {
    private LevelScoreQueryAdapter mAdapter;
    /**
     * Read on each button tap; the two search paths use separate fields and never combine them.
     */
    private EditText mEtIdentity, mEtName, mEtBirthday;

    public static LevelScoreQueryFragment newInstance() {
        return new LevelScoreQueryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_level_score_query, container, false);
        mEtIdentity = (EditText) view.findViewById(R.id.et_identity);
        mEtName = (EditText) view.findViewById(R.id.et_name);
        mEtBirthday = (EditText) view.findViewById(R.id.et_birthday);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new LevelScoreQueryAdapter(null);
        recyclerView.setAdapter(mAdapter);
        view.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed first, so a value of only spaces counts as empty and is
                // refused.
                String identity = mEtIdentity.getText().toString().trim();
                if (TextUtils.isEmpty(identity)) {
                    ToastUtils.showShort(mContext, "请输入证件号");
                    return;
                }
                search(AppUrl.getSearchScoreUrl(identity));
            }
        });
        view.findViewById(R.id.btn_search_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mEtName.getText().toString().trim();
                String birthday = mEtBirthday.getText().toString().trim();
                // Name and birth date are both required; if either is blank, a toast is shown and
                // nothing is sent.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(birthday)) {
                    ToastUtils.showShort(mContext, "请输入姓名和出生日期");
                    return;
                }
                search(AppUrl.getSearchNameScoreUrl(name, birthday));
            }
        });
        return view;
    }

    /**
     * Shared by both buttons; the URL it gets already carries the search terms.
     */
    private void search(String url) {
        HttpUtils.okGet(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Results show only when status is 1 and dataList is present; status 0 or a
                    // null dataList, for example, empties the list and shows the info text.
                    if (jsonObject.optInt("status") == 1 && !jsonObject.isNull("dataList")) {
                        List<LevelScoreBean> list = new Gson().fromJson(jsonObject.getString("dataList"),
                                new TypeToken<List<LevelScoreBean>>() {
                                }.getType());
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(null);
                        // optString does not throw when "info" is absent.
                        ToastUtils.showShort(mContext, jsonObject.optString("info"));
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is only logged, and the list keeps its previous
                    // results.
                    e.printStackTrace();
                }
            }
        });
    }
}
