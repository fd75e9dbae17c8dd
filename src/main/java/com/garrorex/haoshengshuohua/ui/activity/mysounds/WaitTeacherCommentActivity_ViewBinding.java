/*
 * Connects WaitTeacherCommentActivity's annotated fields and its onClick handler to the inflated
 * layout. The constructor looks up each view by id in the source view, casts it and stores it on
 * the target. It wraps the play, pause and share buttons in listeners that forward to
 * target.onClick, and keeps those three views in their own fields so unbind can detach the
 * listeners. ButterKnife.bind(activity) constructs this class, so the binding must happen after
 * setContentView has built the layout, and unbind may run only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.mysounds;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.garrorex.haoshengshuohua.R;

public class WaitTeacherCommentActivity_ViewBinding<T extends WaitTeacherCommentActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    protected T target;

    /**
     * Held only so unbind can remove the click listener set on this button.
     */
    private View playView;
    private View pauseView;
    private View shareView;

    @UiThread
    public WaitTeacherCommentActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has the wrong type, and the
        // quoted field description appears in the error message.
        target.mImageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'mImageHead'", ImageView.class);
        target.mViewAlpha = Utils.findRequiredView(source, R.id.view_alpha, "field 'mViewAlpha'");
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'mTvStartTime'", TextView.class);
        target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbar'", SeekBar.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'mTvEndTime'", TextView.class);
        target.mLayoutSeekbar = Utils.findRequiredViewAsType(source, R.id.layout_seekbar, "field 'mLayoutSeekbar'", RelativeLayout.class);
        // One lookup serves both the field and the click binding, which is why the description
        // names the field and the onClick method.
        View view = Utils.findRequiredView(source, R.id.play, "field 'mPlay' and method 'onClick'");
        target.mPlay = Utils.castView(view, R.id.play, "field 'mPlay'", ImageButton.class);
        playView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been dispatched. It then calls onClick with the clicked view, whose id selects the
        // switch case.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pause, "field 'mPause' and method 'onClick'");
        target.mPause = Utils.castView(view, R.id.pause, "field 'mPause'", ImageButton.class);
        pauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onClick'");
        target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", ImageButton.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLayoutOther = Utils.findRequiredViewAsType(source, R.id.layout_other, "field 'mLayoutOther'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mActivityPlayer = Utils.findRequiredViewAsType(source, R.id.activity_player, "field 'mActivityPlayer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because the first one set target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mImageHead = null;
        target.mViewAlpha = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mTvStartTime = null;
        target.mSeekbar = null;
        target.mTvEndTime = null;
        target.mLayoutSeekbar = null;
        target.mPlay = null;
        target.mPause = null;
        target.mShare = null;
        target.mLayoutOther = null;
        target.mTvTitle = null;
        target.mActivityPlayer = null;

        // Clearing the listeners stops the buttons from holding callbacks into the activity once
        // its view fields are nulled.
        playView.setOnClickListener(null);
        playView = null;
        pauseView.setOnClickListener(null);
        pauseView = null;
        shareView.setOnClickListener(null);
        shareView = null;


        this.target = null;
    }
}
