/*
 * Lets the user bind or change the Alipay account that payouts go to. The "type" extra decides the
 * wording: "0" shows bind texts and any other value, including a missing extra, shows change
 * texts. On confirm, the trimmed name and account are checked for blanks, then posted with the
 * stored member id. The screen closes only when the server answers with status 1.
 */
package com.garrorex.haoshengshuohua.ui.activity.promotionEarnings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.ClearEditText;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAlipayAcountActivity extends BaseToolBarActivity {

    /**
     * Set in onCreateCustomToolBar and written in initData, so the toolbar callback must have run
     * before initData.
     */
    private TextView mTv_title;
    /**
     * "0" means first binding; initData treats every other value as a change.
     */
    private String mType;
    @BindView(R.id.cet_name)
    ClearEditText mCetName;
    @BindView(R.id.cet_account)
    ClearEditText mCetAccount;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_alipay_acount);
        ButterKnife.bind(this);
        // Read before initData, which needs it to pick the texts.
        mType = getIntent().getStringExtra("type");
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        mTv_title = (TextView) toolbar.findViewById(R.id.tv_title);
    }

    /**
     * Uses TextUtils.equals, so a null mType simply goes to the change branch instead of throwing.
     */
    private void initData() {
        if (TextUtils.equals(mType, "0")) {
            mTv_title.setText("绑定账号");
            mTvConfirm.setText("确认绑定");
        } else {
            mTv_title.setText("修改账号");
            mTvConfirm.setText("确认修改");
        }
    }

    public static void gotoAcountActivity(Context context, String type) {
        Intent intent = new Intent(context, AddAlipayAcountActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // Trimming first means input of only spaces counts as empty.
        String name = mCetName.getText().toString().trim();
        String acount = mCetAccount.getText().toString().trim();
        // The name is checked before the account, so when both are blank only the name prompt
        // appears.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(mContext, "请输入您的名字");
            return;
        }
        if (TextUtils.isEmpty(acount)) {
            ToastUtils.showShort(mContext, "请输入您的支付宝账号");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("payee_account", acount);
        params.put("payee_real_name", name);
        // Sends member_id, payee_account and payee_real_name as form fields; no callback handles a
        // failed request.
        HttpUtils.okPost("https://app.example/appShuohua/kaiyan_withdraw.php?action=binding_aliAccount", params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optInt gives 0 when "status" is missing, and that keeps the screen open.
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    // The server's info text is shown on every parsed reply, whether or not the
                    // binding worked.
                    ToastUtils.showShort(mContext, info);
                    if (status == 1)
                        finish();
                } catch (JSONException e) {
                    // A reply that is not JSON only logs the trace; no toast appears and the
                    // screen stays open.
                    e.printStackTrace();
                }
            }
        });
    }
}
