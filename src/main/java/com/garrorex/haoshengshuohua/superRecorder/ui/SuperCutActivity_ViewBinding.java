/*
 * Fills SuperCutActivity's fields with the views of its layout through butterknife lookups, and
 * wires the show-text image so a tap calls the activity's no-argument onViewClicked. Most fields
 * are bound for display only. The show-text image is the only view given a click listener, so
 * besides the activity it is the only view reference this binder keeps. unbind clears every bound
 * field and that listener, and may be called just once.
 */
package com.garrorex.haoshengshuohua.superRecorder.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.superRecorder.view.CustomTextView;
import com.garrorex.haoshengshuohua.superRecorder.view.CutContainer;
import com.garrorex.haoshengshuohua.superRecorder.view.MyHorizontalScrollView;
import com.garrorex.haoshengshuohua.superRecorder.view.MySeekBar;

public class SuperCutActivity_ViewBinding implements Unbinder {
    private SuperCutActivity target;

    /**
     * Held only so that unbind can remove the click listener set on it.
     */
    private View ivShowTextView;

    /**
     * Uses the decor view as the lookup root, so setContentView must have run first or the
     * required lookups fail.
     */
    public SuperCutActivity_ViewBinding(SuperCutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SuperCutActivity_ViewBinding(final SuperCutActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or the view is not of the given class; the
        // quoted text names the field in that error.
        target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.mIvCut = Utils.findRequiredViewAsType(source, R.id.iv_cut, "field 'mIvCut'", ImageView.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
        target.mRlDuration = Utils.findRequiredViewAsType(source, R.id.rl_duration, "field 'mRlDuration'", RelativeLayout.class);
        target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", MyHorizontalScrollView.class);
        target.mySeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar1, "field 'mySeekBar'", MySeekBar.class);
        target.cutContainer = Utils.findRequiredViewAsType(source, R.id.ll_cut, "field 'cutContainer'", CutContainer.class);
        // Field names and ids differ here: ctvFirst is bound to ctv_next, and mySeekBar to
        // seekbar1 above. Renaming either side must keep each pair matched.
        target.ctvFirst = Utils.findRequiredViewAsType(source, R.id.ctv_next, "field 'ctvFirst'", CustomTextView.class);
        target.ctvPlay = Utils.findRequiredViewAsType(source, R.id.ctv_play, "field 'ctvPlay'", CustomTextView.class);
        target.ctvCut = Utils.findRequiredViewAsType(source, R.id.ctv_cut, "field 'ctvCut'", CustomTextView.class);
        target.mLlOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'mLlOperation'", LinearLayout.class);
        target.tv_cut_duration = Utils.findRequiredViewAsType(source, R.id.tv_cut_duration, "field 'tv_cut_duration'", TextView.class);
        target.tv_goon = Utils.findRequiredViewAsType(source, R.id.tv_goon, "field 'tv_goon'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.iv_show_text, "field 'mIvShowText' and method 'onViewClicked'");
        target.mIvShowText = Utils.castView(view, R.id.iv_show_text, "field 'mIvShowText'", ImageView.class);
        ivShowTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the listen and setting screens' binders, this one does not pass the
                // tapped view on, because the activity's handler takes no argument.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SuperCutActivity target = this.target;
        // Because this.target is cleared before the fields, a repeated call throws rather than
        // nulling the fields a second time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTopTitle = null;
        target.mTvTitle = null;
        target.mTvDuration = null;
        target.tvTip = null;
        target.mIvCut = null;
        target.tvStart = null;
        target.tvEnd = null;
        target.mRlDuration = null;
        target.hsv = null;
        target.mySeekBar = null;
        target.cutContainer = null;
        target.ctvFirst = null;
        target.ctvPlay = null;
        target.ctvCut = null;
        target.mLlOperation = null;
        target.tv_cut_duration = null;
        target.tv_goon = null;
        target.mIvShowText = null;

        // Removing the listener drops the anonymous class that captured the activity, so the image
        // no longer keeps the activity alive.
        ivShowTextView.setOnClickListener(null);
        ivShowTextView = null;
    }
}
