/*
 * Opens the same membership purchase screen as VipPayNewActivity under its own class name;
 * gotoVipPayNewActivity is the only member it adds.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.content.Context;
import android.content.Intent;

import com.garrorex.haoshengshuohua.ui.activity.vip.VipPayNewActivity;

/**
 * 代付会员（家谱页"代付"）：与 VipPayNewActivity 同一开通会员界面与支付流程。
 */
public class VipReplacePayNewActivity extends VipPayNewActivity {

    public static void gotoVipPayNewActivity(Context context) {
        context.startActivity(new Intent(context, VipReplacePayNewActivity.class));
    }
}
