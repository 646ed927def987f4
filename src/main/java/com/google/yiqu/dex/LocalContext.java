/*
 * Wraps a host Context so that getResources answers from a separate apk file, while every other
 * call goes to the host. This lets the library's R ids resolve when it runs inside another app.
 */
package com.google.yiqu.dex;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.lang.reflect.Method;

/**
 * 宿主应用的Context，资源取自本库自己的apk文件，
 * 以便本库以dex方式加载到其他应用中时R中的id仍能解析
 */
public class LocalContext extends ContextWrapper {
	private Resources res;

	/**
	 * @param base 宿主应用的Context
	 * @param apkPath 含本库资源的apk文件路径
	 */
	public LocalContext(Context base, String apkPath) {
		super(base);
		try {
			// addAssetPath is not public API, so a fresh AssetManager is made and the apk is added
			// to it by reflection; any failure here leaves no usable resources.
			AssetManager assetMag = AssetManager.class.newInstance();
			Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
			addAssetPath.invoke(assetMag, apkPath);
			Resources baseRes = base.getResources();
			// Display metrics and configuration come from the host, so density and locale match
			// the host app.
			res = new Resources(assetMag, baseRes.getDisplayMetrics(), baseRes.getConfiguration());
		} catch (Exception e) {
			// A bad path or a reflection failure ends construction with an unchecked exception.
			throw new RuntimeException(e);
		}
	}

	@Override
	public Resources getResources() {
		return res;
	}
}
