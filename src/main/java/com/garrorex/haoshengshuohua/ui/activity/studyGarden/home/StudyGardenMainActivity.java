/*
 * Hosts the study garden home screen: a tab strip over three pages (recommended, joined and
 * created), each page a StudyGardenMainFragment built for its position, plus search, message and
 * create actions. onCreate registers a custom-notification observer with the messaging SDK, and
 * onDestroy unregisters it. When a notification arrives that has content and is not among the
 * current user's stored notifications, the message dot is shown, and opening the message screen
 * hides it again.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.database.GardenNotificationDao;
import com.garrorex.haoshengshuohua.ui.fragment.main.studyGarden.StudyGardenMainFragment;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.List;

/**
 * 学习园地主界面
 */
public class StudyGardenMainActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.iv_message)
    ImageView mIvMessage;
    @BindView(R.id.iv_creat_garden)
    ImageView mIvCreatGarden;
    @BindView(R.id.iv_message_prompt)
    ImageView mIvMessagePrompt;

    /**
     * Its length sets the page count and its entries label the tabs, so positions run from 0 to 2.
     */
    private String[] mTitles = {"推荐", "我加入的", "我创建的"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_garden_main);
        ButterKnife.bind(this);
        // Paired with the unregister call in onDestroy, so the observer does not outlive this
        // screen.
        registerCustomNotificationObserver(true);
        initData();

    }

    private void initData() {
        hideSoftKeybord();
        mViewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager()));
        // Must follow setAdapter, because the tab layout reads its page titles from the pager's
        // adapter.
        mTabLayout.setViewPager(mViewPager);

    }


    @OnClick({R.id.iv_creat_garden, R.id.iv_message, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search://搜索
                gotoActivity(StudyGardenSearchActivity.class);
                break;
            case R.id.iv_message://消息
                gotoActivity(StudyGardenMessageActivity.class);
                // Opening the message screen counts as having seen the notification, so the dot is
                // cleared.
                mIvMessagePrompt.setVisibility(View.GONE);
                break;
            case R.id.iv_creat_garden://创建园地
                //如果是vip就可以创建
                if (PreferenceManager.getInstance().getIsVip() == 1) {
                    gotoActivity(StudyGardenCreatActivity.class);
                } else {
                    ToastUtils.showShort(mContext, "只有VIP才能创建园地哦。");
                }
                break;
        }
    }


    class MyFragmentAdapter extends FragmentPagerAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each position maps to a fragment created with that index; FragmentPagerAdapter calls
            // this only when no fragment exists yet for that position.
            return StudyGardenMainFragment.newInstance(position);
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


    Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            // cache
            List<CustomNotification> cache = GardenNotificationDao.queryAllForUserId(PreferenceManager.getInstance().getUserId());

            // A notification with no content, or one already stored, leaves the dot as it is.
            if (customNotification.getContent() != null
                    && !cache.contains(customNotification)) {
                mIvMessagePrompt.setVisibility(View.VISIBLE);
            }
        }

    };

    // 通知回调注册
    private void registerCustomNotificationObserver(boolean regist) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, regist);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observer registered in onCreate.
        registerCustomNotificationObserver(false);
    }


}
