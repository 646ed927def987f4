/*
 * Tests Util under Robolectric. This covers saving pushed JSON and rebuilding Soft entries from
 * it, simple settings and the channel id, text and asset files, network and storage checks, the
 * installed-app lists, and launch and install intents. Device state is set through Robolectric
 * shadows before each Util call.
 */
package com.google.yiqu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.util.List;

/** Pushed app data, settings, text and asset files, device facts and installed apps. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private Application context = RuntimeEnvironment.getApplication();

	/**
	 * Each key is stored with the value key plus "-v", so an assert shows which key a Soft field
	 * was read from.
	 */
	private static final String KEYS = "version sdkpname name sizes icon inf02 inf01 imga imgb company apkurl"
			+ " mainwords type softindex softid firstpush category bgurl title";

	private static JSONObject pushed() throws Exception {
		JSONObject json = new JSONObject();
		json.put("pck", "com.example.main");
		for (String key : KEYS.split(" "))
			json.put(key, key + "-v");
		// The numbered keys cover entries 1 to 4 of the other pushed apps.
		for (String key : "down shortinf logo sid sindex sname pkg title".split(" "))
			for (int i = 1; i <= 4; i++)
				json.put(key + i, key + i + "-v");
		return json;
	}

	@Test
	public void saveDataThenGetMainAndOther() throws Exception {
		Util.saveData(context, "push", pushed());
		Soft main = Util.getMain(context, "push", "com.example.main");
		assertEquals("sdkpname-v", main.getSdkPname());
		assertEquals("softid-v", main.getSid());
		assertEquals("name-v", main.getSname());
		assertEquals("com.example.main", main.getPck());
		assertEquals("icon-v", main.getIconUrl());
		assertEquals("softindex-v", main.getSindex());
		assertEquals("apkurl-v", main.getDownload());
		assertEquals("inf01-v", main.getShortinfo());
		assertEquals("inf02-v", main.getLonginfo());
		assertEquals("sizes-v", main.getSize());
		assertEquals("imga-v", main.getImga());
		assertEquals("imgb-v", main.getImgb());
		assertEquals("mainwords-v", main.getMainwords());
		assertEquals("type-v", main.getStype());
		assertEquals("category-v", main.getCategory());
		assertEquals("firstpush-v", main.getFirstpush());
		assertEquals("title-v", main.getTitle());
		assertEquals("version-v", main.getSdkversion());

		// Index 2 reads the keys ending in 2. firstpush has no number and is shared with the main
		// entry.
		Soft other = Util.getOther(context, "push", "com.example.main", 2);
		assertEquals("sid2-v", other.getSid());
		assertEquals("sname2-v", other.getSname());
		assertEquals("pkg2-v", other.getPck());
		assertEquals("logo2-v", other.getIconUrl());
		assertEquals("sindex2-v", other.getSindex());
		assertEquals("down2-v", other.getDownload());
		assertEquals("shortinf2-v", other.getShortinfo());
		assertEquals("title2-v", other.getTitle());
		assertEquals("firstpush-v", other.getFirstpush());
	}

	@Test
	public void saveDataOfIncompleteJsonSavesNothing() throws Exception {
		JSONObject json = pushed();
		// With one numbered key missing, saveData stores nothing at all, not a partial set.
		json.remove("title4");
		Util.saveData(context, "push", json);
		assertTrue(context.getSharedPreferences("push", Context.MODE_PRIVATE).getAll().isEmpty());
	}

	@Test
	public void saveGetAndChannelId() {
		Util.save(context, "conf", "k", "v");
		assertEquals("v", Util.get(context, "conf", "k"));
		// A missing key reads as an empty string, not null.
		assertEquals("", Util.get(context, "conf", "missing"));

		// Without meta-data, getChannelID falls back to the value saved under key "id" in the
		// settings named by its argument.
		Util.save(context, "CHANNEL", "id", "from-prefs");
		assertEquals("from-prefs", Util.getChannelID(context, "CHANNEL"));
		Bundle meta = new Bundle();
		meta.putString("CHANNEL", "from-meta");
		// Once the app's meta-data holds the key, its value wins over the saved one.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
				.applicationInfo.metaData = meta;
		assertEquals("from-meta", Util.getChannelID(context, "CHANNEL"));
	}

	@Test
	public void textAndAssetFiles() throws Exception {
		String dir = tmp.getRoot() + "/text/";
		Util.writeText2File(dir, "a.txt", "你好");
		// Each line read gets a trailing newline, so one line "你好" comes back as "你好\n". A missing
		// file reads as "".
		assertEquals("你好\n", Util.getTextFromFile(dir + "a.txt"));
		assertEquals("", Util.getTextFromFile(dir + "missing.txt"));

		// host.txt is an asset of the app under test, copied out to the text folder.
		Util.copyFromAssetsToSD(context, "host.txt", dir + "host.txt", 4);
		assertTrue(Util.isFileExists(dir + "host.txt"));
		assertEquals("asset from the host app\n", Util.getTextFromFile(dir + "host.txt"));
	}

	private void connect(int type, int subtype, String subtypeName, String ssid) {
		// Sets both the active network, with its subtype, and the Wi-Fi SSID, because Util reads
		// both.
		NetworkInfo ni = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true,
				NetworkInfo.State.CONNECTED);
		ni.setSubtype(subtype, subtypeName);
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ni);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
	}

	@Test
	public void deviceAndNetworkFacts() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Util.getMD5("abc"));
		// The card counts as usable only once the storage state is mounted.
		assertFalse(Util.canSDUsed());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(Util.canSDUsed());

		// A mobile connection with subtype UMTS counts as 3G and not as Wi-Fi.
		connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, "UMTS", "");
		assertTrue(Util.isNetwork(context));
		assertTrue(Util.is3G(context));
		assertFalse(Util.isWifi(context));

		connect(ConnectivityManager.TYPE_WIFI, 0, "", "Home");
		assertTrue(Util.isNetwork(context));
		assertTrue(Util.isWifi(context));
		assertFalse(Util.is3G(context));

		// The same Wi-Fi connection with SSID "CMCC" makes both isNetwork and isWifi report false.
		connect(ConnectivityManager.TYPE_WIFI, 0, "", "CMCC");
		assertFalse(Util.isNetwork(context));
		assertFalse(Util.isWifi(context));
	}

	private void install(String pck, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = pck;
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pck;
		// The flags decide whether Util treats the package as a system app.
		info.applicationInfo.flags = flags;
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	@Test
	public void installedAppsAndIntents() throws Exception {
		install("com.example.user", 0);
		// The system app is found by hasInstalled but is left out of getLocalApps.
		install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
		assertTrue(Util.hasInstalled(context, "com.example.system"));
		assertFalse(Util.hasInstalled(context, "com.example.none"));

		List<AppInfo> apps = Util.getLocalApps(context);
		boolean user = false;
		for (AppInfo app : apps) {
			assertFalse(app.getPckname().equals("com.example.system"));
			user |= app.getPckname().equals("com.example.user") && "1.0".equals(app.getVersion());
		}
		assertTrue(user);
		// getSpecialApp with "user" returns the com.example.user entry.
		assertEquals("com.example.user", Util.getSpecialApp(context, "user").getPckname());

		ComponentName main = new ComponentName("com.example.user", "com.example.user.Main");
		PackageManager pm = context.getPackageManager();
		// Registers a launcher activity, so startAppFromPck can resolve a main intent for the
		// package.
		shadowOf(pm).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm).addIntentFilterForActivity(main, filter);
		Util.startAppFromPck(context, "com.example.user");
		Intent started = shadowOf(context).getNextStartedActivity();
		assertEquals(main, started.getComponent());
		// The flags are exactly NEW_TASK, which is needed to start an activity from a non-activity
		// context.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
		Util.startAppFromPck(context, "com.example.missing");
		// An unknown package starts nothing and throws nothing.
		assertNull(shadowOf(context).getNextStartedActivity());

		File apk = tmp.newFile("a.apk");
		Intent install = Util.getInstanceIntent(apk);
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// For a file that does not exist, the install intent carries no data.
		assertNull(Util.getInstanceIntent(new File(apk.getParent(), "none.apk")).getData());
	}
}
