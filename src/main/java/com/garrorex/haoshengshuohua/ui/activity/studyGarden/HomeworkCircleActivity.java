/*
 * Shows a study group's page: its header, a member strip, a feed of posts with comments, and
 * buttons for posts, homework and sign-in. A single GET keyed by the stored user id and groupId
 * fills the header and the feed and records the owner id and today's homework. Later sort changes,
 * retries and posted comments reload only the feed through the adapter built by that first load.
 * The owner id decides whether the posts, homework and sign-in buttons open owner pages or member
 * popups. Every popup dims the window to 0.3 alpha, and its dismiss listener sets it back to 1.0.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.aigestudio.datepicker.bizs.decors.DPDecor;
import cn.aigestudio.datepicker.cons.DPMode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.HomeWorkCircleEvent;
import com.garrorex.haoshengshuohua.event.UploadEvent;
import com.garrorex.haoshengshuohua.javaBean.CommentNewsListsBean;
import com.garrorex.haoshengshuohua.javaBean.DynamicInfo;
import com.garrorex.haoshengshuohua.javaBean.GroupInfo2Bean;
import com.garrorex.haoshengshuohua.javaBean.GroupMemberBean;
import com.garrorex.haoshengshuohua.javaBean.SignKeepsBean;
import com.garrorex.haoshengshuohua.javaBean.TodayHomeWorkBean;
import com.garrorex.haoshengshuohua.ui.activity.gongyikewen.GykwNewActivity;
import com.garrorex.haoshengshuohua.ui.adapter.DynamicInfoAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.GroupMember2Adapter;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.dataPicker.DPCManager;
import com.garrorex.haoshengshuohua.widget.dataPicker.DatePicker;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives comment taps from the feed adapter through onCommentItemClick and opens the reply popup
 * for them.
 */
public class HomeworkCircleActivity extends BaseActivity implements DynamicInfoAdapter.OnCommentItemClickListener {

    @BindView(R.id.iv_garden_bg)
    ImageView mIvGardenBg;

    @BindView(R.id.civ_group_photo)
    CircleImageView mCivGroupPhoto;

    @BindView(R.id.tv_announcement)
    TextView mTvAnnouncement;

    @BindView(R.id.layout_members)
    RelativeLayout mLayoutMembers;

    @BindView(R.id.tv_alarm)
    TextView mTvAlarm;

    @BindView(R.id.rl_alarm)
    FrameLayout mRlAlarm;

    @BindView(R.id.tv_group_num2)
    TextView mTvGroupNum2;

