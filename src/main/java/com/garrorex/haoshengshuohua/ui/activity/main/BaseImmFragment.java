/*
 * Base for fragments that inflate a layout chosen by the subclass, bind ButterKnife views to it,
 * and then run setup hooks once the view exists. The hooks run in a fixed order: the immersion bar
 * first when enabled, then initView, then initData. Subclasses override only the hooks they need,
 * and the binding is released when the view is destroyed.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.gyf.immersionbar.ImmersionBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 主页各 Tab 的基类：setLayoutId() 给出布局，视图建好后绑定 ButterKnife，
 * 依次 initImmersionBar()（isImmersionBarEnabled() 为 true 时）、initView(view)、initData()。
 */
public abstract class BaseImmFragment extends BaseSupportFragment {
    protected Activity mActivity;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    protected abstract int setLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        // Binding here, before onViewCreated, means @BindView fields are already set when initView
        // and initData run.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        initView(view);
        initData();
    }

    /* 是否使用沉浸式 */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    protected void initImmersionBar() {
        // Fills the mImmersionBar field inherited from the base class. Subclasses can override
        // this to change the bar setup, or return false from isImmersionBarEnabled to skip it.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    protected void initView(View view) {
    }

    protected void initData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            // Unbinding drops the bound view references once the view is gone; nulling the field
            // keeps a repeated call from unbinding twice.
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
