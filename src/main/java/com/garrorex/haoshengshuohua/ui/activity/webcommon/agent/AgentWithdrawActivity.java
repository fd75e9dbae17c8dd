/*
 * Lets an agent withdraw earnings to a bound payout account. On start, one request fetches the
 * withdrawable balance and the account details, and the result decides whether the add link or the
 * account row with a modify link is shown. A text watcher shows the payout for the typed amount at
 * a rate of 0.93, computed with mul. Submitting checks, in order, that an account is bound, that
 * an amount was entered and parses, and that it does not exceed the balance. After a confirm
 * dialog, withdraw posts the request; only status 1 opens the success screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.webcommon.agent;

import android.content.DialogInterface;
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

/**
 * 代理提现页面
 */

public class AgentWithdrawActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_gold_bum)
    EditText mEtGoldBum;
    @BindView(R.id.tv_gold_rmb)
    TextView mTvGoldRmb;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_modify)
    TextView mTvModify;
    @BindView(R.id.ll_alipay_info)
    LinearLayout mLlAlipayInfo;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;

    /**
     * These stay null until the info request succeeds. TextUtils.isEmpty treats null as empty, so
     * an early submit reports that no account is bound.
     */
    private String mPayee_account;
    private String mPayee_real_name;
    /**
     * Withdrawable balance as the server sent it, kept as text and parsed only when the user
     * submits.
     */
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_withdraw);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {

        mEtGoldBum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {

                    // The text is read as a whole number and multiplied through mul; "100" shows
                    // 93.0 and "3" shows 2.79.
                    mTvGoldRmb.setText(mul(Long.parseLong(s.toString()), 0.93) + "");

                } else {
                    mTvGoldRmb.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        HttpUtils.okGet(AppUrl.getAgentWithdrawalsInfo(PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());

                    money = jsonObject.optString("money");
                    JSONObject accountInfo = jsonObject.optJSONObject("accountInfo");
                    // A JSON null becomes an empty string here rather than whatever text optString
                    // would return for it, so the emptiness checks below and in onViewClicked
                    // work.
                    mPayee_account = accountInfo.isNull("payee_account") ? "" : accountInfo.optString("payee_account");
                    mPayee_real_name = accountInfo.isNull("payee_real_name") ? "" : accountInfo.optString("payee_real_name");

                    // An account counts as unbound only when both the account and the real name
                    // are empty; then only the add link is shown. Otherwise the account row and
                    // the modify link are shown.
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
     * Both operands go through their decimal string forms, so the product is exact before the
     * single conversion back to double. For example, 3 and 0.93 give exactly 2.79, not a binary
     * rounding of it.
     */
    public double mul(long v1, double v2) {
        BigDecimal b1 = new BigDecimal(Long.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }



    @OnClick({R.id.tv_add, R.id.tv_modify, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                //添加账号
                ValidatePhoneActivity.gotoAcountActivity(mContext, "0");
                break;
            case R.id.tv_modify:
                //修改账号
                ValidatePhoneActivity.gotoAcountActivity(mContext, "1");
                break;
            case R.id.tv_submit:
                //提交申请
                if (TextUtils.isEmpty(mPayee_account) && TextUtils.isEmpty(mPayee_real_name)) {
                    ToastUtils.showShort(mContext, "您还没有绑定支付宝账号");
                } else {
                    if (TextUtils.isEmpty(mEtGoldBum.getText().toString().trim())) {
                        ToastUtils.showShort(mContext, "请输入您需要提现的金额");
                    } else {
                        double amount;
                        double limit;
                        try {
                            // A non-numeric amount or balance throws here and shows the same toast
                            // as an empty field. If the amount is 50 and the balance 30, the next
                            // check rejects it as insufficient.
                            amount = Double.parseDouble(mEtGoldBum.getText().toString().trim());
                            limit = Double.parseDouble(money);
                        } catch (NumberFormatException e) {
                            ToastUtils.showShort(mContext, "请输入您需要提现的金额");
                            return;
                        }
                        if (amount > limit) {
                            ToastUtils.showShort(mContext, "可提现余额不足");
                        } else {
                            new AlertDialog.Builder(mContext)
                                    .setMessage("是否确认提现？")
                                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // The field is read again when "是" is pressed, so the
                                            // text being sent is the text showing at that moment.
                                            withdraw(mEtGoldBum.getText().toString().trim());

                                        }
                                    })
                                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * The parameter money is the amount typed by the user; inside this method it hides the balance
     * field of the same name.
     */
    private void withdraw(String money) {
        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("money", money);

        // StringDialogCallback shows the given progress text while the post is in flight.
        HttpUtils.okPost("https://app.voiceapp.example/appShuohua/agent_withdraw.php?action=agent_withdraw_deposit", params, new StringDialogCallback(this, "申请提现中...") {
            @Override
            public void onSuccess(Response<String> response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    String order_id = jsonObject.optString("order_id");
                    // The server's info text is shown whatever the status. Only status 1 moves on
                    // to the success screen with the order id and the account, and then finishes
                    // this screen so back does not return to it.
                    ToastUtils.showShort(mContext, info);

                    if (status == 1) {
                        WithDrawalsSucessActivity.gotoWithDrawSucess(mContext, order_id, mPayee_account, 1);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
