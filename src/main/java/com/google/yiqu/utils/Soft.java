/*
 * Holds one pushed app entry as Util rebuilds it from saved push data, or as Util.getSDApkInfo
 * reads it from an apk on the card. Every field except the icon is text.
 */
package com.google.yiqu.utils;

import android.graphics.drawable.Drawable;

/**
 * 推送的应用信息
 */
public class Soft {
	/**
	 * In Util.getMain this comes from the saved "sdkpname" key.
	 */
	private String sdkPname;
	/**
	 * In getMain this comes from "softid"; in getOther for entry n it comes from "sid" plus n.
	 */
	private String sid;
	private String sname;
	/**
	 * In getMain this is the package name asked for. In getOther it comes from "pkg" plus n. In
	 * getSDApkInfo it is the apk's package name.
	 */
	private String pck;
	/**
	 * In getMain this comes from "icon"; in getOther it comes from "logo" plus n.
	 */
	private String iconUrl;
	/**
	 * In getMain this comes from "softindex" and in getOther from "sindex" plus n. getSDApkInfo
	 * sets it too: "2" for soft2.apk.
	 */
	private String sindex;
	/**
	 * In getMain this comes from "apkurl"; in getOther it comes from "down" plus n.
	 */
	private String download;
	/**
	 * In getMain this comes from "inf01"; in getOther it comes from "shortinf" plus n.
	 */
	private String shortinfo;
	/**
	 * In getMain this comes from "inf02".
	 */
	private String longinfo;
	/**
	 * In getMain this comes from the "sizes" key.
	 */
	private String size;
	private String imga;
	private String imgb;
	private String mainwords;
	/**
	 * In getMain this comes from the "type" key.
	 */
	private String stype;
	private String category;
	/**
	 * getOther copies this from the single unnumbered "firstpush" key, so every entry shares it.
	 */
	private String firstpush;
	private String title;
	/**
	 * In getMain this comes from the saved "version" key.
	 */
	private String sdkversion;
	/**
	 * Not restored from saved text. getSDApkInfo sets it from the apk file.
	 */
	private Drawable icon;

	public String getSdkPname() {
		return sdkPname;
	}

	public void setSdkPname(String sdkPname) {
		this.sdkPname = sdkPname;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getPck() {
		return pck;
	}

	public void setPck(String pck) {
		this.pck = pck;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getSindex() {
		return sindex;
	}

	public void setSindex(String sindex) {
		this.sindex = sindex;
	}

	public String getDownload() {
		return download;
	}

	public void setDownload(String download) {
		this.download = download;
	}

	public String getShortinfo() {
		return shortinfo;
	}

	public void setShortinfo(String shortinfo) {
		this.shortinfo = shortinfo;
	}

	public String getLonginfo() {
		return longinfo;
	}

	public void setLonginfo(String longinfo) {
		this.longinfo = longinfo;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getImga() {
		return imga;
	}

	public void setImga(String imga) {
		this.imga = imga;
	}

	public String getImgb() {
		return imgb;
	}

	public void setImgb(String imgb) {
		this.imgb = imgb;
	}

	public String getMainwords() {
		return mainwords;
	}

	public void setMainwords(String mainwords) {
		this.mainwords = mainwords;
	}

	public String getStype() {
		return stype;
	}

	public void setStype(String stype) {
		this.stype = stype;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getFirstpush() {
		return firstpush;
	}

	public void setFirstpush(String firstpush) {
		this.firstpush = firstpush;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSdkversion() {
		return sdkversion;
	}

	public void setSdkversion(String sdkversion) {
		this.sdkversion = sdkversion;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
}
