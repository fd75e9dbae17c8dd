/*
 * Opens the same VIP introduction screen as its parent under another class name and passes the int
 * type extra unchanged; nothing else is overridden.
 */
package com.garrorex.haoshengshuohua.ui.activity.vip;

import android.content.Context;
import android.content.Intent;

/**
 * 会员介绍（旧入口）：与 VipIntroduceNewActivity 相同的页面，type 标明从哪里打开。
 */
public class VipIntroduceActivity extends VipIntroduceNewActivity {

    public static void gotoVipActivity(Context context, int type) {
        Intent intent = new Intent(context, VipIntroduceActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
