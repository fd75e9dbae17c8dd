/*
 * Binds RAReadingSubActivity's recycler view, success button and count label by resource ID,
 * failing with an exception if any is missing. A debounced click on the success view calls
 * onComposeOnClick with no arguments. unbind nulls the three fields and removes the click
 * listener, and may be called only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.reading;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class RAReadingSubActivity_ViewBinding implements Unbinder {
    private RAReadingSubActivity target;

    private View btnSuccessView;

    /**
     * Uses the decor view as the root, so setContentView must already have run.
     */
    public RAReadingSubActivity_ViewBinding(RAReadingSubActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RAReadingSubActivity_ViewBinding(final RAReadingSubActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_ra_read_sub_recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The success view is cast to TextView, so the layout element with this ID must be a
        // TextView or a subclass of it.
        view = Utils.findRequiredView(source, R.id.activity_re_read_sub_success, "field 'btn_success' and method 'onComposeOnClick'");
        target.btn_success = Utils.castView(view, R.id.activity_re_read_sub_success, "field 'btn_success'", TextView.class);
        btnSuccessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is not passed on; onComposeOnClick takes no parameter.
                target.onComposeOnClick();
            }
        });
        target.tv_numberSucc = Utils.findRequiredViewAsType(source, R.id.activity_re_read_sub_number, "field 'tv_numberSucc'", TextView.class);
    }

    @Override
    public void unbind() {
        RAReadingSubActivity target = this.target;
        // A second call throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.btn_success = null;
        target.tv_numberSucc = null;

        // The listener is removed so a click after unbinding cannot reach the activity.
        btnSuccessView.setOnClickListener(null);
        btnSuccessView = null;
    }
}
