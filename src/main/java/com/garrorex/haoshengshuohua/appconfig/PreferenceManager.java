/*
 * Keeps the signed-in user's profile, membership flags and login and payment tokens in one private
 * SharedPreferences file, with a typed getter and setter for each value. A single instance is
 * built by init with a Context and fetched by getInstance. The constructor stores the preferences
 * and one shared Editor in static fields that every accessor uses. Each setter writes one key and
 * commits at once, so the value is on disk when the setter returns. saveUserInfo and getUserInfo
 * copy a User field by field to and from these keys, and clearUserInfo erases the whole file and
 * posts an EventBus event.
 */
package com.garrorex.haoshengshuohua.appconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrorex.haoshengshuohua.event.TabSelectedEvent;
import com.garrorex.haoshengshuohua.javaBean.User;

import org.greenrobot.eventbus.EventBus;

/**
 * Preference封装类，用户应用程序用户数据保存
 *
 */
public class PreferenceManager {
	/**
	 * 保存在手机里面的文件名
	 */
	public static final String PREFERENCE_NAME = "saveInfo";

	/**
	 * CATEGORY_ID and NEW_YEAR live only in memory; nothing in this class writes them to the
	 * preferences file, so they start empty again each time the process starts.
	 */
	public static String CATEGORY_ID = "";
//	app更新
	public static String NEW_YEAR = "";

//	添加邀请码
	private static final String REFEREE_ID = "referee_id";
//tsdy_token
	private static final String TSDY_TOKEN = "token";
//	推送token
	private static final String DEVICE_TOKEN = "deviceToken";
//	现龙魂数旨
	public static final String TSDY_ID = "tsdy_id";
//	代理商身份
	private static final String AGENT_TYPE = "agent_type";
//	代理商姓名
	private static final String AGENT_NAME = "agent_name";



//	vip一时间
	private static final String VIP1_TIME = "vip1_expireTime";
//	vip二时间
	private static final String VIP2_TIME = "vip2_expireTime";
//	vip三时间
	private static final String VIP3_TIME = "vi3_expireTime";
//	vip三
	private static final String IS_VIP3 = "is_vip3";
//	vip二
	private static final String IS_VIP2 = "is_vip2";
//	vip一
	private static final String IS_VIP1 = "is_vip1";
//	支付类型
	private static final String TYPE_PAY_WX = "payType";
	/**
	 * 龙魂数旨
	 */
	private static final String IS_TSDY = "is_tsdy";
	/**
	 * 是否是课程
	 */
	private static final String IS_CLASS = "is_class";
	//	保存订单号
	private static final String OUT_TRADE_NO = "out_trade_no";
//	微信登陆头像
	private static final String PHOTO_URL = "photo_url";
	//	微信登陆昵称
	private static final String NICK_NAME = "nick_name";
//	微信登陆用户id
	private static final String USER_ID_WX = "comment_user_id";
//	微信登陆声音id
	private static final String SOUND_ID_WX = "member_sound_id";
//	微信登陆用户人群
	private static final String CROWD_ID_WX = "crowd_id";
	/**
	 * 我的私教是否过期
	 */
	private static final String IS_TEMPORARY = "is_temporary";
	/**
	 * 用户唯一邀请码
	 */
	private static final String USER_CODE = "user_code";
	/**
	 * 是否是代理商
	 */
	private static final String USER_TYPE = "user_type";
	/**
	 * 点评价格
	 */
	private static final String COMMENT_PRICE = "comment_price";
	/**
	 * 是否购点评
	 */
	private static final String IS_COMMENT = "is_comment";
	/**
	 * vip到期时间
	 */
	private static final String VIP_TIME = "vip_expireTime";
	/** 是否是vip的key **/
	private static final String IS_VIP = "is_vip";
	/** 是否已购买的key **/
	private static final String IS_BUY = "is_buy";
	/** 用户id的key **/
	private static final String USER_ID = "id";
	/** 用户名的key **/
	private static final String USER_NAME = "user_name";
	/** 用户手机号**/
	private static final String TEL = "tel";
	/** 用户密码的key **/
	private static final String USER_PWD = "user_pw";
	/** 用户性别的key **/
	private static final String GENDER = "gender";
	/** 登录方式的key **/
	private static final String LOGIN_TYPE = "login_type";
	/**
	 * 保存本地的上下文信息
	 */
	private static SharedPreferences mSharedPreferences;
	/**
	 * Singleton instance; it stays null until init runs, and getInstance refuses to hand anything
	 * out before then.
	 */
	private static PreferenceManager mPreferencemManager;
	/**
	 * One Editor shared by every setter, removeUserInfo and clearUserInfo; each of them puts
	 * through it and then commits, so all writes land in the file opened by the constructor.
	 */
	private static SharedPreferences.Editor editor;
	/**
	 * Private, so the only instance comes from init. It opens the file in MODE_PRIVATE and assigns
	 * the static fields that all instance methods read.
	 */
	private PreferenceManager(Context cxt) {
		mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		editor = mSharedPreferences.edit();
	}

