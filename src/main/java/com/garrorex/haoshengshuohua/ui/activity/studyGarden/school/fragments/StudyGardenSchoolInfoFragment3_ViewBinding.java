/*
 * Connects StudyGardenSchoolInfoFragment3 to its inflated layout. The constructor looks up the two
 * lists and the refresh layout by id and stores them in the fragment's fields, failing if a view
 * is missing or has the wrong type. unbind clears those fields, and a second call throws.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.school.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class StudyGardenSchoolInfoFragment3_ViewBinding implements Unbinder {
    private StudyGardenSchoolInfoFragment3 target;

    public StudyGardenSchoolInfoFragment3_ViewBinding(StudyGardenSchoolInfoFragment3 target, View source) {
        this.target = target;

        target.mRecyclerViewMy = Utils.findRequiredViewAsType(source, R.id.recyclerView_my, "field 'mRecyclerViewMy'", RecyclerView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        StudyGardenSchoolInfoFragment3 target = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerViewMy = null;
        target.mRecyclerView = null;
        target.mSwipeRefresh = null;
    }
}
