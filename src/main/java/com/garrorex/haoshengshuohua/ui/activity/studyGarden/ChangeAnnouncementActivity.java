/*
 * Lets a user replace a group's announcement text. The static launcher puts groupId into the
 * intent, and onCreate reads it back. Tapping the change button posts tid, member_id and the
 * trimmed announcement to the backend. Any JSON reply's "info" is toasted. A status of 1 also
 * posts a HomeWorkCircleEvent on the default EventBus, sets result code 100 with the new text
 * under "content", and finishes.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.event.HomeWorkCircleEvent;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Package:com.garrorex.haoshengshuohua.ui.activity.studyGarden
 * 更改公告
 */
public class ChangeAnnouncementActivity extends BaseToolBarActivity {

    @BindView(R.id.et_announcement)
    EditText mEtAnnouncement;
    @BindView(R.id.tv_change)
    TextView mTvChange;

    /**
     * Read from the "groupId" extra in onCreate; it is null if the activity was started without
     * that extra.
     */
    private String groupId;

    /**
     * Passed to setResult in place of a standard constant, so a caller must compare the result
     * code against 100.
     */
    private int RESULT_NUM = 100;


    public static void gotoGroupAnnounceActivity(Context context,String groupId) {
        Intent intent = new Intent(context, ChangeAnnouncementActivity.class);
        intent.putExtra("groupId",groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_announcement);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("groupId");
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back,toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        tvTitle.setText("更改公告");
    }

    @OnClick(R.id.tv_change)
    public void onViewClicked() {
        updateAnnouncement();
    }

    private void updateAnnouncement() {
        // Whitespace-only input counts as empty: "   " trims to "", so a toast is shown and no
        // request is sent.
        if (TextUtils.isEmpty(mEtAnnouncement.getText().toString().trim())) {
            ToastUtils.showShort(this,"请输入公告内容！");
        } else {
            HttpParams httpParams = new HttpParams();
            httpParams.put("tid",groupId);
            httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
            httpParams.put("announcement",mEtAnnouncement.getText().toString().trim());
            HttpUtils.okPost("http://app.backend.example/appShuohua/learning_field.php?action=upgrading_announcement", httpParams, new StringDialogCallback(this,"更新公告中。。。") {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // optInt yields 0 when "status" is missing or not numeric, which is
                        // handled the same as a failure.
                        int status = jsonObject.optInt("status");
                        ToastUtils.showShort(ChangeAnnouncementActivity.this,jsonObject.optString("info"));
                        if(status == 1){
                            EventBus.getDefault().post(new HomeWorkCircleEvent());
                            Intent mIntent = new Intent();
                            // The text is read again from the field when the reply arrives, so
                            // edits made while the request was pending are what get returned.
                            mIntent.putExtra("content", mEtAnnouncement.getText().toString().trim());
                            ChangeAnnouncementActivity.this.setResult(RESULT_NUM, mIntent);
                            finish();
                        }

                    } catch (JSONException e) {
                        // A body that is not valid JSON is only logged: no toast appears and the
                        // screen stays open.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
