/*
 * Connects BlessNewActivity's annotated fields to views found under a root view, and sends taps on
 * the banner, both video icons and the self-create icon to onViewClicked. The constructor must run
 * once the layout is set, because each lookup requires the view to exist. unbind undoes all of
 * this: it clears the fields and detaches the four listeners, and a second call fails.
 */
package com.garrorex.haoshengshuohua.ui.activity.bless;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class BlessNewActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and that is how a repeat call is detected.
     */
    private BlessNewActivity target;

    /**
     * Each click view is kept so unbind can remove its listener.
     */
    private View view2131297074;

    private View view2131297264;

    private View view2131297265;

    private View view2131297224;

    @UiThread
    public BlessNewActivity_ViewBinding(BlessNewActivity target) {
        // Uses the window's decor view as the root, so setContentView must already have been
        // called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BlessNewActivity_ViewBinding(final BlessNewActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error raised when the id is
        // absent from the layout.
        view = Utils.findRequiredView(source, R.id.iv_banner, "field 'mIvBanner' and method 'onViewClicked'");
        target.mIvBanner = Utils.castView(view, R.id.iv_banner, "field 'mIvBanner'", ImageView.class);
        view2131297074 = view;
        // The debouncing listener drops a tap that arrives before the previous one has been reset,
        // so a double tap doesn't open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerViewRc = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'mRecyclerViewRc'", RecyclerView.class);
        target.mRecyclerViewJr = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'mRecyclerViewJr'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_video1, "field 'mIvVideo1' and method 'onViewClicked'");
        target.mIvVideo1 = Utils.castView(view, R.id.iv_video1, "field 'mIvVideo1'", ImageView.class);
        view2131297264 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_video2, "field 'mIvVideo2' and method 'onViewClicked'");
        target.mIvVideo2 = Utils.castView(view, R.id.iv_video2, "field 'mIvVideo2'", ImageView.class);
        view2131297265 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'mLlVideo'", LinearLayout.class);
        target.tv_pro_title = Utils.findRequiredViewAsType(source, R.id.tv_pro_title, "field 'tv_pro_title'", TextView.class);
        target.tv_pro_content = Utils.findRequiredViewAsType(source, R.id.tv_pro_content, "field 'tv_pro_content'", TextView.class);
        target.ll_pro_item = Utils.findRequiredViewAsType(source, R.id.ll_pro_item, "field 'll_pro_item'", RelativeLayout.class);
        // Only a click is bound here, with no field, so just the view reference is stored for
        // unbind.
        view = Utils.findRequiredView(source, R.id.iv_self_create, "method 'onViewClicked'");
        view2131297224 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BlessNewActivity target = this.target;
        // Guards against unbinding twice; the target reference is dropped before any field is
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbind.
        target.mIvBanner = null;
        target.mRecyclerViewRc = null;
        target.mRecyclerViewJr = null;
        target.mSwipeRefreshLayout = null;
        target.mIvVideo1 = null;
        target.mIvVideo2 = null;
        target.mLlVideo = null;
        target.tv_pro_title = null;
        target.tv_pro_content = null;
        target.ll_pro_item = null;

        // Listeners are removed before the stored view references are dropped.
        view2131297074.setOnClickListener(null);
        view2131297074 = null;
        view2131297264.setOnClickListener(null);
        view2131297264 = null;
        view2131297265.setOnClickListener(null);
        view2131297265 = null;
        view2131297224.setOnClickListener(null);
        view2131297224 = null;
    }
}
