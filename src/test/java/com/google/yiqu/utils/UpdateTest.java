/*
 * Tests Update.replaceApk, which takes a downloaded apk and an existing apk path. Afterwards the
 * download file is gone and the existing path holds the newer of the two builds.
 */
package com.google.yiqu.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.google.yiqu.apkinfo.TipsTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The newer of two apks stays under the second path. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private Context context = RuntimeEnvironment.getApplication();

	private String apk(String version, String name) throws Exception {
		// Reuses TipsTest's copy of a built test apk, but into this test's own temporary folder.
		return TipsTest.copyApk(version, new File(tmp.getRoot(), name)).getPath();
	}

	/** Compares bytes: the platform may keep an archive it read open under its path. */
	private static void assertIsVersion(String version, String path) throws Exception {
		File built = new File(System.getProperty("test.apk.dir"), "test-v" + version + ".apk");
		assertArrayEquals(Files.readAllBytes(built.toPath()), Files.readAllBytes(new File(path).toPath()));
	}

	@Test
	public void replaceApkKeepsNewerDownload() throws Exception {
		String download = apk("2", "download.apk");
		String existing = apk("1", "existing.apk");
		// Version 2 is newer, so its bytes end up under the existing path and the download name no
		// longer exists.
		Update.replaceApk(context, download, existing);
		assertFalse(new File(download).exists());
		assertIsVersion("2", existing);
	}

	@Test
	public void replaceApkDeletesDownloadThatIsNotNewer() throws Exception {
		String download = apk("1", "download.apk");
		String existing = apk("2", "existing.apk");
		// The download is older, so it is only deleted and the existing version 2 file keeps its
		// bytes.
		Update.replaceApk(context, download, existing);
		assertFalse(new File(download).exists());
		assertIsVersion("2", existing);
	}
}
