/*
 * Shows one of two QR codes for the signed-in user and shares a matching link card through
 * ShareUtils. initData reads an optional ShouYiBean extra and then fetches user info. The response
 * decides whether the pay tab is visible, and fills the two QR code URLs and the share cards. It
 * then draws the image and card for the current showType. When a tab is picked, onCheckedChanged
 * swaps colours, texts, image and card and records showType, so a reload from the refresh button
 * redraws the same tab; the share button passes whichever card mShareBean last held.
 */
package com.garrorex.haoshengshuohua.ui.activity.myCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.ShareBean;
import com.garrorex.haoshengshuohua.javaBean.ShouYiBean;
import com.garrorex.haoshengshuohua.javaBean.User;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCode2Activity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    @BindView(R.id.rb_marktin)
    RadioButton mRbMarktin;
    @BindView(R.id.rb_pay)
    RadioButton mRbPay;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrcode;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.share)
    Button mShare;
    @BindView(R.id.layout_qrcode)
    LinearLayout mLayoutQrcode;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.btn_refresh)
    Button mBtnRefresh;

    /**
     * qr_code is the code shown on the pay tab and qr_code2 the promotion code for non-VIP users;
     * both come from memberInfo and stay null until the user-info request succeeds.
     */
    private String qr_code,qr_code2;
    /**
     * mShareApp comes from share_info (pay tab), mShareApp2 from share_info2 (non-VIP market tab)
     * and mShareApp3 from the intent extra (VIP market tab); mShareBean is the one the share
     * button uses.
     */
    private ShareBean mShareBean, mShareApp, mShareApp2,mShareApp3;
    private ShouYiBean shouyibean;
    /**
     * Changed only by onCheckedChanged and read by initData's response handler to decide which tab
     * to redraw.
     */
    private int showType = 0;//0 market  1 pay

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode2);
        // Views must be bound before any response from initData can arrive, because its handler
        // writes straight into them.
        ButterKnife.bind(this);
        initData();

        // The listener is attached after initData has started its request, so the first drawing of
        // the market tab comes from the response handler, not from onCheckedChanged.
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void setImmersionBar() {
        // onCheckedChanged reuses this same instance to recolour the status bar for each tab.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar, false);
        mImmersionBar.statusBarColor(R.color.colorBaseBlue);
        mImmersionBar.init();
    }

    /**
     * Set from share_show in the user-info response. A value of 1 shows the pay tab and its
     * divider; any other value hides them, including a missing field, which optInt reads as 0.
     */
    private int share_show;

    private void initData() {
        // Put there by gotoQRCode2Activity; when it is absent mShareApp3 stays null and the VIP
        // market tab is not filled in.
        shouyibean = (ShouYiBean) getIntent().getSerializableExtra("shouyibean");
        if(shouyibean != null)
           mShareApp3 =  new ShareBean(shouyibean.getShare_title(),shouyibean.getShare_cons(),shouyibean.getShare_url(),shouyibean.getShare_img());
        // Without a stored user id no request is made, so the QR codes and share cards stay null
        // and the share button does nothing.
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserId())) {
            HttpUtils.okGet(AppUrl.getUserInfoUrl(PreferenceManager.getInstance().getUserId()), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        // A parse error is caught below and only printed, leaving the screen as it
                        // was.
                        JSONObject jsonObject = new JSONObject(response.body());
                        share_show = jsonObject.optInt("share_show");
                        if(share_show == 1){
                            mLine.setVisibility(View.VISIBLE);
                            mRbPay.setVisibility(View.VISIBLE);
                        }else {
                            mLine.setVisibility(View.GONE);
                            mRbPay.setVisibility(View.GONE);
                        }
                        String memberInfo = jsonObject.optString("memberInfo");
                        // optString gives an empty string for a missing field and Gson returns
                        // null for it, so the QR URLs are updated only when memberInfo is present.
                        User user = new Gson().fromJson(memberInfo, User.class);
                        if (user != null) {
                            qr_code = user.getQr_code();
                            qr_code2 = user.getQr_code2();
                            // Stored through PreferenceManager before that manager's getIsVip is
                            // checked below.
                            PreferenceManager.getInstance().saveUserInfo(user);
                        }

                        String shareInfo = jsonObject.optString("share_info");
                        // Either card can be null when its field is missing or empty.
                        mShareApp = new Gson().fromJson(shareInfo, ShareBean.class);
                        String shareInfo2 = jsonObject.optString("share_info2");
                        mShareApp2 = new Gson().fromJson(shareInfo2, ShareBean.class);
                        // showType is 0 on first load; after a refresh it still holds the tab
                        // chosen through onCheckedChanged, so that tab is redrawn.
                        if (showType == 0) {
                            // VIP users get label, title, hint and card from the intent extra, and
                            // the getQr_code3 path is appended to a fixed host prefix.
                            if (PreferenceManager.getInstance().getIsVip() == 1) {
                                if(shouyibean != null){
                                    mRbMarktin.setText(shouyibean.getTitle());
                                    mTvTitle.setText(shouyibean.getSubtitle());
                                    mTvHint.setText(shouyibean.getContent());
                                    ImageLoadUtil.getInstance().displayQRCodeImage("http://app.qrcode.example" + shouyibean.getQr_code3(),mIvQrcode);
                                    mShareBean = mShareApp3;
                                }

                            } else {
                                // Non-VIP users get fixed promotion texts with qr_code2 and the
                                // share_info2 card.
                                mRbMarktin.setText("推广二维码");
                                mTvTitle.setText("声音教练推广二维码");
                                mTvHint.setText("邀请好友扫描二维码，1分钟快速注册方便学习");
                                ImageLoadUtil.getInstance().displayQRCodeImage(qr_code2,mIvQrcode);
                                mShareBean = mShareApp2;
                            }
                        } else {
                            // Pay tab: only image and card are refreshed here, because
                            // onCheckedChanged already set its title and hint.
                            ImageLoadUtil.getInstance().displayQRCodeImage(qr_code,mIvQrcode);
                            mShareBean = mShareApp;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

    }


    @OnClick({R.id.share, R.id.btn_refresh})
    public void onViewClicked(View view) {
        // Both buttons reach this method through the debounced listeners set up in the binding
        // class.
        switch (view.getId()) {
            case R.id.share:
                share(mShareBean);
                break;
            case R.id.btn_refresh:
                generateQRcode();
                break;
        }
    }

    private void generateQRcode() {
        // Asks the server to regenerate the user's QR codes; on status 1 the user info is fetched
        // again, so new image URLs and cards replace the old ones.
        HttpUtils.okGet(AppUrl.createQRcodeUrl(PreferenceManager.getInstance().getUserId()),new StringDialogCallback(this,"重新生成。。。"){
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    int status = json.optInt("status");
                    // The server's info message is shown whatever the status, so a failed
                    // regeneration is reported as well.
                    ToastUtils.showShort(QRCode2Activity.this, json.optString("info"));
                    if (status == 1) {
                        // Reruns the full load, including re-reading the intent extra, and redraws
                        // the tab in showType.
                        initData();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void share(ShareBean shareBean) {
        // A null card, for example before the user-info response or when its field was missing,
        // makes the tap do nothing.
        if (shareBean != null) {

            LogUtil.e("---->", shareBean.toString());
            // ShareUtils takes the image before the URL, the reverse of the ShareBean constructor
            // order used in initData.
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




    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case sets the status bar, background and button text colours for the tab, then
        // texts, image and card, and last showType, so a later refresh redraws this tab.
        switch (checkedId) {
            case R.id.rb_marktin:
                mImmersionBar.statusBarColor(R.color.colorBaseBlue).init();
                mLayoutQrcode.setBackgroundColor(getResources().getColor(R.color.colorBaseBlue));
                // Same branching as the market case in initData's response; change both together
                // to keep the two paths in step.
                if (PreferenceManager.getInstance().getIsVip() == 1) {
                    if (shouyibean != null) {
                        mRbMarktin.setText(shouyibean.getTitle());
                        mTvTitle.setText(shouyibean.getSubtitle());
                        mTvHint.setText(shouyibean.getContent());
                        ImageLoadUtil.getInstance().displayQRCodeImage("http://app.qrcode.example" + shouyibean.getQr_code3(),mIvQrcode);
                        mShareBean = mShareApp3;
                    }
                } else {
                    mRbMarktin.setText("推广二维码");
                    mTvTitle.setText("声音教练推广二维码");
                    mTvHint.setText("邀请好友扫描二维码，1分钟快速注册方便学习");
                    ImageLoadUtil.getInstance().displayQRCodeImage(qr_code2,mIvQrcode);
                    mShareBean = mShareApp2;
                }
                mShare.setTextColor(getResources().getColor(R.color.colorBaseBlue));
                mBtnRefresh.setTextColor(getResources().getColor(R.color.colorBaseBlue));
                showType = 0;
                break;
            case R.id.rb_pay:
                mImmersionBar.statusBarColor(R.color.colorBasePink).init();
                mLayoutQrcode.setBackgroundColor(getResources().getColor(R.color.colorBasePink));
                // rb_marktin's label is left as set for the market tab; only title, hint, image
                // and card change here.
                mTvTitle.setText("声音教练支付二维码");
                mTvHint.setText("邀请好友扫描二维码，畅享VIP只需365元/年");
                ImageLoadUtil.getInstance().displayQRCodeImage(qr_code,mIvQrcode);
                mShare.setTextColor(getResources().getColor(R.color.colorBasePink));
                mBtnRefresh.setTextColor(getResources().getColor(R.color.colorBasePink));
                mShareBean = mShareApp;
                showType = 1;

                break;
        }
    }


    /**
     * Passes the ShouYiBean as a serializable extra under the same key that initData reads back.
     */
    public static void gotoQRCode2Activity(Context context, ShouYiBean bean) {
        Intent intent = new Intent(context, QRCode2Activity.class);
        intent.putExtra("shouyibean",bean);
        context.startActivity(intent);
    }
}
