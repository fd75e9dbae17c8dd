/*
 * Fills MyMembersFragment's two bound view fields from the inflated layout and clears them again
 * when unbinding.
 */
package com.garrorex.haoshengshuohua.ui.activity.promotionEarnings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MyMembersFragment_ViewBinding implements Unbinder {
    private MyMembersFragment target;

    @UiThread
    public MyMembersFragment_ViewBinding(MyMembersFragment target, View source) {
        this.target = target;

        // Looks up each view by id and casts it to the field's type; the field name is the label
        // used if the lookup fails.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMembersFragment target = this.target;
        // A second unbind call throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, code in the fragment that still uses these fields sees null.
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
