/*
 * Shows another member's profile with a list of VIP offers and, depending on the type extra, lets
 * the user give that member a VIP. gotoVipIntroduce puts the type and a MemberBean into the
 * intent. onCreate reads them, and initData fills the header, sets the toolbar title and loads the
 * offer list for that type. For type 2 or 3, the OK button asks for confirmation and posts the
 * gift; a success status posts a SearchRefreshEvent on the default EventBus. initData writes to
 * tv_title, which onCreateCustomToolBar assigns, so that callback must run before initData.
 */
package com.garrorex.haoshengshuohua.ui.activity.vip;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.SearchRefreshEvent;
import com.garrorex.haoshengshuohua.javaBean.MemberBean;
import com.garrorex.haoshengshuohua.javaBean.VipIntroduceBean;
import com.garrorex.haoshengshuohua.ui.adapter.VipIntroduceAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class VipIntroduceOtherActivity extends BaseToolBarActivity {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.civ_photo)
    CircleImageView mCivPhoto;
    @BindView(R.id.tv_name)
    TextView mTvName;
    /**
     * The gift mode from the intent. Types 2, 3 and 4 each choose a toolbar title, and only 2 and
     * 3 have a send action.
     */
    private int type;
    /**
     * The member who receives the gift. It is read back with getSerializableExtra, so it has to be
     * put into the intent as a Serializable, as gotoVipIntroduce does.
     */
    private MemberBean mMemberBean;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_introduce_other);
        ButterKnife.bind(this);
        // If the type extra is missing, the type falls back to 4.
        type = getIntent().getIntExtra("type", 4);
        // This is null when the extra is missing, and initData then fails on getPhoto_url. The
        // screen therefore has to be started through gotoVipIntroduce.
        mMemberBean = (MemberBean) getIntent().getSerializableExtra("member");
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // Inflates toolbar_back into the toolbar and keeps its title view. The title stays empty
        // until initData sets it by type.
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("");
    }

    /**
     * Static launcher: callers pass the gift mode and the receiving member, and onCreate reads
     * both back.
     */
    public static void gotoVipIntroduce(Context mContext, int type, MemberBean memberBean) {
        Intent intent = new Intent(mContext, VipIntroduceOtherActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("member", memberBean);
        mContext.startActivity(intent);
    }

    private void initData() {
        // The header shows the receiving member from the intent, not the signed-in user.
        ImageLoadUtil.getInstance().displayHeadImage(mMemberBean.getPhoto_url(), mCivPhoto);
        mTvName.setText(mMemberBean.getNickname());
        TextUtils.equals(PreferenceManager.getInstance().getUserType(), "100");

        // For example, type 3 sets "送好友试用装VIP". Any value other than 2, 3 or 4 leaves the title
        // empty.
        if (type == 2) {
            tv_title.setText("使用已购买的VIP送好友");
        } else if (type == 3) {
            tv_title.setText("送好友试用装VIP");
        } else if (type == 4) {
            tv_title.setText("为好友购买VIP");
        }
        // The offer list is fetched by type, so each gift mode can show different entries.
        HttpUtils.okGet(AppUrl.getVipIntroduceUrl(type), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // getString throws JSONException when dataList is missing. The catch logs it,
                    // and the list is never set up.
                    String dataList = object.getString("dataList");
                    List<VipIntroduceBean> introduceBeanList = new Gson().fromJson(dataList, new TypeToken<List<VipIntroduceBean>>() {
                    }.getType());
                    // All RecyclerView setup happens inside the callback, so the list is not
                    // configured at all until the request succeeds.
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                    layoutManager.setSmoothScrollbarEnabled(true);
                    layoutManager.setAutoMeasureEnabled(true);
                    mRecyclerView.setHasFixedSize(true);
                    // With nested scrolling off and auto-measure on, the list lays out its full
                    // content instead of taking part in nested scrolling.
                    mRecyclerView.setNestedScrollingEnabled(false);
                    mRecyclerView.setLayoutManager(layoutManager);
                    mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
                    VipIntroduceAdapter adapter = new VipIntroduceAdapter(introduceBeanList);
                    mRecyclerView.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        // Type 4, and any value other than 2 or 3, does nothing on this button.
        if (type == 2) {
            sendRedBag();
        } else if (type == 3) {
            sendBlueBag();
        }
    }

    /**
     * Gives the member a VIP the user has already bought (type 2). Only the positive button sends
     * member_id and receiver_id to the give_super_bag action; the negative button has a null
     * listener and just closes the dialog.
     */
    private void sendRedBag() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示")
                .setMessage("请您谨慎选择赠送方式与对象，VIP一经送出，概不退回。").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HttpParams params = new HttpParams();
                params.put("member_id", PreferenceManager.getInstance().getUserId());
                params.put("receiver_id", mMemberBean.getId());
                HttpUtils.okPost("http://api.example/appShuohua/kaiyan_vip.php?action=give_super_bag", params, new StringDialogCallback(VipIntroduceOtherActivity.this, "获取订单中。。。") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            int status = object.optInt("status");
                            String info = object.optString("info");
                            // Status 1 posts a SearchRefreshEvent for any subscribers. The info
                            // text is shown as a toast for every status.
                            if (status == 1) {
                                EventBus.getDefault().post(new SearchRefreshEvent());
                            }
                            ToastUtils.showShort(mContext, info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).setNegativeButton("再想一下", null).show();
    }

    /**
     * The same confirmation flow as sendRedBag, used for type 3, but it posts to the give_free_vip
     * action.
     */
    private void sendBlueBag() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示")
                .setMessage("请您谨慎选择赠送方式与对象，VIP一经送出，概不退回。").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HttpParams params = new HttpParams();
                params.put("member_id", PreferenceManager.getInstance().getUserId());
                params.put("receiver_id", mMemberBean.getId());
                HttpUtils.okPost("http://api.example/appShuohua/kaiyan_vip.php?action=give_free_vip", params, new StringDialogCallback(VipIntroduceOtherActivity.this, "获取订单中。。。") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            int status = object.optInt("status");
                            String info = object.optString("info");
                            // Only status 1 posts the refresh event. The toast after it shows the
                            // server's message in every case.
                            if (status == 1) {
                                EventBus.getDefault().post(new SearchRefreshEvent());
                            }
                            ToastUtils.showShort(mContext, info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).setNegativeButton("再想一下", null).show();
    }
}
