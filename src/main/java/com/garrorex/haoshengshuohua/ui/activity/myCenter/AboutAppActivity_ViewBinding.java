/*
 * Wires AboutAppActivity's version label, status label, update row and help button into its
 * fields, and sends taps on the row and the button to onViewClicked, which picks an action by view
 * id. unbind nulls the fields and removes both listeners, and throws if called twice.
 */
package com.garrorex.haoshengshuohua.ui.activity.myCenter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

/**
 * 关于APP 绑定
 */
public class AboutAppActivity_ViewBinding implements Unbinder {
    private AboutAppActivity target;

    /**
     * view7f080304 holds layout_update and view7f0801ef holds help; both are kept only so unbind
     * can remove their listeners.
     */
    private View view7f080304;
    private View view7f0801ef;

    /**
     * Uses the window's decor view as the root, so setContentView must have run first.
     */
    public AboutAppActivity_ViewBinding(AboutAppActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AboutAppActivity_ViewBinding(final AboutAppActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing view or one of the wrong type throws, with the field
        // named in the message.
        target.mTvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_currentVersion, "field 'mTvCurrentVersion'", TextView.class);
        target.mTvUpdateState = Utils.findRequiredViewAsType(source, R.id.tv_update_state, "field 'mTvUpdateState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_update, "field 'mLayoutUpdate' and method 'onViewClicked'");
        target.mLayoutUpdate = Utils.castView(view, R.id.layout_update, "field 'mLayoutUpdate'", RelativeLayout.class);
        view7f080304 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.help, "field 'mHelp' and method 'onViewClicked'");
        target.mHelp = Utils.castView(view, R.id.help, "field 'mHelp'", ImageButton.class);
        view7f0801ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AboutAppActivity target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCurrentVersion = null;
        target.mTvUpdateState = null;
        target.mLayoutUpdate = null;
        target.mHelp = null;

        view7f080304.setOnClickListener(null);
        view7f080304 = null;
        view7f0801ef.setOnClickListener(null);
        view7f0801ef = null;
    }
}
