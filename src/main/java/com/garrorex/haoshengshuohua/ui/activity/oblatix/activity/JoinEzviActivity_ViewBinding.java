/*
 * Binds every view field of a JoinEzviActivity to the view with the matching id, and clears those
 * fields again on unbind. The one-argument constructor searches the activity's decor view, so it
 * only works after setContentView has run. findRequiredViewAsType looks up each id in the source
 * view and casts it to the given class; the string names the field in the error it raises when the
 * view is missing or of another type. unbind may be called once, after which the activity holds no
 * view references.
 */
package com.garrorex.haoshengshuohua.ui.activity.oblatix.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

public class JoinEzviActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private JoinEzviActivity target;

  public JoinEzviActivity_ViewBinding(JoinEzviActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's content is
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every field is required: a missing id or a view of the wrong class makes the lookup fail
   * instead of leaving the field null.
   */
  public JoinEzviActivity_ViewBinding(JoinEzviActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.ll_dailishang = Utils.findRequiredViewAsType(source, R.id.ll_dailishang, "field 'll_dailishang'", LinearLayout.class);
    target.iv_dailishang_icon = Utils.findRequiredViewAsType(source, R.id.iv_dailishang_icon, "field 'iv_dailishang_icon'", ImageView.class);
    target.tv_dailishang_title = Utils.findRequiredViewAsType(source, R.id.tv_dailishang_title, "field 'tv_dailishang_title'", TextView.class);
    target.tv_dailishang_content = Utils.findRequiredViewAsType(source, R.id.tv_dailishang_content, "field 'tv_dailishang_content'", TextView.class);
    target.iv_dailishang_img_path = Utils.findRequiredViewAsType(source, R.id.iv_dailishang_img_path, "field 'iv_dailishang_img_path'", ImageView.class);
    target.ll_taocan = Utils.findRequiredViewAsType(source, R.id.ll_taocan, "field 'll_taocan'", LinearLayout.class);
    target.iv_taocan_icon = Utils.findRequiredViewAsType(source, R.id.iv_taocan_icon, "field 'iv_taocan_icon'", ImageView.class);
    target.tv_taocan_title = Utils.findRequiredViewAsType(source, R.id.tv_taocan_title, "field 'tv_taocan_title'", TextView.class);
    target.rv_taocan_content = Utils.findRequiredViewAsType(source, R.id.rv_taocan_content, "field 'rv_taocan_content'", RecyclerView.class);
    target.ll_shebeicaigou = Utils.findRequiredViewAsType(source, R.id.ll_shebeicaigou, "field 'll_shebeicaigou'", LinearLayout.class);
    target.iv_shebeicaigou_icon = Utils.findRequiredViewAsType(source, R.id.iv_shebeicaigou_icon, "field 'iv_shebeicaigou_icon'", ImageView.class);
    target.tv_shebeicaigou_title = Utils.findRequiredViewAsType(source, R.id.tv_shebeicaigou_title, "field 'tv_shebeicaigou_title'", TextView.class);
    target.rv_shebeicaigou_content = Utils.findRequiredViewAsType(source, R.id.rv_shebeicaigou_content, "field 'rv_shebeicaigou_content'", RecyclerView.class);
    target.ll_anzhaung = Utils.findRequiredViewAsType(source, R.id.ll_anzhaung, "field 'll_anzhaung'", LinearLayout.class);
    target.iv_anzhaung_icon = Utils.findRequiredViewAsType(source, R.id.iv_anzhaung_icon, "field 'iv_anzhaung_icon'", ImageView.class);
    target.tv_anzhaung_title = Utils.findRequiredViewAsType(source, R.id.tv_anzhaung_title, "field 'tv_anzhaung_title'", TextView.class);
    target.fl_anzhuang_content = Utils.findRequiredViewAsType(source, R.id.fl_anzhuang_content, "field 'fl_anzhuang_content'", FrameLayout.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    // The player is cast to JCVideoPlayerSimple, so the layout view with this id must be of that
    // class.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JCVideoPlayerSimple.class);
  }

  @Override
  public void unbind() {
    JoinEzviActivity target = this.target;
    // A second unbind fails here, which guards against clearing the same activity twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so later calls see the cleared state
    // even if this one is interrupted.
    this.target = null;

    // Each bound field is set back to null so the activity keeps no references to its views after
    // unbinding.
    target.iv_back = null;
    target.ll_dailishang = null;
    target.iv_dailishang_icon = null;
    target.tv_dailishang_title = null;
    target.tv_dailishang_content = null;
    target.iv_dailishang_img_path = null;
    target.ll_taocan = null;
    target.iv_taocan_icon = null;
    target.tv_taocan_title = null;
    target.rv_taocan_content = null;
    target.ll_shebeicaigou = null;
    target.iv_shebeicaigou_icon = null;
    target.tv_shebeicaigou_title = null;
    target.rv_shebeicaigou_content = null;
    target.ll_anzhaung = null;
    target.iv_anzhaung_icon = null;
    target.tv_anzhaung_title = null;
    target.fl_anzhuang_content = null;
    target.iv_img = null;
    target.videoplayer = null;
  }
}
