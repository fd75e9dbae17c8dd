/*
 * Confirms a crowdfunding payment by fetching the order named in the "id" extra again from the
 * same order URL that CrowdOrderActivity uses. It then shows the order's title and per-person fee.
 * One button opens the user's crowdfunding list and the other opens MainActivity.
 */
package com.garrorex.haoshengshuohua.ui.activity.crowd;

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
import com.garrorex.haoshengshuohua.javaBean.Crowd;
import com.garrorex.haoshengshuohua.ui.activity.main.MainActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.model.Response;

/**
 * 众筹支付结果界面
 */

public class PayCrowdResultActivity extends BaseToolBarActivity {

    /**
     * Crowd id passed by CrowdOrderActivity after a successful payment.
     */
    String id;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_fee)
    TextView mTvFee;
    @BindView(R.id.btn_return)
    Button mBtnReturn;
    @BindView(R.id.btn_order)
    Button mBtnOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_crowd_result);

        ButterKnife.bind(this);

        id = getIntent().getStringExtra("id");

        initData();

    }

    private void initData() {

        // The title and fee views keep their layout values until this request succeeds.
        HttpUtils.okGet(AppUrl.getCrowdOrderUrl(id), new StringDialogCallback(this,"获取订单数据中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                Crowd mCrowd = new Gson().fromJson(response.body(),Crowd.class);
                mTvTitle.setText(mCrowd.getTitle());
                // The fee shown is every_price, the same per-person amount shown as the price on
                // the order screen.
                mTvFee.setText("个人费用："+mCrowd.getEvery_price()+"元");
            }
        });

    }


    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("支付订单");
    }

    @OnClick({R.id.btn_order, R.id.btn_return})
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.btn_order:
                // No "position" extra is sent, so MyCrowdListActivity opens on its first tab.
                gotoActivity(MyCrowdListActivity.class);
                break;
            case R.id.btn_return:
                gotoActivity(MainActivity.class);
                break;
        }
    }
}
