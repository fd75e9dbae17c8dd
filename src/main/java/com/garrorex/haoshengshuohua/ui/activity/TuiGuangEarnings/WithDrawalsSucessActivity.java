/*
 * Shows the result of a finished withdrawal. A caller starts it through one of the two
 * gotoWithDrawSucess launchers, which pack the order id, payee account, type and (optionally) mode
 * into the intent. onCreate reads these extras into fields before initData runs. initData picks an
 * endpoint from type and mode, fetches the order, and fills in the amount and order number, plus
 * the pay time for type 1. The back button returns to the income screen only for type 0, while the
 * see button opens the withdrawal list.
 */
package com.garrorex.haoshengshuohua.ui.activity.TuiGuangEarnings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WithDrawalsSucessActivity extends BaseActivity
{

    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_order_num)
    TextView mTvOrderNum;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_see)
    TextView mTvSee;
    private String mOrder_id;
    private String mPayee_account;
    /**
     * Selects the variant: 1 uses the agent endpoint (or, by mode, the shareholder or share-order
     * one), hides tv_see and fills in pay_time. Any
     * other value takes the regular path. A missing extra reads as 0.
     */
    private int type = 0;

    /**
     * This launcher puts no mode extra, so for type 1 initData reads mode as 0 and keeps the agent
     * endpoint.
     */
    public static void gotoWithDrawSucess(Context context, String order_id, String payee_account, int type)
    {
        Intent intent = new Intent(context, WithDrawalsSucessActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("payee_account", payee_account);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * For type 1 (agent withdrawals) mode names the order to show: 0 agent, 1 shareholder (股东),
     * 2 share order (股单).
     */
    public static void gotoWithDrawSucess(Context context, String order_id, String payee_account, int type, int mode)
    {
        Intent intent = new Intent(context, WithDrawalsSucessActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("payee_account", payee_account);
        intent.putExtra("type", type);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_drawals_sucess);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mOrder_id = intent.getStringExtra("order_id");
        mPayee_account = intent.getStringExtra("payee_account");
        // type must be set before initData runs, because both the endpoint choice and the response
        // handling branch on it.
        type = intent.getIntExtra("type", 0);
        initData();
    }

    private void initData()
    {
        // The account text comes straight from the intent, so it shows before the request answers.
        mTvAccount.setText(mPayee_account);
        String url;
        if (type == 1) {
            url = AppUrl.getAgentWithdrawalsSuccess(mOrder_id);
            // Example: with type 1, mode 1 gives the shareholder URL, mode 2 the share-order URL,
            // and mode 0 leaves the agent URL; any other nonzero mode, such as 3, also falls to
            // the share-order URL.
            int mode = getIntent().getIntExtra("mode", 0);
            if (mode != 0) {
                url = mode == 1 ? AppUrl.getGudongWithdrawSuccess(mOrder_id) : AppUrl.getGudanWithdrawSuccess(mOrder_id);
            }
            mTvSee.setVisibility(View.GONE);
        } else {
            mTvSee.setVisibility(View.VISIBLE);
            url = AppUrl.getWithdrawalsSuccess(mOrder_id);
        }
        HttpUtils.okGet(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response)
            {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // All shown values come from the nested orderInfo object; optString gives
                    // empty text for a missing key rather than throwing.
                    JSONObject jsonObject = object.optJSONObject("orderInfo");
                    String real_price = jsonObject.optString("real_price");
                    String out_biz_no = jsonObject.optString("out_biz_no");
                    // Only type 1 writes tv_time; for other types that view keeps whatever the
                    // layout gave it.
                    if (type == 1) {
                        String pay_time = jsonObject.optString("pay_time");
                        mTvTime.setText(pay_time);
                    }
                    mTvMoney.setText(real_price);
                    mTvOrderNum.setText(out_biz_no);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void setStatusBar()
    {
        setImmersionBar();
    }

    @OnClick({R.id.tv_back, R.id.tv_see})
    public void onViewClicked(View view)
    {
        switch (view.getId()) {
            case R.id.tv_back:
                // For type 0 back opens IncomeActivity and then finishes; other types only finish,
                // returning to whatever screen launched this one.
                if (type == 0) {
                    gotoActivity(IncomeActivity.class);
                }
                finish();
                break;
            case R.id.tv_see:
                gotoActivity(MyWithDrawListActivity.class);
                break;
        }
    }
}
