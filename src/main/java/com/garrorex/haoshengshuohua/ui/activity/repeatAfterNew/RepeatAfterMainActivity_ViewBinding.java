/*
 * Connects RepeatAfterMainActivity's pager and tab-strip fields to views in its layout, and clears
 * them again when unbind is called.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.garrorex.haoshengshuohua.R;

public class RepeatAfterMainActivity_ViewBinding implements Unbinder {
    private RepeatAfterMainActivity target;

    public RepeatAfterMainActivity_ViewBinding(RepeatAfterMainActivity target) {
        // Uses the window's decor view as the root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public RepeatAfterMainActivity_ViewBinding(RepeatAfterMainActivity target, View source) {
        this.target = target;

        // The lookup fails at once if the view is missing or has the wrong type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    }

    @Override
    public void unbind() {
        RepeatAfterMainActivity target = this.target;
        // unbind works only once, and a second call throws because target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
    }
}
