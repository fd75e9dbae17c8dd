/*
 * Shows the detail page of one garden lesson, filling it from a single GET request and laying it
 * out differently for a teacher (is_teacher 1) and a student. onCreate reads id, tid and
 * is_teacher from the intent, binds the views, and calls initViews. initViews builds two audio
 * Players, the media grids, the comment and feeling lists, and the work fragments (four tabs for a
 * teacher, two embedded blocks for a student), then calls requestDatas. requestDatas parses the
 * reply into views and into fields that later clicks read: audio URLs, share texts, isZuoye and
 * is_banned. Pull-to-refresh, a GardenLessonEvent with position 0 and every
 * StudyGardenCommentPayEvent re-run the request, and a Handler brings audio durations measured on
 * worker threads back to the UI thread.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.GardenLessonEvent;
import com.garrorex.haoshengshuohua.event.StudyGardenCommentPayEvent;
import com.garrorex.haoshengshuohua.javaBean.LessonInfoCommentBean;
import com.garrorex.haoshengshuohua.javaBean.LessonInfoCommentListBean;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework.HomeworkWriteNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info.adapter.GradenLessonGridAdapter;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info.adapter.GradenLessonZuoYeAdapter;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info.adapter.LessonGridBean;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info.fragment.StudyGardenLessonZYDPBugFragment;
import com.garrorex.haoshengshuohua.utils.AnimatorUtil;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.SharedPreferencesUtils;
import com.garrorex.haoshengshuohua.widget.layoutManager.FullyGridLayoutManager;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * 说明：花园课程详情页
 */
public class GradenLessonInfoNewActivity extends BaseActivity {

    /**
     * Lesson id sent with the detail and delete requests and handed to every fragment and child
     * screen. onCreate closes the page when it arrives empty.
     */
    private String id = "";//课程id
    /**
     * Forwarded only to GradenWorkCommentListActivity, but onCreate also requires it to be
     * non-empty.
     */
    private String tid = "";//tid
    /**
     * 1 selects the teacher layout and teacher actions. Any other value, including the default 0,
     * gets the student layout.
     */
    private int is_teacher = 0;//是否老师

    /**
     * Pulling down calls requestDatas. The spinner is switched only through setRefreshing.
     */
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * For students, shown when show_lecture is 1 and swapped with lesson_wuke otherwise.
     */
    @BindView(R.id.lesson_youke)
    FrameLayout lesson_youke;
    @BindView(R.id.lesson_wuke)
    FrameLayout lesson_wuke;

    /**
     * Homework share link. It stays hidden for teachers, and for students it is shown only after
     * the response contains a non-empty myTask.
     */
    @BindView(R.id.share_tv)
    TextView share_tv;
    @BindView(R.id.lesson_info_title)
    TextView tv_title;//标题

    //图文资料
    @BindView(R.id.lesson_info_ckzl)
    TextView tv_content;//描述

    //语音资料
    //老师范音
    @BindView(R.id.lesson_audio_layout)
    RelativeLayout audioLayout;
    /**
     * Divider whose visibility always follows audioLayout.
     */
    @BindView(R.id.view_audio_layout)
    View view_audio_layout;
    /**
     * The play and pause icons of the first player are swapped so that only one of them is visible
     * at a time.
     */
    @BindView(R.id.lesson_infobtn_player)
    ImageView btn_start;
    @BindView(R.id.lesson_infobtn_pluse)
    ImageView btn_pluse;
    /**
     * Elapsed time is driven by the Player. The total length goes into tv_endTime through handler
     * message 102.
     */
    @BindView(R.id.lesson_info_audio_starttime)
    TextView tv_startTime;
    @BindView(R.id.lesson_info_audio_endTime)
    TextView tv_endTime;
    /**
     * Passed to the first Player, which moves it during playback.
     */
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    //作业要求音频
    @BindView(R.id.lesson_audio_layout2)
    RelativeLayout audioLayout2;
    /**
     * Both dividers are shown and hidden together with audioLayout2.
     */
    @BindView(R.id.view_audio1_layout2)
    View view_audio1_layout2;
    @BindView(R.id.view_audio2_layout2)
    View view_audio2_layout2;
    /**
     * The second player's play and pause icons are swapped the same way as btn_start and
     * btn_pluse.
     */
    @BindView(R.id.lesson_infobtn_player2)
    ImageView btn_start2;
    @BindView(R.id.lesson_infobtn_pluse2)
    ImageView btn_pluse2;
    @BindView(R.id.lesson_info_audio_starttime2)
    TextView tv_startTime2;
    /**
     * Filled by handler message 103 with the duration of audio_url.
     */
    @BindView(R.id.lesson_info_audio_endTime2)
    TextView tv_endTime2;
    @BindView(R.id.seekBar2)
    SeekBar seekBar2;

    /**
     * Set only when the response has a non-empty teacher_wishes, so on a refresh without it the
     * previous text stays. gotoEditLesson reads this text back.
     */
    @BindView(R.id.tv_teacher_message)//老师寄语
    TextView tv_teacher_message;

    //开始作业按钮
    @BindView(R.id.lesson_btn_xzy)
    FrameLayout btn_xzy;
    //老师备注
    @BindView(R.id.lesson_ziliao_layout)
    LinearLayout ziliaoLayout;
    //学员花
    @BindView(R.id.lesson_studentlayout)
    LinearLayout studentLayout;
    //老师花
    @BindView(R.id.lesson_teacherLayout)
    LinearLayout teacherLayout;

    /**
     * Lecture material grid, three columns, with videos listed before pictures.
     */
    @BindView(R.id.recycler_pic)
    RecyclerView recyclerView_Pic;
    /**
     * Homework-requirement grid, three columns, built the same way from zhuti_video_list and
     * image_list.
     */
    @BindView(R.id.recycler_require)
    RecyclerView recycler_require;

    //课后作业
    @BindView(R.id.recyclerView_comment)
    RecyclerView commentRecyclerView;
    /**
     * This layout and haveDataCommentLayout are swapped on comments_total, with below 1 meaning
     * empty.
     */
    @BindView(R.id.lesson_comment_notdata)
    LinearLayout notDataCommentLayout;
    /**
     * Shown when comments_total is 1 or more, and holds commentRecyclerView.
     */
    @BindView(R.id.lesson_comment_havedata)
    LinearLayout haveDataCommentLayout;

    /**
     * Feelings list. xinDeAdapter is attached in initViews and receives data only when
     * feelings_total is 1 or more.
     */
    @BindView(R.id.recyclerView_xinde)
    RecyclerView xinDeRecyclerView;
    /**
     * This layout and xindeHaveDataLayout are swapped on feelings_total in the same way as the
     * comment layouts.
     */
    @BindView(R.id.lesson_xinde_notdata)
    LinearLayout xindeNotDataLayout;
    /**
     * Shown when feelings_total is 1 or more, and holds xinDeRecyclerView.
     */
    @BindView(R.id.lesson_xinde_havedata)
    LinearLayout xindeHaveDataLayout;

