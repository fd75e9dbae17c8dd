/*
 * Holds membership data attached to an InterlinguaBean: an overall flag, three numbered tier
 * flags, an expiry string for each, and a permission flag. Every accessor stores or returns its
 * field unchanged, with no checks or conversions.
 */
package com.garrorex.haoshengshuohua.ui.activity.ear.bean;

public class VipInfoBean {

	/**
	 * The flags are ints and the expiry times are strings; no field here is parsed or compared.
	 */
	private int is_vip;
	private int is_vip1;
	/**
	 * Each numbered tier pairs an is_vipN flag with a vipN_expireTime string; vip_expireTime goes
	 * with the overall is_vip flag.
	 */
	private String vip1_expireTime;
	private int is_vip2;
	private String vip2_expireTime;
	private int is_vip3;
	private String vip3_expireTime;
	private String vip_expireTime;
	/**
	 * A separate int flag, read and written only through its getter and setter.
	 */
	private int is_permission;

	public int getIs_vip() {
		return is_vip;
	}

	public void setIs_vip(int is_vip) {
		this.is_vip = is_vip;
	}

	public int getIs_vip1() {
		return is_vip1;
	}

	public void setIs_vip1(int is_vip1) {
		this.is_vip1 = is_vip1;
	}

	public int getIs_vip2() {
		return is_vip2;
	}

	public void setIs_vip2(int is_vip2) {
		this.is_vip2 = is_vip2;
	}

	public int getIs_vip3() {
		return is_vip3;
	}

	public void setIs_vip3(int is_vip3) {
		this.is_vip3 = is_vip3;
	}


	public String getVip_expireTime() {
		return vip_expireTime;
	}

	public void setVip_expireTime(String vip_expireTime) {
		this.vip_expireTime = vip_expireTime;
	}

	public String getVip1_expireTime() {
		return vip1_expireTime;
	}

	public void setVip1_expireTime(String vip1_expireTime) {
		this.vip1_expireTime = vip1_expireTime;
	}

	public String getVip2_expireTime() {
		return vip2_expireTime;
	}

	public void setVip2_expireTime(String vip2_expireTime) {
		this.vip2_expireTime = vip2_expireTime;
	}

	public String getVip3_expireTime() {
		return vip3_expireTime;
	}

	public void setVip3_expireTime(String vip3_expireTime) {
		this.vip3_expireTime = vip3_expireTime;
	}

	public int getIs_permission() {
		return is_permission;
	}

	public void setIs_permission(int is_permission) {
		this.is_permission = is_permission;
	}
}
