/*
 * Builds the server addresses the app calls, either as fixed static String fields or as static
 * methods that add request values to a fixed script path and action. Nearly every address starts
 * from SERVER_ADDR; only PAY_ALI and PAY_WX start from SERVER_ADDR1. Each builder joins its
 * arguments into the query by plain string concatenation, in the order its return statement lists
 * them, with no encoding. Apart from getSoundListUrl's emptiness test on user_id, no builder
 * checks its input, and Java writes a null argument as the text "null". getGudongImage is the only
 * method that fetches a value from elsewhere: it reads the PreferenceManager singleton each time
 * it runs.
 */
package com.garrorex.haoshengshuohua.constant;

import android.text.TextUtils;

import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;

/**
 * URL统一管理类
 */

public class AppUrl {
    /**
     * This is a compile-time constant. Every final field below that joins it to a literal is
     * therefore also a constant expression, and the compiler copies that text into each class that
     * reads the field. After changing this value, recompile those callers too, not just this
     * class.
     */
    public static final String SERVER_ADDR = "https://app.voicecoach.example";
    public static final String SERVER_OSS_ADDR = "https://oss.voicecoach.example";
    /**
     * This is the base for PAY_ALI and PAY_WX only. Those two sit under an /allPay path on this
     * host, not under /appShuohua on SERVER_ADDR, so moving either one to SERVER_ADDR would also
     * change the path it resolves to.
     */
    public static final String SERVER_ADDR1 = "https://www.voicecoach.example";

    /**
     * This is a compile-time int constant, inlined into its readers like the String constants.
     * None of the builder methods in this class appends it to a query.
     */
    public static final int PAGE_SIZE = 16;

    /**
     * Only the action travels in this query, so every other login value has to be sent outside
     * this string. THIRD_LOGIN_URL and LOGIN_CODE_URL below use the same member script and differ
     * only in the action text.
     */
    public static final String LOGIN_URL = SERVER_ADDR + "/appShuohua/kaiyan_member.php?action=login";

    /**
     * 第三方登录
     */
    public static final String THIRD_LOGIN_URL = SERVER_ADDR + "/appShuohua/kaiyan_member.php?action=third_login";

    /**
     * 获取验证码
     */
    public static final String LOGIN_CODE_URL = SERVER_ADDR + "/appShuohua/kaiyan_member.php?action=login_mobCode";

    /**
     * 修改用户头像
     */
    public static final String UPLOAD_URL = SERVER_ADDR + "/appShuohua/kaiyan_member.php?action=upload_photo";

    /**
     * 修改密码
     */
    public static final String MODIFY_NEWPWD_URL = SERVER_ADDR + "/appShuohua/kaiyan_member.php?action=set_new_password";

    /**
     * 版本更新
     */
    public static final String UPDATE_URL = SERVER_ADDR + "/appShuohua/update.php?action=voiceMirror";

    /**
     * This calls the get_mobile_phone_code action and carries no number. getMobileCodeUrl calls a
     * different action, get_code, and puts the number in the query, so the two cannot replace each
     * other.
     */
    public static final String verification_code = SERVER_ADDR + "/appShuohua/kaiyan_member.php?action=get_mobile_phone_code";

    /**
     * This calls get_binding_mobile_code on the binding script with an action only.
     * getBindTelCodeUrl is easy to confuse with it: that builder calls get_binding_mob_code and
     * puts member_id and mobile in the query.
     */
    public static final String verification_code_bind = SERVER_ADDR + "/appShuohua/kaiyan_binding.php?action=get_binding_mobile_code";

    public static final String EDIT_INFO_URL = SERVER_ADDR + "/appShuohua/kaiyan_member.php?action=edit_info";

    public static final String BIND_REFERRER = SERVER_ADDR + "/appShuohua/kaiyan_member_ext.php?action=binding_referrer";

    /**
     * binding_tel belongs to the order script, as does is_binding_tel in getIsBindTelUrl. The
     * go_binding_mobile action in POST_BIND_TEL_URL belongs to the binding script. Keep each
     * action on its own script when editing.
     */
    public static final String BIND_TEL_URL = SERVER_ADDR + "/appShuohua/kaiyan_order.php?action=binding_tel";

    /**
     * This field is not final, so it is not a compile-time constant. It is read at run time, any
     * code in the app can reassign it, and every later reader in the process then sees the new
     * value. The same holds for every other non-final String field in this class.
     */
    public static String POST_BIND_TEL_URL = SERVER_ADDR + "/appShuohua/kaiyan_binding.php?action=go_binding_mobile";

    /**
     * get_mobile_merge_info and MERGE_TELPHONE's merge_account_by_mobile share the binding script
     * with POST_BIND_TEL_URL. Like it, they put nothing but the action in the query.
     */
    public static final String POST_MERGE_INFO = SERVER_ADDR + "/appShuohua/kaiyan_binding.php?action=get_mobile_merge_info";

    public static final String MERGE_TELPHONE = SERVER_ADDR + "/appShuohua/kaiyan_binding.php?action=merge_account_by_mobile";

    /**
     * The result is member_id, then page_num, then a fixed version=1. Example:
     * getGardenNewMainUrl("42", 2) gives SERVER_ADDR +
     * "/appShuohua/learning_center.php?action=v_index&member_id=42&page_num=2&version=1".
     */
    public static String getGardenNewMainUrl(String member_id, int page_num) {
        return SERVER_ADDR + "/appShuohua/learning_center.php?action=v_index&member_id=" + member_id + "&page_num="
                + page_num + "&version=1";
    }

    ;

    /**
     * TextUtils.isEmpty is true for both null and "". In that case the user_type and user_id keys
     * are both left out, even if user_type was given. Example: (10, "hot", "1", "", 3) ends in
     * lastId=10&order=hot&category=3, while the same call with user_id "7" ends in
     * lastId=10&order=hot&user_type=1&user_id=7&category=3. order gets no test, so a null order is
     * sent as order=null.
     */
    public static String getSoundListUrl(int lastId, String order, String user_type, String user_id, int category) {
        if (TextUtils.isEmpty(user_id)) {
            return SERVER_ADDR + "/appShuohua/kaiyan_sound.php?action=sound_list&version=3&lastId=" + lastId
                    + "&order=" + order + "&category=" + category;
        } else {
            return SERVER_ADDR + "/appShuohua/kaiyan_sound.php?action=sound_list&version=3&lastId=" + lastId
                    + "&order=" + order + "&user_type=" + user_type + "&user_id=" + user_id + "&category=" + category;
        }

    }

    ;

    /**
     * s_id is the only value. A null s_id produces s_id=null, which the server receives as an
     * ordinary four-letter value rather than as a missing key.
     */
    public static String getSerisSoundListUrl(String s_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_sound.php?action=get_belong_sound&s_id=" + s_id;
    }

    ;

    /**
     * Only the id travels here, and no version key is added. The sound_list request from
     * getSoundListUrl on the same script does carry one (version=3).
     */
    public static String getSoundChildDetailUrl(String id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_sound.php?action=sound_children_list&id=" + id;
    }

    /**
     * The phone number is written into the query exactly as given. Callers should pass plain
     * digits, because characters such as '+' or spaces are not escaped here.
     */
    public static String getMobileCodeUrl(String mobile) {
        return SERVER_ADDR + "/appShuohua/kaiyan_member.php?action=get_code&mobile=" + mobile;
    }

    /**
     * This list pages by lastId, not page_num, the same key getSoundListUrl uses. The int is
     * written in decimal, so a first request with 0 ends in lastId=0.
     */
    public static String getMyCollectionUrl(String user_id, int lastId) {
        return SERVER_ADDR + "/appShuohua/kaiyan_member_sound.php?action=member_collection_list&user_id=" + user_id
                + "&lastId=" + lastId;
    }

    /**
     * The same person is sent under the key user_id here, while many other builders use member_id.
     * The key text has to match what each script reads, so keep the spelling as written rather
     * than unifying it.
     */
    public static String getUserInfoUrl(String user_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_member.php?action=center&user_id=" + user_id;
    }

    /**
     * 纠错有赏：纠错类型（type）
     */
    public static String getJiucuoTypeUrl() {
        // The method takes no arguments, and SERVER_ADDR plus a literal is a constant expression.
        // Every call therefore returns the same interned String.
        return SERVER_ADDR + "/appShuohua/kaiyan_member.php?action=jiucuo_type";
    }

    /**
     * 纠错有赏：提交纠错（user_id、type_id、content）
     */
    public static final String JIUCUO_SUBMIT_URL = SERVER_ADDR + "/appShuohua/kaiyan_member.php?action=add_jiucuo";

    /**
     * show_type is written in decimal. Example: getMySoundsListUrl("5", 1) ends in
     * member_sound_by_subject&user_id=5&show_type=1.
     */
    public static String getMySoundsListUrl(String user_id, int show_type) {
        return SERVER_ADDR + "/appShuohua/kaiyan_member.php?action=member_sound_by_subject&user_id=" + user_id
                + "&show_type=" + show_type;
    }

    /**
     * This builder targets /newShuohua and takes five values. cate_id is a String between ints, so
     * a misplaced argument fails to compile only where the types differ; show_type, sort and
     * page_num can be swapped silently. Example: ("5", 0, "12", 1, 3) ends in
     * user_id=5&show_type=0&cate_id=12&sort=1&page_num=3.
     */
    public static String getMemberSoundWorksUrl(String user_id, int show_type, String cate_id, int sort, int page_num) {
        return SERVER_ADDR + "/newShuohua/member_works.php?action=get_member_sound_works_copy&user_id=" + user_id
                + "&show_type=" + show_type + "&cate_id=" + cate_id + "&sort=" + sort + "&page_num=" + page_num;
    }

    public static String getMyBlessSoundsListUrl(String user_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_member.php?action=member_select_sound&user_id=" + user_id;
    }

    /**
     * type is the only variable. The same kaiyan_vip script also serves getBuyVipUrl, PAY_CARD and
     * the DOU/FREEBAO/SUPERBAO constants, which differ only by action.
     */
    public static String getVipIntroduceUrl(int type) {
        return SERVER_ADDR + "/appShuohua/kaiyan_vip.php?action=vip_introductions&type=" + type;
    }

    /**
     * This training list pages with the key page, not page_num. The argument order user_id, page,
     * category_id matches the query order, so ("3", 2, "9") ends in
     * user_id=3&page=2&category_id=9.
     */
    public static String getSpecialUrl(String user_id, int page, String category_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_training.php?action=training_voice_list&user_id=" + user_id
                + "&page=" + page + "&category_id=" + category_id;
    }

    /**
     * Both parameters are Strings. Swapping user_id and id at a call site still compiles and sends
     * each value under the other's key.
     */
    public static String getMrskDetailUrl(String user_id, String id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_training.php?action=course_detail_copy&user_id=" + user_id
                + "&id=" + id;
    }

    /**
     * Comments and feelings go to two separate actions of the classroom script. Their paged
     * counterparts are getGardenLessonInfoComments and getGardenLessonInfoFeelings further down.
     */
    public static final String GET_GARDENLESSON_COMMENT = SERVER_ADDR + "/appShuohua/learning_classroom.php?action=add_lecture_comments";

    public static final String GET_GARDENLESSON_FEELINGS = SERVER_ADDR + "/appShuohua/learning_classroom.php?action=add_lecture_feelings";

    /**
     * These group-script endpoints carry only an action. The action text is written out in the
     * literal rather than taken from the field name, so renaming the field leaves the request
     * unchanged.
     */
    public static final String jiapu_upload = SERVER_ADDR + "/appShuohua/group.php?action=jiapu_upload";

