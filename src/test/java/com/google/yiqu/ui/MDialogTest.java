/*
 * Tests MDialog, the download progress dialog. The dialog starts from a progress value, which
 * either comes from the "mini_syncdown" settings for the Soft's package or is passed in directly.
 * It then updates through its handler and closes on back. The ring's drawing is checked on a
 * shadow canvas.
 */
package com.google.yiqu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.yiqu.dex.LocalContext;
import com.google.yiqu.utils.Soft;
import com.google.yiqu.utils.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

/** The download progress dialog. */
@RunWith(RobolectricTestRunner.class)
public class MDialogTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void showsStoredProgressMovesItAndClosesOnBack() {
		// The dialog looks up its starting progress under the package name set on the Soft below.
		Util.save(activity, "mini_syncdown", "com.example.app", "40");
		Soft soft = new Soft();
		soft.setPck("com.example.app");
		// The activity's own apk stands in for the resource apk, so LocalContext resolves against
		// a real file.
		LocalContext lc = new LocalContext(activity, activity.getPackageResourcePath());
		MDialog dialog = new MDialog(activity, lc, android.R.style.Theme_Dialog, soft);
		dialog.show();
		ViewGroup linear = content(dialog);
		// The content has two children: the ring first and the "正在下载" label second.
		assertEquals(2, linear.getChildCount());
		// 360 * 40 / 100 gives a 144 degree sweep.
		assertRing(linear, "40%", 144);
		TextView label = (TextView) linear.getChildAt(1);
		assertEquals("正在下载", label.getText().toString());
		// The label is drawn in opaque mid-grey.
		assertEquals(0xff808080, label.getCurrentTextColor());

		// The message's what value is the new progress. Idling the main looper delivers it before
		// the asserts.
		dialog.handler.sendEmptyMessage(70);
		shadowOf(Looper.getMainLooper()).idle();
		// Still two children after the update, so the progress changes the existing content and
		// adds no views.
		assertEquals(2, linear.getChildCount());
		assertRing(linear, "70%", 252);

		dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void opensWithGivenProgress() {
		MDialog dialog = new MDialog(activity, android.R.style.Theme_Dialog, 30);
		dialog.show();
		assertTrue(dialog.isShowing());
		// 360 * 30 / 100 gives 108 degrees.
		assertRing(content(dialog), "30%", 108);
	}

	private static ViewGroup content(MDialog dialog) {
		// android.R.id.content is the dialog's content frame; its first child is the layout that
		// MDialog sets.
		return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The ring is the first view, above the label, and draws the given progress. */
	private static void assertRing(ViewGroup linear, String text, float sweep) {
		RoundProgressBar bar = (RoundProgressBar) linear.getChildAt(0);
		// Draws onto a 260 by 260 bitmap. ShadowCanvas records each call, so the first text and
		// the first arc are the percentage and the progress arc; drawCircle is recorded apart from
		// arcs.
		Canvas canvas = new Canvas(Bitmap.createBitmap(260, 260, Bitmap.Config.ARGB_8888));
		bar.draw(canvas);
		ShadowCanvas shadow = shadowOf(canvas);
		assertEquals(text, shadow.getDrawnTextEvent(0).text);
		assertEquals(sweep, shadow.getDrawnArc(0).sweepAngle, 0.01);
	}
}
