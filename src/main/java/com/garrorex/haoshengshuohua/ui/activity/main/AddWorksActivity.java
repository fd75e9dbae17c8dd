/*
 * Lets the user enter a title and body text for a work and posts them with the current user id and
 * the gr_id passed in the starting intent. Both fields must be non-empty before any request is
 * sent. The server's info message is toasted for every parsed answer. Only a status of 1 posts
 * MyGemealogWorksEvent on the default EventBus, so subscribed screens can react, and then closes
 * this screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.MyGemealogWorksEvent;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传家谱作品: a titled text entry into the member archive gr_id (media are added later on the work's page).
 */
public class AddWorksActivity extends BaseToolBarActivity {

    /**
     * Bound once in onCreate; submit reads their current text on each press.
     */
    private EditText etName, etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_works);
        etName = (EditText) findViewById(R.id.et_name);
        etContent = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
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
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("添加作品");
    }

    private void submit() {
        // Checks run title first, then content, and stop at the first empty one. Text is not
        // trimmed, so a field holding only spaces passes.
        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastUtils.showShort(this, "请输入标题");
            return;
        }
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            ToastUtils.showShort(this, "请输入内容");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("user_id", PreferenceManager.getInstance().getUserId());
        // gr_id comes only from the starting intent; this screen offers no way to choose it.
        params.put("gr_id", getIntent().getStringExtra("gr_id"));
        params.put("title", etName.getText().toString());
        params.put("content", etContent.getText().toString());
        HttpUtils.okPost(AppUrl.add_works, params, new StringDialogCallback(this, "提交中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    ToastUtils.showShort(mContext, jsonObject.optString("info"));
                    // On any other status the screen stays open with the typed text, so the user
                    // can edit and resend. A body that is not JSON is only logged.
                    if (jsonObject.optInt("status") == 1) {
                        EventBus.getDefault().post(new MyGemealogWorksEvent());
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
