/*
 * Wires the views of YuLiaoXinDetailActivity's layout into its fields and sends taps on five views
 * to the activity's single onViewClicked handler. The constructor looks up each view by id under
 * the given root and casts it to the field's type. For clickable views it also attaches a
 * debouncing listener that passes the tapped view through, so onViewClicked must tell the views
 * apart itself, for example by id. The five view fields keep the clickable views so unbind can
 * detach their listeners. unbind also nulls every bound field and may run only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class YuLiaoXinDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null and uses that null to detect a second call.
     */
    private YuLiaoXinDetailActivity target;

    /**
     * Each of these holds one view with a click listener, kept only so unbind can remove it:
     * view7f0801ab is tv_delete, view7f080322 ll_record, view7f08031e iv_play, view7f080304
     * tv_upload and view7f080323 iv_pause.
     */
    private View view7f0801ab;
    private View view7f080322;
    private View view7f08031e;
    private View view7f080304;
    private View view7f080323;

    /**
     * Binds against the window's decor view, so the layout must already be set on the window
     * before this runs.
     */
    public YuLiaoXinDetailActivity_ViewBinding(YuLiaoXinDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id or a view of the wrong type throws here, and the
     * description string names the field or method in that error.
     */
    public YuLiaoXinDetailActivity_ViewBinding(final YuLiaoXinDetailActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener, so it is saved into its
        // view field before the next lookup overwrites it.
        View view;
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", FrameLayout.class);
        // ll_record is found once as a plain View and then cast, so the field and the listener
        // share the same instance.
        view = Utils.findRequiredView(source, R.id.ll_record, "field 'mLlRecord' and method 'onViewClicked'");
        target.mLlRecord = Utils.castView(view, R.id.ll_record, "field 'mLlRecord'", LinearLayout.class);
        view7f080322 = view;
        // The debouncing listener ignores taps that arrive too soon after one it has just handled,
        // so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'mIvRecord'", ImageView.class);
        target.mLlPlayer = Utils.findRequiredViewAsType(source, R.id.ll_player, "field 'mLlPlayer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
        target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
        view7f08031e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pause, "field 'mIvPause' and method 'onViewClicked'");
        target.mIvPause = Utils.castView(view, R.id.iv_pause, "field 'mIvPause'", ImageView.class);
        view7f080323 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
        target.mTvDurationTime = Utils.findRequiredViewAsType(source, R.id.tv_duration_time, "field 'mTvDurationTime'", TextView.class);
        target.ll_delete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'll_delete'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mTvRecordState = Utils.findRequiredViewAsType(source, R.id.tv_record_state, "field 'mTvRecordState'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // tv_delete and tv_upload get only a listener and no field, so these view references are
        // the only ones kept for them.
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
        view7f0801ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onViewClicked'");
        view7f080304 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        YuLiaoXinDetailActivity target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to the bound views, so it no longer holds them after
        // unbinding.
        target.iv_back = null;
        target.toolbar = null;
        target.mLlRecord = null;
        target.mIvRecord = null;
        target.mLlPlayer = null;
        target.mIvPlay = null;
        target.mIvPause = null;
        target.mTvCurrentTime = null;
        target.mSeekBar = null;
        target.mTvDurationTime = null;
        target.ll_delete = null;
        target.recyclerView = null;
        target.mTvRecordState = null;
        target.tv_title = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // back into the activity.
        view7f080322.setOnClickListener(null);
        view7f080322 = null;
        view7f08031e.setOnClickListener(null);
        view7f08031e = null;
        view7f080323.setOnClickListener(null);
        view7f080323 = null;
        view7f0801ab.setOnClickListener(null);
        view7f0801ab = null;
        view7f080304.setOnClickListener(null);
        view7f080304 = null;
    }
}
