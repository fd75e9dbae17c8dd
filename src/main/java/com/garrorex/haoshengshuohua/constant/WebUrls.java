/*
 * Builds addresses of the server's web pages, mostly by joining SERVER_ADDR, a PHP script path and
 * an action query parameter, with ids appended as given. Each method is static and only returns a
 * new string; no request is made here.
 */
package com.garrorex.haoshengshuohua.constant;

/**
 * @description: H5
 */

public class WebUrls {

    /**
     * Base host for most URLs built here and for relative paths resolved by UrlUtil.getFullPath;
     * it has no trailing slash, so each path below starts with one.
     */
    public static final String SERVER_ADDR = "http://app.voiceapp.example";

    //积分祝福
    public static String getBlessWeb(final String user_id) {
        // The user id is concatenated unescaped, so a null id becomes the text null; for example
        // id 42 ends the URL with action=video_reward&user_id=42.
        return SERVER_ADDR + "/appShuohua/app_html.php?action=video_reward&user_id=" + user_id;
    }

    //积分祝福选择
    public static String getBlessChooseWeb(final String user_id) {
        return SERVER_ADDR + "/appShuohua/app_html.php?action=video_reward_select&user_id=" + user_id;
    }

    //代理收益
    public static String getAgentEarn(final String user_id) {
        return SERVER_ADDR + "/appShuohua/apple.php?action=agent_earnings&user_id=" + user_id;
    }


    //提现记录
    public static String getShouYi(final String user_id) {
        return SERVER_ADDR + "/appShuohua/apple.php?action=shouyi_index&user_id=" + user_id;
    }

    //祝福记录
    public static String getRewardLogs(final String user_id) {
        return SERVER_ADDR + "/appShuohua/app_html.php?action=reward_logs&user_id=" + user_id;
    }

    //帮助中心
    public static String getHelp(String user_id, String tag) {
        // Two query parameters: the tag goes into user_type after the user id.
        return SERVER_ADDR + "/appShuohua/app_html.php?action=help&user_id=" + user_id + "&user_type=" + tag;
    }

    //学习主模块帮助中心
    public static String getStudyHelp(final int courseId) {
        // The int id is written in decimal, so 7 gives a URL ending in &id=7.
        return SERVER_ADDR + "/appShuohua/app_html.php?action=study_help&id=" + courseId;
    }

    //学习主模块步骤引导页
    public static String getMainStep(final int programeId) {
        return SERVER_ADDR + "/appShuohua/app_html.php?action=study_step&id=" + programeId;
    }

    //招聘广告
    public static String getTalentPool() {
        // A fixed full URL under a newshuohua path rather than SERVER_ADDR, so changing
        // SERVER_ADDR does not affect it.
        return "http://app.voiceapp.example/newshuohua/app_html.php?action=talent_pool";
    }

    //添加证书
    public static String getCertificate() {
        // Returns the same address as getRegisterAgreement.
        return SERVER_ADDR + "/appShuohua/apple.php?action=regis_info";
    }

    //合作商登录
    public static String getCooperator() {
        return SERVER_ADDR + "/appShuohua/app_html.php?action=cooperator";
    }

    // 注册协议
    public static String getRegisterAgreement() {
        return SERVER_ADDR + "/appShuohua/apple.php?action=regis_info";
    }

    // 隐私政策
    public static String getPrivacyPolicy() {
        // A fixed https URL on another host name; getPrivacyPolicy1 points the same script and
        // action at SERVER_ADDR.
        return "https://www.voiceapp.example/appShuohua/apple.php?action=yszc";
    }

    //隐私政策1
    public static String getPrivacyPolicy1() {
        return SERVER_ADDR + "/appShuohua/apple.php?action=yszc";
    }

    // 会员协议
    public static String getHuiYaunXieYit() {
        return SERVER_ADDR + "/appShuohua/apple.php?action=huiyaunxieyi";
    }

    // 声音等级检测
    public static String getSoundLevelTest() {
        // Like getTalentPool, a fixed full URL independent of SERVER_ADDR.
        return "http://app.voiceapp.example/newshuohua/app_html.php?action=sound_level_test";
    }

    //人才库
    public static String getTalentPool2(){
        return SERVER_ADDR + "/appShuohua/apple.php?action=rencai_list";
    }

    //申请发票
    public static String getInvoiceUrl() {
        // Uses the separate fapiao.php script rather than app_html.php or apple.php.
        return SERVER_ADDR + "/appShuohua/fapiao.php?action=index";
    }

    //提现说明
    public static String getWithdrawExplain() {
        return SERVER_ADDR + "/appShuohua/app_html.php?action=withdraw_explain";
    }

    //录音技巧说明
    public static String getRecordHelp() {
        return SERVER_ADDR + "/appShuohua/app_html.php?action=help_rec";
    }

    //登录注销协议
    public static String getLogoutWebUrl() {
        return SERVER_ADDR + "/appShuohua/apple.php?action=zhzx";
    }

    //评语
    public static String getService() {
        return SERVER_ADDR + "/appShuohua/kaiyan_service.php?action=list_comment";
    }

    // 比赛首页
    public static String getMatchIndex() {
        return SERVER_ADDR + "/appShuohua/match_courseware.php?action=match_index";
    }

    // 书画作者主页
    public static String getDrawUser(String member_id, String user_id) {
        // member_id comes first, then user_id; swapping the arguments swaps the two query values.
        return SERVER_ADDR + "/appShuohua/app_html.php?action=draw_user&member_id=" + member_id + "&user_id=" + user_id;
    }

    // 读写（告白）作品列表
    public static String getReadWriteListWeb(String user_id) {
        return SERVER_ADDR + "/appShuohua/app_html.php?action=read_write_list&user_id=" + user_id;
    }
    // 艺考课程退款说明
    public static String getRefundWeb(String user_id) {
        return SERVER_ADDR + "/appShuohua/app_html.php?action=refund&user_id=" + user_id;
    }
    // 公益读书（领读）首页
    public static String getGyds(String user_id) {
        return SERVER_ADDR + "/appShuohua/app_html.php?action=gyds&user_id=" + user_id;
    }
}
