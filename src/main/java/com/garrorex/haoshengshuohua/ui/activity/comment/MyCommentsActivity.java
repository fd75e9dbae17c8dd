/*
 * Shows the user's own comments in two swipeable tabs, each page a MyCommentFragment built for its
 * tab index. goTComment starts the screen with a "finish" flag and a starting tab as extras.
 * onCreate reads both, attaches the adapter, links the tab strip to the pager and jumps to the
 * requested tab. When the flag is non-zero, both back paths (toolbar arrow and system back) first
 * open MainNewActivity and then let the base class handle back as usual.
 */
package com.garrorex.haoshengshuohua.ui.activity.comment;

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

import com.flyco.tablayout.SlidingTabLayout;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.ui.activity.MainNewActivity;
import com.garrorex.haoshengshuohua.ui.fragment.user.mycomment.MyCommentFragment;

public class MyCommentsActivity extends BaseToolBarActivity {
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Starting tab index from the "position" extra: 0 is the first tab, 1 the second.
     */
    private int position = 0;
    /**
     * Taken from the "finish" extra; any non-zero value makes leaving this screen open
     * MainNewActivity.
     */
    private int finishCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comments);
        ButterKnife.bind(this);
        position = getIntent().getIntExtra("position", 0);
        finishCode = getIntent().getIntExtra("finish", 0);

        mViewPager.setAdapter(new FragmentAadapter(getSupportFragmentManager()));
        // The tab strip takes its titles and page count from the pager's adapter, so the adapter
        // is set on the line before.
        mTabLayout.setViewPager(mViewPager);
        // ViewPager clamps an out-of-range index, so a position of 5 lands on the last tab and a
        // negative one on the first.
        mViewPager.setCurrentItem(position);

    }

    public static void goTComment(Context context, int finishCode, int position) {
        Intent intent = new Intent(context, MyCommentsActivity.class);
        intent.putExtra("finish", finishCode);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("我的点评");
    }

    @Override
    public void back(View v) {
        // The system back path below uses the same check, so the toolbar arrow and hardware back
        // behave alike.
        if (finishCode != 0) {
            gotoActivity(MainNewActivity.class);
        }
        super.back(v);
    }

    @Override
    public void onBackPressedSupport() {
        if (finishCode != 0) {
            gotoActivity(MainNewActivity.class);
        }
        super.onBackPressedSupport();
    }

    //适配器
    public class FragmentAadapter extends FragmentPagerAdapter {
        private String[] mTab = {"未完成", "已完成"};

        public FragmentAadapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it holds no fragment for that page yet, so
            // each index gets one fresh fragment.
            return MyCommentFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return mTab.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTab[position];
        }
    }
}
