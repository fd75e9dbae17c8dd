/*
 * Finds the TextView with id text in the fragment's root view and assigns it to mTvContent. unbind
 * clears that field and the target, so a second call throws IllegalStateException.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.school.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class StudyGardenSchoolInfoFragment1_ViewBinding implements Unbinder {
    private StudyGardenSchoolInfoFragment1 target;

    public StudyGardenSchoolInfoFragment1_ViewBinding(StudyGardenSchoolInfoFragment1 target, View source) {
        this.target = target;

        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        StudyGardenSchoolInfoFragment1 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvContent = null;
    }
}
