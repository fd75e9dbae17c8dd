/*
 * Connects the views of StudyGardenJoinModeActivity's layout to its fields, and sends taps on the
 * four join-way rows and the comment text view to the activity's shared onViewClicked(View). The
 * two-argument constructor looks up every view inside source. It fails with the given description
 * text if a view is missing or has the wrong type. unbind undoes this by nulling the target's
 * fields and removing the five click listeners, and it may run only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class StudyGardenJoinModeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value here marks the bindings as already cleared.
   */
  private StudyGardenJoinModeActivity target;

  /**
   * The clickable views are kept here as well as in the target's fields, so unbind can still reach
   * them to remove listeners after those fields are nulled.
   */
  private View view2131296510;

  private View view2131296516;

  private View view2131296522;

  private View view2131296528;

  private View view2131298405;

  public StudyGardenJoinModeActivity_ViewBinding(StudyGardenJoinModeActivity target) {
    // Binds against the window's decor view, so the activity must already have set its content
    // view when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public StudyGardenJoinModeActivity_ViewBinding(final StudyGardenJoinModeActivity target,
      View source) {
    this.target = target;

    View view;
    target.mIvJoinWay1 = Utils.findRequiredViewAsType(source, R.id.iv_join_way1, "field 'mIvJoinWay1'", ImageView.class);
    // Clickable rows are first found as plain Views and then cast, so that a failure message names
    // both the field and the click method.
    view = Utils.findRequiredView(source, R.id.ll_join_way1, "field 'mLlJoinWay1' and method 'onViewClicked'");
    target.mLlJoinWay1 = Utils.castView(view, R.id.ll_join_way1, "field 'mLlJoinWay1'", LinearLayout.class);
    view2131296510 = view;
    // A DebouncingOnClickListener drops a repeat click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views call the same method with the tapped view, so the activity has
        // to tell them apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    target.mIvJoinWay2 = Utils.findRequiredViewAsType(source, R.id.iv_join_way2, "field 'mIvJoinWay2'", ImageView.class);
    target.mIvDownWay2 = Utils.findRequiredViewAsType(source, R.id.iv_down_way2, "field 'mIvDownWay2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_join_way2, "field 'mLlJoinWay2' and method 'onViewClicked'");
    target.mLlJoinWay2 = Utils.castView(view, R.id.ll_join_way2, "field 'mLlJoinWay2'", LinearLayout.class);
    view2131296516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mView2 = Utils.findRequiredView(source, R.id.view2, "field 'mView2'");
    target.mEtPassword1 = Utils.findRequiredViewAsType(source, R.id.et_password1, "field 'mEtPassword1'", EditText.class);
    target.mEtPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'mEtPassword2'", EditText.class);
    target.mLlJoinWay2Item = Utils.findRequiredViewAsType(source, R.id.ll_join_way2_item, "field 'mLlJoinWay2Item'", LinearLayout.class);
    target.mIvJoinWay3 = Utils.findRequiredViewAsType(source, R.id.iv_join_way3, "field 'mIvJoinWay3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_join_way3, "field 'mLlJoinWay3' and method 'onViewClicked'");
    target.mLlJoinWay3 = Utils.castView(view, R.id.ll_join_way3, "field 'mLlJoinWay3'", LinearLayout.class);
    view2131296522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvJoinWay4 = Utils.findRequiredViewAsType(source, R.id.iv_join_way4, "field 'mIvJoinWay4'", ImageView.class);
    target.mIvDownWay4 = Utils.findRequiredViewAsType(source, R.id.iv_down_way4, "field 'mIvDownWay4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_join_way4, "field 'mLlJoinWay4' and method 'onViewClicked'");
    target.mLlJoinWay4 = Utils.castView(view, R.id.ll_join_way4, "field 'mLlJoinWay4'", LinearLayout.class);
    view2131296528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlJoinWay4Item = Utils.findRequiredViewAsType(source, R.id.ll_join_way4_item, "field 'mLlJoinWay4Item'", LinearLayout.class);
    target.mEtGardenPrice = Utils.findRequiredViewAsType(source, R.id.et_garden_price, "field 'mEtGardenPrice'", EditText.class);
    target.mIvDownWay3 = Utils.findRequiredViewAsType(source, R.id.iv_down_way3, "field 'mIvDownWay3'", ImageView.class);
    target.mLlJoinWay3Item = Utils.findRequiredViewAsType(source, R.id.ll_join_way3_item, "field 'mLlJoinWay3Item'", LinearLayout.class);
    target.mEtGardenProblem = Utils.findRequiredViewAsType(source, R.id.et_garden_problem, "field 'mEtGardenProblem'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onViewClicked'");
    target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    view2131298405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StudyGardenJoinModeActivity target = this.target;
    // A second call to unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the view tree.
    target.mIvJoinWay1 = null;
    target.mLlJoinWay1 = null;
    target.mIvJoinWay2 = null;
    target.mIvDownWay2 = null;
    target.mLlJoinWay2 = null;
    target.mView2 = null;
    target.mEtPassword1 = null;
    target.mEtPassword2 = null;
    target.mLlJoinWay2Item = null;
    target.mIvJoinWay3 = null;
    target.mLlJoinWay3 = null;
    target.mIvJoinWay4 = null;
    target.mIvDownWay4 = null;
    target.mLlJoinWay4 = null;
    target.mLlJoinWay4Item = null;
    target.mEtGardenPrice = null;
    target.mIvDownWay3 = null;
    target.mLlJoinWay3Item = null;
    target.mEtGardenProblem = null;
    target.mTvComment = null;

    // The anonymous listeners hold the target, so each one is detached here as well as dropping
    // the stored view.
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
    view2131296516.setOnClickListener(null);
    view2131296516 = null;
    view2131296522.setOnClickListener(null);
    view2131296522 = null;
    view2131296528.setOnClickListener(null);
    view2131296528 = null;
    view2131298405.setOnClickListener(null);
    view2131298405 = null;
  }
}
