/*
 * Shows the members of the class identified by the t_id extra. If the signed-in user's id equals
 * the user_id extra, it shows two tabs (all members, new members), each backed by a
 * GardenMemberFragment whose type is the tab position, 0 or 1. Otherwise it hides the tabs and
 * pager and loads one GardenMemberFragment of type 2 into the frame.
 * gotoStudyGardenMemberInfoActivity is the launcher that supplies both extras.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;

public class StudyGardenMemberInfoActivity extends BaseToolBarActivity {
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.flayout)
    FrameLayout mFlayout;
    /**
     * The length of this array sets the page count, and each index doubles as the fragment type
     * passed to GardenMemberFragment.
     */
    private String[] mTitles = {"全部成员", "新成员"};
    private String mT_id;
    private String mUser_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_garden_member_info);
        ButterKnife.bind(this);
        // Either extra is null if the intent lacks it, for example when the activity is not
        // started through gotoStudyGardenMemberInfoActivity.
        mT_id = getIntent().getStringExtra("t_id");
        mUser_id = getIntent().getStringExtra("user_id");
        initData();
    }

    private void initData() {
        // TextUtils.equals treats two nulls as equal, so a missing stored user id combined with a
        // missing user_id extra also takes the tabbed branch.
        if (TextUtils.equals(PreferenceManager.getInstance().getUserId(),mUser_id)){
            mFlayout.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            mViewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager()));
            mTabLayout.setViewPager(mViewPager);
        }else{
            mFlayout.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            // Passes type 2, a value outside the tab positions 0 and 1, with the same class id.
            loadRootFragment(R.id.flayout, GardenMemberFragment.newInstance(2, mT_id));
        }

    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView mTvTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        mTvTitle.setText("课堂成员");
    }

    /**
     * Puts t_id and user_id under the keys that onCreate reads back.
     */
    public static void gotoStudyGardenMemberInfoActivity(Context context, String t_id,String user_id) {
        Intent intent = new Intent(context, StudyGardenMemberInfoActivity.class);
        intent.putExtra("t_id", t_id);
        intent.putExtra("user_id", user_id);
        context.startActivity(intent);
    }

    /**
     * An inner class, so each page can read the activity's mT_id and mTitles.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {
        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position becomes the member-list type; position 0 gives type 0 and position 1
            // gives type 1.
            return GardenMemberFragment.newInstance(position, mT_id);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
