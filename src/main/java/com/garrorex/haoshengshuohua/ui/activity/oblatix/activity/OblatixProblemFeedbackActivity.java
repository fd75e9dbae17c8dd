/*
 * Lets the user type a problem report and posts it together with the "s_id" that came in the
 * starting Intent. Submitting blank text only shows a prompt toast. Otherwise s_id and content are
 * posted as form fields while a progress dialog shows. The server's "info" message is always
 * toasted, and status 1 also closes the screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.oblatix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OblatixProblemFeedbackActivity extends BaseActivity {

    @BindView(R.id.iv_back)    ImageView iv_back;
    @BindView(R.id.et_content)    EditText et_content;
    @BindView(R.id.tv_submit)    TextView tv_submit;

    @Override
    public void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oblatix_problem);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView(){

        // Read once and captured by the submit handler, so every submission from this screen sends
        // the same s_id.
        String s_id = getIntent().getStringExtra("s_id");
        Log.e("----> s_id:",s_id);

        iv_back.setOnClickListener(v -> finish());


        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String problemTxt = et_content.getText().toString().trim();
                // Because of the trim above, input made only of whitespace counts as empty and is
                // not sent.
                if (TextUtils.isEmpty(problemTxt)){
                    ToastUtils.showShort(OblatixProblemFeedbackActivity.this, "请输入问题反馈的内容");
                }else{
                    HttpParams params = new HttpParams();
                    // The empty boolean array fills the trailing varargs parameter of
                    // HttpParams.put, so no extra flag is passed.
                    params.put("s_id",s_id, new boolean[0]);
                    params.put("content",problemTxt, new boolean[0]);
                    HttpUtils.okPost("http://app.example/appShuohua/qianliyan.php?action=qianliyan_wenti", params, new StringDialogCallback(OblatixProblemFeedbackActivity.this, "数据提交中...") {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject objects = new JSONObject(response.body());
                                int status = objects.optInt("status");
                                String info = objects.optString("info");
                                // The info text is toasted whatever the status, so the server's
                                // message shows both on success, after finish, and on rejection.
                                if (status == 1){
                                    OblatixProblemFeedbackActivity.this.finish();
                                }
                                ToastUtils.showShort(OblatixProblemFeedbackActivity.this.mContext, info);
                            } catch (JSONException e) {
                                // A response that is not valid JSON is logged, and a failure
                                // toast is shown.
                                e.printStackTrace();
                                ToastUtils.showShort(OblatixProblemFeedbackActivity.this, "提交失败，请稍后重试");
                            }
                        }
                    });
                }
            }
        });

    }


    /**
     * Nothing is loaded at start; onCreate still calls this after initView.
     */
    private void initData() {
    }

}