	/**
	 * Only the first call builds the instance; later calls leave the existing instance and its
	 * file as they are, even when given another Context. This must run before any getInstance
	 * call.
	 */
	public synchronized static void init(Context cxt) {
		if (mPreferencemManager == null) {
			mPreferencemManager = new PreferenceManager(cxt);
		}
	}
	/**
	 * 单例模式，获取instance实例
	 */
	public synchronized static PreferenceManager getInstance() {
		// Throws instead of returning null when init has not run, so a missing init shows up at
		// the first access.
		if (mPreferencemManager == null) {
			throw new RuntimeException("please init first!");
		}

		return mPreferencemManager;
	}


	/**
	 * Unlike the other flags, this one defaults to true when the key was never written or has been
	 * cleared.
	 */
	public boolean getIsTsdy(){
		return mSharedPreferences.getBoolean(IS_TSDY,true);
	}

	public void setIsTsdy(boolean is_tsdy){
		editor.putBoolean(IS_TSDY, is_tsdy);
		editor.commit();
	}

	/**
	 * A missing key reads back as an empty string, not null; every String getter in this class
	 * uses the same default.
	 */
	public String getDeviceToken(){
		return mSharedPreferences.getString(DEVICE_TOKEN,"");
	}

	public void setDeviceToken(String deviceToken){
		editor.putString(DEVICE_TOKEN, deviceToken);
		editor.commit();
	}

	public String getTsdyToken(){
		return mSharedPreferences.getString(TSDY_TOKEN,"");
	}

	public void setTsdyToken(String token){
		editor.putString(TSDY_TOKEN, token);
		editor.commit();
	}

	public String getTsdy_id(){
		return mSharedPreferences.getString(TSDY_ID,"");
	}

	public void setTsdyId(String tsdyId){
		editor.putString(TSDY_ID, tsdyId);
		editor.commit();
	}

	/**
	 * Agent type, the three VIP tier flags and the pay type are stored as ints and read back with
	 * a default of 0.
	 */
	public void setAgentType(int type){
		editor.putInt(AGENT_TYPE, type);
		editor.commit();
	}

	public int getAgentType(){
		return mSharedPreferences.getInt(AGENT_TYPE,0);
	}

	public void setAgentName(String name){
		editor.putString(AGENT_NAME, name);
		editor.commit();
	}

	public String getAgentName(){
		return mSharedPreferences.getString(AGENT_NAME,"");
	}


	/**
	 * Expiry times are stored exactly as given, with no parsing or format check.
	 */
	public void setVip1Time(String time1){
		editor.putString(VIP1_TIME, time1);
		editor.commit();
	}

	public String getVip1Time(){
		return mSharedPreferences.getString(VIP1_TIME,"");
	}


	public void setVip2Time(String time2){
		editor.putString(VIP2_TIME, time2);
		editor.commit();
	}

	public String getVip2Time(){
		return mSharedPreferences.getString(VIP2_TIME,"");
	}


	public void setVip3Time(String time3){
		editor.putString(VIP3_TIME, time3);
		editor.commit();
	}

	public String getVip3Time(){
		return mSharedPreferences.getString(VIP3_TIME,"");
	}


	public void setIsVip3(int vip3){
		editor.putInt(IS_VIP3, vip3);
		editor.commit();
	}

	public int getIsVip3(){
		return mSharedPreferences.getInt(IS_VIP3,0);
	}

	public void setIsVip2(int vip2){
		editor.putInt(IS_VIP2, vip2);
		editor.commit();
	}

	public int getIsVip2(){
		return mSharedPreferences.getInt(IS_VIP2,0);
	}

	public void setIsVip1(int vip1){
		editor.putInt(IS_VIP1, vip1);
		editor.commit();
	}

	public int getIsVip1(){
		return mSharedPreferences.getInt(IS_VIP1,0);
	}

	public void setTypePayWx(int type){
		editor.putInt(TYPE_PAY_WX, type);
		editor.commit();
	}

	public int getTypePayWx(){
		return mSharedPreferences.getInt(TYPE_PAY_WX,0);
	}

	/**
	 * The sound, user and crowd id fields below are not part of saveUserInfo or getUserInfo; only
	 * their own setters write them, but clearUserInfo still wipes them.
	 */
	public void setSoundIdWx(String soundId){
		editor.putString(SOUND_ID_WX, soundId);
		editor.commit();
	}

