/*
 * Binds RAReadingSubNewActivity to the same layout IDs that RAReadingSubActivity uses: a recycler
 * view, a success TextView and a count label. A debounced click on the success view calls
 * onComposeOnClick. unbind clears the three fields and the listener, and throws if called again.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.reading;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class RAReadingSubNewActivity_ViewBinding implements Unbinder {
    private RAReadingSubNewActivity target;
    /**
     * Held only so unbind can detach the click listener from the success view.
     */
    private View btnSuccessView;

    /**
     * Looks up views under the window's decor view, so it must run after the activity's content
     * view is set.
     */
    public RAReadingSubNewActivity_ViewBinding(RAReadingSubNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RAReadingSubNewActivity_ViewBinding(final RAReadingSubNewActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_ra_read_sub_recyclerView, "field 'recyclerView'", RecyclerView.class);
        // Here the success view is held in a local named resize; it is both cast into btn_success
        // and given the click listener.
        View resize = Utils.findRequiredView(source, R.id.activity_re_read_sub_success, "field 'btn_success' and method 'onComposeOnClick'");
        target.btn_success = Utils.castView(resize, R.id.activity_re_read_sub_success, "field 'btn_success'", TextView.class);
        btnSuccessView = resize;
        resize.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onComposeOnClick();
            }
        });
        target.tv_numberSucc = Utils.findRequiredViewAsType(source, R.id.activity_re_read_sub_number, "field 'tv_numberSucc'", TextView.class);
    }

    @Override
    public void unbind() {
        RAReadingSubNewActivity target = this.target;
        // target is null after the first unbind, so repeated calls fail here instead of nulling
        // fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.btn_success = null;
        target.tv_numberSucc = null;
        // Detaching the listener stops late clicks from calling onComposeOnClick on an unbound
        // activity.
        btnSuccessView.setOnClickListener(null);
        btnSuccessView = null;
    }
}
