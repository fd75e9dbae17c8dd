/*
 * Finds twelve views of MyGemealogWorksListsActivity by id from one root and assigns them to the
 * activity's fields, with no click listeners attached. unbind reverses this by nulling the same
 * twelve fields.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class MyGemealogWorksListsActivity_ViewBinding implements Unbinder {
  private MyGemealogWorksListsActivity target;

  public MyGemealogWorksListsActivity_ViewBinding(MyGemealogWorksListsActivity target) {
    // Binds against the decor view, so call this only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public MyGemealogWorksListsActivity_ViewBinding(MyGemealogWorksListsActivity target,
      View source) {
    this.target = target;

    // An id absent from source, or a view of another class, makes the lookup throw
    // IllegalStateException with the quoted field name, leaving the later fields unassigned.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The lookup goes by id, not field name: swipeRefreshLayout is filled from the view with id
    // swipeRefresh.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", FrameLayout.class);
    target.et_geyan = Utils.findRequiredViewAsType(source, R.id.et_geyan, "field 'et_geyan'", EditText.class);
    target.tv_geyan = Utils.findRequiredViewAsType(source, R.id.tv_geyan, "field 'tv_geyan'", TextView.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    target.ll_geyan = Utils.findRequiredViewAsType(source, R.id.ll_geyan, "field 'll_geyan'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyGemealogWorksListsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind fails the null check above.
    this.target = null;

    // Nulling the fields releases the activity's references to these views; code that uses them
    // after unbind sees null.
    target.iv_back = null;
    target.iv_add = null;
    target.iv_banner = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.tv_title = null;
    target.tv_delete = null;
    target.toolbar = null;
    target.et_geyan = null;
    target.tv_geyan = null;
    target.tv_sure = null;
    target.ll_geyan = null;
  }
}
