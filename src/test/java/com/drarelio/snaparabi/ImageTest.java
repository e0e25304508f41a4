/*
 * Robolectric tests for the Image screen: the picture it shows, the hand-off to Effects, and the
 * font dialog. Fonts are copies of the app's s.ttf asset written under numbered names into the
 * folder Image lists. Downloads go to a local HttpServer that serves only /1.ttf. row() renders
 * one adapter row to read its number and text. download() waits for the background thread by
 * polling until the list's adapter has been replaced.
 */
package com.drarelio.snaparabi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ImageTest {
	final File fonts = new File(Environment.getExternalStorageDirectory(), "WriteSnapsFonts856974");
	/**
	 * Read from a path relative to the working directory, so the tests must run from the project
	 * folder.
	 */
	final byte[] font = readFont();

	static byte[] readFont() {
		try {
			return Files.readAllBytes(new File("src/main/assets/s.ttf").toPath());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static String row(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		// Without the + "", adding two CharSequences would not compile; with it, the two texts are
		// joined as a String.
		return ((TextView) row.findViewById(R.id.numb)).getText() + ""
				+ ((TextView) row.findViewById(R.id.texttt)).getText();
	}

	static ListView openFonts(Image image) {
		image.findViewById(R.id.fonts_btn).performClick();
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.font_listView);
	}

	@Test
	public void showsThePictureAndOpensEffectsWithIt() throws Exception {
		Image image = Flow.image();
		assertEquals(40, Flow.shown(image).getWidth());
		assertEquals(30, Flow.shown(image).getHeight());

		image.findViewById(R.id.effict_btn).performClick();
		Intent effects = shadowOf(image).getNextStartedActivity();
		assertEquals(Effects.class.getName(), effects.getComponent().getClassName());
		assertEquals(image.getIntent().getStringExtra("uri"), Effects.uri);
		assertEquals(image.bitmap, Effects.imageBitmap);

		Bitmap result = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
		Image.result(result);
		assertEquals(result, Flow.shown(image));
	}

	@Test
	public void fontListNumbersRowsAndShowsPreviewOrPromptInTheRowsLanguage() throws Exception {
		fonts.mkdirs();
		Files.write(new File(fonts, "2.ttf").toPath(), font);
		Files.write(new File(fonts, "47.ttf").toPath(), font);
		ListView list = openFonts(Flow.image());
		// Only 2.ttf and 47.ttf exist. Present rows show the preview text and the others show the
		// download prompt, and from position 45 (file 46) on, both texts are in Arabic.
		assertEquals("1-Tap to download this font", row(list, 0));
		assertEquals("2-Write on your snaps", row(list, 1));
		assertEquals("45-Tap to download this font", row(list, 44));
		assertEquals("46-اضغط لتحميل هذا الخط", row(list, 45));
		assertEquals("47-اكتب على صورك", row(list, 46));
	}

	@Test
	public void tapOnAPresentFontSetsItOnTheText() throws Exception {
		fonts.mkdirs();
		Files.write(new File(fonts, "3.ttf").toPath(), font);
		Image image = Flow.image();
		ListView list = openFonts(image);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Position 2 is 3.ttf, the only font written, so the tap takes the present-font branch.
		list.performItemClick(null, 2, 2);
		// The file name is read back from the shadow typeface's description, which proves that
		// 3.ttf was the file loaded.
		assertEquals("3.ttf", shadowOf(image.text.getTypeface())
				.getFontDescription().getFamilyName());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void tapOnAMissingFontDownloadsItAndAFailedDownloadLeavesNoFile() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			boolean served = exchange.getRequestURI().getPath().equals("/1.ttf");
			// A length of -1 sends a 404 with no body, so for any file but 1.ttf opening the URL
			// stream throws and Image's download fails.
			exchange.sendResponseHeaders(served ? 200 : 404, served ? font.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				if (served) {
					out.write(font);
				}
			}
		});
		server.start();
		try {
			ListView list = openFonts(Flow.image());
			String link = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			download(list, 0, link);
			assertTrue(new File(fonts, "1.ttf").length() == font.length);
			assertEquals("1-Write on your snaps", row(list, 0));

			download(list, 1, link);
			// On the 404 path, download deletes its partial file, so the rebuilt list still treats
			// 2.ttf as missing.
			assertFalse(new File(fonts, "2.ttf").exists());
			assertEquals("2-Tap to download this font", row(list, 1));
		} finally {
			server.stop(0);
		}
	}

	/** Taps a row with the adapter pointed at the test's server and waits for the list's renewal. */
	static void download(ListView list, int position, String link) throws Exception {
		CustomList adapter = (CustomList) list.getAdapter();
		// baseLink is changed on the live adapter before the tap, because the click handler reads
		// it from the adapter it finds on the list.
		adapter.baseLink = link;
		list.performItemClick(null, position, position);
		// Up to 200 rounds of 25 ms, about 5 s. Each round runs queued main-thread work so the
		// posted setAdapter can happen, and the loop stops once the adapter object has changed.
		for (int i = 0; i < 200 && list.getAdapter() == adapter; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
