/*
 * Lets the user look up another member by the code typed into the search box and shows that
 * member's profile. From there the user can ask to become their friend, open a chat, or give them
 * a VIP or super package, and each action is shown, hidden or explained according to flags in the
 * server's reply. onCreate seeds the owned counts from the launch extras, and initData then
 * replaces them with the server's values. searchData fills the shared bean and item fields, which
 * stay null until a search returns data and are read afterwards by the click handlers and the gift
 * popup. The popup shows the owned counts as they are when it is built, and passes item to the
 * gift intro screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.TuiGuangEarnings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.IM.config.Preferences;
import com.garrorex.haoshengshuohua.IM.login.IMBean;
import com.garrorex.haoshengshuohua.IM.session.SessionHelper;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.MemberBean;
import com.garrorex.haoshengshuohua.javaBean.SearchUserBean;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceOtherActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：好友搜索页面
 */
public class SearchUserCodeActivity extends BaseToolBarActivity {
    @BindView(R.id.et_search)
    EditText mEtSearch;
    /**
     * Shown when a search returns data; tv_empty is shown instead when it returns none.
     */
    @BindView(R.id.layout_user_info)
    RelativeLayout mLayoutUserInfo;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.iv_head)
    CircleImageView mIvHead;//头像
    @BindView(R.id.iv_tag)
    ImageView mIvTag;//标签
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;//昵称
    @BindView(R.id.tv_userCode)
    TextView mTvUserCode;//好友码
    @BindView(R.id.tv_userIdentity)
    TextView mTvUserIdentity;//身份
    @BindView(R.id.btn_bind)
    Button mBtnBind;//成为好友
    @BindView(R.id.tv_state_bind)
    TextView mTvStateBind;//提示信息
    @BindView(R.id.btn_chat)
    Button mBtnChat;//聊天
    @BindView(R.id.layout_chat)
    LinearLayout mLayoutChat;//聊天布局
    @BindView(R.id.btn_sendVip)
    Button mBtnSendVip;//送VIP
    @BindView(R.id.tv_state_send)
    TextView mTvStateSend;//送VIP状态
    /**
     * Created lazily by initPopWindow and kept between taps.
     */
    private PopupWindow popupWindow;
    /**
     * A separate inflation of the same layout, used only as the anchor passed to showAtLocation.
     */
    private View parentView;
    /**
     * Replaced by each search that returns data; the chat and bind handlers read its im_accid, id
     * and user_code.
     */
    private SearchUserBean bean;
    /**
     * Rebuilt on each successful search from the bean's id, nickname and photo, and handed to
     * VipIntroduceOtherActivity.
     */
    private MemberBean item;//用于赠送vip/superVip
    /**
     * Starts from the launch extra and is overwritten when initData's request returns; the send
     * button and popup options depend on it.
     */
    private int have_vip = 0;//拥有的VIP
    private int have_super_vip = 0;//拥有的超级包
    /**
     * Set only by initData.
     */
    private int send_vip = 0;//可以赠送的VIP
    private int send_super_vip = 0;//可以赠送的超级包

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user_code);
        parentView = LayoutInflater.from(this).inflate(R.layout.activity_search_user_code, null);
        // Binding must come before initSearchData, which attaches listeners to mEtSearch.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // A missing extra defaults to 0, which hides the send button and both popup options until
        // initData returns larger counts.
        have_vip = intent.getIntExtra("have_vip", 0);
        have_super_vip = intent.getIntExtra("have_super_vip", 0);
        initSearchData();
        initData();
    }

    /**
     * Puts the caller's owned counts into the extras that onCreate reads, so the screen can show
     * them before initData answers.
     */
    public static void gotoSearchUser(Context mContext, int have_vip, int have_super_vip) {
        Intent intent = new Intent(mContext, SearchUserCodeActivity.class);
        intent.putExtra("have_vip", have_vip);
        intent.putExtra("have_super_vip", have_super_vip);
        mContext.startActivity(intent);
    }

    /*获取拥有及可赠送的VIP和超级包数量*/
    public void initData() {
        // The request is asynchronous, so a search that finishes first judges the send button by
        // the launch values.
        HttpUtils.okGet(AppUrl.getMemberEarningUrl(PreferenceManager.getInstance().getUserId(), 1, 0, 0, 0),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // optInt yields 0 for a missing key, so a reply lacking a count zeroes
                            // it rather than keeping the old value.
                            have_super_vip = jsonObject.optInt("have_super_vip");//已拥有的超级会员包数量
                            have_vip = jsonObject.optInt("have_vip");//已拥有的VIP数量
                            send_super_vip = jsonObject.optInt("send_super_vip");//可以赠送的超级包数量
                            send_vip = jsonObject.optInt("send_vip");//可以赠送的VIP数量
                        } catch (JSONException e) {
                            // On a parse failure all four counts keep their previous values.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back, e.g. after a gift, the counts are fetched again for the next popup.
        initData();
    }

    private void initSearchData() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // The soft keyboard reports IME_ACTION_SEARCH with a possibly null event; a
                // hardware Enter is only acted on for its key-down, so one press does not search
                // twice.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    //如果内容不为空，判断是否存在
                    if (!TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                        searchData(mEtSearch.getText().toString().trim());
                    } else {
                        ToastUtils.showShort(mContext, "请输入好友编码");
                    }
                    // The action is consumed even for empty input, so the toast replaces the
                    // default editor behaviour.
                    flag = true;
                }
                return flag;
            }
        });
        // Every callback is empty, so typing alone never triggers a search.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 按好友编码搜索用户
     */
    private void searchData(String code) {
        // Both the typed code and the current user's id go into the request.
        String url = AppUrl.getSearchUserUrl(code, PreferenceManager.getInstance().getUserId());
        HttpUtils.okGet(url, new StringDialogCallback(this, "搜索中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optString returns an empty string for a missing key, so a missing or empty
                    // dataInfo shows the empty view.
                    String dataInfo = jsonObject.optString("dataInfo");
                    if (!TextUtils.isEmpty(dataInfo)) {
                        mLayoutUserInfo.setVisibility(View.VISIBLE);
                        mTvEmpty.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        bean = gson.fromJson(dataInfo, SearchUserBean.class);
                        item = new MemberBean();
                        item.setId(bean.getId());//用户ID
                        item.setNickname(bean.getNickname());//昵称
                        item.setPhoto_url(bean.getPhoto_url());//头像
                        int se_identity = bean.getSe_identity();//用户和自己的关系
                        // 0 hides the tag and 1 to 4 each pick an image. Any other value shows the
                        // tag with whatever image it already had.
                        if (se_identity == 0) {
                            mIvTag.setVisibility(View.GONE);
                        } else {
                            mIvTag.setVisibility(View.VISIBLE);
                            if (se_identity == 1) {
                                mIvTag.setImageResource(R.mipmap.tag_have);
                            } else if (se_identity == 2) {
                                mIvTag.setImageResource(R.mipmap.tag_no);
                            } else if (se_identity == 3) {
                                mIvTag.setImageResource(R.mipmap.tag_mymember);
                            } else if (se_identity == 4) {
                                mIvTag.setImageResource(R.mipmap.tag_myreferrer);
                            }
                        }

                        // Only values 3 and 4 reveal the chat layout; every other value hides it.
                        if (se_identity == 3 || se_identity == 4) {
                            mLayoutChat.setVisibility(View.VISIBLE);
                        } else {
                            mLayoutChat.setVisibility(View.GONE);
                        }
                        ImageLoadUtil.getInstance().displayHeadImage(bean.getPhoto_url(), mIvHead);
                        mTvNickname.setText(bean.getNickname());
                        mTvUserCode.setText(bean.getUser_code());
                        // A user_type of "100" takes priority over is_vip, so such a user never
                        // gets the VIP or non-VIP label.
                        if (TextUtils.equals(bean.getUser_type(), "100")) {
                            mTvUserIdentity.setText("联合创始人");
                        } else {
                            if (bean.getIs_vip() == 1) {
                                mTvUserIdentity.setText("VIP");
                            } else {
                                mTvUserIdentity.setText("非VIP");
                            }
                        }

                        // by_binding 1 offers the bind button. Otherwise the explanation appears
                        // only when binding_type is 3, and for any other value nothing is shown.
                        if (bean.getBy_binding() == 1) {
                            mBtnBind.setVisibility(View.VISIBLE);
                            mTvStateBind.setVisibility(View.GONE);
                        } else {
                            mBtnBind.setVisibility(View.GONE);
                            if (bean.getBinding_type() == 3) {
                                mTvStateBind.setVisibility(View.VISIBLE);
                                mTvStateBind.setText("你已有推荐人且消费，暂不能成为ta的好友");
                            } else {
                                mTvStateBind.setVisibility(View.GONE);
                            }
                        }

                        // The button needs both is_send 1 and at least one owned item of either
                        // kind. For example, with have_vip 0 and have_super_vip 2 it is shown, and
                        // with both 0 it is hidden.
                        if (bean.getIs_send() == 1) {
                            if (have_vip == 0 && have_super_vip == 0) {
                                mBtnSendVip.setVisibility(View.GONE);//如果没有VIP或超级包，赠送按钮不显示
                            } else {
                                mBtnSendVip.setVisibility(View.VISIBLE);
                            }
                            mTvStateSend.setVisibility(View.GONE);
                        } else {
                            mBtnSendVip.setVisibility(View.GONE);
                            // When sending is not allowed, the explanation appears only for
                            // send_type 2.
                            if (bean.getSend_type() == 2) {
                                mTvStateSend.setVisibility(View.VISIBLE);
                                mTvStateSend.setText("ta已有消费行为，你暂时不能送VIP");
                            } else {
                                mTvStateSend.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        mLayoutUserInfo.setVisibility(View.GONE);
                        mTvEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // A parse failure leaves the views from the previous search unchanged.
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // The back toolbar is inflated into the toolbar first, and then its title view is looked
        // up and set.
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        tvTitle.setText("搜索好友");
    }


    @OnClick({R.id.btn_bind, R.id.btn_chat, R.id.btn_sendVip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bind:
                // Binding happens only after the user confirms; the negative button just closes
                // the dialog.
                new AlertDialog.Builder(mContext, AlertDialog.THEME_TRADITIONAL)
                        .setTitle("提示")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage("确认要成为" + item.getNickname() + "的好友吗？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HttpParams params = new HttpParams();
                                params.put("member_id", PreferenceManager.getInstance().getUserId(), new boolean[0]);
                                // The code sent is taken from the search result bean, not from the
                                // search box.
                                params.put("referrer_code", bean.getUser_code(), new boolean[0]);
                                String url = "https://api.service.example/appShuohua/kaiyan_member_ext.php?action=binding_referrer";
                                HttpUtils.okPost(url, params, new StringDialogCallback(SearchUserCodeActivity.this,
                                        "绑定中...") {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response.body());
                                            // The status is read but not used; the server's info
                                            // text is toasted whatever the outcome.
                                            jsonObject.optInt("status");
                                            String info = jsonObject.optString("info");
                                            ToastUtils.showShort(mContext, info);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        })
                        .setNegativeButton("再想一下", null)
                        .show();
                break;
            case R.id.btn_chat:
                // Without a locally stored IM account the chat cannot start, so the handler stops
                // before touching bean.
                if (TextUtils.isEmpty(Preferences.getUserAccount())) {
                    ToastUtils.showShort(mContext, mContext.getString(R.string.unLoginAccount));
                    return;
                }
                // An existing im_accid opens the chat directly. Otherwise the server is asked to
                // create an account for the member's id, and the accid in its reply is used
                // instead.
                if (!TextUtils.isEmpty(bean.getIm_accid())) {
                    SessionHelper.startP2PSession(mContext, bean.getIm_accid());
                } else {//没有聊天账号时，需要先去创建
                    HttpUtils.okGet(AppUrl.createIMAccount(bean.getId()), new StringDialogCallback(mContext,
                            "聊天初始化中...") {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                String neteaseIm = jsonObject.optString("neteaseIm");
                                Gson gson = new Gson();
                                // Gson returns null for an empty string, so a reply without
                                // neteaseIm ends in the not-found toast.
                                IMBean imBean = gson.fromJson(neteaseIm, IMBean.class);
                                if (imBean != null) {
                                    SessionHelper.startP2PSession(mContext, imBean.getAccid());
                                } else {
                                    ToastUtils.showShort(mContext, "该聊天id不存在！");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showShort(mContext, "该聊天id不存在！");
                            }
                        }
                    });
                }

                break;
            case R.id.btn_sendVip:
                // The popup is rebuilt on each tap, so the remaining counts in it reflect the
                // values present at that tap.
                if (popupWindow == null || !popupWindow.isShowing()) {
                    initPopWindow();
                }
                // The keyboard is hidden and the window dimmed to 0.3 before showing; the popup's
                // dismiss listener restores full opacity.
                hideSoftKeybord();
                backgroundAlpha(0.3f);
                // Centered over the screen with no offset.
                popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
                break;
        }
    }

    /*初始化赠送vip的弹出框*/
    public void initPopWindow() {
        // 获取自定义布局文件popwindow_give_pay.xml的视图
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_give_pay,
                null);
        // The click listeners refer to the popupWindow field, which is assigned on the next line;
        // clicks can only happen after that.
        initPopClick(popupView);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Giving the popup a background, together with focusable and outside-touchable, lets a tap
        // outside it or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {    //添加pop窗口关闭事件

            @Override
            public void onDismiss() {
                // Undoes the 0.3 dimming however the popup was closed: by the close button, an
                // option, or an outside tap.
                backgroundAlpha(1f);
            }
        });
    }

    //初始化弹出框的剩余数量显示和点击事件
    private void initPopClick(View popupView) {
        FrameLayout lb_super = (FrameLayout) popupView.findViewById(R.id.lb_super);
        TextView tv_super_num = (TextView) popupView.findViewById(R.id.tv_super_num);
        FrameLayout lb_vip = (FrameLayout) popupView.findViewById(R.id.lb_vip);
        TextView tv_vip_num = (TextView) popupView.findViewById(R.id.tv_vip_num);
        // The counts are copied in at build time, so a popup kept between taps shows the values
        // from when it was created.
        tv_super_num.setText("＜你还剩余" + have_super_vip + "个超级包＞");
        tv_vip_num.setText("＜你还剩余" + have_vip + "个VIP＞");
        // An option with nothing left is hidden. If both counts are 0 the popup has only the close
        // button, but then the send button is hidden anyway.
        if (have_super_vip == 0) {
            lb_super.setVisibility(View.GONE);
        }
        if (have_vip == 0) {
            lb_vip.setVisibility(View.GONE);
        }
        lb_super.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
                /*他人Vip及超级会员包赠送说明*/
                VipIntroduceOtherActivity.gotoVipIntroduce(mContext,2,item);
            }
        });

        //vip赠送
        lb_vip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
                /*他人Vip及超级会员包赠送说明*/
                VipIntroduceOtherActivity.gotoVipIntroduce(mContext,3,item);
            }
        });

        ImageButton btn_close = (ImageButton) popupView.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 弹出框的背景设置
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changing the alpha of the activity's own window dims everything behind the popup; the
        // callers pass 0.3 to dim and 1 to restore.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
