/*
 * ButterKnife binder for RAReadingSuccessActivity. It looks up each required view in the given
 * root, stores it in the activity's fields and wires three click handlers. unbind reverses all of
 * this once. ButterKnife.bind(this) in onCreate creates it after setContentView, so the views
 * exist when it runs.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.reading;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RAReadingSuccessActivity_ViewBinding implements Unbinder {
	private RAReadingSuccessActivity target;

	/**
	 * Views that carry listeners are kept here so unbind can detach them.
	 */
	private View view7f0905f6;
	private View view7f0905f7;
	private View view7f090039;

	public RAReadingSuccessActivity_ViewBinding(RAReadingSuccessActivity target) {
		// Uses the window's decor view as the root, so the layout must already be set.
		this(target, target.getWindow().getDecorView());
	}

	public RAReadingSuccessActivity_ViewBinding(final RAReadingSuccessActivity target, View source) {
		this.target = target;

		View view;
		// A missing id or a view of another type makes the required lookup throw, naming the field
		// in the message.
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_contenttitle, "field 'tvTitle'", TextView.class);
		target.tvNickName = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_nickname, "field 'tvNickName'", TextView.class);
		target.sbTime = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_time, "field 'sbTime'", SeekBar.class);
		target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_startTime, "field 'tvStartTime'", TextView.class);
		target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_endtime, "field 'tvEndTime'", TextView.class);
		target.iv_photo = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_photo, "field 'iv_photo'", CircleImageView.class);
		view = Utils.findRequiredView(source, R.id.ra_readinfo_playinganim, "field 'playerAnimView' and method 'stopPlayingOnClick'");
		target.playerAnimView = Utils.castView(view, R.id.ra_readinfo_playinganim, "field 'playerAnimView'", LinearLayout.class);
		view7f0905f6 = view;
		// DebouncingOnClickListener drops rapid repeated taps before they reach the activity.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.stopPlayingOnClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.ra_readinfo_playingbtn, "field 'btn_player' and method 'playeringOnClick'");
		target.btn_player = Utils.castView(view, R.id.ra_readinfo_playingbtn, "field 'btn_player'", LinearLayout.class);
		view7f0905f7 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.playeringOnClick();
			}
		});
		// The upload button is found only to attach its listener. The clicked view is passed on to
		// uploadOnClick.
		view = Utils.findRequiredView(source, R.id.activity_rad_success_upload, "method 'uploadOnClick'");
		view7f090039 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.uploadOnClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		RAReadingSuccessActivity target = this.target;
		// A second unbind throws, because target has already been cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTitle = null;
		target.tvNickName = null;
		target.sbTime = null;
		target.tvStartTime = null;
		target.tvEndTime = null;
		target.iv_photo = null;
		target.playerAnimView = null;
		target.btn_player = null;

		// Removing the listeners drops their references to the activity along with the fields.
		view7f0905f6.setOnClickListener(null);
		view7f0905f6 = null;
		view7f0905f7.setOnClickListener(null);
		view7f0905f7 = null;
		view7f090039.setOnClickListener(null);
		view7f090039 = null;
	}
}
