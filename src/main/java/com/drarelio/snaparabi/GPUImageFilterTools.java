/*
 * Builds the filter picker: showDialog adds one button per entry of NAMES to the given layout, and
 * a tap asks createFilter for a filter at that button's index and passes it, with the name, to the
 * listener. NAMES and the switch in createFilter must keep the same order, since only the index
 * links a label to its filter kind. showDialog opens no dialog; it only adds buttons and never
 * removes any, so calling it twice on one layout gives two rows.
 */
package com.drarelio.snaparabi;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

/**
 * Fills a layout with one button per filter. A tap hands a new filter of that kind and its name to
 * the listener.
 */
public class GPUImageFilterTools {
	static final String[] NAMES = { "Grayscale", "Sepia", "Invert", "Emboss", "Posterize" };

	public static void showDialog(final Activity context,
			final OnGpuImageFilterChosenListener listener, LinearLayout layout) {
		for (int i = 0; i < NAMES.length; i++) {
			// Copied to a final local so each click listener keeps its own index; the loop counter
			// itself cannot be captured.
			final int which = i;
			Button button = new Button(context);
			button.setText(NAMES[which]);
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// createFilter runs at each tap, so two taps on one button hand the listener
					// two separate filter objects.
					listener.onGpuImageFilterChosenListener(createFilter(which),
							NAMES[which]);
				}
			});
			layout.addView(button);
		}
	}

	private static GPUImageFilter createFilter(int which) {
		switch (which) {
		case 0:
			return new GPUImageGrayscaleFilter();
		case 1:
			return new GPUImageSepiaFilter();
		case 2:
			return new GPUImageColorInvertFilter();
		case 3:
			return new GPUImageEmbossFilter();
		// Index 4 (Posterize) lands here, and so would any index outside 0 to 3.
		default:
			return new GPUImagePosterizeFilter();
		}
	}

	public interface OnGpuImageFilterChosenListener {
		void onGpuImageFilterChosenListener(GPUImageFilter filter, String name);
	}
}
