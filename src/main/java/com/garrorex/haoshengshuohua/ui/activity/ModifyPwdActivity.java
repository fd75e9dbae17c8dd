/*
 * Changes the signed-in member's password. modifyClick requires both fields to hold the same text
 * and the first to pass CheckUtils.isPwd, then posts both with user_id. A reply status of 1 closes
 * the screen. Every check runs locally before any request, and the reply only drives toasts and
 * finishing.
 */
package com.garrorex.haoshengshuohua.ui.activity;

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
 * Holds the two password fields; no request is sent until both checks pass.
 */
public class ModifyPwdActivity extends BaseToolBarActivity {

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
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("修改密码");
    }

    /**
     * Takes a View like a click handler; the first failing check shows its toast and stops there.
     */
    public void modifyClick(View v) {
        //新密码
        String oldPwd = mEtPwd.getText().toString().trim();
        //再次输入的新密码
        String newPwd = mEtNewPwd.getText().toString().trim();
        // Emptiness and the isPwd rule are checked on the first field only; the second needs only
        // to be non-empty and equal, which makes it pass the same rule.
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showShort(mContext, "密码不能为空");
        } else if (!CheckUtils.isPwd(oldPwd)) {
            ToastUtils.showShort(this, "请输入6-20位新密码");
        } else if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showShort(mContext, "请重输一次新密码");
        }else if (!TextUtils.equals(oldPwd,newPwd)){
            ToastUtils.showShort(this, "两个密码不相同");
        }else {
            HttpParams httpParams = new HttpParams();
            // By this point password and new_password carry the same text, because the branch
            // above requires them equal.
            httpParams.put("member_id", user_id);
            httpParams.put("password", oldPwd);
            httpParams.put("new_password", newPwd);
            HttpUtils.okPost("https://app.example/appShuohua/kaiyan_member.php?action=set_new_password", httpParams, new StringDialogCallback(this, "密码修改中。。。") {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject object = new JSONObject(response.body());
                        String status = object.getString("status");
                        // Status arrives as a string and is converted here: 0 shows a failure
                        // toast, 1 shows a success toast and closes the screen, and any other
                        // value shows nothing.
                        switch (Integer.valueOf(status)) {
                            case 0:
                                ToastUtils.showShort(mContext, "修改失败");
                                break;
                            case 1:
                                ToastUtils.showShort(mContext, "修改成功");
                                finish();
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that is not valid JSON or has no status is reported as a failed
                        // change.
                        ToastUtils.showShort(mContext, "修改失败");
                    }
                }
            });
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
