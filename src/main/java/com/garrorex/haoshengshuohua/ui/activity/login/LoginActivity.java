/*
 * Shows two login tabs in a ViewPager: position 0 holds LoginCodeFragment and position 1 holds
 * LoginCommonFragment. mTitles supplies both the page count and the tab labels, and
 * setupWithViewPager makes the TabLayout follow the pager.
 */
package com.garrorex.haoshengshuohua.ui.activity.login;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.ui.fragment.login.LoginCodeFragment;
import com.garrorex.haoshengshuohua.ui.fragment.login.LoginCommonFragment;

/**
 * 登录（旧版）：验证码登录、账号密码登录两个页签
 */
public class LoginActivity extends BaseToolBarActivity {
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Its length is the page count. Adding a title adds a page, which getItem would fill with
     * LoginCommonFragment.
     */
    private final String[] mTitles = {"验证码登录", "密码登录"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Called only when the pager needs a fragment it has not made yet. Any position
                // other than 0 gets the password fragment.
                return position == 0 ? LoginCodeFragment.newInstance() : LoginCommonFragment.newInstance();
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        // Called after setAdapter so the tabs are built from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("登录");
    }
}
