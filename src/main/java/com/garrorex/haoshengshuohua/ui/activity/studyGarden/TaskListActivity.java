/*
 * Fills the shared group-list screen with the task_list action for the group in tid and the
 * current user, parsed as TaskListBean.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

import android.content.Context;
import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.javaBean.TaskListBean;
import com.garrorex.haoshengshuohua.ui.adapter.TaskListAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 园地作业记录；type "1" 是园主（显示删除图标），"0" 是成员。
 */
public class TaskListActivity extends GroupListBaseActivity<TaskListBean> {

    /**
     * type travels as a separate extra that only createAdapter reads; the base class never sees
     * it.
     */
    public static void gotoTaskListActivity(Context context, String tid, String type) {
        Intent intent = new Intent(context, TaskListActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected String title() {
        return "作业记录";
    }

    @Override
    protected String listUrl() {
        // mTid has already been set by the base onCreate when this is called.
        return FIELD_URL + "task_list&tid=" + mTid + "&member_id=" + PreferenceManager.getInstance().getUserId();
    }

    @Override
    protected Type listType() {
        return new TypeToken<List<TaskListBean>>() {
        }.getType();
    }

    @Override
    protected BaseQuickAdapter<TaskListBean, ?> createAdapter() {
        // Reads type straight from the intent, so a missing extra passes null to TaskListAdapter.
        return new TaskListAdapter(null, getIntent().getStringExtra("type"));
    }
}
