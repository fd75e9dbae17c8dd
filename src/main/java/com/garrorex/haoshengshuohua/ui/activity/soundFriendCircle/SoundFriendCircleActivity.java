/*
 * Shows a sound friend circle screen: a collapsible header with the current user's cover, avatar,
 * nickname and badges, above a tab strip and a ViewPager with one WorkListFragment per tab.
 * onCreate binds the views and then calls initToolbar, which reads the launch extras, hooks the
 * app bar scroll listener, starts the header request and builds the pager, in that order. As the
 * app bar collapses, the title colour, back icon and status bar font switch between a light and a
 * dark style. Clicks on the avatar, back, publish and background views go to onViewClicked. A new
 * background image comes back through onActivityResult.
 */
package com.garrorex.haoshengshuohua.ui.activity.soundFriendCircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.SoundFriendCircleHeadBean;
import com.garrorex.haoshengshuohua.ui.activity.RecordSelf.friends.ReplaceFriendCircleBgActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SoundFriendCircleActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.v_mb)
    View vMb;
    @BindView(R.id.iv_head_bg)
    ImageView ivHeadBg;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_bg)
    FrameLayout flBg;
    /**
     * Filled from the launch Intent in initToolbar; gr_id and origin are passed into every page
     * fragment the adapter creates.
     */
    private String type, gr_id, origin;

    /**
     * Tab labels; the array length also sets the page count, and each index is the page position
     * given to WorkListFragment.newInstance.
     */
    private String[] mTitles = {"最新", "最热", "关注"};

    @Override
    public void setImmersionBar() {
        // Kept in the inherited field so the app bar offset listener can later switch the status
        // bar font on the same instance.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_friend_circle);
        // Must run before initToolbar, since every @BindView field stays null until the binding
        // assigns it.
        ButterKnife.bind(this);
        initToolbar();
    }

    /**
     * Static launcher; the three extra keys must match the ones initToolbar reads back.
     */
    public static void gotoSoundFriendCircleActivity(Context context, String type, String gr_id, String origin) {
        Intent intent = new Intent(context, SoundFriendCircleActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("gr_id", gr_id);
        intent.putExtra("origin", origin);
        context.startActivity(intent);
    }

    private void initToolbar() {
        // The extras are read before initTab runs, because the adapter's getItem reads gr_id and
        // origin at the moment it builds each fragment.
        type = getIntent().getStringExtra("type");
        gr_id = getIntent().getStringExtra("gr_id");
        origin = getIntent().getStringExtra("origin");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Scroll range at which only the toolbar, tabs and divider stay visible; for
                // example 600 - 150 - 120 - 2 = 328, so an offset of -328 means fully collapsed.
                int mHeight = mAppBarLayout.getHeight() - mToolbar.getHeight() - mTabLayout.getHeight() - line.getHeight();
                // Exact equality, so any partly collapsed offset, including every offset during
                // the scroll, takes the light-text branch.
                if (Math.abs(verticalOffset) == mHeight) {//toolbar完全显示
                    tvTitle.setTextColor(getResources().getColor(R.color.color_black_ff333333));
                    ivBack.setImageResource(R.mipmap.top_right_icon);
                    // Collapsed state: dark status bar icons over the light toolbar; the else
                    // branch turns them back to light.
                    mImmersionBar.statusBarDarkFont(true, 0.2f).init();
                } else {
                    tvTitle.setTextColor(getResources().getColor(R.color.white));
                    ivBack.setImageResource(R.mipmap.back_icon);
                    mImmersionBar.statusBarDarkFont(false).init();
                }
            }
        });
        // The header request runs asynchronously, so the tabs are built right away and do not wait
        // for the response.
        initHeadData();
        initTab();
    }

    private void initTab() {
        mViewPager.setAdapter(new MyFragmentAdapter(this.getSupportFragmentManager()));
        mTabLayout.setViewPager(mViewPager);
    }

    private void initHeadData() {
        // Asks for the current user's circle header data; StringDialogCallback shows a loading
        // dialog with this message while the request is pending.
        HttpUtils.okGet(AppUrl.getSoundFriendCircleUrl(PreferenceManager.getInstance().getUserId(), 1), new StringDialogCallback(this, "数据加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.body());
                    // isNull is true both for a missing key and for a JSON null; in either case
                    // the header keeps whatever the layout shows.
                    if (!jsonObject.isNull("memberInfo")) {
                        String memberInfo = jsonObject.optString("memberInfo");
                        SoundFriendCircleHeadBean memberInfoBean = new Gson().fromJson(memberInfo, SoundFriendCircleHeadBean.class);
                        String photo_url = memberInfoBean.getPhoto_url();
                        String cover_picture = memberInfoBean.getCover_picture();
                        // An empty or null cover shows the built-in image and hides the vMb
                        // overlay, so the overlay only covers a downloaded cover.
                        if (!TextUtils.isEmpty(cover_picture)) {
                            ImageLoadUtil.getInstance().displayFriendCircleImage(cover_picture, ivHeadBg);
                            vMb.setVisibility(View.VISIBLE);
                        } else {
                            vMb.setVisibility(View.GONE);
                            ivHeadBg.setImageResource(R.mipmap.sound_main_top);
                        }
                        ImageLoadUtil.getInstance().displayHeadImage(photo_url, civHead);
                        tvNickname.setText(memberInfoBean.getNickname());
                        // Only an is_vip of exactly 1 shows the VIP badge; any other value hides
                        // it.
                        if (memberInfoBean.getIs_vip() == 1) {
                            ivVip.setVisibility(View.VISIBLE);
                        } else {
                            ivVip.setVisibility(View.GONE);
                        }
                        // A level_id of 0 or less hides the level badge; a positive one shows it
                        // and loads level_image into it.
                        if (memberInfoBean.getLevel_id() > 0) {
                            ivLevel.setVisibility(View.VISIBLE);
                            ImageLoadUtil.getInstance().displayFriendCircleImage(memberInfoBean.getLevel_image(), ivLevel);
                        } else {
                            ivLevel.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    // If the body does not parse as JSON, the stack trace is printed and the
                    // header is left unchanged.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * FragmentPagerAdapter keeps the fragments it has created in the fragment manager, so getItem
     * is called only for a page that has not been created yet.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0, 1 or 2 selects the tab, and gr_id and origin are the values read from
            // the launch Intent.
            return WorkListFragment.newInstance(position, gr_id, origin);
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

    /**
     * Runs for the four views the generated binding wires up; each case starts a different screen
     * or goes back.
     */
    @OnClick({R.id.civ_head, R.id.iv_back, R.id.iv_publish, R.id.fl_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.civ_head:
                SoundFriendCircleWorkListActivity.gotoWorks(mContext, PreferenceManager.getInstance().getUserId());
                break;
            case R.id.fl_bg:
                // Opens the background picker only when isLoggedInDialog returns true; the chosen
                // image comes back through onActivityResult.
                if (isLoggedInDialog()) {
                    startActivityForResult(new Intent(mContext, ReplaceFriendCircleBgActivity.class), REQUEST_CODE_REPLACE_BG);
                }
                break;
            case R.id.iv_back:
                onBackPressedSupport();
                break;
            case R.id.iv_publish:
                gotoActivity(MyUnPublishedWorksActivity.class);
                break;
        }
    }

    /**
     * Request code given to startActivityForResult when the background replacement screen is
     * opened.
     */
    private static final int REQUEST_CODE_REPLACE_BG = 111;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries an Intent is handled here whatever its requestCode or
        // resultCode; the imagePath extra names a local file that is loaded straight into the
        // header background.
        if (data != null) {
            String imagePath = data.getStringExtra("imagePath");
            ImageLoadUtil.getInstance().displayFileImage(new File(imagePath), ivHeadBg);
        }
    }
}
