/*
 * Robolectric tests for the Effects screen, each reaching it as a user would through Flow:
 * Starter's camera, then Image, then Effects. They check the filter button row, that OK hands a
 * new bitmap back to Image and closes the screen, and the first-run offer dialog. That dialog
 * depends on the "firstrun" flag in shared preferences and on there being an active network.
 */
package com.drarelio.snaparabi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.LinearLayout;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

	@Test
	public void filterRowHasAButtonPerFilterAndATapSetsANewKindOnly() throws Exception {
		Effects effects = Flow.effects(Flow.image());
		LinearLayout row = (LinearLayout) effects.findViewById(R.id.filtersLayout);
		assertEquals(GPUImageFilterTools.NAMES.length, row.getChildCount());
		assertEquals("Grayscale", ((Button) row.getChildAt(0)).getText());

		row.getChildAt(0).performClick();
		GPUImageFilter first = effects.mFilter;
		assertTrue(first instanceof GPUImageGrayscaleFilter);
		row.getChildAt(0).performClick();
		// The test requires Effects to keep its current filter object when the tapped kind is the
		// one already set, although every tap creates a new filter.
		assertSame(first, effects.mFilter);
		row.getChildAt(1).performClick();
		assertTrue(effects.mFilter instanceof GPUImageSepiaFilter);
	}

	@Test
	public void okHandsTheResultToImageAndCancelCloses() throws Exception {
		Image image = Flow.image();
		Bitmap picture = image.bitmap;
		Effects effects = Flow.effects(image);
		// Reset first because the flag is static and may carry over from an earlier test.
		Image.isFiltered = false;
		effects.findViewById(R.id.OkBtn).performClick();
		assertTrue(Image.isFiltered);
		Bitmap shown = Flow.shown(image);
		// The GPUImageView used in tests returns an unchanged copy of the 40x30 picture, so the
		// result is a new, unrecycled bitmap that is still 40 wide.
		assertNotSame(picture, shown);
		assertFalse(shown.isRecycled());
		assertEquals(40, shown.getWidth());
		assertTrue(effects.isFinishing());

		Effects other = Flow.effects(image);
		other.findViewById(R.id.CancelBtn).performClick();
		assertTrue(other.isFinishing());
	}

	@Test
	public void firstRunOfferStopsOnceAVideoIsWatched() throws Exception {
		Image image = Flow.image();
		Flow.effects(image);
		// On a first run with a network, opening Effects shows the offer dialog at once.
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		// The test ad SDK reports a rewarded video as watched as soon as it is shown, so this tap
		// must close the offer and store firstrun as false.
		offer.findViewById(R.id.share).performClick();
		assertFalse(offer.isShowing());
		assertFalse(RuntimeEnvironment.getApplication()
				.getSharedPreferences("com.drarelio.snaparabi", Context.MODE_PRIVATE)
				.getBoolean("firstrun", true));

		Flow.effects(image);
		// The latest dialog is still the first one, so with firstrun false a second Effects shows
		// no offer.
		assertSame(offer, ShadowDialog.getLatestDialog());
	}

	@Test
	public void offerBackClosesEffectsAndOfflineThereIsNoOffer() throws Exception {
		Image image = Flow.image();
		Effects effects = Flow.effects(image);
		Dialog offer = ShadowDialog.getLatestDialog();
		offer.findViewById(R.id.back).performClick();
		assertFalse(offer.isShowing());
		assertTrue(effects.isFinishing());

		// Clears the recorded dialog so that a null result below proves no dialog was shown
		// offline.
		ShadowDialog.reset();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, Effects must skip the offer even though firstrun is still true.
		shadowOf(cm).setActiveNetworkInfo(null);
		Flow.effects(image);
		assertNull(ShadowDialog.getLatestDialog());
	}
}
