/*
 * Looks up the required RecyclerView under the given root and assigns it to CompleteTestActivity,
 * and clears that field again on unbind; the one-argument constructor searches the activity's
 * decor view.
 */
package com.garrorex.haoshengshuohua.ui.activity.soundDetection;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class CompleteTestActivity_ViewBinding implements Unbinder {
    private CompleteTestActivity target;

    public CompleteTestActivity_ViewBinding(CompleteTestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CompleteTestActivity_ViewBinding(CompleteTestActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CompleteTestActivity target = this.target;
        // A second unbind is rejected, because the first call has already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
