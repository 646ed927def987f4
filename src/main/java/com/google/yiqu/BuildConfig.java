package com.google.yiqu;

/**
 * 自动生成的帮助类，用于记录相关信息 请不要修改该类
 */
public final class BuildConfig {
	/** 是否为调试模式，即生成的是否为apk.debug */
	public static final boolean DEBUG = false;
}
