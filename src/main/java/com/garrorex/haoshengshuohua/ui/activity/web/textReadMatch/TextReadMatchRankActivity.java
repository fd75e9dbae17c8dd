/*
 * Shows a reading match as three swipeable tabs: two ranking lists and the user's own entries.
 * onCreate binds the views, then initData reads the launch extras and asks the server whether to
 * show the "more works" link, and initTab builds the pager. The floating button's visibility
 * depends on two things: the isShow flag, which a fragment sets through setFloatBtnIsShow, and the
 * current page. The page listener and setFloatBtnIsShow apply the same rule, so the result is the
 * same whichever runs last. The server reply fills go_more_url, which the tv_works click opens in
 * a web page.
 */
package com.garrorex.haoshengshuohua.ui.activity.web.textReadMatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.ui.activity.web.X5WebViewActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 范读比赛
 */
public class TextReadMatchRankActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.text_read_btn)
    ImageView iv_image;

    @BindView(R.id.tv_works)
    TextView mTvWorks;
    /**
     * When empty or null, the third tab uses the one-argument fragment factory; otherwise gr_id
     * and origin are passed on too.
     */
    private String goType;
    private String origin;
    private String gr_id;
    private String go_more_url;
    private int position;

    private String[] tabTitles = {"排行榜", "最新参赛作品", "我的参赛作品"};

    /**
     * Launches without goType, gr_id or origin, so the "mine" tab is built by newInstance(3)
     * alone.
     */
    public static void gotoRank(Context context, int position) {
        Intent intent = new Intent(context, TextReadMatchRankActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    public static void gotoRank(Context context, int position, String goType, String grId, String origin) {
        Intent intent = new Intent(context, TextReadMatchRankActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("goType", goType);
        intent.putExtra("gr_id", grId);
        intent.putExtra("origin", origin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.
                FLAG_KEEP_SCREEN_ON);//页面常亮
        setContentView(R.layout.activity_text_read_match_rank);
        // Binding must come before initData and initTab, because both touch the bound views.
        ButterKnife.bind(this);
        initData();
        initTab();
    }

    private void initData() {
        goType = getIntent().getStringExtra("goType");
        gr_id = getIntent().getStringExtra("gr_id");
        origin = getIntent().getStringExtra("origin");
        // Asynchronous; until the reply arrives, mTvWorks keeps its layout visibility and
        // go_more_url stays null.
        HttpUtils.okGet(AppUrl.getMatchTextReadRankListUrl(1, PreferenceManager.getInstance().getUserId(), 0), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // optInt returns 0 when the key is missing, so an absent flag hides the link
                    // just as any value other than 1 does.
                    int show_more_match = object.optInt("show_more_match");
                    if (show_more_match == 1) {
                        mTvWorks.setVisibility(View.VISIBLE);
                    } else {
                        mTvWorks.setVisibility(View.GONE);
                    }
                    go_more_url = object.optString("go_more_url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initTab() {
        // Index of the tab shown first; defaults to the first tab (0).
        position = getIntent().getIntExtra("position", 0);
        // A limit of 3 with only 3 tabs means every fragment stays alive once created.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Maps page to fragment: page 0 becomes rank type 1, page 1 becomes rank type 2
                // (position + 1), and page 2 becomes the "mine" fragment with type 3.
                if (position == 2) {
                    if (TextUtils.isEmpty(goType)) {
                        return TextReadMatchMineFragment.newInstance(3);
                    } else {
                        return TextReadMatchMineFragment.newInstance(3, gr_id, origin);
                    }
                } else {
                    return TextReadMatchRankFragment.newInstance(position + 1);
                }
            }

            @Override
            public int getCount() {
                // The page count comes from tabTitles, so adding a title adds a page that getItem
                // must also handle.
                return tabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });

        mTabLayout.setViewPager(mViewPager);
        // Selects the starting tab after the pager is attached, so the pager moves to it as well.
        mTabLayout.setCurrentTab(position);
        //当ViewPager选中某一页的时候控制悬浮按钮的显示与隐藏
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The button shows only when isShow is true and the page is not the "mine" page
                // (index 2); in every other case it is hidden.
                if (isShow) {
                    if (position == 2) {
                        iv_image.setVisibility(View.GONE);
                    } else {
                        iv_image.setVisibility(View.VISIBLE);

                    }
                } else {
                    iv_image.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Starts false, so the floating button stays hidden until a fragment calls
     * setFloatBtnIsShow(true).
     */
    private boolean isShow = false;

    /**
     * 从fragment获取参赛作品
     *
     * @param isShow
     */
    public void setFloatBtnIsShow(boolean isShow) {
        // Stores the flag for later page changes, then applies the same rule at once to the page
        // now showing.
        this.isShow = isShow;
        if (isShow) {
            if (mViewPager.getCurrentItem() == 2) {
                iv_image.setVisibility(View.GONE);
            } else {
                iv_image.setVisibility(View.VISIBLE);

            }
        } else {
            iv_image.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.text_read_btn, R.id.tv_works})
    public void viewOnClicked(View view) {
        // One handler serves both bound views; which view was clicked is found from its id.
        switch (view.getId()) {
            case R.id.text_read_btn:
                gotoActivity(CoursewareListsActivity.class);
                break;
            case R.id.tv_works:
                // Opens go_more_url, which is still null if the server reply has not yet been
                // parsed.
                X5WebViewActivity.gotoWebActivity(mContext, go_more_url, "1", false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to ShareUtils as well, so share flows started from this screen
        // receive their callbacks.
        ShareUtils.getInstance().onActivityResult(requestCode, resultCode, data, this);
    }
}
