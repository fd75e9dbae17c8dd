/*
 * Shows one special course screen. On creation it reads category_id from the launching intent and
 * fetches the special's data for the current user. It then fills the header with either a sized
 * cover image or a video player, depending on show_type. The title entries after the first become
 * tabs, each backed by a CourseTabFragment in a ViewPager linked to the sliding tab bar. The
 * parsed special and share data are kept in fields for the invite and share buttons, which do
 * nothing until the request succeeds. The video player is released on pause, and its saved
 * progress is cleared on destroy.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.garrorex.haoshengshuohua.javaBean.ShareBean;
import com.garrorex.haoshengshuohua.javaBean.Special;
import com.garrorex.haoshengshuohua.ui.activity.mysounds.CommentOrderActivity;
import com.garrorex.haoshengshuohua.ui.fragment.course.CourseTabFragment;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionsAndAnswersActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.invite)
    ImageView mInvite;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard mVideoplayer;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_people)
    TextView mTvPeople;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    /**
     * Passed by the caller under the "category_id" extra and sent in the special request; null
     * when the extra is absent.
     */
    private String category_id;
    /**
     * Set only when the response has a non-empty "title"; it stays null until then, which is why
     * the invite click and onDestroy check it.
     */
    private Special special;
    /**
     * Share text, image and link parsed from "shareList"; the share button does nothing while this
     * is null.
     */
    private ShareBean mShareApp;
    /**
     * Header mode, taken from the special once loaded: 0 or 1 shows the cover image, and any other
     * value shows the video player.
     */
    private int show_type=1;
    @BindView(R.id.layout_image)
    RelativeLayout mLayoutImage;
    @BindView(R.id.share)
    Button mShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_soecial1);
        ButterKnife.bind(this);
        // Must be read before initData, which puts it into the request URL.
        category_id = getIntent().getStringExtra("category_id");
        initData();
    }

    @Override
    public void onBackPressedSupport() {
        // Gives the video player first chance at the back key; when it reports the press as
        // handled, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Sizes a view to the full display width at a 580:240 ratio using integer math; for a
     * 1080-pixel-wide display the height is 1080*240/580 = 446.
     */
    private void initImageSize(View mImageView) {
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        WindowManager manager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        int width = manager.getDefaultDisplay().getWidth();
        int height = width * 240 / 580;
        params.width = width;
        params.height = height;
        mImageView.setLayoutParams(params);
    }

    private void initData() {

        // Requests the special for the current user with a fixed 1 as the second URL argument,
        // showing a loading dialog while the request runs.
        HttpUtils.okGet(AppUrl.getSpecialUrl( PreferenceManager.getInstance().getUserId(),1, category_id), new StringDialogCallback(QuestionsAndAnswersActivity.this, "加载数据中...") {
            @Override
            public void onSuccess(Response<String> response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String title = jsonObject.optString("title");
                    Gson gson = new Gson();
                    String shareList = jsonObject.optString("shareList");
                    // Parsed before the title check, so sharing is available even when the
                    // response has no special.
                    mShareApp = gson.fromJson(shareList, ShareBean.class);

                    if (!TextUtils.isEmpty(title)) {
                        special = gson.fromJson(title, Special.class);
                        mTvTitle.setText(special.getName());
                        mTvName.setText(special.getSpeaker());
                        mTvPeople.setText(special.getView_num());
                        // Replaces the default of 1, so the branch below follows the server value.
                        show_type = special.getShow_type();
                        // Image mode hides the player and sizes the image before loading the
                        // picture into it, so the picture is drawn at the width-derived height.
                        if (show_type == 1 || show_type == 0) {
                            mVideoplayer.setVisibility(View.GONE);
                            mIvPic.setVisibility(View.VISIBLE);
                            mLayoutImage.setVisibility(View.VISIBLE);
                            initImageSize(mIvPic);
                            ImageLoadUtil.displayDetailImage(special.getImg_url(), mIvPic);
                        } else {
                            mVideoplayer.setVisibility(View.VISIBLE);
                            mIvPic.setVisibility(View.GONE);
                            mLayoutImage.setVisibility(View.GONE);
                            // Video mode prepares the player with the show URL in normal
                            // (non-fullscreen) layout and an empty title, then loads the cover
                            // into its thumbnail.
                            mVideoplayer.setUp(special.getShow_url(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                            ImageLoadUtil.displayDetailImage(special.getImg_url(), mVideoplayer.thumbImageView);
                        }

                        List<Special.TitleBean> titleList = special.getTitle();
                        if (titleList != null && !titleList.isEmpty()) {
                            // The first title entry is removed from the special's own list and
                            // never becomes a tab, so four titles yield three tabs, and a
                            // one-entry list yields a pager with no pages.
                            titleList.remove(0);
                            initTabData(titleList);
                        }
                    }


                } catch (JSONException e) {
                    // Malformed JSON is only logged, so the header stays empty and the fields read
                    // by the buttons keep their previous values.
                    e.printStackTrace();
                }
            }

        });
    }

    private void initTabData(List<Special.TitleBean> title) {
        // Builds the adapter on the activity's fragment manager and binds the tab bar only after
        // the pager has its adapter, so the tabs can read the page titles.
        MyFragmentAdapter mFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), title);
        mViewPager.setAdapter(mFragmentAdapter);
        mTabLayout.setViewPager(mViewPager);
    }

    @OnClick({R.id.invite, R.id.share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.invite:
                // Opens the comment order screen for the special's teacher as a non-card order
                // with member sound id "0".
                if (special != null) {
                    Intent intent = new Intent(mContext, CommentOrderActivity.class);
                    intent.putExtra("isCard", false);
                    intent.putExtra("member_sound_id", "0");
                    intent.putExtra("comment_user_id", special.getTeacher_id());
                    startActivity(intent);
                }
                break;
            case R.id.share:
                // Shares through ShareUtils and reports success, failure or cancel with a toast.
                if (mShareApp != null) {
                    ShareUtils.getInstance().share(this, mShareApp.getShare_title(), mShareApp.getShare_cons(), mShareApp.getShare_img(), mShareApp.getShare_url(), new ShareUtils.ShareResult() {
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
                break;

        }
    }

    /**
     * Creates one CourseTabFragment per remaining title, passing that title's value, and uses the
     * title's name as the tab label; it keeps the list it is given rather than a copy.
     */
    public class MyFragmentAdapter extends FragmentPagerAdapter {

        private List<Special.TitleBean> mList;

        public MyFragmentAdapter(FragmentManager fm, List<Special.TitleBean> mTitles) {
            super(fm);
            mList = mTitles;
        }

        @Override
        public Fragment getItem(int position) {

            return CourseTabFragment.newInstance(mList.get(position).getVal());
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return mList.get(position).getName();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the player's remembered playback position for this special's video; this is
        // skipped when the special never loaded.
        if (special != null) {
            JCVideoPlayer.clearSavedProgress(this, special.getShow_url());
        }
    }
}
