/*
 * Shows the LdzxOtherActivity screen for the user's own work. A tap on mIvWzTop opens
 * LdzxPayActivity with the launching intent's id.
 */
package com.garrorex.haoshengshuohua.ui.activity.gongyikewen.star;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 领读之星（自己的作品）：与他人页相同，未置顶时可点置顶标进入领读之星证书支付
 */
public class LdzxActivity extends LdzxOtherActivity {

    public static void gotoLdzx(Context context, String id) {
        Intent intent = new Intent(context, LdzxActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, once the parent has prepared mIvWzTop. It replaces any click
        // listener already on that view.
        mIvWzTop.setOnClickListener(v -> LdzxPayActivity.gotoLdzxPay(mContext, getIntent().getStringExtra("id")));
    }
}
