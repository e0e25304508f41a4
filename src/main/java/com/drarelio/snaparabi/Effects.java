/*
 * Shows an image in a GPU-rendered view, lets the user pick a filter from a list built into
 * filtersLayout, and on OK hands the rendered result to Image and closes. The image source comes
 * from the static uri and imageBitmap fields, with the bitmap used when loading the uri throws
 * OutOfMemoryError. While the firstrun preference is still true and the device is online, a
 * non-cancelable dialog offers a rewarded video. Completing the video writes firstrun as false, so
 * the dialog stops appearing on later launches.
 */
package com.drarelio.snaparabi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.video.VideoListener;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class Effects extends Activity {

	GPUImageView image;
	/**
	 * uri and imageBitmap are static and are read in onCreate, so they must be set before this
	 * activity starts. imageBitmap is used when loading from uri runs out of memory.
	 */
	public static String uri;
	public static Bitmap imageBitmap;
	Button ok, cancel;
	Typeface font;
	SharedPreferences prefs = null;
	LinearLayout filtersLayout;
	private StartAppAd startAppAd = new StartAppAd(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_effects);

		font = Typeface.createFromAsset(getAssets(), "s.ttf");
		ok = findViewById(R.id.OkBtn);
		cancel = findViewById(R.id.CancelBtn);
		filtersLayout = findViewById(R.id.filtersLayout);
		image = findViewById(R.id.imageEfict);
		prefs = getSharedPreferences("com.drarelio.snaparabi", MODE_PRIVATE);

		if (prefs.getBoolean("firstrun", true)) {
			if(isOnline()){
				showVideoDialog();}
			// clickable is true on both paths, so the filter list is always shown.
			clickable = true;
		} else {
			clickable=true;
		}

		try {
			image.setImage(Uri.parse(uri));
		} catch (OutOfMemoryError e) {
			image.setImage(imageBitmap);
			e.printStackTrace();
		}
		
		startAppAd.setVideoListener(new VideoListener(){
			@Override
			public void onVideoCompleted() {
				// commit writes synchronously, so the flag is stored before the callback returns.
				prefs.edit().putBoolean("firstrun", false).commit();				
			}
			});

		if(clickable){
			GPUImageFilterTools.showDialog(this,
					new GPUImageFilterTools.OnGpuImageFilterChosenListener() {

						@Override
						public void onGpuImageFilterChosenListener(
								final GPUImageFilter filter, String name) {
							switchFilterTo(filter);
							try {
								image.requestRender();
							} catch (OutOfMemoryError e) {
								image.setImage(imageBitmap);
								image.requestRender();
								e.printStackTrace();
							}
							image.requestRender();
						}
					},filtersLayout);
			}

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				save();

			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}
		});

	}

	private void switchFilterTo(final GPUImageFilter filter) {
		// The filter is replaced only when none is set yet, or when the new one is non-null and of
		// a different class; choosing two instances of one class keeps the first, and a null
		// choice after a filter is set changes nothing.
		if (mFilter == null
				|| (filter != null && !mFilter.getClass().equals(
						filter.getClass()))) {
			mFilter = filter;
			image.setFilter(mFilter);

		}
	}

	GPUImageFilter mFilter;

	void save() {

		// isFiltered is set before the rendered bitmap is passed to Image.result, and the activity
		// finishes after both calls.
		Image.isFiltered = true;
		Image.result(image.saveToPictures());
		image.saveToPictures().recycle();
		this.finish();
	}
	boolean clickable= false;
	private void showVideoDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog);

		// Back and outside taps cannot close the dialog, so the user must pick watch or back, and
		// back also finishes this activity.
		dialog.setCancelable(false);
		final Button watch = dialog.findViewById(R.id.share);
		Button back = dialog.findViewById(R.id.back);
		TextView tv = dialog.findViewById(R.id.textView2);
		watch.setTypeface(font);
		back.setTypeface(font);
		tv.setTypeface(font);
		tv.setTextSize(15);
		back.setTextSize(15);
		watch.setTextSize(15);
		watch.setText(getString(R.string.ok));
		tv.setText(getString(R.string.dawonload));
		dialog.show();
		watch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {

					@Override
					public void onReceiveAd(Ad ad) {
						startAppAd.showAd();
						
					}

					@Override
					public void onFailedToReceiveAd(Ad ad) {
						
					}
				});

				// The dialog closes right after the load request, before the ad arrives; a failed
				// load shows nothing and firstrun stays true, so the offer returns on the next
				// start.
				dialog.dismiss();
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				finish();

			}
		});
	}
	
	
	public boolean isOnline() {
	    ConnectivityManager cm = 
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // getActiveNetworkInfo returns null when there is no active network, which reads as
	    // offline.
	    return netInfo != null && netInfo.isConnectedOrConnecting();
	}

}
