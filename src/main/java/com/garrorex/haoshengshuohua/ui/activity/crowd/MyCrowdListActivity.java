/*
 * Lists the user's crowdfunding projects under two tabs, ongoing and ended, each a CrowdFragment
 * page in a ViewPager tied to a SlidingTabLayout. The tab shown first comes from the "position"
 * extra, default 0. Both the toolbar back button and the system back key also open MainActivity.
 */
package com.garrorex.haoshengshuohua.ui.activity.crowd;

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

import com.flyco.tablayout.SlidingTabLayout;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.ui.activity.main.MainActivity;
import com.garrorex.haoshengshuohua.ui.fragment.user.mycrowd.CrowdFragment;

/**
 * 我的众筹列表界面
 */

public class MyCrowdListActivity extends BaseToolBarActivity {

    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_crowd_list);

        ButterKnife.bind(this);

        if(getIntent() != null){
            // 0 selects the ongoing tab and 1 the ended tab.
            position = getIntent().getIntExtra("position",0);
        }

        // The adapter is set before the tab layout is bound, because the tab layout takes its
        // titles and count from it.
        mViewPager.setAdapter(new FragmentAadapter(getSupportFragmentManager()));
        mTabLayout.setViewPager(mViewPager);
        // ViewPager clamps the index to the page range, so with two pages a position of 5 shows
        // page 1.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("我的众筹");
    }

    public class FragmentAadapter extends FragmentPagerAdapter {

        private String[] mTab = {"进行中", "已结束"};

        public FragmentAadapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Pages map to CrowdFragment types offset by one: tab 0 builds type 1 and tab 1 builds
            // type 2.
            return CrowdFragment.newInstance(position+1);
        }

        @Override
        public int getCount() {
            // The page count follows the title array, so adding a title adds a page.
            return mTab.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTab[position];
        }
    }

    @Override
    public void back(View view) {
        // MainActivity is started before the base back handling runs; onBackPressedSupport below
        // does these in the reverse order.
        gotoActivity(MainActivity.class);
        super.back(view);
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        gotoActivity(MainActivity.class);
    }
}
