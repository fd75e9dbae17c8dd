/*
 * Shows a garden's sign-in list as two swipeable tabs, signed in and not signed in. The launcher
 * puts the garden id under "t_id". onCreate reads it back and passes it, with the tab position, to
 * each page fragment, so positions 0 and 1 also act as the list kind.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;

/**
 * 园地签到名单：两页，已签到(0) / 未签到(1)。
 */
public class StudyGardenSignListActivity extends BaseActivity {
    /**
     * Tab titles in page order. Their count sets the number of pages, so adding a title adds a
     * page whose position is passed to the fragment.
     */
    private static final String[] TITLES = {"已签到", "未签到"};

    public static void gotoStudyGardenSignListActivity(Context context, String t_id) {
        Intent intent = new Intent(context, StudyGardenSignListActivity.class);
        intent.putExtra("t_id", t_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garden_sign_list);
        // Final so the anonymous adapter can capture it; it is null if the activity was started
        // without the "t_id" extra.
        final String tid = getIntent().getStringExtra("t_id");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return StudyGardenSignFragment.newInstance(position, tid);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }
}
