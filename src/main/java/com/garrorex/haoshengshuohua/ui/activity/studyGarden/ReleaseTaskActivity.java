/*
 * Lets the user publish a homework task for a group identified by the "tid" extra, with a title, a
 * description and a finish date. The date starts as today and is changed through a
 * DatePickerDialog. mYear, mMonth and mDay are shared by the label, the picker's start position,
 * the request and the success popup. releaseTask validates the inputs and posts them. On status 1,
 * a popup shows the completion date and offers a button that posts a sticky UploadEvent carrying
 * the new task id, then opens GykwNewActivity.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.event.UploadEvent;
import com.garrorex.haoshengshuohua.ui.activity.gongyikewen.GykwNewActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseTaskActivity extends BaseToolBarActivity {
    @BindView(R.id.tv_task_notes)
    TextView mTvTaskNotes;
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_finish_time)
    TextView mTvFinishTime;
    @BindView(R.id.rl_finish_time)
    RelativeLayout mRlFinishTime;
    @BindView(R.id.tv_release)
    TextView mTvRelease;
    /**
     * Set to the chosen date alongside the three fields below.
     */
    private Calendar mCalendar;

    private int mYear;
    /**
     * Zero-based, as Calendar returns it, so every formatted date adds 1. For example, the 5th of
     * March gives mMonth 2 and text ending "-3-5", with no zero padding.
     */
    private int mMonth;
    private int mDay;
    /**
     * Group id supplied by gotoReleaseTaskActivity. It is passed to the task list and sent as
     * "tid" when publishing.
     */
    private String mTid;
    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_task);
        ButterKnife.bind(this);
        mTid = getIntent().getStringExtra("tid");
        initData();
    }

    private void initData() {
        // The finish date defaults to the current day.
        Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
        Date mydate = new Date(); //获取当前日期Date对象
        mycalendar.setTime(mydate);
        // 获取当前日期mydate 中的年、月、日信息
        mYear = mycalendar.get(Calendar.YEAR);
        mMonth = mycalendar.get(Calendar.MONTH);
        mDay = mycalendar.get(Calendar.DAY_OF_MONTH);

        mCalendar = Calendar.getInstance();
        mCalendar.set(mYear, mMonth, mDay);
        mTvFinishTime.setText(mYear + "-" + (mMonth + 1) + "-" + mDay);

    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("发布作业");
    }


    @OnClick({R.id.tv_task_notes, R.id.rl_finish_time, R.id.tv_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_task_notes:
                TaskListActivity.gotoTaskListActivity(mContext,mTid,"1");
                break;
            case R.id.rl_finish_time:
                // The picker opens at the currently chosen date, and Datelistener writes the
                // selection back.
                DatePickerDialog dpd = new DatePickerDialog(this, Datelistener, mYear, mMonth, mDay);
                dpd.show();
                break;
            case R.id.tv_release:
                releaseTask();
                break;
        }
    }

    private void releaseTask() {
        String taskTitle = mEtTitle.getText().toString().trim();
        String taskContent = mEtContent.getText().toString().trim();
        // Both fields are trimmed first, so whitespace-only input is rejected. The title is
        // checked before the description.
        if (TextUtils.isEmpty(taskTitle)) {
            ToastUtils.showShort(mContext, "您还没有输入作业标题.");
        } else if (TextUtils.isEmpty(taskContent)) {
            ToastUtils.showShort(mContext, "您还没有输入作业描述.");
        } else {
            HttpParams httpParams = new HttpParams();
            httpParams.put("tid", mTid);
            httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
            httpParams.put("title", taskTitle);
            httpParams.put("describe", taskContent);
            // Sent in the same unpadded year-month-day form shown in mTvFinishTime.
            httpParams.put("finish_time", mYear + "-" + (mMonth + 1) + "-" + mDay);

            // StringDialogCallback is given a loading message for the upload.
            HttpUtils.okPost("http://app.example/appShuohua/learning_field.php?action=publish_exercises", httpParams,new StringDialogCallback(mContext,"上传作业中...") {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int status = jsonObject.optInt("status");
                        String info = jsonObject.optString("info");
                        ToastUtils.showShort(mContext,info);
                        // The info message is shown for any status, but only status 1 reads the
                        // new task id and shows the success popup.
                        if (status == 1){
                            String taskId = jsonObject.optString("id");
                            releaseTaskSuccess(taskId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    private void releaseTaskSuccess(final String taskId) {
        final View popupView = getLayoutInflater().inflate(R.layout.popwindow_release_task,null);
        ImageButton btnCancel = (ImageButton) popupView.findViewById(R.id.btn_cancel);
        TextView tv_record = (TextView) popupView.findViewById(R.id.tv_record);
        TextView tv_complete_time = (TextView) popupView.findViewById(R.id.tv_complete_time);

        tv_complete_time.setText("完成时间: " + mYear + "-" + (mMonth + 1) + "-" + mDay);

        mPopupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
        // The window is dimmed at once, but the popup appears only after a 500 ms delay posted on
        // a Handler.
        backgroundAlpha(0.3f);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPopupWindow.showAtLocation(popupView,
                        Gravity.CENTER, 0, 0);

            }
        }, 500);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        tv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted as sticky so a subscriber that registers after GykwNewActivity starts
                // still receives the task id.
                EventBus.getDefault().postSticky(new UploadEvent(3, taskId));
                GykwNewActivity.gotoGykwActivity(mContext,0);
            }
        });
    }
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * A field initializer, so it exists from construction, before any click on rl_finish_time can
     * use it.
     */
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
            mYear = myyear;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            //更新日期
            mCalendar.set(mYear, mMonth, mDay);
            updateDate();

        }

        //更新日期显示
        private void updateDate() {
            mTvFinishTime.setText(mYear + "-" + (mMonth + 1) + "-" + mDay);
        }
    };

    /**
     * Starts this screen with the group id under the "tid" key that onCreate reads.
     */
    public static void gotoReleaseTaskActivity(Context context, String tid){
        Intent intent = new Intent(context,ReleaseTaskActivity.class);
        intent.putExtra("tid",tid);
        context.startActivity(intent);
    }
}