    /**
     * Both adapters stay null until a response brings at least one grid item. A new adapter is
     * created on every response that has items. gotoEditLesson reads their data.
     */
    private GradenLessonGridAdapter picAdapter;
    private GradenLessonGridAdapter requireAdapter;

    //作业评价
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Tab titles. Their order must match the positions in the pager adapter's getItem, which maps
     * them to fragment types 1, 2, 4 and 3.
     */
    private String[] titles = {"全部作业", "未点评作业", "点评会员作业", "推荐优秀作业"};
    /*********右上角小花******/
    @BindView(R.id.title_right_btn)
    FrameLayout btn_right;
    /**
     * Icon switches between the teacher menu and the share icon, and it anchors the teacher popup.
     */
    @BindView(R.id.title_right_img)
    ImageView iv_title_right;
    /**
     * Shown or hidden by listener when the type 3 fragment reports whether it has data.
     */
    @BindView(R.id.lesson_student_fragment2)
    LinearLayout studentFragmentLayout2;

    /**
     * Empty-state view for the type 5 fragment, toggled by listener.
     */
    @BindView(R.id.lesson_fragment1_notdata)
    LinearLayout studentFragmentNotData1;

    /**
     * Prompts 1 to 5 get a looping animation in initAnimator. Prompt 6 depends on is_high_school
     * for students.
     */
    @BindView(R.id.iv_prompt1)
    ImageView iv_prompt1;
    @BindView(R.id.iv_prompt2)
    ImageView iv_prompt2;
    @BindView(R.id.iv_prompt3)
    ImageView iv_prompt3;
    @BindView(R.id.iv_prompt4)
    ImageView iv_prompt4;
    @BindView(R.id.iv_prompt5)
    ImageView iv_prompt5;
    @BindView(R.id.iv_prompt6)
    ImageView iv_prompt6;

    /**
     * Step-count hint whose text depends on the role. It is hidden for students when the lesson
     * has no lecture.
     */
    @BindView(R.id.tv_prompt1)
    TextView tv_prompt1;

    /**
     * Teacher mode swaps these step-number images because the teacher flow has one step fewer.
     */
    @BindView(R.id.iv_serial_number4)
    ImageView iv_serial_number4;
    @BindView(R.id.iv_serial_number5)
    ImageView iv_serial_number5;

    /**
     * Shown when the comment list has 3 or more entries.
     */
    @BindView(R.id.btn_chakan)
    TextView mBtnChakan;
    /**
     * Shown when the feeling list has 3 or more entries.
     */
    @BindView(R.id.btn_chakan_xinde)
    TextView mBtnChakanXinde;

    /**
     * Holds the text material. It is hidden when ext_content is empty, and also when both the text
     * and the audio are missing.
     */
    @BindView(R.id.nestedScrollView_ckzl)
    NestedScrollView mNestedScrollViewCkzl;

    /**
     * Each animator is started on one prompt image in initAnimator and stopped in onDestroy.
     */
    private AnimatorUtil animatorUtil1, animatorUtil2, animatorUtil3, animatorUtil4, animatorUtil5;

    /**
     * Same adapter class for both lists. The second constructor argument is 1 for comments and 2
     * for feelings.
     */
    private GradenLessonZuoYeAdapter commentAdapter;
    private GradenLessonZuoYeAdapter xinDeAdapter;

    /**
     * Set from audioInfo. When a response has no audioInfo, both keep their old values.
     */
    private String audio_id;//语音回复
    private String audio_url;//语音回复
    /**
     * Absolute URL of the teacher sample audio. Relative paths get the server base prepended in
     * requestDatas.
     */
    private String assign_audio_url;//老师范音

    /**
     * Sent with the share-success report in shareZuoYe.
     */
    private String classid;//zyfx
    /**
     * Course share texts taken from shareInfo. They stay empty until the first response arrives.
     */
    private String share_title = "";//课程分享
    private String share_cons = "";//课程分享
    private String share_img = "";//课程分享
    private String share_url = "";//课程分享

    /**
     * Homework share data. The photo and link come from the last myTask entry, and the title and
     * wishes come from dataInfo.
     */
    private String zyfx_photo_url = "";//作业分享
    private String zyfx_share_url = "";//作业分享
    private String zyfx_title = "";//作业分享
    private String zyfx_teacher_wishes = "";//作业分享

    /**
     * 1 makes the start-homework button show a banned toast instead of acting. It stays 0 until
     * the response sets it.
     */
    private int is_banned = 0;

    private boolean isHiet = true;
    /**
     * True when myTask is non-empty. In that case the start-homework button opens dialog 14
     * instead of the homework editor.
     */
    private boolean isZuoye = false;
    private ImmersionBar mImmersionBarDialog;
    /**
     * Guide dialog from showGuideView. onDestroy dismisses it if it is still showing.
     */
    private Dialog dialog;
    /**
     * Stays 0 until the first response. Because of that, initViews shows iv_prompt6 to students at
     * first, and requestDatas then applies the real value.
     */
    private int mIs_high_school;
    private String mHigh_tid;
    private int is_audit;

