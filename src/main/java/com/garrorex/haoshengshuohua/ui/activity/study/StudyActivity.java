/*
 * Hosts a four-page swipeable study screen: a ViewPager fed by the inner FragmentPagerAdapter,
 * with four tab TextViews that jump to pages when clicked and are restyled from the pager's scroll
 * callback. On creation, when the stored VIP flag is 0, it dims the window and shows a full-screen
 * popup 500 ms later, offering a trial playback or the VIP page. Dismissing the popup restores
 * window opacity. The shared Handler and PopupWindow are cleared in onDestroy so that a pending
 * show or an open popup does not outlive the activity.
 */
package com.garrorex.haoshengshuohua.ui.activity.study;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.ui.activity.PlayerActivity;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceActivity;
import com.garrorex.haoshengshuohua.ui.fragment.main.homepage.GYKWNewFragment;
import com.garrorex.haoshengshuohua.ui.fragment.main.homepage.LanguageAccomFragment;
import com.garrorex.haoshengshuohua.ui.fragment.main.homepage.PracticeFragment;
import com.garrorex.haoshengshuohua.ui.fragment.main.homepage.RepeatFragment;

/**
 * 
 *@Package:com.garrorex.haoshengshuohua.ui.activity.study
 * 学习块
 */
public class StudyActivity extends BaseToolBarActivity {

