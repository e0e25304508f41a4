/*
 * Stand-in for GPUImage, an OpenGL renderer that cannot draw here (see README.md). It does no
 * OpenGL and does not draw a filter's effect.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** Shows the picture as it is, whatever the filter. */
public class GPUImageView extends ImageView {
	private Bitmap bitmap;

	public GPUImageView(Context context) {
		super(context);
	}

	public GPUImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(Uri uri) {
		try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
			setImage(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setImage(Bitmap bitmap) {
		this.bitmap = bitmap;
		setImageBitmap(bitmap);
	}

	/**
	 * The filter is dropped; GPUImage's view keeps it and renders the picture through it.
	 */
	public void setFilter(GPUImageFilter filter) {
		requestRender();
	}

	public void requestRender() {
		invalidate();
	}

	/** A new copy of the picture at each call. */
	public Bitmap saveToPictures() {
		return bitmap.copy(Bitmap.Config.ARGB_8888, false);
	}
}