	public String getSoundIdWx(){
		return mSharedPreferences.getString(SOUND_ID_WX,"");
	}


	public void setUserIdWx(String userId){
		editor.putString(USER_ID_WX, userId);
		editor.commit();
	}

	public String getUserIdWx(){
		return mSharedPreferences.getString(USER_ID_WX,"");
	}
	public void setCrowdIdWx(String crowdid){
		editor.putString(CROWD_ID_WX, crowdid);
		editor.commit();
	}

	public String getCrowdIdWx(){
		return mSharedPreferences.getString(CROWD_ID_WX,"");
	}

	public void setIsTemporary(String isTemporary){
		editor.putString(IS_TEMPORARY, isTemporary);
		editor.commit();
	}

	public String getIsTemporary(){
		return mSharedPreferences.getString(IS_TEMPORARY,"");
	}

	public void setUserCode(String userCode){
		editor.putString(USER_CODE, userCode);
		editor.commit();
	}

	public String getUserCode(){
		return mSharedPreferences.getString(USER_CODE,"");
	}

	public void setUserType(String userType){
		editor.putString(USER_TYPE, userType);
		editor.commit();
	}

	public String getUserType(){
		return mSharedPreferences.getString(USER_TYPE,"");
	}

	public void setCommentPrice(String commentPrice){
		editor.putString(COMMENT_PRICE, commentPrice);
		editor.commit();
	}

	public String getCommentPrice(){
		return mSharedPreferences.getString(COMMENT_PRICE,"");
	}

	public void setIsComment(String isComment){
		editor.putString(IS_COMMENT, isComment);
		editor.commit();
	}

	public String getIsComment(){
		return mSharedPreferences.getString(IS_COMMENT,"");
	}

	public void setRefereeId(String refereeId){
		editor.putString(REFEREE_ID, refereeId);
		editor.commit();
	}

	public String getRefereeId(){
		return mSharedPreferences.getString(REFEREE_ID,"");
	}

	public void setVipTime(String vipTime){
		editor.putString(VIP_TIME, vipTime);
		editor.commit();
	}

	public String getVipTime(){
		return mSharedPreferences.getString(VIP_TIME,"");
	}

	/**
	 * Stored as a String rather than an int, and getIsVip parses it back; for example, setIsVip(1)
	 * writes "1" and getIsVip then returns 1.
	 */
	public void setIsVip(int isVip){
		editor.putString(IS_VIP, String.valueOf(isVip));
		editor.commit();
	}

	public int getIsVip(){
		// A missing key defaults to "0" and parses to 0. Only setIsVip writes this private key,
		// always as String.valueOf of an int, so the parse always gets a decimal integer.
		String vip = mSharedPreferences.getString(IS_VIP,"0");
		int Vip = Integer.valueOf(vip);
		return Vip;
	}

	public void setIsBuy(String isBuy){
		editor.putString(IS_BUY, isBuy);
		editor.commit();
	}

	public String getIsBuy(){
		return mSharedPreferences.getString(IS_BUY,"");
	}

	public void setUserId(String UserId){
		editor.putString(USER_ID, UserId);
		editor.commit();
	}

	public String getUserId(){
		return mSharedPreferences.getString(USER_ID,"");
	}

	public void setUserName(String UserName){
		editor.putString(USER_NAME, UserName);
		editor.commit();
	}

	public String getUserName(){
		return mSharedPreferences.getString(USER_NAME,"");
	}

	public void setUserPwd(String pwd){
		editor.putString(USER_PWD, pwd);
		editor.commit();
	}

	public String getUserPwd(){
		return mSharedPreferences.getString(USER_PWD,"");
	}

	public void setTel(String tel){
		editor.putString(TEL, tel);
		editor.commit();
	}

	public String getTEL(){
		return mSharedPreferences.getString(TEL,"");
	}

	public void setGender(String gender){
		editor.putString(GENDER, gender);
		editor.commit();
	}

	public String getGender(){
		return mSharedPreferences.getString(GENDER,"");
	}

	public void setLoginType(String loginType){
		editor.putString(LOGIN_TYPE, loginType);
		editor.commit();
	}

	public String getLoginType(){
		return mSharedPreferences.getString(LOGIN_TYPE,"");
	}

	public void setPhoptoUrl(String photoUrl){
		editor.putString(PHOTO_URL, photoUrl);
		editor.commit();
	}

	public String getPhoptoUrl(){
		return mSharedPreferences.getString(PHOTO_URL,"");
	}

	public void setNickName(String nickName){
		editor.putString(NICK_NAME, nickName);
		editor.commit();
	}

