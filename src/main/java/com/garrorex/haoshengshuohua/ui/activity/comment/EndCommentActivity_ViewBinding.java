/*
 * Connects an EndCommentActivity instance to the views of its layout and later disconnects it. The
 * constructor looks up each required view by id, casts it to the field's type and stores it on the
 * target. The play, pause and share buttons also get debouncing click listeners that forward to
 * target.onClick, and those views are kept in private fields. unbind clears every target field,
 * detaches the three listeners and drops the target, so a second call throws.
 */
package com.garrorex.haoshengshuohua.ui.activity.comment;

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

public class EndCommentActivity_ViewBinding<T extends EndCommentActivity> implements Unbinder {
	/**
	 * Activity being bound; it becomes null once unbind has run, which is how a repeated unbind is
	 * detected.
	 */
	protected T target;

	/**
	 * Kept only so that unbind can detach the click listener set on this view in the constructor.
	 */
	private View view2131297255;
	private View view2131297210;
	private View view2131297426;

	@UiThread
	public EndCommentActivity_ViewBinding(final T target, View source) {
		this.target = target;

		// The findRequired lookups fail with the given description when an id is absent from the
		// layout, so binding stops if any of these views is missing.
		target.mImageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'mImageHead'", ImageView.class);
		target.mViewAlpha = Utils.findRequiredView(source, R.id.view_alpha, "field 'mViewAlpha'");
		target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
		target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'mTvStartTime'", TextView.class);
		target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbar'", SeekBar.class);
		target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'mTvEndTime'", TextView.class);
		target.mLayoutSeekbar = Utils.findRequiredViewAsType(source, R.id.layout_seekbar, "field 'mLayoutSeekbar'", RelativeLayout.class);
		View view;
		view = Utils.findRequiredView(source, R.id.play, "field 'mPlay' and method 'onClick'");
		target.mPlay = Utils.castView(view, R.id.play, "field 'mPlay'", ImageButton.class);
		view2131297255 = view;
		// DebouncingOnClickListener drops rapid repeat clicks before calling doClick, which routes
		// each button to the shared onClick switch.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.pause, "field 'mPause' and method 'onClick'");
		target.mPause = Utils.castView(view, R.id.pause, "field 'mPause'", ImageButton.class);
		view2131297210 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onClick'");
		target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", ImageButton.class);
		view2131297426 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.mLayoutOther = Utils.findRequiredViewAsType(source, R.id.layout_other, "field 'mLayoutOther'", LinearLayout.class);
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Guards against a second unbind after target was cleared.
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

		// Listeners are removed as well as fields cleared, so the views no longer hold references
		// back to the activity.
		view2131297255.setOnClickListener(null);
		view2131297255 = null;
		view2131297210.setOnClickListener(null);
		view2131297210 = null;
		view2131297426.setOnClickListener(null);
		view2131297426 = null;

		this.target = null;
	}
}
