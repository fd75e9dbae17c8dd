/*
 * Finds the fragment's list and swipe views by id in the inflated layout, assigns them to its
 * fields, and clears them again on unbind.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class StudyGardenLessonZYDPBugFragment_ViewBinding implements Unbinder {
    private StudyGardenLessonZYDPBugFragment target;

    public StudyGardenLessonZYDPBugFragment_ViewBinding(StudyGardenLessonZYDPBugFragment target, View source) {
        this.target = target;

        // Throws, naming the field, if the id is missing or the view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_repeat_after_main_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_repeat_after_main_swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        StudyGardenLessonZYDPBugFragment target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
