/*
 * Connects GradenFeelingsActivity's bound fields and its click handler to views under a root view,
 * and disconnects them on unbind. The constructor looks up each required view by id; if one is
 * missing or has the wrong type, it fails with the quoted field or method name. unbind nulls the
 * fields, detaches the click listener, and may run only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info2;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class GradenFeelingsActivity_ViewBinding implements Unbinder {
    private GradenFeelingsActivity target;

    private View lessoninfo3ShowdialogView;

    public GradenFeelingsActivity_ViewBinding(GradenFeelingsActivity target) {
        // Searches the activity's decor view, which covers the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    public GradenFeelingsActivity_ViewBinding(final GradenFeelingsActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tv_comment = Utils.findRequiredViewAsType(source, R.id.lesson_comment, "field 'tv_comment'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lessoninfo3_showdialog, "method 'showDialogOnClick'");
        lessoninfo3ShowdialogView = view;
        // Rapid repeated taps are debounced, so a burst of clicks reaches showDialogOnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showDialogOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        GradenFeelingsActivity target = this.target;
        // target is nulled below, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.tv_comment = null;

        // The view was kept only so its listener can be removed here.
        lessoninfo3ShowdialogView.setOnClickListener(null);
        lessoninfo3ShowdialogView = null;
    }
}
