/*
 * Acts as a host app and runs the library's main flows in order, printing results instead of
 * asserting. First it lists the apks in the download folder, then it posts the notice of them, and
 * last it shows the download dialog using the separate resource apk. It needs the test.apk.dir
 * property to hold test-v1.apk, test-v2.apk and yiqu-res.apk.
 */
package com.google.yiqu.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.yiqu.apkinfo.TaboltApk;
import com.google.yiqu.apkinfo.Tips;
import com.google.yiqu.apkinfo.Utils;
import com.google.yiqu.dex.LocalContext;
import com.google.yiqu.ui.MDialog;
import com.google.yiqu.utils.Soft;
import com.google.yiqu.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * An example of the library in use: plays a host app's part under Robolectric and prints what the
 * library gives. Left out of the test run; the README names its command.
 */
@RunWith(RobolectricTestRunner.class)
public class HostAppExample {
	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String built = System.getProperty("test.apk.dir");

		// the downloads: two apks in the folder the host names
		Utils.setPath("AppPlatform", Activity.class.getName());
		File dir = new File(Utils.genPath);
		dir.mkdirs();
		// Files.copy throws if an earlier run left these files behind.
		Files.copy(new File(built, "test-v1.apk").toPath(), new File(dir, "soft1.apk").toPath());
		Files.copy(new File(built, "test-v2.apk").toPath(), new File(dir, "soft2.apk").toPath());
		for (TaboltApk apk : Tips.getApks(activity))
			System.out.println("apk: " + apk.getApkName() + " " + apk.getApkPck() + " " + apk.getVersion() + " " + apk.getSize());

		// the notice of them
		Tips.isShowNoti(activity);
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications())
			System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
					+ n.extras.getCharSequence(Notification.EXTRA_TEXT));

		// the download dialog, with the library's own resource apk
		Util.save(activity, "mini_syncdown", "com.google.yiqu.testapp", "60");
		Soft soft = new Soft();
		soft.setPck("com.google.yiqu.testapp");
		// The dialog takes its layout resources from yiqu-res.apk through this context, and the
		// Activity still serves as its window owner.
		LocalContext lc = new LocalContext(activity, new File(built, "yiqu-res.apk").getPath());
		MDialog dialog = new MDialog(activity, lc, android.R.style.Theme_Dialog, soft);
		dialog.show();
		System.out.println("progress dialog showing: " + dialog.isShowing());
	}
}
