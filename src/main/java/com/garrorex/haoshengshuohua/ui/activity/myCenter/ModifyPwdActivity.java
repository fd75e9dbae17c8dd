/*
 * Password change screen. modifyClick reads and trims both input fields and checks them in order,
 * stopping with a toast at the first failure. It then posts the user id and both values to the
 * server while a progress dialog shows. The reply's status field decides the outcome: 1 shows
 * success and closes the screen, and 0 shows failure.
 */
package com.garrorex.haoshengshuohua.ui.activity.myCenter;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.utils.CheckUtils;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.ClearEditText;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends BaseToolBarActivity {

    /**
     * Bound in onCreate after setContentView; modifyClick reads both fields.
     */
    @BindView(R.id.et_pwd)
    ClearEditText mEtPwd;
    @BindView(R.id.et_newPwd)
    ClearEditText mEtNewPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);
    }


    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView textView = (TextView) toolbar.findViewById(R.id.tv_title);
        textView.setText("修改密码");
    }

    /**
     * 修改
     */
    public void modifyClick(View view) {
        // Trimming means an input of only spaces counts as empty in the checks below.
        String pwd = mEtPwd.getText().toString().trim();
        String newPwd = mEtNewPwd.getText().toString().trim();
        if(TextUtils.isEmpty(pwd)) {
            ToastUtils.showShort(mContext, "密码不能为空");
            return;
        }
        // Only the first field is format-checked; the second only has to match it.
        if(!CheckUtils.isPwd(pwd)) {
            ToastUtils.showShort(ModifyPwdActivity.this,"请输入6-20位新密码");
            return;
        }
        if(TextUtils.isEmpty(newPwd)) {
            ToastUtils.showShort(mContext, "请重输一次新密码");
            return;
        }
        // Values are compared after trimming, so " abc123" and "abc123 " count as equal.
        if(!TextUtils.equals(pwd, newPwd)) {
            ToastUtils.showShort(ModifyPwdActivity.this,"两个密码不相同");
            return;
        }
        //发起修改请求
        HttpParams params = new HttpParams();
        params.put("member_id", user_id);
        params.put("password", pwd);
        params.put("new_password", newPwd);
        // The callback is built with this activity and the progress message shown while the
        // request runs.
        HttpUtils.okPost("https://app.example/appShuohua/kaiyan_member.php?action=set_new_password", params, new StringDialogCallback(this,"密码修改中。。。"){
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // status arrives as a string and is parsed to an int. A value other than 0 or
                    // 1 shows no toast and leaves the screen open.
                    int status = Integer.valueOf(jsonObject.getString("status"));
                    switch (status) {
                        case 0:
                            ToastUtils.showShort(mContext, "修改失败");
                            break;
                        case 1:
                            ToastUtils.showShort(mContext, "修改成功");
                            // The screen closes only on success.
                            finish();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
