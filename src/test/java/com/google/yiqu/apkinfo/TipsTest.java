/*
 * Tests the download-folder scan and the install reminder under Robolectric. Each test first
 * points Utils at a folder through setPath, then fills that folder with built test apks. It then
 * checks which files Tips.getApks lists or deletes, and what notification Tips.isShowNoti posts.
 */
package com.google.yiqu.apkinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.yiqu.utils.Soft;
import com.google.yiqu.utils.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

/** The downloaded apks, their notification, one apk on the card. */
@RunWith(RobolectricTestRunner.class)
public class TipsTest {
	private Context context;
	private File dir;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// The second argument is the activity class that the notification opens; test 510 checks
		// it. The call also sets Utils.genPath, which is used as the download folder.
		Utils.setPath("AppPlatform", Activity.class.getName());
		dir = new File(Utils.genPath);
		dir.mkdirs();
	}

	/** Copies one of the test apks that the build makes into the download folder. */
	public static File copyApk(String version, File file) throws Exception {
		// The build passes the folder of test apks as the system property test.apk.dir; the files
		// are named test-v<version>.apk. Files.copy without options fails if the target already
		// exists.
		Files.copy(new File(System.getProperty("test.apk.dir"), "test-v" + version + ".apk").toPath(), file.toPath());
		return file;
	}

	@Test
	public void getApksListsEachFreshApk() throws Exception {
		copyApk("1", new File(dir, "soft1.apk"));
		copyApk("2", new File(dir, "soft2.apk"));
		List<TaboltApk> apks = Tips.getApks(context);
		assertEquals(2, apks.size());
		// getApks gives no order, so the entry is picked by its path.
		TaboltApk apk = apks.get(0).getApkPath().endsWith("soft2.apk") ? apks.get(0) : apks.get(1);
		assertEquals(new File(dir, "soft2.apk").getAbsolutePath(), apk.getApkPath());
		// The test apk is far below a megabyte, so its size reads as 0.0M.
		assertEquals("0.0M", apk.getSize());
		assertEquals("com.google.yiqu.testapp", apk.getApkPck());
		assertEquals("2.0", apk.getVersion());
		assertEquals("Test App", apk.getApkName());
		assertNotNull(apk.getApkIcon());
	}

	@Test
	public void getApksDropsStaleForeignAndBrokenFiles() throws Exception {
		copyApk("1", new File(dir, "soft1.apk"));
		File stale = copyApk("1", new File(dir, "soft3.apk"));
		// This sets the file four days into the past; getApks both skips and deletes a file this
		// old.
		stale.setLastModified(System.currentTimeMillis() - 4L * 24 * 60 * 60 * 1000);
		// This apk is valid and fresh, but its name does not follow the soft pattern. It is
		// neither listed nor deleted.
		File foreign = copyApk("1", new File(dir, "other.apk"));
		// This file has a soft name but is not a readable apk, so it must not appear in the list.
		FileOutputStream out = new FileOutputStream(new File(dir, "soft4.apk"));
		out.write("not an apk".getBytes());
		out.close();

		List<TaboltApk> apks = Tips.getApks(context);
		assertEquals(1, apks.size());
		assertTrue(apks.get(0).getApkPath().endsWith("soft1.apk"));
		assertFalse(stale.exists());
		assertTrue(foreign.exists());
	}

	@Test
	public void isShowNotiPostsNoticeThatOpensViewActivity() throws Exception {
		copyApk("1", new File(dir, "soft1.apk"));
		Tips.isShowNoti(context);
		List<Notification> posted = notifications();
		assertEquals(1, posted.size());
		Notification n = posted.get(0);
		assertEquals("您有未安装的应用", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("点击查看", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The notice is expected to clear itself when tapped.
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		Intent intent = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Activity.class.getName(), intent.getComponent().getClassName());
		// The opened activity gets the int extra "flag" set to 1.
		assertEquals(1, intent.getIntExtra("flag", 0));
	}

	@Test
	public void isShowNotiPostsNothingWithoutApkOrWithWrongClass() throws Exception {
		Tips.isShowNoti(context);
		assertEquals(0, notifications().size());

		copyApk("1", new File(dir, "soft1.apk"));
		// The folder now holds an apk, but the class named in setPath does not exist, so no notice
		// is posted.
		Utils.setPath("AppPlatform", "com.example.NoSuchActivity");
		Tips.isShowNoti(context);
		assertEquals(0, notifications().size());
	}

	@Test
	public void getSDApkInfoReadsIndexPackageNameAndIcon() throws Exception {
		Soft soft = Util.getSDApkInfo(context, copyApk("2", new File(dir, "soft2.apk")));
		// The index "2" is read back from the soft2.apk built from test-v2.
		assertEquals("2", soft.getSindex());
		assertEquals("com.google.yiqu.testapp", soft.getPck());
		assertEquals("Test App", soft.getSname());
		assertNotNull(soft.getIcon());
	}

	private List<Notification> notifications() {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getAllNotifications();
	}
}
