/*
 * Shows a home page that, depending on whether a stored user id is non-empty, displays either a
 * member card (avatar, nickname, VIP mark, balance) or a login prompt, above a horizontal list of
 * recommended entries. On first lazy init the fragment registers with EventBus and runs initData,
 * which toggles the two panels, starts the user-info and banner requests, and rebuilds the list.
 * Network callbacks write into views and into mIf_buy, and the list click handler reads mIf_buy to
 * choose between an intro screen and a main screen. Tiles and list items route to activities, most
 * of them only after a login check. A tab event for position 0 reruns initData, and onDestroyView
 * unregisters and unbinds.
 */
package com.garrorex.haoshengshuohua.ui.fragment.main.homepage;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.constant.WebUrls;
import com.garrorex.haoshengshuohua.event.PayRefreshEvent;
import com.garrorex.haoshengshuohua.event.TabSelectedEvent;
import com.garrorex.haoshengshuohua.javaBean.FamousTeaListBean;
import com.garrorex.haoshengshuohua.javaBean.User;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.ui.MDIntroduceActivity;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.ui.ZDMainActivity;
import com.garrorex.haoshengshuohua.ui.activity.MoneyMakingBlockActivity;
import com.garrorex.haoshengshuohua.ui.activity.PlayerActivity;
import com.garrorex.haoshengshuohua.ui.activity.RecordSelf.SelfRecordingActivity;
import com.garrorex.haoshengshuohua.ui.activity.soundDetection.SoundDetectionActivity;
import com.garrorex.haoshengshuohua.ui.activity.ZhuanYeZiXun.soundDetection.ReadinessTestsActivity;
import com.garrorex.haoshengshuohua.ui.activity.bless.BlessWebActivity;
import com.garrorex.haoshengshuohua.ui.activity.gongyikewen.GykwNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.gongyikewen.TextBookDetailActivity;
import com.garrorex.haoshengshuohua.ui.activity.gongyikewen.ZZXActivity;
import com.garrorex.haoshengshuohua.ui.activity.login.LoginActivity;
import com.garrorex.haoshengshuohua.ui.activity.myCenter.UserActivity;
import com.garrorex.haoshengshuohua.ui.activity.study.StudyActivity;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.CourseSpecialActivity;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.levelExamination.LevelExaminationActivity;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.mingrenshouke.kecheng.ArtExamListActivity;
import com.garrorex.haoshengshuohua.ui.adapter.FamousTeaListAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.SharedPreferencesUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageTwoFragment extends BaseSupportFragment {

    @BindView(R.id.tv_study)
    TextView mTvStudy;
    @BindView(R.id.tv_play)
    TextView mTvPlay;
    @BindView(R.id.tv_mokey)
    TextView mTvMokey;
    @BindView(R.id.tv_test)
    TextView mTvTest;
    @BindView(R.id.tv_gold_num)
    TextView mTvGoldNum;
    @BindView(R.id.tv_gold)
    TextView mTvGold;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.fl_unlogin)
    FrameLayout mFlUnlogin;
    @BindView(R.id.iv_exam_level)
    ImageView mIvExamLevel;
    @BindView(R.id.civ_head_photo)
    CircleImageView mCivHeadPhoto;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_vip)
    ImageView mIvVip;
    @BindView(R.id.tv_vip)
    TextView mTvVip;
    @BindView(R.id.rl_member_info)
    RelativeLayout mRlMemberInfo;
    /**
     * Created by showPop and kept in a field so the delayed show and the three button handlers all
     * act on the same window instance.
     */
    private PopupWindow mPopupWindow;
    /**
     * Root view inflated in onCreateView; it is the ButterKnife binding target and the anchor
     * passed to showAtLocation.
     */
    private View mView;
    /**
     * Last value read from the "is_show_video" preference; the tv_mokey click branches on it.
     */
    private boolean mIsShow;
    private FamousTeaListAdapter mAdapter;
    /**
     * Balance from the latest user-info response; it is only formatted for mTvGoldNum.
     */
    private int mDoudou;
    /**
     * Purchase flag for the type-4 list entry; it stays 0 until the banner response or a
     * PayRefreshEvent sets it, and 0 sends clicks to the intro screen.
     */
    private int mIf_buy;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;

    public HomePageTwoFragment() {
    }

    /**
     * Attaches an empty argument Bundle; the fragment reads no arguments in this class.
     */
    public static HomePageTwoFragment newInstance() {
        Bundle args = new Bundle();

        HomePageTwoFragment fragment = new HomePageTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_home_page_two, container, false);
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init();
        // Binding must happen here, before onLazyInitView, because initData and every callback use
        // the @BindView fields.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Subscribing before initData means a tab or payment event can reach this fragment as soon
        // as its data starts loading; it is undone in onDestroyView.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {

        // A non-empty stored user id counts as logged in; only then is the member panel shown and
        // reFreshData called, while onRefresh below runs in both cases.
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserId())) {
            mRlMemberInfo.setVisibility(View.VISIBLE);
            mFlUnlogin.setVisibility(View.GONE);
            reFreshData();
        } else {
            mRlMemberInfo.setVisibility(View.GONE);
            mFlUnlogin.setVisibility(View.VISIBLE);
        }

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // 如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Horizontal orientation makes the recommended entries scroll sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Starts with no data; onRefresh later fills it through setNewData.
        mAdapter = new FamousTeaListAdapter(null);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With false, the alpha-in animation replays whenever an item comes into view, not just
        // the first time.
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        // Called only after the adapter is assigned, because the response callback writes into
        // mAdapter.
        onRefresh();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter holds FamousTeaListBean items, so the cast matches what onRefresh
                // supplies.
                FamousTeaListBean bean = (FamousTeaListBean) adapter.getData().get(position);
                int type = bean.getType();

                // Nothing opens unless isLoggedInDialog() returns true; a type outside 1 to 4 also
                // does nothing.
                if (isLoggedInDialog()) {
                    if (type == 1) {
                        ZZXActivity.gotoZZXActivity(mContext);
                    } else if (type == 2) {
                        ArtExamListActivity.gotoCourse1(mContext, bean.getCategory_id(), 1, bean.getPay_tag());
                    } else if (type == 3) {
                        CourseSpecialActivity.gotoCourse1(mContext, bean.getCategory_id(), 1, bean.getPay_tag());
                    } else if (type == 4) {
                        //专顶英语
                        if (mIf_buy == 0) {
                            gotoActivity(MDIntroduceActivity.class);
                        } else {
                            gotoActivity(ZDMainActivity.class);
                        }
                    }
                }
            }
        });
    }

    /**
     * 根据接口更新大咖推荐
     */
    private void onRefresh() {
        // Reuses the user-info URL but reads only famousTeaList; if the key is absent, optString
        // returns an empty string, Gson returns null for it, and that null is passed to
        // setNewData.
        HttpUtils.okGet(AppUrl.getUserInfoUrl(PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optString also turns a JSON array value into its text form, which Gson then
                    // parses as a list.
                    String famousTea = jsonObject.optString("famousTeaList");
                    List<FamousTeaListBean> Category = new Gson().fromJson(famousTea, new TypeToken<List<FamousTeaListBean>>() {
                    }.getType());
                    mAdapter.setNewData(Category);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 根据接口更新用户信息
     */
    private void reFreshData() {
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserId())) {
            HttpUtils.okGet(AppUrl.getUserInfoUrl(PreferenceManager.getInstance().getUserId()), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        String members;
                        JSONObject jsonObject = new JSONObject(response.body());
                        mDoudou = jsonObject.optInt("doudou_balance");
                        // Values of 10000 and up are shown in units of ten thousand with integer
                        // division: 9999 gives "9999", 20000 gives "2万", 25000 gives "2万+". A
                        // missing key gives optInt 0, shown as "0".
                        if (mDoudou < 10000) {
                            members = String.valueOf(mDoudou);
                        } else {
                            if (mDoudou % 10000 == 0) {
                                members = mDoudou / 10000 + "万";
                            } else {
                                members = mDoudou / 10000 + "万+";
                            }
                        }
                        mTvGoldNum.setText("" + members);
                        String info = jsonObject.optString("memberInfo");
                        User mUser = new Gson().fromJson(info, User.class);
                        // The user must be saved first, because loadData reads the avatar,
                        // nickname and VIP flag back from PreferenceManager, not from mUser.
                        PreferenceManager.getInstance().saveUserInfo(mUser);
                        loadData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // This request sits outside the login check, so it runs even with an empty user id; the
        // two requests run independently and their responses may arrive in either order.
        HttpUtils.okGet(AppUrl.getMainBannerUrl(PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    JSONObject bangbenEnglish = jsonObject.optJSONObject("bangbenEnglish");
                    // optInt gives 0 when if_buy is absent, which the list click handler treats as
                    // not bought.
                    mIf_buy = bangbenEnglish.optInt("if_buy");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载用户信息
     */
    private void loadData() {
        // Works only after reFreshData has stored the latest user in preferences.
        ImageLoadUtil.getInstance().displayHeadImage(PreferenceManager.getInstance().getPhoptoUrl(), mCivHeadPhoto);
        mTvName.setText(PreferenceManager.getInstance().getNickName());

        // Only a value of exactly 1 counts as VIP; INVISIBLE rather than GONE keeps both views'
        // space so the layout does not shift.
        if (PreferenceManager.getInstance().getIsVip() == 1) {
            mTvVip.setVisibility(View.INVISIBLE);
            mIvVip.setVisibility(View.VISIBLE);
        } else {
            mTvVip.setVisibility(View.VISIBLE);
            mIvVip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Checks differ by tile: the member card needs only a network connection; login, recording and
     * sound test open with no check; study, tv_mokey and the exam level image need a login.
     */
    @OnClick({R.id.rl_member_info, R.id.tv_study, R.id.tv_mokey,
            R.id.tv_play, R.id.tv_test, R.id.tv_login, R.id.iv_exam_level})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_member_info:
                if (isNetConnected()) {
                    gotoActivity(UserActivity.class);
                }
                break;
            case R.id.tv_login:
                gotoActivity(LoginActivity.class);
                break;
            case R.id.tv_study:
                if (isLoggedInDialog()) {
                    gotoActivity(StudyActivity.class);
                }
                break;
            case R.id.tv_mokey:
                if (isLoggedInDialog()) {
                    // The preference defaults to true, so the first tap opens the bless page and
                    // stores false, and every later tap opens the choose page instead.
                    mIsShow = (boolean) SharedPreferencesUtils.get(mContext, "is_show_video", true);
                    if (mIsShow) {
                        BlessWebActivity.gotoWebActivity(mContext, WebUrls.getBlessWeb(PreferenceManager.getInstance().getUserId()), 0);
                        SharedPreferencesUtils.put(mContext, "is_show_video", false);
                    } else {
                        BlessWebActivity.gotoWebActivity(mContext, WebUrls.getBlessChooseWeb(PreferenceManager.getInstance().getUserId()), 0);
                    }
                }

                break;
            case R.id.tv_play:
                gotoActivity(SelfRecordingActivity.class);
                break;
            case R.id.tv_test:
                gotoActivity(SoundDetectionActivity.class);

                break;
            case R.id.iv_exam_level:
                if (isLoggedInDialog()) {
                    gotoActivity(LevelExaminationActivity.class);
                }
                break;
        }
    }

    /**
     * type 1 to 4 picks both the enter button's background and the destinations of both buttons;
     * any other value keeps the layout's default background, and the buttons then only dismiss.
     */
    private void showPop(int type) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.popwindow_play_happy, null);
        ImageButton btn_cancel = (ImageButton) view.findViewById(R.id.btn_cancel);
        TextView tv_enter_plate = (TextView) view.findViewById(R.id.tv_enter_plate);
        TextView tv_try_it = (TextView) view.findViewById(R.id.tv_try_it);
        if (type == 1) {
            tv_enter_plate.setBackgroundResource(R.drawable.shape_home_news_study);
        } else if (type == 2) {
            tv_enter_plate.setBackgroundResource(R.drawable.shape_home_news_play);
        } else if (type == 3) {
            tv_enter_plate.setBackgroundResource(R.drawable.shape_home_news_money);
        } else if (type == 4) {
            tv_enter_plate.setBackgroundResource(R.drawable.shape_home_news_test);
        }
        //初始化popupWindow，指定其宽和高
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT);

        //设置为背景透明，显示为原本大小
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        //设置显示和退出动画
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_ad_style);

        //设置点击弹窗外可消失
        mPopupWindow.setOutsideTouchable(true);
        //设置可以获取视图焦点
        mPopupWindow.setFocusable(true);

        // This is the only place the dimming is undone, so every dismiss path returns the window
        // to full opacity.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // The window dims at once, while the popup itself appears 500 ms later.
        backgroundAlpha(0.3f); //透明度


        //延时显示显示popupWindow
        Handler handler = new Handler();
        // new Handler() uses the calling thread's looper, so the popup is shown on the same UI
        // thread after the delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
            }
        }, 500);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        tv_enter_plate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 4 opens the sound test without a login check; every type dismisses the
                // popup after the tap, whether or not the login check passed.
                if (type == 1) {
                    if (isLoggedInDialog()) {
                        gotoActivity(StudyActivity.class);
                    }
                } else if (type == 2) {
                    if (isLoggedInDialog()) {
                        GykwNewActivity.gotoGykwActivity(mContext, 0);
                    }
                } else if (type == 3) {
                    if (isLoggedInDialog()) {
                        MoneyMakingBlockActivity.gotoMoneyActivity(mContext, 0);
                    }
                } else if (type == 4) {
                    gotoActivity(SoundDetectionActivity.class);
                }
                mPopupWindow.dismiss();
            }
        });

        tv_try_it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four sample launches share one login check, and each passes fixed ids and
                // titles; the popup is dismissed even when the check fails.
                if (isLoggedInDialog()) {
                    if (type == 1) {
                        Intent intent = new Intent(mContext, PlayerActivity.class);
                        intent.putExtra("id", "35");
                        intent.putExtra("type", 0);
                        startActivity(intent);
                    } else if (type == 2) {
                        TextBookDetailActivity.gotoTextActivity(mContext, "1", "识字：金木水火土", "小学第1册");
                    } else if (type == 3) {
                        MoneyMakingBlockActivity.gotoMoneyActivity(mContext, 1);
                    } else if (type == 4) {
                        ReadinessTestsActivity.gotoReadinessTestsActivity(mContext, "21", "0");
                    }
                }
                mPopupWindow.dismiss();
            }
        });

    }

    /**
     * Changes the host activity's window, so the whole screen dims, not only this fragment.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Subscribe
    public void onRefreshEvent(PayRefreshEvent event) {
        // Sets the flag locally without a new banner request, so the next type-4 list click goes
        // straight to the main screen.
        mIf_buy = 1;
    }

    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        // Only position 0 matters; initData then rechecks the login state, builds a new adapter
        // and refetches, but it does not register with EventBus again.
        if (event.position == 0) {
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing here pairs with the register in onLazyInitView, and unbind releases the
        // views bound in onCreateView.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
