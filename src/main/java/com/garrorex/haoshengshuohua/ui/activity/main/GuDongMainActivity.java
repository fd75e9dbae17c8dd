/*
 * Shows a screen of three server-supplied images and opens a detail screen when either foreground
 * image is tapped. onCreate binds the views, attaches the click listeners, then reads the two
 * ShouYiBean extras and starts the image request. The listeners read the bean fields only when
 * clicked, so they see the values set in initData. gotoGuDongActivity packs the two extras under
 * the same keys initData reads back.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.ImageBean;
import com.garrorex.haoshengshuohua.javaBean.ShouYiBean;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GuDongMainActivity extends BaseActivity {

    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_yc)
    ImageView iv_yc;
    @BindView(R.id.iv_zd)
    ImageView iv_zd;
    /**
     * Both beans arrive as Serializable extras and are passed on unchanged to GuDongActivity;
     * either is null if the caller supplied none.
     */
    private ShouYiBean shouyibean;
    private ShouYiBean guDanBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gudong_main);
        ButterKnife.bind(this);
        // initView must follow ButterKnife.bind, because it sets listeners on the bound fields.
        initView();
        initData();
    }

    private void initData() {
        shouyibean = (ShouYiBean) getIntent().getSerializableExtra("shouyibean");
        guDanBean = (ShouYiBean) getIntent().getSerializableExtra("guDanBean");
        HttpUtils.okGet(AppUrl.getGudongImage(), new StringDialogCallback(this, getString(R.string.loading_string)){
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String gudong = jsonObject.optString("gudong");
                    int status = jsonObject.optInt("status");
                    // Only status 1 updates the images; any other status leaves the layout's
                    // defaults, and a JSON error is only printed.
                    if (status == 1){
                        // The "gudong" value is a JSON array string decoded to ImageBean, used by
                        // position: 0 for the background, 1 for iv_yc, 2 for iv_zd.
                        List<ImageBean> imageBeans = new Gson().fromJson(gudong, new TypeToken<List<ImageBean>>() {}.getType());
                        //设置背景
                        ImageLoadUtil.getInstance().displayDetailImage(imageBeans.get(0).getImage(),iv_bg);
                        // A null or empty address for entry 1 hides iv_yc, removing its click
                        // target; entry 2 is loaded without such a check.
                        if (TextUtils.isEmpty(imageBeans.get(1).getImage())){
                            iv_yc.setVisibility(View.GONE);
                        } else {
                            ImageLoadUtil.getInstance().displayDetailImage(imageBeans.get(1).getImage(),iv_yc);
                        }
                        ImageLoadUtil.getInstance().displayDetailImage(imageBeans.get(2).getImage(),iv_zd);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        iv_yc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both clicks open the same screen with the same beans; only the key and number
                // differ, "image_gudan" with 1 here and "image_bianxue" with 2 below.
                GuDongActivity.gotoGuDongActivity(mContext,shouyibean,guDanBean,"image_gudan",1);
            }
        });
        iv_zd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuDongActivity.gotoGuDongActivity(mContext,shouyibean,guDanBean,"image_bianxue",2);
            }
        });
    }

    @Override
    public void setImmersionBar() {
        // Above KitKat the toolbar is offset for the status bar with fullScreen off; otherwise
        // dark status bar text is requested with 0.2 as the second argument.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.titleBar(R.id.toolbar).fullScreen(false).init();
        } else {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.titleBar(R.id.toolbar);
            mImmersionBar.statusBarDarkFont(true, 0.2f);
            mImmersionBar.init();
        }
    }

    /**
     * The extra keys must match those read in initData.
     */
    public static void gotoGuDongActivity(Context mContext, ShouYiBean   shouyibean,ShouYiBean   guDanBean) {
        Intent intent = new Intent(mContext,GuDongMainActivity.class);
        intent.putExtra("shouyibean",shouyibean);
        intent.putExtra("guDanBean",guDanBean);
        mContext.startActivity(intent);
    }
}
