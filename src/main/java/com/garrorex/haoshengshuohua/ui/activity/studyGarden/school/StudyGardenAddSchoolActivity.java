/*
 * Collects a school's request to join from five text fields and sends it to the server together
 * with the user id stored in PreferenceManager. When the submit button is clicked, each field is
 * trimmed and checked in a fixed order, and the first blank one shows a prompt and stops the
 * submission. When all five are filled, the values are posted as form parameters. The server's
 * "info" text is always shown, and the screen closes only when "status" is 1. The base class hooks
 * set up the toolbar and status bar.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.school;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * 申请入驻
 */
public class StudyGardenAddSchoolActivity extends BaseToolBarActivity {

    @BindView(R.id.add_school_sname)
    EditText mETSchoolName;
    @BindView(R.id.add_school_address)
    EditText mETAddress;
    @BindView(R.id.add_school_username)
    EditText mETUsername;
    @BindView(R.id.add_school_zhiwei)
    EditText mETZhiWei;
    @BindView(R.id.add_school_tel)
    EditText mETTel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studygarden_add_school);
        // Binding must come after setContentView, because the input fields have to exist in the
        // layout before they can be looked up and assigned.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.add_school_action)
    public void addAction() {

        // Each value is trimmed, so a field holding only spaces counts as empty in the checks
        // below.
        String schoolName = mETSchoolName.getText().toString().trim();
        String address = mETAddress.getText().toString().trim();
        String name = mETUsername.getText().toString().trim();
        String position = mETZhiWei.getText().toString().trim();
        String tel = mETTel.getText().toString().trim();

        // The checks run in the order school name, address, name, position, phone. If both the
        // address and the phone are blank, only the address prompt appears.
        if(TextUtils.isEmpty(schoolName)){
            ToastUtils.showShort("请填写学校名称");
            return;
        }

        if(TextUtils.isEmpty(address)){
            ToastUtils.showShort("请填写学校地址");
            return;
        }

        if(TextUtils.isEmpty(name)){
            ToastUtils.showShort("请填写您的姓名");
            return;
        }

        if(TextUtils.isEmpty(position)){
            ToastUtils.showShort("请填您的职位");
            return;
        }

        if(TextUtils.isEmpty(tel)){
            ToastUtils.showShort("请填您的联系电话");
            return;
        }

        HttpParams httpParams = new HttpParams();
        // The stored user id is sent as member_id and is not checked here.
        httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("school_name", schoolName);
        httpParams.put("address", address);
        httpParams.put("name", name);
        httpParams.put("position", position);
        httpParams.put("tel", tel);

        HttpUtils.okPost(AppUrl.GET_ADD_SCHOOL, httpParams, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                JSONObject jsonObject = JSON.parseObject(response.body());
                // getIntValue yields 0 when "status" is absent, so a reply without it leaves the
                // screen open.
                int status = jsonObject.getIntValue("status");
                ToastUtils.showShort(jsonObject.getString("info"));

                // On any status other than 1, the activity stays open with the typed values
                // intact, so the user can correct them and submit again.
                if(status == 1){
                    finish();
                }
            }
        });
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // The back-button toolbar layout is inflated into the given toolbar first, so that
        // tv_title can be found inside it.
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.tv_title);
        tvTitle.setText("申请入驻");
    }

    @Override
    public void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        // keyboardEnable lets the layout adjust when the soft keyboard opens, so the lower input
        // fields are not hidden under it.
        mImmersionBar.keyboardEnable(true).init();
    }
}
