/*
 * Binds each annotated field of SpringFestivalDetailActivity to its view and sends clicks on the
 * play, pause, share and praise views to onViewClicked. The one-argument constructor searches the
 * activity's decor view. The two-argument one looks up every id under the given root and throws if
 * a required view is missing or has the wrong type. The four clickable views are also kept in
 * fields so unbind can remove their listeners; unbind nulls every bound field and throws if called
 * a second time.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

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

public class SpringFestivalDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the bindings as already
   * released.
   */
  private SpringFestivalDetailActivity target;

  /**
   * This field and the next three keep the clickable views only so unbind can detach their
   * listeners.
   */
  private View view2131297195;

  private View view2131297183;

  private View view2131297278;

  private View view2131297228;

  public SpringFestivalDetailActivity_ViewBinding(SpringFestivalDetailActivity target) {
    // The decor view is the window's root, so every id in the activity's content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public SpringFestivalDetailActivity_ViewBinding(final SpringFestivalDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not of the given class; the description string
    // names the field in that error.
    target.mCivHeadPhoto = Utils.findRequiredViewAsType(source, R.id.civ_head_photo, "field 'mCivHeadPhoto'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    target.mTvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'mTvRanking'", TextView.class);
    // Looking the view up once and then casting it lets one lookup serve both the field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.iv_play_audio, "field 'mPlay' and method 'onViewClicked'");
    target.mPlay = Utils.castView(view, R.id.iv_play_audio, "field 'mPlay'", ImageView.class);
    view2131297195 = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding the view to
    // onViewClicked, which switches on its id.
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
    view2131297278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zan, "field 'mIvZan' and method 'onViewClicked'");
    target.mIvZan = Utils.castView(view, R.id.iv_zan, "field 'mIvZan'", ImageView.class);
    view2131297228 = view;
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
    SpringFestivalDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-cleared view
    // fields.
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

    // Removing the listeners drops their references to the activity, so it can be collected after
    // unbinding.
    view2131297195.setOnClickListener(null);
    view2131297195 = null;
    view2131297183.setOnClickListener(null);
    view2131297183 = null;
    view2131297278.setOnClickListener(null);
    view2131297278 = null;
    view2131297228.setOnClickListener(null);
    view2131297228 = null;
  }
}
