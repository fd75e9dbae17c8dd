/*
 * Connects a HomecourseAddActivity to the views of its layout. The constructor looks up each
 * required view in source, stores it in the matching field of target, and hooks seven views to the
 * activity's click methods. unbind later clears those fields and detaches the listeners. The
 * constructor must run before the activity touches any bound field, and unbind may be called only
 * once, because a second call throws.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.homecourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.widget.CustomLinearLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

public class HomecourseAddActivity_ViewBinding<T extends HomecourseAddActivity> implements Unbinder {
  /**
   * The bound activity; it becomes null once unbind has run, which is what the guard in unbind
   * checks.
   */
  protected T target;

  /**
   * Each of these seven fields holds one view that received a click listener, so unbind can remove
   * the listener from exactly those views.
   */
  private View view2131296805;

  private View view2131296806;

  private View view2131296273;

  private View view2131296278;

  private View view2131296281;

  private View view2131296282;

  private View view2131296272;

  @UiThread
  public HomecourseAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, with the quoted field description in the message, if the id is missing
    // from source or the view has another type. A layout change that drops or retypes a view
    // therefore fails here instead of leaving a null field.
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_edit_num, "field 'tv_number'", TextView.class);
    target.ed_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'ed_content'", EditText.class);
    target.iv_clicked1 = Utils.findRequiredViewAsType(source, R.id.ac_hc_add_img_clicked1, "field 'iv_clicked1'", ImageView.class);
    target.iv_clicked2 = Utils.findRequiredViewAsType(source, R.id.ac_hc_add_img_clicked2, "field 'iv_clicked2'", ImageView.class);
    target.recyclerViewPic = Utils.findRequiredViewAsType(source, R.id.recycler_pic, "field 'recyclerViewPic'", RecyclerView.class);
    target.recordLayout = Utils.findRequiredViewAsType(source, R.id.ac_hc_add_btn_addrecord_layout, "field 'recordLayout'", LinearLayout.class);
    target.vcidoLayout = Utils.findRequiredViewAsType(source, R.id.ac_hc_add_btn_addvcido_layout, "field 'vcidoLayout'", RelativeLayout.class);
    target.iv_record = Utils.findRequiredViewAsType(source, R.id.ac_hc_add_btn_addrecord_image, "field 'iv_record'", ImageView.class);
    target.iv_vcido = Utils.findRequiredViewAsType(source, R.id.ac_hc_add_btn_addvcido_image, "field 'iv_vcido'", ImageView.class);
    target.recordRecyclerView = Utils.findRequiredViewAsType(source, R.id.ac_hc_add_btn_addrecord_recyclerView, "field 'recordRecyclerView'", RecyclerView.class);
    target.btn_addRecord = Utils.findRequiredViewAsType(source, R.id.ac_hc_add_btn_addrecord_btn, "field 'btn_addRecord'", CustomLinearLayout.class);
    target.iv_record_start = Utils.findRequiredViewAsType(source, R.id.ac_hc_add_record_start, "field 'iv_record_start'", ImageView.class);
    target.iv_record_stop = Utils.findRequiredViewAsType(source, R.id.ac_hc_add_record_stopiv, "field 'iv_record_stop'", ImageView.class);
    target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.ac_hc_add_record_time, "field 'tv_record_time'", TextView.class);
    target.tv_record_start = Utils.findRequiredViewAsType(source, R.id.ac_hc_add_record_starttv, "field 'tv_record_start'", TextView.class);
    // This view is both stored in a field and given a click handler, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.iv_add_video, "field 'iv_add_video' and method 'onAddVideoOnClick'");
    target.iv_add_video = Utils.castView(view, R.id.iv_add_video, "field 'iv_add_video'", ImageView.class);
    view2131296805 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has finished handling
    // the current one, so a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddVideoOnClick();
      }
    });
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", JCVideoPlayerSimple.class);
    view = Utils.findRequiredView(source, R.id.iv_add_video_del, "field 'btn_del_video' and method 'onDelVideo'");
    target.btn_del_video = Utils.castView(view, R.id.iv_add_video_del, "field 'btn_del_video'", LinearLayout.class);
    view2131296806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelVideo();
      }
    });
    // The record and video buttons share recordOnClick and pass the clicked view, so the activity
    // can tell which one fired; the two radio buttons below work the same way with radioOnClick.
    view = Utils.findRequiredView(source, R.id.ac_hc_add_btn_addrecord, "method 'recordOnClick'");
    view2131296273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ac_hc_add_btn_addvcido, "method 'recordOnClick'");
    view2131296278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ac_hc_add_btn_radio1, "method 'radioOnClick'");
    view2131296281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ac_hc_add_btn_radio2, "method 'radioOnClick'");
    view2131296282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ac_hc_add_action, "method 'uploadActionOnClick'");
    view2131296272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadActionOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Turns a second unbind into a clear IllegalStateException instead of a null dereference on
    // the already cleared listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field means target no longer holds any of the bound views after unbind.
    target.tv_number = null;
    target.ed_content = null;
    target.iv_clicked1 = null;
    target.iv_clicked2 = null;
    target.recyclerViewPic = null;
    target.recordLayout = null;
    target.vcidoLayout = null;
    target.iv_record = null;
    target.iv_vcido = null;
    target.recordRecyclerView = null;
    target.btn_addRecord = null;
    target.iv_record_start = null;
    target.iv_record_stop = null;
    target.tv_record_time = null;
    target.tv_record_start = null;
    target.iv_add_video = null;
    target.videoPlayer = null;
    target.btn_del_video = null;

    // Listeners are detached before the references are dropped; otherwise the views would keep
    // calling into target after unbind.
    view2131296805.setOnClickListener(null);
    view2131296805 = null;
    view2131296806.setOnClickListener(null);
    view2131296806 = null;
    view2131296273.setOnClickListener(null);
    view2131296273 = null;
    view2131296278.setOnClickListener(null);
    view2131296278 = null;
    view2131296281.setOnClickListener(null);
    view2131296281 = null;
    view2131296282.setOnClickListener(null);
    view2131296282 = null;
    view2131296272.setOnClickListener(null);
    view2131296272 = null;

    // Cleared last, so any later unbind call trips the guard above.
    this.target = null;
  }
}
