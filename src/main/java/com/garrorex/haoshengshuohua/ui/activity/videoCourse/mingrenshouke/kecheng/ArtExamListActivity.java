/*
 * Shows one category's course page from the "id" extra: a header image or video, tabs and a
 * two-column grid of Train items. onCreate reads the launch extras and calls initData, whose
 * single GET request fills the share data, the product and the header. It then builds the tabs
 * through MyFragmentAdapter and the grid through initListData. A PayRefreshEvent sets isRefresh,
 * so the next onResume calls onRefresh, which re-fetches page 1 to update the buy button and the
 * list. Back navigation first opens MainNewActivity when festival is 1.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse.mingrenshouke.kecheng;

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
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.garrorex.haoshengshuohua.constant.WebUrls;
import com.garrorex.haoshengshuohua.event.PayRefreshEvent;
import com.garrorex.haoshengshuohua.javaBean.ProductInfo;
import com.garrorex.haoshengshuohua.javaBean.ShareBean;
import com.garrorex.haoshengshuohua.javaBean.Special;
import com.garrorex.haoshengshuohua.javaBean.Train;
import com.garrorex.haoshengshuohua.ui.activity.MainNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.mingrenshouke.PurchaseAntenatalDatalActivity;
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
 * 美术高考详情List页
 */
