/*
 * Hosts the homework practice list as three swipeable tabs for one homework tid. The static
 * launcher passes tid in the intent, and onCreate reads it before attaching the pager adapter. The
 * adapter then creates one HomeworkPracticeFragment per tab, using the tab's position to pick a
 * list type.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework;

import android.content.Context;
import android.content.Intent;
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

/**
 * 作业练习列表
 */
public class HomeworkPracticeActivity extends BaseToolBarActivity {


    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Tab order defines the fragment type: index 0 maps to type 1, 1 to 2 and 2 to 3. The array
     * length is also the page count.
     */
    private String[] mTabs = {"全部作业", "未完成", "已完成"};

    private String tid;

    /**
     * @param id 作业练习 tid
     */
    public static void gotoHomeworkPractice(Context context, String id) {
        Intent intent = new Intent(context, HomeworkPracticeActivity.class);
        intent.putExtra("tid", id);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_practice);
        ButterKnife.bind(this);

        // tid must be read before the adapter is set, because each fragment receives tid when
        // getItem creates it.
        tid = getIntent().getStringExtra("tid");

        mViewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager()));

        // Linked after setAdapter because the tab strip takes its titles and count from the
        // pager's adapter.
        mTabLayout.setViewPager(mViewPager);


    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // The back-style toolbar layout is inflated into the toolbar first, so its tv_title view
        // exists for the lookup below.
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        tvTitle.setText("作业练习");

    }

    /**
     * Non-static so that it can read the activity's tid and mTabs.
     */
    public class MyFragmentAdapter extends FragmentPagerAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions are 0-based but types are 1-based; for example, position 1 (unfinished)
            // yields type 2.
            return HomeworkPracticeFragment.newInstance(position + 1,tid);
        }


        @Override
        public int getCount() {
            return mTabs.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs[position];
        }
    }


}
