/*
 * Hosts three tabs, each a GykwFragment in a ViewPager, and opens on the tab index passed in the
 * "position" extra. The adapter turns a tab index into a 1-based fragment argument and also builds
 * each tab's custom label view. The header image is sized to the screen width at a fixed ratio. On
 * destroy a sticky UploadEvent(0) is posted, and two click handlers lead to a search screen and to
 * a web page that requires login.
 */
package com.garrorex.haoshengshuohua.ui.activity.gongyikewen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.WebUrls;
import com.garrorex.haoshengshuohua.event.UploadEvent;
import com.garrorex.haoshengshuohua.ui.activity.webcommon.LdzxWebActivity;
import com.garrorex.haoshengshuohua.ui.fragment.main.textbook.GykwFragment;

import org.greenrobot.eventbus.EventBus;

public class GykwNewActivity extends BaseToolBarActivity {


    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.iv_header)
    ImageView mIvHeader;
    /**
     * Index of the tab selected at start; it must be between 0 and 2, matching the three tabs,
     * because initTab calls select on getTabAt(position).
     */
    private int position = 0;
    FragmentAdapter mFragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gykw_new);
        position = getIntent().getIntExtra("position",0);
        // Binding must happen before initBanner and initTab, which both use bound views.
        ButterKnife.bind(this);
        initBanner();
        initTab();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.tv_title);
        tvTitle.setText("课文领读");
    }

    /**
     * Entry point for other screens; the position argument becomes the initially selected tab.
     */
    public static void gotoGykwActivity (Context context,int position){
        Intent intent = new Intent(context,GykwNewActivity.class);
        intent.putExtra("position",position);
        context.startActivity(intent);
    }

    private void initTab() {
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mFragmentAdapter);
        // Creates one tab per adapter page; because the adapter supplies no page titles, the loop
        // then sets a custom view with a label on each tab.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(mFragmentAdapter.getTabView(i));
            }
        }
        // Runs after the custom views are set so the selected tab already shows its label.
        mTabLayout.getTabAt(position).select();
    }

    private void initBanner(){
        ViewGroup.LayoutParams layoutParams = mIvHeader.getLayoutParams();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        layoutParams.width = width;
        // Keeps the banner at 320:1000 of the width with integer math; e.g. a width of 1080 gives
        // a height of 345.
        layoutParams.height = width * 320 / 1000;
        mIvHeader.setLayoutParams(layoutParams);
    }

    public class FragmentAdapter extends FragmentPagerAdapter {

        /**
         * One page per entry, so getCount is 3 and tab indices run from 0 to 2.
         */
        private String[] mTab = {"语文", "英语", "新编语文"};

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Fragments take a 1-based index, e.g. tab 0 becomes GykwFragment.newInstance(1).
            return GykwFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            return mTab.length;
        }

        public View getTabView(final int position) {
            // Inflated without a parent; TabLayout attaches the view when setCustomView is called.
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_tab, null);
            TextView tv = (TextView) v.findViewById(R.id.tv_tab);
            tv.setText(mTab[position]);
            return v;
        }
    }

    /**
     * Public with a View parameter so it can serve as a click handler named in the layout.
     */
    public void searchClick(View v){
        gotoActivity(TextSearchActivity.class);
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted as sticky so a subscriber that registers after this activity is gone still
        // receives it.
        EventBus.getDefault().postSticky(new UploadEvent(0));
    }

    @OnClick(R.id.rl_gyds)
    public void onViewClicked() {
        // Opens the web page only when isLoggedInDialog() returns true; the current user id is
        // built into the URL.
        if (isLoggedInDialog()){
            LdzxWebActivity.gotoWebActivity(mContext, WebUrls.getGyds(PreferenceManager.getInstance().getUserId()));
        }
    }
}