    public static final String jiapu__sound = SERVER_ADDR + "/appShuohua/group.php?action=jiapu__sound";

    public static final String UPDATE_WORKS = SERVER_ADDR + "/appShuohua/group.php?action=update_works";

    /**
     * Marking a static method final only stops a subclass from hiding it. The returned text is a
     * constant expression, so each call yields the same interned String.
     */
    public static final String getshuoming() {
        return SERVER_ADDR + "/appShuohua/group.php?action=shuoming";
    }

    public static final String get_yeyao() {
        return SERVER_ADDR + "/appShuohua/group.php?action=get_yeyao";
    }

    /**
     * get_zhongdan lives on the member sound script, not on the group script used by the methods
     * next to it. Check the script path, not just the action, when moving entries.
     */
    public static final String get_zhongdan() {
        return SERVER_ADDR + "/appShuohua/kaiyan_member_sound.php?action=get_zhongdan";
    }

    public static final String jiedanbanner() {
        return SERVER_ADDR + "/appShuohua/group.php?action=jiedanbanner";
    }

    public static final String jiedanjiqiao() {
        return SERVER_ADDR + "/appShuohua/group.php?action=jiedanjiqiao";
    }

    /**
     * id is a String. An id of "" yields a trailing id= with an empty value, not a missing key.
     */
    public static String getSoundInfoListUrl(String id) {

        return SERVER_ADDR + "/appShuohua/kaiyan_voice_testing.php?action=voice_testing_details&id=" + id;
    }

    ;

    /**
     * These three voice-testing endpoints carry only their action. Any values the server needs
     * must be supplied outside this string by the calling code.
     */
    public static final String SUBMIT_SOUND_SCORE = SERVER_ADDR + "/appShuohua/kaiyan_voice_testing.php?action=auto_grade";

    public static final String TEACHETS_TRANSLATE = SERVER_ADDR + "/appShuohua/kaiyan_voice_testing.php?action=finish_order";

    public static final String UPLOAD_SYJC_URL = SERVER_ADDR + "/appShuohua/kaiyan_voice_testing.php?action=uploading_testing_question";

    public static String getZyzxTeacherListsUrl(String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_voice_testing.php?action=list_teacher&member_id=" + member_id;
    }

    /**
     * version=1 is appended after the three ids. Because the ids are Strings, an absent order_id
     * passed as null is sent as order_id=null rather than left out.
     */
    public static String getSoundTestContentUrl(String member_id, String teacher_id, String order_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_voice_testing.php?action=get_testing_order&member_id=" + member_id
                + "&teacher_id=" + teacher_id + "&order_id=" + order_id + "&version=1";
    }

    /**
     * The automatic-testing details use the same voice-testing script as getSoundInfoListUrl. The
     * two differ only in action and share the single id key.
     */
    public static String getAutoTestingDetailsUrl(String id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_voice_testing.php?action=auto_testing_details&id=" + id;
    }

    /**
     * The member list here and getTeacherSoundTestListUrl below differ only in action, list_m_
     * against list_t_. Both take cate as an int, so ("8", 1, 2) ends in
     * member_id=8&page_num=1&cate=2.
     */
    public static String getMySoundTestListUrl(String member_id, int page_num, int cate) {
        return SERVER_ADDR + "/appShuohua/kaiyan_voice_testing.php?action=list_m_voice_testing&member_id=" + member_id
                + "&page_num=" + page_num + "&cate=" + cate;
    }

    public static String getTeacherSoundTestListUrl(String member_id, int page_num, int cate) {
        return SERVER_ADDR + "/appShuohua/kaiyan_voice_testing.php?action=list_t_voice_testing&member_id=" + member_id
                + "&page_num=" + page_num + "&cate=" + cate;
    }

    /**
     * 点赞
     */
    public static final String GIVE_PRAISE = SERVER_ADDR + "/appShuohua/new_year.php?action=give_praise";

    /**
     * IS_PLAY and the qianliyan constants that follow share one script and carry nothing but their
     * action.
     */
    public static final String IS_PLAY = SERVER_ADDR + "/appShuohua/qianliyan.php?action=is_play";

    /**
     * 抽取问题
     */
    public static final String QIANLIYAN_WENTI = SERVER_ADDR + "/appShuohua/qianliyan.php?action=qianliyan_wenti";

    /**
     * 提交问题
     */
    public static final String SET_QIANLIYAN = SERVER_ADDR + "/appShuohua/qianliyan.php?action=set_qianliyan";

    /**
     * 添加资源
     */
    public static final String SET_RESOURCE = SERVER_ADDR + "/appShuohua/qianliyan.php?action=set_resource";

    /**
     * 添加资源
     */
    public static final String ADD_AUDIO = SERVER_ADDR + "/appShuohua/xinling.php?action=add_audio";

    /**
     * The action text here is add_garde, and the request depends on that text, not on the field
     * name.
     */
    public static final String ADD_GARDE = SERVER_ADDR + "/appShuohua/xinling.php?action=add_garde";

    public static String change_image = SERVER_ADDR + "/appShuohua/group.php?action=change_image";

    public static String change_group_msg = SERVER_ADDR + "/appShuohua/group.php?action=change_group_msg";

    public static String ADD_GROUP_MSG = SERVER_ADDR + "/appShuohua/group.php?action=add_group_msg";

    /**
     * The field is named apply_join but sends action=add_member. Renaming either the field or the
     * action text affects only that one side.
     */
    public static String apply_join = SERVER_ADDR + "/appShuohua/group.php?action=add_member";

    public static String is_add_sound = SERVER_ADDR + "/appShuohua/group.php?action=is_add_sound";

    public static String sound_del = SERVER_ADDR + "/appShuohua/group.php?action=sound_del";

    /**
     * This is another non-final field. Assigning it elsewhere changes the address for every later
     * caller in the same process.
     */
    public static String update_member_status = SERVER_ADDR + "/appShuohua/group.php?action=update_member_status";

    /**
     * 修改备注
     */
    public static final String ADD_REMARK = SERVER_ADDR + "/appShuohua/kaiyan_friend.php?action=change_nickname";

    /**
     * FRIEND_CIRCLE_ATTENTION uses attention_ta and FRIEND_CIRCLE_ATTENTION_CANCLE uses
     * cancel_attention on the same friend script. Each action is spelled out in its own literal.
     */
    public static final String FRIEND_CIRCLE_ATTENTION = SERVER_ADDR + "/appShuohua/kaiyan_friend.php?action=attention_ta";
    /**
     * 评论
     */
    public static final String FRIEND_CIRCLE_COMMENT = SERVER_ADDR + "/appShuohua/kaiyan_friend.php?action=add_works_comment";

    public static final String FRIEND_CIRCLE_ATTENTION_CANCLE = SERVER_ADDR + "/appShuohua/kaiyan_friend.php?action=cancel_attention";

    /**
     * Uploading the cover picture goes to the friend script. It is a fixed address, so the image
     * has to be sent separately by the caller.
     */
    public static final String UPLOAD_FRIEND_CIRCLE_BG = SERVER_ADDR + "/appShuohua/kaiyan_friend.php?action=upload_cover_picture";

    public static final String SET_GEYAN = SERVER_ADDR + "/appShuohua/group.php?action=set_geyan";

    /**
     * SET_SELF_GROUP and ZHUANFA_SELF_GROUP differ only in the action text on the group script.
     */
    public static final String SET_SELF_GROUP = SERVER_ADDR + "/appShuohua/group.php?action=set_self_group";

    /**
     * 转发自己的圈子
     */
    public static final String ZHUANFA_SELF_GROUP = SERVER_ADDR + "/appShuohua/group.php?action=zhuanfa_self_group";

    public static final String SETZIYOULU = SERVER_ADDR + "/appShuohua/group.php?action=setziyoulu";

    /**
     * 点赞
     */
    public static final String GIVE_PRAISE_URL = SERVER_ADDR + "/appShuohua/match_courseware.php?action=give_praise";

    /**
     * The match-courseware script serves GIVE_PRAISE_URL, this upload and UPLOAD_COUNTRY_URL.
     * GIVE_PRAISE above uses the same praise action name on the new_year script, so the script
     * path is what tells the two apart.
     */
    public static final String UPLOAD_WORKS_URL = SERVER_ADDR + "/appShuohua/match_courseware.php?action=uploading_works";

    public static final String UPLOAD_COUNTRY_URL = SERVER_ADDR + "/appShuohua/match_courseware.php?action=complete_works_info";

    /**
     * This field is non-final and reassignable at run time. Its action, order_details, sits on the
     * match-courseware script.
     */
    public static String GET_COURSEWARE_ORDER_INFO = SERVER_ADDR + "/appShuohua/match_courseware.php?action=order_details";

    /**
     * 关闭、进入 创建班级 点击后弹窗
     */
    public static final String CLOSE_CLASSROOM_POP_URL = SERVER_ADDR + "/appShuohua/learning_classroom.php?action=close_classroom_pop";

    /**
     * id comes first, then page_num. Example: getMsgListUrl("15", 2) ends in
     * training_comments&id=15&page_num=2.
     */
    public static String getMsgListUrl(String id, int pageNum) {
        return SERVER_ADDR + "/appShuohua/kaiyan_training.php?action=training_comments&id=" + id + "&page_num=" + pageNum;
    }

    ;

    public static final String LEAVE_MESSGAE_URL = SERVER_ADDR + "/appShuohua/kaiyan_training.php?action=add_comment";

    /**
     * This is one of the two addresses built on SERVER_ADDR1. Its path is a plain script file with
     * no query string, so any extra key must start with '?' and not '&'.
     */
    public static final String PAY_ALI = SERVER_ADDR1 + "/allPay/appShuohua/alipay/signatures_url.php";

    /**
     * Like PAY_ALI, this is a bare script path on SERVER_ADDR1 with no action key.
     */
    public static final String PAY_WX = SERVER_ADDR1 + "/allPay/appShuohua/weixin/wxpay.php";

    /**
     * PAY_CARD and the DOU, FREEBAO and SUPERBAO constants below are all actions on the kaiyan_vip
     * script, unlike the two SERVER_ADDR1 payment addresses above.
     */
    public static final String PAY_CARD = SERVER_ADDR + "/appShuohua/kaiyan_vip.php?action=exchange_vip_card";

    public static final String DOU_PAY_ALI = SERVER_ADDR + "/appShuohua/kaiyan_vip.php?action=doudou_bug_vip";

    public static final String FREEBAO_PAY_ALI = SERVER_ADDR + "/appShuohua/kaiyan_vip.php?action=give_free_vip";

    public static final String SUPERBAO_PAY_ALI = SERVER_ADDR + "/appShuohua/kaiyan_vip.php?action=give_super_bag";

    /**
     * SYJC_PAY_JD and the BUY_CLASSROOM constants share the doudou exchange script.
     * GET_PAY_DOU_COURSEWARE also uses it but is non-final.
     */
    public static final String SYJC_PAY_JD = SERVER_ADDR + "/appShuohua/kaiyan_doudou_exchange.php?action=changing_testing_order";

    public static final String BUY_CLASSROOM_COMMENT_URL = SERVER_ADDR + "/appShuohua/kaiyan_doudou_exchange.php?action=buy_classroom_comment";

    public static final String BUY_CLASSROOM_URL = SERVER_ADDR + "/appShuohua/kaiyan_doudou_exchange.php?action=buy_classroom_course";

    public static String GET_PAY_DOU_COURSEWARE = SERVER_ADDR + "/appShuohua/kaiyan_doudou_exchange.php?action=changing_math_reward";

