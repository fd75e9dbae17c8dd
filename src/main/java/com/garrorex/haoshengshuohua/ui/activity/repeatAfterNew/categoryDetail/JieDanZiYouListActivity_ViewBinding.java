/*
 * ButterKnife binder for JieDanZiYouListActivity: the constructor finds recyclerView and
 * swipeRefresh in a view tree and assigns them to the activity's fields, and unbind nulls them
 * again. The one-argument constructor searches the window's decor view, so it needs the content
 * view to be set first.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.categoryDetail;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class JieDanZiYouListActivity_ViewBinding implements Unbinder {
    private JieDanZiYouListActivity target;

    public JieDanZiYouListActivity_ViewBinding(JieDanZiYouListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public JieDanZiYouListActivity_ViewBinding(JieDanZiYouListActivity target, View source) {
        this.target = target;

        // Throws if either id is missing from the source tree or has the wrong type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        JieDanZiYouListActivity target = this.target;
        // A binder can be unbound only once; a second call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
