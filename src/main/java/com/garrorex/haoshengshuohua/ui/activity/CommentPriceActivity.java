/*
 * Lets the user view and change the price charged for a comment. The current price is read from
 * stored preferences. A non-empty entry is posted together with the user_id field, and a status of
 * 1 returns member info that is saved as the user record before the label is refreshed from
 * preferences. Any other status, or a body that is not valid JSON, shows a failure toast and
 * leaves stored data unchanged.
 */
package com.garrorex.haoshengshuohua.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.javaBean.User;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.ClearEditText;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentPriceActivity extends BaseToolBarActivity {

    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.et_price)
    ClearEditText mEtPrice;
    @BindView(R.id.layout_comment)
    RelativeLayout mLayoutComment;
    @BindView(R.id.btn_change_price)
    Button mBtnChangePrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_price);
        ButterKnife.bind(this);
        initPrice();
    }

    private void initPrice() {
        String commentPrice = PreferenceManager.getInstance().getCommentPrice();
        // A null or empty stored price is shown as zero, so nothing saved gives "0元" while a
        // stored "15" gives "15元".
        if (TextUtils.isEmpty(commentPrice)){
            mTvPrice.setText("0元");
        }else {
            mTvPrice.setText(commentPrice+"元");
        }
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.tv_title);
        title.setText("修改点评价格");
    }

    @OnClick(R.id.btn_change_price)
    public void onClick() {
        // Only blank input is rejected; the trimmed text is sent as typed, with no numeric check
        // here.
        if (TextUtils.isEmpty(mEtPrice.getText().toString().trim())){
            ToastUtils.showShort(mContext,"请输入修改价格");
        }else{
            HttpParams httpParams = new HttpParams();
            // user_id is not declared in this class and comes from a superclass.
            httpParams.put("user_id",user_id);
            httpParams.put("comment_price",mEtPrice.getText().toString().trim());
            HttpUtils.okPost("http://server.example/appShuohua/kaiyan_member.php?action=commentPrice", httpParams, new StringDialogCallback(this,"价格修改中。。。") {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.getInt("status") == 1) {
                            String memberInfo = jsonObject.getString("memberInfo");
                            User user = new Gson().fromJson(memberInfo, User.class);
                            // Saving must come before initPrice, which reads the price back from
                            // preferences rather than from the text field.
                            PreferenceManager.getInstance().saveUserInfo(user);
                            initPrice();
                            ToastUtils.showShort(mContext,"修改成功");
                        }else {
                            ToastUtils.showShort(mContext,"修改失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(mContext,"修改失败");
                    }
                }
            });
        }
    }

}
