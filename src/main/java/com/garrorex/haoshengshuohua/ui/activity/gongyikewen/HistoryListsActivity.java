/*
 * Shows three tabs over a ViewPager: uploaded works, local recordings and ranking records. The
 * adapter takes its page count and titles from mTitles, while getItem maps positions 0 and 1 to
 * their fragments and every other position to the ranking fragment. The titles array and that
 * mapping must therefore change together. The tab strip is linked only after the pager has its
 * adapter.
 */
package com.garrorex.haoshengshuohua.ui.activity.gongyikewen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.ui.fragment.main.textbook.detail.RankRecordFragment;
import com.garrorex.haoshengshuohua.ui.fragment.main.textbook.history.TextBookLocalsFragment;
import com.garrorex.haoshengshuohua.ui.fragment.main.textbook.history.TextBookOnLinesFragment;

public class HistoryListsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tl_tab)
    SlidingTabLayout mTlTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private String[] mTitles = {"已上传", "本地录音", "上榜记录"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_lists);
        ButterKnife.bind(this);
        // The adapter must be set before initTabLayout, because the tab strip builds its tabs from
        // the pager's adapter.
        mViewPager.setAdapter(new HistoryFragmentAdapter(getSupportFragmentManager()));
        initTabLayout();
    }

    private void initTabLayout() {
        mTlTab.setViewPager(mViewPager);
    }

    class HistoryFragmentAdapter extends FragmentPagerAdapter {
        public HistoryFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return TextBookOnLinesFragment.newInstance();
            } else if (position == 1) {
                return TextBookLocalsFragment.newInstance();
            } else {
                return RankRecordFragment.newInstance();
            }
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
