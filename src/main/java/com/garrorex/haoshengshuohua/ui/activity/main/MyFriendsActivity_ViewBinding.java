/*
 * Looks up three views of MyFriendsActivity by resource id and stores them in its fields, then
 * clears those fields on unbind. One binding object fills the fields once and may be unbound only
 * once.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class MyFriendsActivity_ViewBinding implements Unbinder {
  private MyFriendsActivity target;

  public MyFriendsActivity_ViewBinding(MyFriendsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or each required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public MyFriendsActivity_ViewBinding(MyFriendsActivity target, View source) {
    this.target = target;

    target.recyclerView_friends = Utils.findRequiredViewAsType(source, R.id.recyclerView_friends, "field 'recyclerView_friends'", RecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
  }

  @Override
  public void unbind() {
    MyFriendsActivity target = this.target;
    // The first unbind clears target, so a second call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_friends = null;
    target.iv_back = null;
    target.tv_sure = null;
  }
}
