/*
 * Binds QRCode2Activity's views and its two click handlers, and clears them again. The
 * constructors look up each required view in a root view, which is the window's decor view by
 * default, and assign it to the activity's fields. They also attach debounced listeners to the
 * share and refresh buttons that forward to onViewClicked. unbind nulls the fields and listeners
 * and works once; a second call throws.
 */
package com.garrorex.haoshengshuohua.ui.activity.myCenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class QRCode2Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private QRCode2Activity target;

  /**
   * Held only so unbind can remove the click listener from it.
   */
  private View share;

  private View btn_refresh;

  public QRCode2Activity_ViewBinding(QRCode2Activity target) {
    // Searches the whole window, so it must run after setContentView, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public QRCode2Activity_ViewBinding(final QRCode2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mRbMarktin = Utils.findRequiredViewAsType(source, R.id.rb_marktin, "field 'mRbMarktin'", RadioButton.class);
    target.mRbPay = Utils.findRequiredViewAsType(source, R.id.rb_pay, "field 'mRbPay'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    // Looked up once and used for both the field and the click listener, because this view carries
    // both bindings.
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onViewClicked'");
    target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", Button.class);
    share = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a double tap
    // does not start two shares or two regenerate requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLayoutQrcode = Utils.findRequiredViewAsType(source, R.id.layout_qrcode, "field 'mLayoutQrcode'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Declared as a plain View, so no cast is needed.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'mBtnRefresh' and method 'onViewClicked'");
    target.mBtnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'mBtnRefresh'", Button.class);
    btn_refresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    QRCode2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbMarktin = null;
    target.mRbPay = null;
    target.mRadioGroup = null;
    target.mIvQrcode = null;
    target.mTvHint = null;
    target.mShare = null;
    target.mLayoutQrcode = null;
    target.mTvTitle = null;
    target.mLine = null;
    target.mBtnRefresh = null;

    // Listeners are removed so the buttons no longer call into the activity after unbinding.
    share.setOnClickListener(null);
    share = null;
    btn_refresh.setOnClickListener(null);
    btn_refresh = null;
  }
}
