/*
 * Holds shared, mutable static settings: test device ids, a version string, two server base
 * addresses and the external storage root ending in a separator.
 */
package com.google.yiqu.utils;

import android.os.Environment;

import java.io.File;

/*
 * 保存全局变量
 */
public class Variables {
	
	//测试的手机id
	public static String testid1="test";
	public static String testid2="8b3190a1eaae4db8a585d462bbeac144";
	
	public static String version="1.0";//版本号
	
	public static String testIP="http://203.0.113.10:18980/";//测试服地址
	
	public static String IP="http://203.0.113.10:8080/";//正式服地址
	
	public static String path=Environment.getExternalStorageDirectory()+File.separator;

}
