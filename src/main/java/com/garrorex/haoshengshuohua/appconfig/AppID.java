package com.garrorex.haoshengshuohua.appconfig;

public class AppID {
    /** 友盟 AppKey**/
    public static final String AppKey_Umeng="YOUR_UMENG_APP_KEY";
    /**QQ AppID**/
    public static final String AppID_QQ="YOUR_QQ_APP_ID";
    /**QQ AppKey**/
    public static final String AppKey_QQ="YOUR_QQ_APP_KEY";
    /**微信 AppID**/
    public static final String AppID_WX="YOUR_WX_APP_ID";
    /**微信 AppSecret**/
    public static final String AppSecret_WX="YOUR_WX_APP_SECRET";
    /**新浪 AppKey**/
    public static final String AppKey_SINA="YOUR_SINA_APP_KEY";
    /**新浪 AppSecret**/
    public static final String AppSecret_SINA="YOUR_SINA_APP_SECRET";

    /** 小米 AppKey**/
    public static final String XIAOMI_KEY="YOUR_XIAOMI_APP_KEY";
    /** 小米 ID**/
    public static final String XIAOMI_ID="YOUR_XIAOMI_APP_ID";

    /** 魅族 AppID**/
    public static final String meizuAppId="YOUR_MEIZU_APP_ID";
    /** 魅族 AppKey**/
    public static final String meizuAppKey="YOUR_MEIZU_APP_KEY";
   /** OPPO kEY**/
    public static final String oppoAppKey="YOUR_OPPO_APP_KEY";
   /** OPPO 密钥**/
    public static final String oppoAppSecret="YOUR_OPPO_APP_SECRET";
    /** 友盟 消息推送密钥**/
    public static final String Umeng_Message_Secret="YOUR_UMENG_MESSAGE_SECRET";
    /** 调用系统相机拍照的authorities参数**/
    public static final String fileProvider = "com.garrorex.haoshengshuohua.fileprovider";
}
