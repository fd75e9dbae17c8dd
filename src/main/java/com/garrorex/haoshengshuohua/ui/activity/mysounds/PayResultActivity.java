/*
 * Shows the outcome of a paid comment order. It reads a sound id and a reviewer id from the
 * launching intent, requests the order details with the inherited user_id, and fills in the
 * reviewer's nickname and fee. When the sound id is anything but "0", it also shows the sound's
 * title and a button back to that sound's detail page. The two buttons either open the
 * teacher-commented works screen or return to the sound detail and close this screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.mysounds;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.User;
import com.garrorex.haoshengshuohua.javaBean.UserSoundInfo;
import com.garrorex.haoshengshuohua.ui.activity.comment.TeacherCommontedWorksActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultActivity extends BaseToolBarActivity {


    @BindView(R.id.btn_order)
    Button mBtnOrder;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.tv_fee)
    TextView mTvFee;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_return)
    Button mBtnReturn;


    /**
     * Parsed only when the order carries a sound, so it stays null whenever member_sound_id is
     * "0".
     */
    private UserSoundInfo mUserSoundInfo;
    String member_sound_id;
    String comment_user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);
        // Both extras must be read before initData, because the request URL is built from them;
        // user_id and mContext come from the base activity.
        member_sound_id = getIntent().getStringExtra("member_sound_id");
        comment_user_id = getIntent().getStringExtra("comment_user_id");
        initData();
    }

    private void initData() {
        String url = AppUrl.getCommentPayUrl(user_id, member_sound_id, comment_user_id);
        // All view updates happen inside onSuccess, so the labels keep their layout defaults until
        // a response arrives.
        HttpUtils.okGet(url, new StringDialogCallback(this, "获取订单数据中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // "0" means the order is not tied to a recorded sound
                    if (!member_sound_id.equals("0")) {
                        mTvTitle.setVisibility(View.VISIBLE);
                        mBtnReturn.setVisibility(View.VISIBLE);
                        String memberSoundInfo = jsonObject.getString("memberSoundInfo");
                        mUserSoundInfo = new Gson().fromJson(memberSoundInfo, UserSoundInfo.class);
                        mTvTitle.setText(mUserSoundInfo.getSound_title());
                    } else {
                        mTvTitle.setVisibility(View.GONE);
                        mBtnReturn.setVisibility(View.GONE);
                    }
                    // Read whether or not a sound is attached. A missing key throws JSONException,
                    // and the catch below only prints it, leaving the reviewer and fee labels
                    // unchanged.
                    String commentUserInfo = jsonObject.getString("commentUserInfo");
                    User user = new Gson().fromJson(commentUserInfo, User.class);
                    mTvComment.setText("点评：" + user.getNickname());
                    mTvFee.setText("费用：" + user.getComment_price());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // Inflates the back-button toolbar layout into the given toolbar and sets that layout's
        // title view to the payment-order heading.
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView mTvBack = (TextView) toolbar.findViewById(R.id.tv_title);
        mTvBack.setText("支付订单");
    }


    @OnClick({R.id.btn_order, R.id.btn_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_order:
                // The zero and empty-string arguments are passed as they stand, and this screen
                // stays open behind the new one.
                TeacherCommontedWorksActivity.goTComment(mContext, 0, 0, "");
                break;
            case R.id.btn_return:
                Intent intent = new Intent(mContext, MySoundDetailActivity.class);
                intent.putExtra("id", member_sound_id);
                mContext.startActivity(intent);
                // finish() removes this screen, so pressing back from the detail page does not
                // come back to the payment result.
                finish();
                break;
            default:
                break;
        }
    }
}
