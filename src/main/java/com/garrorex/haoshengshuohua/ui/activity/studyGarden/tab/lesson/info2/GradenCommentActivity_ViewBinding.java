/*
 * Links GradenCommentActivity to its layout: the constructor looks up the list and refresh views
 * by id into the activity's fields and routes clicks on the dialog button to showDialogOnClick
 * through a debouncing listener. unbind clears these references once and throws if it is called
 * again.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info2;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class GradenCommentActivity_ViewBinding implements Unbinder {
    private GradenCommentActivity target;

    private View showDialogView;

    /**
     * Uses the activity window's decor view as the root for every lookup.
     */
    public GradenCommentActivity_ViewBinding(GradenCommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GradenCommentActivity_ViewBinding(final GradenCommentActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        showDialogView = Utils.findRequiredView(source, R.id.lessoninfo3_showdialog, "method 'showDialogOnClick'");
        showDialogView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDialogOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        GradenCommentActivity target = this.target;
        // A second unbind fails fast, because target was nulled by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;

        // The click listener is detached before the view reference is dropped, so the view no
        // longer holds the activity.
        showDialogView.setOnClickListener(null);
        showDialogView = null;
    }
}
