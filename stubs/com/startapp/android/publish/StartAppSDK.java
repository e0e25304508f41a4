/*
 * Stand-in for the StartApp ad SDK, an ad service that no registry serves: it shows no ads.
 * See README.md.
 */
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {
	/** The stand-in has no account to set up. */
	public static void init(Activity activity, String developerId, String appId, boolean returnAds) {
	}
}
