/*
 * Connects JoinGroupActivity's annotated fields and click handler to its views. The constructor
 * finds each required id in the source view, casts it and stores it on the target. The join and
 * chat views also get debounced listeners that forward taps to onViewClicked. unbind reverses all
 * of this and works only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class JoinGroupActivity_ViewBinding<T extends JoinGroupActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the tv_join click listener.
   */
  private View view2131297660;

  /**
   * Kept so that unbind can remove the tv_chat click listener.
   */
  private View view2131297549;

  @UiThread
  public JoinGroupActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mIvGroupIcon = Utils.findRequiredViewAsType(source, R.id.iv_groupIcon, "field 'mIvGroupIcon'", CircleImageView.class);
    target.mTvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_groupName, "field 'mTvGroupName'", TextView.class);
    target.mTvGroupNum = Utils.findRequiredViewAsType(source, R.id.tv_groupNum, "field 'mTvGroupNum'", TextView.class);
    target.mTvAnnounce = Utils.findRequiredViewAsType(source, R.id.tv_announce, "field 'mTvAnnounce'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_join, "field 'mTvJoin' and method 'onViewClicked'");
    target.mTvJoin = Utils.castView(view, R.id.tv_join, "field 'mTvJoin'", TextView.class);
    view2131297660 = view;
    // The debouncing listener drops a repeat click that arrives while an earlier one is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCivOwnerIcon = Utils.findRequiredViewAsType(source, R.id.civ_ownerIcon, "field 'mCivOwnerIcon'", CircleImageView.class);
    target.mTvOwnerName = Utils.findRequiredViewAsType(source, R.id.tv_ownerName, "field 'mTvOwnerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'mTvChat' and method 'onViewClicked'");
    target.mTvChat = Utils.castView(view, R.id.tv_chat, "field 'mTvChat'", TextView.class);
    view2131297549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvGroupIcon = null;
    target.mTvGroupName = null;
    target.mTvGroupNum = null;
    target.mTvAnnounce = null;
    target.mTvJoin = null;
    target.mCivOwnerIcon = null;
    target.mTvOwnerName = null;
    target.mTvChat = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the activity.
    view2131297660.setOnClickListener(null);
    view2131297660 = null;
    view2131297549.setOnClickListener(null);
    view2131297549 = null;

    this.target = null;
  }
}