    /**
     * The withdraw script holds the account-binding, code-check and deposit actions.
     * WITHDRAWALS_AGENT moves to a separate agent_withdraw script.
     */
    public static final String BINGING_AILIPAY_ACCOUNT = SERVER_ADDR + "/appShuohua/kaiyan_withdraw.php?action=binding_aliAccount";

    public static final String WITHDRAWALS_BINDING_CODE = SERVER_ADDR + "/appShuohua/kaiyan_withdraw.php?action=check_mob_code";

    public static final String WITHDRAWALS_DOUDOU = SERVER_ADDR + "/appShuohua/kaiyan_withdraw.php?action=withdraw_deposit";

    public static final String WITHDRAWALS_AGENT = SERVER_ADDR + "/appShuohua/agent_withdraw.php?action=agent_withdraw_deposit";

    /**
     * GUDAN_WITHDRAW and GUDONG_WITHDRAW have no query at all. Appending a key to either needs '?'
     * first, whereas every other constant already ends inside a query where '&' is correct.
     */
    public static final String GUDAN_WITHDRAW = SERVER_ADDR + "/appShuohua/gudan_withdraw.php";

    public static final String GUDONG_WITHDRAW = SERVER_ADDR + "/appShuohua/gudong_withdraw.php";

    /**
     * EDIT_GUDONG_INTEL and UPDATE_SHARE share the gudong_list script, which getGudongList,
     * getGudongInfo and getGudongImage also read.
     */
    public static final String EDIT_GUDONG_INTEL = SERVER_ADDR + "/appShuohua/gudong_list.php?action=edit_gudong_intel";

    public static final String UPDATE_SHARE = SERVER_ADDR + "/appShuohua/gudong_list.php?action=update_share";

    /**
     * COLLECT_URL and CANCLE_COLLECT_URL differ only by their action on the member sound script.
     */
    public static final String COLLECT_URL = SERVER_ADDR + "/appShuohua/kaiyan_member_sound.php?action=collection_sound";

    public static final String CANCLE_COLLECT_URL = SERVER_ADDR + "/appShuohua/kaiyan_member_sound.php?action=cancel_collection_sound";

    /**
     * The action here ends in add_sound_copy. The exact text is what the server sees, so keep the
     * suffix when editing.
     */
    public static final String UPLOAD_SOUND_URL = SERVER_ADDR + "/appShuohua/kaiyan_member_sound.php?action=add_sound_copy";

    public static final String UPLOAD_BLESS_URL1 = SERVER_ADDR + "/appShuohua/kaiyan_member_sound.php?action=uploading_member_video";

    public static final String ADD_DINGDAN = SERVER_ADDR + "/appShuohua/kaiyan_member_sound.php?action=add_dingdan";

    public static final String DELETE_DINGDAN = SERVER_ADDR + "/appShuohua/kaiyan_member_sound.php?action=delete_dingdan";

    /**
     * SET_ZHONGDAN is non-final, unlike ADD_DINGDAN and DELETE_DINGDAN beside it on the same
     * script.
     */
    public static String SET_ZHONGDAN = SERVER_ADDR + "/appShuohua/kaiyan_member_sound.php?action=set_zhongdan";

    /**
     * Two uploads share the name uploading_works: this one on kaiyan_courseware and
     * UPLOAD_WORKS_URL on match_courseware. UPLOAD_TEXTBOOK_LDZX_URL uses a third script,
     * kaiyan_competition.
     */
    public static final String UPLOAD_TEXTBOOK_URL = SERVER_ADDR + "/appShuohua/kaiyan_courseware.php?action=uploading_works";

    public static final String UPLOAD_TEXTBOOK_LDZX_URL = SERVER_ADDR + "/appShuohua/kaiyan_competition.php?action=uploading_comp_works";

    /**
     * UPLOAD_ARTICLE_URL, EDIT_ARTICLE_URL, UPLOAD_ZILU_URL and SET_SELF_SHOW_URL all sit on
     * kaiyan_interRead. They are distinguished only by action.
     */
    public static final String UPLOAD_ARTICLE_URL = SERVER_ADDR + "/appShuohua/kaiyan_interRead.php?action=add_article";

    public static final String EDIT_ARTICLE_URL = SERVER_ADDR + "/appShuohua/kaiyan_interRead.php?action=edit_article";

    public static final String UPLOAD_ZILU_URL = SERVER_ADDR + "/appShuohua/kaiyan_interRead.php?action=upload_interRead_copy";

    public static final String SET_SELF_SHOW_URL = SERVER_ADDR + "/appShuohua/kaiyan_interRead.php?action=set_self_show";

    /**
     * This is non-final. Its action lives on the kaiyan_guide script, which also serves
     * getHomePageUrl and getRAWorks.
     */
    public static String UP_COMMENT_RARWORKINFO = SERVER_ADDR + "/appShuohua/kaiyan_guide.php?action=add_sound_works_comment";

    public static final String ADD_JCYS = SERVER_ADDR + "/appShuohua/jcys.php?action=add_jcys";

    /**
     * ADD_MSZD, ADD_MSZD_COUNT and DEL_MSZD share the mszd script with getScanConstant,
     * getListMszd and getMszdInfo.
     */
    public static final String ADD_MSZD = SERVER_ADDR + "/appShuohua/mszd.php?action=add_mszd";

    public static final String ADD_MSZD_COUNT = SERVER_ADDR + "/appShuohua/mszd.php?action=add_mszd_count";

    public static final String DEL_MSZD = SERVER_ADDR + "/appShuohua/mszd.php?action=del_mszd";

    public static final String SET_RENCAIKU = SERVER_ADDR + "/appShuohua//rencaiku.php?action=set_rencaiku";

    public static String apply_join_talents = SERVER_ADDR + "/newshuohua/talent_pool.php?action=apply_join";

    /**
     * These three non-final fields target /newshuohua in lowercase. Copy the path exactly, since
     * it is sent as written.
     */
    public static String MUSIC_PLAY_NUM_INCREASE = SERVER_ADDR + "/newshuohua/everyday_learn.php?action=increase_play_number";

    public static String SUBMIT_SOUND_COMPARISON = SERVER_ADDR + "/newshuohua/sound_comparison.php?action=submit_sound_comparison";

    /**
     * The two String ids go out as id then member_id. Example: ("30", "5") ends in
     * courseware_details&id=30&member_id=5.
     */
    public static String getTextBookDetailUrl(String id, String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_courseware.php?action=courseware_details&id=" + id
                + "&member_id=" + member_id;
    }

    /**
     * page_num is the only int. Example: ("30", "5", 2) ends in
     * list_member_works&id=30&member_id=5&page_num=2.
     */
    public static String getMemberTextBookListUrl(String id, String member_id, int page_num) {
        return SERVER_ADDR + "/appShuohua/kaiyan_courseware.php?action=list_member_works&id=" + id
                + "&member_id=" + member_id + "&page_num=" + page_num;
    }

    public static String getMemberTextBookUrl(String id, String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_courseware.php?action=my_courseware_works&id=" + id
                + "&member_id=" + member_id;
    }

    /**
     * Praise here is a full address carrying both ids in the query, while GIVE_PRAISE and
     * GIVE_PRAISE_URL are bare actions. This builder's action belongs to kaiyan_courseware.
     */
    public static String getGivePraiseUrl(String id, String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_courseware.php?action=give_praise&id=" + id
                + "&member_id=" + member_id;
    }

    public static String getIncomeIndexUrl(String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_income.php?action=index&member_id=" + member_id;
    }

    /**
     * page_num is written in decimal after member_id, so ("5", 3) ends in
     * list_income&member_id=5&page_num=3.
     */
    public static String getEarningListUrl(String member_id, int page_num) {
        return SERVER_ADDR + "/appShuohua/kaiyan_income.php?action=list_income&member_id=" + member_id
                + "&page_num=" + page_num;
    }

    /**
     * The three trailing ints are appended as given under sVip, sBlueBag and sRedBag, in that
     * order. Example: ("5", 1, 1, 0, 0) ends in
     * member_id=5&page_num=1&sVip=1&sBlueBag=0&sRedBag=0. All four ints are adjacent, so a
     * misordered call still compiles.
     */
    public static String getMemberEarningUrl(String member_id, int page_num, int sVip, int sBlueBag, int sRedBag) {
        return SERVER_ADDR + "/appShuohua/kaiyan_bill.php?action=myMember_earnings&member_id=" + member_id
                + "&page_num=" + page_num + "&sVip=" + sVip + "&sBlueBag=" + sBlueBag + "&sRedBag=" + sRedBag;
    }

    public static String getBillwithdrawUrl(String member_id, int page_num) {
        return SERVER_ADDR + "/appShuohua/kaiyan_bill.php?action=list_withdraw&member_id=" + member_id
                + "&page_num=" + page_num;
    }

    /**
     * member_id goes first and the withdrawal id second. Both are Strings, so swapping them at the
     * call site compiles unnoticed.
     */
    public static String getBillCanclewithdrawUrl(String member_id, String id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_bill.php?action=cancel_withdraw&member_id=" + member_id + "&id=" + id;
    }

    /**
     * The member sound script takes user_id first here. Passing member ids under this key is the
     * caller's duty, as the builder does not rename it.
     */
    public static String getMembertSoundDeleteUrl(String user_id, String id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_member_sound.php?action=member_sound_del&user_id=" + user_id
                + "&id=" + id;
    }

    public static String getIsBindTelUrl(String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_order.php?action=is_binding_tel&member_id=" + member_id;
    }

    /**
     * member_id and mobile are appended in that order with the get_binding_mob_code action. That
     * action name differs from the one in verification_code_bind.
     */
    public static String getBind2TelCodeUrl(String member_id, String mobile) {
        return SERVER_ADDR + "/appShuohua/kaiyan_binding.php?action=get_binding_mob_code&member_id=" + member_id
                + "&mobile=" + mobile;
    }

    public static String getWithdrawalsInfo(String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_withdraw.php?action=going_withdraw&member_id=" + member_id;
    }

    public static String getWithdrawalsSuccess(String order_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_withdraw.php?action=succeed_details&order_id=" + order_id;
    }

    /**
     * The same action name, agent_going_withdraw, is built on three scripts: agent_withdraw here,
     * gudong_withdraw in getAgentGoingWithdraw, and gudan_withdraw in getGudanWithdrawWithdraw.
     * Only the path selects which one runs.
     */
    public static String getAgentWithdrawalsInfo(String member_id) {
        return SERVER_ADDR + "/appShuohua/agent_withdraw.php?action=agent_going_withdraw&member_id=" + member_id;
    }

    public static String getAgentGoingWithdraw(String member_id) {
        return SERVER_ADDR + "/appShuohua/gudong_withdraw.php?action=agent_going_withdraw&member_id=" + member_id;
    }

    public static String getGudanWithdrawWithdraw(String member_id) {
        return SERVER_ADDR + "/appShuohua/gudan_withdraw.php?action=agent_going_withdraw&member_id=" + member_id;
    }

    /**
     * As with the going-withdraw trio, agent_succeed_details is repeated across agent_withdraw,
     * gudong_withdraw and gudan_withdraw. getGudongWithdrawSuccess and getGudanWithdrawSuccess
     * change only the script.
     */
    public static String getAgentWithdrawalsSuccess(String order_id) {
        return SERVER_ADDR + "/appShuohua/agent_withdraw.php?action=agent_succeed_details&order_id=" + order_id;
    }

    public static String getGudongWithdrawSuccess(String order_id) {
        return SERVER_ADDR + "/appShuohua/gudong_withdraw.php?action=agent_succeed_details&order_id=" + order_id;
    }

    public static String getGudanWithdrawSuccess(String order_id) {
        return SERVER_ADDR + "/appShuohua/gudan_withdraw.php?action=agent_succeed_details&order_id=" + order_id;
    }

