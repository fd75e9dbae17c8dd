/*
 * Connects RecordSelfActivity's view fields to the views in its layout and sends taps on the seven
 * buttons to onViewClicked. The constructor finds each view by id in source, casts it to the
 * field's type and assigns it to target. For each clickable view it also keeps the view in one of
 * the view fields and attaches a listener that forwards to target.onViewClicked, which then
 * switches on the view id. unbind undoes all of this: it nulls all seventeen bound fields, removes
 * the seven click listeners and clears target, so a second call throws.
 */
package com.garrorex.haoshengshuohua.ui.activity.RecordSelf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

/**
 * The type parameter lets the same binding fill a subclass of RecordSelfActivity.
 */
public class RecordSelfActivity_ViewBinding<T extends RecordSelfActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to detect a second call.
     */
    protected T target;

    /**
     * Each clickable view is kept here so that unbind can remove its listener without looking the
     * view up again.
     */
    private View view2131297256;
    private View view2131297211;
    private View view2131297471;
    private View view2131297458;
    private View view2131296639;
    private View view2131297942;
    private View view2131297309;

    @UiThread
    public RecordSelfActivity_ViewBinding(T target, View source) {
        this.target = target;

        View view;
        // Fails with an error that quotes the description string when the id is missing or the
        // view has the wrong type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
        target.tv_recordTime = Utils.findRequiredViewAsType(source, R.id.tv_recordTime, "field 'tv_recordTime'", TextView.class);
        target.layout_tips = Utils.findRequiredViewAsType(source, R.id.layout_tips, "field 'layout_tips'", RelativeLayout.class);
        target.tv_startTime_record = Utils.findRequiredViewAsType(source, R.id.tv_startTime_record, "field 'tv_startTime_record'", TextView.class);
        target.seekbar_record = Utils.findRequiredViewAsType(source, R.id.seekbar_record, "field 'seekbar_record'", SeekBar.class);
        target.tv_endTime_record = Utils.findRequiredViewAsType(source, R.id.tv_endTime_record, "field 'tv_endTime_record'", TextView.class);
        target.layout_seekbar = Utils.findRequiredViewAsType(source, R.id.layout_seekbar, "field 'layout_seekbar'", RelativeLayout.class);
        // Finding and casting in two steps lets one view serve both as a field and as a click
        // source; the description names both uses.
        view = Utils.findRequiredView(source, R.id.playRecord, "field 'playRecord' and method 'onViewClicked'");
        target.playRecord = Utils.castView(view, R.id.playRecord, "field 'playRecord'", ImageButton.class);
        view2131297256 = view;
        // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before forwarding
        // the view to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pauseRecord, "field 'pauseRecord' and method 'onViewClicked'");
        target.pauseRecord = Utils.castView(view, R.id.pauseRecord, "field 'pauseRecord'", ImageButton.class);
        view2131297211 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.stopRecord, "field 'stopRecord' and method 'onViewClicked'");
        target.stopRecord = Utils.castView(view, R.id.stopRecord, "field 'stopRecord'", ImageButton.class);
        view2131297471 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // layout_play only groups the playback buttons, so it gets no listener.
        target.layout_play = Utils.findRequiredViewAsType(source, R.id.layout_play, "field 'layout_play'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.startRecord, "field 'startRecord' and method 'onViewClicked'");
        target.startRecord = Utils.castView(view, R.id.startRecord, "field 'startRecord'", ImageButton.class);
        view2131297458 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.endRecord, "field 'endRecord' and method 'onViewClicked'");
        target.endRecord = Utils.castView(view, R.id.endRecord, "field 'endRecord'", ImageButton.class);
        view2131296639 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.upload, "field 'upload' and method 'onViewClicked'");
        target.upload = Utils.castView(view, R.id.upload, "field 'upload'", ImageButton.class);
        view2131297942 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reRecord, "field 'reRecord' and method 'onViewClicked'");
        target.reRecord = Utils.castView(view, R.id.reRecord, "field 'reRecord'", ImageButton.class);
        view2131297309 = view;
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
        T target = this.target;
        // target is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mTvContent = null;
        target.tv_state = null;
        target.tv_recordTime = null;
        target.layout_tips = null;
        target.tv_startTime_record = null;
        target.seekbar_record = null;
        target.tv_endTime_record = null;
        target.layout_seekbar = null;
        target.playRecord = null;
        target.pauseRecord = null;
        target.stopRecord = null;
        target.layout_play = null;
        target.startRecord = null;
        target.endRecord = null;
        target.upload = null;
        target.reRecord = null;

        // Removing the listeners drops the views' references back to the activity.
        view2131297256.setOnClickListener(null);
        view2131297256 = null;
        view2131297211.setOnClickListener(null);
        view2131297211 = null;
        view2131297471.setOnClickListener(null);
        view2131297471 = null;
        view2131297458.setOnClickListener(null);
        view2131297458 = null;
        view2131296639.setOnClickListener(null);
        view2131296639 = null;
        view2131297942.setOnClickListener(null);
        view2131297942 = null;
        view2131297309.setOnClickListener(null);
        view2131297309 = null;

        this.target = null;
    }
}