    @BindView(R.id.rv_member)
    RecyclerView mRvMember;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_date)
    TextView mTvDate;

    @BindView(R.id.iv_blackboard)
    ImageView mIvBlackboard;

    /**
     * The comment being replied to, or an empty bean for a new top-level comment; initSendMsg sets
     * it and the send callback reads it later.
     */
    private CommentNewsListsBean mCommentNewsListsBean;
    private PopupWindow msgWindow;
    /**
     * Inflated separately from the content view and used as the anchor for the comment popup.
     */
    private View parentView;
    /**
     * Group id from the launching intent, sent with every group request; it is reassigned in
     * onNewIntent.
     */
    private String groupId;

    private DynamicInfoAdapter mAdapter;
    private GroupInfo2Bean mGroupInfo;
    /**
     * Sort value sent by onRefresh; it starts at 1, the positive-order button sets 2 and the
     * inverted-order button sets 1. initData always sends 1 whatever this holds.
     */
    private int time_sort = 1;
    private View notDataView, errorView;
    /**
     * The group owner's id from the last full load; the buttons compare it with the stored user id
     * to choose between owner and member behaviour.
     */
    private String ownerId;
    private Calendar mCalendar;
    /**
     * Today's date from initData; mMonth is 0-based as Calendar returns it, so every display and
     * request adds 1 to it.
     */
    private int mYear, mMonth, mDay;
    /**
     * Today's homework, or null when the response carries none; goHomeWorks uses null to pick the
     * no-homework popup.
     */
    private TodayHomeWorkBean mTodayHomeWorkBean;
    private PopupWindow mPopupWindow;
    private PopupWindow mPopupWindowWork;

    @BindView(R.id.tv_positive_order)
    TextView mTvPositiveOrder;
    @BindView(R.id.tv_inverted_order)
    TextView mTvInvertedOrder;
    @BindView(R.id.tv_knowledge)
    TextView mTvKnowledge;
    @BindView(R.id.tv_homework)
    TextView mTvHomework;
    @BindView(R.id.tv_sign)
    TextView mTvSign;

    /**
     * Passes the group id under the "groupId" extra, which initIntent reads back.
     */
    public static void gotoHomeworkCircleActivity(Context context, String groupId) {
        Intent intent = new Intent(context, HomeworkCircleActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    /**
     * ButterKnife must bind before initIntent runs, because the load callback writes into the
     * bound views. Registration here is paired with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = LayoutInflater.from(mContext).inflate(R.layout.activity_study_garden, null);
        setContentView(R.layout.activity_study_garden);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initIntent(getIntent());
    }

    /**
     * A new intent for a running instance swaps the group id and reloads the whole page instead of
     * opening a second screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("----->     1");
        initIntent(intent);
    }

    /**
     * Any HomeWorkCircleEvent posted on the default bus triggers a full reload, header included,
     * not just the feed refresh.
     */
    @Subscribe
    public void HomeWorkCircleEvent(HomeWorkCircleEvent event) {
        initData();
    }

    private void initIntent(Intent intent) {
        groupId = intent.getStringExtra("groupId");
        initData();
    }

    /**
     * Full load: it records today's date, then fetches page data with sort 1 behind a loading
     * dialog. The header, members and feed are rebuilt only when "groupInfo" is non-null. The
     * owner id and today's homework are read even when it is null.
     */
    private void initData() {
        //实例化日期
        Calendar mycalendar = Calendar.getInstance(Locale.CHINA);

        Date mydate = new Date();
        mycalendar.setTime(mydate);
        mYear = mycalendar.get(Calendar.YEAR); //获取年
        mMonth = mycalendar.get(Calendar.MONTH); //获取月
        mDay = mycalendar.get(Calendar.DAY_OF_MONTH); //获取日
        mCalendar = Calendar.getInstance();
        mCalendar.set(mYear, mMonth, mDay);
        HttpUtils.okGet(AppUrl.homeworkCircleUrl(PreferenceManager.getInstance().getUserId(), groupId, 1), new StringDialogCallback(this, "数据加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (!jsonObject.isNull("groupInfo")) {
                        String groupInfo = jsonObject.optString("groupInfo");
                        Gson gson = new Gson();
                        mGroupInfo = gson.fromJson(groupInfo, GroupInfo2Bean.class);
                        ImageLoadUtil.getInstance().displayImage(mGroupInfo.getSkin_pic_url(), mIvGardenBg, R.mipmap.garden_bg);
                        ImageLoadUtil.getInstance().displayImage(mGroupInfo.getBlackboard_url(), mIvBlackboard, R.mipmap.garden_blackboard);
                        ImageLoadUtil.getInstance().displayHeadImage(mGroupInfo.getIcon(), mCivGroupPhoto);
                        mTvAnnouncement.setText(mGroupInfo.getAnnouncement());
                        mTvDate.setText(DateUtil.getStrTime("MM月dd日", mGroupInfo.getAnnouncement_time()));
                        // optInt yields 0 when "news_num" is missing, which hides the badge; any
                        // other count shows it.
                        int news_num = jsonObject.optInt("news_num");
                        if (news_num == 0) {
                            mTvAlarm.setVisibility(View.GONE);
                        } else {
                            mTvAlarm.setVisibility(View.VISIBLE);
                        }
                        mTvAlarm.setText(String.valueOf(news_num));
                        mTvGroupNum2.setText(mGroupInfo.getTotal_num() + "人");
                        String member_list = jsonObject.optString("member_list");
                        List<GroupMemberBean> memberBeans = gson.fromJson(member_list, new TypeToken<List<GroupMemberBean>>() {
                        }.getType());
                        LinearLayoutManager layoutManager = new LinearLayoutManager(HomeworkCircleActivity.this);
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        mRvMember.setLayoutManager(layoutManager);
                        GroupMember2Adapter memberAdapter = new GroupMember2Adapter(memberBeans);
                        mRvMember.setAdapter(memberAdapter);
                        String dynamic_list = jsonObject.optString("dynamic_list");
                        List<DynamicInfo> dynamicInfos = gson.fromJson(dynamic_list, new TypeToken<List<DynamicInfo>>() {
                        }.getType());
                        // Builds a fresh feed adapter, so each full load replaces the one
                        // onRefresh updates.
                        initDybamicInfo(dynamicInfos);
                    }
                    if (!jsonObject.isNull("group_owner")) {
                        JSONObject jsonObject1 = jsonObject.optJSONObject("group_owner");
                        ownerId = jsonObject1.optString("id");
                    }
                    // optString returns an empty string when the key is missing, and Gson turns
                    // empty input into null, which leaves mTodayHomeWorkBean null.
                    String today_homework = jsonObject.optString("today_homework");
                    mTodayHomeWorkBean = new Gson().fromJson(today_homework, TodayHomeWorkBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets up the feed list and its placeholder views. Both placeholders are inflated with the
     * list's parent for layout params but not attached; onRefresh later hands one to the adapter.
     * A tap on either placeholder retries through onRefresh.
     */
    private void initDybamicInfo(List<DynamicInfo> dynamicInfos) {
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        // Turns off the list's own nested scrolling so it does not scroll separately inside its
        // container.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new DynamicInfoAdapter(dynamicInfos, this);
        // Passing false to isFirstOnly lets the adapter's item animation run again for rows that
        // reappear, not only on first display.
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Reloads only the feed, using the current time_sort. It does nothing until initData has built
     * mAdapter, so taps on the sort buttons before the first load finishes are ignored.
     */
    private void onRefresh() {
        if (mAdapter == null) {
            return;
        }
        HttpUtils.okGet(AppUrl.homeworkCircleUrl(PreferenceManager.getInstance().getUserId(), groupId, time_sort), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // The feed is trusted only when "groupInfo" is present; otherwise the list is
                    // cleared and the empty placeholder shown.
                    if (!jsonObject.isNull("groupInfo")) {
                        String dynamic_list = jsonObject.optString("dynamic_list");
                        Gson gson = new Gson();
                        List<DynamicInfo> dynamicInfos = gson.fromJson(dynamic_list, new TypeToken<List<DynamicInfo>>() {
                        }.getType());
                        mAdapter.setNewData(dynamicInfos);
                    } else {
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not JSON and a failed request both end on the error
                    // placeholder, whose tap retries this method.
                    mAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @OnClick({R.id.layout_members, R.id.rl_alarm, R.id.tv_positive_order, R.id.tv_inverted_order, R.id.tv_knowledge, R.id.tv_homework, R.id.tv_sign})
    public void onViewClicked(View view) {
        // Sort buttons set time_sort before refreshing; the other buttons open screens or run the
        // owner/member flows below.
        switch (view.getId()) {
            case R.id.layout_members:
                GroupDataActivity.gotoGroupActivity(this, groupId);
                break;
            case R.id.rl_alarm:
                CommentNewsListActivity.gotoCommentNewsLisActivity(this, groupId);
                break;
            case R.id.tv_positive_order:
                time_sort = 2;
                onRefresh();
                break;
            case R.id.tv_inverted_order:
                time_sort = 1;
                onRefresh();
                break;
            case R.id.tv_knowledge:
                goDynamic();
                break;
            case R.id.tv_homework:
                goHomeWorks();
                break;
            case R.id.tv_sign:
                goSign();
                break;
        }
    }

    @Override
    public void onCommentItemClick(DynamicInfo item, int position, int commentPos) {
        initMsgWindow(item, position, commentPos);
    }

    /**
     * 留言
     */
    public void initMsgWindow(DynamicInfo item, int position, int commentPos) {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.layout_editview, null);
        initSendMsg(popupView, item, commentPos, position);
        msgWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        msgWindow.setBackgroundDrawable(new BitmapDrawable());
        msgWindow.setFocusable(true);
        msgWindow.setOutsideTouchable(true);
        msgWindow.setAnimationStyle(R.style.popwin_anim_style);
        msgWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        backgroundAlpha(0.3f);
        msgWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * commentPos is an index into item's comment list, or -1 for a comment on the item itself. A
     * reply loads that comment into mCommentNewsListsBean and puts its nickname in the hint.
     */
    private void initSendMsg(View popupView, DynamicInfo item, int commentPos, int position) {
        EditText mEtComment = (EditText) popupView.findViewById(R.id.et_comment);
        TextView tv_send = (TextView) popupView.findViewById(R.id.tv_send);
        StringUtils.forbidEmoji(mEtComment, this);
        if (commentPos != -1) {
            mCommentNewsListsBean = item.getComments_list().get(commentPos);
            mEtComment.setHint("回复" + mCommentNewsListsBean.getNickname());
        } else {
            mCommentNewsListsBean = new CommentNewsListsBean();
        }

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = mEtComment.getText().toString();
                // An empty field only shows a toast and sends nothing.
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showShort(mContext, "您还没有写评论!");
                } else {
                    HttpParams httpParams = new HttpParams();
                    httpParams.put("id", item.getId());
                    httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
                    // at_id names whom the comment is aimed at: the replied comment's member for a
                    // reply, or the item's author for a top-level comment. For example, commentPos
                    // 2 sends the member_id of the third comment.
                    if (commentPos != -1) {
                        httpParams.put("at_id", mCommentNewsListsBean.getMember_id());
                    } else {
                        httpParams.put("at_id", item.getMember_id());
                    }
                    httpParams.put("content", comment);
                    HttpUtils.okPost("http://app.studyapp.example/appShuohua/learning_field.php?action=get_homework_comment", httpParams, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                String info = jsonObject.optString("info");
                                int status = jsonObject.optInt("status");
                                // The server's info text is toasted whatever the status; only
                                // status 1 clears the field, closes the keyboard and popup, and
                                // reloads the feed so the new comment appears.
                                ToastUtils.showShort(mContext, info);
                                if (status == 1) {
                                    mEtComment.setText("");
                                    hideSoftKeybord();
                                    msgWindow.dismiss();
                                    onRefresh();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 动态
     */
    private void goDynamic() {
        if (TextUtils.equals(ownerId, PreferenceManager.getInstance().getUserId())) {
            HttpUtils.okGet(AppUrl.DynamicListUrl(PreferenceManager.getInstance().getUserId(), mGroupInfo.getTid(), 1), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.isNull("data_list")) {
                            ReleaseDynamicActivity.gotoReleaseDynamicActivity(mContext, mGroupInfo.getTid());
                        } else {
                            DynamicListActivity.gotoDynamicListActivity(mContext, mGroupInfo.getTid(), "1");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            DynamicListActivity.gotoDynamicListActivity(mContext, mGroupInfo.getTid(), "0");

        }

    }

    /**
     * 作业
     */
    private void goHomeWorks() {
        // The owner goes to the task release screen. A member sees a popup: type 1 when today has
        // no homework, or type 0 with the homework id.
        if (TextUtils.equals(ownerId, PreferenceManager.getInstance().getUserId())) {
            ReleaseTaskActivity.gotoReleaseTaskActivity(mContext, mGroupInfo.getTid());
        } else {
            if (mTodayHomeWorkBean == null) {
                showHomeWorkPop(1, "");
            } else {
                showHomeWorkPop(0, mTodayHomeWorkBean.getId());
            }
        }
    }

    /**
     * Full-screen homework popup. type 0 fills title, finish time and description from
     * mTodayHomeWorkBean, so it needs that bean non-null. type 1 hides title and time and shows a
     * fixed no-homework message. The window dims at once, and the popup shows after a 500 ms delay
     * posted on a Handler. Dismissing it restores full opacity.
     */
    private void showHomeWorkPop(int type, String taskId) {
        View popupView = getLayoutInflater().inflate(R.layout.popwindow_home_work, null);
        ImageView iv_bg = (ImageView) popupView.findViewById(R.id.iv_bg);
        ImageView iv_close = (ImageView) popupView.findViewById(R.id.iv_close);
        TextView tv_title = (TextView) popupView.findViewById(R.id.tv_title);
        TextView tv_time = (TextView) popupView.findViewById(R.id.tv_time);
        TextView tv_content = (TextView) popupView.findViewById(R.id.tv_content);
        TextView go_record = (TextView) popupView.findViewById(R.id.go_record);
        TextView go_home_work = (TextView) popupView.findViewById(R.id.go_home_work);
        if (type == 0) {
            iv_bg.setBackgroundResource(R.mipmap.garden_home_work_bg2);
            tv_title.setText("课文《" + mTodayHomeWorkBean.getTitle() + "》");
            tv_time.setText("完成时间: " + mTodayHomeWorkBean.getFinish_time());
            tv_content.setText("作业描述:\n" + mTodayHomeWorkBean.getDescribe());
        } else {
            tv_title.setVisibility(View.GONE);
            tv_time.setVisibility(View.GONE);
            iv_bg.setBackgroundResource(R.mipmap.garden_home_work_bg1);
            tv_content.setText("作业描述:\n今天没有作业,可以任意去读课文。");
        }
        mPopupWindowWork = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindowWork.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindowWork.setAnimationStyle(R.style.popwin_anim_ad_style);
        mPopupWindowWork.setOutsideTouchable(true);
        mPopupWindowWork.setFocusable(true);
        mPopupWindowWork.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        backgroundAlpha(0.3f);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mPopupWindowWork.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            }
        }, 500);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowWork.dismiss();
            }
        });
        go_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For real homework a sticky UploadEvent carrying code 3 and the task id is posted
                // before starting GykwNewActivity. EventBus keeps sticky events, so a subscriber
                // that registers after this post still receives it. With no homework the activity
                // opens without it.
                if (type == 1) {
                    GykwNewActivity.gotoGykwActivity(mContext, 0);
                } else {
                    EventBus.getDefault().postSticky(new UploadEvent(3, taskId));
                    GykwNewActivity.gotoGykwActivity(mContext, 0);
                }
            }
        });
        go_home_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the group's task list with flag "0", then closes the popup.
                TaskListActivity.gotoTaskListActivity(mContext, mGroupInfo.getTid(), "0");
                mPopupWindowWork.dismiss();
            }
        });
    }

    /**
     * 签到
     */
    private void goSign() {
        if (TextUtils.equals(ownerId, PreferenceManager.getInstance().getUserId())) {
            SignKeepActivity.gotoSignKeepActivity(mContext, mGroupInfo.getTid());
        } else {
            HttpParams httpParams = new HttpParams();
            httpParams.put("tid", mGroupInfo.getTid());
            httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
            HttpUtils.okPost("http://app.studyapp.example/appShuohua/learning_field.php?action=sign_in", httpParams, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int status = jsonObject.optInt("status");
                        String info = jsonObject.optString("info");
                        if (status == 1) {
                            showSignDate(0);
                        } else {
                            showSignDate(1);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Fetches this month's sign-in records for the user in this group and turns each into a
     * "year-month-day" string from the bean's fields. The month parameter is mMonth + 1, so a
     * 0-based 2 is sent as "3". With a null "sign_list" the list stays empty and the popup still
     * opens.
     */
    private void showSignDate(int type) {
        List<String> signDates = new ArrayList<>();
        HttpUtils.okGet(AppUrl.oneSignLogsUrl(PreferenceManager.getInstance().getUserId(), mGroupInfo.getTid(), String.valueOf(mYear), String.valueOf(mMonth + 1)), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (!jsonObject.isNull("sign_list")) {
                        String ok_sign_list = jsonObject.optString("sign_list");
                        List<SignKeepsBean> data = new Gson().fromJson(ok_sign_list, new TypeToken<List<SignKeepsBean>>() {
                        }.getType());
                        for (int i = 0; i < data.size(); i++) {
                            signDates.add(data.get(i).getYear() + "-" + data.get(i).getMonth() + "-" + data.get(i).getDay());
                        }
                    }
                    showSignPpo(signDates, type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the calendar popup for the current month. type 1 shows the calendar and close button
     * at once and hides the "see record" button. type 0 leaves the layout's defaults, and the "see
     * record" tap reveals the calendar and close button. Like the homework popup, it dims
     * immediately and shows after 500 ms.
     */
    private void showSignPpo(List<String> signDates, int type) {
        View popupView = getLayoutInflater().inflate(R.layout.popwindow_sign_keeps, null);
        DatePicker picker = (DatePicker) popupView.findViewById(R.id.dp_data);
        TextView tv_close = (TextView) popupView.findViewById(R.id.tv_close);
        TextView tv_time = (TextView) popupView.findViewById(R.id.tv_time);
        TextView tv_see_record = (TextView) popupView.findViewById(R.id.tv_see_record);
        tv_time.setText("打卡日期 " + mYear + "-" + (mMonth + 1) + "-" + mDay);
        if (type == 1) {
            tv_see_record.setVisibility(View.GONE);
            tv_close.setVisibility(View.VISIBLE);
            picker.setVisibility(View.VISIBLE);
        }

        // Passes the signed dates to the shared DPCManager before the picker is configured. The
        // picker draws the decor below on those dates' cells.
        DPCManager.getInstance().setDecorBG(signDates);
        // The picker takes a 1-based month, hence mMonth + 1.
        picker.setDate(mYear, mMonth + 1);
        picker.setFestivalDisplay(false);
        picker.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        picker.setTodayDisplay(false);
        picker.setHolidayDisplay(false);
        picker.setDeferredDisplay(false);
        // DPMode.NONE, with festival, today, holiday and deferred marks all turned off, leaves the
        // sign-in stamps as the only marks on the calendar.
        picker.setMode(DPMode.NONE);
        picker.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorBG(Canvas canvas, Rect rect, Paint paint) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.garden_sign_keep);
                canvas.drawBitmap(bitmap, rect.centerX() - 30, rect.centerY() - 30, paint);
            }
        });

        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        backgroundAlpha(0.3f);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mPopupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            }
        }, 500);

        tv_see_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_see_record.setVisibility(View.GONE);
                tv_close.setVisibility(View.VISIBLE);
                picker.setVisibility(View.VISIBLE);
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }


    /**
     * Sets the whole activity window's alpha. Popups call it with 0.3 before showing, and their
     * dismiss listeners call it with 1.0 to undo the dim.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Unregisters the bus subscription made in onCreate, so events stop reaching this activity
     * after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
