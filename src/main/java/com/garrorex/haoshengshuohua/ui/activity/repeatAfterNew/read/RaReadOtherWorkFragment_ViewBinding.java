/*
 * Fills RaReadOtherWorkFragment's viewPager and tabLayout from a given root view and clears them
 * on unbind; no click listeners are involved.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.widget.ScrollableViewPager;

public class RaReadOtherWorkFragment_ViewBinding implements Unbinder {
    private RaReadOtherWorkFragment target;

    /**
     * Both lookups are required, so a layout that lacks either id, or has the wrong view type for
     * it, throws here.
     */
    @UiThread
    public RaReadOtherWorkFragment_ViewBinding(RaReadOtherWorkFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ScrollableViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulls the target before clearing its fields, so a second unbind finds null and throws.
        RaReadOtherWorkFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
    }
}
