/*
 * Fills the shared group-list screen with sign-in records: the sign_logs action for the group in
 * tid and the current user, parsed as SignKeepBean and shown by SignKeepAdapter.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

import android.content.Context;
import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.javaBean.SignKeepBean;
import com.garrorex.haoshengshuohua.ui.adapter.SignKeepAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 园主看今天已签到的成员。
 */
public class SignKeepActivity extends GroupListBaseActivity<SignKeepBean> {

    /**
     * Starts the screen with the group id that the base class reads as tid.
     */
    public static void gotoSignKeepActivity(Context context, String tid) {
        Intent intent = new Intent(context, SignKeepActivity.class);
        intent.putExtra("tid", tid);
        context.startActivity(intent);
    }

    @Override
    protected String title() {
        return "签到记录";
    }

    @Override
    protected String listUrl() {
        return FIELD_URL + "sign_logs&tid=" + mTid + "&member_id=" + PreferenceManager.getInstance().getUserId();
    }

    @Override
    protected Type listType() {
        // The anonymous TypeToken subclass keeps the full List of SignKeepBean type for Gson,
        // which the base class cannot build from T.
        return new TypeToken<List<SignKeepBean>>() {
        }.getType();
    }

    @Override
    protected BaseQuickAdapter<SignKeepBean, ?> createAdapter() {
        return new SignKeepAdapter(null);
    }
}
