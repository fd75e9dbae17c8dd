/*
 * Connects the activity's annotated view fields and its click method to the views in the layout.
 * The constructor looks up each required view by resource id, casts it to the field's type and
 * stores it on the target; the four clickable views also get a debouncing listener that forwards
 * to onViewClicked, which tells them apart by id. unbind clears every field and detaches those
 * listeners, and it works only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.web.textReadMatch;

import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.widget.view.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CoursewareDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as already cleared.
   */
  private CoursewareDetailActivity target;

  /**
   * The four View fields keep the clickable views so that unbind can still remove their listeners
   * after the target's fields have been cleared.
   */
  private View view2131297195;

  private View view2131297278;

  private View view2131297183;

  private View view2131297228;

  /**
   * Uses the activity window's decor view as the search root, so any view in the content layout
   * can be found.
   */
  public CoursewareDetailActivity_ViewBinding(CoursewareDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CoursewareDetailActivity_ViewBinding(final CoursewareDetailActivity target, View source) {
    this.target = target;

    View view;
    // If the view is missing or has the wrong type, the lookup fails with an exception whose
    // message includes the quoted field description.
    target.mCivHeadPhoto = Utils.findRequiredViewAsType(source, R.id.civ_head_photo, "field 'mCivHeadPhoto'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    target.mTvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'mTvRanking'", TextView.class);
    // For clickable views the plain view is found first, so it can be cast into the field and also
    // kept for removing the listener later.
    view = Utils.findRequiredView(source, R.id.iv_play_audio, "field 'mPlay' and method 'onViewClicked'");
    target.mPlay = Utils.castView(view, R.id.iv_play_audio, "field 'mPlay'", ImageView.class);
    view2131297195 = view;
    // The debouncing listener drops rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause_audio, "field 'mPause' and method 'onViewClicked'");
    target.mPause = Utils.castView(view, R.id.iv_pause_audio, "field 'mPause'", ImageView.class);
    view2131297183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlAudio = Utils.findRequiredViewAsType(source, R.id.fl_audio, "field 'mFlAudio'", FrameLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", AppCompatSeekBar.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'mTvEndTime'", TextView.class);
    target.mRlAudio = Utils.findRequiredViewAsType(source, R.id.rl_audio, "field 'mRlAudio'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIdSourceTextview = Utils.findRequiredViewAsType(source, R.id.id_source_textview, "field 'mIdSourceTextview'", TextView.class);
    target.mIdExpandTextview = Utils.findRequiredViewAsType(source, R.id.id_expand_textview, "field 'mIdExpandTextview'", TextView.class);
    target.mExpandableText = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'mExpandableText'", ExpandableTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    view2131297228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zan, "field 'mIvZan' and method 'onViewClicked'");
    target.mIvZan = Utils.castView(view, R.id.iv_zan, "field 'mIvZan'", ImageView.class);
    view2131297278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'mTvZanNum'", TextView.class);
    target.mTvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mTvSchool'", TextView.class);
    target.mLlSchool = Utils.findRequiredViewAsType(source, R.id.ll_school, "field 'mLlSchool'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CoursewareDetailActivity target = this.target;
    // A second call throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCivHeadPhoto = null;
    target.mTvName = null;
    target.mIvVip = null;
    target.mTvRanking = null;
    target.mPlay = null;
    target.mPause = null;
    target.mFlAudio = null;
    target.mSeekBar = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mRlAudio = null;
    target.mTvTitle = null;
    target.mIdSourceTextview = null;
    target.mIdExpandTextview = null;
    target.mExpandableText = null;
    target.mIvShare = null;
    target.mIvZan = null;
    target.mTvZanNum = null;
    target.mTvSchool = null;
    target.mLlSchool = null;

    // The saved references are used here because the target's matching fields are already null.
    view2131297195.setOnClickListener(null);
    view2131297195 = null;
    view2131297183.setOnClickListener(null);
    view2131297183 = null;
    view2131297228.setOnClickListener(null);
    view2131297228 = null;
    view2131297278.setOnClickListener(null);
    view2131297278 = null;
  }
}
