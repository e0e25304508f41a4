/*
 * Stand-in for the StartApp ad SDK, an ad service that no registry serves: it shows no ads.
 * See README.md.
 */
package com.startapp.android.publish;

public interface AdEventListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad);
}
