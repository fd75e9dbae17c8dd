/*
 * Builds and drives the app's home screen: a fixed grid of eight feature entries, a rotating
 * banner, and four lists that are all filled from one home-page request. onCreate registers with
 * EventBus and binds views. It then runs IM setup (permissions, update check, notification-intent
 * routing, waiting for IM data sync). Finally initData gives each RecyclerView an empty adapter
 * and starts the first load. Most navigation passes isLoggedInDialog first, and the grid and
 * banner share the "is_show_video" preference so the bless intro page opens only once.
 */
package com.garrorex.haoshengshuohua.ui.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.IM.config.UserPreferences;
import com.garrorex.haoshengshuohua.IM.session.SessionHelper;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.constant.WebUrls;
import com.garrorex.haoshengshuohua.event.TabSelectedEvent;
import com.garrorex.haoshengshuohua.javaBean.BannerBean;
import com.garrorex.haoshengshuohua.javaBean.HomeFunctionBean;
import com.garrorex.haoshengshuohua.javaBean.MainFriendsBean;
import com.garrorex.haoshengshuohua.javaBean.MainReadBean;
import com.garrorex.haoshengshuohua.javaBean.MainTeacherBean;
import com.garrorex.haoshengshuohua.javaBean.MainUnitBean;
import com.garrorex.haoshengshuohua.runtimepermissions.PermissionsManager;
import com.garrorex.haoshengshuohua.runtimepermissions.PermissionsResultAction;
import com.garrorex.haoshengshuohua.ui.activity.RecordSelf.FreeRecordingActivity;
import com.garrorex.haoshengshuohua.ui.activity.RecordSelf.friends.SoundFriendsCircleActivity;
import com.garrorex.haoshengshuohua.ui.activity.RecordSelf.works.WorksActivity;
import com.garrorex.haoshengshuohua.ui.activity.soundFriendCircle.WorksDetailActivity;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.categoryDetail.RepeatAfterCategoryDetailActivity;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.RepeatAfterMainActivity;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read.RepeatAfterReadInfoActivity;
import com.garrorex.haoshengshuohua.ui.activity.soundDetection.SoundDetectionActivity;
import com.garrorex.haoshengshuohua.ui.activity.bless.BlessActivity;
import com.garrorex.haoshengshuohua.ui.activity.bless.BlessWebActivity;
import com.garrorex.haoshengshuohua.ui.activity.gongyikewen.ZZXActivity;
import com.garrorex.haoshengshuohua.ui.activity.levelExamination.LevelExamMainActivity;
import com.garrorex.haoshengshuohua.ui.activity.myCenter.ShareRecommendActivity;
import com.garrorex.haoshengshuohua.ui.activity.myCenter.UserActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.home.StudyGardenMainActivity;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.CourseSpecialActivity;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.VideoCourseMainActivity;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.mingrenshouke.kecheng.ArtExamListActivity;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.webcommon.IntroduceWebActivity;
import com.garrorex.haoshengshuohua.ui.adapter.MainFriendsAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.MainModularAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.MainReadAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.MainTeacherAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.MainUnitAdapter;
import com.garrorex.haoshengshuohua.utils.AppManager;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.SharedPreferencesUtils;
import com.garrorex.haoshengshuohua.widget.banner.MZBannerView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.qiangxi.checkupdatelibrary.Q;
import com.qiangxi.checkupdatelibrary.bean.CheckUpdateInfo;
import com.qiangxi.checkupdatelibrary.callback.CheckUpdateCallback;
import com.qiangxi.checkupdatelibrary.dialog.ForceUpdateDialog;
import com.qiangxi.checkupdatelibrary.dialog.UpdateDialog;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own SwipeRefreshLayout listener, so a pull gesture calls onRefresh, which
 * reloads every section at once rather than any single one.
 */
