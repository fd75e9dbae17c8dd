/*
 * One paged tab of a garden's lesson list, created through newInstance with the teacher flag, list
 * type and garden id stored as arguments. onCreateView reads them back, builds the adapter for
 * that type and loads page 1. Each load-more request raises page_num and fetches the next page of
 * 10. Tapping a lesson opens its detail with the same garden id and teacher flag. On failure
 * page_num steps back but never below 1, so a retry asks for the page that failed.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.CurriculumBean;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info2.GradenLessonInfoNewActivity;
import com.garrorex.haoshengshuohua.ui.adapter.CurriculumAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 园地课程列表的一页：type 1 全部，type 2 未点评(园主)/未完成(学员)，每页 10 条。
 */
public class GardenLessonListFragment extends BaseSupportFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private CurriculumAdapter mAdapter;
    /**
     * Passed unchanged to the lesson detail; this fragment does not branch on it.
     */
    private int is_teacher;
    /**
     * Sent both to the server and to the adapter, so the query and the row layout both follow it.
     */
    private int type;
    private String tid;
    private int page_num = 1;

    /**
     * The values go into an arguments Bundle so they come back when the system recreates the
     * fragment.
     */
    public static GardenLessonListFragment newInstance(int isTeacher, int type, String tid) {
        GardenLessonListFragment fragment = new GardenLessonListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("is_teacher", isTeacher);
        bundle.putInt("type", type);
        bundle.putString("tid", tid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_garden_lesson_list, container, false);
        // Read here, before the adapter is built, because the adapter needs type.
        is_teacher = getArguments().getInt("is_teacher");
        type = getArguments().getInt("type");
        tid = getArguments().getString("tid");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CurriculumAdapter(null, type);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                // Only the tapped row's lesson id comes from the data; tid and the teacher flag
                // come from the arguments.
                GradenLessonInfoNewActivity.newInstance(tid, mAdapter.getData().get(position).getId(), is_teacher);
            }
        });
        load();
        return view;
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised first so load() builds the URL for the next page.
        page_num++;
        load();
    }

    private void load() {
        HttpUtils.okGet(AppUrl.getGardenLectureListUrl(PreferenceManager.getInstance().getUserId(), tid, type, page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // A missing or null lecture_list gives a null list instead of an error.
                    List<CurriculumBean> list = object.isNull("lecture_list") ? null
                            : (List<CurriculumBean>) new Gson().fromJson(object.optString("lecture_list"), new TypeToken<List<CurriculumBean>>() {
                    }.getType());
                    // Page 1 replaces the data, and a null list clears it. Later pages append only
                    // non-null lists.
                    if (page_num == 1) {
                        mAdapter.setNewData(list);
                    } else if (list != null) {
                        mAdapter.addData(list);
                    }
                    // Fewer than 10 lessons ends paging. For example, 4 on page 2 stops it, while
                    // 10 keeps load-more on.
                    if (list == null || list.size() < 10) {
                        mAdapter.loadMoreEnd(true);
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Steps back only above page 1, so a failed first load stays at 1. For
                    // example, a failed page 3 returns to 2, and the retry raises it to 3 again.
                    if (page_num > 1) page_num--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (page_num > 1) page_num--;
                mAdapter.loadMoreFail();
            }
        });
    }
}
