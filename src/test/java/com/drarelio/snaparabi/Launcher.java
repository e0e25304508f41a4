/*
 * Finds the launcher activity as the platform would, by asking the package manager to resolve a
 * MAIN/LAUNCHER intent limited to this package. It then builds that activity through setup(),
 * which creates, starts and resumes it, and walks its view tree to print each visible text.
 */
package com.drarelio.snaparabi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here: starts the manifest's MAIN/LAUNCHER activity
 * and prints what its screen shows. Run by README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// get(0) takes the first match; if the manifest declares no launcher activity, this throws
		// IndexOutOfBoundsException.
		String name = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class))
				.setup().get();
		System.out.println("Started " + name + ", its screen shows:");
		print(activity.getWindow().getDecorView());
	}

	static void print(View view) {
		// Buttons are TextViews too, so their labels print. A TextView is never descended into,
		// and isShown skips views that are hidden or inside a hidden parent.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
