/*
 * Shows the signed-in user's QR code on a two-tab screen and lets the user share a matching link
 * or regenerate the code. On start it fetches user info from the server. That response supplies
 * two QR strings, two sets of share data and a flag that decides whether the pay tab is shown. The
 * radio group picks which pair is active: the pay tab uses qr_code with share_info, and the other
 * tab uses qr_code2 with share_info2. Regenerating asks the server for a new code and, on success,
 * reloads everything through initData.
 */
package com.garrorex.haoshengshuohua.ui.activity.qrcode;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.ShareBean;
import com.garrorex.haoshengshuohua.javaBean.User;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCode2Activity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.btn_refresh)
    Button mBtnRefresh;
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrcode;
    @BindView(R.id.rb_pay)
    RadioButton mRbPay;
    @BindView(R.id.rb_marktin)
    RadioButton mRbMarktin;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.share)
    Button mShare;
    @BindView(R.id.layout_qrcode)
    LinearLayout mLayoutQrcode;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.line)
    View mLine;
    /**
     * Set from the server's share_show field; 1 shows the pay tab and its separator line, and any
     * other value hides them.
     */
    private int share_show;
    /**
     * QR strings from the user record: qr_code backs the pay tab and qr_code2 the other tab. Both
     * stay null until the first user-info response arrives, so a tab switch before then displays
     * null.
     */
    private String qr_code,qr_code2;
    /**
     * mShareApp and mShareApp2 hold the parsed share_info and share_info2. mShareBean points at
     * whichever one matches the checked tab and is what the share button sends.
     */
    private ShareBean mShareApp,mShareApp2,mShareBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode2);
        // Binding must come before initData because its async callback writes to the bound views.
        // The listener is added afterwards, so only later tab changes run onCheckedChanged.
        ButterKnife.bind(this);
        initData();
        mRadioGroup.setOnCheckedChangeListener(this);
    }
    /**
     * Sends the request only when a user id is stored. With none, the QR image stays empty and
     * sharing does nothing because mShareBean stays null. Also runs again after a successful
     * regeneration.
     */
    private void initData() {
        //获取用户信息 生成二维码
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserId())) {
            HttpUtils.okGet(AppUrl.getUserInfoUrl(PreferenceManager.getInstance().getUserId()), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());

                        share_show = jsonObject.optInt("share_show");
                        if (share_show==1){
                            mLine.setVisibility(View.VISIBLE);
                            mRbPay.setVisibility(View.VISIBLE);
                        }else {
                            mLine.setVisibility(View.GONE);
                            mRbPay.setVisibility(View.GONE);
                        }

                        // memberInfo is a nested JSON string parsed into User. If the field is
                        // absent, Gson yields null and the previous QR strings are kept, though
                        // the image is still redrawn from them.
                        String memberInfo = jsonObject.optString("memberInfo");
                        User user = new Gson().fromJson(memberInfo, User.class);
                        if (user != null) {
                            qr_code = user.getQr_code();
                            qr_code2 = user.getQr_code2();

                            PreferenceManager.getInstance().saveUserInfo(user);
                        }
                        //生成二维码
                        ImageLoadUtil.getInstance().displayQRCodeImage(mRbPay.isChecked() ? qr_code : qr_code2, mIvQrcode);

                        // Both share objects are parsed whatever share_show says, so the pay pair
                        // is ready if that tab is visible.
                        String shareList = jsonObject.optString("share_info");
                        mShareApp = new Gson().fromJson(shareList, ShareBean.class);
                        String share_info2 = jsonObject.optString("share_info2");
                        mShareApp2 = new Gson().fromJson(share_info2, ShareBean.class);

                        // The first load shows qr_code2, so the share data starts as the matching
                        // share_info2. Each call to initData keeps the pair of the selected tab.
                        mShareBean = mRbPay.isChecked() ? mShareApp : mShareApp2;


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Refresh asks the server for a new QR code; share sends whichever share data the current tab
     * selected.
     */
    @OnClick({R.id.btn_refresh, R.id.share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh:
                //重新生成二维码API
                generateQRcode();
                break;
            case R.id.share:
                share(mShareBean);
                break;
        }
    }

    /**
     * Requests a new QR code behind a progress dialog. The server's info message is always
     * toasted, but only status 1 calls initData. That call refetches user info, so the new QR
     * strings and share data replace the old ones under the current tab.
     */
    private void generateQRcode() {
        //重新生成二维码
        HttpUtils.okGet(AppUrl.createQRcodeUrl(PreferenceManager.getInstance().getUserId()), new StringDialogCallback(this, "重新生成。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    ToastUtils.showShort(QRCode2Activity.this, jsonObject.optString("info"));
                    if (status == 1) {
                        initData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Does nothing when shareBean is null, which holds until user info has loaded. Each share
     * outcome (success, failure or cancel) is reported with a short toast.
     */
    private void share(ShareBean shareBean) {
        if (shareBean!=null){
            ShareUtils.getInstance().share(this, shareBean.getShare_title(), shareBean.getShare_cons(), shareBean.getShare_img(), shareBean.getShare_url(), new ShareUtils.ShareResult() {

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
    /**
     * Restyles the screen for the chosen tab and swaps both the displayed QR code and the share
     * data. rb_marktin keeps the pair qr_code2 and mShareApp2, and rb_pay keeps qr_code and
     * mShareApp. One colour goes to the status bar, background and both buttons.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.rb_marktin:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.colorBaseBlue),0);
                mLayoutQrcode.setBackgroundColor(getResources().getColor(R.color.colorBaseBlue));
                mTvTitle.setText("声音教练推广二维码");
                mTvHint.setText("邀请好友扫描二维码，1分钟快速注册方便学习");
                //生成二维码
                ImageLoadUtil.getInstance().displayQRCodeImage(qr_code2, mIvQrcode);
                mShare.setTextColor(getResources().getColor(R.color.colorBaseBlue));
                mBtnRefresh.setTextColor(getResources().getColor(R.color.colorBaseBlue));
                mShareBean=mShareApp2;
                break;
            case R.id.rb_pay:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.colorBasePink),0);
                mLayoutQrcode.setBackgroundColor(getResources().getColor(R.color.colorBasePink));
                mTvTitle.setText("声音教练支付二维码");
                mTvHint.setText("邀请好友扫描二维码，畅享VIP只需365元/年");
                //生成二维码
                ImageLoadUtil.getInstance().displayQRCodeImage(qr_code, mIvQrcode);
                mShare.setTextColor(getResources().getColor(R.color.colorBasePink));
                mBtnRefresh.setTextColor(getResources().getColor(R.color.colorBasePink));
                mShareBean=mShareApp;
                break;
        }
    }

}
