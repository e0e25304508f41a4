/*
 * Stand-in for the StartApp ad SDK, an ad service that no registry serves: it shows no ads.
 * See README.md.
 */
package com.startapp.android.publish.splash;

public class SplashConfig {
	public enum Theme {
		USER_DEFINED
	}

	public enum Orientation {
		PORTRAIT
	}

	private int customScreen;

	/**
	 * Theme and orientation are ignored here; the SDK's splash uses both.
	 */
	public SplashConfig setTheme(Theme theme) {
		return this;
	}

	public SplashConfig setCustomScreen(int layout) {
		customScreen = layout;
		return this;
	}

	public SplashConfig setOrientation(Orientation orientation) {
		return this;
	}

	public int getCustomScreen() {
		return customScreen;
	}
}
