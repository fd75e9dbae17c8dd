/*
 * Binds a phone number to the logged-in member in two steps: tv_getCode asks the server to send an
 * SMS code, then btn_commit sends the number with that code. Both clicks go through one handler
 * that validates the number and builds the shared member_id and mobile params before branching on
 * the view id. A commit response with status 1 stores the number locally and closes the screen.
 * Status 2 means the number already has an account and hands off to MergeActivity.
 */
package com.garrorex.haoshengshuohua.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.utils.CheckUtils;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.MyTimer;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号：短信验证后绑定；该手机号已有账号时（status 2）转到合并账号
 */
public class BindTelActivity extends BaseToolBarActivity {
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_getCode)
    TextView mTvGetCode;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_tel);
        ButterKnife.bind(this);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("绑定手机号");
    }

    /**
     * Both buttons run the empty and format checks first, so a bad number stops either request
     * before anything is sent.
     */
    @OnClick({R.id.tv_getCode, R.id.btn_commit})
    public void onViewClicked(View view) {
        final String mobile = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort(mContext, "手机号不能为空");
            return;
        }
        if (!CheckUtils.isPhone(mobile)) {
            ToastUtils.showShort(mContext, "请输入正确的手机号");
            return;
        }
        // Shared by both requests; the commit branch adds code on top.
        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("mobile", mobile);
        switch (view.getId()) {
            case R.id.tv_getCode:
                HttpUtils.okPost(AppUrl.verification_code_bind, params, new StringDialogCallback(this, "发送中...") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The countdown starts and the button is disabled only after the server
                        // accepts the send request, so a failed send leaves it tappable.
                        new MyTimer(mTvGetCode).start();
                        mTvGetCode.setEnabled(false);
                    }
                });
                break;
            case R.id.btn_commit:
                // The code is checked only for commit, since asking for a code needs none.
                if (TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
                    ToastUtils.showShort(mContext, "验证码不能为空");
                    return;
                }
                params.put("code", mEtCode.getText().toString().trim());
                HttpUtils.okPost(AppUrl.POST_BIND_TEL_URL, params, new StringDialogCallback(this, "绑定中...") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            // The server's info message is shown for every status, including ones
                            // that change nothing.
                            ToastUtils.showShort(mContext, jsonObject.optString("info"));
                            // Status 1: the bound number is stored in PreferenceManager before the
                            // screen closes.
                            if (status == 1) {
                                PreferenceManager.getInstance().setTel(mobile);
                                finish();
                            } else if (status == 2) {
                                //手机号已有账号：合并两个账号
                                Intent intent = new Intent(mContext, MergeActivity.class);
                                // The number is passed to MergeActivity, and this screen then
                                // closes.
                                intent.putExtra("mobile", mobile);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            // Any other status, or a body that is not JSON, leaves the screen
                            // open.
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
    }
}
