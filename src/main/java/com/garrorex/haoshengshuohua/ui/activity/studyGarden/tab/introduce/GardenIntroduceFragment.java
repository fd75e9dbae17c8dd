/*
 * Shows a study group's introduction tab: when its view is first set up it fetches the group
 * record for the current user and fills in the teacher, school, intro, category and effect text,
 * an audio row and a 3-column grid of an optional video plus pictures. Arguments carry the teacher
 * flag and group id, and the teacher flag decides whether the edit frame or the exit action can
 * appear. Clicks open the settings or school pages, toggle audio with an animated speaker, or
 * confirm and send a leave request. An EventBus event with position 1 reloads the data, and
 * playback stops whenever the fragment becomes invisible.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.introduce;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.GardenCreatEvent;
import com.garrorex.haoshengshuohua.javaBean.GroupInfoBean;
import com.garrorex.haoshengshuohua.javaBean.HomecourseAudioBean;
import com.garrorex.haoshengshuohua.javaBean.HomecoursePicBean;
import com.garrorex.haoshengshuohua.javaBean.HomecourseVideoBean;
import com.garrorex.haoshengshuohua.player.AudioPlayer;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.StudyGardenActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.StudyGardenMainActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.StudyGardenSetActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.school.StudyGardenSchoolInfoActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info.adapter.GradenLessonGridAdapter;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info.adapter.LessonGridBean;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习花园 课程介绍
 */
public class GardenIntroduceFragment extends BaseSupportFragment {
    @BindView(R.id.tv_modify)
    TextView mTvModify;
    @BindView(R.id.fl_introduce)
    FrameLayout mFlIntroduce;
    @BindView(R.id.civ_head)
    CircleImageView mCivHead;
    @BindView(R.id.tv_teacher)
    TextView mTvTeacher;
    @BindView(R.id.tv_school)
    TextView mTvSchool;
    @BindView(R.id.rl_school)
    LinearLayout mRlSchool;
    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;
    @BindView(R.id.tv_category_name)
    TextView mTvCategoryName;
    @BindView(R.id.recyclerViewPic)
    RecyclerView mRecyclerViewPic;
    @BindView(R.id.tv_time_audio)
    TextView mTvTimeAudio;
    @BindView(R.id.ll_audio)
    LinearLayout mLlAudio;
    @BindView(R.id.tv_effect)
    TextView mTvEffect;
    @BindView(R.id.tv_exit)
    TextView mTvExit;
    @BindView(R.id.ll_effect)
    LinearLayout mLlEffect;
    @BindView(R.id.iv_laba)
    ImageView mIvLaba;
    @BindView(R.id.tv_tid)
    TextView mTvTid;
    /**
     * Speaker animation set as the background of mIvLaba; it is started when playback starts and
     * stopped on pause or when the player reports message 0.
     */
    private AnimationDrawable mAnmiLaba;
    /**
     * Main-thread handler for the audio duration worked out on a worker thread in initData.
     * Message 102 carries the seconds as a string, so "45" is shown as 45’. The null check covers
     * a view that was unbound before the thread finished.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 102:
                    if (null != msg.obj && null != mTvTimeAudio)
                        mTvTimeAudio.setText(msg.obj.toString() + "’");
                    break;
            }
        }
    };
    /**
     * Created on the first audio tap and dropped in onSupportInvisible, so the next tap after that
     * builds a new player and loads the URL again.
     */
    private AudioPlayer player;
    /**
     * Local play state flipped by audio taps and reset by player message 0 and by
     * onSupportInvisible.
     */
    private boolean isPlaying = false;
    /**
     * 1 marks the viewer as the group's teacher; it is read from the arguments in onLazyInitView.
     */
    private int is_teacher;
    private String tid;
    /**
     * Null when the response has no usable audioInfo, and in that case the audio row is hidden.
     */
    private HomecourseAudioBean audioBean;

    /**
     * Packs the teacher flag and group id into the arguments, which onLazyInitView reads back.
     * Create the fragment through this method so both values are present.
     */
    public static GardenIntroduceFragment newInstance(int is_teacher, String tid) {
        GardenIntroduceFragment introduceFragment = new GardenIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("is_teacher", is_teacher);
        bundle.putString("tid", tid);
        introduceFragment.setArguments(bundle);
        return introduceFragment;
    }