    /**
     * This builder sends only the video id, while getVideoListUrl pages by user_id and page_num on
     * the same member sound script.
     */
    public static String getVideoInfoUrl(String video_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_member_sound.php?action=produce_member_video&video_id=" + video_id;
    }

    public static String getVideoListUrl(String user_id, int page_num) {
        return SERVER_ADDR + "/appShuohua/kaiyan_member_sound.php?action=list_member_video&user_id=" + user_id
                + "&page_num=" + page_num;
    }

    /**
     * The sound works script is on /newShuohua. ming_id comes before page_num, so ("11", 1) ends
     * in get_wish_works&ming_id=11&page_num=1.
     */
    public static String getGenDuSoundUrl(String ming_id, int page_num) {
        return SERVER_ADDR + "/newShuohua/sound_works.php?action=get_wish_works&ming_id=" + ming_id
                + "&page_num=" + page_num;
    }

    /**
     * Deleting an article sends the article id and then member_id as GET query values on
     * kaiyan_interRead. getDeleteZlWorksUrl follows the same pattern for interRead works.
     */
    public static final String getDeleteArticleUrl(String id, String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_interRead.php?action=del_article&id=" + id + "&member_id="
                + member_id;
    }

    /**
     * page_num comes first in both the signature and the query here, the reverse of most list
     * builders. A call copied from another builder may need its arguments reordered.
     */
    public static final String getMyArticlesUrl(int page_num, String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_interRead.php?action=my_article&page_num=" + page_num
                + "&member_id=" + member_id;
    }

    public static final String getDeleteZlWorksUrl(String id, String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_interRead.php?action=del_interRead&id=" + id
                + "&member_id=" + member_id;
    }

    public static final String getMyZlWorksUrl(int page_num, String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_interRead.php?action=my_interRead&page_num=" + page_num
                + "&member_id=" + member_id;
    }

    /**
     * 作品详情
     */
    public static String getWorksDetailUrl(String id, String member_id) {
        // id comes before member_id, and both are Strings. Example: ("100", "5") ends in
        // works_details_copy&id=100&member_id=5.
        return SERVER_ADDR + "/appShuohua/kaiyan_friend.php?action=works_details_copy&id=" + id + "&member_id="
                + member_id;
    }

    /**
     * 作品列表
     */
    public static String getWorksListUrl(int sort, int page_num, String member_id) {
        // The two ints sort and page_num are adjacent. Swapping them compiles and sends each under
        // the other's key, as in (2, 1, "5") ending in sort=2&page_num=1&member_id=5.
        return SERVER_ADDR + "/appShuohua/kaiyan_friend.php?action=circleWorks_copy&sort=" + sort + "&page_num="
                + page_num + "&member_id=" + member_id;
    }

    /**
     * 我的未发表的作品列表
     */
    public static String getUnPublishedWorksListUrl(int page_num, String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_friend.php?action=my_interRead_works&page_num=" + page_num
                + "&member_id=" + member_id;
    }

    /**
     * 朋友圈作品点赞
     */
    public static String getWorksPraiseUrl(String id, String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_friend.php?action=get_works_praise&id=" + id + "&member_id="
                + member_id;
    }

    /**
     * 查找好友
     */
    public static String getFriendsUrl(String member_id, String state, int page_num) {
        // The argument named state is sent under the key keyword. getRecommendFriendsUrl calls the
        // same find_friend action but leaves keyword out entirely, so an empty state here is not
        // equivalent: it still sends keyword= with no value.
        return SERVER_ADDR + "/appShuohua/kaiyan_friend.php?action=find_friend&member_id=" + member_id + "&keyword="
                + state + "&page_num=" + page_num;
    }

    /**
     * 推荐好友
     */
    public static String getRecommendFriendsUrl(String member_id, int page_num) {
        // This is the find_friend request without a keyword key. It is the form to use when no
        // search term applies.
        return SERVER_ADDR + "/appShuohua/kaiyan_friend.php?action=find_friend&member_id=" + member_id + "&page_num="
                + page_num;
    }

    /**
     * 朋友圈接口
     */
    public static final String getSoundFriendCircleUrl(String memberId, int page_num) {
        return SERVER_ADDR + "/appShuohua/kaiyan_friend.php?action=friendsCircle&member_id=" + memberId
                + "&page_num=" + page_num;
    }

    public static final String getFriendCircleFansUrl(String memberId, String ta_id, int page_num) {
        // memberId and ta_id are both Strings and are appended in that order. Passing the same id
        // twice is allowed, since the builder does not compare them.
        return SERVER_ADDR + "/appShuohua/kaiyan_friend.php?action=myFans&member_id=" + memberId + "&ta_id=" + ta_id
                + "&page_num=" + page_num;
    }

    public static final String getFriendCircleFollowUrl(String memberId, String ta_id, int page_num) {
        // This builder matches getFriendCircleFansUrl except for the action myAttention.
        // getMyFriendCircleWorksUrl likewise changes only the action, to myWorks.
        return SERVER_ADDR + "/appShuohua/kaiyan_friend.php?action=myAttention&member_id=" + memberId + "&ta_id="
                + ta_id + "&page_num=" + page_num;
    }

    /**
     * 我的作品接口
     */
    public static final String getMyFriendCircleWorksUrl(String memberId, String ta_id, int page_num) {
        return SERVER_ADDR + "/appShuohua/kaiyan_friend.php?action=myWorks&member_id=" + memberId + "&ta_id=" + ta_id
                + "&page_num=" + page_num;
    }

    public static final String getSearchScoreUrl(String identity) {
        // identity is appended unchanged. Callers must pass text that is already fit for a query
        // string.
        return SERVER_ADDR + "/appShuohua/kaiyan_grading_test.php?action=search_scores&identity=" + identity;
    }

    public static final String getSearchNameScoreUrl(String name, String birthday) {
        // name and birthday are written exactly as given. A name containing '&' or '=' would split
        // into extra keys, so callers must escape such text first.
        return SERVER_ADDR + "/appShuohua/kaiyan_grading_test.php?action=search_scores_by_name&name=" + name
                + "&birthday=" + birthday;
    }

    public static final String getGradingIndexUrl(String member_id) {
        // This grading page request always adds version=1 after member_id.
        return SERVER_ADDR + "/newShuohua/sound_works.php?action=grading_index&member_id=" + member_id
                + "&version=1";
    }

    public static final String getGradingListCategoryUrl(String member_id, String id, int page_num) {
        return SERVER_ADDR + "/newShuohua/sound_works.php?action=grading_list_category&member_id=" + member_id
                + "&id=" + id + "&page_num=" + page_num;
    }

    public static final String getDataByCategoryUrl(String member_id, String id, int page_num) {
        // This differs from getGradingListCategoryUrl in the action and in the trailing version=1.
        // The member_id, id and page_num keys are shared.
        return SERVER_ADDR + "/newShuohua/sound_works.php?action=get_grading_works&member_id=" + member_id
                + "&id=" + id + "&page_num=" + page_num + "&version=1";
    }

    public static String getRefereeInfoUrl(String member_id, int page_num, String prov_name, String key_word) {
        // Four values are sent. An empty prov_name or key_word still produces the key with an
        // empty value, for example prov_name=&key_word=.
        return SERVER_ADDR + "/appShuohua/kaiyan_vip.php?action=get_refereer_list&member_id=" + member_id
                + "&page_num=" + page_num + "&prov_name=" + prov_name + "&key_word=" + key_word;
    }

    /**
     * 搜索好友
     */
    public static String getSearchUserUrl(String user_code, String member_id) {
        // user_code is sent before member_id to the search_by_user_codeV2 action of
        // kaiyan_member_ext.
        return SERVER_ADDR + "/appShuohua/kaiyan_member_ext.php?action=search_by_user_codeV2&user_code=" + user_code
                + "&member_id=" + member_id;
    }

    public static String getBgMusicListUrl(String id, int page_num) {
        return SERVER_ADDR + "/appShuohua/kaiyan_courseware.php?action=get_background_list&id=" + id
                + "&page_num=" + page_num;
    }

    /**
     * This builds an address containing member_id; the method itself only returns text and sends
     * nothing.
     */
    public static String createIMAccount(String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_member.php?action=create_im_id&member_id=" + member_id;
    }

    public static String createQRcodeUrl(String user_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_member.php?action=createQRcode&user_id=" + user_id;
    }

    public static String getMyVipInfoUrl(String user_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_member.php?action=myVipInfo&user_id=" + user_id;
    }

    public static String getBuyVipUrl(String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_vip.php?action=buy_vip&member_id=" + member_id;
    }

    public static String getGuDongBuyVipUrl(String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_vip.php?action=buy_vip_gudong&member_id=" + member_id;
    }

    public static String getBuyVipjiapuUrl(String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_vip.php?action=buy_vip_jiapu&member_id=" + member_id;
    }

    public static String getHomePageUrl(String member_id) {
        // version=5 is fixed in the literal after member_id, so every home page request carries
        // it.
        return SERVER_ADDR + "/appShuohua/kaiyan_guide.php?action=home_page&member_id=" + member_id + "&version=5";
    }

    public static String getGudongShare(String user_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_member.php?action=gudong_share&user_id=" + user_id;
    }

    public static String getShareWebUrl(String ext_id, String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_guide.php?action=slideshow_share&ext_id=" + ext_id
                + "&member_id=" + member_id;
    }

    public static String getVideoClassUrl(String member_id) {
        // The video class request fixes version=2 after member_id.
        return SERVER_ADDR + "/appShuohua/kaiyan_guide.php?action=video_class&member_id=" + member_id
                + "&version=2";
    }

    public static String getRepagtAfterCategorys(int page_num, String category_id, String member_id) {
        // page_num, category_id and member_id are followed by a fixed version=1. Example: (1, "4",
        // "5") ends in page_num=1&category_id=4&member_id=5&version=1.
        return SERVER_ADDR + "/newShuohua/sound_works.php?action=list_sound_category&page_num=" + page_num
                + "&category_id=" + category_id + "&member_id=" + member_id + "&version=1";
    }

    public static String getRACategoryDetail(String id, String member_id, int page_num) {
        // The signature order is id, member_id, page_num, but the query places member_id before
        // id. The server reads keys by name, so the order difference does not change the meaning.
        return SERVER_ADDR + "/newShuohua/sound_works.php?action=get_sound_by_category&member_id=" + member_id
                + "&id=" + id + "&page_num=" + page_num + "&version=1";
    }

    public static String getziyoulu(String user_id, int page_num) {
        return SERVER_ADDR + "/appShuohua/group.php?action=getziyoulu&user_id=" + user_id + "&page_num=" + page_num;
    }

    public static String get_zhongdan_list(String user_id, int page_num) {
        return SERVER_ADDR + "/appShuohua/kaiyan_member_sound.php?action=get_zhongdan_list&user_id=" + user_id
                + "&page_num=" + page_num;
    }

    public static String get_dingdan_list(String user_id, int page_num) {
        return SERVER_ADDR + "/appShuohua/kaiyan_member_sound.php?action=get_dingdan_list&user_id=" + user_id
                + "&page_num=" + page_num;
    }

    public static String getRAReadInfo(String id, String member_id) {
        return SERVER_ADDR + "/newShuohua/sound_works.php?action=sound_details&id=" + id + "&member_id="
                + member_id;
    }

