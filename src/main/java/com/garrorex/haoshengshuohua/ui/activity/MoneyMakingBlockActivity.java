/*
 * Shows a three-page screen in which three TextView tabs sit above a ViewPager. The static helper
 * starts it with the first page index in a "position" extra. onCreate binds the views with
 * ButterKnife and then runs initTab. initTab marks the share tab as selected, installs the
 * adapter, adds a listener that restyles all three tabs from the scroll position, and then moves
 * to the requested page. Clicking a tab moves the pager, and the adapter maps each position to one
 * of three fragment types.
 */
package com.garrorex.haoshengshuohua.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.ui.fragment.main.MoneyMakingBlock.ApplyForPromotionFragment;
import com.garrorex.haoshengshuohua.ui.fragment.main.MoneyMakingBlock.BlessForRedPacketFragment;
import com.garrorex.haoshengshuohua.ui.fragment.main.MoneyMakingBlock.ShareMakeMokeyFragment;

/**
 * 赚钱块
 */
public class MoneyMakingBlockActivity extends BaseToolBarActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate and stay null before it runs.
     */
    @BindView(R.id.tv_share)
    TextView mTvShare;
    @BindView(R.id.tv_bless)
    TextView mTvBless;
    @BindView(R.id.tv_apply)
    TextView mTvApply;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * The index of the page to show first, read from the launching intent.
     */
    private int position = 0;
    FragmentAdapter mFragmentAdapter;

    /**
     * Example: gotoMoneyActivity(ctx, 2) opens the screen on the apply tab.
     */
    public static void gotoMoneyActivity(Context context, int position) {
        Intent intent = new Intent(context, MoneyMakingBlockActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_making_block);
        // Binding must happen before initTab, which uses the bound views at once.
        ButterKnife.bind(this);
        // If the extra is missing, the screen falls back to page 0.
        position = getIntent().getIntExtra("position", 0);
        initTab();
    }


    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // The back toolbar layout is inflated into the toolbar, and its tv_title is then looked up
        // inside it.
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv_title = toolbar.findViewById(R.id.tv_title);
        tv_title.setText("赚钱块");
    }

    /**
     * 初始化页签
     **/
    private void initTab() {
        // The tabs are styled for page 0 up front, so they look right before any scroll callback
        // has arrived.
        mTvShare.setBackgroundResource(R.mipmap.make_mokey_tab1);
        mTvShare.setTextColor(getResources().getColor(R.color.colorBaseBlue));
        mTvBless.setBackgroundResource(R.mipmap.make_mokey_tab2);
        mTvBless.setTextColor(getResources().getColor(R.color.color28));
        mTvApply.setBackgroundResource(R.mipmap.make_mokey_tab2);
        mTvApply.setTextColor(getResources().getColor(R.color.color28));
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mFragmentAdapter);

        /** mViewPager 页刷动监听 **/
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                switch (position) {
                    case 0:
                        mTvShare.setBackgroundResource(R.mipmap.make_mokey_tab1);
                        mTvShare.setTextColor(getResources().getColor(R.color.colorBaseBlue));
                        mTvBless.setBackgroundResource(R.mipmap.make_mokey_tab2);
                        mTvBless.setTextColor(getResources().getColor(R.color.color28));
                        mTvApply.setBackgroundResource(R.mipmap.make_mokey_tab2);
                        mTvApply.setTextColor(getResources().getColor(R.color.color28));
                        break;
                    case 1:
                        mTvShare.setBackgroundResource(R.mipmap.make_mokey_tab2);
                        mTvShare.setTextColor(getResources().getColor(R.color.color28));
                        mTvBless.setBackgroundResource(R.mipmap.make_mokey_tab1);
                        mTvBless.setTextColor(getResources().getColor(R.color.colorBaseBlue));
                        mTvApply.setBackgroundResource(R.mipmap.make_mokey_tab2);
                        mTvApply.setTextColor(getResources().getColor(R.color.color28));
                        break;
                    case 2:
                        mTvShare.setBackgroundResource(R.mipmap.make_mokey_tab2);
                        mTvShare.setTextColor(getResources().getColor(R.color.color28));
                        mTvBless.setBackgroundResource(R.mipmap.make_mokey_tab2);
                        mTvBless.setTextColor(getResources().getColor(R.color.color28));
                        mTvApply.setBackgroundResource(R.mipmap.make_mokey_tab1);
                        mTvApply.setTextColor(getResources().getColor(R.color.colorBaseBlue));
                        break;
                }
            }

            // No styling happens here; the tab look depends only on onPageScrolled.
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs after the listener is added, so any scroll callback it causes restyles the tabs.
        // ViewPager clamps the index, so an extra of 5 opens page 2.
        mViewPager.setCurrentItem(position);
    }

    @OnClick({R.id.tv_share, R.id.tv_bless, R.id.tv_apply})
    public void onViewClicked(View view) {
        // Each tab id maps to the page index that matches the adapter's order.
        switch (view.getId()) {
            case R.id.tv_share:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_bless:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tv_apply:
                mViewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * 设置页签
     **/
    class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 gives ApplyForPromotionFragment. FragmentPagerAdapter
            // calls getItem only when its manager holds no fragment for that position.
            return position == 0 ? ShareMakeMokeyFragment.newInstance() :
                    position == 1 ? BlessForRedPacketFragment.newInstance() :
                            ApplyForPromotionFragment.newInstance();
        }

        @Override
        public int getCount() {
            // This count must match the three tab views and the three cases in the scroll
            // listener.
            return 3;
        }
    }

}
