/*
 * Stand-in for the StartApp ad SDK, an ad service that no registry serves: it shows no ads.
 * A load succeeds at once, and showing a loaded rewarded video counts as watching it to the end.
 * See README.md.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.splash.SplashConfig;
import com.startapp.android.publish.video.VideoListener;

public class StartAppAd extends Ad {
	public enum AdMode {
		REWARDED_VIDEO
	}

	private AdMode loaded;
	private VideoListener videoListener;

	public StartAppAd(Context context) {
	}

	/** Puts the splash's custom screen up as the activity's content. */
	public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
		activity.setContentView(config.getCustomScreen());
	}

	public static void showSlider(Activity activity) {
	}

	/**
	 * The listener is called before loadAd returns; the real SDK fetches an ad over the network
	 * and reports later.
	 */
	public void loadAd(AdMode mode, AdEventListener listener) {
		loaded = mode;
		listener.onReceiveAd(this);
	}

	public void showAd() {
		if (loaded == AdMode.REWARDED_VIDEO && videoListener != null) {
			videoListener.onVideoCompleted();
		}
		loaded = null;
	}

	public void setVideoListener(VideoListener listener) {
		videoListener = listener;
	}

	public void onResume() {
	}

	public void onBackPressed() {
	}
}
