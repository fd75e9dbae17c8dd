package com.garrorex.haoshengshuohua.ui.activity.promotionEarnings;

/**
 * 验证手机号：与 TuiGuangEarnings 中的页面相同（gotoAcountActivity 由它继承）。
 */
public class ValidatePhoneActivity extends com.garrorex.haoshengshuohua.ui.activity.TuiGuangEarnings.ValidatePhoneActivity {
}
