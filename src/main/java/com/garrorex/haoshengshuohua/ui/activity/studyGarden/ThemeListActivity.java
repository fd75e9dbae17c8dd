/*
 * Fills the shared group-list screen with the skin_list action for the group in tid and the
 * current user, parsed as SkinBean.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

import android.content.Context;
import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.javaBean.SkinBean;
import com.garrorex.haoshengshuohua.ui.adapter.SkinAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 园地主题（皮肤）列表，换肤由 SkinAdapter 提交后回调 onRefresh。
 */
public class ThemeListActivity extends GroupListBaseActivity<SkinBean> {

    public static void gotoGroupThemeListActivity(Context context, String tid) {
        Intent intent = new Intent(context, ThemeListActivity.class);
        intent.putExtra("tid", tid);
        context.startActivity(intent);
    }

    @Override
    protected String title() {
        return "园地风格";
    }

    @Override
    protected String listUrl() {
        return FIELD_URL + "skin_list&tid=" + mTid + "&member_id=" + PreferenceManager.getInstance().getUserId();
    }

    @Override
    protected Type listType() {
        // TypeToken captures the List of SkinBean type for Gson at runtime.
        return new TypeToken<List<SkinBean>>() {
        }.getType();
    }

    @Override
    protected BaseQuickAdapter<SkinBean, ?> createAdapter() {
        // Runs after the base class has read mTid, so the adapter gets the group id; this gives it
        // the activity, whose onRefresh is public.
        return new SkinAdapter(null, mTid, this);
    }
}
