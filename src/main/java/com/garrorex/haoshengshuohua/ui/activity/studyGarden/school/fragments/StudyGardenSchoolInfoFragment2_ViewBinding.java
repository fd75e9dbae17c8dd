/*
 * Binds the fragment's RecyclerView and SwipeRefreshLayout by id from the given root view, failing
 * with a message that names the field if a view is missing or has the wrong type. unbind clears
 * both fields and the target, so a second call throws IllegalStateException.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.school.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class StudyGardenSchoolInfoFragment2_ViewBinding implements Unbinder {
    private StudyGardenSchoolInfoFragment2 target;

    public StudyGardenSchoolInfoFragment2_ViewBinding(StudyGardenSchoolInfoFragment2 target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        StudyGardenSchoolInfoFragment2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefresh = null;
    }
}
