/*
 * Binds TrainPayActivity's ten view fields from a root view and routes pay-button clicks to its
 * onClick. The constructor finds each view by id, and ButterKnife's Utils fails if a required view
 * is missing or has the wrong type. unbind clears the fields and the click listener, and it can
 * run only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.garrorex.haoshengshuohua.R;

public class TrainPayActivity_ViewBinding<T extends TrainPayActivity> implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Kept so unbind can detach the click listener from the button.
     */
    private View btnPayView;

    @UiThread
    public TrainPayActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onClick'");
        target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", Button.class);
        btnPayView = view;
        // ButterKnife's debouncing listener drops a click that follows another in quick
        // succession, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'mTvCourse'", TextView.class);
        target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTvIntro'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mSwitchViewAlipay = Utils.findRequiredViewAsType(source, R.id.switchView_alipay, "field 'mSwitchViewAlipay'", SwitchView.class);
        target.mSwitchViewWxpay = Utils.findRequiredViewAsType(source, R.id.switchView_wxpay, "field 'mSwitchViewWxpay'", SwitchView.class);
        target.mTvDouPay = Utils.findRequiredViewAsType(source, R.id.tv_dou_pay, "field 'mTvDouPay'", TextView.class);
        target.mSwitchViewDoupay = Utils.findRequiredViewAsType(source, R.id.switchView_doupay, "field 'mSwitchViewDoupay'", SwitchView.class);
        target.mTvPriceAlipay = Utils.findRequiredViewAsType(source, R.id.tv_price_alipay, "field 'mTvPriceAlipay'", TextView.class);
        target.mTvPriceWx = Utils.findRequiredViewAsType(source, R.id.tv_price_wx, "field 'mTvPriceWx'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBtnPay = null;
        target.mTvCourse = null;
        target.mTvIntro = null;
        target.mTvPrice = null;
        target.mSwitchViewAlipay = null;
        target.mSwitchViewWxpay = null;
        target.mTvDouPay = null;
        target.mSwitchViewDoupay = null;
        target.mTvPriceAlipay = null;
        target.mTvPriceWx = null;

        // Detaching the listener means the button no longer holds a listener that refers to the
        // activity.
        btnPayView.setOnClickListener(null);
        btnPayView = null;

        this.target = null;
    }
}
