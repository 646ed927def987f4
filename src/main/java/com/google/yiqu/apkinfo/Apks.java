/*
 * Scans one directory for recent files whose names end in ".apk" and contain "soft". getApks
 * parses each one that passes Util.isApkCanBeUsed, and isHas only reports whether one exists.
 * isApk deletes stale matches as a side effect, so both methods can remove files.
 */
package com.google.yiqu.apkinfo;

import android.content.Context;

import com.google.yiqu.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 判断解析所有的apk文件 
 */
public class Apks {
	private String apkPath;
	private Context context;
	private List<TaboltApk> apks;
	/**
	 * apkPath is joined directly to file names on the isApkCanBeUsed check, so it must end with a
	 * separator.
	 */
	public Apks(Context context, String apkPath) {
		this.apkPath = apkPath;
		this.context = context;
	}
	public List<TaboltApk> getApks(){
		File genFile = new File(apkPath);
		File[] apkFiles = genFile.listFiles();
		// 解析路径下的所有可用apk信息
		if(apkFiles != null && apkFiles.length > 0){
			apks = new ArrayList<TaboltApk>();
			for (File tpFile: apkFiles) {
				if (isApk(tpFile)) {
					if(Util.isApkCanBeUsed(context, apkPath+tpFile.getName())){
						TaboltApk apk = ApkParse.parse(context, tpFile);
						if (apk != null) {
							apks.add(apk);
						}
					}
				}
			}
			return apks;
		}
		
		return null;
	}
	public boolean isHas(){
		File genFile = new File(apkPath);
		File[] apkFiles = genFile.listFiles();
		// 判断路径下是否有apk文件
		if(apkFiles != null && apkFiles.length > 0){
			for (File tpFile: apkFiles) {
				if (isApk(tpFile)) {
					return true;
				} 
			}	
		}	
		return false;
	}
	
	/**
	 * 判断是否为名称含soft的.apk文件，并且将修改时间超过3天的文件删除掉，不要了
	 */
	private boolean isApk(File tpFile){

		if (tpFile != null && tpFile.isFile()) {
			String fileName = tpFile.getName();
			if (fileName.endsWith(".apk") && fileName.contains("soft")) {
				long lastModified = tpFile.lastModified();
				long currentTimeMillis = System.currentTimeMillis();
				// Three days is 259,200,000 ms, which fits in an int; a match at or past that age
				// is deleted and reported as not an apk.
				if (currentTimeMillis - lastModified < 1000 * 60 * 60 * 24
						* 3) {
					return true;
				} else {
					tpFile.delete();
				}

			}
		}
		return false;
	}
}
