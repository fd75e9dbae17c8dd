/*
 * Shows a two-column grid of course specials and opens the tapped special's course page. The grid
 * is fetched once each time the view is built. The list type sent to the server comes from
 * getListType, which subclasses override to reuse this screen for other kinds of courses.
 */
package com.garrorex.haoshengshuohua.ui.fragment.course;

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
import com.garrorex.haoshengshuohua.javaBean.MiddleBean;
import com.garrorex.haoshengshuohua.javaBean.SpecialListBean;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.CourseSpecialActivity;
import com.garrorex.haoshengshuohua.ui.adapter.TrainAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 课程专题列表（练声操讲解与练习）：点一项打开它的课程专题页。
 */
public class CourseListNewFragment extends BaseSupportFragment {
    protected TrainAdapter mAdapter;

    public static CourseListNewFragment newInstance() {
        return new CourseListNewFragment();
    }

    /** getMyTrainListAUrl 的 type（KeJianActivity 的课件为 2） */
    protected int getListType() {
        return 3;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_list_new, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Starts empty; the grid fills only when the request below succeeds.
        mAdapter = new TrainAdapter(null);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                // Navigation happens only when isLoggedInDialog returns true.
                if (isLoggedInDialog()) {
                    SpecialListBean bean = (SpecialListBean) adapter.getItem(position);
                    CourseSpecialActivity.gotoCourse(mContext, bean.getId(), 0);
                }
            }
        });
        // Fetches page 1 only, for the stored user id and this fragment's list type; there is no
        // paging or refresh.
        HttpUtils.okGet(AppUrl.getMyTrainListAUrl(PreferenceManager.getInstance().getUserId(), 1, getListType()),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A missing or null dataList leaves the grid as it was, and a body
                            // that is not JSON is only logged.
                            if (!jsonObject.isNull("dataList")) {
                                // Items are parsed as SpecialListBean, the type the click handler
                                // casts each item back to.
                                List<MiddleBean> list = new Gson().fromJson(jsonObject.getString("dataList"),
                                        new TypeToken<List<SpecialListBean>>() {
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
