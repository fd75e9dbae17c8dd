/*
 * Shows two tabs inside a pager: gold-bean details and my members. onCreate creates the pager
 * adapter, attaches it to the ViewPager, and then binds the sliding tab strip to that pager. The
 * tab strip takes its labels from getPageTitle, and the adapter sizes itself from the same title
 * array, so the array sets both the number of tabs and their order. The toolbar callback only sets
 * the fixed title.
 */
package com.garrorex.haoshengshuohua.ui.activity.TuiGuangEarnings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.ui.fragment.user.ShareEarnings.GoldBeanEarningsFragment;
import com.garrorex.haoshengshuohua.ui.fragment.user.ShareEarnings.MyMembersFragment;

public class MyGoldDouActivity extends BaseToolBarActivity {
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tl_2)
    SlidingTabLayout mTl2;
    /**
     * The index in this array is the page position: 0 is the gold-bean details page and 1 is the
     * members page, which matches the branches in getItem.
     */
    private final String[] mTitles = {
            "金豆明细", "我的会员"
    };
    private MyPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gold_dou);
        ButterKnife.bind(this);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The tab strip reads its titles and page count from the pager's adapter, so this call
        // comes after setAdapter.
        mTl2.setViewPager(mViewPager);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("我的金豆");
    }


    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // With two titles, position 1 is the only other position. Any position other than 0
            // would also get a members fragment.
            if (position == 0) {
                return GoldBeanEarningsFragment.newInstance();
            } else {
                return MyMembersFragment.newInstance();
            }
        }
    }

}