    /**
     * Bound by ButterKnife in onCreate; tv_tab1 to tv_tab4 map to pager positions 0 to 3 in both
     * the scroll listener and onViewClicked.
     */
    @BindView(R.id.tv_tab1)
    TextView mTvTab1;
    @BindView(R.id.tv_tab2)
    TextView mTvTab2;
    @BindView(R.id.tv_tab3)
    TextView mTvTab3;
    @BindView(R.id.tv_tab4)
    TextView mTvTab4;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Created only when the VIP flag is 0 and null otherwise, which is why onDestroy null-checks
     * it.
     */
    private PopupWindow mPopupWindow;
    /**
     * Created with the activity on the UI thread; it delays the popup show and is emptied in
     * onDestroy.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study);
        // Binding must come before initTab, which dereferences the bound tabs and pager.
        ButterKnife.bind(this);
        initTab();
        initData();
    }

    private void initData() {
        int mIsVip = PreferenceManager.getInstance().getIsVip();
        // Only a flag of exactly 0 builds the popup; any other value leaves the screen without it.
        if (mIsVip == 0) {
            // Inflated without a parent, so the root gets no layout params from XML; the
            // PopupWindow constructor below sizes it to MATCH_PARENT instead.
            View popupView = getLayoutInflater().inflate(R.layout.popwindow_study_info,null);
            ImageButton btn_cancel = popupView.findViewById(R.id.btn_cancel);
            TextView tv_try_it = popupView.findViewById(R.id.tv_try_it);
            TextView tv_buy_vip = popupView.findViewById(R.id.tv_buy_vip);

            mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // On older platform versions, outside touches dismiss a PopupWindow only when it has a
            // background drawable, so this is paired with setOutsideTouchable.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置动画效果
            mPopupWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
            //设置点击窗口外边窗口消失
            mPopupWindow.setOutsideTouchable(true);
            //设置此参数获得焦点，否则无法点击
            mPopupWindow.setFocusable(true);
            // Runs on every dismissal path, including the three buttons, an outside touch, back,
            // or onDestroy, and puts the window back to full opacity.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
            //设置pop透明度
            backgroundAlpha(0.3f);


            // If the activity is destroyed before the 500 ms pass, onDestroy removes this callback
            // so it never runs.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPopupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                }
            }, 500);


            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            tv_try_it.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PlayerActivity.class);
                    // The id is passed as the string "35" and the type as the int 0, so the
                    // receiver must read them with the matching getter types.
                    intent.putExtra("id","35");
                    intent.putExtra("type",0);
                    startActivity(intent);
                    mPopupWindow.dismiss();
                }
            });
            tv_buy_vip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转vip界面
                    VipIntroduceActivity.gotoVipActivity(mContext, 0);
                    mPopupWindow.dismiss();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, including the delayed popup
        // show.
        mHandler.removeCallbacksAndMessages(null);
        // The null check covers users with a nonzero VIP flag, for whom no popup was ever created.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 设置透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the activity's own window: 0.3f while the popup is up, 1f after it
        // is dismissed. The edited attributes take effect only when they are written back with
        // setAttributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // Adds the back-button toolbar layout into the toolbar, then sets its tv_title text.
        getLayoutInflater().inflate(R.layout.toolbar_back,toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        tvTitle.setText("学习块");

    }

    private void initTab(){
        // No adapter is set yet, and the listener below is not registered, so tab 1's selected
        // look is applied by hand for the initial page.
        mViewPager.setCurrentItem(0);
        mTvTab1.setBackgroundResource(R.mipmap.tab_study_selected);
        mTvTab1.setTextColor(getResources().getColor(R.color.colorBaseBlue));
        HomePageFragmentAdapter mFragmentAdapter = new HomePageFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mFragmentAdapter);
        // Styling is done in onPageScrolled, not onPageSelected. Here position is the leftmost
        // visible page, so the highlight follows it during a drag. Dragging from page 1 toward 2
        // keeps tab 2 highlighted until the page settles on 2. Dragging from 2 back toward 1
        // highlights tab 2 immediately, because position becomes 1 as soon as the drag starts.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
           @Override
           public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
               // Each case sets the selected background and blue text on one tab and resets the
               // other three to the select background and color28. This runs on every scroll
               // frame.
               switch (position) {
                   case 0:
                       mTvTab1.setBackgroundResource(R.mipmap.tab_study_selected);
                       mTvTab1.setTextColor(getResources().getColor(R.color.colorBaseBlue));

                       mTvTab2.setBackgroundResource(R.mipmap.tab_study_select);
                       mTvTab2.setTextColor(getResources().getColor(R.color.color28));

                       mTvTab3.setBackgroundResource(R.mipmap.tab_study_select);
                       mTvTab3.setTextColor(getResources().getColor(R.color.color28));

                       mTvTab4.setBackgroundResource(R.mipmap.tab_study_select);
                       mTvTab4.setTextColor(getResources().getColor(R.color.color28));
                       break;
                   case 1:
                       mTvTab2.setBackgroundResource(R.mipmap.tab_study_selected);
                       mTvTab2.setTextColor(getResources().getColor(R.color.colorBaseBlue));

                       mTvTab1.setBackgroundResource(R.mipmap.tab_study_select);
                       mTvTab1.setTextColor(getResources().getColor(R.color.color28));

                       mTvTab3.setBackgroundResource(R.mipmap.tab_study_select);
                       mTvTab3.setTextColor(getResources().getColor(R.color.color28));

                       mTvTab4.setBackgroundResource(R.mipmap.tab_study_select);
                       mTvTab4.setTextColor(getResources().getColor(R.color.color28));

                       break;
                   case 2:
                       mTvTab3.setBackgroundResource(R.mipmap.tab_study_selected);
                       mTvTab3.setTextColor(getResources().getColor(R.color.colorBaseBlue));

                       mTvTab1.setBackgroundResource(R.mipmap.tab_study_select);
                       mTvTab1.setTextColor(getResources().getColor(R.color.color28));

                       mTvTab2.setBackgroundResource(R.mipmap.tab_study_select);
                       mTvTab2.setTextColor(getResources().getColor(R.color.color28));

                       mTvTab4.setBackgroundResource(R.mipmap.tab_study_select);
                       mTvTab4.setTextColor(getResources().getColor(R.color.color28));

                       break;
                   case 3:
                       mTvTab4.setBackgroundResource(R.mipmap.tab_study_selected);
                       mTvTab4.setTextColor(getResources().getColor(R.color.colorBaseBlue));

                       mTvTab1.setBackgroundResource(R.mipmap.tab_study_select);
                       mTvTab1.setTextColor(getResources().getColor(R.color.color28));

                       mTvTab2.setBackgroundResource(R.mipmap.tab_study_select);
                       mTvTab2.setTextColor(getResources().getColor(R.color.color28));

                       mTvTab3.setBackgroundResource(R.mipmap.tab_study_select);
                       mTvTab3.setTextColor(getResources().getColor(R.color.color28));
                       break;

               }
           }

           @Override
           public void onPageSelected(int position) {

           }

           @Override
           public void onPageScrollStateChanged(int state) {

           }
       });
    }

    /**
     * FragmentPagerAdapter asks getItem only for positions whose fragment the FragmentManager does
     * not already hold, so each newInstance is normally called once per position.
     */
    class HomePageFragmentAdapter extends FragmentPagerAdapter {

        public HomePageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Position 3, or any value beyond 2, yields GYKWNewFragment.
            return position == 0 ? RepeatFragment.newInstance() :
                    position == 1 ? PracticeFragment.newInstance() :
                    position == 2 ? LanguageAccomFragment.newInstance() : GYKWNewFragment.newInstance();
        }

        @Override
        public int getCount() {
            // Must stay in step with the four tab views and the four cases of the scroll listener.
            return 4;
        }
    }

    @OnClick({R.id.tv_tab1, R.id.tv_tab2, R.id.tv_tab3, R.id.tv_tab4})
    public void onViewClicked(View view) {
        // Only the page changes here; the scroll listener then restyles the tabs. On a jump such
        // as 0 to 3, the intermediate positions pass through that switch before it settles on 3.
        switch (view.getId()) {
            case R.id.tv_tab1:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_tab2:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tv_tab3:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.tv_tab4:
                mViewPager.setCurrentItem(3);
                break;
        }
    }
}
