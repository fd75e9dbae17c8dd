/*
 * Opens the same homework detail and completion list for the garden owner and hides the write
 * button, so the owner can view submissions but cannot submit.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garrorex.haoshengshuohua.R;

/**
 * 园主看作业详情：同一详情与完成列表，园主自己不写作业。
 */
public class HomeworkDetailOwnerActivity extends HomeworkDetailActivity {

    public static void gotoHomeworkCompleteOwnerDetail(Context context, String tid, String id) {
        Intent intent = new Intent(context, HomeworkDetailOwnerActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("tid", tid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the parent's onCreate has set the layout, because the button must exist
        // before it can be hidden.
        findViewById(R.id.btn_write).setVisibility(android.view.View.GONE);
    }
}
