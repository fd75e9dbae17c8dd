/*
 * Connects VipFragment's annotated fields and click handler to the views of the layout passed in.
 * The constructor looks up each required view, assigns it to the fragment and routes clicks on the
 * pay, card-pay and back views to onViewClicked through debouncing listeners. It also keeps those
 * three clickable views so that unbind can clear their listeners along with every field. unbind
 * may run only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VipFragment_ViewBinding implements Unbinder {
  private VipFragment target;

  private View viewTvCardPay;

  private View viewTvPay;

  private View viewBackVip;

  /**
   * Every lookup here is required: if an id is missing from source, the lookup throws and uses the
   * quoted field or method text in its error message.
   */
  public VipFragment_ViewBinding(final VipFragment target, View source) {
    this.target = target;

    View view;
    target.mRlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'mRlItem'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mCivHeadPhoto = Utils.findRequiredViewAsType(source, R.id.civ_head_photo, "field 'mCivHeadPhoto'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'mTvFinishTime'", TextView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    // tv_card_pay is bound both as a field and as a click target, so it is looked up once and then
    // cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_card_pay, "field 'mTvCardPay' and method 'onViewClicked'");
    target.mTvCardPay = Utils.castView(view, R.id.tv_card_pay, "field 'mTvCardPay'", TextView.class);
    viewTvCardPay = view;
    // DebouncingOnClickListener drops a click that arrives before its reset runs on the main
    // thread, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mtvPayText1 = Utils.findRequiredViewAsType(source, R.id.tv_pay_text1, "field 'mtvPayText1'", TextView.class);
    target.mtvPayText2 = Utils.findRequiredViewAsType(source, R.id.tv_pay_text2, "field 'mtvPayText2'", TextView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", FrameLayout.class);
    // tv_pay and back_vip have no fields; they are kept only so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
    viewTvPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_vip, "method 'onViewClicked'");
    viewBackVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VipFragment target = this.target;
    // Nulling target right after the check makes a second unbind call throw instead of clearing
    // the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlItem = null;
    target.mRecyclerView = null;
    target.mCivHeadPhoto = null;
    target.mTvName = null;
    target.mTvFinishTime = null;
    target.mIvVip = null;
    target.mTvCardPay = null;
    target.mtvPayText1 = null;
    target.mtvPayText2 = null;
    target.mNestedScrollView = null;
    target.mTvTitle = null;
    target.mToolbar = null;

    // The listeners are cleared so the views no longer hold callbacks that point back to the
    // fragment.
    viewTvCardPay.setOnClickListener(null);
    viewTvCardPay = null;
    viewTvPay.setOnClickListener(null);
    viewTvPay = null;
    viewBackVip.setOnClickListener(null);
    viewBackVip = null;
  }
}