    /**
     * Only type 3 gets the extra is_vip=1 key; every other type yields the same query without it.
     * Example: (1, "8", 3, "5") ends in type=3&member_id=5&is_vip=1, while type 2 ends in
     * type=2&member_id=5.
     */
    public static String getRAWorks(int page_num, String id, int type, String member_id) {
        // 类型3额外带上 is_vip 参数
        if (type == 3) {
            return SERVER_ADDR + "/appShuohua/kaiyan_guide.php?action=get_friend_sound_list_copy&page_num="
                    + page_num + "&id=" + id + "&type=" + type + "&member_id=" + member_id + "&is_vip=1";
        }
        return SERVER_ADDR + "/appShuohua/kaiyan_guide.php?action=get_friend_sound_list_copy&page_num="
                + page_num + "&id=" + id + "&type=" + type + "&member_id=" + member_id;
    }

    /**
     * 是否显示家谱
     */
    public static final String show_circle() {
        return SERVER_ADDR + "/appShuohua/kaiyan_friend.php?action=show_circle";
    }

    /**
     * 每日功课入口页面
     */
    public static final String getListWorksUrl(String category_id, String member_id) {
        // category_id comes before member_id, then a fixed version=1.
        return SERVER_ADDR + "/newshuohua/everyday_learn.php?action=get_list_works_copy&category_id="
                + category_id + "&member_id=" + member_id + "&version=1";
    }

    public static final String getListenIndexUrl() {
        return SERVER_ADDR + "/newshuohua/everyday_learn.php?action=listen_index";
    }

    /**
     * This one-argument overload returns the member's own comparison, while the three-argument
     * overload below calls get_comparison_details instead. Overload resolution picks between them
     * by argument count.
     */
    public static final String getMyComparisonUrl(String member_id) {
        return SERVER_ADDR + "/newshuohua/sound_comparison.php?action=get_my_comparison&member_id=" + member_id;
    }

    /**
     * pk_id is sent under the key id, not pk_id. Example: ("5", "77", 2) ends in
     * member_id=5&id=77&page_num=2.
     */
    public static final String getMyComparisonUrl(String member_id, String pk_id, int page_num) {
        return SERVER_ADDR + "/newshuohua/sound_comparison.php?action=get_comparison_details&member_id="
                + member_id + "&id=" + pk_id + "&page_num=" + page_num;
    }

    /**
     * 往期冠军列表 page_num
     */
    public static final String getMyComparisonListUrl(String member_id, int page_num) {
        return SERVER_ADDR + "/newshuohua/sound_comparison.php?action=history_comparison_list&member_id="
                + member_id + "&page_num=" + page_num;
    }

    /**
     * 学员证列表 page_num category
     */
    public static final String getDiplomaListUrl(String user_id, int category, int page_num) {
        // The signature takes category before page_num, but the query writes page_num first. The
        // two ints are adjacent, so swapping them at a call site compiles silently.
        return SERVER_ADDR + "/newshuohua/diploma.php?action=diploma_list&user_id=" + user_id + "&page_num=" + page_num + "&category=" + category;
    }

    /**
     * 学员证列表 page_num category
     */
    public static final String getDiplomaListUrl(String user_id, int category, int page_num, String keyword) {
        // This builds the same query as the overload above, with keyword appended last. A null
        // keyword becomes keyword=null instead of falling back to the shorter form.
        return SERVER_ADDR + "/newshuohua/diploma.php?action=diploma_list&user_id=" + user_id + "&page_num=" + page_num + "&category=" + category + "&keyword=" + keyword;
    }

    /**
     * 我的荣誉 page_num
     */
    public static final String getMyDiplomaListUrl(String user_id, int page_num) {
        return SERVER_ADDR + "/newshuohua/diploma.php?action=my_diploma&user_id=" + user_id + "&page_num=" + page_num;
    }

    /**
     * 老师给成员颁发荣誉
     */
    public static String teacher_award_diploma = SERVER_ADDR + "/newshuohua/diploma.php?action=teacher_award_diploma";

    /**
     * 更新荣誉证书持有者名字
     */
    public static String change_diploma_owner_name = SERVER_ADDR + "/newshuohua/diploma.php?action=change_diploma_owner_name";

    /**
     * 获取检测题目 user_id did
     */
    public static final String getDetectionSubjectUrl(String user_id, int did) {
        // did is an int, written in decimal after user_id, as in ("5", 12) ending in
        // user_id=5&did=12.
        return SERVER_ADDR + "/newshuohua/sound_detection.php?action=get_detection_subject&user_id=" + user_id + "&did=" + did;
    }

    /**
     * 获取检测详情 user_id did
     */
    public static final String getDetectionDetailsUrl(String user_id, int did) {
        return SERVER_ADDR + "/newshuohua/sound_detection.php?action=get_detection_details&user_id=" + user_id + "&did=" + did;
    }

    public static final String getBuyDetectionDetailsUrl(String user_id, String oid) {
        // Two builders produce the buy_detection_details action. This one targets
        // newshuohua/sound_detection, and buy_detection_details below targets appShuohua/qianliyan
        // with the same user_id and oid keys.
        return SERVER_ADDR + "/newshuohua/sound_detection.php?action=buy_detection_details&user_id=" + user_id
                + "&oid=" + oid;
    }

    /**
     * 购买检测详情
     */
    public static final String buy_detection_details(String user_id, String oid) {
        return SERVER_ADDR + "/appShuohua/qianliyan.php?action=buy_detection_details&user_id=" + user_id + "&oid=" + oid;
    }

    /**
     * 上传检测
     */
    public static String uploading_detection_works = SERVER_ADDR + "/newshuohua/sound_detection.php?action=uploading_detection_works";

    /**
     * 每日功课列表页面 user_id
     */
    public static final String getLearnListUrl(String user_id) {
        return SERVER_ADDR + "/newshuohua/sound_works.php?action=get_learn_list&user_id=" + user_id;
    }

    /**
     * 修改分享
     */
    public static String CHANGE_SHARE_CONTENT = SERVER_ADDR + "/newshuohua/sound_works.php?action=change_share_content&version=2";

    public static String member_upload_wish_works = SERVER_ADDR + "/newshuohua/sound_works.php?action=member_upload_wish_works_new";

    public static String getGardenLectureListUrl(String member_id, String tid, int type, int page_num) {
        // tid and type are sent between member_id and page_num. type is an int and tid a String,
        // so those two cannot be swapped without a compile error.
        return SERVER_ADDR + "/appShuohua/learning_center.php?action=v_list_lecture&member_id=" + member_id
                + "&tid=" + tid + "&type=" + type + "&page_num=" + page_num;
    }

    /**
     * 获取园子简介
     */
    public static String getGardenIntroUrl(String member_id, String tid) {
        return SERVER_ADDR + "/appShuohua/learning_classroom.php?action=classroom_intro_copy&member_id="
                + member_id + "&tid=" + tid;
    }

    public static String getGardenSearchUrl(String member_id, String key_words) {
        return SERVER_ADDR + "/appShuohua/learning_center.php?action=search_group&member_id=" + member_id
                + "&key_words=" + key_words;
    }

    /**
     * 获取园子详情
     */
    public static String getGardenDetailUrl(String member_id, String tid, String classid) {
        // The classid key is what sets this apart from getNewGardenDetailUrl, which calls the same
        // group_details action without it.
        return SERVER_ADDR + "/appShuohua/learning_center.php?action=group_details&member_id=" + member_id
                + "&tid=" + tid + "&classid=" + classid;
    }

    /**
     * 获取园子详情（新版---无课堂）
     */
    public static String getNewGardenDetailUrl(String member_id, String tid) {
        return SERVER_ADDR + "/appShuohua/learning_center.php?action=group_details&member_id=" + member_id
                + "&tid=" + tid;
    }

    /**
     * 获取推荐课
     */
    public static String getClassRecommendUrl(String tid) {
        return SERVER_ADDR + "/appShuohua/learning_classroom.php?action=get_class_recommend&tid=" + tid;
    }

    /**
     * 获取园子成员列表
     */
    public static String getGroupMemberListUrl(String member_id, String tid, int page_num) {
        // The member list pages by page_num after tid, so ("5", "20", 1) ends in
        // member_id=5&tid=20&page_num=1.
        return SERVER_ADDR + "/appShuohua/learning_center.php?action=list_group_member&member_id=" + member_id + "&tid="
                + tid + "&page_num=" + page_num;
    }

    /**
     * 获取群签到列表
     */
    public static String getSignLogsUrl(String member_id, String tid) {
        return SERVER_ADDR + "/appShuohua/learning_center.php?action=sign_logs&member_id=" + member_id + "&tid=" + tid;
    }

    public static String getUpOutTradeNo(String out_trade_no) {
        // The query key is spelled Action with a capital A here, as in getShareLogs and
        // shareSuccess. Keep that spelling when editing these three.
        return SERVER_ADDR + "/appShuohua/classes_share.php?Action=payover&out_trade_no=" + out_trade_no;
    }

    public static String getShareGetVipUrl(String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_vip.php?action=share_get_vip&member_id=" + member_id;
    }

    public static String getHotSchools(int page_num) {
        return SERVER_ADDR + "/appShuohua/learning_center.php?action=hot_schools&page_num=" + page_num;
    }

    public static String getSchoolInfo(String id) {
        return SERVER_ADDR + "/appShuohua/learning_center.php?action=school_details&id=" + id;
    }

    public static String getSchoolInfoTeacher(int page_num, String id) {
        // The signature takes page_num first, but the query puts id first.
        return SERVER_ADDR + "/appShuohua/learning_center.php?action=school_teacher&id=" + id
                + "&page_num=" + page_num;
    }

    public static String getSchoolCircles(int page_num, String id, String member_id) {
        // page_num, id and member_id are appended in signature order. Example: (2, "3", "5") ends
        // in school_group&page_num=2&id=3&member_id=5.
        return SERVER_ADDR + "/appShuohua/learning_center.php?action=school_group&page_num=" + page_num + "&id="
                + id + "&member_id=" + member_id;
    }

    public static String getSchoolSearchUrl(String key_words) {
        // key_words is sent as the whole search term. Spaces or '&' in it need escaping by the
        // caller.
        return SERVER_ADDR + "/appShuohua/learning_center.php?action=search_school&key_words=" + key_words;
    }

    public static String getRecommendGroupUrl(String member_id, int page_num) {
        return SERVER_ADDR + "/appShuohua/learning_center.php?action=recommend_group&member_id=" + member_id
                + "&page_num=" + page_num;
    }

    public static String getLiveStreamingListUrl(String tid, String member_id, int page_num) {
        // tid comes first in the signature but after member_id in the query. Both are Strings, so
        // a swap still compiles.
        return SERVER_ADDR + "/appShuohua/learning_center.php?action=liveStreaming_list&member_id=" + member_id
                + "&tid=" + tid + "&page_num=" + page_num;
    }

    public static String getCategoryUrl(int category) {
        return SERVER_ADDR + "/appShuohua/kaiyan_courseware.php?action=category_index&category=" + category;
    }

    public static String getCoursewareCategoryUrl(String id, int page_num) {
        // The courseware category list pages by page_num after id.
        return SERVER_ADDR + "/appShuohua/kaiyan_courseware.php?action=list_courseware_by_category&id=" + id
                + "&page_num=" + page_num;
    }

    /**
     * 关闭直播:
     */
    public static String GARDEN_CLOSE_LIVE = SERVER_ADDR + "/appShuohua/learning_center.php?action=close_liveStreaming";

    /**
     * 添加直播:
     */
    public static String GARDEN_ADD_LIVE = SERVER_ADDR + "/appShuohua/learning_center.php?action=add_liveStreaming";

    public static final String GARDEN_AUDIT_MEMBER_URL = SERVER_ADDR + "/appShuohua/learning_center.php?action=audit_member";

    public static final String GARDEN_BANNED_SPEAK_URL = SERVER_ADDR + "/appShuohua/learning_center.php?action=banned_speak";

