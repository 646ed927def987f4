/*
 * Holds one installed app's label, package name, icon and version name, as filled by
 * Util.getLocalApps and Util.getSpecialApp.
 */
package com.google.yiqu.utils;

import android.graphics.drawable.Drawable;

/**
 * 本机已安装应用的信息
 */
public class AppInfo {
	private String appname;
	private String pckname;
	private Drawable icon;
	/**
	 * Holds the package's version name; UtilTest expects the "1.0" it installed.
	 */
	private String version;

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getPckname() {
		return pckname;
	}

	public void setPckname(String pckname) {
		this.pckname = pckname;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
