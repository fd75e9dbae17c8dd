/*
 * Shows a school's detail screen: a banner carousel above a four-tab pager, both filled from one
 * GET request keyed by the id that arrives in the launching Intent. newInstance starts the screen
 * with that id. onCreate binds the views and, when the id is present, calls requestDatas. The
 * request callback builds the pager through initViews and the carousel through initBanners. The
 * second and third tabs get the same id and load their own data, while the first and fourth tabs
 * get parts of the parsed SchoolBean; onResume and onPause start and pause the carousel.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.SchoolBean;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.school.fragments.StudyGardenSchoolInfoFragment1;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.school.fragments.StudyGardenSchoolInfoFragment2;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.school.fragments.StudyGardenSchoolInfoFragment3;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.school.fragments.StudyGardenSchoolInfoFragment4;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class StudyGardenSchoolInfoActivity extends BaseToolBarActivity {

    @BindView(R.id.banner_normal)
    MZBannerView mNormalBanner;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;

    /**
     * School id read from the "id" extra in onCreate; the tab adapter reads it again later when it
     * builds the second and third tabs.
     */
    private String idString = "";
    /**
     * Tab labels; their count sets the pager's page count, and their order must match the position
     * cases in initViews.
     */
    private String[] titles = {"学校简介","老师风采","学院课堂","联系方式"};

    /**
     * Starts from whatever activity ActivityUtils reports as on top, so callers pass only the id
     * and no Context.
     */
    public static void newInstance(String idString) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(),
                StudyGardenSchoolInfoActivity.class);
        intent.putExtra("id",idString );
        ActivityUtils.getTopActivity().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studygarden_school_info);
        ButterKnife.bind(this);

        // Without an id there is nothing to request, so the screen closes before any network call.
        idString = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(idString)) {
            finish();
            return;
        }
        requestDatas();
    }

    private void requestDatas() {
        // Both parts come from one response body: "dataInfo" holds the school object and
        // "bannerList" holds an array of objects that each carry an "image_url" field.
        HttpUtils.okGet(AppUrl.getSchoolInfo(idString), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String dataStr = JSON.parseObject(response.body()).getString("dataInfo");
                    String bannerStr = JSON.parseObject(response.body()).getString("bannerList");
                    // A missing school object only shows a failure toast; the banner parsing below
                    // still runs.
                    if (!TextUtils.isEmpty(dataStr)) {
                        SchoolBean beanData = JSON.parseObject(dataStr,SchoolBean.class);
                        if (beanData != null) {
                            initViews(beanData);
                        } else {
                            ToastUtils.showShort("获取数据失败");
                        }
                    } else {
                        ToastUtils.showShort("获取数据失败");
                    }
                    JSONArray jsonArray = JSON.parseArray(bannerStr);
                    List<String> list = new ArrayList<String>();
                    // The null check in the loop condition skips the loop when "bannerList" is
                    // absent; initBanners runs whenever the array parsed, even if it is empty.
                    for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
                        list.add(jsonArray.getJSONObject(i).getString("image_url"));
                    }
                    if (jsonArray != null) {
                        initBanners(list);
                    }
                } catch(Exception e) {
                    ToastUtils.showShort("请重试");
                    StudyGardenSchoolInfoActivity.this.finish();
                }
            }

            // A network error only shows a toast; the screen stays open with an empty pager and
            // carousel.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort("获取数据失败");
            }
        });
    }

    /**
     * Sets up the carousel with two indicator images, 2000 ms between pages and a 1000 ms page
     * transition, then gives it the URL list and a factory that makes one holder per page.
     */
    private void initBanners(List<String> list) {
        mNormalBanner.setIndicatorRes(R.mipmap.main_two_dian1, R.mipmap.main_two_dian2);
        //设置延时时间
        mNormalBanner.setDelayedTime(2000);
        //设置页面切换时长
        mNormalBanner.setDuration(1000);
        mNormalBanner.setPages(list, new MZHolderCreator<BannerPaddingViewHolder>() {
            @Override
            public BannerPaddingViewHolder createViewHolder() {
                return new BannerPaddingViewHolder();
            }
        });
    }
    /**
     * Carousel page holder: createView inflates the page and keeps its ImageView, and onBind loads
     * that page's URL into it.
     */
    private class BannerPaddingViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.schoolinfo_banner, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int i, String data) {
            // 数据绑定
            if (!data.startsWith("http") && !data.startsWith("https")) {//判断是否是"http"或"https"
                ImageLoadUtil.getInstance().displayBannerImage("http://app.school.example"+data, mImageView);
            } else {
                ImageLoadUtil.getInstance().displayBannerImage(data, mImageView);
            }
        }
    }

    /**
     * Builds the pager once the school data has arrived, so the tabs exist only after a successful
     * response.
     */
    private void initViews(SchoolBean beanData) {

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 gets the intro text, positions 1 and 2 get the school id, and
                // position 3 gets the whole bean; the pager asks only for positions below
                // getCount, so the null return is never reached.
                switch (position) {
                    case 0:
                        return StudyGardenSchoolInfoFragment1.newInstance(beanData.getIntro());
                    case 1:
                        return StudyGardenSchoolInfoFragment2.newInstance(idString);
                    case 2:
                        return StudyGardenSchoolInfoFragment3.newInstance(idString);
                    case 3:
                        return StudyGardenSchoolInfoFragment4.newInstance(beanData);
                }
                return null;
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Linking the tab strip after the adapter is set lets it read each label from
        // getPageTitle.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // Inflates the back-button layout into the toolbar and sets the screen title in its
        // tv_title view.
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tvHeadTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        tvHeadTitle.setText("学校详情");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //开始轮播
        if (mNormalBanner != null) {
            mNormalBanner.start();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        //暂停轮播
        if (mNormalBanner != null) {
            mNormalBanner.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the carousel reference once the activity is destroyed, so onResume and onPause
        // skip it from then on.
        if (mNormalBanner != null) {
            mNormalBanner = null;
        }
    }
}
