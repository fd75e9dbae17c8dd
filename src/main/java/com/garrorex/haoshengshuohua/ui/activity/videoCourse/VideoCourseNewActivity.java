/*
 * Shows one course category whose id arrives in the "id" extra: header text, cover image, prices,
 * a VIP prompt and two tabs for the course list and the course description. onCreate reads the
 * extras, registers with EventBus and calls initData. initData fetches the category by user id and
 * category id, fills the views, stores the share data and purchase flag, then builds the pager
 * through initTab. The pager adapter reads special, so the tabs appear only after a successful
 * response. Any EventBusBean event marks the course as bought and hides the VIP prompt, and
 * onDestroy unregisters from EventBus.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.EventBusBean;
import com.garrorex.haoshengshuohua.javaBean.ShareBean;
import com.garrorex.haoshengshuohua.javaBean.Special;
import com.garrorex.haoshengshuohua.ui.activity.main.MainActivity;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.fragment.CourseTabFragment;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoCourseNewActivity extends BaseActivity {

    @BindView(R.id.tv_head)
    TextView mTvHead;
    @BindView(R.id.share)
    ImageButton mShare;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    /**
     * There are two tab titles, and their count sets the number of pager pages.
     */
    private String[] titles = new String[]{"课程目录", "课程目的"};
    /**
     * Taken from the "id" extra. It is used in the request and passed to the course-list tab.
     */
    private String category_id;
    /**
     * Stays null until a response is parsed; goShare does nothing while it is null.
     */
    private ShareBean mShareApp;
    /**
     * Parsed from the response's "title" field. The pay click and the pager adapter both read it,
     * so neither may run before initData succeeds.
     */
    private Special special;
    @BindView(R.id.iv_image)
    ImageView mIvImage;
    @BindView(R.id.tv_vip_price)
    TextView mTvVipPrice;
    @BindView(R.id.tv_curriculum_price)
    TextView mTvCurriculumPrice;
    @BindView(R.id.ll_curriculum)
    LinearLayout ll_curriculum;
    private String androidPrice;
    /**
     * Purchase flag from the response, where 0 means not bought. Any nonzero value hides the VIP
     * prompt.
     */
    private int is_buy;
    @BindView(R.id.ll_vip)
    LinearLayout mLlVip;
    /**
     * Read from the "festival" extra with a default of 0. A value of 1 makes back navigation open
     * MainActivity first.
     */
    private int festival = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁止屏幕锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_course_new);
        // Registration lets onEventListener receive events. It is matched by unregister in
        // onDestroy, so the bus does not keep this activity after it is gone.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        category_id = intent.getStringExtra("id");
        festival = intent.getIntExtra("festival", 0);
        initData();
    }

    private int page = 1;

    private void initData() {
        page = 1;
        // The category is requested with page 1, the user id and category_id.
        HttpUtils.okGet(AppUrl.getSpecialUrl(PreferenceManager.getInstance().getUserId(), 1, category_id), new StringDialogCallback(this, "加载数据中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject data = new JSONObject(response.body());
                    androidPrice = data.optString("androidPrice");
                    is_buy = data.optInt("is_buy");
                    mTvVipPrice.setText("(仅需: " + androidPrice + "元/年)");
                    // The VIP row shows only when is_buy is 0 and the stored user is not a VIP.
                    // For example, is_buy 0 with getIsVip 0 gives VISIBLE, while is_buy 0 with
                    // getIsVip 1, or is_buy 1, gives GONE.
                    if (is_buy == 0) {
                        if (PreferenceManager.getInstance().getIsVip() == 1) {
                            mLlVip.setVisibility(View.GONE);
                        } else {
                            mLlVip.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mLlVip.setVisibility(View.GONE);
                    }
                    //bean
                    String title = data.optString("title");
                    Gson gson = new Gson();
                    // The "title" value is JSON object text, which Gson turns into a Special.
                    special = gson.fromJson(title, Special.class);


                    // The purchase row is hidden for a null, empty or "0" price. For example, "0"
                    // hides the row, while "9.9" shows it with "9.9元".
                    if (TextUtils.isEmpty(special.getPrice()) | special.getPrice() == null | TextUtils.equals(special.getPrice(), "0")) {
                        ll_curriculum.setVisibility(View.GONE);
                    } else {
                        ll_curriculum.setVisibility(View.VISIBLE);
                    }
                    // The price text is set even when the row is hidden.
                    mTvCurriculumPrice.setText(special.getPrice() + "元");
                    //分享
                    String shareList = data.optString("shareList");
                    mShareApp = gson.fromJson(shareList, ShareBean.class);

                    mTvHead.setText(special.getName());
                    ImageLoadUtil.getInstance().displayListImage(special.getImg_url(), mIvImage);
                    LogUtil.e("---->special.getImg_url():", special.getImg_url());
                    // The tabs are built only here, after special is set, so the adapter's getItem
                    // always sees parsed data.
                    initTab(is_buy);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    private void initTab(int is_buy) {
        // The adapter receives is_buy by value. Pages it creates later use this copy, not the
        // activity field.
        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), is_buy);
        mViewpager.setAdapter(myFragmentAdapter);
        // The tab strip takes its titles and page count from the adapter, so it must be attached
        // after setAdapter.
        mTabLayout.setViewPager(mViewpager);
    }

    @OnClick({R.id.back, R.id.ll_curriculum, R.id.ll_start_vip, R.id.share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_curriculum:
                // Passes the parsed category's id to the payment screen.
                VideoCoursePayActivity.gotoCommentPay(this, special.getId());
                break;
            case R.id.ll_start_vip:
                gotoActivity(VipIntroduceNewActivity.class);
                break;
            case R.id.share:
                goShare();
                break;
        }
    }

    private void goShare() {
        if (mShareApp != null) {
            // The share data comes straight from the response. Each outcome only shows a toast.
            ShareUtils.getInstance().share(this, mShareApp.getShare_title(), mShareApp.getShare_cons(),
                    mShareApp.getShare_img(), mShareApp.getShare_url(), new ShareUtils.ShareResult() {
                        @Override
                        public void success(SHARE_MEDIA platform) {
                            Toast.makeText(mContext, " 分享成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void fail(SHARE_MEDIA platform) {
                            Toast.makeText(mContext, " 分享失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void cancel(SHARE_MEDIA platform) {
                            Toast.makeText(mContext, " 分享取消", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Only "id" is set here, so screens opened this way keep festival at 0.
     */
    public static void gotoCourse1(Context context, String category_id) {
        Intent intent = new Intent(context, VideoCourseNewActivity.class);
        intent.putExtra("id", category_id);
        context.startActivity(intent);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressedSupport() {
        // When festival is 1, MainActivity is started before the default back handling runs.
        if (festival == 1) {
            gotoActivity(MainActivity.class);
        }
        super.onBackPressedSupport();
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so views can be changed here. The
     * event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventListener(EventBusBean busDetailinfo) {
        // Setting is_buy to 1 first means the else branch below runs, and the VIP row is hidden.
        is_buy = 1;
        if (is_buy == 0) {
            if (PreferenceManager.getInstance().getIsVip() == 1) {
                mLlVip.setVisibility(View.GONE);
            } else {
                mLlVip.setVisibility(View.VISIBLE);
            }
        } else {
            mLlVip.setVisibility(View.GONE);
        }
    }

    /**
     * An inner class, so it can read special, category_id and titles from the activity.
     */
    public class MyFragmentAdapter extends FragmentPagerAdapter {
        private int is_buy;

        public MyFragmentAdapter(FragmentManager fm, int is_buy) {
            super(fm);
            this.is_buy = is_buy;
        }

        @Override
        public Fragment getItem(int position) {
            // Entries 0 and 1 of special's title list are read for every position; a shorter or
            // missing list leaves the description tab empty.
            boolean hasTitles = special.getTitle() != null && special.getTitle().size() > 1;
            String courseDetail1 = hasTitles ? special.getTitle().get(0).getVal() : null;
            String courseDetail2 = hasTitles ? special.getTitle().get(0).getName() : null;
            String courseTarget1 = hasTitles ? special.getTitle().get(1).getVal() : null;
            String courseTarget2 = hasTitles ? special.getTitle().get(1).getName() : null;

            // Position 0 is the course list for this category with the stored purchase flag.
            // Position 1 is the only other page, the description tab built from the values above.
            if (position == 0) {
                return VideoCourseListFragment.newInstance(category_id, is_buy);
            }
            return CourseTabFragment.newInstance(courseDetail1, courseDetail2, courseTarget1, courseTarget2);
        }

        @Override
        public int getCount() {
            // This is 2, the number of tab titles.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
