/*
 * Shows the VIP gift-bag purchase screen for the current user. It reads the purchase state from
 * the server on create and again on each new intent, and styles the price, buy button and referee
 * area to match. When the server sends a video URL, a 16:9 player is shown and starts playing. The
 * buy button opens the pay screen, and the add button asks the server for referee info, then opens
 * a referee list or a province picker. A popup path loads selectable referees and binds the chosen
 * one, then reloads the purchase state. The video is released on pause, and its saved progress is
 * cleared on destroy.
 */
package com.garrorex.haoshengshuohua.ui.activity.vip;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.LibaoBean;
import com.garrorex.haoshengshuohua.javaBean.RefereeInfoBean;
import com.garrorex.haoshengshuohua.javaBean.VipRefereeListBean;
import com.garrorex.haoshengshuohua.ui.adapter.RefereeInfoAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VipBuyActivity extends BaseToolBarActivity {


    @BindView(R.id.iv_dg)
    ImageView mIvDg;
    @BindView(R.id.btn_buy)
    Button mBtnBuy;
    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard jcVideoPlayerStandard;
    @BindView(R.id.tv_buyPrice)
    TextView mTvBuyPrice;
    @BindView(R.id.layout_add)
    LinearLayout mLayoutAdd;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_oprice)
    TextView mTvOprice;
    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.tv_nick)
    TextView mTvNick;
    @BindView(R.id.btn_add)
    Button mBtnAdd;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.layout_referee)
    LinearLayout mLayoutReferee;
    @BindView(R.id.layout_vip)
    LinearLayout mLayoutVip;
    @BindView(R.id.tv_hj)
    TextView mTvHj;
    /**
     * Set from the server's if_bag_open field. Only 0 and 1 change the views; any other value
     * leaves the purchase and VIP areas as the layout defines them.
     */
    private int if_bag_open;
    /**
     * Empty when the server sends no URL or a JSON null. It is also the key for the progress
     * cleared in onDestroy.
     */
    private String mVideo_url;
    /**
     * Backing list for the referee popup. The popup creates a fresh list, and initRefereeData
     * later replaces it with the parsed server list.
     */
    private List<RefereeInfoBean> list;
    private RefereeInfoAdapter mRefereeInfoAdapter;
    /**
     * Referee picked in the popup. It stays null until a row is tapped, and the confirm button
     * refuses to bind while it is null.
     */
    private RefereeInfoBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_buy);
        ButterKnife.bind(this);
        initPayData();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reloads the purchase state, so a screen that is already open does not keep
        // showing old values.
        initPayData();

    }

    private void initPayData() {
        mTvOprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        HttpUtils.okGet(AppUrl.getVipPayType2(PreferenceManager.getInstance().getUserId()), new StringDialogCallback(this, "获取数据中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String data_list = jsonObject.optString("dataList");
                    Gson gson = new Gson();
                    // optInt gives 0 when the key is missing, so a reply without if_bag_open takes
                    // the not-bought branch.
                    if_bag_open = jsonObject.optInt("if_bag_open");
                    if (if_bag_open == 0) {//未购买
                        mLayoutAdd.setVisibility(View.VISIBLE);
                        mLayoutVip.setVisibility(View.GONE);
                        mIvDg.setImageResource(R.mipmap.vip_unpay);
                        mTvHj.setTextColor(getResources().getColor(R.color.vip_price_no));
                        mTvBuyPrice.setTextColor(getResources().getColor(R.color.vip_price_no));
                        mBtnBuy.setBackgroundResource(R.drawable.shape_vip_nobuy);
                        // Turned off after ButterKnife has attached the click listener, so taps on
                        // the greyed-out button do nothing until a later reply sets it clickable.
                        mBtnBuy.setClickable(false);

                    } else if (if_bag_open == 1) {//已经购买
                        mIvDg.setImageResource(R.mipmap.vip_checked);
                        mTvHj.setTextColor(getResources().getColor(R.color.vip_price));
                        mTvBuyPrice.setTextColor(getResources().getColor(R.color.vip_price));
                        mBtnBuy.setBackgroundResource(R.drawable.shape_btn_pay);
                        mBtnBuy.setClickable(true);
                        mLayoutAdd.setVisibility(View.GONE);
                        mLayoutVip.setVisibility(View.VISIBLE);
                        // The co-founder type "100" is checked before the VIP flag, so a
                        // co-founder who is also VIP gets the co-founder text.
                        if (TextUtils.equals(PreferenceManager.getInstance().getUserType(), "100")) {//是联合创始人
                            mLayoutReferee.setVisibility(View.GONE);
                            mTvType.setText("因为你的身份是联合创始人");
                        } else {
                            if (PreferenceManager.getInstance().getIsVip() == 1) {//VIP用户
                                mTvType.setText("因为你的身份是VIP");
                                mLayoutReferee.setVisibility(View.GONE);

                            } else {//普通用户
                                mLayoutReferee.setVisibility(View.VISIBLE);
                                // Only a plain user in the bought state is shown the bound
                                // referrer's avatar, nickname and text from vipbagInfo.
                                String vipbag_info = jsonObject.optString("vipbagInfo");
                                LibaoBean bean = gson.fromJson(vipbag_info, LibaoBean.class);
                                mTvType.setText(bean.getEx1());
                                ImageLoadUtil.displayHeadImage(bean.getPhoto_url(), mIvHead);
                                mTvNick.setText(bean.getNickname());
                            }

                        }
                    }
                    // The isNull check stops a JSON null from reaching optString, which would turn
                    // it into the text "null" and start a player on a bogus URL.
                    mVideo_url = jsonObject.isNull("video_url") ? "" : jsonObject.optString("video_url");
                    if (TextUtils.isEmpty(mVideo_url)) {
                        jcVideoPlayerStandard.setVisibility(View.GONE);

                    } else {
                        jcVideoPlayerStandard.setVisibility(View.VISIBLE);
                        initVideo(mVideo_url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void initVideo(String video_url) {
        jcVideoPlayerStandard.widthRatio = 16;
        jcVideoPlayerStandard.heightRatio = 9;
        ViewGroup.LayoutParams layoutParams = jcVideoPlayerStandard.getLayoutParams();
        // The height is derived from the current width at a 16:9 ratio. For example, a width of
        // 1080 gives 1080*9/16 = 607 after integer division.
        layoutParams.height = jcVideoPlayerStandard.getWidth() * 9 / 16;
        jcVideoPlayerStandard.setLayoutParams(layoutParams);
        jcVideoPlayerStandard.setUp(video_url, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
        // A programmatic click on the player's start button makes the video play without the user
        // tapping.
        jcVideoPlayerStandard.startButton.performClick();
    }


    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv_title = toolbar.findViewById(R.id.tv_title);
        tv_title.setText("购买");
    }

    @OnClick({R.id.btn_buy, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_buy:
                VipPayActivity.gotoVipPayActivity(this, 15, 0);
                break;
            case R.id.btn_add:
                addReferee();
                break;
        }
    }

    /**
     * Fetches the user's referee info with fixed arguments 1, "" and "". It has no loading dialog,
     * unlike initPayData.
     */
    private void addReferee() {
        // If the server reports type 1 with a non-null, non-empty refereer_list, the user goes to the referee
        // list for the first entry's province. isNull is true for both an absent key and a JSON
        // null. Every other answer opens the province picker.
        HttpUtils.okGet(AppUrl.getRefereeInfoUrl(PreferenceManager.getInstance().getUserId(), 1, "", ""), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.optInt("type") == 1) {
                        if (!jsonObject.isNull("refereer_list")) {
                            String data_list = jsonObject.optString("refereer_list");
                            // A TypeToken is needed because Gson cannot see a List's element type
                            // at runtime.
                            List<VipRefereeListBean> list = new Gson().fromJson(data_list, new TypeToken<List<VipRefereeListBean>>() {
                            }.getType());
                            if (list != null && !list.isEmpty()) {
                                VipRefereeListActivity.gotoVipRefereeListActivity(mContext, list.get(0).getProv_name());
                            } else {
                                gotoActivity(VipProvinceListActivity.class);
                            }
                        } else {
                            gotoActivity(VipProvinceListActivity.class);
                        }

                    } else {
                        gotoActivity(VipProvinceListActivity.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Builds a full-screen popup around a RecyclerView. The adapter is attached to an empty list
     * first, and initRefereeData fills it when the reply arrives. A row tap stores the choice in
     * mBean, and the OK button sends it to bindReferee.
     */
    private void showRefreeList() {
        View popupView = getLayoutInflater().inflate(R.layout.popupwindow_referee, null);

        RecyclerView recyclerView = popupView.findViewById(R.id.recyclerView);
        Button btn_ok = popupView.findViewById(R.id.btn_ok);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        list = new ArrayList<>();
        mRefereeInfoAdapter = new RefereeInfoAdapter(list);
        recyclerView.setAdapter(mRefereeInfoAdapter);
        mRefereeInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mRefereeInfoAdapter.changeState(position);
                // The bean is read from the adapter's current data, which is the server list once
                // initRefereeData has called setNewData.
                mBean = (RefereeInfoBean) adapter.getData().get(position);
            }
        });
        initRefereeData();
        final PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set so that outside-touch and back-key dismissal work for the
        // PopupWindow.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setFocusable(true); // 使其聚集 ，要想监听菜单里控件的事件就必须要调用此方法
        popupWindow.setOutsideTouchable(true); // 设置允许在外点击消失
        popupWindow.setAnimationStyle(R.style.popwin_anim_ad_style);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.3 dimming applied before the popup was shown, whichever way it is
                // dismissed.
                backgroundAlpha(1.f);
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBean == null) {
                    ToastUtils.showShort(mContext, "请选择推荐人");
                } else {
                    bindReferee(popupWindow, mBean);
                }
            }
        });

        // 设置好参数之后再show
        backgroundAlpha(0.3f);
        // The window is dimmed first and then the popup is shown centred over its own full-screen
        // view.
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0,
                0);
        //更新
        popupWindow.update();
    }

    /**
     * Posts the member id and the chosen referee's user code. On status 1 it closes the popup and
     * reruns initPayData so the referee area refreshes. The server's info text is toasted whether
     * or not the bind succeeded.
     */
    private void bindReferee(final PopupWindow popupWindow, RefereeInfoBean bean) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("referrer_code", bean.getUser_code());
        HttpUtils.okPost("https://app.example/appShuohua/kaiyan_member_ext.php?action=binding_referrer", httpParams, new StringDialogCallback(this, "绑定中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    if (status == 1) {
                        popupWindow.dismiss();
                        initPayData();
                    }
                    ToastUtils.showShort(mContext, info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Changes the alpha of the whole activity window. It is 0.3 while the referee popup is open
     * and 1.0 after it closes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * VIP推优可选列表
     */
    private void initRefereeData() {
        // When dataList is missing or null, setNewData(null) empties the adapter rather than
        // keeping old rows.
        HttpUtils.okGet(AppUrl.getRefereeListUrl(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (!jsonObject.isNull("dataList")) {
                        String dataList = jsonObject.optString("dataList");
                        Gson gson = new Gson();
                        list = gson.fromJson(dataList, new TypeToken<List<RefereeInfoBean>>() {
                        }.getType());

                        mRefereeInfoAdapter.setNewData(list);
                    } else {
                        mRefereeInfoAdapter.setNewData(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every player on pause, so playback and its resources stop once the screen
        // leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressedSupport() {
        // backPress returns true when the player used the key itself, for example to leave
        // fullscreen. The activity then stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the saved playback position for this URL, so the next visit starts the video from
        // the beginning.
        JCVideoPlayer.clearSavedProgress(this, mVideo_url);
    }
}
