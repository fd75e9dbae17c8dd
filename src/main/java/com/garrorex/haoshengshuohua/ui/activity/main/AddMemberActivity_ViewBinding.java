/*
 * Connects AddMemberActivity's five view fields to views found by id under a root view. It sends
 * clicks on four views (tv_add_members, tv_add_account, iv_back, btn_add) to onViewClicked. unbind
 * clears those fields and listeners again and may be called only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class AddMemberActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind is detected.
   */
  private AddMemberActivity target;

  private View tvAddMembersView;
  private View tvAddAccountView;
  private View ivBackView;
  private View btnAddView;

  public AddMemberActivity_ViewBinding(AddMemberActivity target) {
    // Looks views up in the window's decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  public AddMemberActivity_ViewBinding(final AddMemberActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_add_members, "field 'tv_add_members' and method 'onViewClicked'");
    target.tv_add_members = Utils.castView(view, R.id.tv_add_members, "field 'tv_add_members'", TextView.class);
    tvAddMembersView = view;
    // The debouncing listener ignores a click posted before the previous one is handled. All four
    // views go to onViewClicked, which switches on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_geyan = Utils.findRequiredViewAsType(source, R.id.et_geyan, "field 'et_geyan'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add_account, "field 'tv_add_account' and method 'onViewClicked'");
    target.tv_add_account = Utils.castView(view, R.id.tv_add_account, "field 'tv_add_account'", TextView.class);
    tvAddAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
    // iv_back and btn_add have no fields. They are looked up only to attach click listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddMemberActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_add_members = null;
    target.et_name = null;
    target.et_geyan = null;
    target.tv_add_account = null;
    target.tv_prompt = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    tvAddMembersView.setOnClickListener(null);
    tvAddMembersView = null;
    tvAddAccountView.setOnClickListener(null);
    tvAddAccountView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
