/*
 * Wires MsfbActivity's self-create image: it binds the field and sends clicks on it to
 * onViewClicked, keeping the view so unbind can remove the listener.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class MsfbActivity_ViewBinding implements Unbinder {
    private MsfbActivity target;

    /**
     * Kept so unbind can detach the click listener from the exact view that got it.
     */
    private View selfCreateView;

    public MsfbActivity_ViewBinding(MsfbActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MsfbActivity_ViewBinding(final MsfbActivity target, View source) {
        this.target = target;

        View view;
        // A single lookup both checks that the view exists and casts it to ImageView; the message
        // names the field and the method that need it.
        target.mIvSelfCreate = Utils.castView(selfCreateView = Utils.findRequiredView(source, R.id.iv_self_create, "field 'mIvSelfCreate' and method 'onViewClicked'"), R.id.iv_self_create, "field 'mIvSelfCreate'", ImageView.class);
        view = selfCreateView;
        // The debouncing listener drops rapid repeat taps, so only one self-creation screen is
        // opened.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MsfbActivity target = this.target;
        // Calling unbind twice throws, because target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvSelfCreate = null;

        // The listener is removed so the view no longer holds a reference to the activity.
        selfCreateView.setOnClickListener(null);
        selfCreateView = null;
    }
}
