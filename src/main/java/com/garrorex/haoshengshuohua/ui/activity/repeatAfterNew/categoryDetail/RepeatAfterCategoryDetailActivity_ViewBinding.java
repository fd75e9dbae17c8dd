/*
 * Binds the activity's annotated views and click methods against a root view, and clears them
 * again in unbind. The one-argument constructor uses the window's decor view as that root. Each
 * required view is looked up by id and cast to its field type, and the two clickable views are
 * also kept in fields so unbind can detach their listeners. Clicks go through
 * DebouncingOnClickListener, which ignores rapid repeat clicks.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.categoryDetail;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class RepeatAfterCategoryDetailActivity_ViewBinding implements Unbinder {
  private RepeatAfterCategoryDetailActivity target;

  /**
   * Kept so unbind can remove the click listener from the join-VIP view; the next field does the
   * same for the trial button.
   */
  private View view2131297459;
  private View view2131296492;

  public RepeatAfterCategoryDetailActivity_ViewBinding(RepeatAfterCategoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RepeatAfterCategoryDetailActivity_ViewBinding(final RepeatAfterCategoryDetailActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.tv_joinVip = Utils.findRequiredViewAsType(source, R.id.btn_ra_joinvip, "field 'tv_joinVip'", TextView.class);
    // The view is found once and used both for the field and for the listener that calls
    // onViewClicked.
    view2131297459 = Utils.findRequiredView(source, R.id.ll_join_vip, "field 'mLlJoinVip' and method 'onViewClicked'");
    target.mLlJoinVip = Utils.castView(view2131297459, R.id.ll_join_vip, "field 'mLlJoinVip'", LinearLayout.class);
    view2131297459.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view2131296492 = Utils.findRequiredView(source, R.id.btn_ra_shidu, "field 'mBtnRaShidu' and method 'shiduOnClick'");
    target.mBtnRaShidu = Utils.castView(view2131296492, R.id.btn_ra_shidu, "field 'mBtnRaShidu'", LinearLayout.class);
    view2131296492.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shiduOnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RepeatAfterCategoryDetailActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.bottomLayout = null;
    target.tv_joinVip = null;
    target.mLlJoinVip = null;
    target.mBtnRaShidu = null;

    // Listeners are removed so the views no longer hold this binding and, through it, the
    // activity.
    view2131297459.setOnClickListener(null);
    view2131297459 = null;
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
  }
}
