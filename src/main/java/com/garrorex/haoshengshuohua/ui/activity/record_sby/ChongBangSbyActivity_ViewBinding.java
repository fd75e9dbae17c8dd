/*
 * Binds ChongBangSbyActivity's annotated view fields to views in the given source and wires the
 * play, pause and pay views to its onViewClicked. The constructor fills each field with a
 * required, type-checked lookup and keeps the three clickable views so their listeners can be
 * removed later. unbind reverses both steps and may run only once, since a second call finds
 * target null and throws.
 */
package com.garrorex.haoshengshuohua.ui.activity.record_sby;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.widget.view.ScrollGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChongBangSbyActivity_ViewBinding<T extends ChongBangSbyActivity> implements Unbinder {
    /**
     * Activity being bound; set to null by unbind, which marks the bindings as cleared.
     */
    protected T target;

    /**
     * Clickable views are kept only so that unbind can detach their click listeners.
     */
    private View view2131297255;
    private View view2131297210;
    private View view2131296446;

    @UiThread
    public ChongBangSbyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has a different type, and
        // names the field in the message.
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mGridView'", ScrollGridView.class);
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
        target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
        target.mLayoutUser = Utils.findRequiredViewAsType(source, R.id.layout_user, "field 'mLayoutUser'", FrameLayout.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'mTvStartTime'", TextView.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'mTvEndTime'", TextView.class);
        // Each clickable view is looked up once, cast for its field, stored, and given a listener.
        view = Utils.findRequiredView(source, R.id.play, "field 'mPlay' and method 'onViewClicked'");
        target.mPlay = Utils.castView(view, R.id.play, "field 'mPlay'", ImageButton.class);
        view2131297255 = view;
        // DebouncingOnClickListener drops repeated clicks in quick succession, so rapid double
        // taps on play, pause or pay reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pause, "field 'mPause' and method 'onViewClicked'");
        target.mPause = Utils.castView(view, R.id.pause, "field 'mPause'", ImageButton.class);
        view2131297210 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
        target.mTvRewardNum = Utils.findRequiredViewAsType(source, R.id.tv_reward_num, "field 'mTvRewardNum'", TextView.class);
        target.mSwitchViewAlipay = Utils.findRequiredViewAsType(source, R.id.switchView_alipay, "field 'mSwitchViewAlipay'", SwitchView.class);
        target.mSwitchViewWxpay = Utils.findRequiredViewAsType(source, R.id.switchView_wxpay, "field 'mSwitchViewWxpay'", SwitchView.class);
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onViewClicked'");
        target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", Button.class);
        view2131296446 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvDouPay = Utils.findRequiredViewAsType(source, R.id.tv_dou_pay, "field 'mTvDouPay'", TextView.class);
        target.mSwitchViewDoupay = Utils.findRequiredViewAsType(source, R.id.switchView_doupay, "field 'mSwitchViewDoupay'", SwitchView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because target was cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the activity drop its view references.
        target.mGridView = null;
        target.mIvHead = null;
        target.mIvVip = null;
        target.mLayoutUser = null;
        target.mTvNickname = null;
        target.mTvStartTime = null;
        target.mTvEndTime = null;
        target.mPlay = null;
        target.mPause = null;
        target.mTvRank = null;
        target.mTvRewardNum = null;
        target.mSwitchViewAlipay = null;
        target.mSwitchViewWxpay = null;
        target.mBtnPay = null;
        target.mTvDouPay = null;
        target.mSwitchViewDoupay = null;

        // Listeners are removed so the views no longer call into the activity.
        view2131297255.setOnClickListener(null);
        view2131297255 = null;
        view2131297210.setOnClickListener(null);
        view2131297210 = null;
        view2131296446.setOnClickListener(null);
        view2131296446 = null;

        this.target = null;
    }
}
