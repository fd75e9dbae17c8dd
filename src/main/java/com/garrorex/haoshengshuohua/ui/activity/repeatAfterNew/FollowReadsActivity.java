/*
 * Shows a user's works in a pager whose first page is SoundWorksFragment, built from the
 * show_type, cate_id, gr_id and origin extras. A second page of local recordings and a visible tab
 * strip appear only for show_type 1 without an origin. Every other case has one page and no tabs.
 * The toolbar title is picked from show_type.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.ui.fragment.user.myvoice.FollowReadingsLocalFragment;

/**
 * My works of one show_type (1 follow-reads, 2 blessings, 3 graded exam) in SoundWorksFragment.
 * Follow-reads also get a tab with the local, unpublished recordings. With gr_id and origin set,
 * tapping a work forwards it to that group.
 */
public class FollowReadsActivity extends BaseToolBarActivity {
    private TextView tv_title;

    public static void gotoMySoundsActivity(Context context, int show_type) {
        // Passes cate_id "0" with no gr_id or origin, which keeps the local tab for show_type 1.
        gotoMySoundsActivity(context, show_type, "0", null, null);
    }

    public static void gotoMySoundsActivity(Context context, int show_type, String cate_id, String gr_id, String origin) {
        Intent intent = new Intent(context, FollowReadsActivity.class);
        intent.putExtra("show_type", show_type);
        intent.putExtra("cate_id", cate_id);
        intent.putExtra("gr_id", gr_id);
        intent.putExtra("origin", origin);
        context.startActivity(intent);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_reads);
        Intent intent = getIntent();
        // A missing show_type is treated as 1.
        final int show_type = intent.getIntExtra("show_type", 1);
        final String cate_id = intent.getStringExtra("cate_id");
        final String gr_id = intent.getStringExtra("gr_id");
        final String origin = intent.getStringExtra("origin");
        // Any value other than 1 or 2 gets the third title.
        tv_title.setText(show_type == 1 ? "跟读作品" : show_type == 2 ? "祝福作品" : "考级作品");
        // For example, show_type 1 with a null origin yields two titles, while show_type 1 with an
        // origin, or show_type 2, yields one.
        final String[] titles = show_type == 1 && TextUtils.isEmpty(origin)
                ? new String[]{"已发布", "本地"} : new String[]{"已发布"};
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 1 is requested only when titles has two entries, so the local fragment
                // never appears in selection mode.
                return position == 0 ? SoundWorksFragment.newInstance(show_type, cate_id, gr_id, origin)
                        : FollowReadingsLocalFragment.newInstance();
            }

            @Override
            public int getCount() {
                // The page count comes from titles, which keeps pages and tab labels in step.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // With a single page the tab strip is hidden.
        tabLayout.setVisibility(titles.length > 1 ? View.VISIBLE : View.GONE);
    }
}
