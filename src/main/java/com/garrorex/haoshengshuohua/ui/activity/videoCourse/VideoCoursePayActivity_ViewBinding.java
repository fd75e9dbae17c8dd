/*
 * Fills VideoCoursePayActivity's annotated view fields from the layout and routes clicks on the
 * WeChat row, the Alipay row and the pay button to onViewClicked. The constructor performs all
 * lookups and installs the listeners, and unbind reverses both. The target reference doubles as
 * the "still bound" flag, so unbind succeeds only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class VideoCoursePayActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null.
     */
    private VideoCoursePayActivity target;

    /**
     * The three clickable views are kept so unbind can detach their listeners.
     */
    private View view2131297533;
    private View view2131297411;
    private View view2131298583;

    public VideoCoursePayActivity_ViewBinding(VideoCoursePayActivity target) {
        // Uses the window decor view as the lookup root, so setContentView must already have run;
        // onCreate binds only after it.
        this(target, target.getWindow().getDecorView());
    }

    public VideoCoursePayActivity_ViewBinding(final VideoCoursePayActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is missing or the view has another type, naming the
        // field in the message.
        target.mTvCommodityName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_name, "field 'mTvCommodityName'", TextView.class);
        target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
        target.mTvMoneyNum = Utils.findRequiredViewAsType(source, R.id.tv_money_num, "field 'mTvMoneyNum'", TextView.class);
        target.mIvWxChoice = Utils.findRequiredViewAsType(source, R.id.iv_wx_choice, "field 'mIvWxChoice'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_wx_pay, "field 'mLlWxPay' and method 'onViewClicked'");
        target.mLlWxPay = Utils.castView(view, R.id.ll_wx_pay, "field 'mLlWxPay'", LinearLayout.class);
        view2131297533 = view;
        // Each listener forwards to onViewClicked, which tells the three views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvAliChoice = Utils.findRequiredViewAsType(source, R.id.iv_ali_choice, "field 'mIvAliChoice'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_ali_pay, "field 'mLlAliPay' and method 'onViewClicked'");
        target.mLlAliPay = Utils.castView(view, R.id.ll_ali_pay, "field 'mLlAliPay'", LinearLayout.class);
        view2131297411 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onViewClicked'");
        target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
        view2131298583 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VideoCoursePayActivity target = this.target;
        // A second call throws, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCommodityName = null;
        target.tv_text = null;
        target.mTvMoneyNum = null;
        target.mIvWxChoice = null;
        target.mLlWxPay = null;
        target.mIvAliChoice = null;
        target.mLlAliPay = null;
        target.mTvPay = null;

        // Clearing listeners stops the views from calling back into the released activity.
        view2131297533.setOnClickListener(null);
        view2131297533 = null;
        view2131297411.setOnClickListener(null);
        view2131297411 = null;
        view2131298583.setOnClickListener(null);
        view2131298583 = null;
    }
}
