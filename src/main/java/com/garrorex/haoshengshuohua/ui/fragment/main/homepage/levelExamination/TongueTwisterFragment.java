/*
 * Shows one content tab of the exam page as a two-column grid and opens the detail page of a
 * tapped item. newInstance stores the tab position in the arguments. When the view is built, that
 * position becomes the server's list type, and the list is fetched once per view creation.
 */
package com.garrorex.haoshengshuohua.ui.fragment.main.homepage.levelExamination;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.ui.activity.ear.bean.KaiYanBean;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.TongueTwisterDetailActivity;
import com.garrorex.haoshengshuohua.ui.adapter.TongueTwisterAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 考级页的一个内容标签（0 绕口令，1 儿歌，2 诗词绝句）：列表，点一项打开详情。
 */
public class TongueTwisterFragment extends BaseSupportFragment {
    private TongueTwisterAdapter mAdapter;

    /**
     * Expected positions are 0 to 2, one per tab as listed in the class comment.
     */
    public static TongueTwisterFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        TongueTwisterFragment fragment = new TongueTwisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tongue_twister, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new TongueTwisterAdapter(null);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                // Items are KaiYanBean, the type the response is parsed into below; only its id is
                // passed on.
                KaiYanBean bean = (KaiYanBean) adapter.getItem(position);
                TongueTwisterDetailActivity.gotoTongueTwisterDetailActivity(mContext, bean.getId());
            }
        });
        // Tab positions start at 0 while list types start at 1, so position 2 asks for type 3.
        int type = getArguments().getInt("position") + 1;
        // The other arguments are fixed values; only the type changes from tab to tab.
        HttpUtils.okGet(AppUrl.getLevelExamListUrl(PreferenceManager.getInstance().getUserId(), "", "", type, 1, 1),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // This response uses the key "datalist" in lower case, unlike the
                            // other lists. JSON keys are case sensitive, so the spelling must
                            // match the server. A missing or null key leaves the grid as it was.
                            if (!jsonObject.isNull("datalist")) {
                                List<KaiYanBean> list = new Gson().fromJson(jsonObject.getString("datalist"),
                                        new TypeToken<List<KaiYanBean>>() {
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
