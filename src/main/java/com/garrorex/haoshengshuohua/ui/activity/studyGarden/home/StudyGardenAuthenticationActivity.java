/*
 * Collects a name and an identity explanation for joining the study-garden group whose id arrives
 * as the "tid" intent extra. It posts these to the server together with the stored user id. A text
 * watcher keeps a counter of the explanation's length up to date. On a server status of 1 the
 * activity sets result code 112 and finishes, so the caller can react in onActivityResult. Any
 * other status only shows the server's info message and leaves the form open.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyGardenAuthenticationActivity extends BaseActivity {

    @BindView(R.id.tv_join)
    TextView mTvJoin;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_explain)
    EditText mEtExplain;
    @BindView(R.id.tv_text_num)
    TextView mTvTextNum;

    private String mTid;
    /**
     * Passed to setResult as the result code itself rather than as a request code, so a caller
     * must compare resultCode against 112.
     */
    private int AUTHENTICATION_CODE =112;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_garden_authentication);
        ButterKnife.bind(this);
        mTid = getIntent().getStringExtra("tid");
        initData();
    }

    private void initData() {
        mTvTitle.setText("身份验证");
        //进行文字数量变化监听
        mEtExplain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //获取输入的文字
                String content = mEtExplain.getText().toString();
                // Shows the current length over a fixed 10, so typing "abc" shows 3/10; the
                // watcher only counts and does not stop input beyond ten characters.
                mTvTextNum.setText(content.length()+"/10");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.tv_join)
    public void onViewClicked() {
        // Both values are trimmed, so input made only of spaces counts as empty and is rejected
        // before any request is sent.
        String name = mEtName.getText().toString().trim();
        String explain = mEtExplain.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(mContext, "请输入名字!");
        } else if (TextUtils.isEmpty(explain)) {
            ToastUtils.showShort(mContext, "请输入身份验证信息!");
        } else {

            //初始化网络访问参数
            HttpParams httpParams = new HttpParams();
            httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
            httpParams.put("tid",mTid);
            httpParams.put("name",name);
            httpParams.put("explain",explain);
            HttpUtils.okPost("http://app.example/appShuohua/learning_center.php?action=apply_join_group", httpParams, new StringDialogCallback(this, "正在申请中...") {
                @Override
                public void onSuccess(Response<String> response) {
                    try {

                        // A body that is not valid JSON throws here and is only printed, so the
                        // user sees no message and stays on the form.
                        JSONObject jsonObject = new JSONObject(response.body());
                        String info = jsonObject.optString("info");
                        int status = jsonObject.optInt("status");
                        ToastUtils.showShort(mContext,info);
                        // Only status 1 closes the screen, while the info toast above is shown for
                        // every parsed response, success or not.
                        if (status==1){
                            Intent mIntent = new Intent();
                            setResult(AUTHENTICATION_CODE,mIntent );
                            finish();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }


    }
}
