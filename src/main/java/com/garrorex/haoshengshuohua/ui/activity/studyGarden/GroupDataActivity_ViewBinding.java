/*
 * Binds the GroupDataActivity layout's views into the activity's fields and sends clicks on five
 * of them to the activity's onViewClicked; unbind undoes both. The constructor looks up each id
 * under source, casting where the field type needs it. It keeps each clickable view in a private
 * field so that unbind can later detach that view's listener. Call unbind at most once after
 * construction: it clears target at the end, and a second call throws.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type is generic over T, so subclasses of GroupDataActivity can reuse this binding; target
 * stays referenced until unbind clears it.
 */
public class GroupDataActivity_ViewBinding<T extends GroupDataActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the layout_members view only so unbind can remove its click listener; no target field is
   * set for it. Each of the other four view fields plays the same role for its own clickable view.
   */
  private View view2131296922;

  private View view2131297548;

  private View view2131297291;

  private View view2131297606;

  private View view2131297292;

  /**
   * Runs on the UI thread. If any required id is absent from source, Utils throws an exception
   * whose message includes the description string, so the layout must contain every id looked up
   * here.
   */
  @UiThread
  public GroupDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCivPhoto = Utils.findRequiredViewAsType(source, R.id.civ_photo, "field 'mCivPhoto'", CircleImageView.class);
    target.mTvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mTvGroupName'", TextView.class);
    target.mTvGroupNum = Utils.findRequiredViewAsType(source, R.id.tv_groupNum, "field 'mTvGroupNum'", TextView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
    target.mTvGroupNum2 = Utils.findRequiredViewAsType(source, R.id.tv_group_num2, "field 'mTvGroupNum2'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView is used rather than findRequiredViewAsType because this view is needed as a
    // click target; no cast is made because nothing is assigned to target.
    view = Utils.findRequiredView(source, R.id.layout_members, "field 'mLayoutMembers' and method 'onViewClicked'");
    view2131296922 = view;
    // All five clickable views share target.onViewClicked, which has to tell them apart by the
    // view passed in, for example by its id. DebouncingOnClickListener filters repeated taps
    // before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_content, "field 'mTvChangeContent' and method 'onViewClicked'");
    target.mTvChangeContent = Utils.castView(view, R.id.tv_change_content, "field 'mTvChangeContent'", TextView.class);
    view2131297548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_group_settings, "field 'mRlGroupSettings' and method 'onViewClicked'");
    target.mRlGroupSettings = Utils.castView(view, R.id.rl_group_settings, "field 'mRlGroupSettings'", RelativeLayout.class);
    view2131297291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvStyle = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'mTvStyle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exit_group, "field 'mTvExitGroup' and method 'onViewClicked'");
    target.mTvExitGroup = Utils.castView(view, R.id.tv_exit_group, "field 'mTvExitGroup'", TextView.class);
    view2131297606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCommandSetting = Utils.findRequiredViewAsType(source, R.id.tv_command_setting, "field 'mTvCommandSetting'", TextView.class);
    target.mTvGroupCommand = Utils.findRequiredViewAsType(source, R.id.tv_groupCommand, "field 'mTvGroupCommand'", TextView.class);
    target.mIvCommand = Utils.findRequiredViewAsType(source, R.id.iv_command, "field 'mIvCommand'", ImageView.class);
    target.mIvStyle = Utils.findRequiredViewAsType(source, R.id.iv_style, "field 'mIvStyle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_group_style, "field 'mRlGroupStyle' and method 'onViewClicked'");
    target.mRlGroupStyle = Utils.castView(view, R.id.rl_group_style, "field 'mRlGroupStyle'", RelativeLayout.class);
    view2131297292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every bound field on target and detaches the five listeners, so the views no longer
   * hold the activity through the anonymous listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCivPhoto = null;
    target.mTvGroupName = null;
    target.mTvGroupNum = null;
    target.mTvId = null;
    target.mTvGroupNum2 = null;
    target.mRecyclerView = null;
    target.mTvChangeContent = null;
    target.mTvContent = null;
    target.mRlGroupSettings = null;
    target.mTvStyle = null;
    target.mTvExitGroup = null;
    target.mTvCommandSetting = null;
    target.mTvGroupCommand = null;
    target.mIvCommand = null;
    target.mIvStyle = null;
    target.mRlGroupStyle = null;

    // Each listener is removed before its field is nulled, because these fields are the only
    // handle this class keeps on those views.
    view2131296922.setOnClickListener(null);
    view2131296922 = null;
    view2131297548.setOnClickListener(null);
    view2131297548 = null;
    view2131297291.setOnClickListener(null);
    view2131297291 = null;
    view2131297606.setOnClickListener(null);
    view2131297606 = null;
    view2131297292.setOnClickListener(null);
    view2131297292 = null;

    this.target = null;
  }
}
