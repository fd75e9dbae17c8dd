/*
 * Shows one course album: a header with name, speaker and view count; a picture or a video player;
 * a tab pager; and a two-column grid of courses. onCreate reads the launch extras, then initData
 * fetches page 1 and fills the header, share data, tabs and list. initData creates the list
 * adapter through initListData before filling it. onRefresh refetches only the grid and is started
 * by tapping the empty or error view, or by onResume while isRefresh is true. isRefresh is set by
 * a PayRefreshEvent received over EventBus.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.PayRefreshEvent;
import com.garrorex.haoshengshuohua.javaBean.ShareBean;
import com.garrorex.haoshengshuohua.javaBean.Special;
import com.garrorex.haoshengshuohua.javaBean.Train;
import com.garrorex.haoshengshuohua.ui.activity.MainNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.mingrenshouke.kecheng.ArtExamActivity;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.mingrenshouke.kecheng.KeChengDetailActivity;
import com.garrorex.haoshengshuohua.ui.adapter.TrainSpecialAdapter;
import com.garrorex.haoshengshuohua.ui.fragment.course.CourseTabFragment;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is registered with EventBus from onCreate until onDestroy, so onRefreshEvent only
 * receives events in that window.
 */
public class CourseSpecialActivity extends BaseActivity {

    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard mVideoplayer;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Page number sent with list requests; both initData and onRefresh reset it to 1.
     */
    private int page = 1;
    private View notDataView;
    private View errorView;
    private View tipView;
    private TrainSpecialAdapter mAdapter;

    /**
     * Album id from the "id" extra, sent with every list request; the values "10" and "11" also
     * suppress the tip header in the grid.
     */
    private String category_id;
    /**
     * Set by onRefreshEvent and read in onResume; while true, each onResume refetches the list.
     */
    private boolean isRefresh = false;

