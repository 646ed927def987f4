/*
 * Reads version codes from APK archives on disk and keeps whichever of a downloaded and an
 * existing APK is newer. replaceApk compares the two codes with getVersionCode, then either moves
 * the download onto the existing path or deletes the download, using deleteDocument for removal.
 */
package com.google.yiqu.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;

public class Update {

    public static int getVersionCode(Context ctx,String path) {
    	  int version=0;
    	  PackageManager pm = ctx.getPackageManager();
    	  PackageInfo pi = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
    	 
    	  // An archive that cannot be parsed or is missing leaves version at 0, so it compares as
    	  // version 0.
    	  if (pi != null) {  
    	      version=pi.versionCode;
    	  } 
    	    
    	 Log.d("debug", "版本号："+version);
    	  return version;
    }
	
    public static void replaceApk(Context ctx, String downloadPath, String existingPath) {
    
        	  if (getVersionCode(ctx, downloadPath)
					> getVersionCode(ctx, existingPath)) {
			    	
				File download = new File(downloadPath);
				if (download.exists()) {
					// Deleting first clears the target path before the rename; e.g. download code
					// 5 against existing 4 replaces the file.
					deleteDocument(existingPath);
					download.renameTo(new File(existingPath));
				}
    	  } else {// 如果下载的版本低于或等于已有版本，删除下载的
      
				deleteDocument(downloadPath);
				 
    	  }
    
    }
    
	/**
	 * 删除指定路径的文件
	 */
	public static void deleteDocument(String mPath) {
		if (mPath == null) {
			return;
		}

		try {
			File file = new File(mPath);

			if (file.isFile()) {// 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
				Log.d("debug", "删除临时文件");
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
