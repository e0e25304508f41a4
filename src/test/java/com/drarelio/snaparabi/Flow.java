/*
 * Test helpers that drive the real screens in order. Each helper takes the intent the previous
 * screen just started from Robolectric's shadow and builds the next activity from it, so tests get
 * the extras the app itself sets, not hand-made ones.
 */
package com.drarelio.snaparabi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;

/** Walks the app's own path: Starter's camera, then Image, then Effects. */
class Flow {
	static Starter starter() {
		return Robolectric.buildActivity(Starter.class).setup().get();
	}

	/** Takes a 40x30 picture through Starter's camera button and opens the Image it starts. */
	static Image image() throws Exception {
		Starter starter = starter();
		starter.findViewById(R.id.cammera).performClick();
		// Acts as the camera: writes a real 40x30 PNG to Starter's filename before the OK result
		// is delivered, so Image has a file to decode.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png",
				new File(starter.filename));
		shadowOf(starter).receiveResult(shadowOf(starter).getNextStartedActivity(),
				Activity.RESULT_OK, null);
		// This getNextStartedActivity returns Image's intent; the camera's intent was taken off
		// the queue above.
		return Robolectric.buildActivity(Image.class, shadowOf(starter).getNextStartedActivity())
				.setup().get();
	}

	/** The bitmap that Image's picture view shows. */
	static Bitmap shown(Image image) {
		ImageView view = (ImageView) image.findViewById(R.id.image);
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	static Effects effects(Image image) {
		image.findViewById(R.id.effict_btn).performClick();
		Intent started = shadowOf(image).getNextStartedActivity();
		return Robolectric.buildActivity(Effects.class, started).setup().get();
	}
}
