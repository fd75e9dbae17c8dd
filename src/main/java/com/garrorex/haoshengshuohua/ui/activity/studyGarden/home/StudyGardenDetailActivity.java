/*
 * Shows one study garden, chosen by the "t_id" intent extra, with its header, announcement,
 * sign-in count, course list and homework list. onCreate binds the views and registers for
 * EventBus events, then initData builds both lists and their empty views before loadData fetches
 * the garden's JSON. Each response sets mIs_teacher, which decides what the labels say, which add
 * buttons show and which screen each click opens. Editing the announcement, signing in and some
 * garden events all call loadData again so the screen shows the server's current state.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.GardenCreatEvent;
import com.garrorex.haoshengshuohua.event.GardenEvent;
import com.garrorex.haoshengshuohua.javaBean.CurriculumBean;
import com.garrorex.haoshengshuohua.javaBean.HomeworkListBean;
import com.garrorex.haoshengshuohua.javaBean.StudyGardenDetailBean;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.homecourse.HomeCourseListActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.homecourse.HomecourseAddActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework.HomeworkAssignActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework.HomeworkCompleteDetailActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework.HomeworkDetailActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework.HomeworkDetailOwnerActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework.HomeworkPracticeActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework.HomeworkPracticeOwnerActivity;
import com.garrorex.haoshengshuohua.ui.adapter.CurriculumAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.StudyDetailWorksAdapter;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyGardenDetailActivity extends BaseActivity {

    @BindView(R.id.iv_setting)
    ImageView mIvSetting;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_inroduce)
    TextView mTvInroduce;
    @BindView(R.id.et_inroduce)
    EditText mEtInroduce;
    @BindView(R.id.tv_introduce_date)
    TextView mTvIntroduceDate;
    @BindView(R.id.iv_change_introduce)
    ImageView mIvChangeIntroduce;
    @BindView(R.id.tv_sign_num)
    TextView mTvSignNum;
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    @BindView(R.id.tv_more_course)
    TextView mTvMoreCourse;
    @BindView(R.id.course_recyclerView)
    RecyclerView mCourseRecyclerView;
    @BindView(R.id.tv_more_homework)
    TextView mTvMoreHomework;
    @BindView(R.id.work_recyclerView)
    RecyclerView mWorkRecyclerView;
    /**
     * Garden id from the launching intent; it is sent with every request here and passed to every
     * screen this activity opens.
     */
    private String mT_id;
    private StudyDetailWorksAdapter mStudyDetailWorksAdapter;
    /**
     * "Add" button inside the homework empty view; initShowView sets its label, visibility and
     * click action once the role is known.
     */
    private TextView mTv_add;
    private View mWorkNotDataView;
    /**
     * Stays 0 until the first loadData response arrives, so clicks before that are routed as for a
     * student; 1 means teacher.
     */
    private int mIs_teacher;
    /**
     * Announcement edit state: 0 shows the TextView, 1 shows the EditText and makes the next tap
     * submit.
     */
    private int introNum = 0;
    /**
     * "Add" button inside the course empty view, handled like mTv_add.
     */
    private TextView mTv_add1;
    private View mCourseNotDataView;
    private CurriculumAdapter mCurriculumAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_garden_detail);
        ButterKnife.bind(this);
        // getStringExtra returns null when the extra is missing; gotoStudyGardenDetailActivity
        // always sets it.
        mT_id = getIntent().getStringExtra("t_id");
        // Paired with unregister in onDestroy; from here on the two @Subscribe methods can trigger
        // loadData or finish.
        EventBus.getDefault().register(this);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Inflated with the list's parent but not attached, so it gets that parent's layout params
        // and is only shown once passed to setEmptyView.
        mWorkNotDataView = LayoutInflater.from(mContext).inflate(R.layout.garden_course_empty_view, (ViewGroup) mWorkRecyclerView.getParent(), false);
        ImageView iv_img = mWorkNotDataView.findViewById(R.id.iv_img);
        TextView tv_title = mWorkNotDataView.findViewById(R.id.tv_title);
        mTv_add = mWorkNotDataView.findViewById(R.id.tv_add);
        iv_img.setImageResource(R.mipmap.garden_no_work);
        tv_title.setText("暂无作业");
        mWorkRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mWorkRecyclerView.setHasFixedSize(true);
        mWorkRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mWorkRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // Starts with no data; loadData fills it.
        mStudyDetailWorksAdapter = new StudyDetailWorksAdapter(null);
        mWorkRecyclerView.setAdapter(mStudyDetailWorksAdapter);
        mStudyDetailWorksAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Routing: a teacher always opens the owner detail. A student with eid 0 opens
                // HomeworkDetailActivity with the garden id, and any other eid opens
                // HomeworkCompleteDetailActivity with only the homework id.
                HomeworkListBean bean = (HomeworkListBean) adapter.getData().get(position);
                int eid = bean.getEid();
                if (mIs_teacher == 1) {
                    HomeworkDetailOwnerActivity.gotoHomeworkCompleteOwnerDetail(mContext, mT_id, bean.getId());
                } else if (eid == 0) {
                    HomeworkDetailActivity.gotoHomeworkDetail(mContext, bean.getId(), mT_id);
                } else {
                    HomeworkCompleteDetailActivity.gotoHomeworkCompleteDetail(mContext, bean.getId());

                }
            }
        });


        mCourseNotDataView = LayoutInflater.from(mContext).inflate(R.layout.garden_course_empty_view, (ViewGroup) mCourseRecyclerView.getParent(), false);
        ImageView iv_img1 = mCourseNotDataView.findViewById(R.id.iv_img);
        TextView tv_title1 = mCourseNotDataView.findViewById(R.id.tv_title);
        mTv_add1 = mCourseNotDataView.findViewById(R.id.tv_add);
        iv_img1.setImageResource(R.mipmap.garden_no_course);
        tv_title1.setText("暂无课程");
        mCourseRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mCourseRecyclerView.setHasFixedSize(true);
        mCourseRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mCourseRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        mCurriculumAdapter = new CurriculumAdapter(null, 1, this);
        mCourseRecyclerView.setAdapter(mCurriculumAdapter);



        // Runs last, after both adapters and empty views exist, because the response handler
        // writes into them.
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {

        // GET for the current user and this garden. The dialog callback shows "数据加载中..." while it
        // runs. The same method reloads the whole screen after edits, sign-in and events.
        HttpUtils.okGet(AppUrl.getHomeIndexUrl(PreferenceManager.getInstance().getUserId(), mT_id), new StringDialogCallback(mContext, "数据加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // isNull is true for a missing key or a JSON null; either way the header views
                    // keep their previous text.
                    if (!jsonObject.isNull("groupInfo")) {
                        String groupInfo = jsonObject.optString("groupInfo");
                        StudyGardenDetailBean studyGardenDetailBean = new Gson().fromJson(groupInfo, StudyGardenDetailBean.class);
                        mTvTitle.setText(studyGardenDetailBean.getTname());
                        mTvInroduce.setText(studyGardenDetailBean.getAnnouncement());
                        mTvIntroduceDate.setText(DateUtil.getStrTime("MM月dd日", studyGardenDetailBean.getAnnouncement_time()));
                        // For example, sign_num 3 and total_num 20 show as "3/20".
                        mTvSignNum.setText(studyGardenDetailBean.getSign_num() + "/" + studyGardenDetailBean.getTotal_num());
                    }
                    // optInt returns 0 when the key is missing, which falls into the student
                    // branches below.
                    mIs_teacher = jsonObject.optInt("is_teacher");
                    // Must come after mIs_teacher is set, because it configures the add buttons
                    // from the role.
                    initShowView(mIs_teacher);

                    int is_sign = jsonObject.optInt("is_sign");  // 0未签到  其他 已签到
                    // Teachers get a link to the sign-in records and the announcement edit
                    // controls. Students get their own sign-in state, and the edit controls'
                    // parent is hidden.
                    if (mIs_teacher == 1) {
                        mTvSign.setText("签到记录");
                        ((View) mIvChangeIntroduce.getParent()).setVisibility(View.VISIBLE);
                    } else {
                        if (is_sign == 0) {
                            mTvSign.setText("签到");
                        } else {
                            mTvSign.setText("签到成功");
                        }
                        ((View) mIvChangeIntroduce.getParent()).setVisibility(View.GONE);
                    }
                    if (!jsonObject.isNull("lecture_list")) {
                        String lecture_list = jsonObject.optString("lecture_list");
                        List<CurriculumBean> refreshDatas = new Gson().fromJson(lecture_list, new TypeToken<List<CurriculumBean>>() {
                        }.getType());
                        // The empty view is set again on every load; with no items it shows the
                        // course add button configured by initShowView.
                        mCurriculumAdapter.setNewData(refreshDatas);
                        mCurriculumAdapter.setEmptyView(mCourseNotDataView);
                    } else {
                        // A missing or null list clears the courses left from an earlier load
                        // instead of keeping them.
                        mCurriculumAdapter.setNewData(null);
                        mCurriculumAdapter.setEmptyView(mCourseNotDataView);
                    }


                    if (!jsonObject.isNull("exercises_list")) {
                        String exercises_list = jsonObject.optString("exercises_list");
                        List<HomeworkListBean> refreshDatas = new Gson().fromJson(exercises_list, new TypeToken<List<HomeworkListBean>>() {
                        }.getType());
                        mStudyDetailWorksAdapter.setNewData(refreshDatas);
                        mStudyDetailWorksAdapter.setEmptyView(mWorkNotDataView);
                    } else {
                        mStudyDetailWorksAdapter.setNewData(null);
                        mStudyDetailWorksAdapter.setEmptyView(mWorkNotDataView);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * @param is_teacher 判断是老师还是学生。给与不同的显示。1老师。其他学生
     */
    private void initShowView(int is_teacher) {
        // Runs on every load, so a role change between loads switches the buttons' visibility.
        if (is_teacher == 1) {
            mTv_add.setVisibility(View.VISIBLE);
            mTv_add.setText("布置作业");
        } else {
            // 学生不显示布置作业
            mTv_add.setVisibility(View.GONE);
        }
        // The listener is attached even when the button is hidden; only visibility keeps students
        // from using it.
        mTv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeworkAssignActivity.gotoHomeworkAssignActivity(mContext, mT_id);
            }
        });



        if (is_teacher == 1) {
            mTv_add1.setVisibility(View.VISIBLE);
            mTv_add1.setText("添加课程");
        } else {
            // 学生不显示添加课程
            mTv_add1.setVisibility(View.GONE);
        }
        mTv_add1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The garden id goes under the key "idString", not "t_id" as the other screens
                // receive it.
                Intent intent = new Intent(mContext, HomecourseAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("idString", mT_id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 跳转到该界面
     */
    public static void gotoStudyGardenDetailActivity(Context context, String t_id) {
        Intent intent = new Intent(context, StudyGardenDetailActivity.class);
        intent.putExtra("t_id", t_id);
        context.startActivity(intent);
    }

    /**
     * Single dispatcher for the five clickable bound views; routing here also depends on
     * mIs_teacher.
     */
    @OnClick({R.id.iv_setting, R.id.iv_change_introduce, R.id.tv_sign, R.id.tv_more_course, R.id.tv_more_homework})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                StudyGardenSettingActivity.gotoStudyGardenSettingActivity(mContext, mT_id);
                break;
            case R.id.iv_change_introduce:
                // Two-tap toggle: the first tap (introNum 0) switches to the EditText, which
                // starts empty, and relabels the button "完成". The second tap (introNum 1) submits.
                if (introNum == 1) {
                    goChangeIntroduce();
                } else if (introNum == 0) {
                    mTvInroduce.setVisibility(View.GONE);
                    mEtInroduce.setVisibility(View.VISIBLE);
                    mIvChangeIntroduce.setImageResource(R.mipmap.garden_change_complite);
                    ((TextView) findViewById(R.id.tv_change_introduce)).setText("完成");
                    introNum = 1;
                }
                break;
            case R.id.tv_sign:
                // Teachers open the sign-in record list; everyone else posts a sign-in.
                if (mIs_teacher == 1) {
                    StudyGardenSignListActivity.gotoStudyGardenSignListActivity(mContext, mT_id);
                } else {
                    goSignKeep();
                }
                break;
            case R.id.tv_more_course:
                // The role is passed on so the course list can apply the same teacher/student
                // split.
                HomeCourseListActivity.gotoHomeCourseListActivity(mContext, mT_id,mIs_teacher);
                break;
            case R.id.tv_more_homework:
                if (mIs_teacher == 1) {
                    HomeworkPracticeOwnerActivity.gotoHomeworkPracticeOwner(mContext, mT_id);

                } else {
                    HomeworkPracticeActivity.gotoHomeworkPractice(mContext, mT_id);
                }
                break;
        }
    }

    /**
     * 修改公告
     */
    private void goChangeIntroduce() {
        // TextUtils.isEmpty only checks for null or zero length, so text of spaces alone is still
        // sent.
        final String announcement = mEtInroduce.getText().toString();
        if (TextUtils.isEmpty(announcement)) {
            ToastUtils.showShort(mContext, "请输入新公告的内容。");
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", PreferenceManager.getInstance().getUserId(), new boolean[0]);
        httpParams.put("tid", mT_id, new boolean[0]);
        httpParams.put("announcement", announcement, new boolean[0]);
        // POST with member id, garden id and the new text, with a "园地修改中..." dialog while it runs.
        HttpUtils.okPost("http://app.example/appShuohua/learning_center.php?action=upgrading_announcement", httpParams, new StringDialogCallback(mContext, "园地修改中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // The server's info message is shown whatever the status; only status 1 counts
                    // as success.
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    ToastUtils.showShort(mContext, info);
                    // Only on success does the screen return to display mode. On failure it stays
                    // in edit mode with the typed text, so the user can submit again.
                    if (status == 1) {
                        mTvInroduce.setVisibility(View.VISIBLE);
                        mEtInroduce.setVisibility(View.GONE);
                        mEtInroduce.setText("");
                        introNum = 0;
                        mIvChangeIntroduce.setImageResource(R.mipmap.garden_change_introduce);
                        ((TextView) findViewById(R.id.tv_change_introduce)).setText("修改");
                        // The reload brings in the new announcement text and date, since this
                        // handler sets neither.
                        loadData(); // 公告信息更改之后需要更新
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 学生签到
     */
    private void goSignKeep() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", PreferenceManager.getInstance().getUserId(), new boolean[0]);
        httpParams.put("tid", mT_id, new boolean[0]);
        // Uses a plain StringCallback, so unlike the other requests no progress dialog is shown.
        HttpUtils.okPost("http://app.example/appShuohua/learning_center.php?action=sign_in", httpParams, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    ToastUtils.showShort(mContext, info);
                    // The label is set right away; the reload then sets it again from is_sign and
                    // refreshes the sign count.
                    if (status == 1) {
                        mTvSign.setText("签到成功");
                        loadData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * A position of 1 closes this screen; any other value reloads it.
     */
    @Subscribe
    public void onGardenCreatEvent(GardenCreatEvent event) {

        int position = event.position;
        LogUtil.i("---->" + position);
        if (position == 1) {
            finish();
        } else {
            loadData();
        }
    }

    @Subscribe
    public void onGardenEvent(GardenEvent event) {
        // Only types 1 and 2 trigger a reload; other GardenEvent types are ignored.
        if (event.getType() == 1 || event.getType() == 2) {
            loadData();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this EventBus would keep a reference to the destroyed activity and keep
        // delivering events that call loadData.
        EventBus.getDefault().unregister(this);
    }
}
