/*
 * Hosts VipFragment as the only content of a plain screen. The fragment is added only when
 * findFragment finds none, so a recreated activity keeps the restored fragment instead of adding a
 * second one.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.os.Bundle;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 会员中心（单独打开的会员 Tab）
 */
public class VipActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        if (findFragment(VipFragment.class) == null) {
            loadRootFragment(R.id.content, VipFragment.newInstance());
        }
    }

    @Override
    public void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }
}
