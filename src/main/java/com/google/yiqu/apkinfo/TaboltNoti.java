/*
 * Posts a status-bar notification saying there are uninstalled apps. Tapping it opens the activity
 * named by viewActivity in a new task, with the int extra "flag" set to 1.
 */
package com.google.yiqu.apkinfo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 用于显示状态栏通知，提示有未安装的apk
 */
public class TaboltNoti {
	public static void showUninstallNoti(Context context, String viewActivity){
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		int icon = android.R.drawable.stat_sys_download_done;
		CharSequence tickerText = "您有未安装的应用";

		Notification notification = new Notification(icon, tickerText,
				System.currentTimeMillis());
		// 用户点击通知信息后将自动清除
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		Class<?> cls = null;
		try {
			cls = Class.forName(viewActivity);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// An unknown class name is logged and nothing is posted.
		if(cls == null){
			Log.e("TAG", " viewActivity is wrong");
			return;
		}
		Intent intent = new Intent(context, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("flag", 1);
		// 定义 viewActivity 的class为此activity被启动后，显示所有未安装的apk信息
		PendingIntent contentIntent = PendingIntent
				.getActivity(context, viewActivity.hashCode(), intent,
						PendingIntent.FLAG_CANCEL_CURRENT);
		String title = "您有未安装的应用";
		String content = "点击查看";
		notification
				.setLatestEventInfo(context, title, content, contentIntent);
		int NOTIFICATION_ID = viewActivity.hashCode();
		mNotificationManager.notify(NOTIFICATION_ID, notification);	
	}
}
