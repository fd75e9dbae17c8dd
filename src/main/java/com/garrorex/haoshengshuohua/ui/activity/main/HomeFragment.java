/*
 * Builds the home tab: a swipe-to-refresh screen with an auto-scrolling banner, an eight-entry
 * icon grid, horizontal teacher and partner lists, a vertical home list, and two popups driven by
 * the home-page response. ButterKnife binds the views in onCreateView and initView configures them
 * with empty adapters. initData then shows the spinner and calls onRefresh, which fires two
 * independent GET requests whose callbacks fill the adapters, banner, popups and the
 * shouYiBean/guDanBean fields that later click handlers read. Click handlers map numeric type
 * codes or grid positions to destination screens, most of them gated behind isLoggedInDialog(). An
 * EventBus subscription re-runs initData for tab positions 0 and 100, and lifecycle overrides
 * start, pause and release the banner, video players, animator and popups.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.constant.UrlUtil;
import com.garrorex.haoshengshuohua.constant.WebUrls;
import com.garrorex.haoshengshuohua.event.TabSelectedEvent;
import com.garrorex.haoshengshuohua.javaBean.BannerBean;
import com.garrorex.haoshengshuohua.javaBean.HomeFunctionBean;
import com.garrorex.haoshengshuohua.javaBean.HomeRecycleViewBean;
import com.garrorex.haoshengshuohua.javaBean.HomeShouyeBean;
import com.garrorex.haoshengshuohua.javaBean.HomeYuXinLiaoBean;
import com.garrorex.haoshengshuohua.javaBean.MainRecommendGardenBean;
import com.garrorex.haoshengshuohua.javaBean.MainTeacherBean;
import com.garrorex.haoshengshuohua.javaBean.ShouYiBean;
import com.garrorex.haoshengshuohua.music.MusicListenEveryday;
import com.garrorex.haoshengshuohua.ui.activity.bless.BlessNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.certificate.CertificateActivity;
import com.garrorex.haoshengshuohua.ui.activity.oblatix.activity.OblatixMainActivity;
import com.garrorex.haoshengshuohua.ui.activity.improvement.ContrastCheckActivity;
import com.garrorex.haoshengshuohua.ui.activity.levelExamination.LevelExamMainActivity;
import com.garrorex.haoshengshuohua.ui.activity.myCenter.ShareRecommendActivity;
import com.garrorex.haoshengshuohua.ui.activity.recordSelf.FreeRecordActivity;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.RepeatAfterMainActivity;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.ScanKnowMainActivity;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.categoryDetail.RepeatAfterCategoryDetailActivity;
import com.garrorex.haoshengshuohua.ui.activity.soundDetection.SoundDetectionActivity;
import com.garrorex.haoshengshuohua.ui.activity.soundFriendCircle.SoundFriendCircleActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.StudyGardenActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.StudyGardenMainActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.main.GardenRecommendActivity;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.VideoCourseMainActivity;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.VideoCourseNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.web.EventActivity;
import com.garrorex.haoshengshuohua.ui.activity.web.X5WebViewActivity;
import com.garrorex.haoshengshuohua.ui.adapter.HomeShouyeAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.MainModularAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.MainRecyclerViewAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.MainTeacherAdapter;
import com.garrorex.haoshengshuohua.utils.AnimatorUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.SharedPreferencesUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.banner.MZBannerView2;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing OnRefreshListener lets both the swipe gesture and initData enter the same loading
 * path through onRefresh.
 */
