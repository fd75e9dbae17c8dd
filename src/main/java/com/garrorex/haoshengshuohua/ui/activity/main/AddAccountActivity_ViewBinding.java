/*
 * Connects AddAccountActivity's view fields to views found by id under a root view, and routes
 * clicks on tv_search and rl_item to onViewClicked. unbind clears those fields and listeners
 * again, and it may be called only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class AddAccountActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind. That is how a second unbind is detected.
   */
  private AddAccountActivity target;

  private View tvSearchView;
  private View rlItemView;

  public AddAccountActivity_ViewBinding(AddAccountActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when binding
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddAccountActivity_ViewBinding(final AddAccountActivity target, View source) {
    this.target = target;

    // Fails with an error naming the field if the id is missing or the view has the wrong type.
    target.et_acount = Utils.findRequiredViewAsType(source, R.id.et_acount, "field 'et_acount'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onViewClicked'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    // The clickable views are kept so unbind can remove their listeners.
    tvSearchView = view;
    // ButterKnife's debouncing listener ignores a second click posted before the first one is
    // handled. Both views share onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item, "field 'rl_item' and method 'onViewClicked'");
    target.rl_item = Utils.castView(view, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
    rlItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.civ_head = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civ_head'", ImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_user_code = Utils.findRequiredViewAsType(source, R.id.tv_user_code, "field 'tv_user_code'", TextView.class);
  }

  @Override
  public void unbind() {
    AddAccountActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_acount = null;
    target.tv_search = null;
    target.rl_item = null;
    target.civ_head = null;
    target.iv_vip = null;
    target.tv_name = null;
    target.tv_user_code = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // classes.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    rlItemView.setOnClickListener(null);
    rlItemView = null;
  }
}
