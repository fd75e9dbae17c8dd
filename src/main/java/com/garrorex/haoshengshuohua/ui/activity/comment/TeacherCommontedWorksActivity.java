/*
 * Shows two tabs of FamousCommentFragment pages, one per tab index, under a toolbar title that
 * callers can set. goTComment passes a finish flag, a starting tab and a title as extras. onCreate
 * reads them, writes the title into the toolbar's text view, then attaches the adapter and selects
 * the tab. A non-zero finish flag makes both back paths open MainNewActivity before the normal
 * back handling.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.ui.activity.MainNewActivity;
import com.garrorex.haoshengshuohua.ui.fragment.user.comment.FamousCommentFragment;

public class TeacherCommontedWorksActivity extends BaseToolBarActivity {
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager        mViewPager;
    private   int    position   = 0;      //记录tabLayout的选项卡位置
    private   int    finishCode = 0;      //非0时返回会进入主页

    /**
     * Assigned in onCreateCustomToolBar; onCreate writes to it, so the toolbar must already be
     * built by then or setText throws NullPointerException.
     */
    private TextView tv_title;
    private String title;  //标题名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_commonted_works);
        ButterKnife.bind(this);
        position = getIntent().getIntExtra("position", 0);     //通过tabLayout的选项卡来选择显示那页
        finishCode = getIntent().getIntExtra("finish", 0);     //非0时返回会进入主页
        title = getIntent().getStringExtra("title");     //标题名
        // A null or empty title falls back to "名师点评", so callers can pass null to get the default.
        if (TextUtils.isEmpty(title)) {
            tv_title.setText("名师点评");
        } else {
            tv_title.setText(title);
        }
        mViewPager.setAdapter(new FragmentAadapter(getSupportFragmentManager()));
        // The tab strip reads its titles and count from the adapter set on the line before.
        mTabLayout.setViewPager(mViewPager);
        // With position 1 the second tab opens; values outside 0..1 are clamped by ViewPager.
        mViewPager.setCurrentItem(position);

    }

    //几个参数 导航，进入哪页tablayout ,toolbar标题
    public static void goTComment(Context context, int finishCode, int position, String title) {
        Intent intent = new Intent(context, TeacherCommontedWorksActivity.class);
        intent.putExtra("finish", finishCode);
        intent.putExtra("position", position);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    //设置标题
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
    }

    @Override
    public void back(View v) {
        // The system back path below repeats this check, so both ways out behave alike.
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
        /**
         * Two titles, so the pager holds exactly two pages.
         */
        private String[] mTab = {"未完成", "已完成"};

        public FragmentAadapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The index, 0 or 1, goes to the fragment in the same order as the tab titles.
            return FamousCommentFragment.newInstance(position);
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