    public static final String GARDEN_RELIEVE_BANNED_SPEAK_URL = SERVER_ADDR + "/appShuohua/learning_center.php?action=relieve_banned_speak";

    public static final String GARDEN_EXIT_URL = SERVER_ADDR + "/appShuohua/learning_center.php?action=leave_group";

    public static final String GARDEN_JOIN_GROUP_URL = SERVER_ADDR + "/appShuohua/learning_center.php?action=apply_join_group";

    public static final String GARDEN_REMOVE_GROUP_URL = SERVER_ADDR + "/appShuohua/learning_center.php?action=remove_group";

    /**
     * GET_ADD_SCHOOL and GET_CIRCLE_ADD_SCHOOL are non-final despite their constant-style names.
     * They can be reassigned like the other non-final fields.
     */
    public static String GET_ADD_SCHOOL = SERVER_ADDR + "/appShuohua/learning_center.php?action=school_apply_join";

    public static String GET_CIRCLE_ADD_SCHOOL = SERVER_ADDR + "/appShuohua/learning_center.php?action=group_apply_join";

    /**
     * 课堂升级
     */
    public static String GET_SET_CLASSROOM = SERVER_ADDR + "/appShuohua/learning_classroom.php?action=upgrading_classroom";

    /**
     * 创建课堂
     */
    public static final String CREATE_CLASSROOM_URL = SERVER_ADDR + "/appShuohua/learning_classroom.php?action=create_classroom_copy";

    public static final String GARDEN_SIGN_IN_URL = SERVER_ADDR + "/appShuohua/learning_center.php?action=sign_in";

    public static final String GET_ADD_LESSON = SERVER_ADDR + "/appShuohua/learning_classroom.php?action=add_lecture_copy";

    public static final String UPDATE_LESSON = SERVER_ADDR + "/appShuohua/learning_classroom.php?action=edit_lecture_copy";

    public static final String GET_DEL_LESSON = SERVER_ADDR + "/appShuohua/learning_classroom.php?action=remove_lecture";

    /**
     * The three DEL_ constants remove different files through separate actions on the classroom
     * script. Choose the one whose action matches the file.
     */
    public static final String DEL_LESSON_ASSIGN_URL = SERVER_ADDR + "/appShuohua/learning_classroom.php?action=del_lecture_assign_file";

    public static final String DEL_LESSON_RECORD_URL = SERVER_ADDR + "/appShuohua/learning_classroom.php?action=del_lecture_file";

    public static final String DEL_STUDY_EFFET_URL = SERVER_ADDR + "/appShuohua/learning_classroom.php?action=del_study_effect_file";

    public static final String UPLOAD_TASK_URL = SERVER_ADDR + "/appShuohua/learning_classroom.php?action=uploading_task_copy";

    public static final String TASK_REPLY_URL = SERVER_ADDR + "/appShuohua/learning_classroom.php?action=task_reply_copy";

    public static final String REMOVE_TASK_URL = SERVER_ADDR + "/appShuohua/learning_classroom.php?action=remove_task";

    public static final String REMOVE_TASK_REPLY = SERVER_ADDR + "/appShuohua/learning_classroom.php?action=remove_task_reply";

    public static final String SET_GOOD_TASK_URL = SERVER_ADDR + "/appShuohua/learning_classroom.php?action=set_good_task";

    public static final String getGardenLessonInfo(String id, String member_id) {
        // This uses the lecture_details_copy action with id, then member_id.
        return SERVER_ADDR + "/appShuohua/learning_classroom.php?action=lecture_details_copy&id=" + id
                + "&member_id=" + member_id;
    }

    public static final String getGardenLessonInfoComments(String id, int page_num, String member_id) {
        // The comments and feelings lists both place page_num between id and member_id.
        // getGardenLessonQuestionInfo and getGetGardenlessonFeelingsInfo put page_num last
        // instead.
        return SERVER_ADDR + "/appShuohua/learning_classroom.php?action=more_lecture_comments&id=" + id
                + "&page_num=" + page_num + "&member_id=" + member_id;
    }

    public static final String getGardenLessonInfoFeelings(String id, int page_num, String member_id) {
        return SERVER_ADDR + "/appShuohua/learning_classroom.php?action=more_lecture_feelings&id=" + id
                + "&page_num=" + page_num + "&member_id=" + member_id;
    }

    public static final String getGardenLessonQuestionInfo(String id, String member_id, int page_num) {
        return SERVER_ADDR + "/appShuohua/learning_classroom.php?action=lecture_comments_details&id=" + id
                + "&member_id=" + member_id + "&page_num=" + page_num;
    }

    public static final String getGetGardenlessonFeelingsInfo(String id, String member_id, int page_num) {
        return SERVER_ADDR + "/appShuohua/learning_classroom.php?action=lecture_feelings_details&id=" + id
                + "&member_id=" + member_id + "&page_num=" + page_num;
    }

    public static final String getLessonDianpings(String id, int type, int page_num) {
        // The task list sends id, type and page_num. type and page_num are adjacent ints, so a
        // swapped call compiles unnoticed.
        return SERVER_ADDR + "/appShuohua/learning_classroom.php?action=more_task_list&id=" + id + "&type="
                + type + "&page_num=" + page_num;
    }

    public static final String getLessonDianPingMyTask(String id, String member_id, int page_num) {
        return SERVER_ADDR + "/appShuohua/learning_classroom.php?action=my_task&id=" + id + "&member_id="
                + member_id + "&page_num=" + page_num;
    }

    public static String geTaskDetailUrl(String member_id, String id) {
        // member_id goes before id, the reverse of getGardenLessonInfo on the same script.
        return SERVER_ADDR + "/appShuohua/learning_classroom.php?action=task_details_copy&member_id=" + member_id
                + "&id=" + id;
    }

    public static String getRecommentCategoryListUrl(String id, int page_num) {
        return SERVER_ADDR + "/appShuohua/kaiyan_interRead.php?action=list_interread_article&id=" + id
                + "&page_num=" + page_num;
    }

    public static String getSearchArticleListUrl(String key_words, int page_num) {
        // type=1 is fixed in the literal, so this search cannot request any other type.
        return SERVER_ADDR + "/appShuohua/kaiyan_interRead.php?action=search_article&key_words=" + key_words
                + "&page_num=" + page_num + "&type=1";
    }

    public static String getBuyClassroomCommentUrlUrl(String tid, String member_id) {
        return SERVER_ADDR + "/appShuohua/learning_classroom.php?action=classroom_comment_pay&tid=" + tid
                + "&member_id=" + member_id;
    }

    public static String getbuyWorksUrl(String works_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_vip.php?action=buy_works&works_id=" + works_id;
    }

    public static String getCommentService(String tid, String member_id) {
        return SERVER_ADDR + "/appShuohua/learning_classroom.php?action=classroom_comment_intro&tid=" + tid
                + "&member_id=" + member_id;
    }

    public static String getCoursewareListUrl(int page_num, int type) {
        // Both ints are written in decimal before a fixed version=1. Example: (1, 2) ends in
        // page_num=1&type=2&version=1.
        return SERVER_ADDR + "/appShuohua/match_courseware.php?action=courseware_list&page_num=" + page_num
                + "&type=" + type + "&version=1";
    }

    public static String getMatchTextReadRankListUrl(int type, String member_id, int page_num) {
        return SERVER_ADDR + "/appShuohua/match_courseware.php?action=get_works_list&type=" + type
                + "&member_id=" + member_id + "&page_num=" + page_num;
    }

    public static String winning_list(int page_num) {
        return SERVER_ADDR + "/appShuohua/new_year.php?action=winning_list&page_num=" + page_num;
    }

    public static String my_list(String member_id) {
        return SERVER_ADDR + "/appShuohua/new_year.php?action=my_list&member_id=" + member_id;
    }

    public static String getWorkDetailsUrl(String id, String member_id) {
        return SERVER_ADDR + "/appShuohua/match_courseware.php?action=works_details&id=" + id
                + "&member_id=" + member_id;
    }

    public static String winning_info(String id, String member_id) {
        // The new_year script serves winning_list, my_list and this detail action, along with the
        // GIVE_PRAISE constant.
        return SERVER_ADDR + "/appShuohua/new_year.php?action=winning_info&id=" + id + "&member_id=" + member_id;
    }

    public static String getRaWrokInfo(String id, String member_id) {
        // The action is member_sound_works_details_copy on newShuohua/sound_works, a different
        // script from getRAReadInfo's sound_details action.
        return SERVER_ADDR + "/newShuohua/sound_works.php?action=member_sound_works_details_copy&id=" + id
                + "&member_id=" + member_id;
    }

    public static final String getKaiYanUrl(int page_num, String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_soundshare.php?action=antenatal_share&page_num=" + page_num
                + "&member_id=" + member_id;
    }

    public static final String getChildrenPoetryUrl(int page_num, String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_soundshare.php?action=children_ancient_poetry&page_num="
                + page_num + "&member_id=" + member_id;
    }

    public static final String getInterlinguaUrl(String member_id, int category_id, int page_num) {
        // The signature order is member_id, category_id, page_num, but the query sends page_num
        // first. category_id is an int here.
        return SERVER_ADDR + "/appShuohua/kaiyan_training.php?action=list_interlingua&page_num=" + page_num
                + "&member_id=" + member_id + "&category_id=" + category_id;
    }

    public static final String getKaiYanDetailUrl(String id, String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_soundshare.php?action=antenatal_details&id=" + id
                + "&member_id=" + member_id;
    }

    public static final String getKaiYanChildrenDetailUrl(String id, String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_soundshare.php?action=poetry_details&id=" + id
                + "&member_id=" + member_id;
    }

    public static final String getActivityListUrl(String member_id) {
        return SERVER_ADDR + "/appshuohua/kaiyan_guide.php?action=activity_list&member_id=" + member_id;
    }

    public static final String getMyWorkCountUrl(String member_id) {
        return SERVER_ADDR + "/newShuohua/member_works.php?action=myWorkCount&member_id=" + member_id;
    }

    /**
     * 上传家谱
     */
    public static final String add_works = SERVER_ADDR + "/appShuohua/group.php?action=add_works";

    public static final String getfindFriend(String user_id, String mobile) {
        // user_id and mobile are both Strings appended in that order, so a swap compiles.
        return SERVER_ADDR + "/appShuohua/group.php?action=find_friend&user_id=" + user_id + "&mobile=" + mobile;
    }

    public static final String getGroupList(String user_id) {
        return SERVER_ADDR + "/appShuohua/group.php?action=get_group_list&user_id=" + user_id;
    }

    public static final String getGroupMsgCount(String user_id) {
        return SERVER_ADDR + "/appShuohua/group.php?action=get_group_msg_count&user_id=" + user_id;
    }

    public static final String getGroupMsgList(String user_id, int page_num) {
        return SERVER_ADDR + "/appShuohua/group.php?action=get_group_msg_list&user_id=" + user_id + "&page_num="
                + page_num;
    }

    public static final String getSoundList(String user_id, int page_num, String gr_id) {
        // gr_id comes last, after page_num, so ("5", 1, "9") ends in
        // sound_list_copy&user_id=5&page_num=1&gr_id=9.
        return SERVER_ADDR + "/appShuohua/group.php?action=sound_list_copy&user_id=" + user_id + "&page_num="
                + page_num + "&gr_id=" + gr_id;
    }

    public static final String getEditWorks(String user_id, String gd_id) {
        return SERVER_ADDR + "/appShuohua/group.php?action=edit_works_copy&user_id=" + user_id + "&gd_id=" + gd_id;
    }

    public static final String getRencaikuInfo(String user_id, String r_id) {
        return SERVER_ADDR + "/appShuohua/rencaiku.php?action=get_rencaiku_info&user_id=" + user_id + "&r_id="
                + r_id;
    }

