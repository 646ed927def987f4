/*
 * Builds a TaboltApk that describes an archive file on disk: its absolute path, its size in
 * megabytes, and its package name and version read through PackageManager.getPackageArchiveInfo.
 * It then uses reflection to call PackageParser and AssetManager, which are not public, and builds
 * a Resources object over the archive. That Resources object supplies the icon and the label. The
 * method returns null when parsing fails or any step throws, and a filled object otherwise.
 */
package com.google.yiqu.apkinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 解析apk文件中的信息
 */
public class ApkParse {
	
	public static TaboltApk parse(Context context, File file){
		TaboltApk apk = new TaboltApk();

		String archiveFilePath = file.getAbsolutePath();
		//设置apk的绝对地址
		apk.setApkPath(archiveFilePath);
		//设置apk的大小
		double size = file.length();
		// Bytes are divided by 1048576 and printed with one decimal, so a 5,767,168-byte file
		// becomes "5.5" and is stored as "5.5M".
		String tmp = String.format("%.1f", size/(1024 * 1024));
		apk.setSize(tmp+"M");
		//设置apk的包名
		String tmpStr = "";
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
		// When the archive cannot be read here, package and version stay unset, but the reflective
		// path below still runs.
		if (info != null) {
			tmpStr = info.packageName;
			apk.setApkPck(tmpStr);
			tmpStr = info.versionName;
			// A manifest with no versionName is stored as an empty string.
			if(tmpStr == null){
				tmpStr = "";
			}
			apk.setVersion(tmpStr);			
		}
		String PATH_PackageParser = "android.content.pm.PackageParser";
		String PATH_AssetManager = "android.content.res.AssetManager";

		try {
			// Uses the no-argument PackageParser constructor and parsePackage(File, int) with
			// flags 0; a missing class or member throws and lands in the catch below.
			Class<?> pkgParserCls = Class.forName(PATH_PackageParser);
			Class<?>[] typeArgs = new Class[0];
			Constructor<?> pkgParserCt = pkgParserCls.getConstructor(typeArgs);
			Object[] valueArgs = new Object[0];
			Object pkgParser = pkgParserCt.newInstance(valueArgs);
			typeArgs = new Class[2];
			typeArgs[0] = File.class;
			typeArgs[1] = Integer.TYPE;
			Method pkgParser_parsePackageMtd = pkgParserCls.getDeclaredMethod("parsePackage",
					typeArgs);
			valueArgs = new Object[2];
			valueArgs[0] = file;
			valueArgs[1] = 0;
			Object pkgParserPkg = pkgParser_parsePackageMtd.invoke(pkgParser, valueArgs);
			
			if (pkgParserPkg == null) {
				return null;
			}
			
			// 应用程序信息包, 这个公开的, 不过有些函数, 变量没公开
			Field appInfoFld = pkgParserPkg.getClass().getDeclaredField("applicationInfo");
			// The parsed package's applicationInfo field is read reflectively; if it is null there
			// is nothing to take icon or label from.
			if (appInfoFld.get(pkgParserPkg) == null) {
				return null;
			}
			ApplicationInfo appInfo = (ApplicationInfo) appInfoFld.get(pkgParserPkg);

			Class<?> assetMagCls = Class.forName(PATH_AssetManager);
			// Adding the archive path to a fresh AssetManager lets the new Resources resolve
			// resource ids that belong to the archive rather than to this app.
			Object assetMag = assetMagCls.newInstance();
			typeArgs = new Class[1];
			typeArgs[0] = String.class;
			Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath",
					typeArgs);
			valueArgs = new Object[1];
			valueArgs[0] = file.getAbsolutePath();
			assetMag_addAssetPathMtd.invoke(assetMag, valueArgs);
			Resources res = context.getResources();
			typeArgs = new Class[3];
			// The constructor is looked up with the runtime classes of this app's DisplayMetrics
			// and Configuration, so the archive's drawables load for the same density and
			// configuration.
			typeArgs[0] = assetMag.getClass();
			typeArgs[1] = res.getDisplayMetrics().getClass();
			typeArgs[2] = res.getConfiguration().getClass();
			Constructor<?> resCt = Resources.class.getConstructor(typeArgs);
			valueArgs = new Object[3];
			valueArgs[0] = assetMag;
			valueArgs[1] = res.getDisplayMetrics();
			valueArgs[2] = res.getConfiguration();
			res = (Resources) resCt.newInstance(valueArgs);

			if (appInfo != null) {
				// 读取到了图标
				if (appInfo.icon != 0) {
					// An icon id of 0 means the archive declares none, so the icon is left unset.
					apk.setApkIcon(res.getDrawable(appInfo.icon));
				}
				if (appInfo.labelRes != 0) {
					// A label resource is read from the archive's own resources; otherwise the
					// PackageManager label is tried, and then the file name without its extension,
					// so "soft_game.apk" gives "soft_game".
					apk.setApkName(res.getText(appInfo.labelRes).toString());
				} else {
					String label = appInfo.loadLabel(pm).toString();
					if (label != null && !"".equals(label)) {
						apk.setApkName(label);
					} else {
						String fileName = file.getName();
						String name = fileName.substring(0, fileName.lastIndexOf("."));
						apk.setApkName(name);
					}
				}
			} 
		} catch (Exception e) {
			// Any failure yields null rather than a partly filled object, and callers skip null
			// results.
			e.printStackTrace();
			return null;
		}	
		
		return apk;
	}
}
