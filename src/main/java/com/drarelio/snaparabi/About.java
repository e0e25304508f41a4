/*
 * Puts the about layout up as this activity's whole screen when it is created.
 */
package com.drarelio.snaparabi;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the app's name and its developer.
 */
public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}

}