    public static final String getxinlingList(String user_id) {
        return SERVER_ADDR + "/appShuohua/xinling.php?action=xinling_list&user_id=" + user_id;
    }

    public static final String getxinlingInfo(String user_id, String x_id) {
        return SERVER_ADDR + "/appShuohua/xinling.php?action=get_info&user_id=" + user_id + "&x_id=" + x_id;
    }

    public static final String getScanConstant(String member_id) {
        return SERVER_ADDR + "/appShuohua/mszd.php?action=get_constant&member_id=" + member_id;
    }

    public static String getListMszd(String member_id, int page_num) {
        return SERVER_ADDR + "/appShuohua/mszd.php?action=list_mszd&member_id=" + member_id + "&page_num=" + page_num;
    }

    public static String getMszdInfo(String id) {
        return SERVER_ADDR + "/appShuohua/mszd.php?action=mszd_info&id=" + id;
    }

    public static String getListqianliyan(String search_word, int page_num, String province_id, String city_id, String member_id) {
        // Five values go into the query. Empty Strings produce keys with empty values, such as
        // search_word=&province_id=, and page_num sits between search_word and province_id.
        return SERVER_ADDR + "/appShuohua/qianliyan.php?action=list_qianliyan&search_word=" + search_word
                + "&page_num=" + page_num + "&province_id=" + province_id + "&city_id=" + city_id
                + "&member_id=" + member_id;
    }

    public static String getQianliyanConstant(String member_id) {
        return SERVER_ADDR + "/appShuohua/qianliyan.php?action=get_qianliyan_constant&member_id=" + member_id;
    }

    public static String getCity(String id) {
        return SERVER_ADDR + "/appShuohua/qianliyan.php?action=get_city&id=" + id;
    }

    public static String getZhaoshang(String member_id) {
        // type=1 is fixed after member_id.
        return SERVER_ADDR + "/appShuohua/qianliyan.php?action=get_zhaoshang&member_id=" + member_id + "&type=1";
    }

    public static String getGudongList(int page_num, String user_id) {
        return SERVER_ADDR + "/appShuohua/gudong_list.php?action=get_gudong_list&page_num=" + page_num
                + "&user_id=" + user_id;
    }

    public static String getGudongInfo(String syjz_id, String user_id) {
        return SERVER_ADDR + "/appShuohua/gudong_list.php?action=gudong_info&syjz_id=" + syjz_id + "&user_id="
                + user_id;
    }

    public static String getGudongImage() {
        // This reads the user id from the PreferenceManager singleton on every call instead of
        // taking an argument, so the result follows whatever id the preferences hold at that
        // moment. It is the one builder here that depends on that singleton being available.
        return SERVER_ADDR + "/appShuohua/gudong_list.php?action=get_gudong_image&member_id="
                + PreferenceManager.getInstance().getUserId();
    }

    public static final String geRencaikuList() {
        return SERVER_ADDR + "/appShuohua/rencaiku.php?action=get_rencaiku_list";
    }

    public static String getAccessToken() {
        // This returns a fixed address with no arguments; the token itself comes back from
        // whatever request uses it.
        return SERVER_ADDR + "/appShuohua/qianliyan.php?action=get_accessToken";
    }

    public static String getApiUpload() {
        return SERVER_ADDR + "/appShuohua/upload.php?action=api_upload";
    }

    public static String getBgMusicUrl() {
        return SERVER_ADDR + "/appShuohua/kaiyan_courseware.php?action=get_background_category";
    }

    public static String getBlessListUrl() {
        return SERVER_ADDR + "/newShuohua/sound_works.php?action=list_wish_category";
    }

    public static final String getDingdanCategory() {
        return SERVER_ADDR + "/appShuohua/kaiyan_member_sound.php?action=get_dingdan_category";
    }

    public static String getGroupCategoryUrl() {
        return SERVER_ADDR + "/appShuohua/learning_center.php?action=get_group_category";
    }

    public static String getHomeRecycleUrl() {
        return SERVER_ADDR + "/appShuohua/app_html.php?action=indexpaihang";
    }

    public static final String getJCYSconstant() {
        return SERVER_ADDR + "/appShuohua/jcys.php?action=get_constant";
    }

    public static final String getKefu() {
        return SERVER_ADDR + "/appShuohua/group.php?action=get_kefu";
    }

    public static String getLipUrl() {
        // version=1 is fixed into the literal.
        return SERVER_ADDR + "/appShuohua/kaiyan_member_sound.php?action=lipsync_example&version=1";
    }

    public static final String getMemberTag() {
        return SERVER_ADDR + "/appShuohua/group.php?action=get_member_tag";
    }

    public static String getRecommentCategoryUrl() {
        return SERVER_ADDR + "/appShuohua/kaiyan_interRead.php?action=get_interread_category";
    }

    public static final String getShareLogs() {
        // This uses the capital-A Action key, like shareSuccess and getUpOutTradeNo.
        return SERVER_ADDR + "/appShuohua/classes_share.php?Action=shareto";
    }

    public static final String shareSuccess() {
        return SERVER_ADDR + "/appShuohua/classes_share.php?Action=addshare";
    }

    public static String share_qianliyan() {
        return SERVER_ADDR + "/appShuohua/qianliyan.php?action=share_qianliyan";
    }

    /**
     * 书画作品详情（作品、同排序作品列表、评论）
     */
    public static String getPaintListUrl(int id, String member_id, int sort) {
        // id is an int here, while most builders take ids as Strings. Example: (12, "5", 1) ends
        // in works_list&id=12&member_id=5&sort=1.
        return SERVER_ADDR + "/appShuohua/kaiyan_drawing.php?action=works_list&id=" + id + "&member_id=" + member_id
                + "&sort=" + sort;
    }

    /**
     * 书画作品投票
     */
    public static String getPaintZanUrl(String id, String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_drawing.php?action=works_praise&id=" + id + "&member_id=" + member_id;
    }

    /**
     * 告白/诵读文稿
     */
    public static String getGaoBaiUrl(String id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_events_reading.php?action=reading_info&id=" + id;
    }

    /**
     * 配音圈影片片段与台词
     */
    public static String getSbyUrl() {
        return SERVER_ADDR + "/appShuohua/kaiyan_subjecet.php?action=subject_list";
    }

    /**
     * 配音圈冲榜档位
     */
    public static String getSbyRewardUrl(String id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_subjecet.php?action=reward_list&id=" + id;
    }

    public static String getMyTrainListAUrl(String user_id, int page, int type) {
        // This pages with page, not page_num, before an int type.
        return SERVER_ADDR + "/appShuohua/kaiyan_training.php?action=training_list&user_id=" + user_id
                + "&page=" + page + "&type=" + type;
    }

    public static String getMyTrainDetailUrl(String user_id, String id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_training.php?action=training_detail&user_id=" + user_id + "&id=" + id;
    }

    public static String getMyTrainPaylUrl(String user_id, String id) {
        // user_id comes before id, the reverse of getJoinFree on the same script.
        return SERVER_ADDR + "/appShuohua/kaiyan_training.php?action=training_pay&user_id=" + user_id + "&id=" + id;
    }

    public static String getJoinFree(String id, String user_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_training.php?action=join_free&id=" + id + "&user_id=" + user_id;
    }

    public static String getMrskListUrl(String user_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_training.php?action=course_list&user_id=" + user_id;
    }

    public static String getArtExamListUrl(String user_id, int page, String category_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_training.php?action=art_exam_list&user_id=" + user_id
                + "&page=" + page + "&category_id=" + category_id;
    }

    public static String getArtExamDetailUrl(String user_id, String id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_training.php?action=art_exam_detail&user_id=" + user_id + "&id=" + id;
    }

    public static String getSeriesPriceUrl(String member_id, int order_type) {
        // order_type is an int written in decimal after member_id.
        return SERVER_ADDR + "/appShuohua/kaiyan_soundshare.php?action=series_price&member_id=" + member_id
                + "&order_type=" + order_type;
    }

    public static String getMDEnglishUrl(String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_training.php?action=md_english&member_id=" + member_id;
    }

    public static String getTongueTwisterUrl(String member_id, String category, int page_num) {
        // category is a String here, sent between member_id and page_num.
        return SERVER_ADDR + "/appShuohua/kaiyan_soundshare.php?action=tongue_twister&member_id=" + member_id
                + "&category=" + category + "&page_num=" + page_num;
    }

    public static String getTongueTwisterDetailUrl(String id, String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_soundshare.php?action=tongue_twister_details&id=" + id
                + "&member_id=" + member_id;
    }

    public static String getLevelExamListUrl(String member_id, String name, String keyword, int type, int category,
                                             int page_num) {
        // Six values are appended in signature order. type, category and page_num are adjacent
        // ints, so misordered calls compile. Example: ("5", "", "", 1, 2, 1) ends in
        // member_id=5&name=&keyword=&type=1&category=2&page_num=1.
        return SERVER_ADDR + "/appShuohua/kaiyan_grading.php?action=level_exam_list&member_id=" + member_id
                + "&name=" + name + "&keyword=" + keyword + "&type=" + type + "&category=" + category
                + "&page_num=" + page_num;
    }

    /**
     * 点评订单（订单信息、点评老师、余额）
     */
    public static String getCommentPayUrl(String user_id, String member_sound_id, String comment_user_id) {
        // Three String ids go out in signature order. Swapping member_sound_id and comment_user_id
        // compiles unnoticed.
        return SERVER_ADDR + "/appShuohua/kaiyan_member_sound.php?action=comment_pay&user_id=" + user_id
                + "&member_sound_id=" + member_sound_id + "&comment_user_id=" + comment_user_id;
    }

    /**
     * 我的声音详情（含点评记录）
     */
    public static String getMySoundDetaillUrl(String id, String user_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_member_sound.php?action=member_sound_details&id=" + id
                + "&user_id=" + user_id;
    }

    /**
     * 学员声音详情（老师点评时试听）
     */
    public static String getUserSoundDetaillUrl(String id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_member_sound.php?action=user_sound_details&id=" + id;
    }

    /**
     * 更新点评状态 comment_type：2 点评中，3 已完成
     */
    public static String update_commentUrl(String user_id, String member_sound_id, String comment_user_id,
                                           String comment_type, String id) {
        // Five Strings are appended in signature order, with comment_type sent as text, for
        // example "2". The trailing id is separate from member_sound_id.
        return SERVER_ADDR + "/appShuohua/kaiyan_member_sound.php?action=update_comment&user_id=" + user_id
                + "&member_sound_id=" + member_sound_id + "&comment_user_id=" + comment_user_id
                + "&comment_type=" + comment_type + "&id=" + id;
    }

    /**
     * 点评列表 type：0 未完成，1 已完成；学员（名师点评）和老师（我的点评）
     */
    public static String getFamousCommentListUrl(String user_id, int type) {
        return SERVER_ADDR + "/appShuohua/kaiyan_member_sound.php?action=member_comment_list&user_id=" + user_id
                + "&type=" + type;
    }

    public static String getMyCommentListUrl(String user_id, int type) {
        // This matches getFamousCommentListUrl except for the action teacher_comment_list, so the
        // same int type is passed.
        return SERVER_ADDR + "/appShuohua/kaiyan_member_sound.php?action=teacher_comment_list&user_id=" + user_id
                + "&type=" + type;
    }

    /**
     * 邀请点评的老师列表
     */
    public static String getCommentTeacherListUrl(String member_sound_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_member.php?action=comment_teacher_list&member_sound_id="
                + member_sound_id;
    }

