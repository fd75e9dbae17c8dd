/*
 * Connects the activity's nine view fields to views looked up by id and clears them again. The
 * one-argument constructor searches the activity's window decor view, and the two-argument form
 * searches any given root. unbind works only once: the first call nulls target, so a second call
 * throws IllegalStateException.
 */
package com.garrorex.haoshengshuohua.ui.activity.oblatix.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

public class OblatixMainActivity_ViewBinding implements Unbinder {
  private OblatixMainActivity target;

  public OblatixMainActivity_ViewBinding(OblatixMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OblatixMainActivity_ViewBinding(OblatixMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not the
    // stated type. The quoted field name goes into that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", ImageView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.et_search_word = Utils.findRequiredViewAsType(source, R.id.et_search_word, "field 'et_search_word'", EditText.class);
    target.tv_release = Utils.findRequiredViewAsType(source, R.id.tv_release, "field 'tv_release'", TextView.class);
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JCVideoPlayerSimple.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local and the field cleared before the views are nulled, so a repeated
    // unbind fails at the check above.
    OblatixMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.iv_back = null;
    target.iv_banner = null;
    target.iv_img = null;
    target.iv_play = null;
    target.iv_share = null;
    target.et_search_word = null;
    target.tv_release = null;
    target.videoplayer = null;
  }
}
