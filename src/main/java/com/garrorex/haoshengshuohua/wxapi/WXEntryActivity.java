package com.garrorex.haoshengshuohua.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信回调入口，处理逻辑由友盟的 WXCallbackActivity 完成
 */
public class WXEntryActivity extends WXCallbackActivity {
}
