/*
 * Lets the user bind or change the Alipay account that withdrawals are paid to. The caller picks
 * the mode through the "type" extra, and that mode only changes the title and button wording. On
 * confirm, the name and account are checked for blanks and then posted with the stored user id.
 * The server's "info" text is always shown as a toast, and the screen closes only when "status" is
 * 1. The toolbar title view is captured in onCreateCustomToolBar, and initData writes to it.
 */
package com.garrorex.haoshengshuohua.ui.activity.TuiGuangEarnings;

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
    @BindView(R.id.cet_name)
    ClearEditText mCetName;
    @BindView(R.id.cet_account)
    ClearEditText mCetAccount;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    /**
     * "0" gives the bind wording. Any other value, including null when the extra is missing, gives
     * the modify wording, because TextUtils.equals compares nulls without throwing.
     */
    private String mType;
    private TextView mTv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_alipay_acount);
        ButterKnife.bind(this);
        mType = getIntent().getStringExtra("type");
        initData();


    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        // initData dereferences this field, so the toolbar callback must have run before initData
        // is called from onCreate.
        mTv_title = (TextView) toolbar.findViewById(R.id.tv_title);
    }

    private void initData() {
        if (TextUtils.equals(mType,"0")){
            mTv_title.setText("绑定账号");
            mTvConfirm.setText("确认绑定");
        }else{
            mTv_title.setText("修改账号");
            mTvConfirm.setText("确认修改");
        }
    }

    /**
     * The type passed here is stored under the same "type" key that onCreate reads back.
     */
    public static void gotoAcountActivity(Context context,String type){
        Intent intent = new Intent(context,AddAlipayAcountActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        String name = mCetName.getText().toString().trim();
        String account = mCetAccount.getText().toString().trim();

        // The name is checked before the account, so at most one prompt appears per tap. Both
        // values are trimmed first, so input of only spaces counts as empty.
        if (TextUtils.isEmpty(name)){
            ToastUtils.showShort(mContext,"请输入您的名字");
        }
        else if(TextUtils.isEmpty(account)){
            ToastUtils.showShort(mContext,"请输入您的支付宝账号");
        }else{
            // The request carries the member id, the trimmed account and the trimmed real name.
            // The reply is expected to be a JSON object with "status" and "info".
            HttpParams httpParams = new HttpParams();
            httpParams.put("member_id",PreferenceManager.getInstance().getUserId());
            httpParams.put("payee_account",account);
            httpParams.put("payee_real_name",name);
            HttpUtils.okPost("https://app.backend.example/appShuohua/kaiyan_withdraw.php?action=binding_aliAccount",httpParams, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int status = jsonObject.optInt("status");
                        String info = jsonObject.optString("info");
                        // The server message is shown whatever the status. On any status other
                        // than 1 the screen stays open, so the user can edit the fields and tap
                        // again.
                        ToastUtils.showShort(mContext,info);
                        if (status == 1){
                            finish();
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON gets a generic failure toast, and the
                        // screen stays open.
                        e.printStackTrace();
                        ToastUtils.showShort(mContext,"操作失败，请稍后重试");
                    }

                }
            });
        }

    }
}