    @BindView(R.id.share)
    Button mShare;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_head)
    TextView mTvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_people)
    TextView mTvPeople;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private Special special;

    /**
     * 0、1 显示图片，其他值显示视频
     */
    private int show_type = 1;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.layout_image)
    RelativeLayout mLayoutImage;
    @BindView(R.id.layout_show)
    LinearLayout mLayoutShow;
    /**
     * From the "type" extra; 1 sends item taps to KeChengDetailActivity or ArtExamActivity, any
     * other value to TrainDetailActivity, and it is passed on as that screen's "type" extra.
     */
    private int type = 0;
    @BindView(R.id.iv_free)
    ImageView mIvFree;
    @BindView(R.id.iv_half)
    ImageView mIvHalf;
    private int pay_tag = 0;
    /**
     * When 1, both the back key and the back view open MainNewActivity before this screen closes.
     */
    private int festival = 0;
    /**
     * Stays null until initData parses "shareList"; until then the share button does nothing.
     */
    private ShareBean mShareApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_course_special);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Missing int extras default to 0, and a missing "id" leaves category_id null.
        type = intent.getIntExtra("type", 0);
        category_id = intent.getStringExtra("id");
        pay_tag = intent.getIntExtra("pay_tag", 0);
        festival = intent.getIntExtra("festival", 0);
        initData();

        EventBus.getDefault().register(this);
    }

    /**
     * @param id      课程专辑id
     * @param type    课程类型，type为1时点击条目进入课程详情
     */
    public static void gotoCourse(final Context context, final String id, final int type) {
        // Leaves pay_tag and festival at their default of 0; gotoCourse1 adds pay_tag, and
        // gotoCourse2 adds festival as well.
        final Intent intent = new Intent(context, CourseSpecialActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * @param pay_tag 付费标记
     */
    public static void gotoCourse1(final Context context, final String id, final int type, final int pay_tag) {
        final Intent intent = new Intent(context, CourseSpecialActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("pay_tag", pay_tag);
        context.startActivity(intent);
    }

    /**
     * @param festival 为1时返回会跳转到主页
     */
    public static void gotoCourse2(final Context context, final String id, final int type, final int pay_tag, final int festival) {
        final Intent intent = new Intent(context, CourseSpecialActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("pay_tag", pay_tag);
        intent.putExtra("festival", festival);
        context.startActivity(intent);
    }


    /**
     * 按屏幕宽度以 580:240 的比例设置图片的宽高
     */
    private void initImageSize(View v) {
        final ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        final int width = windowManager.getDefaultDisplay().getWidth();
        // Height keeps the 580:240 ratio using integer division; for example, a width of 1080
        // gives 1080 * 240 / 580 = 446 after truncation.
        final int height = width * 240 / 580;
        layoutParams.width = width;
        layoutParams.height = height;
        v.setLayoutParams(layoutParams);
    }

    private void initData() {
        page = 1;
        // Always asks for page 1; the callback shows a loading dialog while the request runs.
        HttpUtils.okGet(AppUrl.getSpecialUrl(PreferenceManager.getInstance().getUserId(), 1, category_id), new StringDialogCallback(this, "加载数据中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    final JSONObject jsonObject = new JSONObject(response.body());
                    //获取顶部title视图的json
                    final String title = jsonObject.optString("title");
                    Gson gson = new Gson();
                    // The header object is the "title" field of the response, parsed separately
                    // from the list.
                    special = gson.fromJson(title, Special.class);

                    final String shareList = jsonObject.optString("shareList");
                    mShareApp = gson.fromJson(shareList, ShareBean.class);

                    //判断显示图片还是视频
                    mTvTitle.setText(special.getName());
                    mTvHead.setText(special.getName());
                    mTvName.setText(special.getSpeaker());
                    mTvPeople.setText(special.getView_num());
                    mLayoutShow.setVisibility(View.VISIBLE);
                    show_type = special.getShow_type();
                    // A show_type of 0 or 1 shows the sized picture; any other value shows the
                    // video player with the image as its thumbnail.
                    if (show_type != 1 && show_type != 0) {
                        mVideoplayer.setVisibility(View.VISIBLE);
                        mIvPic.setVisibility(View.GONE);
                        mLayoutImage.setVisibility(View.GONE);
                        mVideoplayer.setUp(special.getShow_url(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                        ImageLoadUtil.displayDetailImage(special.getImg_url(), mVideoplayer.thumbImageView);
                    } else {
                        mVideoplayer.setVisibility(View.GONE);
                        mIvPic.setVisibility(View.VISIBLE);
                        mLayoutImage.setVisibility(View.VISIBLE);
                        initImageSize(mIvPic);
                        ImageLoadUtil.displayDetailImage(special.getImg_url(), mIvPic);
                    }

                    // These two settings do not depend on the response: the free badge is always
                    // shown and the title text is always hidden.
                    mIvFree.setVisibility(View.VISIBLE);
                    mTvTitle.setVisibility(View.GONE);

                    //初始化tab布局
                    if (special.getTitle() != null) {
                        initTabData(special.getTitle());
                    }

                    // Must run before the list is filled, because it creates mAdapter and the
                    // empty and error views used below.
                    initListData();
                    //加载课程列表
                    if (!jsonObject.isNull("dataList")) {
                        String dataList = jsonObject.getString("dataList");
                        List<Train> refreshDatas = new Gson().fromJson(dataList, new TypeToken<List<Train>>() {
                        }.getType());
                        mAdapter.setNewData(refreshDatas);
                        // Load-more is turned on only when the first page has at least 10 items;
                        // with 9 it stays in the adapter's default state.
                        if (refreshDatas.size() >= 10) {
                            mAdapter.setEnableLoadMore(true);
                        }
                    } else {
                        // A null or missing "dataList" clears the grid and shows notDataView,
                        // which refetches when tapped.
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parsing can fail before initListData has run, so the adapter and views are
                    // created here if needed; the error view then lets the user retry through
                    // onRefresh.
                    if (mAdapter == null) {
                        initListData();
                    }
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(errorView);
                }
            }
        });

    }

    //初始化tab布局
    private void initTabData(List<Special.TitleBean> list) {
        // Each tab becomes a CourseTabFragment, and the tab strip takes its titles from the
        // pager's adapter.
        final MyFragmentAdapter mFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(mFragmentAdapter);
        mTabLayout.setViewPager(mViewPager);
    }

    //初始化列表布局
    private void initListData() {
        // Inflating against the grid's parent without attaching gives these views proper layout
        // params; the adapter adds them later as header or empty view.
        tipView = LayoutInflater.from(mContext).inflate(R.layout.footer_tips, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView = getLayoutInflater().inflate(R.layout.empty_course_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);

        // Both the empty view and the error view retry the same way, by refetching page 1.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        mAdapter = new TrainSpecialAdapter(null);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With false, the alpha-in animation plays every time an item appears, not only on first
        // display.
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        // The tip header is added for every album except ids "10" and "11"; a null id still gets
        // the header.
        if (!TextUtils.equals(category_id, "10") && !TextUtils.equals(category_id, "11")) {
            mAdapter.addHeaderView(tipView);
        }

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                // The item opens only when isLoggedInDialog returns true.
                if (isLoggedInDialog()) {
                    final Train specialListBean = (Train) adapter.getItem(position);
                    Intent intent;
                    if (type == 1) {
                        // Only items whose own category id is "11" go to ArtExamActivity; all
                        // other items under type 1 go to KeChengDetailActivity.
                        if (!TextUtils.equals(specialListBean.getT_category_id(), "11")) {
                            intent = new Intent(mContext, KeChengDetailActivity.class);
                        } else {
                            intent = new Intent(mContext, ArtExamActivity.class);
                        }
                    } else {
                        intent = new Intent(mContext, TrainDetailActivity.class);
                    }
                    intent.putExtra("train", specialListBean);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
            }
        });
    }

    private void onRefresh() {
        //刷新的时候页码置为1
        page = 1;
        // Load-more is turned off for the refresh, and this callback never turns it back on.
        mAdapter.setEnableLoadMore(false);
        HttpUtils.okGet(AppUrl.getSpecialUrl(PreferenceManager.getInstance().getUserId(), page, category_id), new StringDialogCallback(this, "加载数据中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    final JSONObject jsonObject = new JSONObject(response.body());
                    if (!jsonObject.isNull("dataList")) {
                        String dataList = jsonObject.getString("dataList");
                        List<Train> refreshDatas = new Gson().fromJson(dataList, new TypeToken<List<Train>>() {
                        }.getType());
                        // Replaces the whole list with page 1; the header, tabs and share data
                        // from initData are left as they are.
                        mAdapter.setNewData(refreshDatas);
                    } else {
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike initData, a parse failure here shows notDataView rather than
                    // errorView.
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A request failure sets errorView as the empty view, so tapping it runs this
                // refresh again.
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and error, so footer views never outlast a refresh.
                mAdapter.removeAllFooterView();
            }
        });
    }

    @OnClick({R.id.share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share:
                // Results of the share call are reported only as toasts.
                if (mShareApp != null) {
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
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("onResume", "eventbus");
        // Any refetch triggered by a PayRefreshEvent happens here, when the activity returns to
        // the front.
        if (isRefresh) {
            //重新刷新数据
            onRefresh();
        }
    }

    /**
     * 购买成功后标记需要刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(final PayRefreshEvent event) {
        LogUtil.i("eventbus", "CourseSpecialActivity");
        // Only sets the flag; the list is reloaded on the next onResume rather than inside the
        // event handler.
        isRefresh = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // special is null if initData never parsed a header, so there is no video address to clear
        // then; otherwise the stored playback position for that address is removed.
        if (special != null) {
            JCVideoPlayer.clearSavedProgress(this, special.getShow_url());
        }
    }

    @Override
    public void onBackPressedSupport() {
        // If the video player handles the back press, for example by leaving full screen, the
        // screen stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }

        if (festival == 1) {
            gotoActivity(MainNewActivity.class);
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all playback whenever the activity goes to the background.
        JCVideoPlayer.releaseAllVideos();
    }


    /**
     * Builds one CourseTabFragment for each TitleBean, passing its getVal value; the count and the
     * tab titles come from the same list, which is held by reference.
     */
    public class MyFragmentAdapter extends FragmentPagerAdapter {

        private List<Special.TitleBean> mList;

        public MyFragmentAdapter(final FragmentManager fm, final List<Special.TitleBean> mTitles) {
            super(fm);
            this.mList = mTitles;
        }

        @Override
        public Fragment getItem(final int position) {
            // FragmentPagerAdapter calls this only when the fragment manager does not already hold
            // the fragment for this position.
            return CourseTabFragment.newInstance(mList.get(position).getVal());
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            return mList.get(position).getName();
        }


    }

    @Override
    public void back(View v) {
        // Same rule as the back key: when festival is 1, the main screen opens before the base
        // class handles the back view.
        if (festival == 1) {
            gotoActivity(MainNewActivity.class);
        }
        super.back(v);
    }
}
