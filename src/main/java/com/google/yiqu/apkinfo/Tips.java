/*
 * Static entry points over Apks that use Utils.genPath, so Utils.setPath must run first; otherwise
 * the path is null and building the File throws.
 */
package com.google.yiqu.apkinfo;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 判断有多少没安装的apk
 *
 */
public class Tips {
	public static List<TaboltApk> getApks(Context context){
		Apks apks = new Apks(context, Utils.genPath);
		List<TaboltApk> taboltApks = apks.getApks();
		// Callers always get a list, possibly empty, and never null.
		if(taboltApks == null){
			taboltApks = new ArrayList<TaboltApk>();
		}
		return taboltApks;
	}
	public static void isShowNoti(Context context){
		Apks apks = new Apks(context, Utils.genPath);
		if(apks.isHas()){
			TaboltNoti.showUninstallNoti(context, Utils.viewActivity);
		}
	}
}
