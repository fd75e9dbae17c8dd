/*
 * Binds the views of a reading-detail layout to the activity's fields and routes clicks on seven
 * views to the activity's handler methods, then undoes all of it on unbind. The constructor looks
 * up each view id under the source view and casts it to the field's type. For clickable views it
 * also keeps the view in a private field so unbind can detach the listener later. unbind may run
 * once after construction: it nulls the activity's view fields and the listener holders, and a
 * second call throws.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.widget.ScrollableViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

public class JieDanReadInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views and click calls; unbind sets this to null, which is how a
   * repeated unbind is detected.
   */
  private JieDanReadInfoActivity target;

  /**
   * Holds a clicked view only so unbind can remove its listener; the six fields below follow the
   * same pattern.
   */
  private View playerAnimClickView;

  private View playerBtnClickView;

  private View vipNoClickView;

  private View selfCreateClickView;

  private View genduClickView;

  private View shareClickView;

  private View collectionClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * before this runs, or the required lookups throw.
   */
  public JieDanReadInfoActivity_ViewBinding(JieDanReadInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JieDanReadInfoActivity_ViewBinding(final JieDanReadInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or, for the typed form, if the view has
    // another type; the quoted description names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.readinfo_title, "field 'tv_title'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ScrollableViewPager.class);
    target.tvContentTitle = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_contenttitle, "field 'tvContentTitle'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_nickname, "field 'tvNickName'", TextView.class);
    target.sbTime = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_time, "field 'sbTime'", SeekBar.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_startTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_endtime, "field 'tvEndTime'", TextView.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_photo, "field 'iv_photo'", CircleImageView.class);
    target.tv_collection = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_collection, "field 'tv_collection'", TextView.class);
    target.iv_collection = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_collection_img, "field 'iv_collection'", ImageView.class);
    // A view that is both a field and a click target is fetched once untyped, then cast for the
    // field, so one lookup serves both; the description names the method as well for the error
    // message.
    view = Utils.findRequiredView(source, R.id.ra_readinfo_playinganim, "field 'playerAnimView' and method 'stopPlayingOnClick'");
    target.playerAnimView = Utils.castView(view, R.id.ra_readinfo_playinganim, "field 'playerAnimView'", LinearLayout.class);
    playerAnimClickView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has re-enabled them, so a quick double tap reaches stopPlayingOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stopPlayingOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ra_readinfo_playingbtn, "field 'btn_player' and method 'playeringOnClick'");
    target.btn_player = Utils.castView(view, R.id.ra_readinfo_playingbtn, "field 'btn_player'", LinearLayout.class);
    playerBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playeringOnClick();
      }
    });
    // The VIP and self-create views share onViewClicked and pass the clicked view, so the activity
    // must tell them apart by id.
    view = Utils.findRequiredView(source, R.id.rl_vip_no, "field 'mRlVipNo' and method 'onViewClicked'");
    target.mRlVipNo = Utils.castView(view, R.id.rl_vip_no, "field 'mRlVipNo'", RelativeLayout.class);
    vipNoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'mLlVip'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_self_create, "field 'mIvSelfCreate' and method 'onViewClicked'");
    target.mIvSelfCreate = Utils.castView(view, R.id.iv_self_create, "field 'mIvSelfCreate'", ImageView.class);
    selfCreateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // genduActionOnClick and collectiOnClick receive the clicked view, while the two player
    // handlers take no argument.
    view = Utils.findRequiredView(source, R.id.ra_readinfo_gendu, "field 'ra_readinfo_gendu' and method 'genduActionOnClick'");
    target.ra_readinfo_gendu = Utils.castView(view, R.id.ra_readinfo_gendu, "field 'ra_readinfo_gendu'", TextView.class);
    genduClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.genduActionOnClick(p0);
      }
    });
    target.tv_tab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tv_tab1'", TextView.class);
    target.tv_tab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tv_tab2'", TextView.class);
    target.tv_tab3 = Utils.findRequiredViewAsType(source, R.id.tv_tab3, "field 'tv_tab3'", TextView.class);
    target.iv_tab1 = Utils.findRequiredViewAsType(source, R.id.iv_tab1, "field 'iv_tab1'", ImageView.class);
    target.iv_tab2 = Utils.findRequiredViewAsType(source, R.id.iv_tab2, "field 'iv_tab2'", ImageView.class);
    target.iv_tab3 = Utils.findRequiredViewAsType(source, R.id.iv_tab3, "field 'iv_tab3'", ImageView.class);
    target.tv_pro_title = Utils.findRequiredViewAsType(source, R.id.tv_pro_title, "field 'tv_pro_title'", TextView.class);
    target.tv_pro_content = Utils.findRequiredViewAsType(source, R.id.tv_pro_content, "field 'tv_pro_content'", TextView.class);
    target.ll_pro_item = Utils.findRequiredViewAsType(source, R.id.ll_pro_item, "field 'll_pro_item'", RelativeLayout.class);
    // The share and collection targets are click-only: no activity field is assigned, and the view
    // is kept solely for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_check, "method 'shareOnClick'");
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ra_readinfo_collection_btn, "method 'collectiOnClick'");
    collectionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectiOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so the nulling below still
    // reaches the activity while any later call sees null and throws.
    JieDanReadInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released even if the activity object
    // outlives this layout.
    target.tv_title = null;
    target.viewPager = null;
    target.tvContentTitle = null;
    target.tvNickName = null;
    target.sbTime = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.iv_photo = null;
    target.tv_collection = null;
    target.iv_collection = null;
    target.playerAnimView = null;
    target.btn_player = null;
    target.mRlVipNo = null;
    target.mLlVip = null;
    target.mIvSelfCreate = null;
    target.ra_readinfo_gendu = null;
    target.tv_tab1 = null;
    target.tv_tab2 = null;
    target.tv_tab3 = null;
    target.iv_tab1 = null;
    target.iv_tab2 = null;
    target.iv_tab3 = null;
    target.tv_pro_title = null;
    target.tv_pro_content = null;
    target.ll_pro_item = null;

    // Removing the listeners drops the anonymous listeners, each of which captured the activity,
    // so the views no longer refer to it.
    playerAnimClickView.setOnClickListener(null);
    playerAnimClickView = null;
    playerBtnClickView.setOnClickListener(null);
    playerBtnClickView = null;
    vipNoClickView.setOnClickListener(null);
    vipNoClickView = null;
    selfCreateClickView.setOnClickListener(null);
    selfCreateClickView = null;
    genduClickView.setOnClickListener(null);
    genduClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    collectionClickView.setOnClickListener(null);
    collectionClickView = null;
  }
}
