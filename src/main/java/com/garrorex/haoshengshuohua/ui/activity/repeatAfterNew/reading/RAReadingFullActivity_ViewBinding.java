/*
 * Connects an RAReadingFullActivity to its inflated layout. The constructor looks up six views by
 * resource id and stores them in the activity's fields. It then attaches debounced click listeners
 * to four views, each forwarding to one of the activity's click methods. Those four views are kept
 * in private fields so that unbind can detach their listeners. unbind undoes everything the
 * constructor set, and any call after the first throws IllegalStateException.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.reading;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class RAReadingFullActivity_ViewBinding<T extends RAReadingFullActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value means the bindings are already cleared.
   */
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener; the next three fields serve the
   * same purpose.
   */
  private View successView;

  private View fanduView;

  private View duibiView;

  private View luyinView;

  @UiThread
  public RAReadingFullActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.btn_ra_read_full_content, "field 'tv_content'", TextView.class);
    // One lookup serves both the btn_success field and the successOnClick listener; the
    // description string goes into the error raised if source lacks this id.
    View view = Utils.findRequiredView(source, R.id.btn_ra_read_full_wancheng, "field 'btn_success' and method 'successOnClick'");
    target.btn_success = Utils.castView(view, R.id.btn_ra_read_full_wancheng, "field 'btn_success'", TextView.class);
    successView = view;
    // The debouncing base class drops rapid repeat clicks before doClick forwards to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.successOnClick(p0);
      }
    });
    target.iv_Standard = Utils.findRequiredViewAsType(source, R.id.image_ra_read_full_fandu, "field 'iv_Standard'", ImageView.class);
    target.tv_record = Utils.findRequiredViewAsType(source, R.id.image_ra_read_full_luyintv, "field 'tv_record'", TextView.class);
    target.iv_Record = Utils.findRequiredViewAsType(source, R.id.image_ra_read_full_luyin, "field 'iv_Record'", ImageView.class);
    target.iv_duibi = Utils.findRequiredViewAsType(source, R.id.btn_ra_read_full_duibi_image, "field 'iv_duibi'", ImageView.class);
    // This view gets a listener but no activity field, and the same holds for the duibi and luyin
    // views below.
    view = Utils.findRequiredView(source, R.id.btn_ra_read_full_fandu, "method 'fanduOnClick'");
    fanduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fanduOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ra_read_full_duibi, "method 'duibiOnClick'");
    duibiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.duibiOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ra_read_full_luyin, "method 'luyinOnClick'");
    luyinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.luyinOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_content = null;
    target.btn_success = null;
    target.iv_Standard = null;
    target.tv_record = null;
    target.iv_Record = null;
    target.iv_duibi = null;

    // Clearing the listeners stops these views from keeping the activity reachable through the
    // anonymous listener objects.
    successView.setOnClickListener(null);
    successView = null;
    fanduView.setOnClickListener(null);
    fanduView = null;
    duibiView.setOnClickListener(null);
    duibiView = null;
    luyinView.setOnClickListener(null);
    luyinView = null;

    // Cleared last, so the null check at the top fails on any later call.
    this.target = null;
  }
}
