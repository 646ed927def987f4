/*
 * Holds static settings that setPath fills and Tips reads when scanning and notifying.
 */
package com.google.yiqu.apkinfo;

import android.os.Environment;

import java.io.File;

public class Utils {
	/**
	 * 保存app 下载的apk文件的地址
	 */
	public static String genPath;
	public static String viewActivity;

	/**
	 * 设置保存路径
	 * 
	 * @param genPa
	 *            保存地址,如"AppPlatform"
	 * @param viewActivity
	 *            用于被点击通知栏后进入的activity完整包及类名
	 */
	public static void setPath(String genPa, String viewActivity) {
		// "AppPlatform" becomes the external storage root plus "/AppPlatform/"; Apks relies on
		// that trailing separator when it joins file names.
		Utils.genPath = Environment
				.getExternalStorageDirectory()
				+ File.separator
				+ genPa
				+ File.separator;
		Utils.viewActivity = viewActivity;

	}
}
