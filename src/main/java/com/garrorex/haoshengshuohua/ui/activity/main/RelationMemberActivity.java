/*
 * Links a family-member archive to an app account. The archive id, display name, tag and geyan
 * arrive in the starting intent. The account is picked on AddAccountActivity and comes back
 * through onActivityResult, which fills member_id and the account label. submit sends all of these
 * with the current user id; on status 1 it posts AddMemberSuccess on EventBus and closes.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.AddMemberSuccess;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关联账号: links a family member's archive (gr_id) to an app account picked on AddAccountActivity.
 */
public class RelationMemberActivity extends BaseToolBarActivity {

    /**
     * Request code matched in onActivityResult to recognise the account picker's answer.
     */
    private static final int ACCOUNT_REQUEST = 11012;
    private TextView tvAccount;
    /**
     * Null until an account is picked; submit refuses to send while it is null.
     */
    private String member_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation_member);
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("name"));
        tvAccount = (TextView) findViewById(R.id.tv_add_account);
        tvAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext, AddAccountActivity.class), ACCOUNT_REQUEST);
            }
        });
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("关联账号");
    }

    private void submit() {
        if (member_id == null) {
            ToastUtils.showShort(this, "请选择关联账号");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("user_id", PreferenceManager.getInstance().getUserId());
        params.put("gr_id", getIntent().getStringExtra("gr_id"));
        // tag is read as an int extra and defaults to 0 when absent.
        params.put("tag", getIntent().getIntExtra("tag", 0));
        // The member's display name from the intent is sent as username, not the picked account's
        // username.
        params.put("username", getIntent().getStringExtra("name"));
        params.put("geyan", getIntent().getStringExtra("geyan"));
        params.put("member_id", member_id);
        HttpUtils.okPost(AppUrl.SET_SELF_GROUP, params, new StringDialogCallback(this, "提交信息中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    ToastUtils.showShort(mContext, jsonObject.optString("info"));
                    // The info text is shown whatever the status. Only status 1 notifies listeners
                    // and closes, so a failure leaves the chosen account in place for another try.
                    if (jsonObject.optInt("status") == 1) {
                        EventBus.getDefault().post(new AddMemberSuccess());
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, a missing intent or another request code leaves the previous choice
        // untouched.
        if (resultCode == RESULT_OK && requestCode == ACCOUNT_REQUEST && data != null) {
            member_id = data.getStringExtra("member_id");
            // Shows the account as name and phone: a username abc with tel 123 displays
            // "abc(123)".
            tvAccount.setText(data.getStringExtra("username") + "(" + data.getStringExtra("tel") + ")");
        }
    }
}
