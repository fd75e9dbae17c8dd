/*
 * Connects SettingAudioActivity's view fields to the views of its layout and routes taps on the
 * back, upload and play views to the activity's onViewClicked, implementing butterknife's
 * Unbinder. The constructor looks up each view by id through butterknife's Utils, which throw an
 * exception naming the field when a required view is missing or has the wrong type. It keeps the
 * three clickable views so unbind can detach their listeners later. unbind undoes all of this
 * once: it nulls the activity's fields, removes the listeners and drops its own references.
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

public class SettingAudioActivity_ViewBinding implements Unbinder {
    private SettingAudioActivity target;

    private View ctvBackView;
    private View uploadView;
    private View playView;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set
     * when this runs or the required lookups fail.
     */
    public SettingAudioActivity_ViewBinding(SettingAudioActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingAudioActivity_ViewBinding(final SettingAudioActivity target, View source) {
        this.target = target;

        target.tvCurr = Utils.findRequiredViewAsType(source, R.id.tv_curr, "field 'tvCurr'", TextView.class);
        target.pbDuration = Utils.findRequiredViewAsType(source, R.id.pb_duration, "field 'pbDuration'", AppCompatSeekBar.class);
        target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.ctv_back, "field 'mCtvBack' and method 'onViewClicked'");
        target.mCtvBack = Utils.castView(view, R.id.ctv_back, "field 'mCtvBack'", TextView.class);
        ctvBackView = view;
        // The debouncing listener drops a second tap that arrives before the first has been
        // handled, so one double tap does not run onViewClicked twice; the tapped view is passed
        // on so the activity can tell the three sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.upload, "field 'mUpload' and method 'onViewClicked'");
        target.mUpload = Utils.castView(view, R.id.upload, "field 'mUpload'", TextView.class);
        uploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivDisk1 = Utils.findRequiredViewAsType(source, R.id.iv_wheel1, "field 'ivDisk1'", ImageView.class);
        target.ivDisk2 = Utils.findRequiredViewAsType(source, R.id.iv_wheel2, "field 'ivDisk2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.play, "field 'ivPlay' and method 'onViewClicked'");
        target.ivPlay = Utils.castView(view, R.id.play, "field 'ivPlay'", ImageView.class);
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingAudioActivity target = this.target;
        // This guard makes unbind single-use: a second call throws instead of touching views that
        // were already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvCurr = null;
        target.pbDuration = null;
        target.tvLength = null;
        target.mCtvBack = null;
        target.mUpload = null;
        target.ivDisk1 = null;
        target.ivDisk2 = null;
        target.ivPlay = null;
        target.mTvTopTitle = null;
        target.mTvContent = null;

        // Removing each listener drops the anonymous class that captured the activity, so the view
        // no longer keeps the activity reachable.
        ctvBackView.setOnClickListener(null);
        ctvBackView = null;
        uploadView.setOnClickListener(null);
        uploadView = null;
        playView.setOnClickListener(null);
        playView = null;
    }
}
