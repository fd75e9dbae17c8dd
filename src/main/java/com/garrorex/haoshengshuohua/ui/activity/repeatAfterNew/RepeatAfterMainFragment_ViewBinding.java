/*
 * Connects RepeatAfterMainFragment's annotated fields to views in its inflated layout and sends
 * taps on the share button to shareMyWorkOnClick through a debouncing listener. The constructor
 * looks up each view by id and throws if one is missing or of the wrong type. unbind clears the
 * fragment's fields and the button's listener, and it can run only once: a second call throws.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class RepeatAfterMainFragment_ViewBinding implements Unbinder {
  private RepeatAfterMainFragment target;

  /**
   * Keeps the share button so unbind can remove its click listener.
   */
  private View view7f0906e1;

  public RepeatAfterMainFragment_ViewBinding(final RepeatAfterMainFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_repeat_after_main_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_repeat_after_main_swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.repeat_btn_share, "field 'repeat_btn_share' and method 'shareMyWorkOnClick'");
    target.repeat_btn_share = Utils.castView(view, R.id.repeat_btn_share, "field 'repeat_btn_share'", ImageView.class);
    view7f0906e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareMyWorkOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RepeatAfterMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.repeat_btn_share = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    view7f0906e1.setOnClickListener(null);
    view7f0906e1 = null;
  }
}
