/*
 * Collects a homework title, description, attachment type and finish date for the group given by
 * the tid extra, then posts it to the server. Start it through gotoHomeworkAssignActivity so that
 * extra is set. The date fields start at today and are overwritten by the picker listener, which
 * also fills the time label. Send refuses to submit until the title, the description and that
 * label are non-empty. On status 1 the new id is pushed to the group as a custom notification, a
 * GardenEvent is posted, the owner homework list opens and this screen closes.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.event.GardenEvent;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.home.StudyGardenMessageActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 布置作业
 */

public class HomeworkAssignActivity extends BaseToolBarActivity {
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_edit_num)
    TextView mTvEditNum;
    @BindView(R.id.rb_pic)
    RadioButton mRbPic;
    @BindView(R.id.rb_video)
    RadioButton mRbVideo;
    @BindView(R.id.rb_audio)
    RadioButton mRbAudio;
    @BindView(R.id.rg_type)
    RadioGroup mRgType;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.fl_finish_time)
    FrameLayout mFlFinishTime;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    /**
     * Sent as the type parameter; it stays 1 until a radio button is checked, after which the
     * listener in onCreate only ever sets 2, 3 or 4.
     */
    private int type = 1;
    /**
     * The year, zero-based month and day seed the date picker and build finish_time; they hold
     * today's date until a date is picked.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private Calendar mCalendar;
    /**
     * Group id read from the launch intent and sent both to the server and in the notification
     * payload; it is null if the activity was started without the extra.
     */
    private String mTid;

    /**
     * The tid extra key written here must match the one read in onCreate.
     */
    public static void gotoHomeworkAssignActivity(Context context, String tid) {
        Intent intent = new Intent(context, HomeworkAssignActivity.class);
        intent.putExtra("tid", tid);
        context.startActivity(intent);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tvtitle = (TextView) toolbar.findViewById(R.id.tv_title);
        tvtitle.setText("布置作业");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_assign);
        ButterKnife.bind(this);
        mTid = getIntent().getStringExtra("tid");
        // Maps the checked button to the server type code: picture 2, audio 3, video 4; any other
        // id leaves type unchanged.
        mRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_pic:
                        type = 2;
                        break;
                    case R.id.rb_audio:
                        type = 3;
                        break;
                    case R.id.rb_video:
                        type = 4;
                        break;
                }
            }
        });
        initData();
    }

    /**
     * Reads today's date into the date fields before any click can open the picker.
     */
    private void initData() {
        Calendar mycalendar = Calendar.getInstance(Locale.CHINA); /* 捕获Calendar实例 */
        Date mydate = new Date(); /* 捕获Date实例 */
        mycalendar.setTime(mydate); /* 将mydate赋予mycalendar */
        mYear = mycalendar.get(Calendar.YEAR); /* 获取Calendar对象中的年 */
        mMonth = mycalendar.get(Calendar.MONTH);/* 获取Calendar对象中的月 */
        mDay = mycalendar.get(Calendar.DAY_OF_MONTH);/* 获取这个月的第几天 */
        mCalendar = Calendar.getInstance();
        mCalendar.set(mYear, mMonth, mDay);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current description length over 300 after each edit, e.g. 12
                // characters gives "12/300"; the label does not change before the first edit.
                mTvEditNum.setText(s.length() + "/300");
            }
        });

    }


    /**
     * One handler serves both the send button and the finish-time row, switching on the clicked
     * view's id.
     */
    @OnClick({R.id.btn_send, R.id.fl_finish_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                if (TextUtils.isEmpty(mEtTitle.getText().toString())) {
                    ToastUtils.showShort(mContext, "作业题目不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(mEtContent.getText().toString())) {
                    ToastUtils.showShort(mContext, "作业描述不能为空！");
                    return;
                }
                // The label is only filled by the picker, so this forces an explicit date choice
                // even though the date fields already hold today.
                if (TextUtils.isEmpty(mTvTime.getText().toString())) {
                    ToastUtils.showShort(mContext, "请选择完成时间！");
                    return;
                }
                assignHomework();
                break;
            case R.id.fl_finish_time:
                // Opens the picker at the last chosen date, or at today if none was chosen; the
                // result arrives in datelistener.
                DatePickerDialog dpd = new DatePickerDialog(this, datelistener, mYear, mMonth, mDay);
                dpd.show();
                break;
        }
    }

    /**
     * 提交布置作业，参数，tid（群id），member_id(用户id)，title（作业标题）,describe（作业描述）,type（1文字，2文字+图片，3文字+音频， 4文字+视频）,
     * finish_time（作业完成日期）；成功后发自定义消息给群成员
     */
    private void assignHomework() {
        // Builds the form from the current field values; the callback shows a progress dialog
        // while the request runs.
        HttpParams httpParams = new HttpParams();
        httpParams.put("tid", mTid);
        httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("title", mEtTitle.getText().toString());
        httpParams.put("describe", mEtContent.getText().toString());
        httpParams.put("type", type);
        // Adds one to the zero-based month and does not zero-pad, so month index 2 and day 5 end
        // in "-3-5".
        httpParams.put("finish_time", mYear + "-" + (mMonth + 1) + "-" + mDay);
        HttpUtils.okPost("http://app.studygarden.example/appShuohua/learning_center.php?action=publish_exercises",
                httpParams, new StringDialogCallback(HomeworkAssignActivity.this, "提交数据中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optInt returns 0 when status is missing, which takes the same path as a
                    // failure.
                    int status = jsonObject.optInt("status");
                    if (status == 1) {
                        String id = jsonObject.optString("id");
                        Map<String, Object> pushPayload = new HashMap<>();
                        pushPayload.put("type", 1);
                        pushPayload.put("id", id);
                        pushPayload.put("tid", mTid);
                        // The payload carries the new homework id and the group id so that group
                        // members can locate the homework.
                        StudyGardenMessageActivity.sendCustomNotification(1, mTid, "布置了新作业，快去完成吧！", pushPayload);
                        EventBus.getDefault().post(new GardenEvent(1));
                        HomeworkPracticeOwnerActivity.gotoHomeworkPracticeOwner(mContext, mTid);
                        finish();
                    }
                    // Runs for every parsed reply, so the server's info text is shown on both
                    // success and failure.
                    ToastUtils.showShort(mContext, jsonObject.optString("info"));
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged, and the screen stays open
                    // with no toast.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 日期选择器
     */
    private DatePickerDialog.OnDateSetListener datelistener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
            mYear = myyear;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            mCalendar.set(mYear, mMonth, mDay);
            updateDate();
        }

        // 选择日期后更新日期显示
        private void updateDate() {
            // Uses the same unpadded year-month-day format as finish_time, so the label matches
            // what is sent.
            mTvTime.setText(mYear + "-" + (mMonth + 1) + "-" + mDay);
        }
    };
}
