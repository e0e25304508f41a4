/*
 * Robolectric tests for the Starter screen and each way it opens Image. The camera path asks for
 * SnapArabi/temp.jpg on external storage and opens Image with "type" 2, but only after RESULT_OK.
 * The gallery path goes through a chooser, opens Image with "type" 1, and looks up the picked
 * file's path in the media store, which the Gallery provider imitates. Other tests cover the app
 * folder, the button labels, recreation and the About screen.
 */
package com.drarelio.snaparabi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StarterTest {
	final File folder = new File(Environment.getExternalStorageDirectory(), "SnapArabi");

	@Test
	public void startMakesTheAppFolderAndShowsItsButtons() {
		Starter starter = Flow.starter();
		assertTrue(folder.isDirectory());
		assertEquals("Camera", ((TextView) starter.findViewById(R.id.cammera)).getText());
		assertEquals("Gallery", ((TextView) starter.findViewById(R.id.choose_imgBTN)).getText());
		assertEquals("About", ((TextView) starter.findViewById(R.id.ToAbout)).getText());
	}

	@Test
	public void cameraOpensImageOnlyWhenThePictureIsTaken() {
		Starter starter = Flow.starter();
		starter.findViewById(R.id.cammera).performClick();
		Intent capture = shadowOf(starter).getNextStartedActivity();
		Uri temp = Uri.fromFile(new File(folder, "temp.jpg"));
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		assertEquals(temp, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

		// A cancelled capture must start nothing; the null next intent proves Image was not
		// opened.
		shadowOf(starter).receiveResult(capture, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(starter).getNextStartedActivity());

		shadowOf(starter).receiveResult(capture, Activity.RESULT_OK, null);
		Intent image = shadowOf(starter).getNextStartedActivity();
		assertEquals(Image.class.getName(), image.getComponent().getClassName());
		assertEquals(temp.toString(), image.getStringExtra("uri"));
		assertEquals(2, image.getIntExtra("type", 0));
	}

	@Test
	public void cameraPictureReachesImageAfterTheScreenIsRecreated() {
		// A controller is used here rather than Flow.starter(), because recreate() needs it.
		ActivityController<Starter> controller = Robolectric.buildActivity(Starter.class).setup();
		controller.get().findViewById(R.id.cammera).performClick();
		// Takes the capture intent off the queue, so the later getNextStartedActivity returns
		// Image's intent.
		shadowOf(controller.get()).getNextStartedActivity();
		// The result arrives at a new Starter instance, so the test proves the temp.jpg path is
		// still known after recreation.
		Starter recreated = controller.recreate().get();
		// Calls onActivityResult directly with request code 2, which this test expects the camera
		// path to use.
		recreated.onActivityResult(2, Activity.RESULT_OK, null);
		assertEquals(Uri.fromFile(new File(folder, "temp.jpg")).toString(),
				shadowOf(recreated).getNextStartedActivity().getStringExtra("uri"));
	}

	@Test
	public void galleryOpensImageWithThePickedUri() {
		Starter starter = Flow.starter();
		starter.findViewById(R.id.choose_imgBTN).performClick();
		Intent chooser = shadowOf(starter).getNextStartedActivity();
		// Because the pick goes through a chooser, the real ACTION_GET_CONTENT intent is nested
		// inside it as EXTRA_INTENT.
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		Uri picked = Uri.parse("content://media/external/images/media/7");
		Robolectric.buildContentProvider(Gallery.class).create("media");
		shadowOf(starter).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
		Intent image = shadowOf(starter).getNextStartedActivity();
		assertEquals(Image.class.getName(), image.getComponent().getClassName());
		assertEquals(picked.toString(), image.getStringExtra("uri"));
		assertEquals(1, image.getIntExtra("type", 0));
		// The stored path is the single value in Gallery's row, while Image still gets the uri
		// itself.
		assertEquals("/sdcard/DCIM/7.jpg", starter.selectedImagePath);

		// The media store has no row for the picked uri: Image still opens with it.
		Uri unknown = Uri.parse("content://media/external/images/media/9");
		shadowOf(starter).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(unknown));
		assertEquals(unknown.toString(), shadowOf(starter).getNextStartedActivity().getStringExtra("uri"));
		// getPath must return null for a null uri rather than throw.
		assertNull(starter.getPath(null));
	}

	/** The phone's media store, with a row for picture 7 alone. */
	public static class Gallery extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			// The cursor takes the caller's projection as its columns, and addRow needs exactly
			// one value per column, so Starter's query must ask for exactly one column. Any uri
			// other than .../7 returns a cursor with no rows.
			MatrixCursor row = new MatrixCursor(columns);
			if (uri.getLastPathSegment().equals("7")) row.addRow(new Object[] { "/sdcard/DCIM/7.jpg" });
			return row;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String where, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}

	@Test
	public void aboutButtonOpensAbout() {
		Starter starter = Flow.starter();
		starter.findViewById(R.id.ToAbout).performClick();
		Intent about = shadowOf(starter).getNextStartedActivity();
		assertEquals(About.class.getName(), about.getComponent().getClassName());
		About screen = Robolectric.buildActivity(About.class, about).setup().get();
		// innerText joins the text of the whole view tree, so this only checks that the app name
		// appears somewhere on the About screen.
		assertTrue(shadowOf(screen.getWindow().getDecorView()).innerText().contains("SnapArabi"));
	}
}
