/*
 * Shows a level-examination screen: a banner image fetched from the server above a pager with four
 * tabs. onCreate binds the views, starts the asynchronous banner request, then builds the tabs.
 * The two steps are independent, so the tabs can appear before the image arrives. Tab count and
 * titles come from mTitles, and FragmentAdapter maps each position to its fragment.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse.levelExamination;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.ui.fragment.main.homepage.levelExamination.LevelScoreQueryFragment;
import com.garrorex.haoshengshuohua.ui.fragment.main.homepage.levelExamination.TongueTwisterFragment;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelExaminationActivity extends BaseActivity {

    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Order matters: getItem sends index 3 to the score query fragment and indices 0 to 2 to
     * TongueTwisterFragment along with the index. Adding or reordering titles must be matched
     * there.
     */
    private String[] mTitles = new String[]{"绕口令", "儿歌", "诗词绝句", "查询成绩"};
    FragmentAdapter mFragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_examination);
        ButterKnife.bind(this);
        initData();
        initTab();
    }

    private void initData() {
        // Only banner_url is read from the reply, and optString yields an empty string when the
        // key is missing. This callback overrides only onSuccess.
        HttpUtils.okGet(AppUrl.getLevelExamListUrl(PreferenceManager.getInstance().getUserId(),
                "","",1,1,1), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String img = jsonObject.optString("banner_url");
                    ImageLoadUtil.getInstance().displayBannerImage(img, mIvBg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void initTab() {
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mFragmentAdapter);
        // The tab layout reads titles and count from the pager's adapter, so the adapter must be
        // set first.
        mTabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    //FragmentPagerAdapter适配器
    class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position==3){
                fragment = LevelScoreQueryFragment.newInstance();
            }else {
                // FragmentPagerAdapter calls getItem only when the fragment manager does not
                // already hold that page's fragment. Each position is therefore built once and
                // then reused.
                fragment = TongueTwisterFragment.newInstance(position);
            }
            return fragment;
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
