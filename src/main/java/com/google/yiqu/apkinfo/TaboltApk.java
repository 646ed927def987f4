/*
 * Holds what the library reads from one apk file that is not installed: its path, size text,
 * package name, version, label and icon. Tips.getApks returns a list of these, one per usable file
 * in the download folder.
 */
package com.google.yiqu.apkinfo;

import android.graphics.drawable.Drawable;

/**
 * 未安装apk的信息：路径、大小、包名、版本、名称、图标
 */
public class TaboltApk {
	private String apkPath;
	/**
	 * Kept as display text, not bytes; TipsTest expects a small test apk to read "0.0M".
	 */
	private String size;
	private String apkPck;
	private String version;
	private String apkName;
	private Drawable apkIcon;

	public String getApkPath() {
		return apkPath;
	}

	public void setApkPath(String apkPath) {
		this.apkPath = apkPath;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getApkPck() {
		return apkPck;
	}

	public void setApkPck(String apkPck) {
		this.apkPck = apkPck;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getApkName() {
		return apkName;
	}

	public void setApkName(String apkName) {
		this.apkName = apkName;
	}

	public Drawable getApkIcon() {
		return apkIcon;
	}

	public void setApkIcon(Drawable apkIcon) {
		this.apkIcon = apkIcon;
	}
}