    /**
     * 点评券发放设置（GET 读取，POST 开关）
     */
    public static String getIsGrantCardUrl(String user_id) {
        // The address is the same whatever HTTP method the caller uses. Only user_id varies.
        return SERVER_ADDR + "/appShuohua/kaiyan_member.php?action=is_grant_coupons&user_id=" + user_id;
    }

    /**
     * 设置点评券发放周期和数量
     */
    public static String getGrantCardUrl(String user_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_member.php?action=grant_coupons&user_id=" + user_id;
    }

    /**
     * 我的点评券
     */
    public static String getCardListUrl(String user_id, String page_num) {
        // page_num is a String here, unlike the int page_num elsewhere, so callers must convert a
        // number before passing it.
        return SERVER_ADDR + "/appShuohua/kaiyan_member.php?action=coupons_list&user_id=" + user_id
                + "&page_num=" + page_num;
    }

    public static String getPoetListUrl(String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_soundshare.php?action=poet_list&member_id=" + member_id;
    }

    public static String getLetterListUrl(String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_soundshare.php?action=letter_list&member_id=" + member_id;
    }

    /**
     * 公益课文冲榜档位
     */
    public static String getRewardUrl(String id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_courseware.php?action=reward_list&id=" + id;
    }

    /**
     * 公益课文作品详情（含评论，分页）
     */
    public static String getCoursewareDetailUrl(String id, String member_id, int page_num) {
        // id, member_id and page_num are appended in that order. Example: ("30", "5", 1) ends in
        // works_details&id=30&member_id=5&page_num=1.
        return SERVER_ADDR + "/appShuohua/kaiyan_courseware.php?action=works_details&id=" + id
                + "&member_id=" + member_id + "&page_num=" + page_num;
    }

    public static String getNickGykwWorksUrl(String author_id, String member_id, int page_num) {
        return SERVER_ADDR + "/appShuohua/kaiyan_courseware.php?action=author_works&author_id=" + author_id
                + "&member_id=" + member_id + "&page_num=" + page_num;
    }

    /**
     * 公益课文搜索 type：1 作者，2 课文
     */
    public static String getSearchNickGykwUrl(String content, String member_id, int page_num, int type) {
        // type is an int placed last, after content, member_id and page_num. content is sent
        // unescaped, so callers pass query-ready text.
        return SERVER_ADDR + "/appShuohua/kaiyan_courseware.php?action=search&content=" + content
                + "&member_id=" + member_id + "&page_num=" + page_num + "&type=" + type;
    }

    public static String getMyTextBookWorksUrl(String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_courseware.php?action=member_works_list&member_id=" + member_id;
    }

    public static String getDelGykwUrl(String id, String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_courseware.php?action=del_works&id=" + id + "&member_id=" + member_id;
    }

    public static String getShareGykwUrl(String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_courseware.php?action=share_gykw&member_id=" + member_id;
    }

    public static String getShareZZXUrl(String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_courseware.php?action=share_zzx&member_id=" + member_id;
    }

    /**
     * 领读之星信息
     */
    public static String getLdzxUrl(String id, String user_id) {
        // This star info request names the member user_id rather than member_id, so keep that key
        // on this action.
        return SERVER_ADDR + "/appShuohua/kaiyan_courseware.php?action=star_info&id=" + id + "&user_id=" + user_id;
    }

    /**
     * 领读之星证书订单
     */
    public static String getLdzxPayUrl(String id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_courseware.php?action=star_pay_info&id=" + id;
    }

    // 众筹订单（按众筹 id）
    public static String getCrowdOrderUrl(String crowd_id) {
        // crowd_id is the only value. getBalanceUrl uses the same crowd script with member_id.
        return SERVER_ADDR + "/appShuohua/kaiyan_crowd.php?action=crowd_order&crowd_id=" + crowd_id;
    }

    // 用户余额
    public static String getBalanceUrl(String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_crowd.php?action=get_balance&member_id=" + member_id;
    }

    // 我的推广
    public static String getMyTuiGuangUrl(String member_id, int page_num) {
        return SERVER_ADDR + "/appShuohua/kaiyan_member_ext.php?action=my_tuiguang&member_id=" + member_id
                + "&page_num=" + page_num;
    }

    // 会员套餐（赠送、推荐人购买）
    public static String getVipPayType2(String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_vip.php?action=buy_vip_type2&member_id=" + member_id;
    }

    // 推荐人列表
    public static String getRefereeListUrl() {
        return SERVER_ADDR + "/appShuohua/kaiyan_vip.php?action=get_referee_list";
    }

    /**
     * 领读上榜记录
     */
    public static String getRankRecordUrl(String member_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_courseware.php?action=ranking_record&member_id=" + member_id;
    }

    /**
     * 搜索声音（POST search_name），lastId 为页码
     */
    public static String getSearchUrl(int lastId) {
        // Only lastId is in the address. The search text goes elsewhere, as nothing here appends
        // it.
        return SERVER_ADDR + "/appShuohua/kaiyan_sound.php?action=search_sound&lastId=" + lastId;
    }

    /**
     * 旧版首页轮播与邦本英语购买状态
     */
    public static String getMainBannerUrl(String user_id) {
        return SERVER_ADDR + "/appShuohua/kaiyan_guide.php?action=slideshow_list&user_id=" + user_id;
    }

    /** 学习园地（圈子） */
    public static String myFieldUrl(String member_id) {
        return SERVER_ADDR + "/appShuohua/learning_field.php?action=my_field&member_id=" + member_id;
    }

    public static String searchGroupUrl(String member_id, String tid) {
        return SERVER_ADDR + "/appShuohua/learning_field.php?action=search_group&member_id=" + member_id + "&tid=" + tid;
    }

    public static String getSearchGroupMembersUrl(String tid, int page_num, String key_words) {
        // tid, page_num and key_words are appended in that order. An empty key_words still sends
        // key_words=.
        return SERVER_ADDR + "/appShuohua/learning_field.php?action=search_group_members&tid=" + tid + "&page_num=" + page_num + "&key_words=" + key_words;
    }

    public static String homeworkCircleUrl(String member_id, String tid, int time_sort) {
        // time_sort is an int written in decimal as the last key.
        return SERVER_ADDR + "/appShuohua/learning_field.php?action=homework_circle&member_id=" + member_id + "&tid=" + tid + "&time_sort=" + time_sort;
    }

    public static String onesHomeworkListUrl(String member_id, String ones_id, String tid, int page_num) {
        return SERVER_ADDR + "/appShuohua/learning_field.php?action=ones_homework_list&member_id=" + member_id + "&ones_id=" + ones_id + "&tid=" + tid
                + "&page_num=" + page_num;
    }

    public static String DynamicListUrl(String member_id, String tid, int page_num) {
        return SERVER_ADDR + "/appShuohua/learning_field.php?action=dynamic_list&member_id=" + member_id + "&tid=" + tid + "&page_num=" + page_num;
    }

    public static String DynamicCommentListUrl(String member_id, String id) {
        return SERVER_ADDR + "/appShuohua/learning_field.php?action=dynamic_comment_list&member_id=" + member_id + "&id=" + id;
    }

    public static String getCommentDetailUrl(String id, String member_id) {
        return SERVER_ADDR + "/appShuohua/learning_field.php?action=comment_details&id=" + id + "&member_id=" + member_id;
    }

    public static String getNoReadsMsgUrl(String tid, String member_id) {
        return SERVER_ADDR + "/appShuohua/learning_field.php?action=no_reads_msg&tid=" + tid + "&member_id=" + member_id;
    }

    public static String getClearCommentMsgUrl(String tid, String member_id) {
        return SERVER_ADDR + "/appShuohua/learning_field.php?action=clear_comment_msg&tid=" + tid + "&member_id=" + member_id;
    }

    public static String oneSignLogsUrl(String member_id, String tid, String year, String month) {
        // year and month are Strings passed through unchanged. A month of "3" and one of "03"
        // reach the server as different text.
        return SERVER_ADDR + "/appShuohua/learning_field.php?action=one_sign_logs&member_id=" + member_id + "&tid=" + tid + "&year=" + year + "&month=" + month;
    }

    /** 园地作业、家庭课程 */
    public static String getExercisesListUrl(String member_id, String tid, int page_num) {
        return SERVER_ADDR + "/appShuohua/learning_center.php?action=exercises_list&member_id=" + member_id + "&tid=" + tid + "&page_num=" + page_num;
    }

    public static String getViewExercisesListUrl(String member_id, String tid, int page_num, int type) {
        // page_num and type are adjacent ints before and after the line break. Swapping them
        // compiles silently.
        return SERVER_ADDR + "/appShuohua/learning_center.php?action=view_exercises_list&member_id=" + member_id + "&tid=" + tid + "&page_num=" + page_num
                + "&type=" + type;
    }

    public static String getExercisesDetailUrl(String member_id, String id, int page_num, int type) {
        return SERVER_ADDR + "/appShuohua/learning_center.php?action=exercises_details&member_id=" + member_id + "&id=" + id + "&page_num=" + page_num
                + "&type=" + type;
    }

    public static String getFinishExercisesDetailUrl(String member_id, String id, int page_num, String ones_id) {
        // ones_id is a String appended last, after page_num.
        return SERVER_ADDR + "/appShuohua/learning_center.php?action=finish_exercises_details&member_id=" + member_id + "&id=" + id + "&page_num=" + page_num
                + "&ones_id=" + ones_id;
    }

    public static String getViewExercisesDetailUrl(String member_id, String id, String ones_id) {
        return SERVER_ADDR + "/appShuohua/learning_center.php?action=view_exercises_details&member_id=" + member_id + "&id=" + id + "&ones_id=" + ones_id;
    }

    public static String getLecturelistUrl(String member_id, String tid, int page_num) {
        return SERVER_ADDR + "/appShuohua/learning_center.php?action=list_lecture&member_id=" + member_id + "&tid=" + tid + "&page_num=" + page_num;
    }

    /** 旧版学习园地：园地列表（推荐、我加入的、我创建的）、园地首页、园地设置 */
    public static String getGardenListUrl(String member_id, int page_num) {
        // This sends member_id and page_num to the group_list action of learning_center.
        return SERVER_ADDR + "/appShuohua/learning_center.php?action=group_list&member_id=" + member_id + "&page_num=" + page_num;
    }

    public static String getHomeIndexUrl(String member_id, String tid) {
        return SERVER_ADDR + "/appShuohua/learning_center.php?action=home_index&member_id=" + member_id + "&tid=" + tid;
    }

    public static String getSetGrooupUrl(String member_id, String tid) {
        return SERVER_ADDR + "/appShuohua/learning_center.php?action=set_group&member_id=" + member_id + "&tid=" + tid;
    }

    /**
     * 声音详情（dataInfo、memberInfo、is_wish）
     */
    public static String getSoundDetailUrl(String id, String user_id) {
        // id comes before user_id in both the signature and the query.
        return SERVER_ADDR + "/appShuohua/kaiyan_sound.php?action=sound_details&id=" + id + "&user_id=" + user_id;
    }

    /**
     * 自录稿件录制权限（vipInfo.is_vip3、is_permission）
     */
    public static String getInterReadUrl(String user_id, String id) {
        // user_id is sent before id, the reverse of getSoundDetailUrl's order.
        return SERVER_ADDR + "/appShuohua/kaiyan_interRead.php?action=get_interread_permission&user_id=" + user_id
                + "&id=" + id;
    }

    /**
     * 分享列表（url、dataList）
     */
    public static String getShareListUrl(String user_id) {
        // This is the last builder and, like most, concatenates a single user_id onto a fixed
        // action.
        return SERVER_ADDR + "/appShuohua/kaiyan_member.php?action=share_list&user_id=" + user_id;
    }
}
