/*
 * Binds the HomeworkCircleActivity layout's views into the activity's fields and sends clicks on
 * seven of them to the activity's onViewClicked. The constructor looks up each id under source,
 * casting where the field type needs it. It keeps each clickable view in a private field so that
 * unbind can later detach that view's listener. unbind clears the fields and listeners, then
 * clears target. Because of that, a second unbind call throws.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type is generic over T, so subclasses of HomeworkCircleActivity can reuse this binding;
 * target stays referenced until unbind clears it.
 */
public class HomeworkCircleActivity_ViewBinding<T extends HomeworkCircleActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the tv_sign view so unbind can remove its listener; each of the other six view fields
   * does the same for its own clickable view.
   */
  private View view2131297759;

  private View view2131297644;

  private View view2131297663;

  private View view2131296922;

  private View view2131297657;

  private View view2131297716;

  private View view2131297280;

  /**
   * Runs on the UI thread. A required id missing from source makes Utils throw with the
   * description string, so the layout must contain every id looked up here.
   */
  @UiThread
  public HomeworkCircleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCivGroupPhoto = Utils.findRequiredViewAsType(source, R.id.civ_group_photo, "field 'mCivGroupPhoto'", CircleImageView.class);
    target.mTvAnnouncement = Utils.findRequiredViewAsType(source, R.id.tv_announcement, "field 'mTvAnnouncement'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    // The view is found once and then used twice: castView checks it is a TextView before storing
    // it in the field, and the same instance gets the click listener.
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'mTvSign' and method 'onViewClicked'");
    target.mTvSign = Utils.castView(view, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    view2131297759 = view;
    // All seven listeners call the same target.onViewClicked, which has to tell the clicked view
    // apart by the argument it receives. DebouncingOnClickListener filters repeated taps first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_homework, "field 'mTvHomework' and method 'onViewClicked'");
    target.mTvHomework = Utils.castView(view, R.id.tv_homework, "field 'mTvHomework'", TextView.class);
    view2131297644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_knowledge, "field 'mTvKnowledge' and method 'onViewClicked'");
    target.mTvKnowledge = Utils.castView(view, R.id.tv_knowledge, "field 'mTvKnowledge'", TextView.class);
    view2131297663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvGroupNum2 = Utils.findRequiredViewAsType(source, R.id.tv_group_num2, "field 'mTvGroupNum2'", TextView.class);
    target.mRvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'mRvMember'", RecyclerView.class);
    // Here layout_members is both stored and clickable; castView requires it to be a
    // RelativeLayout, so a layout with another view type at this id fails at bind time.
    view = Utils.findRequiredView(source, R.id.layout_members, "field 'mLayoutMembers' and method 'onViewClicked'");
    target.mLayoutMembers = Utils.castView(view, R.id.layout_members, "field 'mLayoutMembers'", RelativeLayout.class);
    view2131296922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_inverted_order and tv_positive_order are bound the same way and reach the same handler,
    // which must tell them apart.
    view = Utils.findRequiredView(source, R.id.tv_inverted_order, "field 'mTvInvertedOrder' and method 'onViewClicked'");
    target.mTvInvertedOrder = Utils.castView(view, R.id.tv_inverted_order, "field 'mTvInvertedOrder'", TextView.class);
    view2131297657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_positive_order, "field 'mTvPositiveOrder' and method 'onViewClicked'");
    target.mTvPositiveOrder = Utils.castView(view, R.id.tv_positive_order, "field 'mTvPositiveOrder'", TextView.class);
    view2131297716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvAlarm = Utils.findRequiredViewAsType(source, R.id.tv_alarm, "field 'mTvAlarm'", TextView.class);
    // castView requires rl_alarm to be a FrameLayout; a layout with another view type at this id
    // fails at bind time.
    view = Utils.findRequiredView(source, R.id.rl_alarm, "field 'mRlAlarm' and method 'onViewClicked'");
    target.mRlAlarm = Utils.castView(view, R.id.rl_alarm, "field 'mRlAlarm'", FrameLayout.class);
    view2131297280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two image views are only assigned to fields and get no listener, so unbind only has to
    // null them.
    target.mIvGardenBg = Utils.findRequiredViewAsType(source, R.id.iv_garden_bg, "field 'mIvGardenBg'", ImageView.class);
    target.mIvBlackboard = Utils.findRequiredViewAsType(source, R.id.iv_blackboard, "field 'mIvBlackboard'", ImageView.class);
  }

  /**
   * Clears all sixteen bound fields on target and detaches the seven listeners, so the views stop
   * referencing the activity through the anonymous listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCivGroupPhoto = null;
    target.mTvAnnouncement = null;
    target.mTvDate = null;
    target.mTvSign = null;
    target.mTvHomework = null;
    target.mTvKnowledge = null;
    target.mTvGroupNum2 = null;
    target.mRvMember = null;
    target.mLayoutMembers = null;
    target.mTvInvertedOrder = null;
    target.mTvPositiveOrder = null;
    target.mRecyclerView = null;
    target.mTvAlarm = null;
    target.mRlAlarm = null;
    target.mIvGardenBg = null;
    target.mIvBlackboard = null;

    // Each listener is removed before its field is nulled, because these fields are this class's
    // only handle on the clickable views.
    view2131297759.setOnClickListener(null);
    view2131297759 = null;
    view2131297644.setOnClickListener(null);
    view2131297644 = null;
    view2131297663.setOnClickListener(null);
    view2131297663 = null;
    view2131296922.setOnClickListener(null);
    view2131296922 = null;
    view2131297657.setOnClickListener(null);
    view2131297657 = null;
    view2131297716.setOnClickListener(null);
    view2131297716 = null;
    view2131297280.setOnClickListener(null);
    view2131297280 = null;

    this.target = null;
  }
}
