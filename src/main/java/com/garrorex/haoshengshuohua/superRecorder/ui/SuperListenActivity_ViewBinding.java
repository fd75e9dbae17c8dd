/*
 * Binds SuperListenActivity's eight view fields to its layout and sends taps on the play, cut and
 * save views to the activity's onViewClicked(View), which switches on the tapped view's id. The
 * cut and save views get listeners but no field, so this binder keeps references to all three
 * listener views for unbind. unbind may run only once: it nulls the fields, removes the three
 * listeners and forgets the activity.
 */
package com.garrorex.haoshengshuohua.superRecorder.ui;

import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class SuperListenActivity_ViewBinding implements Unbinder {
    private SuperListenActivity target;

    private View playView;
    private View ctvCutView;
    private View ctvSaveView;

    /**
     * Uses the decor view as the lookup root, so the activity's content view must be set before
     * this runs.
     */
    public SuperListenActivity_ViewBinding(SuperListenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SuperListenActivity_ViewBinding(final SuperListenActivity target, View source) {
        this.target = target;

        target.tvCurr = Utils.findRequiredViewAsType(source, R.id.tv_curr, "field 'tvCurr'", TextView.class);
        target.pbDuration = Utils.findRequiredViewAsType(source, R.id.pb_duration, "field 'pbDuration'", AppCompatSeekBar.class);
        target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
        target.ivDisk1 = Utils.findRequiredViewAsType(source, R.id.iv_wheel1, "field 'ivDisk1'", ImageView.class);
        target.ivDisk2 = Utils.findRequiredViewAsType(source, R.id.iv_wheel2, "field 'ivDisk2'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.play, "field 'ivPlay' and method 'onViewClicked'");
        target.ivPlay = Utils.castView(view, R.id.play, "field 'ivPlay'", ImageView.class);
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title field is looked up by tv_title, matching the @BindView id on the activity's
        // mTvTopTitle.
        target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTopTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        // Looked up only to attach the listener; because no field receives this view, the failure
        // message names the method instead.
        view = Utils.findRequiredView(source, R.id.ctv_cut, "method 'onViewClicked'");
        ctvCutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_save, "method 'onViewClicked'");
        ctvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SuperListenActivity target = this.target;
        // A second call throws here instead of touching views that were already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvCurr = null;
        target.pbDuration = null;
        target.tvLength = null;
        target.ivDisk1 = null;
        target.ivDisk2 = null;
        target.ivPlay = null;
        target.mTvTopTitle = null;
        target.mTvContent = null;

        // Removing each listener drops the anonymous class holding the activity, so the views stop
        // keeping it reachable.
        playView.setOnClickListener(null);
        playView = null;
        ctvCutView.setOnClickListener(null);
        ctvCutView = null;
        ctvSaveView.setOnClickListener(null);
        ctvSaveView = null;
    }
}
