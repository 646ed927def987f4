/*
 * Tests picture files on disk, bitmap reshaping, and HTTP fetches against a local server. Files go
 * into a JUnit temporary folder, and fetches go to a com.sun HttpServer bound to a free loopback
 * port.
 */
package com.google.yiqu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import com.google.yiqu.apkinfo.ImgDo;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.util.EntityUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

/** Pictures on the card, and fetches over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class PictureAndHttpTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static Bitmap bitmap(int w, int h) {
		return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
	}

	@Test
	public void imgDoSavesAndReadsWithSampleSize() {
		String dir = tmp.getRoot() + "/img/";
		ImgDo.saveImg(dir, "a.jpg", bitmap(100, 80));
		// Sample size 2 halves each side, so 100 by 80 comes back as 50 by 40.
		Bitmap read = ImgDo.getImgFromSd(dir + "a.jpg", 2);
		assertEquals(50, read.getWidth());
		assertEquals(40, read.getHeight());
	}

	@Test
	public void saveImage2SDKeepsFreshFileAndRewritesEmptyOne() throws Exception {
		String dir = tmp.getRoot() + "/";
		Util.saveImage2SD(bitmap(10, 10), dir, "fresh.png");
		// The second save to a file that already has content leaves the first picture, so the
		// width read back stays 10.
		Util.saveImage2SD(bitmap(20, 20), dir, "fresh.png");
		assertEquals(10, Util.getBitmapFromSD(dir + "fresh.png").getWidth());

		new File(dir, "empty.png").createNewFile();
		// A zero-length file counts as absent and is written over, so the width here is 20.
		Util.saveImage2SD(bitmap(20, 20), dir, "empty.png");
		assertEquals(20, Util.getBitmapFromSD(dir + "empty.png").getWidth());

		// A missing file gives null, not an exception.
		assertNull(Util.getBitmapFromSD(dir + "missing.png"));
	}

	@Test
	public void resizeRoundAndConvertKeepAskedSizes() {
		// The result has exactly the asked width and height, whatever the source's aspect ratio.
		Bitmap resized = Util.resetBitmapSize(bitmap(40, 40), 30, 20);
		assertEquals(30, resized.getWidth());
		assertEquals(20, resized.getHeight());
		Bitmap round = Util.getRoundCornerBitmap(bitmap(30, 20), 5);
		assertEquals(30, round.getWidth());
		assertEquals(20, round.getHeight());
		// Converting to a Drawable and back returns the same Bitmap object, not a copy.
		assertSame(round, Util.drawableToBitmap(Util.bitmapToDrawable(round)));
	}

	@Test
	public void fetchesBodyAndPictureFromServer() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap(12, 9).compress(Bitmap.CompressFormat.PNG, 100, png);
		// Port 0 lets the system choose a free port; the real one is read back from getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/text", e -> reply(e, "hello".getBytes()));
		server.createContext("/pic", e -> reply(e, png.toByteArray()));
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			// getIS returns an HTTP entity, whose body EntityUtils reads as text.
			assertEquals("hello", EntityUtils.toString(Util.getIS(base + "/text")));
			Bitmap pic = Util.getBitmapFromServer(base + "/pic");
			assertEquals(12, pic.getWidth());
			assertEquals(9, pic.getHeight());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void fetchFromClosedPortGivesNull() throws Exception {
		// The socket reserves a free port and is then closed, so connecting to it is refused. Both
		// fetches must turn that failure into null.
		ServerSocket socket = new ServerSocket(0);
		String url = "http://127.0.0.1:" + socket.getLocalPort() + "/";
		socket.close();
		assertNull(Util.getIS(url));
		assertNull(Util.getBitmapFromServer(url));
	}

	private static void reply(com.sun.net.httpserver.HttpExchange e, byte[] body) throws java.io.IOException {
		// The declared length equals the body length, so the response is sent with a fixed size
		// rather than chunked.
		e.sendResponseHeaders(200, body.length);
		OutputStream out = e.getResponseBody();
		out.write(body);
		out.close();
	}
}
