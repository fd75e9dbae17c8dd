/*
 * Lets the user look up one account by a typed key, show the match as a tappable row, and hand
 * that account back to the screen that started it. A search comes either from the keyboard's
 * search action or from tv_search, and both call getInfo. getInfo sends a GET and, when the reply
 * has status 1, parses the "info" JSON into addAccountBean and fills the row's views. Tapping the
 * row returns member_id, username and tel with RESULT_OK and finishes. addAccountBean is the state
 * shared by the request callback and the click handler, and only a successful lookup sets it.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.AddAccountBean;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAccountActivity extends BaseActivity{
    @BindView(R.id.et_acount)
    EditText et_acount;
    @BindView(R.id.tv_search)
    TextView tv_search;


    //查询结果
    @BindView(R.id.rl_item)
    RelativeLayout rl_item;
    @BindView(R.id.civ_head)
    ImageView civ_head;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_user_code)
    TextView tv_user_code;

    /**
     * Last account found. It stays null until a lookup returns status 1, and a later failed lookup
     * does not clear it.
     */
    private AddAccountBean addAccountBean;
    @Override
    public void setImmersionBar() {
        // The toolbar is handed to ImmersionBar so it can be offset for the transparent status
        // bar. init() applies the settings, so it must run last.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar, false);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_add_account);
        // Binding must follow setContentView, because views are looked up in the content just set.
        // initView must follow binding, because it uses the bound rl_item and et_acount.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {

    }
    private void initView(){
        // The result row starts hidden and is shown only after a successful lookup.
        rl_item.setVisibility(View.GONE);
        et_acount.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed (returns true), even when the key is blank.
                // Any other action returns false, so default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = et_acount.getText().toString().trim();
                    if (!TextUtils.isEmpty(key)) {
                        et_acount.clearFocus();
                    }
                    if(!TextUtils.isEmpty(key)){
                        getInfo(key);
                    }
                    return true;
                }
                return false;
            }
        });
        // 输入框有内容时按钮显示“搜索”，否则显示“取消”
        et_acount.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //文本改变时触发的事件
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //文本改变前触发的时间
            }
            public void afterTextChanged(Editable s) {
                //文本改变后触发的事件
                String str = s.toString();
                // Uses the untrimmed length. Typing "a" shows "搜索", and clearing the field shows
                // "取消", which matches onViewClicked closing the screen on empty input.
                if (str.length()>0){
                    tv_search.setText("搜索");
                }else {
                    tv_search.setText("取消");
                }
            }
        });

    }

    /**
     * Builds the GET URL from the stored user id and the search key. The reply is handled on the
     * callback below.
     */
    public void getInfo(String content){
        //进行网络请求
        HttpUtils.okGet(AppUrl.getfindFriend(PreferenceManager.getInstance().getUserId(),content), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = null;
                int status = 0;
                String info = "";
                try {
                    jsonObject = new JSONObject(response.body());
                    // optInt gives 0 when "status" is missing, so such a reply takes the else
                    // branch. optString gives "" when "info" is missing.
                    status = jsonObject.optInt("status");
                    info = jsonObject.optString("info");
                    if(status==1){
                        // "info" holds the account as a JSON object string, which Gson maps onto
                        // AddAccountBean.
                        addAccountBean = new Gson().fromJson(info, AddAccountBean.class);
                        LogUtil.e("---->",""+addAccountBean.toString());
                        //赋值
                        ImageLoadUtil.getInstance().displayDetailImage(addAccountBean.getphoto_url(),civ_head);
                        tv_name.setText(addAccountBean.getuser_name());
                        tv_user_code.setText(addAccountBean.getuser_code());
                        // Only is_vip == 1 picks the VIP icon. Any other value shows the common
                        // icon.
                        if (addAccountBean.getis_vip()==1){
                            iv_vip.setImageResource(R.mipmap.user_vip_new);
                        }else {
                            iv_vip.setImageResource(R.mipmap.user_common);
                        }
                        rl_item.setVisibility(View.VISIBLE);
                    }else {
                        // The server's message is shown and the row hidden. addAccountBean keeps
                        // any earlier result, but the hidden row cannot be tapped.
                        ToastUtils.showShort(AddAccountActivity.this,info);
                        rl_item.setVisibility(View.GONE);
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




    @OnClick({R.id.tv_search, R.id.rl_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                String char_name = et_acount.getText().toString().trim();
                // After trim the text is never null. Empty or blank input closes the screen
                // instead of searching.
                if (char_name!=null&&char_name.length()>0){
                    getInfo(char_name);
                }else {
                    finish();
                }
                break;
            case R.id.rl_item:
                // Guards against a row tap before any lookup has succeeded.
                if (addAccountBean!=null){
                    Intent intent = new Intent();
                    intent.putExtra("member_id",addAccountBean.getId());
                    intent.putExtra("username",addAccountBean.getuser_name());
                    intent.putExtra("tel",addAccountBean.getTel());
                    // The caller reads these three extras in its onActivityResult.
                    // AddMemberActivity does so under its account request code.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

                break;
        }
    }
}