public class ArtExamListActivity extends BaseActivity {
    @BindView(R.id.layout_image)
    RelativeLayout mLayoutImage;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_head)
    TextView mTvHead;
    @BindView(R.id.tv_people)
    TextView mTvPeople;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.layout_buy)
    LinearLayout mLayoutBuy;
    @BindView(R.id.tv_price1)
    TextView mTvPrice1;
    @BindView(R.id.iv_half)
    ImageView mIvHalf;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_free)
    ImageView mIvFree;
    @BindView(R.id.layout_show)
    LinearLayout mLayoutShow;
    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard mVideoplayer;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    /**
     * Created by initListData; onRefresh, onResume's refresh and the empty and error views all use
     * it, so they rely on initListData having run.
     */
    private TrainSpecialAdapter mAdapter;
    /**
     * Product data for the buy bar; initData and onRefresh each replace it, and onViewClicked
     * reads its order type.
     */
    private ProductInfo product;
    /**
     * Header data from the "title" JSON field; onDestroy also uses its show_url to clear saved
     * video progress.
     */
    private Special special;
    /**
     * Set to 1 before each request; initData's URL passes a literal 1 rather than this field.
     */
    private int page = 1;
    /**
     * Set by onRefreshEvent and never cleared in this class, so after one purchase event every
     * later onResume re-fetches.
     */
    private boolean isRefresh = false;
    /**
     * Built in initListData: a tip header for the grid, the empty view and the error view; tapping
     * the empty or error view re-runs onRefresh.
     */
    private View tipView, notDataView, errorView;
    /**
     * 0 or 1 selects the still-image header; any other value selects the video player.
     */
    private int show_type = 1;
    /**
     * Read from the launch intent and passed unchanged to ArtExamActivity when an item is opened.
     */
    private int type = 0;
    private int pay_tag = 0;
    /**
     * 1 makes both back paths start MainNewActivity before leaving; gotoCourse1 never sets it, so
     * it stays 0 there.
     */
    private int festival = 0;
    /**
     * Null until initData succeeds, so the share menu item does nothing before the first load.
     */
    private ShareBean mShareApp;
    /**
     * Sent as the category in every list request; the values "10" and "11" also hide the tip
     * header.
     */
    private String category_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_art_exam_list);
        // Binding must come before initData, because the response handler writes into the bound
        // views.
        ButterKnife.bind(this);
        initToolBar();
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        category_id = intent.getStringExtra("id");
        pay_tag = intent.getIntExtra("pay_tag", 0);
        festival = intent.getIntExtra("festival", 0);
        initData();
        // Paired with the unregister in onDestroy; the subscriber is onRefreshEvent.
        EventBus.getDefault().register(this);
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.top_right_icon);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
    }

    //设置 toolbar 上面的菜单图标
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // All branches fall through to the superclass result, so handled items still reach the
        // base implementation.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Goes through onBackPressedSupport so that the video-player check and the
                // festival redirect also apply to the toolbar's home arrow.
                onBackPressedSupport();
                break;
            case R.id.action_refund:
                // Opens the refund page for the current user id.
                ArtExamWebActivity.gotoWebActivity(this, WebUrls.getRefundWeb(PreferenceManager.getInstance().getUserId()));
                break;
            case R.id.share:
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
        return super.onOptionsItemSelected(item);
    }

    /**
     * 跳转到美术高考详情页
     *
     * @param context
     */
    public static void gotoCourse1(Context context, String id, int type, int pay_tag) {
        Intent intent = new Intent(context, ArtExamListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("pay_tag", pay_tag);
        context.startActivity(intent);
    }

    /**
     * Same as gotoCourse1, plus the festival flag; a value of 1 makes leaving this page open
     * MainNewActivity.
     */
    public static void gotoCourse2(Context context, String id, int type, int pay_tag, int festival) {
        Intent intent = new Intent(context, ArtExamListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("pay_tag", pay_tag);
        intent.putExtra("festival", festival);
        context.startActivity(intent);
    }

    /**
     * 初始化头图尺寸
     */
    private void initImageSize(View view) {
        // Resizes the view to the full screen width with a 580:240 aspect ratio. Multiplying
        // before dividing keeps the integer result from collapsing to 0: a 1080-pixel width gives
        // 1080*240 = 259200, then /580 = 446 pixels high.
        ViewGroup.LayoutParams layoutParam = view.getLayoutParams();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = width * 240 / 580;
        layoutParam.width = width;
        layoutParam.height = height;
        view.setLayoutParams(layoutParam);
    }

    /**
     * 初始化详情数据
     */
    private void initData() {
        // Loads the whole page in one request: header, share data, product, tabs and the first
        // list page.
        page = 1;
        HttpUtils.okGet(AppUrl.getArtExamListUrl(PreferenceManager.getInstance().getUserId(), 1, category_id), new StringDialogCallback(this, "加载数据中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Each part of the response is itself a JSON string that Gson decodes into its
                    // own bean.
                    String title = jsonObject.optString("title");
                    Gson gson = new Gson();
                    special = gson.fromJson(title, Special.class);
                    String shareList = jsonObject.optString("shareList");
                    mShareApp = gson.fromJson(shareList, ShareBean.class);
                    String productInfo = jsonObject.optString("productInfo");
                    product = gson.fromJson(productInfo, ProductInfo.class);

                    // The price text and the buy button's clickability are not set here; only
                    // onRefresh fills them from the product's if_buy value.
                    mTvTitle.setText(special.getName());
                    mTvHead.setText(special.getName());
                    mTvName.setText(special.getSpeaker());
                    mTvPeople.setText(special.getView_num());
                    mLayoutShow.setVisibility(View.VISIBLE);
                    show_type = special.getShow_type();
                    // Image mode shows the sized still picture; video mode sets up the player and
                    // loads the same img_url as its thumbnail.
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
                        mVideoplayer.setUp(special.getShow_url(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                        ImageLoadUtil.displayDetailImage(special.getImg_url(), mVideoplayer.thumbImageView);
                    }
                    mIvFree.setVisibility(View.VISIBLE);
                    mTvTitle.setVisibility(View.GONE);
                    // Tabs are built only when the header data carries a title list.
                    if (special.getTitle() != null) {
                        initTabData(special.getTitle());
                    }
                    // Creates the adapter and the empty view before the list data below is applied
                    // to them.
                    initListData();
                    //列表数据
                    if (!jsonObject.isNull("dataList")) {
                        String dataList = jsonObject.getString("dataList");
                        List<Train> refreshDatas = new Gson().fromJson(dataList, new TypeToken<List<Train>>() {
                        }.getType());
                        mAdapter.setNewData(refreshDatas);
                        // Load-more is enabled only when the first page holds at least 10 items;
                        // with 9 items this call is skipped.
                        if (refreshDatas.size() >= 10) {
                            mAdapter.setEnableLoadMore(true);
                        }
                    } else {
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error can be thrown before initListData ran, so the adapter is
                    // created here first; the empty view can then be shown.
                    if (mAdapter == null) {
                        initListData();
                    }
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                }
            }
        });
    }

    private void initTabData(List<Special.TitleBean> list) {
        // A new adapter replaces any earlier one on each call; the tab layout reads its titles
        // from the pager.
        MyFragmentAdapter mFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(mFragmentAdapter);
        mTabLayout.setViewPager(mViewPager);
    }

    /**
     * 初始化列表
     */
    private void initListData() {
        // Each view is inflated with the list's parent for layout params but not attached; the
        // adapter shows it later as a header or empty view.
        tipView = LayoutInflater.from(mContext).inflate(R.layout.footer_tips, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView = getLayoutInflater().inflate(R.layout.empty_course_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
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
        mRecyclerView.setNestedScrollingEnabled(false);//设置不能滚动，让viewPager获取滚动事件
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        mAdapter = new TrainSpecialAdapter(null);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        // TextUtils.equals returns false for a null id, so a missing id still gets the tip header.
        if (!TextUtils.equals(category_id, "10") && !TextUtils.equals(category_id, "11")) {
            mAdapter.addHeaderView(tipView);
        }
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens an item only when isLoggedInDialog returns true; otherwise nothing is
                // started.
                if (isLoggedInDialog()) {
                    Train specialListBean = (Train) adapter.getItem(position);
                    Intent intent = new Intent(mContext, ArtExamActivity.class);
                    // Passes the whole Train object as an extra, along with this page's type.
                    intent.putExtra("train", specialListBean);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * 刷新购买状态和列表数据
     */
    private void onRefresh() {
        // Re-fetches page 1 using the current user id, so the buy state reflects a purchase made
        // since the last load.
        page = 1;
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        HttpUtils.okGet(AppUrl.getArtExamListUrl(PreferenceManager.getInstance().getUserId(), page, category_id), new StringDialogCallback(ArtExamListActivity.this, "加载数据中...") {

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(response.body());
                    String productInfo = jsonObject.optString("productInfo");
                    product = gson.fromJson(productInfo, ProductInfo.class);
                    // For example, a price of 99 with course_num 12 gives "立即购买  ¥99/12节" on a
                    // clickable bar, while if_buy 1 shows "已购买" and turns off clicks.
                    if (product.getIf_buy() == 1) {//1: 已经购买 0: 未购买
                        mTvPrice.setText("已购买");
                        mLayoutBuy.setClickable(false);
                    } else {
                        mLayoutBuy.setClickable(true);
                        mTvPrice.setText("立即购买  ¥" + product.getPrice() + "/" + product.getCourse_num() + "节");
                    }
                    if (!jsonObject.isNull("dataList")) {
                        String dataList = jsonObject.getString("dataList");
                        List<Train> refreshDatas = gson.fromJson(dataList, new TypeToken<List<Train>>() {
                        }.getType());
                        // Replaces the list but does not re-enable load-more, which was turned off
                        // at the start of this method.
                        mAdapter.setNewData(refreshDatas);
                    } else {
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On a network error the current items stay in place and only the empty view is
                // switched to the error view.
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and error, removing any footer views.
                mAdapter.removeAllFooterView();
            }
        });
    }

    @OnClick({R.id.layout_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_buy:
                // Uses the product from the latest load; its order type chooses the purchase
                // screen.
                PurchaseAntenatalDatalActivity.gotoPurchaseActivity(mContext, product.getOrder_type());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("onResume", "eventbus");
        // The refresh waits until the page is visible again, rather than running when the event
        // arrives.
        if (isRefresh) {
            onRefresh();
        }
    }

    /**
     * 购买成功 刷新UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(PayRefreshEvent event) {
        LogUtil.i("eventbus", "ArtExamListActivity");
        // Runs on the main thread and only sets the flag; onResume does the actual reload.
        isRefresh = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //清除全屏播放时保存的进度
        if (special != null) {
            JCVideoPlayer.clearSavedProgress(this, special.getShow_url());
        }
    }

    @Override
    public void onBackPressedSupport() {
        // The player returns true when it has handled the back press itself, for example by
        // leaving fullscreen, and then the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        // With festival set, MainNewActivity is started and the activity still goes on to finish
        // below.
        if (festival == 1) {
            gotoActivity(MainNewActivity.class);
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player when the page leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void back(View view) {
        // Same festival redirect as onBackPressedSupport, for the layout's own back button.
        if (festival == 1) {
            gotoActivity(MainNewActivity.class);
        }
        super.back(view);
    }

    /**
     * Pages one CourseTabFragment per title entry: each entry's val builds the fragment and its
     * name is the tab label.
     */
    public class MyFragmentAdapter extends FragmentPagerAdapter {
        private List<Special.TitleBean> mList;

        public MyFragmentAdapter(FragmentManager fm, List<Special.TitleBean> mTitles) {
            super(fm);
            // Keeps the caller's list itself, so getCount and the titles follow that list.
            mList = mTitles;
        }

        @Override
        public Fragment getItem(int position) {
            // The pager caches the fragments it creates, so this runs only for a position whose
            // fragment does not exist yet.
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
}