public class HomeFragment extends BaseImmFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Pages come from banner_list in the home-page response; the view's auto-scroll is started
     * after each response and in onResume, and paused in onPause.
     */
    @BindView(R.id.banner_normal)
    MZBannerView2 bannerView;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Logo image; tapping it plays a fixed video full screen, set up in initView.
     */
    @BindView(R.id.masonry)
    ImageView masonry;
    /**
     * Panel shown and hidden by taps on ll_tap or iv_step; its visibility is mirrored in isShow.
     */
    @BindView(R.id.ll_step)
    LinearLayout llStep;
    /**
     * Grid adapter built in initHeadModel over mheadList; headTitle and headImg are paired by
     * index, and their order must match the position switch in the grid click handler, which
     * dispatches on positions 0 to 7.
     */
    private MainModularAdapter adapter;
    //标题
    String[] headTitle = {"磨耳功", "测音准", "每日跟", "读课赛", "诵祝福", "接商单", "录档案", "声友圈"};
    //图标
    int[] headImg = {R.mipmap.img_main_menu001, R.mipmap.img_main_menu006, R.mipmap.mrls, R.mipmap.img_main_menu005, R.mipmap.img_main_menu004, R.mipmap.img_main_menu002, R.mipmap.fyjz, R.mipmap.img_main_menu008};
    //装载数据
    private List<HomeFunctionBean> mheadList = new ArrayList<>();

    /**
     * Separate inflation of the fragment layout made in setLayoutId; it is used only as the anchor
     * passed to showAtLocation for both popups.
     */
    private View parentView;
    /**
     * Horizontal partner list adapter, filled by requestRecycleViewDatas; its click handler opens
     * a web page for the tapped item's id.
     */
    private MainRecyclerViewAdapter mMainRecyclerViewadapter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerViewNav)
    RecyclerView mRecyclerViewNav;
    /**
     * Horizontal teacher list, filled from the famousTeaList section of the home-page response.
     */
    @BindView(R.id.teacher_recyclerView)
    RecyclerView mTeacherRecyclerView;
    /**
     * Created lazily once by initGardenMainPop and then reused, so its content reflects the first
     * bean it was built from.
     */
    private PopupWindow mGardenPopWindow;
    /**
     * Animated by animatorUtil, which initAnimator starts and onDestroy stops.
     */
    @BindView(R.id.iv_tag)
    ImageView iv_prompt1;
    @BindView(R.id.main_imageview_jinyuandi)
    ImageView iv_jinyuandi;
    @BindView(R.id.main_imageview_jidi)
    ImageView iv_jidi;
    @BindView(R.id.main_btn_go_share)
    ImageView iv_share;
    /**
     * Vertical home list, filled from shouye_list_2; its click handler dispatches on each item's
     * type code rather than its position.
     */
    @BindView(R.id.recyclierview_shouye)
    RecyclerView recyclierview_shouye;
    @BindView(R.id.iv_step)
    ImageView ivStep;
    @BindView(R.id.asgj)
    ImageView studyGardenEntry;
    @BindView(R.id.main_yuliaoxin)
    ImageView mainYuliaoxin;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private AnimatorUtil animatorUtil;
    /**
     * Rebuilt on every showModulePop call; a previous instance that is still showing is dismissed
     * first.
     */
    PopupWindow modulePop;
    /**
     * Made visible from the module popup's dismiss listener.
     */
    @BindView(R.id.main_btn_gudong)
    ImageView mainBtnGudong;
    /**
     * show_circle from the last home-page response; optInt leaves it 0 when the key is missing.
     */
    private int show_circle;
    /**
     * advertising_video from the last response; optString yields an empty string when the key is
     * missing.
     */
    private String advertising_video;
    /**
     * Parsed from shareInfo3 on every refresh; when it is null, both GuDongMainActivity entry
     * points (main_btn_gudong and popup type 888) do nothing.
     */
    private ShouYiBean shouYiBean;
    /**
     * Parsed from shareInfo4 and passed along with shouYiBean; it may be null even when shouYiBean
     * is not.
     */
    private ShouYiBean guDanBean;

    /**
     * Arguments are an empty Bundle; nothing in this class reads them.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Besides returning the layout id, this registers the fragment with EventBus, which is undone
     * in onDestroyView. It also inflates parentView, the popup anchor.
     */
    @Override
    protected int setLayoutId() {
        EventBus.getDefault().register(this);
        parentView = getLayoutInflater().inflate(R.layout.fragment_home,null);
        return R.layout.fragment_home;
    }

    /**
     * Requests dark status-bar text for the light home layout.
     */
    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true,0.2f);  //状态栏字体是深色，不写默认为亮色
        mImmersionBar.init();
    }

    /**
     * The adapters are created here with null data because the request callbacks only call
     * setNewData on them, so this setup has to be in place before onRefresh runs.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        swipeRefresh.setOnRefreshListener(this);

        initHeadModel();
        initBannerModel();

        initTeacher();

        initorizontal();

        initAnimator();

        initshouyeList();
        ImageLoadUtil.getInstance().displayBannerImage("https://site.example/images/newshuohua/app/logo.png",masonry);
        masonry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any playing JC video is released first so that only one player is active when
                // the full-screen one starts.
                JCVideoPlayerSimple.releaseAllVideos();
                JCVideoPlayerSimple.startFullscreen(mContext,JCVideoPlayerSimple.class,"https://media-bucket.example/media/20180730.mp4","");
            }
        });

        //声音学园入口
        studyGardenEntry.setOnClickListener((v)->{
            // This entry opens the garden main screen without a login check, whereas list type 51
            // leads to the same screen only after isLoggedInDialog().
            gotoActivity(StudyGardenMainActivity.class);
        });
    }

    /**
     * Sets up the vertical home list. Taps are routed by the item's type field, and types not
     * listed in the switch are ignored. Type 54 skips the login check, and type 92 switches the
     * parent tab instead of starting an activity.
     */
    private void initshouyeList(){
        recyclierview_shouye.setItemAnimator(new DefaultItemAnimator());
        recyclierview_shouye.setHasFixedSize(true);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(mContext);
        recyclierview_shouye.setLayoutManager(linearlayoutmanager);
        recyclierview_shouye.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // Starts empty; requestDatas replaces the data when shouye_list_2 is present.
        homeShouyeAdapter = new HomeShouyeAdapter(null);
        homeShouyeAdapter.isFirstOnly(false);
        recyclierview_shouye.setAdapter(homeShouyeAdapter);
        homeShouyeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                // Data is read from the adapter at click time, so the position always indexes the
                // list from the latest setNewData.
                List<HomeShouyeBean> data = (List<HomeShouyeBean>) adapter.getData();
                int type = data.get(pos).getType();
                switch (type){
                    case 4://声音学园
                        if(isLoggedInDialog()){
                            // Type 4 opens a specific garden screen with fixed arguments, while
                            // type 51 below opens the garden main screen.
                            StudyGardenActivity.gotoStudyGardenActivity(mContext,"10000000000","133","0");
                        }
                        break;
                    case 56:
                        if(isLoggedInDialog()){
                            gotoActivity(ScanKnowMainActivity.class);
                        }
                        break;
                    case 55://合作企业
                        if(isLoggedInDialog()){
                            X5WebViewActivity.gotoWebActivity(mContext, WebUrls.getCooperator(),"",false);
                        }
                        break;
                    case 54://人才库
                        gotoActivity(RenCaiKuActivity.class);
                        break;
                    case 53://与心聊
                        if(isLoggedInDialog()){
                            gotoActivity(YuLiaoXinActivity.class);
                        }
                        break;
                    case 52:
                        if(isLoggedInDialog()){
                            gotoActivity(OblatixMainActivity.class);
                        }
                        break;
                    case 51://声音学园
                        if(isLoggedInDialog()){
                            gotoActivity(StudyGardenMainActivity.class);
                        }
                        break;
                    case 48:
                        if(isLoggedInDialog()){
                            gotoActivity(VideoCourseMainActivity.class);
                        }
                        break;
                    // Casts the parent to MainFragment, so this branch requires the fragment to be
                    // hosted inside MainFragment; (2,0) is the same call grid position 6 makes.
                    case 92:
                        ((MainFragment)getParentFragment()).showHideFragment(2,0);
                        break;
                }

            }
        });
    }

    /**
     * Starts the attention animation on iv_prompt1; animatorUtil is kept so onDestroy can stop it.
     */
    private void initAnimator() {
        animatorUtil = new AnimatorUtil();
        animatorUtil.playAnimator(iv_prompt1);
    }

    private MainTeacherAdapter mMainTeacheradapter;

    /**
     * Sets up the horizontal teacher list. A tap opens the teacher's course category through
     * VideoCourseNewActivity.gotoCourse1, only when isLoggedInDialog() returns true.
     */
    private void initTeacher() {
        mTeacherRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mTeacherRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(mContext);
        linearlayoutmanager.setOrientation(OrientationHelper.HORIZONTAL);
        mTeacherRecyclerView.setLayoutManager(linearlayoutmanager);
        mMainTeacheradapter = new MainTeacherAdapter(null);
        mTeacherRecyclerView.setAdapter(mMainTeacheradapter);
        mMainTeacheradapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                // getData() on the raw BaseQuickAdapter is assigned unchecked; the list holds
                // MainTeacherBean items because only teacher data is set on this adapter.
                List<MainTeacherBean> data = adapter.getData();
                MainTeacherBean bean = data.get(pos);
                if(isLoggedInDialog()){
                    LogUtil.e("---->bean.getCategory_id():",bean.getCategory_id());
                    VideoCourseNewActivity.gotoCourse1(mContext, bean.getCategory_id());
                }
            }
        });
    }

    private HomeShouyeAdapter homeShouyeAdapter;
    /**
     * Sets up the horizontal partner list. A tap opens a web page without a login check.
     */
    private void initorizontal() {
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(mContext);
        linearlayoutmanager.setOrientation(OrientationHelper.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearlayoutmanager);
        mMainRecyclerViewadapter = new MainRecyclerViewAdapter(null);
        mRecyclerView.setAdapter(mMainRecyclerViewadapter);
        mMainRecyclerViewadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                List<HomeRecycleViewBean> data = adapter.getData();
                HomeRecycleViewBean bean = data.get(pos);
                String id = bean.getId();
                // The item's id is appended as the last query parameter, so an id of 7 ends the
                // address with id=7.
                X5WebViewActivity.gotoWebActivity(mContext,"http://app.site.example/appShuohua/app_html.php?action=cooperator_company&id="+id);
            }
        });
    }

    /**
     * Pages advance every 5000 ms, and each transition animates over 1000 ms.
     */
    private void initBannerModel() {
        bannerView.setIndicatorRes(R.mipmap.main_two_dian1,R.mipmap.main_two_dian2);
        bannerView.setDelayedTime(5000);
        bannerView.setDuration(1000);
    }

    /**
     * 初始化Grid数据
     */
    private void initHeadModel() {
        // With 4 columns, the eight entries form two rows of four.
        mRecyclerViewNav.setHasFixedSize(true);
        mRecyclerViewNav.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Clearing first keeps the list at eight entries if initView runs again on a recreated
        // view.
        mheadList.clear();
        // The loop runs over headImg's length and indexes headTitle with the same i, so headTitle
        // must be at least as long as headImg.
        for (int i = 0; i < headImg.length; i++) {
            HomeFunctionBean bean = new HomeFunctionBean();
            bean.setIcon(headImg[i]);
            bean.setName(headTitle[i]);
            mheadList.add(bean);
        }
        adapter = new MainModularAdapter(mheadList);
        adapter.isFirstOnly(false);
        mRecyclerViewNav.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                Log.e("TAG","pos:"+pos);
                // Dispatch is by grid position, matching the array order: position 0 is the first
                // headTitle entry, and so on. Positions 3 and 6 are reachable without a login
                // check.
                switch (pos) {
                    case 0:
                        if(isLoggedInDialog()){
                            gotoActivity(MusicListenEveryday.class);
                        }
                        break;
                    case 1:
                        if(isLoggedInDialog()){
                            X5WebViewActivity.gotoWebActivity(mContext, WebUrls.getSoundLevelTest());
                        }
                        break;
                    case 2:
                        if(isLoggedInDialog()){
                            RepeatAfterMainActivity.gotoGenduMain(mContext,"158");
                        }
                        break;
                    case 3:
                        X5WebViewActivity.gotoWebActivity(mContext, WebUrls.getMatchIndex(),"1",true);
                        break;
                    case 4:
                        if(isLoggedInDialog()){
                            gotoActivity(BlessNewActivity.class);
                        }
                        break;
                    case 5:
                        if(isLoggedInDialog()){
                            JiedanActivity.gotoGenduMain(mContext,"176");
                        }
                        break;
                    // Position 6 switches the parent MainFragment's tab with the same
                    // showHideFragment(2,0) call used by home-list type 92.
                    case 6:
                        ((MainFragment)getParentFragment()).showHideFragment(2,0);
                        break;
                    case 7:
                        if(isLoggedInDialog()){
                            gotoActivity(SoundFriendCircleActivity.class);//声友圈
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // ivStep shows this image and also toggles llStep through onViewClicked.
        ImageLoadUtil.getInstance().displayBannerImage("https://www.site.example/images/newshuohua/app/jingao.png",ivStep);
    }

    /**
     * Entered on first load and again from onTabSelectedEvent. The spinner is shown before the
     * requests start, and setRefreshing posts the change so it applies even during layout.
     */
    @Override
    protected void initData() {
        super.initData();
        setRefreshing(true);
        onRefresh();
    }

    /**
     * The two requests are independent and run concurrently. Each clears the spinner in its own
     * onFinish, so the spinner hides when the first of them finishes.
     */
    @Override
    public void onRefresh() {
        requestDatas();
        requestRecycleViewDatas();
    }

    /**
     * Loads the home-page JSON for the current user and applies each optional section in turn:
     * banners, teachers, home list, garden popup, share button, module popup, GuDong data and the
     * YuXinLiao image. Sections missing from the response leave the previous UI state in place
     * unless noted below.
     */
    private void requestDatas() {
        HttpUtils.okGet(AppUrl.getHomePageUrl(PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // A body that is not a JSON object throws JSONException, which shows a toast.
                    // Sections applied before the failing line stay applied.
                    JSONObject object = new JSONObject(response.body());

                    object.optString("banner_language_institute");

                    String banner_list = object.optString("banner_list");
                    // optString returns an empty string for a missing key, and Gson returns null
                    // for empty input, hence the null check below.
                    List<BannerBean> bannerList = new Gson().fromJson(banner_list, new TypeToken<List<BannerBean>>(){}.getType());
                    // Pages are replaced only when the list is non-empty, so an empty or missing
                    // banner_list keeps the previous pages.
                    if(bannerList != null && !bannerList.isEmpty()){
                        bannerView.setPages(bannerList, new MZHolderCreator<BannerPaddingViewHolder>() {
                            @Override
                            public BannerPaddingViewHolder createViewHolder() {
                                return new BannerPaddingViewHolder();
                            }
                        });
                    }
                    // Scrolling is started whether or not new pages were set.
                    bannerView.start();

                    //老师推荐
                    if(!object.isNull("famousTeaList")){
                        // isNull is true both for a missing key and for a JSON null, so in either
                        // case the teacher list keeps its previous data.
                        String teacher_list = object.optString("famousTeaList");
                        List<MainTeacherBean> teacherList = new Gson().fromJson(teacher_list, new TypeToken<List<MainTeacherBean>>(){}.getType());
                        mMainTeacheradapter.setNewData(teacherList);
                    }

                    if(!object.isNull("shouye_list_2")){
                        String shouye_list = object.optString("shouye_list_2");
                        List<HomeShouyeBean> shouyeList = new Gson().fromJson(shouye_list, new TypeToken<List<HomeShouyeBean>>(){}.getType());
                        homeShouyeAdapter.setNewData(shouyeList);
                    }

                    object.optString("banner_classroom");
                    object.optString("banner_recommend_class");
                    object.optString("banner_hot_schools");
                    object.optString("banner_reading");
                    object.optString("banner_wish");
                    object.optString("banner_training_base");
                    object.optString("banner_sound_test");
                    // Defaults to 0 when the key is missing.
                    show_circle = object.optInt("show_circle");

                    if(!object.isNull("popClassroom")){
                        String popClassroom = object.optString("popClassroom");
                        MainRecommendGardenBean recommendGardenBean = new Gson().fromJson(popClassroom, MainRecommendGardenBean.class);
                        // Casts the host activity to MainActivity. The garden popup is suppressed
                        // while that activity's isUpdate flag is true.
                        if(recommendGardenBean != null && !((MainActivity)_mActivity).isUpdate){
                            showGardenMainPop(recommendGardenBean);
                        }
                    }

                    // A missing show_gift reads as 0, which hides the share button, as does an
                    // explicit 0. Any other value shows it.
                    if(object.optInt("show_gift") == 0){
                        //不显示
                        iv_share.setVisibility(View.GONE);
                    } else {
                        iv_share.setVisibility(View.VISIBLE);
                    }

                    advertising_video = object.optString("advertising_video");

                    //弹窗广告
                    JSONObject section = object.optJSONObject("pop_section");
                    // pop_section is optional. When it is present, every refresh rebuilds and
                    // re-shows the module popup with its type and image.
                    if(section != null){
                        int type = section.optInt("type");
                        String photo_url = section.optString("photo_url");
                        final String photoUrl = UrlUtil.getFullPath(photo_url);
                        showModulePop(type, photoUrl);
                    }

                    //股东展示
                    String shareInfo3 = object.optString("shareInfo3");
                    // Overwritten on every successful response, so a later response without
                    // shareInfo3 sets it to null and disables the GuDong entries.
                    shouYiBean = new Gson().fromJson(shareInfo3, ShouYiBean.class);

                    String shareInfo4 = object.optString("shareInfo4");
                    guDanBean = new Gson().fromJson(shareInfo4, ShouYiBean.class);

                    //与心聊
                    if(!object.isNull("images")){
                        String img = object.optString("images");
                        List<HomeYuXinLiaoBean> bean = new Gson().fromJson(img, new TypeToken<List<HomeYuXinLiaoBean>>(){}.getType());
                        // Only the first image of the list is displayed.
                        if(bean != null && !bean.isEmpty()){
                            ImageLoadUtil.getInstance().displayBannerImage(bean.get(0).getImg_path(),mainYuliaoxin);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort(mContext,"服务器异常...");
                }
            }

            // Clears the spinner on failure; onFinish below clears it again, which is harmless
            // because setRefreshing only sets state.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setRefreshing(false);
            }

            // Runs after both success and error, so this is the normal path that ends the refresh
            // spinner for this request.
            @Override
            public void onFinish() {
                super.onFinish();
                setRefreshing(false);
            }
        });
    }

    /**
     * The response body is a bare JSON array of partner items, parsed directly without a wrapping
     * object.
     */
    private void requestRecycleViewDatas() {
        HttpUtils.okGet(AppUrl.getHomeRecycleUrl(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("TAG","response: "+response.body());
                // Without this check a null body would reach Gson; an empty body parses to null,
                // which setNewData receives.
                if (response.body() != null){
                    List<HomeRecycleViewBean> homerecycleviewList = new Gson().fromJson(response.body(), new TypeToken<List<HomeRecycleViewBean>>(){}.getType());
                    mMainRecyclerViewadapter.setNewData(homerecycleviewList);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setRefreshing(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                setRefreshing(false);
            }
        });

    }

    /**
     * Builds a fresh full-screen popup for each call. The type decides where a tap on the image
     * leads, and every tap on the image or the cancel icon dismisses it. Dismissal restores the
     * window alpha, stores the current date under popModuleTime and reveals mainBtnGudong.
     */
    private void showModulePop(int type, String photoUrl) {

        View view = getLayoutInflater().inflate(R.layout.popwindow_main_module,null);
        ImageView ivCancel = view.findViewById(R.id.iv_cancel);
        ImageView ivType = view.findViewById(R.id.iv_type);
        // Dismissing the old popup runs that popup's own dismiss listener, so the date is saved
        // and the window alpha reset before the new one dims it again.
        if (modulePop != null && modulePop.isShowing()){
            modulePop.dismiss();
        }
        modulePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        modulePop.setBackgroundDrawable(new BitmapDrawable());
        modulePop.setAnimationStyle(R.style.popwin_anim_ad_style);
        // The popup is neither focusable nor closed by outside touches, so only the cancel icon,
        // an image tap or onDestroy close it.
        modulePop.setOutsideTouchable(false);
        modulePop.setFocusable(false);
        modulePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                //弹窗消失后，获取当前时间并保存在sp里
                Date date = new Date();
                // The date is formatted as a year-month-day string, so repeated dismissals on the
                // same day store the same value.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String currentDate = dateFormat.format(date);
                SharedPreferencesUtils.put(mContext,"popModuleTime" ,currentDate);
                LogUtil.i("Time","currentDate="+currentDate);

                mainBtnGudong.setVisibility(View.VISIBLE);
            }
        });
        // pop_module is the placeholder while photoUrl loads.
        ImageLoadUtil.getInstance().displayImage(photoUrl,ivType,R.mipmap.pop_module);
        ivType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type comes from pop_section. Unknown types do nothing but dismiss. Type 888
                // additionally requires shouYiBean to be present, and type 105 also sets the
                // static PreferenceManager.CATEGORY_ID.
                switch (type){
                    case 1:
                        if(isLoggedInDialog()){
                            gotoActivity(MusicListenEveryday.class);
                        }
                        break;
                    case 2:
                        if(isLoggedInDialog()){
                            gotoActivity(RepeatAfterMainActivity.class);
                        }
                        break;
                    case 3:
                        if(isLoggedInDialog()){
                            gotoActivity(FreeRecordActivity.class);
                        }
                        break;
                    case 4:
                        if(isLoggedInDialog()){
                            gotoActivity(BlessNewActivity.class);
                        }
                        break;
                    case 5:
                        if(isLoggedInDialog()){
                            gotoActivity(EventActivity.class);
                        }
                        break;
                    case 6:
                        if(isLoggedInDialog()){
                            X5WebViewActivity.gotoWebActivity(mContext, WebUrls.getSoundLevelTest());
                        }
                        break;
                    case 7:
                        if(isLoggedInDialog()){
                            X5WebViewActivity.gotoWebActivity(mContext, WebUrls.getTalentPool());
                        }
                        break;
                    case 8:
                        if(isLoggedInDialog()){
                            gotoActivity(CertificateActivity.class);
                        }
                        break;
                    case 9:
                        if(isLoggedInDialog()){
                            gotoActivity(SoundFriendCircleActivity.class);//声友圈
                        }
                        break;
                    case 10:
                        if(isLoggedInDialog()){
                            gotoActivity(JiuCuoActivity.class);
                        }
                        break;
                    case 11:
                        if(isLoggedInDialog()){
                            gotoActivity(OblatixMainActivity.class);
                        }
                        break;
                    case 888:
                        if(isLoggedInDialog()){
                            if(shouYiBean != null){
                                GuDongMainActivity.gotoGuDongActivity(mContext,shouYiBean,guDanBean);
                            }
                        }
                        break;
                    case 104:
                        if(isLoggedInDialog()){
                            StudyGardenActivity.gotoStudyGardenActivity(mContext,"10000000000","133","0");
                        }
                        break;
                    case 105:
                        if(isLoggedInDialog()){
                            Bundle bundle = new Bundle();
                            bundle.putString("id","184");
                            bundle.putInt("type",1);
                            gotoActivity(RepeatAfterCategoryDetailActivity.class, bundle);
                            // The static category id is written after the activity launch is
                            // requested, using the same "184" passed in the bundle.
                            PreferenceManager.CATEGORY_ID = "184";
                        }
                        break;
                    default:
                        break;
                }
                // Dismissal happens after any navigation and also when the login check blocked it,
                // so every tap on the image closes the popup.
                modulePop.dismiss();
            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modulePop.dismiss();
            }
        });

        // modulePop was just assigned, so this guard reduces to the isShowing check. The window is
        // dimmed to 0.3 and the popup is anchored at the top of parentView.
        if (modulePop != null && !modulePop.isShowing()) {
            backgroundAlpha(0.3f);
            modulePop.showAtLocation(parentView, Gravity.TOP, 0, 0);
        }

    }

    /**
     * Tracks llStep visibility for the toggle; it starts false, so the first tap on ll_tap or
     * iv_step shows the panel.
     */
    private boolean isShow = false;
    /**
     * ButterKnife binds one handler to all these ids. The switch below dispatches on the tapped
     * view's id.
     */
    @OnClick({R.id.ll_free,
            R.id.ll_tap,
            R.id.iv_step,
            R.id.iv_step1,
            R.id.iv_step2,
            R.id.iv_step3,
            R.id.iv_step4,
            R.id.iv_step5,
            R.id.iv_step6,
            R.id.iv_step7,
            R.id.main_btn_go_dao_more,
            R.id.main_btn_go_share,
            R.id.main_btn_gudong,
            R.id.main_imageview_jidi,
            R.id.main_imageview_jinyuandi,
            R.id.main_yuliaoxin})
    public void onViewClicked(View view) {
        // iv_step and ll_tap share the toggle branch. iv_step1 to iv_step7 each open the matching
        // numbered step page.
        switch (view.getId()) {
            case R.id.ll_free:
                if(isLoggedInDialog()) {
                    gotoActivity(FreeRecordActivity.class);//免费录音
                }
                break;
            case R.id.iv_step:
            case R.id.ll_tap:
                if(isShow){
                    llStep.setVisibility(View.GONE);
                    isShow = false;
                }else {
                    llStep.setVisibility(View.VISIBLE);
                    isShow = true;
                }
                break;
            case R.id.iv_step1:
                // The step number n opens WebUrls.getMainStep(n), so iv_step3 opens step 3.
                X5WebViewActivity.gotoWebActivity(mContext, WebUrls.getMainStep(1),"",false);
                break;
            case R.id.iv_step2:
                X5WebViewActivity.gotoWebActivity(mContext, WebUrls.getMainStep(2),"",false);
                break;
            case R.id.iv_step3:
                X5WebViewActivity.gotoWebActivity(mContext, WebUrls.getMainStep(3),"",false);
                break;
            case R.id.iv_step4:
                X5WebViewActivity.gotoWebActivity(mContext, WebUrls.getMainStep(4),"",false);
                break;
            case R.id.iv_step5:
                X5WebViewActivity.gotoWebActivity(mContext, WebUrls.getMainStep(5),"",false);
                break;
            case R.id.iv_step6:
                X5WebViewActivity.gotoWebActivity(mContext, WebUrls.getMainStep(6),"",false);
                break;
            case R.id.iv_step7:
                X5WebViewActivity.gotoWebActivity(mContext, WebUrls.getMainStep(7),"",false);
                break;
            case R.id.main_btn_go_dao_more:
                if(isLoggedInDialog()){
                    gotoActivity(VideoCourseMainActivity.class);
                }
                break;
            case R.id.main_btn_go_share:
                if(isLoggedInDialog()){
                    gotoActivity(ShareRecommendActivity.class);//推广有礼
                }
                break;
            case R.id.main_btn_gudong: //转跳股东中心
                // The outer null check skips the login dialog entirely when shouYiBean is missing,
                // so the button does nothing until shareInfo3 has parsed.
                if (shouYiBean !=null){
                    if (isLoggedInDialog()) {
                        if (shouYiBean != null) {
                            GuDongMainActivity.gotoGuDongActivity(mContext, shouYiBean, guDanBean);
                        }
                    }
                }
                break;
            case R.id.main_imageview_jidi:
                if(isLoggedInDialog()){
                    X5WebViewActivity.gotoWebActivity(mContext, WebUrls.getCooperator(),"",false);
                }
                break;
            case R.id.main_yuliaoxin://与心聊
                if(isLoggedInDialog()){
                    gotoActivity(YuLiaoXinActivity.class);
                }
                break;
        }
    }

    /**
     * The popup is built only on the first call; later calls reuse it with its original content.
     * The window dims at once, while showing is delayed by 500 ms through a Handler on the calling
     * thread's Looper.
     */
    private void showGardenMainPop(MainRecommendGardenBean mainRecommendGardenBean) {
        if (mGardenPopWindow == null){
            initGardenMainPop(mainRecommendGardenBean);
        }
        backgroundAlpha(0.3f);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mGardenPopWindow.showAtLocation(parentView, Gravity.CENTER,0,0);
            }
        },500);
    }

    /**
     * Fills the garden popup from the bean and wires its three actions. Cancel dismisses. Look
     * opens the garden by tid and dismisses. Unshow posts tid and member_id to the server and
     * dismisses only when the reply's status is 1.
     */
    private void initGardenMainPop(MainRecommendGardenBean mainRecommendGardenBean) {
        View view = getLayoutInflater().inflate(R.layout.popwindow_garden_main,null);

        CircleImageView civHead = (CircleImageView)view.findViewById(R.id.civ_head);
        TextView tvName = (TextView)view.findViewById(R.id.tv_garden_name);
        TextView tvId = (TextView)view.findViewById(R.id.tv_garden_id);
        TextView tvRecommend = (TextView)view.findViewById(R.id.tv_garden_teacher);
        TextView tvIntro = (TextView)view.findViewById(R.id.tv_garden_intro);

        TextView tvCancel = (TextView)view.findViewById(R.id.tv_cancel);
        TextView tvLook = (TextView)view.findViewById(R.id.tv_look);

        TextView tv_unshow = view.findViewById(R.id.tv_unshow);

        tvName.setText(mainRecommendGardenBean.getTname());
        ImageLoadUtil.getInstance().displayHeadImage(mainRecommendGardenBean.getIcon(),civHead);
        // tid is shown as text and is also the id used by the look and unshow actions.
        tvId.setText(mainRecommendGardenBean.getTid());
        tvRecommend.setText(mainRecommendGardenBean.getSpeaker());
        tvIntro.setText(mainRecommendGardenBean.getIntro());

        // Full screen, not focusable and not closed by outside touches, so one of the three
        // buttons or onDestroy must dismiss it.
        mGardenPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mGardenPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mGardenPopWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
        mGardenPopWindow.setOutsideTouchable(false);
        mGardenPopWindow.setFocusable(false);
        mGardenPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity, undoing the 0.3 dim applied in showGardenMainPop.
                backgroundAlpha(1f);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { mGardenPopWindow.dismiss(); }
        });
        tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the garden id is passed; the other two arguments are null, unlike the
                // fixed-argument call from home-list type 4.
                StudyGardenActivity.gotoStudyGardenActivity(mContext, mainRecommendGardenBean.getTid(),null,null);
                mGardenPopWindow.dismiss();
            }
        });
        // The server's info text is toasted whatever the status. A non-JSON reply is only logged,
        // and the popup stays open.
        tv_unshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HttpParams params = new HttpParams();
                params.put("tid", mainRecommendGardenBean.getTid());
                params.put("member_id", PreferenceManager.getInstance().getUserId());
                HttpUtils.okPost("http://app.site.example/appShuohua/learning_classroom.php?action=close_classroom_pop", params, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            int status = object.optInt("status");
                            String info = object.optString("info");
                            ToastUtils.showShort(mContext,info);
                            if (status == 1) {
                                // On status 1 the selected icon is drawn above the text just
                                // before dismissal.
                                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.garden_pop_select);
                                tv_unshow.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
                                mGardenPopWindow.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not of a popup. getActivity() must be
        // non-null, so this requires the fragment to be attached.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 设置刷新状态
     */
    public void setRefreshing(final boolean refreshing) {
        // The null check covers calls before binding. Posting to the view's queue defers the
        // change to the next main-thread pass, so calls from initData take effect after the layout
        // is ready.
        if (swipeRefresh != null) {
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(refreshing);
                }
            });
        }
    }

    /**
     * Inner, non-static holder, so it can use the fragment's mContext, getResources,
     * isLoggedInDialog and gotoActivity. Each banner page gets its own instance.
     */
    public class BannerPaddingViewHolder implements MZViewHolder<BannerBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_main_banner, null);
            // The image view is cached per holder and reused by onBind for this page.
            mImageView = (ImageView) view.findViewById(R.id.adapter_main_banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, final BannerBean data) {
            // 数据绑定
            if(data.getType()==112){
                // Banner type 112 shows a local drawable instead of loading img_url; taps on it
                // open GardenRecommendActivity.
                mImageView.setBackground(getResources().getDrawable(R.drawable.banner_home));
            }else {
                ImageLoadUtil.getInstance().displayBannerImage(data.getImg_url(), mImageView);
            }

            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The switch dispatches on the banner's type. Type 5 parses ext_id as an
                    // integer, so a non-numeric ext_id throws NumberFormatException. Unlisted
                    // types do nothing. Worked case: type 5 with ext_id "6" opens
                    // SoundFriendCircleActivity after the login check.
                    final int type = data.getType();
                    LogUtil.i("type = "+ type);
                    switch (type) {
                        case 1:
                            X5WebViewActivity.gotoWebActivity(mContext,WebUrls.getMatchIndex(),"1",true,data.getIs_status(),data.getVideo_path());
                            break;
                        case 2:
                            if (isLoggedInDialog()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id",data.getExt_id());
                                bundle.putInt("type",1);
                                gotoActivity(RepeatAfterCategoryDetailActivity.class, bundle);
                            }
                            break;
                        case 3:
                            if (isLoggedInDialog() && !TextUtils.isEmpty(data.getExt_id())) {
                                VideoCourseNewActivity.gotoCourse1(mContext, data.getExt_id());
                            }
                            break;
                        case 4:
                            if(isLoggedInDialog() && !TextUtils.isEmpty(data.getExt_id())){
                                StudyGardenActivity.gotoStudyGardenActivity(mContext, data.getExt_id(),null,null);
                            }
                            break;
                        case 5:
                            if(TextUtils.isEmpty(data.getExt_id())){
                                break;
                            }
                            // ext_id serves here as a sub-type code from 1 to 9. Because an empty
                            // ext_id already broke out above, the emptiness checks in the inner
                            // cases always pass.
                            switch (Integer.valueOf(data.getExt_id())){
                                case 1:
                                    if(isLoggedInDialog()){
                                        gotoActivity(RepeatAfterMainActivity.class);
                                    }
                                    break;
                                case 2:
                                    if (isLoggedInDialog() && !TextUtils.isEmpty(data.getExt_id())) {
                                        VideoCourseNewActivity.gotoCourse1(mContext, data.getExt_id());
                                    }
                                    break;
                                case 3:
                                    if (isLoggedInDialog()) {
                                        gotoActivity(FreeRecordActivity.class);
                                    }
                                    break;
                                case 4:
                                    if(isLoggedInDialog() && !TextUtils.isEmpty(data.getExt_id())){
                                        StudyGardenActivity.gotoStudyGardenActivity(mContext, data.getExt_id(),null,null);
                                    }
                                    break;
                                case 5:
                                    if (isLoggedInDialog()) {
                                        gotoActivity(SoundDetectionActivity.class);
                                    }
                                    break;
                                case 6:
                                    if (isLoggedInDialog()) {
                                        gotoActivity(SoundFriendCircleActivity.class);
                                    }
                                    break;
                                case 7:
                                    if (isLoggedInDialog()) {
                                        gotoActivity(BlessNewActivity.class);
                                    }
                                    break;
                                case 8:
                                    if (isLoggedInDialog()) {
                                        gotoActivity(VipIntroduceNewActivity.class);
                                    }
                                    break;
                                case 9:
                                    if(isLoggedInDialog()){
                                        gotoActivity(LevelExamMainActivity.class);
                                    }
                                    break;
                            }
                            break;
                        case 6:
                            // Unlike case 111/92, this starts full screen without first releasing
                            // other JC players.
                            JCVideoPlayerSimple.startFullscreen(mContext,JCVideoPlayerSimple.class,data.getVideo_url(),"");
                            break;
                        case 7:
                            if (isLoggedInDialog()) {
                                gotoActivity(SpringFestivalActivitiy.class);
                            }
                            break;
                        case 8:
                            if (isLoggedInDialog()) {
                                gotoActivity(ShareRecommendActivity.class);
                            }
                            break;
                        case 9:
                            // Opens the banner's html5_url, passing ext_id as the second argument,
                            // without a login check.
                            X5WebViewActivity.gotoWebActivity(mContext, data.getHtml5_url(), data.getExt_id(),true);
                            break;
                        case 10:
                            if (isLoggedInDialog()) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("is_status",data.getIs_status());
                                bundle.putString("video_path",data.getVideo_path());
                                gotoActivity(JiedanActivity.class, bundle);
                            }
                            break;
                        case 11:
                            if (isLoggedInDialog()) {
                                gotoActivity(ContrastCheckActivity.class);
                            }
                            break;
                        case 17:
                            if(isLoggedInDialog()){
                                Bundle bundle = new Bundle();
                                bundle.putInt("is_status",data.getIs_status());
                                bundle.putString("video_path",data.getVideo_path());
                                gotoActivity(BlessNewActivity.class,bundle);
                            }

                            break;
                        case 112:
                            gotoActivity(GardenRecommendActivity.class);
                            break;
                        case 113:
                            if(isLoggedInDialog()){
                                VideoCourseNewActivity.gotoCourse1(mContext,"11");
                            }
                            break;
                        case 49:

                            if (isLoggedInDialog()) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("is_status",data.getIs_status());
                                bundle.putString("video_path",data.getVideo_path());
                                gotoActivity(RepeatAfterMainActivity.class,bundle);
                            }
                            break;
                        case 50:
                        case 91:
                            if (isLoggedInDialog()){
                                Bundle bundle = new Bundle();
                                bundle.putInt("is_status",data.getIs_status());
                                bundle.putString("video_path",data.getVideo_path());
                                gotoActivity(MusicListenEveryday.class,bundle);
                            }
                            break;

                        case 52:
                            X5WebViewActivity.gotoWebActivity(mContext, WebUrls.getSoundLevelTest(), data.getIs_status(), data.getVideo_path());
                            break;

                        case 111:
                        case 92:
                            // An is_status of 1 plays video_path full screen. Any other value
                            // switches the parent MainFragment's tab, which requires the fragment
                            // to be hosted in MainFragment.
                            if (data.getIs_status() == 1){
                                JCVideoPlayer.releaseAllVideos();
                                JCVideoPlayerSimple.startFullscreen(mContext, JCVideoPlayerSimple.class, data.getVideo_path(),"");
                            } else {
                                ((MainFragment)getParentFragment()).showHideFragment(2,0);
                            }
                            break;

                        // Type 2023 opens the same screen as type 7, but without the login check.
                        case 2023:
                            gotoActivity(SpringFestivalActivitiy.class);
                            break;

                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Undoes the setup tied to the view: the EventBus registration made in setLayoutId, the
     * ButterKnife binding, and any JC video players.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Resumes auto-scrolling that onPause stopped.
     */
    @Override
    public void onResume() {
        super.onResume();
        //开始自动滚动
        bannerView.start();
    }

    /**
     * Pauses the banner and releases Jzvd players, a separate player library from the
     * JCVideoPlayer classes used elsewhere here.
     */
    @Override
    public void onPause() {
        super.onPause();
        bannerView.pause();//暂停轮播
        Jzvd.releaseAllVideos();
    }

    /**
     * Selecting tab position 0 or 100 reloads the whole page through initData, which shows the
     * spinner and re-issues both requests.
     */
    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        if (event.position == 0 || event.position == 100) {
            initData();
        }
    }

    /**
     * Stops the prompt animation and dismisses any popup still showing. A popup that is not
     * showing keeps its reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animatorUtil != null){
            animatorUtil.stopLoading();
        }
        if (modulePop != null && modulePop.isShowing()){
            modulePop.dismiss();
            modulePop = null;
        }
        if (mGardenPopWindow != null && mGardenPopWindow.isShowing()){
            mGardenPopWindow.dismiss();
            mGardenPopWindow = null;
        }
    }
}