    /**
     * Starts this screen from whatever activity is on top. The first argument is stored under the
     * "tid" key, and both id and tid must be non-empty or onCreate finishes at once.
     */
    public static void newInstance(String mHigh_tid, String mId, int is_teacher) {
        Activity topActivity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(topActivity, GradenLessonInfoNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", mId);
        bundle.putString("tid", mHigh_tid);
        bundle.putInt("is_teacher", is_teacher);
        intent.putExtras(bundle);
        topActivity.startActivity(intent);
    }

    /**
     * Pushes the toolbar below the status bar and asks for dark status-bar icons.
     */
    @Override
    public void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBarMarginTop(R.id.toolbar);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window stays awake so audio and video playback is not cut off by screen timeout.
        super.onCreate(savedInstanceState);
        //禁止屏幕息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Steps must run in this order. Missing ids finish the page before any registration.
        // ButterKnife.bind must run before initViews and initAnimator, because both touch bound
        // views.
        setContentView(R.layout.activity_lesson_info_news);
        id = getIntent().getStringExtra("id");
        tid = getIntent().getStringExtra("tid");
        is_teacher = getIntent().getIntExtra("is_teacher", 0);
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(tid)) {
            finish();
            return;
        }
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initViews();
        initAnimator();
    }

    /**
     * One player for the teacher sample audio (assign_audio_url) and one for the lecture audio
     * (audio_url). The click handlers pause one before starting the other.
     */
    private Player player, player2;

    /**
     * Starts a looping animation on prompt images 1 to 5. The animators are kept so onDestroy can
     * stop them.
     */
    private void initAnimator() {
        animatorUtil1 = new AnimatorUtil();
        animatorUtil1.playAnimator(iv_prompt1);
        animatorUtil2 = new AnimatorUtil();
        animatorUtil2.playAnimator(iv_prompt2);
        animatorUtil3 = new AnimatorUtil();
        animatorUtil3.playAnimator(iv_prompt3);
        animatorUtil4 = new AnimatorUtil();
        animatorUtil4.playAnimator(iv_prompt4);
        animatorUtil5 = new AnimatorUtil();
        animatorUtil5.playAnimator(iv_prompt5);
    }

    /**
     * Builds the players, lists and role-specific layout, then fires the first request. The guide
     * appears only for teachers while the stored flag is still true.
     */
    private void initViews() {
        boolean isShowGuide = (boolean) SharedPreferencesUtils.get(mContext, "isShowGuide", false);
        if (is_teacher == 1 && isShowGuide) {
            showGuideView();
        }
        // Each Player drives its own seek bar, play and pause icons and elapsed-time text.
        player = new Player(seekBar, btn_start, btn_pluse, tv_startTime);
        player2 = new Player(seekBar2, btn_start2, btn_pluse2, tv_startTime2);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestDatas();
            }
        });
        //图片
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView_Pic.setItemAnimator(new DefaultItemAnimator());
        recyclerView_Pic.setHasFixedSize(true);
        recyclerView_Pic.setLayoutManager(manager);
        recyclerView_Pic.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));

        FullyGridLayoutManager manager2 = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recycler_require.setItemAnimator(new DefaultItemAnimator());
        recycler_require.setHasFixedSize(true);
        recycler_require.setLayoutManager(manager2);
        recycler_require.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        //评论
        commentRecyclerView.setItemAnimator(new DefaultItemAnimator());
        commentRecyclerView.setHasFixedSize(true);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // The third argument passes this activity. The trailing null means the list starts empty.
        commentAdapter = new GradenLessonZuoYeAdapter(1, 1, this, null);//课程详情
        commentAdapter.isFirstOnly(false);
        commentRecyclerView.setAdapter(commentAdapter);
        //心得
        xinDeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        xinDeRecyclerView.setHasFixedSize(true);
        xinDeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xinDeRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        xinDeAdapter = new GradenLessonZuoYeAdapter(1, 2, this, null);//课程详情
        xinDeAdapter.isFirstOnly(false);
        xinDeRecyclerView.setAdapter(xinDeAdapter);

        // Teacher layout: no start-homework step, a menu icon in the top right, and a tabbed pager
        // of work fragments.
        if (is_teacher == 1) {
            tv_prompt1.setText("*此课程有以下5个步骤。");
            btn_xzy.setVisibility(View.GONE);
            iv_prompt3.setVisibility(View.GONE);
            iv_prompt6.setVisibility(View.GONE);
            iv_serial_number4.setImageResource(R.mipmap.bg_lesson24);
            iv_serial_number5.setImageResource(R.mipmap.bg_lesson25);
            iv_title_right.setImageResource(R.mipmap.img_dian);
            studentLayout.setVisibility(View.GONE);
            teacherLayout.setVisibility(View.VISIBLE);
            // A limit of 4 keeps all four tab fragments alive, so switching tabs does not recreate
            // them.
            viewPager.setOffscreenPageLimit(4);
            viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

                @Override
                public int getCount() {
                    return titles.length;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return titles[position];
                }

                // Tabs 2 and 3 map to types 4 and 3, so the fragment type is not simply the
                // position plus one. Every teacher tab passes 3 as the last argument.
                @Override
                public Fragment getItem(int position) {
                    switch (position) {
                        case 0:
                            return StudyGardenLessonZYDPBugFragment.newInstance(1, id, false, 3);
                        case 1:
                            return StudyGardenLessonZYDPBugFragment.newInstance(2, id, false, 3);
                        case 2:
                            return StudyGardenLessonZYDPBugFragment.newInstance(4, id, false, 3);
                        case 3:
                            return StudyGardenLessonZYDPBugFragment.newInstance(3, id, false, 3);
                        default:
                    }
                    // Reached only for a position outside 0 to 3, which getCount never allows.
                    return null;
                }
            });
            tabLayout.setViewPager(viewPager);
        } else {
            tv_prompt1.setText("*此课程有以下6个步骤,请学员按照步骤完成。");
            btn_xzy.setVisibility(View.VISIBLE);
            iv_prompt3.setVisibility(View.VISIBLE);
            // On this first call mIs_high_school is still 0, so prompt 6 shows until the response
            // decides.
            if (mIs_high_school == 0) {
                iv_prompt6.setVisibility(View.VISIBLE);
            } else {
                iv_prompt6.setVisibility(View.GONE);
            }
            iv_title_right.setImageResource(R.mipmap.img_lesson_share);
            studentLayout.setVisibility(View.VISIBLE);
            teacherLayout.setVisibility(View.GONE);

            // The type 5 fragment goes into lesson_fragment1 and the type 3 fragment into
            // lesson_fragment2. Both report back through listener so their containers can be sized
            // or hidden.
            loadRootFragment(R.id.lesson_fragment1, StudyGardenLessonZYDPBugFragment.newInstance(5, id, false, 1), false, false);
            loadRootFragment(R.id.lesson_fragment2, StudyGardenLessonZYDPBugFragment.newInstance(3, id, false, 2), false, false);
        }

        requestDatas();
    }


    /**
     * Only position 0 reloads. The events this class posts itself carry 1, so they never trigger a
     * reload here.
     */
    @Subscribe
    public void onGardenLessonEvent(GardenLessonEvent event) {
        if (event.position == 0) {
            requestDatas();
        }
    }

    /**
     * Delivered on the main thread, and reloads the whole page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGardenEvent(StudyGardenCommentPayEvent event) {
        requestDatas();
    }

    /**
     * 请求网络数据
     */
    private void requestDatas() {
        // Runs on first load, pull-to-refresh and the two events. Each call rebuilds every section
        // from a fresh response.
        setRefreshing(true);
        // user_id identifies the viewer, so the reply includes viewer-specific data such as myTask
        // and is_banned.
        HttpUtils.okGet(AppUrl.getGardenLessonInfo(id, user_id), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                setRefreshing(false);
                // An empty body leaves the page exactly as it was, apart from stopping the
                // spinner.
                if (TextUtils.isEmpty(response.body())) {
                    ToastUtils.showShort("请求失败，请重试");
                    return;
                }
                Log.e("TAG", "action=lecture_details-response:  " + response.body());
                JSONObject jsonDatas = JSON.parseObject(response.body());
                //课程信息
                String dataInfo = jsonDatas.getString("dataInfo");
                //讲课视频
                jsonDatas.getString("videoInfo");
                //讲课图片视频资料
                String video_list = jsonDatas.getString("video_list");
                //讲课音频
                String audioInfo = jsonDatas.getString("audioInfo");
                //讲课图片资料
                String pic_list = jsonDatas.getString("pic_list");
                //作业要求视频
                String zhuti_video_list = jsonDatas.getString("zhuti_video_list");
                //作业要求图片
                String image_list = jsonDatas.getString("image_list");
                //课后作业
                String myTask = jsonDatas.getString("myTask");
                //评论
                int comments_total = jsonDatas.getIntValue("comments_total");
                String comments_list = jsonDatas.getString("comments_list");
                //心得
                int feelings_total = jsonDatas.getIntValue("feelings_total");
                String feelings_list = jsonDatas.getString("feelings_list");
                // Homework counts as submitted whenever myTask is non-empty.
                isZuoye = !TextUtils.isEmpty(myTask);
                //课后作业
                if (!TextUtils.isEmpty(myTask)) {
                    JSONArray myTask_Array = JSON.parseArray(myTask);
                    // Every iteration overwrites the same two fields. With two tasks, for example,
                    // the second task's photo_url and share_url are the ones shared.
                    for (int i = 0; i < myTask_Array.size(); i++) {
                        JSONObject temp = myTask_Array.getJSONObject(i);
                        zyfx_photo_url = temp.getString("photo_url");
                        zyfx_share_url = temp.getString("share_url");
                    }
                }
                // Students see the homework-share link only once they have homework, and teachers
                // never see it.
                if (is_teacher == 1) {
                    share_tv.setVisibility(View.GONE);
                } else {
                    if (isZuoye) {
                        share_tv.setVisibility(View.VISIBLE);
                    } else {
                        share_tv.setVisibility(View.GONE);
                    }
                }

                //老师寄语
                if (!TextUtils.isEmpty(JSON.parseObject(dataInfo).getString("teacher_wishes"))) {
                    String teacher_wishes = JSON.parseObject(dataInfo).getString("teacher_wishes");
                    tv_teacher_message.setText(teacher_wishes);
                }
                // Stored for shareZuoYe even when teacher_wishes is empty.
                zyfx_title = JSON.parseObject(dataInfo).getString("title");
                zyfx_teacher_wishes = JSON.parseObject(dataInfo).getString("teacher_wishes");
                //讲课资料
                String title = JSON.parseObject(dataInfo).getString("title");
                String ext_content = jsonDatas.getString("ext_content");
                tv_title.setText(title);
                // A value of 1 marks a missing section: isZiLiao1 for empty ext_content and
                // isZiLiao2 for missing audioInfo. Together they decide whether the material block
                // is hidden.
                int isZiLiao1 = 0, isZiLiao2 = 0;

                if (TextUtils.isEmpty(ext_content)) {
                    tv_content.setText("");
                    isZiLiao1 = 1;
                    mNestedScrollViewCkzl.setVisibility(View.GONE);
                } else {
                    tv_content.setText(ext_content);
                    mNestedScrollViewCkzl.setVisibility(View.VISIBLE);
                }

                // Teacher sample audio. An empty value hides its player row.
                assign_audio_url = JSON.parseObject(dataInfo).getString("assign_audio_url");

                if (!TextUtils.isEmpty(assign_audio_url)) {
                    // Paths that do not start with "http" are treated as relative and get the
                    // server base prepended.
                    if (!assign_audio_url.startsWith("http") && !assign_audio_url.startsWith("https")) {
                        assign_audio_url = "http://app.example" + assign_audio_url;
                    }
                    audioLayout.setVisibility(View.VISIBLE);
                    view_audio_layout.setVisibility(View.VISIBLE);
                    // The duration is fetched on a worker thread, and message 102 carries the
                    // result to the handler, which sets tv_endTime on the main thread.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            String time = DateUtil.getVoicetime(assign_audio_url);
                            Message message = new Message();
                            message.obj = time;
                            message.what = 102;
                            handler.sendMessage(message);
                        }
                    }.start();
                } else {
                    audioLayout.setVisibility(View.GONE);
                    view_audio_layout.setVisibility(View.GONE);
                }

                // Videos are added before pictures, and videoSize counts the leading videos. For
                // example, 2 videos and 3 pictures give 5 items with videoSize 2.
                List<LessonGridBean> list = new ArrayList<>();
                int videoSize = 0;
                //视频
                if (!TextUtils.isEmpty(video_list)) {
                    JSONArray array = JSON.parseArray(video_list);
                    videoSize = array.size();
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        LessonGridBean gridBean = new LessonGridBean();
                        gridBean.setId(obj.getString("id"));
                        // Type 1 marks a video entry and type 2 an image entry. The requirement
                        // grid below uses the same codes.
                        gridBean.setType(1);
                        gridBean.setVideo_url(obj.getString("video_url"));
                        list.add(gridBean);
                    }
                }
                //图片
                if (!TextUtils.isEmpty(pic_list)) {
                    JSONArray array = JSON.parseArray(pic_list);
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject pic_obj = array.getJSONObject(i);
                        LessonGridBean gridBean = new LessonGridBean();
                        gridBean.setId(pic_obj.getString("id"));
                        gridBean.setPic_url(pic_obj.getString("pic_url"));
                        gridBean.setVideo_url("");
                        gridBean.setType(2);
                        list.add(gridBean);
                    }
                }
                // Without items the grid is hidden. picAdapter is then not replaced and keeps
                // whatever an earlier response set.
                if (list.size() > 0) {
                    picAdapter = new GradenLessonGridAdapter(list, videoSize);
                    picAdapter.isFirstOnly(false);
                    recyclerView_Pic.setAdapter(picAdapter);
                    recyclerView_Pic.setVisibility(View.VISIBLE);
                } else {
                    recyclerView_Pic.setVisibility(View.GONE);
                }


                // Requirement grid items are built the same way. The image URL comes from the
                // "image_url" key instead of "pic_url".
                List<LessonGridBean> list2 = new ArrayList<>();
                //资料列表
                if (!TextUtils.isEmpty(zhuti_video_list)) {
                    JSONArray array = JSON.parseArray(zhuti_video_list);
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        LessonGridBean gridBean2 = new LessonGridBean();
                        gridBean2.setId(obj.getString("id"));
                        gridBean2.setVideo_url(obj.getString("video_url"));
                        gridBean2.setPic_url("");
                        gridBean2.setType(1);

                        list2.add(gridBean2);
                    }
                }
                //图片
                if (!TextUtils.isEmpty(image_list)) {
                    JSONArray array = JSON.parseArray(image_list);
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject temp = array.getJSONObject(i);
                        LessonGridBean gridBean2 = new LessonGridBean();
                        gridBean2.setId(temp.getString("id"));
                        gridBean2.setPic_url(temp.getString("image_url"));
                        gridBean2.setVideo_url("");
                        gridBean2.setType(2);

                        list2.add(gridBean2);
                    }
                }
                if (list2.size() > 0) {
                    // The requirement grid always gets 0 as its second argument.
                    requireAdapter = new GradenLessonGridAdapter(list2, 0);
                    requireAdapter.isFirstOnly(false);
                    recycler_require.setAdapter(requireAdapter);
                    recycler_require.setVisibility(View.VISIBLE);
                } else {
                    recycler_require.setVisibility(View.GONE);
                }

                // Lecture audio. Its id is kept only for gotoEditLesson.
                if (!TextUtils.isEmpty(audioInfo)) {
                    audio_url = JSON.parseObject(audioInfo).getString("audio_url");
                    audio_id = JSON.parseObject(audioInfo).getString("id");
                    // Relative paths are completed with the same base as assign_audio_url.
                    if (!audio_url.startsWith("http") && !audio_url.startsWith("https")) {
                        audio_url = "http://app.example" + audio_url;
                    }
                    audioLayout2.setVisibility(View.VISIBLE);
                    view_audio1_layout2.setVisibility(View.VISIBLE);
                    view_audio2_layout2.setVisibility(View.VISIBLE);

                    // Same pattern as the first player. Message 103 routes the duration to
                    // tv_endTime2.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            String time = DateUtil.getVoicetime(audio_url);
                            Message message = new Message();
                            message.obj = time;
                            message.what = 103;
                            handler.sendMessage(message);
                        }
                    }.start();
                } else {
                    // Marks the audio as missing for the combined check below.
                    isZiLiao2 = 1;
                    audioLayout2.setVisibility(View.GONE);
                    view_audio1_layout2.setVisibility(View.GONE);
                    view_audio2_layout2.setVisibility(View.GONE);
                }
                // With both text and audio missing, the material block stays visible only when the
                // lecture grid has items. For example, 0 text, no audio and 2 pictures still shows
                // it.
                if (isZiLiao1 == 1 && isZiLiao2 == 1) {
                    mNestedScrollViewCkzl.setVisibility(View.GONE);
                    //如果没有图文或音频资料，老师备注也需要隐藏
                    if (list.size() == 0) {
                        ziliaoLayout.setVisibility(View.GONE);
                        iv_prompt1.setVisibility(View.GONE);
                    } else {
                        ziliaoLayout.setVisibility(View.VISIBLE);
                        iv_prompt1.setVisibility(View.VISIBLE);
                    }
                } else {
                    ziliaoLayout.setVisibility(View.VISIBLE);
                    iv_prompt1.setVisibility(View.VISIBLE);
                    mNestedScrollViewCkzl.setVisibility(View.VISIBLE);
                }


                // The visible block is chosen from comments_total, not from the length of
                // comments_list.
                if (comments_total < 1) {
                    notDataCommentLayout.setVisibility(View.VISIBLE);
                    haveDataCommentLayout.setVisibility(View.GONE);
                } else {
                    notDataCommentLayout.setVisibility(View.GONE);
                    haveDataCommentLayout.setVisibility(View.VISIBLE);
                    List<LessonInfoCommentBean> comment_list = new ArrayList<>();
                    // Parsed only when comments_total is 1 or more.
                    JSONArray comment_Array = JSONObject.parseArray(comments_list);

                    //评论列表
                    for (int j = 0; j < comment_Array.size(); j++) {
                        JSONObject obj = comment_Array.getJSONObject(j);
                        LessonInfoCommentBean bean = new LessonInfoCommentBean();
                        String id = obj.getString("id");
                        String lecture_id = obj.getString("lecture_id");
                        String group_id = obj.getString("group_id");
                        String cid = obj.getString("cid");
                        String at_id = obj.getString("at_id");
                        String member_id = obj.getString("member_id");
                        String content = obj.getString("content");
                        String nickname = obj.getString("nickname");
                        String photo_url = obj.getString("photo_url");
                        String timelong = obj.getString("timelong");
                        String ext_list = obj.getString("ext_list");
                        int is_teacher2 = obj.getIntValue("is_teacher");
                        int is_vip = obj.getIntValue("is_vip");
                        int comments_total2 = obj.getIntValue("comments_total");
                        if (!TextUtils.isEmpty(ext_list)) {
                            List<LessonInfoCommentListBean> list_two = JSON.parseArray(ext_list, LessonInfoCommentListBean.class);
                            bean.setExt_list(list_two);
                        }

                        bean.setId(id);
                        bean.setLecture_id(lecture_id);
                        bean.setGroup_id(group_id);
                        bean.setCid(cid);
                        bean.setAt_id(at_id);
                        bean.setMember_id(member_id);
                        bean.setContent(content);
                        bean.setNickname(nickname);
                        bean.setPhoto_url(photo_url);
                        bean.setTimelong(timelong);
                        bean.setIs_teacher(is_teacher2);
                        bean.setIs_vip(is_vip);
                        bean.setComments_total(comments_total2);
                        comment_list.add(bean);
                        // Runs on every iteration with the growing list, so after the loop the
                        // adapter holds all entries. For example, 4 comments leave 4 rows, and the
                        // view-all button is visible because 4 is at least 3.
                        commentAdapter.setNewData(comment_list);
                        if (comment_list.size() >= 3) {
                            mBtnChakan.setVisibility(View.VISIBLE);
                        } else {
                            mBtnChakan.setVisibility(View.GONE);
                        }
                    }

                }

                // The feelings section mirrors the comment section, using feelings_total,
                // feelings_list and xinDeAdapter.
                if (feelings_total < 1) {
                    xindeNotDataLayout.setVisibility(View.VISIBLE);
                    xindeHaveDataLayout.setVisibility(View.GONE);
                } else {
                    xindeNotDataLayout.setVisibility(View.GONE);
                    xindeHaveDataLayout.setVisibility(View.VISIBLE);

                    List<LessonInfoCommentBean> comment_list = new ArrayList<>();
                    JSONArray comment_Array = JSONObject.parseArray(feelings_list);
                    //心得列表
                    for (int j = 0; j < comment_Array.size(); j++) {
                        JSONObject obj = comment_Array.getJSONObject(j);
                        LessonInfoCommentBean bean = new LessonInfoCommentBean();
                        String id = obj.getString("id");
                        String lecture_id = obj.getString("lecture_id");
                        String group_id = obj.getString("group_id");
                        String cid = obj.getString("cid");
                        String at_id = obj.getString("at_id");
                        String member_id = obj.getString("member_id");
                        String content = obj.getString("content");
                        String nickname = obj.getString("nickname");
                        String photo_url = obj.getString("photo_url");
                        String timelong = obj.getString("timelong");
                        String ext_list = obj.getString("ext_list");
                        int is_teacher2 = obj.getIntValue("is_teacher");
                        int is_vip = obj.getIntValue("is_vip");
                        int comments_total2 = obj.getIntValue("comments_total");
                        if (!TextUtils.isEmpty(ext_list)) {
                            List<LessonInfoCommentListBean> list_two = JSON.parseArray(ext_list, LessonInfoCommentListBean.class);
                            bean.setExt_list(list_two);
                        }

                        bean.setId(id);
                        bean.setLecture_id(lecture_id);
                        bean.setGroup_id(group_id);
                        bean.setCid(cid);
                        bean.setAt_id(at_id);
                        bean.setMember_id(member_id);
                        bean.setContent(content);
                        bean.setNickname(nickname);
                        bean.setPhoto_url(photo_url);
                        bean.setTimelong(timelong);
                        bean.setIs_teacher(is_teacher2);
                        bean.setIs_vip(is_vip);
                        bean.setComments_total(comments_total2);
                        comment_list.add(bean);
                        // Same per-iteration update as for comments. The final size decides
                        // mBtnChakanXinde.
                        xinDeAdapter.setNewData(comment_list);
                        if (comment_list.size() >= 3) {
                            mBtnChakanXinde.setVisibility(View.VISIBLE);
                        } else {
                            mBtnChakanXinde.setVisibility(View.GONE);
                        }
                    }
                }

                //课程分享信息 shareInfo
                classid = jsonDatas.getString("classid");
                // Course share texts, used by the student share icon and the teacher popup's share
                // item.
                String shareInfo = jsonDatas.getString("shareInfo");
                share_title = JSON.parseObject(shareInfo).getString("share_title");
                share_cons = JSON.parseObject(shareInfo).getString("share_cons");
                share_img = JSON.parseObject(shareInfo).getString("share_img");
                share_url = JSON.parseObject(shareInfo).getString("share_url");
                //是否显示礼花
                int show_flower = jsonDatas.getIntValue("show_flower");
                // show_lecture 0 switches students to the no-lecture layout. mIs_high_school
                // decides whether students see prompt 6.
                int show_lecture = jsonDatas.getIntValue("show_lecture");
                mIs_high_school = jsonDatas.getIntValue("is_high_school");
                mHigh_tid = jsonDatas.getString("high_tid");
                is_audit = jsonDatas.getIntValue("is_audit");
                // show_flower 1 shows the reward popup. Teachers see it at once, and students see
                // it only after the DialogAddLesson dialog closes.
                if (is_teacher == 1) {
                    //老师模式 礼花模式
                    if (show_flower == 1) {
                        showRewardPop();
                    }
                } else {
                    //学员模式
                    iv_prompt6.setVisibility(mIs_high_school == 0 ? View.VISIBLE : View.GONE);
                    if (show_flower == 1) {
                        // Dialog type 2 comes first. Its dismiss listener then opens the reward
                        // popup.
                        DialogAddLesson.getInstance().showDialogHiet(GradenLessonInfoNewActivity.this, 2, new DialogAddLesson.OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                                if (show_flower == 1) {
                                    showRewardPop();
                                }

                            }
                        });
                    }
                    // With a lecture, the material visibility rule from above is applied again for
                    // students.
                    if (show_lecture == 1) {
                        lesson_youke.setVisibility(View.VISIBLE);
                        lesson_wuke.setVisibility(View.GONE);
                        //如果隐藏   老师寄语  老师备注
                        if (isZiLiao1 == 1 && isZiLiao2 == 1) {
                            //如果没有图文或音频资料，老师备注也需要隐藏
                            if (list.size() == 0) {
                                ziliaoLayout.setVisibility(View.GONE);
                                iv_prompt1.setVisibility(View.GONE);
                            } else {
                                ziliaoLayout.setVisibility(View.VISIBLE);
                                iv_prompt1.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Without a lecture the student sees only lesson_wuke. The step hint,
                        // start button, prompt 3 and material block are hidden.
                        tv_prompt1.setVisibility(View.GONE);
                        //无课
                        btn_xzy.setVisibility(View.GONE);
                        iv_prompt3.setVisibility(View.GONE);
                        lesson_wuke.setVisibility(View.VISIBLE);
                        lesson_youke.setVisibility(View.GONE);
                        ziliaoLayout.setVisibility(View.GONE);
                        iv_prompt1.setVisibility(View.GONE);
                    }
                }

                // Read on every successful response. The start-homework click checks it.
                is_banned = jsonDatas.getIntValue("is_banned");
            }

            // A failed request only stops the spinner, and the page keeps its previous content.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setRefreshing(false);
            }
        });
    }

    @OnClick({R.id.lesson_infobtn_player, R.id.btn_chakan_xinde, R.id.lesson_infobtn_player2, R.id.title_right_btn, R.id.share_tv
            , R.id.lesson_infobtn_pluse, R.id.lesson_infobtn_pluse2, R.id.lesson_btn_xzy, R.id.btn_chakan,
            R.id.btn_chakan4, R.id.btn_chakan41, R.id.lesson_btn_comment, R.id.lesson_btn_xinde, 2131297209})
    public void onViewsClicked(View view) {
        // One handler serves every bound click. The cases for the two audio players mirror each
        // other.
        switch (view.getId()) {
            case R.id.lesson_btn_xzy:
                // A banned user gets a toast. Otherwise an existing homework opens dialog 14, and
                // a missing one opens the homework editor for this lesson.
                if (is_banned == 1) {
                    ToastUtils.showShort(getString(R.string.bannedToPost));
                } else {
                    if (isZuoye) {
                        DialogAddLesson.getInstance().showTextDialog(this, 14);
                    } else {
                        HomeworkWriteNewActivity.gotoHomeworkWriteNewActivity(mContext, id);
                    }
                }

                break;
            case R.id.share_tv://作业分享
                // The photo path is joined to the server base here because zyfx_photo_url is
                // stored as a relative path.
                shareZuoYe(zyfx_title, zyfx_teacher_wishes, "http://app.example" + zyfx_photo_url, zyfx_share_url);
                break;
            case R.id.title_right_btn://右上角按钮
                // Teachers get the share, edit and delete menu. Students share the course
                // directly.
                if (is_teacher == 1) {
                    //老师模式下  分享  修改  删除花园课程
                    showPopWindow();
                } else {
                    ShareUtils.getInstance().share(this, share_title, share_cons, share_img, share_url, new ShareUtils.ShareResult() {
                        @Override
                        public void success(SHARE_MEDIA platform) {

                            ToastUtils.showShort("分享成功");
                        }

                        @Override
                        public void fail(SHARE_MEDIA platform) {
                            ToastUtils.showShort("分享失败");
                        }

                        @Override
                        public void cancel(SHARE_MEDIA platform) {
                            ToastUtils.showShort("取消分享");
                        }
                    });
                }
                break;
            // Pausing sets isPause, so the next play resumes with play() instead of reloading the
            // URL. Nothing happens when the player is not playing.
            case R.id.lesson_infobtn_pluse://老师语音  暂停
                if (player.isPlaying()) {
                    btn_start.setVisibility(View.VISIBLE);
                    btn_pluse.setVisibility(View.GONE);
                    player.pause();
                    isPause = true;
                }
                break;
            case R.id.lesson_infobtn_pluse2://作业要求音频  暂停
                if (player2.isPlaying()) {
                    btn_start2.setVisibility(View.VISIBLE);
                    btn_pluse2.setVisibility(View.GONE);
                    player2.pause();
                    isPause2 = true;
                }
                break;
            // The first player is paused before this one starts, so only one audio plays at a
            // time.
            case R.id.lesson_infobtn_player2://播放音频的按钮
                //老师范音
                if (player != null && player.isPlaying()) {
                    player.pause();
                    isPause = true;
                }
                if (!TextUtils.isEmpty(audio_url)) {
                    btn_start2.setVisibility(View.GONE);
                    btn_pluse2.setVisibility(View.VISIBLE);
                    // A fresh start loads audio_url on a worker thread, with a loading toast.
                    // After a pause, play() resumes in place. When it is already playing, the only
                    // change is the icon swap.
                    if (!player2.isPlaying()) {
                        if (!isPause2) {
                            ToastUtils.showShort("正在加载音乐！");
                            // The thread uses this local copy, so it keeps the same Player even if
                            // the field is later set to null in onDestroy.
                            final Player threadPlayer2 = player2;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    threadPlayer2.playUrl(audio_url);
                                }
                            }).start();
                        } else {
                            player2.play();
                        }
                    }
                }
                break;
            // Mirror of the case above, with the roles of player and player2 swapped and
            // assign_audio_url as the source.
            case R.id.lesson_infobtn_player://播放音频的按钮
                //作业要求音频
                if (player2 != null && player2.isPlaying()) {
                    player2.pause();
                    isPause2 = true;
                }
                if (!TextUtils.isEmpty(assign_audio_url)) {
                    btn_start.setVisibility(View.GONE);
                    btn_pluse.setVisibility(View.VISIBLE);
                    if (!player.isPlaying()) {
                        if (!isPause) {
                            ToastUtils.showShort("正在加载音乐！");
                            final Player threadPlayer = player;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    threadPlayer.playUrl(assign_audio_url);
                                }
                            }).start();
                        } else {
                            player.play();
                        }
                    }
                }
                break;
            // Both the write and view-all buttons open the same feelings screen. The comment and
            // work-comment pairs below likewise share one target each.
            case R.id.lesson_btn_xinde://我要发表心得
                GradenFeelingsActivity.newInstance(id);
                break;
            case R.id.btn_chakan_xinde://查看心得
                GradenFeelingsActivity.newInstance(id);
                break;
            case R.id.lesson_btn_comment://评论
                GradenCommentActivity.newInstance(id);
                break;
            case R.id.btn_chakan://查看评论
                GradenCommentActivity.newInstance(id);
                break;
            // Work-comment buttons also pass tid and the role, unlike the other screens, which get
            // only the lesson id.
            case R.id.btn_chakan4://作业点评
                GradenWorkCommentListActivity.newInstance(id, tid, is_teacher);
                break;
            case R.id.btn_chakan41://作业点评
                GradenWorkCommentListActivity.newInstance(id, tid, is_teacher);
                break;
            default:
                break;
        }
    }


    /**
     * Shares the homework. On success it reports uid and classid to the server, and shows the
     * success toast only once the report's reply parses as JSON.
     */
    private void shareZuoYe(String title, String description, String url_pic, String url) {
        ShareUtils.getInstance().share(this, title, description, url_pic, url, new ShareUtils.ShareResult() {
            @Override
            public void success(SHARE_MEDIA platform) {
                //分享成功记录后台
                HttpParams params = new HttpParams();
                params.put("uid", PreferenceManager.getInstance().getUserId());
                params.put("calssid", classid);
                HttpUtils.okPost(AppUrl.shareSuccess(), params, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(response.body());
                            jsonObject.optInt("code");
                            jsonObject.optString("msg");
                            ToastUtils.showShort("分享成功");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }

            @Override
            public void fail(SHARE_MEDIA platform) {
                ToastUtils.showShort("分享失败");
            }

            @Override
            public void cancel(SHARE_MEDIA platform) {
                ToastUtils.showShort("取消分享");
            }
        });
    }

    /**
     * Full-screen reward popup. The window is dimmed to 0.3 at once, and the popup appears 500 ms
     * later.
     */
    private void showRewardPop() {
        View contentView = getLayoutInflater().inflate(R.layout.popwindow_garden_reward, null);
        ImageButton btn_cancel = contentView.findViewById(R.id.btn_cancel);
        //设置窗口的大小
        final PopupWindow mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable lets the outside-touch and back-key dismissal set below take
        // effect on older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置动画
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
        //设置点击外部可消失
        mPopupWindow.setOutsideTouchable(true);
        //设置可以获取焦点
        mPopupWindow.setFocusable(true);
        //消失时恢复背景透明度
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Every dismissal, whether by button, outside touch or back, restores full
                // opacity.
                backgroundAlpha(1f);
            }
        });
        backgroundAlpha(0.3f);

        //延迟展示
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPopupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
            }
        }, 500);
        //关闭按钮监听
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭掉PopupWindow浮层
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Teacher menu dropped below the top-right icon, with share, edit and delete entries. Each
     * entry dismisses the popup before acting.
     */
    private void showPopWindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_lesson_info, null);
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(iv_title_right);

        LinearLayout pop_lesson_share = view.findViewById(R.id.pop_lesson_share);
        LinearLayout pop_lesson_updata = view.findViewById(R.id.pop_lesson_updata);
        LinearLayout pop_lesson_del = view.findViewById(R.id.pop_lesson_del);
        pop_lesson_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                //分享
                ShareUtils.getInstance().share(GradenLessonInfoNewActivity.this, share_title, share_cons, share_img, share_url, new ShareUtils.ShareResult() {
                    @Override
                    public void success(SHARE_MEDIA platform) {

                        ToastUtils.showShort("分享成功");
                    }

                    @Override
                    public void fail(SHARE_MEDIA platform) {
                        ToastUtils.showShort("分享失败");
                    }

                    @Override
                    public void cancel(SHARE_MEDIA platform) {
                        ToastUtils.showShort("取消分享");
                    }
                });
            }
        });
        // Deletion needs a confirmation. Only the positive button sends the request, and the
        // negative one just closes the dialog.
        pop_lesson_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                //删除课程
                AlertDialog.Builder builder = new AlertDialog.Builder(GradenLessonInfoNewActivity.this);
                builder.setTitle("重要提示");
                builder.setMessage("是否删除课程？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestDelLessonInfo();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });
        pop_lesson_updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                //修改课程
                gotoEditLesson();
            }
        });
    }

    /**
     * Opens the lesson editor prefilled from what is on screen. Grids are passed only when their
     * adapter holds items, and the lecture audio only when both its id and URL are set.
     */
    private void gotoEditLesson() {
        Intent intent = new Intent(this, GradenAddLessonNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEdit", true);
        bundle.putString("id", id);
        bundle.putString("title", tv_title.getText().toString());
        bundle.putString("content", tv_content.getText().toString());
        bundle.putString("teacher_wishes", tv_teacher_message.getText().toString());
        if (picAdapter != null && picAdapter.getData() != null) {
            // The cast requires getData to return an ArrayList. The lists built in requestDatas
            // are ArrayLists.
            ArrayList<LessonGridBean> list = (ArrayList<LessonGridBean>) picAdapter.getData();
            if (list != null && list.size() > 0) {
                bundle.putParcelableArrayList("grids", list);
            }
        }
        if (requireAdapter != null && requireAdapter.getData() != null) {
            ArrayList<LessonGridBean> list = (ArrayList<LessonGridBean>) requireAdapter.getData();
            if (list != null && list.size() > 0) {
                bundle.putParcelableArrayList("require", list);
            }
        }

        if (!TextUtils.isEmpty(audio_id) && !TextUtils.isEmpty(audio_url)) {
            bundle.putString("audio_id", this.audio_id);
            bundle.putString("audio_url", this.audio_url);
        }

        if (!TextUtils.isEmpty(assign_audio_url)) {
            bundle.putString("assign_audio_url", this.assign_audio_url);
        }
        intent.putExtras(bundle);
        startActivity(intent);


    }

    /**
     * Sends the lesson id and the viewer's id. The server's info message is toasted in every case,
     * and only status 1 closes the page.
     */
    private void requestDelLessonInfo() {
        String url = "http://app.example/appShuohua/learning_classroom.php?action=remove_lecture";
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("member_id", user_id);
        HttpUtils.okPost(url, params, new StringDialogCallback(this, "删除中") {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                int status = jsonObject.getIntValue("status");
                ToastUtils.showShort(jsonObject.getString("info"));
                if (status == 1) {
                    // Position 1 tells other subscribers that a lesson was removed. This page's
                    // own subscriber ignores it because it reloads only for position 0.
                    EventBus.getDefault().post(new GardenLessonEvent(1));
                    finish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort("删除失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1231 with RESULT_OK is handled like a successful delete: event with
        // position 1, then finish.
        if (requestCode == 1231 && resultCode == RESULT_OK) {
            EventBus.getDefault().post(new GardenLessonEvent(1));
            finish();
        }
        // Every result is forwarded to ShareUtils so a share started from this page can deliver
        // its callback.
        ShareUtils.getInstance().onActivityResult(requestCode, resultCode, data, this);
    }

    /**
     * Alpha 1 is fully opaque. showRewardPop uses 0.3 while its popup is up.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 设置刷新状态
     *
     * @param refreshing
     */
    private void setRefreshing(final boolean refreshing) {
        if (null != swipeRefresh) {
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(refreshing);
                }
            });
        }
    }

    /**
     * Video is released and any playing audio is paused with its flag set, so coming back resumes
     * from the same point.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
        if (player != null && player.isPlaying()) {
            player.pause();
            isPause = true;
        }
        if (player2 != null && player2.isPlaying()) {
            player2.pause();
            isPause2 = true;
        }
    }

    /*********************************讲课资料**********************************/
    private boolean isPause = false, isPause2 = false;

    /**
     * what 102 sets the teacher-audio end time and 103 sets the lecture-audio end time. obj is the
     * duration string from DateUtil.getVoicetime.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 102) {
                tv_endTime.setText(msg.obj.toString());
            } else if (msg.what == 103) {
                tv_endTime2.setText(msg.obj.toString());
            }
        }
    };



    /*********************************手绘步骤图片**********************************/
    public void listener(int type, boolean hasData, int size) {
        // Called back with the type the fragment was created with (5 and 3 in the student branch).
        // hasData true shows that fragment's container; false shows its empty-state layout or
        // hides the block.
        if (type == 5) {
            // Type 5 switches between the fragment container and its empty-state layout.
            if (hasData) {
                studentFragmentNotData1.setVisibility(View.GONE);
                findViewById(R.id.lesson_fragment1).setVisibility(View.VISIBLE);
            } else {
                studentFragmentNotData1.setVisibility(View.VISIBLE);
                findViewById(R.id.lesson_fragment1).setVisibility(View.GONE);
            }

        }

        if (type == 3) {
            if (hasData) {
                // The container height is one qb_px_142 row per reported item. For example, size 3
                // gives a height of three rows.
                float containerHeight = getResources().getDimension(R.dimen.qb_px_142) * size;
                FrameLayout lesson_fragment22 = findViewById(R.id.lesson_fragment2);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lesson_fragment22.getLayoutParams();
                lp.height = (int) containerHeight;
                lesson_fragment22.setLayoutParams(lp);
                studentFragmentLayout2.setVisibility(View.VISIBLE);
            } else {
                studentFragmentLayout2.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Full-screen guide dialog that can be closed by its next button, an outside touch or back.
     * Any dismissal stores false for isShowGuide, so initViews will not show it again.
     */
    private void showGuideView() {
        dialog = new Dialog(mContext, R.style.Theme_Dialog_guide);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        window.setContentView(R.layout.guide_garden009);
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        ImageView iv_next = window.findViewById(R.id.iv_next);
        iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SharedPreferencesUtils.put(mContext, "isShowGuide", false);
            }
        });
        dialog.show();

        // Applied after show, once the dialog has a window, so the bar styling reaches it.
        mImmersionBarDialog = ImmersionBar.with(this, dialog);
        mImmersionBarDialog.init();
    }


    /**
     * Releases video, stops and drops both players, closes the guide, unregisters from EventBus
     * and stops the prompt animations.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
        //取消播放语音
        if (player != null) {
            player.stop();
            player = null;
            isPause = false;
        }
        if (player2 != null) {
            player2.stop();
            player2 = null;
            isPause2 = false;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        EventBus.getDefault().unregister(this);
        if (animatorUtil1 != null) {
            animatorUtil1.stopLoading();
        }
        if (animatorUtil2 != null) {
            animatorUtil2.stopLoading();
        }
        if (animatorUtil3 != null) {
            animatorUtil3.stopLoading();
        }
        if (animatorUtil4 != null) {
            animatorUtil4.stopLoading();
        }
        if (animatorUtil5 != null) {
            animatorUtil5.stopLoading();
        }
    }


    /**
     * Back first goes to the video player. When it handles the press, the page stays open.
     */
    @Override
    public void onBackPressedSupport() {
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

}
