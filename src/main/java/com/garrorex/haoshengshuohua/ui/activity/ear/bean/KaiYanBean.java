/*
 * Holds one video item for the KaiYan adapters: title, cover and audio paths, time, price, view
 * count and share texts. The cover and audio getters add a fixed base address to relative paths;
 * every other accessor returns and stores fields as they are.
 */
package com.garrorex.haoshengshuohua.ui.activity.ear.bean;

import android.text.TextUtils;

public class KaiYanBean {

	private String id;
	private String title;
	private String img_url;
	private String in_time;
	/**
	 * Kept as a string; KaiYanAdapter converts it to an int and multiplies by 10 for display.
	 */
	private String price;
	/**
	 * An int, unlike the string view count in AntenatalBean, and shown by KaiYanAdapter after a
	 * popularity label.
	 */
	private int view_num;
	private String mp3_url;
	private String share_img;
	private String share_title;
	private String share_cons;
	private String share_url;

	/**
	 * Checks only the "http" prefix, which also matches "https". An empty path gives "", and any
	 * other path gets the base address in front.
	 */
	public String getMp3_url() {
		if (!TextUtils.isEmpty(mp3_url)) {
			if (mp3_url.startsWith("http")) {
				return mp3_url;
			} else {
				return "http://app.example" + mp3_url;
			}

		} else {
			return "";
		}
	}

	public void setMp3_url(String mp3_url) {
		this.mp3_url = mp3_url;
	}

	public String getShare_title() {
		return share_title;
	}

	public void setShare_title(String share_title) {
		this.share_title = share_title;
	}

	public String getShare_cons() {
		return share_cons;
	}

	public void setShare_cons(String share_cons) {
		this.share_cons = share_cons;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getShare_img() {
		return share_img;
	}

	public void setShare_img(String share_img) {
		this.share_img = share_img;
	}

	public int getView_num() {
		return view_num;
	}

	public void setView_num(int view_num) {
		this.view_num = view_num;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Uses the same rule as getMp3_url; KaiYanAdapter and KaiYanAdapter2 pass the result to the
	 * image loader.
	 */
	public String getImg_url() {
		if (!TextUtils.isEmpty(img_url)) {
			if (img_url.startsWith("http")) {
				return img_url;
			} else {
				return "http://app.example" + img_url;
			}

		} else {
			return "";
		}

	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getIn_time() {
		return in_time;
	}

	public void setIn_time(String in_time) {
		this.in_time = in_time;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
