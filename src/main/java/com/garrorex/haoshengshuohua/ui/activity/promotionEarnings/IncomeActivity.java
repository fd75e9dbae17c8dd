/*
 * Shows the user's bean balance and routes to income details, withdrawal history and withdrawal.
 * The balance is fetched on create and again on each restart, and it is kept in mDoudou for the
 * withdrawal check. Withdrawal first asks the server whether a phone number is bound. Status 1
 * leads to the balance check and then to WithdrawalsActivity. Status 0 offers to open
 * BindTelActivity, and any other status does nothing.
 */
package com.garrorex.haoshengshuohua.ui.activity.promotionEarnings;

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

import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.ui.activity.login.BindTelActivity;
import com.garrorex.haoshengshuohua.ui.activity.TuiGuangEarnings.MyWithDrawListActivity;
import com.garrorex.haoshengshuohua.ui.activity.TuiGuangEarnings.ReturnsDetailedActivity;
import com.garrorex.haoshengshuohua.ui.activity.TuiGuangEarnings.WithdrawalsActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class IncomeActivity extends BaseActivity {

    @BindView(R.id.tv_earnings_price)
    TextView mTvBalance;
    @BindView(R.id.tv_income)
    TextView mTvIncome;
    @BindView(R.id.tv_expend)
    TextView mTvExpend;
    @BindView(R.id.btn_tx)
    Button mBtnTx;
    /**
     * Raw balance string from the server; it stays null until the first load finishes, so the
     * withdrawal check is skipped until then.
     */
    private String mDoudou;
    /**
     * Stored from every load, though no code in this class reads it.
     */
    private int if_handle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Loads again when the user comes back, for example from a withdrawal, so the balance shown
     * stays current.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    private void initData() {
        // The dialog callback shows the loading text while the request runs.
        HttpUtils.okGet(AppUrl.getIncomeIndexUrl(PreferenceManager.getInstance().getUserId()), new StringDialogCallback(this, "加载数据中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optString returns "" when "doudou" is missing, so the check below treats a
                    // missing value like a balance that has not loaded.
                    mDoudou = jsonObject.optString("doudou");
                    if_handle = jsonObject.optInt("if_handle");
                    mTvBalance.setText(mDoudou);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Makes the status bar transparent and uses the toolbar as the title bar, so content starts
     * below the status bar.
     */
    @Override
    public void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar, false);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.init();
    }

    @OnClick({R.id.tv_income, R.id.tv_expend, R.id.btn_tx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_income:
                gotoActivity(ReturnsDetailedActivity.class);
                break;
            case R.id.tv_expend:
                gotoActivity(MyWithDrawListActivity.class);
                break;
            case R.id.btn_tx:
                // 判断是否绑定手机
                HttpUtils.okGet(AppUrl.getIsBindTelUrl(PreferenceManager.getInstance().getUserId()), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            String info = jsonObject.optString("info");
                            if (status == 1) {
                                // Minimum rule: "80" shows the toast and returns; "100" or "150"
                                // goes on; an empty or null balance skips the check and opens
                                // withdrawal.
                                if (!TextUtils.isEmpty(mDoudou)) {
                                    if (Integer.parseInt(mDoudou) < 100) {
                                        ToastUtils.showShort(mContext, "您的金豆不足100个不可提现");
                                        return;
                                    }
                                }
                                gotoActivity(WithdrawalsActivity.class);

                            } else if (status == 0) {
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

    public void showIsGoBindTelDialog() {
        // "是" opens BindTelActivity; "否" has a null listener, so it only closes the dialog.
        new AlertDialog.Builder(mContext, AlertDialog.THEME_TRADITIONAL).setTitle("提示").setIcon(android.R.drawable.ic_dialog_alert).setMessage("您尚未绑定手机号，是否绑定？").setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent it = new Intent(mContext, BindTelActivity.class);
                mContext.startActivity(it);
            }
        }).setNegativeButton("否", null).show();
    }
}
