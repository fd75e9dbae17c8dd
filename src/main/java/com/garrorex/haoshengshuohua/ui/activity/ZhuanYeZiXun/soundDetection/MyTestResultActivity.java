/*
 * Shows a teacher's graded result for a sound-test order. onCreate reads the teacher id, order id
 * and teacher name from the Intent. initData then fills in the name, submit date, avatar, score
 * and comment, and stores the chat account and share fields in member fields. onViewClicked uses
 * those fields: close finishes, start opens a one-to-one chat, and share posts the result. Until
 * the response arrives the fields are null, so a start tap goes to account creation and a share
 * tap does nothing.
 */
package com.garrorex.haoshengshuohua.ui.activity.ZhuanYeZiXun.soundDetection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.IM.config.Preferences;
import com.garrorex.haoshengshuohua.IM.login.IMBean;
import com.garrorex.haoshengshuohua.IM.session.SessionHelper;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的测试结果
 */
public class MyTestResultActivity extends BaseActivity {
    @BindView(R.id.tv_start)
    TextView mTvStart;
    @BindView(R.id.tv_share)
    TextView mTvShare;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.civ_phopo)
    CircleImageView mCivPhopo;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    private String mTeacher_id;

    private String mOrder_id;
    private String mMember_name;
    private String mTeacher_name;
    /**
     * Chat account taken from the response. When it is empty, the start button asks the server for
     * one using mTeacher_id.
     */
    private String im_accid;
    /**
     * mShare_cons, mShare_url and mShare_img must all be non-empty before sharing is allowed.
     */
    private String mShare_cons;
    private String mShare_url;
    private String mShare_img;
    private String mT_user_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mTeacher_id = intent.getStringExtra("teacher_id");
        mOrder_id = intent.getStringExtra("order_id");
        mTeacher_name = intent.getStringExtra("teacher_name");
        initData();
    }

    @Override
    protected void setStatusBar() {
        setImmersionBar();
    }

    /**
     * 打开当前页面
     */
    public static void gotoMyTestResultActivity(Context context, String teacher_id, String order_id, String teacher_name) {
        // The extra keys must match those read in onCreate.
        Intent intent = new Intent(context, MyTestResultActivity.class);
        intent.putExtra("teacher_id", teacher_id);
        intent.putExtra("order_id", order_id);
        intent.putExtra("teacher_name", teacher_name);
        context.startActivity(intent);
    }

    private void initData() {
        // Uses a plain StringCallback, so no loading dialog appears. A missing or non-object
        // "orderInfo" returns early and leaves every view as laid out.
        HttpUtils.okGet(AppUrl.getSoundInfoListUrl(mOrder_id), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    JSONObject orderInfo = jsonObject.optJSONObject("orderInfo");
                    if (orderInfo == null) {
                        return;
                    }
                    // optString returns an empty string for a missing key, so after a reply these
                    // fields are empty rather than null.
                    mMember_name = orderInfo.optString("member_name");
                    String mMember_photo = orderInfo.optString("member_photo");
                    String mIn_time = orderInfo.optString("in_time");
                    String mTest_score = orderInfo.optString("test_score");
                    String mComment = orderInfo.optString("comment");
                    mT_user_name = orderInfo.optString("t_user_name");
                    mShare_cons = orderInfo.optString("share_cons");
                    mShare_url = orderInfo.optString("share_url");
                    mShare_img = orderInfo.optString("share_img");
                    im_accid = orderInfo.optString("im_accid");

                    mTvName.setText(mMember_name);
                    // The in_time value is formatted with the pattern yyyy.MM.dd and followed by
                    // three spaces and a submit label.
                    mTvTime.setText(DateUtil.getStrTime("yyyy.MM.dd", mIn_time) + "   提交");
                    //加载头像
                    if (!(mMember_photo.startsWith("http") ||
                            mMember_photo.startsWith("https"))) {
                        // A path that does not start with "http" gets a fixed host prefix. Values
                        // starting with "https" also start with "http", so they load unchanged.
                        mMember_photo = "http://app.soundtest.example" + mMember_photo;
                        ImageLoadUtil.getInstance().displayHeadImage(mMember_photo, mCivPhopo);
                    } else {
                        //加载头像
                        ImageLoadUtil.getInstance().displayHeadImage(mMember_photo, mCivPhopo);
                    }

                    // The score and comment are shown exactly as the server sent them, with no
                    // banding.
                    mTvScore.setText(mTest_score);
                    mTvContent.setText(mComment);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.iv_close, R.id.tv_start, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_start:
                // The login check comes first: an empty user account shows the not-logged-in toast
                // and stops.
                if (TextUtils.isEmpty(Preferences.getUserAccount())) {
                    ToastUtils.showShort(mContext, mContext.getString(R.string.unLoginAccount));
                    return;
                }

                // A chat account known from the result response opens the session at once, with no
                // network call.
                if (!TextUtils.isEmpty(im_accid)) {
                    SessionHelper.startP2PSession(mContext, im_accid);
                    return;
                }
                // Otherwise the server is asked for an account keyed by mTeacher_id, with a
                // loading dialog. For example, a reply without "neteaseIm" yields an empty string,
                // Gson returns null for it, and the not-found toast shows. The new accid is not
                // stored, so each tap repeats this request.
                HttpUtils.okGet(AppUrl.createIMAccount(mTeacher_id), new StringDialogCallback(mContext, "聊天初始化中...") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String neteaseIm = jsonObject.optString("neteaseIm");
                            IMBean im = new Gson().fromJson(neteaseIm, IMBean.class);
                            if (im == null) {
                                ToastUtils.showShort(mContext, "该聊天id不存在！");
                                return;
                            }
                            SessionHelper.startP2PSession(mContext, im.getAccid());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShort(mContext, "该聊天id不存在！");
                        }
                    }
                });
                break;
            case R.id.tv_share:
                // Sharing is silently skipped unless the text, image and link all came back
                // non-empty.
                if (TextUtils.isEmpty(mShare_cons) || TextUtils.isEmpty(mShare_img) || TextUtils.isEmpty(mShare_url)) {
                    return;
                }
                goShare();
                break;
            default:
                break;
        }
    }

    private void goShare() {
        // The share title is the member name followed by a fixed suffix; each outcome shows its
        // own toast.
        ShareUtils.getInstance().share(this, mMember_name + "的声音检测结果", mShare_cons, mShare_img, mShare_url, new ShareUtils.ShareResult() {
            @Override
            public void success(SHARE_MEDIA platform) {
                Toast.makeText(mContext, " 分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void fail(SHARE_MEDIA platform) {
                Toast.makeText(mContext, " 分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void cancel(SHARE_MEDIA platform) {
                Toast.makeText(mContext, " 分享取消", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
