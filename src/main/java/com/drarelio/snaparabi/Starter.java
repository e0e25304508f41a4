/*
 * Serves as the entry screen. It starts the ad SDK with a splash and a slider, makes sure a folder
 * named after the app exists in external storage, and offers camera capture, a gallery pick and an
 * About screen. Camera and gallery each start a child activity for a result. onActivityResult then
 * passes the chosen image's uri to Image as a string extra named uri, with the request code as
 * type.
 */
package com.drarelio.snaparabi;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

import java.io.File;

public class Starter extends Activity {
	Button chooseImage, camera, toAbout;
	String filename, selectedImagePath;
	Typeface font;
	private boolean success;
	Uri imageUri;
	private static final int CAMERA_REQUEST = 2;
	private static final int GALLERY_REQUEST = 1;
	 TextView tv1, tv2;
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
			imageUri = savedInstanceState.getParcelable("imageUri");
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		StartAppAd.showSplash(this, savedInstanceState,
				new SplashConfig()
						.setTheme(SplashConfig.Theme.USER_DEFINED) 
						.setCustomScreen(R.layout.splash) 
						.setOrientation(SplashConfig.Orientation.PORTRAIT) 
				);
		setContentView(R.layout.activity_starter);
		
		StartAppAd.showSlider(this);
		// mkdir creates only the last path segment, so it returns false when the external storage
		// root is missing or not writable; success records that outcome.
		File folder = new File(Environment.getExternalStorageDirectory()
				.toString() + "/" + getText(R.string.app_name));
		success = true;
		if (!folder.exists()) {

			success = folder.mkdir();

		}

		font = Typeface.createFromAsset(getAssets(), "s.ttf");
		toAbout = findViewById(R.id.ToAbout);
		camera = findViewById(R.id.cammera);
		camera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Every capture writes to the same temp.jpg, replacing the one before. imageUri is
				// kept in a field, and in the saved state, because onActivityResult reads it there.
				filename = Environment.getExternalStorageDirectory().toString()
						+ "/" + getText(R.string.app_name) + "/temp.jpg";
				imageUri = Uri.fromFile(new File(filename));
				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// With EXTRA_OUTPUT set, the camera writes the photo to that file instead of
				// returning it in the result intent.
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(cameraIntent, CAMERA_REQUEST);

			}
		});
		chooseImage = findViewById(R.id.choose_imgBTN);
		chooseImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getImage();

			}
		});

		tv1 = findViewById(R.id.textView1);
		tv1.setTypeface(font);

		tv2 = findViewById(R.id.textView2);
		tv2.setTypeface(font);

		toAbout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent t = new Intent();
				t.setClass(getApplicationContext(),
						About.class);
				startActivity(t);

			}
		});
	}

	void getImage() {
		Intent intent = new Intent();

		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);

		startActivityForResult(
				Intent.createChooser(intent, "Select Picture"),
				GALLERY_REQUEST);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are dropped, and request codes other than 1 and 2 start
		// nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == GALLERY_REQUEST) {
				Uri selectedImageUri = data.getData();

				selectedImagePath = getPath(selectedImageUri);
				Intent t = new Intent();
				// Prepending an empty string turns the Uri into its string form; a null uri would
				// become the text null.
				t.putExtra("uri", "" + selectedImageUri);
				t.putExtra("type",GALLERY_REQUEST);
				t.setClass(getApplicationContext(), Image.class);
				startActivity(t);

			} else if (requestCode == CAMERA_REQUEST) {
				Intent t = new Intent();
				// The camera's result intent is not read; the uri stored when the capture started
				// names the written file.
				t.putExtra("uri", "" + imageUri);
				t.putExtra("type",CAMERA_REQUEST);
				t.setClass(getApplicationContext(), Image.class);
				startActivity(t);
			}

		}
	}

	/**
	 * Returns the DATA column of the first row, or the uri's own path when the query gives no
	 * cursor. A null uri, or a cursor with no row or no DATA column, returns null.
	 */
	public String getPath(Uri uri) {
		String path = null;

		if (uri != null) {
			String[] projection = { MediaStore.Images.Media.DATA };

			// managedQuery hands the cursor to the activity, which manages and closes it along
			// with its own lifecycle, so it is not closed here.
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			if (cursor != null) {

				int column_index = cursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				if (column_index >= 0 && cursor.moveToFirst())
					path = cursor.getString(column_index);
			} else {
				path = uri.getPath();
			}
		}
		return path;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("imageUri", imageUri);
	}

	 @Override
	    public void onResume() {
	        super.onResume();
	        // Resume is forwarded to the ad object after the activity's own resume.
	        startAppAd.onResume();
	    }

	    @Override
	    public void onBackPressed() {
	        // The ad object sees the back press before super.onBackPressed finishes this activity.
	        startAppAd.onBackPressed();
	        super.onBackPressed();
	    }

}
