/*
 * Lets the user look up another member by code, shows that member's profile and relationship to
 * the user, and offers to bind them as referrer or give them a VIP package. onCreate seeds the
 * user's remaining package counts from the intent, and initData then refreshes them asynchronously
 * from the earnings endpoint. searchData fills the shared bean and item fields. The bind dialog
 * and the gift popup both read those fields, so they rely on a search having returned data first.
 * initPopWindow builds the gift popup from the current counts, and while it is shown the window is
 * dimmed, with full opacity restored on dismiss.
 */
package com.garrorex.haoshengshuohua.ui.activity.promotionEarnings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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

public class SearchUserCodeActivity extends BaseToolBarActivity {
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.btn_sendVip)
    Button mBtnSendVip;
    @BindView(R.id.layout_user_info)
    RelativeLayout mLayoutUserInfo;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.iv_tag)
    ImageView mIvTag;
    @BindView(R.id.btn_chat)
    Button mBtnChat;
    @BindView(R.id.btn_bind)
    Button mBtnBind;
    @BindView(R.id.tv_state_bind)
    TextView mTvStateBind;
    @BindView(R.id.tv_state_send)
    TextView mTvStateSend;
    @BindView(R.id.tv_userCode)
    TextView mTvUserCode;
    @BindView(R.id.tv_userIdentity)
    TextView mTvUserIdentity;
    @BindView(R.id.layout_chat)
    LinearLayout mLayoutChat;
    /**
     * Most recent search result; it supplies the user code that the bind request posts.
     */
    private SearchUserBean bean;
    /**
     * Packages the current user can still give away. They decide whether the send button and each
     * popup option appear, and are shown as counts in the popup.
     */
    private int have_vip = 0;
    private int have_super_vip = 0;
    private int send_vip = 0;
    private int send_super_vip = 0;
    /**
     * Gift popup, rebuilt whenever it is not showing, so its counts follow the latest values.
     */
    private PopupWindow popupWindow;
    /**
     * Separately inflated copy of the layout, not attached to the window; it is only passed to
     * showAtLocation as the anchor.
     */
    private View parentView;
    /**
     * Copy of the found member's id, nickname and photo, handed to VipIntroduceOtherActivity.
     */
    private MemberBean item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user_code);
        parentView = LayoutInflater.from(this).inflate(R.layout.activity_search_user_code, null);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Both counts default to 0 when the extra is missing, which keeps the send options hidden
        // until initData answers.
        have_vip = intent.getIntExtra("have_vip", 0);
        have_super_vip = intent.getIntExtra("have_super_vip", 0);
        initSearchData();
        initData();
    }

    public static void gotoSearchUser(Context context, int have_vip, int have_super_vip) {
        Intent intent = new Intent(context, SearchUserCodeActivity.class);
        intent.putExtra("have_vip", have_vip);
        intent.putExtra("have_super_vip", have_super_vip);
        context.startActivity(intent);
    }

    public void initData() {
        // Only the four package counts are read from the reply, and optInt yields 0 for any absent
        // key. Because the call is asynchronous, a search that finishes before it uses the intent
        // values.
        String url = AppUrl.getMemberEarningUrl(PreferenceManager.getInstance().getUserId(), 1, 0, 0, 0);
        HttpUtils.okGet(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.body());
                    have_super_vip = jsonObject.optInt("have_super_vip");
                    have_vip = jsonObject.optInt("have_vip");
                    send_super_vip = jsonObject.optInt("send_super_vip");
                    send_vip = jsonObject.optInt("send_vip");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initSearchData() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Accepts either the keyboard's search action or a hardware Enter key-down.
                // Returning true consumes the event, so other actions fall through to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Whitespace-only input counts as empty: no request is sent, and a toast
                    // prompts for a friend code.
                    if (!TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                        searchData(mEtSearch.getText().toString().trim());
                    } else {
                        ToastUtils.showShort(mContext, "请输入好友编码");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void searchData(String usercode) {
        String url = AppUrl.getSearchUserUrl(usercode, PreferenceManager.getInstance().getUserId());
        HttpUtils.okGet(url, new StringDialogCallback(SearchUserCodeActivity.this, "搜索中...") {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.body());
                    // optString returns an empty string when dataInfo is absent, so a missing
                    // field and an empty one both lead to the empty-state view below.
                    String dataInfo = jsonObject.optString("dataInfo");
                    if (!TextUtils.isEmpty(dataInfo)) {
                        mLayoutUserInfo.setVisibility(View.VISIBLE);
                        mTvEmpty.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        bean = gson.fromJson(dataInfo, SearchUserBean.class);
                        item = new MemberBean();
                        item.setId(bean.getId());
                        item.setNickname(bean.getNickname());
                        item.setPhoto_url(bean.getPhoto_url());
                        // Values 0 to 4 are handled. Any other value leaves the tag visible with
                        // whatever image it last showed.
                        int se_identity = bean.getSe_identity();
                        if (se_identity == 0) {
                            mIvTag.setVisibility(View.GONE);
                        } else {
                            mIvTag.setVisibility(View.VISIBLE);
                            if (se_identity == 1) {
                                mIvTag.setImageResource(R.mipmap.tag_have);
                            } else if (se_identity == 2) {
                                //不和我有任何关系
                                mIvTag.setImageResource(R.mipmap.tag_no);
                            } else if (se_identity == 3) {
                                //我的会员
                                mIvTag.setImageResource(R.mipmap.tag_mymember);
                            } else if (se_identity == 4) {
                                //我的推荐人
                                mIvTag.setImageResource(R.mipmap.tag_myreferrer);
                            }
                        }
                        if (se_identity == 3 || se_identity == 4) {
                            mLayoutChat.setVisibility(View.GONE);
                        } else {
                            mLayoutChat.setVisibility(View.GONE);
                        }

                        ImageLoadUtil.getInstance().displayHeadImage(bean.getPhoto_url(), mIvHead);
                        mTvNickname.setText(bean.getNickname());
                        mTvUserCode.setText(bean.getUser_code());

                        //展示是否是联合创始人
                        if (TextUtils.equals(bean.getUser_type(), "100")) {
                            mTvUserIdentity.setText("联合创始人");
                        } else {
                            if (bean.getIs_vip() == 1) {
                                mTvUserIdentity.setText("VIP");
                            } else {
                                mTvUserIdentity.setText("非VIP");
                            }
                        }

                        //展示绑定状态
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

                        //展示赠送状态
                        if (bean.getIs_send() == 1) {
                            if (have_vip == 0 && have_super_vip == 0) {
                                mBtnSendVip.setVisibility(View.GONE);
                            } else {
                                mBtnSendVip.setVisibility(View.VISIBLE);
                            }
                            mTvStateSend.setVisibility(View.GONE);
                        } else {
                            mBtnSendVip.setVisibility(View.GONE);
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
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView center_title = toolbar.findViewById(R.id.tv_title);
        center_title.setText("搜索好友");
    }

    @OnClick({R.id.btn_chat, R.id.btn_bind, R.id.btn_sendVip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_chat:
                break;
            // Uses the nickname from item, so a search must have succeeded before this button can
            // be used.
            case R.id.btn_bind:
                //跟ta建立好友关系
                new AlertDialog.Builder(mContext, 1)
                        .setTitle("提示")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage("确认要成为" + item.getNickname() + "的好友吗？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HttpParams httpParams = new HttpParams();
                                // Posts the logged-in user's id together with the displayed
                                // member's code as referrer.
                                httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
                                // The code posted is that of the displayed user, so text edited
                                // in the search field after the search is not used here.
                                httpParams.put("referrer_code", bean.getUser_code());
                                HttpUtils.okPost("http://app.example/appShuohua/kaiyan_member_ext.php?action=binding_referrer"
                                        , httpParams, new StringDialogCallback(SearchUserCodeActivity.this, "绑定中...") {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        JSONObject jsonObject = null;
                                        try {
                                            jsonObject = new JSONObject(response.body());
                                            int status = jsonObject.optInt("status");
                                            String info = jsonObject.optString("info");
                                            // The server's info text is toasted whatever the
                                            // status value.
                                            ToastUtils.showShort(mContext, info);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }).setNegativeButton("再想一下", null).show();
                break;
            case R.id.btn_sendVip:
                //给ta赠送VIP
                if (popupWindow == null || !popupWindow.isShowing()) {
                    initPopWindow();
                }
                // The keyboard is hidden and the window dimmed to 0.3 alpha before showing; the
                // dismiss listener set in initPopWindow restores 1.0.
                hideSoftKeyboard();
                backgroundAlpha(0.3f);
                popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
                break;
        }
    }

    public void initPopWindow() {
        // The popup content is wired by initPopClick before the PopupWindow is created around it.
        View popupWindow_view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_give_pay, null);
        initPopClick(popupWindow_view);

        popupWindow = new PopupWindow(popupWindow_view, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable is what lets taps outside the
        // popup dismiss it on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable lets the popup take key events, so the back key dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
    }

    /**
     * Each count label is filled from the current fields, and an option whose count is 0 is
     * hidden. Each option dismisses the popup and opens VipIntroduceOtherActivity with item: 2 for
     * the super package, 3 for VIP.
     */
    private void initPopClick(View popupWindow_view) {
        FrameLayout btn_super = popupWindow_view.findViewById(R.id.lb_super);
        TextView superVipNum = popupWindow_view.findViewById(R.id.tv_super_num);
        FrameLayout btn_vip = popupWindow_view.findViewById(R.id.lb_vip);
        TextView vipNum = popupWindow_view.findViewById(R.id.tv_vip_num);
        superVipNum.setText("＜你还剩余" + have_super_vip + "个超级包＞");
        vipNum.setText("＜你还剩余" + have_vip + "个VIP＞");
        if (have_super_vip == 0) {
            btn_super.setVisibility(View.GONE);
        }
        if (have_vip == 0) {
            btn_vip.setVisibility(View.GONE);
        }
        btn_super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                VipIntroduceOtherActivity.gotoVipIntroduce(mContext, 2, item);
            }
        });
        btn_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                VipIntroduceOtherActivity.gotoVipIntroduce(mContext, 3, item);
            }
        });
        ImageButton btnClose = popupWindow_view.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window, from 0 (transparent) to 1 (opaque). It is used
     * to dim the screen behind the popup.
     */
    public void backgroundAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the editor listener, which holds a reference to this activity.
        mEtSearch.setOnEditorActionListener(null);
    }
}
