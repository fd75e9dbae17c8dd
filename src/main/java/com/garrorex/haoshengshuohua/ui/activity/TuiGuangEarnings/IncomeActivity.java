/*
 * Shows the user's gold-bean earnings balance and links to the income detail, withdrawal history,
 * members and withdrawal screens. initData fetches the balance and stores the raw "doudou" string,
 * which later gates the withdraw button. It runs in onCreate and again in onRestart, so the figure
 * is refreshed whenever the user comes back from another screen. Tapping withdraw first asks the
 * server whether a phone number is bound. A bound user then passes the balance check, and an
 * unbound one is offered a dialog that leads to phone binding.
 */
package com.garrorex.haoshengshuohua.ui.activity.TuiGuangEarnings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.ui.activity.login.BindTelActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class IncomeActivity extends BaseActivity {
    @BindView(R.id.tv_income)
    TextView mTvIncome;
    @BindView(R.id.tv_expend)
    TextView mTvExpend;
    @BindView(R.id.btn_tx)
    Button mBtnTx;
    @BindView(R.id.tv_earnings_price)
    TextView mTvBalance;
    @BindView(R.id.tv_member)
    TextView mTvMember;
    /**
     * Kept as the server's raw string. It is null until the first load returns, and the withdraw
     * check reads it.
     */
    private String mDoudou;
    private int if_handle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    private void initData() {
        // The callback is constructed with the activity and a loading message. A reply that is not
        // valid JSON only logs the error, which leaves the previous balance on screen.
        HttpUtils.okGet(AppUrl.getIncomeIndexUrl(PreferenceManager.getInstance().getUserId()), new StringDialogCallback(this, "加载数据中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    mDoudou = jsonObject.optString("doudou");
                    if_handle = jsonObject.optInt("if_handle");
                    mTvBalance.setText(mDoudou);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
    }

    @OnClick({R.id.tv_income, R.id.tv_expend, R.id.btn_tx, R.id.tv_member})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_income:
                gotoActivity(ReturnsDetailedActivity.class);
                break;
            case R.id.tv_expend:
                gotoActivity(MyWithDrawListActivity.class);
                break;
            case R.id.tv_member:
                gotoActivity(MyMembersActivity.class);
                break;
            case R.id.btn_tx:
                // Withdrawal requires a bound phone number, so the server is asked about that
                // before the balance is looked at.
                HttpUtils.okGet(AppUrl.getIsBindTelUrl(PreferenceManager.getInstance().getUserId()), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            String info = jsonObject.optString("info");
                            if (status == 1) {
                                // For example, "80" shows the "fewer than 100 beans" toast and
                                // "150" opens WithdrawalsActivity. If the balance has not loaded
                                // yet and is empty, the check is skipped and the withdrawal screen
                                // opens.
                                if (!TextUtils.isEmpty(mDoudou) && Integer.parseInt(mDoudou) < 100) {
                                    ToastUtils.showShort(mContext, "您的金豆不足100个不可提现");
                                } else {
                                    gotoActivity(WithdrawalsActivity.class);
                                }
                            } else if (status == 0) {
                                // Only status 0 prompts for binding. Any other status, or a body
                                // that is not valid JSON, does nothing visible.
                                showIsGoBindTelDialog();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                break;
        }
    }

    /**
     * The positive button opens BindTelActivity. The negative button has no listener, so it only
     * closes the dialog. When the user returns from binding, onRestart reloads the balance.
     */
    public void showIsGoBindTelDialog() {
        new AlertDialog.Builder(mContext, AlertDialog.THEME_TRADITIONAL).setTitle("提示")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("您尚未绑定手机号，是否绑定？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
// 点击事件
                        Intent intent = new Intent(mContext,BindTelActivity.class);
                        mContext.startActivity(intent);
                    }
                }).setNegativeButton("否", null).show();
    }
}
