/*
 * Lets the user edit one profile field and submits the new value with the user id in a POST
 * request; the integer "code" extra picks which field. initData reads the current value and the
 * code, picks the request key and title, and pre-fills the input. save checks the trimmed input
 * and sends it. On a status of 1 the activity returns the new value to its caller in the "data"
 * extra and finishes; a nickname change is also stored in PreferenceManager and announced on
 * EventBus.
 */
package com.garrorex.haoshengshuohua.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.event.UserInfoEvent;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.ClearEditText;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ModifyUserInfoActivity extends BaseToolBarActivity {
    @BindView(R.id.et_modify)
    ClearEditText mEtModify;
    private TextView tv_title;
    private String info;
    private String params;
    /**
     * Selects both the label and the request key held in params; it is read in initData and again
     * in the success callback of save.
     */
    private int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_info);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        info = getIntent().getStringExtra("info");
        code = getIntent().getIntExtra("code", 0);
        String name = "";
        // Each case sets the label and the request key; for example the nickname code gives the
        // title "修改昵称" and the key "nickname". Any other code leaves the label empty and params
        // null.
        switch (code) {
            case UserInfoActivity.REQUEST_CODE_NICKNAME:
                name = "昵称";
                params = "nickname";
                break;
            case UserInfoActivity.REQUEST_CODE_EMAIL:
                name = "邮箱";
                params = "email";
                break;
            case 2:
                name = "生日";
                params = "birthday";
                break;
        }
        // tv_title is assigned in onCreateCustomToolBar, so that callback has to have run before
        // initData reaches this line.
        tv_title.setText("修改" + name);
        mEtModify.setHint("请输入" + name);
        mEtModify.setText(info);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
    }

    public void save(View v) {
        // The input is trimmed before each check, so text of only spaces counts as empty, and "abc
        // " equals a stored "abc".
        if (TextUtils.isEmpty(mEtModify.getText().toString().trim())) {
            ToastUtils.showShort(mContext, "修改数据不能为空！");
        } else if (TextUtils.equals(mEtModify.getText().toString().trim(), info)) {
            ToastUtils.showShort(mContext, "修改数据不能与之前相同！");
        } else {
            HttpParams mHttpParams = new HttpParams();
            mHttpParams.put("user_id", PreferenceManager.getInstance().getUserId());
            mHttpParams.put(params, mEtModify.getText().toString().trim());
            HttpUtils.okPost("http://app.api.example/appShuohua/kaiyan_member.php?action=edit_info", mHttpParams, new StringDialogCallback(this, "数据修改中，请稍后...") {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // Any status other than 1 counts as a failure, including a missing status,
                        // which optInt reads as 0.
                        if (jsonObject.optInt("status") == 1) {
                            ToastUtils.showShort(mContext, "修改成功！");
                            // Only the nickname case updates local state and posts
                            // UserInfoEvent(2); other fields are only passed back in the result
                            // intent.
                            switch (code){
                                case UserInfoActivity.REQUEST_CODE_NICKNAME:
                                    PreferenceManager.getInstance().setNickName(mEtModify.getText().toString().trim());
                                    EventBus.getDefault().post(new UserInfoEvent(2));
                                    break;
                            }
                            setResult(Activity.RESULT_OK,new Intent(mContext, UserInfoActivity.class).putExtra("data",mEtModify.getText().toString().trim()));
                            finish();
                        } else {
                            ToastUtils.showShort(mContext, "修改失败！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(mContext, "修改失败！");
                    }
                }
            });
        }
    }
}
