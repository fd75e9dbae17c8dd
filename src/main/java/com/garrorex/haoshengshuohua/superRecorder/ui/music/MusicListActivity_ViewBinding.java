/*
 * Wires MusicListActivity's views by looking each one up by id under a root view and storing it in
 * the activity's fields, and routes clicks on the choose button to the activity's onViewClicked.
 * Construction does all of the binding at once; unbind reverses it by nulling those fields and
 * removing the click listener, and may be called only once.
 */
package com.garrorex.haoshengshuohua.superRecorder.ui.music;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class MusicListActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; set to null on unbind, which is how a second
   * unbind is detected.
   */
  private MusicListActivity target;

  /**
   * Kept so unbind can remove the click listener from the choose button.
   */
  private View view7f090143;

  public MusicListActivity_ViewBinding(MusicListActivity target) {
    // Uses the window's decor view as the search root, so every id looked up must exist in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public MusicListActivity_ViewBinding(final MusicListActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // Fetched as a plain View first because it serves both the field and the click listener; a
    // missing id fails here with this message.
    view = Utils.findRequiredView(source, R.id.choose, "field 'mChoose' and method 'onViewClicked'");
    target.mChoose = Utils.castView(view, R.id.choose, "field 'mChoose'", ImageButton.class);
    view7f090143 = view;
    // Debouncing drops a click that comes too soon after the previous one, so a fast double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked();
      }
    });
    target.tv_pro_title = Utils.findRequiredViewAsType(source, R.id.tv_pro_title, "field 'tv_pro_title'", TextView.class);
    target.tv_pro_content = Utils.findRequiredViewAsType(source, R.id.tv_pro_content, "field 'tv_pro_content'", TextView.class);
    target.ll_pro_item = Utils.findRequiredViewAsType(source, R.id.ll_pro_item, "field 'll_pro_item'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MusicListActivity target = this.target;
    // A second call fails here with a clear message instead of with a null pointer on the listener
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvNum = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mChoose = null;
    target.tv_pro_title = null;
    target.tv_pro_content = null;
    target.ll_pro_item = null;

    view7f090143.setOnClickListener(null);
    view7f090143 = null;
  }
}
