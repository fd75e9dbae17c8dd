/*
 * A withdrawal screen that serves three account kinds, chosen by the jumpType extra: 0, 2 or any
 * other value. On creation it binds the views, attaches a watcher that updates the converted
 * amount as the user types, and GETs the available balance and the bound payee account from an
 * endpoint picked by jumpType. Submit checks that an account is bound and that the amount is
 * numeric and no greater than the balance, then asks for confirmation. withdraw then POSTs to the
 * endpoint for that jumpType; on status 1 it opens the success screen and finishes. onDestroy
 * detaches the watcher.
 */
package com.garrorex.haoshengshuohua.ui.activity.agent;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.pay.MathMoneyUtil;
import com.garrorex.haoshengshuohua.ui.activity.TuiGuangEarnings.ValidatePhoneActivity;
import com.garrorex.haoshengshuohua.ui.activity.TuiGuangEarnings.WithDrawalsSucessActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentWithdrawActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_modify)
    TextView mTvModify;
    @BindView(R.id.ll_alipay_info)
    LinearLayout mLlAlipayInfo;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.et_gold_bum)
    EditText mEtGoldBum;
    @BindView(R.id.tv_gold_rmb)
    TextView mTvGoldRmb;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    /**
     * 0, 2 or any other value. It selects the info URL, the POST endpoint and the last argument
     * passed to gotoWithDrawSucess, which is 0, 2 or 1 respectively.
     */
    private int jumpType;
    EditTextWatcher mEditTextWatcher;
    private String mPayee_account;//支付宝账号
    private String mPayee_real_name;//真实姓名
    /**
     * The balance string from the info response. It stays null until that response arrives.
     */
    private String money;//可提现金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_withdraw);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        jumpType = getIntent().getIntExtra("jumpType", 0);
        // The null check keeps the watcher from being attached more than once.
        if (mEditTextWatcher == null) {
            mEditTextWatcher = new EditTextWatcher();
            mEtGoldBum.addTextChangedListener(mEditTextWatcher);
        }
        String url;
        if (jumpType == 0) {
            url = AppUrl.getAgentWithdrawalsInfo(PreferenceManager.getInstance().getUserId());
        } else if (jumpType == 2) {
            url = AppUrl.getGudanWithdrawWithdraw(PreferenceManager.getInstance().getUserId());
        } else {
            url = AppUrl.getAgentGoingWithdraw(PreferenceManager.getInstance().getUserId());
        }
        // On success it stores the balance string and the payee fields from the nested accountInfo
        // object. It then switches the layout between the add-account state and the
        // show-or-modify-account state.
        HttpUtils.okGet(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    money = jsonObject.optString("money");
                    JSONObject accountInfoJson = jsonObject.optJSONObject("accountInfo");
                    mPayee_account = accountInfoJson.optString("payee_account");
                    mPayee_real_name = accountInfoJson.optString("payee_real_name");
                    // The add-account state is used only when both fields are empty. If either one
                    // has a value, the account row and the modify button are shown.
                    if (TextUtils.isEmpty(mPayee_account) && TextUtils.isEmpty(mPayee_real_name)) {
                        mTvModify.setVisibility(View.GONE);
                        mLlAlipayInfo.setVisibility(View.GONE);
                        mTvAdd.setVisibility(View.VISIBLE);
                    } else {
                        mTvModify.setVisibility(View.VISIBLE);
                        mLlAlipayInfo.setVisibility(View.VISIBLE);
                        mTvAdd.setVisibility(View.GONE);
                        mTvAccount.setText("账号:  " + mPayee_account);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Multiplies through BigDecimal built from the string forms of the values, which avoids binary
     * rounding in the product. For example, mul(3, 0.1) returns 0.3, while 3 * 0.1 as doubles
     * gives 0.30000000000000004.
     */
    public double mul(long a, double b) {
        BigDecimal b1 = new BigDecimal(Long.toString(a));
        BigDecimal b2 = new BigDecimal(Double.toString(b));
        return b1.multiply(b2).doubleValue();
    }


    @OnClick({R.id.tv_modify, R.id.tv_add, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_modify:
                // The string argument tells the target screen what to do: "1" when modifying an
                // existing account and "0" when adding one.
                ValidatePhoneActivity.gotoAcountActivity(mContext, "1");
                break;
            case R.id.tv_add:
                ValidatePhoneActivity.gotoAcountActivity(mContext, "0");
                break;
            case R.id.tv_submit:
                // This uses the same both-empty test that chose the add-account layout, so it
                // matches what the user sees.
                if (TextUtils.isEmpty(mPayee_account) && TextUtils.isEmpty(mPayee_real_name)) {
                    ToastUtils.showShort(mContext, "您还没有绑定支付宝账号");
                    return;
                }
                if (TextUtils.isEmpty(mEtGoldBum.getText().toString().trim())) {
                    ToastUtils.showShort(mContext, "请输入您需要提现的金额");
                    return;
                }
                double amount;
                double limit;
                // If either the typed amount or the stored balance fails to parse, the user sees
                // the same prompt as for an empty field.
                try {
                    amount = Double.parseDouble(mEtGoldBum.getText().toString().trim());
                    limit = Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    ToastUtils.showShort(mContext, "请输入您需要提现的金额");
                    return;
                }
                // An amount equal to the balance is allowed. With a balance of 100, an input of
                // 100 passes and 100.5 is refused.
                if (amount > limit) {
                    ToastUtils.showShort(mContext, "可提现余额不足");
                    return;
                }
                new AlertDialog.Builder(mContext)
                        .setMessage("是否确认提现？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The field is read again at the moment the user confirms, and
                                // that text is what gets sent.
                                withdraw(mEtGoldBum.getText().toString().trim());
                            }
                        })
                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                break;
        }
    }

    /**
     * The parameter money shadows the field of the same name; here it holds the typed amount, not
     * the balance. Branch 0 passes action in the query string, while the other two branches send
     * it in the form body.
     */
    private void withdraw(String money) {
        HttpParams params = new HttpParams();
        if (jumpType == 0) {
            params.put("member_id", PreferenceManager.getInstance().getUserId());
            params.put("money", money);
            HttpUtils.okPost("https://app.voiceapp.example/appShuohua/agent_withdraw.php?" + "action=agent_withdraw_deposit", params, new StringDialogCallback(this, "申请提现中...") {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int status = jsonObject.optInt("status");
                        String msg = jsonObject.optString("info");
                        String orderId = jsonObject.optString("order_id");
                        ToastUtils.showShort(mContext, msg);
                        // Only status 1 moves on. Any other status just shows the server's info
                        // message and leaves the screen open.
                        if (status == 1) {
                            //跳到提现成功界面
                            WithDrawalsSucessActivity.gotoWithDrawSucess(mContext, orderId, mPayee_account, 1, 0);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        } else if (jumpType == 2) {
            params.put("action", "agent_withdraw_deposit");
            params.put("member_id", PreferenceManager.getInstance().getUserId());
            params.put("money", money);
            HttpUtils.okPost("https://app.voiceapp.example/appShuohua/gudan_withdraw.php", params, new StringDialogCallback(this, "申请提现中...") {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int status = jsonObject.optInt("status");
                        String msg = jsonObject.optString("info");
                        String orderId = jsonObject.optString("order_id");
                        ToastUtils.showShort(mContext, msg);
                        if (status == 1) {
                            //跳到提现成功界面
                            WithDrawalsSucessActivity.gotoWithDrawSucess(mContext, orderId, mPayee_account, 1, 2);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        } else {
            params.put("action", "agent_withdraw_deposit");
            params.put("member_id", PreferenceManager.getInstance().getUserId());
            params.put("money", money);
            HttpUtils.okPost("https://app.voiceapp.example/appShuohua/gudong_withdraw.php", params, new StringDialogCallback(this, "申请提现中...") {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int status = jsonObject.optInt("status");
                        String msg = jsonObject.optString("info");
                        String orderId = jsonObject.optString("order_id");
                        ToastUtils.showShort(mContext, msg);
                        if (status == 1) {
                            //跳到提现成功界面
                            WithDrawalsSucessActivity.gotoWithDrawSucess(mContext, orderId, mPayee_account, 1, 1);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        }

    }


    class EditTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s)) {  //判断不为空
                // Shows the result of MathMoneyUtil.mul applied to the typed text and the factor
                // 0.96. Empty text shows 0 instead.
                mTvGoldRmb.setText(MathMoneyUtil.mul(s.toString(), "0.96"));
            } else {
                mTvGoldRmb.setText("0");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher so that text changes no longer reach it once the activity is
        // destroyed.
        if (mEditTextWatcher != null) {
            mEtGoldBum.removeTextChangedListener(mEditTextWatcher);
            mEditTextWatcher = null;
        }
    }


    /**
     * Starts the screen with the given type, which becomes jumpType and drives every endpoint
     * choice above.
     */
    public static void gotoAgentWithdrawActivity(Context mContext, int type) {
        Intent intent = new Intent(mContext, AgentWithdrawActivity.class);
        intent.putExtra("jumpType", type);
        mContext.startActivity(intent);
    }
}
