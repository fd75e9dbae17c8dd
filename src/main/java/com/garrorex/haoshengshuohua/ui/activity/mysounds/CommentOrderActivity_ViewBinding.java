/*
 * Wires CommentOrderActivity's view fields to the views in its layout, and sends clicks on the
 * play, pause and pay buttons to its onClick. The constructor runs on the UI thread with the
 * inflated layout as source. Every lookup is required, so a layout that lacks one of these ids
 * fails at bind time instead of leaving a null field. unbind clears the activity's fields,
 * detaches the three listeners and drops the target, so it may be called only once; a second call
 * throws.
 */
package com.garrorex.haoshengshuohua.ui.activity.mysounds;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.garrorex.haoshengshuohua.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T lets this binding serve CommentOrderActivity or a subclass; target is set once here and nulled
 * in unbind, which is how a repeated unbind is detected.
 */
public class CommentOrderActivity_ViewBinding<T extends CommentOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the play button so unbind can remove its click listener; the next two fields do the same
   * for the pause and pay buttons.
   */
  private View view2131297255;

  private View view2131297210;

  private View view2131296446;

  @UiThread
  public CommentOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // A clickable view is first found untyped, so the same view can be cast into the field and
    // also kept for listener removal; the description string names both the field and the method
    // in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.play, "field 'mPlay' and method 'onClick'");
    target.mPlay = Utils.castView(view, R.id.play, "field 'mPlay'", ImageButton.class);
    view2131297255 = view;
    // The debouncing listener drops a click that comes too soon after the previous one, so a
    // double tap does not call onClick twice; all three buttons share target.onClick, which has to
    // tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pause, "field 'mPause' and method 'onClick'");
    target.mPause = Utils.castView(view, R.id.pause, "field 'mPause'", ImageButton.class);
    view2131297210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'mTvEndTime'", TextView.class);
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbar'", SeekBar.class);
    target.mLayoutPlayer = Utils.findRequiredViewAsType(source, R.id.layout_player, "field 'mLayoutPlayer'", LinearLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    target.mTvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'mTvNick'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mSwitchViewAlipay = Utils.findRequiredViewAsType(source, R.id.switchView_alipay, "field 'mSwitchViewAlipay'", SwitchView.class);
    target.mLayoutAlipay = Utils.findRequiredViewAsType(source, R.id.layout_alipay, "field 'mLayoutAlipay'", RelativeLayout.class);
    target.mSwitchViewWxpay = Utils.findRequiredViewAsType(source, R.id.switchView_wxpay, "field 'mSwitchViewWxpay'", SwitchView.class);
    target.mLayoutWxpay = Utils.findRequiredViewAsType(source, R.id.layout_wxpay, "field 'mLayoutWxpay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onClick'");
    target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", Button.class);
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutFreecard = Utils.findRequiredViewAsType(source, R.id.layout_freecard, "field 'mLayoutFreecard'", RelativeLayout.class);
    target.mLayoutPay = Utils.findRequiredViewAsType(source, R.id.layout_pay, "field 'mLayoutPay'", LinearLayout.class);
    target.mLayoutSound = Utils.findRequiredViewAsType(source, R.id.layout_sound, "field 'mLayoutSound'", LinearLayout.class);
    target.mTvDouPay = Utils.findRequiredViewAsType(source, R.id.tv_dou_pay, "field 'mTvDouPay'", TextView.class);
    target.mSwitchViewDoupay = Utils.findRequiredViewAsType(source, R.id.switchView_doupay, "field 'mSwitchViewDoupay'", SwitchView.class);
    target.mTvPriceAlipay = Utils.findRequiredViewAsType(source, R.id.tv_price_alipay, "field 'mTvPriceAlipay'", TextView.class);
    target.mTvPriceWx = Utils.findRequiredViewAsType(source, R.id.tv_price_wx, "field 'mTvPriceWx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mPlay = null;
    target.mPause = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mSeekbar = null;
    target.mLayoutPlayer = null;
    target.mIvHead = null;
    target.mTvNick = null;
    target.mTvPrice = null;
    target.mSwitchViewAlipay = null;
    target.mLayoutAlipay = null;
    target.mSwitchViewWxpay = null;
    target.mLayoutWxpay = null;
    target.mBtnPay = null;
    target.mLayoutFreecard = null;
    target.mLayoutPay = null;
    target.mLayoutSound = null;
    target.mTvDouPay = null;
    target.mSwitchViewDoupay = null;
    target.mTvPriceAlipay = null;
    target.mTvPriceWx = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the activity.
    view2131297255.setOnClickListener(null);
    view2131297255 = null;
    view2131297210.setOnClickListener(null);
    view2131297210 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;

    // Clearing target last arms the check at the top of unbind.
    this.target = null;
  }
}