    /**
     * Last parsed group record; the school click reads the school id from it.
     */
    private GroupInfoBean groupInfoBean;

    Unbinder unbinder;
    /**
     * Replaced with a new adapter on each load that yields grid items.
     */
    private GradenLessonGridAdapter mGradenLessonGridAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keep-screen-on flag goes on the host activity's window, so it applies to the whole
        // activity and not only to this fragment.
        _mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_garden_introduce, container, false);
        // Assigns every @BindView field and wires the four click targets; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        EventBus.getDefault().register(this);
        is_teacher = getArguments().getInt("is_teacher", 0);
        tid = getArguments().getString("tid");
        if (is_teacher == 1) {
            mFlIntroduce.setVisibility(View.VISIBLE);
        } else {
            mFlIntroduce.setVisibility(View.GONE);
        }
        // The cast requires anim_laba to be an animation-list drawable, because the later start
        // and stop calls depend on it.
        mAnmiLaba = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_laba);
        mIvLaba.setBackground(mAnmiLaba);
        initData();

    }

    /**
     * GETs the group data with a loading dialog. On success one JSON object is split into
     * groupInfo, audioInfo, pic_list and videoInfo and each part is parsed with Gson. A
     * JSONException is only logged, so the views keep whatever they showed before.
     */
    private void initData() {
        HttpUtils.okGet(AppUrl.getGardenIntroUrl(PreferenceManager.getInstance().getUserId(), tid), new StringDialogCallback(_mActivity, "加载数据中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    Gson gson = new Gson();
                    String info = jsonObject.optString("groupInfo");
                    groupInfoBean = gson.fromJson(info, GroupInfoBean.class);

                    // The view may already be destroyed and unbound when the response arrives.
                    if (null == mTvTid) {
                        return;
                    }
                    mTvTid.setText(groupInfoBean.getTid());
                    ImageLoadUtil.getInstance().displayHeadImage(groupInfoBean.getT_photo_url(), mCivHead);
                    mTvTeacher.setText(groupInfoBean.getT_nickname());
                    // A null or empty school id hides the school row, which is also the click
                    // target that opens the school page.
                    if (TextUtils.isEmpty(groupInfoBean.getSchool_id())) {
                        mRlSchool.setVisibility(View.GONE);
                    } else {
                        mRlSchool.setVisibility(View.VISIBLE);
                        mTvSchool.setText(groupInfoBean.getBelong_school());
                    }
                    mTvIntroduce.setText(groupInfoBean.getIntro());
                    mTvCategoryName.setText(groupInfoBean.getCategory_name());
                    mTvEffect.setText(groupInfoBean.getStudy_effect());
                    String goodinfo = jsonObject.optString("audioInfo");
                    audioBean = gson.fromJson(goodinfo, HomecourseAudioBean.class);
                    if (null != audioBean) {
                        mLlAudio.setVisibility(View.VISIBLE);
                        // reading the audio duration blocks, so it runs off the main thread
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                // The result of DateUtil.getSecondtime for the audio URL becomes
                                // the message text, and the handler adds the mark when it displays
                                // it.
                                String time = String.valueOf(DateUtil.getSecondtime(audioBean.getAudio_url()));
                                Message message = new Message();
                                message.obj = time;
                                message.what = 102;
                                handler.sendMessage(message);
                            }
                        }.start();
                    } else {
                        mLlAudio.setVisibility(View.GONE);
                    }
                    String piclist = jsonObject.optString("pic_list");
                    List<HomecoursePicBean> picBeans = gson.fromJson(piclist, new TypeToken<List<HomecoursePicBean>>() {
                    }.getType());
                    String videoInfo = jsonObject.optString("videoInfo");
                    HomecourseVideoBean videoBean = gson.fromJson(videoInfo, HomecourseVideoBean.class);
                    // A video, when present, comes first with type 1 and an empty picture URL,
                    // followed by the pictures with type 2. count is 1 only when a video exists,
                    // so one video and two pictures give three items with count 1.
                    List<LessonGridBean> gridBeenList = new ArrayList<>();
                    int count = 0;
                    if (null != videoBean) {
                        count = 1;
                        gridBeenList.add(new LessonGridBean(videoBean.getId(), 1, "", videoBean.getVideo_url()));
                    }
                    if (null != picBeans && picBeans.size() > 0) {
                        for (int i = 0; i < picBeans.size(); i++) {
                            gridBeenList.add(new LessonGridBean(picBeans.get(i).getId(), 2, picBeans.get(i).getPic_url(), ""));
                        }
                    }
                    // An empty list hides the grid. Otherwise a new 3-column layout manager and
                    // adapter are set on every load.
                    if (gridBeenList.size() > 0) {
                        mRecyclerViewPic.setVisibility(View.VISIBLE);
                        mRecyclerViewPic.setLayoutManager(new GridLayoutManager(mContext, 3));
                        mGradenLessonGridAdapter = new GradenLessonGridAdapter(gridBeenList, count);
                        mRecyclerViewPic.setAdapter(mGradenLessonGridAdapter);
                    } else {
                        mRecyclerViewPic.setVisibility(View.GONE);
                    }

                    // The exit action is shown only to a non-teacher whose if_join value is
                    // nonzero.
                    if (is_teacher != 1 && groupInfoBean.getIf_join() != 0) {
                        mTvExit.setVisibility(View.VISIBLE);
                    } else {
                        mTvExit.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @OnClick({R.id.tv_modify, R.id.rl_school, R.id.ll_audio, R.id.tv_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_modify:
                StudyGardenSetActivity.newInstance(tid, is_teacher);
                break;
            case R.id.rl_school:
                StudyGardenSchoolInfoActivity.newInstance(groupInfoBean.getSchool_id());
                break;
            case R.id.ll_audio:
                // Pausing keeps the player so that a later tap resumes it with play(). The first
                // tap builds a player whose handler callback stops the animation and clears the
                // flag on message 0 and starts the animation on message 1.
                if (isPlaying) {
                    player.pause();
                    mAnmiLaba.stop();
                    isPlaying = false;
                } else {
                    if (null == player) {
                        player = new AudioPlayer(mContext, new Handler(new Handler.Callback() {

                            @Override
                            public boolean handleMessage(Message message) {
                                switch (message.what) {
                                    case 0:
                                        mAnmiLaba.stop();
                                        isPlaying = false;
                                        break;
                                    case 1:
                                        mAnmiLaba.start();
                                        break;

                                    default:
                                        break;
                                }
                                return false;
                            }

                        }));
                        // The URL is loaded only when the player is new, and the animation starts
                        // at once before the player sends message 1.
                        player.playUrl(audioBean.getAudio_url());
                        mAnmiLaba.start();
                    } else {
                        player.play();
                    }
                    isPlaying = true;
                }
                break;
            case R.id.tv_exit:
                // Only a non-teacher gets the dialog, and only when the host activity's
                // showUnJoinPop returns 1. The cast requires the host to be a StudyGardenActivity.
                if (is_teacher == 0)
                    if (((StudyGardenActivity) getActivity()).showUnJoinPop() == 1) {
                        new AlertDialog.Builder(mContext)
                                .setTitle("温馨提示")
                                .setMessage("确定退出当前课堂吗？")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only the positive button sends the leave request; the
                                        // negative button just closes the dialog.
                                        exitGarden();
                                    }
                                }).show();
                    }
                break;
        }

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (null != player) {
            player.stop();
            isPlaying = false;
            player = null;
        }
    }

    /**
     * POSTs the member id and group id and always shows the server's info text as a toast. Status
     * 1 posts event position 3, opens the main garden screen and finishes the host activity.
     */
    private void exitGarden() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("tid", tid);
        HttpUtils.okPost("http://app.garden.example/appShuohua/learning_center.php?action=leave_group", httpParams, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    ToastUtils.showShort(mContext, info);

                    if (status == 1) {
                        // This fragment's own subscriber acts only on position 1, so position 3 is
                        // for other subscribers.
                        EventBus.getDefault().post(new GardenCreatEvent(3));
                        gotoActivity(StudyGardenMainActivity.class);
                        _mActivity.finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Subscribe
    public void onGardenCreatEvent(GardenCreatEvent gardenCreatEvent) {
        if (gardenCreatEvent.position == 1) {
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        mRecyclerViewPic = null;
        mGradenLessonGridAdapter = null;
    }

}
