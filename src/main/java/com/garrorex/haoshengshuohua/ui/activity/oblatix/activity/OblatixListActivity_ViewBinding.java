/*
 * Binds the activity's annotated view fields by looking each id up under a root view, and unbind
 * sets them back to null. The single-argument constructor uses the window's decor view as the
 * root, and a second unbind throws because the target is cleared on the first.
 */
package com.garrorex.haoshengshuohua.ui.activity.oblatix.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class OblatixListActivity_ViewBinding implements Unbinder {
  private OblatixListActivity target;

  public OblatixListActivity_ViewBinding(OblatixListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType finds the view by id under source and casts it to the given type; the
   * field description is used in the error it raises if the view is missing.
   */
  public OblatixListActivity_ViewBinding(OblatixListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.spinner_provice = Utils.findRequiredViewAsType(source, R.id.spinner_provice, "field 'spinner_provice'", Spinner.class);
    target.spinner_city = Utils.findRequiredViewAsType(source, R.id.spinner_city, "field 'spinner_city'", Spinner.class);
    target.et_search_word = Utils.findRequiredViewAsType(source, R.id.et_search_word, "field 'et_search_word'", EditText.class);
    target.tv_release = Utils.findRequiredViewAsType(source, R.id.tv_release, "field 'tv_release'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
  }

  @Override
  public void unbind() {
    OblatixListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.iv_back = null;
    target.spinner_provice = null;
    target.spinner_city = null;
    target.et_search_word = null;
    target.tv_release = null;
    target.tv_num = null;
  }
}
