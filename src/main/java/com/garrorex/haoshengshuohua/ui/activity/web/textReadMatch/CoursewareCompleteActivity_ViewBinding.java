/*
 * Connects the courseware result screen's layout views to the activity's fields and sends taps on
 * four views to its onViewClicked. Construction looks up each required view under a root, which
 * defaults to the window's decor view, and keeps the clickable ones. unbind then nulls every
 * assigned activity field and removes those listeners, and may run only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.web.textReadMatch;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CoursewareCompleteActivity_ViewBinding implements Unbinder {
  private CoursewareCompleteActivity target;

  private View playinganimClickView;
  private View playClickView;
  private View uploadClickView;
  private View restartClickView;

  /**
   * An activity binds against its whole window, so its decor view serves as the root for every
   * lookup.
   */
  public CoursewareCompleteActivity_ViewBinding(CoursewareCompleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id missing from the root makes construction fail with an error naming the field, instead
   * of leaving a null field behind.
   */
  public CoursewareCompleteActivity_ViewBinding(final CoursewareCompleteActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRaReadinfoPhoto = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_photo, "field 'mRaReadinfoPhoto'", CircleImageView.class);
    // The pause-animation view is both a field and a click target; the same instance is stored,
    // cast to LinearLayout and given the listener.
    view = Utils.findRequiredView(source, R.id.ra_readinfo_playinganim, "field 'mRaReadinfoPlayinganim' and method 'onViewClicked'");
    target.mRaReadinfoPlayinganim = Utils.castView(view, R.id.ra_readinfo_playinganim, "field 'mRaReadinfoPlayinganim'", LinearLayout.class);
    playinganimClickView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one is
    // handled, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mPlay' and method 'onViewClicked'");
    target.mPlay = Utils.castView(view, R.id.iv_play, "field 'mPlay'", ImageView.class);
    playClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRaReadinfoPlayingbtn = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_playingbtn, "field 'mRaReadinfoPlayingbtn'", RelativeLayout.class);
    target.mRaReadinfoNickContent = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_content, "field 'mRaReadinfoNickContent'", TextView.class);
    target.mRaReadinfoStartTime = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_startTime, "field 'mRaReadinfoStartTime'", TextView.class);
    target.mRaReadinfoTime = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_time, "field 'mRaReadinfoTime'", SeekBar.class);
    target.mRaReadinfoEndtime = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_endtime, "field 'mRaReadinfoEndtime'", TextView.class);
    target.mLlSeekBar = Utils.findRequiredViewAsType(source, R.id.ll_seekBar, "field 'mLlSeekBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'mTvUpload' and method 'onViewClicked'");
    target.mTvUpload = Utils.castView(view, R.id.tv_upload, "field 'mTvUpload'", TextView.class);
    uploadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_restart has no field in the activity; it is kept only as a click target and recognised by
    // id in onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_restart, "method 'onViewClicked'");
    restartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CoursewareCompleteActivity target = this.target;
    // Calling unbind a second time throws, since the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRaReadinfoPhoto = null;
    target.mRaReadinfoPlayinganim = null;
    target.mPlay = null;
    target.mRaReadinfoPlayingbtn = null;
    target.mRaReadinfoNickContent = null;
    target.mRaReadinfoStartTime = null;
    target.mRaReadinfoTime = null;
    target.mRaReadinfoEndtime = null;
    target.mLlSeekBar = null;
    target.mTvUpload = null;

    // Detaching each listener drops the anonymous classes that hold the activity, so the views no
    // longer reach it after unbind.
    playinganimClickView.setOnClickListener(null);
    playinganimClickView = null;
    playClickView.setOnClickListener(null);
    playClickView = null;
    uploadClickView.setOnClickListener(null);
    uploadClickView = null;
    restartClickView.setOnClickListener(null);
    restartClickView = null;
  }
}
