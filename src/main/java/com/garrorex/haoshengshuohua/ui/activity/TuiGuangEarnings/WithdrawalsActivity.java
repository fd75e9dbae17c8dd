/*
 * Lets a user turn gold beans (金豆) into a withdrawal to a bound account. initData adds a watcher
 * that previews the cash value of the typed amount. It also fetches the bean balance and account
 * details and switches between the add and modify views. onResume calls it again, so the view is
 * refreshed when the user comes back from the account screen. On submit the input is checked
 * against the binding, a minimum of 100 and the fetched balance, then a confirmation is shown.
 * withdrawalsDouDou posts the request and, on status 1, hands the order id and account to
 * WithDrawalsSucessActivity with type 0.
 */
package com.garrorex.haoshengshuohua.ui.activity.TuiGuangEarnings;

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
import com.garrorex.haoshengshuohua.constant.WebUrls;
import com.garrorex.haoshengshuohua.pay.MathMoneyUtil;
import com.garrorex.haoshengshuohua.ui.activity.webcommon.IntroduceWebActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalsActivity extends BaseActivity
{

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.tv_modify)
    TextView mTvModify;
    @BindView(R.id.ll_alipay_info)
    LinearLayout mLlAlipayInfo;
    @BindView(R.id.et_gold_bum)
    EditText mEtGoldBum;
    @BindView(R.id.tv_gold_rmb)
    TextView mTvGoldRmb;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.tv_explain)
    TextView mTvExplain;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    /**
     * Until the info request answers, both account fields stay null, which TextUtils.isEmpty
     * treats as empty, so submit reports that no account is bound.
     */
    private String mPayee_account;
    private String mPayee_real_name;
    /**
     * The bean balance from the server stays 0 until the response arrives, so any amount of at
     * least 100 is rejected as too many.
     */
    private int mDoudou;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        ButterKnife.bind(this);
        initData();
    }

    private void initData()
    {
        mEtGoldBum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (!TextUtils.isEmpty(s)) {
                    // The typed text and the rate "0.09" go to MathMoneyUtil.mul, and its result
                    // is shown as the cash preview.
                    mTvGoldRmb.setText(MathMoneyUtil.mul(s.toString(), "0.09"));
                } else {
                    // A cleared field shows 0 instead of passing empty text to mul.
                    mTvGoldRmb.setText("0");
                }

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        String urlGet = AppUrl.getWithdrawalsInfo(PreferenceManager.getInstance().getUserId());
        HttpUtils.okGet(urlGet, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response)
            {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    mDoudou = jsonObject.optInt("doudou");
                    JSONObject accountInfo = jsonObject.optJSONObject("accountInfo");
                    // The isNull checks turn an explicit JSON null into empty text; otherwise
                    // optString would return the word "null", which would count as a bound
                    // account.
                    mPayee_account = accountInfo.isNull("payee_account") ? "" : accountInfo.optString("payee_account");
                    mPayee_real_name = accountInfo.isNull("payee_real_name") ? "" : accountInfo.optString("payee_real_name");
                    // Only when both name and account are empty does the add button show; if
                    // either one is present, the modify button and the account line show instead.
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

    public double mul(long v1, double v2)
    {
        BigDecimal b1 = new BigDecimal(Long.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    @OnClick({R.id.tv_add, R.id.tv_modify, R.id.tv_explain, R.id.tv_submit})
    public void onViewClicked(View view)
    {
        switch (view.getId()) {
            case R.id.tv_add://添加支付宝
                // The string flag tells ValidatePhoneActivity whether this is an add ("0") or a
                // modify ("1").
                ValidatePhoneActivity.gotoAcountActivity(mContext, "0");
                break;
            case R.id.tv_modify:
                ValidatePhoneActivity.gotoAcountActivity(mContext, "1");
                break;
            case R.id.tv_explain:
                IntroduceWebActivity.gotoWebActivity(this, WebUrls.getWithdrawExplain(), "");
                break;
            case R.id.tv_submit:
                //判断
                final String mGoldNum = mEtGoldBum.getText().toString().trim();
                if (TextUtils.isEmpty(mPayee_account) && TextUtils.isEmpty(mPayee_real_name)) {
                    ToastUtils.showShort(mContext, "您还没有绑定支付宝账号");
                    return;
                }
                if (TextUtils.isEmpty(mGoldNum)) {
                    ToastUtils.showShort(mContext, "请输入您需要提现的金豆数量");
                    return;
                }
                // The checks run in order: binding, non-empty, minimum, then balance. For example,
                // with a balance of 250, an input of 80 fails the minimum, 300 fails the balance,
                // and 150 reaches the dialog.
                if (Integer.parseInt(mGoldNum) < 100) {
                    ToastUtils.showShort(mContext, "少于100金豆无法提现");
                    return;
                }
                if (Integer.parseInt(mGoldNum) > mDoudou) {
                    ToastUtils.showShort(mContext, "您没有这么多的金豆可以提现");
                    return;
                }
                //提现
                new AlertDialog.Builder(mContext).setMessage("是否确认提现？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i)
                            {
                                // The request is sent only from the positive button; the negative
                                // button does nothing beyond closing the dialog.
                                withdrawalsDouDou(mGoldNum);
                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {

                    }
                }).show();
                break;
        }
    }

    private void withdrawalsDouDou(String goldNum)
    {
        // The body carries the stored user id, referer_app "1", the bean count as typed text and
        // version 1.
        final HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("referer_app", "1");
        httpParams.put("jindou", goldNum);
        //加入版本号--------------------
        httpParams.put("version", 1);
        //提交
        String urlPost = "https://app.example/appShuohua/kaiyan_withdraw.php?action=withdraw_deposit";
        // StringDialogCallback is given the progress text "申请提现中..." for the posting step.
        HttpUtils.okPost(urlPost, httpParams, new StringDialogCallback(this, "申请提现中...") {
            @Override
            public void onSuccess(Response<String> response)
            {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    String order_id = jsonObject.optString("order_id");
                    // The server's info message is shown for both success and failure; only status
                    // 1 opens the result screen and closes this one.
                    ToastUtils.showShort(mContext, info);
                    if (status == 1) {
                        // Type 0 means the result screen shows its see button and sends back
                        // navigation to IncomeActivity.
                        WithDrawalsSucessActivity.gotoWithDrawSucess(mContext, order_id, mPayee_account, 0);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Running initData again refreshes the balance and binding after the user returns from
        // ValidatePhoneActivity.
        initData();
    }
}