	public String getNickName(){
		return mSharedPreferences.getString(NICK_NAME,"");
	}

	/**
	 * The order number, like the device token, session token, pay type and class flag, is left out
	 * of saveUserInfo and getUserInfo.
	 */
	public void setOut_trade_no(String out_trade_no){
		editor.putString(OUT_TRADE_NO, out_trade_no);
		editor.commit();
	}

	public String getOut_trade_no(){
		return mSharedPreferences.getString(OUT_TRADE_NO,"");
	}

	public void setIs_class(boolean is_class){
		editor.putBoolean(IS_CLASS, is_class);
		editor.commit();
	}

	/**
	 * Defaults to false when the key is absent.
	 */
	public boolean getIs_class(){
		return mSharedPreferences.getBoolean(IS_CLASS,false);
	}

	/**
	 * 保存用户信息
	 */
		public void saveUserInfo(User user) {
			// Each setter commits on its own, so this makes one disk commit per field. If user is
			// null, the first getter call throws before anything is written. The device token,
			// session token, pay type, order number, the id fields written by setSoundIdWx,
			// setUserIdWx and setCrowdIdWx, and the class and IS_TSDY flags all keep their current
			// values.
			setUserId(user.getId());
			setUserName(user.getUser_name());
			setUserPwd(""); // 密码不保存在本机
			setTel(user.getTel());
			setLoginType(user.getLogin_type());
			setPhoptoUrl(user.getPhoto_url());
			setGender(user.getGender());
			setNickName(user.getNickname());
			// The int is stored as its decimal string by setIsVip.
			setIsVip(user.getIs_vip());
			setVipTime(user.getVip_time());
			setRefereeId(user.getReferee_id());
			setUserCode(user.getUser_code());
			setUserType(user.getUser_type());
			setCommentPrice(user.getComment_price());
			setIsComment(user.getIs_comment());
			setIsTemporary(user.getIs_temporary());
			setIsBuy(user.getIs_buy());
			setIsVip1(user.getIs_vip1());
			setVip1Time(user.getVip1_expireTime());
			setIsVip2(user.getIs_vip2());
			setVip2Time(user.getVip2_expireTime());
			setIsVip3(user.getIs_vip3());
			setVip3Time(user.getVip3_expireTime());
			setAgentName(user.getAgent_name());
			setAgentType(user.getAgent_type());
			setTsdyId(user.getTsdy_id());


	}

	/**
	 * 取得用户信息
	 */
	public User getUserInfo(){
		// Builds a fresh User from the stored keys, mirroring saveUserInfo field for field. After
		// saveUserInfo, user_pw comes back as the empty string, and keys never written come back
		// as "" or 0.
		User user = new User();
		user.setId(getUserId());
		user.setUser_name(getUserName());
		user.setUser_pw(getUserPwd());
		user.setTel(getTEL());
		user.setLogin_type(getLoginType());
		user.setPhoto_url(getPhoptoUrl());
		user.setGender(getGender());
		user.setNickname(getNickName());
		// getIsVip parses the string written by setIsVip back to an int.
		user.setIs_vip(getIsVip());
		user.setVip_time(getVipTime());
		user.setReferee_id(getRefereeId());
		user.setUser_code(getUserCode());
		user.setUser_type(getUserType());
		user.setComment_price(getCommentPrice());
		user.setIs_comment(getIsComment());
		user.setIs_temporary(getIsTemporary());
		user.setIs_buy(getIsBuy());
		user.setIs_vip1(getIsVip1());
		user.setVip1_expireTime(getVip1Time());
		user.setIs_vip2(getIsVip2());
		user.setVip2_expireTime(getVip2Time());
		user.setIs_vip3(getIsVip3());
		user.setVip3_expireTime(getVip3Time());
		user.setAgent_name(getAgentName());
		user.setAgent_type(getAgentType());
		user.setTsdy_id(getTsdy_id());
		return user;
	}

	/**
	 * 删除本地用户信息
	 */
	public void removeUserInfo(String name) {
		// name is the raw preference key, not a user name; among the key constants only TSDY_ID is
		// public, so outside callers pass it or a literal key. After removal, that key's getter
		// returns its default again.
		editor.remove(name);
		editor.commit();
	}

	/**
	 * 清空用户信息
	 */
	public void clearUserInfo() {
		// clear drops every key in the file, including the device token and the order number;
		// IS_TSDY then reads back as true.
		editor.clear();
		editor.commit();
		// The event is posted after the commit, so subscribers see the already cleared
		// preferences; the argument 100 is passed straight to TabSelectedEvent and is not used
		// here.
		EventBus.getDefault().post(new TabSelectedEvent(100));

	}
}