public class MainNewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Tab indices carried by TabSelectedEvent.position; only MAIN_NUM triggers work in
     * onTabSelectedEvent, and the other two are matched and ignored.
     */
    public static final int MAIN_NUM = 0;
    public static final int FRIEND_CIRCLE_NUM = 1;
    public static final int USER_NUM = 2;

    /**
     * Banner pages are replaced on every successful load, and its autoplay is paused and restarted
     * with the activity's pause and resume.
     */
    @BindView(R.id.banner_normal)
    MZBannerView mNormalBanner;

    @BindView(R.id.tv_teacher_more)
    TextView mTvTeacherMore;
    @BindView(R.id.teacher_recyclerView)
    RecyclerView mTeacherRecyclerView;

    @BindView(R.id.tv_read_more)
    TextView mTvReadMore;
    @BindView(R.id.read_recyclerView)
    RecyclerView mReadRecyclerView;

    @BindView(R.id.tv_friend_more)
    TextView mTvFriendMore;
    @BindView(R.id.friend_recyclerView)
    RecyclerView mFriendRecyclerView;

    @BindView(R.id.unit_recyclerView)
    RecyclerView mUnitRecyclerView;

    @BindView(R.id.modular_recyclerView)
    RecyclerView mModularRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private MainTeacherAdapter mMainTeacheradapter;
    private MainReadAdapter mMainReadadapter;
    private MainFriendsAdapter mMainFriendsadapter;

    private MainModularAdapter adapter;
    /**
     * Icons and titles are paired by index and must keep the same length and order. initHeadModel
     * builds one cell per headImg entry reading headTitle[i], and the click switch maps positions
     * 0 to 7 to fixed screens, so reordering an array without the switch sends taps to the wrong
     * screen.
     */
    int[] headImg = new int[]{R.mipmap.main_two_kj, R.mipmap.main_two_followup,
            R.mipmap.main_two_vidoe, R.mipmap.main_two_zyzl,
            R.mipmap.main_two_study, R.mipmap.main_two_sound_circle,
            R.mipmap.main_two_bless, R.mipmap.main_two_test};
    String[] headTitle = new String[]{"考级辅导", "跟读练声",
            "视频课堂", "自由之录",
            "学习园地", "声友圈",
            "送祝福", "声音检测"};
    /**
     * Rebuilt from the two arrays each time initHeadModel runs, and cleared first so repeated
     * initData calls do not duplicate the eight cells.
     */
    private List<HomeFunctionBean> mheadList = new ArrayList<>();

    private MainUnitAdapter mMainUnitAdapter;
    /**
     * Holds the "is_show_video" preference as read at click time; it defaults to true, so the
     * first bless tap opens the intro page and stores false, and later taps open the choose page.
     */
    private boolean mIsShow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        // Paired with the unregister in onDestroy; without it onTabSelectedEvent would never
        // receive events.
        EventBus.getDefault().register(this);
        // Must come before initData, which configures the bound banner and RecyclerViews; binding
        // later would leave those fields null.
        ButterKnife.bind(this);
        initIM();
        initData();

    }

    /**
     * Steps run in order on each creation: permissions, update check, routing of a notification
     * intent, then the wait for sync. Only the last step affects what the user sees right away,
     * through the progress dialog.
     */
    private void initIM() {

        // 运行时权限请求
        requestPermissions();

        // 检查升级
        checkUpdate();

        // 处理收到的Intent
        onParseIntent();

        // 等待同步数据完成
        boolean syncCompleted = LoginSyncDataStatusObserver.getInstance()
                .observeSyncDataCompletedEvent(new Observer<Void>() {
                    @Override
                    public void onEvent(Void v) {
                        // Runs when IM data sync completes: the push no-disturb setting is applied
                        // from the user's status config before the waiting dialog is removed.
                        syncPushNoDisturb(UserPreferences.getStatusConfig());
                        DialogMaker.dismissProgressDialog();
                    }
                });
        // The return value decides the path. False shows a progress dialog that outside taps
        // cannot dismiss, and the observer above closes it later. True applies the config right
        // away and shows no dialog.
        if (!syncCompleted) {
            DialogMaker.showProgressDialog(MainNewActivity.this, getString(R.string.prepare_data)).setCanceledOnTouchOutside(false);
        } else {
            syncPushNoDisturb(UserPreferences.getStatusConfig());
        }
    }

    /**
     * Sets up every section with empty adapters, then shows the spinner and starts the request.
     * onTabSelectedEvent calls this again, which replaces all adapters and click listeners before
     * reloading.
     */
    private void initData() {

        initHeadModel();
        initBanner();
        initTeacher();
        initRead();
        initFriendwork();
        initUnit();

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // setRefreshing(true) on SwipeRefreshLayout does not invoke the listener, so onRefresh is
        // called directly to start the first load.
        setRefreshing(true);
        onRefresh();
    }


    /**
     * Posting queues the spinner change on the view, so a call made during onCreate, before the
     * first layout, still takes effect. The null check covers calls made before binding.
     */
    public void setRefreshing(final boolean refreshing) {

        if (mSwipeRefreshLayout != null) {

            mSwipeRefreshLayout.post(new Runnable() {

                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(refreshing);
                }
            });
        }
    }

    /**
     * Reached from the pull gesture and once from initData; each call issues a fresh request
     * without cancelling one already running.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    private void initHeadModel() {

        mModularRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mModularRecyclerView.setHasFixedSize(true);
        // Four columns, so the eight entries fill two rows.
        mModularRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

        mheadList.clear();

        for (int i = 0; i < headImg.length; i++) {
            HomeFunctionBean homeFunctionBean = new HomeFunctionBean();
            homeFunctionBean.setIcon(headImg[i]);
            homeFunctionBean.setName(headTitle[i]);
            mheadList.add(homeFunctionBean);
        }
        adapter = new MainModularAdapter(mheadList);
        // isFirstOnly(false) makes the adapter's item animation play each time a cell appears, not
        // only the first time.
        adapter.isFirstOnly(false);
        mModularRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is the index into headTitle, so case 0 is its first title and case
                // 7 its last. Every branch first passes isLoggedInDialog, and nothing opens when
                // that returns false.
                switch (position) {
                    case 0:
                        if (isLoggedInDialog()) {
                            gotoActivity(LevelExamMainActivity.class);
                        }
                        break;
                    case 1:
                        if (isLoggedInDialog()) {
                            gotoActivity(RepeatAfterMainActivity.class);
                        }
                        break;
                    case 2:
                        if (isLoggedInDialog()) {
                            gotoActivity(VideoCourseMainActivity.class);
                        }
                        break;
                    case 3:
                        if (isLoggedInDialog()) {
                            gotoActivity(FreeRecordingActivity.class);
                        }
                        break;
                    case 4:
                        if (isLoggedInDialog()) {
                            gotoActivity(StudyGardenMainActivity.class);
                        }
                        break;
                    case 5:
                        if (isLoggedInDialog()) {
                            gotoActivity(SoundFriendsCircleActivity.class);
                        }
                        break;
                    case 6:
                        if (isLoggedInDialog()) {
                            // The flag is written only after the intro page is launched, so a tap
                            // that fails the login check leaves it unchanged.
                            mIsShow = (boolean) SharedPreferencesUtils.get(mContext, "is_show_video", true);
                            if (mIsShow) {
                                BlessWebActivity.gotoWebActivity(mContext, WebUrls.getBlessWeb(PreferenceManager.getInstance().getUserId()), 0);
                                SharedPreferencesUtils.put(mContext, "is_show_video", false);
                            } else {
                                BlessWebActivity.gotoWebActivity(mContext, WebUrls.getBlessChooseWeb(PreferenceManager.getInstance().getUserId()), 0);
                            }
                        }
                        break;
                    case 7:
                        if (isLoggedInDialog()) {
                            gotoActivity(SoundDetectionActivity.class);
                        }
                        break;
                }
            }
        });
    }

    /**
     * The banner rotates every 5000 ms with a 1000 ms slide. Its pages are added later by
     * loadData, and rotation starts there and in onResume.
     */
    private void initBanner() {
        mNormalBanner.setIndicatorRes(R.mipmap.main_two_dian1, R.mipmap.main_two_dian2);
        mNormalBanner.setDelayedTime(5000);
        mNormalBanner.setDuration(1000);
    }

    /**
     * Three-column grid that starts with null data and is filled by loadData from "famousTeaList".
     */
    private void initTeacher() {
        mTeacherRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mTeacherRecyclerView.setHasFixedSize(true);
        mTeacherRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));

        mMainTeacheradapter = new MainTeacherAdapter(null);
        mMainTeacheradapter.isFirstOnly(false);
        mTeacherRecyclerView.setAdapter(mMainTeacheradapter);
        mMainTeacheradapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean's type picks the destination. 1 opens ZZXActivity. 2 opens the art exam
                // list and 3 the special course list, both with the bean's category id, 1 and its
                // pay tag. Any other type does nothing.
                MainTeacherBean bean = (MainTeacherBean) adapter.getData().get(position);
                int type = bean.getType();
                if (isLoggedInDialog()) {
                    if (type == 1) {
                        ZZXActivity.gotoZZXActivity(mContext);

                    } else if (type == 2) {
                        ArtExamListActivity.gotoCourse1(mContext, bean.getCategory_id(), 1, bean.getPay_tag());
                    } else if (type == 3) {
                        CourseSpecialActivity.gotoCourse1(mContext, bean.getCategory_id(), 1, bean.getPay_tag());
                    }
                }
            }
        });
    }

    /**
     * Two-column grid filled from "readList"; after login, a tap opens the read detail for the
     * item's id.
     */
    private void initRead() {

        mReadRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mReadRecyclerView.setHasFixedSize(true);
        mReadRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));

        mMainReadadapter = new MainReadAdapter(null);
        mMainReadadapter.isFirstOnly(false);
        mReadRecyclerView.setAdapter(mMainReadadapter);
        // Reads from the field adapter rather than the callback parameter; both refer to the same
        // adapter here.
        mMainReadadapter.setOnItemClickListener((adapter, view, position) -> {
            if (isLoggedInDialog()) {
                MainReadBean readBean = mMainReadadapter.getData().get(position);
                RepeatAfterReadInfoActivity.gotoGenDuDetailActivity(mContext, readBean.getId());
            }

        });
    }

    /**
     * Two-column grid filled from "friendsSound"; after the login check, a tap opens the work
     * detail by id.
     */
    private void initFriendwork() {
        mFriendRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mFriendRecyclerView.setHasFixedSize(true);
        mFriendRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));

        mMainFriendsadapter = new MainFriendsAdapter(null);
        mMainFriendsadapter.isFirstOnly(false);
        mFriendRecyclerView.setAdapter(mMainFriendsadapter);

        mMainFriendsadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MainFriendsBean bean = (MainFriendsBean) adapter.getData().get(position);
                if (isLoggedInDialog()) {
                    WorksDetailActivity.gotoWorkActivity(mContext, bean.getId());
                }
            }
        });
    }

    /**
     * Vertical list filled from "cooperator_list"; unlike the other sections, its click needs no
     * login.
     */
    private void initUnit() {

        mUnitRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mUnitRecyclerView.setHasFixedSize(true);
        mUnitRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mMainUnitAdapter = new MainUnitAdapter(null);
        mMainUnitAdapter.isFirstOnly(false);
        mUnitRecyclerView.setAdapter(mMainUnitAdapter);
        mMainUnitAdapter.setOnItemClickListener((adapter, view, position) -> {
            MainUnitBean mainUnitBean = (MainUnitBean) adapter.getData().get(position);
            // TextUtils.isEmpty treats null and "" alike, so an item without a url does nothing
            // when tapped.
            if (!TextUtils.isEmpty(mainUnitBean.getUrl())) {
                IntroduceWebActivity.gotoWebActivity(mContext, mainUnitBean.getUrl(), "");
            }
        });
    }

    /**
     * One GET carrying the user id returns every section. "slideshowList" is read with getString,
     * so a missing key throws JSONException and none of the later sections update. The other four
     * keys are optional: a missing or JSON-null key leaves that adapter's current data as it was.
     */
    private void loadData() {
        HttpUtils.okGet(AppUrl.getHomePageUrl(PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String data = jsonObject.getString("slideshowList");
                    List<BannerBean> list = new Gson().fromJson(data, new TypeToken<List<BannerBean>>() {
                    }.getType());
                    // Setting pages rebuilds the banner with a new holder per page, and start()
                    // then resumes rotation, which onPause stops.
                    mNormalBanner.setPages(list, new MZHolderCreator<BannerPaddingViewHolder>() {
                        @Override
                        public BannerPaddingViewHolder createViewHolder() {
                            return new BannerPaddingViewHolder();
                        }
                    });

                    mNormalBanner.start();

                    // isNull is true both for a missing key and for an explicit null, so either
                    // case keeps the old list.
                    if (!jsonObject.isNull("famousTeaList")) {
                        String famousTeaList = jsonObject.optString("famousTeaList");
                        List<MainTeacherBean> mainTeacherlist = new Gson().fromJson(famousTeaList, new TypeToken<List<MainTeacherBean>>() {
                        }.getType());
                        mMainTeacheradapter.setNewData(mainTeacherlist);
                    }

                    if (!jsonObject.isNull("readList")) {
                        String readList = jsonObject.optString("readList");
                        List<MainReadBean> mainReadlist = new Gson().fromJson(readList, new TypeToken<List<MainReadBean>>() {
                        }.getType());
                        mMainReadadapter.setNewData(mainReadlist);
                    }

                    if (!jsonObject.isNull("friendsSound")) {
                        String friendsSound = jsonObject.optString("friendsSound");
                        List<MainFriendsBean> mainFriendslist = new Gson().fromJson(friendsSound, new TypeToken<List<MainFriendsBean>>() {
                        }.getType());
                        mMainFriendsadapter.setNewData(mainFriendslist);
                    }

                    if (!jsonObject.isNull("cooperator_list")) {
                        String cooperator_list = jsonObject.optString("cooperator_list");
                        List<MainUnitBean> mainUnitBeans = new Gson().fromJson(cooperator_list, new TypeToken<List<MainUnitBean>>() {
                        }.getType());
                        mMainUnitAdapter.setNewData(mainUnitBeans);
                    }
                    // The spinner is cleared here on success and again in onFinish, which the
                    // request library calls after success or error. That way it also stops when
                    // parsing throws.
                    MainNewActivity.this.setRefreshing(false);
                } catch (JSONException e) {
                    // Only logs the error; sections after the failing key keep their previous
                    // data.
                    e.printStackTrace();
                }
            }

            // Clears the spinner on failure. onFinish clears it again, and setting false a second
            // time has no further effect.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                MainNewActivity.this.setRefreshing(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                MainNewActivity.this.setRefreshing(false);
            }
        });
    }

    /**
     * The three "more" links check login first; the profile icon opens UserActivity without the
     * check.
     */
    @OnClick({R.id.tv_teacher_more, R.id.tv_read_more, R.id.tv_friend_more, R.id.iv_my})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_teacher_more:
                if (isLoggedInDialog()) {
                    gotoActivity(VideoCourseMainActivity.class);
                }

                break;
            case R.id.tv_read_more:
                if (isLoggedInDialog()) {
                    gotoActivity(RepeatAfterMainActivity.class);
                }

                break;
            case R.id.tv_friend_more:
                if (isLoggedInDialog()) {
                    gotoActivity(WorksActivity.class);
                }

                break;
            case R.id.iv_my:
                gotoActivity(UserActivity.class);
                break;
        }

    }


    /**
     * Inner, not static, so onBind can use the activity's mContext, gotoActivity and login check.
     * The MZHolderCreator in loadData creates one instance per banner page, so mImageView belongs
     * to that page.
     */
    public class BannerPaddingViewHolder implements MZViewHolder<BannerBean> {
        private RoundedImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item_padding, null);
            // Kept in a field so onBind, which is called for the same page, can load the image
            // into it.
            mImageView = (RoundedImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        /**
         * A new click listener is set on each bind and replaces the previous one, so a tap always
         * routes by the data bound last.
         */
        @Override
        public void onBind(Context context, int position, BannerBean data) {
            // 数据绑定
            ImageLoadUtil.getInstance().displayBannerImage(data.getImg_url(), mImageView);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type selects the action. 1 opens the html5 url with no login check and 2
                    // opens a repeat-after category by ext_id with type 1. 3 opens the video
                    // courses, 4 the study garden and 5 a module chosen by the numeric ext_id. 6
                    // plays video full screen, 7 opens bless and 8 opens share. Unknown types do
                    // nothing.
                    int type = data.getType();
                    switch (type) {
                        case 1:
                            IntroduceWebActivity.gotoWebActivity(mContext, data.getHtml5_url(), "");
                            break;
                        case 2:
                            if (isLoggedInDialog()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", data.getExt_id());
                                bundle.putInt("type", 1);
                                gotoActivity(RepeatAfterCategoryDetailActivity.class, bundle);
                            }
                            break;
                        case 3:
                            gotoActivity(VideoCourseMainActivity.class);
                            break;
                        case 4:
                            if (isLoggedInDialog()) {
                                gotoActivity(StudyGardenMainActivity.class);
                            }
                            break;
                        case 5:
                            // An empty ext_id skips the inner switch and reaches the outer break.
                            // Inner codes 1 to 9 map to modules: for example, "8" opens the VIP
                            // introduction after login, while "2" and "5" open without a login
                            // check.
                            if (!TextUtils.isEmpty(data.getExt_id())) {
                                switch (Integer.valueOf(data.getExt_id())) {
                                    case 1:
                                        if (isLoggedInDialog()) {
                                            gotoActivity(RepeatAfterMainActivity.class);
                                        }
                                        break;
                                    case 2:
                                        gotoActivity(VideoCourseMainActivity.class);
                                        break;
                                    case 3:
                                        if (isLoggedInDialog()) {
                                            gotoActivity(FreeRecordingActivity.class);
                                        }
                                        break;
                                    case 4:
                                        if (isLoggedInDialog()) {
                                            gotoActivity(StudyGardenMainActivity.class);
                                        }
                                        break;
                                    case 5:
                                        gotoActivity(SoundDetectionActivity.class);
                                        break;
                                    case 6:
                                        if (isLoggedInDialog()) {
                                            gotoActivity(SoundFriendsCircleActivity.class);
                                        }
                                        break;
                                    case 7:
                                        if (isLoggedInDialog()) {
                                            // Same one-time intro logic as the grid's bless entry,
                                            // using the same preference key, so whichever entry is
                                            // tapped first uses up the intro.
                                            mIsShow = (boolean) SharedPreferencesUtils.get(mContext, "is_show_video", true);
                                            if (mIsShow) {
                                                BlessWebActivity.gotoWebActivity(mContext, WebUrls.getBlessWeb(PreferenceManager.getInstance().getUserId()), 0);
                                                SharedPreferencesUtils.put(mContext, "is_show_video", false);
                                            } else {
                                                BlessWebActivity.gotoWebActivity(mContext, WebUrls.getBlessChooseWeb(PreferenceManager.getInstance().getUserId()), 0);
                                            }
                                        }
                                        break;
                                    case 8:
                                        if (isLoggedInDialog()) {
                                            gotoActivity(VipIntroduceNewActivity.class);
                                        }
                                        break;
                                    case 9:
                                        if (isLoggedInDialog()) {
                                            gotoActivity(LevelExamMainActivity.class);
                                        }
                                        break;

                                }
                                break;
                            }
                            break;
                        // Plays the banner's video_url full screen with an empty title. onPause
                        // releases all videos, and back press first lets the player leave full
                        // screen.
                        case 6:
                            JCVideoPlayerSimple.startFullscreen(MainNewActivity.this, JCVideoPlayerStandard.class, data.getVideo_url(), "");
                            break;
                        case 7:
                            if (isLoggedInDialog()) {
                                gotoActivity(BlessActivity.class);
                            }
                            break;
                        case 8:
                            if (isLoggedInDialog()) {
                                gotoActivity(ShareRecommendActivity.class);
                            }
                            break;
                    }
                }
            });

        }
    }

    /**
     * Plain start with no flags. start below adds CLEAR_TOP and SINGLE_TOP, so an existing
     * instance receives onNewIntent instead.
     */
    public static void gotoMain(Context context) {
        Intent intent = new Intent(context, MainNewActivity.class);
        context.startActivity(intent);
    }

    /**
     * Selecting the home tab rebuilds all sections and reloads; the other tab values are accepted
     * and ignored.
     */
    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        switch (event.position) {
            case MAIN_NUM:
                initData();
                break;
            case FRIEND_CIRCLE_NUM:
                break;
            case USER_NUM:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mNormalBanner.pause();
        // Stops any playing video, such as one opened from a banner, when leaving the screen.
        JCVideoPlayer.releaseAllVideos();
    }

    //开始轮播
    @Override
    public void onResume() {
        // Resumes the banner rotation that onPause stopped.
        super.onResume();
        mNormalBanner.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the bus keeps no reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Back handling runs in order. The video player consumes the press first, then a fragment is
     * popped if more than one is on the back stack. Otherwise an exit confirmation is shown.
     */
    @Override
    public void onBackPressedSupport() {
        if (!JCVideoPlayer.backPress()) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                pop();
            } else {
                // Confirming calls appExit on the app manager; cancelling only closes the dialog.
                new AlertDialog.Builder(this, 1)
                        .setTitle("提示").setIcon(android.R.drawable.ic_dialog_alert).setMessage("您确定退出声音教练吗？")
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppManager.getAppManager().appExit();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        }
    }


    /**
     * Writes the no-disturb window to the push service only when none is stored yet and the local
     * toggle is on. An existing push config is never overwritten, and a disabled toggle writes
     * nothing.
     */
    private void syncPushNoDisturb(StatusBarNotificationConfig staConfig) {
        boolean isNoDisbConfigExist = NIMClient.getService(MixPushService.class).isPushNoDisturbConfigExist();
        if (!isNoDisbConfigExist && staConfig.downTimeToggle) {
            NIMClient.getService(MixPushService.class).setPushNoDisturbConfig(staConfig.downTimeToggle, staConfig.downTimeBegin, staConfig.downTimeEnd);
        }
    }

    /**
     * When start() runs with CLEAR_TOP and SINGLE_TOP, a running instance lands here. The intent
     * is stored first so onParseIntent reads the new extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        onParseIntent();
    }

    /**
     * Reloads the home page whenever an intent is set, so each onNewIntent also refreshes every
     * section.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadData();
    }

    /**
     * Requests every manifest permission that still needs granting. Both outcomes are ignored
     * here, and the system's answers come back through onRequestPermissionsResult.
     */
    @TargetApi(23)
    private void requestPermissions() {
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this,
                new PermissionsResultAction() {

                    @Override
                    public void onGranted() {

                    }

                    @Override
                    public void onDenied(String permission) {

                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result to the permissions manager so it can resolve the pending
        // request.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * ************************************* 统一处理会话消息 **********************************************
     */
    public static void start(Context context) {
        // Same as the two-argument start with no extras.
        start(context, null);
    }

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, MainNewActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an instance already on top of the task and delivers the
        // intent to onNewIntent instead of creating another activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Copying the extras lets onParseIntent find the notification message key among them.
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    private void onParseIntent() {
        // The extra holds the IM message from a tapped notification. P2P messages open a
        // one-to-one chat and Team messages a team chat, both by session id; other session types
        // do nothing.
        if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            IMMessage message = (IMMessage) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            switch (message.getSessionType()) {
                case P2P:
                    SessionHelper.startP2PSession(this, message.getSessionId());
                    break;
                case Team:
                    SessionHelper.startTeamSession(this, message.getSessionId());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 版本更新
     */
    public void checkUpdate() {
        // GET request carrying the installed versionCode. On success the raw JSON reaches the
        // callback; failures are ignored.
        Q.checkUpdate(
                "GET",
                getVersionCode(),
                "http://app.voicecoach.example/appShuohua/update.php?action=voiceMirror",
                null,
                new CheckUpdateCallback() {
                    @Override
                    public void onCheckUpdateSuccess(String result, boolean hasUpdate) {
                        LogUtil.i("-->", result);
                        // The same JSON is parsed into CheckUpdateInfo, and its flag picks the
                        // dialog: 0 gives the force-update dialog, any other value the normal one.
                        // Each show method checks the flag again, so a value other than 0 or 1
                        // shows nothing.
                        CheckUpdateInfo checkUpdateInfo = new Gson().fromJson(result, CheckUpdateInfo.class);
                        if (hasUpdate) {
                            //需要升级
                            if (checkUpdateInfo.getIsForceUpdate() == 0) {
                                showForceUpdateDialog(MainNewActivity.this, checkUpdateInfo);
                            } else {
                                showUpdateDialog(MainNewActivity.this, checkUpdateInfo);
                            }

                        }
                    }

                    @Override
                    public void onCheckUpdateFailure(String failureMessage, int errorCode) {

                    }
                });
    }

    public int getVersionCode() {
        // Stays -1 if the package lookup fails, and that value is then sent with the update check.
        int versionCode = -1;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public void showForceUpdateDialog(Context context, CheckUpdateInfo mCheckUpdateInfo) {
        // Shown only for flag 0; the APK is saved as "voiceMirror.apk" in a folder under external
        // storage.
        if (mCheckUpdateInfo.getIsForceUpdate() == 0) {
            ForceUpdateDialog mForceUpdateDialog = new ForceUpdateDialog(context);
            mForceUpdateDialog
                    .setAppSize(mCheckUpdateInfo.getNewAppSize())
                    .setDownloadUrl(mCheckUpdateInfo.getNewAppUrl())
                    .setTitle(mCheckUpdateInfo.getAppName() + "有更新啦")
                    .setReleaseTime(mCheckUpdateInfo.getNewAppReleaseTime())
                    .setVersionName(mCheckUpdateInfo.getNewAppVersionName())
                    .setUpdateDesc(mCheckUpdateInfo.getNewAppUpdateDesc())
                    .setFileName("voiceMirror.apk")
                    .setFilePath(Environment.getExternalStorageDirectory().getPath() + "/声音教练")
                    .show();
        }
    }

    public void showUpdateDialog(Context context, CheckUpdateInfo mCheckUpdateInfo) {
        // Shown only for flag 1. Unlike the force dialog, it also shows download progress, the app
        // icon and the app name.
        if (mCheckUpdateInfo.getIsForceUpdate() == 1) {
            UpdateDialog mUpdateDialog = new UpdateDialog(context);
            mUpdateDialog
                    .setAppSize(mCheckUpdateInfo.getNewAppSize())
                    .setDownloadUrl(mCheckUpdateInfo.getNewAppUrl())
                    .setTitle(mCheckUpdateInfo.getAppName() + "有更新啦")
                    .setReleaseTime(mCheckUpdateInfo.getNewAppReleaseTime())
                    .setVersionName(mCheckUpdateInfo.getNewAppVersionName())
                    .setUpdateDesc(mCheckUpdateInfo.getNewAppUpdateDesc())
                    .setFileName("voiceMirror.apk")
                    .setFilePath(Environment.getExternalStorageDirectory().getPath() + "/声音教练")
                    .setShowProgress(true)
                    .setIconResId(R.mipmap.app_icon)
                    .setAppName(mCheckUpdateInfo.getAppName())
                    .show();
        }
    }
}
