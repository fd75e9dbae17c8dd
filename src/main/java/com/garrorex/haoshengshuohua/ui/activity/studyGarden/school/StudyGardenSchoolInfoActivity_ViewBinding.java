/*
 * Binds the activity's three view fields by id, using either a given root view or the window's
 * decor view, and clears them again on unbind. Utils.findRequiredViewAsType looks up each view and
 * casts it to the field's type, and the string names the field in its error. unbind works once; a
 * second call throws IllegalStateException because target is already null.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.school;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.garrorex.haoshengshuohua.R;
import com.zhouwei.mzbanner.MZBannerView;

public class StudyGardenSchoolInfoActivity_ViewBinding implements Unbinder {
    private StudyGardenSchoolInfoActivity target;

    public StudyGardenSchoolInfoActivity_ViewBinding(StudyGardenSchoolInfoActivity target) {
        // The decor view is the root, so the content view must be set before this constructor
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public StudyGardenSchoolInfoActivity_ViewBinding(StudyGardenSchoolInfoActivity target, View source) {
        this.target = target;

        target.mNormalBanner = Utils.findRequiredViewAsType(source, R.id.banner_normal, "field 'mNormalBanner'", MZBannerView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    }

    @Override
    public void unbind() {
        StudyGardenSchoolInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNormalBanner = null;
        target.viewPager = null;
        target.tabLayout = null;
    }
}
