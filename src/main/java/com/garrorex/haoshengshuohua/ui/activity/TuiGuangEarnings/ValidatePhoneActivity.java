/*
 * Confirms the phone number stored in preferences with a verification code before opening the
 * Alipay account screen. sendCode requests a code for that number and, once the request succeeds,
 * hands the button to MyTimer and disables it. submit posts the number, member id and typed code.
 * On status 1 it opens AddAlipayAcountActivity with the type received at launch and closes this
 * screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.TuiGuangEarnings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.MyTimer;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.ClearEditText;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：验证手机页面
 */
public class ValidatePhoneActivity extends BaseToolBarActivity {

    @BindView(R.id.btn_sendCode)
    Button mBtnSendCode;//发送验证码
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;//提交
    @BindView(R.id.cet_code)
    ClearEditText mCetCode;//验证码
    @BindView(R.id.tv_phone)
    TextView mTvPhone;//手机号
    /**
     * Read from preferences rather than typed in, so the code is always sent to and checked
     * against the stored number.
     */
    private String mTel;//手机号
    /**
     * Passed through unchanged to AddAlipayAcountActivity; it is null if the screen was launched
     * without the extra.
     */
    private String mType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_phone);
        ButterKnife.bind(this);
        mType=getIntent().getStringExtra("type");
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        tvTitle.setText("验证手机");
    }

    private void initData() {
        mTel= PreferenceManager.getInstance().getTEL();
        mTvPhone.setText(mTel);
    }


    @OnClick({R.id.btn_sendCode, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sendCode:
                sendCode();
                break;
            case R.id.tv_submit:
                submit();

                break;
        }
    }

    /*提交验证码*/
    private void submit() {
        String code=mCetCode.getText().toString().trim();
        // Blank or whitespace-only input only shows a toast, and no request is sent.
        if(TextUtils.isEmpty(code)){
            ToastUtils.showShort(mContext,"请输入验证码");
        }else{
            HttpParams params=new HttpParams();
            params.put("mobile",mTel,new boolean[0]);
            params.put("member_id",PreferenceManager.getInstance().getUserId(),new boolean[0]);
            params.put("code",code,new boolean[0]);
            HttpUtils.okPost("https://api.service.example/appShuohua/kaiyan_withdraw.php?action=check_mob_code",
                    params, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject=new JSONObject(response.body());
                        int status=jsonObject.optInt("status");
                        String info=jsonObject.optString("info");
                        // The server's info is toasted for every status. Status 1 adds a success
                        // toast, opens the account screen and finishes, so going back does not
                        // return here.
                        ToastUtils.showShort(mContext,info);
                        if(status==1){
                            ToastUtils.showShort(mContext,"验证成功");
                            AddAlipayAcountActivity.gotoAcountActivity(mContext,mType);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }
    /*发送验证码*/
    private void sendCode() {
        HttpUtils.okGet(AppUrl.getMobileCodeUrl(mTel), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The countdown and disabling happen only after the request succeeds, so a failed
                // request leaves the button enabled for another try.
                MyTimer myTimer=new MyTimer(mBtnSendCode);
                myTimer.start();
                mBtnSendCode.setEnabled(false);
            }
        });
    }

    /**
     * The type string is stored as an extra that onCreate reads into mType.
     */
    public static void gotoAcountActivity(Context mContext,String type){
        Intent intent=new Intent(mContext,ValidatePhoneActivity.class);
        intent.putExtra("type",type);
        mContext.startActivity(intent);
    }
}
