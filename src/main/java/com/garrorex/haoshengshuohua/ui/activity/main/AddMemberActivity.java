/*
 * A form for applying to join the group whose id arrives as "g_id" in the starting intent. On
 * start it fetches explanatory text into tv_prompt. Two screens are started for a result:
 * AddPersonActivity supplies the member label and tag, and AddAccountActivity supplies an optional
 * linked account. onActivityResult keeps their values in fields until submit. btn_add validates
 * the three inputs, POSTs to apply_join, and on status 1 posts AddMemberSuccess on EventBus and
 * closes.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.garrorex.haoshengshuohua.javaBean.AddMemberSuccess;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMemberActivity extends BaseActivity{
    @BindView(R.id.tv_add_members)
    TextView tv_add_members;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_geyan)
    EditText et_geyan;
    @BindView(R.id.tv_add_account)
    TextView tv_add_account;
    @BindView(R.id.tv_prompt)
    TextView tv_prompt;
    private String g_id;
    /**
     * These two request codes let onActivityResult tell which picker returned.
     */
    private int addMemberRequestCode = 11010;
    private int addAcountRequestCode = 11011;
    /**
     * Stays null until AddPersonActivity returns a result. It is sent as it stands.
     */
    private String tag;//选择成员返回的标签
    /**
     * Set only by AddAccountActivity's result. Submission leaves it out while it is null.
     */
    private String member_id;
    private String username;
    @Override
    public void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar, false);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_add_members);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // The starting intent must carry extras. Without them getExtras() returns null and this
        // line throws.
        g_id = getIntent().getExtras().getString("g_id");
        LogUtil.e("----->g_id: ",g_id);
        HttpUtils.okGet(AppUrl.getshuoming(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response.body());
                    // isNull is true when "data" is absent or JSON null, and in that case the
                    // prompt is hidden.
                    if (!jsonObject.isNull("data")) {
                        String data = jsonObject.optString("data");
                        tv_prompt.setText(data);
                    }else {
                        tv_prompt.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.tv_add_members, R.id.tv_add_account, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //返回
                finish();
                break;
            case R.id.tv_add_members:
                //添加家族成员
                Intent intent = new Intent(this,AddPersonActivity.class);
                startActivityForResult(intent,addMemberRequestCode);
                break;
            case R.id.tv_add_account:
                //选择关联账号
                Intent intent1 = new Intent(this,AddAccountActivity.class);
                startActivityForResult(intent1,addAcountRequestCode);
                break;
            case R.id.btn_add:
                //提交
                addInfo();
                break;
        }
    }

    private void addInfo(){
        // The member label is non-empty only after AddPersonActivity has returned a non-null
        // "result". That is what this check relies on.
        String chooseAccount = tv_add_members.getText().toString().trim();
        if (TextUtils.isEmpty(chooseAccount)){
            ToastUtils.showShort(this,"请选择家庭成员");
            return;
        }
        String userName = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(userName)){
            ToastUtils.showShort(this,"请输入姓名");
            return;
        }
        String geyan = et_geyan.getText().toString().trim();
        if (TextUtils.isEmpty(geyan)){
            ToastUtils.showShort(this,"请输入格言");
            return;
        }

        HttpParams params = new HttpParams();    //初始化请求参数类
        params.put("user_id", PreferenceManager.getInstance().getUserId());
        params.put("g_id",g_id);
        params.put("tag",tag);
        params.put("username", et_name.getText().toString().trim());
        params.put("geyan", et_geyan.getText().toString().trim());
        // The linked account is optional. When none was picked, member_id is omitted from the
        // request.
        if (member_id!=null){
            params.put("member_id", member_id);
        }
        // The callback is given this activity and the text to show while the request runs.
        HttpUtils.okPost(AppUrl.apply_join, params, new StringDialogCallback(this, "提交信息中...") {

            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    // The server's message is shown for every parsed reply, whether it succeeded
                    // or not.
                    ToastUtils.showShort(AddMemberActivity.this.mContext, info);
                    if(status==1){
                        // Success is announced on the default EventBus before this screen closes.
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
        // Only RESULT_OK replies with one of the two request codes are handled, and data is
        // assumed non-null for them.
        if(resultCode == Activity.RESULT_OK && requestCode == addMemberRequestCode){
            String result = data.getExtras().getString("result");
            tag = data.getExtras().getString("tag");
            LogUtil.e("----->",result);
            // The tag is stored even when "result" is null, in which case the label keeps its
            // previous text.
            if (result!=null){
                tv_add_members.setText(result);
            }

        }else if(resultCode == Activity.RESULT_OK && requestCode == addAcountRequestCode){
            //添加用户
            member_id = data.getExtras().getString("member_id");
            username = data.getExtras().getString("username");
            String tel = data.getExtras().getString("tel");
            // For example, username "amy" and tel "123" show "amy(123)". member_id is stored even
            // when the label is not updated.
            if (username!=null&&tel!=null){
                tv_add_account.setText(username+"("+tel+")");
            }
        }
    }
}
